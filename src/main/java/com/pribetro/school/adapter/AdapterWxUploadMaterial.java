/*
 * Lists material rows for editing and keeps the backing list entries current as the user types.
 * Binding reads each entry through objToMap and shows its name, quantity, standard, price and
 * totalPrice values. The watchers on quantity, standard and price write the raw text back into the
 * entry. The quantity and price watchers also recompute totalPrice from the two fields' current
 * text. Tapping the material area hands the entry to the hosting activity's chooseMaterial.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.NumFormat;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.weixiu.ActivityWxUploadTime_Metarial;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWxUploadMaterial extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterWxUploadMaterial(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wxupload_material, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // Each value is concatenated with "" first, so a missing key reaches formatNullTo_ as the
        // text "null" rather than as a null reference.
        vh.item_wxupload_material_material.setText(StringUtil.formatNullTo_(map.get("name") + ""));
        vh.item_wxupload_material_num.setText(StringUtil.formatNullTo_(map.get("quantity") + ""));
        vh.item_wxupload_material_guige.setText(StringUtil.formatNullTo_(map.get("standard") + ""));
        vh.item_wxupload_material_price.setText(StringUtil.formatNullTo_(map.get("price") + ""));
        vh.item_wxupload_material_totalPrice.setText(StringUtil.formatNullTo_(map.get("totalPrice") + ""));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * All four listeners are wired once per holder. Each one casts list.get(adapterPosition) to
     * Map and writes into it directly, so entries must be Map instances. The click listener also
     * needs the context to be an ActivityWxUploadTime_Metarial, or its cast throws
     * ClassCastException.
     */
    private class VH extends RecyclerView.ViewHolder {
        RelativeLayout item_wxupload_material_materialrl;
        BaseTextView item_wxupload_material_material;//        标题
        BaseEditText item_wxupload_material_num;
        BaseEditText item_wxupload_material_guige;
        BaseEditText item_wxupload_material_price;
        BaseTextView item_wxupload_material_totalPrice;

        public VH(View itemView) {
            super(itemView);
            item_wxupload_material_materialrl = itemView.findViewById(R.id.item_wxupload_material_materialrl);
            item_wxupload_material_material = itemView.findViewById(R.id.item_wxupload_material_material);
            item_wxupload_material_num = itemView.findViewById(R.id.item_wxupload_material_num);
            item_wxupload_material_guige = itemView.findViewById(R.id.item_wxupload_material_guige);
            item_wxupload_material_price = itemView.findViewById(R.id.item_wxupload_material_price);
            item_wxupload_material_totalPrice = itemView.findViewById(R.id.item_wxupload_material_totalPrice);
            item_wxupload_material_num.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    // The raw text is stored before parsing, so the entry keeps whatever was typed
                    // even when no total can be computed.
                    map.put("quantity", item_wxupload_material_num.getText().toString());
                    try {
                        // Both factors are read from the views, not the map, so the total uses
                        // what is on screen in this row. For example, with price 12.5 and quantity
                        // 3, the product 37.5 is passed to formatDoubleToString with 2 as its
                        // second argument.
                        String totalPrice = NumFormat.formatDoubleToString(Double.parseDouble(item_wxupload_material_price.getText().toString()) * Double.parseDouble(item_wxupload_material_num.getText().toString()), 2);
                        map.put("totalPrice", totalPrice);
                        item_wxupload_material_totalPrice.setText(totalPrice);
                    } catch (Exception ex) {
                        // An empty or non-numeric field makes parseDouble throw
                        // NumberFormatException. The total is then blanked in both the entry and
                        // the view rather than left at a value that no longer matches the inputs.
                        map.put("totalPrice", "");
                        item_wxupload_material_totalPrice.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            item_wxupload_material_guige.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    // The standard text is stored unparsed and plays no part in the total.
                    map.put("standard", item_wxupload_material_guige.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            item_wxupload_material_price.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    // Mirrors the quantity watcher so that editing either factor recomputes the
                    // total; the price is stored raw before the parse.
                    map.put("price", item_wxupload_material_price.getText().toString());
                    try {
                        String totalPrice = NumFormat.formatDoubleToString(Double.parseDouble(item_wxupload_material_price.getText().toString()) * Double.parseDouble(item_wxupload_material_num.getText().toString()), 2);
                        map.put("totalPrice", totalPrice);
                        item_wxupload_material_totalPrice.setText(totalPrice);
                    } catch (Exception ex) {
                        // Clearing the price while quantity is 4 lands here, since parseDouble("")
                        // throws, and the row's total becomes empty.
                        map.put("totalPrice", "");
                        item_wxupload_material_totalPrice.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            item_wxupload_material_materialrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityWxUploadTime_Metarial) context).chooseMaterial(map);
                }
            });
        }
    }
}
