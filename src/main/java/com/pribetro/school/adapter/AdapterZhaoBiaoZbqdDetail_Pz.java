/*
 * Lists detail rows, one per element, on alternating backgrounds. Each row shows name, brandName,
 * modelName, approved count with unit, totalPrice and supplierName. Elements are cast straight to
 * Map with no JsonHelper conversion, so the list must hold Map instances or binding throws
 * ClassCastException.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoZbqdDetail_Pz extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterZhaoBiaoZbqdDetail_Pz(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_zbqddetail_pz, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // Both branches set a color because holders are recycled, and a row rebound at an odd
        // position must overwrite an earlier gray. Position 0 is lightgray, 1 white, 2 lightgray
        // again.
        if (position%2==0){
            vh.item_zhaobiao_zbqddetail_pz_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
        }else {
            vh.item_zhaobiao_zbqddetail_pz_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        vh.item_zhaobiao_zbqddetail_pz_goodsName.setText(StringUtil.formatNullTo_(map.get("name")+""));
        // brandName and modelName are passed as raw values without +"". A missing key therefore
        // reaches formatNullTo_ as null, while the other fields arrive as the text "null".
        vh.item_zhaobiao_zbqddetail_pz_guige_xinghao.setText(StringUtil.formatNullTo_(map.get("brandName")));
        vh.btv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));
        String num = StringUtil.formatNullTo_(map.get("approveCount")+"");
        String unit = StringUtil.formatNullTo_(map.get("approveUnit")+"");
        // remove0 is applied to the count only, and approveUnit is concatenated after it with no
        // separator.
        vh.item_zhaobiao_zbqddetail_pz_num.setText(StringUtil.remove0(num)+unit);
        vh.item_zhaobiao_zbqddetail_pz_totalPrice.setText(StringUtil.formatNullTo_(map.get("totalPrice")+""));
        vh.item_zhaobiao_zbqddetail_pz_gys.setText(StringUtil.formatNullTo_(map.get("supplierName")+""));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        LinearLayout item_zhaobiao_zbqddetail_pz_ll;
        BaseTextView item_zhaobiao_zbqddetail_pz_goodsName;
        BaseTextView btv_modelName;
        BaseTextView item_zhaobiao_zbqddetail_pz_guige_xinghao;
        BaseTextView item_zhaobiao_zbqddetail_pz_num;
        BaseTextView item_zhaobiao_zbqddetail_pz_totalPrice;
        BaseTextView item_zhaobiao_zbqddetail_pz_gys;

        public VH(View itemView) {
            super(itemView);
            item_zhaobiao_zbqddetail_pz_ll = (LinearLayout) itemView.findViewById(R.id.item_zhaobiao_zbqddetail_pz_ll);
            btv_modelName = (BaseTextView) itemView.findViewById(R.id.btv_modelName);
            item_zhaobiao_zbqddetail_pz_goodsName = (BaseTextView) itemView.findViewById(R.id.item_zhaobiao_zbqddetail_pz_goodsName);
            item_zhaobiao_zbqddetail_pz_guige_xinghao = (BaseTextView) itemView.findViewById(R.id.item_zhaobiao_zbqddetail_pz_guige_xinghao);
            item_zhaobiao_zbqddetail_pz_num = (BaseTextView) itemView.findViewById(R.id.item_zhaobiao_zbqddetail_pz_num);
            item_zhaobiao_zbqddetail_pz_totalPrice = (BaseTextView) itemView.findViewById(R.id.item_zhaobiao_zbqddetail_pz_totalPrice);
            item_zhaobiao_zbqddetail_pz_gys = (BaseTextView) itemView.findViewById(R.id.item_zhaobiao_zbqddetail_pz_gys);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                }
            });
        }
    }
}
