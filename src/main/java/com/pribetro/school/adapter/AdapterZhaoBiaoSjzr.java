/*
 * Shows a numbered table of records with alternating row shading, and opens a settings screen for
 * the tapped row. Each row shows approvrerName, approveTime, name and several counts from the item
 * Map. The status value sets the colour of the accessSupplierCount column. A tap sends the item as
 * JSON to ActivityZhaoBiaoSjzrSetting; the adapter assumes its Context is an ActivityZhaoBiaoSjzr,
 * which gets the result under request code 1.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoSjzrSetting;
import com.pribetro.school.view.zhaobiao.lx.ActivityZhaoBiaoSjzr;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoSjzr extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterZhaoBiaoSjzr(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_sjzr, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // Even positions are white and odd ones use cF6F6F6, so rows 0, 2 and 4 are white. The
        // colour is set on every bind because a recycled holder keeps its previous one.
        if (position % 2 == 0) {
            vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.cF6F6F6));
        }

        // tv_code shows approvrerName and tv_code1 shows approveTime.
        vh.tv_code.setText(StringUtil.formatNullTo_(map.get("approvrerName")));
        vh.tv_code1.setText(StringUtil.formatNullTo_(map.get("approveTime")));
        // Row numbers start at 1: position 0 shows 1.
        vh.tv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.tv_accessSupplierCount.setText(StringUtil.formatNullTo_(map.get("accessSupplierCount")));
        vh.tv_typeCount.setText(StringUtil.formatNullTo_(map.get("typeCount")));
        vh.tv_supplierCount.setText(StringUtil.formatNullTo_(map.get("supplierCount")));
        vh.tv_canSupplyTypeCount.setText(StringUtil.formatNullTo_(map.get("canSupplyTypeCount")));

        // A missing status becomes the string "null" and falls into the default case; "0" gives
        // red, "1" gives blue and anything else gives black.
        switch (map.get("status") + "") {
            case "0":
                vh.tv_accessSupplierCount.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case "1":
                vh.tv_accessSupplierCount.setTextColor(context.getResources().getColor(R.color.blue));
                break;
            default:
                vh.tv_accessSupplierCount.setTextColor(context.getResources().getColor(R.color.text_black));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        /**
         * The column views are looked up once per holder and reused on each bind.
         */
        TextView tv_num, tv_canSupplyTypeCount, tv_code, tv_code1, tv_name, tv_typeCount, tv_accessSupplierCount, tv_supplierCount;

        public VH(View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_canSupplyTypeCount = itemView.findViewById(R.id.tv_canSupplyTypeCount);
            tv_code = itemView.findViewById(R.id.tv_code);
            tv_code1 = itemView.findViewById(R.id.tv_code1);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_typeCount = itemView.findViewById(R.id.tv_typeCount);
            tv_accessSupplierCount = itemView.findViewById(R.id.tv_accessSupplierCount);
            tv_supplierCount = itemView.findViewById(R.id.tv_supplierCount);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row is no longer in the adapter.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // The item is read at click time, so the settings screen gets the row's
                    // current data rather than what was bound.
                    Intent intent = new Intent(context, ActivityZhaoBiaoSjzrSetting.class);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((ActivityZhaoBiaoSjzr) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
