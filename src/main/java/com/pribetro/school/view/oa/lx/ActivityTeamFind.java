/*
 * Lists teams the user can join, 20 per page, filtered by the text in the search box.
 * Pull-to-refresh, the keyboard's search action and a returning screen reload from page 1.
 * Load-more fetches the next page and appends it. Every load goes through getData, which fills the
 * list shared with the adapter through setData. If a load-more request fails, the page counter is
 * rolled back. Tapping a team sends a join request, and a non-empty reply closes the screen with
 * RESULT_OK.
 */
package com.pribetro.school.view.oa.lx;

import android.app.Activity;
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
import com.pribetro.school.adapter.AdapterTeamFind;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityTeamFind extends BaseActivity {
    private BaseRecyclerView activity_apply_rv;
    private BaseEditText activity_selectorg_searchet;
    private AdapterTeamFind adapterFaceEquipment;
    /**
     * One-based page number. Load-more raises it before the request is sent, and a failed
     * load-more lowers it again.
     */
    private int page=1;
    /**
     * The same list instance is given to the adapter in initData, so setData changes it in place
     * and only needs notifyDataSetChanged.
     */
    private List list;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_find);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("发现团队", null, null);
        activity_apply_rv = findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        activity_selectorg_searchet= (BaseEditText) findViewById(R.id.activity_selectorg_searchet);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts over: page 1 and isRefresh true, so setData replaces the rows
                // instead of appending.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Load-more asks for the next page. For example, after page 3 it requests page 4,
                // and if that fails fail or success puts page back to 3.
                page++;
                getData();
            }
        });

        activity_selectorg_searchet.showSearchOnKeyboard();
        activity_selectorg_searchet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled. It hides the keyboard and reloads from
                // page 1 with the current text, and returns true to consume the event. Any other
                // action returns false so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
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
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list and adapter are created before autoRefresh starts the first load, so setData
        // always has a list to fill.
        list = new ArrayList();
        adapterFaceEquipment = new AdapterTeamFind(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        refreshLoadmoreLayout.autoRefresh();
        adapterFaceEquipment.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map map) {
                getJoinTeam(StringUtil.formatNullTo_("" + map.get("teamId")));
            }
        });
    }

    private void getData() {
        Map map = new HashMap();
        Map postInfo = askServer.getPostInfo();
        // content is the trimmed search text; an empty box sends an empty filter. pageNum and
        // pageSize ask for 20 teams per page.
        postInfo.put("content",activity_selectorg_searchet.getText().toString().trim());
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/team/discoverTeam", postInfo, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // The page is rolled back only for a failed load-more beyond page 1; a refresh
                // already sits on page 1.
                if (!isRefresh && page > 1) {
                    page--;
                }
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity result = (ApiResultEntity) obj;
                if (result.getCode() == 200) {
                    // objToMap turns the body into a map, and setData expects the rows under its
                    // "list" key.
                    setData(objToMap(result.getBody()));
                } else {
                    if (!isRefresh && page > 1) {
                        page--;
                    }
                    apiNotDone(result);
                }
            }

            @Override
            public void complete() {
                // Both indicators are stopped after every request, whatever the outcome, so the
                // spinner never stays up.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    /**
     * A null map or a missing "list" returns early and keeps the current rows. For example, a
     * refresh returning 20 teams followed by a load-more returning 5 leaves 25 rows, while another
     * refresh resets the list to its own page.
     */
    private void setData(Map map) {
        if (map == null) {
            return;
        }
        List list = (List) map.get("list");
        if (list == null) {
            return;
        }
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        adapterFaceEquipment.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.activity_add_work) {
            // Launches ActivityAddWorkLog with this screen's own intent and extras.
            startActivityForResult(ActivityAddWorkLog.class, getIntent(), false);

        } else if (id == R.id.ui_header_titleBar_leftrl) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // After a RESULT_OK on request code 1, the list reloads through the refresh
                    // path, which means page 1 with the current search text.
                    refreshLoadmoreLayout.autoRefresh();
                }
                break;
        }
    }
    /**
     * Asks to join teamId as the current user, with the college id from askServer's post info. The
     * request sends an empty first map and the payload as the second.
     */
    private void getJoinTeam(String teamId) {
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
            public void success(Object obj) {
                ApiResultEntity result = (ApiResultEntity) obj;
                if (result.getCode() == 200) {
                    // An empty formatted body means the user is already in the team, and the
                    // screen stays open. Any other text is shown as the message, and the screen
                    // returns RESULT_OK and finishes.
                    if ("".equals(StringUtil.formatNullTo_(result.getBody()+""))){
                        ToastUtil.showToast("您已在团队中！");
                    }else {
                        ToastUtil.showToast(StringUtil.formatNullTo_(result.getBody()+""));
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                } else {
                    apiNotDone(result);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }
}
