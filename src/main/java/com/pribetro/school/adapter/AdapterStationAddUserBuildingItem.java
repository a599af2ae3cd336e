/*
 * Shows the rooms of one floor: rooms with workstations list them in a two-column nested grid,
 * other rooms show space type and area. Room titles join the hosting activity's "name" extra, the
 * floor from setFloorNum and the room number. When the activity was started with "page" equal to
 * 1, tapping a room opens ActivityOfficeSpaceRoomDetails for a result.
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
import com.pribetro.school.view.officespace.ActivityOfficeSpaceRoomDetails;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterStationAddUserBuildingItem extends RecyclerView.Adapter {
    private List list;
    /**
     * Must be an Activity: binding and the holder cast it to read its launch intent and start the
     * detail screen.
     */
    private Context context;
    /**
     * Read at bind and tap time, so setFloorNum must be called before rows bind; left unset,
     * concatenation puts "null" into titles.
     */
    private String floorNum;

    public AdapterStationAddUserBuildingItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public AdapterStationAddUserBuildingItem setFloorNum(String floorNum) {
        this.floorNum = floorNum;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_building_bed_room, parent, false);
        return new VH(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map objToMap = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_num.setText(StringUtil.formatNullTo_(objToMap.get("roomNum")));
        List stationArr = JsonHelper.getInstance().objToList(objToMap.get("stations"));
        // A room counts as occupied when "stations" is non-empty; with name "A楼", floor "3" and
        // roomNum "302", the nested grid gets the title "A楼3层302号房间".
        if (stationArr.size() > 0) {
            vh.btv_dormType.setText(StringUtil.formatNullTo_(objToMap.get("roomName")));
            vh.brv_roomStaffs.setAdapter(new AdapterStationFloorBuildingUser(context, stationArr).setRoomTitle(((Activity) context).getIntent().getStringExtra("name") + floorNum + "层" + StringUtil.formatNullTo_(objToMap.get("roomNum")) + "号房间"));
            // Each branch sets both visibilities and the dormType text because recycled holders
            // keep the previous room's state.
            vh.btv_spaceTypeName.setVisibility(View.GONE);
            vh.brv_roomStaffs.setVisibility(View.VISIBLE);
        } else {
            vh.btv_dormType.setText("");
            vh.btv_spaceTypeName.setVisibility(View.VISIBLE);
            vh.brv_roomStaffs.setVisibility(View.GONE);
            // Space type and area go on two lines, so an area of 40 ends the text as "40㎡".
            vh.btv_spaceTypeName.setText(StringUtil.formatNullTo_(objToMap.get("spaceTypeName")) + "\n" + StringUtil.formatNullTo_(objToMap.get("area")) + "㎡");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private CheckBox cb_checked;
        BaseTextView btv_dormType, btv_spaceTypeName, btv_num;
        BaseRecyclerView brv_roomStaffs;

        public VH(View itemView) {
            super(itemView);
            cb_checked = itemView.findViewById(R.id.cb_checked);
            btv_dormType = (BaseTextView) itemView.findViewById(R.id.btv_dormType);
            btv_spaceTypeName = (BaseTextView) itemView.findViewById(R.id.btv_spaceTypeName);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);
            brv_roomStaffs = itemView.findViewById(R.id.brv_roomStaffs);
            brv_roomStaffs.setLayoutManager(new GridLayoutManager(context, 2));
            // The checkbox from this layout is hidden for every row here.
            cb_checked.setVisibility(View.GONE);
            // Read once per holder at creation; rows get a click listener only when page is 1.
            int page = ((Activity) context).getIntent().getIntExtra("page", 0);
            if (page == 1) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Map map = (Map) list.get(adapterPosition);
                        Intent intent = new Intent();
                        intent.putExtra("roomTitle", ((Activity) context).getIntent().getStringExtra("name") + floorNum + "层" + StringUtil.formatNullTo_(map.get("roomNum")) + "号房间");
                        intent.putExtra("roomId", StringUtil.formatNullTo_(map.get("id")));
                        // Started for result with request code 1, so the outcome returns to the
                        // hosting activity's onActivityResult, not to this adapter.
                        intent.setClass(context, ActivityOfficeSpaceRoomDetails.class);
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                });
            }
        }
    }

}
