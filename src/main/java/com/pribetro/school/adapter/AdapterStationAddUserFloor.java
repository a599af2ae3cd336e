/*
 * Shows one row per floor of a building, each labelled with its floor number, and nests a child
 * room adapter for that floor. Each floor map comes from the list through JsonHelper and is bound
 * in one of two layouts chosen by the type field. Type 1 shows a three-column grid of "roomList"
 * rooms through AdapterStationAddUserBuildingItem. Any other type shows left and right room
 * columns through two AdapterStationAddUserFloorItem instances, plus a direction label. The
 * hosting Activity's "isDanBian" extra switches the right column to "rooms" and hides the left
 * one.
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

public class AdapterStationAddUserFloor extends RecyclerView.Adapter {
    /**
     * Read in the VH constructor as well as in each bind, so setType must be called before the
     * RecyclerView first creates holders, or those holders keep the two-column layout.
     */
    private int type = 0;
    private Context context;
    private List list;
    private OnItemClickListener onItemClickListener;

    public AdapterStationAddUserFloor(Context context, List list) {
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
        final VH vh = (VH) holder;
        Map data = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        vh.btv_resultStr.setBackgroundResource(R.color.white);
        // A floorNum of 3 shows "3F".
        vh.btv_resultStr.setText(StringUtil.formatNullTo_(data.get("floorNum")) + "F");
        if (type == 1) {
            // A new child adapter is built on every bind, so a recycled holder shows only this
            // floor's rooms and no nested state carries over from the floor it showed before.
            List list2 = JsonHelper.getInstance().objToList(data.get("roomList"));
            AdapterStationAddUserBuildingItem adapterStationAddUserBuildingItem = new AdapterStationAddUserBuildingItem(context, list2);
            // The floor number is handed down so the child adapter can build room titles from it.
            adapterStationAddUserBuildingItem.setFloorNum(StringUtil.formatNullTo_(data.get("floorNum")));
            vh.brv_list.setAdapter(adapterStationAddUserBuildingItem);
        } else {
            List list1 = JsonHelper.getInstance().objToList(data.get("leftRooms"));
            List list2;
            // "isDanBian" is the extra AdapterStationAddUserItem sets to 1 for structure "5". In
            // that case the right column takes the "rooms" list, and the left column, still bound
            // here, is hidden by VH.
            if (((Activity) context).getIntent().getIntExtra("isDanBian", 0) == 1) {
                list2 = JsonHelper.getInstance().objToList(data.get("rooms"));
            } else {
                list2 = JsonHelper.getInstance().objToList(data.get("rightRooms"));
            }
            AdapterStationAddUserFloorItem adapterStationAddUserFloorItem1 = new AdapterStationAddUserFloorItem(context, list1);
            // Type 0 marks the left column and type 1 the right, which decides which arrow image
            // each room cell shows.
            adapterStationAddUserFloorItem1.setType(0);
            adapterStationAddUserFloorItem1.setFloorNum(StringUtil.formatNullTo_(data.get("floorNum")));
            vh.brv_left.setAdapter(adapterStationAddUserFloorItem1);

            AdapterStationAddUserFloorItem adapterStationAddUserFloorItem2 = new AdapterStationAddUserFloorItem(context, list2);
            adapterStationAddUserFloorItem2.setType(1);
            adapterStationAddUserFloorItem2.setFloorNum(StringUtil.formatNullTo_(data.get("floorNum")));
            vh.brv_right.setAdapter(adapterStationAddUserFloorItem2);
            // Codes 1 to 8 map to the four compass directions and the four diagonals. Any other
            // value clears the label.
            switch (StringUtil.formatNullTo_(data.get("floorPosition"))) {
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
                default:
                    vh.btv_floorPosition.setText("");
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null; its size is the floor count.
        return list.size();
    }

    /**
     * Layout managers and visibility are fixed once per holder here, not per bind: a three-column
     * grid for type 1, and vertical lists for the left and right columns otherwise.
     */
    private class VH extends RecyclerView.ViewHolder {
        private BaseRecyclerView brv_left;
        private BaseRecyclerView brv_right;
        private BaseRecyclerView brv_list;
        BaseTextView btv_resultStr;
        BaseTextView btv_floorPosition;

        public VH(View itemView) {
            super(itemView);
            btv_resultStr = itemView.findViewById(R.id.btv_resultStr);
            btv_floorPosition = itemView.findViewById(R.id.btv_floorPosition);
            brv_left = itemView.findViewById(R.id.brv_left);
            brv_right = itemView.findViewById(R.id.brv_right);
            brv_list = itemView.findViewById(R.id.brv_list);
            brv_list.setLayoutManager(new GridLayoutManager(context, 3));
            // The cast needs the context to be an Activity, or holder creation throws
            // ClassCastException.
            if (((Activity) context).getIntent().getIntExtra("isDanBian", 0) == 1) {//隐藏左边单元楼
                brv_left.setVisibility(View.GONE);
            }
            brv_right.setLayoutManager(new LinearLayoutManager(context));
            brv_left.setLayoutManager(new LinearLayoutManager(context));
            if (type == 1) {
                brv_left.setVisibility(View.GONE);
                brv_right.setVisibility(View.GONE);
                brv_list.setVisibility(View.VISIBLE);
                // In type 1 the direction label is hidden, which is why onBindViewHolder only sets
                // it in the two-column branch.
                itemView.findViewById(R.id.ll_floorPosition).setVisibility(View.GONE);
            }
        }
    }
}
