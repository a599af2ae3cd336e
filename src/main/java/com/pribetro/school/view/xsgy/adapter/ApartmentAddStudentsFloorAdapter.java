/*
 * Binds one floor per item, labelled like "3F", and lays out that floor's rooms in one of two
 * ways. Type 1 gives a three-column grid of room cards from
 * ApartmentAddStudentBuildingItemAdapter. Any other type gives left and right room columns from
 * ApartmentAddStudentsFloorItemAdapter, plus a compass label for the floor. The hosting Activity's
 * intent supplies the building name that starts every room title, plus the "isDanBian" and "page"
 * flags that pick the right column's key and the screen a room tap opens. setType and
 * setOnClickMyTextView should be called before binding, since convert reads type and calls the
 * listener on every bind.
 */
package com.pribetro.school.view.xsgy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityBuildingRoomDetails;
import com.pribetro.school.view.xsgy.ActivityApartmentRoomDetails;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApartmentAddStudentsFloorAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {


    /**
     * 0 selects the two-column layout; only 1 selects the grid.
     */
    private int type = 0;

    /**
     * type is read at bind time, so a change shows only on items bound after it, for example after
     * notifyDataSetChanged.
     */
    public void setType(int type) {
        this.type = type;
    }

    public ApartmentAddStudentsFloorAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        // Color and background are set on every bind so recycled holders do not carry over other
        // styling.
        helper.setTextColor(R.id.btv_resultStr, mContext.getResources().getColor(R.color.cF15A4A));
        helper.setBackgroundRes(R.id.btv_resultStr, R.color.white);
        // A floorNum of "3" shows as "3F".
        helper.setText(R.id.btv_resultStr, StringUtil.formatNullTo_(item.get("floorNum")) + "F");
        // The listener is called on every bind, including rebinds while scrolling, so it must be
        // set before the first item is bound.
        mListener.myTextViewClick(helper.getAdapterPosition());

        BaseRecyclerView listView = helper.getView(R.id.brv_list);  //房间的表格
        BaseRecyclerView leftListView = helper.getView(R.id.brv_left);
        BaseRecyclerView rightListView = helper.getView(R.id.brv_right);

        // Grid mode: only brv_list is shown, and the method returns before the column and
        // orientation setup.
        if (type == 1) {
            leftListView.setVisibility(View.GONE);
            rightListView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            LinearLayout ll_floorPosition = helper.getView(R.id.ll_floorPosition);  //偏向哪一个楼层
            ll_floorPosition.setVisibility(View.GONE);
            // roomList is captured here so the click handler indexes the same list given to
            // adapter1.
            List roomList = JsonHelper.getInstance().objToList(item.get("roomList"));

            // The floor number is passed down so bed titles built inside the room card include it.
            ApartmentAddStudentBuildingItemAdapter adapter1 = new ApartmentAddStudentBuildingItemAdapter(R.layout.item_building_bed_room, roomList).setFloorNum(StringUtil.formatNullTo_(item.get("floorNum")));
            listView.setLayoutManager(new GridLayoutManager(mContext, 3));
            listView.setAdapter(adapter1);
            // This handles taps on a whole room card; taps on single beds are handled by the bed
            // adapter that adapter1 creates.
            adapter1.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Map map = (Map) roomList.get(position);

                    Intent intent = new Intent();
                    //宿舍跳转房间信息
                    intent.putExtra("roomTitle", ((Activity) mContext).getIntent().getStringExtra("name") + StringUtil.formatNullTo_(item.get("floorNum")) + "层" + StringUtil.formatNullTo_(map.get("roomNum")) + "号房间");
                    // The title follows name + floor + 层 + room number + 号房间, e.g. "A栋3层301号房间".
                    intent.putExtra("roomId", StringUtil.formatNullTo_(map.get("id")));
                    intent.setClass(mContext, ActivityApartmentRoomDetails.class);
                    ((Activity) mContext).startActivityForResult(intent, 1);
                }
            });
            // In grid mode btv_floorPosition is left as bound before, since the switch below is
            // skipped.
            return;
        }

        List leftRooms = JsonHelper.getInstance().objToList(item.get("leftRooms"));
        List rightRooms;
        // With isDanBian equal to 1 the right column reads the "rooms" key; the left column reads
        // "leftRooms" in both cases.
        if (((Activity) mContext).getIntent().getIntExtra("isDanBian", 0) == 1) {  //单边宿舍没有右边这一个说法
            rightRooms = JsonHelper.getInstance().objToList(item.get("rooms")); //单边宿舍，这里的房间列表只是rooms
        } else {
            rightRooms = JsonHelper.getInstance().objToList(item.get("rightRooms"));   //如果不是单边宿舍，这里的房间列表是在楼栋的右边
        }

        // Each side is a single vertical list of rooms.
        leftListView.setLayoutManager(new LinearLayoutManager(mContext));
        rightListView.setLayoutManager(new LinearLayoutManager(mContext));

        // The left adapter gets type 0 and the right gets type 1; both get the same floor number.
        ApartmentAddStudentsFloorItemAdapter leftAdapter = new ApartmentAddStudentsFloorItemAdapter(R.layout.item_building_bed_setting_floor, leftRooms).setType(0).setFloorNum(StringUtil.formatNullTo_(item.get("floorNum")));  //房间列表
        ApartmentAddStudentsFloorItemAdapter rightAdapter = new ApartmentAddStudentsFloorItemAdapter(R.layout.item_building_bed_setting_floor, rightRooms).setType(1).setFloorNum(StringUtil.formatNullTo_(item.get("floorNum")));
        leftListView.setAdapter(leftAdapter);
        rightListView.setAdapter(rightAdapter);

        // The left and right handlers differ only in the list they index, so a change to one
        // belongs in the other too.
        leftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map map = (Map) leftRooms.get(position);
                Intent intent = new Intent();
                // Page 1 opens room information under request code 1. Any other page opens
                // ActivityBuildingRoomDetails under request code 2, so the host's onActivityResult
                // can tell the two apart.
                if (((Activity) mContext).getIntent().getIntExtra("page", 0) == 1) {
                    //宿舍跳转房间信息
                    intent.putExtra("roomId", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("roomTitle", ((Activity) mContext).getIntent().getStringExtra("name") + StringUtil.formatNullTo_(item.get("floorNum")) + "层" + StringUtil.formatNullTo_(map.get("roomNum")) + "号房间");
                    intent.setClass(mContext, ActivityApartmentRoomDetails.class);
                    ((Activity) mContext).startActivityForResult(intent, 1);
                } else {
                    //楼栋结构
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    // The room's "floor" value travels under the extra name "floorId".
                    intent.putExtra("floorId", StringUtil.formatNullTo_(map.get("floor")));
                    intent.putExtra("premisesId", StringUtil.formatNullTo_(map.get("premisesId")));
                    intent.putExtra("isNoType", 1);
                    intent.setClass(mContext, ActivityBuildingRoomDetails.class);
                    ((Activity) mContext).startActivityForResult(intent, 2);
                }
            }
        });
        // Mirror of the left handler, indexing rightRooms, which came from "rooms" or "rightRooms"
        // depending on isDanBian.
        rightAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map map = (Map) rightRooms.get(position);
                Intent intent = new Intent();
                if (((Activity) mContext).getIntent().getIntExtra("page", 0) == 1) {
                    //宿舍跳转房间信息
                    intent.putExtra("roomId", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("roomTitle", ((Activity) mContext).getIntent().getStringExtra("name") + StringUtil.formatNullTo_(item.get("floorNum")) + "层" + StringUtil.formatNullTo_(map.get("roomNum")) + "号房间");
                    intent.setClass(mContext, ActivityApartmentRoomDetails.class);
                    ((Activity) mContext).startActivityForResult(intent, 1);
                } else {
                    //楼栋结构
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("floorId", StringUtil.formatNullTo_(map.get("floor")));
                    intent.putExtra("premisesId", StringUtil.formatNullTo_(map.get("premisesId")));
                    intent.putExtra("isNoType", 1);
                    intent.setClass(mContext, ActivityBuildingRoomDetails.class);
                    ((Activity) mContext).startActivityForResult(intent, 2);
                }
            }
        });

        TextView btv_floorPosition = helper.getView(R.id.btv_floorPosition);  //偏向哪一个楼层
        // Codes 1 to 8 map to E, S, W, N, SE, NE, SW and NW. Any other value, missing included,
        // clears the text.
        switch (StringUtil.formatNullTo_(item.get("floorPosition"))) {
            case "1":
                btv_floorPosition.setText("东");
                break;
            case "2":
                btv_floorPosition.setText("南");
                break;
            case "3":
                btv_floorPosition.setText("西");
                break;
            case "4":
                btv_floorPosition.setText("北");
                break;
            case "5":
                btv_floorPosition.setText("东南");
                break;
            case "6":
                btv_floorPosition.setText("东北");
                break;
            case "7":
                btv_floorPosition.setText("西南");
                break;
            case "8":
                btv_floorPosition.setText("西北");
                break;
            default:
                btv_floorPosition.setText("");
                break;
        }
    }

    /**
     * Callback that convert fires with each bound item's adapter position.
     */
    public interface onClickMyTextView {
        void myTextViewClick(int pos);
    }

    /**
     * Stays null until setOnClickMyTextView is called, and convert calls it without a check.
     */
    private onClickMyTextView mListener;

    public void setOnClickMyTextView(onClickMyTextView listener) {
        this.mListener = listener;
    }
}
