/*
 * Shows a searchable, paged list of teams and lets the user join one by tapping it. Pull to
 * refresh, load more and the keyboard search action each set the isRefresh flag and the page, then
 * call getData with the current page and search text. setData then replaces or appends rows in the
 * list backing the adapter, depending on that flag. A tap sends a join request to a separate
 * endpoint and, when the server returns a message, returns RESULT_OK and closes.
 */
package com.pribetro.school.view.xueshengyunbantuan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterTeamFind;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivityAddWorkLog;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 类描述:发现团队
 */
public class StudentYunTeamFindActivity extends BaseActivity {
    private AdapterTeamFind adapterFaceEquipment;
    /**
     * Raw list shared with the adapter; setData changes it in place and notifies, so it must stay
     * the same instance after initData creates it.
     */
    private List list;
    /**
     * One-based page number sent as pageNum; reset to 1 on refresh or search, and incremented
     * before each load-more.
     */
    private int page = 1;
    private BaseRecyclerView activity_apply_rv;
    private BaseEditText activity_selectorg_searchet;//搜索内容输入框

    @Override
    protected void setView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_team_find);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("发现团队", null, null);
        activity_apply_rv = findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        activity_selectorg_searchet = findViewById(R.id.activity_selectorg_searchet);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        // Refresh starts over: isRefresh true makes setData clear the list before adding page 1.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more keeps the existing rows: with 20 per page, the list holds up to 20
                // rows after page 1, and page 2 adds up to 20 more, giving up to 40.
                isRefresh = false;
                page++;
                getData();
            }
        });
        //设置键盘中回车搜索按钮为搜索
        activity_selectorg_searchet.showSearchOnKeyboard();
        //set键盘中回车监听，刷新页面
        activity_selectorg_searchet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions return false and keep
                // their default handling. After the keyboard is hidden, the load restarts at page
                // 1 with the current text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    isRefresh = true;
                    page = 1;
                    getData();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list and adapter are created here, before autoRefresh starts the first load through
        // the refresh listener.
        list = new ArrayList();
        adapterFaceEquipment = new AdapterTeamFind(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        //布局刷新
        refreshLoadmoreLayout.autoRefresh();
        adapterFaceEquipment.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map item) {
                //加入团队
                getJoinTeam(StringUtil.formatNullTo_(item.get("teamId") + ""));
            }
        });

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void getData() {
        Map map = new HashMap();

        // Paging and search go into the shared post info map passed to requestGetData; the search
        // text is trimmed, so blank input sends an empty string.
        Map<String, Object> postInfo = askServer.getPostInfo();
        //根据名称搜索
        postInfo.put("search", activity_selectorg_searchet.getText().toString().trim());
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);


        requestGetData(postInfo, "/app/cloudClass/team/discoverTeam", new RequestData() {

            @Override
            public void onObject(Object data) {
                setData(objToMap(data));
            }
        });
    }

    //绘制页面
    private void setData(Map data) {
        // A null response, or one without a "list" entry, leaves the current rows unchanged.
        if (data == null) {
            return;
        }
        List items = (List) data.get("list");
        if (items == null) {
            return;
        }
        // isRefresh was set by whichever action started this load, so it decides between replacing
        // and appending.
        if (isRefresh)
            list.clear();
        list.addAll(items);
        adapterFaceEquipment.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // activity_add_work opens ActivityAddWorkLog and forwards this screen's intent; the
            // left title bar button closes the screen.
            case R.id.activity_add_work: {
                startActivityForResult(ActivityAddWorkLog.class, getIntent(), false);
                break;
            }
            case R.id.ui_header_titleBar_leftrl: {
                finish();
                break;
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A RESULT_OK for request code 1 reloads from the first page through autoRefresh.
            case 1: {
                if (resultCode == RESULT_OK) {
                    //刷新
                    refreshLoadmoreLayout.autoRefresh();
                }
                break;
            }

        }
    }

    //加入团队
    private void getJoinTeam(String teamId) {
        // userId and collegeId are copied from the shared post info; teamId is the tapped row's
        // value.
        Map map = new HashMap();
        map.put("userId", askServer.getPostInfo().get("userId"));
        map.put("collegeId", askServer.getPostInfo().get("collegeId"));
        map.put("teamId", teamId);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/team/joinTeam", new HashMap(), map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                // Code 200 with an empty body is treated as already being a member: a toast is
                // shown and the screen stays open. A non-empty body becomes the toast text before
                // returning RESULT_OK and finishing. Any other code goes to apiNotDone.
                if (apiResultEntity.getCode() == 200) {
                    String body = StringUtil.formatNullTo_(apiResultEntity.getBody() + "");
                    if ("".equals(body)) {
                        ToastUtil.showToast("您已在团队中！");
                        return;
                    }
                    ToastUtil.showToast(StringUtil.formatNullTo_(apiResultEntity.getBody() + ""));
                    StudentYunTeamFindActivity.this.setResult(RESULT_OK);
                    StudentYunTeamFindActivity.this.finish();

                } else {

                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

}
