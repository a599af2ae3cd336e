/*
 * Shows one row per floor map, with its room counts, a selection checkbox and a nested two-column
 * grid of rooms drawn by AdapterTeachingSpaceSettingRoom. Each bind builds a fresh room adapter
 * from the floor's "rooms" value, gives it the edit flag and the floor's position, and registers
 * this adapter as its listener. A room checkbox click calls back onItemClick with that position,
 * which recomputes the floor's own isChecked from its rooms. A floor checkbox click pushes its
 * state down to every room. State lives in the maps held by list, so each rebind reads back what
 * the click handlers wrote.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.pickerview.OnItemClickListener;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTeachingSpaceSettingFloor extends RecyclerView.Adapter implements OnItemClickListener {
    private Context context;
    /**
     * Rows are Maps keyed by floorNum, roomAllCount, teachRoomCount, standRoomCount, rooms, isRoom
     * and isChecked; the handlers below change isRoom and isChecked in place.
     */
    private List list;
    private boolean isEdit = false;

    public AdapterTeachingSpaceSettingFloor(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Room adapters are recreated on every bind, so rebinding every row is what carries the new
     * flag into them.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_teching_space_setting_floor, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("floorNum")) + "F");
        vh.btv_roomAllCount.setText(StringUtil.formatNullTo_(map.get("roomAllCount") + ""));
        vh.btv_officeRoomCount.setText(StringUtil.formatNullTo_(map.get("teachRoomCount") + ""));
        vh.btv_standRoomCount.setText(StringUtil.formatNullTo_(map.get("standRoomCount") + ""));
        // The floor checkbox is visible only in edit mode; its checked state is still set below
        // either way.
        if (isEdit) {
            vh.cb_selece.setVisibility(View.VISIBLE);
        } else {
            vh.cb_selece.setVisibility(View.GONE);
        }
        // A new adapter is built on each bind; setCount stores this floor's position so room
        // clicks report which floor to recount.
        AdapterTeachingSpaceSettingRoom adapter = new AdapterTeachingSpaceSettingRoom(context, JsonHelper.getInstance().objToList(map.get("rooms")));
        adapter.setOnItemClickListener(this);
        adapter.setCount(position);
        adapter.setEdit(isEdit);
        vh.brv_room.setAdapter(adapter);
        // isRoom "1" expands the room grid and any other value collapses it; the row click handler
        // toggles it.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isRoom")))) {
            vh.brv_room.setVisibility(View.VISIBLE);
        } else {
            vh.brv_room.setVisibility(View.GONE);
        }
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.cb_selece.setChecked(true);
        } else {
            vh.cb_selece.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onItemClick(int position) {
        Map map = (Map) list.get(position);
        List roomList = JsonHelper.getInstance().objToList(map.get("rooms"));
        int count = 0;
        for(Object obj:roomList){
            Map roomMap = JsonHelper.getInstance().objToMap(obj);
            if("1".equals(StringUtil.formatNullTo_(roomMap.get("isChecked")))){
                count++;
            }
        }
        if(count==roomList.size()){//全选
            map.put("isChecked",1);
        }else {
            map.put("isChecked",0);
        }
        // Rebinds the floor row, which also rebuilds its room grid from the updated maps.
        notifyItemChanged(position);
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseRecyclerView brv_room;
        CheckBox cb_selece;
        BaseTextView btv_name;
        BaseTextView btv_roomAllCount;
        BaseTextView btv_officeRoomCount;
        BaseTextView btv_standRoomCount;

        public VH(View itemView) {
            super(itemView);
            brv_room = itemView.findViewById(R.id.brv_room);
            cb_selece = itemView.findViewById(R.id.cb_selece);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_roomAllCount = itemView.findViewById(R.id.btv_roomAllCount);
            btv_officeRoomCount = itemView.findViewById(R.id.btv_officeRoomCount);
            btv_standRoomCount = itemView.findViewById(R.id.btv_standRoomCount);
            // Lays the rooms out two per grid row.
            brv_room.setLayoutManager(new GridLayoutManager(context, 2));

            cb_selece.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder no longer matches a list row.
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    // The floor's new state is copied to each room map, so the rebind shows all
                    // rooms checked or all cleared together.
                    map.put("isChecked", cb_selece.isChecked() ? 1 : 0);
                    List roomList = JsonHelper.getInstance().objToList(map.get("rooms"));
                    for (Object obj : roomList) {
                        Map _map = JsonHelper.getInstance().objToMap(obj);
                        _map.put("isChecked", cb_selece.isChecked() ? 1 : 0);
                    }
                    notifyItemChanged(position);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isRoom")))) {
                        // Tapping anywhere on the row flips isRoom between 1 and 0, which shows or
                        // hides the room grid on rebind.
                        map.put("isRoom", 0);
                    } else {
                        map.put("isRoom", 1);
                    }
                    notifyItemChanged(position);
                }
            });
        }
    }
}
