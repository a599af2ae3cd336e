/*
 * Shows one floor's rooms as a single list, one row per room. Each row shows the room number. A
 * room with at least one bed shows a boys' or girls' label and a two-column grid of its beds,
 * drawn by AdapterAccommodationInformationParentFloorBuildingBed. A room with no beds shows its
 * space type and area instead. Tapping a row opens ActivityApartmentRoomDetails for that room,
 * with a title built from the host activity's "name" extra, floorNum and the room number.
 */
package com.pribetro.school.view.jiaxiaotong.adapter;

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
import com.pribetro.school.view.xsgy.ActivityApartmentRoomDetails;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

//住宿信息家长 具体楼层房间信息
public class AdapterAccommodationInformationParentBuildingItem extends RecyclerView.Adapter {
    /**
     * Cast to Activity when binding and on clicks, so it must be the hosting Activity.
     */
    private Context context;
    /**
     * Room entries, each read as a map with keys roomNum, bedList, dormType, spaceTypeName, area
     * and id.
     */
    private List list;
    /**
     * Goes into every room title; if setFloorNum is never called it stays null, and Java string
     * concatenation writes "null" into the title.
     */
    private String floorNum;

    public AdapterAccommodationInformationParentBuildingItem setFloorNum(String floorNum) {
        this.floorNum = floorNum;
        return this;
    }

    public AdapterAccommodationInformationParentBuildingItem(Context context, List list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_building_bed_room,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_num.setText(StringUtil.formatNullTo_(map.get("roomNum")));
        // Whether this list is empty decides between the bed-grid layout and the space-type
        // layout.
        List bedList=JsonHelper.getInstance().objToList(map.get("bedList"));
        if(bedList.size()>0){//已安排床位的寝室
            // Any dormType other than "1", including a missing one, gets the girls' label.
            vh.btv_dormType.setText("1".equals(StringUtil.formatNullTo_(map.get("dormType")))?"男生宿舍":"女生宿舍");//1男生宿舍2女生宿舍
            // A fresh bed adapter is built on each bind; with name "Block A", floorNum "3" and
            // roomNum "301" the title is "Block A3层301号房间".
            vh.brv_roomStaffs.setAdapter(new AdapterAccommodationInformationParentFloorBuildingBed(context,bedList).setRoomTitle(((Activity)context).getIntent().getStringExtra("name")+floorNum+"层"+StringUtil.formatNullTo_(map.get("roomNum"))+"号房间"));
            vh.btv_spaceTypeName.setVisibility(View.GONE);
            vh.brv_roomStaffs.setVisibility(View.VISIBLE);
        }else{
            // Cleared because a recycled holder may still show a previous room's label.
            vh.btv_dormType.setText("");
            vh.btv_spaceTypeName.setVisibility(View.VISIBLE);
            vh.brv_roomStaffs.setVisibility(View.GONE);
            vh.btv_spaceTypeName.setText(StringUtil.formatNullTo_(map.get("spaceTypeName"))+"\n"+StringUtil.formatNullTo_(map.get("area"))+"㎡");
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
            cb_checked=itemView.findViewById(R.id.cb_checked);
            btv_dormType=itemView.findViewById(R.id.btv_dormType);
            btv_spaceTypeName=itemView.findViewById(R.id.btv_spaceTypeName);
            btv_num=itemView.findViewById(R.id.btv_num);
            brv_roomStaffs=itemView.findViewById(R.id.brv_roomStaffs);
            // Two beds per row in the nested grid.
            brv_roomStaffs.setLayoutManager(new GridLayoutManager(context,2));
            // The shared layout's checkbox is not used on this screen, so it is hidden once per
            // holder.
            cb_checked.setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the holder is not bound to an item.
                    if (position == RecyclerView.NO_POSITION)  return;

                    Map map= (Map) list.get(position);
                    Intent intent=new Intent();
                    // Same title format as the one given to the bed adapter in onBindViewHolder.
                    intent.putExtra("roomTitle",((Activity)context).getIntent().getStringExtra("name")+floorNum+"层"+StringUtil.formatNullTo_(map.get("roomNum"))+"号房间");
                    intent.putExtra("roomId",StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("page",1);
                    intent.setClass(context, ActivityApartmentRoomDetails.class);
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });
        }
    }
}
