/*
 * Lists rule counts per category (total, open, secret, shared) and turns taps on the count cells
 * into a filtered rule-list screen. Rows are Maps read by key at bind time. The four count views
 * share one click handler in the holder. That handler builds an Intent from the host Activity's
 * own extras, adds the row's name and categoryId, then picks a title suffix and purviewType by
 * which view was tapped. The context must be the host Activity, since the handler casts it both to
 * read its launching Intent and to start the next screen.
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
import com.pribetro.school.view.glzd.ActivityManagementSystemTotal;

import java.util.List;
import java.util.Map;

/**
 * 类别统计 列表
 */
public class AdapterNumberCategories extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterNumberCategories(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_number_categories, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Elements must be Maps; any other type throws ClassCastException here.
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.tv_totalCount.setText(StringUtil.formatNullTo_(map.get("totalCount")));
        vh.tv_openCount.setText(StringUtil.formatNullTo_(map.get("openCount")));
        vh.tv_secretCount.setText(StringUtil.formatNullTo_(map.get("secretCount")));
        vh.tv_shareCount.setText(StringUtil.formatNullTo_(map.get("shareCount")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The holder is itself the listener, so one instance serves all four count views and onClick
     * tells them apart by view id.
     */
    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_totalCount;
        TextView tv_openCount;
        TextView tv_name;
        TextView tv_secretCount;
        TextView tv_shareCount;

        public VH(View itemView) {
            super(itemView);
            tv_totalCount = itemView.findViewById(R.id.tv_totalCount);
            tv_openCount = itemView.findViewById(R.id.tv_openCount);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_secretCount = itemView.findViewById(R.id.tv_secretCount);
            tv_shareCount = itemView.findViewById(R.id.tv_shareCount);
            // tv_name and the row view get no listener, so tapping the name does nothing.
            tv_totalCount.setOnClickListener(this);
            tv_openCount.setOnClickListener(this);
            tv_shareCount.setOnClickListener(this);
            tv_secretCount.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder has no current position. Returning avoids
            // list.get(-1).
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            Map map = (Map) list.get(adapterPosition);

            Intent intent = new Intent();
            // Copies every extra from the Intent that launched the host Activity, so its context
            // travels on to the next screen. The name and categoryId put afterwards replace any
            // same-named keys.
            intent.putExtras(((Activity) context).getIntent());
            intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
            intent.putExtra("categoryId", StringUtil.formatNullTo_(map.get("categoryId")));

            // The tapped view decides purviewType: total gives 0, open gives 1, secret gives 2 and
            // share gives 3. For a row named "A", tapping tv_openCount sends title "A公开制度" and
            // purviewType 1.
            switch (v.getId()) {
                case R.id.tv_totalCount:
                    // Each branch tests totalCount, and the test is a string match on the
                    // formatNullTo_ output. When that string is exactly "0", no cell in the row
                    // opens anything. When it is not "0", any cell opens its screen whatever its
                    // own count is.
                    if ("0".equals(StringUtil.formatNullTo_(map.get("totalCount")))) {
                        return;
                    }
                    intent.setClass(context, ActivityManagementSystemTotal.class);
                    intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "所有制度");
                    // purviewType is put as an int while the other extras are strings, so the
                    // receiving screen must read it with getIntExtra.
                    intent.putExtra("purviewType", 0);
                    ((Activity) context).startActivityForResult(intent, 1);
                    break;
                case R.id.tv_openCount:
                    if ("0".equals(StringUtil.formatNullTo_(map.get("totalCount")))) {
                        return;
                    }
                    intent.setClass(context, ActivityManagementSystemTotal.class);
                    intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "公开制度");
                    intent.putExtra("purviewType", 1);
                    ((Activity) context).startActivityForResult(intent, 1);
                    break;
                case R.id.tv_shareCount:
                    if ("0".equals(StringUtil.formatNullTo_(map.get("totalCount")))) {
                        return;
                    }
                    intent.setClass(context, ActivityManagementSystemTotal.class);
                    intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "共享制度");
                    intent.putExtra("purviewType", 3);
                    ((Activity) context).startActivityForResult(intent, 1);
                    break;
                case R.id.tv_secretCount:
                    if ("0".equals(StringUtil.formatNullTo_(map.get("totalCount")))) {
                        return;
                    }
                    intent.setClass(context, ActivityManagementSystemTotal.class);
                    intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "私密制度");
                    intent.putExtra("purviewType", 2);
                    ((Activity) context).startActivityForResult(intent, 1);
                    break;
            }

        }
    }
}
