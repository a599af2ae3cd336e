/*
 * Binds per-person attendance statistic rows with photo, 1-based number, name, sex and age, and
 * either a "dayCount/count" ratio or a count plus duration. The layout is chosen by the type
 * field. type is read on every bind, so after setType the owner must notify the adapter for
 * visible rows to change.
 */
package com.pribetro.school.view.person_mag.lx.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

/**@Description:员工考勤统计列表
 */
public class AdapterEmployeeAttendanceStatisticsList extends RecyclerView.Adapter {
    /**
     * 0 shows a ratio with the duration hidden; any other value shows the count and the duration.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Must be an Activity, because binding casts it for SingleImgScan.
     */
    private Context context;
    private List list;

    public AdapterEmployeeAttendanceStatisticsList(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_employee_attendance_statistic_list, viewGroup, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Map map = (Map) list.get(i);
        VH holder = (VH) viewHolder;
        if(type==0){
            holder.tv_duration.setVisibility(View.GONE);
            // For example, a dayCount of 3 and a count of 5 display as "3/5".
            holder.tv_count.setText(StringUtil.formatNullTo_(map.get("dayCount"))+"/"+StringUtil.formatNullTo_(map.get("count")));
        }else {
            holder.tv_duration.setVisibility(View.VISIBLE);
            holder.tv_count.setText(StringUtil.formatNullTo_(map.get("count")));
            // Read from the key "durtion" exactly as spelled, so the row data must use that key.
            holder.tv_duration.setText(StringUtil.formatNullTo_(map.get("durtion")));
        }

        holder.tv_num.setText(StringUtil.formatNullTo_(i+1));
        holder.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // "0" gives the first label; any other value, including a missing one, gives the second.
        holder.tv_sex_age.setText(( "0".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "男" : "女") +"/" + StringUtil.formatNullTo_(map.get("age")));
        // Uses centerCrop, unlike the fitCenter used by the flow-record adapter; a missing photo
        // concatenates to the text "null".
        GlideUtil.setRoundBmp_centerCrop(context, map.get("photo") + "", R.drawable.default_head, R.drawable.default_head, holder.iv_photo, true);
        SingleImgScan.scan((Activity) context, holder.iv_photo, map.get("photo") + "");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        private ImageView iv_photo;
        private TextView tv_num,tv_name,tv_sex_age,tv_count,tv_duration;
        public VH(@NonNull View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_sex_age = itemView.findViewById(R.id.tv_sex_age);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_duration = itemView.findViewById(R.id.tv_duration);
        }
    }
}
