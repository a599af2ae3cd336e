/*
 * Shows one RecyclerView row per list entry, each holding that entry's declareTime as formatted by
 * DateUtil.showDateTime.
 */
package com.pribetro.school.view.jjyy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 滚动菜单：每条申报一行，显示其申报时间，与申报列表同步滚动。
 */
public class AdapterHealthMore extends RecyclerView.Adapter {

    private List list;
    private Context context;

    public AdapterHealthMore(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_health_more, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // A missing declareTime goes through StringUtil.formatNullTo_ before formatting, so a null
        // is never handed to DateUtil.
        vh.tv_name.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("declareTime"))));
    }

    @Override
    public int getItemCount() {
        // The row count is the list's size, so the list must not be null, and after it changes the
        // adapter needs a notify call.
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public VH(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
