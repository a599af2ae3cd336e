/*
 * Binds a caller-owned list of Map rows to item_zhaobiao_xuqiudan views, shading rows alternately
 * and showing five text fields and a checked icon per row. Tapping the icon flips that row's
 * isChecked entry in place and rebinds only that row. Tapping elsewhere on the row opens
 * ActivityZhaoBiaoXqdDetail with the row as JSON. The adapter keeps the list reference it was
 * given, so the caller sees the isChecked changes and must notify the adapter after changing the
 * list itself.
 */
package com.pribetro.school.view.zhaobiao.lx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.lx.ActivityZhaoBiaoXqdDetail;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoXuqiudan extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, not copied. Each element must be a Map, because binding and both click
     * handlers cast list entries to Map.
     */
    private List list;

    public AdapterZhaoBiaoXuqiudan(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_xuqiudan, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Even positions are white and odd ones F6F6F6, so positions 0, 1, 2 come out white, grey,
        // white. The colour is set on every bind because a recycled view still carries the colour
        // of the row it showed before.
        if (position % 2 == 0) {
            vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.cF6F6F6));
        }
        Map map = (Map) list.get(position);
        vh.tv_createTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("createTime"))));
        vh.tv_userName.setText(StringUtil.formatNullTo_(map.get("userName")));
        vh.tv_parentTypeName.setText(StringUtil.formatNullTo_(map.get("parentTypeName")));
        vh.tv_typeCount.setText(StringUtil.formatNullTo_(map.get("typeCount")));
        vh.tv_demandCount.setText(StringUtil.formatNullTo_(map.get("demandCount")));

        // The icon follows isChecked: a value equal to "1" after StringUtil.formatNullTo_ shows
        // the chosen image, and any other value shows the unchosen one. Both branches are needed
        // so a recycled view does not keep a stale icon.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        } else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }

    }

    @Override
    public int getItemCount() {
        // Read live from the shared list, so a null list throws here.
        return list.size();
    }


    /**
     * Listeners are attached once per holder and find their row through getAdapterPosition at
     * click time, so they stay correct as the holder is rebound to other rows.
     */
    private class VH extends RecyclerView.ViewHolder {
        TextView tv_createTime, tv_userName, tv_parentTypeName, tv_typeCount, tv_demandCount;
        ImageView iv_checked;

        public VH(View itemView) {
            super(itemView);
            tv_createTime = itemView.findViewById(R.id.tv_createTime);
            tv_userName = itemView.findViewById(R.id.tv_userName);
            tv_parentTypeName = itemView.findViewById(R.id.tv_parentTypeName);
            tv_typeCount = itemView.findViewById(R.id.tv_typeCount);
            tv_demandCount = itemView.findViewById(R.id.tv_demandCount);
            iv_checked = itemView.findViewById(R.id.iv_checked);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is the "no position" value, returned while the holder is detached or a
                    // layout is pending. Leaving early avoids calling list.get(-1).
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent(context, ActivityZhaoBiaoXqdDetail.class);
                    // The whole row map, including its current isChecked value, is serialised and
                    // sent as the "data" extra.
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    context.startActivity(intent);
                }
            });

            iv_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        // Writes Integer 0 or 1 into the row map, which onBindViewHolder reads
                        // back through the same "1" comparison.
                        map.put("isChecked", 0);
                    } else {
                        map.put("isChecked", 1);
                    }
                    // Rebinds only this row, so the icon swaps without redrawing the rest of the
                    // list.
                    notifyItemChanged(position);
                }
            });
        }
    }

}
