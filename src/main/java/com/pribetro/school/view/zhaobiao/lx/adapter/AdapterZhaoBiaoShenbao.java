/*
 * Lists the goods of a request being filled in, each with an editable quantity and a unit picked
 * from a popup, and writes both back into that row's Map in the shared list. VH wires its
 * listeners once and resolves its current row through getAdapterPosition at event time, so a
 * recycled holder writes to the row it now shows. Tapping a row hands that row's map to the
 * hosting activity's onItemClick, so the adapter must be created with an ActivityZhaoBiaoShenbao
 * as its context.
 */
package com.pribetro.school.view.zhaobiao.lx.adapter;

import android.content.Context;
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
import com.pribetro.school.popup.PopupQuantityUnitSelection;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.lx.ActivityZhaoBiaoShenbao;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoShenbao extends RecyclerView.Adapter{

    private Context context;
    /**
     * Row maps are used as given, not copied, so the quantity and unit written here land in the
     * caller's own list.
     */
    private List list;
    private boolean canEdit=false;

    public AdapterZhaoBiaoShenbao(Context context, List list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_shenbao, parent,false));
    }
    /**
     * Holder that looks up its views once and registers the text watcher and click listeners in
     * its constructor, so binding only has to set text.
     */
    private class VH extends RecyclerView.ViewHolder{
        TextView  tv_name;
        TextView  tv_brandName;
        TextView  tv_modelName;
        EditText   et_quantity;
        TextView   tv_quantityUnit;

        /**
         * One popup per holder, built in the constructor and reused for every tap on that holder's
         * unit label.
         */
        private PopupQuantityUnitSelection popupQuantityUnitSelection;

        public VH(View itemView) {
            super(itemView);

            tv_name=itemView.findViewById(R.id.tv_name);
            tv_brandName=itemView.findViewById(R.id.btv_brandName);
            tv_modelName=itemView.findViewById(R.id.btv_modelName);
            et_quantity=itemView.findViewById(R.id.et_quantity);
            tv_quantityUnit=itemView.findViewById(R.id.tv_quantityUnit);
            popupQuantityUnitSelection=new PopupQuantityUnitSelection(context, 49);


            // Also fires for the setText in onBindViewHolder, so the bound quantity is written
            // back to the map; typed text is stored as-is, with no numeric check.
            et_quantity.addTextChangedListener(new TextWatcher() {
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
                    goodsInfo.put("quantity",et_quantity.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            tv_quantityUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // The position is read inside the selection callback rather than at tap
                        // time, so the pick goes to whichever row the holder shows when the choice
                        // is made; the entry's "value" is stored as quantityUnit.
                        popupQuantityUnitSelection.toShow(tv_quantityUnit, new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, Map value) {
                                int position=getAdapterPosition();
                                if(position==RecyclerView.NO_POSITION){
                                    return;
                                }
                                Map goodsInfo=(Map)list.get(position);
                                goodsInfo.put("quantityUnit",value.get("value"));
                            }
                        });
                }
            });

            // The row's own map object is passed on, so anything the activity changes in it also
            // changes the list entry.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position=getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map goodsInfo=(Map)list.get(position);
                    ((ActivityZhaoBiaoShenbao)context).onItemClick(goodsInfo);
                }
            });

        }
    }

    /**
     * Only fills the texts: there is no fallback for empty fields and no locking, so every row
     * stays editable.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH holder=(VH)viewHolder;
        Map goodsInfo=(Map)list.get(i);
        holder.tv_name.setText(StringUtil.formatNullTo_(goodsInfo.get("name")));
        holder.tv_brandName.setText(StringUtil.formatNullTo_(goodsInfo.get("brandName")));
        holder.tv_modelName.setText(StringUtil.formatNullTo_(goodsInfo.get("modelName")));
        holder.et_quantity.setText(StringUtil.formatNullTo_(goodsInfo.get("quantity")));
        holder.tv_quantityUnit.setText(StringUtil.formatNullTo_(goodsInfo.get("quantityUnit")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
