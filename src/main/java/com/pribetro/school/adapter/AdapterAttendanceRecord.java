/*
 * Binds attendance rows from a list of Map elements. Each row shows day, time, duration and
 * destination text passed through StringUtil.formatNullTo_. A single adapter-wide type, set
 * through setType, decides for every row whether the destination view is shown.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 打卡记录适配器
 */
public class AdapterAttendanceRecord extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts at 0, so the destination view stays hidden until setType supplies 3 or 4.
     */
    private int type = 0;
    private List list;

    public AdapterAttendanceRecord(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the value; rows already on screen keep their destination visibility until they
     * are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_attendance_record, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // A direct cast, so each element must already be a Map.
        Map map = (Map) list.get(position);
        vh.btv_day.setText(StringUtil.formatNullTo_(map.get("day")));// 日期
        vh.btv_time.setText(StringUtil.formatNullTo_(map.get("time")));// 上、下班打卡
        vh.btv_duration.setText(StringUtil.formatNullTo_(map.get("duration")));// 外勤打卡时长
        vh.btv_destination.setText(StringUtil.formatNullTo_(map.get("destination")));// 外出地点
        // The destination text is still set, only hidden. The view is shown again for types
        // 3 and 4.
        if (type != 3 && type != 4) {
            vh.btv_destination.setVisibility(View.GONE);// 隐藏，不占位
        } else {
            // Needed because holders are recycled: a view hidden under an earlier type would
            // otherwise stay hidden after type becomes 3 or 4.
            vh.btv_destination.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_day, btv_time, btv_duration, btv_destination;

        public VH(View itemView) {
            super(itemView);
            btv_day = itemView.findViewById(R.id.btv_day);
            btv_time = itemView.findViewById(R.id.btv_time);
            btv_duration = itemView.findViewById(R.id.btv_duration);
            btv_destination = itemView.findViewById(R.id.btv_destination);
        }
    }
}
