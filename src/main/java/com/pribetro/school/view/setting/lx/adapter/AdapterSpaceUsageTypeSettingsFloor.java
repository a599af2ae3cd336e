/*
 * Shows one row per floor with its "F" label, four room counts and a two-column grid of rooms
 * drawn by AdapterSpaceUsageTypeSettingsFloorItem, and passes the edit mode down to that grid. In
 * edit mode (isEdit 1) each floor has a check icon. Tapping it selects or clears the floor's rooms
 * in bulk, rebinds the row and asks the hosting ActivitySpaceUsageTypeSettingsFloor to recompute
 * statistics, so the context must be that activity. Floor and room selection both live in the
 * "isChecked" entries of the maps.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivitySpaceUsageTypeSettingsFloor;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSpaceUsageTypeSettingsFloor extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * 1 means edit mode; any other value hides the floor check icon and is passed as is to each
     * room grid.
     */
    private int isEdit = 0;

    public AdapterSpaceUsageTypeSettingsFloor(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Every row is redrawn, because each row's check icon and nested grid depend on the mode.
     */
    public AdapterSpaceUsageTypeSettingsFloor setType(int isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_space_usage_type_settings_floor, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        // Appends "F" to the floor number, so a floorNum of 3 shows "3F".
        vh.btv_floorNum.setText(StringUtil.formatNullTo_(map.get("floorNum")) + "F");

        vh.btv_roomAllCount.setText(StringUtil.formatNullTo_(map.get("roomAllCount")));
        vh.btv_functionCount.setText(StringUtil.formatNullTo_(map.get("functionCount")));
        vh.btv_setUseTypeCount.setText(StringUtil.formatNullTo_(map.get("setUseTypeCount")));
        vh.btv_unSetUseTypeCount.setText(StringUtil.formatNullTo_(map.get("unSetUseTypeCount")));

        // A fresh room adapter is built on each bind from the floor's "rooms" value and given the
        // current mode, so the redraw that setType triggers carries a mode change into every grid.
        AdapterSpaceUsageTypeSettingsFloorItem adapterSpaceUsageTypeSettingsItem = new AdapterSpaceUsageTypeSettingsFloorItem(context, JsonHelper.getInstance().objToList(map.get("rooms")));
        adapterSpaceUsageTypeSettingsItem.setType(isEdit);
        vh.brv_list.setAdapter(adapterSpaceUsageTypeSettingsItem);

        // The floor icon reflects only the floor's own flag; it is not derived from the rooms'
        // flags.
        if(isEdit == 1){
            //选择
            if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
            } else {
                vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
            }
            vh.iv_checked.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE, unlike GONE, keeps the icon's space, so the row layout does not shift
            // between modes.
            vh.iv_checked.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_floorNum, btv_roomAllCount, btv_functionCount, btv_setUseTypeCount, btv_unSetUseTypeCount;
        BaseRecyclerView brv_list;
        private ImageView iv_checked;

        public VH(View itemView) {
            super(itemView);
            btv_floorNum = (BaseTextView) itemView.findViewById(R.id.btv_floorNum);
            btv_roomAllCount = (BaseTextView) itemView.findViewById(R.id.btv_roomAllCount);
            btv_functionCount = (BaseTextView) itemView.findViewById(R.id.btv_functionCount);
            btv_setUseTypeCount = (BaseTextView) itemView.findViewById(R.id.btv_setUseTypeCount);
            btv_unSetUseTypeCount = (BaseTextView) itemView.findViewById(R.id.btv_unSetUseTypeCount);
            brv_list = (BaseRecyclerView) itemView.findViewById(R.id.brv_list);
            // Rooms are laid out two per row.
            brv_list.setLayoutManager(new GridLayoutManager(context, 2));

            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);

            iv_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;

                    // After the flags change, the row is rebound, which rebuilds its room grid,
                    // and then the activity recomputes its statistics.
                    Map map = (Map) list.get(position);

                    // Room flags are written through the maps obtained from objToList and
                    // objToMap, the same helpers the rebind uses to read the rooms.
                    List list1 = JsonHelper.getInstance().objToList(map.get("rooms"));
                    // Unchecking a floor clears every room; checking it selects only the rooms
                    // that the room grid itself lets the user select.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        map.put("isChecked", 0);
                        for (Object o : list1) {
                            Map map2 = JsonHelper.getInstance().objToMap(o);
                            map2.put("isChecked", 0);
                        }
                    } else {
                        map.put("isChecked", 1);
                        for (Object o : list1) {
                            Map map2 = JsonHelper.getInstance().objToMap(o);
                            // Rooms whose isUse is "1" are skipped. A room with useType "0" is
                            // selected only when its spaceType is "0" or "1", and a room with any
                            // other useType is selected whatever its spaceType. For example, isUse
                            // 0, useType 0, spaceType 2 stays unchecked, while isUse 0, useType 2
                            // becomes checked.
                            if (!"1".equals(StringUtil.formatNullTo_(map2.get("isUse")))) {
                                if ("0".equals(StringUtil.formatNullTo_(map2.get("useType")))) {
                                    if ("0".equals(StringUtil.formatNullTo_(map2.get("spaceType"))) || "1".equals(StringUtil.formatNullTo_(map2.get("spaceType")))) {
                                        map2.put("isChecked", 1);
                                    }
                                }else{
                                    map2.put("isChecked", 1);
                                }
                            }
                        }
                    }
                    //局部刷新
                    notifyItemChanged(position);
                    ((ActivitySpaceUsageTypeSettingsFloor) context).getStatistics();
                }
            });
        }
    }
}
