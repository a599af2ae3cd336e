/*
 * Shows the goods of an application with an editable quantity per row. Each edit is written
 * straight back into that row's map under "applyNum" as a string. The caller reads the typed
 * quantities from the same list it passed in, since no copy is made. The row layout also holds an
 * ll_applyuse section, which this adapter hides.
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

public class AdapterApplyUse extends RecyclerView.Adapter {
    private List list;
    private Context context;

    public AdapterApplyUse(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_applyuse, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map item = (Map) list.get(position);
        vh.btv_goodsName.setText(StringUtil.formatNullTo_(item.get("goodsName")));
        vh.btv_brandName.setText(StringUtil.formatNullTo_(item.get("brandName")));
        vh.btv_modelName.setText(StringUtil.formatNullTo_(item.get("modelName")));
        vh.btv_unit.setText(StringUtil.formatNullTo_(item.get("unit")));
        // An empty formatted applyNum shows as "0" so the field never starts blank; setText also
        // fires the watcher added in VH, which can write that "0" back into the map.
        if ("".equals(StringUtil.formatNullTo_(item.get("applyNum")))) {
            vh.bet_applyNum.setText("0");
        } else {
            vh.bet_applyNum.setText(StringUtil.formatNullTo_(item.get("applyNum")));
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
        BaseTextView btv_unit;
        BaseEditText bet_applyNum;


        public VH(View itemView) {
            super(itemView);
            btv_goodsName = (BaseTextView) itemView.findViewById(R.id.btv_goodsName);
            btv_brandName = (BaseTextView) itemView.findViewById(R.id.btv_brandName);
            btv_modelName = (BaseTextView) itemView.findViewById(R.id.btv_modelName);
            btv_unit = (BaseTextView) itemView.findViewById(R.id.btv_unit);
            bet_applyNum = (BaseEditText) itemView.findViewById(R.id.bet_applyNum);
            itemView.findViewById(R.id.ll_applyuse).setVisibility(View.GONE);// the other apply screen's part of the shared row; not read here
            // Added once in the constructor, not in onBindViewHolder, so recycled holders never
            // pile up watchers; it looks up the current position on every change instead of
            // keeping one.
            bet_applyNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int position = getAdapterPosition();
                    // While rebinding or being removed the holder may have no position, and the
                    // text change is then not stored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    Map map = (Map) list.get(position);
                    // Stored as the raw text, so clearing the field stores "" rather than 0, and
                    // any other input is kept exactly as typed.
                    map.put("applyNum", bet_applyNum.getText().toString());


                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }
}
