/*
 * Shows summary rows of room counts. Each row holds a nested list of buildings, drawn by
 * AdapterRoomPropertySettingsItem from the row's "premises" entry. Entries go through
 * JsonHelper.objToMap and objToList before their fields are read.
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

public class AdapterRoomPropertySettings extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterRoomPropertySettings(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_room_property_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.btv_typeRoomCount.setText(StringUtil.formatNullTo_(map.get("typeRoomCount")));
        vh.btv_roomAllCount.setText(StringUtil.formatNullTo_(map.get("roomAllCount")));
        vh.btv_standRoomCount.setText(StringUtil.formatNullTo_(map.get("standRoomCount")));
        // A new inner adapter is built on every bind, so a recycled holder always shows the
        // current row's buildings. No listener is set on it here; the inner adapter starts its own
        // screens when a building is tapped.
        vh.brv_day.setAdapter(new AdapterRoomPropertySettingsItem(context,JsonHelper.getInstance().objToList(map.get("premises"))));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_typeRoomCount;
        BaseTextView btv_roomAllCount;
        BaseTextView btv_standRoomCount;
        BaseTextView btv_name;
        BaseRecyclerView brv_day;

        public VH(View itemView) {
            super(itemView);
            btv_typeRoomCount = itemView.findViewById(R.id.btv_typeRoomCount);
            btv_roomAllCount = itemView.findViewById(R.id.btv_roomAllCount);
            btv_standRoomCount = itemView.findViewById(R.id.btv_standRoomCount);
            btv_name = itemView.findViewById(R.id.btv_name);
            brv_day = itemView.findViewById(R.id.brv_day);
            // The layout manager is set once per holder because binding only swaps the adapter.
            // Without a layout manager the nested RecyclerView would lay out no rows.
            LinearLayoutManager layout = new LinearLayoutManager(context);
            brv_day.setLayoutManager(layout);
        }
    }
}
