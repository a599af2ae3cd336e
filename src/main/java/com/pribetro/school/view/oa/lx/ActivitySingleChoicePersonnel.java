/*
 * Lets the user pick exactly one member of a team and returns that member to the caller. The
 * static starter passes a team id and the id of any member already chosen. initData posts the team
 * id to the team-member endpoint, parses the reply with Gson and groups the members by role into
 * four sections for the adapter. The earlier choice is marked checked during grouping, and submit
 * sends the adapter's checked member back as the personne extra with RESULT_OK.
 */
package com.pribetro.school.view.oa.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivitySingleChoicePersonnelBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.view.oa.lx.adapter.AdapterSingleChoicePersonnel;
import com.pribetro.school.view.oa.lx.rep.Team;
import com.pribetro.school.view.oa.lx.rep.TeamPersonne;
import com.pribetro.school.view.oa.lx.rep.TeamPersonnelRep;
import com.pribetro.school.widget.adapter.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 单选人员页面
 */
public class ActivitySingleChoicePersonnel extends BaseActivity {

    private ActivitySingleChoicePersonnelBinding binding;
    private AdapterSingleChoicePersonnel adapter;

    /**
     * @param activity 发起跳转的activity对象
     */
    public static void startActivityForResult(Activity activity, int requestCode, String teamId, String personneId) {
        // The caller receives the pick in onActivityResult under the same requestCode; personneId
        // can be null when nothing has been chosen yet.
        Intent intent = new Intent(activity, ActivitySingleChoicePersonnel.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("personneId", personneId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_single_choice_personnel);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        binding.rvPersonnel.setLayoutManager(new LinearLayoutManager(this));

        adapter = new AdapterSingleChoicePersonnel();
        binding.rvPersonnel.setAdapter(adapter);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.btvSubmit.setOnClickListener(v -> {
            submit();
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // An empty header map; the 2 is only its initial capacity.
        Map<String, Object> httpHeader = new HashMap<>(2);
        Map<String, Object> postInfo = askServer.getPostInfo();
        // The team id passed by the starter selects whose members the endpoint returns.
        postInfo.put("teamId", getIntent().getStringExtra("teamId"));
        String url = AskServer.url_pro + "/smartoffice/team/getTeamMember";
        HttpUtil.getInstance().httpJsonPost(url, postInfo, httpHeader, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, String rep) {
                TeamPersonnelRep teamPersonnelRep = new Gson().fromJson(rep, TeamPersonnelRep.class);
                List<TeamPersonne> teamUsers = teamPersonnelRep.getTeamUsers();
                // 构建成员列表数据
                List<Unit<Team, TeamPersonne>> list = buildData(teamUsers);
                // The grouped list is handed to the adapter on the UI thread, since views may only
                // be updated there.
                runOnUiThread(() -> adapter.replace(list));
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showError(errorCode, e.getMessage());
            }
        });
    }

    /**
     * 提交选择的人员
     */
    private void submit() {
        // With nothing checked, no result is set and the page stays open.
        if (adapter.getChecked() == null) {
            ToastUtil.showToast("请选择人员");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("personne", adapter.getChecked());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 构建成员数据， 按 userRole 分组， 添加到对应级别
     */
    private List<Unit<Team, TeamPersonne>> buildData(List<TeamPersonne> personneList) {
        String personneId = getIntent().getStringExtra("personneId");
        List<TeamPersonne> captain = new ArrayList<>();
        List<TeamPersonne> manager = new ArrayList<>();
        List<TeamPersonne> normal = new ArrayList<>();
        List<TeamPersonne> otherPerson = new ArrayList<>(); // 未知成员
        for (TeamPersonne personne : personneList) {
            String userRole = personne.getUserRole();
            // Matching by user id marks the earlier choice, so reopening the page shows it
            // selected; the null test keeps a missing personneId from matching anyone.
            if (personneId != null && personneId.equals(personne.getUserId())) {
                // 判断人员是否为已选人员
                personne.setChecked(true);
            }
            // Role "0" goes to captain, "1" to manager, "2" to normal and any other value to the
            // unknown group; for example role "5" ends up in the fourth section.
            switch (userRole) {
                case "0":
                    captain.add(personne);
                    break;
                case "1":
                    manager.add(personne);
                    break;
                case "2":
                    normal.add(personne);
                    break;
                default:
                    otherPerson.add(personne);
            }
        }

        // All four sections are added in a fixed order even when empty, each built with its last
        // flag set to false.
        List<Unit<Team, TeamPersonne>> units = new ArrayList<>();
        units.add(new Unit<Team, TeamPersonne>(new Team("1", "Team长"), captain, false));
        units.add(new Unit<Team, TeamPersonne>(new Team("2", "管理员"), manager, false));
        units.add(new Unit<Team, TeamPersonne>(new Team("3", "普通成员"), normal, false));
        units.add(new Unit<Team, TeamPersonne>(new Team("4", "未知分组"), otherPerson, false));
        return units;
    }
}
