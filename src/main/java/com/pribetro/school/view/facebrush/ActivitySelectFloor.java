/*
 * Lists areas from /app/repair/setting/area/getContainPremisesList, each holding its buildings
 * under premisesList, in one of two modes chosen by the "page" extra. In the default batch mode
 * the user ticks buildings, one by one or all at once with cb_all. getStatistics keeps their ids
 * in listFloors and in the counter, and the next button opens ActivitySelectEquipment with those
 * ids; when request code 1 returns OK, this screen forwards that result and closes. With page set
 * to 1 the batch controls are hidden and a title-bar confirm returns one ticked building as JSON
 * under "list".
 */
package com.pribetro.school.view.facebrush;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.adapter.AdapterSelectFloor;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivitySelectFloor extends BaseActivity {

    private TextView ui_header_titleBar_unit;
    private BaseRecyclerView activity_apply_rv;
    private AdapterSelectFloor adapter;
    private List list;

    /**
     * Ids of the ticked buildings across all areas, rebuilt by getStatistics. The next button
     * sends this list as JSON.
     */
    private List listFloors;

    private CheckBox cb_all;
    private BaseTextView btv_statistics, btv_xiayibu;
    private LinearLayout ll_checked, ll_ts;

    private int useType;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_floor);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("批量设置刷脸设备", null, null);

        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") + "");

        cb_all = (CheckBox) findViewById(R.id.cb_all);
        ll_ts = (LinearLayout) findViewById(R.id.ll_ts);
        btv_statistics = (BaseTextView) findViewById(R.id.btv_statistics);
        btv_xiayibu = (BaseTextView) findViewById(R.id.btv_xiayibu);
        activity_apply_rv = (BaseRecyclerView) findViewById(R.id.brv_floor);
        ll_checked = (LinearLayout) findViewById(R.id.ll_checked);

        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(cb_all, true);
        setClickListener(btv_xiayibu, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // A page extra of 1 switches to single-building picking; any other value keeps batch mode.
        if (getIntent().getIntExtra("page", 0) == 1) {
            ll_checked.setVisibility(View.GONE);
            ll_ts.setVisibility(View.GONE);
            setTitleParams("选择区域楼宇", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List selectList = new ArrayList();
                    for (Object object : list) {
                        Map map = objToMap(object);
                        List floorsList = objToList(map.get("premisesList"));
                        for (Object floorObject : floorsList) {
                            Map floorMap = objToMap(floorObject);
                            String isChecked = StringUtil.formatNullTo_(floorMap.get("isChecked"));
                            if ("1".equals(isChecked)) {
                                // Each match clears the earlier ones. With several buildings
                                // ticked, only the last one in area-then-building order is
                                // returned, so the result never holds more than one building.
                                selectList.clear();
                                selectList.add(floorObject);
                            }
                        }
                    }
                    if (selectList.size() == 0) {
                        ToastUtil.showToast("请选择区域楼宇");
                        return;
                    }
                    Intent intent = getIntent();
                    // The whole building map is serialized, not just its id.
                    intent.putExtra("list", JsonHelper.getInstance().listToJson(selectList));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        useType = getIntent().getIntExtra("useType", 1);

        listFloors = new ArrayList();
        list = new ArrayList();
        adapter = new AdapterSelectFloor(activity, list);
        activity_apply_rv.setAdapter(adapter);

        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        requestGetData(postInfo, "/app/repair/setting/area/getContainPremisesList", new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToList(object));
            }
        });
    }

    private void setData(List data) {
        // A null response keeps the old list on screen.
        if (data == null)
            return;
        list.clear();
        list.addAll(data);
        adapter.notifyDataSetChanged();
        // Recounting here makes listFloors match any flags the server already sends.
        getStatistics();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btv_xiayibu:
                // With no building ticked, a toast asks the user to pick one and nothing opens.
                if (listFloors.size() == 0) {
                    ToastUtil.showToast("请选择楼宇");
                    return;
                }
                // A fresh intent carries only the premisesIds JSON to the equipment screen.
                Intent intent = new Intent();
                intent.putExtra("premisesIds", JsonHelper.getInstance().listToJson(listFloors));
                startActivityForResult(ActivitySelectEquipment.class, intent, false);
                break;
            case R.id.cb_all:
                // Select-all marks every area and every building inside it with 1 or 0, then
                // recounts. getStatistics ignores the area flag itself.
                for (Object object : list) {
                    Map map = objToMap(object);
                    map.put("isChecked", cb_all.isChecked() ? 1 : 0);
                    List premisesList = objToList(map.get("premisesList"));
                    for (Object object1 : premisesList) {
                        objToMap(object1).put("isChecked", cb_all.isChecked() ? 1 : 0);
                    }
                }
                adapter.notifyDataSetChanged();
                getStatistics();
                break;
        }
    }

    public void getStatistics() {
        listFloors.clear();
        // Only buildings are counted and area rows are skipped; two areas with 2 and 3 ticked
        // buildings give 5.
        for (Object object : list) {
            Map map = objToMap(object);
            List premisesList = objToList(map.get("premisesList"));
            for (Object oL : premisesList) {
                Map mapp = objToMap(oL);
                if ("1".equals(StringUtil.formatNullTo_(mapp.get("isChecked")))) {
                    listFloors.add(StringUtil.formatNullTo_(mapp.get("id")));
                }
            }
        }
        btv_statistics.setText(Html.fromHtml("已选楼宇<font color='#FF9600'>" + listFloors.size() + "</font>栋"));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The equipment screen's result intent, with its devicesMacs extra, is passed on
        // unchanged, so this screen's own caller receives it directly.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Single-select marking: it clears the flags on all areas and buildings, then sets oMap, which
     * has to be one of these maps for the mark to show. It does not call getStatistics, so
     * listFloors and the counter keep the old count until something else recounts.
     */
    public void selectItem(Map oMap) {
        for (Object object : list) {
            Map map = objToMap(object);
            map.put("isChecked", 0);
            List premisesList = objToList(map.get("premisesList"));
            for (Object o : premisesList) {
                Map mapp = objToMap(o);
                mapp.put("isChecked", 0);
            }
        }

        oMap.put("isChecked", 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
