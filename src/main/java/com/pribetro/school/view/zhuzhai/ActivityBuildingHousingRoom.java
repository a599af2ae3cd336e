/*
 * Shows one housing building's room totals and its floors of rooms, reloading everything from the
 * server on each refresh. The intent extra structure picks the mode. With "1", getData calls the
 * TZL endpoint and puts the response's floors straight into brv_floor. With any other value, it
 * calls the DYL endpoint, fills the horizontal unit strip and shows the first unit's floors. A
 * later unit click goes through onItemClick, which swaps in that unit's floorList from the data
 * already loaded. The first load comes from autoRefresh at the end of initData, whose refresh
 * listener calls getData.
 */
package com.pribetro.school.view.zhuzhai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterBuildingDanYuan;
import com.pribetro.school.adapter.AdapterBuildingHousingFloorRoom;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 住房楼栋详情。楼-》层-》间
 */
public class ActivityBuildingHousingRoom extends BaseActivity implements OnItemClickListener {
    /**
     * brv_floor is the vertical list of floors and their rooms. brv_danyan is the horizontal strip
     * of units, filled only when structure is not "1".
     */
    private BaseRecyclerView brv_floor, brv_danyan;
    private BaseTextView btv_useRoomCount, btv_unUseRoomCount, btv_usageRate, btv_staffRoomCount;
    private AdapterBuildingHousingFloorRoom adapterAddCourse;
    /**
     * Floors currently shown. The same instance is handed to the floor adapter in initData, so it
     * is only cleared and refilled, never reassigned; premisesUnits follows the same rule for the
     * unit adapter.
     */
    private List list;
    private List premisesUnits;
    private AdapterBuildingDanYuan adapterBuildingDanYuan;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_building_housing_room);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title comes from the "name" extra, and its "刷新" button triggers the same refresh as
        // a pull-down.
        setTitleParams(getIntent().getStringExtra("name"), "刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLoadmoreLayout.autoRefresh();
            }
        });

        btv_useRoomCount = (BaseTextView) findViewById(R.id.btv_useRoomCount);
        btv_unUseRoomCount = (BaseTextView) findViewById(R.id.btv_unUseRoomCount);
        btv_usageRate = (BaseTextView) findViewById(R.id.btv_usageRate);
        btv_staffRoomCount = (BaseTextView) findViewById(R.id.btv_staffRoomCount);
        brv_floor = (BaseRecyclerView) findViewById(R.id.brv_floor);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is off because each response replaces the whole building's data, so the
        // load-more listener in bindListener does not fire while this stays false.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        brv_floor.setLayoutManager(new LinearLayoutManager(activity));

        brv_danyan = (BaseRecyclerView) findViewById(R.id.brv_danyan);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brv_danyan.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        premisesUnits = new ArrayList();
        adapterBuildingDanYuan = new AdapterBuildingDanYuan(activity, premisesUnits);
        adapterBuildingDanYuan.setOnItemClickListener(this);
        brv_danyan.setAdapter(adapterBuildingDanYuan);

        list = new ArrayList();
        adapterAddCourse = new AdapterBuildingHousingFloorRoom(activity, list);
        // Any structure other than "1", including a missing extra, switches the floor adapter to
        // type 1, which matches the unit branch in getData.
        if (!"1".equals(getIntent().getStringExtra("structure"))) {//单元楼
            adapterAddCourse.setType(1);
        }
        brv_floor.setAdapter(adapterAddCourse);

        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        map.put("premisesId", getIntent().getStringExtra("premisesId"));
        String url = "/apartment/staffHouse/getDYLFloorStaffHouse";
        // Uses the same structure test as initData: "1" calls getTZLFloorStaffHouse, and anything
        // else keeps getDYLFloorStaffHouse.
        if ("1".equals(getIntent().getStringExtra("structure"))) {//筒子楼
            url = "/apartment/staffHouse/getTZLFloorStaffHouse";
        }
        requestGetData(map, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // Room counts get "套" appended, so a staffRoomCount of 12 shows "12套". usageRate
                // is shown as returned, with no suffix.
                btv_staffRoomCount.setText(StringUtil.formatNullTo_(map.get("staffRoomCount")) + "套");
                btv_useRoomCount.setText(StringUtil.formatNullTo_(map.get("useRoomCount")) + "套");
                btv_unUseRoomCount.setText(StringUtil.formatNullTo_(map.get("unUseRoomCount")) + "套");
                btv_usageRate.setText(StringUtil.formatNullTo_(map.get("usageRate")));
                if ("1".equals(getIntent().getStringExtra("structure"))) {//筒子楼
                    list.clear();
                    // For structure "1" there is no unit level: the response's floors replace the
                    // floor list directly, and the unit strip is left untouched.
                    list.addAll(objToList(map.get("floors")));
                    adapterAddCourse.notifyDataSetChanged();//刷新
                } else {//单元楼,展示单元
                    premisesUnits.clear();
                    premisesUnits.addAll(objToList(map.get("premisesUnits")));
                    List arrayList = new ArrayList();
                    // Puts isChecked true on the map objToMap gives for index 0 and false for
                    // every other index, and takes the initial floors from index 0. With three
                    // units, only the first is marked and its floorList is shown.
                    for (int i = 0; i < premisesUnits.size(); i++) {//默认选中第一个单元
                        Map objToMap = objToMap(premisesUnits.get(i));
                        if (i == 0) {
                            objToMap.put("isChecked", true);
                            arrayList = objToList(objToMap.get("floorList"));
                        } else {
                            objToMap.put("isChecked", false);
                        }
                    }
                    // With zero or one unit there is nothing to choose, so the strip is hidden.
                    // With no units at all, arrayList stays empty and the floor list ends up
                    // cleared.
                    if (premisesUnits.size() <= 1) {
                        brv_danyan.setVisibility(View.GONE);
                    }
                    adapterBuildingDanYuan.notifyDataSetChanged();

                    // Filled after the unit loop, so after every refresh the floor list shows the
                    // first unit's floors, whichever unit was clicked before.
                    list.clear();
                    list.addAll(arrayList);
                    adapterAddCourse.notifyDataSetChanged();//刷新
                }
            }
        });
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 with RESULT_OK reloads the building data from the server.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                refreshLoadmoreLayout.autoRefresh();
            }
        }
    }

    /**
     * Registered on the unit adapter in initData. It replaces the shown floors with the clicked
     * unit's floorList without making a new request.
     */
    @Override
    public void onItemClick(View view, Map obj) {
        list.clear();
        list.addAll(objToList(obj.get("floorList")));
        adapterAddCourse.notifyDataSetChanged();
    }
}
