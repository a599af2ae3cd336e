/*
 * Searches documents by keyword across all categories and shows the matches as a paged list, using
 * the same list adapter as the category screen. Nothing loads when the screen opens. A search
 * action on the keyboard, or a pull-down, calls getData with the trimmed text from bet_search.
 * Refresh resets page to 1 and replaces the rows, while load-more raises page and appends; page,
 * list and the inherited isRefresh flag are shared with the response callback. onClick handles the
 * close and clear buttons.
 */
package com.pribetro.school.view.glzd;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.view.glzd.adapter.AdapterManagementSystemTotal;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//政策法规搜索
public class ActivitySearchManagementSystem extends ActivityAMap {
    private BaseTextView btv_end;
    private ImageView iv_delete;
    private BaseEditText bet_search;
    private BaseRecyclerView brv_list;
    private AdapterManagementSystemTotal adapter;

    private List list;
    /**
     * One-based page number sent as pageNum.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_management_system);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_end = findViewById(R.id.btv_end);
        iv_delete = findViewById(R.id.iv_delete);

        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));

        bet_search = findViewById(R.id.bet_search);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Taps on both views are routed to onClick.
        setClickListener(btv_end, true);
        setClickListener(iv_delete, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });

        //加载更多
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // page is raised before the request, so the first load-more after a search asks
                // for pageNum 2.
                page += 1;
                getData();
            }
        });

        // 光标处于输入框时 输入栏显示搜索按钮
        bet_search.showSearchOnKeyboard();
        // The keyboard's search action goes through autoRefresh, so each new search restarts at
        // page 1 with the old results cleared. Other actions return false and are left to default
        // handling.
        bet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    // -------------逻辑代码------------------------------
    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);//设置键盘状态

        // The list starts empty and stays empty until the first search or pull-down.
        list = new ArrayList();

        adapter = new AdapterManagementSystemTotal(activity, list);
        brv_list.setAdapter(adapter);
    }

    /**
     * 方法说明：接口请求数据
     */
    private void getData() {
        Map<String, Object> info = askServer.getPostInfo();

        if (getIntent().getStringExtra("collegeId") != null) {
            info.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        // categoryId 0 is sent and no departmentId is sent, unlike on the category screen.
        // collegeId is added only when present.
        info.put("categoryId", 0);
        // An empty field sends an empty search string.
        info.put("search", bet_search.getText().toString().trim());
        info.put("pageNum", page);
        info.put("pageSize", 20);
        requestGetData(info, "/app/manageSystem/getManageSystemByPage", new RequestData() {
            @Override
            public void onObject(Object object) {
                if (isRefresh) {
                    list.clear();
                }
                // Rows come from the "list" entry of the response map.
                list.addAll(objToList(objToMap(object).get("list")));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btv_end) {//结束
            finish();
        } else if (id == R.id.iv_delete) {//清空输入
            // Clearing the text leaves the current results on screen until the next search.
            bet_search.setText("");
        }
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
        // Any OK result from a child marks this screen's own result as OK, without passing the
        // child's data on.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }
}
