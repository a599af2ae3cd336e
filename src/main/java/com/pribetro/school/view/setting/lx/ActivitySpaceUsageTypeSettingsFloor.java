/*
 * Loads the rooms of one premise grouped by floor, lets the user tick rooms in a batch-edit mode,
 * and then posts one room use type, picked from a wheel picker, for all ticked rooms. The
 * "structure" intent extra picks the data shape. "1" returns floors directly. Any other value
 * returns units that each hold a floorList, with a row of unit tabs above the floor list. After
 * every load, getStatistics rebuilds the rooms field, which the save button reads. The use-type
 * options are fetched once and kept in fjytList.
 */
package com.pribetro.school.view.setting.lx;

import android.os.Bundle;
import android.view.View;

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
import com.pribetro.school.view.setting.lx.adapter.AdapterSpaceUsageTypeSettingsDanYuan;
import com.pribetro.school.view.setting.lx.adapter.AdapterSpaceUsageTypeSettingsFloor;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 按楼层选择
public class ActivitySpaceUsageTypeSettingsFloor extends BaseActivity implements OnItemClickListener {
    private BaseTextView btv_save, btv_menu;
    private BaseRecyclerView brv_list, brv_unit;
    private AdapterSpaceUsageTypeSettingsFloor adapter;
    private AdapterSpaceUsageTypeSettingsDanYuan adapterUnit;
    /**
     * list is the floor list the floor adapter shows. premisesUnits holds the units, and is used
     * only when structure is not "1".
     */
    private List list, premisesUnits;
    /**
     * Summaries of the ticked rooms, each a map with only id and roomName. getStatistics rebuilds
     * it, and it is sent as roomList.
     */
    private List rooms = new ArrayList();
    /**
     * Use-type config entries, each read for "key" (sent to the server) and "value" (shown in the
     * picker).
     */
    private List fjytList = new ArrayList();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_space_usage_type_settings_floor);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The menu text itself holds the mode. "批量编辑" switches the adapter to type 1 (ticking) and
        // shows save. Any other text switches back to type 0 and hides save.
        setTitleHeader(getIntent().getStringExtra("name"), "批量编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("批量编辑".equals(btv_menu.getText().toString().trim())) {
                    btv_menu.setText("取消编辑");
                    adapter.setType(1);
                    btv_save.setVisibility(View.VISIBLE);
                } else {
                    btv_save.setVisibility(View.GONE);
                    btv_menu.setText("批量编辑");
                    adapter.setType(0);
                }
            }
        });
        // These lookups run after setTitleHeader, but the header listener reads btv_menu only when
        // clicked, so the field is set by then.
        btv_save = (BaseTextView) findViewById(R.id.btv_save);
        btv_menu = (BaseTextView) findViewById(R.id.btv_menu);
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        brv_unit = (BaseRecyclerView) findViewById(R.id.brv_unit);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_save, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Load more is disabled, so page stays at 1.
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
    protected void initData(Bundle savedInstanceState) {
        premisesUnits = new ArrayList();
        list = new ArrayList();
        // The adapter keeps this list reference, so every later update clears and refills it
        // rather than replacing it.
        adapter = new AdapterSpaceUsageTypeSettingsFloor(activity, list);
        brv_list.setAdapter(adapter);
        // autoRefresh fires the refresh listener, so the first load takes the same getData path as
        // pull-to-refresh.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("id", getIntent().getStringExtra("id"));
        requestGetData(postInfo, "1".equals(getIntent().getStringExtra("structure")) ? "/app/roomset/getTZLAllRoomsSetByPremise" : "/app/roomset/getDYLAllRoomsSetByPremise", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                list.clear();
                if ("1".equals(getIntent().getStringExtra("structure"))) {
                    list.addAll(objToList(map.get("floors")));
                } else {
                    premisesUnits.clear();
                    // The reference is replaced with the parsed list. The unit adapter is
                    // recreated below so it binds to the new one.
                    premisesUnits = objToList(map.get("premisesUnits"));
                    if (premisesUnits.size() > 0) {
                        Map item = objToMap(premisesUnits.get(0));
                        // The first unit is marked isChecked 1 for the tab row, and its floorList
                        // becomes the initial floor list.
                        item.put("isChecked", 1);
                        list.addAll(objToList(item.get("floorList")));
                    }
                    // With two or more units, the grid gets one column per unit so all tabs sit in
                    // one row. For example, 3 units give 3 columns. With one unit the row is not
                    // made visible here.
                    if (premisesUnits.size() > 1) {
                        brv_unit.setVisibility(View.VISIBLE);
                        brv_unit.setLayoutManager(new GridLayoutManager(activity, premisesUnits.size()));
                    }
                    adapterUnit = new AdapterSpaceUsageTypeSettingsDanYuan(activity, premisesUnits);
                    adapterUnit.setOnItemClickListener(ActivitySpaceUsageTypeSettingsFloor.this);
                    brv_unit.setAdapter(adapterUnit);
                }
                // Every load resets to view mode and recounts, so ticks already present in the
                // response are counted.
                adapter.setType(0);
                btv_menu.setText("批量编辑");
                btv_save.setVisibility(View.GONE);
                getStatistics();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btv_save) {
            // With nothing ticked, only a toast is shown and no request is made.
            if (rooms.size() == 0) {
                ToastUtil.showToast("请先选择房间");
                return;
            }
            getFJYT();
        }
    }

    private void getFJYT() {
        // The options are requested only while the cache is empty, with model "45". The picker
        // opens only if the response has entries.
        if (fjytList.size() == 0) {
            Map postInfo = askServer.getPostInfo();
            postInfo.put("model", "45");
            requestGetData(postInfo, "/common/config/getConfigDetailByModel", new RequestData() {
                @Override
                public void onObject(Object object) {
                    fjytList.clear();
                    fjytList.addAll(objToList(object));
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
        List values = new ArrayList();
        for (Object o : fjytList) {
            Map item = objToMap(o);
            // values is built in fjytList order, so the picker index maps straight back to its
            // entry. For example, picking the third text sends the key of fjytList.get(2).
            values.add(item.get("value"));
        }
        new WheelPickerHelper().showOnePicker(activity, values, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                Map item = (Map) fjytList.get(options1);

                Map postInfo = askServer.getPostInfo();
                Map params = new HashMap();
                params.put("useType", item.get("key"));
                params.put("roomList", rooms);
                // On success the mode text is reset and the data reloaded. The reload sets adapter
                // type 0 and rebuilds rooms from the fresh data.
                requestPostData(postInfo, params, "/app/roomset/setRoomUseType", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("提交成功");
                        btv_menu.setText("批量编辑");
                        btv_save.setVisibility(View.GONE);
                        showLoading();
                        getData();
                    }
                });
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    //统计所有选中房间
    public void getStatistics() {
        // Cleared first so repeated calls do not add duplicates. A room counts only when
        // isChecked, formatted by StringUtil, equals "1".
        rooms.clear();
        if ("1".equals(getIntent().getStringExtra("structure"))) {
            for (Object o : list) {
                Map item = objToMap(o);
                List<Map> rooms2 = JsonHelper.getInstance().objToList(item.get("rooms"));
                for (Object o1 : rooms2) {
                    Map room = objToMap(o1);
                    if ("1".equals(StringUtil.formatNullTo_(room.get("isChecked")))) {
                        Map map = new HashMap<>();
                        map.put("id", room.get("id"));
                        map.put("roomName", room.get("roomName"));
                        rooms.add(map);
                    }
                }
            }
        } else {
            // Walks every unit in premisesUnits, not just the one on screen, so ticks in other
            // units are counted too.
            for (Object o : premisesUnits) {
                Map item = objToMap(o);
                List<Map> floors = objToList(item.get("floorList"));
                for (Object o1 : floors) {
                    Map floor = objToMap(o1);
                    List<Map> rooms2 = objToList(floor.get("rooms"));
                    for (Object o2 : rooms2) {
                        Map room = objToMap(o2);
                        if ("1".equals(StringUtil.formatNullTo_(room.get("isChecked")))) {
                            Map map = new HashMap<>();
                            map.put("id", room.get("id"));
                            map.put("roomName", room.get("roomName"));
                            rooms.add(map);
                        }
                    }
                }
            }
        }
        // The save label shows the count. For example, 3 ticked rooms give "下一步(已选房间3间)".
        btv_save.setText("下一步(已选房间" + rooms.size() + "间)");
    }

    @Override
    public void onItemClick(View view, Map map) {
        // Called by the unit tab adapter. It swaps the displayed floors for the tapped unit's
        // floorList without changing the mode or recounting rooms.
        list.clear();
        list.addAll(objToList(map.get("floorList")));
        adapter.notifyDataSetChanged();
    }

}
