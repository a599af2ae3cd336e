/*
 * Home screen of the student cloud office: a four-column grid of four tiles and, at start, a
 * request for the user's current team. The team fields are written into this activity's own intent
 * and the team name into the header, so the intent serves as shared state that each later tile
 * click copies for the next screen. 我的团队 always opens; the other three tiles first need a
 * non-empty teamId. A RESULT_OK coming back from 我的团队 under request code 1 reloads the team.
 */
package com.pribetro.school.view.xueshengyunbantuan.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterOAMK;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类描述：学生云办首页
 * Loads the user's current team and passes its teamId, teamName, teamType and the user's userRole
 * in it on this activity's own intent to the team screens, which read them from there.
 */
public class StudentYunActivity extends BaseActivity implements OnItemClickListener {

    private BaseRecyclerView brv_team;
    private AdapterOAMK adapter;
    /**
     * Raw list of tile maps built by addItem, each with the keys name, img and num.
     */
    private List list;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yun_ping_home);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("学生云办", showCollageName());
        brv_team = findViewById(R.id.brv_team);
        // Four columns hold the four tiles in a single row.
        brv_team.setLayoutManager(new GridLayoutManager(activity, 4));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Tiles appear in this order, and onItemClick matches them by their name text, so renaming
        // a tile here needs the same change in onItemClick.
        list = new ArrayList();
        addItem("我的团队", R.mipmap.grade_class);
        addItem("班级活动", R.mipmap.class_schedule);
        addItem("沟通交流", R.mipmap.communication);
        addItem("申请审批", R.mipmap.online_leave);
        adapter = new AdapterOAMK(activity, list);
        adapter.setOnItemClickListener(this);
        brv_team.setAdapter(adapter);
        // Runs after the adapter is set; a tile tapped before the reply arrives finds no teamId
        // and gets the join-first toast.
        getTeam();
    }

    private void addItem(String name, int img) {
        Map map = new HashMap();
        map.put("name", name);
        map.put("img", img);
        // num starts at 0 for every tile and nothing in this class changes it.
        map.put("num", 0);
        list.add(map);
    }

    /**
     * 当前团队
     */
    private void getTeam() {
        requestGetData(askServer.getPostInfo(), "/app/cloudClass/team/getTeamInfo", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // putExtra on getIntent() changes this activity's own intent in place, which is
                // how onItemClick reads the team fields later and passes them on.
                getIntent().putExtra("teamId", StringUtil.formatNullTo_(map.get("teamId")));
                getIntent().putExtra("teamName", StringUtil.formatNullTo_(map.get("teamName")));
                getIntent().putExtra("teamType", StringUtil.formatNullTo_(map.get("teamType")));
                getIntent().putExtra("userRole", StringUtil.formatNullTo_(map.get("userRole")));
                // Replaces the second header line, first set from showCollageName() in initView,
                // with the team name.
                btv_header_title2.setText(StringUtil.formatNullTo_(map.get("teamName")));
            }
        });
    }

    @Override
    public void onItemClick(View view, Map data) {
        String name = StringUtil.formatNullTo_(data.get("name"));
        if ("我的团队".equals(name)) {
            // Request code 1 is what onActivityResult checks before reloading the team.
            startActivityForResult(StudentYunMyTeamActivity.class, 1, false);
            return;
        }
        // The team screens all load by teamId, so they open only once a team is known.
        if ("".equals(StringUtil.formatNullTo_(getIntent().getStringExtra("teamId")))) {
            // Reached when getTeam has not answered yet or returned no team, because teamId is
            // still empty.
            ToastUtil.showToast("请先加入团队");
            return;
        }
        // The copy constructor carries over this intent's extras, so teamId, teamName, teamType
        // and userRole reach the opened screen.
        Intent intent = new Intent(getIntent());
        // No default branch: a name matching none of the cases opens nothing.
        switch (name) {
            case "班级活动":
                startActivityForResult(HuoDongActivity.class, intent, false);
                break;
            case "沟通交流":
                startActivityForResult(StudentWorkArrangeActivity.class, intent, false);
                break;
            case "申请审批":
                startActivityForResult(StudentYunWorkApplicationApprovalListActivity.class, intent, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A team switched, created or changed in 我的团队 may change the current team.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Reloading rewrites the team extras and header, so later tile clicks pass the new
            // team.
            getTeam();
        }
    }
}
