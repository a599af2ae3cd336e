/*
 * Lists departments with their full parent name, employee name and member count, and forwards a
 * tapped row's entry to ActivitySettingYuanxi. Each value is read from the map produced by
 * objToMap, turned into text by concatenating "" and then passed through formatNullTo_. The
 * context given to the constructor must be that activity, since the click handler casts it.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivitySettingYuanxi;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSettingYuanxi extends RecyclerView.Adapter {

    private Context context;
    /**
     * Shared with the caller. Click handling casts entries to Map, so they must be Map instances.
     */
    private List list;

    public AdapterSettingYuanxi(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_setting_yaunxi,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        vh.item_setting_yuanxi_name.setText(StringUtil.formatNullTo_(map.get("parentNameAll")+""));
        vh.item_setting_yuanxi_person.setText(StringUtil.formatNullTo_(map.get("employeeName")+""));
        // Concatenation renders memberCount through its toString whatever its type, and a missing
        // key becomes the text "null" before formatNullTo_ sees it.
        vh.item_setting_yuanxi_num.setText(StringUtil.formatNullTo_(map.get("memberCount")+""));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_setting_yuanxi_name;
        BaseTextView item_setting_yuanxi_person;
        BaseTextView item_setting_yuanxi_num;
        public VH(@NonNull View itemView) {
            super(itemView);
            item_setting_yuanxi_name = (BaseTextView) itemView.findViewById(R.id.item_setting_yuanxi_name);
            item_setting_yuanxi_person = (BaseTextView) itemView.findViewById(R.id.item_setting_yuanxi_person);
            item_setting_yuanxi_num = itemView.findViewById(R.id.item_setting_yuanxi_num);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on rows without a current adapter position are ignored.
                    int p = getAdapterPosition();
                    if(p==RecyclerView.NO_POSITION){
                        return;
                    }
                    // The activity, reached by casting the context, gets the list entry itself and
                    // not the map built during binding.
                    Map item = (Map) list.get(p);
                    ((ActivitySettingYuanxi)context).onItemClick(item);
                }
            });

        }
    }
}
