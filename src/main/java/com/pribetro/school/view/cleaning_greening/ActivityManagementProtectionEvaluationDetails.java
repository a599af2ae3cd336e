/*
 * Lists the evaluation records for one entry, using id, level, mode, type and an initial date
 * range passed in the launching intent. initData copies the dates and level into the header views,
 * attaches an adapter over a shared list and starts a refresh. Each refresh posts the parameters,
 * shows the returned userEvaluateCount and replaces the list contents with the returned evaluates.
 * Load-more is turned off, so each request fetches the whole list at once.
 */
package com.pribetro.school.view.cleaning_greening;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.cleaning_greening.adapter.AdapterManagementProtectionEvaluationDetails;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 管护考核列表
 * */
public class ActivityManagementProtectionEvaluationDetails extends BaseActivity{

    /**
     * Same instance the adapter holds; getData clears and refills it in place, so the adapter sees
     * the new rows after notifyDataSetChanged. Assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List list;
    private AdapterManagementProtectionEvaluationDetails adapter;
    private BaseTextView btv_evaluateLevel;
    private BaseTextView btv_userEvaluateCount;
    private BaseTextView btv_startDate;
    private BaseTextView btv_endDate;
    private BaseSwipRecyclerView brv_list;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_management_protection_evaluation_details);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("管护考核列表");
        brv_list= (BaseSwipRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout= (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Only pull-to-refresh stays enabled; page is reset to 1 on each refresh and nothing here
        // advances it.
        refreshLoadmoreLayout.setEnableLoadMore(false);

        btv_evaluateLevel= (BaseTextView) findViewById(R.id.btv_evaluateLevel);
        btv_userEvaluateCount= (BaseTextView) findViewById(R.id.btv_userEvaluateCount);
        btv_startDate=(BaseTextView) findViewById(R.id.btv_startDate);
        btv_endDate=(BaseTextView) findViewById(R.id.btv_endDate);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        setClickListener(btv_startDate,true);
        setClickListener(btv_endDate,true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh=true;
                page=1;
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
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The date views must hold their text before the autoRefresh below, because getData reads
        // the range from these views rather than from the intent.
        btv_startDate.setText(getIntent().getStringExtra("startDate"));
        btv_endDate.setText(getIntent().getStringExtra("endDate"));
        btv_evaluateLevel.setText(getIntent().getStringExtra("level"));


        list=new ArrayList();
        adapter=new AdapterManagementProtectionEvaluationDetails(activity,list);
        brv_list.setAdapter(adapter);


        refreshLoadmoreLayout.autoRefresh();

    }
    private void getData() {
        Map<String,Object> params=askServer.getPostInfo();
        params.put("id",getIntent().getStringExtra("id"));
        params.put("level",getIntent().getStringExtra("level"));
        params.put("mode",getIntent().getStringExtra("mode"));
        params.put("startDate",btv_startDate.getText().toString().trim());
        params.put("endDate",btv_endDate.getText().toString().trim());

        // A missing type extra is sent as 0.
        params.put("type",getIntent().getIntExtra("type",0));
        requestGetData(params,"/app/cg/evaluate/getManageAssessList",new RequestData() {
            @Override
            public void onObject(Object object) {
                Map<String,Object> map=objToMap(object);
                btv_userEvaluateCount.setText(StringUtil.formatNullTo_(map.get("userEvaluateCount")));

                // Clearing before addAll makes each response replace the rows instead of appending
                // to them.
                list.clear();
                list.addAll(objToList(map.get("evaluates")));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen started with request code 1 that returns RESULT_OK triggers a reload
        // here, and this screen also sets RESULT_OK, passing the change on to its own caller.
        // Other codes and results are ignored.
        switch (requestCode){
            case 1:
                if(resultCode == RESULT_OK){
                    refreshLoadmoreLayout.autoRefresh();
                    setResult(RESULT_OK);
                }
                break;
        }
    }
}
