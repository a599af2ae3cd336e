/*
 * Lists goods rows with name, brand, model and quantity, numbered from 1. Each list element is
 * converted with JsonHelper.objToMap during binding, so the list may hold any objects that helper
 * turns into maps; there is no selection or click handling here.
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

public class AdapterSjghDetail extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterSjghDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout parameters come from
        // the RecyclerView while leaving attachment to it.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_sjgh_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map objToMap = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_goodsName.setText(StringUtil.formatNullTo_(objToMap.get("goodsName")));
        vh.btv_brandName.setText(StringUtil.formatNullTo_(objToMap.get("brandName")));
        vh.btv_modelName.setText(StringUtil.formatNullTo_(objToMap.get("modelName")));
        vh.btv_quantity.setText(StringUtil.formatNullTo_(objToMap.get("quantity")));
        // The number is position plus one, recomputed at each bind, so position 0 shows 1 and
        // position 4 shows 5.
        vh.btv_num.setText(StringUtil.formatNullTo_(position + 1));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        /**
         * All five views are looked up once per holder and reused on every later bind.
         */
        BaseTextView btv_num, btv_goodsName, btv_brandName, btv_modelName, btv_quantity;

        public VH(View itemView) {
            super(itemView);
            btv_goodsName = (BaseTextView) itemView.findViewById(R.id.btv_goodsName);
            btv_brandName = (BaseTextView) itemView.findViewById(R.id.btv_brandName);
            btv_modelName = (BaseTextView) itemView.findViewById(R.id.btv_modelName);
            btv_quantity = (BaseTextView) itemView.findViewById(R.id.btv_quantity);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);
        }
    }
}
