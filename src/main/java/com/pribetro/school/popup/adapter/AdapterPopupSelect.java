/*
 * Binds a flat list of maps as a multi-select list: each row shows the value stored under the
 * caller's chosen key, plus a checked or unchecked icon. Tapping a row flips its isChecked entry
 * in the caller's list and rebinds that row. The selection therefore lives in the list itself, and
 * the caller reads it back from there once the user is done.
 */
package com.pribetro.school.popup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterPopupSelect extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * This key picks the map entry used as the row label: with key "name", a row {name: A} shows
     * A.
     */
    private String key;
    public AdapterPopupSelect(Context context, List list,String key) {
        this.context = context;
        this.list = list;
        this.key =key;
    }

    private class VH extends RecyclerView.ViewHolder {
        private BaseTextView btv_name;
        private ImageView iv_checked;

        public VH(View itemView) {
            super(itemView);
            btv_name = itemView.findViewById(R.id.btv_name);
            iv_checked = itemView.findViewById(R.id.iv_checked);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION) return;
                    Map map = (Map)list.get(position);
                    // The flag is compared as text against "1", so a missing or null flag counts
                    // as unchecked. The new value is stored as the int 1 or 0.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                        map.put("isChecked",0);
                    }else{
                        map.put("isChecked",1);
                    }
                    // Only this row is rebound, so other rows keep their state and several can be
                    // selected at once.
                    notifyItemChanged(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_popup_select, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get(key)));
        // The icon uses the same "1" test as the click handler, so it matches what a tap just
        // stored.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        }else{
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
