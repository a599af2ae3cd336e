/*
 * Shows the members of one team, chosen by the intent's teamId, as a single list of three groups
 * (head users, managers, common users), and lets the user act on them. getData fetches the members
 * and setData flattens the groups into the shared list that the adapter draws. Every later change
 * ends with an auto-refresh that runs getData again. In select mode, each entry's boolean "c" flag
 * records whether it is picked, the header toggle sets all flags, and the OK button returns the
 * picked entries as JSON. Otherwise, tapping a member opens a popup whose buttons land in onClick,
 * which sends admin, transfer or removal requests.
 */
package com.pribetro.school.view.xueshengyunbantuan.view.activity;

import android.app.Activity;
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
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivityTeamApproval;
import com.pribetro.school.view.oa.lx.ActivityTeamWeightRange;
import com.pribetro.school.view.xueshengyunbantuan.adapter.StudentYunOaMemberAdapter;
import com.pribetro.school.view.xueshengyunbantuan.pop.StudentYunPopupTeam;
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
 * 成员
 */
public class StudentYunMemberActivity extends BaseActivity {
    /**
     * Value that the select-all toggle writes into every entry. It flips after each tap, so taps
     * alternate between checking and unchecking everyone. setData sets it back to true because it
     * also clears every flag.
     */
    private boolean isChecked = true;
    /**
     * Select mode, taken from the "select" extra in setFieldData. initData reads it to show the OK
     * button and configure the adapter, so setFieldData must have run first.
     */
    private boolean select;

    private BaseRecyclerView activity_oa_member_rv;
    private LinearLayout activity_oa_member_dsp;
    private BaseTextView activity_oa_member_ok;
    private StudentYunOaMemberAdapter adapterOaMember;
    /**
     * Raw list shared with the adapter. setData refills it in place so the adapter keeps the same
     * reference, and each entry is one member map.
     */
    private List list;

    /**
     * Popup shown for a tapped member. It holds that member's userId and a type (1 for a member
     * whose userRole is "1", otherwise 2), which the request methods read later.
     */
    private StudentYunPopupTeam popupTeam;

