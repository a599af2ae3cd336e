/*
 * Lists clock-in records, one row each. A row shows its 1-based number, the name, the sign time, a
 * result label, the interval minutes and a separator bar under it. The result label depends on the
 * "valid" flag. When valid is "1", the result code picks a punctuality label. Otherwise an
 * out-of-range note shows its approval state in colour. Tapping the result label passes that row's
 * map, run through JsonHelper.objToMap, to the listener from setOnItemClickListener. Rows with
 * other codes fall through the switches without being set by them.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWorkAdministrationClock extends RecyclerView.Adapter{
    private Context context;
    private List list;
    private int type;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterWorkAdministrationClock(Context context, List list){
        this.context=context;
        this.list=list;
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_work_administrration_clock,parent,false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        Map map= (Map) list.get(position);
        VH vh= (VH) holder;
        // Numbering is 1-based; position 0 shows "1".
        vh.btv_number.setText(""+(position+1));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")+""));
        vh.btv_signTime.setText(StringUtil.formatNullTo_(map.get("signTime")+""));
        vh.btv_result.setText(StringUtil.formatNullTo_(map.get("name")+""));
        vh.btv_intervalMin.setText(StringUtil.formatNullTo_(map.get("intervalMin")+""));

        //是否在范围内 1 valid1 在范围内 展示result 范围外展示validApprove
        if("1".equals(StringUtil.formatNullTo_(map.get("valid")+""))){
            // Early, overtime and normal show in text_black; late (code "1") and leaving early
            // (code "2") show in cF15A4A. For example, result "2" gives the leaving-early label in
            // that colour.
            switch (StringUtil.formatNullTo_(map.get("result")+"")){//result 0:早到 1:迟到 2:早退 3:延时 4:正常
                case "0":
                    vh.btv_result.setText("早到");
                    vh.btv_result.setTextColor(context.getResources().getColor(R.color.text_black));
                    break;
                case "1":
                    vh.btv_result.setText("迟到");
                    vh.btv_result.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                    break;
                case "2":
                    vh.btv_result.setText("早退");
                    vh.btv_result.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                    break;
                case "3":
                    vh.btv_result.setText("延时");
                    vh.btv_result.setTextColor(context.getResources().getColor(R.color.text_black));
                    break;
                case "4":
                    vh.btv_result.setText("正常");
                    vh.btv_result.setTextColor(context.getResources().getColor(R.color.text_black));
                    break;
            }
        }else{
            vh.btv_result.setTextColor(context.getResources().getColor(R.color.text_black));
            // Out-of-range rows always get black base text. The bracketed status is coloured
            // inline through HTML: pending approval for "0", approved for "1" and rejected for
            // "2".
            switch (StringUtil.formatNullTo_(map.get("validApprove")+"")){
                case "0":
                    vh.btv_result.setText(Html.fromHtml("范围外<font color='#438FE2'>(待审批)</font>"));
                    break;
                case "1":
                    vh.btv_result.setText(Html.fromHtml("范围外<font color='#00A17A'>(通过)</font>"));
                    break;
                case "2":
                    vh.btv_result.setText(Html.fromHtml("范围外<font color='#F15A4A'>(未通过)</font>"));
                    break;
            }
        }

        // The last row always gets a 1-pixel line_gray bar, whatever its "line" value, so the list
        // ends with a thin gray rule.
        if(position==list.size()-1){
            vh.btv_xian.setHeight(1);
            vh.btv_xian.setBackgroundColor(context.getResources().getColor(R.color.line_gray));
        }else{
            // TextView.setHeight takes pixels. "1" draws a 1-pixel c88BAF1 bar, "2" a 10-pixel bar
            // of the same colour that sets groups apart, and any other value a 1-pixel line_gray
            // bar.
            switch (StringUtil.formatNullTo_(map.get("line")+"")){
                case "1":
                    vh.btv_xian.setHeight(1);
                    vh.btv_xian.setBackgroundColor(context.getResources().getColor(R.color.c88BAF1));
                    break;
                case "2":
                    vh.btv_xian.setHeight(10);
                    vh.btv_xian.setBackgroundColor(context.getResources().getColor(R.color.c88BAF1));
                    break;
                default:
                    vh.btv_xian.setHeight(1);
                    vh.btv_xian.setBackgroundColor(context.getResources().getColor(R.color.line_gray));
                    break;

            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        LinearLayout ll_signed;
        BaseTextView btv_number;
        BaseTextView btv_name;
        BaseTextView btv_signTime;
        BaseTextView btv_result;
        BaseTextView btv_intervalMin;
        BaseTextView btv_xian;

        public VH(View itemView) {
            super(itemView);
            ll_signed=itemView.findViewById(R.id.ll_signed);
            btv_number=itemView.findViewById(R.id.btv_number);
            btv_name=itemView.findViewById(R.id.btv_name);
            btv_signTime=itemView.findViewById(R.id.btv_signTime);
            btv_result=itemView.findViewById(R.id.btv_result);
            btv_intervalMin=itemView.findViewById(R.id.btv_intervalMin);
            btv_xian=itemView.findViewById(R.id.btv_xian);

            btv_result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos=getAdapterPosition();
                    if(pos==RecyclerView.NO_POSITION){
                        return;
                    }

                    // The map comes from objToMap here, while binding casts the element directly.
                    // Both must therefore yield the same keys for the listener to see what the row
                    // showed.
                    Map map= JsonHelper.getInstance().objToMap(list.get(pos)) ;
                    onItemClickListener.onItemClick(v,map);
                }
            });
        }
    }
}
