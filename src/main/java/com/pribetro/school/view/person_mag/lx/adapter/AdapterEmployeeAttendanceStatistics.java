/*
 * Binds per-unit attendance statistics rows (college name, child organization, total, signed,
 * late, early leave, leave and truancy counts) and shows a child indicator when isHaveChild is
 * "1". Each of the nine text views in a row shares one click listener, which passes the clicked
 * view and the row's map to FragmentEmployeeAttendanceStatistics.itemOnClick. The owning fragment
 * fills the shared list and then notifies the adapter.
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
import com.pribetro.school.view.person_mag.lx.FragmentEmployeeAttendanceStatistics;

import java.util.List;
import java.util.Map;

/** 员工考勤统计
 */
public class AdapterEmployeeAttendanceStatistics extends RecyclerView.Adapter{
    private Context context;
    private List list;
    /**
     * Click target. Each click passes it the clicked view, so the fragment can tell which column
     * was tapped.
     */
    private FragmentEmployeeAttendanceStatistics fragment;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The list is kept by reference, so the fragment's later changes appear after a notify call.
     */
    public AdapterEmployeeAttendanceStatistics(Context context, List list, FragmentEmployeeAttendanceStatistics fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_employee_attendance_statistic, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Each element must be a Map, because it is cast directly.
        Map map = (Map) list.get(i);
        VH vh = (VH) viewHolder;
        vh.tv_collegeName.setText(StringUtil.formatNullTo_(map.get("collegeName")));
        vh.tv_childOrg.setText(StringUtil.formatNullTo_(map.get("childOrg")));
        vh.tv_totalCount.setText(StringUtil.formatNullTo_(map.get("totalCount")));
        vh.tv_signCount.setText(StringUtil.formatNullTo_(map.get("signCount")));
        vh.tv_lateCount.setText(StringUtil.formatNullTo_(map.get("lateCount")));
        vh.tv_leaveEarlyCount.setText(StringUtil.formatNullTo_(map.get("leaveEarlyCount")));
        vh.tv_leaveCount.setText(StringUtil.formatNullTo_(map.get("leaveCount")));
        vh.tv_truancyCount.setText(StringUtil.formatNullTo_(map.get("truancyCount")));

        // The indicator is hidden explicitly on the other branch, because a recycled row could
        // still show it from a parent row.
        if("1".equals(StringUtil.formatNullTo_(map.get("isHaveChild")))){
            vh.tv_isHaveChild.setVisibility(View.VISIBLE);
        }else {
            vh.tv_isHaveChild.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView  tv_collegeName,tv_childOrg,tv_totalCount,tv_signCount,tv_isHaveChild,tv_lateCount,tv_leaveEarlyCount,tv_leaveCount,tv_truancyCount;
        public VH(@NonNull View itemView) {
            super(itemView);
            tv_signCount = itemView.findViewById(R.id.tv_signCount);
            tv_isHaveChild = itemView.findViewById(R.id.tv_isHaveChild);
            tv_collegeName = itemView.findViewById(R.id.tv_collegeName);
            tv_childOrg = itemView.findViewById(R.id.tv_childOrg);
            tv_totalCount = itemView.findViewById(R.id.tv_totalCount);
            tv_lateCount = itemView.findViewById(R.id.tv_lateCount);
            tv_leaveEarlyCount = itemView.findViewById(R.id.tv_leaveEarlyCount);
            tv_leaveCount = itemView.findViewById(R.id.tv_leaveCount);
            tv_truancyCount = itemView.findViewById(R.id.tv_truancyCount);

            // Every column gets the same listener, so a tap anywhere on these texts reaches the
            // fragment together with the specific view.
            tv_collegeName.setOnClickListener(this);
            tv_signCount.setOnClickListener(this);
            tv_childOrg.setOnClickListener(this);
            tv_totalCount.setOnClickListener(this);
            tv_isHaveChild.setOnClickListener(this);
            tv_lateCount.setOnClickListener(this);
            tv_leaveEarlyCount.setOnClickListener(this);
            tv_leaveCount.setOnClickListener(this);
            tv_truancyCount.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A position of RecyclerView.NO_POSITION is skipped, so a click on a row being
            // removed does not index past the list.
            int position = getAdapterPosition();
            if(position == RecyclerView.NO_POSITION) return;
            Map map = (Map) list.get(position);
            fragment.itemOnClick(v,map);
        }
    }
}
