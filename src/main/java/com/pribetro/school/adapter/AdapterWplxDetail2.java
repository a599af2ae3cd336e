/*
 * Shows a read-only list of record rows, each a Map, with a running row number, a formatted
 * creation time, the goods, brand and model names, and a quantity. RecyclerView asks getItemCount
 * for the size and builds one VH per visible row from item_wplx_detail2. onBindViewHolder then
 * copies the map at that position into the VH's cached text views. The list is kept by reference,
 * so changes the caller makes to it show up once the adapter is notified.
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

public class AdapterWplxDetail2 extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterWplxDetail2(Context context, List list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = new VH(LayoutInflater.from(context).inflate(R.layout.item_wplx_detail2, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Each list element must be a Map, since any other type fails this cast with a
        // ClassCastException.
        Map map = (Map) list.get(position);
        // The raw createTime goes through formatNullTo_ first and only then through
        // DateUtil.showDateTime for display.
        vh.btv_createTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("createTime"))));
        vh.btv_goodsName.setText(StringUtil.formatNullTo_(map.get("goodsName")));
        vh.btv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));
        vh.btv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));
        // The number comes from the adapter position, not from the data, so position 0 shows 1 and
        // rows renumber when items are inserted or removed and then rebound.
        vh.btv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.btv_quantity.setText(StringUtil.formatNullTo_(map.get("quantity")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the six text views once per inflated row, so rebinding a recycled row needs no
     * findViewById calls.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_createTime;
        BaseTextView btv_goodsName;
        BaseTextView btv_brandName;
        BaseTextView btv_modelName;
        BaseTextView btv_quantity;
        BaseTextView btv_num;

        public VH(View itemView) {
            super(itemView);

            btv_createTime = itemView.findViewById(R.id.btv_createTime);
            btv_goodsName = itemView.findViewById(R.id.btv_goodsName);
            btv_brandName = itemView.findViewById(R.id.btv_brandName);
            btv_modelName = itemView.findViewById(R.id.btv_modelName);
            btv_quantity = itemView.findViewById(R.id.btv_quantity);
            btv_num = itemView.findViewById(R.id.btv_num);
        }
    }
}
