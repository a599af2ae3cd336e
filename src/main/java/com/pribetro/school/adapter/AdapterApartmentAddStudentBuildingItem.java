/*
 * Shows the rooms of one floor as cells. A room with beds gets a gender label and a nested
 * two-column grid of beds through AdapterApartmentFloorBuildingBed. A room without beds shows its
 * space type and area instead. The building name and the page flag come from the hosting
 * Activity's intent, so the context must be an Activity. When the page extra is 1, tapping a room
 * opens ActivityApartmentRoomDetails for a result, passing a room title and the room id.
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
import com.pribetro.school.view.xsgy.ActivityApartmentRoomDetails;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApartmentAddStudentBuildingItem extends RecyclerView.Adapter {
    /**
     * Part of every room title. It stays null until setFloorNum is called, so titles would contain
     * "null". The setter returns this so it can be chained onto the constructor.
     */
    private String floorNum;
    public AdapterApartmentAddStudentBuildingItem setFloorNum(String floorNum){
        this.floorNum=floorNum;
        return this;
    }
    private Context context;

    private List list;

    public AdapterApartmentAddStudentBuildingItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_building_bed_room,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH)holder;
        Map room = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_num.setText(StringUtil.formatNullTo_(room.get("roomNum")));
        // The bed list decides the layout of the cell, so objToList must give a non-null list
        // here.
        List<Map> bedList = JsonHelper.getInstance().objToList(room.get("bedList"));
        if (bedList.size()>0) {
            // Only a dormType of "1" gives the male dormitory label. Any other value, including a
            // missing one, gives the female label.
            if ("1".equals(StringUtil.formatNullTo_(room.get("dormType"))))
                vh.btv_dormType.setText("男生宿舍");
            else
                vh.btv_dormType.setText("女生宿舍");
            // A new bed adapter is built on every bind. Its title joins the building name, the
            // floor, the 层 suffix, the room number and the 号房间 suffix. For example, name "A栋",
            // floor "3" and room "101" give "A栋3层101号房间".
            vh.brv_roomStaffs.setAdapter(new AdapterApartmentFloorBuildingBed(context, bedList).setRoomTitle(((Activity) context).getIntent().getStringExtra("name")+floorNum+"层"+StringUtil.formatNullTo_(room.get("roomNum"))+"号房间"));
            vh.btv_spaceTypeName.setVisibility(View.GONE);
            vh.brv_roomStaffs.setVisibility(View.VISIBLE);
        }else{
            // A room without beds clears the gender label, hides the bed grid and shows the space
            // type name, with the area plus ㎡ on a second line.
            vh.btv_dormType.setText("");
            vh.btv_spaceTypeName.setVisibility(View.VISIBLE);
            vh.brv_roomStaffs.setVisibility(View.GONE);
            vh.btv_spaceTypeName.setText(StringUtil.formatNullTo_(room.get("spaceTypeName"))+"\n"+StringUtil.formatNullTo_(room.get("area"))+"㎡");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView  btv_dormType, btv_spaceTypeName, btv_num;
        BaseRecyclerView brv_roomStaffs;
        private CheckBox cb_checked;
        public VH(View itemView) {
            super(itemView);
            cb_checked = (CheckBox) itemView.findViewById(R.id.cb_checked);
            btv_dormType = (BaseTextView) itemView.findViewById(R.id.btv_dormType);
            btv_spaceTypeName = (BaseTextView) itemView.findViewById(R.id.btv_spaceTypeName);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);
            brv_roomStaffs=itemView.findViewById(R.id.brv_roomStaffs);
            // The layout manager is set once per holder, so recycled holders keep their two-column
            // grid.
            brv_roomStaffs.setLayoutManager(new GridLayoutManager(context,2));
            brv_roomStaffs.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            // The checkbox is hidden in every holder.
            cb_checked.setVisibility(View.GONE);
            // The page flag is read when the holder is created, so the click behaviour is fixed
            // for that holder's lifetime.
            int page = ((Activity) context).getIntent().getIntExtra("page",0);
            if(page==1){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        // Guards against NO_POSITION while the item is being removed or a layout
                        // is pending.
                        if(position == RecyclerView.NO_POSITION)return;
                        Map map = (Map) list.get(position);
                        Intent intent = new Intent();
                        // Builds the same title format as the bed grid, using the clicked room's
                        // number.
                        String room=((Activity) context).getIntent().getStringExtra("name")+floorNum+"层"+StringUtil.formatNullTo_(map.get("roomNum"))+"号房间";
                        intent.putExtra("roomTitle",room);
                        intent.putExtra("roomId",StringUtil.formatNullTo_(map.get("id")));
                        // Request code 1 is used here, so the activity's onActivityResult receives
                        // the outcome under that code.
                        intent.setClass(context, ActivityApartmentRoomDetails.class);
                        ((Activity) context).startActivityForResult(intent,1);
                    }
                });
            }
        }
    }
}
