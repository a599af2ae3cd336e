/*
 * Shows one text row per list entry, taking each entry's "name" after JsonHelper's map conversion.
 * The adapter keeps the caller's list by reference and adds no click handling, so rows the host
 * adds or removes appear only after the host notifies the adapter.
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
 * Goods of the selected business-scope group (业务范围): one name per row. Rows are removed by the
 * host's swipe delete.
 */
public class AdapterSettingYwfwDetail extends RecyclerView.Adapter {
    private Context context;
    /**
     * This must not be null, because getItemCount reads its size without a check.
     */
    private List list;

    public AdapterSettingYwfwDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_setting_ywfw_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // The name passes through StringUtil.formatNullTo_ instead of being set from the raw map
        // value.
        vh.item_setting_ywfw_detail_name.setText(StringUtil.formatNullTo_(map.get("name")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_setting_ywfw_detail_name;

        public VH(View itemView) {
            super(itemView);
            item_setting_ywfw_detail_name = (BaseTextView) itemView.findViewById(R.id.item_setting_ywfw_detail_name);
        }
    }
}
