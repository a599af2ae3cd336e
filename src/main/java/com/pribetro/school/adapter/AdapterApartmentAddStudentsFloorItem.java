/*
 * Renders the rooms of one floor as grid cells, each cell's height derived from the room's ratio
 * and the screen width. A room with beds shows a dorm label and a nested two-column bed grid,
 * titled from the host screen's name extra, floorNum and the room number. A room with no beds
 * shows its space type and area instead. Tapping a cell opens one of two room-detail screens,
 * chosen by the host's page extra. setType and setFloorNum return the adapter for chaining and
 * should be called before rows bind, because binding and clicks both read them.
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
import com.pribetro.school.view.xsgy.ActivityApartmentRoomDetails;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApartmentAddStudentsFloorItem extends RecyclerView.Adapter{
    private Context context;
    /**
     * Room entries. Binding converts each one with objToMap, but the click handler casts the
     * element straight to Map, so clicks need Map elements.
     */
    private List list;
    /**
     * 0 shows the right-hand image and hides the left one; any other value does the reverse.
     */
    private int type = 0;
    /**
     * Joined into room titles as text; if it is left unset, the title contains the word null.
     */
    private String floorNum;

    public AdapterApartmentAddStudentsFloorItem setType(int type) {
        this.type = type;
        return this;
    }

    public AdapterApartmentAddStudentsFloorItem setFloorNum(String floorNum) {
        this.floorNum = floorNum;
        return this;
    }

    /**
     * The context is cast to Activity on bind and on click, so it must be an Activity.
     */
    public AdapterApartmentAddStudentsFloorItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's layout params come from onBindViewHolder, which
        // sets them on every bind.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_building_bed_setting_floor,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH viewHolder = (VH) holder;;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        viewHolder.btv_num_left.setText(StringUtil.formatNullTo_(map.get("roomNum")));
        List bedList = JsonHelper.getInstance().objToList(map.get("bedList"));
        // A room with at least one bed gets a dorm label and the bed grid; an empty bed list
        // switches to the space type and area text.
        if (bedList.size() > 0) {
            // dormType "1" gives the male label; any other value, blank included, gives the female
            // label.
            viewHolder.btv_dormType_left.setText("1".equals(StringUtil.formatNullTo_(map.get("dormType")))?"男生宿舍":"女生宿舍");
            // Title example: name extra A, floorNum 3 and roomNum 101 give A3层101号房间. A new bed
            // adapter is built on each bind.
            viewHolder.brv_roomStaffs_left.setAdapter(new AdapterApartmentFloorBuildingBed(context, bedList).setRoomTitle(((Activity) context).getIntent().getStringExtra("name")+floorNum+"层"+ StringUtil.formatNullTo_(map.get("roomNum"))+"号房间"));
            viewHolder.btv_spaceTypeName_left.setVisibility(View.GONE);
            viewHolder.brv_roomStaffs_left.setVisibility(View.VISIBLE);
        } else {
            // Cleared because the holder may be recycled from a room that had beds.
            viewHolder.btv_dormType_left.setText("");
            viewHolder.btv_spaceTypeName_left.setVisibility(View.VISIBLE);
            viewHolder.brv_roomStaffs_left.setVisibility(View.GONE);
            viewHolder.btv_spaceTypeName_left.setText(StringUtil.formatNullTo_(map.get("spaceTypeName"))+"\n"+StringUtil.formatNullTo_(map.get("area"))+"㎡");
        }

        if (type == 0) {
            viewHolder.iv_left.setVisibility(View.GONE);
            viewHolder.iv_right.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_left.setVisibility(View.VISIBLE);
            viewHolder.iv_right.setVisibility(View.GONE);
        }
        //spaceType== 1典型房间 显示多少间
        if ("1".equals(StringUtil.formatNullTo_(map.get("spaceType")))) {
            // Any spaceType other than "1", blank included, hides the count box.
            viewHolder.rl_num.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rl_num.setVisibility(View.GONE);
        }

        //根据手机屏幕的宽度和ratio来设置itemView的高度，宽度为match_parent
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Row height is half the screen width scaled by ratio, rounded to whole percent. With
        // width 540 and ratio 1.254, d becomes 125.4, then 125, and the height is 540*125/100 =
        // 675. A ratio that is not a number throws NumberFormatException.
        int width = wm.getDefaultDisplay().getWidth() / 2;//屏幕宽度的一半
        int height = wm.getDefaultDisplay().getHeight();
        // A blank or missing ratio falls to the else branch, which makes the row as tall as half
        // the screen width, so it is square.
        if(!"".equals(StringUtil.formatNullTo_(map.get("ratio")))){
            double d = Double.parseDouble(StringUtil.formatNullTo_(map.get("ratio")));
            d *= 100;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width*(int)Math.round(d)/100);
            viewHolder.itemView.setLayoutParams(layoutParams);
        }else{
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
            viewHolder.itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once and wires the row click. The bed grid gets its two-column
     * layout here, and the checkbox is always hidden.
     */
    private class VH extends RecyclerView.ViewHolder{
        private ImageView iv_left;
        private ImageView iv_right;
        private BaseTextView btv_dormType_left;
        private CheckBox cb_checked_left;
        BaseTextView btv_spaceTypeName_left;
        BaseTextView btv_num_left;
        RelativeLayout rl_num;
        BaseRecyclerView brv_roomStaffs_left;

        public VH(View itemView) {
            super(itemView);
            rl_num = (RelativeLayout)itemView.findViewById(R.id.rl_num);
            iv_left = (ImageView) itemView.findViewById(R.id.iv_left);
            iv_right = (ImageView) itemView.findViewById(R.id.iv_right);
            btv_dormType_left = (BaseTextView) itemView.findViewById(R.id.btv_dormType_left);
            cb_checked_left = (CheckBox) itemView.findViewById(R.id.cb_checked_left);
            btv_spaceTypeName_left = (BaseTextView) itemView.findViewById(R.id.btv_spaceTypeName_left);
            btv_num_left = (BaseTextView) itemView.findViewById(R.id.btv_num_left);
            brv_roomStaffs_left = (BaseRecyclerView) itemView.findViewById(R.id.brv_roomStaffs_left);
            brv_roomStaffs_left.setLayoutManager(new GridLayoutManager(context, 2));
            cb_checked_left.setVisibility(View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // NO_POSITION is seen while the item is being removed or
                    // before layout. Without this check, list.get would throw.
                    if(pos == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map)list.get(pos);
                    Intent intent = new Intent();
                    // page 1 opens the apartment room details with request code 1, passing the
                    // room id and the same title format the bed grid uses. Any other page, a
                    // missing extra included, opens the building room details with request code 2,
                    // passing the room, floor and premises ids and isNoType 1.
                    if(((Activity)context).getIntent().getIntExtra("page", 0) == 1){
                        intent.putExtra("roomId",StringUtil.formatNullTo_(map.get("id")));
                        intent.putExtra("roomTitle",((Activity)context).getIntent().getStringExtra("name")+floorNum+"层"+ StringUtil.formatNullTo_(map.get("roomNum"))+"号房间");
                        intent.setClass(context, ActivityApartmentRoomDetails.class);
                        ((Activity)context).startActivityForResult(intent,1);
                    }else{
                        intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
                        intent.putExtra("floorId",StringUtil.formatNullTo_(map.get("floor")));
                        intent.putExtra("premisesId",StringUtil.formatNullTo_(map.get("premisesId")));
                        intent.putExtra("isNoType", 1);
                        intent.setClass(context, ActivityBuildingRoomDetails.class);
                        ((Activity)context).startActivityForResult(intent,2);
                    }
                }
            });
        }
    }
}
