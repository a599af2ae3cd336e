/*
 * Lists a building's space use types, one row each with its name and room count, from the elements
 * of the list given at construction. Each element is converted through JsonHelper when it is bound
 * and read by the keys useTypeName and count.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 设置情况 / 使用情况 of a building: one row per space use type with its room count. A missing list
 * shows no rows.
 */
public class AdapterSZXXSYXX extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterSZXXSYXX(Context context, List list) {
        this.context = context;
        // A null list is swapped for an empty one here, so getItemCount returns 0 instead of
        // throwing and no rows are drawn.
        this.list = list == null ? new ArrayList() : list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_szxx_syxx, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.tv_useTypeName.setText(StringUtil.formatNullTo_(map.get("useTypeName")));
        // The unit 间 is appended to whatever formatNullTo_ returns, so it shows even when count is
        // missing; a count formatted as 3 reads 3间.
        vh.tv_count.setText(StringUtil.formatNullTo_(map.get("count")) + "间");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_useTypeName;
        private TextView tv_count;

        public VH(View itemView) {
            super(itemView);
            tv_useTypeName = itemView.findViewById(R.id.tv_useTypeName);
            tv_count = itemView.findViewById(R.id.tv_count);
        }
    }
}
