/*
 * Shows one name-and-count cell per entry, converting each element to a map through JsonHelper
 * before reading it.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 楼层汇总栏：每格一项名称与数量（columnVos）
 */
public class AdapterColumnVos extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterColumnVos(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_column_vos, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Elements can be any object that objToMap accepts; both values go through
        // StringUtil.formatNullTo_ before they are shown.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.btv_count.setText(StringUtil.formatNullTo_(map.get("count")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the two cell views, found once per inflated item_column_vos layout, so binding only
     * sets text.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name;
        BaseTextView btv_count;

        public VH(View itemView) {
            super(itemView);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_count = itemView.findViewById(R.id.btv_count);
        }
    }
}
