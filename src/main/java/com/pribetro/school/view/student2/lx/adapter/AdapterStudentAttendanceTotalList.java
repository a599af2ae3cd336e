/*
 * Shows per-student attendance totals in which most cells pair a count with an amount, such as
 * sign count over sign days or late count over late minutes. Each pair is joined as "a/b" from the
 * two formatted values and then passed through StringUtil_LX.toNull before display. Truancy is
 * shown on its own. Taps on any of the six cells go to the hosting activity, so the Context must
 * be an ActivityStudentAttendanceTotalList; otherwise the cast in onClick throws
 * ClassCastException.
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
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.view.student2.lx.ActivityStudentAttendanceTotalList;

import java.util.List;
import java.util.Map;

public class AdapterStudentAttendanceTotalList extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterStudentAttendanceTotalList(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_attendance_total_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each element must be a Map; it is cast here and again on click.
        Map item = (Map) list.get(position);
        VH vh = (VH) holder;
        vh.tv_name.setText(StringUtil.formatNullTo_(item.get("name")));
        // Example: signCount 20 and signDayCount 18 build "20/18" before toNull sees it. The slash
        // is always present, even when either side is empty.
        vh.tv_signCount.setText(StringUtil_LX.toNull(StringUtil.formatNullTo_(item.get("signCount")) + "/" + StringUtil.formatNullTo_(item.get("signDayCount")))); //出勤次数/出勤天数
        vh.tv_lateCount.setText(StringUtil_LX.toNull(StringUtil.formatNullTo_(item.get("lateCount")) + "/" + StringUtil.formatNullTo_(item.get("lateMin")))); //迟到次数/迟到分钟
        vh.tv_leaveEarlyCount.setText(StringUtil_LX.toNull(StringUtil.formatNullTo_(item.get("leaveEarlyCount")) + "/" + StringUtil.formatNullTo_(item.get("leaveEarlyMin")))); //早退次数/早退分钟
        // Leave is paired with hours rather than minutes, unlike the late and early-leave cells.
        vh.tv_leaveCount.setText(StringUtil_LX.toNull(StringUtil.formatNullTo_(item.get("leaveCount")) + "/" + StringUtil.formatNullTo_(item.get("leaveHour")))); //请假次数/请假小时
        // Truancy has no paired amount, so it skips the "/" join and toNull.
        vh.tv_truancyCount.setText(StringUtil.formatNullTo_(item.get("truancyCount"))); //旷课次数
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * A single listener covers all six cells, including the name.
     */
    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_signCount, tv_lateCount, tv_name, tv_leaveEarlyCount, tv_leaveCount, tv_truancyCount;

        public VH(@NonNull View itemView) {
            super(itemView);
            tv_signCount = (TextView) itemView.findViewById(R.id.tv_signCount);
            tv_lateCount = (TextView) itemView.findViewById(R.id.tv_lateCount);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_leaveEarlyCount = (TextView) itemView.findViewById(R.id.tv_leaveEarlyCount);
            tv_leaveCount = (TextView) itemView.findViewById(R.id.tv_leaveCount);
            tv_truancyCount = (TextView) itemView.findViewById(R.id.tv_truancyCount);

            // Every cell forwards its tap, and the view passed on tells the activity which one was
            // touched.
            tv_name.setOnClickListener(this);
            tv_signCount.setOnClickListener(this);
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
            // The row is looked up from the live adapter position rather than the one seen at
            // bind, so the Map handed over matches the row after insertions or removals.
            Map item = (Map) list.get(position);
            ((ActivityStudentAttendanceTotalList) context).itemOnClick(v, item);
        }
    }
}
