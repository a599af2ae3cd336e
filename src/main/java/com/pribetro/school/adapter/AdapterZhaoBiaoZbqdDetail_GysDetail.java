/*
 * Shows the detail lines of one supplier as a flat list, one row per element, and serves as the
 * nested adapter inside each AdapterZhaoBiaoZbqdDetail_Gys row. Each bind converts the element
 * with JsonHelper.objToMap. It then writes name, brandName, modelName, approveCount with
 * approveUnit, unitPrice and totalPrice into six text views. Every row uses the same layout, and
 * there is no click handling.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoZbqdDetail_GysDetail extends RecyclerView.Adapter {
    private Context context;
    private List list;

    /**
     * When this adapter is built by AdapterZhaoBiaoZbqdDetail_Gys, the list is that row's
     * planDetailSuppliers entry. The parent swaps in an empty list when that entry is missing, so
     * it is not null.
     */
    public AdapterZhaoBiaoZbqdDetail_GysDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_zbqddetail_gys_detail, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Appending "" to each value turns a missing key into the text "null" before
        // StringUtil.formatNullTo_ receives it.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.item_zhaobiao_zbqddetail_gys_detail_name.setText(StringUtil.formatNullTo_(map.get("name")+""));
        // brandName goes to the xinghao view and modelName to the guige view; keep that pairing
        // when editing the layout or the keys.
        vh.item_zhaobiao_zbqddetail_gys_detail_xinghao.setText(StringUtil.formatNullTo_(map.get("brandName")+""));
        vh.item_zhaobiao_zbqddetail_gys_detail_guige.setText(StringUtil.formatNullTo_(map.get("modelName")+""));
        String num = StringUtil.formatNullTo_(map.get("approveCount")+"");
        String unit = StringUtil.formatNullTo_(map.get("approveUnit")+"");
        // The count goes through StringUtil.remove0 and the unit is appended directly with no
        // separator, so any spacing must come from the unit text itself.
        vh.item_zhaobiao_zbqddetail_gys_detail_num.setText(StringUtil.remove0(num)+unit);
        vh.item_zhaobiao_zbqddetail_gys_detail_price.setText(StringUtil.formatNullTo_(map.get("unitPrice")+""));
        vh.item_zhaobiao_zbqddetail_gys_detail_totalPrice.setText(StringUtil.formatNullTo_(map.get("totalPrice")+""));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_zhaobiao_zbqddetail_gys_detail_name;
        BaseTextView item_zhaobiao_zbqddetail_gys_detail_xinghao;
        BaseTextView item_zhaobiao_zbqddetail_gys_detail_guige;
        BaseTextView item_zhaobiao_zbqddetail_gys_detail_num;
        BaseTextView item_zhaobiao_zbqddetail_gys_detail_price;
        BaseTextView item_zhaobiao_zbqddetail_gys_detail_totalPrice;

        public VH(View itemView) {
            super(itemView);
            item_zhaobiao_zbqddetail_gys_detail_name = (BaseTextView) itemView.findViewById(R.id.item_zhaobiao_zbqddetail_gys_detail_name);
            item_zhaobiao_zbqddetail_gys_detail_xinghao = (BaseTextView) itemView.findViewById(R.id.item_zhaobiao_zbqddetail_gys_detail_xinghao);
            item_zhaobiao_zbqddetail_gys_detail_guige = (BaseTextView) itemView.findViewById(R.id.item_zhaobiao_zbqddetail_gys_detail_guige);
            item_zhaobiao_zbqddetail_gys_detail_num = (BaseTextView) itemView.findViewById(R.id.item_zhaobiao_zbqddetail_gys_detail_num);
            item_zhaobiao_zbqddetail_gys_detail_price = (BaseTextView) itemView.findViewById(R.id.item_zhaobiao_zbqddetail_gys_detail_price);
            item_zhaobiao_zbqddetail_gys_detail_totalPrice = (BaseTextView) itemView.findViewById(R.id.item_zhaobiao_zbqddetail_gys_detail_totalPrice);
        }
    }
}
