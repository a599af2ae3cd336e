/*
 * Binds each map row to a read-only item showing a creation time, goods name, brand, model,
 * quantity and total price, and has no click handling. The caller owns the list and must notify
 * the adapter after changing it.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * Every element must be a Map, because onBindViewHolder casts it without a check.
 */
public class AdapterLytjDetail extends RecyclerView.Adapter {
    private Context context;
    private List list;
    public AdapterLytjDetail(Context context, List list) {
        this.context=context;
        this.list=list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the item gets RecyclerView layout
        // params but is not attached here.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_lytj_detail,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        Map data=(Map)list.get(position);
        // The conversion runs in two steps: the raw createTime entry first goes through
        // StringUtil.formatNullTo_, and DateUtil.showDateTime then formats that result instead of
        // the map value itself.
        vh.btv_createTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(data.get("createTime"))));
        vh.btv_goodsName.setText(StringUtil.formatNullTo_(data.get("goodsName")));
        vh.btv_brandName.setText(StringUtil.formatNullTo_(data.get("brandName")));
        vh.btv_modelName.setText(StringUtil.formatNullTo_(data.get("modelName")));
        vh.btv_quantity.setText(StringUtil.formatNullTo_(data.get("quantity")));
        // Quantity and total price are shown as they come, with no arithmetic or number formatting
        // done here.
        vh.btv_totalPrice.setText(StringUtil.formatNullTo_(data.get("totalPrice")));
    }



    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Keeps the six text views of one item, found once at creation, so each rebind only sets text
     * on them.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_createTime;
        BaseTextView btv_goodsName;
        BaseTextView btv_brandName;
        BaseTextView btv_modelName;
        BaseTextView btv_quantity;
        BaseTextView btv_totalPrice;
        public VH(View itemView) {
            super(itemView);
            btv_createTime=(BaseTextView) itemView.findViewById(R.id.btv_createTime);
            btv_goodsName=(BaseTextView) itemView.findViewById(R.id.btv_goodsName);
            btv_brandName=(BaseTextView) itemView.findViewById(R.id.btv_brandName);
            btv_modelName=(BaseTextView) itemView.findViewById(R.id.btv_modelName);
            btv_quantity=(BaseTextView) itemView.findViewById(R.id.btv_quantity);
            btv_totalPrice=(BaseTextView) itemView.findViewById(R.id.btv_totalPrice);
        }
    }
}
