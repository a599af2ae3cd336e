/*
 * Shows a paged, sortable ranking of people by their assets, filtered by one department. Sort and
 * department choices are kept in fields. Any change to them goes through autoRefresh, like a
 * pull-down, so the refresh listener resets page to 1 and calls getData. getData posts the page, a
 * fixed page size of 20, sortType and departmentId. Its callback then replaces or extends the
 * shared list, depending on isRefresh, and decides whether further pages can be loaded.
 */
package com.pribetro.school.view.zichan.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.zichan.lx.adapter.AdapterPersonnelAssetsRankingStatistics;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityPersonnelAssetsRankingStatistics extends BaseActivity {
    private TextView ui_header_titleBar_unit;
    private BaseTextView btv_sortType;
    private BaseTextView btv_departmentId;
    private BaseRecyclerView brv_list;
    /**
     * Filled in place by getData's callback, which then notifies the adapter built over this list
     * in initData.
     */
    private List list;
    private AdapterPersonnelAssetsRankingStatistics adapter;
    /**
     * 1-based page number: reset to 1 on a pull-down and raised by one before each load-more
     * request.
     */
    private int page=1;
    /**
     * Sent as sortType. The picker stores its index plus one, so values run 1 to 4, and the
     * default 2 matches the second picker entry, descending by total asset value.
     */
    private int sortType=2;
    /**
     * Department filter sent with every request; it stays "-2" until a department comes back from
     * ActivitySelectMechanismPeople.
     */
    private String departmentId="-2";
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personnel_assets_ranking_statistics);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("人员资产排名统计", null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText("" + spUtil.getValue("unitNameTwo",""));
        btv_sortType=findViewById(R.id.btv_sortType);
        btv_departmentId=findViewById(R.id.btv_departmentId);
        brv_list=findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        // Field declared outside this class, assigned here and then used by bindListener,
        // initData, getData and the picker and result handlers.
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_sortType,true);
        setClickListener(btv_departmentId,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Tells getData's callback to clear the list before adding the first page.
                isRefresh = true;
                page = 1;
                getData();

            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The next page is appended to the rows already shown rather than replacing them.
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list=new ArrayList();
        adapter=new AdapterPersonnelAssetsRankingStatistics(activity,list);
        brv_list.setAdapter(adapter);
        // Fires the refresh listener, so the first request goes out with page 1 and the default
        // filters.
        refreshLoadmoreLayout.autoRefresh();
    }
    private void getData() {
        // Base parameters from askServer, extended below with paging and filter values.
        Map params = askServer.getPostInfo();
        params.put("pageNum", page);
        params.put("pageSize", 20);
        params.put("sortType", sortType);
        params.put("departmentId", departmentId);
        requestGetData(params, "/app/assetInfo/getUserAssetRank", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Only a pull-down clears the list; load-more keeps earlier pages, so after three
                // full pages of 20 the list holds 60 rows.
                if (isRefresh) {
                    list.clear();
                }
               // Rows are read from the "list" key of the response map.
               List list1= objToList(objToMap(object).get("list"));
                list.addAll(list1);
                adapter.notifyDataSetChanged();
                // Load-more stays enabled while this page came back full. With pageSize 20: 20 rows
                // keep it on, 15 rows turn it off.
                if (Integer.parseInt(StringUtil.formatNullTo_(objToMap(object).get("pageSize"))) <= list1.size()) {
                    refreshLoadmoreLayout.setEnableLoadMore(true);
                } else {
                    refreshLoadmoreLayout.setEnableLoadMore(false);
                }
            }
        });

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_sortType:
                seleteType();
                break;
            case R.id.btv_departmentId:
                Intent intent = new Intent();
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("isOrganization", 1);
                // Request code 2 is matched in onActivityResult to apply the chosen department.
                startActivityForResult(intent,2);
                break;
        }

    }
    private void seleteType() {
        List<String> strList = new ArrayList<>();
        strList.add("按资产总值正序");
        strList.add("按资产总值倒序");
        strList.add("按资产数量正序");
        strList.add("按资产数量倒序");
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                btv_sortType.setText(StringUtil.formatNullTo_((Object) strList.get(options1)));
                // Worked: choosing the fourth entry, index 3, sets sortType to 4.
                sortType=options1+1;
                // Restarts from page 1 with the new sort order.
                refreshLoadmoreLayout.autoRefresh();

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode ==2) {
                // A result with no Intent leaves the current department and list unchanged.
                if(data==null){
                    return;
                }
                btv_departmentId.setText(StringUtil.formatNullTo_(data.getStringExtra("orgName")));
                // The org id replaces departmentId, and the list reloads from page 1.
                departmentId=StringUtil.formatNullTo_(data.getStringExtra("orgId"));
                refreshLoadmoreLayout.autoRefresh();

            }else if(requestCode==1){
                // Request code 1 reloads the list and reports RESULT_OK to the screen that opened
                // this one.
                refreshLoadmoreLayout.autoRefresh();
                setResult(Activity.RESULT_OK);
            }
        }
    }
}
