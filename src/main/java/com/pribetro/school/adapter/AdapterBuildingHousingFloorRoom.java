/*
 * Shows one row per floor, made of a floor label and a nested RecyclerView of that floor's rooms.
 * When type is 1, the floor's "roomList" goes into a grid through
 * AdapterBuildingHousingFloorsRoom. For any other type, the rooms go into a list of left and right
 * pairs through AdapterBuildingHousingFloorRoomItem. The right side comes from "rooms" when the
 * host Activity's intent has "isDanBian" equal to 1, and from "rightRooms" otherwise. The context
 * must be an Activity. type is read both when holders are created and when they are bound, so it
 * has to be set before the list first lays out.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterBuildingHousingFloorRoom extends RecyclerView.Adapter {
    private OnItemClickListener onItemClickListener;
    /**
     * A value of 1 selects the grid of rooms; any other value selects the list of left and right
     * pairs.
     */
    private int type=0;
    public void setType(int type) {
        this.type = type;
    }

    public AdapterBuildingHousingFloorRoom(Context context, List list){
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH vh = new VH(LayoutInflater.from(context).inflate(R.layout.item_title_recycler, parent, false));

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map dataBean = JsonHelper.getInstance().objToMap(list.get(position));
        // The header color and background are set again on every bind, so recycled holders always
        // look the same.
        vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        vh.btv_resultStr.setBackgroundResource(R.color.white);
        // The floor number gets an F appended, so floorNum 3 reads "3F".
        vh.btv_resultStr.setText(StringUtil.formatNullTo_(dataBean.get("floorNum")) + "F");

        if(type==1){
            List list_floor = JsonHelper.getInstance().objToList(dataBean.get("roomList"));
            // Up to 5 rooms use one column per room, with at least 1 column; 6 rooms use 3
            // columns; 7–8 use 4; more than 8 use 5. For example, 7 rooms give 4 columns, laid out
            // as rows of 4 and 3.
            if (list_floor.size() <= 5) {
                // span count must be at least 1, even for a floor without rooms
                vh.brv_day.setLayoutManager(new GridLayoutManager(context, Math.max(1, list_floor.size())));
            } else if (list_floor.size() == 6) {
                vh.brv_day.setLayoutManager(new GridLayoutManager(context, 3));
            } else if (list_floor.size() > 6 && list_floor.size()<=8) {
                vh.brv_day.setLayoutManager(new GridLayoutManager(context, 4));
            } else if (list_floor.size() > 8 ) {
                vh.brv_day.setLayoutManager(new GridLayoutManager(context, 5));
            }
            // A new grid adapter and layout manager are built on every bind, so a recycled holder
            // never keeps another floor's rooms.
            AdapterBuildingHousingFloorsRoom adapterBuildingHousingFloorsRoom = new AdapterBuildingHousingFloorsRoom(context,list_floor);
            adapterBuildingHousingFloorsRoom.setType(3);
            vh.brv_day.setAdapter(adapterBuildingHousingFloorsRoom);
        }
        else{
            List list_left = JsonHelper.getInstance().objToList(dataBean.get("leftRooms"));
            List list_right;
            // The cast requires the context passed in to be an Activity; the extra defaults to 0
            // when absent.
            int isDanBian =  ((Activity)context).getIntent().getIntExtra("isDanBian",0);
            if(isDanBian == 1){
                list_right =JsonHelper.getInstance().objToList(dataBean.get("rooms"));
            }else{
                list_right =JsonHelper.getInstance().objToList(dataBean.get("rightRooms"));
            }
            // The two lists are paired by index, one row per index.
            AdapterBuildingHousingFloorRoomItem adapterBuildingHousingFloorRoomItem = new AdapterBuildingHousingFloorRoomItem(context,list_left,list_right);
            vh.brv_day.setAdapter(adapterBuildingHousingFloorRoomItem);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private Context context;
    private List list;

    private class VH extends RecyclerView.ViewHolder{
        private BaseRecyclerView brv_day;
        BaseTextView btv_resultStr;
        public VH(View itemView) {
            super(itemView);
            btv_resultStr = itemView.findViewById(R.id.btv_resultStr);
            brv_day =  itemView.findViewById(R.id.brv_day);
            // In the non-grid mode, the linear layout manager is set once here, because
            // onBindViewHolder only replaces the layout manager when type is 1.
            if(type!=1){
                brv_day.setLayoutManager(new LinearLayoutManager(context));
            }


        }
    }
}
