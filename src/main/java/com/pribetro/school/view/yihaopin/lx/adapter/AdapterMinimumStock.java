/*
 * Shows one row per entry of a caller-supplied list of Maps: an index, name, brand, model and
 * unit, plus an editable lowest-quantity field. onBindViewHolder copies map values into the row's
 * views. The text watcher attached in VH writes edits back into the same Map. The adapter stores
 * the caller's list by reference, so the caller can read the typed values from its own list after
 * editing.
 */
package com.pribetro.school.view.yihaopin.lx.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterMinimumStock extends RecyclerView.Adapter {
    private Context context;
    /**
     * Each element is cast to Map on bind and on edit, so an element of any other type throws
     * ClassCastException.
     */
    private List list;

    public AdapterMinimumStock(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_minimum_stock, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // Row numbers are one-based: position 0 shows 1 and position 4 shows 5.
        vh.btv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.btv_goodsName.setText(StringUtil.formatNullTo_(map.get("goodsName")));
        vh.btv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));
        vh.btv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));
        vh.btv_unit.setText(StringUtil.formatNullTo_(map.get("unit")));
        // setText here also fires the watcher in VH; when the holder has a position, the map's
        // value is replaced by the shown text as a String.
        vh.bet_lowestQuantity.setText(StringUtil.formatNullTo_(map.get("lowestQuantity")));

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
        BaseTextView btv_unit;
        BaseEditText bet_lowestQuantity;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_goodsName = itemView.findViewById(R.id.btv_goodsName);
            btv_brandName = itemView.findViewById(R.id.btv_brandName);
            btv_modelName = itemView.findViewById(R.id.btv_modelName);
            btv_unit = itemView.findViewById(R.id.btv_unit);
            bet_lowestQuantity = itemView.findViewById(R.id.bet_lowestQuantity);
            // The watcher is attached once per holder, not on each bind, and it looks up its row
            // on every change, so a recycled holder writes into the row it currently shows.
            bet_lowestQuantity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION means the holder has no current row, for example during removal
                    // or before layout. Writing then could reach the wrong row or an index out of
                    // range.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    // The whole current text is stored, not just the changed span, so the map
                    // holds a String equal to what the field shows, even when it is empty.
                    map.put("lowestQuantity", bet_lowestQuantity.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
    }
}
