/*
 * Shows one row per floor, labelled with its floor number and "F", followed by either a
 * three-column grid of rooms or a left and a right vertical room list. Type 1 uses the grid with
 * AdapterStationAddUserBuildingItem over "roomList". Any other type uses
 * AdapterStationAddUserFloorItem for both sides and shows a compass label taken from
 * "floorPosition". When the host Activity's intent has "isDanBian" set to 1, the left list is
 * hidden and the right list is filled from "rooms" instead of "rightRooms". The context must be an
 * Activity, since the holder and bind code cast it to read that extra.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class AdapterOfficeSpaceInformationFloor extends RecyclerView.Adapter {
    private Context context;
    /**
     * 1 selects the grid layout and any other value the left/right layout. It is read both when a
     * holder is built and when it is bound, so setType must be called before holders are created.
     */
    private int type=0;
    private List list;
    private OnItemClickListener onItemClickListener;
    public AdapterOfficeSpaceInformationFloor(Context context, List list){
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_title_recycler_floor, parent, false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Color and white background are set on every bind, so a recycled holder never keeps older
        // styling.
        vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        vh.btv_resultStr.setBackgroundResource(R.color.white);
        // Example: floorNum 3 gives "3F", and a missing value leaves only what formatNullTo_
        // returns, followed by "F".
        vh.btv_resultStr.setText(StringUtil.formatNullTo_(map.get("floorNum")) + "F");
        if(type == 1){
            // This local list shadows the field; new child adapters are built on each bind and
            // carry the floor number down to the room rows.
            List list = JsonHelper.getInstance().objToList(map.get("roomList"));
            vh.brv_list.setAdapter(new AdapterStationAddUserBuildingItem(context, list).setFloorNum(StringUtil.formatNullTo_(map.get("floorNum"))));
        }else{
            List leftList = JsonHelper.getInstance().objToList(map.get("leftRooms"));
            // For a single-sided building the one room list comes from "rooms" and is drawn in the
            // right list, the one still visible.
            List rightList = ((Activity)context).getIntent().getIntExtra("isDanBian",0)==1? JsonHelper.getInstance().objToList(map.get("rooms"))
                    :JsonHelper.getInstance().objToList(map.get("rightRooms"));
            // The left side is created with setType(0) and the right side with setType(1); both
            // get the same floor number.
            vh.brv_left.setAdapter(new AdapterStationAddUserFloorItem(context, leftList).setType(0).setFloorNum(StringUtil.formatNullTo_(map.get("floorNum"))));
            vh.brv_right.setAdapter(new AdapterStationAddUserFloorItem(context, rightList).setType(1).setFloorNum(StringUtil.formatNullTo_(map.get("floorNum"))));
            // Codes 1 to 8 map to compass directions. Other values clear the label.
            switch (StringUtil.formatNullTo_(map.get("floorPosition"))){
                case "1": vh.btv_floorPosition.setText("东");  break;
                case "2": vh.btv_floorPosition.setText("南");  break;
                case "3": vh.btv_floorPosition.setText("西");  break;
                case "4": vh.btv_floorPosition.setText("北");  break;
                case "5": vh.btv_floorPosition.setText("东南");  break;
                case "6": vh.btv_floorPosition.setText("东北");  break;
                case "7": vh.btv_floorPosition.setText("西南");  break;
                case "8": vh.btv_floorPosition.setText("西北");  break;
                default: vh.btv_floorPosition.setText("");  break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_floorPosition, btv_resultStr;
        private BaseRecyclerView brv_left;
        private BaseRecyclerView brv_right;
        private BaseRecyclerView brv_list;

        public VH(View itemView) {
            super(itemView);
            btv_floorPosition=itemView.findViewById(R.id.btv_floorPosition);
            btv_resultStr=itemView.findViewById(R.id.btv_resultStr);
            brv_left=itemView.findViewById(R.id.brv_left);
            brv_right=itemView.findViewById(R.id.brv_right);
            brv_list=itemView.findViewById(R.id.brv_list);
            // Rooms in type 1 are laid out three per row.
            brv_list.setLayoutManager(new GridLayoutManager(context,3));
            // Read from the host intent once per holder; the value stays the same for the whole
            // screen, so it needs no rebind.
            if(((Activity)context).getIntent().getIntExtra("isDanBian",0)==1)
            {  brv_left.setVisibility(View.GONE);      }
            brv_right.setLayoutManager(new LinearLayoutManager(context));
            brv_left.setLayoutManager(new LinearLayoutManager(context));
            // In grid mode the whole floor-position block is hidden as well as the side lists.
            if(type == 1){
                brv_left.setVisibility(View.GONE);
                brv_right.setVisibility(View.GONE);
                brv_left.setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.ll_floorPosition).setVisibility(View.GONE);
            }
        }
    }
}
