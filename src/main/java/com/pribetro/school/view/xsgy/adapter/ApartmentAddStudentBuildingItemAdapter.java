/*
 * Renders each room map as a card with its number. When the room has beds, the card shows a
 * two-column grid of bed cells, and a tap on a bed acts according to the hosting Activity's "page"
 * extra. Rooms with no beds show their space type and area instead.
 * ApartmentAddStudentsFloorAdapter creates one of these per floor and sets its floor number, which
 * goes into the room title. The context must be an Activity, because its launching intent supplies
 * the building name and page mode, and results leave through setResult or startActivityForResult.
 */
package com.pribetro.school.view.xsgy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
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

public class ApartmentAddStudentBuildingItemAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {

    private String floorNum;

    /**
     * Returns this so the floor number can be set in the same expression that builds the adapter.
     */
    public ApartmentAddStudentBuildingItemAdapter setFloorNum(String floorNum) {
        this.floorNum = floorNum;
        return this;
    }

    public ApartmentAddStudentBuildingItemAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        helper.setText(R.id.btv_num, StringUtil.formatNullTo_(item.get("roomNum")));
        // The size of this list decides which branch below fills the card.
        List bedList = JsonHelper.getInstance().objToList(item.get("bedList"));  //床的列表

        BaseTextView btv_dormType = helper.getView(R.id.btv_dormType);

        RecyclerView listView = helper.getView(R.id.brv_roomStaffs);
        BaseTextView btv_spaceTypeName = helper.getView(R.id.btv_spaceTypeName);
        CheckBox cb_checked = helper.getView(R.id.cb_checked);
        // The checkbox in the shared room layout is hidden on every bind in this adapter.
        cb_checked.setVisibility(View.GONE);

        // The layout manager is reset on each bind, including rooms without beds where the list is
        // then hidden.
        listView.setLayoutManager(new GridLayoutManager(mContext, 2));
        if (bedList.size() > 0) {
            // A dormType of "1" labels the room 男生宿舍 (male dormitory); any other value gives 女生宿舍
            // (female dormitory).
            if ("1".equals(StringUtil.formatNullTo_(item.get("dormType")))) {
                btv_dormType.setText("男生宿舍");
            } else {
                btv_dormType.setText("女生宿舍");
            }
            // A fresh bed adapter is built per bind; its title follows the "A栋3层301号房间" pattern of
            // name + floor + 层 + room number + 号房间.
            ApartmentFloorBuildingBedAdapter adapter = new ApartmentFloorBuildingBedAdapter(R.layout.item_apartment_floor_building_bed, bedList).setRoomTitle(((Activity) mContext).getIntent().getStringExtra("name") + floorNum + "层" + StringUtil.formatNullTo_(item.get("roomNum")) + "号房间");
            listView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e(TAG, "onItemClick: ------>>");
                    // The click indexes the bedList captured in this bind, which is the same list
                    // handed to the bed adapter, so positions line up.
                    Map map = (Map) bedList.get(position);
                    Intent intent = new Intent();

                    // Page 1 is the information view: a bed whose "name" formats to an empty
                    // string does nothing, and any other bed asks the host for that person's
                    // details.
                    if (((Activity) mContext).getIntent().getIntExtra("page", 0) == 1) {
                        if ("".equals(StringUtil.formatNullTo_(map.get("name")))) {
                            return;
                        }

                        ((Activity) mContext).getIntent().putExtra("roomTitle", ((Activity) mContext).getIntent().getStringExtra("name") + floorNum + "层" + StringUtil.formatNullTo_(item.get("roomNum")) + "号房间");
                        // The title is written into the host Activity's own intent rather than the
                        // local intent. Details are requested only when the host is
                        // ActivityApartmentInformationFloor.
                        if (mContext instanceof ActivityApartmentInformationFloor) {
                            ((ActivityApartmentInformationFloor) mContext).getPersonDetail(map);
                        }
                        // Returning here keeps the local intent from being used in this mode.
                        return;
                    } else if (((Activity) mContext).getIntent().getIntExtra("page", 0) == 2) {
                        // Page 2 hands the chosen bed back to the caller: studentId and afterBedId
                        // go out as RESULT_OK and the host finishes.
                        intent.putExtra("studentId", StringUtil.formatNullTo_(map.get("studentId")));
                        intent.putExtra("afterBedId", StringUtil.formatNullTo_(map.get("id")));
                        ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                        ((Activity) mContext).finish();
                    } else {
                        // Any other page opens ActivityChoosingStudents for this bed with type 2
                        // and isInput 1, under request code 1.
                        intent.putExtra("type", 2);
                        intent.putExtra("isInput", 1);
                        intent.putExtra("bedId", StringUtil.formatNullTo_(map.get("id")));  //床位的ID
                        intent.setClass(mContext, ActivityChoosingStudents.class);
                        ((Activity) mContext).startActivityForResult(intent, 1);
                    }
                }
            });

            // Both branches set both visibilities, because a recycled holder may still show the
            // other branch's state.
            btv_spaceTypeName.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            // Cleared so a recycled card does not keep a previous room's dorm label.
            btv_dormType.setText("");
            btv_spaceTypeName.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            // Example: spaceTypeName "储藏室" and area "20" show as two lines, "储藏室" and "20㎡".
            btv_spaceTypeName.setText(StringUtil.formatNullTo_(item.get("spaceTypeName")) + "\n" + StringUtil.formatNullTo_(item.get("area")) + "㎡");

        }
    }
}
