/*
 * Shows the rooms of one building for a use type, lets the user tick rooms, and submits a new use
 * type for the ticked ones. The intent's structure flag picks the mode: "1" loads floors directly,
 * while any other value loads units, each with its own floors. Units appear in a unit bar, and
 * tapping one swaps the floor list through onItemClick. After every load, getStatistics rebuilds
 * rooms from the isChecked flags and updates the save button. Tapping save needs at least one
 * room; it fetches the type options once and caches them, and a picker choice then posts the
 * change and reloads.
 */
package com.pribetro.school.view.housing_conditions;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.housing_conditions.adapter.AdapterHousingConditionsFloor;
import com.pribetro.school.view.setting.lx.adapter.AdapterSpaceUsageTypeSettingsDanYuan;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityHousingConditionsFloor extends BaseActivity implements OnItemClickListener {
    private AdapterHousingConditionsFloor adapter;
    private BaseRecyclerView brv_list,brv_unit;
    /**
     * list feeds the floor adapter and is refilled in place; premisesUnits holds the units and is
     * replaced on each unit-mode load.
     */
    private List list, premisesUnits;
    private AdapterSpaceUsageTypeSettingsDanYuan adapterUnit;
    private BaseTextView btv_title, btv_save;
    BaseTextView btv_typeRoomCount, btv_useRoomCount, btv_unUseRoomCount;
    /**
     * Rooms whose isChecked formats to "1", each reduced to an id and roomName map; rebuilt by
     * getStatistics and posted as roomList.
     */
    private List rooms=new ArrayList();
    /**
     * Cached use-type options; an empty list means they still have to be fetched.
     */
    private List fjytList = new ArrayList();

    @Override
    protected void setView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_housing_conditions_floor);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setTitleHeader(getIntent().getStringExtra("name"));
        btv_save = findViewById(R.id.btv_save);
        btv_title = findViewById(R.id.btv_title);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        brv_unit = findViewById(R.id.brv_unit);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
        btv_typeRoomCount = findViewById(R.id.btv_typeRoomCount);
        btv_useRoomCount = findViewById(R.id.btv_useRoomCount);
        btv_unUseRoomCount = findViewById(R.id.btv_unUseRoomCount);
    }

    @Override
    protected void bindListener(@Nullable Bundle savedInstanceState) {
        setClickListener(btv_save, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        brv_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brv_list.setFocusable(true);
                brv_list.setFocusableInTouchMode(true);
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        premisesUnits = new ArrayList();
        btv_title.setText(getIntent().getStringExtra("title"));
        list = new ArrayList();
        adapter = new AdapterHousingConditionsFloor(activity, list);
        brv_list.setAdapter(adapter);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("id", getIntent().getStringExtra("id"));
        postInfo.put("useType", getIntent().getIntExtra("useType",0));
        // The endpoint depends on structure, and the same flag later decides which response keys
        // are read and how getStatistics walks the data.
        requestGetData(postInfo, "1".equals(getIntent().getStringExtra("structure")) ? "/app/roomset/getRoomUseStatusByPremises" : "/app/roomset/getRoomUseStatusByUnitPremises", new RequestData() {
            @Override
            public void onObject(@Nullable Object obj) {
                Map map = objToMap(obj);
                // Each count goes through formatNullTo_ before being appended after a grey label.
                btv_typeRoomCount.setText(Html.fromHtml("<font color='#999999'>" + getIntent().getStringExtra("title") + "：</font>" + StringUtil.formatNullTo_(map.get("typeRoomCount"))));
                btv_useRoomCount.setText(Html.fromHtml("<font color='#999999'>已使用：</font>" + StringUtil.formatNullTo_(map.get("useRoomCount"))));
                btv_unUseRoomCount.setText(Html.fromHtml("<font color='#999999'>待使用：</font>" + StringUtil.formatNullTo_(map.get("unUseRoomCount"))));
                // Cleared before either branch so both modes start from an empty floor list.
                list.clear();
                if ("1".equals(getIntent().getStringExtra("structure"))) {
                    list.addAll(objToList(map.get("floors")));
                    adapter.notifyDataSetChanged();
                } else {
                    premisesUnits.clear();
                    // A new list is assigned here, so the unit adapter below is rebuilt on each
                    // load rather than notified.
                    premisesUnits = objToList(map.get("premisesUnits"));
                    // The first unit is marked checked and its floors are shown by default; with
                    // no units the floor list stays empty.
                    if (premisesUnits.size() > 0) {
                        Map map1 = objToMap(premisesUnits.get(0));
                        map1.put("isChecked",1);
                        list.addAll(objToList(map1.get("floorList")));
                    }
                    adapter.notifyDataSetChanged();
                    // The unit bar only appears when there is more than one unit to choose
                    // between.
                    if(premisesUnits.size() > 1) {
                        brv_unit.setVisibility(View.VISIBLE);
                    }
                    // One column per unit puts all units in a single row, e.g. 3 units give 3
                    // columns; Math.max keeps the span at 1 when there are no units, since
                    // GridLayoutManager rejects a span below 1.
                    brv_unit.setLayoutManager(new GridLayoutManager(activity, Math.max(1, premisesUnits.size())));
                    adapterUnit = new AdapterSpaceUsageTypeSettingsDanYuan(activity, premisesUnits);
                    adapterUnit.setOnItemClickListener(ActivityHousingConditionsFloor.this);
                    brv_unit.setAdapter(adapterUnit);
                }
                // Runs after the list is filled so the count and rooms reflect the freshly loaded
                // isChecked flags.
                getStatistics();
            }
        });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btv_save) {
            // With nothing ticked no request is made and the user is prompted to pick rooms.
            if (rooms.size() == 0) {
                ToastUtil.showToast("请先选择房间");
                return;
            }
            getFJYT();
        }
    }

    private void getFJYT() {
        // Options are fetched once and reused; if the server returns none, no picker opens and the
        // next tap fetches again.
        if (fjytList.size() == 0) {
            Map<String, Object> postInfo = askServer.getPostInfo();
            postInfo.put("model", "45");
            requestGetData(postInfo, "/common/config/getConfigDetailByModel", new RequestData() {
                @Override
                public void onObject(@Nullable Object obj) {
                    fjytList.clear();
                    fjytList.addAll(objToList(obj));
                    if (fjytList.size() > 0) {
                        selectFJYT();
                    }
                }
            });
        } else {
            selectFJYT();
        }
    }

    private void selectFJYT() {
        // Labels are added in fjytList order, so the picker index options1 points back at the same
        // option below.
        List list = new ArrayList();
        for (Object obj : fjytList) {
            list.add(objToMap(obj).get("value"));
        }
        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                Map map = (Map) fjytList.get(options1);
                Map<String, Object> postInfo = askServer.getPostInfo();
                Map paramMap = new HashMap();
                paramMap.put("useType", map.get("key"));
                // Sends the rooms list as built by the last getStatistics call.
                paramMap.put("roomList", rooms);
                requestPostData(postInfo, paramMap, "/app/roomset/setRoomUseType", new RequestData() {
                    @Override
                    public void onObject(@Nullable Object object) {
                        ToastUtil.showToast("提交成功");
                        // After a successful post the adapter goes back to type 0 and the save
                        // button is hidden, then the screen reloads to show the new use types.
                        adapter.setType(0);
                        btv_save.setVisibility(View.GONE);
                        showLoading();
                        getData();
                    }
                });
            }
        });
    }

    public void getStatistics() {
        // Cleared first so each call recounts from scratch instead of adding to earlier picks.
        rooms.clear();
        if ("1".equals(getIntent().getStringExtra("structure"))) {
            // In structure "1" each floor keeps its rooms under roomList.
            for (Object obj : list) {
                Map map = objToMap(obj);
                for (Object value : JsonHelper.getInstance().objToList(map.get("roomList"))) {
                    Map vMap = objToMap(value);
                    if ("1".equals(StringUtil.formatNullTo_(vMap.get("isChecked")))) {
                        Map sMap = new HashMap();
                        sMap.put("id", vMap.get("id"));
                        sMap.put("roomName", vMap.get("roomName"));
                        rooms.add(sMap);
                    }
                }
            }
        } else {
            // Other structures are scanned across every unit, not only the one on screen, with
            // rooms under each floor's rooms key.
            for (Object obj : premisesUnits) {
                List floorList = objToList(objToMap(obj).get("floorList"));
                for (Object value : floorList) {
                    List roomList = objToList(objToMap(value).get("rooms"));
                    for (Object room : roomList) {
                        Map vMap = objToMap(room);
                        if ("1".equals(StringUtil.formatNullTo_(vMap.get("isChecked")))) {
                            Map sMap = new HashMap();
                            sMap.put("id", vMap.get("id"));
                            sMap.put("roomName", vMap.get("roomName"));
                            rooms.add(sMap);
                        }
                    }
                }
            }
        }
        // For example, three ticked rooms put 3 into the button label.
        btv_save.setText("下一步(已选房间"+rooms.size()+"间)");
    }

    @Override
    protected void setFieldData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onItemClick(View view, Map map) {
        // Swaps the floor list to the tapped unit's floorList; rooms is not recounted here.
        list.clear();
        list.addAll(objToList(map.get("floorList")));
        adapter.notifyDataSetChanged();
    }
}
