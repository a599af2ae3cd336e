/*
 * Renders a list of maps as numbered rows, each showing a work type name, block count, total area
 * in square metres and manager name. Each value passes through StringUtil.formatNullTo_ before
 * display. Tapping a row reads that row's id and mode and opens
 * ActivityManagementProtectionPersonCharge for a result, so the hosting Activity receives the
 * outcome.
 */
package com.pribetro.school.view.cleaning_greening.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.cleaning_greening.ActivityManagementProtectionPersonCharge;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterPlotDivisionTwo extends RecyclerView.Adapter {
    private int type;
    private Context context;
    /**
     * Each element must be a Map, because binding and the click handler cast it without checks.
     */
    private List list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The context inflates rows and is later cast to Activity to start the detail screen, so it
     * must be an Activity.
     */
    public AdapterPlotDivisionTwo(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_plot_division_two, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        // Row numbers are 1-based: position 0 shows 1.
        vh.btv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.btv_workTypeName.setText(StringUtil.formatNullTo_(map.get("workTypeName")));
        vh.btv_blockCount.setText(StringUtil.formatNullTo_(map.get("blockCount")));
        // The unit is appended after formatting, so a totalArea of 120 shows "120㎡".
        vh.btv_totalArea.setText(StringUtil.formatNullTo_(map.get("totalArea")) + "㎡");
        vh.btv_managerName.setText(StringUtil.formatNullTo_(map.get("managerName")));
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, so its current size decides the row count.
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num;
        BaseTextView btv_workTypeName;
        BaseTextView btv_blockCount;
        BaseTextView btv_totalArea;
        BaseTextView btv_managerName;

        public VH(View itemView) {
            super(itemView);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);
            btv_workTypeName = (BaseTextView) itemView.findViewById(R.id.btv_workTypeName);
            btv_blockCount = (BaseTextView) itemView.findViewById(R.id.btv_blockCount);
            btv_totalArea = (BaseTextView) itemView.findViewById(R.id.btv_totalArea);
            btv_managerName = (BaseTextView) itemView.findViewById(R.id.btv_managerName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A click can arrive while the item is being removed or a layout is pending;
                    // indexing the list with NO_POSITION (-1) would throw.
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("mode", StringUtil.formatNullTo_(map.get("mode")));
                    // Request code 1 is what the hosting Activity sees in onActivityResult when
                    // the started screen returns.
                    intent.setClass(context, ActivityManagementProtectionPersonCharge.class);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
