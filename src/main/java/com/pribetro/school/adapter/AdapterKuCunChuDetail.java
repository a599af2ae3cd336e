/*
 * Lists goods records as numbered rows showing name, brand, model and quantity. Tapping a row
 * serializes that row's Map to JSON and opens ActivityKuCunWupinDetail with it.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.ActivityKuCunWupinDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterKuCunChuDetail extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterKuCunChuDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false applies the layout's own size
        // attributes while leaving attachment to RecyclerView.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_kucun_chudetail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Elements are used as Maps directly, so each must be a Map.
        Map map = (Map) list.get(position);

        // The row number is the 1-based list position, not a field of the record, so it shifts
        // when rows are inserted or removed.
        vh.btv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.btv_goodsName.setText(StringUtil.formatNullTo_(map.get("goodsName")));
        vh.btv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));
        vh.btv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));
        vh.btv_quantity.setText(StringUtil.formatNullTo_(map.get("quantity")));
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
        BaseTextView btv_quantity;

        public VH(View itemView) {
            super(itemView);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);
            btv_goodsName = (BaseTextView) itemView.findViewById(R.id.btv_goodsName);
            btv_brandName = (BaseTextView) itemView.findViewById(R.id.btv_brandName);
            btv_modelName = (BaseTextView) itemView.findViewById(R.id.btv_modelName);
            btv_quantity = (BaseTextView) itemView.findViewById(R.id.btv_quantity);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the position at click time rather than at bind time keeps the tap on
                    // the record currently shown, even after the list has shifted.
                    int p = getAdapterPosition();
                    // NO_POSITION means the row is gone or not yet laid out.
                    if (p == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(p);
                    Context context1 = context;
                    Intent intent = new Intent(context1, ActivityKuCunWupinDetail.class);
                    // The whole record goes to the detail screen as one JSON string in the "data"
                    // extra.
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    context1.startActivity(intent);
                }
            });
        }
    }


}
