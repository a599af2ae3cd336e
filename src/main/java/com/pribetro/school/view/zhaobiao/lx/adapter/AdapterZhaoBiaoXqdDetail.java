/*
 * Shows the goods of a requirement list read-only, with name, brand, model, quantity and unit per
 * row, and opens ActivityViewGoodsInfo for a tapped row.
 */
package com.pribetro.school.view.zhaobiao.lx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.lx.ActivityViewGoodsInfo;

import java.util.List;
import java.util.Map;

//需求单 商品
public class AdapterZhaoBiaoXqdDetail extends RecyclerView.Adapter{

    private Context context;
    /**
     * List of Map rows; nothing in this adapter writes to them.
     */
    private List list;

    public AdapterZhaoBiaoXqdDetail(Context context, List list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_xqd_detail,parent,false));
    }
    private class VH extends RecyclerView.ViewHolder{
        TextView  tv_name;
        TextView  btv_brandName;
        TextView  btv_modelName;
        TextView   tv_quantity;
        TextView   tv_quantityUnit;
        public VH(View i) {
            super(i);

            tv_name=i.findViewById(R.id.tv_name);
            btv_brandName=i.findViewById(R.id.btv_brandName);
            btv_modelName=i.findViewById(R.id.btv_modelName);
            tv_quantity=i.findViewById(R.id.tv_quantity);
            tv_quantityUnit=i.findViewById(R.id.tv_quantityUnit);

            // Unlike the other goods adapters here, which pass a type extra of "0", this one
            // passes an int extra isEdit of 1, plus the row's JSON under "data"; the receiver has
            // to read isEdit as an int.
            i.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is NO_POSITION while the holder is not tied to a row; returning here
                    // avoids list.get(-1).
                    int position=getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map goodInfo=(Map)list.get(position);

                    Intent intent=new Intent(context, ActivityViewGoodsInfo.class);
                    intent.putExtra("isEdit",1);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(goodInfo));
                    context.startActivity(intent);
                }
            });



        }
    }

    /**
     * Binding only sets text and wires nothing, so rows show exactly what their maps hold.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH holder=(VH)viewHolder;
        Map goodsInfo=(Map)list.get(i);
        holder.tv_name.setText(StringUtil.formatNullTo_(goodsInfo.get("name")));
        holder.btv_brandName.setText(StringUtil.formatNullTo_(goodsInfo.get("brandName")));
        holder.btv_modelName.setText(StringUtil.formatNullTo_(goodsInfo.get("modelName")));
        holder.tv_quantity.setText(StringUtil.formatNullTo_(goodsInfo.get("quantity")));
        holder.tv_quantityUnit.setText(StringUtil.formatNullTo_(goodsInfo.get("quantityUnit")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
