/*
 * Shows how many work stations a premises has (used, empty, total) and lists its floors, either
 * directly or grouped by unit, depending on the "structure" intent extra. Every load goes through
 * getData: the pull-to-refresh callback calls it, and so do the add, delete and activity-result
 * paths. getData chooses the endpoint and then fills the two shared lists that back the adapters.
 * With structure "1" the response's floors fill the floor list. Otherwise the response's units
 * fill a horizontal strip, and tapping a unit there swaps in that unit's floors. Adding and
 * removing a person both post to the same station endpoint and then reload.
 */
package com.pribetro.school.view.officespace;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterBuildingDanYuan;
import com.pribetro.school.adapter.AdapterStationAddUserFloor;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityStationAddUserFloor extends BaseActivity implements OnItemClickListener {
    private BaseRecyclerView              brv_floor, brv_danyan;
    /**
     * premisesUnits backs the horizontal unit strip and list backs the floor rows; both are
     * cleared and refilled in place, because the adapters were built around these same list
     * objects.
     */
    private List premisesUnits, list;
    private TextView ui_header_titleBar_unit;
    private BaseTextView     btv_useStationCount;
    private BaseTextView     btv_unUseStationCount;
    private BaseTextView     btv_allStationCount;
    private AdapterStationAddUserFloor adapterAddCourse;
    private AdapterBuildingDanYuan adapterBuildingDanYuan;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_station_add_user_floor);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Besides "name", the screen reads the "premisesId" and "structure" intent extras on every
        // load.
        setTitleParams(getIntent().getStringExtra("name"), null, null);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);

        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") + "");
        brv_floor = (BaseRecyclerView) findViewById(R.id.brv_floor);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        //固定刷新
        refreshLoadmoreLayout.setEnableLoadMore(false);
        brv_floor.setLayoutManager(new LinearLayoutManager(activity));
        //楼栋和单元格
        brv_danyan = (BaseRecyclerView) findViewById(R.id.brv_danyan);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brv_danyan.setLayoutManager(manager);
        //使用数
        btv_allStationCount = (BaseTextView) findViewById(R.id.btv_allStationCount);
        btv_useStationCount = (BaseTextView) findViewById(R.id.btv_useStationCount);
        btv_unUseStationCount = (BaseTextView) findViewById(R.id.btv_unUseStationCount);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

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
        // Load more is switched off in initView, so in practice only the refresh handler triggers
        // getData.
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page += 1;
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
        adapterAddCourse = new AdapterStationAddUserFloor(activity, list);
