/*
 * Shows one row per list element with month, totalPrice, kindNum and percapitaConsume. Each
 * element is converted to a Map with JsonHelper at bind time, and every value passes through
 * StringUtil.formatNullTo_ before it is set as text.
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

public class AdapterRjnh extends RecyclerView.Adapter{

    private List list;
    private Context context;

    public AdapterRjnh(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_rjnh,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH mVH=(VH)holder;
        // The conversion runs on every bind rather than once, so later changes to a list element
        // show up when its row is next bound.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        mVH.btv_month.setText(StringUtil.formatNullTo_(map.get("month")));
        mVH.btv_totalPrice.setText(StringUtil.formatNullTo_(map.get("totalPrice")));
        mVH.btv_kindNum.setText(StringUtil.formatNullTo_(map.get("kindNum")));
        mVH.btv_percapitaConsume.setText(StringUtil.formatNullTo_(map.get("percapitaConsume")));
    }

    @Override
    public int getItemCount() {
        // list must be non-null; its size alone sets the row count.
        return list.size();
    }

    /**
     * Looks up the four text views once per inflated row, so binding does no findViewById calls.
     */
    private class VH extends RecyclerView.ViewHolder{

        BaseTextView btv_month;
        BaseTextView btv_totalPrice;
        BaseTextView btv_kindNum;
        BaseTextView btv_percapitaConsume;

        public VH(View itemView) {
            super(itemView);
            btv_month = itemView.findViewById(R.id.btv_month);
            btv_totalPrice = itemView.findViewById(R.id.btv_totalPrice);
            btv_kindNum = itemView.findViewById(R.id.btv_kindNum);
            btv_percapitaConsume = itemView.findViewById(R.id.btv_percapitaConsume);
        }
    }
}
