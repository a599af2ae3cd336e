/*
 * Shows a pageable, searchable list of people, marks those whose ids arrive in the "selected"
 * intent extra as checked, and hands the checked rows back to the caller. initData reads the
 * intent extras, builds the adapter over the shared list and starts a refresh. The refresh and
 * load-more listeners set page and isRefresh, then call getData, whose callbacks pass rows to
 * setData. Type "-1" posts a keyword search; any other type issues a GET by organization. Each row
 * map carries a boolean under "c" that setData initialises and save reads, and save publishes the
 * checked rows through DataTransfer rather than the result intent.
 */
package com.pribetro.school.view.weixiu;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterSelectPerson;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.widget.BaseEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivitySelectPerson extends BaseActivity {
    private RecyclerView activity_selectperson_rv;
    private RelativeLayout back, right;
    /**
     * Row maps from the server, shared with the adapter; setData gives each one a boolean "c" that
     * marks it as checked.
     */
    private List list;
    private int page = 1;
    private AdapterSelectPerson adapterSelectPerson;
    private String type;
    /**
     * Ids decoded from the "selected" extra; they are compared as text with each row's "id", so
     * preselected people stay checked on every page loaded.
     */
    private List selected;
    private String search = "";
    private BaseEditText activity_selectperson_searchet;
    /**
     * Stays true unless initData sees type "2", "3" or "-1"; a type not listed there keeps this
     * default.
     */
    private boolean isOnlySelectOne = true;

    public boolean isOnlySelectOne() {
        return isOnlySelectOne;
    }

    public void setOnlySelectOne(boolean onlySelectOne) {
        isOnlySelectOne = onlySelectOne;
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_selectperson);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_selectperson_searchet = findViewById(R.id.activity_selectperson_searchet);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        ((TextView) findViewById(R.id.ui_header_titleBar_midtv)).setText(getIntent().getStringExtra("name"));
        activity_selectperson_rv = (RecyclerView) findViewById(R.id.activity_selectperson_rv);
        activity_selectperson_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        activity_selectperson_searchet.showSearchOnKeyboard();
        activity_selectperson_searchet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a new query: the typed text is stored in search, and
                // autoRefresh fires onRefresh, which resets to page 1 and clears the list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputManager.hideSoftInput();
                    search = activity_selectperson_searchet.getText().toString();
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and sets isRefresh so setData replaces the rows
                // instead of appending them.
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances page before the request; the callbacks step it back if the
                // request fails.
                page++;
                isRefresh = false;
                getData();
            }
        });
    }

    private String collegeId = "";

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Prefixing "" turns a missing extra into the text "null", which getData checks for before
        // sending collegeId.
        collegeId = "" + getIntent().getStringExtra("collegeId");
        selected = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("selected"));
        type = "" + getIntent().getStringExtra("type");
        search = "" + getIntent().getStringExtra("search");
        // The same "null" text from a missing search extra is reset to an empty query.
        if(search .equals("null")){
            search="";
        }
        // Types "0", "1", "4" and "7" allow one choice; "2", "3" and "-1" allow several.
        switch (type) {
            case "1":
            case "0":
            case "7":
                setOnlySelectOne(true);
                break;
            case "4":
                setOnlySelectOne(true);
                break;
            case "3":
            case "2":
                setOnlySelectOne(false);
                break;
            case "-1":
                setOnlySelectOne(false);
                break;
        }

        // The adapter keeps this list instance, so setData must change it in place rather than
        // replace it.
        list = new ArrayList();
        adapterSelectPerson = new AdapterSelectPerson(activity, list);
        activity_selectperson_rv.setAdapter(adapterSelectPerson);
        organizationId = getIntent().getStringExtra("organizationId");
        // The first load goes through the refresh listener, so getData runs only after the adapter
        // is attached.
        refreshLoadmoreLayout.autoRefresh();
    }

    private String organizationId;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
        }
    }

    private void getData() {
        // Type "-1" posts a free-text search and returns early; its response wraps the rows under
        // "list" in the body.
        if (type.equals("-1")) {
            Map param = new HashMap();
            Map map = askServer.getPostInfo();
            map.put("pageNum", page);
            map.put("pageSize", "100");
            map.put("content", search);
            askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/team/searchUser", map, map, new AskServer.OnResult() {
                @Override
                public void fail(Call call, IOException e, Response response) {
                    // A failed load-more steps page back so the next pull asks for the same page
                    // again, e.g. page 3 fails, page returns to 2, and the next load-more requests
                    // 3.
                    if (!isRefresh) page--;
                    onFailer(call, e, response);
                }

                @Override
                public void success(Object result) {
                    ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                    if (apiResultEntity.getCode() == 200) {
                        setData((List) objToMap(apiResultEntity.getBody()).get("list"));
                    } else {
                        if (!isRefresh) page--;
                        apiNotDone(apiResultEntity);
                    }
                }

                @Override
                public void complete() {
                    // Both indicators are finished whichever one was started, so the layout does
                    // not stay spinning.
                    refreshLoadmoreLayout.finishLoadMore();
                    refreshLoadmoreLayout.finishRefresh();
                }
            }, 0);
            return;
        }
        // Other types send a GET keyed by organization with sub-units included; here the body
        // itself is the row list.
        Map map = new HashMap();
        map.put("orgId", organizationId);
        map.putAll(askServer.getPostInfo());
        // collegeId is sent only when the extra held a real value, neither empty nor "null".
        if (!collegeId.equals("") && !collegeId.equals("null")) {
            map.put("collegeId", collegeId);
        }
        map.put("containSub", true);
        map.put("search", search);
        map.put("pageNo", page);
        String url = "";
        // Type "7" searches all users; every other type lists the employees of the organization.
        if(type.equals("7")){
            url="/app/orgMember/getAllUserBySearch";
        }else{
            url="/app/orgMember/getAllEmpByOrgId";
        }
        askServer.request_get(activity, "api", AskServer.url_pro + url, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                if (!isRefresh) page--;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    setData(objToList(apiResultEntity.getBody()));
                } else {
                    if (!isRefresh) page--;
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(List data) {
        // A null list leaves the current rows untouched.
        if (data == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        for (int i = 0; i < data.size(); i++) {
            Map map = (Map) data.get(i);
            String id = "" + map.get("id");
            // Without preselected ids every row starts unchecked.
            if (selected == null) {
                map.put("c", false);
            } else {
                for (int j = 0; j < selected.size(); j++) {
                    // Ids are compared as text, so a numeric 7 in the row matches "7" from the
                    // extra; e.g. selected ["3","7"] checks the row with id 7 and leaves id 4 for
                    // the fallback below.
                    if (("" + selected.get(j)).equals(id)) {
                        map.put("c", true);
                    }
                }
                // Rows matched by no id get an explicit false, so save can unbox "c" without
                // meeting a null.
                if (map.get("c") == null) {
                    map.put("c", false);
                }
            }
        }
        // On refresh the list was cleared above, so this replaces the page; on load-more it
        // appends.
        list.addAll(data);
        adapterSelectPerson.notifyDataSetChanged();
    }

    private void save() {
        // Whole row maps are collected, not just ids, so the caller receives every field of each
        // chosen person.
        List selectedPeople = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            boolean c = (boolean) map.get("c");
            if (c) {
                selectedPeople.add(map);
            }
        }
        // An empty choice is refused with a toast and the screen stays open.
        if (selectedPeople.size() == 0) {
            ToastUtil.showToast("当前未选中任何一个人员");
            return;
        }
        Map map = new HashMap();
        map.put("type", type);
        map.put("list", selectedPeople);
        // The result travels through DataTransfer with the type echoed back; the result intent
        // carries no extras.
        DataTransfer.setData(map);
        setResult(RESULT_OK);
        finish();
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
