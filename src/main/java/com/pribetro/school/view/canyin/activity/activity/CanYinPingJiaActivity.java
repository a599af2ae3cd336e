/*
 * Loads and saves two editable lists for one team: star-rate entries and section entries, each
 * shown in its own RecyclerView with its own adapter. initView creates both adapters. initData
 * fetches each list from its own endpoint using the intent's "teamId" and hands the parsed result
 * to the matching adapter. Each save button posts that adapter's whole current list back as a JSON
 * body. A save shows a toast on success or failure, or goes through showError when the server
 * answers with an error.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivityWorkEvaluationGradeBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.view.oa.lx.adapter.TeamSectionAdapter;
import com.pribetro.school.view.oa.lx.adapter.TeamStarRateAdapter;
import com.pribetro.school.view.oa.lx.rep.TeamSectionRep;
import com.pribetro.school.view.oa.lx.rep.TeamStarRateRep;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/***
 * @Description: 餐饮 - 评价 - 考评等级分值
 */
public class CanYinPingJiaActivity extends BaseActivity {

    /**
     * Binding for the layout. It is null until setView runs, and every later step reaches the
     * views and the click listener through it.
     */
    private ActivityWorkEvaluationGradeBinding b;
    private TeamStarRateAdapter starRateAdapter;
    private TeamSectionAdapter teamSectionAdapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        // DataBindingUtil.setContentView both inflates the layout as the content view and returns
        // its binding, so no separate setContentView call is needed.
        b = DataBindingUtil.setContentView(this, R.layout.activity_work_evaluation_grade);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("考评等级分值", null, null);
        b.rvTeamStarRate.setLayoutManager(new LinearLayoutManager(this));
        starRateAdapter = new TeamStarRateAdapter();
        b.rvTeamStarRate.setAdapter(starRateAdapter);

        b.rvTeamSection.setLayoutManager(new LinearLayoutManager(this));
        teamSectionAdapter = new TeamSectionAdapter();
        b.rvTeamSection.setAdapter(teamSectionAdapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // One listener serves both save buttons and tells them apart by view id; a click on any
        // other bound view does nothing.
        b.setClickListener(v -> {
            if (v.getId() == R.id.tv_team_star_rate) {
                Log.d("---", starRateAdapter.getData().toString());
                saveTeamStarRate();
            } else if (v.getId() == R.id.tv_team_section) {
                Log.d("---", teamSectionAdapter.getData().toString());
                saveTeamSection();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        String teamId = getIntent().getStringExtra("teamId");

        // The same map, with teamId added, is passed to both requests below, so both lists are
        // fetched for the same team. teamId is null when the intent has no such extra.
        Map urlParams = askServer.getPostInfo();
        urlParams.put("teamId",teamId);
        requestGetData(urlParams, "/app/repast/starrate/getCollegeStarRate", data -> {
            Gson gson = new Gson();
            // The reply arrives as an untyped object, so it is written back to JSON and parsed
            // again with a TypeToken. For example, a list of maps whose keys match TeamStarRateRep
            // fields becomes a List<TeamStarRateRep>.
            List<TeamStarRateRep> dataList = gson.fromJson(gson.toJson(data), new TypeToken<List<TeamStarRateRep>>() {
            }.getType());
            starRateAdapter.setData(dataList);
        });

        requestGetData(urlParams, "/app/repast/starrate/getCollegeSection", data -> {
            Gson gson = new Gson();
            List<TeamSectionRep> dataList = gson.fromJson(gson.toJson(data), new TypeToken<List<TeamSectionRep>>() {
            }.getType());
            teamSectionAdapter.setData(dataList);
        });
    }

    private void saveTeamSection() {
        Map urlParams = askServer.getPostInfo();
        // httpJsonPost takes a full URL, so AskServer.url_pro is prefixed here, while
        // requestGetData in initData is given only the path.
        String url = AskServer.url_pro + "/app/repast/starrate/editSection";
        Map params = new HashMap(10);
        // The body is {"list": [...]} holding the adapter's entire current list, not only changed
        // rows.
        params.put("list",teamSectionAdapter.getData());
        HttpUtil.getInstance().httpJsonPost(url, urlParams, params, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // showToast hops to the UI thread, so this works whether or not the HTTP callback
                // runs on it.
                showToast(e.getMessage());

            }

            @Override
            public void onSuccess(Response response, String s) {
                showToast("操作成功");
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showError(code, e.getMessage());
            }
        });
    }

    private void saveTeamStarRate() {

        Map urlParams = askServer.getPostInfo();
        // Same flow as saveTeamSection, differing only in the edit path and in sending the
        // star-rate adapter's list.
        String url = AskServer.url_pro + "/app/repast/starrate/edit";
        Map params = new HashMap(10);
        params.put("list",starRateAdapter.getData());
        HttpUtil.getInstance().httpJsonPost(url, urlParams, params, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showToast(e.getMessage());

            }

            @Override
            public void onSuccess(Response response, String s) {
                showToast("操作成功");
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showError(code, e.getMessage());
            }
        });

    }
    /**
     * runOnUiThread runs the toast at once when already on the UI thread and posts it otherwise,
     * so the HTTP callbacks can call this directly.
     */
    private void showToast(String msg) {
        runOnUiThread(() -> ToastUtil.showToast(msg));
    }
}
