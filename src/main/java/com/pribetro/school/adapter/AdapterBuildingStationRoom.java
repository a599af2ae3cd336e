/*
 * Binds room entries into list rows that show either a nested two-column grid of stations or the
 * room's space type and area, with colour and checkbox chosen by useType. Each row is read through
 * objToMap when bound, while the listeners in VH cast the element to Map and change it. The
 * checkbox toggles isChecked, rebinds the row and makes the hosting ActivityBuildingStationSetting
 * recount. A tap on a row whose useType is "1" opens ActivitySetStation for a result. The context
 * must be an Activity for matching rows and an ActivityBuildingStationSetting for checkbox clicks.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivitySetStation;
import com.pribetro.school.view.officespace.ActivityBuildingStationSetting;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterBuildingStationRoom extends RecyclerView.Adapter {

    private Context context;
    private List list;
    /**
     * Held at "1"; it decides both the row styling while binding and whether a row tap does
     * anything.
     */
    private String useType = "1";

    public AdapterBuildingStationRoom(Context context, List batchList) {
        this.context = context;
        list = batchList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the item layout's own size
        // attributes apply.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_building_bed_room, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        vh.btv_num.setText(StringUtil.formatNullTo_(map.get("roomNum")));

        // When stations are present, the row shows the room name and a station grid built on each
        // bind with the room number. When none are present, it shows the space type name and area
        // with a square-metre sign and clears the room name, so a reused row shows no stale text.
        List staffs = JsonHelper.getInstance().objToList(map.get("stations"));
        if(staffs.size()>0){
            vh.btv_dormType.setText(StringUtil.formatNullTo_(map.get("roomName")));
            vh.brv_roomStaffs.setAdapter(new AdapterStationRoomUser(context,staffs).setRoomNum(StringUtil.formatNullTo_(map.get("roomNum"))));
            vh.btv_spaceTypeName.setVisibility(View.GONE);
            vh.brv_roomStaffs.setVisibility(View.VISIBLE);
        }else{
            vh.btv_dormType.setText("");
            vh.btv_spaceTypeName.setVisibility(View.VISIBLE);
            vh.brv_roomStaffs.setVisibility(View.GONE);
            vh.btv_spaceTypeName.setText(StringUtil.formatNullTo_(map.get("spaceTypeName")) + "\n" + StringUtil.formatNullTo_(map.get("area")) + "\u33a1");
        }
        // useType "1" gets the c00A17A colour and a checkbox shown only when the Activity's intent
        // has isBed 1. "0" gets grey text and other values black, and both keep the checkbox
        // hidden.
        if (useType.equals(StringUtil.formatNullTo_(map.get("useType")))) {
            vh.btv_spaceTypeName.setTextColor(context.getResources().getColor(R.color.c00A17A));
            if(((Activity)context).getIntent().getIntExtra("isBed",0) == 1){
                vh.cb_checked.setVisibility(View.VISIBLE);
            }else{
                vh.cb_checked.setVisibility(View.GONE);
            }
        } else {
            vh.cb_checked.setVisibility(View.GONE);
            if ("0".equals(StringUtil.formatNullTo_(map.get("useType")))) {
                vh.btv_spaceTypeName.setTextColor(context.getResources().getColor(R.color.text_gray999));
            } else {
                vh.btv_spaceTypeName.setTextColor(context.getResources().getColor(R.color.text_black));
            }
        }

        // The tick is set on every bind, so reused holders never carry over another row's state.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.cb_checked.setChecked(true);
        } else {
            vh.cb_checked.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private CheckBox cb_checked;
        BaseTextView btv_dormType,btv_spaceTypeName,btv_num;
        BaseRecyclerView brv_roomStaffs;

        public VH(View itemView) {
            super(itemView);
            cb_checked = itemView.findViewById(R.id.cb_checked);
            btv_dormType = itemView.findViewById(R.id.btv_dormType);
            btv_spaceTypeName = itemView.findViewById(R.id.btv_spaceTypeName);
            btv_num = itemView.findViewById(R.id.btv_num);
            brv_roomStaffs = itemView.findViewById(R.id.brv_roomStaffs);
            // Two columns for the nested station grid, set once per holder.
            brv_roomStaffs.setLayoutManager(new GridLayoutManager(context,2));
            cb_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that arrive while the holder has no adapter position are dropped
                    // instead of indexing the list with NO_POSITION.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Writes 0 or 1 back into the list element, rebinds that row, then has the
                    // activity recount. The element must be a Map here, or the cast throws.
                    Map map = (Map) list.get(position);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        map.put("isChecked", 0);
                    } else {
                        map.put("isChecked", 1);
                    }
                    notifyItemChanged(position);
                    ((ActivityBuildingStationSetting)context).RoomCount();
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);

                    // Taps on rows whose useType is not "1" do nothing. Matching rows send roomId
                    // and roomNum and start the screen with request code 1.
                    if (useType.equals(StringUtil.formatNullTo_(map.get("useType")))) {
                        Intent intent = new Intent();
                        intent.putExtra("roomId", StringUtil.formatNullTo_(map.get("id")));
                        intent.putExtra("roomNum", StringUtil.formatNullTo_(map.get("roomNum")));
                        intent.setClass(context, ActivitySetStation.class);
                        ((Activity)context).startActivityForResult(intent, 1);
                    }

                }
            });
        }
    }

}
