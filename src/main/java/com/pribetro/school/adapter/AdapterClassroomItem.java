/*
 * Groups entries into rows, each with a heading and a nested four-column grid built from a list
 * held inside the row's map. The type field picks the keys. Type 1 uses sessionName and
 * classInfos, type 2 uses subjectName and teacherInfos, and any other value uses unitNum/floorNum
 * headings with roomList. Set type before the list is bound, because it is read during binding.
 * Types 1 and 2 are passed on to the nested grid, while the room branch leaves the grid at its
 * default type 0.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterClassroomItem extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterClassroomItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_classroom_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        if (type == 1) {
            vh.btv_unitNum.setText(StringUtil.formatNullTo_(map.get("sessionName")));
            // A new grid adapter is created on every bind; objToList converts the nested value
            // into the List the grid iterates.
            vh.brv_item_grid.setAdapter(new AdapterClassroomItemGrid(context, JsonHelper.getInstance().objToList(map.get("classInfos"))).setType(type));
            // The floor label is hidden for class and teacher rows and shown again in the room
            // branch, since holders are recycled across rows.
            vh.btv_floorNum.setVisibility(View.GONE);
        } else if (type == 2) {
            vh.btv_unitNum.setText(StringUtil.formatNullTo_(map.get("subjectName")));
            vh.brv_item_grid.setAdapter(new AdapterClassroomItemGrid(context, JsonHelper.getInstance().objToList(map.get("teacherInfos"))).setType(type));
            vh.btv_floorNum.setVisibility(View.GONE);
        } else {
            vh.btv_floorNum.setVisibility(View.VISIBLE);
            // An empty unit shows no text rather than a bare "单元" suffix. For example, unitNum 3
            // and floorNum 2 display as "3单元" and "2F".
            if ("".equals(StringUtil.formatNullTo_(map.get("unitNum")))) {
                vh.btv_unitNum.setText("");
            } else {
                vh.btv_unitNum.setText(StringUtil.formatNullTo_(map.get("unitNum")) + "单元");
            }
            vh.btv_floorNum.setText(StringUtil.formatNullTo_(map.get("floorNum")) + "F");
            // setType is not called here, so the grid keeps type 0 and takes its room branch for
            // both display and clicks.
            vh.brv_item_grid.setAdapter(new AdapterClassroomItemGrid(context, JsonHelper.getInstance().objToList(map.get("roomList"))));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_unitNum, btv_floorNum;
        BaseRecyclerView brv_item_grid;

        public VH(View itemView) {
            super(itemView);
            btv_unitNum = itemView.findViewById(R.id.btv_unitNum);
            btv_floorNum = itemView.findViewById(R.id.btv_floorNum);
            brv_item_grid = itemView.findViewById(R.id.brv_item_grid);
            // The grid layout manager is attached once per holder, while each bind swaps only the
            // adapter.
            brv_item_grid.setLayoutManager(new GridLayoutManager(context, 4));
        }
    }
}
