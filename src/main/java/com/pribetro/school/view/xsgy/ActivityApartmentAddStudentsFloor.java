/*
 * Shows the floors and beds of one building, titled by the "name" extra and selected by
 * "premisesId". The "structure" extra picks both the endpoint and the shape of the reply. With
 * "1", the reply's floors go straight into the floor list. Otherwise the reply holds units, shown
 * in a horizontal strip, and the floor list shows the first unit's floors until onItemClick
 * switches to another unit. Each reply also rebuilds the two-column grid from columnVos. Adding a
 * student to a bed (a result with request code 1) and deleteBed both post to the server and then
 * call getData to reload everything.
 */
package com.pribetro.school.view.xsgy;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterApartmentAddStudentsFloor;
import com.pribetro.school.adapter.AdapterBuildingDanYuan;
import com.pribetro.school.adapter.AdapterColumnVos;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityApartmentAddStudentsFloor extends BaseActivity implements OnItemClickListener{
    private TextView ui_header_titleBar_unit;
    private BaseRecyclerView brv_floor;

    private BaseRecyclerView brv_danyan;
    private BaseRecyclerView brv_columnVos;
    private List premisesUnits;
    private AdapterBuildingDanYuan adapterBuildingDanYuan;

    private List list;
    private AdapterApartmentAddStudentsFloor adapterAddCourse;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apartment_add_students_floor);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams(getIntent().getStringExtra("name"), null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") + "");

        brv_floor = (BaseRecyclerView) findViewById(R.id.brv_floor);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is disabled, so getData always rebuilds the lists rather than paging.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        brv_floor.setLayoutManager(new LinearLayoutManager(activity));

        brv_danyan = (BaseRecyclerView) findViewById(R.id.brv_danyan);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // Units are laid out side by side in a horizontal strip.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brv_danyan.setLayoutManager(linearLayoutManager);

        brv_columnVos = (BaseRecyclerView) findViewById(R.id.brv_columnVos);
        brv_columnVos.setLayoutManager(new GridLayoutManager(activity, 2));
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
        adapterAddCourse = new AdapterApartmentAddStudentsFloor(activity, list);
        // Any structure other than "1", including a missing extra, switches the floor adapter to
        // type 1.
        if (!"1".equals(getIntent().getStringExtra("structure"))) {
            adapterAddCourse.setType(1);
        }
        brv_floor.setAdapter(adapterAddCourse);

        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void getData() {
        Map postInfo = askServer.getPostInfo();
        // The building id comes from the intent; a missing extra gives null.
        postInfo.put("premisesId", getIntent().getStringExtra("premisesId"));
        requestGetData(postInfo
                , "1".equals(getIntent().getStringExtra("structure"))
                        ? "/apartment/bedStudent/getTZLFloorStuBed"
                        : "/apartment/bedStudent/getDYLFloorStuBed"
                , new RequestData() {
                    @Override
                    public void onObject(Object data) {
                        Map map = objToMap(data);
                        // A new grid adapter is built from each reply instead of refilling a
                        // shared list.
                        brv_columnVos.setAdapter(new AdapterColumnVos(activity, objToList(map.get("columnVos"))));
                        if ("1".equals(getIntent().getStringExtra("structure"))) {
                            list.clear();
                            list.addAll(objToList(map.get("floors")));
                            adapterAddCourse.notifyDataSetChanged();
                        } else {
                            premisesUnits.clear();
                            premisesUnits.addAll(objToList(map.get("premisesUnits")));
                            List floorList = new ArrayList();
                            // Marks only the first unit as checked and takes its floorList. With
                            // no units, floorList stays an empty list, so the floor view is
                            // cleared.
                            for (int i = 0; i < premisesUnits.size(); i++) {
                                Map premisesUnit = objToMap(premisesUnits.get(i));
                                if (i == 0) {
                                    premisesUnit.put("isChecked", true);
                                    floorList = objToList(premisesUnit.get("floorList"));
                                } else {
                                    premisesUnit.put("isChecked", false);
                                }
                            }
                            // The unit strip is hidden when there are zero or one units, since
                            // there is nothing to switch between.
                            if (premisesUnits.size() <= 1) {
                                brv_danyan.setVisibility(View.GONE);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Map postInfo = askServer.getPostInfo();
            Map param = new HashMap();
            // bedId and studentId come from the returned intent, and collegeId is copied from the
            // base post info.
            param.put("bedId", data.getStringExtra("bedId"));
            param.put("studentId", data.getStringExtra("studentId"));
            param.put("collegeId", postInfo.get("collegeId"));
            requestPostData(postInfo, param
                    , "/apartment/bedStudent/addBedStudent"
                    , new RequestData() {
                        @Override
                        public void onObject(Object data) {
                            ToastUtil.showToast("添加成功");
                            // Reloads with a loading indicator instead of the pull-to-refresh
                            // animation; isRefresh and page are left unchanged.
                            showLoading();
                            getData();
                        }
                    });
        }
    }

    @Override
    public void onItemClick(View convertView, Map data) {
        list.clear();
        list.addAll(objToList(data.get("floorList")));
        adapterAddCourse.notifyDataSetChanged();
    }

    /**
     * Asks for confirmation first: "取消" only dismisses the dialog. "确定" posts the whole bed map as
     * the body, with bedId taken from the map's id through StringUtil.formatNullTo_, and reloads
     * on success.
     */
    public void deleteBed(final Map data) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("是否删除人员")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map postInfo = askServer.getPostInfo();
                        postInfo.put("bedId", StringUtil.formatNullTo_(data.get("id")));
                        requestPostData(postInfo, data
                                , "/apartment/bedStudent/deleteBedStudent"
                                , new RequestData() {
                                    @Override
                                    public void onObject(Object data) {
                                        ToastUtil.showToast("删除成功");
                                        showLoading();
                                        getData();
                                    }
                                });
                    }
                })
                .show();
    }
}
