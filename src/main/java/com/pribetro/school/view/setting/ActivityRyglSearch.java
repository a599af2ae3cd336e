/*
 * Searches people by name one page at a time and lists them. The keyboard's search action stores
 * the text in content and triggers the refresh layout. Its refresh listener resets page to 1, its
 * load-more listener advances it, and both call getData, which POSTs name, pageNo and a unitType
 * scope to getAllUser. setData clears the list on refresh or appends on load-more, and page steps
 * back when a load-more brings nothing usable.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterRyglSearch;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityRyglSearch extends BaseActivity {

    private BaseEditText activity_rygl_search_et;
    private RecyclerView activity_rygl_search_rv;
    /**
     * Parsed from the "cData" extra. When present, its id and unitType narrow the search;
     * otherwise unitType comes from stored preferences.
     */
    private Map cData;

    private AdapterRyglSearch adapterRyglSearch;
    /**
     * Backing list shared with adapterRyglSearch; setData changes it in place and then notifies
     * the adapter.
     */
    private List list;

    /**
     * One-based page number, sent as pageNo.
     */
    private int page = 1;
    /**
     * The last submitted search text. Load-more reuses it, so paging continues the same query even
     * after the field is edited.
     */
    private String content = "";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rygl_search);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("搜索", "", null);
        activity_rygl_search_et = findViewById(R.id.activity_rygl_search_et);
        activity_rygl_search_et.showSearchOnKeyboard();
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        activity_rygl_search_rv = findViewById(R.id.activity_rygl_search_rv);
        activity_rygl_search_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        activity_rygl_search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    content = activity_rygl_search_et.getText().toString();
                    // Empty text is rejected with a toast and a false return, so the action is not
                    // consumed and no request is made.
                    if (content.equals("")) {
                        ToastUtil.showToast("搜索内容不能为空");
                        return false;
                    }
                    inputManager.hideSoftInput();
                    // autoRefresh makes no query itself; it fires onRefresh below, which resets
                    // the page and calls getData.
                    refreshLoadmoreLayout.autoRefresh();
                    flag = true;
                }
                return flag;
            }
        });

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is incremented before the request. A failure, a non-200 code and a null
                // body each undo it, so the next load-more asks for the same page again.
                page++;
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        cData = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("cData"));
        list = new ArrayList();
        adapterRyglSearch = new AdapterRyglSearch(activity, list);
        activity_rygl_search_rv.setAdapter(adapterRyglSearch);
    }

    private void getData() {
        Map headMap = new HashMap();
        Map postInfo = askServer.getPostInfo();
        postInfo.put("name", content);
        postInfo.put("pageNo", page);

        if (cData != null) {
            // Narrowed to the given college's id and its unitType when cData was passed.
            postInfo.put("collegeId", cData.get("id"));
            postInfo.put("unitType", cData.get("unitType"));
        } else {
            String unitType = spUtil.getValue("unitType", "");
            postInfo.put("unitType", unitType);
        }

        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/education/config/getAllUser", headMap, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                if (!isRefresh) page--;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity a = (ApiResultEntity) result;
                if (a.getCode() == 200) {
                    setData(objToList(a.getBody()));
                } else {
                    if (!isRefresh) page--;
                    apiNotDone(a);
                }
            }

            @Override
            public void complete() {
                // Both finish calls run on every outcome, so whichever spinner is active stops.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(List data) {
        // A null list from objToList leaves the shown list unchanged.
        if (data == null) {
            if (!isRefresh) page--;
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        for (int i = 0; i < data.size(); i++) {
            Map item = (Map) data.get(i);
            // Copies each item's userType into a "type" key, which add reads back; "" + turns a
            // missing userType into "null".
            String teacherOrRole = "" + item.get("userType");
            item.put("type", teacherOrRole);
        }
        list.addAll(data);
        adapterRyglSearch.notifyDataSetChanged();
    }

    /**
     * Opens ActivityPersonInfo with cData, the item's type and the item as JSON. Request code 6
     * identifies the result when it comes back.
     */
    public void add(Map item) {
        String teacherOrRole = "" + item.get("type");
        Intent intent = new Intent();
        intent.setClass(activity, ActivityPersonInfo.class);
        intent.putExtra("cData", JsonHelper.getInstance().mapToJson(cData));
        intent.putExtra("type", "" + teacherOrRole);
        if (item != null) {
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(item));
        }
        startActivityForResult(intent, 6);
    }
}
