/*
 * Lays out one floor as rows that pair the left room at index i with the right room at index i.
 * The row count is the larger of the two list sizes, and the shorter side's cell is made INVISIBLE
 * so the columns stay aligned. A room with a non-empty "roomStaffs" list shows the householder
 * name and a two-column staff grid; otherwise it shows the space type and area. When the host
 * Activity's intent has "isDanBian" equal to 1, the left cells are removed. Tapping a cell opens
 * ActivityHousingRoomDetails for that room's id, using request code 1.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhuzhai.ActivityHousingRoomDetails;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterBuildingHousingFloorRoomItem extends RecyclerView.Adapter {
    /**
     * Neither list is copied, and both must be non-null because getItemCount reads their sizes.
     */
    public AdapterBuildingHousingFloorRoomItem(Context context, List leftList, List rightList){
        this.context = context;
        this.leftList = leftList;
        this.rightList = rightList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH vh = new VH(LayoutInflater.from(context).inflate(R.layout.item_building_housing_floor_room_item, null));

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // With 3 left rooms and 5 right rooms, positions 3 and 4 hide the left cell but keep its
        // space, so the right cells do not shift.
        if(position<leftList.size()){
            vh.rl_left.setVisibility(View.VISIBLE);
            Map leftDataBean = JsonHelper.getInstance().objToMap(leftList.get(position));
            vh.btv_num_left.setText(StringUtil.formatNullTo_(leftDataBean.get("roomNum")));
            List leftRoomStaffs = JsonHelper.getInstance().objToList(leftDataBean.get("roomStaffs"));
            // A non-empty staff list counts as occupied; the householder name is shown with a
            // label prefix and the staff go into the nested grid.
            if (leftRoomStaffs.size() > 0) {
                Map householder_left = JsonHelper.getInstance().objToMap(leftDataBean.get("householder"));
                vh.btv_name_left.setText("户主：" + StringUtil.formatNullTo_(householder_left.get("name")));
                vh.brv_roomStaffs_left.setAdapter(new AdapterHousingRoomUser(context, leftRoomStaffs));
                vh.btv_name_left.setVisibility(View.VISIBLE);
                vh.brv_roomStaffs_left.setVisibility(View.VISIBLE);
                // The text is cleared because holders are recycled, and an earlier unoccupied
                // room's type and area would otherwise stay visible.
                vh.btv_spaceTypeName_left.setText("");
            } else {
                vh.btv_name_left.setVisibility(View.GONE);
                vh.brv_roomStaffs_left.setVisibility(View.GONE);
                // An unoccupied room shows its space type and area on two lines, so area 20 gives
                // "<type>\n20㎡".
                vh.btv_spaceTypeName_left.setText(StringUtil.formatNullTo_(leftDataBean.get("spaceTypeName")) + "\n" + StringUtil.formatNullTo_(leftDataBean.get("area")) + "㎡");
            }
        }
        else{
            // INVISIBLE rather than GONE keeps this cell's width, so the right cell stays in its
            // column.
            vh.rl_left.setVisibility(View.INVISIBLE);
        }
        if(position<rightList.size()) {
            vh.rl_right.setVisibility(View.VISIBLE);
            Map rightDataBean = JsonHelper.getInstance().objToMap(rightList.get(position));
            vh.btv_num_right.setText(StringUtil.formatNullTo_(rightDataBean.get("roomNum")));
            List rightRoomStaffs = JsonHelper.getInstance().objToList(rightDataBean.get("roomStaffs"));
            if (rightRoomStaffs.size() > 0) {
                Map householder_right = JsonHelper.getInstance().objToMap(rightDataBean.get("householder"));
                vh.btv_name_right.setText("户主：" + StringUtil.formatNullTo_(householder_right.get("name")));
                // The staff list is converted again from the record, so the grid gets the same
                // entries the size check used.
                vh.brv_roomStaffs_right.setAdapter(new AdapterHousingRoomUser(context, JsonHelper.getInstance().objToList(rightDataBean.get("roomStaffs"))));
                vh.btv_name_right.setVisibility(View.VISIBLE);
                vh.brv_roomStaffs_right.setVisibility(View.VISIBLE);
                vh.btv_spaceTypeName_right.setText("");
            } else {
                vh.btv_name_right.setVisibility(View.GONE);
                vh.brv_roomStaffs_right.setVisibility(View.GONE);
                vh.btv_spaceTypeName_right.setText(StringUtil.formatNullTo_(rightDataBean.get("spaceTypeName")) + "\n" + StringUtil.formatNullTo_(rightDataBean.get("area")) + "㎡");
            }
        }
        else{
            vh.rl_right.setVisibility(View.INVISIBLE);
        }

        // The floor position marker appears only on the first row, and the INVISIBLE setting on
        // other rows keeps the rows the same height.
        if(position==0){
            vh.btv_floorPosition.setVisibility(View.VISIBLE);
            vh.iv_floorPosition.setVisibility(View.VISIBLE);
        }
        else{
            vh.btv_floorPosition.setVisibility(View.INVISIBLE);
            vh.iv_floorPosition.setVisibility(View.INVISIBLE);
        }

        // This check has to come after the left-cell visibility set above, which it overrides; the
        // extra defaults to 0 when absent.
        int isDanBian =  ((Activity)context).getIntent().getIntExtra("isDanBian",0);
        if(isDanBian == 1){
            vh.rl_left.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // The count is the larger list size, so every room on either side gets a row.
        if(leftList.size()> rightList.size()){
            return leftList.size();
        }
        return rightList.size();
    }

    private Context context;
    private List leftList;
    private List rightList;

    private class VH extends RecyclerView.ViewHolder{
        RelativeLayout rl_left;
        RelativeLayout rl_right;
        BaseTextView btv_spaceTypeName_left;
        BaseTextView btv_spaceTypeName_right;
        ImageView iv_floorPosition;
        BaseTextView btv_floorPosition;
        BaseTextView btv_num_left;
        BaseTextView btv_name_left;
        BaseRecyclerView brv_roomStaffs_left;
        BaseTextView btv_num_right;
        BaseTextView btv_name_right;
        BaseRecyclerView brv_roomStaffs_right;
        public VH(View itemView) {
            super(itemView);
            rl_left = itemView.findViewById(R.id.rl_left);
            rl_right = itemView.findViewById(R.id.rl_right);
            btv_spaceTypeName_left = itemView.findViewById(R.id.btv_spaceTypeName_left);
            btv_spaceTypeName_right = itemView.findViewById(R.id.btv_spaceTypeName_right);
            iv_floorPosition = itemView.findViewById(R.id.iv_floorPosition);
            btv_floorPosition = itemView.findViewById(R.id.btv_floorPosition);
            btv_num_left = itemView.findViewById(R.id.btv_num_left);
            btv_name_left = itemView.findViewById(R.id.btv_name_left);
            brv_roomStaffs_left = itemView.findViewById(R.id.brv_roomStaffs_left);
            btv_num_right = itemView.findViewById(R.id.btv_num_right);
            btv_name_right = itemView.findViewById(R.id.btv_name_right);
            brv_roomStaffs_right = itemView.findViewById(R.id.brv_roomStaffs_right);
            // Each side's staff grid has two columns, set once per holder.
            brv_roomStaffs_left.setLayoutManager(new GridLayoutManager(context,2));
            brv_roomStaffs_right.setLayoutManager(new GridLayoutManager(context,2));

            rl_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row has no adapter position, so the click is ignored.
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION)
                        return;
                    // This indexes leftList, and onBindViewHolder makes the left cell visible only
                    // for positions inside that list.
                    Map map = (Map) leftList.get(position);
                    Intent intent = new Intent();
                    // The room's id is passed as a string extra, and the result comes back to the
                    // host Activity under request code 1.
                    intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
                    intent.setClass(context,  ActivityHousingRoomDetails.class);
                    ((Activity)context).startActivityForResult(intent, 1);
                }
            });

            rl_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION)
                        return;
                    // This indexes rightList, and onBindViewHolder makes the right cell visible
                    // only for positions inside that list.
                    Map map = (Map) rightList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
                    intent.setClass(context,  ActivityHousingRoomDetails.class);
                    ((Activity)context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
