/*
 * Binds attendance check-in and check-out records into rows with a photo, sex and age, device
 * number, name, sign time, temperature and an in/out marker. Row colors depend on the temperature,
 * signType and type fields. Every colored view is set on both branches so recycled rows never keep
 * a previous row's color. Items are converted to maps with JsonHelper, so the list may hold
 * objects that are not already Map.
 */
package com.pribetro.school.view.person_mag.lx.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**@Description:考勤流水记录
 */
public class AdapterEmployeeAttendanceFlowRecord extends RecyclerView.Adapter {

    /**
     * Must be an Activity, because it is cast for SingleImgScan when binding.
     */
    private Context context;
    private List list;

    public AdapterEmployeeAttendanceFlowRecord(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_employee_attendance_flow_record, viewGroup, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH holder = (VH) viewHolder;
        // JsonHelper converts each element, so list entries need not already be Map instances.
        Map map = JsonHelper.getInstance().objToMap(list.get(i));

        // A missing photo concatenates to the text "null", which is passed on as the URL.
        // default_head is used both as the placeholder and as the error image.
        GlideUtil.setRoundBmp_fitCenter(context, map.get("photo") + "", R.drawable.default_head, R.drawable.default_head, holder.iv_photo, true);
        SingleImgScan.scan((Activity)context, holder.iv_photo, map.get("photo") + "");

        // Here "0" picks the first label and anything else, including a missing value, the second,
        // which is the reverse of the "1" test in AdapterAbnormalCondition.
        String sex = "0".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "男" : "女";
        holder.btv_sex_age.setText(sex +"/"+ StringUtil.formatNullTo_(map.get("age")));
        holder.btv_num.setText(StringUtil.formatNullTo_(map.get("deviceNum")));
        holder.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        holder.btv_time.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("signTime"))));
        // An empty temperature skips parsing and keeps the default color. A non-empty value is
        // parsed as a double, so it must be numeric.
        if(!"".equals(StringUtil.formatNullTo_(map.get("temp")))) {
            // The comparison is strictly greater, so 37.3 turns red while 37.2 stays black.
            if (Double.parseDouble(StringUtil.formatNullTo_(map.get("temp"))) > 37.2) {
                holder.btv_temp.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                holder.btv_temp.setTextColor(context.getResources().getColor(R.color.text_black));
            }
        }else {
            holder.btv_temp.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        holder.btv_temp.setText(StringUtil.formatNullTo_(map.get("temp")));
        if("1".equals(StringUtil.formatNullTo_(map.get("signType")))){
            holder.btv_time.setTextColor(context.getResources().getColor(R.color.c438FE2));
        }else {
            // Restores the layout's original colors, captured in the holder, so a row recycled
            // from a signType "1" record loses the highlight.
            holder.btv_time.setTextColor(holder.timeColors);
        }
        // A type of "1" marks the record as entry; every other value, including a missing one, is
        // shown as exit.
        if("1".equals( StringUtil.formatNullTo_(map.get("type")))) {
            holder.btv_inout.setText("入");
            holder.btv_inout.setTextColor(context.getResources().getColor(R.color.c00A17A));
        }else {
            holder.btv_inout.setText("出");
            holder.btv_inout.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_num;
        ImageView iv_photo;
        BaseTextView btv_sex_age;
        BaseTextView btv_name;
        BaseTextView btv_inout;
        BaseTextView btv_time;
        BaseTextView btv_temp;
        /**
         * Captured from the inflated layout before any bind changes it, so it always holds the
         * default time colors.
         */
        ColorStateList timeColors;
        public VH(@NonNull View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            btv_sex_age = itemView.findViewById(R.id.btv_sex_age);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_inout = itemView.findViewById(R.id.btv_inout);
            btv_time = itemView.findViewById(R.id.btv_time);
            btv_temp = itemView.findViewById(R.id.btv_temp);
            timeColors = btv_time.getTextColors();
        }
    }
}
