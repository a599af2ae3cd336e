/*
 * Lays out one floor's rooms as rows with a left and a right cell, where row n pairs leftList[n]
 * with rightList[n]. Each cell shows the room number and, when the room has beds, a dorm-type
 * label and a two-column bed grid from AdapterApartmentSelectRoomFloorBuildingBed; a room without
 * beds shows its space type and area instead. A room's check box is visible only for rooms
 * matching the intent's dormType with useType "4" and a free bed, and clicking it flips isChecked
 * in the room map and calls getStatistics on the hosting ActivityApartmentSelectRoomFloor. Only
 * the first row shows the floor's direction marker, and in single-sided mode the left column is
 * removed.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xsgy.ActivityApartmentSelectRoomFloor;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 楼层  选择房间 item
 */
public class AdapterApartmentSelectRoomFloorItem extends RecyclerView.Adapter {
    private Context context;
    /**
     * Room maps for each side; the click handlers cast elements directly to Map and write
     * isChecked into them, so elements must be mutable maps.
     */
    private List leftList;
    private List rightList;
    /**
     * Direction code from "1" to "8"; the empty default matches no case in the switch, so no
     * direction text is set.
     */
    private String floorPosition = "";
    /**
     * Used only to build the room title passed to the bed adapter; it is null until setFloorNum is
     * called, so call it before the list is bound.
     */
    private String floorNum;

    public AdapterApartmentSelectRoomFloorItem(Context context, List leftList, List rightList) {
        this.context = context;
        this.leftList = leftList;
        this.rightList = rightList;
    }

    public AdapterApartmentSelectRoomFloorItem setFloorNum(String floorNum) {
        this.floorNum = floorNum;
        return this;
    }

