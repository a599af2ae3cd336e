/*
 * Shows attendance records as rows, one per list item. Each item is converted with
 * JsonHelper.objToMap, and its "name", "time" and "duration" entries fill the row's three text
 * views. The adapter keeps the caller's list itself, not a copy, so the caller changes that list
 * and then notifies the adapter.
 */
package com.pribetro.school.view.person_mag.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * One attendance record of an employee per row: name, time and duration. The screen shares its
 * layout, and this row layout, with the student record screen.
 */
public class AdapterEmployeeAttendanceTypeRecord extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterEmployeeAttendanceTypeRecord(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row root's layout params apply.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_attendance_type_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // The item is converted again every time the row is bound, so no map is kept between
        // binds.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.btv_time.setText(StringUtil.formatNullTo_(map.get("time")));
        vh.btv_duration.setText(StringUtil.formatNullTo_(map.get("duration")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the three text views once per inflated row, so binding only sets text.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name, btv_time, btv_duration;

        public VH(View itemView) {
            super(itemView);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            btv_time = (BaseTextView) itemView.findViewById(R.id.btv_time);
            btv_duration = (BaseTextView) itemView.findViewById(R.id.btv_duration);
        }
    }
}
