/*
 * Binds a two-level status list. Each outer row shows a group's name and its room, station and
 * usage figures, and hosts a nested vertical list of that group's premises, drawn by
 * AdapterOfficeSpaceStateItem. Each value comes from a map produced by JsonHelper.objToMap and
 * passes through formatNullTo_.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterOfficeSpaceState extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterOfficeSpaceState(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_apartment_information, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // The name is padded with a single leading space.
        vh.btv_name.setText(" "+StringUtil.formatNullTo_(map.get("name")));
        vh.btv_studentApartmentCount.setText(StringUtil.formatNullTo_(map.get("officeRoomCount")));
        vh.btv_allBedCountt.setText(StringUtil.formatNullTo_(map.get("allStationCount")));
        vh.btv_useBedCount.setText(StringUtil.formatNullTo_(map.get("useStationCount")));
        vh.btv_usageRate.setText(StringUtil.formatNullTo_(map.get("usageRate")));
        // A new child adapter is built on every bind from the item's "premises" list, so a
        // recycled row shows only the current group's premises; the child rows open the floor view
        // when tapped.
        AdapterOfficeSpaceStateItem adapter = new AdapterOfficeSpaceStateItem(context,
                JsonHelper.getInstance().objToList(map.get("premises"))
        );
        vh.brv_day.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_studentApartmentCount,  btv_allBedCountt,btv_useBedCount, btv_usageRate,btv_name;
        BaseRecyclerView brv_day;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_studentApartmentCount = itemView.findViewById(R.id.btv_studentApartmentCount);
            btv_allBedCountt = itemView.findViewById(R.id.btv_allBedCount);
            btv_useBedCount = itemView.findViewById(R.id.btv_useBedCount);
            btv_usageRate = itemView.findViewById(R.id.btv_usageRate);
            btv_name = itemView.findViewById(R.id.btv_name);
            brv_day = itemView.findViewById(R.id.brv_day);
            // The layout manager is attached once, when the holder is created, so binding only
            // needs to swap in a new adapter.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            brv_day.setLayoutManager(layoutManager);
        }
    }

}
