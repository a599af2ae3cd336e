/*
 * Lists attendance statistics per college or class: expected attendance, late, early-leave, leave
 * and truancy counts. Taps on any cell are forwarded to the owning fragment. The type value
 * decides which columns are visible, but it is read only in the holder constructor. setType must
 * therefore be called before the RecyclerView creates holders, because holders already built keep
 * the columns they started with. Each cell reports its clicks, together with the row's Map, to
 * FragmentStudentAttendanceStatistics.itemOnClick.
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
import com.pribetro.school.view.student2.lx.FragmentStudentAttendanceStatistics;

import java.util.List;
import java.util.Map;

/**
 * Each element must be a Map; it is cast at bind time and again on every click.
 */
public class AdapterStudentAttendanceStatistics extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Receives every cell tap; it must be non-null by the time any row is tapped.
     */
    private FragmentStudentAttendanceStatistics fragment;

    /**
     * Column mode. A value of 5 shows the class column and hides all five counts; any other value,
     * including the default 0, shows the counts and hides the class column.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterStudentAttendanceStatistics(Context context, List list, FragmentStudentAttendanceStatistics fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_attendance_statistic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Hidden columns still receive their text, so visibility alone decides what the user sees.
        Map item = (Map) list.get(position);
        VH vh = (VH) holder;
        vh.tv_collegeName.setText(StringUtil.formatNullTo_(item.get("collegeName"))); //学院名称
        vh.tv_childOrg.setText(StringUtil.formatNullTo_(item.get("childOrg")));//班级名称
        vh.tv_totalCount.setText(StringUtil.formatNullTo_(item.get("totalCount"))); //应到人次
        vh.tv_lateCount.setText(StringUtil.formatNullTo_(item.get("lateCount"))); //迟到人次
        vh.tv_leaveEarlyCount.setText(StringUtil.formatNullTo_(item.get("leaveEarlyCount"))); //早退人次
        vh.tv_leaveCount.setText(StringUtil.formatNullTo_(item.get("leaveCount"))); //请假人次
        vh.tv_truancyCount.setText(StringUtil.formatNullTo_(item.get("truancyCount"))); //旷课人次
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * One listener instance serves all seven cells of the row.
     */
    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_collegeName, tv_childOrg, tv_totalCount, tv_lateCount, tv_leaveEarlyCount, tv_leaveCount,tv_truancyCount;

        public VH(@NonNull View itemView) {
            super(itemView);
            tv_collegeName = (TextView) itemView.findViewById(R.id.tv_collegeName);
            tv_childOrg = (TextView) itemView.findViewById(R.id.tv_childOrg);
            tv_totalCount = (TextView) itemView.findViewById(R.id.tv_totalCount);
            tv_lateCount = (TextView) itemView.findViewById(R.id.tv_lateCount);
            tv_leaveEarlyCount = (TextView) itemView.findViewById(R.id.tv_leaveEarlyCount);
            tv_leaveCount = (TextView) itemView.findViewById(R.id.tv_leaveCount);
            tv_truancyCount=(TextView) itemView.findViewById(R.id.tv_truancyCount);

            // Visibility is fixed here once per holder. onBindViewHolder sets only text, so
            // rebinding a holder never changes which columns it shows.
            if (type == 5) {
                tv_totalCount.setVisibility(View.GONE);//应到人次
                tv_lateCount.setVisibility(View.GONE); //迟到人次
                tv_leaveEarlyCount.setVisibility(View.GONE); //早退人次
                tv_leaveCount.setVisibility(View.GONE); //请假人次
                tv_truancyCount.setVisibility(View.GONE);//旷课人次
            } else {
                tv_childOrg.setVisibility(View.GONE); //班级名称
            }

            tv_collegeName.setOnClickListener(this);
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
            // The tapped view is passed along with the row's Map, so the fragment receives which
            // cell was touched as well as the row data.
            fragment.itemOnClick(v, item);
        }
    }
}