    public AdapterApartmentSelectRoomFloorItem setFloorPosition(String floorPosition) {
        this.floorPosition = floorPosition;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_apartment_add_students_floor_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Rows beyond the left list's length hide the left cell with INVISIBLE, which keeps its
        // space so right cells stay in their column; e.g. 5 left and 3 right rooms give 5 rows,
        // with the right cell hidden in rows 3 and 4.
        if (position < leftList.size()) {
            Map leftMap = JsonHelper.getInstance().objToMap(leftList.get(position));
            vh.rl_left.setVisibility(View.VISIBLE);
            vh.btv_num_left.setText(StringUtil.formatNullTo_(leftMap.get("roomNum")));
            List leftBedList = JsonHelper.getInstance().objToList(leftMap.get("bedList"));
            // A non-empty bedList marks a dorm room; an empty one is shown as another kind of
            // space.
            if (leftBedList.size() > 0) {
                // dormType "1" shows the boys' dormitory label and any other value the girls'
                // label.
                vh.btv_dormType_left.setText("1".equals(StringUtil.formatNullTo_(leftMap.get("dormType"))) ? "男生宿舍" : "女生宿舍");
                // The title joins the intent's name, the floor number, 层, the room number and 号房间,
                // e.g. name "A", floor "3" and room "301" give "A3层301号房间".
                vh.brv_roomStaffs_left.setAdapter(new AdapterApartmentSelectRoomFloorBuildingBed(context, leftBedList).
                        setRoomTitle(((Activity) context).getIntent().getStringExtra("name") + floorNum + "层" + StringUtil.formatNullTo_(leftMap.get("roomNum")) + "号房间"));
                vh.btv_spaceTypeName_left.setVisibility(View.GONE);
                vh.brv_roomStaffs_left.setVisibility(View.VISIBLE);
                // These are the same three tests as the floor adapter's getItemAllChecked, so the
                // rooms a whole-floor tick changes are those that show a box here.
                if (((Activity) context).getIntent().getStringExtra("dormType").equals(StringUtil.formatNullTo_(leftMap.get("dormType")))) {
                    if ("4".equals(StringUtil.formatNullTo_(leftMap.get("useType")))) {
                        // 是否有空余床位(0/1)
                        if ("1".equals(StringUtil.formatNullTo_(leftMap.get("isHaveFreeBed")))) {
                            vh.cb_checked_left.setVisibility(View.VISIBLE);
                        } else {
                            vh.cb_checked_left.setVisibility(View.GONE);
                        }
                    } else {
                        vh.cb_checked_left.setVisibility(View.GONE);
                    }
                } else {
                    vh.cb_checked_left.setVisibility(View.GONE);
                }
            } else {
                // Clears a dorm label left over from a recycled row; the text is spaceTypeName, a
                // line break, then area with ㎡, e.g. area 20 gives "20㎡" on the second line.
                vh.btv_dormType_left.setText("");
                vh.btv_spaceTypeName_left.setVisibility(View.VISIBLE);
                vh.brv_roomStaffs_left.setVisibility(View.GONE);
                vh.cb_checked_left.setVisibility(View.GONE);
                vh.btv_spaceTypeName_left.setText(StringUtil.formatNullTo_(leftMap.get("spaceTypeName")) + "\n"
                        + StringUtil.formatNullTo_(leftMap.get("area")) + "㎡");
            }
            // The checked state is set even when the box is hidden, from isChecked written either
            // by this box's click or by a floor-level tick.
            if ("1".equals(StringUtil.formatNullTo_(leftMap.get("isChecked")))) {
                vh.cb_checked_left.setChecked(true);
            } else {
                vh.cb_checked_left.setChecked(false);
            }
        } else {
            vh.rl_left.setVisibility(View.INVISIBLE);
        }
        // The right cell repeats the left-cell logic against rightList, including INVISIBLE for
        // rows past its end.
        if (position < rightList.size()) {
            Map rightMap = JsonHelper.getInstance().objToMap(rightList.get(position));
            vh.rl_right.setVisibility(View.VISIBLE);
            vh.btv_num_right.setText(StringUtil.formatNullTo_(rightMap.get("roomNum")));
            List rightBedList = JsonHelper.getInstance().objToList(rightMap.get("bedList"));
            if (rightBedList.size() > 0) {
                vh.btv_dormType_right.setText("1".equals(StringUtil.formatNullTo_(rightMap.get("dormType"))) ? "男生宿舍" : "女生宿舍");
                vh.brv_roomStaffs_right.setAdapter(new AdapterApartmentSelectRoomFloorBuildingBed(context, rightBedList).
                        setRoomTitle(((Activity) context).getIntent().getStringExtra("name") + floorNum + "层" + StringUtil.formatNullTo_(rightMap.get("roomNum")) + "号房间"));
                vh.btv_spaceTypeName_right.setVisibility(View.GONE);
                vh.brv_roomStaffs_right.setVisibility(View.VISIBLE);
                if (((Activity) context).getIntent().getStringExtra("dormType").equals(StringUtil.formatNullTo_(rightMap.get("dormType")))) {
                    if ("4".equals(StringUtil.formatNullTo_(rightMap.get("useType")))) {
                        // 是否有空余床位(0/1)
                        if ("1".equals(StringUtil.formatNullTo_(rightMap.get("isHaveFreeBed")))) {
                            vh.cb_checked_right.setVisibility(View.VISIBLE);
                        } else {
                            vh.cb_checked_right.setVisibility(View.GONE);
                        }
                    } else {
                        vh.cb_checked_right.setVisibility(View.GONE);
                    }
                } else {
                    vh.cb_checked_right.setVisibility(View.GONE);
                }
            } else {
                vh.btv_dormType_right.setText("");
                vh.btv_spaceTypeName_right.setVisibility(View.VISIBLE);
                vh.brv_roomStaffs_right.setVisibility(View.GONE);
                vh.cb_checked_right.setVisibility(View.GONE);
                vh.btv_spaceTypeName_right.setText(StringUtil.formatNullTo_(rightMap.get("spaceTypeName")) + "\n"
                        + StringUtil.formatNullTo_(rightMap.get("area")) + "㎡");
            }
            if ("1".equals(StringUtil.formatNullTo_(rightMap.get("isChecked")))) {
                vh.cb_checked_right.setChecked(true);
            } else {
                vh.cb_checked_right.setChecked(false);
            }
        } else {
            vh.rl_right.setVisibility(View.INVISIBLE);
        }

        // Only row 0 shows the direction text and icon; INVISIBLE on the other rows keeps their
        // layout aligned with the first.
        if (position == 0) {
            vh.btv_floorPosition.setVisibility(View.VISIBLE);
            vh.iv_floorPosition.setVisibility(View.VISIBLE);
        } else {
            vh.btv_floorPosition.setVisibility(View.INVISIBLE);
            vh.iv_floorPosition.setVisibility(View.INVISIBLE);
        }
        // Maps direction codes to compass labels: 1 east, 2 south, 3 west, 4 north, and 5 to 8
        // southeast, northeast, southwest and northwest.
        switch (floorPosition) {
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

        // Runs last so it overrides the VISIBLE or INVISIBLE set above; GONE frees the left cell's
        // space, leaving only the right column, which in this mode the floor adapter fills from
        // the floor's rooms list.
        if (((Activity) context).getIntent().getIntExtra("isDanBian", 0) == 1) {// 1:单边
            vh.rl_left.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the longer side's size, e.g. 4 left and 6 right rooms give 6 rows; two
        // empty lists give 0.
        if (leftList.size() > rightList.size()) {
            return leftList.size();
        } else {
            return rightList.size();
        }
    }

    private class VH extends RecyclerView.ViewHolder {
        private BaseTextView btv_dormType_left;
        private BaseTextView btv_dormType_right;
        private CheckBox cb_checked_left;
        private CheckBox cb_checked_right;
        RelativeLayout rl_left;
        RelativeLayout rl_right;
        BaseTextView btv_spaceTypeName_left;
        BaseTextView btv_spaceTypeName_right;
        ImageView iv_floorPosition;
        BaseTextView btv_floorPosition;
        BaseTextView btv_num_left;
        BaseRecyclerView brv_roomStaffs_left;// 左侧床位图
        BaseTextView btv_num_right;
        BaseRecyclerView brv_roomStaffs_right;// 右侧床位图

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_dormType_left = itemView.findViewById(R.id.btv_dormType_left);
            btv_dormType_right = itemView.findViewById(R.id.btv_dormType_right);
            cb_checked_left = itemView.findViewById(R.id.cb_checked_left);
            cb_checked_right = itemView.findViewById(R.id.cb_checked_right);
            rl_left = itemView.findViewById(R.id.rl_left);
            rl_right = itemView.findViewById(R.id.rl_right);
            btv_spaceTypeName_left = itemView.findViewById(R.id.btv_spaceTypeName_left);
            btv_spaceTypeName_right = itemView.findViewById(R.id.btv_spaceTypeName_right);
            iv_floorPosition = itemView.findViewById(R.id.iv_floorPosition);
            btv_floorPosition = itemView.findViewById(R.id.btv_floorPosition);
            btv_num_left = itemView.findViewById(R.id.btv_num_left);
            brv_roomStaffs_left = itemView.findViewById(R.id.brv_roomStaffs_left);
            btv_num_right = itemView.findViewById(R.id.btv_num_right);
            brv_roomStaffs_right = itemView.findViewById(R.id.brv_roomStaffs_right);
            // Each room's bed grid uses two columns.
            brv_roomStaffs_left.setLayoutManager(new GridLayoutManager(context, 2));
            brv_roomStaffs_right.setLayoutManager(new GridLayoutManager(context, 2));

            cb_checked_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // Clicks that arrive after the row lost its adapter position are ignored.
                    if (position == RecyclerView.NO_POSITION) return;

                    // Reads the same leftList position that onBindViewHolder used and flips
                    // isChecked between 1 and 0; any stored value other than "1" counts as
                    // unchecked.
                    Map leftMap = (Map) leftList.get(position);
                    if ("1".equals(StringUtil.formatNullTo_(leftMap.get("isChecked")))) {
                        leftMap.put("isChecked", 0);
                    } else {
                        leftMap.put("isChecked", 1);
                    }
                    // Rebinding refreshes this row's boxes, and the activity is then notified
                    // through getStatistics.
                    notifyItemChanged(position);
                    ((ActivityApartmentSelectRoomFloor) context).getStatistics();
                }
            });

            cb_checked_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;

                    // Same toggle as the left box, applied to the room at this position in
                    // rightList.
                    Map rightMap = (Map) rightList.get(position);
                    if ("1".equals(StringUtil.formatNullTo_(rightMap.get("isChecked")))) {
                        rightMap.put("isChecked", 0);
                    } else {
                        rightMap.put("isChecked", 1);
                    }
                    notifyItemChanged(position);
                    ((ActivityApartmentSelectRoomFloor) context).getStatistics();
                }
            });
        }
    }
}
