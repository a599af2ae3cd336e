/*
 * Lists the stock records behind one item, one map per row: time, remaining validity, expiry date,
 * unit price, total and stock. Tapping a row opens ActivityAddPurchaseGoods with that row's map as
 * JSON and the extra "type" set to "1". onCreateViewHolder inflates item_kucun_detail into a VH
 * that finds its views and sets its click handler once, and onBindViewHolder fills in only the
 * text.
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
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.lx.ActivityAddPurchaseGoods;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterKuCunDetail extends RecyclerView.Adapter {
    /**
     * Cast to Activity when a row is tapped, so it must be an Activity instance.
     */
    private Context context;
    /**
     * The caller's list, held by reference. It must be non-null, and each element must be a Map or
     * the casts in binding and clicking throw ClassCastException.
     */
    private List list;

    public AdapterKuCunDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_kucun_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VH vh = (VH) holder;
        Map map = (Map) list.get(position);

        // Only the time goes through DateUtil.showDateTime. expiryDate and the other values are
        // shown as the map gives them after formatNullTo_.
        vh.btv_createTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("createTime"))));               //  入库时间
        vh.btv_remainDaysStr.setText(StringUtil.formatNullTo_(map.get("remainDaysStr")));        //  有效期限
        vh.btv_expiryDate.setText(StringUtil.formatNullTo_(map.get("expiryDate")));                //  失效时间
        vh.btv_unitPrice.setText(StringUtil.formatNullTo_(map.get("unitPrice")));                //  单价
        vh.btv_totalPrice.setText(StringUtil.formatNullTo_(map.get("totalPrice")));                //  总计
        vh.btv_stockQuantity.setText(StringUtil.formatNullTo_(map.get("stockQuantity")));            //  库存

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_createTime;
        BaseTextView btv_remainDaysStr;
        BaseTextView btv_expiryDate;
        BaseTextView btv_unitPrice;
        BaseTextView btv_totalPrice;
        BaseTextView btv_stockQuantity;

        public VH(View itemView) {
            super(itemView);
            btv_createTime = (BaseTextView) itemView.findViewById(R.id.btv_createTime);               //  入库时间
            btv_remainDaysStr = (BaseTextView) itemView.findViewById(R.id.btv_remainDaysStr);        //  有效期限
            btv_expiryDate = (BaseTextView) itemView.findViewById(R.id.btv_expiryDate);                //  失效时间
            btv_unitPrice = (BaseTextView) itemView.findViewById(R.id.btv_unitPrice);                //  单价
            btv_totalPrice = (BaseTextView) itemView.findViewById(R.id.btv_totalPrice);                //  总计
            btv_stockQuantity = (BaseTextView) itemView.findViewById(R.id.btv_stockQuantity);            //  库存


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is fetched when the tap happens because the row may have moved
                    // since it was bound. NO_POSITION means the holder is detached or pending
                    // layout, and the tap is skipped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final Map map = (Map) list.get(position);
                    Intent intent = new Intent(context, ActivityAddPurchaseGoods .class);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    // These extras and request code 1 match what AdapterKuCunCRLog sends for
                    // inbound rows, so ActivityAddPurchaseGoods receives the same kind of input
                    // from both lists.
                    intent.putExtra("type", "1");
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });

        }
    }

}
