/*
 * Binds one room cell of a floor plan: room number, a dormitory gender label, and either a
 * two-column grid of beds or, for a room with no beds, its space type and area. The adapter reads
 * the host Activity's own intent through mContext. Its "name" extra prefixes the room title, and
 * its "page" extra decides what tapping a bed does. A bed tap either shows the occupant's details
 * on the host, returns the chosen bed as the activity result, or starts ActivityChoosingStudents
 * for that bed. Cell height is half the display width, optionally scaled by a ratio.
 */
package com.pribetro.school.view.xsgy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivityChoosingStudents;
import com.pribetro.school.view.xsgy.ActivityApartmentInformationFloor;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApartmentAddStudentsFloorItemAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {
    /**
     * Floor label placed in the room title as name + floorNum + "层" + roomNum + "号房间"; it must be
     * set before rows bind, or the title reads "null".
     */
    private String floorNum;//楼层
    /**
     * Picks which side image shows: 0 shows iv_right, and any other value shows iv_left.
     */
    private int type = 0;

    public ApartmentAddStudentsFloorItemAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    public ApartmentAddStudentsFloorItemAdapter setType(int type) {
        this.type = type;
        return this;
    }

    public ApartmentAddStudentsFloorItemAdapter setFloorNum(String  floorNum){
        this.floorNum = floorNum;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        helper.setText(R.id.btv_num_left,  StringUtil.formatNullTo_(item.get("roomNum")));
        // A room with an empty bed list is drawn as a non-dormitory space in the else branch
        // below.
        List bedList = JsonHelper.getInstance().objToList(item.get("bedList"));

        BaseTextView btv_spaceTypeName_left = helper.getView(R.id.btv_spaceTypeName_left);
        RecyclerView brv_roomStaffs_left = helper.getView(R.id.brv_roomStaffs_left);
        CheckBox cb_checked_left = helper.getView(R.id.cb_checked_left);
        // The check box is hidden for every cell; this adapter never shows it.
        cb_checked_left.setVisibility(View.GONE);
        if(bedList.size() > 0){
            // Only dormType "1" gives the boys' label; any other value, including a missing one,
            // shows the girls' label.
            helper.setText(R.id.btv_dormType_left, "1".equals(StringUtil.formatNullTo_(item.get("dormType"))) ? "男生宿舍":"女生宿舍");

            // A fresh layout manager and bed adapter are built on every bind, so a recycled cell
            // never keeps the previous room's beds.
            brv_roomStaffs_left.setLayoutManager(new GridLayoutManager(mContext, 2));
            // With a "name" extra of "A", floorNum "3" and roomNum "301", the title becomes
            // "A3层301号房间".
            ApartmentFloorBuildingBedAdapter adapter = new ApartmentFloorBuildingBedAdapter(R.layout.item_apartment_floor_building_bed, bedList)
                    .setRoomTitle(((Activity) mContext).getIntent().getStringExtra("name") + floorNum + "层" + StringUtil.formatNullTo_(item.get("roomNum"))+"号房间");
            brv_roomStaffs_left.setAdapter( adapter);

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    // bedList is the same list given to the bed adapter, so position indexes the
                    // bed the grid shows.
                    Map map = (Map) bedList.get(position);
                    Intent intent = new Intent();
                    // For page 1, only an occupied bed (non-empty name) reacts. The room title is
                    // written into the host's own intent, and then the host's getPersonDetail
                    // receives the bed map.
                    if(((Activity)mContext).getIntent().getIntExtra("page", 0) == 1){

                            if(!"".equals(StringUtil.formatNullTo_(map.get("name")))){
                                ((Activity)mContext).getIntent().putExtra("roomTitle", ((Activity)mContext).getIntent().getStringExtra("name") + floorNum + "层" + StringUtil.formatNullTo_(item.get("roomNum"))+"号房间");
                                if(mContext instanceof ActivityApartmentInformationFloor){
                                    ((ActivityApartmentInformationFloor) mContext).getPersonDetail(map);
                                }

                            }

                    }else if(((Activity)mContext).getIntent().getIntExtra("page", 0) == 2){
                        // For page 2, the bed's student id and bed id go back to the caller as
                        // RESULT_OK, and the host closes.
                        intent.putExtra("studentId", StringUtil.formatNullTo_(map.get("studentId")));
                        intent.putExtra("afterBedId",StringUtil.formatNullTo_(map.get("id")));
                        ((Activity)mContext).setResult(Activity.RESULT_OK, intent);
                        ((Activity)mContext).finish();
                     }else{
                        // For any other page value, the student picker opens for this bed, and its
                        // result comes back to the host under request code 1.
                        intent.putExtra("type", 2);
                        intent.putExtra("isInput", 1);
                        intent.putExtra("bedId", StringUtil.formatNullTo_(map.get("id")));
                        intent.setClass(mContext, ActivityChoosingStudents.class);
                        ((Activity)mContext).startActivityForResult(intent, 1);
                     }
                }

            });

            btv_spaceTypeName_left.setVisibility(View.GONE);
            brv_roomStaffs_left.setVisibility(View.VISIBLE);
        } else {
            helper.setText(R.id.btv_dormType_left, "");
            btv_spaceTypeName_left.setVisibility(View.VISIBLE);
            brv_roomStaffs_left.setVisibility(View.GONE);

            // Shows the space type above its area on a second line; an area of 40 reads "40㎡".
            btv_spaceTypeName_left.setText(StringUtil.formatNullTo_(item.get("spaceTypeName")) +"\n" + StringUtil.formatNullTo_(item.get("area")) + "㎡");
        }


        ImageView img_left = helper.getView(R.id.iv_left);
        ImageView img_right  = helper.getView(R.id.iv_right);
        RelativeLayout r_rl_num = helper.getView(R.id.rl_num);
        if(type == 0){
            img_left.setVisibility(View.GONE);
            img_right.setVisibility(View.VISIBLE);
        }else{
            img_left.setVisibility(View.VISIBLE);
            img_right.setVisibility(View.GONE);
        }
        // The room-number block is shown only for spaceType "1".
        if("1".equals(StringUtil.formatNullTo_(item.get("spaceType")))){
            r_rl_num.setVisibility(View.VISIBLE);
        }else{
            r_rl_num.setVisibility(View.GONE);
        }

        RelativeLayout rl_layout = helper.getView(R.id.rl_layout);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Half the display width is the base cell height; without a ratio the cell is exactly that
        // tall.
        int screenWidth = windowManager.getDefaultDisplay().getWidth() / 2;
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        // ratio scales that height. With a 1080px screen and ratio "1.5", the height is 540 * 150
        // / 100 = 810. The percentage is rounded first, so 0.333 becomes 33. A non-numeric ratio
        // throws NumberFormatException.
        if(!"".equals(StringUtil.formatNullTo_(item.get("ratio")))) {//比例
            double proportion = Double.parseDouble(StringUtil.formatNullTo_(item.get("ratio"))) * 100;
            rl_layout.setLayoutParams(new android.view.ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, screenWidth * (int) Math.round(proportion) / 100));
         } else {
             rl_layout.setLayoutParams(new android.view.ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, screenWidth));
         }
    }

}
