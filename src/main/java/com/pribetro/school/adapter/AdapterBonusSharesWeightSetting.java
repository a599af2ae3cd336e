/*
 * Binds each member's name and weight and keeps the row's map on its holder, so edits flow back
 * into the list. The holder's watcher writes the trimmed text to the list element held in row.
 * onBindViewHolder clears row while it loads the text and sets it afterwards, so a recycled holder
 * never copies one member's weight into another.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * The members of a team with their bonus weight ("name", "assignWeight"). The weight is edited in
 * place: what is typed is written back to the row's "assignWeight", which the screen saves.
 */
public class AdapterBonusSharesWeightSetting extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterBonusSharesWeightSetting(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_bonus_shares_weight_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // The row is set before the text so the watcher does not write the old row.
        vh.row = null;
        vh.bet_weight.setText(StringUtil.formatNullTo_(map.get("assignWeight")));
        vh.row = (Map) list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name;
        BaseEditText bet_weight;
        /**
         * The list element itself (cast to Map), not a converted copy, so edits reach the list the
         * screen holds; null while binding.
         */
        Map row;

        public VH(View itemView) {
            super(itemView);
            btv_name = itemView.findViewById(R.id.btv_name);
            bet_weight = itemView.findViewById(R.id.bet_weight);
            bet_weight.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The setText in onBindViewHolder also fires this watcher; the null row turns
                    // that write into a no-op.
                    if (row != null) {
                        row.put("assignWeight", s.toString().trim());
                    }
                }
            });
        }
    }
}
