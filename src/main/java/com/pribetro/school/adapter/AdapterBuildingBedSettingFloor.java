/*
 * Binds each room or space record of a building floor into a cell of a grid. Each position in the
 * list is read as a key-value map. A cell shows either a two-column bed grid, built by
 * AdapterBuildingBed, or the space type with its area, and takes its colour and checkbox from
 * "useType" and the host intent. Tapping the checkbox flips "isChecked" in the shared list,
 * rebinds the cell and asks the host ActivityBuildingBedSetting to recount. Tapping the cell opens
 * ActivityBuildingRoomDetails. The cell height comes from the screen width.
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
import com.pribetro.school.view.setting.lx.ActivityBuildingRoomDetails;
import com.pribetro.school.view.xsgy.ActivityBuildingBedSetting;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterBuildingBedSettingFloor extends RecyclerView.Adapter {

    private Context context;
    /**
     * Binding goes through objToMap, but both click handlers cast each element straight to Map, so
     * the elements must be Map instances for the checkbox and tap handlers to work.
     */
    private List list;
    /**
     * Read on every bind: 0 shows the right-hand image, and any other value shows the left-hand
     * one. Changing it only takes effect for cells bound afterwards.
     */
    private int type = 0;


    public AdapterBuildingBedSettingFloor(Context context, List list) {
        super();
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = new VH(LayoutInflater.from(context).inflate(R.layout.item_building_bed_setting_floor, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Keys read below are "roomNum", "bedList", "dormType", "spaceTypeName", "area",
        // "useType", "isChecked", "spaceType" and "ratio".
        Map<String, Object> map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_num_left.setText(StringUtil.formatNullTo_(map.get("roomNum")));
        // Whether the room has any beds chooses between the bed grid and the plain space label.
        List datas = JsonHelper.getInstance().objToList(map.get("bedList"));
        if (datas.size() > 0) {
            // A "dormType" of "1" gives the male dormitory label; any other value, including a
            // missing one, gives the female label.
            vh.btv_dormType_left.setText("1".equals(StringUtil.formatNullTo_(map.get("dormType"))) ? "男生宿舍" : "女生宿舍");
            // A new nested adapter is built on every bind and told the room number, so a recycled
            // holder never keeps another room's beds.
            vh.brv_roomStaffs_left.setAdapter(new AdapterBuildingBed(context, datas).setRoomNum(StringUtil.formatNullTo_(map.get("roomNum"))));
            vh.btv_spaceTypeName_left.setVisibility(View.GONE);
            vh.brv_roomStaffs_left.setVisibility(View.VISIBLE);
        } else {
            // Cleared because holders are recycled, and a bedless cell would otherwise keep the
            // dorm label of a room bound earlier.
            vh.btv_dormType_left.setText("");
            vh.btv_spaceTypeName_left.setVisibility(View.VISIBLE);
            vh.brv_roomStaffs_left.setVisibility(View.GONE);
            // Two lines, the space type name and then the area with "㎡" appended; for example
            // "Lab" and "30" show as "Lab" over "30㎡".
            vh.btv_spaceTypeName_left.setText(StringUtil.formatNullTo_(map.get("spaceTypeName")) + "\n" + StringUtil.formatNullTo_(map.get("area")) + "㎡");
        }

        // "useType" "4" gives green text, and the checkbox appears only when the host Activity's
        // intent has "isBed" equal to 1. "0" gives grey, and anything else black. The context must
        // be an Activity here.
        if ("4".equals(StringUtil.formatNullTo_(map.get("useType")))) {
            vh.btv_spaceTypeName_left.setTextColor(context.getResources().getColor(R.color.c00A17A));
            if(((Activity)context).getIntent().getIntExtra("isBed", 0)==1){
                vh.cb_checked_left.setVisibility(View.VISIBLE);
            }else {
                vh.cb_checked_left.setVisibility(View.GONE);
            }
        } else {
            vh.cb_checked_left.setVisibility(View.GONE);
            if ("0".equals(StringUtil.formatNullTo_(map.get("useType")))) {
                vh.btv_spaceTypeName_left.setTextColor(context.getResources().getColor(R.color.text_gray999));
            } else {
                vh.btv_spaceTypeName_left.setTextColor(context.getResources().getColor(R.color.text_black));
            }
        }
        // Set on every bind, not only when checked, so a recycled holder does not carry over the
        // previous row's tick.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.cb_checked_left.setChecked(true);
        } else {
            vh.cb_checked_left.setChecked(false);
        }

        if(type==0){
            vh.iv_left.setVisibility(View.GONE);
            vh.iv_right.setVisibility(View.VISIBLE);
        }else {
            vh.iv_left.setVisibility(View.VISIBLE);
            vh.iv_right.setVisibility(View.GONE);
        }
        // Only "spaceType" "1" shows the room-number block.
        if("1".equals(StringUtil.formatNullTo_(map.get("spaceType")))){
            vh.rl_num.setVisibility(View.VISIBLE);
        }else {
            vh.rl_num.setVisibility(View.GONE);
        }

        // Item height is half the screen width, scaled by "ratio" when present
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth() / 2;
        int height = wm.getDefaultDisplay().getHeight();
        // "ratio" must parse as a double when present. For example, "1.5" becomes 150, so the
        // height is 540 * 150 / 100 = 810. Fractions of 1 % are rounded: 0.333 gives 33.
        if (!"".equals(StringUtil.formatNullTo_(map.get("ratio")))) {
            Double ratio = Double.parseDouble(StringUtil.formatNullTo_(map.get("ratio"))) * 100;
            // The ratio is rounded to a whole percent before the integer multiply and divide,
            // which truncates. For example, a ratio of 0.333 gives 33, and a width of 540 gives
            // 540 * 33 / 100 = 17820 / 100 = 178.
            ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * (int) Math.round(ratio) / 100);
            vh.itemView.setLayoutParams(para);
        } else {
            // With no ratio the cell is square, so its height equals half the screen width.
            ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
            vh.itemView.setLayoutParams(para);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private BaseTextView btv_dormType_left;
        BaseTextView btv_spaceTypeName_left, btv_num_left;
        BaseRecyclerView brv_roomStaffs_left;
        private CheckBox cb_checked_left;
        RelativeLayout rl_num;
        private ImageView iv_left, iv_right;

        VH(View view) {
            super(view);
            cb_checked_left = view.findViewById(R.id.cb_checked_left);
            brv_roomStaffs_left = view.findViewById(R.id.brv_roomStaffs_left);
            btv_spaceTypeName_left = view.findViewById(R.id.btv_spaceTypeName_left);
            btv_dormType_left = view.findViewById(R.id.btv_dormType_left);
            btv_num_left = view.findViewById(R.id.btv_num_left);
            rl_num = view.findViewById(R.id.rl_num);
            iv_left = view.findViewById(R.id.iv_left);
            iv_right = view.findViewById(R.id.iv_right);
            // The layout manager is set once per holder, while the adapter is replaced on each
            // bind.
            brv_roomStaffs_left.setLayoutManager(new GridLayoutManager(context, 2));
            cb_checked_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Guards against taps arriving while the item is being removed or the list is
                    // being recomputed.
                    if (position == RecyclerView.NO_POSITION) return;
                    Map<String, Object> map = (Map<String, Object>) list.get(position);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        // Stores an Integer 0 or 1. Binding reads it back only by comparing its
                        // formatNullTo_ result with "1".
                        map.put("isChecked", 0);
                    } else {
                        map.put("isChecked", 1);

                    }
                    // Rebinding the row makes the checkbox reflect the toggled map. The map is
                    // updated before the host's RoomCount runs, so the recount happens after the
                    // change. The context must be an ActivityBuildingBedSetting, or the cast
                    // fails.
                    notifyItemChanged(position);
                    ((ActivityBuildingBedSetting)context).RoomCount();
                }
            });
            // A tap anywhere on the cell opens the room details. It passes the map's "id", its
            // "floor" as "floorId", its "premisesId", and "isNoType" fixed at 1.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map<String, Object> map = (Map<String, Object>) list.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("floorId", StringUtil.formatNullTo_(map.get("floor")));
                    intent.putExtra("premisesId", StringUtil.formatNullTo_(map.get("premisesId")));
                    intent.putExtra("isNoType", 1);
                    intent.setClass(context, ActivityBuildingRoomDetails.class);
                    context.startActivity(intent);
                }
            });
        }
    }
}
