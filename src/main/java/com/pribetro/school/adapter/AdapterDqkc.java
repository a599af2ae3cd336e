/*
 * Shows a stock list in which each item_dqkc row gets a number starting at one plus goods name,
 * brand, model, stock quantity and total price. These fields are read from the element's map form,
 * produced by JsonHelper.objToMap at bind time. Every field passes through
 * StringUtil.formatNullTo_, and rows have no tap handling.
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

public class AdapterDqkc extends RecyclerView.Adapter{
    private Context context;
    /**
     * Kept by reference, and getItemCount returns its current size, so any change to it must be
     * followed by a notify call.
     */
    private List list;

    public AdapterDqkc(Context context, List list){
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row RecyclerView layout params
        // without attaching it here.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_dqkc,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        // The number is position+1 handed to formatNullTo_ as an int, so the third row (position
        // 2) shows 3.
        vh.btv_num.setText(StringUtil.formatNullTo_(position+1));
        vh.btv_goodsName.setText(StringUtil.formatNullTo_(map.get("goodsName")));
        vh.btv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));
        vh.btv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));
        vh.btv_stockQuantity.setText(StringUtil.formatNullTo_(map.get("stockQuantity")));
        vh.btv_totalPrice.setText(StringUtil.formatNullTo_(map.get("totalPrice")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_num;
        BaseTextView btv_goodsName;
        BaseTextView btv_brandName;
        BaseTextView btv_modelName;
        BaseTextView btv_stockQuantity;
        BaseTextView btv_totalPrice;

        public VH(View itemView) {
            super(itemView);
            btv_num=(BaseTextView)itemView.findViewById(R.id.btv_num);
            btv_goodsName=(BaseTextView)itemView.findViewById(R.id.btv_goodsName);
            btv_brandName=(BaseTextView)itemView.findViewById(R.id.btv_brandName);
            btv_modelName=(BaseTextView)itemView.findViewById(R.id.btv_modelName);
            btv_stockQuantity=(BaseTextView)itemView.findViewById(R.id.btv_stockQuantity);
            btv_totalPrice=(BaseTextView)itemView.findViewById(R.id.btv_totalPrice);
        }
    }
}
