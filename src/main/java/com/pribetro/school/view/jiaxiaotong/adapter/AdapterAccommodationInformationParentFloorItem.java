/*
 * Shows one floor as a two-sided list. Row i holds the i-th room of leftList on one side and the
 * i-th room of rightList on the other. Each side is bound like a single room: the room number,
 * then either a boys' or girls' label with a nested bed grid from
 * AdapterAccommodationInformationParentFloorBuildingBed, or the space type and area. Row 0 also
 * carries a compass label taken from floorPosition. The host activity's "isDanBian" extra can hide
 * the left side. Tapping a side opens ActivityApartmentRoomDetails for that room. setFloorNum and
 * setFloorPosition feed the titles and the compass label, so they should be set before binding.
 */
package com.pribetro.school.view.jiaxiaotong.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

//住宿信息家长 具体楼层侧面显示的房间号
public class AdapterAccommodationInformationParentFloorItem extends RecyclerView.Adapter {
    /**
     * Cast to Activity when binding and on clicks, so it must be the hosting Activity.
     */
    private Context context;
    /**
     * The two sides are indexed in parallel and may differ in length; getItemCount takes the
     * longer one.
     */
    private List leftList,rightList;
    private String floorNum;
    /**
     * Starts as "" so the switch in onBindViewHolder has a non-null value even if setFloorPosition
     * is never called.
     */
    private String floorPosition="";

    public AdapterAccommodationInformationParentFloorItem(Context context, List leftList, List rightList) {
        this.context=context;
        this.leftList=leftList;
        this.rightList=rightList;
    }

    public AdapterAccommodationInformationParentFloorItem setFloorNum(String floorNum) {
        this.floorNum = floorNum;
        return this;
    }

