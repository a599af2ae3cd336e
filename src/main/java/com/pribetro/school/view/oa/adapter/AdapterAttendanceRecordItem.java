/*
 * Renders one sign-in cell inside the horizontal strips of the attendance adapters: a short time
 * and a result label, each coloured by status fields of a Map entry. Each cell is forced to 3/16
 * of the display width, so a strip beside a quarter-width column fits four cells across the rest
 * of the screen. Every field is read through StringUtil.formatNullTo_ and compared as a string, so
 * codes are matched as text such as "4" or "0".
 */
package com.pribetro.school.view.oa.adapter;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterAttendanceRecordItem extends RecyclerView.Adapter{
    private List list;
    private Context context;

    public AdapterAttendanceRecordItem(Context context, List list) {
        this.context = context;
        this.list=list;
    }
    private class VH extends RecyclerView.ViewHolder {

        private TextView tv_signTime,tv_resultStr;

        public VH(View itemView) {
            super(itemView);
            tv_signTime=itemView.findViewById(R.id.tv_signTime);
            tv_resultStr=itemView.findViewById(R.id.tv_resultStr);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int width = display.getWidth();
            // Integer arithmetic with the multiply first: a width of 1080 gives 3240 / 16 = 202 px
            // per cell, and four cells take 808 px, about three quarters of the screen.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width * 3 / 16, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_attendance_record_item_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map= (Map) list.get(position);
        String signTime=StringUtil.formatNullTo_(map.get("signTime"));
        // The length check keeps substring(11,16) in range: a value shaped like yyyy-MM-dd
        // HH:mm:ss yields HH:mm, and any string of 16 or fewer characters is shown unchanged.
        if (signTime.length() > 16) {//只显示时分
            vh.tv_signTime.setText(signTime.substring(11,16));
        }else {
            vh.tv_signTime.setText(signTime);
        }
        // A result code of 4 or an interval of 0 shows resultStr alone; otherwise intervalMin is
        // appended with no separator, so a resultStr of X with an intervalMin of 15 shows X15.
        if ("4".equals(StringUtil.formatNullTo_(map.get("result")))|| "0".equals(StringUtil.formatNullTo_(map.get("intervalMin")))){
            vh.tv_resultStr.setText(StringUtil.formatNullTo_(map.get("resultStr")));
        }else {
            vh.tv_resultStr.setText(StringUtil.formatNullTo_(map.get("resultStr"))+StringUtil.formatNullTo_(map.get("intervalMin")));
        }
        // Both branches set a colour because holders are recycled: form 2 uses c438FE2, and any
        // other value uses text_black.
        if ("2".equals(StringUtil.formatNullTo_(map.get("form")))){
            vh.tv_signTime.setTextColor(context.getResources().getColor(R.color.c438FE2));
        }else {
            vh.tv_signTime.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        // Result codes 1 and 2 colour the label with cF15A4A; every other code, including a
        // missing one, falls back to text_black.
        if ("1".equals(StringUtil.formatNullTo_(map.get("result")))||"2".equals(StringUtil.formatNullTo_(map.get("result")))){
            vh.tv_resultStr.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        }else {
            vh.tv_resultStr.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
