/*
 * Shows a building's floors, each with a tick box and counts, and opens a floor's bed settings on
 * tap. Entries are used as the maps they already are and are edited in place. Ticking flips
 * isChecked, redraws the row and calls RoomCount on the host ActivityApartmentFloor, which the
 * context must be. Tapping a row copies the host's intent extras into a new intent for
 * ActivityBuildingBedSetting. It then adds the floor's id and number and a title taken from the
 * host's "name" extra.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xsgy.ActivityApartmentFloor;
import com.pribetro.school.view.xsgy.ActivityBuildingBedSetting;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApartmentSettingFloor extends RecyclerView.Adapter {
    private boolean isEdit = false;
    private Context context;
    private List list;

    public AdapterApartmentSettingFloor(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    /**
     * Stores the flag, then calls notifyDataSetChanged so every visible row is bound again.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterApartmentSettingFloor.VH(LayoutInflater.from(context).inflate(R.layout.item_apartment_setting_floor, parent,false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holde, int position) {
        VH holder = (VH) holde;
        Map map = (Map) list.get(position);
        // A floorNum of 3 shows as "3F".
        holder.btv_name.setText(StringUtil.formatNullTo_(map.get("floorNum")) + "F");
        // Each count is concatenated with "" first, so formatNullTo_ always receives a String.
        holder.btv_roomAllCount.setText(StringUtil.formatNullTo_("" + map.get("roomAllCount")));
        holder.btv_officeRoomCount.setText(StringUtil.formatNullTo_("" + map.get("studentApartmentCount")));
        holder.btv_standRoomCount.setText(StringUtil.formatNullTo_("" + map.get("standRoomCount")));
        // Set in both branches so a recycled holder does not keep an earlier floor's tick.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            holder.cb_checked.setChecked(true);
        } else {
            holder.cb_checked.setChecked(false);
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder {
        CheckBox cb_checked;
        BaseTextView btv_name, btv_roomAllCount, btv_officeRoomCount, btv_standRoomCount;

        public VH(View itemView) {
            super(itemView);
            cb_checked = (CheckBox) itemView.findViewById(R.id.cb_checked);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            btv_roomAllCount = (BaseTextView) itemView.findViewById(R.id.btv_roomAllCount);
            btv_officeRoomCount = (BaseTextView) itemView.findViewById(R.id.btv_officeRoomCount);
            btv_standRoomCount = (BaseTextView) itemView.findViewById(R.id.btv_standRoomCount);
            cb_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = getAdapterPosition();
                    if (p == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(p);
                    // Flips isChecked: "1" becomes 0, and anything else becomes 1. The host's
                    // RoomCount runs after the row is redrawn.
                    if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                        map.put("isChecked",0);
                    }else{
                        map.put("isChecked",1);
                    }
                    notifyItemChanged(p);
                    ((ActivityApartmentFloor)context).RoomCount();
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = getAdapterPosition();
                    if (p == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map)list.get(p);
                    Intent intent=new Intent();
                    // The host's extras are copied first, so the floorId, title and floorNum put
                    // below override any extras with the same name.
                    intent.putExtras(((Activity) context).getIntent());
                    intent.setClass(context, ActivityBuildingBedSetting.class);
                    // The floor key depends on the host's structure extra: "1" reads floorId, and
                    // anything else reads id. AdapterApartmentSettingItem sends "1" for both
                    // structure 1 and structure 5.
                    if ("1".equals(((Activity) context).getIntent().getStringExtra("structure"))){
                        intent.putExtra("floorId", StringUtil.formatNullTo_(map.get("floorId")));
                    }else{
                        intent.putExtra("floorId", StringUtil.formatNullTo_(map.get("id")));
                    }
                    intent.putExtra("title", ((Activity) context).getIntent().getStringExtra("name"));
                    intent.putExtra("floorNum", StringUtil.formatNullTo_(map.get("floorNum")));
                    // Started without a result, so no reply comes back to the host.
                    context.startActivity(intent);
                }
            });
        }

    }
}
