/*
 * Lists places with their total, used and unused workstation counts, each row holding a vertical
 * nested list built from the entry's "premises" value. Every bind creates a fresh
 * AdapterStationAddUserItem for that nested list, while its LinearLayoutManager is created once
 * per holder and kept across recycling.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterStationAddUser extends RecyclerView.Adapter {
    private List list;
    private Context context;

    public AdapterStationAddUser(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the item_room_property_setting layout; only the views looked up in VH are filled.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_room_property_setting, parent, false);
        return new VH(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Elements may be any object JsonHelper.objToMap accepts; each is converted again on every
        // bind.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));

        vh.btv_roomAllCount.setText(StringUtil.formatNullTo_(map.get("allStationCount")));//工位总数
        vh.btv_typeRoomCount.setText(StringUtil.formatNullTo_(map.get("useStationCount")));//已使用工位数
        vh.btv_standRoomCount.setText(StringUtil.formatNullTo_(map.get("unUseStationCount")));//未使用工位数
        // Replacing the nested adapter on each bind makes a recycled holder drop the previous
        // row's premises; the value is converted with objToList first.
        vh.brv_day.setAdapter(new AdapterStationAddUserItem(context, JsonHelper.getInstance().objToList(map.get("premises"))));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_roomAllCount, btv_typeRoomCount, btv_standRoomCount, btv_name;
        BaseRecyclerView brv_day;

        public VH(View itemView) {
            super(itemView);
            btv_roomAllCount = itemView.findViewById(R.id.btv_roomAllCount);
            btv_typeRoomCount = itemView.findViewById(R.id.btv_typeRoomCount);
            btv_standRoomCount = itemView.findViewById(R.id.btv_standRoomCount);
            btv_name = itemView.findViewById(R.id.btv_name);
            brv_day = itemView.findViewById(R.id.brv_day);
            // A layout manager can serve only one RecyclerView, so each holder creates its own.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            brv_day.setLayoutManager(manager);
        }
    }
}
