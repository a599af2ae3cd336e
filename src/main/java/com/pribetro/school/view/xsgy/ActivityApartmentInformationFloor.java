/*
 * Shows the floors of one building, chosen by the intent's premisesId, with a two-column grid
 * built from the "columnVos" part of the same response. A pull-to-refresh runs getData, which
 * calls one of two endpoints depending on the intent's structure flag. For "1" the floors come
 * back directly. Otherwise the building is split into units, shown in a horizontal strip, and
 * tapping a unit swaps in that unit's floors. The list and premisesUnits objects are shared with
 * their adapters, so every load edits them in place and then notifies. getPersonDetail fetches a
 * person's detail and runs a permission check before opening the room popup, and setShepherd posts
 * a change and then reloads.
 */
package com.pribetro.school.view.xsgy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterBuildingDanYuan;
import com.pribetro.school.adapter.AdapterColumnVos;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.popup.PopupApartmentRoomUser;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xsgy.adapter.ApartmentAddStudentsFloorAdapter;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityApartmentInformationFloor extends BaseActivity implements OnItemClickListener {
    private BaseRecyclerView brv_floor;
    private BaseRecyclerView brv_danyan;
    private BaseRecyclerView brv_columnVos;
    private TextView ui_header_titleBar_unit;
    /**
     * Floor rows bound to adapterAddCourse; loads refill it with clear/addAll, so the adapter
     * always sees the same list instance.
     */
    private List list;
    /**
     * Units of a unit-based building, shared with adapterBuildingDanYuan; stays empty when
     * structure is "1".
     */
    private List premisesUnits;
    private ApartmentAddStudentsFloorAdapter adapterAddCourse;
    private AdapterBuildingDanYuan adapterBuildingDanYuan;
    /**
     * Created once in initView; it is dismissed before setShepherd posts and after a successful
     * result for request code 1.
     */
    private PopupApartmentRoomUser popupWorkMessage;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apartment_add_students_floor);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams(getIntent().getStringExtra("name"), null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText("" + spUtil.getValue("unitNameTwo", ""));
        brv_floor = this.findViewById(R.id.brv_floor);
        refreshLoadmoreLayout = this.findViewById(R.id.refreshLayout);
        // Load more is turned off here, so the load-more listener bound later does not fire while
        // this setting stays false.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        brv_floor.setLayoutManager(new LinearLayoutManager(activity));

        brv_danyan = this.findViewById(R.id.brv_danyan);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Horizontal so the unit chips scroll side by side above the floor list.
        layoutManager.setOrientation(layoutManager.HORIZONTAL);
        brv_danyan.setLayoutManager(layoutManager);

        brv_columnVos = this.findViewById(R.id.brv_columnVos);
        // Two columns for the column entries returned with the floor data.
        brv_columnVos.setLayoutManager(new GridLayoutManager(activity, 2));
        popupWorkMessage = new PopupApartmentRoomUser(activity);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Marks a fresh load and resets the inherited page counter, although getData
                // itself sends only premisesId.
                isRefresh = true;
                page = 1;
                getData();
                // 检测是否开启了人脸识别门禁系统
                Map<String, Object> map = askServer.getPostInfo();
                map.put("type", 4);
                showLoading();
                // The answer is stored as an int extra on this activity's own intent: 1 when the
                // server returns "1", 0 for anything else. It runs alongside the floor request
                // from getData.
                requestGetData(map, "/cardsafe/faceBrushSystem/getisEnableFaceDiscern", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        if ("1".equals(object.toString())) {
                            getIntent().putExtra("isEnableFaceDiscern", 1);
                        } else {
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
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This local page is only read and logged; the refresh listeners use the inherited page
        // field instead.
        int page = getIntent().getIntExtra("page", 0);
        L.i("page=", page);
        premisesUnits = new ArrayList();
        adapterBuildingDanYuan = new AdapterBuildingDanYuan(activity, premisesUnits);
        // Unit taps come back to this activity through onItemClick(View, Map).
        adapterBuildingDanYuan.setOnItemClickListener(this);
        brv_danyan.setAdapter(adapterBuildingDanYuan);
        showLoading();

        list = new ArrayList();
        adapterAddCourse = new ApartmentAddStudentsFloorAdapter(R.layout.item_title_recycler_floor, list);
        // Any structure other than "1", including a missing extra (getStringExtra returns null),
        // puts the floor adapter into type 1.
        if (!"1".equals(getIntent().getStringExtra("structure"))) {
            adapterAddCourse.setType(1);
        }
        brv_floor.setAdapter(adapterAddCourse);
        // Fires the refresh listener, so the first load takes the same path as a pull-down,
        // including the face-recognition check.
        refreshLoadmoreLayout.autoRefresh();
        adapterAddCourse.setOnClickMyTextView(new ApartmentAddStudentsFloorAdapter.onClickMyTextView() {
            @Override
            public void myTextViewClick(int postion) {
            }
        });

        adapterAddCourse.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A tapped floor row's "floorList" replaces the whole list. For example, tapping a
                // row whose floorList holds 3 maps leaves 3 rows. The cast assumes every row is a
                // HashMap.
                HashMap map = (HashMap) list.get(position);
                list.clear();
                list.addAll(objToList(map.get("floorList")));
                adapterAddCourse.notifyDataSetChanged();
            }
        });

    }

    /**
     * Returns true only when at least one child is laid out, the last visible position is the
     * final index, and scrolling is idle. With 20 items, a last visible position of 19 and an idle
     * state it returns true; the same view still flinging returns false, and an empty list returns
     * false. The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager.
     */
    public static boolean isVisBottom(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //屏幕中最后一个可见子项的position
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //当前屏幕所看到的子项个数
        int visibleItemCount = layoutManager.getChildCount();
        //当前RecyclerView的所有子项个数
        int totalItemCount = layoutManager.getItemCount();
        //RecyclerView的滑动状态
        int state = recyclerView.getScrollState();

        if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && state == recyclerView.SCROLL_STATE_IDLE) {
            return true;
        } else {
            return false;
        }
    }

    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        map.put("premisesId", getIntent().getStringExtra("premisesId"));
        showLoading();
        // Structure "1" selects the TZL floor endpoint; every other value, including null, selects
        // the DYL endpoint.
        requestGetData(map, "1".equals(getIntent().getStringExtra("structure")) ? "/apartment/studentApartment/getTZLFloorStuApart" : "/apartment/studentApartment/getDYLFloorStuApart", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // A new AdapterColumnVos is built for every response rather than updating the old
                // one.
                brv_columnVos.setAdapter(new AdapterColumnVos(activity, objToList(map.get("columnVos"))));

                // For structure "1" the response's "floors" list goes straight into the floor
                // list, and the unit strip is left untouched.
                if ("1".equals(getIntent().getStringExtra("structure"))) {
                    list.clear();
                    list.addAll(objToList(map.get("floors")));
                    adapterAddCourse.notifyDataSetChanged();
                } else {
                    premisesUnits.clear();
                    premisesUnits.addAll(objToList(map.get("premisesUnits")));
                    List floorList = new ArrayList();
                    // Only the first unit is marked checked and supplies the starting floors. With
                    // units [A, B, C], A gets isChecked true, B and C get false, and A's floorList
                    // is shown. With no units, floorList stays empty, so the floor list is
                    // cleared.
                    for (int i = 0; i < premisesUnits.size(); i++) {
                        Map mapList = objToMap(premisesUnits.get(i));
                        if (i == 0) {
                            mapList.put("isChecked", true);
                            floorList = objToList(mapList.get("floorList"));
                        } else {
                            mapList.put("isChecked", false);
                        }
                    }

                    // With one unit or none there is nothing to switch between, so the unit strip
                    // is hidden.
                    if (premisesUnits.size() <= 1) {
                        brv_danyan.setVisibility(View.GONE);
                    }
                    adapterBuildingDanYuan.notifyDataSetChanged();

                    list.clear();
                    list.addAll(floorList);
                    adapterAddCourse.notifyDataSetChanged();
                }
                showLoading();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * Only request code 1 with RESULT_OK closes the popup and reloads; a cancel or any other
     * request code leaves the screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    if (popupWorkMessage != null) {
                        popupWorkMessage.dismiss();
                    }
                    refreshLoadmoreLayout.autoRefresh();
                }
                break;
        }
    }

    private int itemPostion = -1;

    @Override
    public void onItemClick(View view, Map map) {
        list.clear();
        list.addAll(objToList(map.get("floorList")));
        adapterAddCourse.notifyDataSetChanged();
    }

    /**
     * Sends the roomId and id taken from map, each passed through StringUtil.formatNullTo_, and
     * reloads with getData after the server confirms.
     */
    public void setShepherd(Map map) {
        if (popupWorkMessage != null) {
            popupWorkMessage.dismiss();
        }
        Map<String, Object> map1 = askServer.getPostInfo();
        map1.put("roomId", StringUtil.formatNullTo_(map.get("roomId")));
        map1.put("id", StringUtil.formatNullTo_(map.get("id")));
        requestPostData(map1, "/apartment/lodgingInfo/setShepherd", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("设置成功");
                showLoading();
                getData();
            }
        });
    }

    /**
     * Sends studentId, and sends the map's "id" as bedId. The returned detail map is then handed
     * to isQuanXian, so the detail request always finishes before the permission request starts.
     */
    public void getPersonDetail(Map map) {
        Map<String, Object> map1 = askServer.getPostInfo();
        map1.put("studentId", StringUtil.formatNullTo_(map.get("studentId")));
        map1.put("bedId", StringUtil.formatNullTo_(map.get("id")));
        requestGetData(map1, "/apartment/lodgingInfo/getPersonDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                isQuanXian(objToMap(object));
            }
        });
    }


    /**
     * Power "1" or "2" sets showQuanxian to "1"; any other value, including a missing one, sets
     * "0". shepherPage is 1 in both cases. Both extras are written on this activity's intent
     * before the popup is shown with the detail map.
     */
    private void isQuanXian(Map dataMap) {
        requestGetData(askServer.getPostInfo(), "/apartment/studentApartment/isHaveApartmentManagerPower", new RequestData() {
            @Override
            public void onObject(Object object) {
                if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("power"))) || "2".equals(StringUtil.formatNullTo_(objToMap(object).get("power")))) {
                    getIntent().putExtra("shepherPage", 1);
                    getIntent().putExtra("showQuanxian", "1");
                    popupWorkMessage.toShow(dataMap);
                } else {
                    getIntent().putExtra("showQuanxian", "0");
                    getIntent().putExtra("shepherPage", 1);
                    popupWorkMessage.toShow(dataMap);
                }
            }
        });
    }
}
