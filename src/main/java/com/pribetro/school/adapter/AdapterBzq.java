/*
 * Shows one row per list element with five text fields: goods name, brand, model, expiry date and
 * a remaining-days text. Each field is read from the element's map by key, and the row has no
 * click handling.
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

public class AdapterBzq extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterBzq(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_bzq, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Each element goes through objToMap rather than a direct cast. Every field is set on each
        // bind, so reused holders never show another item's values.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_goodsName.setText(StringUtil.formatNullTo_(map.get("goodsName")));
        vh.btv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));
        vh.btv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));
        vh.btv_expiryDate.setText(StringUtil.formatNullTo_(map.get("expiryDate")));
        vh.btv_remainDaysStr.setText(StringUtil.formatNullTo_(map.get("remainDaysStr")));
    }

    @Override
    public int getItemCount() {
        // The list is read live, so the caller must notify the adapter after changing it.
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per holder, so binding only sets text.
         */
        BaseTextView btv_goodsName,btv_remainDaysStr,btv_brandName,btv_modelName,btv_expiryDate;

        public VH(View itemView) {
            super(itemView);
            btv_remainDaysStr = itemView.findViewById(R.id.btv_remainDaysStr);
            btv_goodsName = itemView.findViewById(R.id.btv_goodsName);
            btv_brandName = itemView.findViewById(R.id.btv_brandName);
            btv_modelName = itemView.findViewById(R.id.btv_modelName);
            btv_expiryDate = itemView.findViewById(R.id.btv_expiryDate);
        }
    }
}
