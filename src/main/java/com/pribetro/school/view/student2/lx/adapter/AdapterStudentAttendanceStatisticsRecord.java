/*
 * Lists per-student attendance statistics (name, class, expected, late, early-leave, leave and
 * truancy counts). Taps on the class and count cells are forwarded to
 * FragmentStudentAttendanceStatisticsRecord. The statistics adapter fixes its columns once per
 * holder, but here class-column visibility is checked during each bind from the fragment's current
 * field. The fragment must therefore be set before the first bind and must stay reachable for as
 * long as the list shows. Each list element must be a Map, because it is cast both at bind and on
 * click.
 */
package com.pribetro.school.view.student2.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.FragmentStudentAttendanceStatisticsRecord;

import java.util.List;
import java.util.Map;

public class AdapterStudentAttendanceStatisticsRecord extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Read at every bind for its current field, and called on every tap.
     */
    private FragmentStudentAttendanceStatisticsRecord fragment;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterStudentAttendanceStatisticsRecord(Context context, List list, FragmentStudentAttendanceStatisticsRecord fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_attendance_statistic_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map item = (Map) list.get(position);
        VH vh = (VH) holder;
        // Every text field is written on each bind, so recycled holders never show an earlier
        // row's values.
        vh.tv_name.setText(StringUtil.formatNullTo_(item.get("name")));//学生姓名
        vh.tv_childOrg.setText(StringUtil.formatNullTo_(item.get("childOrg"))); //班级名称
        vh.tv_totalCount.setText(StringUtil.formatNullTo_(item.get("totalCount"))); //应到人次
        vh.tv_lateCount.setText(StringUtil.formatNullTo_(item.get("lateCount"))); //迟到人次
        vh.tv_leaveEarlyCount.setText(StringUtil.formatNullTo_(item.get("leaveEarlyCount"))); //早退人次
        vh.tv_leaveCount.setText(StringUtil.formatNullTo_(item.get("leaveCount"))); //请假人次
        vh.tv_truancyCount.setText(StringUtil.formatNullTo_(item.get("truancyCount"))); //旷课人次
        // current is compared as a String. When it equals "4", the class cell is set GONE for this
        // holder; a null current simply fails the equals check.
        if ("4".equals(fragment.current)) {
            vh.tv_childOrg.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * One listener instance is shared by six cells.
     */
    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name, tv_childOrg, tv_totalCount, tv_lateCount, tv_leaveEarlyCount, tv_leaveCount, tv_truancyCount;

        public VH(@NonNull View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_childOrg = (TextView) itemView.findViewById(R.id.tv_childOrg);
            tv_totalCount = (TextView) itemView.findViewById(R.id.tv_totalCount);
            tv_lateCount = (TextView) itemView.findViewById(R.id.tv_lateCount);
            tv_leaveEarlyCount = (TextView) itemView.findViewById(R.id.tv_leaveEarlyCount);
            tv_leaveCount = (TextView) itemView.findViewById(R.id.tv_leaveCount);
            tv_truancyCount = (TextView) itemView.findViewById(R.id.tv_truancyCount);
            // tv_name gets no listener, so tapping the name does nothing; only the class and count
            // cells report taps.
            tv_childOrg.setOnClickListener(this);
            tv_totalCount.setOnClickListener(this);
            tv_lateCount.setOnClickListener(this);
            tv_leaveEarlyCount.setOnClickListener(this);
            tv_leaveCount.setOnClickListener(this);
            tv_truancyCount.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION means the holder is no longer tied to an item, so the tap is
            // ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Map item = (Map) list.get(position);
            // Passing the tapped cell lets the fragment distinguish which column was touched.
            fragment.itemOnClick(v, item);
        }
    }
}
