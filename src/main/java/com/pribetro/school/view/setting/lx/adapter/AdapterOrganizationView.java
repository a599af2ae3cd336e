/*
 * Shows a list of departments. Each row displays the department's name and counts, with a nested
 * list of its faculties below. Each element of list is a Map whose values are formatted with
 * StringUtil.formatNullTo_. Its "faculties" value is converted by JsonHelper into the List behind
 * a new AdapterOrganizationViewItem in the row's inner BaseRecyclerView. Tapping a row whose
 * childOrgCount is not "0" opens ActivitySettingMajor with the current activity's extras plus that
 * row's departmentId.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivitySettingMajor;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;
import java.util.Map;

public class AdapterOrganizationView extends RecyclerView.Adapter {

    private Context context;
    /**
     * Rows as Map<String, Object>, kept by reference to the caller's list, so later changes to it
     * show once the adapter is notified.
     */
    private List list;


    public AdapterOrganizationView(Context context, List list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_organization_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VH vh = (VH) holder;
        // The unchecked cast requires every element of list to be a Map; anything else throws
        // ClassCastException here.
        Map<String, Object> itemData = (Map<String, Object>) list.get(position);

        vh.tv_departmentName.setText(StringUtil.formatNullTo_(itemData.get("departmentName")));
        vh.tv_childOrgCount.setText(StringUtil.formatNullTo_(itemData.get("childOrgCount")));
        vh.tv_facultyCount.setText(StringUtil.formatNullTo_(itemData.get("facultyCount")));
        vh.tv_empCount.setText(StringUtil.formatNullTo_(itemData.get("empCount")));
        vh.tv_stuCount.setText(StringUtil.formatNullTo_(itemData.get("stuCount")));

        // A fresh inner adapter is built on every bind. A recycled holder therefore drops the
        // faculties of its previous department instead of showing them under the new one.
        AdapterOrganizationViewItem adapter = new AdapterOrganizationViewItem(context, JsonHelper.getInstance().objToList(itemData.get("faculties")));
        vh.brv_list.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        private TextView tv_childOrgCount;
        private TextView tv_departmentName;
        private TextView tv_empCount;
        private TextView tv_stuCount;
        private TextView tv_facultyCount;
        private BaseRecyclerView brv_list;


        public VH(View itemView) {
            super(itemView);
            tv_childOrgCount = (TextView) itemView.findViewById(R.id.tv_childOrgCount);
            tv_departmentName = (TextView) itemView.findViewById(R.id.tv_departmentName);
            tv_empCount = (TextView) itemView.findViewById(R.id.tv_empCount);
            tv_stuCount = (TextView) itemView.findViewById(R.id.tv_stuCount);
            tv_facultyCount = (TextView) itemView.findViewById(R.id.tv_facultyCount);
            brv_list = (BaseRecyclerView) itemView.findViewById(R.id.brv_list);
            // The layout manager is attached once per holder here rather than in onBindViewHolder,
            // so a rebind only swaps the inner adapter.
            brv_list.setLayoutManager(new LinearLayoutManager(context));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION is returned when a click arrives while the row
                    // is being removed or before new data has been laid out.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map<String, Object> itemData = (Map<String, Object>) list.get(getAdapterPosition());
                    // Only departments with child organizations open the next level
                    if ("0".equals(StringUtil.formatNullTo_(itemData.get("childOrgCount")))){
                        return;
                    }
                    Intent intent = new Intent();
                    // The hosting activity's extras are copied forward first, and departmentId is
                    // put afterwards, so it replaces any departmentId already among them. The cast
                    // requires context to be an Activity.
                    intent.putExtras(((Activity) context).getIntent());
                    intent.putExtra("departmentId", StringUtil.formatNullTo_(itemData.get("departmentId")));
                    intent.setClass(context, ActivitySettingMajor.class);
                    context.startActivity(intent);
                }
            });

        }
    }
}
