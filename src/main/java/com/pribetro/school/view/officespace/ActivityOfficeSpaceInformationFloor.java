/*
 * Shows office statistics for one building, chosen by the premisesId and structure extras. The
 * rows are either a flat floor list or a horizontal strip of units, each with its own floors. Each
 * refresh sends two requests. getData fills six count labels and the lists, and a face-recognition
 * check shows or hides the online labels and stores the flag as the isEnableFaceDiscern extra.
 * Picking a unit swaps the floor rows through onItemClick. setShepherd and getPersonDetail use the
 * shared popup, and a RESULT_OK reply for request code 1 closes the popup and refreshes.
 */
package com.pribetro.school.view.officespace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterBuildingDanYuan;
import com.pribetro.school.adapter.AdapterOfficeSpaceInformationFloor;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.popup.PopupApartmentRoomUser;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityOfficeSpaceInformationFloor extends BaseActivity implements OnItemClickListener {
    private TextView ui_header_titleBar_unit;
    private BaseRecyclerView brv_floor;
    private BaseRecyclerView brv_danyan;
    /**
     * Floor rows shown by brv_floor; each load clears and refills this list in place before
     * notifying adapterAddCourse.
     */
    private List list;
    /**
     * Units of the building shown by brv_danyan; getData fills this list only when structure is
     * not "1".
     */
    private List premisesUnits;
    private AdapterOfficeSpaceInformationFloor adapterAddCourse;
    private AdapterBuildingDanYuan adapterBuildingDanYuan;
    private BaseTextView btv_onlineRate; //在岗率
    private BaseTextView btv_onlineCount;//在位人数
    private BaseTextView btv_noHaveStationRoomCount; // 办公用房
    private BaseTextView btv_allStationCount; //工位数
    private BaseTextView btv_useStationCount; //人员数
    private BaseTextView btv_usageRate; //使用率
    private PopupApartmentRoomUser popupWorkMessage;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_office_space_information_floor);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams(getIntent().getStringExtra("name"), null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") + "");
        brv_floor = findViewById(R.id.brv_floor);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load-more is switched off, so pulling only reaches the refresh listener.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        brv_floor.setLayoutManager(new LinearLayoutManager(activity));

        btv_onlineRate = findViewById(R.id.btv_onlineRate);
        btv_onlineCount = findViewById(R.id.btv_onlineCount);
        brv_danyan = findViewById(R.id.brv_danyan);
        // A horizontal layout makes the unit list a single scrolling row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brv_danyan.setLayoutManager(linearLayoutManager);

        btv_noHaveStationRoomCount = findViewById(R.id.btv_noHaveStationRoomCount);
        btv_allStationCount = findViewById(R.id.btv_allStationCount);
        btv_useStationCount = findViewById(R.id.btv_useStationCount);
        btv_usageRate = findViewById(R.id.btv_usageRate);

        // One popup is created here and reused: getPersonDetail fills and shows it, while
        // setShepherd and a successful result dismiss it.
        popupWorkMessage = new PopupApartmentRoomUser(activity);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();

                // The face-recognition check is sent right after getData without waiting for it,
                // so the two replies can arrive in either order. getData sets the label text and
                // this check sets only their visibility.
                Map<String, Object> params = askServer.getPostInfo();
                params.put("type", 1);
                requestGetData(params, "/cardsafe/faceBrushSystem/getisEnableFaceDiscern", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        // Only a reply whose text is "1" shows the two online labels; any other
                        // value hides them. The flag is also written into this activity's intent
                        // as int 1 or 0.
                        if ("1".equals(object.toString())) {
                            getIntent().putExtra("isEnableFaceDiscern", 1);
                            btv_onlineRate.setVisibility(View.VISIBLE);
                            btv_onlineCount.setVisibility(View.VISIBLE);
                        } else {
                            btv_onlineRate.setVisibility(View.GONE);
                            btv_onlineCount.setVisibility(View.GONE);
                            getIntent().putExtra("isEnableFaceDiscern", 0);
                        }
                    }
                });

            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                ++page;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        premisesUnits = new ArrayList();
        adapterBuildingDanYuan = new AdapterBuildingDanYuan(activity, premisesUnits);
        // Unit clicks come back to onItemClick, which swaps the floor rows to that unit's floors.
        adapterBuildingDanYuan.setOnItemClickListener(this);
        brv_danyan.setAdapter(adapterBuildingDanYuan);

        list = new ArrayList();
        adapterAddCourse = new AdapterOfficeSpaceInformationFloor(activity, list);
        // Any structure value other than "1", including a missing extra, puts the floor adapter in
        // type 1 for unit-based buildings. "1" keeps the default for plain floors, matching the
        // branch getData takes.
        if (!"1".equals(getIntent().getStringExtra("structure"))) {//是否楼层
            adapterAddCourse.setType(1);
        }
        brv_floor.setAdapter(adapterAddCourse);
        // Fires the refresh listener, so the first load also runs the face-recognition check.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * The building id comes from premisesId, and the endpoint depends on structure: "1" asks for
     * floors, anything else for units with their floors.
     */
    private void getData() {
        Map<String, Object> params = askServer.getPostInfo();
        params.put("id", getIntent().getStringExtra("premisesId"));
        String strUrl = "";
        if ("1".equals(getIntent().getStringExtra("structure"))) {//是否楼层
            //楼层
            strUrl = "/app/officeset/getFloorsOfficeInfoCount";
        } else {
            //单元
            strUrl = "/app/officeset/getUnitFloorsOfficeInfoCount";
        }
        requestGetData(params, strUrl, new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // Each count is placed after a grey label and rendered with Html.fromHtml; the raw
                // value goes through StringUtil.formatNullTo_ first. The online labels are filled
                // here even while the face check keeps them hidden.
                btv_useStationCount.setText(Html.fromHtml("<font color='#999999'>人员：</font>" + StringUtil.formatNullTo_(map.get("useStationCount"))));
                btv_noHaveStationRoomCount.setText(Html.fromHtml("<font color='#999999'>办公用房：</font>" + StringUtil.formatNullTo_(map.get("officeRoomCount"))));
                btv_allStationCount.setText(Html.fromHtml("<font color='#999999'>工位数：</font>" + StringUtil.formatNullTo_(map.get("allStationCount"))));
                btv_usageRate.setText(Html.fromHtml("<font color='#999999'>使用率：</font>" + StringUtil.formatNullTo_(map.get("usageRate"))));
                btv_onlineCount.setText(Html.fromHtml("<font color='#999999'>在位人数：</font>" + StringUtil.formatNullTo_(map.get("onlineCount"))));
                btv_onlineRate.setText(Html.fromHtml("<font color='#999999'>在岗率：</font>" + StringUtil.formatNullTo_(map.get("onlineRate"))));

                // Floor mode: the reply's floors list replaces all floor rows.
                if ("1".equals(getIntent().getStringExtra("structure"))) {//是否楼层
                    list.clear();
                    list.addAll(objToList(map.get("floors")));
                    adapterAddCourse.notifyDataSetChanged();
                } else {
                    //单元
                    premisesUnits.clear();
                    premisesUnits.addAll(objToList(map.get("premisesUnits")));

                    List floor = new ArrayList();
                    // The first unit is marked isChecked and its floorList becomes the first floor
                    // rows; each later unit gets isChecked false. With no units the loop does not
                    // run and floor stays empty, so the floor rows are cleared.
                    for (int i = 0; i < premisesUnits.size(); i++) {
                        Map mapDanYuan = objToMap(premisesUnits.get(i));
                        if (i == 0) {
                            mapDanYuan.put("isChecked", true);
                            floor = objToList(mapDanYuan.get("floorList"));
                        } else {
                            mapDanYuan.put("isChecked", false);
                        }
                    }

                    // The unit strip appears only when there is a choice. With 1 unit it is hidden
                    // and that unit's floors show directly; with 3 units it is visible.
                    if (premisesUnits.size() <= 1) {
                        brv_danyan.setVisibility(View.GONE);
                    } else {
                        brv_danyan.setVisibility(View.VISIBLE);
                    }
                    adapterBuildingDanYuan.notifyDataSetChanged();

                    list.clear();
                    list.addAll(floor);
                    adapterAddCourse.notifyDataSetChanged();
                }

            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK closes the popup and reloads everything through the
        // refresh listener.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (popupWorkMessage != null) {
                popupWorkMessage.dismiss();
            }
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }


    @Override
    public void onItemClick(View v, Map map) {
        // Called by AdapterBuildingDanYuan with the clicked unit's map. Only the floor rows
        // change, and the counts stay as last loaded.
        list.clear();
        list.addAll(objToList(map.get("floorList")));
        adapterAddCourse.notifyDataSetChanged();
    }


    /**
     * Dismisses the popup, then posts the roomId and id from the given map. On success it shows a
     * toast, calls showLoading and calls getData directly, which reloads counts and lists without
     * the face check.
     */
    public void setShepherd(Map map) {
        if (popupWorkMessage != null) {
            popupWorkMessage.dismiss();
        }
        Map<String, Object> params = askServer.getPostInfo();
        params.put("roomId", StringUtil.formatNullTo_(map.get("roomId")));
        params.put("id", StringUtil.formatNullTo_(map.get("id")));
        requestPostData(params, "/apartment/lodgingInfo/setShepherd", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("设置成功");
                showLoading();
                getData();
            }
        });
    }

    /**
     * Sends studentId, and the map's id as bedId, then hands the reply map to the shared popup to
     * show.
     */
    public void getPersonDetail(Map map) {
        Map<String, Object> params = askServer.getPostInfo();
        params.put("studentId", StringUtil.formatNullTo_(map.get("studentId")));
        params.put("bedId", StringUtil.formatNullTo_(map.get("id")));
        requestGetData(params, "/apartment/lodgingInfo/getPersonDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                popupWorkMessage.toShow(map);
            }
        });
    }

}
