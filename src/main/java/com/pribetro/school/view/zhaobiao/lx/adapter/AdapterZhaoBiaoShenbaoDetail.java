/*
 * Shows the goods of a request with its requested quantity and unit, and lets the user enter a
 * plan count and choose a plan unit for each row. Both values are written into that row's Map in
 * the shared list. VH wires its listeners once and resolves its row through getAdapterPosition
 * when an event fires. Binding fills the texts and, when a row has no plan unit yet, copies its
 * quantityUnit into planUnit both on screen and in the map. Tapping a row opens
 * ActivityViewGoodsInfo with the row as JSON.
 */
package com.pribetro.school.view.zhaobiao.lx.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.PopupQuantityUnitSelection;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.lx.ActivityViewGoodsInfo;

import java.util.List;
import java.util.Map;

//需求商品
public class AdapterZhaoBiaoShenbaoDetail extends RecyclerView.Adapter{

    private Context context;
    /**
     * Row maps are used as given, not copied, so planCount and planUnit written here are read back
     * from the caller's list.
     */
    private List list;
    private boolean canEdit=false;

    public AdapterZhaoBiaoShenbaoDetail(Context context, List list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_shenbao_detail,parent,false));

    }
    /**
     * Holder whose constructor looks up the views and attaches all listeners once, so recycling
     * does not stack extra watchers on et_planCount.
     */
    private class VH extends RecyclerView.ViewHolder{
        TextView  tv_name;
        TextView  tv_brandName;
        TextView  tv_modelName;
        TextView   tv_quantity;
        TextView   btv_quantityUnit;
        EditText   et_planCount;//需求数量
        TextView   tv_planUnit;
        public VH(View i) {
            super(i);

            tv_name=i.findViewById(R.id.tv_name);

            btv_quantityUnit=i.findViewById(R.id.btv_quantityUnit);

            tv_brandName=i.findViewById(R.id.tv_brandName);
            tv_modelName=i.findViewById(R.id.tv_modelName);
            tv_quantity=i.findViewById(R.id.tv_quantity);
            et_planCount=i.findViewById(R.id.et_planCount);
            // The row layout is shared with the other screen's adapter: only the field rows this one reads show.
            ((View) et_planCount.getParent()).setVisibility(View.VISIBLE);
            tv_planUnit=i.findViewById(R.id.tv_planUnit);

            // Fires for typing and for the setText in onBindViewHolder, so the shown text is
            // always mirrored into planCount as a string.
            et_planCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The position is NO_POSITION while the holder is not tied to a row; returning here
                    // avoids list.get(-1).
                    int position=getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map goodsInfo=(Map)list.get(position);
                    goodsInfo.put("planCount",""+et_planCount.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


            tv_planUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh popup is built on each tap; the entry's "value" picked in it is
                    // stored as planUnit on the row the holder shows when the choice is made.
                    new PopupQuantityUnitSelection(context, 49).toShow(tv_planUnit, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Map value) {
                            int position=getAdapterPosition();
                            if(position==RecyclerView.NO_POSITION){
                                return;
                            }
                            Map goodsInfo=(Map)list.get(position);
                            goodsInfo.put("planUnit",value.get("value"));
                        }
                    });
                }
            });

            // Opens the goods info screen with type "0" and the row serialized by mapToJson, so
            // that screen works on a string, not on the list entry.
            i.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position=getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map goodsInfo=(Map)list.get(position);

                    Intent intent=new Intent(context, ActivityViewGoodsInfo.class);
                    intent.putExtra("type","0");
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(goodsInfo));
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH holder=(VH)viewHolder;
        Map goodsInfo=(Map)list.get(i);
        holder.tv_name.setText(StringUtil.formatNullTo_(goodsInfo.get("name")));
        holder.tv_brandName.setText(StringUtil.formatNullTo_(goodsInfo.get("brandName")));
        holder.tv_modelName.setText(StringUtil.formatNullTo_(goodsInfo.get("modelName")));
        holder.tv_quantity.setText(StringUtil.formatNullTo_(goodsInfo.get("quantity")));
        holder.btv_quantityUnit.setText(StringUtil.formatNullTo_(goodsInfo.get("quantityUnit")));

        // This setText fires the planCount watcher, so the bound value is written straight back
        // into the row's planCount.
        holder.et_planCount.setText(StringUtil.formatNullTo_(goodsInfo.get("planCount")));
        holder.tv_planUnit.setText(StringUtil.formatNullTo_(goodsInfo.get("planUnit")));


        // Example: with planUnit missing and quantityUnit "box", both the map and the label get
        // planUnit "box"; a row that already has a planUnit keeps it.
        if("".equals(StringUtil.formatNullTo_(goodsInfo.get("planUnit")))){
            goodsInfo.put("planUnit",goodsInfo.get("quantityUnit"));
            holder.tv_planUnit.setText(StringUtil.formatNullTo_(goodsInfo.get("quantityUnit")));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
