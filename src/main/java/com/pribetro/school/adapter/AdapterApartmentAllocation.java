/*
 * Shows one row per organization with its number of child organizations and its assigned and
 * unassigned counts for male and female students, and turns taps on those counts into navigation.
 * The host ActivityApartmentAllocation supplies shared state: its current value decides whether
 * the child count shows, and its next value is sent as current to the screen that opens. Each tap
 * copies the host's intent extras, adds the row's fields, then picks a target. The child count
 * drills into another allocation level, and the four student counts open assigned or unassigned
 * student lists filtered by sex.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xsgy.ActivityApartmentAllocation;
import com.pribetro.school.view.xsgy.ActivityApartmentAllocationStudent;
import com.pribetro.school.view.xsgy.ActivityApartmentAllocationStudentAllocated;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApartmentAllocation extends RecyclerView.Adapter{
    private Context context;
    /**
     * Elements are cast to Map on click, so they must be Map instances.
     */
    private List list;
    /**
     * Read for its current and next fields and its intent; the intent's extras are copied into
     * every screen launched from a row.
     */
    private ActivityApartmentAllocation activity;

    /**
     * The context is cast to Activity to start screens for result, with request code 1.
     */
    public AdapterApartmentAllocation(Context context, List list, ActivityApartmentAllocation activity) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_apartment_allocation, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH viewHolder = (VH) holder;;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // A leading space pads the name.
        viewHolder.btv_name.setText(" "+StringUtil.formatNullTo_(map.get("name")));
        viewHolder.btv_childOrgCount.setText(StringUtil.formatNullTo_(map.get("childOrgCount")));
        viewHolder.btv_manAssignCount.setText(StringUtil.formatNullTo_(map.get("manAssignCount")));
        viewHolder.btv_manUnassignCount.setText(StringUtil.formatNullTo_(map.get("manUnassignCount")));
        viewHolder.btv_womanAssignCount.setText(StringUtil.formatNullTo_(map.get("womanAssignCount")));
        viewHolder.btv_womanUnassignCount.setText(StringUtil.formatNullTo_(map.get("womanUnassignCount")));
        // When the host's current is "4", the child organization count is hidden.
        if("4".equals(activity.current)){
            viewHolder.btv_childOrgCount.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * One listener serves the five count views, and onClick tells them apart by view id.
     */
    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener{
        BaseTextView btv_childOrgCount;
        BaseTextView btv_manAssignCount;
        BaseTextView btv_manUnassignCount;
        BaseTextView btv_womanAssignCount;
        BaseTextView btv_womanUnassignCount;
        BaseTextView btv_name;

        public VH(View itemView) {
            super(itemView);
            btv_name= (BaseTextView) itemView.findViewById(R.id.btv_name);
            btv_childOrgCount = (BaseTextView) itemView.findViewById(R.id.btv_childOrgCount);
            btv_manAssignCount = (BaseTextView) itemView.findViewById(R.id.btv_manAssignCount);
            btv_manUnassignCount = (BaseTextView) itemView.findViewById(R.id.btv_manUnassignCount);
            btv_womanAssignCount = (BaseTextView) itemView.findViewById(R.id.btv_womanAssignCount);
            btv_womanUnassignCount = (BaseTextView) itemView.findViewById(R.id.btv_womanUnassignCount);
            // The name view gets no listener, so only the counts respond to taps.
            btv_childOrgCount.setOnClickListener(this);
            btv_manAssignCount.setOnClickListener(this);
            btv_manUnassignCount.setOnClickListener(this);
            btv_womanAssignCount.setOnClickListener(this);
            btv_womanUnassignCount.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            // NO_POSITION is seen while the row is being removed or not yet laid out.
            if(pos == RecyclerView.NO_POSITION){
                return;
            }
            Map map = (Map) list.get(pos);
            Intent intent=new Intent();
            // The host's extras are copied first, so keys put afterwards override them. For
            // example, name is replaced by the row name here and, for student counts, replaced
            // again by a fixed label.
            intent.putExtras(activity.getIntent());
            intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
            intent.putExtra("sessionName",StringUtil.formatNullTo_(map.get("sessionName")));
            intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
            intent.putExtra("current", activity.next);
            intent.putExtra("stage", StringUtil.formatNullTo_(map.get("stage")));
            intent.putExtra("majorId", StringUtil.formatNullTo_(map.get("majorId")));
            // Each case stops with a toast when its count is exactly "0"; a blank or missing count
            // does not match and still navigates. sex is 0 for male counts and 1 for female ones;
            // type 1 marks assigned lists and type 2 unassigned ones.
            switch (v.getId()) {
                case R.id.btv_childOrgCount:
                    if("0".equals(StringUtil.formatNullTo_(map.get("childOrgCount")))){
                        ToastUtil.showToast("当前机构无下级机构了");
                        return;
                    }
                    // Opens the same allocation screen again for the child level, carrying next as
                    // its current.
                    intent.setClass(context, ActivityApartmentAllocation.class);
                    break;
                case R.id.btv_manAssignCount:
                    if("0".equals(StringUtil.formatNullTo_(map.get("manAssignCount")))){
                        ToastUtil.showToast("无可查看的学生");
                        return;
                    }
                    intent.putExtra("sex", 0);
                    intent.putExtra("type", 1);
                    intent.putExtra("title", "已分配男生名单");
                    intent.putExtra("name", "已分配男生");
                    // Assigned lists go to the allocated-student screen; unassigned lists go to
                    // ActivityApartmentAllocationStudent.
                    intent.setClass(context, ActivityApartmentAllocationStudentAllocated.class);
                    break;
                case R.id.btv_manUnassignCount:
                    if("0".equals(StringUtil.formatNullTo_(map.get("manUnassignCount")))){
                        ToastUtil.showToast("无可查看的学生");
                        return;
                    }
                    intent.putExtra("sex", 0);
                    intent.putExtra("type", 2);
                    intent.putExtra("title", "未分配男生名单");
                    intent.putExtra("name", "未分配男生");
                    intent.setClass(context, ActivityApartmentAllocationStudent.class);
                    break;
                case R.id.btv_womanAssignCount:
                    if("0".equals(StringUtil.formatNullTo_(map.get("womanAssignCount")))){
                        ToastUtil.showToast("无可查看的学生");
                        return;
                    }
                    intent.putExtra("sex", 1);
                    intent.putExtra("type", 1);
                    intent.putExtra("title", "已分配女生名单");
                    intent.putExtra("name", "已分配女生");
                    intent.setClass(context, ActivityApartmentAllocationStudentAllocated.class);

                    break;
                case R.id.btv_womanUnassignCount:
                    if("0".equals(StringUtil.formatNullTo_(map.get("womanUnassignCount")))){
                        ToastUtil.showToast("无可查看的学生");
                        return;
                    }
                    intent.putExtra("sex", 1);
                    intent.putExtra("type", 2);
                    intent.putExtra("title", "未分配女生名单");
                    intent.putExtra("name", "未分配女生");
                    intent.setClass(context, ActivityApartmentAllocationStudent.class);
                    break;
            }

            ((Activity)context).startActivityForResult(intent,1);
        }
    }
}
