/*
 * Binds read-only rows for the goods of one application: name, brand, model, applied quantity with
 * its unit, approved quantity and given quantity. The given quantity is visible only when the
 * status passed to setStatus is "2".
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
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApplyDetail extends RecyclerView.Adapter {
    private List list;
    private Context context;

    /**
     * Does not refresh the list; call it before rows are bound or notify the adapter afterwards,
     * otherwise rows already bound keep their old giveNum visibility.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Stays null until setStatus is called, and null hides the given quantity because the check
     * below is "2".equals(status).
     */
    private String status;

    public AdapterApplyDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_applydetail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map item = (Map) list.get(position);
        vh.btv_goodsName.setText(StringUtil.formatNullTo_(item.get("goodsName")));
        vh.btv_brandName.setText(StringUtil.formatNullTo_(item.get("brandName")));
        vh.btv_modelName.setText(StringUtil.formatNullTo_(item.get("modelName")));
        // The unit is appended without a separator: applyNum 3 and unit "box" display as "3box".
        vh.btv_applyNum.setText(StringUtil.formatNullTo_(item.get("applyNum"))+StringUtil.formatNullTo_(item.get("unit")));
        vh.btv_passNum.setText(StringUtil.formatNullTo_(item.get("approveNum")));
        vh.btv_giveNum.setText(StringUtil.formatNullTo_(item.get("giveNum")));
        // Visibility is set in both branches because a recycled row may still carry the other
        // state from its previous item.
        if("2".equals(status)){
            vh.btv_giveNum.setVisibility(View.VISIBLE);
        }else{
            vh.btv_giveNum.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_goodsName;
        BaseTextView btv_brandName;
        BaseTextView btv_modelName;
        BaseTextView btv_applyNum;
        BaseTextView btv_passNum;
        BaseTextView btv_giveNum;

        public VH(View itemView) {
            super(itemView);
            btv_giveNum = (BaseTextView) itemView.findViewById(R.id.btv_giveNum);
            btv_passNum = (BaseTextView) itemView.findViewById(R.id.btv_passNum);
            btv_goodsName = (BaseTextView) itemView.findViewById(R.id.btv_goodsName);
            btv_brandName = (BaseTextView) itemView.findViewById(R.id.btv_brandName);
            btv_modelName = (BaseTextView) itemView.findViewById(R.id.btv_modelName);
            btv_applyNum = (BaseTextView) itemView.findViewById(R.id.btv_applyNum);

        }
    }
}
