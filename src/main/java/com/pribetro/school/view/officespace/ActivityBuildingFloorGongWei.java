/*
 * Shows the rooms of one floor in two lists, left and right, loaded from the server, and lets the
 * user set up stations or add and remove people. When the page extra is 1 it is a status view, and
 * its header button only reloads. Otherwise the header opens a menu with two edit modes. Both
 * lists hold mutable room maps, and their isChecked key is read and written by the select-all box,
 * the counter, the next-step button and the adapters. Results from the station screen either
 * reload the floor or post changes to people, and each post reloads the floor through getData when
 * its response arrives.
 */
package com.pribetro.school.view.officespace;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterBuildingFloorsGongWei;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivitySetStation;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the item-click listener for both room adapters, which it tells apart only by the
 * clicked view's id.
 */
public class ActivityBuildingFloorGongWei extends BaseActivity implements OnItemClickListener {

    //    排左
    private BaseRecyclerView brv_left;
    //    排右
    private BaseRecyclerView brv_right;
    //    层号
    private BaseTextView btv_floorCount;
    //    房间数
    private BaseTextView btv_roomAllCount;
    //    朝向
    private BaseTextView btv_floorPosition;
    //    列表
    private List leftRooms;
    //    列表
    private List rightRooms;
    //    左边适配器
    private AdapterBuildingFloorsGongWei adapterBuildingFloors;
    //    右边适配器
    private AdapterBuildingFloorsGongWei adapterBuildingFloorsTwo;
    /**
     * Menu icon, visible when no edit mode is active.
     */
    private ImageView iv_muen;
    /**
     * Header text button: "刷新" in status view, otherwise shown only while editing, where it ends
     * edit mode.
     */
    private TextView ui_header_titleBar_righttv;
    /**
     * Select-all box; onItemClick keeps it in sync so it is ticked only when every room in both
     * lists is checked.
     */
    private CheckBox cb_all;
    /**
     * Counter text formatted as 已选房间N个.
     */
    private BaseTextView btv_checkedRoomCount;
    private BaseTextView btv_xiayibu;
    /**
     * Bar holding the counter, select-all and next step; it is shown only in station-setup mode.
     */
    private LinearLayout ll_checked;
    /**
     * True while either edit mode is active; it makes the header click leave edit mode instead of
     * opening the menu.
     */
    private boolean isEdit = false;
    /**
     * Header container, used both as the click target and as the popup's anchor.
     */
    private RelativeLayout right;
    /**
     * Filled from the id of the response's floorRate object.
     */
    private String floorId;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_building_floor_details_gongwei);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The right title starts as "保存" and is relabeled below when in status view.
        setTitleParams("楼层查看", "保存", null);
        ui_header_titleBar_righttv = findViewById(R.id.ui_header_titleBar_righttv);
        iv_muen = findViewById(R.id.iv_muen);
        // A page extra of 1 selects the read-only status view, which is also what getData and
        // onClick check to pick their behaviour.
        if (getIntent().getIntExtra("page", 0) == 1) {
            ui_header_titleBar_righttv.setText("刷新");
            iv_muen.setVisibility(View.GONE);
            ui_header_titleBar_righttv.setVisibility(View.VISIBLE);
        } else {
            // isEdit is always false at creation, so this branch always shows the menu icon.
            if (isEdit) {
                ui_header_titleBar_righttv.setVisibility(View.VISIBLE);
                iv_muen.setVisibility(View.GONE);
            } else {
                iv_muen.setVisibility(View.VISIBLE);
                ui_header_titleBar_righttv.setVisibility(View.GONE);
            }
        }
        brv_left = findViewById(R.id.brv_left);
        brv_left.setLayoutManager(new LinearLayoutManager(activity));
        brv_right = findViewById(R.id.brv_right);
        brv_right.setLayoutManager(new LinearLayoutManager(activity));
        btv_floorCount = findViewById(R.id.btv_floorCount);
        btv_roomAllCount = findViewById(R.id.btv_roomAllCount);
        btv_floorPosition = findViewById(R.id.btv_floorPosition);
        right = findViewById(R.id.ui_header_titleBar_rightrlpop);
        cb_all = findViewById(R.id.cb_all);
        btv_checkedRoomCount = findViewById(R.id.btv_checkedRoomCount);
        ll_checked = findViewById(R.id.ll_checked);
        btv_xiayibu = findViewById(R.id.btv_xiayibu);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // These are the three views whose ids onClick switches on.
        setClickListener(right, true);
        setClickListener(cb_all, true);
        setClickListener(btv_xiayibu, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The callback fills leftRooms and rightRooms and notifies both adapters, so those objects
        // must exist when the response arrives.
        getData();
        leftRooms = new ArrayList();
        rightRooms = new ArrayList();
        // Type 0 marks the left adapter and type 1 the right one, and both report clicks to
        // onItemClick.
        adapterBuildingFloors = new AdapterBuildingFloorsGongWei(activity, leftRooms).setType(0);
        adapterBuildingFloors.setOnItemClickListener(this);
        adapterBuildingFloorsTwo = new AdapterBuildingFloorsGongWei(activity, rightRooms).setType(1);
        adapterBuildingFloorsTwo.setOnItemClickListener(this);
        brv_left.setAdapter(adapterBuildingFloors);
        brv_right.setAdapter(adapterBuildingFloorsTwo);
    }

    /**
     * The same map is sent as both info and value: the floor id comes from the "id" extra, plus
     * premisesId and collegeId. Status view posts to getOfficeStatus and the normal view to
     * getFloorRoomDetail.
     */
    private void getData() {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("floorId", getIntent().getStringExtra("id"));
        postInfo.put("premisesId", getIntent().getStringExtra("premisesId"));
        postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        requestPostData(postInfo, postInfo, getIntent().getIntExtra("page", 0) == 1 ? "/app/officeset/getOfficeStatus" : "/app/officeset/getFloorRoomDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map maps = objToMap(object);
                Map floorRate = objToMap(maps.get("floorRate"));
                floorId = StringUtil.formatNullTo_(floorRate.get("id"));
                // Shows the view's hint as a grey label followed by the value and a unit. For
                // example, a currentFloorNum of 5 gives the hint followed by "5层", and roomCount
                // uses "间" the same way.
                btv_floorCount.setText(Html.fromHtml("<font color='#999999'>" + btv_floorCount.getHint() + "</font>" + StringUtil.formatNullTo_(maps.get("currentFloorNum")) + "层"));
                btv_roomAllCount.setText(Html.fromHtml("<font color='#999999'>" + btv_roomAllCount.getHint() + "</font>" + StringUtil.formatNullTo_(maps.get("roomCount")) + "间"));
                // The raw floorPosition is shown first; the switch then replaces it for codes 1 to
                // 8 (1 east, 2 south, 3 west, 4 north, 5 to 8 the diagonals), and any other value
                // stays as received.
                btv_floorPosition.setText(StringUtil.formatNullTo_(maps.get("floorPosition")));
                String floorPosition = StringUtil.formatNullTo_(maps.get("floorPosition"));
                switch (floorPosition) {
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
                }
                // The lists are cleared and refilled rather than replaced, because these are the
                // objects handed to the adapters in initData.
                leftRooms.clear();
                leftRooms.addAll(objToList(maps.get("leftRooms")));
                rightRooms.clear();
                rightRooms.addAll(objToList(maps.get("rightRooms")));
                adapterBuildingFloors.notifyDataSetChanged();
                adapterBuildingFloorsTwo.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_rightrlpop:
                // In status view the header button only reloads. In the normal view it leaves edit
                // mode when editing, or opens the menu.
                if (getIntent().getIntExtra("page", 0) == 1) {
                    getData();
                } else {
                    if (isEdit) {
                        isEdit = false;
                        iv_muen.setVisibility(View.VISIBLE);
                        ui_header_titleBar_righttv.setVisibility(View.GONE);
                        // Turns off both the room-check mode and the user mode on each adapter and
                        // hides the bar, which undoes either menu choice.
                        adapterBuildingFloors.setChecked(false);
                        adapterBuildingFloorsTwo.setChecked(false);
                        adapterBuildingFloors.setUserChecked(false);
                        adapterBuildingFloorsTwo.setUserChecked(false);
                        ll_checked.setVisibility(View.GONE);
                    } else {
                        showMenuPop();
                    }
                }
                break;
//            全选
            case R.id.cb_all:
                // The box's state has already toggled when the click arrives, so each room in both
                // lists takes the new checked state.
                for (Object o : leftRooms) {
                    Map map = objToMap(o);
                    map.put("isChecked", cb_all.isChecked());
                }
                for (Object o : rightRooms) {
                    Map map = objToMap(o);
                    map.put("isChecked", cb_all.isChecked());
                }
                adapterBuildingFloors.notifyDataSetChanged();
                adapterBuildingFloorsTwo.notifyDataSetChanged();
                // The count is either all rooms or zero; for example, 3 left rooms and 4 right
                // rooms give 已选房间7个.
                if (cb_all.isChecked()) {
                    btv_checkedRoomCount.setText(Html.fromHtml("已选房间<font color='#FF9600'>" + (leftRooms.size() + rightRooms.size()) + "</font>个"));
                } else {
                    btv_checkedRoomCount.setText(Html.fromHtml("已选房间<font color='#FF9600'>" + 0 + "</font>个"));
                }
                break;
//            下一步
            case R.id.btv_xiayibu:
                List list = new ArrayList();
                // Collects the checked rooms, left list first, then right. isChecked is read
                // through its string form, so only a value that parses as true counts.
                for (Object o : leftRooms) {
                    Map map = objToMap(o);
                    if (Boolean.parseBoolean(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        list.add(o);
                    }
                }
                for (Object o : rightRooms) {
                    Map map = objToMap(o);
                    if (Boolean.parseBoolean(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        list.add(o);
                    }
                }
                // With nothing selected a toast asks the user to pick rooms, and no screen opens.
                if (list.size() == 0) {
                    ToastUtil.showToast("请选择房间");
                    return;
                }
                Intent intent = new Intent();
                // The selected room maps go to the station screen as a JSON list under "json".
                intent.putExtra("json", JsonHelper.getInstance().listToJson(list));
                startActivityForResult(ActivitySetStation.class, intent, false);
                break;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored.
        if (resultCode == Activity.RESULT_OK) {
            // Request 1 leaves edit mode in the same steps as the header button, then reloads the
            // floor.
            if (requestCode == 1) {
                isEdit = false;
                iv_muen.setVisibility(View.VISIBLE);
                ui_header_titleBar_righttv.setVisibility(View.GONE);
                adapterBuildingFloors.setChecked(false);
                adapterBuildingFloorsTwo.setChecked(false);
                adapterBuildingFloors.setUserChecked(false);
                adapterBuildingFloorsTwo.setUserChecked(false);
                ll_checked.setVisibility(View.GONE);
                getData();
            } else if (requestCode == 2) {
                // Request 2 carries a JSON list of people under "data"; if it does not parse to a
                // list, nothing is posted.
                List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
                if (list == null) {
                    return;
                }
                List roomList = new ArrayList();
                // Each person becomes one station entry that shares the result's "id" extra, with
                // operatType "2" and photo taken from largePortrait. For example, two people
                // picked give two entries with the same id.
                for (int i = 0; i < list.size(); i++) {
                    Map map = (Map) list.get(i);
                    Map map2 = new HashMap();
                    map2.put("id", data.getStringExtra("id"));
                    map2.put("operatType", "2");
                    map2.put("userId", StringUtil.formatNullTo_(map.get("userId")));
                    map2.put("name", StringUtil.formatNullTo_(map.get("name")));
                    map2.put("photo", StringUtil.formatNullTo_(map.get("largePortrait")));
                    roomList.add(map2);
                }
                Map postInfo = askServer.getPostInfo();
                Map postValue = new HashMap();
                postValue.put("floorId", getIntent().getStringExtra("id"));
                postValue.put("premisesId", getIntent().getStringExtra("premisesId"));
                postValue.put("stations", roomList);
                // The stations list is sent with floorId and premisesId, and the floor is reloaded
                // when the response arrives.
                requestPostData(postInfo, postValue, "/app/officeset/setRoomStationUser", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        getData();
                    }
                });
            }
        }
    }

    @Override
    public void onItemClick(View view, Map dataMap) {
        switch (view.getId()) {
            // Recounts the checked rooms in both lists after a row checkbox changes and updates
            // the counter.
            case R.id.cb_checked:
                List list = new ArrayList();
                for (Object o : leftRooms) {
                    Map map = objToMap(o);
                    if (Boolean.parseBoolean(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        list.add(o);
                    }
                }
                for (Object o : rightRooms) {
                    Map map = objToMap(o);
                    if (Boolean.parseBoolean(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        list.add(o);
                    }
                }
                btv_checkedRoomCount.setText(Html.fromHtml("已选房间<font color='#FF9600'>" + list.size() + "</font>个"));
                // The select-all box is ticked only when the checked count equals the total rooms,
                // for example 7 of 7 but not 6 of 7.
                if (leftRooms.size() + rightRooms.size() == list.size()) {
                    cb_all.setChecked(true);
                } else {
                    cb_all.setChecked(false);
                }
                break;
            // Asks for confirmation before removing the person shown on the clicked item.
            case R.id.iv_delete:
                new AlertDialog.Builder(activity).setTitle("提示").setMessage("是否删除人员").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List roomList = new ArrayList();
                        Map map = new HashMap();
                        // Builds a single station entry from the clicked item with operatType "1",
                        // the same shape that request 2 posts with "2", so one endpoint handles
                        // both adding and removing.
                        map.put("id", dataMap.get("id"));
                        map.put("operatType", "1");
                        map.put("userId", dataMap.get("userId"));
                        map.put("name", dataMap.get("name"));
                        map.put("photo", dataMap.get("largePortrait"));
                        roomList.add(map);
                        Map postInfo = askServer.getPostInfo();
                        Map postValue = new HashMap();
                        postValue.put("floorId", getIntent().getStringExtra("id"));
                        postValue.put("premisesId", getIntent().getStringExtra("premisesId"));
                        postValue.put("stations", roomList);
                        requestPostData(postInfo, postValue, "/app/officeset/setRoomStationUser", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                getData();
                            }
                        });
                    }
                }).show();
                break;
        }
    }

    /**
     * Reuses the team-menu popup layout, hiding four of its entries and relabeling the other two
     * as station setup (工位设置) and delete/add people (删除添加人员).
     */
    private void showMenuPop() {
        PopUtil popUtil = new PopUtil();
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, right, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {
                BaseTextView sys = (BaseTextView) view.findViewById(R.id.pop_teammenu_sys);
                BaseTextView wd = (BaseTextView) view.findViewById(R.id.pop_teammenu_wd);
                BaseTextView sb = (BaseTextView) view.findViewById(R.id.pop_teammenu_sb);
                BaseTextView kp = (BaseTextView) view.findViewById(R.id.pop_teammenu_kp);
                BaseTextView bg = (BaseTextView) view.findViewById(R.id.pop_teammenu_bg);
                BaseTextView fkyq = (BaseTextView) view.findViewById(R.id.pop_teammenu_fkyq);
                sb.setVisibility(View.GONE);
                kp.setVisibility(View.GONE);
                bg.setVisibility(View.GONE);
                fkyq.setVisibility(View.GONE);
                sys.setText("工位设置");
                wd.setText("删除添加人员");
                sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each menu action dismisses the popup first, checking that the window
                        // exists.
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        // Station setup turns on room checkboxes and the selection bar, then
                        // clears every room's isChecked and the select-all box so each session
                        // starts from zero selected.
                        isEdit = true;
                        iv_muen.setVisibility(View.GONE);
                        ui_header_titleBar_righttv.setVisibility(View.VISIBLE);
                        adapterBuildingFloors.setChecked(true);
                        adapterBuildingFloorsTwo.setChecked(true);
                        ll_checked.setVisibility(View.VISIBLE);
                        for (Object o : leftRooms) {
                            Map map = objToMap(o);
                            map.put("isChecked", false);
                        }
                        for (Object o : rightRooms) {
                            Map map = objToMap(o);
                            map.put("isChecked", false);
                        }
                        cb_all.setChecked(false);
                        adapterBuildingFloors.notifyDataSetChanged();
                        adapterBuildingFloorsTwo.notifyDataSetChanged();
                        btv_checkedRoomCount.setText(Html.fromHtml("已选房间<font color='#FF9600'>" + 0 + "</font>个"));
                    }
                });
                wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        // Delete/add-people mode only switches the adapters to user mode; it does
                        // not show the bar or reset selections.
                        isEdit = true;
                        iv_muen.setVisibility(View.GONE);
                        ui_header_titleBar_righttv.setVisibility(View.VISIBLE);
                        adapterBuildingFloors.setUserChecked(true);
                        adapterBuildingFloorsTwo.setUserChecked(true);
                    }
                });
                // This entry only closes the popup.
                view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });
            }
        });
    }

}
