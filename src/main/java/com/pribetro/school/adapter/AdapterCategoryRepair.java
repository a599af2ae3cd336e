/*
 * Shows category rows with a name and a tick icon, and lets a tap toggle a category's isSet flag.
 * onBindViewHolder shows the icon only when isEdit is 1 and picks the chosen image only when isSet
 * is "1". The row listener in VH writes the flipped flag into the list element and reports that
 * map and its new state to the hosting ActivityAcceptanceSettingRepair through
 * getCategoryIsChecked. The context must be that activity, because the listener casts it.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.repair.ActivityAcceptanceSettingRepair;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterCategoryRepair extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * 1 makes the tick icon visible on every row and any other value hides it; it is read only
     * while binding.
     */
    private int isEdit;

    /**
     * Chainable after the constructor. Because it does not notify the adapter, rows already on
     * screen keep their old visibility until they are bound again.
     */
    public AdapterCategoryRepair setEdit(int edit){
        isEdit = edit;
        return this;
    };

    public AdapterCategoryRepair(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_category, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Elements are cast directly to Map, so the list must already hold Maps.
        Map map = (Map) list.get(position);
        vh.btv_floorName.setText(StringUtil.formatNullTo_(map.get("name")));

        if(isEdit==1){
            vh.iv_checked.setVisibility(View.VISIBLE);
        }else{
            vh.iv_checked.setVisibility(View.GONE);
        }

        // The image follows isSet, not isChecked; only a value that formats to "1" counts as set.
        if("1".equals(StringUtil.formatNullTo_(map.get("isSet")))){
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        }else{
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_floorName;
        private ImageView iv_checked;
        public VH(View itemView) {
            super(itemView);
            btv_floorName = itemView.findViewById(R.id.btv_floorName);
            iv_checked = itemView.findViewById(R.id.iv_checked);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder with no adapter position, such as one being removed, ignores the
                    // click.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The toggle runs even when the icon is hidden. The adapter does not notify
                    // itself after writing 0 or 1, so the icon is redrawn only on a later bind.
                    // The activity receives this same map with the new state.
                    Map map = (Map) list.get(position);
                    if("1".equals(StringUtil.formatNullTo_(map.get("isSet")))){
                        map.put("isSet", 0);
                        ((ActivityAcceptanceSettingRepair)context).getCategoryIsChecked(map,0);
                    }else{
                        map.put("isSet", 1);
                        ((ActivityAcceptanceSettingRepair)context).getCategoryIsChecked(map,1);
                    }

                }
            });
        }
    }

}