//        1-楼栋工位 2-单元工位
        if(!"1".equals(getIntent().getStringExtra("structure"))){
            adapterAddCourse.setType(1);
        }
        brv_floor.setAdapter(adapterAddCourse);
        // autoRefresh fires the onRefresh listener bound above, which performs the first getData
        // call.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> info = askServer.getPostInfo();
        info.put("id", getIntent().getStringExtra("premisesId"));
        //1-楼栋工位 2-单元工位
        requestGetData(info, "1".equals(getIntent().getStringExtra("structure"))?"/app/officeset/getFloorsAddUserCount":"/app/officeset/getUnitFloorsAddUseCount", new RequestData() {
            @Override
            public void onObject(Object obj) {
                Map map = objToMap(obj);
                // Each count gets a grey label before the value (used, empty stations, total),
                // rendered through Html.fromHtml so the label and number can differ in colour.
                btv_useStationCount.setText(Html.fromHtml("<font color='#999999'>" + "已使用：" + "</font>" + StringUtil.formatNullTo_(map.get("useStationCount"))));
                btv_unUseStationCount.setText(Html.fromHtml("<font color='#999999'>" + "空工位：" + "</font>" + StringUtil.formatNullTo_(map.get("unUseStationCount"))));
                btv_allStationCount.setText(Html.fromHtml("<font color='#999999'>" + "工位数：" + "</font>" + StringUtil.formatNullTo_(map.get("allStationCount"))));
                if("1".equals(getIntent().getStringExtra("structure"))){
                    list.clear();
                    list.addAll(objToList(map.get("floors")));
                    adapterAddCourse.notifyDataSetChanged();
                }else{
                    premisesUnits.clear();
                    premisesUnits.addAll(objToList(map.get("premisesUnits")));

                    List arrayList = new ArrayList();
                    // Sets isChecked to true on the first unit and false on the rest, and takes
                    // the floors of the first unit only; for example, with three units, unit 0 is
                    // checked and its floorList becomes the initial floor rows.
                    for (int i = 0; i < premisesUnits.size(); i++) {
                        Map objmap = objToMap(premisesUnits.get(i));
                        if(i == 0){
                            objmap.put("isChecked",true);
                            arrayList = objToList(objmap.get("floorList"));
                        }else{
                            objmap.put("isChecked",false);
                        }
                    }
                    // With zero or one unit there is nothing to choose between, so the strip is
                    // hidden; with two or more it is shown.
                    if(premisesUnits.size()<=1){
                        brv_danyan.setVisibility(View.GONE);
                    }else{
                        brv_danyan.setVisibility(View.VISIBLE);
                    }
                    adapterBuildingDanYuan.notifyDataSetChanged();

                    // If the response has no units, arrayList stays empty and the floor rows are
                    // cleared.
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK adds a person; the returned extras supply the station
        // id, the member id (sent as userId), the photo and the name.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List beds = new ArrayList();
            Map bed = new HashMap();
            bed.put("id", data.getStringExtra("id"));
            // This screen sends operatType "2" when adding and "1" when removing, both to
            // setRoomStationUserForOffice inside a one-element "stations" list.
            bed.put("operatType", "2");
            bed.put("userId", data.getStringExtra("memberId"));
            bed.put("photo", data.getStringExtra("photo"));
            bed.put("name", data.getStringExtra("name"));
            beds.add(bed);
            Map<String, Object> postInfo = askServer.getPostInfo();
            Map params = new HashMap();
            params.put("stations", beds);
            requestPostData(postInfo, params, "/app/officeset/setRoomStationUserForOffice", new RequestData() {
                @Override
                public void onObject(Object obj) {
                    ToastUtil.showToast("添加成功");
                    showLoading();
                    // After the success toast, the whole screen is reloaded so the counts and rows
                    // show the new assignment.
                    getData();
                }
            });
        } else {
            // Any other result, including a cancel, still reloads through the refresh layout.
            refreshLoadmoreLayout.autoRefresh();
        }
    }



    @Override
    public void onItemClick(View view, Map map) {
        // The tapped unit's floorList replaces the floor rows; the unit list itself is left
        // unchanged.
        list.clear();
        list.addAll(objToList(map.get("floorList")));
        adapterAddCourse.notifyDataSetChanged();
    }

    public void deleteBed(Map dataMap) {
        // The negative button has no listener, so cancelling only closes the dialog; the positive
        // button posts the removal.
        new AlertDialog.Builder(activity).setTitle("提示").setMessage("是否删除人员").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List beds = new ArrayList();
                Map bed = new HashMap();
                // The id and userId of the row are passed through StringUtil.formatNullTo_ before
                // being sent.
                bed.put("id", StringUtil.formatNullTo_(dataMap.get("id")));
                bed.put("operatType", "1");
                bed.put("userId", StringUtil.formatNullTo_(dataMap.get("userId")));
                beds.add(bed);
                Map<String, Object> postInfo = askServer.getPostInfo();
                Map params = new HashMap();
                
                params.put("stations", beds);
                requestPostData(postInfo, params, "/app/officeset/setRoomStationUserForOffice", new RequestData() {
                    @Override
                    public void onObject(Object obj) {
                        ToastUtil.showToast("删除成功");
                        showLoading();
                        getData();
                    }
                });
            }
        }).show();
    }
}
