/*
 * Lists inventory records from a list of Maps, one read-only row each with name, brand, model,
 * inventory time, stock quantity, inventory count and interval in days. Only the inventory-count
 * view reacts to taps, and it hands the tapped row's Map to the hosting ActivitySearchInventory
 * through onItemOnClick. The adapter reads the shared list both when binding and when a tap
 * arrives, and it needs that activity as its context.
 */
package com.pribetro.school.view.yihaopin.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.lx.ActivitySearchInventory;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSearchInventory extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterSearchInventory(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_search_inventory, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        VH vh = (VH) holder;
        // Every displayed value, including one for a key missing from the map, passes through
        // StringUtil.formatNullTo_ before display.
        Map map = (Map) list.get(position);
        vh.btv_goodsName.setText(StringUtil.formatNullTo_(map.get("goodsName")));
        vh.btv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));
        vh.btv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));
        vh.btv_inventoryTime.setText(StringUtil.formatNullTo_(map.get("inventoryTime")));
        vh.btv_stockQuantity.setText(StringUtil.formatNullTo_(map.get("stockQuantity")));
        vh.btv_inventoryNum.setText(StringUtil.formatNullTo_(map.get("inventoryNum")));
        vh.btv_intervalDay.setText(StringUtil.formatNullTo_(map.get("intervalDay")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_intervalDay;
        BaseTextView btv_inventoryNum;
        BaseTextView btv_goodsName;
        BaseTextView btv_brandName;
        BaseTextView btv_modelName;
        BaseTextView btv_inventoryTime;
        BaseTextView btv_stockQuantity;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_intervalDay = itemView.findViewById(R.id.btv_intervalDay);
            btv_inventoryNum = itemView.findViewById(R.id.btv_inventoryNum);
            btv_goodsName = itemView.findViewById(R.id.btv_goodsName);
            btv_brandName = itemView.findViewById(R.id.btv_brandName);
            btv_modelName = itemView.findViewById(R.id.btv_modelName);
            btv_inventoryTime = itemView.findViewById(R.id.btv_inventoryTime);
            btv_stockQuantity = itemView.findViewById(R.id.btv_stockQuantity);
            // The listener is set once in the constructor, and the row is resolved at tap time
            // through getAdapterPosition, so recycling or list changes do not deliver a stale row.
            btv_inventoryNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION means the holder is not bound to a current row, so the tap
                    // is dropped.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The context is cast to ActivitySearchInventory, so an adapter built with any
                    // other Context throws ClassCastException on the first tap. The Map handed
                    // over is the list's own entry, so changes the activity makes to it show on
                    // the next bind.
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivitySearchInventory) context).onItemOnClick(map);

                }
            });
        }
    }
}
