/*
 * Shows selectable staff rows with a 1-based number, name, sex, age and college, and a checkmark
 * driven by each map's isChecked value. Tapping a row flips isChecked inside that row's map,
 * rebinds only that row and then asks the hosting ActivityStaffingDepartment to recompute its
 * statistics, so the list itself carries the selection state.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivityStaffingDepartment;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterStaffingDepartment extends RecyclerView.Adapter {
    /**
     * Elements are maps that the click handler writes into, so selections appear directly in the
     * list the caller passed in.
     */
    private List list;
    /**
     * Must be an ActivityStaffingDepartment, because the click handler casts it to call
     * getStatistics.
     */
    private Context context;

    public AdapterStaffingDepartment(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_staffing_department, parent, false);
        return new VH(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        vh.btv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Only "1" maps to 女; any other value, including a missing one, shows 男.
        vh.btv_sex.setText("1".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "女" : "男");
        vh.btv_age.setText(StringUtil.formatNullTo_(map.get("age")));
        vh.btv_collegeName.setText(StringUtil.formatNullTo_(map.get("collegeName")));
        // Both branches set the icon because a recycled holder keeps whatever image the previous
        // row left.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        } else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num, btv_name, btv_sex, btv_age, btv_collegeName;
        ImageView iv_checked;

        public VH(View itemView) {
            super(itemView);
            btv_sex = itemView.findViewById(R.id.btv_sex);
            btv_age = itemView.findViewById(R.id.btv_age);
            btv_collegeName = itemView.findViewById(R.id.btv_collegeName);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_name = itemView.findViewById(R.id.btv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        // The toggle writes integers 1 and 0, which binding reads back through
                        // formatNullTo_ and compares with "1".
                        map.put("isChecked", 0);
                    } else {
                        map.put("isChecked", 1);
                    }
                    // The map is changed before both calls, so the rebind and getStatistics read
                    // the new isChecked value.
                    notifyItemChanged(position);
                    ((ActivityStaffingDepartment) context).getStatistics();
                }
            });
        }
    }


}
