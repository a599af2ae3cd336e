/*
 * Binds a floor's room entries into grid cells whose height follows each room's ratio field.
 * onBindViewHolder turns each list element into a Map and picks between a nested two-column grid
 * of stations and a label with the space type and area. It sets the text colour and checkbox
 * visibility from useType, and shows the left or right marker from type. The listeners in VH act
 * on the list element itself: the checkbox flips isChecked, rebinds the row and has
 * ActivityBuildingStationSetting recount, while a row tap opens ActivityBuildingRoomDetails for a
 * result. The context must be an Activity when a row's useType matches, and an
 * ActivityBuildingStationSetting for checkbox clicks, because the code casts it.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.officespace.ActivityBuildingStationSetting;
import com.pribetro.school.view.setting.lx.ActivityBuildingRoomDetails;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterBuildingStationFloor extends RecyclerView.Adapter {

    private Context context;
    private List list;
    /**
     * Held at "1" here. An item whose useType equals it gets the c00A17A text colour and may show
     * the checkbox.
     */
    private String useType = "1";
    /**
     * 0 shows iv_right and hides iv_left, and any other value does the reverse. It is read only
     * while binding, so rows that are already bound keep their old marker until they are bound
     * again.
     */
    private int type = 0;

    public AdapterBuildingStationFloor(Context context, List batchList) {
        this.context = context;
        list = batchList;
    }

    /**
     * The adapter is not notified here, so rows already on screen pick up the new marker only when
     * they are next bound.
     */
    public void setType(int t){
        type = t;
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_building_bed_setting_floor, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Binding reads the element through objToMap. The click listeners instead cast the element
        // to Map and write into it, so a clicked list must hold Maps.
        Map map1 = JsonHelper.getInstance().objToMap(list.get(position));

        vh.btv_num_left.setText(StringUtil.formatNullTo_(map1.get("roomNum")));

        // With stations present, the cell shows the room name and a station grid. With none, it
        // hides the grid and shows the space type name above the area with a square-metre sign;
        // for example, area "30" ends the text with "30㎡".
        List staffs = JsonHelper.getInstance().objToList(map1.get("stations"));
        if(staffs.size()>0){
            vh.btv_dormType_left.setText(StringUtil.formatNullTo_(map1.get("roomName")));
            // A new AdapterStationRoomUser is built on every bind and given the room number. The
            // two-column layout manager was already set once in VH.
            vh.brv_roomStaffs_left.setAdapter(new AdapterStationRoomUser(context,staffs).setRoomNum(StringUtil.formatNullTo_(map1.get("roomNum"))));
            vh.btv_spaceTypeName_left.setVisibility(View.GONE);
            vh.brv_roomStaffs_left.setVisibility(View.VISIBLE);
        }else{
            // Holders are reused, so the name is cleared here; otherwise a recycled cell would
            // keep the previous room's name.
            vh.btv_dormType_left.setText("");
            vh.btv_spaceTypeName_left.setVisibility(View.VISIBLE);
            vh.brv_roomStaffs_left.setVisibility(View.GONE);
            vh.btv_spaceTypeName_left.setText(StringUtil.formatNullTo_(map1.get("spaceTypeName")) + "\n" + StringUtil.formatNullTo_(map1.get("area")) + "\u33a1");
        }
        // useType "1" gets the c00A17A colour and a checkbox that shows only when the hosting
        // Activity's intent carries isBed 1. useType "0" gets grey text and any other value black
        // text, and both hide the checkbox.
        if (useType.equals(StringUtil.formatNullTo_(map1.get("useType")))) {
            vh.btv_spaceTypeName_left.setTextColor(context.getResources().getColor(R.color.c00A17A));
            if(((Activity) context).getIntent().getIntExtra("isBed", 0) == 1){
                vh.cb_checked_left.setVisibility(View.VISIBLE);
            }else{
                vh.cb_checked_left.setVisibility(View.GONE);
            }
        } else {
            vh.cb_checked_left.setVisibility(View.GONE);
            if ("0".equals(StringUtil.formatNullTo_(map1.get("useType")))) {
                vh.btv_spaceTypeName_left.setTextColor(context.getResources().getColor(R.color.text_gray999));
            } else {
                vh.btv_spaceTypeName_left.setTextColor(context.getResources().getColor(R.color.text_black));
            }
        }

        // The tick is set from isChecked on every bind, compared as the string "1", so a recycled
        // holder never keeps another row's tick.
        if ("1".equals(StringUtil.formatNullTo_(map1.get("isChecked")))) {
            vh.cb_checked_left.setChecked(true);
        } else {
            vh.cb_checked_left.setChecked(false);
        }

        if (type == 0) {
            vh.iv_left.setVisibility(View.GONE);
            vh.iv_right.setVisibility(View.VISIBLE);
        }else{
            vh.iv_left.setVisibility(View.VISIBLE);
            vh.iv_right.setVisibility(View.GONE);
        }

        // Only spaceType "1" shows the room-number block.
        if("1".equals(StringUtil.formatNullTo_(map1.get("spaceType")))){
            vh.rl_num.setVisibility(View.VISIBLE);
        }else{
            vh.rl_num.setVisibility(View.GONE);
        }

        WindowManager wm1 = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // On a 1080px-wide screen width1 is 540. A ratio of "1.5" gives 150, so the height is 540
        // * 150 / 100 = 810. The ratio is rounded to hundredths: "0.333" gives 33 and a height of
        // 178.
        int width1 = wm1.getDefaultDisplay().getWidth()/2;
        wm1.getDefaultDisplay().getHeight();
        // The ratio must be empty or parse as a decimal, or parseDouble throws. With no ratio the
        // cell is square, as tall as half the screen width. The multiplication happens before the
        // division by 100, so the integer division truncates only the final height.
        if (!"".equals(StringUtil.formatNullTo_(map1.get("ratio")))) {
            double ratioPercent = (Double.parseDouble(StringUtil.formatNullTo_(map1.get("ratio"))))*100;
            ViewGroup.LayoutParams para1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width1 * (int) Math.round(ratioPercent) / 100);
            vh.itemView.setLayoutParams(para1);
        }else{
            ViewGroup.LayoutParams para1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width1);
            vh.itemView.setLayoutParams(para1);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private CheckBox cb_checked_left;
        private RelativeLayout rl_num;
        private ImageView iv_right,iv_left;

        private BaseTextView btv_dormType_left,btv_spaceTypeName_left,btv_num_left;
        private BaseRecyclerView brv_roomStaffs_left;

        public VH(View itemView) {
            super(itemView);
            rl_num = itemView.findViewById(R.id.rl_num);
            iv_left = itemView.findViewById(R.id.iv_left);
            iv_right = itemView.findViewById(R.id.iv_right);
            btv_dormType_left = itemView.findViewById(R.id.btv_dormType_left);
            cb_checked_left = itemView.findViewById(R.id.cb_checked_left);
            btv_spaceTypeName_left = itemView.findViewById(R.id.btv_spaceTypeName_left);
            btv_num_left = itemView.findViewById(R.id.btv_num_left);
            brv_roomStaffs_left = itemView.findViewById(R.id.brv_roomStaffs_left);
            // Set once per holder, so each bind only swaps the nested adapter.
            brv_roomStaffs_left.setLayoutManager(new GridLayoutManager(context,2));
            cb_checked_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder that is being removed, or that has not been laid out, reports
                    // NO_POSITION. The click is dropped then instead of indexing the list with -1.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Writing 0 or 1 into the element changes the list's own data.
                    // notifyItemChanged then rebinds the row, and RoomCount runs after the flag is
                    // written, so any count it takes sees the new state.
                    Map map = (Map) list.get(position);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        map.put("isChecked", 0);
                    } else {
                        map.put("isChecked", 1);
                    }
                    notifyItemChanged(position);
                    ((ActivityBuildingStationSetting)context).RoomCount();
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);

                    // Sends the room's id, its floor value under the key floorId, premisesId and
                    // isNoType 1. Because it starts with request code 1, the result returns to the
                    // hosting Activity.
                    Intent intent = new Intent();
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("floorId", StringUtil.formatNullTo_(map.get("floor")));
                    intent.putExtra("premisesId", StringUtil.formatNullTo_(map.get("premisesId")));
                    intent.putExtra("isNoType", 1);
                    intent.setClass(context, ActivityBuildingRoomDetails.class);
                    ((Activity)context).startActivityForResult(intent, 1);

                }
            });
        }
    }

}
