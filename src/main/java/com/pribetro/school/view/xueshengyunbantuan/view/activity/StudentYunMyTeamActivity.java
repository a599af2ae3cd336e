/*
 * Lists the current user's teams in groups built from one getUserTeam response, and lets the user
 * view a team, switch to it or change whether they take part. setData wraps the class, created and
 * joined team lists into group maps held in the shared list, and each group map carries a "c" flag
 * that a row tap flips. Adapter callbacks route into changeTeam, team and a participation request.
 * The list reloads in onResume, and it also reloads when a child screen returns OK under request
 * code 1.
 */
package com.pribetro.school.view.xueshengyunbantuan.view.activity;

import android.app.Activity;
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
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivityMember;
import com.pribetro.school.view.xueshengyunbantuan.adapter.StudentYunMyTeamAdapter;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的云班团
 */
public class StudentYunMyTeamActivity extends BaseActivity {
    /**
     * True when the screen is launched with the "c" extra set, which is switch-team mode; the
     * adapter also receives this flag.
     */
    private boolean isSwitchTeam = false;
    private boolean isCollege = false;

    private BaseRecyclerView activity_my_team_rv;
    private BaseTextView activity_my_team_create;
    private BaseTextView activity_my_team_find;
    private LinearLayout footerLayout;
    private StudentYunMyTeamAdapter adapterMyTeam;
    /**
     * Shared with the adapter and refilled in place. Each entry is a group map, not a single team.
     */
    private List list;

