/*
 * Lists stock items for restocking, one row per element. Each element is converted with
 * JsonHelper's objToMap, and six of its entries are shown through StringUtil.formatNullTo_: name,
 * brand, model, lowest quantity, current stock and the amount to add. Rows carry no listeners, so
 * the list is read-only.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 补库清单商品信息适配器
 */
public class AdapterBkqd extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterBkqd(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the item root's layout parameters be
        // resolved against the RecyclerView, while the RecyclerView itself does the attaching.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_bkqd, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        vh.btv_goodsName.setText(StringUtil.formatNullTo_(map.get("goodsName")));// 商品名称
        vh.btv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));// 商品品牌
        vh.btv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));// 商品规格
        vh.btv_lowestQuantity.setText(StringUtil.formatNullTo_(map.get("lowestQuantity")));// 最低存量

        // Stock and the amount to add are shown as received; nothing here derives one from the
        // lowest quantity or from the other.
        vh.btv_stockQuantity.setText(StringUtil.formatNullTo_(map.get("stockQuantity")));// 当前库存
        vh.btv_needAddNum.setText(StringUtil.formatNullTo_(map.get("needAddNum")));// 需要添加的数量
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {
        BaseTextView
                btv_lowestQuantity,// 最低库存
                btv_goodsName,// 商品名称
                btv_brandName,// 商品品牌
                btv_modelName,// 商品规格
                btv_stockQuantity,// 当前库存
                btv_needAddNum;// 需要添加的数量

        public VH(View itemView) {
            super(itemView);

            // Each view is looked up once per holder and reused on every bind.
            btv_lowestQuantity = itemView.findViewById(R.id.btv_lowestQuantity);
            btv_goodsName = itemView.findViewById(R.id.btv_goodsName);
            btv_brandName = itemView.findViewById(R.id.btv_brandName);
            btv_modelName = itemView.findViewById(R.id.btv_modelName);

            btv_stockQuantity = itemView.findViewById(R.id.btv_stockQuantity);
            btv_needAddNum = itemView.findViewById(R.id.btv_needAddNum);
        }
    }


}
