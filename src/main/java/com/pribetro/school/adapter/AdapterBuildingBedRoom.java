/*
 * Lists the rooms of a building. Each row shows the room number and either a two-column grid of
 * its beds or, when the room has no beds, its space type and area. Rows with useType "4" get their
 * own colour, open the bed-room setting page when tapped, and show a checkbox when the host's
 * launch intent carries isBed=1. Ticking the checkbox flips an isChecked flag stored in the row's
 * map, rebinds that row and calls ActivityBuildingBedSetting.RoomCount, so the host must be that
 * activity. Each bind builds a new AdapterBuildingBed for the nested grid and attaches the room
 * number to it.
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
import com.pribetro.school.view.xsgy.ActivityBuildingBedRoomSetting;
import com.pribetro.school.view.xsgy.ActivityBuildingBedSetting;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterBuildingBedRoom extends RecyclerView.Adapter {
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_dormType,btv_spaceTypeName,btv_num;
        BaseRecyclerView brv_roomStaffs;
        private CheckBox cb_checked;

        public VH(View itemView) {
            super(itemView);
            cb_checked=itemView.findViewById(R.id.cb_checked);
            btv_dormType=itemView.findViewById(R.id.btv_dormType);
            btv_spaceTypeName=itemView.findViewById(R.id.btv_spaceTypeName);
            btv_num=itemView.findViewById(R.id.btv_num);
            brv_roomStaffs=itemView.findViewById(R.id.brv_roomStaffs);
            // The nested grid's layout manager is set once per holder, while its adapter is
            // replaced on every bind.
            brv_roomStaffs.setLayoutManager(new GridLayoutManager(context,2));
            cb_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // The checked state lives in the data map rather than in the view, so it
                    // survives view recycling and is restored by onBindViewHolder.
                    if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                        map.put("isChecked",0);
                    }
                    else {
                        map.put("isChecked",1);
                    }
                    // Rebinds the row so the checkbox matches the stored flag, then calls the
                    // host's RoomCount.
                    notifyItemChanged(position);
                    ((ActivityBuildingBedSetting)context).RoomCount();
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
                    // Only rows with useType "4" respond to taps; taps on other rows do nothing.
                    if("4".equals(StringUtil.formatNullTo_(map.get("useType")))){
                        Intent it=new Intent();
                        it.putExtra("roomId",StringUtil.formatNullTo_(map.get("id")));
                        it.putExtra("roomNum",StringUtil.formatNullTo_(map.get("roomNum")));
                        // Request code 1 is the same code AdapterBuildingBed uses to open this
                        // page, so the host sees one code for returns from either adapter.
                        it.setClass(context, ActivityBuildingBedRoomSetting.class);
                        ((Activity)context).startActivityForResult(it,1);
                    }

                }
            });
        }

    }

    private List list;
    private Context context;


    public AdapterBuildingBedRoom(Context context , List list) {
        this.context = context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_building_bed_room, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_num.setText(StringUtil.formatNullTo_(map.get("roomNum")));
        // A room with at least one bed shows the bed grid and its dorm type. An empty bed list
        // shows a space summary instead: for example, spaceTypeName "Lab" with area 40 shows "Lab"
        // and then "40㎡" on the next line.
        List roomStaffsList=JsonHelper.getInstance().objToList(map.get("bedList"));
        if(roomStaffsList.size()>0){
            // A dormType of "1" selects the first label; any other value, including an absent one,
            // selects the second.
            vh.btv_dormType.setText("1".equals(StringUtil.formatNullTo_(map.get("dormType")))?"男生宿舍":"女生宿舍");
            // The nested adapter gets the host context. Its tap paths therefore also need the host
            // to be an Activity, and its delete icon needs ActivityBuildingBedSetting.
            vh.brv_roomStaffs.setAdapter(new AdapterBuildingBed(context, roomStaffsList).setRoomNum(StringUtil.formatNullTo_(map.get("roomNum"))));
            vh.btv_spaceTypeName.setVisibility(View.GONE);
            vh.brv_roomStaffs.setVisibility(View.VISIBLE);
        }
        else
        {
            vh.btv_dormType.setText("");
            vh.btv_spaceTypeName.setVisibility(View.VISIBLE);
            vh.brv_roomStaffs.setVisibility(View.GONE);
            vh.btv_spaceTypeName.setText(StringUtil.formatNullTo_(map.get("spaceTypeName"))+"\n"+StringUtil.formatNullTo_(map.get("area"))+"㎡");
        }


        // Text colour reflects the room state: useType "4" uses c00A17A, "0" uses grey and any
        // other value uses black. The checkbox is hidden on every row whose useType is not "4".
        if("4".equals(StringUtil.formatNullTo_(map.get("useType")))){//宿舍
            vh.btv_spaceTypeName.setTextColor(context.getResources().getColor(R.color.c00A17A));
            if(((Activity)context).getIntent().getIntExtra("isBed",0)==1) {
                vh.cb_checked.setVisibility(View.VISIBLE);
            }
            else {
                vh.cb_checked.setVisibility(View.GONE);
            }
        }
        else {//其他空间
            vh.cb_checked.setVisibility(View.GONE);
            if("0".equals(StringUtil.formatNullTo_(map.get("useType")))){//未设置
                vh.btv_spaceTypeName.setTextColor(context.getResources().getColor(R.color.text_gray999));
            }
            else {//其他空间
                vh.btv_spaceTypeName.setTextColor(context.getResources().getColor(R.color.text_black));
            }
        }

        // The checkbox is set in both branches because holders are recycled and would otherwise
        // keep the tick from a previous row.
        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            vh.cb_checked.setChecked(true);
        }
        else {
            vh.cb_checked.setChecked(false);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
