/*
 * Shows the rooms of one floor for station setup, loads them from the server, and lets the user
 * pick rooms or manage the people assigned to stations. When structure is "1", the floor is drawn
 * as left and right room lists beside a floor position label; otherwise it is drawn as a
 * three-column grid. Each load from getData replaces the room lists and the summary counts, and
 * clears the selection. The header menu switches between a room-selection mode and a people mode
 * by writing isBed and isStudent onto this activity's intent and redrawing the adapters. Selected
 * rooms, gathered in roomList, go as JSON to ActivitySetStation; results that come back trigger a
 * reload or a post that adds people to a station, and deleteBed posts a removal.
 */
package com.pribetro.school.view.officespace;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterBuildingStationFloor;
import com.pribetro.school.adapter.AdapterBuildingStationRoom;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivitySetStation;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityBuildingStationSetting extends BaseActivity {
    private CheckBox cb_all;
    private BaseRecyclerView brv_list;
    private BaseTextView btv_floorPosition;
    private ImageView iv_muen;
    private BaseTextView btv_xiayibu;
    private RelativeLayout ui_header_titleBar_rightrlfacemenu;
    private BaseTextView btv_officeRoomCount, btv_noHaveStationRoomCount, btv_allStationCount, btv_checkedRoomCount;
    /**
     * useType stays "1" in this class, so select-all only touches rooms whose useType formats to
     * "1". structure comes from the intent in initView: "1" picks the two-sided floor layout, and
     * any other value, null included, picks the grid.
     */
    private String useType = "1", structure = "";
    private TextView ui_header_titleBar_righttv,ui_header_titleBar_unit;
    private AdapterBuildingStationRoom adapterAddCourse;
    /**
     * Rooms for the grid layout. adapterAddCourse holds this same list object, so it is cleared
     * and refilled in place rather than replaced.
     */
    private List list;
    /**
     * A single PopUtil is kept so showMenuPop can check whether its window is already showing and
     * dismiss it from the menu entries.
     */
    private PopUtil popUtil = new PopUtil();
    private LinearLayout ll_checked;
    private BaseRecyclerView brv_left, brv_right;
    private AdapterBuildingStationFloor adapterBuildingStationFloorLeft;
    /**
     * Left-side rooms for the two-sided layout, shown by the type-0 floor adapter. Like listRight,
     * it is refilled in place on every load.
     */
    private List listLeft;
    private AdapterBuildingStationFloor adapterBuildingStationFloorRight;
    private List listRight;
    /**
     * Selected rooms. It holds the same map objects as the loaded lists rather than copies. It is
     * emptied on each load and when select-all is unchecked, and RoomCount rebuilds it.
     */
    private List roomList = new ArrayList();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_building_station_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title comes from the caller's title extra.
        setTitleParams(getIntent().getStringExtra("title"), "保存", null);
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        btv_floorPosition = (BaseTextView) findViewById(R.id.btv_floorPosition);
        iv_muen = (ImageView) findViewById(R.id.iv_muen);
        ui_header_titleBar_righttv = (TextView) findViewById(R.id.ui_header_titleBar_righttv);
        ui_header_titleBar_righttv.setVisibility(View.GONE);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        // The unit label shows the floorNum extra with an F suffix, so 3 becomes "3F"; string
        // concatenation turns a missing extra into "nullF".
        ui_header_titleBar_unit.setText(getIntent().getStringExtra("floorNum") + "F");
        cb_all = (CheckBox) findViewById(R.id.cb_all);
        btv_checkedRoomCount = (BaseTextView) findViewById(R.id.btv_checkedRoomCount);
        ui_header_titleBar_rightrlfacemenu = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
        ll_checked = (LinearLayout) findViewById(R.id.ll_checked);
        btv_xiayibu = (BaseTextView) findViewById(R.id.btv_xiayibu);

        // refreshLoadmoreLayout is not declared here, so it is inherited along with activity, page
        // and isRefresh. Load-more is switched off, so loads come from refresh.
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);

        structure = getIntent().getStringExtra("structure");

        brv_right = (BaseRecyclerView) findViewById(R.id.brv_right);
        brv_right.setLayoutManager(new LinearLayoutManager(activity));

        brv_left = (BaseRecyclerView) findViewById(R.id.brv_left);
        brv_left.setLayoutManager(new LinearLayoutManager(activity));


        // Grid mode shows three rooms per row.
        brv_list.setLayoutManager(new GridLayoutManager(activity, 3));
        btv_officeRoomCount = (BaseTextView) findViewById(R.id.btv_officeRoomCount);
        btv_noHaveStationRoomCount = (BaseTextView) findViewById(R.id.btv_noHaveStationRoomCount);
        btv_allStationCount = (BaseTextView) findViewById(R.id.btv_allStationCount);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Taps on the select-all box, the next-step button and the header's right area are all
        // routed to onClick below.
        setClickListener(cb_all, true);
        setClickListener(btv_xiayibu, true);
        setClickListener(ui_header_titleBar_rightrlfacemenu, true);


        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh resets to the first page, and getData reloads the whole floor.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page = page + 1;
                getData();
            }
        });


    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        listLeft = new ArrayList<>();
        listRight = new ArrayList<>();

        // The two floor adapters share one class and are told apart by type: 0 for the left side
        // and 1 for the right.
        adapterBuildingStationFloorLeft = new AdapterBuildingStationFloor(activity, listLeft);
        adapterBuildingStationFloorLeft.setType(0);
        adapterBuildingStationFloorRight = new AdapterBuildingStationFloor(activity, listRight);
        adapterBuildingStationFloorRight.setType(1);

        // A one-sided floor (isDanBian 1) hides the left list, and getData then fills the right
        // list from rooms instead of rightRooms.
        if(getIntent().getIntExtra("isDanBian",0)==1){
            brv_left.setVisibility(View.GONE);
        }
        brv_left.setAdapter(adapterBuildingStationFloorLeft);
        brv_right.setAdapter(adapterBuildingStationFloorRight);

        list = new ArrayList();
        adapterAddCourse = new AdapterBuildingStationRoom(activity, list);
        brv_list.setAdapter(adapterAddCourse);
        // autoRefresh fires the refresh listener, which performs the first getData.
        refreshLoadmoreLayout.autoRefresh();

        // Structures other than "1" hide the floor position row and both side lists and show the
        // grid instead. This runs after autoRefresh but only changes visibility.
        if (!"1".equals(structure)) {
            findViewById(R.id.ll_floorPosition).setVisibility(View.GONE);
            brv_list.setVisibility(View.VISIBLE);
            brv_left.setVisibility(View.GONE);
            brv_right.setVisibility(View.GONE);
        }
    }

    private void getData() {
        // Each request starts from the shared post parameters and adds the floorId passed in by
        // the caller. structure chooses between the per-floor and per-unit-floor endpoints.
        Map<String, Object> map = askServer.getPostInfo();
        map.put("floorId", getIntent().getStringExtra("floorId"));
        requestGetData(map, "1".equals(structure) ? "/app/officeset/getStationSetByFloor" : "/app/officeset/getStationSetByUnitFloor", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The summary counts are drawn as grey labels followed by the value, and
                // formatNullTo_ handles any missing field.
                Map map = objToMap(object);
                btv_officeRoomCount.setText(Html.fromHtml("<font color='#999999'>办公用房：</font>" + StringUtil.formatNullTo_(map.get("officeRoomCount"))));
                btv_noHaveStationRoomCount.setText(Html.fromHtml("<font color='#999999'>无工位房：</font>" + StringUtil.formatNullTo_(map.get("noHaveStationRoomCount"))));
                btv_allStationCount.setText(Html.fromHtml("<font color='#999999'>工位数：</font>" + StringUtil.formatNullTo_(map.get("allStationCount"))));
                // The selected-room label is reset to 0 on every load, and roomList is cleared
                // to match.
                roomList.clear();
                btv_checkedRoomCount.setText(Html.fromHtml("已选房间<font color='#FF9600'>0</font>个"));

                // Positions 1 to 8 map to the four compass points and then the four diagonals. Any
                // other value leaves the label showing whatever it had before.
                String floorPosition = StringUtil.formatNullTo_(map.get("floorPosition"));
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

                // Both side lists are cleared before refilling, so a reload never duplicates
                // rooms. The left side is always filled from leftRooms.
                if ("1".equals(structure)) {
                    listLeft.clear();
                    listRight.clear();
                    listLeft.addAll(objToList(map.get("leftRooms")));
                    if(getIntent().getIntExtra("isDanBian",0)==1) {
                        listRight.addAll(objToList(map.get("rooms")));
                    }else{
                        listRight.addAll(objToList(map.get("rightRooms")));
                    }
                    adapterBuildingStationFloorLeft.notifyDataSetChanged();
                    adapterBuildingStationFloorRight.notifyDataSetChanged();
                } else {
                    // The grid list is likewise cleared and refilled from rooms, then its adapter
                    // is told to redraw.
                    list.clear();
                    list.addAll(objToList(map.get("rooms")));
                    adapterAddCourse.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btv_xiayibu:
                // Going on requires a non-empty roomList; otherwise a toast asks the user to
                // select a room.
                if (roomList.size() == 0) {
                    ToastUtil.showToast("请选择房间");
                    return;
                }
                Intent intent = new Intent();
                // The selected room maps are passed as one JSON string under json, and the answer
                // arrives in onActivityResult.
                intent.putExtra("json", JsonHelper.getInstance().listToJson(roomList));

                startActivityForResult(ActivitySetStation.class, intent, false);
                break;
            case R.id.ui_header_titleBar_rightrlfacemenu:
                // A visible menu icon means no mode is active, so the tap opens the menu.
                // Otherwise the tap leaves the current mode: it clears both flags, hides the
                // selection bar and redraws all three adapters.
                if (iv_muen.getVisibility() == View.VISIBLE) {
                    showMenuPop();
                } else {
                    ui_header_titleBar_righttv.setVisibility(View.GONE);
                    iv_muen.setVisibility(View.VISIBLE);
                    getIntent().putExtra("isBed", 0);
                    ll_checked.setVisibility(View.GONE);
                    getIntent().putExtra("isStudent", 0);
                    adapterAddCourse.notifyDataSetChanged();
                    adapterBuildingStationFloorLeft.notifyDataSetChanged();
                    adapterBuildingStationFloorRight.notifyDataSetChanged();
                }
                break;
            case R.id.cb_all:
                // Select-all sets isChecked to 1 or 0 on every loaded room whose useType matches
                // and leaves the other rooms as they were. With useType "1", for example, a room
                // of useType "2" is never checked by this box.
                if ("1".equals(structure)) {
                    for (Object listLeft : listLeft) {
                        Map map = objToMap(listLeft);
                        if (useType.equals(StringUtil.formatNullTo_(map.get("useType")))) {
                            map.put("isChecked", cb_all.isChecked() ? 1 : 0);
                        }
                    }
                    for (Object listRight : listRight) {
                        Map map = objToMap(listRight);
                        if (useType.equals(StringUtil.formatNullTo_(map.get("useType")))) {
                            map.put("isChecked", cb_all.isChecked() ? 1 : 0);
                        }
                    }
                    adapterBuildingStationFloorLeft.notifyDataSetChanged();
                    adapterBuildingStationFloorRight.notifyDataSetChanged();
                    // Checking rebuilds roomList from the flags. Unchecking clears roomList and
                    // resets the label text.
                    if (cb_all.isChecked()) {
                        RoomCount();
                    } else {
                        roomList.clear();
                        btv_checkedRoomCount.setText(Html.fromHtml("已选房间<font color='#FF9600'>0</font>个"));
                    }
                } else {
                    // In grid mode, the same useType filter is applied to the single room list.
                    for (Object list : list) {
                        Map map = objToMap(list);
                        if (useType.equals(StringUtil.formatNullTo_(map.get("useType")))) {
                            map.put("isChecked", cb_all.isChecked() ? 1 : 0);
                        }
                    }
                    adapterAddCourse.notifyDataSetChanged();
                    if (cb_all.isChecked()) {
                        RoomCount();
                    } else {
                        roomList.clear();
                        btv_checkedRoomCount.setText(Html.fromHtml("已选房间<font color='#FF9600'>0</font>个"));
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            // Request code 1 reloads the floor and passes RESULT_OK back to this activity's own
            // caller. Code 2 carries people to put on a station.
            if (requestCode == 1) {
                refreshLoadmoreLayout.autoRefresh();
                setResult(RESULT_OK);
            } else if (requestCode == 2) {
                List list = new ArrayList<>();
                String url = "";
                // With a collegeId extra, the result holds a JSON list of people under data. Each
                // person becomes one station entry sharing the result's id, so three people give
                // three entries. Without collegeId, a single person comes from separate extras and
                // is posted to the office endpoint.
                if (getIntent().getStringExtra("collegeId") != null) {
                    List json = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
                    for (int i = 0; i < json.size(); i++) {
                        Map map = (Map) json.get(i);
                        Map map1 = new HashMap();
                        map1.put("id", data.getStringExtra("id"));
                        // operatType 2 marks an addition; deleteBed sends 1 for a removal.
                        map1.put("operatType", "2");
                        map1.put("userId", StringUtil.formatNullTo_(map.get("userId")));
                        map1.put("name", StringUtil.formatNullTo_(map.get("name")));
                        map1.put("photo", StringUtil.formatNullTo_(map.get("largePortrait")));
                        list.add(map1);
                    }
                    url = "/app/officeset/setRoomStationUser";
                } else {
                    Map map = new HashMap();
                    map.put("id", data.getStringExtra("id"));
                    map.put("operatType", "2");
                    map.put("userId", data.getStringExtra("memberId"));
                    map.put("photo", data.getStringExtra("largePortrait"));
                    map.put("name", data.getStringExtra("name"));
                    list.add(map);
                    url = "/app/officeset/setRoomStationUserForOffice";
                }
                Map<String, Object> map = askServer.getPostInfo();
                Map map1 = new HashMap();
                // The body wraps the entries in a stations field, and the shared post parameters
                // are sent separately.
                map1.put("stations", list);
                requestPostData(map, map1, url, new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("添加成功");
                        // After success the loading indicator is shown and the floor is reloaded,
                        // which also clears the selection count.
                        showLoading();
                        getData();
                    }
                });
            }
        }
    }

    /**
     * Rebuilds roomList from scratch from every loaded room whose isChecked formats to "1",
     * searching the two side lists or the grid list depending on structure. It then writes the
     * count into the label: two checked left rooms and one checked right room show 3.
     */
    public void RoomCount() {
        roomList.clear();
        if ("1".equals(structure)) {
            for (Object listLeft : listLeft) {
                Map map = objToMap(listLeft);
                if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                    roomList.add(listLeft);
                }

            }
            for (Object listRight : listRight) {
                Map map = objToMap(listRight);
                if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                    roomList.add(listRight);
                }

            }
        } else {
            for (Object list : list) {
                Map map = objToMap(list);
                if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                    roomList.add(list);
                }

            }
        }
        btv_checkedRoomCount.setText(Html.fromHtml("已选房间<font color='#FF9600'>" + roomList.size() + "</font>个"));

    }

    private void showMenuPop() {
        // A menu already on screen is not opened a second time.
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
            return;
        }
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, ui_header_titleBar_rightrlfacemenu, 0, 0, new PopUtil.OnGetPopViewListener() {

            @Override
            public void onGetPopView(View view) {
                BaseTextView pop_teammenu_sys = view.findViewById(R.id.pop_teammenu_sys);
                BaseTextView pop_teammenu_wd = view.findViewById(R.id.pop_teammenu_wd);
                BaseTextView pop_teammenu_sb = view.findViewById(R.id.pop_teammenu_sb);
                BaseTextView pop_teammenu_kp = view.findViewById(R.id.pop_teammenu_kp);
                BaseTextView pop_teammenu_bg = view.findViewById(R.id.pop_teammenu_bg);
                BaseTextView pop_teammenu_fkyq = view.findViewById(R.id.pop_teammenu_fkyq);
                // The shared menu layout is reused with only its first two entries visible and
                // renamed; the other four are hidden and blanked.
                pop_teammenu_sb.setVisibility(View.GONE);
                pop_teammenu_kp.setVisibility(View.GONE);
                pop_teammenu_bg.setVisibility(View.GONE);
                pop_teammenu_fkyq.setVisibility(View.GONE);

                pop_teammenu_sys.setText("工位设置");
                pop_teammenu_wd.setText("添加删除人员");
                pop_teammenu_sb.setText("");
                pop_teammenu_kp.setText("");
                pop_teammenu_bg.setText("");
                pop_teammenu_fkyq.setText("");
                pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        // Station setting enters selection mode: isBed becomes 1 and the selection
                        // bar is shown. The menu icon is hidden, so the next header tap exits the
                        // mode.
                        getIntent().putExtra("isBed", 1);
                        getIntent().putExtra("isStudent", 0);
                        ll_checked.setVisibility(View.VISIBLE);
                        ui_header_titleBar_righttv.setVisibility(View.VISIBLE);
                        iv_muen.setVisibility(View.GONE);
                        adapterAddCourse.notifyDataSetChanged();
                        adapterBuildingStationFloorLeft.notifyDataSetChanged();
                        adapterBuildingStationFloorRight.notifyDataSetChanged();

                    }
                });
                pop_teammenu_wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        // People mode sets isStudent to 1 and keeps the selection bar hidden. The
                        // menu icon is also hidden, so a header tap returns to the normal view.
                        getIntent().putExtra("isBed", 0);
                        getIntent().putExtra("isStudent", 1);
                        ll_checked.setVisibility(View.GONE);
                        ui_header_titleBar_righttv.setVisibility(View.VISIBLE);
                        iv_muen.setVisibility(View.GONE);
                        adapterAddCourse.notifyDataSetChanged();
                        adapterBuildingStationFloorLeft.notifyDataSetChanged();
                        adapterBuildingStationFloorRight.notifyDataSetChanged();

                    }
                });
                // Tapping pop_setting_m only closes the menu.
                view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });

            }
        });
    }

    /**
     * Asks for confirmation, then posts one removal entry built from the given map's id and userId
     * to the office endpoint, and reloads the floor on success. Cancelling does nothing.
     */
    public void deleteBed(Map dataMap) {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage("是否删除人员").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                List list = new ArrayList();
                Map map = new HashMap();
                map.put("id", StringUtil.formatNullTo_(dataMap.get("id")));
                map.put("operatType", "1");
                map.put("userId", StringUtil.formatNullTo_(dataMap.get("userId")));
                list.add(map);
                Map<String, Object> map1 = askServer.getPostInfo();
                Map map2 = new HashMap();
                map2.put("stations", list);
                requestPostData(map1, map2, "/app/officeset/setRoomStationUserForOffice", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("删除成功");
                        showLoading();
                        getData();
                    }
                });
            }
        }).show();

    }
}
