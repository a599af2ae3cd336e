/*
 * Read-only rows for goods records, showing inbound time, production date, unit price, total price
 * and quantity. Rows have no click handling.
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

public class AdapterKuCunWupinDetail extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterKuCunWupinDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but does not attach, so the row keeps its declared size.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_kucun_wupindetail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Each element must be a Map; missing keys are turned into display text by formatNullTo_.
        Map map = (Map) list.get(position);

        // Only the inbound time is reformatted through DateUtil.showDateTime, after null handling;
        // the production date is shown as stored.
        vh.btv_inBaseTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("inBaseTime"))));
        vh.btv_productionDate.setText(StringUtil.formatNullTo_(map.get("productionDate")));
        vh.btv_unitPrice.setText(StringUtil.formatNullTo_(map.get("unitPrice")));
        vh.btv_totalPrice.setText(StringUtil.formatNullTo_(map.get("totalPrice")));
        vh.btv_quantity.setText(StringUtil.formatNullTo_(map.get("quantity")));
    }


    @Override
    public int getItemCount() {
        // The row count follows the list size, so the list must be non-null.
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_inBaseTime;
        BaseTextView btv_productionDate;
        BaseTextView btv_unitPrice;
        BaseTextView btv_totalPrice;
        BaseTextView btv_quantity;

        public VH(View itemView) {
            super(itemView);
            btv_inBaseTime = (BaseTextView) itemView.findViewById(R.id.btv_inBaseTime);
            btv_productionDate = (BaseTextView) itemView.findViewById(R.id.btv_productionDate);
            btv_unitPrice = (BaseTextView) itemView.findViewById(R.id.btv_unitPrice);
            btv_totalPrice = (BaseTextView) itemView.findViewById(R.id.btv_totalPrice);
            btv_quantity = (BaseTextView) itemView.findViewById(R.id.btv_quantity);
        }
    }


}
