/*
 * Shows per-category document counts for a college or department, with a breadcrumb bar and
 * pull-to-refresh but no paging. initView picks the title and turns off load-more, and
 * bindListener ties refresh to getData. initData builds the breadcrumb and the adapter, then calls
 * autoRefresh for the first load. Each response replaces the whole list. The list field is shared
 * between initData and the request callback, so the adapter keeps seeing the same object.
 */
package com.pribetro.school.view.glzd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterNavigation;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.view.glzd.adapter.AdapterNumberCategories;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityNumberCategories extends BaseActivity{
    private BaseRecyclerView brv_navigation, brv_list;
    private AdapterNumberCategories adapter;
    List labels;
    private List list;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_number_categories);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // With a departmentId extra only the fixed title is shown; otherwise collegeName is added
        // to the header.
        if (getIntent().getStringExtra("departmentId") != null) {
            setTitleHeader("政策法规制度");
        } else {
            setTitleHeader("政策法规制度", getIntent().getStringExtra("collegeName"));
        }

        brv_navigation = findViewById(R.id.brv_navigation);
        brv_navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load-more is turned off because getData fetches the full set in a single request.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // No page or isRefresh state is kept; each refresh reloads everything.
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    // -------------逻辑代码------------------------------
    @Override
    protected void initData(Bundle savedInstanceState) {
        labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));

        // Example: incoming ["A"] with name "B" gives ["A", "/B"] and shows the bar. An absent or
        // empty list stays empty, and the bar stays hidden.
        if (labels == null || labels.size() == 0) {
            labels = new ArrayList();
        } else {
            labels.add("/" + getIntent().getStringExtra("name"));
        }
        // Writes the extended list back into this screen's intent, so later reads of the extra
        // include the appended entry.
        getIntent().putExtra("labels", JsonHelper.getInstance().listToJson(labels));

        if (labels.size() > 1) {
            brv_navigation.setVisibility(View.VISIBLE);
        }
        brv_navigation.setAdapter(new AdapterNavigation(activity, labels));

        KeyBoardUtil.setKeyboard(activity);

        list = new ArrayList<>();
        adapter = new AdapterNumberCategories(activity, list);
        brv_list.setAdapter(adapter);

        // autoRefresh fires the refresh listener registered in bindListener, which performs the
        // first load.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * 方法说明：接口请求数据
     */
    private void getData() {
        Map<String, Object> info = askServer.getPostInfo();

        if (getIntent().getStringExtra("collegeId") != null) {
            info.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        // departmentId is always sent, as an empty string when absent, while collegeId is sent
        // only when present.
        if (getIntent().getStringExtra("departmentId") != null) {
            info.put("departmentId", getIntent().getStringExtra("departmentId"));
        }else {
            info.put("departmentId", "");
        }

        requestGetData(info, "/app/manageSystem/getCountByCategory", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The response is read directly as a list, not as a map with a "list" entry, and
                // it replaces all the old rows.
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取上一个页面返回的数据
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回的意图
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //data是上一页面返回的intent对象
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // With RESULT_OK, isFinish and a finishNumber above 1, the intent goes back with
                // the count lowered by one and this screen closes, so the close travels back one
                // screen per step.
                if (data.getBooleanExtra("isFinish", false) && data.getIntExtra("finishNumber", 0) > 1) {
                    data.putExtra("finishNumber", data.getIntExtra("finishNumber", 0) - 1);
                    this.setResult(RESULT_OK, data);//intent是要返回上一个页面的intent
                    finish();
                }
            }
            // Request code 1 passes RESULT_OK up and reloads the counts.
            switch (requestCode) {
                case 1:
                    setResult(RESULT_OK);
                    refreshLoadmoreLayout.autoRefresh();
                    break;
            }
        }
    }
}