    public AdapterAccommodationInformationParentFloorItem setFloorPosition(String floorPosition) {
        this.floorPosition = floorPosition;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_apartment_add_students_floor_item,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;

        // The side with fewer rooms runs out first; with 5 left rooms and 3 right rooms, rows 3
        // and 4 reach the right-side else branch.
        if(position<leftList.size()){//左边
            Map map= JsonHelper.getInstance().objToMap(leftList.get(position));
            vh.rl_left.setVisibility(View.VISIBLE);
            vh.btv_num_left.setText(StringUtil.formatNullTo_(map.get("roomNum")));

            List bedList=JsonHelper.getInstance().objToList(map.get("bedList"));
            // Same rule as the single-column adapter: a non-empty bed list means an arranged dorm.
            if(bedList.size()>0){//已安排床位的寝室
                // Any dormType other than "1", including a missing one, gets the girls' label.
                vh.btv_dormType_left.setText("1".equals(StringUtil.formatNullTo_(map.get("dormType")))?"男生宿舍":"女生宿舍");//1男生宿舍2女生宿舍
                vh.brv_roomStaffs_left.setAdapter(new AdapterAccommodationInformationParentFloorBuildingBed(context,bedList).setRoomTitle(((Activity)context).getIntent().getStringExtra("name")+floorNum+"层"+StringUtil.formatNullTo_(map.get("roomNum"))+"号房间"));
                vh.btv_spaceTypeName_left.setVisibility(View.GONE);
                vh.brv_roomStaffs_left.setVisibility(View.VISIBLE);
            }else{
                // Cleared because a recycled holder may still show a previous room's label.
                vh.btv_dormType_left.setText("");
                vh.btv_spaceTypeName_left.setVisibility(View.VISIBLE);
                vh.brv_roomStaffs_left.setVisibility(View.GONE);
                vh.btv_spaceTypeName_left.setText(StringUtil.formatNullTo_(map.get("spaceTypeName"))+"\n"+StringUtil.formatNullTo_(map.get("area"))+"㎡");
            }
        }else{
            // INVISIBLE rather than GONE keeps the empty slot's space, so the other side stays in
            // its column.
            vh.rl_left.setVisibility(View.INVISIBLE);
        }

        if(position<rightList.size()){//右边
            Map map= JsonHelper.getInstance().objToMap(rightList.get(position));
            vh.rl_right.setVisibility(View.VISIBLE);
            vh.btv_num_right.setText(StringUtil.formatNullTo_(map.get("roomNum")));

            List bedList=JsonHelper.getInstance().objToList(map.get("bedList"));
            if(bedList.size()>0){//已安排床位的寝室
                vh.btv_dormType_right.setText("1".equals(StringUtil.formatNullTo_(map.get("dormType")))?"男生宿舍":"女生宿舍");//1男生宿舍2女生宿舍
                vh.brv_roomStaffs_right.setAdapter(new AdapterAccommodationInformationParentFloorBuildingBed(context,bedList).setRoomTitle(((Activity)context).getIntent().getStringExtra("name")+floorNum+"层"+StringUtil.formatNullTo_(map.get("roomNum"))+"号房间"));
                vh.btv_spaceTypeName_right.setVisibility(View.GONE);
                vh.brv_roomStaffs_right.setVisibility(View.VISIBLE);
            }else{
                // Cleared because a recycled holder may still show a previous room's label.
                vh.btv_dormType_right.setText("");
                vh.btv_spaceTypeName_right.setVisibility(View.VISIBLE);
                vh.brv_roomStaffs_right.setVisibility(View.GONE);
                vh.btv_spaceTypeName_right.setText(StringUtil.formatNullTo_(map.get("spaceTypeName"))+"\n"+StringUtil.formatNullTo_(map.get("area"))+"㎡");
            }
        }else{
            // Also resets a recycled holder that last showed a right room.
            vh.rl_right.setVisibility(View.INVISIBLE);
        }

        // The direction marker is drawn once, at the top. Later rows hide it with INVISIBLE so
        // their width matches row 0.
        if(position==0){
            vh.btv_floorPosition.setVisibility(View.VISIBLE);
            vh.iv_floorPosition.setVisibility(View.VISIBLE);
        }else{
            vh.btv_floorPosition.setVisibility(View.INVISIBLE);
            vh.iv_floorPosition.setVisibility(View.INVISIBLE);
        }
        // floorPosition values "1" to "8" map to compass labels, e.g. "6" gives "东北". Any other
        // value sets no text, so the view keeps whatever it already held.
        switch (floorPosition){
            case "1":
                vh.btv_floorPosition.setText("东");
                break;
            case "2":
                vh.btv_floorPosition.setText("南");
                break;
            case "3":
                vh.btv_floorPosition.setText("西");
                break;
            case "4":
                vh.btv_floorPosition.setText("北");
                break;
            case "5":
                vh.btv_floorPosition.setText("东南");
                break;
            case "6":
                vh.btv_floorPosition.setText("东北");
                break;
            case "7":
                vh.btv_floorPosition.setText("西南");
                break;
            case "8":
                vh.btv_floorPosition.setText("西北");
                break;
        }


        // This runs after the left side has been bound, so when the extra is 1 it overrides both
        // VISIBLE and INVISIBLE with GONE. A missing extra counts as 0 and leaves the left side as
        // bound.
        if(((Activity)context).getIntent().getIntExtra("isDanBian",0)==1){
            vh.rl_left.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Equal lengths fall to the else branch, which returns the same count; an empty pair gives
        // 0 rows.
        if(leftList.size()>rightList.size()){
            return leftList.size();
        }else{
            return rightList.size();
        }
    }

    private class VH extends RecyclerView.ViewHolder {
        private CheckBox cb_checked_left,cb_checked_right;
        private BaseTextView btv_dormType_left,btv_dormType_right,btv_spaceTypeName_left,btv_spaceTypeName_right,btv_num_left,btv_num_right,btv_floorPosition;
        private ImageView iv_floorPosition;
        BaseRecyclerView brv_roomStaffs_left,brv_roomStaffs_right;
        RelativeLayout rl_left,rl_right;

        public VH(View itemView) {
            super(itemView);
            btv_dormType_left=itemView.findViewById(R.id.btv_dormType_left);
            btv_dormType_right=itemView.findViewById(R.id.btv_dormType_right);
            cb_checked_left=itemView.findViewById(R.id.cb_checked_left);
            cb_checked_right=itemView.findViewById(R.id.cb_checked_right);
            rl_left=itemView.findViewById(R.id.rl_left);
            rl_right=itemView.findViewById(R.id.rl_right);
            btv_spaceTypeName_left=itemView.findViewById(R.id.btv_spaceTypeName_left);
            btv_spaceTypeName_right=itemView.findViewById(R.id.btv_spaceTypeName_right);
            iv_floorPosition=itemView.findViewById(R.id.iv_floorPosition);

            btv_floorPosition=itemView.findViewById(R.id.btv_floorPosition);
            btv_num_left=itemView.findViewById(R.id.btv_num_left);
            brv_roomStaffs_left=itemView.findViewById(R.id.brv_roomStaffs_left);
            btv_num_right=itemView.findViewById(R.id.btv_num_right);
            brv_roomStaffs_right=itemView.findViewById(R.id.brv_roomStaffs_right);
            // Two beds per row in each side's nested grid.
            brv_roomStaffs_left.setLayoutManager(new GridLayoutManager(context,2));
            brv_roomStaffs_right.setLayoutManager(new GridLayoutManager(context,2));
            // Both checkboxes in the shared layout are unused here and are hidden once per holder.
            cb_checked_left.setVisibility(View.GONE);
            cb_checked_right.setVisibility(View.GONE);

            rl_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the holder is not bound.
                    if (position == RecyclerView.NO_POSITION)  return;
                    // The position is used on leftList; rl_left is only visible when the position
                    // is inside leftList.
                    Map map= (Map) leftList.get(position);
                    Intent intent=new Intent();
                    intent.putExtra("roomId",StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("page",1);
                    intent.putExtra("roomTitle",((Activity)context).getIntent().getStringExtra("name")+floorNum+"层"+StringUtil.formatNullTo_(map.get("roomNum"))+"号房间");
                    intent.setClass(context, ActivityApartmentRoomDetails.class);
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });
            rl_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)  return;
                    // The position is used on rightList; rl_right is INVISIBLE, and so cannot be
                    // tapped, for positions past its end.
                    Map map= (Map) rightList.get(position);
                    Intent intent=new Intent();
                    // Same title format as the one given to the bed adapter when binding this
                    // side.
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