    /**
     * 页面布局id
     */
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_studentyun_my_team);
    }

    /**
     * 布局初始化
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        activity_my_team_rv = findViewById(R.id.activity_my_team_rv);
        activity_my_team_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // All teams arrive in one response, so load-more is turned off.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        activity_my_team_create = findViewById(R.id.activity_my_team_create);
        activity_my_team_find = findViewById(R.id.activity_my_team_find);
        footerLayout = findViewById(R.id.aaa);
    }

    /**
     * 给组件绑定监听,跳转等
     */
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_my_team_create, true);
        setClickListener(activity_my_team_find, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh, like every autoRefresh call, reloads all groups through
                // getData.
                page = 1;
                isRefresh = true;
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page += 1;
                isRefresh = false;
                getData();
            }
        });
    }

    /**
     * 设置给类中的全局变量赋值等
     */
    @Override
    protected void setFieldData(Bundle savedInstanceState) {
        // The "c" extra selects switch mode. footerLayout must already have been found in
        // initView, because it is hidden here.
        isSwitchTeam = getIntent().getBooleanExtra("c", false);//true切换团队
        if (isSwitchTeam) {
            isCollege = getIntent().getBooleanExtra("isCollege", false);
            setTitleParams("切换团队", null, null);
            footerLayout.setVisibility(View.GONE);
        } else {
            setTitleParams("我的云班团", null, null);
        }
    }

    /**
     * 数据初始化
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterMyTeam = new StudentYunMyTeamAdapter(R.layout.item_myteam, list);
        adapterMyTeam.setC(isSwitchTeam);
        activity_my_team_rv.setAdapter(adapterMyTeam);

        adapterMyTeam.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap flips the group's "c" flag and redraws only that row. The flag must
                // already be a Boolean, which setData gives every group.
                Map map = (Map) list.get(position);
                map.put("c", !(boolean) map.get("c"));
                adapterMyTeam.notifyItemChanged(position);
            }
        });

        adapterMyTeam.setOnClickMyTextView(new StudentYunMyTeamAdapter.onClickMyTextView() {
            @Override
            public void myTextViewClick(String timid, String isUserParticipate) {//用户参与团队接口
                // Posts the team id and the new participate value. The response is ignored and the
                // list is not reloaded.
                Map<String, Object> postInfo = askServer.getPostInfo();
                postInfo.put("teamId", timid);
                postInfo.put("isUserParticipate", isUserParticipate);
                requestPostData(postInfo, "/app/cloudClass/team/updateIsParticipateTeam", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                    }
                });
            }

            @Override
            public void myTextViewClick1(HashMap map) {//切换团队
                changeTeam(map);
            }

            @Override
            public void myTextViewClick2(HashMap map) {//查看团队
                team(map);
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume covers the first load and any return from the create, find or
        // team screens.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(android.view.View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_my_team_create:
                startActivityForResult(StudentYunCreateActivity.class, false);
                break;
            case R.id.activity_my_team_find:
                startActivityForResult(StudentYunTeamFindActivity.class, false);
                break;
        }
    }

    /**
     * 请求数据
     */
    private void getData() {
        requestGetData(askServer.getPostInfo(), "/app/cloudClass/team/getUserTeam", new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToMap(object));
            }
        });
    }

    /**
     * 绑定数据
     */
    private void setData(Map data) {
        // An empty response keeps the current groups.
        if (data.isEmpty()) {
            return;
        }
        List classTeams = (List) data.get("classTeam");
        List createdTeams = (List) data.get("createTeam");
        List joinedTeams = (List) data.get("joinTeam");
        List otherTeams = (List) data.get("otherTeam");
        // Missing lists become empty ones, so every group has a list and a count of zero or more.
        if (classTeams == null) {
            classTeams = new ArrayList();
        }
        if (createdTeams == null) {
            createdTeams = new ArrayList();
        }
        if (joinedTeams == null) {
            joinedTeams = new ArrayList();
        }
        if (otherTeams == null) {
            otherTeams = new ArrayList();
        }
        // Each group map holds a title, its team list, a "c" flag starting at false and the team
        // count. Example: two joined teams give num 2 under 我加入的团队.
        Map classGroup = new HashMap();
        classGroup.put("name", "班级团队");
        classGroup.put("list", classTeams);
        classGroup.put("c", false);
        classGroup.put("num", classTeams.size());
        Map createdGroup = new HashMap();
        createdGroup.put("name", "我创建的团队");
        createdGroup.put("list", createdTeams);
        createdGroup.put("c", false);
        createdGroup.put("num", createdTeams.size());
        Map joinedGroup = new HashMap();
        joinedGroup.put("name", "我加入的团队");
        joinedGroup.put("list", joinedTeams);
        joinedGroup.put("c", false);
        joinedGroup.put("num", joinedTeams.size());
        Map otherGroup = new HashMap();
        otherGroup.put("name", "其他团队");
        otherGroup.put("list", otherTeams);
        otherGroup.put("c", false);
        otherGroup.put("num", otherTeams.size());
        // Only the class, created and joined groups go into the list, in that order.
        list.clear();
        list.add(classGroup);
        list.add(createdGroup);
        list.add(joinedGroup);
        adapterMyTeam.notifyDataSetChanged();
    }

    /**
     * 切换团队
     */
    private void change(String id) {
        Map paramMap = new HashMap();
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("teamId", id);
        // On success the user sees a toast, the caller gets RESULT_OK and the screen closes.
        requestPostData(postInfo, "/app/cloudClass/team/switchTeam", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("切换成功");
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 切换团队
     */
    public void changeTeam(Map data) {
        // The teamId value is turned into text, so a missing key gives the text "null".
        change(data.get("teamId") + "");
    }

    /**
     * 加入团队
     */
    public void joinTeam(Map dataMap) {
        // Builds a join request from the common post info's userId and collegeId plus the team's
        // id, and posts it with an empty map as the first parameter map. Code 200 reloads the
        // list; any other code goes to apiNotDone.
        Map requestObj = new HashMap();
        requestObj.put("userId", askServer.getPostInfo().get("userId"));
        requestObj.put("collegeId", askServer.getPostInfo().get("collegeId"));
        requestObj.put("teamId", StringUtil.formatNullTo_(dataMap.get("teamId") + ""));

        askServer.request_content(activity, "POST_CONTENT", "api",
                AskServer.url_pro + "/smartoffice/team/joinTeam"
                , new HashMap(), requestObj, new AskServer.OnResult() {

                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {
                        ApiResultEntity result = (ApiResultEntity) object;
                        if (result.getCode() == 200) {
                            refreshLoadmoreLayout.autoRefresh();
                        } else {
                            apiNotDone(result);
                        }
                    }

                    @Override
                    public void complete() {
                    }

                }, 0);
    }

    public void team(Map data) {
        // Reuses and changes this activity's own intent, so the teamId and userRole written here
        // stay in it. They travel to the next screen together with every extra the intent already
        // carries.
        Intent intent = getIntent();
        intent.putExtra("teamId", StringUtil.formatNullTo_(data.get("teamId") + ""));
        intent.putExtra("userRole", StringUtil.formatNullTo_(data.get("userRole") + ""));
        // Roles "0" and "1" open StudentYunTeamInfoActivity, and any other role opens the member
        // screen. Example: userRole "2" leads to ActivityMember.
        if ("0".equals(StringUtil.formatNullTo_(data.get("userRole"))) || "1".equals(StringUtil.formatNullTo_(data.get("userRole")))) {
            intent.setClass(activity, StudentYunTeamInfoActivity.class);
        } else {
            intent.setClass(activity, ActivityMember.class);
        }
        // Request code 1 is the code that onActivityResult checks.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK from a team screen reloads the groups and passes RESULT_OK on to this screen's
        // caller.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
            setResult(Activity.RESULT_OK);
        }
    }
}
