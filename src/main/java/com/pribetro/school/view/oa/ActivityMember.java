/*
 * Team member screen: it loads a team's members from getTeamMember, groups them by userRole, and
 * either lets the user pick members or manage them. setData rebuilds list by putting role "0"
 * members first, then "1", then "2". It resets every member's "c" checked flag and marks the first
 * member of each group with a "type" value. In select mode the ok button returns the checked
 * members as JSON, and a select-all header toggles "c" on all rows. Otherwise, tapping a member
 * opens PopupTeam, and its item clicks are routed back to onClick to set or cancel admin, transfer
 * leadership, remove the member or open the weight-range screen. Each successful change sets
 * RESULT_OK and triggers a refresh, which calls getData again.
 */
package com.pribetro.school.view.oa;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterOaMember;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.PopupTeam;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivityTeamApproval;
import com.pribetro.school.view.oa.lx.ActivityTeamWeightRange;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityMember extends BaseActivity {
    private LinearLayout activity_oa_member_dsp;
    private BaseTextView activity_oa_member_ok;
    private BaseRecyclerView activity_oa_member_rv;
    private AdapterOaMember adapterOaMember;
    private List list;
    /**
     * True when the caller asked for picking members (intent extra "select"); it turns on the ok
     * button and the adapter's select mode.
     */
    private boolean select;
    private boolean isChecked = true;
    private PopupTeam popupTeam;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_oa_member);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The plain header with the team name is used in single-pick mode or when not selecting;
        // only multi-pick mode gets the select-all action.
        if (getIntent().getBooleanExtra("single", false) || !getIntent().getBooleanExtra("select", false)) {
            setTitleHeader(getIntent().getStringExtra("teamName"), "团队成员");
        } else {
            setTitleHeader("团队成员", "", "全选", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isChecked starts true, so the first tap checks every member and the next tap
                    // unchecks them all. The flag flips on each tap and is reset to true when the
                    // list reloads.
                    for (Object o : list) {
                        Map map = objToMap(o);
                        map.put("c", isChecked);
                    }
                    adapterOaMember.notifyDataSetChanged();
                    isChecked = !isChecked;
                }
            });
        }

        activity_oa_member_rv = findViewById(R.id.activity_oa_member_rv);
        activity_oa_member_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_oa_member_dsp = findViewById(R.id.activity_oa_member_dsp);
        activity_oa_member_ok = findViewById(R.id.activity_oa_member_ok);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load-more is disabled because getData fetches the whole member list in one request.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_oa_member_dsp, true);
        setClickListener(activity_oa_member_ok, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
        select = getIntent().getBooleanExtra("select", false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (select) {
            activity_oa_member_ok.setVisibility(View.VISIBLE);
        }
        list = new ArrayList();
        adapterOaMember = new AdapterOaMember(activity, list);
        adapterOaMember.setSelect(select);
        adapterOaMember.setSingle(getIntent().getBooleanExtra("single", false));
        activity_oa_member_rv.setAdapter(adapterOaMember);

        // The pending-approvals entry is offered only to userRole "0" or "1", and never in select
        // mode.
        if ("0".equals(getIntent().getStringExtra("userRole")) || "1".equals(getIntent().getStringExtra("userRole"))) {
            if (!select) {
                activity_oa_member_dsp.setVisibility(View.VISIBLE);
            }
        } else {
            activity_oa_member_dsp.setVisibility(View.GONE);
        }

        getData();

        popupTeam = new PopupTeam(activity);
        adapterOaMember.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map map) {
                // A member whose role is "1" gets popup type 1 and any other member type 2.
                // getTeamAdmin reads this type: 2 calls setTeamAdmin, so a role-"1" member is sent
                // to cancelTeamAdmin instead.
                if ("1".equals(StringUtil.formatNullTo_(map.get("userRole") + ""))) {
                    popupTeam.setType(1);
                } else {
                    popupTeam.setType(2);
                }
                popupTeam.setUserId(StringUtil.formatNullTo_(map.get("userId") + ""));
                popupTeam.toShow();
            }
        });
        // Popup item clicks (tv_item_0 to tv_item_3) are handled by this activity's onClick, which
        // reads the member from popupTeam.getUserId().
        popupTeam.setOnClickListener(this::onClick);
    }

    private void getData() {
        Map params = new HashMap();
        Map postInfo = askServer.getPostInfo();
        postInfo.put("teamId", getIntent().getStringExtra("teamId"));
        // params is left empty; teamId travels in postInfo, the second map.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/team/getTeamMember", params, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;

                int code = apiResultEntity.getCode();
                if (code == 200) {
                    Map map = objToMap(apiResultEntity.getBody());
                    setData(map);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are stopped whatever the outcome, so a pull-to-refresh never
                // stays spinning after a failed request.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(Map map) {
        // An empty body leaves the current list, count and visibility untouched.
        if (map.isEmpty()) {
            return;
        }
        // A pendingCount of "0" hides the approvals entry. Any other count shows it, except in
        // select mode or for a userRole other than "0" or "1".
        if ("0".equals(StringUtil.formatNullTo_(map.get("pendingCount")))) {
            activity_oa_member_dsp.setVisibility(View.GONE);
        } else {
            if (!select && ("0".equals(getIntent().getStringExtra("userRole")) || "1".equals(getIntent().getStringExtra("userRole")))) {
                activity_oa_member_dsp.setVisibility(View.VISIBLE);
            }
        }
        ((TextView) findViewById(R.id.activity_oa_member_num)).setText(map.get("pendingCount") + "");
        List teamUsers = (List) map.get("teamUsers");
        // Without teamUsers the previous member list is kept.
        if (teamUsers == null) {
            return;
        }
        List list0 = new ArrayList();
        List list1 = new ArrayList();
        List list2 = new ArrayList();
        for (int i = 0; i < teamUsers.size(); i++) {
            Map m = (Map) teamUsers.get(i);
            // Every loaded member starts unchecked; select() casts "c" to Boolean, so each entry
            // in list must carry it. Members with a role other than "0", "1" or "2" match no case
            // and are dropped.
            m.put("c", false);
            String teamRole = m.get("userRole") + "";
            switch (teamRole) {
                case "0":
                    list0.add(m);
                    break;
                case "1":
                    list1.add(m);
                    break;
                case "2":
                    list2.add(m);
                    break;
            }
        }
        // The first member of each role group gets type "1", "2" or "3" respectively. For example,
        // roles [2, 0, 2, 1] become [0 (type 1), 1 (type 2), 2 (type 3), 2].
        if (list0.size() != 0) {
            Map map1 = (Map) list0.get(0);
            map1.put("type", "1");
        }
        if (list1.size() != 0) {
            Map map1 = (Map) list1.get(0);
            map1.put("type", "2");
        }
        if (list2.size() != 0) {
            Map map1 = (Map) list2.get(0);
            map1.put("type", "3");
        }
        this.list.clear();
        // Resetting isChecked means the next select-all tap checks every freshly loaded member.
        isChecked = true;
        this.list.addAll(list0);
        this.list.addAll(list1);
        this.list.addAll(list2);
        adapterOaMember.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_oa_member_dsp:
                startActivityForResult(ActivityTeamApproval.class, getIntent(), false);
                break;
            case R.id.activity_oa_member_ok:
                select();
                break;
            case R.id.tv_item_0:
                // The userId is written into this screen's own intent, so it stays there for later
                // uses of getIntent().
                startActivityForResult(ActivityTeamWeightRange.class, getIntent().putExtra("userId", popupTeam.getUserId()),false);
                break;
            case R.id.tv_item_1:
                // Leadership transfer asks for confirmation first; set-admin and removal run at
                // once.
                AlertDialog delDialog = new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("是否转让Team长")
                        .setNegativeButton("否", null)
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                getTransferTeamLeader(popupTeam.getUserId());
                            }
                        }).create();
                delDialog.show();
                break;
            case R.id.tv_item_2:
                getTeamAdmin(popupTeam.getUserId());
                break;
            case R.id.tv_item_3:
                getRemoveUserFromTeam(popupTeam.getUserId());
                break;
        }
    }

    /**
     * Collects the members whose "c" flag is true; an empty pick shows a toast and keeps the
     * screen open.
     */
    private void select() {
        List checkedMembers = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            if ((Boolean) map.get("c")) {
                checkedMembers.add(map);
            }
        }
        if (checkedMembers.size() == 0) {
            ToastUtil.showToast("请选择人员");
            return;
        }
        Intent intent = new Intent();
        // The caller receives the checked member maps as JSON under "data", along with its own
        // "id" extra echoed back.
        intent.putExtra("data", JsonHelper.getInstance().listToJson(checkedMembers));
        intent.putExtra("id", getIntent().getStringExtra("id"));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a request-code-1 result is OK, this screen reloads and passes RESULT_OK on to its
        // own caller.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
            setResult(RESULT_OK);
        }
    }

    private void getTeamAdmin(String userId) {
        Map params = new HashMap();
        params.put("userId", userId);
        params.put("teamId", getIntent().getStringExtra("teamId"));
        int type = popupTeam.getType();
        String url = "";
        // Popup type 2 sets the member as admin; any other type cancels admin.
        if (type == 2) {
            url = "/smartoffice/teamuser/setTeamAdmin";
        }else{
            url = "/smartoffice/teamuser/cancelTeamAdmin";
        }
        // The same map is passed as both request maps.
        askServer.request_content(activity, "POST_CONTENT",
                "api", AskServer.url_pro + url, params, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;

                int code = apiResultEntity.getCode();
                if (code == 200) {
                    setResult(RESULT_OK);
                    refreshLoadmoreLayout.autoRefresh();
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    private void getTransferTeamLeader(String userId) {
        Map params = new HashMap();
        params.put("userId", userId);
        params.put("teamId", getIntent().getStringExtra("teamId"));
        String url = "";
        // An intent "type" of 3 selects the endpoint that transfers leadership and leaves the
        // team; any other value only transfers leadership.
        if (3 == getIntent().getIntExtra("type", 0)) {
            url = "/smartoffice/teamuser/transferTeamLeaderAndOut";
        } else {
            url = "/smartoffice/teamuser/transferTeamLeader";
        }
        askServer.request_content(activity, "POST_CONTENT",
                "api", AskServer.url_pro + url, params, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;

                int code = apiResultEntity.getCode();
                if (code == 200) {
                    Intent intent = new Intent();
                    // The caller's result carries isRefresh=true.
                    intent.putExtra("isRefresh", true);
                    setResult(RESULT_OK, intent);
                    // For type 3 the screen closes. Otherwise userRole becomes "2" in this
                    // screen's intent, so after the refresh setData no longer makes the approvals
                    // entry visible.
                    if (3 == getIntent().getIntExtra("type", 0)) {
                        finish();
                    } else {
                        getIntent().putExtra("userRole", "2");
                        refreshLoadmoreLayout.autoRefresh();
                    }
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    private void getRemoveUserFromTeam(String userId) {
        Map params = new HashMap();
        params.put("userId", userId);
        params.put("teamId", getIntent().getStringExtra("teamId"));
        askServer.request_content(activity, "POST_CONTENT",
                "api", AskServer.url_pro + "/smartoffice/teamuser/removeUserFromTeam", params, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;

                int code = apiResultEntity.getCode();
                if (code == 200) {
                    // On code 200 the caller gets RESULT_OK and the list reloads without the
                    // removed member.
                    setResult(RESULT_OK);
                    refreshLoadmoreLayout.autoRefresh();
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
