/*
 * Shows the members still waiting for approval to join the team whose id arrives in the intent,
 * and lets the current user approve one by tapping its row. getData posts the user id and team id
 * to the pending-user endpoint and builds a fresh adapter from the returned list. Each tap calls
 * getAgreePendingUser with that row's team and user ids. On a non-empty reply it shows the reply,
 * sets RESULT_OK and closes so the caller can refresh. A returning screen with request code 1 and
 * RESULT_OK reloads the list.
 */
package com.pribetro.school.view.oa.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTeamApproval;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityTeamApproval extends BaseActivity {
    /**
     * List of pending members; getData gives it a new adapter on every successful load instead of
     * updating an old one.
     */
    private BaseRecyclerView brv_workScheduleComments;
    private AdapterTeamApproval adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_arrange_reply_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("待审批成员", null, null);
        brv_workScheduleComments = findViewById(R.id.item_img_mediacontainer);
        brv_workScheduleComments.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The first load happens here, once per creation; later reloads come only from
        // onActivityResult.
        getData();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btv_Comments) {
            // Hands this screen's own intent to the next screen, so its extras, such as teamId, go
            // with it.
            startActivityForResult(ActivityAddWorkArrangeComments.class, getIntent(), false);
        }
    }

    private void getData() {
        // The same map is passed as both map arguments of request_content below; it holds the
        // current user id and the intent's teamId.
        Map map = new HashMap();
        map.put("userId", askServer.getPostInfo().get("userId"));
        map.put("teamId", getIntent().getStringExtra("teamId"));

        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/team/getPendingUser", map, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                L.i(obj);
                ApiResultEntity result = (ApiResultEntity) obj;
                // Only code 200 counts as success; any other code goes to apiNotDone and the list
                // is left untouched.
                if (result.getCode() == 200) {
                    // A null or empty-string body gives a "no matching data" toast and returns
                    // early, so rows from an earlier load stay on screen.
                    if (result.getBody() == null || "".equals(result.getBody())) {
                        ToastUtil.showToast("无匹配数据");
                        return;
                    }
                    // The body is read as a list of row maps, one per pending member, and is
                    // handed straight to the adapter.
                    final List body = (List) result.getBody();
                    if (body == null) {
                        return;
                    }
                    adapter = new AdapterTeamApproval(activity, body);
                    brv_workScheduleComments.setAdapter(adapter);

                    // The listener must be set again after each load because the adapter it
                    // belonged to has just been replaced.
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Map map) {
                            // Concatenating with "" turns a missing key into the text "null"
                            // before formatNullTo_ sees it, so a null value never reaches the
                            // request.
                            getAgreePendingUser(StringUtil.formatNullTo_("" + map.get("teamId")),StringUtil.formatNullTo_(""  + map.get("userId")));
                        }
                    });
                } else {
                    apiNotDone(result);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only request code 1 with RESULT_OK triggers a reload; cancelled or other results
                // leave the list as is.
                if (resultCode == Activity.RESULT_OK) {
                    getData();
                }
                break;
        }
    }

    /**
     * Approves pendUserId into teamId, sending the current user id and college id from askServer's
     * post info. Unlike getData, it passes an empty map as the first map argument.
     */
    private void getAgreePendingUser(String teamId,String pendUserId) {
        Map map = new HashMap();
        map.put("userId", askServer.getPostInfo().get("userId"));
        map.put("collegeId", askServer.getPostInfo().get("collegeId"));
        map.put("pendUserId", pendUserId);
        map.put("teamId", teamId);
        askServer.request_content(activity, "POST_CONTENT","api",AskServer.url_pro + "/smartoffice/team/agreePendingUser", new HashMap(), map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity result = (ApiResultEntity) obj;
                if (result.getCode() == 200) {
                    // The body is turned into text with +"", then formatted. An empty result means
                    // the member is already in the team, and the screen stays open. Any other text
                    // is shown as the message, and the screen returns RESULT_OK and closes.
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
