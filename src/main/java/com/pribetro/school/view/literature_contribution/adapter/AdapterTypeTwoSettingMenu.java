/*
 * Lists category entries showing their orderNum and name; the entry whose isChecked reads "1" gets
 * a white background and the others get the cF6F6F6 color. onMove reorders entries by swapping
 * them in the caller's list in place, and getSortedDataList returns that same list. Tapping an
 * unselected row resets the flag on each entry, marks the tapped one and reports it with its
 * position to ActivityUnitTypeCategoryParameterSetting, so the context must be that activity.
 * Tapping the already-selected row does nothing.
 */
package com.pribetro.school.view.literature_contribution.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.literature_contribution.ActivityUnitTypeCategoryParameterSetting;
import com.pribetro.school.widget.BaseTextView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AdapterTypeTwoSettingMenu extends RecyclerView.Adapter {

    private Context context;
    private List list;
    private int type = 0;

    public AdapterTypeTwoSettingMenu(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_type_column_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_num.setText(StringUtil.formatNullTo_(map.get("orderNum")));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.itemView.setBackgroundResource(R.color.white);
        } else {
            vh.itemView.setBackgroundResource(R.color.cF6F6F6);
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Returns the adapter's own list, not a copy, so it reflects every swap made by onMove.
     */
    public List getSortedDataList() {
        return list;
    }


    /**
     * Both arguments are adapter positions inside the list, or Collections.swap throws
     * IndexOutOfBoundsException. notifyItemMoved keeps the displayed rows in step with the data.
     */
    public void onMove(int oldPosition, int newPosition) {
        //这里只是简单的交换数据
        Collections.swap(list, oldPosition, newPosition);
        notifyItemMoved(oldPosition, newPosition);
    }


    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num;
        BaseTextView btv_name;

        public VH(View itemView) {
            super(itemView);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    // A direct cast: the click path needs each entry to already be a Map, and it
                    // changes that entry in place.
                    Map map = (Map) list.get(position);
                    // Only an unselected row acts. Tapping the selected one falls through without
                    // any callback.
                    if (!"1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                        for (Object o : list) {
                            Map<String, Object> objToMap = JsonHelper.getInstance().objToMap(o);
                            objToMap.put("isChecked", 0);
                        }
                        map.put("isChecked", 1);
                        // A full refresh is used because the old selected row's background also
                        // has to change, and its position is not kept anywhere.
                        notifyDataSetChanged();
                        ((ActivityUnitTypeCategoryParameterSetting) context).onCleckItem(map, position);
                    }

                }
            });
        }
    }

}
