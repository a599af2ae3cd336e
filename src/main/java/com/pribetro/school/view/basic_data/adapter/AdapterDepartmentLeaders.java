/*
 * Shows one row per department map with its name, childOrgCount, the dw and yw principals with
 * their dates and photos, and dzDeputyCount. A tap leaves the screen by one of two paths: tapping
 * the count opens ActivityDepartmentLeaders for that department, and tapping elsewhere on the row
 * opens ActivityUnitLeaders. Both start for result with request code 1 and pass on the host
 * intent's labels extra. The context must be an Activity because it is cast for starting
 * activities and image scanning.
 */
package com.pribetro.school.view.basic_data.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.ActivityDepartmentLeaders;
import com.pribetro.school.view.basic_data.ActivityUnitLeaders;

import java.util.List;
import java.util.Map;

public class AdapterDepartmentLeaders extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Starts at 1; setType replaces it and returns this so it can be chained onto the constructor.
     */
    private int type = 1;

    public AdapterDepartmentLeaders(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public AdapterDepartmentLeaders setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context)
                .inflate(R.layout.item_department_leaders, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Bind goes through objToMap, but the click handlers below cast the raw entry to Map, so
        // entries must be Maps for taps to work.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Every text view is set on each bind, so a recycled row never shows a previous
        // department's values.
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.tv_childOrgCount.setText(StringUtil.formatNullTo_(map.get("childOrgCount")));
        vh.tv_dwPrincipal.setText(StringUtil.formatNullTo_(map.get("dwPrincipal")));
        vh.tv_dwDate.setText(StringUtil.formatNullTo_(map.get("dwDate")));
        vh.tv_ywPrincipal.setText(StringUtil.formatNullTo_(map.get("ywPrincipal")));
        vh.tv_ywDate.setText(StringUtil.formatNullTo_(map.get("ywDate")));
        vh.tv_dzDeputyCount.setText(StringUtil.formatNullTo_(map.get("dzDeputyCount")));

        // Each photo view is hidden when its URL is empty; the load and scan calls run either way
        // with the same formatted URL.
        if (!"".equals(StringUtil.formatNullTo_(map.get("dwPhoto")))) {
            vh.iv_dwPhoto.setVisibility(View.VISIBLE);
        } else {
            vh.iv_dwPhoto.setVisibility(View.GONE);
        }
        GlideUtil.setNormalBmp_fitCenter(context, StringUtil.formatNullTo_(map.get("dwPhoto")), R.drawable.default_head, R.drawable.default_head, vh.iv_dwPhoto, true);
        SingleImgScan.scan((Activity) context, vh.iv_dwPhoto, StringUtil.formatNullTo_(map.get("dwPhoto")));

        if (!"".equals(StringUtil.formatNullTo_(map.get("ywPhoto")))) {
            vh.iv_ywPhoto.setVisibility(View.VISIBLE);
        } else {
            vh.iv_ywPhoto.setVisibility(View.GONE);
        }
        GlideUtil.setNormalBmp_fitCenter(context, StringUtil.formatNullTo_(map.get("ywPhoto")), R.drawable.default_head, R.drawable.default_head, vh.iv_ywPhoto, true);
        SingleImgScan.scan((Activity) context, vh.iv_ywPhoto, StringUtil.formatNullTo_(map.get("ywPhoto")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private ImageView iv_dwPhoto, iv_ywPhoto;
        private TextView tv_name, tv_childOrgCount, tv_dwPrincipal, tv_dwDate, tv_ywPrincipal, tv_ywDate, tv_dzDeputyCount;

        public VH(View itemView) {
            super(itemView);

            iv_dwPhoto = itemView.findViewById(R.id.iv_dwPhoto);
            iv_ywPhoto = itemView.findViewById(R.id.iv_ywPhoto);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_childOrgCount = itemView.findViewById(R.id.tv_childOrgCount);
            tv_dwPrincipal = itemView.findViewById(R.id.tv_dwPrincipal);
            tv_dwDate = itemView.findViewById(R.id.tv_dwDate);
            tv_ywPrincipal = itemView.findViewById(R.id.tv_ywPrincipal);
            tv_ywDate = itemView.findViewById(R.id.tv_ywDate);
            tv_dzDeputyCount = itemView.findViewById(R.id.tv_dzDeputyCount);

            // The count has its own listener, so a tap on it is consumed there and does not also
            // fire the row listener below.
            tv_childOrgCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // The click is dropped when the holder has no
                    // adapter position.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Only a count that formats exactly to "0" stops the tap; any other value,
                    // such as "3", opens ActivityDepartmentLeaders.
                    if ("0".equals(StringUtil.formatNullTo_(map.get("childOrgCount")))) {
                        return;
                    }

                    Intent intent = new Intent();
                    intent.putExtra("labels", ((Activity) context).getIntent().getStringExtra("labels"));
                    // The row's id becomes departmentId and the row's own name is passed under
                    // name.
                    intent.putExtra("departmentId", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
                    intent.setClass(context, ActivityDepartmentLeaders.class);
                    ((Activity) context).startActivityForResult(intent, 1);

                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    // Same departmentId source as the count path: the row's id.
                    intent.putExtra("departmentId", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("labels", ((Activity) context).getIntent().getStringExtra("labels"));

                    // Unlike the count path, this one passes parentNameAll under name instead of
                    // the row's name.
                    intent.putExtra("name", StringUtil.formatNullTo_(map.get("parentNameAll")));
                    intent.setClass(context, ActivityUnitLeaders.class);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
