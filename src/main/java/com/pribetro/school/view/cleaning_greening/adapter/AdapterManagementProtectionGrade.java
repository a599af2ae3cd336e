/*
 * Binds a list of level-price rows to a RecyclerView and writes the user's edits back into those
 * row maps. Each holder attaches its two TextWatchers once, when it is created. Binding sets the
 * texts with the holder's binding flag raised, so those programmatic changes are not stored. Later
 * keystrokes are stored in the map of the row the holder shows at that moment, found through
 * getAdapterPosition.
 */
package com.pribetro.school.view.cleaning_greening.adapter;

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
 * Editable level price table: each row shows its level name; the unit price and the description
 * are typed straight into the row map, which the fragment posts as levelSetList.
 */
public class AdapterManagementProtectionGrade extends RecyclerView.Adapter {
    private Context context;
    private List list;

    /**
     * Set through setType and defaults to 1.
     */
    private int type = 1;

    public void setType(int type) {
        this.type = type;
    }

    public AdapterManagementProtectionGrade(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_management_protection_grade, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_levelName.setText(StringUtil.formatNullTo_(map.get("levelName")));      // 等级
        // Raised around the two setText calls so their change events are dropped and binding never
        // rewrites the row map. Only user edits reach it.
        vh.binding = true;
        vh.bet_unitPrice.setText(StringUtil.formatNullTo_(map.get("unitPrice")));      // 单价
        vh.bet_levelDesc.setText(StringUtil.formatNullTo_(map.get("levelDesc")));      // 说明
        vh.binding = false;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_levelName;
        BaseEditText bet_unitPrice;
        BaseEditText bet_levelDesc;
        boolean binding;

        public VH(View itemView) {
            super(itemView);
            btv_levelName = itemView.findViewById(R.id.btv_levelName);
            bet_unitPrice = itemView.findViewById(R.id.bet_unitPrice);
            bet_levelDesc = itemView.findViewById(R.id.bet_levelDesc);
            // Watchers are added only here, not in onBindViewHolder, so a recycled holder never
            // collects extra watchers. Each watcher finds its row again on every edit.
            bet_unitPrice.addTextChangedListener(new RowWatcher("unitPrice"));
            bet_levelDesc.addTextChangedListener(new RowWatcher("levelDesc"));
        }

        /**
         * Writes every edit into the current row's map under the given key.
         */
        private class RowWatcher implements TextWatcher {
            private final String key;

            RowWatcher(String key) {
                this.key = key;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int posi = getAdapterPosition();
                // NO_POSITION means the holder is detached or pending a layout change, so the edit
                // has no row to go to and is dropped.
                if (posi == RecyclerView.NO_POSITION || binding) {
                    return;
                }
                ((Map) list.get(posi)).put(key, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }
    }
}
