/*
 * Lists stock-check rows from a list of maps, showing goods, brand, model, stock with its unit,
 * profit, check time, interval days and the last updater. Tapping a row opens
 * ActivitySearchInventory and passes that row's goods name as the search text. onCreateViewHolder
 * inflates item_inventory_checking into a VH that finds its views and installs the click handler
 * once. onBindViewHolder then fills in the text for each position.
 */
package com.pribetro.school.view.yihaopin.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.lx.ActivitySearchInventory;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterInventoryChecking extends RecyclerView.Adapter {
    /**
     * Cast to Activity when a row is tapped, so it must be an Activity instance and not an
     * application context.
     */
    private Context context;
    /**
     * The caller's own list, kept by reference. It must be non-null and hold only Map elements;
     * after the caller changes it, the adapter must be notified.
     */
    private List list;

    public AdapterInventoryChecking(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_inventory_checking, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final VH vh = (VH) holder;
        // Each value is read by key and wrapped in StringUtil.formatNullTo_, so an absent key
        // never reaches setText as a raw null.
        Map map = (Map) list.get(position);

        vh.btv_goodsName.setText(StringUtil.formatNullTo_(map.get("goodsName")));                //  商品名称
        vh.btv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));                //  品牌名称
        vh.btv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));
        // Quantity and unit are joined with no separator: stockQuantity 5 and unit "pcs" display
        // as "5pcs".
        vh.btv_stockQuantity.setText(StringUtil.formatNullTo_(map.get("stockQuantity")) + StringUtil.formatNullTo_(map.get("unit")));
        vh.btv_profit.setText(StringUtil.formatNullTo_(map.get("profit")));
        // The check time is shown as the map gives it and is not passed through DateUtil.
        vh.btv_inventoryTime.setText(StringUtil.formatNullTo_(map.get("inventoryTime")));
        vh.btv_intervalDay.setText(StringUtil.formatNullTo_(map.get("intervalDay")));
        // The map key is "updateUserName" while the view is btv_updateusername, so renaming one
        // does not rename the other.
        vh.btv_updateusername.setText(StringUtil.formatNullTo_(map.get("updateUserName")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_goodsName;
        BaseTextView btv_brandName;
        BaseTextView btv_modelName;
        BaseTextView btv_stockQuantity;
        BaseTextView btv_profit;
        BaseTextView btv_inventoryTime;
        BaseTextView btv_intervalDay;
        BaseTextView btv_updateusername;
        public VH(View itemView) {
            super(itemView);

            btv_goodsName = (BaseTextView) itemView.findViewById(R.id.btv_goodsName);                //  商品名称
            btv_brandName = (BaseTextView) itemView.findViewById(R.id.btv_brandName);                //  品牌名称
            btv_modelName = (BaseTextView) itemView.findViewById(R.id.btv_modelName);
            btv_stockQuantity = (BaseTextView) itemView.findViewById(R.id.btv_stockQuantity);
            btv_profit = (BaseTextView) itemView.findViewById(R.id.btv_profit);
            btv_inventoryTime = (BaseTextView) itemView.findViewById(R.id.btv_inventoryTime);
            btv_intervalDay = (BaseTextView) itemView.findViewById(R.id.btv_intervalDay);
            btv_updateusername = (BaseTextView) itemView.findViewById(R.id.btv_updateusername);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at tap time so that a row that has moved still
                    // opens the right record. A holder that is no longer bound reports NO_POSITION
                    // and does nothing.
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    intent.setClass(context, ActivitySearchInventory.class);
                    // Only the goods name is sent, under the extra "search", not the whole row.
                    // The activity is started with request code 1.
                    intent.putExtra("search",StringUtil.formatNullTo_(map.get("goodsName")));
                    ((Activity) context).startActivityForResult(intent,1 );
                }
            });

        }
    }
}
