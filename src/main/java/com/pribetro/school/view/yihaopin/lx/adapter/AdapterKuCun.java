/*
 * Renders one stock card per map in the list, with a 1-based row number, goods, brand, model,
 * remaining validity and stock quantity plus unit. A tap opens ActivityKuCunDetail with the row's
 * full map as JSON. VH finds the views and wires the click handler once when created;
 * onBindViewHolder only fills in text.
 */
package com.pribetro.school.view.yihaopin.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.lx.ActivityKuCunDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterKuCun extends RecyclerView.Adapter {
    /**
     * Cast to Activity in the click handler, so it has to be an Activity for taps to work.
     */
    private Context context;
    /**
     * Shared with the caller, not copied. It must be non-null and contain Map elements.
     */
    private List list;

    public AdapterKuCun(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_kucun, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final VH vh = (VH) holder;
        Map map = (Map) list.get(position);

        // The number comes from the adapter position, not from the data: position 0 shows "1" and
        // position 9 shows "10".
        vh.btv_num.setText(StringUtil.formatNullTo_(position + 1));                //  序号
        vh.btv_goodsName.setText(StringUtil.formatNullTo_(map.get("goodsName")));                //  商品名称
        vh.btv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));                //  品牌名称
        vh.btv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));                //  规格型号
        vh.btv_remainDaysStr.setText(StringUtil.formatNullTo_(map.get("remainDaysStr")));        //  有效期限
        // The unit is wrapped in a grey font tag and parsed by Html.fromHtml. For stockQuantity 12
        // and unit "box", the markup is 12<font color='#999999'>box</font>, which displays "12box"
        // with "box" in grey.
        vh.btv_stockQuantity.setText(Html.fromHtml(StringUtil.formatNullTo_(map.get("stockQuantity")) + "<font color='#999999'>" + StringUtil.formatNullTo_(map.get("unit")) + "</font>"));          //  库存
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num;
        BaseTextView btv_goodsName;
        BaseTextView btv_brandName;
        BaseTextView btv_modelName;
        BaseTextView btv_remainDaysStr;
        BaseTextView btv_stockQuantity;
        public VH(View itemView) {
            super(itemView);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);                //  序号
            btv_goodsName = (BaseTextView) itemView.findViewById(R.id.btv_goodsName);                //  商品名称
            btv_brandName = (BaseTextView) itemView.findViewById(R.id.btv_brandName);                //  品牌名称
            btv_modelName = (BaseTextView) itemView.findViewById(R.id.btv_modelName);                //  规格型号
            btv_remainDaysStr = (BaseTextView) itemView.findViewById(R.id.btv_remainDaysStr);        //  有效期限
            btv_stockQuantity = (BaseTextView) itemView.findViewById(R.id.btv_stockQuantity);        //  库存


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time; NO_POSITION marks a holder that is being
                    // removed or is not yet laid out, so the tap is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final Map map = (Map) list.get(position);
                    Intent intent = new Intent(context, ActivityKuCunDetail.class);
                    // The full row map goes out as JSON under "data", and request code 1
                    // identifies the result when it comes back.
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });

        }
    }
}
