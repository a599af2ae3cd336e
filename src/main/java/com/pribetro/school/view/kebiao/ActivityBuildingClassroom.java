/*
 * Loads the rooms of one building and lists them floor by floor, asking one of two timetable
 * endpoints depending on whether the "structure" extra is "1". For structure "1" the response's
 * "floors" become the rows directly. Otherwise the response holds units: they appear in a
 * horizontal strip with the first unit preselected, its "floorSpaces" become the rows, and tapping
 * a unit in onItemClick swaps in that unit's floorSpaces. Each row map carries an "isClass" copy
 * of the activity field, which the toggle text flips between "0" and "1" and pushes into all
 * current rows. Every reload runs through the refresh listener into getData.
 */
package com.pribetro.school.view.kebiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterBuildingClassFloorRoom;
import com.pribetro.school.adapter.AdapterBuildingDanYuan;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityBuildingClassroom extends BaseActivity implements OnItemClickListener {
    private BaseRecyclerView brv_floor;
    private TextView tv_qiehuan;
    private BaseTextView btv_roomAllCount;
    private AdapterBuildingClassFloorRoom adapterAddCourse;
    /**
     * Rows for the floor adapter, mutated in place and followed by notifyDataSetChanged; each row
     * is cast to HashMap, so the response must supply HashMaps.
     */
    private List list;
    private BaseRecyclerView brv_danyan;
    private AdapterBuildingDanYuan adapterBuildingDanYuan;
    /**
     * Units of the building, filled only when structure is not "1"; backs the horizontal unit
     * strip.
     */
    private List premisesUnits;
    /**
     * Holds only "0" or "1"; copied into every row as "isClass" on load, on unit tap and on
     * toggle, so the chosen display mode survives reloads.
     */
    private String isClass = "0";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_building_classroom);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title button reloads by starting a refresh, which reaches getData through the
        // onRefresh listener.
        setTitleParams(getIntent().getStringExtra("name"), "刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLoadmoreLayout.autoRefresh();
            }
        });
        btv_roomAllCount = (BaseTextView) findViewById(R.id.btv_roomAllCount);
        brv_floor = (BaseRecyclerView) findViewById(R.id.brv_floor);
        tv_qiehuan = (TextView) findViewById(R.id.tv_qiehuan);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is switched off; getData sends no page parameters, so the whole building comes
        // back in one response.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        brv_floor.setLayoutManager(new LinearLayoutManager(activity));
        brv_danyan = (BaseRecyclerView) findViewById(R.id.brv_danyan);
        // Units scroll horizontally as a strip above the floor list.
        LinearLayoutManager ll = new LinearLayoutManager(activity);
        ll.setOrientation(LinearLayoutManager.HORIZONTAL);
        brv_danyan.setLayoutManager(ll);

        // isClass starts as "0", so at this point the first label is the one shown.
        if (isClass.equals("0")) {
            tv_qiehuan.setText("切换教室名称");
        } else {
            tv_qiehuan.setText("切换房间编号");
        }
        tv_qiehuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches flip isClass and rewrite every row identically, so the structure
                // extra does not change what the toggle does.
                if ("1".equals(getIntent().getStringExtra("structure"))) {
                    if (isClass.equals("1")) {
                        isClass = "0";
                    } else {
                        isClass = "1";
                    }
                    // Rows are edited in place rather than reloaded, so the toggle needs no server
                    // round trip.
                    for (int i = 0; i < list.size(); i++) {
                        ((HashMap) list.get(i)).put("isClass", isClass);
                    }
                    adapterAddCourse.notifyDataSetChanged();
                } else {
                    if (isClass.equals("1")) {
                        isClass = "0";
                    } else {
                        isClass = "1";
                    }
                    for (int i = 0; i < list.size(); i++) {
                        ((HashMap) list.get(i)).put("isClass", isClass);
                    }
                    adapterAddCourse.notifyDataSetChanged();
                }
                // Label follows the new isClass value, e.g. after flipping "0" to "1" it reads the
                // second text.
                if (isClass.equals("0")) {
                    tv_qiehuan.setText("切换教室名称");
                } else {
                    tv_qiehuan.setText("切换房间编号");
                }
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        //刷新
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh and page come from the base class; getData here reads neither of them.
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
        KeyBoardUtil.setKeyboard(activity);
        premisesUnits = new ArrayList();
        adapterBuildingDanYuan = new AdapterBuildingDanYuan(activity, premisesUnits);
        adapterBuildingDanYuan.setOnItemClickListener(this);
        brv_danyan.setAdapter(adapterBuildingDanYuan);

        list = new ArrayList();
        adapterAddCourse = new AdapterBuildingClassFloorRoom(activity, list);
        // Type 1 is set whenever structure is not "1", including when the extra is missing.
        if (!"1".equals(getIntent().getStringExtra("structure"))) {
            adapterAddCourse.setType(1);
        }
        brv_floor.setAdapter(adapterAddCourse);

        // Initial load goes through the same refresh path as the title button.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map mapParams = askServer.getPostInfo();
        // collegeId is sent only when the extra is present, while premisesId is put even if it is
        // null.
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            mapParams.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        mapParams.put("premisesId", getIntent().getStringExtra("premisesId"));
        requestGetData(mapParams, "1".equals(getIntent().getStringExtra("structure")) ? "/timetable/teachroom/getTZLFloorTimeTable" : "/timetable/teachroom/getDYFloorTimeTable", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map obj = objToMap(object);
                // A blank sectionStr clears the label; otherwise e.g. sectionStr "3" and time
                // "10:00" display as "3(10:00)".
                if ("".equals(StringUtil.formatNullTo_(objToMap(obj.get("courseTime")).get("sectionStr")))) {
                    btv_roomAllCount.setText("");
                } else {
                    btv_roomAllCount.setText(StringUtil.formatNullTo_(objToMap(obj.get("courseTime")).get("sectionStr")) + "(" + StringUtil.formatNullTo_(objToMap(obj.get("courseTime")).get("time")) + ")");
                }
                if ("1".equals(getIntent().getStringExtra("structure"))) {
                    // 展开楼栋
                    list.clear();
                    List list1 = (List)obj.get("floors");
                    for(Object map1:list1){
                        HashMap map = (HashMap) map1;
                        // Each floor gets the current isClass before entering the list, so a
                        // refresh keeps the toggled mode.
                        map.put("isClass", isClass);
                    }
                    list.addAll(list1);
                    adapterAddCourse.notifyDataSetChanged();
                    // Floor position is handed over after the data change is announced.
                    adapterAddCourse.setFloorPosition(StringUtil.formatNullTo_(obj.get("floorPosition")));
                } else {

                    //*****平铺单元
                    premisesUnits.clear();
                    premisesUnits.addAll(objToList(obj.get("premisesUnits")));
                    List arrayList = new ArrayList();
                    // Marks unit 0 as checked and the rest unchecked, and takes unit 0's
                    // floorSpaces as the rows; with no units arrayList stays empty and the room
                    // list ends up cleared.
                    for (int i = 0; i < premisesUnits.size(); i++) {
                        Map m = objToMap(premisesUnits.get(i));
                        if (i == 0) {
                            m.put("isChecked",true);
                            arrayList = objToList(m.get("floorSpaces"));
                        } else {
                            m.put("isChecked",false);
                        }
                    }
                    // The strip is hidden when there are zero or one units, since there is nothing
                    // to switch between.
                    if(premisesUnits.size() <= 1){
                        brv_danyan.setVisibility(View.GONE);
                    } else {
                        brv_danyan.setVisibility(View.VISIBLE);
                    }
                    adapterBuildingDanYuan.notifyDataSetChanged();

                    //*****展示教室
                    for (int j = 0; j < arrayList.size(); j++) {
                        HashMap map = (HashMap) arrayList.get(j);
                        map.put("isClass", isClass);
                    }
                    list.clear();
                    list.addAll(arrayList);
                    adapterAddCourse.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onItemClick(View v, Map m) {
        // Called by the unit adapter with the tapped unit's map; its floorSpaces replace the rows,
        // tagged with the current isClass.
        List rows = objToList(m.get("floorSpaces"));
        for (int j = 0; j < rows.size(); j++) {
            ((Map) rows.get(j)).put("isClass", isClass);
        }
        list.clear();
        list.addAll(rows);
        adapterAddCourse.notifyDataSetChanged();
    }
}
