/*
 * Shows a paged, pull-to-refresh list of family members loaded from the server, optionally
 * narrowed by the "id" (department) and "sex" extras of the launching Intent. initData creates an
 * empty list shared with the adapter and starts an automatic refresh. The refresh and load-more
 * listeners set page and isRefresh before calling getData, whose callback clears the shared list
 * only on refresh and then appends the returned "list" entries. A RESULT_OK return for request
 * code 1 reloads from page one.
 */
package com.pribetro.school.view.basic_data;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterZhigongJiashu;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityFamilyMembersList extends BaseActivity {

    private BaseSwipRecyclerView brv_list;
    private AdapterZhigongJiashu adapterKuCun;
    /**
     * The adapter holds this same list instance, so it is changed in place with clear and addAll
     * and never reassigned, or the adapter would stop seeing updates.
     */
    private List list;
    private Map cMap;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_swip_recycler);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("家属列表");
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        // Inherited field; bindListener and initData both call methods on it, so it has to be
        // assigned here.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        //下拉刷新监听
        refreshLoadmoreLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh=true;
            page = 1;
            getData();
        });
        //上拉加载监听
        refreshLoadmoreLayout.setOnLoadMoreListener(refreshLayout -> {
            isRefresh=false;
            // The page is advanced before the request, e.g. after page 1 is shown, pulling up asks
            // for pageNum 2 with 20 rows per page.
            page++;
            getData();
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        list = new ArrayList();
        adapterKuCun = new AdapterZhigongJiashu(activity,list);
        brv_list.setAdapter(adapterKuCun);
        // Starts the first load through the refresh path, so page 1 and isRefresh are set exactly
        // as for a manual pull-down.
        refreshLoadmoreLayout.autoRefresh();
    }
    private void getData(){
        Map<String,Object> pam = askServer.getPostInfo();
        // Each extra is only put when present, so a launch without "id" or "sex" leaves that key
        // out of the request.
        if(getIntent().getStringExtra("id") != null){
            pam.put("departmentId",getIntent().getStringExtra("id"));
        }
        if(getIntent().getStringExtra("sex") != null){
            pam.put("sex",getIntent().getStringExtra("sex"));
        }
        pam.put("pageNum", page);
        pam.put("pageSize", 20);
        requestGetData(pam, "/app/orgMember/empFamily/getFamilyListByOrg", new RequestData() {
            @Override
            public void onObject(Object obj) {
                // A refresh drops the old rows so page 1 replaces them, while a load-more keeps
                // them and appends the next page.
                if(isRefresh){
                    list.clear();
                }
                Map mapObj = objToMap(obj);
                list.addAll(objToList(mapObj.get("list")));
                adapterKuCun.notifyDataSetChanged();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                // Only a successful return from request code 1 triggers a reload; other codes and
                // results are ignored.
                if(resultCode == RESULT_OK){
                    refreshLoadmoreLayout.autoRefresh();
                }
                break;
        }
    }
}
