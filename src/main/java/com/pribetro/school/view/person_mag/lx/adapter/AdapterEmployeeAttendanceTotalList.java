/*
 * Lists people with seven "count/amount" pairs and a lack-day figure per row, and sends taps on
 * any of the nine cells to the hosting activity. onBindViewHolder builds each pair by reading two
 * map keys, formatting each with StringUtil.formatNullTo_ and joining them with "/", and then
 * passes the joined text through StringUtil_LX.toNull. Clicks are forwarded by casting the
 * adapter's context to ActivityEmployeeAttendanceTotalList. The adapter must therefore be built
 * with that activity as its context, or the cast fails on the first tap.
 */
package com.pribetro.school.view.person_mag.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.view.person_mag.lx.ActivityEmployeeAttendanceTotalList;

import java.util.List;
import java.util.Map;

public class AdapterEmployeeAttendanceTotalList extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list, held by reference; each element must be a Map of one person's figures.
     */
    private List list;

    public AdapterEmployeeAttendanceTotalList(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        VH vh = new VH(LayoutInflater.from(context).inflate(R.layout.item_employee_attendance_total_list, viewGroup, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Map map = (Map) list.get(i);
        VH vh = (VH) viewHolder;
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Pairs are built as "first/second": for example, signCount 18 and signDayCount 22 give
        // "18/22", and that whole string then goes through toNull before display.
        vh.tv_signCount.setText(StringUtil_LX.toNull(StringUtil.formatNullTo_(map.get("signCount"))+"/"+StringUtil.formatNullTo_(map.get("signDayCount"))));
        // The second value of this pair is read under the key "caMin".
        vh.tv_czCount.setText(StringUtil_LX.toNull(StringUtil.formatNullTo_(map.get("czCount"))+"/"+StringUtil.formatNullTo_(map.get("caMin"))));
        vh.tv_zyCount.setText(StringUtil_LX.toNull(StringUtil.formatNullTo_(map.get("zyCount"))+"/"+StringUtil.formatNullTo_(map.get("zyMin"))));
        vh.tv_overtimeCount.setText(StringUtil_LX.toNull(StringUtil.formatNullTo_(map.get("overtimeCount"))+"/"+StringUtil.formatNullTo_(map.get("overtimeDur"))));
        vh.tv_tripCount.setText(StringUtil_LX.toNull(StringUtil.formatNullTo_(map.get("tripCount"))+"/"+StringUtil.formatNullTo_(map.get("tripDur"))));
        vh.tv_outCount.setText(StringUtil_LX.toNull(StringUtil.formatNullTo_(map.get("outCount"))+"/"+StringUtil.formatNullTo_(map.get("outDur"))));
        vh.tv_leaveCount.setText(StringUtil_LX.toNull(StringUtil.formatNullTo_(map.get("leaveCount"))+"/"+StringUtil.formatNullTo_(map.get("leaveHour"))));
        // lackDay is shown on its own, without the pair format or the toNull step.
        vh.tv_lackDay.setText(StringUtil.formatNullTo_(map.get("lackDay")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the nine cell views of one row, found once when the row is inflated.
     */
    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_overtimeCount;
        private TextView tv_tripCount;
        private TextView tv_outCount;
        private TextView tv_signCount;
        private TextView tv_czCount;
        private TextView tv_name;
        private TextView tv_zyCount;
        private TextView tv_leaveCount;
        private TextView tv_lackDay;

        public VH(@NonNull View itemView) {
            super(itemView);
            tv_overtimeCount = itemView.findViewById(R.id.tv_overtimeCount);
            tv_tripCount = itemView.findViewById(R.id.tv_tripCount);
            tv_outCount = itemView.findViewById(R.id.tv_outCount);
            tv_signCount = itemView.findViewById(R.id.tv_signCount);
            tv_czCount = itemView.findViewById(R.id.tv_czCount);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_zyCount = itemView.findViewById(R.id.tv_zyCount);
            tv_leaveCount = itemView.findViewById(R.id.tv_leaveCount);
            tv_lackDay = itemView.findViewById(R.id.tv_lackDay);
            // Every cell, name included, shares this holder as its listener, so onClick treats
            // them alike and passes the tapped view on.
            tv_name.setOnClickListener(this);
            tv_signCount.setOnClickListener(this);
            tv_czCount.setOnClickListener(this);
            tv_zyCount.setOnClickListener(this);
            tv_overtimeCount.setOnClickListener(this);
            tv_tripCount.setOnClickListener(this);
            tv_outCount.setOnClickListener(this);
            tv_leaveCount.setOnClickListener(this);
            tv_lackDay.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is NO_POSITION while the holder is being removed or a layout is
            // pending; indexing list with it would throw.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // The cast on the next line requires the adapter's context to be an
            // ActivityEmployeeAttendanceTotalList; the view and the map are forwarded together.
            Map map = (Map) list.get(position);
            ((ActivityEmployeeAttendanceTotalList) context).itemOnClick(v, map);
        }
    }
}
