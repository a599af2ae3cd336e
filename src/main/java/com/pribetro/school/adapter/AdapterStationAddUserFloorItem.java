/*
 * Renders one room cell inside a floor's left or right column and opens a room detail screen when
 * a cell is tapped. Each room map from the list decides whether the cell shows a two-column grid
 * of station occupants, through AdapterStationFloorBuildingUser, or a space type and area caption.
 * The cell height is set on every bind from the room's "ratio" and half the screen width. The
 * caller sets type and floorNum through the chaining setters before binding. The hosting
 * Activity's "name" and "page" extras feed the room titles and pick which detail screen opens.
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
import com.pribetro.school.view.officespace.ActivityOfficeSpaceRoomDetails;
import com.pribetro.school.view.setting.lx.ActivityBuildingRoomDetails;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterStationAddUserFloorItem extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type = 0;//是否是右边 0左边 1右边
    /**
     * Goes into room titles. If setFloorNum is never called, string concatenation puts "null" in
     * its place.
     */
    private String floorNum;

    public AdapterStationAddUserFloorItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public AdapterStationAddUserFloorItem setType(int type) {
        this.type = type;
        return this;
    }

    public AdapterStationAddUserFloorItem setFloorNum(String floorNum) {
        this.floorNum = floorNum;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the root view's XML layout params are dropped, so onBindViewHolder
        // sets LayoutParams itself on every bind.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_building_bed_setting_floor, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        final Map data = JsonHelper.getInstance().objToMap(list.get(position));
        //房间号
        vh.btv_num_left.setText(StringUtil.formatNullTo_(data.get("roomNum")));
        // Whether this list is empty decides which of the two views the cell shows.
        final List list1 = JsonHelper.getInstance().objToList(data.get("stations"));
        if (list1.size() > 0) {
            vh.btv_dormType_left.setText(StringUtil.formatNullTo_(data.get("roomName")));
            AdapterStationFloorBuildingUser userAdapter = new AdapterStationFloorBuildingUser(context, list1);
            // With name "A", floorNum "3" and roomNum "301", the title reads "A3层301号房间", the same
            // format the click handler sends.
            userAdapter.setRoomTitle(((Activity) context).getIntent().getStringExtra("name") + floorNum + "层" + StringUtil.formatNullTo_(data.get("roomNum")) + "号房间");
            vh.brv_roomStaffs_left.setAdapter(userAdapter);

            // Both views are toggled in each branch because a recycled holder may last have shown
            // the other case.
            vh.btv_spaceTypeName_left.setVisibility(View.GONE);
            vh.brv_roomStaffs_left.setVisibility(View.VISIBLE);
        } else {
            vh.btv_dormType_left.setText("");

            vh.btv_spaceTypeName_left.setVisibility(View.VISIBLE);
            vh.brv_roomStaffs_left.setVisibility(View.GONE);

            String spaceTypeName = StringUtil.formatNullTo_(data.get("spaceTypeName"));
            String area = StringUtil.formatNullTo_(data.get("area"));
            // An area of 20 makes the second line "20㎡".
            vh.btv_spaceTypeName_left.setText(spaceTypeName + "\n" + area + "㎡");
        }
        // A left-column cell (type 0) shows iv_right, and a right-column cell (type 1) shows
        // iv_left.
        if (type == 0) {
            vh.iv_left.setVisibility(View.GONE);
            vh.iv_right.setVisibility(View.VISIBLE);
        } else {
            vh.iv_left.setVisibility(View.VISIBLE);
            vh.iv_right.setVisibility(View.GONE);
        }
        // rl_num shows only when spaceType is "1" and useType is "0" together. Any other pair, or
        // a missing value, hides it.
        if ("1".equals(StringUtil.formatNullTo_(data.get("spaceType"))) && "0".equals(StringUtil.formatNullTo_(data.get("useType")))) {
            vh.rl_num.setVisibility(View.VISIBLE);
        } else {
            vh.rl_num.setVisibility(View.GONE);
        }

        int screenWidth;//手机屏幕宽度的一半
        int screenHigh;//手机屏幕的高度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The display size is read again on each bind. Only the halved width is used for the
        // height.
        screenWidth = wm.getDefaultDisplay().getWidth() / 2;
        screenHigh = wm.getDefaultDisplay().getHeight();
        // 按 ratio 设置条目高度，没有 ratio 时为正方形
        if (!"".equals(StringUtil.formatNullTo_(data.get("ratio")))) {
            // Height is half the screen width times ratio, with ratio rounded to whole
            // hundredths. Ratio 0.754 on a 1080 px wide screen gives 75, so the height is 540 * 75
            // / 100 = 405 px. A non-numeric ratio throws NumberFormatException.
            double ratio = Double.parseDouble(StringUtil.formatNullTo_(data.get("ratio"))) * 100;
            ViewGroup.LayoutParams lay = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth * (int) Math.round(ratio) / 100);
            vh.itemView.setLayoutParams(lay);
        } else {
            // With no ratio the height is half the screen width, so 540 px on a 1080 px wide
            // screen.
            ViewGroup.LayoutParams lay = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth);
            vh.itemView.setLayoutParams(lay);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private RelativeLayout rl_num;
        private ImageView iv_left;
        private ImageView iv_right;
        private BaseTextView btv_dormType_left;
        private CheckBox cb_checked_left;
        BaseTextView btv_spaceTypeName_left;
        BaseTextView btv_num_left;
        BaseRecyclerView brv_roomStaffs_left;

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
            // Occupants are laid out two per row.
            brv_roomStaffs_left.setLayoutManager(new GridLayoutManager(context, 2));

            // The checkbox is hidden for every cell this adapter creates.
            cb_checked_left.setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the holder is being removed
                    // or waits for layout. Using it as a list index would throw.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // This casts directly instead of going through objToMap as binding does, so
                    // the list entries must already be Map instances.
                    Map data = (Map) list.get(position);
                    Intent intent = new Intent();
                    // A page extra of 1 opens the office-space room screen with an id and a title.
                    // Any other value opens the building room screen with room, floor and premises
                    // ids. Both use request code 2 for the hosting activity's onActivityResult.
                    if (((Activity) context).getIntent().getIntExtra("page", 0) == 1) {
                        intent.putExtra("roomId", StringUtil.formatNullTo_(data.get("id")));
                        intent.putExtra("roomTitle", ((Activity) context).getIntent().getStringExtra("name") + floorNum + "层" + StringUtil.formatNullTo_(data.get("roomNum")) + "号房间");
                        intent.setClass(context, ActivityOfficeSpaceRoomDetails.class);
                        ((Activity) context).startActivityForResult(intent, 2);
                    } else {
                        intent.putExtra("id", StringUtil.formatNullTo_(data.get("id")));
                        intent.putExtra("floorId", StringUtil.formatNullTo_(data.get("floor")));
                        intent.putExtra("premisesId", StringUtil.formatNullTo_(data.get("premisesId")));
                        intent.putExtra("isNoType", 1);
                        intent.setClass(context, ActivityBuildingRoomDetails.class);
                        ((Activity) context).startActivityForResult(intent, 2);
                    }
                }
            });
        }
    }
}
