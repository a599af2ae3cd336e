/*
 * Shows one row per floor, labelled with the floor number, with a nested list of that floor's
 * rooms. The type field chooses both the nested layout and the child adapter: type 1 uses a
 * three-column grid of "roomList" drawn by AdapterStationStateUserBuildingItem. Any other type
 * uses a vertical list drawn by AdapterStationStateUserFloorItem from the left rooms plus either
 * the right rooms or, for single-sided buildings, "rooms". The single-sided case is read from the
 * host Activity's launch intent.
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

public class AdapterOfficeSpaceStateFloor extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * 1 selects the grid of roomList; any other value, including the default 0, selects the left
     * and right room list.
     */
    private int type;

    /**
     * Call this before any holder is created, because VH picks its layout manager from type at
     * construction and never changes it afterwards.
     */
    public void setType(int type) {
        this.type = type;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterOfficeSpaceStateFloor(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_title_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        vh.btv_resultStr.setBackgroundResource(R.color.white);
        // The floor label is floorNum with an F suffix, so a floorNum of 3 displays as "3F".
        vh.btv_resultStr.setText(StringUtil.formatNullTo_(map.get("floorNum")) + "F");
        List sc;
        List left;
        if (type==1){
            sc = JsonHelper.getInstance().objToList(map.get("roomList"));
            AdapterStationStateUserBuildingItem adapter = new AdapterStationStateUserBuildingItem(context,sc);
            // The value returned by setFloorNum is what gets installed, so that method hands back
            // the adapter itself.
            vh.brv_day.setAdapter(adapter.setFloorNum(StringUtil.formatNullTo_(map.get("floorNum"))));
        }
        else {
            left = JsonHelper.getInstance().objToList(map.get("leftRooms"));
            // single-sided buildings keep their rooms under "rooms"
            if (((Activity) context).getIntent().getIntExtra("isDanBian",0)==1){
                sc =  JsonHelper.getInstance().objToList(map.get("rooms"));
            }else {
                sc =  JsonHelper.getInstance().objToList(map.get("rightRooms"));
            }
            AdapterStationStateUserFloorItem adapter = new AdapterStationStateUserFloorItem(context, left, sc);
            // floorPosition and floorNum are chained onto the child adapter before it is
            // installed.
            vh.brv_day.setAdapter(adapter.setFloorPosition(StringUtil.formatNullTo_(map.get("floorPosition"))).setFloorNum(StringUtil.formatNullTo_(map.get("floorNum"))));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_resultStr;
        private BaseRecyclerView brv_day;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_resultStr = itemView.findViewById(R.id.btv_resultStr);
            brv_day = itemView.findViewById(R.id.brv_day);
            if (type==1){
                brv_day.setLayoutManager(new GridLayoutManager(context, 3));
            }else {
                brv_day.setLayoutManager(new LinearLayoutManager(context));
            }
        }
    }
}
