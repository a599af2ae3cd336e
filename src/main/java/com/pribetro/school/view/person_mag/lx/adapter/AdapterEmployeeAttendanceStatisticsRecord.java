/*
 * Shows one row per person with a name, a sub-organisation and seven attendance counts, and hands
 * taps on the count and organisation cells to the owning fragment. onCreateViewHolder inflates the
 * row, and onBindViewHolder reads each cell's value from the row's map by key and passes it
 * through StringUtil.formatNullTo_. The holder's click handler finds the tapped row by its adapter
 * position and calls fragment.itemOnClick with the view and that map. The constructor stores the
 * caller's list reference, so the caller's later changes to it are what the adapter reads.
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
import com.pribetro.school.view.person_mag.lx.FragmentEmployeeAttendanceStatisticsRecord;

import java.util.List;
import java.util.Map;

public class AdapterEmployeeAttendanceStatisticsRecord extends RecyclerView.Adapter {
    private Context context;
    /**
     * Elements are cast to Map both when binding and when clicking, so any other element type
     * throws ClassCastException.
     */
    private List list;
    private FragmentEmployeeAttendanceStatisticsRecord fragment;

    public AdapterEmployeeAttendanceStatisticsRecord(Context context, List list, FragmentEmployeeAttendanceStatisticsRecord fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        VH vh = new VH(LayoutInflater.from(context).inflate(R.layout.item_employee_attendance_statistic_record,viewGroup,false));
        return vh;
    }

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // i is the adapter position and indexes list directly; each cell is read from the map by
        // its own key.
        Map map = (Map) list.get(i);
        VH vh = (VH) viewHolder;
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.tv_childOrg.setText(StringUtil.formatNullTo_(map.get("childOrg")));
        vh.tv_signCount.setText(StringUtil.formatNullTo_(map.get("signCount")));
        vh.tv_totalCount.setText(StringUtil.formatNullTo_(map.get("totalCount")));
        vh.tv_lateCount.setText(StringUtil.formatNullTo_(map.get("lateCount")));
        vh.tv_leaveEarlyCount.setText(StringUtil.formatNullTo_(map.get("leaveEarlyCount")));
        vh.tv_leaveCount.setText(StringUtil.formatNullTo_(map.get("leaveCount")));
        vh.tv_truancyCount.setText(StringUtil.formatNullTo_(map.get("truancyCount")));
    }

    @Override
    public int getItemCount() {
        return  list.size();
    }
    
    /**
     * Caches the eight cell views once per inflated row, so binding a recycled row skips
     * findViewById.
     */
    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tv_signCount,tv_name,tv_childOrg,tv_totalCount,tv_lateCount,tv_leaveEarlyCount,tv_leaveCount,tv_truancyCount;
        
        public VH(@NonNull View itemView) {
            super(itemView);
            tv_signCount = itemView.findViewById(R.id.tv_signCount);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_childOrg = itemView.findViewById(R.id.tv_childOrg);
            tv_totalCount = itemView.findViewById(R.id.tv_totalCount);
            tv_lateCount = itemView.findViewById(R.id.tv_lateCount);
            tv_leaveEarlyCount = itemView.findViewById(R.id.tv_leaveEarlyCount);
            tv_leaveCount = itemView.findViewById(R.id.tv_leaveCount);
            tv_truancyCount = itemView.findViewById(R.id.tv_truancyCount);
            // tv_name gets no listener, so tapping the name does nothing; the other seven cells
            // all report to the fragment.
            tv_childOrg.setOnClickListener(this);
            tv_totalCount.setOnClickListener(this);
            tv_signCount.setOnClickListener(this);
            tv_lateCount.setOnClickListener(this);
            tv_leaveEarlyCount.setOnClickListener(this);
            tv_leaveCount.setOnClickListener(this);
            tv_truancyCount.setOnClickListener(this);
        }
    
        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION while the holder is being
            // removed or a layout is pending. Indexing list with it would throw.
            int position = getAdapterPosition();
            if(position==RecyclerView.NO_POSITION)return;
            // The tapped view v is passed on with the map, so the fragment can tell which of the
            // seven cells was hit by its id.
            Map map = (Map) list.get(position);
            fragment.itemOnClick(v,map);
        }
        
        
    }
}
