/*
 * Shows the two entry tiles of the teaching evaluation screen and forwards the caller's context to
 * whichever one is tapped. Both tiles route through onClick, which copies the pageType, unitType,
 * collegeId and collegeName extras from this screen's intent. It passes them to either
 * ActivityTeachingEvaluation or ActivityParts. The header menu opens authorization settings and is
 * shown only to a super manager. getData can fetch the unit names, reveal the second tile through
 * setData and store the result in list.
 */
package com.pribetro.school.view.teache;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.view.person_mag.lx.ActivityPersonAuthorizationSettings;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluation;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 教学评估---单位页面
 */
public class ActivityJump extends BaseActivity {
    private RelativeLayout activity_teache_jump_xj, activity_teache_jump_xn;
    private List list;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teache_jump);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("教学评估", showCollageName(), "授权设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent o = new Intent();
                // The settings screen is opened with model "5" under request code 1.
                o.putExtra("model", "5");
                o.setClass(activity, ActivityPersonAuthorizationSettings.class);
                startActivityForResult(o, 1);
            }
        });
        // The menu button is hidden for anyone who is not a super manager, so only a super manager
        // can reach the settings.
        if (!LoginStateHelper.isSuperManager()) {
            btv_menu.setVisibility(View.GONE);
        }
        activity_teache_jump_xj = findViewById(R.id.activity_teache_jump_xj);
        activity_teache_jump_xn = findViewById(R.id.activity_teache_jump_xn);
    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Both tiles are registered so that their taps arrive in the onClick override below.
        setClickListener(activity_teache_jump_xj, true);
        setClickListener(activity_teache_jump_xn, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Posts the stored unitType to the unit-name endpoint. On code 200 the body becomes a list for
     * setData; any other code goes to apiNotDone, and failures go to onFailer.
     */
    private void getData() {
        Map infoMap = askServer.getPostInfo();
        infoMap.put("unitType", spUtil.getValue("unitType", ""));
        AskServer.getInstance(activity).request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/newEducation/getAllUnitName", new HashMap(), infoMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity resultEntity = (ApiResultEntity) result;
                if (resultEntity.getCode() == 200) {
                    List tepmData = objToList(resultEntity.getBody());
                    setData(tepmData);
                } else {
                    apiNotDone(resultEntity);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    /**
     * A null or empty result leaves the second tile's visibility and list as they were. Only a
     * non-empty list shows the tile and replaces list.
     */
    private void setData(List tepmData) {
        if (tepmData != null && tepmData.size() != 0) {
            activity_teache_jump_xn.setVisibility(View.VISIBLE);
            list = tepmData;
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, so its own click handling is kept ahead of the tile cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_teache_jump_xj:
                Intent intent = new Intent();
                intent.setClass(activity, ActivityTeachingEvaluation.class);
                L.i(getIntent().getStringExtra("pageType"));
                // The same four extras are passed through unchanged, so a missing extra stays null
                // in the next screen too.
                intent.putExtra("pageType", getIntent().getStringExtra("pageType"));
                intent.putExtra("unitType", getIntent().getStringExtra("unitType"));
                intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                intent.putExtra("collegeName", getIntent().getStringExtra("collegeName"));
                activity.startActivity(intent);
                break;
            case R.id.activity_teache_jump_xn:
                // The second tile opens ActivityParts without a page extra, so that screen reads
                // page as 0 and shows the evaluation tabs.
                Intent o = new Intent(activity, ActivityParts.class);
                o.putExtra("pageType", getIntent().getStringExtra("pageType"));
                o.putExtra("unitType", getIntent().getStringExtra("unitType"));
                o.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                o.putExtra("collegeName", getIntent().getStringExtra("collegeName"));
                startActivity(o);
                break;
        }
    }
}
