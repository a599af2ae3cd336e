/*
 * Numbers each supplier row by its position and copies three keys of the item's map into text
 * views. Items are cast straight to Map instead of going through JsonHelper as the other adapters
 * here do, and rows take no taps.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 物品的供应商明细：序号、供应商、联系人、联系电话，只展示。
 */
public class AdapterWpsjDetail extends RecyclerView.Adapter {
    private Context context;
    /**
     * Every entry must be a Map and the list itself must not be null, because binding casts each
     * entry and getItemCount reads the size directly.
     */
    private List list;

    public AdapterWpsjDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wpsj_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);

        // Row numbers start at 1, so the first supplier, at position 0, shows 1.
        vh.btv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.btv_supplier.setText(StringUtil.formatNullTo_(map.get("supplier")));
        vh.btv_contactPerson.setText(StringUtil.formatNullTo_(map.get("contactPerson")));
        vh.btv_contactPhone.setText(StringUtil.formatNullTo_(map.get("contactPhone")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num, btv_supplier, btv_contactPerson, btv_contactPhone;

        public VH(View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_supplier = itemView.findViewById(R.id.btv_supplier);
            btv_contactPerson = itemView.findViewById(R.id.btv_contactPerson);
            btv_contactPhone = itemView.findViewById(R.id.btv_contactPhone);
        }
    }
}
