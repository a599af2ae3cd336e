/*
 * Shows warehousing entries with model, goods, category and brand names. Tapping a row hands that
 * row's map to the listener set through setOnItemClickListener. The adapter keeps no selection of
 * its own; what a tap does is decided by that listener.
 */
package com.pribetro.school.view.yihaopin.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterDZPWarehousing extends RecyclerView.Adapter {
    private List list;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Must be set before the list can be tapped, because the click handler calls the listener
     * without checking it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterDZPWarehousing(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_register_warehousing, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map item = (Map) list.get(position);
        // The view ids do not match the keys: btv_name shows modelName, btv_assetName shows
        // goodsName and btv_parentName shows categoryName.
        vh.btv_name.setText(StringUtil.formatNullTo_(item.get("modelName")));
        vh.btv_assetName.setText(StringUtil.formatNullTo_(item.get("goodsName")));
        vh.btv_parentName.setText(StringUtil.formatNullTo_(item.get("categoryName")));
        vh.btv_brandName.setText(StringUtil.formatNullTo_(item.get("brandName")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_assetName;
        BaseTextView btv_parentName;
        BaseTextView btv_brandName;
        BaseTextView btv_name;


        public VH( View itemView) {
            super(itemView);
            btv_assetName = (BaseTextView)itemView.findViewById(R.id.btv_assetName);
            btv_parentName = (BaseTextView)itemView.findViewById(R.id.btv_parentName);
            btv_brandName = (BaseTextView)itemView.findViewById(R.id.btv_brandName);
            btv_name = (BaseTextView)itemView.findViewById(R.id.btv_name);
            // The position is looked up at click time so the map passed on belongs to the item the
            // holder is bound to now, not the one it was created for.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // -1 equals RecyclerView.NO_POSITION, so taps on a holder without an item are
                    // dropped.
                    if(position  == -1){
                        return ;
                    }
                    Map map = (Map) list.get(position);
                    onItemClickListener.onItemClick(v,map);


                }
            });
        }
    }
}
