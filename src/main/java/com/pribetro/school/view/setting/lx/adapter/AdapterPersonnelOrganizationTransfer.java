/*
 * Shows each picked person as one row of name, department and telephone, read from the element at
 * that row's position. The adapter keeps the host's list by reference and inflates
 * item_personnel_organization_transfer rows. Any change the host makes to that list, such as a
 * swipe delete, appears only after the host notifies the adapter.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * People picked for a department transfer (人员调配): name, current department and telephone.
 * Rows are removed by the host's swipe delete.
 */
public class AdapterPersonnelOrganizationTransfer extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterPersonnelOrganizationTransfer(Context context, List list) {
        this.context = context;
        // Stored as given with no null check, so the list must be non-null before getItemCount
        // runs.
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent so the row gets its layout params, but not attached, because
        // RecyclerView adds the row itself.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_personnel_organization_transfer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // The element is converted through JsonHelper again on every bind and then read by the
        // keys name, departmentName and telephone.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.tv_department.setText(StringUtil.formatNullTo_(map.get("departmentName")));
        vh.tv_tel.setText(StringUtil.formatNullTo_(map.get("telephone")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_department, tv_tel;

        public VH(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_department = itemView.findViewById(R.id.tv_department);
            tv_tel = itemView.findViewById(R.id.tv_tel);
        }
    }
}
