/*
 * Lets the user pick dorm rooms in one building and returns the chosen room ids and their free-bed
 * count to the caller. Each pull-to-refresh calls getData, which picks one of two server endpoints
 * by the "structure" extra. It marks rooms whose ids arrived in the "roomIds" extra as checked,
 * then fills either a flat floor list or a unit strip with floor lists. The floor adapter and the
 * select-all box both edit the shared "isChecked" flags in those maps. getStatistics then rebuilds
 * roomIds and bedCount from the flags, and the next-step button sends them back with setResult.
 */
package com.pribetro.school.view.xsgy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterApartmentSelectRoomFloor;
import com.pribetro.school.adapter.AdapterBuildingDanYuan;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择楼层
 */
public class ActivityApartmentSelectRoomFloor extends BaseActivity implements OnItemClickListener {

    /**
     * Next-step button; onClick returns the selection only when at least one room is checked.
     */
    private BaseTextView btv_xiayibu;
    private AdapterApartmentSelectRoomFloor adapterAddCourse;
    private AdapterBuildingDanYuan adapterBuildingDanYuan;
    /**
     * list holds the floor maps the floor adapter shows; premisesUnits holds the unit maps used
     * only when structure is not "1".
     */
    private List list, premisesUnits;


    private BaseRecyclerView brv_floor;
    private BaseTextView btv_DormBed1, btv_DormBed2, btv_DormBed3;
    private BaseRecyclerView brv_danyan;
    private CheckBox cb_all;
    private BaseTextView btv_statistics;
    private List roomIds = new ArrayList();//已选寝室id
    private int bedCount = 0;//已选寝室床位数
    /**
     * "1" selects the floor layout with leftRooms/rightRooms per floor; any other value selects
     * the unit layout with floorList/roomList.
     */
    private String structure = "";
    /**
     * Room type the select-all box accepts; it is compared with each room's "dormType" as text.
     */
    private String dormType = "";
    private TextView ui_header_titleBar_unit;
    private int sex = 0;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apartment_select_room_floor);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams(getIntent().getStringExtra("name"), null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText("" + spUtil.getValue("unitNameTwo",""));
        brv_floor = findViewById(R.id.brv_floor);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load-more is turned off, so only pull-to-refresh and autoRefresh reach getData.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        brv_floor.setLayoutManager(new LinearLayoutManager(activity));
        btv_DormBed1 = findViewById(R.id.btv_DormBed1);
        btv_DormBed2 = findViewById(R.id.btv_DormBed2);
        btv_DormBed3 = findViewById(R.id.btv_DormBed3);
        brv_danyan = findViewById(R.id.brv_danyan);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brv_danyan.setLayoutManager(manager);
        cb_all = findViewById(R.id.cb_all);
        btv_statistics = findViewById(R.id.btv_statistics);
        btv_xiayibu = findViewById(R.id.btv_xiayibu);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_xiayibu, true);
        setClickListener(cb_all, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        sex = getIntent().getIntExtra("sex", 0);
        dormType = getIntent().getStringExtra("dormType");
        structure = getIntent().getStringExtra("structure");
        premisesUnits = new ArrayList();
        adapterBuildingDanYuan = new AdapterBuildingDanYuan(activity, premisesUnits);
        adapterBuildingDanYuan.setOnItemClickListener(this);
        brv_danyan.setAdapter(adapterBuildingDanYuan);
        list = new ArrayList();
        adapterAddCourse = new AdapterApartmentSelectRoomFloor(activity, list);
        // The floor adapter gets type 1 only for the unit layout, matching the roomList data it
        // will receive.
        if (!"1".equals(structure))
            adapterAddCourse.setType(1);
        brv_floor.setAdapter(adapterAddCourse);
        // This triggers onRefresh and so getData. The response handler reads roomIds to pre-check
        // rooms, so the incoming ids must be in roomIds before the response is handled.
        refreshLoadmoreLayout.autoRefresh();
        // Restores an earlier selection: the JSON id list from the caller seeds roomIds, and
        // getData turns it into checked flags.
        if (getIntent().getStringExtra("roomIds") != null && !"".equals(getIntent().getStringExtra("roomIds")))
            roomIds.addAll(JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("roomIds")));
    }

    private void getData() {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("premisesId", getIntent().getStringExtra("premisesId"));
        String method;
        // The endpoint follows the same structure rule as the rest of the screen, so the response
        // shape (floors or premisesUnits) matches the branch taken in onObject.
        if ("1".equals(getIntent().getStringExtra("structure")))
            method = "/apartment/autoAssignRoom/getTZLFloorStuBedForAssign";
        else
            method = "/apartment/autoAssignRoom/getDYLFloorStuBedForAssign";
        requestGetData(postInfo, method, new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // The three summary lines show server totals as count/count text; these come from
                // the server, not from the user's selection.
                btv_DormBed1.setText(Html.fromHtml("<font color='#999999'>空宿舍/床位：</font>" + StringUtil.formatNullTo_(map.get("emptyDormCount")) + "/" + StringUtil.formatNullTo_(map.get("emptyDormBedCount"))));
                btv_DormBed2.setText(Html.fromHtml("<font color='#999999'>入住宿舍/空床位：</font>" + StringUtil.formatNullTo_(map.get("haveStuDormCount")) + "/" + StringUtil.formatNullTo_(map.get("haveStuDormBedCount"))));
                btv_DormBed3.setText(Html.fromHtml("<font color='#999999'>空床位合计：</font>" + StringUtil.formatNullTo_(map.get("allUnUseBedCount"))));
                if ("1".equals(getIntent().getStringExtra("structure"))) {
                    list.clear();
                    list.addAll(objToList(map.get("floors")));
                    for (Object o : list) {
                        // Each floor and room starts with the caller's "isChecked" extra. Any room
                        // whose id appears in roomIds is then raised to 1. For example, roomIds
                        // ["12"] and a room with id 12 compare "12" to "12", so that room becomes
                        // checked.
                        objToMap(o).put("isChecked", getIntent().getStringExtra("isChecked"));
                        for (Object o1 : objToList(objToMap(o).get("leftRooms"))) {//同一楼层中所有房间
                            objToMap(o1).put("isChecked", getIntent().getStringExtra("isChecked"));
                            for (Object o2 : roomIds) {
                                if (o2.toString().equals(StringUtil.formatNullTo_(objToMap(o1).get("id"))))//装入已经选择的房间
                                    objToMap(o1).put("isChecked", 1);
                            }
                        }
                        for (Object o1 : objToList(objToMap(o).get("rightRooms"))) {//同一楼层中所有房间
                            objToMap(o1).put("isChecked", getIntent().getStringExtra("isChecked"));
                            for (Object o2 : roomIds) {
                                if (o2.toString().equals(StringUtil.formatNullTo_(objToMap(o1).get("id"))))//装入已经选择的房间
                                    objToMap(o1).put("isChecked", 1);
                            }
                        }
                    }
                    adapterAddCourse.notifyDataSetChanged();
                    getStatistics();
                } else {
                    premisesUnits.clear();
                    premisesUnits.addAll(objToList(map.get("premisesUnits")));
                    List floor = new ArrayList();
                    for (int i = 0; i < premisesUnits.size(); i++) {
                        Map map1 = objToMap(premisesUnits.get(i));
                        // Only the first unit is flagged as selected, and only its floors are
                        // shown. Rooms in every unit still get their flags, because getStatistics
                        // and select-all walk all units.
                        if (i == 0) {//默认选中第一个
                            map1.put("isChecked", true);
                            floor = objToList(map1.get("floorList"));
                        } else {
                            map1.put("isChecked", false);
                        }
                        for (Object o : objToList(map1.get("floorList"))) {
                            objToMap(o).put("isChecked", getIntent().getStringExtra("isChecked"));
                            for (Object o1 : objToList(objToMap(o).get("roomList"))) {
                                objToMap(o1).put("isChecked", getIntent().getStringExtra("isChecked"));
                                for (Object o2 : roomIds) {
                                    if (o2.toString().equals(StringUtil.formatNullTo_(objToMap(o1).get("id"))))//装入已经选择的房间
                                        objToMap(o1).put("isChecked", 1);
                                }
                            }
                        }
                    }
                    // The unit strip is only hidden here; with two or more units it keeps its
                    // current visibility.
                    if (premisesUnits.size() <= 1) {
                        brv_danyan.setVisibility(View.GONE);//单元数小于等于1时 不需要展示
                    }
                    adapterBuildingDanYuan.notifyDataSetChanged();
                    list.clear();
                    list.addAll(floor);
                    adapterAddCourse.notifyDataSetChanged();
                    // Both branches call getStatistics after loading, so roomIds then holds the
                    // ids of the checked rooms.
                    getStatistics();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_xiayibu:
                // Leaving needs at least one checked room, otherwise a toast asks for a room and
                // the screen stays open.
                if (roomIds.size() <= 0) {
                    ToastUtil.showToast("请选择房间");
                    return;
                }
                Intent intent = new Intent();
                // The result carries the ids as JSON, the room and free-bed counts (bedCount as
                // both int and string), and echoes "count" and "position" from the launching
                // intent. The caller can feed the ids back in through the "roomIds" extra on a
                // later visit.
                intent.putExtra("roomIds", JsonHelper.getInstance().listToJson(roomIds));
                intent.putExtra("roomCount", roomIds.size());
                intent.putExtra("bedCount", bedCount);
                intent.putExtra("bedCount1", bedCount + "");
                intent.putExtra("count", getIntent().getIntExtra("count", 0));
                intent.putExtra("position", getIntent().getIntExtra("position", 0));
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.cb_all://全选
                if ("1".equals(structure)) {
                    for (Object o : list) {
                        Map map = objToMap(o);
                        // Floor flags follow the box directly, but a room changes only if it
                        // passes three filters. Its dormType must equal this screen's dormType,
                        // its useType must be "4", and isHaveFreeBed must be "1". Rooms that fail
                        // a filter keep their current state, so unchecking the box does not clear
                        // them.
                        map.put("isChecked", cb_all.isChecked() ? 1 : 0);
                        for (Object o1 : objToList(map.get("leftRooms"))) {//同一楼层中所有房间
                            Map map1 = objToMap(o1);
                            if (!dormType.equals(StringUtil.formatNullTo_(map1.get("dormType"))))
                                continue;
                            if (!"4".equals(StringUtil.formatNullTo_(map1.get("useType"))))
                                continue;
                            if (!"1".equals(StringUtil.formatNullTo_(map1.get("isHaveFreeBed"))))//剔除满员的房间
                                continue;
                            map1.put("isChecked", cb_all.isChecked() ? 1 : 0);
                        }
                        for (Object o1 : objToList(map.get("rightRooms"))) {//同一楼层中所有房间
                            Map map1 = objToMap(o1);
                            if (!dormType.equals(StringUtil.formatNullTo_(map1.get("dormType"))))
                                continue;
                            if (!"4".equals(StringUtil.formatNullTo_(map1.get("useType"))))
                                continue;
                            if (!"1".equals(StringUtil.formatNullTo_(map1.get("isHaveFreeBed"))))//剔除满员的房间
                                continue;
                            map1.put("isChecked", cb_all.isChecked() ? 1 : 0);
                        }
                    }
                } else {
                    // In the unit layout, select-all covers every unit, not only the one whose
                    // floors are on screen.
                    for (Object o : premisesUnits) {
                        Map map2 = objToMap(o);
                        for (Object o2 : objToList(map2.get("floorList"))) {
                            Map map = objToMap(o2);
                            map.put("isChecked", cb_all.isChecked() ? 1 : 0);
                            for (Object o1 : objToList(map.get("roomList"))) {//同一楼层中所有房间
                                Map map1 = objToMap(o1);
                                if (!dormType.equals(StringUtil.formatNullTo_(map1.get("dormType"))))
                                    continue;
                                if (!"4".equals(StringUtil.formatNullTo_(map1.get("useType"))))
                                    continue;
                                if (!"1".equals(StringUtil.formatNullTo_(map1.get("isHaveFreeBed"))))//剔除满员的房间
                                    continue;
                                map1.put("isChecked", cb_all.isChecked() ? 1 : 0);
                            }
                        }
                    }
                }
                // The flags changed in place, so the adapter is refreshed and the totals are
                // recomputed from them.
                adapterAddCourse.notifyDataSetChanged();
                getStatistics();
                break;
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Called when a unit in the strip is tapped; only the displayed floors change, and roomIds and
     * bedCount stay as they were because statistics span all units.
     */
    @Override
    public void onItemClick(View view, Map map) {
        list.clear();
        list.addAll(objToList(map.get("floorList")));
        adapterAddCourse.notifyDataSetChanged();
    }

    /**
     * Rebuilds roomIds and bedCount from scratch from the "isChecked" flags. A room counts as
     * chosen when its flag formats to "1", which matches both the integer 1 and the string "1".
     * Each of its beds whose studentId formats to empty adds one to bedCount. For example, a
     * checked room with 4 beds, one of them occupied, adds 1 id and 3 beds.
     */
    public void getStatistics() {
        roomIds.clear();
        bedCount = 0;
        // The floor layout counts only rooms in the floors currently held in list. The unit layout
        // walks every unit's floors, so rooms checked in a hidden unit still count.
        if ("1".equals(structure)) {
            for (Object o : list) {
                Map map = objToMap(o);
                for (Object o1 : objToList(map.get("leftRooms"))) {//同一楼层中所有房间
                    if ("1".equals(StringUtil.formatNullTo_(objToMap(o1).get("isChecked")))) {//选中的
                        roomIds.add(objToMap(o1).get("id"));

                        for (Object o2 : objToList(objToMap(o1).get("bedList"))) {
                            if ("".equals(StringUtil.formatNullTo_(objToMap(o2).get("studentId"))))//空床位
                                bedCount++;
                        }
                    }
                }
                for (Object o1 : objToList(map.get("rightRooms"))) {//同一楼层中所有房间
                    if ("1".equals(StringUtil.formatNullTo_(objToMap(o1).get("isChecked")))) {//选中的
                        roomIds.add(objToMap(o1).get("id"));
                        for (Object o2 : objToList(objToMap(o1).get("bedList"))) {
                            if ("".equals(StringUtil.formatNullTo_(objToMap(o2).get("studentId"))))//空床位
                                bedCount++;
                        }
                    }
                }
            }
        } else {
            for (Object o : premisesUnits) {
                for (Object o2 : objToList(objToMap(o).get("floorList"))) {
                    for (Object o1 : objToList(objToMap(o2).get("roomList"))) {
                        if ("1".equals(StringUtil.formatNullTo_(objToMap(o1).get("isChecked")))) {//选中的
                            roomIds.add(objToMap(o1).get("id"));
                            for (Object o3 : objToList(objToMap(o1).get("bedList"))) {
                                if ("".equals(StringUtil.formatNullTo_(objToMap(o3).get("studentId"))))//空床位
                                    bedCount++;
                            }
                        }
                    }
                }
            }
        }
        // The summary text shows the rebuilt totals.
        btv_statistics.setText(Html.fromHtml("已选宿舍<font color='#FF9600'>" + roomIds.size() + "</font>个，已选床位<font color='#FF9600'>" + bedCount + "</font>个"));
    }
}
