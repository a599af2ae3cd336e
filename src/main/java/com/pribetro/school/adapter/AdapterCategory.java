/*
 * Shows category rows with a name and a tick icon, and lets a tap toggle a category's isChecked
 * flag. onBindViewHolder reads isEdit to show or hide the icon and reads isChecked to choose the
 * chosen or unchosen image. The row listener in VH flips the flag in the list element, then passes
 * that map and the new state to the hosting ActivityAcceptanceSetting through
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
import com.pribetro.school.view.repair.ActivityAcceptanceSetting;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterCategory extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * 1 shows the tick icon on every row and any other value hides it; it is read only while
     * binding.
     */
    private int isEdit;

    /**
     * Returns the adapter so the call can be chained after the constructor. Rows that are already
     * bound are not refreshed.
     */
    public AdapterCategory setEdit(int edit){
        isEdit = edit;
        return this;
    };

    public AdapterCategory(Context context, List list) {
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
        // Elements are cast straight to Map, so the list must hold Maps.
        Map map = (Map) list.get(position);
        vh.btv_floorName.setText(StringUtil.formatNullTo_(map.get("name")));

        if(isEdit==1){
            vh.iv_checked.setVisibility(View.VISIBLE);
        }else{
            vh.iv_checked.setVisibility(View.GONE);
        }

        // Only an isChecked that formats to "1" shows the chosen image; every other value shows
        // the unchosen one.
        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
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
        private ImageView iv_checked;
        BaseTextView btv_floorName;
        public VH(View itemView) {
            super(itemView);
            btv_floorName = itemView.findViewById(R.id.btv_floorName);
            iv_checked = itemView.findViewById(R.id.iv_checked);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks while the holder has no adapter position are ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The toggle runs whether or not isEdit is 1. The adapter does not rebind the
                    // row itself, so the icon changes only when the row is bound again. The
                    // activity receives the same map that was just updated, together with 0 or 1.
                    Map map = (Map) list.get(position);
                    if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                        map.put("isChecked", 0);
                        ((ActivityAcceptanceSetting)context).getCategoryIsChecked(map,0);
                    }else{
                        map.put("isChecked", 1);
                        ((ActivityAcceptanceSetting)context).getCategoryIsChecked(map,1);
                    }

                }
            });
        }
    }

}
