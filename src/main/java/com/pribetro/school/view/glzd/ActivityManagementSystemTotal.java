/*
 * Shows a paged list of policy and regulation documents for one category, under a breadcrumb bar
 * and, when the intent carries no category, a four-column category menu that loads first. initData
 * builds the breadcrumb and the list adapter, then either fetches the categories and selects the
 * first one or takes categoryId from the intent; both routes end in getData. Pull-to-refresh
 * resets page to 1 and replaces the rows, while load-more raises page and appends. categoryId,
 * page and list are shared between the listeners and the request callback. initView must have run
 * before bindListener and initData, since both use the views it looks up.
 */
package com.pribetro.school.view.glzd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterNavigation;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.glzd.adapter.AdapterCategoriesMenu;
import com.pribetro.school.view.glzd.adapter.AdapterManagementSystemTotal;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityManagementSystemTotal extends BaseActivity{
    private BaseRecyclerView brv_navigation, brv_menu, brv_list;
    private AdapterManagementSystemTotal adapter;
    /**
     * Breadcrumb entries parsed from the "labels" extra; a non-empty incoming list gets this
     * screen's name appended as "/name".
     */
    List labels;
    /**
     * Sent as categoryId by getData; it stays empty until it is set from the intent, from the
     * first fetched category or from a menu tap.
     */
    private String categoryId = "";

    /**
     * Rows shown by the adapter; each response clears or extends this same list object, so it must
     * not be replaced after initData.
     */
    private List list;
    /**
     * One-based page number sent as pageNum; it is reset to 1 on refresh and raised by one on each
     * load-more.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_management_system_total);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("政策法规制度", getIntent().getStringExtra("title"));
        brv_navigation = findViewById(R.id.brv_navigation);
        brv_navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        brv_menu = findViewById(R.id.brv_menu);
        // Categories are laid out four per row.
        brv_menu.setLayoutManager(new GridLayoutManager(activity, 4));

        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        // Assigned here because bindListener and initData call methods on it.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh tells the response callback to drop the old rows before adding the
                // first page.
                isRefresh = true;
                page = 1;
                getData();
            }
        });

        //加载更多
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // page is raised before the request, so the second load-more after a refresh asks
                // for pageNum 3.
                page += 1;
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
        // Example: incoming ["A"] with name "B" becomes ["A", "/B"], and the bar shows two
        // entries.
        labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));

        // An absent or empty list stays empty and gets no name appended, so the bar below stays
        // hidden.
        if (labels == null || labels.size() == 0) {
            labels = new ArrayList();
        } else {
            labels.add("/" + getIntent().getStringExtra("name"));
        }
        // Writes the extended list back into this screen's own intent, so later reads of the extra
        // see the appended entry.
        getIntent().putExtra("labels", JsonHelper.getInstance().listToJson(labels));

        if (labels.size() > 1) {
            brv_navigation.setVisibility(View.VISIBLE);
        }
        brv_navigation.setAdapter(new AdapterNavigation(activity, labels));

        KeyBoardUtil.setKeyboard(activity);

        list = new ArrayList<>();
        adapter = new AdapterManagementSystemTotal(activity, list);
        brv_list.setAdapter(adapter);

        // Without a categoryId extra, the categories are fetched first and the list request waits
        // for them. With one, the menu gets no adapter and only the list loads.
        if(getIntent().getStringExtra("categoryId")==null){
            //获取目录列表
            Map<String, Object> info = askServer.getPostInfo();

            // collegeId is sent only when present, while departmentId is always sent, as an empty
            // string when absent.
            if (getIntent().getStringExtra("collegeId") != null) {
                info.put("collegeId", getIntent().getStringExtra("collegeId"));
            }
            if (getIntent().getStringExtra("departmentId") != null) {
                info.put("departmentId", getIntent().getStringExtra("departmentId"));
            }else {
                info.put("departmentId", "");
            }

            requestGetData(info, "/app/manageSystem/getCategory", new RequestData() {
                @Override
                public void onObject(Object object) {
                    List catogories = objToList(object);

                    // The first category is marked checked and its id becomes categoryId. An empty
                    // result leaves categoryId empty, and getData still runs.
                    if (catogories.size() > 0) {
                        objToMap(catogories.get(0)).put("isChecked", 1);//设置默认选中值
                        categoryId = StringUtil.formatNullTo_(objToMap(catogories.get(0)).get("id"));
                    }
                    showLoading();
                    // This first load is called directly rather than through autoRefresh, so
                    // isRefresh and page keep their current values.
                    getData();
                    brv_menu.setAdapter(new AdapterCategoriesMenu(activity, catogories).setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, Map map) {
                            // A tap switches categoryId and goes through autoRefresh, which fires
                            // onRefresh and so restarts at page 1 with the old rows cleared.
                            categoryId = StringUtil.formatNullTo_(map.get("id"));
                            refreshLoadmoreLayout.autoRefresh();
                        }
                    }));
                }
            });
        }else{
            // autoRefresh fires the refresh listener, which performs the first load.
            categoryId = getIntent().getStringExtra("categoryId");
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * 方法说明：接口请求数据
     */
    private void getData() {
        Map<String, Object> info = askServer.getPostInfo();

        if (getIntent().getStringExtra("collegeId") != null) {
            info.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        if (getIntent().getStringExtra("departmentId") != null) {
            info.put("departmentId", getIntent().getStringExtra("departmentId"));
        }else {
            info.put("departmentId", "");
        }
        // purviewType defaults to 0 when the extra is missing, and pageSize is fixed at 20.
        info.put("categoryId", categoryId);
        info.put("purviewType", getIntent().getIntExtra("purviewType",0));
        info.put("pageNum", page);
        info.put("pageSize", 20);

        requestGetData(info, "/app/manageSystem/getManageSystemByPage", new RequestData() {
            @Override
            public void onObject(Object object) {
                if (isRefresh) {
                    list.clear();
                }
                // The response is read as a map whose "list" entry holds the rows; on load-more
                // they are added after the existing ones.
                list.addAll(objToList(objToMap(object).get("list")));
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
                // When a child returns isFinish with finishNumber above 1, this screen passes the
                // intent back with the count lowered by one and closes. A count of 3 leaves 2 for
                // the previous screen, which closes too if it handles the extra the same way, and
                // the screen that receives 1 stays open.
                if (data.getBooleanExtra("isFinish", false) && data.getIntExtra("finishNumber", 0) > 1) {
                    data.putExtra("finishNumber", data.getIntExtra("finishNumber", 0) - 1);
                    this.setResult(RESULT_OK, data);//intent是要返回上一个页面的intent
                    finish();
                }
            }
            // Request code 1 marks this screen's result as OK and reloads the list from page 1.
            switch (requestCode) {
                case 1:
                    setResult(RESULT_OK);
                    refreshLoadmoreLayout.autoRefresh();
                    break;
            }
        }
    }
}
