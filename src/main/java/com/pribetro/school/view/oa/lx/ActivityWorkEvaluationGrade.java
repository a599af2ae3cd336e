/*
 * Edits a team's evaluation star ratings and score sections. initData fetches both lists for the
 * teamId extra. It turns each reply into typed objects by round-tripping it through Gson JSON and
 * hands them to two adapters. Each save button posts the matching adapter's current data as a JSON
 * body, along with the post info, to its edit endpoint. All callback toasts are posted through
 * runOnUiThread.
 */
package com.pribetro.school.view.oa.lx;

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

import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/*
 *@Description 考评等级分值
 */
public class ActivityWorkEvaluationGrade extends BaseActivity {

    /**
     * The binding is created in setView and must exist before initView and bindListener use it.
     */
    private ActivityWorkEvaluationGradeBinding binding;
    private TeamStarRateAdapter starRateAdapter;

    @Override
    protected void setView(Bundle savedInstanceState) {

        binding = DataBindingUtil.setContentView(this, R.layout.activity_work_evaluation_grade);

    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {


    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("考评等级分值", null, null);
        binding.rvTeamStarRate.setLayoutManager(new LinearLayoutManager(this));
        starRateAdapter = new TeamStarRateAdapter();
        binding.rvTeamStarRate.setAdapter(starRateAdapter);
        binding.rvTeamSection.setLayoutManager(new LinearLayoutManager(this));
        // teamSectionAdapter is declared as a field further down, next to the save method that
        // posts its data.
        teamSectionAdapter = new TeamSectionAdapter();
        binding.rvTeamSection.setAdapter(teamSectionAdapter);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // One binding click listener serves both save buttons and picks the action by view id.
        binding.setClickListener(v -> {
            switch (v.getId()) {
                case R.id.tv_team_star_rate:
                    Log.d("---", starRateAdapter.getData().toString());
                    saveTeamStarRate();

                    break;

                case R.id.tv_team_section:
                    Log.d("---", teamSectionAdapter.getData().toString());
                    saveTeamSection();
                    break;
            }

        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        String teamId = getIntent().getStringExtra("teamId");
        // The same params map, carrying teamId, is used for both GET requests.
        Map<String, Object> params = askServer.getPostInfo();
        params.put("teamId", teamId);

        requestGetData(params, "/smartOffice/evaluateStar/getTeamStarRate", data -> {
            Gson gson = new Gson();
            // Serialising the generic parsed data and reading it back converts it into
            // TeamStarRateRep objects. The TypeToken keeps the List element type that Gson would
            // otherwise lose.
            List<TeamStarRateRep> rateRepList = gson.fromJson(gson.toJson(data), new TypeToken<List<TeamStarRateRep>>() {
            }.getType());
            starRateAdapter.setData(rateRepList);
        });

        requestGetData(params, "/smartOffice/evaluateStar/getTeamSection", data -> {
            Gson gson = new Gson();
            List<TeamSectionRep> teamSectionReps = gson.fromJson(gson.toJson(data), new TypeToken<List<TeamSectionRep>>() {
            }.getType());
            teamSectionAdapter.setData(teamSectionReps);
        });
    }


    private TeamSectionAdapter teamSectionAdapter;

    private void saveTeamSection() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        String url = AskServer.url_pro + "/smartOffice/evaluateStar/editSection";
        // The body is the adapter's current list, so edits made in the rows are what gets saved.
        HttpUtil.getInstance().httpJsonPost(url, postInfo, teamSectionAdapter.getData(), new BaseCallBack() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                showToast(e.getMessage());

            }

            @Override
            public void onSuccess(Response response, String result) {
                showToast("操作成功");
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // On an error the message is shown as a toast and also passed to showError
                // together with the error code.
                showToast(e.getMessage());
                showError(errorCode, e.getMessage());
            }
        });
    }

    private void saveTeamStarRate() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        String url = AskServer.url_pro + "/smartOffice/evaluateStar/edit";
        HttpUtil.getInstance().httpJsonPost(url, postInfo, starRateAdapter.getData(), new BaseCallBack() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                showToast(e.getMessage());

            }

            @Override
            public void onSuccess(Response response, String result) {
                showToast("操作成功");
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showToast(e.getMessage());
                showError(errorCode, e.getMessage());
            }
        });
    }


    /**
     * Wrapping the toast in runOnUiThread lets the network callbacks call this from any thread.
     */
    private void showToast(String message) {
        runOnUiThread(() -> ToastUtil.showToast(message));

    }


}
