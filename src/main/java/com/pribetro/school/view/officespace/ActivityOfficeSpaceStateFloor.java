/*
 * Shows floor-by-floor office status for one building, plus six summary values, all fetched in one
 * request. The structure extra picks the mode. "1" loads a flat floor list; any other value loads
 * building units, each with its own floorList, shown in a horizontal unit bar above the floors.
 * initData builds both adapters over their shared lists and calls autoRefresh, whose listener runs
 * getData. Tapping a unit reaches onItemClick, which swaps in that unit's floors without a new
 * request.
 */
package com.pribetro.school.view.officespace;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterBuildingDanYuan;
import com.pribetro.school.adapter.AdapterOfficeSpaceStateFloor;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 楼层状态 */
public class ActivityOfficeSpaceStateFloor extends BaseActivity implements OnItemClickListener {

    /**
     * Holds the floor rows for the vertical list. In unit mode it holds only the floors of the
     * selected unit, not those of every unit.
     */
    private AdapterOfficeSpaceStateFloor adapterAddCourse;
    private List list;
    private BaseRecyclerView brv_floor;
    private TextView ui_header_titleBar_unit;
    private BaseRecyclerView brv_danyan;
    private AdapterBuildingDanYuan adapterBuildingDanYuan;
    /**
     * Holds the unit entries from the response. Their adapter reports taps back to this activity
     * through onItemClick.
     */
    private List premisesUnits;
    private BaseTextView btv_noHaveStationRoomCount;
    private BaseTextView btv_allStationCount;
    private BaseTextView btv_useStationCount;
    private BaseTextView btv_onlineCount;
    private BaseTextView btv_onlineRate;
    private BaseTextView btv_usageRate;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_office_space_information_floor);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title comes from the name extra of the launching intent.
        setTitleParams(getIntent().getStringExtra("name"), null, null);

        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") +"");
        brv_floor = (BaseRecyclerView) findViewById(R.id.brv_floor);

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
        brv_floor.setLayoutManager(new LinearLayoutManager(activity));
        brv_danyan = (BaseRecyclerView) findViewById(R.id.brv_danyan);
        // Each RecyclerView needs its own layout manager, so a second instance is created here to
        // lay the units out horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        //设置为水平
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brv_danyan.setLayoutManager(linearLayoutManager);
        //办公用房数
        btv_noHaveStationRoomCount = (BaseTextView) findViewById(R.id.btv_noHaveStationRoomCount);
        //工位数
        btv_allStationCount = (BaseTextView) findViewById(R.id.btv_allStationCount);
        //已使用人员
        btv_useStationCount = (BaseTextView) findViewById(R.id.btv_useStationCount);
        //在岗数
        btv_onlineCount  = (BaseTextView) findViewById(R.id.btv_onlineCount);
        //在岗率
        btv_onlineRate = (BaseTextView) findViewById(R.id.btv_onlineRate);
        //使用率
        btv_usageRate = (BaseTextView) findViewById(R.id.btv_usageRate);

    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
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
        premisesUnits = new ArrayList();
        adapterBuildingDanYuan = new AdapterBuildingDanYuan(activity, premisesUnits);
        adapterBuildingDanYuan.setOnItemClickListener(this);
        brv_danyan.setAdapter(adapterBuildingDanYuan);



        list = new ArrayList();
        adapterAddCourse = new AdapterOfficeSpaceStateFloor(activity, list);
        // Type 1 is set exactly when getData uses the HasUnit endpoint, so the adapter's rows and
        // the data shape stay paired. Both checks read the same structure extra and must change
        // together.
        if (!"1".equals(getIntent().getStringExtra("structure"))) {
            adapterAddCourse.setType(1);
        }
        brv_floor.setAdapter(adapterAddCourse);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map params = askServer.getPostInfo();
        params.put("premisesId", getIntent().getStringExtra("premisesId"));
        params.put("teamId", getIntent().getStringExtra("teamId"));
        String url;
        // The two endpoints return different shapes. The first puts floors at the top level, and
        // the other nests them inside premisesUnits; the callback handles each shape in a matching
        // branch below.
        if ("1".equals(getIntent().getStringExtra("structure"))) {
            url = "/app/officeset/getOfficeStatusByPremises";
        } else {
            url = "/app/officeset/getOfficeStatusByPremisesHasUnit";
        }
        requestGetData(params, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                // Each summary value is shown as a gray label followed by the value passed through
                // StringUtil.formatNullTo_, so the label appears even when a key is absent.
                Map map = objToMap(object);
                //已使用
                btv_useStationCount.setText(Html.fromHtml("<font color='#999999'>已使用：</font>" + StringUtil.formatNullTo_(map.get("useStationCount"))));

                //办公用房
                btv_noHaveStationRoomCount.setText(Html.fromHtml("<font color='#999999'>办公用房：</font>" + StringUtil.formatNullTo_(map.get("officeRoomCount"))));

                //工位
                btv_allStationCount.setText(Html.fromHtml("<font color='#999999'>工位数：</font>" + StringUtil.formatNullTo_(map.get("allStationCount"))));

                //使用率
                btv_usageRate.setText(Html.fromHtml("<font color='#999999'>使用率：</font>" + StringUtil.formatNullTo_(map.get("usageRate"))));

                //在岗人数
                btv_onlineCount.setText(Html.fromHtml("<font color='#999999'>在位人数：</font>" + StringUtil.formatNullTo_(map.get("onlineCount"))));

                //在岗率
                btv_onlineRate.setText(Html.fromHtml("<font color='#999999'>在岗率：</font>" + StringUtil.formatNullTo_(map.get("onlineRate"))));


                if ("1".equals(getIntent().getStringExtra("structure"))) {

                    // The floor list is replaced on every response, whatever isRefresh holds.
                    list.clear();
                    list.addAll(objToList(map.get("floors")));
                    adapterAddCourse.notifyDataSetChanged();
                } else {
                    premisesUnits.clear();
                    premisesUnits.addAll(objToList(map.get("premisesUnits")));
                    List floorList = new ArrayList();
                    for (int i = 0; i < premisesUnits.size(); i++) {
                        Map mapUnit = objToMap(premisesUnits.get(i));
                        // The first unit is marked checked and its floorList fills the floor view;
                        // every other unit is marked unchecked. Example: with units A, B and C, A
                        // gets true and its floors show, while B and C get false.
                        if (i == 0) {
                            mapUnit.put("isChecked", true);
                            floorList = objToList(mapUnit.get("floorList"));
                        } else {
                            mapUnit.put("isChecked", false);
                        }
                    }
                    // With zero or one unit there is nothing to choose, so the unit bar is hidden.
                    // With zero units, floorList stays the empty list and the floor view is
                    // cleared.
                    if (premisesUnits.size() <= 1) {
                        brv_danyan.setVisibility(View.GONE);
                    } else {
                        brv_danyan.setVisibility(View.VISIBLE);
                    }
                    adapterBuildingDanYuan.notifyDataSetChanged();

                    list.clear();
                    list.addAll(floorList);
                    adapterAddCourse.notifyDataSetChanged();
                }
            }
        });
    }




    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onItemClick(View view, Map map) {
        // Replaces the floor rows with the floorList of the tapped unit, taken from the map that
        // the unit adapter passes in. The unit data itself is not fetched again.
        list.clear();
        list.addAll(objToList(map.get("floorList")));
        adapterAddCourse.notifyDataSetChanged();
    }
}
