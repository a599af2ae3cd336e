/*
 * Shows a read-only list of per-person salary rows, where each list element is a Map whose values
 * fill seven text views. onCreateViewHolder inflates the row layout, and VH looks up the views
 * once per holder. onBindViewHolder casts the element at the position to Map and writes each field
 * through StringUtil.formatNullTo_. The list is kept by reference, so the caller must notify the
 * adapter after changing it.
 */
package com.pribetro.school.view.cleaning_greening.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterManagementProtectionRemuneration extends RecyclerView.Adapter {
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context context;
    private List list;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterManagementProtectionRemuneration(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_management_protection_remuneration, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every element must be a Map; any other element type throws ClassCastException here.
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;

        // The row number comes from the position and is 1-based: position 0 shows 1, position 4
        // shows 5.
        vh.tv_num.setText(StringUtil.formatNullTo_(position+1));        // 序号
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));  // 姓名
        vh.tv_salaryType.setText(StringUtil.formatNullTo_(map.get("salaryTypeName")));  // 薪资类型
        vh.tv_totalScore.setText(StringUtil.formatNullTo_(map.get("totalScore")));      // 总分
        vh.tv_shouldSalary.setText(StringUtil.formatNullTo_(map.get("shouldSalary")));      // 应得薪资
        vh.tv_reduceSalary.setText(StringUtil.formatNullTo_(map.get("reduceSalary")));      // 扣减薪资
        vh.tv_actualSalary.setText(StringUtil.formatNullTo_(map.get("actualSalary")));      // 实际薪资
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's text views so binding doesn't repeat findViewById for each reused row.
     */
    private class VH extends RecyclerView.ViewHolder {
        TextView tv_num;            // 序号
        TextView tv_name;           // 姓名
        TextView tv_salaryType;     // 薪资类型
        TextView tv_totalScore;     // 总分
        TextView tv_shouldSalary;   // 应得薪资
        TextView tv_reduceSalary;   // 扣减薪资
        TextView tv_actualSalary;   // 实际薪资

        public VH(View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_salaryType = itemView.findViewById(R.id.tv_salaryType);
            tv_totalScore = itemView.findViewById(R.id.tv_totalScore);
            tv_shouldSalary = itemView.findViewById(R.id.tv_shouldSalary);
            tv_reduceSalary = itemView.findViewById(R.id.tv_reduceSalary);
            tv_actualSalary = itemView.findViewById(R.id.tv_actualSalary);
        }
    }
}
