/*
 * Shows one floor's rooms in a left and a right list and lets the user assign or remove
 * workstation occupants. getData posts the floor, premises and college ids from the Intent and
 * refills the shared leftRooms and rightRooms lists that both adapters draw from, so each change
 * to those lists is followed by notifyDataSetChanged on the matching adapter. With the page extra
 * at 1 the header button only reloads. Otherwise it opens a menu with two edit modes: room
 * selection, whose next-step button sends the checked rooms to ActivitySetStation, and occupant
 * editing, where a delete tap posts a removal. Posts to setRoomStationUser and OK results from
 * child screens end in getData, which redraws both lists.
 */
package com.pribetro.school.view.oa.lx;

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
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 楼层工位——ActivityBuildingFloorGongWei
 */
public class ActivityBuildingFloorGongWei extends BaseActivity implements OnItemClickListener {
    /**
     * Header text button, shown in place of iv_muen in page 1 mode or while editing, and hidden
     * whenever the menu icon is visible.
     */
    private TextView ui_header_titleBar_righttv;
    private BaseRecyclerView brv_left, brv_right;
    private BaseTextView btv_floorCount, btv_roomAllCount, btv_floorPosition, btv_checkedRoomCount;
    private RelativeLayout right;
    private ImageView iv_muen;
    private String floorId;
    private AdapterBuildingFloorsGongWei adapterBuildingFloors, adapterBuildingFloorsTwo;
    /**
     * Room maps from the response, each of which may get an isChecked flag written here; the
     * selection count, select-all state and next-step list are all computed from that flag.
     */
    private List leftRooms, rightRooms;//左右边的房间列表
    /**
     * True while either menu edit mode is active; the header button uses it to choose between
     * leaving edit mode and opening the menu again.
     */
    private boolean isEdit = false;
    private CheckBox cb_all;
    private LinearLayout ll_checked;
    private BaseTextView btv_xiayibu;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_building_floor_details_gongwei);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("楼层查看", "保存", null);
        ui_header_titleBar_righttv = findViewById(R.id.ui_header_titleBar_righttv);
        iv_muen = findViewById(R.id.iv_muen);
        // Page 1 is a status view: the header offers a refresh button instead of the menu icon,
        // and getData calls getOfficeStatus instead of getFloorRoomDetail.
        if (getIntent().getIntExtra("page", 0) == 1) {
            ui_header_titleBar_righttv.setText("刷新");
            iv_muen.setVisibility(View.GONE);
            ui_header_titleBar_righttv.setVisibility(View.VISIBLE);
        } else {
            if (isEdit) {
                ui_header_titleBar_righttv.setVisibility(View.VISIBLE);
                iv_muen.setVisibility(View.GONE);
            } else {
                iv_muen.setVisibility(View.VISIBLE);
                ui_header_titleBar_righttv.setVisibility(View.GONE);
            }
        }
        brv_left = (BaseRecyclerView) findViewById(R.id.brv_left);
        brv_left.setLayoutManager(new LinearLayoutManager(activity));
        brv_right = (BaseRecyclerView) findViewById(R.id.brv_right);
        brv_right.setLayoutManager(new LinearLayoutManager(activity));
        btv_floorCount = (BaseTextView) findViewById(R.id.btv_floorCount);
        btv_roomAllCount = (BaseTextView) findViewById(R.id.btv_roomAllCount);
        btv_floorPosition = (BaseTextView) findViewById(R.id.btv_floorPosition);
        right = findViewById(R.id.ui_header_titleBar_rightrlpop);
        cb_all = (CheckBox) findViewById(R.id.cb_all);
        btv_checkedRoomCount = (BaseTextView) findViewById(R.id.btv_checkedRoomCount);
        ll_checked = (LinearLayout) findViewById(R.id.ll_checked);
        btv_xiayibu = findViewById(R.id.btv_xiayibu);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(right, true);
        setClickListener(cb_all, true);
        setClickListener(btv_xiayibu, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
        leftRooms = new ArrayList();
        rightRooms = new ArrayList();
        // Both adapters hold the room lists by reference, so getData must refill these same list
        // objects rather than assign new ones; type 0 goes with the left list and type 1 with the
        // right, and this activity receives item clicks from both.
        adapterBuildingFloors = new AdapterBuildingFloorsGongWei(activity, leftRooms).setType(0);
        adapterBuildingFloors.setOnItemClickListener(this);
        adapterBuildingFloorsTwo = new AdapterBuildingFloorsGongWei(activity, rightRooms).setType(1);
        adapterBuildingFloorsTwo.setOnItemClickListener(this);
        brv_left.setAdapter(adapterBuildingFloors);
        brv_right.setAdapter(adapterBuildingFloorsTwo);
    }

    private void getData() {
        Map m = askServer.getPostInfo();
        m.put("floorId", getIntent().getStringExtra("id"));
        m.put("premisesId", getIntent().getStringExtra("premisesId"));
        m.put("collegeId", getIntent().getStringExtra("collegeId"));
        // The map from askServer.getPostInfo, extended with the three ids, is passed as both
        // arguments.
        requestPostData(m, m, getIntent().getIntExtra("page", 0) == 1 ? "/app/officeset/getOfficeStatus" : "/app/officeset/getFloorRoomDetail", new RequestData() {
            @Override
            public void onObject(Object o) {
                Map map = objToMap(o);
                floorId = StringUtil.formatNullTo_(objToMap(map.get("floorRate")).get("id"));
                // The hint is shown as a grey label before the value. A currentFloorNum of "3"
                // shows the label followed by "3层".
                btv_floorCount.setText(Html.fromHtml("<font color='#999999'>" + btv_floorCount.getHint() + "</font>" + StringUtil.formatNullTo_(map.get("currentFloorNum")) + "层"));
                // Same grey-hint pattern as the floor count with 间 as the unit, so a roomCount of
                // 12 reads as the hint followed by 12间.
                btv_roomAllCount.setText(Html.fromHtml("<font color='#999999'>" + btv_roomAllCount.getHint() + "</font>" + StringUtil.formatNullTo_(map.get("roomCount")) + "间"));
                // The raw code is written first so a value outside 1 to 8 stays on screen
                // unchanged; the switch overwrites codes 1 to 8 with a direction, for example 5
                // becomes 东南 while 9 stays 9.
                btv_floorPosition.setText(StringUtil.formatNullTo_(map.get("floorPosition")));
                switch (StringUtil.formatNullTo_(map.get("floorPosition"))) {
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
                // Cleared and refilled in place because the adapters keep these exact list
                // objects.
                leftRooms.clear();
                leftRooms.addAll(objToList(map.get("leftRooms")));
                rightRooms.clear();
                rightRooms.addAll(objToList(map.get("rightRooms")));
                adapterBuildingFloors.notifyDataSetChanged();
                adapterBuildingFloorsTwo.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_xiayibu:
                // Checked rooms are gathered left list first, then right, each in list order; only
                // an isChecked whose text is true counts, so a room with no flag is treated as
                // unchecked.
                List previewList = new ArrayList();
                for (Object room : leftRooms) {
                    if (Boolean.parseBoolean(StringUtil.formatNullTo_(objToMap(room).get("isChecked")))) {
                        previewList.add(room);
                    }
                }
                for (Object room : rightRooms) {
                    if (Boolean.parseBoolean(StringUtil.formatNullTo_(objToMap(room).get("isChecked")))) {
                        previewList.add(room);
                    }
                }
                // With nothing checked a toast asks for a room; otherwise the chosen room maps go
                // to ActivitySetStation as a JSON array in the json extra.
                if (previewList.size() == 0) {
                    ToastUtil.showToast("请选择房间");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("json", JsonHelper.getInstance().listToJson(previewList));
                    startActivityForResult(ActivitySetStation.class, intent, false);
                }
                break;
            case R.id.cb_all:
                // Writes the checkbox state into every room, then shows either the total room
                // count or 0; with 3 left and 4 right rooms, ticking shows 7.
                for (Object room : leftRooms) {
                    objToMap(room).put("isChecked", cb_all.isChecked());
                }
                for (Object room : rightRooms) {
                    objToMap(room).put("isChecked", cb_all.isChecked());
                }
                adapterBuildingFloors.notifyDataSetChanged();
                adapterBuildingFloorsTwo.notifyDataSetChanged();
                if (cb_all.isChecked()) {
                    btv_checkedRoomCount.setText(Html.fromHtml("已选房间<font color='#FF9600'>" + (leftRooms.size() + rightRooms.size()) + "</font>个"));
                } else {
                    btv_checkedRoomCount.setText(Html.fromHtml("已选房间<font color='#FF9600'>0</font>个"));
                }
                break;
            case R.id.ui_header_titleBar_rightrlpop:
                // In page 1 mode the header button only reloads.
                if (getIntent().getIntExtra("page", 0) == 1) {
                    getData();
                } else {
                    // While editing, the header button cancels: it turns off both adapters'
                    // checked and userChecked modes and hides the selection bar. Room isChecked
                    // flags stay as they are until station setting is chosen again, which clears
                    // them.
                    if (isEdit) {
                        isEdit = false;
                        iv_muen.setVisibility(View.VISIBLE);
                        ui_header_titleBar_righttv.setVisibility(View.GONE);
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
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // An OK result for request code 1 leaves edit mode exactly as the header cancel does,
            // then reloads.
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
                // Request code 2 carries a JSON list of people in the data extra and a station id
                // in the id extra; a null list ends here without posting anything.
                List<Map> previewSelectedList = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
                if (previewSelectedList == null) return;
                List<Map> stationUsers = new ArrayList();
                // Each person becomes one station entry with operatType 2, all sharing the same
                // station id; photo is taken from largePortrait, and each value passes through
                // formatNullTo_.
                for (int i = 0; i < previewSelectedList.size(); i++) {
                    Map room = previewSelectedList.get(i);
                    Map roomData = new HashMap();
                    roomData.put("id", data.getStringExtra("id"));
                    roomData.put("operatType", "2");
                    roomData.put("userId", StringUtil.formatNullTo_(room.get("userId")));
                    roomData.put("name", StringUtil.formatNullTo_(room.get("name")));
                    roomData.put("photo", StringUtil.formatNullTo_(room.get("largePortrait")));
                    stationUsers.add(roomData);
                }
                // Unlike getData, which passes one map for both arguments, the floor, premises and
                // station list go in a separate params map here.
                Map m = askServer.getPostInfo();
                Map params = new HashMap();
                params.put("floorId", getIntent().getStringExtra("id"));
                params.put("premisesId", getIntent().getStringExtra("premisesId"));
                params.put("stations", stationUsers);
                // Reloads once the server answers so the new occupants appear in the lists.
                requestPostData(m, params, "/app/officeset/setRoomStationUser", new RequestData() {
                    @Override
                    public void onObject(Object o) {
                        getData();
                    }
                });
            }
        }
    }

    @Override
    public void onItemClick(View v, Map dataMap) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // The removal is only posted after the confirm button; the cancel button just
                // closes the dialog.
                new AlertDialog.Builder(activity).setTitle("提示").setMessage("是否删除人员").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A one-entry station list shaped like the add path in onActivityResult
                        // but with operatType 1, built from the tapped item's own id, userId, name
                        // and largePortrait, copied as they are without formatNullTo_.
                        List<Map> users = new ArrayList();
                        Map roomData = new HashMap();
                        roomData.put("id", dataMap.get("id"));
                        roomData.put("operatType", "1");
                        roomData.put("userId", dataMap.get("userId"));
                        roomData.put("name", dataMap.get("name"));
                        roomData.put("photo", dataMap.get("largePortrait"));
                        users.add(roomData);
                        Map m = askServer.getPostInfo();
                        Map params = new HashMap();
                        params.put("floorId", getIntent().getStringExtra("id"));
                        params.put("premisesId", getIntent().getStringExtra("premisesId"));
                        params.put("stations", users);
                        requestPostData(m, params, "/app/officeset/setRoomStationUser", new RequestData() {
                            @Override
                            public void onObject(Object o) {
                                getData();
                            }
                        });
                    }
                }).show();


                break;
            case R.id.cb_checked:
                // Recounts checked rooms across both lists and ticks select-all only when every
                // room is checked: 5 of 5 ticks it, 2 of 5 clears it, and two empty lists give 0
                // equal to 0, which also ticks it.
                List previewSelectedList = new ArrayList();
                for (Object room : leftRooms) {
                    if (Boolean.parseBoolean(StringUtil.formatNullTo_(objToMap(room).get("isChecked")))) {
                        previewSelectedList.add(room);
                    }
                }
                for (Object room : rightRooms) {
                    if (Boolean.parseBoolean(StringUtil.formatNullTo_(objToMap(room).get("isChecked")))) {
                        previewSelectedList.add(room);
                    }
                }
                btv_checkedRoomCount.setText(Html.fromHtml("已选房间<font color='#FF9600'>" + previewSelectedList.size() + "</font>个"));
                if ((leftRooms.size() + rightRooms.size()) == previewSelectedList.size()) {
                    cb_all.setChecked(true);
                } else {
                    cb_all.setChecked(false);
                }
                break;
        }


    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Opens a drop-down under the header button from the team menu layout, hides four of its
     * entries and relabels the remaining two as 工位设置 and 删除添加人员.
     */
    private void showMenuPop() {
        PopUtil popUtil = new PopUtil();
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, right, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {

                BaseTextView sys = view.findViewById(R.id.pop_teammenu_sys);
                BaseTextView wd = view.findViewById(R.id.pop_teammenu_wd);
                BaseTextView sb = view.findViewById(R.id.pop_teammenu_sb);
                BaseTextView kp = view.findViewById(R.id.pop_teammenu_kp);
                BaseTextView bg = view.findViewById(R.id.pop_teammenu_bg);
                BaseTextView fkyq = view.findViewById(R.id.pop_teammenu_fkyq);
                sb.setVisibility(View.GONE);
                kp.setVisibility(View.GONE);
                bg.setVisibility(View.GONE);
                fkyq.setVisibility(View.GONE);
                sys.setText("工位设置");
                wd.setText("删除添加人员");
                // Dismisses the popup, enters edit mode, switches both adapters to room
                // checkboxes, shows the selection bar, and clears every room's isChecked plus
                // select-all so no earlier choice carries into the new selection.
                sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        isEdit = true;
                        iv_muen.setVisibility(View.GONE);
                        ui_header_titleBar_righttv.setVisibility(View.VISIBLE);
                        adapterBuildingFloors.setChecked(true);
                        adapterBuildingFloorsTwo.setChecked(true);
                        ll_checked.setVisibility(View.VISIBLE);
                        for (Object room : leftRooms) {
                            objToMap(room).put("isChecked", false);
                        }
                        for (Object room : rightRooms) {
                            objToMap(room).put("isChecked", false);
                        }
                        cb_all.setChecked(false);
                        adapterBuildingFloors.notifyDataSetChanged();
                        adapterBuildingFloorsTwo.notifyDataSetChanged();
                        btv_checkedRoomCount.setText(Html.fromHtml("已选房间<font color='#FF9600'>0</font>个"));
                    }
                });
                // Enters edit mode with the adapters' userChecked mode on; the selection bar stays
                // hidden and the room flags are left untouched.
                wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        isEdit = true;
                        iv_muen.setVisibility(View.GONE);
                        ui_header_titleBar_righttv.setVisibility(View.VISIBLE);
                        adapterBuildingFloors.setUserChecked(true);
                        adapterBuildingFloorsTwo.setUserChecked(true);
                    }
                });
                // pop_setting_m only closes the popup.
                View muen = view.findViewById(R.id.pop_setting_m);
                muen.setOnClickListener(new View.OnClickListener() {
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
