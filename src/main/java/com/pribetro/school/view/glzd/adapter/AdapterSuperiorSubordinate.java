/*
 * Lists subordinate units with their rule counts, and a tap on a unit's category-count cell opens
 * the per-category breakdown for that unit. Rows are Maps read by key at bind time. Only
 * tv_categoryCount gets a click listener. Its handler reads the row at the holder's current
 * position, skips rows whose categoryCount is "0", and forwards collegeId, collegeName and name to
 * ActivityNumberCategories. The context must be an Activity, because the handler casts it to start
 * that screen for a result.
 */
package com.pribetro.school.view.glzd.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.glzd.ActivityNumberCategories;

import java.util.List;
import java.util.Map;

/**
 * 上级单位下级列表
 */
public class AdapterSuperiorSubordinate extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterSuperiorSubordinate(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_superior_subordinate, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Elements must be Maps; any other type throws ClassCastException here.
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.tv_totalCount.setText(StringUtil.formatNullTo_(map.get("totalCount")));
        vh.tv_categoryCount.setText(StringUtil.formatNullTo_(map.get("categoryCount")));
        vh.tv_openCount.setText(StringUtil.formatNullTo_(map.get("openCount")));
        vh.tv_secretCount.setText(StringUtil.formatNullTo_(map.get("secretCount")));
        vh.tv_shareCount.setText(StringUtil.formatNullTo_(map.get("shareCount")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView tv_totalCount;
        TextView tv_categoryCount;
        TextView tv_openCount;
        TextView tv_name;
        TextView tv_secretCount;
        TextView tv_shareCount;

        public VH(View itemView) {
            super(itemView);
            tv_totalCount = itemView.findViewById(R.id.tv_totalCount);
            tv_categoryCount = itemView.findViewById(R.id.tv_categoryCount);
            tv_openCount = itemView.findViewById(R.id.tv_openCount);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_secretCount = itemView.findViewById(R.id.tv_secretCount);
            tv_shareCount = itemView.findViewById(R.id.tv_shareCount);
            // Only the category-count cell responds; the other count cells and the row itself have
            // no listener.
            tv_categoryCount.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // NO_POSITION means the holder has no current position. Returning avoids
                    // list.get(-1).
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);

                    // A string match on the formatNullTo_ output, so only a value that formats to
                    // exactly "0" blocks the tap.
                    if ("0".equals(StringUtil.formatNullTo_(map.get("categoryCount")))) {
                        return;
                    }
                    // All three extras go through formatNullTo_ and are sent as strings. Request
                    // code 1 routes the result back to the hosting Activity's onActivityResult.
                    Intent intent = new Intent(context, ActivityNumberCategories.class);
                    intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));
                    intent.putExtra("collegeName", StringUtil.formatNullTo_(map.get("collegeName")));
                    intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
