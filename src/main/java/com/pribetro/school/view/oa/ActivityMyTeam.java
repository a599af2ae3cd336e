/*
 * Shows the user's teams as collapsible sections or, when launched with the boolean extra "c", a
 * list of teams to switch to. Every resume starts a pull-to-refresh, which calls getData. getData
 * picks one of three endpoints from switchMode and isCollege, then either fills the shared list of
 * section maps through setData or swaps in an AdapterCollegeTeam. Row callbacks from
 * AdapterMyTeam1 lead to a participation update, a team switch through change, or the team's
 * detail page through team. A successful switch, or an OK result from the detail page, is reported
 * to the caller as RESULT_OK.
 */
package com.pribetro.school.view.oa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterCollegeTeam;
import com.pribetro.school.adapter.AdapterMyTeam1;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivityTeamFind;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityMyTeam extends BaseActivity {

    private BaseRecyclerView activity_my_team_rv;
    /**
     * Rows shown by adapterMyTeam; each element is a section map with keys name, list, c (expanded
     * flag) and num. setData rebuilds it and the item click listener changes it in place.
     */
    private List list;
    private AdapterMyTeam1 adapterMyTeam;
    private BaseTextView activity_my_team_create;
    private BaseTextView activity_my_team_find;
    private LinearLayout bottomBar;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_team);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.activity_my_team_rv = ((BaseRecyclerView) findViewById(R.id.activity_my_team_rv));
        this.activity_my_team_rv.setLayoutManager(new LinearLayoutManager(activity));

        this.refreshLoadmoreLayout = ((RefreshLoadmoreLayout) findViewById(R.id.refreshLayout));
        // Only pull-to-refresh is active; the load-more listener below is not triggered while this
        // is false.
        this.refreshLoadmoreLayout.setEnableLoadMore(false);

        this.activity_my_team_create = ((BaseTextView) findViewById(R.id.activity_my_team_create));
        this.activity_my_team_find = ((BaseTextView) findViewById(R.id.activity_my_team_find));
        this.bottomBar = ((LinearLayout) findViewById(R.id.aaa));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_my_team_create, true);
        setClickListener(activity_my_team_find, true);

        this.refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
                                                            @Override
                                                            public void onRefresh(RefreshLayout refreshLayout) {
                                                                page = 1;
                                                                isRefresh = true;
                                                                getData();
                                                            }
                                                        }
        );
        this.refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {


            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page = page + 1;
                isRefresh = false;
                getData();
            }
        }

        );
    }

    /**
     * Set from the launching intent in setFieldData. When true the screen is in team-switch mode:
     * the create/find bar is hidden and getData uses a different endpoint.
     */
    private boolean switchMode = false;
    /**
     * Read only when switchMode is true: false loads the college team list, true loads the
     * switchable team list.
     */
    private boolean isCollege = false;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
        //切换团队
        switchMode = getIntent().getBooleanExtra("c", false);
        if (switchMode) {
            isCollege = getIntent().getBooleanExtra("isCollege", false);
            setTitleParams("切换团队", null, null);
            this.bottomBar.setVisibility(View.GONE);
        } else {
            setTitleParams("我的团队", null, null);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.list = new ArrayList();
        this.adapterMyTeam = new AdapterMyTeam1(R.layout.item_myteam, this.list);
        // Passes the mode flag to the adapter; switchMode must already hold the intent value here,
        // or the adapter gets the default false.
        this.adapterMyTeam.setC(switchMode);
        this.activity_my_team_rv.setAdapter(adapterMyTeam);
        this.adapterMyTeam.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a section flips its "c" flag (false becomes true, true becomes false)
                // and redraws only that row. The cast depends on setData having stored a Boolean
                // under "c" for every section.
                Map map = (Map) list.get(position);
                map.put("c", !(boolean) map.get("c"));
                adapterMyTeam.notifyItemChanged(position);
            }
        });
        this.adapterMyTeam.setOnClickMyTextView(new AdapterMyTeam1.onClickMyTextView() {
            @Override
            public void myTextViewClick(String timid, String isUserParticipate) {
                // Sends the team id and participation value to the server; the callback is empty,
                // so the list is not reloaded after the change.
                Map<String, Object> postInfo = askServer.getPostInfo();
                //                    团队id
                postInfo.put("teamId", timid);
                postInfo.put("isUserParticipate", isUserParticipate);
                //                参与/取消参与团队
                requestPostData(postInfo, "/smartoffice/team/updateIsParticipateTeam", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                    }
                });
            }

            // The other two row actions delegate: one switches to the tapped team, the other opens
            // its detail or member page.
            @Override
            public void myTextViewClick1(HashMap map) {
                changeTeam(map);
            }

            @Override
            public void myTextViewClick2(HashMap map) {
                team(map);
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the server on every resume, so changes made in the create, find or detail
        // screens show on return.
        this.refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_my_team_create:
                startActivityForResult(ActivityCreate.class, false);
                break;
            case R.id.activity_my_team_find:
                startActivityForResult(ActivityTeamFind.class, false);
                break;
        }
    }

    private void getData() {
        // m goes empty as the request's second map; all parameters travel in postInfo.
        Map m = new HashMap();
        Map<String, Object> postInfo = askServer.getPostInfo();

        // isCollegeManage is "1" when the stored authStatus is "6" or "7", and "0" for any other
        // stored value.
        postInfo.put("isCollegeManage", ("6".equals(spUtil.getValue("authStatus", "")) || "7".equals(spUtil.getValue("authStatus", ""))) ? "1" : "0");

        String url = "/smartoffice/team/getMyTeam";

        // Endpoint choice: normal mode uses getMyTeam, switch mode with isCollege false uses
        // getCollegeTeam, and switch mode with isCollege true uses getSwitchTeam.
        if (switchMode && !isCollege) {
            url = "/smartoffice/team/getCollegeTeam";
        } else if (switchMode && isCollege) {
            url = "/smartoffice/team/getSwitchTeam";
        }
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url, m, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = ((ApiResultEntity) result);
                if (entity.getCode() == 200) {
                    if (switchMode && !isCollege) {
                        // The college team response is read as a list and gets its own adapter;
                        // after this, adapterMyTeam and its click listeners are no longer attached
                        // to the view.
                        activity_my_team_rv.setAdapter(new AdapterCollegeTeam(activity, objToList(entity.getBody())));
                    } else {
                        // The other two endpoints return a map of team groups, which setData turns
                        // into sections.
                        setData(objToMap(entity.getBody()));
                    }
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                // Stops both indicators once the request has ended, whatever its outcome.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(Map body) {
        // An empty body leaves the previous sections on screen unchanged.
        if (body.isEmpty()) {
            return;
        }

        // A missing group becomes an empty list, so its section still appears with num 0.
        List organizationTeams = (List) body.get("organizationTeams");
        if (organizationTeams == null) {
            organizationTeams = new ArrayList();
        }

        List myTeams = (List) body.get("createTeam");
        if (myTeams == null) {
            myTeams = new ArrayList();
        }

        List joinTeams = (List) body.get("joinTeam");
        if (joinTeams == null) {
            joinTeams = new ArrayList();
        }

        List otherTeams = (List) body.get("otherTeam");
        if (otherTeams == null) {
            otherTeams = new ArrayList();
        }

        // Every section starts with "c" false, so a refresh drops any expanded state the user had
        // set.
        Map organizationSection = new HashMap();
        organizationSection.put("name", "组织机构团队");
        organizationSection.put("list", organizationTeams);
        organizationSection.put("c", false);
        organizationSection.put("num", organizationTeams.size());
        Map createdSection = new HashMap();
        createdSection.put("name", "我创建的团队");
        createdSection.put("list", myTeams);
        createdSection.put("c", false);
        createdSection.put("num", myTeams.size());
        Map joinedSection = new HashMap();
        joinedSection.put("name", "我加入的团队");
        joinedSection.put("list", joinTeams);
        joinedSection.put("c", false);
        joinedSection.put("num", joinTeams.size());
        Map otherSection = new HashMap();
        otherSection.put("name", "其他团队");
        otherSection.put("list", otherTeams);
        otherSection.put("c", false);
        otherSection.put("num", otherTeams.size());
        // The list is cleared in place and refilled with three sections in the order organization,
        // created, joined; notifyDataSetChanged then redraws them.
        this.list.clear();
        this.list.add(organizationSection);
        this.list.add(createdSection);
        this.list.add(joinedSection);
        this.adapterMyTeam.notifyDataSetChanged();
    }

    /**
     * Asks the server to make the given team current. On code 200 it shows a toast, returns
     * RESULT_OK to the caller and closes this screen; other codes go to apiNotDone.
     */
    private void change(String id) {
//        团队切换
        Map m = new HashMap();
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("teamId", id);
//        0／1（不是／是）

        postInfo.put("isOwnCollege", spUtil.getValue("collegeIdTwo", "").equals(spUtil.getValue("collegeId", "")) ? 1 : 0);

        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/team/switchTeam", m, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = ((ApiResultEntity) result);
                if (entity.getCode() == 200) {
                    ToastUtil.showToast("切换成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }
//切换团队

    public void changeTeam(Map map) {
        // The string concatenation turns a missing teamId into the text "null" instead of
        // throwing.
        change("" + map.get("teamId"));
    }

    /**
     * Builds the body from the user and college ids of a fresh post-info map plus the team id. On
     * code 200 it refreshes the list so the joined team appears.
     */
    public void joinTeam(Map dataMap) {
        Map m = new HashMap();
        m.put("userId", askServer.getPostInfo().get("userId"));
        m.put("collegeId", askServer.getPostInfo().get("collegeId"));
        m.put("teamId", StringUtil.formatNullTo_("" + dataMap.get("teamId")));
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/team/joinTeam", new HashMap(), m, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = ((ApiResultEntity) result);
                if (entity.getCode() == 200) {
                    refreshLoadmoreLayout.autoRefresh();
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    public void team(Map map) {
        // Reuses this activity's own intent, so its extras, such as "c" and "isCollege", go to the
        // next screen along with teamId and userRole.
        Intent intent = getIntent();
        intent.putExtra("teamId", StringUtil.formatNullTo_("" + map.get("teamId")));
        intent.putExtra("userRole", StringUtil.formatNullTo_("" + map.get("userRole")));
        // userRole "0" or "1" opens ActivityTeamInfo; any other value opens ActivityMember.
        if ("0".equals(StringUtil.formatNullTo_(map.get("userRole")))
                || "1".equals(StringUtil.formatNullTo_(map.get("userRole")))) {
            intent.setClass(activity, ActivityTeamInfo.class);
        }else{
            intent.setClass(activity, ActivityMember.class);
        }
        // onActivityResult checks for request code 1 to reload after a change.
        startActivityForResult(intent, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list and sets this screen's own result to OK, so the caller also learns of
        // the change; this screen stays open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
            setResult(RESULT_OK);
        }

    }
}
