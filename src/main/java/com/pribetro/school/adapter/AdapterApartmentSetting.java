/*
 * Lists groups of buildings. Each row shows the group's name and three counts in bold, above a
 * nested vertical list of its premises. Each entry is turned into a map by JsonHelper. Its
 * "premises" value is turned into a list and handed to a new AdapterApartmentSettingItem on every
 * bind. The nested RecyclerView gets its layout manager once, when the holder is created.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Typeface;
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

public class AdapterApartmentSetting extends RecyclerView.Adapter {
    private Context context;
    private List list;
    public AdapterApartmentSetting(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterApartmentSetting.VH(LayoutInflater.from(context).inflate(R.layout.item_room_property_setting, parent,false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holde, int position) {
        VH holder = (VH) holde;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        holder.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Keys are mapped to views as written: btv_typeRoomCount shows idleApartmentCount and
        // btv_standRoomCount shows bedAllCount.
        holder.btv_roomAllCount.setText(StringUtil.formatNullTo_(map.get("studentApartmentCount")));
        holder.btv_typeRoomCount.setText(StringUtil.formatNullTo_(map.get("idleApartmentCount")));
        holder.btv_standRoomCount.setText(StringUtil.formatNullTo_(map.get("bedAllCount")));
        holder.btv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        holder.btv_roomAllCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        holder.btv_typeRoomCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        holder.btv_standRoomCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // A new nested adapter replaces the old one on each bind, so a recycled holder shows this
        // group's premises and not the previous group's.
        AdapterApartmentSettingItem adapter=new AdapterApartmentSettingItem(context,JsonHelper.getInstance().objToList(map.get("premises")));
        holder.brv_day.setAdapter(adapter);
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_roomAllCount,btv_typeRoomCount,btv_standRoomCount,btv_name;
        BaseRecyclerView brv_day;
        public VH(View itemView) {
            super(itemView);
            btv_roomAllCount=(BaseTextView)itemView.findViewById(R.id.btv_roomAllCount);
            btv_typeRoomCount=(BaseTextView)itemView.findViewById(R.id.btv_typeRoomCount);
            btv_standRoomCount=(BaseTextView)itemView.findViewById(R.id.btv_standRoomCount);
            btv_name=(BaseTextView)itemView.findViewById(R.id.btv_name);
            brv_day=(BaseRecyclerView)itemView.findViewById(R.id.brv_day);
            // Set once per holder because the nested list cannot lay out rows without a layout
            // manager. Its default orientation is vertical, and only the adapter changes between
            // binds.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            brv_day.setLayoutManager(layoutManager);
        }
    }
}