    /**
     * 页面布局id
     */
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_oa_member);
    }

    /**
     * 布局初始化
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The plain title with the team name is used when single-pick is asked for or select mode
        // is off, so only multi-select gets the select-all action. Example: select=true with
        // single=false gives the 团队成员 header with 全选.
        if (getIntent().getBooleanExtra("single", false) || !getIntent().getBooleanExtra("select", false)) {
            setTitleHeader("我的云班团", getIntent().getStringExtra("teamName"));
        } else {
            setTitleHeader("团队成员", "", "全选", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Writes the current isChecked into every entry's "c" flag and then flips it:
                    // the first tap checks all, the second unchecks all.
                    for (Object object : list) {
                        objToMap(object).put("c", isChecked);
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
        // All members arrive in one response, so load-more is turned off and only pull-to-refresh
        // remains.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    /**
     * 给组件绑定监听,跳转等
     */
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_oa_member_dsp, true);
        setClickListener(activity_oa_member_ok, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh, like every autoRefresh call below, reloads the whole member
                // list through getData.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    /**
     * 设置给类中的全局变量赋值等
     */
    @Override
    protected void setFieldData(Bundle savedInstanceState) {
        select = getIntent().getBooleanExtra("select", false);
    }

    /**
     * 数据初始化
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The OK button that returns picked members is shown only in select mode.
        if (select) {
            activity_oa_member_ok.setVisibility(View.VISIBLE);
        }

        list = new ArrayList();
        adapterOaMember = new StudentYunOaMemberAdapter(activity, list);
        // The adapter receives both mode flags; the single flag is read straight from the intent
        // rather than from a field.
        adapterOaMember.setSelect(select);
        adapterOaMember.setSingle(getIntent().getBooleanExtra("single", false));
        activity_oa_member_rv.setAdapter(adapterOaMember);

        // The pending-approval row is offered only to userRole "0" or "1" outside select mode.
        // setData may change its visibility again depending on the pending count.
        if ("0".equals(getIntent().getStringExtra("userRole")) || "1".equals(getIntent().getStringExtra("userRole"))) {
            if (!select) {
                activity_oa_member_dsp.setVisibility(View.VISIBLE);
            }
        } else {
            activity_oa_member_dsp.setVisibility(View.GONE);
        }

        getData();

        popupTeam = new StudentYunPopupTeam(activity);
        // Tapping a member prepares the shared popup: type 1 when the member's own userRole is
        // "1", type 2 otherwise. getTeamAdmin later uses this type to choose between cancelling
        // and setting admin rights.
        adapterOaMember.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Map data) {
                if ("1".equals(StringUtil.formatNullTo_("" + data.get("userRole")))) {
                    popupTeam.setType(1);
                } else {
                    popupTeam.setType(2);
                }
                popupTeam.setUserId(StringUtil.formatNullTo_("" + data.get("userId")));
                popupTeam.toShow();
            }
        });

        // Popup buttons are routed into this activity's onClick, where ids tv_item_0 to tv_item_3
        // are handled.
        popupTeam.setOnClickListener(this::onClick);
    }

    /**
     * 请求数据
     */
    private void getData() {
        Map paramMap = new HashMap();
        // Starts from the common post parameters supplied by askServer and adds the team to load.
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("teamId", getIntent().getStringExtra("teamId"));
        requestGetData(postInfo, "/app/cloudClass/team/user/getTeamMember", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The response object is converted to a map before binding.
                setData(objToMap(object));
            }
        });
    }

    /**
     * 绑定数据
     */
    private void setData(Map data) {
        // An empty response leaves the current list and pending counter unchanged.
        if (data.isEmpty()) {
            return;
        }
        // A pendingCount of "0" hides the pending row. Any other count shows it only under
        // initData's role and mode rule, and the role is re-read from the intent each time so a
        // changed userRole takes effect.
        if ("0".equals(StringUtil.formatNullTo_(data.get("pendingCount")))) {
            activity_oa_member_dsp.setVisibility(View.GONE);
        } else if (!select && ("0".equals(getIntent().getStringExtra("userRole")) || "1".equals(getIntent().getStringExtra("userRole")))) {
            activity_oa_member_dsp.setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.activity_oa_member_num)).setText(data.get("pendingCount") + "");

        List team = new ArrayList();
        List teamIsMember = new ArrayList();
        List teamNotMember = new ArrayList();
        // Each of the three keys must hold a list. The entries are copied into new lists, but the
        // member maps inside are the same objects and are edited in place below.
        team.addAll((List) data.get("headUsers"));
        teamIsMember.addAll((List) data.get("manageUsers"));
        teamNotMember.addAll((List) data.get("commonUsers"));


        // Every flag is cleared here, so the select-all toggle must start again from checking.
        isChecked = true;
        for (int i = 0; i < team.size(); i++) {
            ((Map) team.get(i)).put("c", false);
        }
        for (int i = 0; i < teamIsMember.size(); i++) {
            ((Map) teamIsMember.get(i)).put("c", false);
        }
        for (int i = 0; i < teamNotMember.size(); i++) {
            ((Map) teamNotMember.get(i)).put("c", false);
        }

        // Only the first entry of each group gets a "type" (1 head, 2 manager, 3 common); the
        // remaining entries carry none.
        if (team.size() != 0) {
            ((Map) team.get(0)).put("type", "1");
        }
        if (teamIsMember.size() != 0) {
            ((Map) teamIsMember.get(0)).put("type", "2");
        }
        if (teamNotMember.size() != 0) {
            ((Map) teamNotMember.get(0)).put("type", "3");
        }
        // The groups are joined in a fixed order (head, managers, common) into the shared list,
        // followed by a full redraw.
        list.clear();
        list.addAll(team);
        list.addAll(teamIsMember);
        list.addAll(teamNotMember);
        adapterOaMember.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_oa_member_dsp:
                // The approval screen receives this activity's own intent, including its teamId
                // and userRole.
                startActivityForResult(ActivityTeamApproval.class, getIntent(), false);
                break;
            case R.id.activity_oa_member_ok:
                select();
                break;
            case R.id.tv_item_0:
                // putExtra changes this activity's own intent, so the tapped userId stays in it
                // for any later screen launched with that intent.
                startActivityForResult(ActivityTeamWeightRange.class, getIntent().putExtra("userId", popupTeam.getUserId()), false);
                break;
            // The transfer request runs only after the user confirms in the dialog.
            case R.id.tv_item_1://转让
              new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("是否转让Team长")
                        .setNegativeButton("否", null)
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getTransferTeamLeader(popupTeam.getUserId());
                            }
                        })
                        .create()
                        .show();
                break;
            case R.id.tv_item_2://设置或取消管理员
                getTeamAdmin(popupTeam.getUserId());
                break;
            case R.id.tv_item_3://移除
                getRemoveUserFromTeam(popupTeam.getUserId());
                break;
        }
    }

    /**
     * Collects the entries whose "c" flag is true, in list order; setData gives every entry this
     * flag.
     */
    private void select() {
        List newList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            Map data = (Map) list.get(i);
            if ((boolean) data.get("c")) {
                newList.add(data);
            }
        }
        // With nothing picked, the user gets a toast and the screen stays open.
        if (newList.size() == 0) {
            ToastUtil.showToast("请选择人员");
            return;
        }
        Intent intent = new Intent();
        // The picked members go back as one JSON string under "data", together with the caller's
        // "id" extra passed through unchanged.
        intent.putExtra("data", JsonHelper.getInstance().listToJson(newList));
        intent.putExtra("id", getIntent().getStringExtra("id"));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen returns OK under request code 1, the list reloads and RESULT_OK is passed
        // on to this activity's own caller.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
            setResult(Activity.RESULT_OK);
        }
    }

    /**
     * Sets or removes admin rights for the popup's member: popup type 2 posts to setTeamAdmin and
     * any other type to cancelTeamAdmin. Example: a member with userRole "1" gives type 1, so the
     * cancel endpoint is used.
     */
    private void getTeamAdmin(String userId) {
        Map requestObj = new HashMap();
        requestObj.put("userId", userId);
        requestObj.put("teamId", getIntent().getStringExtra("teamId"));

        String url = "/smartoffice/teamuser/cancelTeamAdmin";

        if (popupTeam.getType() == 2) {
            url = "/smartoffice/teamuser/setTeamAdmin";
        }

        askServer.request_content(activity, "POST_CONTENT", "api",
                AskServer.url_pro + url
                , requestObj, requestObj, new AskServer.OnResult() {

                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {
                        ApiResultEntity result = (ApiResultEntity) object;
                        // Only code 200 counts as success: the caller gets RESULT_OK and the list
                        // reloads. Any other code goes to apiNotDone.
                        if (result.getCode() == 200) {
                            setResult(Activity.RESULT_OK);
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

    /**
     * Hands the leader role to the popup's member. An intent "type" extra of 3 selects the
     * transferTeamLeaderAndOut endpoint and closes this screen on success.
     */
    private void getTransferTeamLeader(String userId) {
        Map requestObj = new HashMap();
        requestObj.put("userId", userId);
        requestObj.put("teamId", getIntent().getStringExtra("teamId"));

        String url = "/smartoffice/teamuser/transferTeamLeader";

        if (3 == getIntent().getIntExtra("type", 0)) {
            url = "/smartoffice/teamuser/transferTeamLeaderAndOut";
        }

        askServer.request_content(activity, "POST_CONTENT", "api",
                AskServer.url_pro + url
                , requestObj, requestObj, new AskServer.OnResult() {

                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {
                        ApiResultEntity result = (ApiResultEntity) object;
                        if (result.getCode() == 200) {
                            // On success, the result intent carries isRefresh set to true.
                            Intent intent = new Intent();
                            intent.putExtra("isRefresh", true);
                            setResult(Activity.RESULT_OK,intent);
                            // With type 3 the screen closes. Otherwise the intent's userRole
                            // becomes "2", so later role checks in setData, and any screen
                            // launched with this intent, no longer see role 0 or 1, and the list
                            // reloads.
                            if (3 == getIntent().getIntExtra("type", 0)) {
                                finish();
                            } else {
                                getIntent().putExtra("userRole", "2");
                                refreshLoadmoreLayout.autoRefresh();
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

    /**
     * Removes the popup's member from the team; on code 200 the caller gets RESULT_OK and the list
     * reloads.
     */
    private void getRemoveUserFromTeam(String userId) {
        Map requestObj = new HashMap();
        requestObj.put("userId", userId);
        requestObj.put("teamId", getIntent().getStringExtra("teamId"));

        String url = "/smartoffice/teamuser/removeUserFromTeam";

        askServer.request_content(activity, "POST_CONTENT", "api",
                AskServer.url_pro + url
                , requestObj, requestObj, new AskServer.OnResult() {

                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {
                        ApiResultEntity result = (ApiResultEntity) object;
                        if (result.getCode() == 200) {
                            setResult(Activity.RESULT_OK);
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
}
