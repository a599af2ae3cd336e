/*
 * Shows a list of office-space status rows for one college, loaded through a pull-to-refresh
 * layout with load-more turned off. initData attaches an empty list to the adapter and calls
 * autoRefresh. Its refresh listener resets paging and calls getData, and the response passes
 * through setData into that shared list. The apply button opens ActivityApplyUse for a result, and
 * a RESULT_OK return for request code 1 triggers another refresh.
 */
package com.pribetro.school.view.officespace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterOfficeSpaceState;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.yihaopin.lx.ActivityApplyUse;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 图示办公状态 */
public class ActivityOfficeSpaceState extends BaseActivity {

    /**
     * The adapter and list share one instance: setData changes list in place and then notifies the
     * adapter, so list must not be reassigned after initData.
     */
    private AdapterOfficeSpaceState adapterFaceEquipment;
    private List list;
    private BaseRecyclerView activity_apply_rv;
    private BaseTextView activity_apply_toapply;
    private TextView ui_header_titleBar_unit;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_office_space_information);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("图示办公状态", null, null);

        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") +"");

        activity_apply_toapply = (BaseTextView) findViewById(R.id.activity_apply_toapply);

        activity_apply_rv = (BaseRecyclerView) findViewById(R.id.brv_floor);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_apply_toapply, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh replaces rows rather than appending them. isRefresh makes setData
                // clear the list first, and page restarts at 1.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterFaceEquipment = new AdapterOfficeSpaceState(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);

        // autoRefresh fires the OnRefreshListener set in bindListener, and that listener is what
        // makes the first getData call.
        refreshLoadmoreLayout.autoRefresh();

        disabled(activity_apply_toapply);
    }

    private void getData() {
        Map params = askServer.getPostInfo();
        // The collegeId extra from the launching intent is sent as given. If the caller set none,
        // the parameter is null.
        params.put("collegeId", getIntent().getStringExtra("collegeId"));
        requestGetData(params, "/app/officeset/getOfficeCountListForView", new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToList(object));
            }
        });
    }

    private void setData(List data) {
        // A null result leaves the current rows and the adapter untouched.
        if (data == null) {
            return;
        }
        // Example: a refresh that returns 3 rows over 5 existing ones leaves 3. A load-more that
        // returns 3 appends them, giving 8.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        adapterFaceEquipment.notifyDataSetChanged();
    }




    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_apply_toapply:
                startActivityForResult(new Intent(activity, ActivityApplyUse.class),1);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in onClick. A return with any
        // other result code leaves the list as it is.
        if(requestCode==1 && resultCode==RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
