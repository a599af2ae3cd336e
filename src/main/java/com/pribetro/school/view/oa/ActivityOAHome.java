/*
 * Builds a four-column grid of ten office tiles, each a map with name, img and num that
 * AdapterOAMK reads, then asks the server for the user's teams. The chosen team is kept in the
 * team field and shared by the header, the saved teamName values and onItemClick, which dispatches
 * on the tile's name string. The three team screen launches use REQUEST_TEAM, and any return from
 * them reloads the teams. initView must run before initData, which uses brv_team.
 */
package com.pribetro.school.view.oa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterOAMK;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivityBonusShares;
import com.pribetro.school.view.oa.lx.ActivityLocationCheckNew;
import com.pribetro.school.view.oa.lx.ActivityOAFaceRecord;
import com.pribetro.school.view.oa.lx.ActivityWorkAchievements;
import com.pribetro.school.view.oa.lx.ActivityWorkApplicationApprovalList;
import com.pribetro.school.view.oa.lx.ActivityWorkArrange;
import com.pribetro.school.view.oa.lx.ActivityWorkEvaluationGrade;
import com.pribetro.school.view.oa.lx.ActivityWorkExchange;
import com.pribetro.school.view.oa.lx.ActivityWorkLog;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;

/**
 * 智能云办公: the OA home. It loads the user's teams (/smartoffice/team/getMyTeam) and works in
 * the current one (the team marked isCurrentTeam "1", else the first team), whose name is the
 * second title; "切换团队" opens the team list in switch mode. The tiles open the office screens
 * with the current team's teamId, teamName and userRole; without any team they open the create /
 * find team screen.
 */
public class ActivityOAHome extends BaseActivity implements OnItemClickListener {
    /**
     * Request code shared by the switch-mode team list, the plain team list and the create / find
     * team launches, so a return from any of them reloads the team.
     */
    private static final int REQUEST_TEAM = 1;
    private BaseRecyclerView brv_team;
    private AdapterOAMK adapter;
    private List list;
    /** The current team, or null when the user is in no team. */
    private Map team;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_oa_home);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("智能云办公", "", "切换团队", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActivityMyTeam.class);
                // Opens ActivityMyTeam with the boolean extra "c" set; the 我的团队 tile opens it
                // without that extra.
                intent.putExtra("c", true);
                startActivityForResult(intent, REQUEST_TEAM);
            }
        });
        brv_team = (BaseRecyclerView) findViewById(R.id.brv_team);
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
        list = new ArrayList();
        addTile("我的团队", R.mipmap.apply_office_cloud);
        addTile("工作日志", R.mipmap.office_document);
        addTile("审批", R.mipmap.office_leave);
        addTile("工作安排", R.mipmap.office_information);
        addTile("考勤签到", R.mipmap.office_location);
        addTile("刷脸记录", R.mipmap.office_face_green);
        addTile("绩效考评", R.mipmap.office_statics_green);
        addTile("奖金分配", R.mipmap.office_condition);
        addTile("考评等级", R.mipmap.grade_class);
        addTile("工作交流", R.mipmap.office_go_out);
        adapter = new AdapterOAMK(activity, list);
        adapter.setOnItemClickListener(this);
        brv_team.setAdapter(adapter);
        // Until this request answers, team is null, so any tile other than 我的团队 opens
        // ActivityTeam.
        getTeam();
    }

    private void addTile(String name, int img) {
        Map map = new HashMap();
        map.put("name", name);
        map.put("img", img);
        // Every tile starts with num 0; nothing in this class changes it.
        map.put("num", 0);
        list.add(map);
    }

    private void getTeam() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        // isCollegeManage is "1" when the stored authStatus equals "6" or "7", otherwise "0"; an
        // unset value gives "0".
        postInfo.put("isCollegeManage", ("6".equals(spUtil.getValue("authStatus", "")) || "7".equals(spUtil.getValue("authStatus", ""))) ? "1" : "0");
        requestPostData(postInfo, new HashMap(), "/smartoffice/team/getMyTeam", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map body = objToMap(object);
                List teams = new ArrayList();
                // Teams are merged in this order, so when none is marked current the fallback is
                // the first organization team, then the first created, then the first joined; a
                // null body, or a key that yields no list, adds nothing.
                for (String key : new String[]{"organizationTeams", "createTeam", "joinTeam"}) {
                    List part = body == null ? null : objToList(body.get(key));
                    if (part != null) {
                        teams.addAll(part);
                    }
                }
                // Cleared first, so a reply with no teams leaves team null and hides the second
                // title.
                team = null;
                for (Object o : teams) {
                    if ("1".equals(StringUtil.formatNullTo_(objToMap(o).get("isCurrentTeam")))) {
                        team = objToMap(o);
                        break;
                    }
                }
                if (team == null && !teams.isEmpty()) {
                    team = objToMap(teams.get(0));
                }
                btv_header_title2.setText(team == null ? "" : StringUtil.formatNullTo_(team.get("teamName")));
                // Hidden when there is no team, rather than showing an empty title.
                btv_header_title2.setVisibility(team == null ? View.GONE : View.VISIBLE);
                // Shown under the office screens' titles (工作交流 adds the member count).
                if (team != null) {
                    spUtil.setValue("teamName", StringUtil.formatNullTo_(team.get("teamName")));
                    // Built from the raw values: teamName A with memberCount 12 gives A(12); a
                    // missing value prints as null.
                    spUtil.setValue("teamNameCount", team.get("teamName") + "(" + team.get("memberCount") + ")");
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, Map<String, Object> item) {
        // Dispatch uses the tile's display name, so these strings must match the names passed to
        // addTile.
        String name = StringUtil.formatNullTo_(item.get("name"));
        if ("我的团队".equals(name)) {
            startActivityForResult(new Intent(activity, ActivityMyTeam.class), REQUEST_TEAM);
            return;
        }
        // Every other screen works in a team.
        if (team == null) {
            startActivityForResult(new Intent(activity, ActivityTeam.class), REQUEST_TEAM);
            return;
        }
        // The extras are filled before the target class is chosen; a name not in the switch
        // returns without starting anything.
        Intent intent = new Intent();
        intent.putExtra("teamId", StringUtil.formatNullTo_(team.get("teamId")));
        intent.putExtra("teamName", StringUtil.formatNullTo_(team.get("teamName")));
        intent.putExtra("userRole", StringUtil.formatNullTo_(team.get("userRole")));
        switch (name) {
            case "工作日志":
                intent.setClass(activity, ActivityWorkLog.class);
                break;
            case "审批":
                intent.setClass(activity, ActivityWorkApplicationApprovalList.class);
                break;
            case "工作安排":
                intent.setClass(activity, ActivityWorkArrange.class);
                break;
            case "考勤签到":
                intent.setClass(activity, ActivityLocationCheckNew.class);
                break;
            case "刷脸记录":
                intent.setClass(activity, ActivityOAFaceRecord.class);
                break;
            case "绩效考评":
                intent.setClass(activity, ActivityWorkAchievements.class);
                break;
            case "奖金分配":
                intent.setClass(activity, ActivityBonusShares.class);
                break;
            case "考评等级":
                intent.setClass(activity, ActivityWorkEvaluationGrade.class);
                break;
            case "工作交流":
                // The team's group conversation, in the URI the IM library's conversation screen reads.
                intent.setClass(activity, ActivityWorkExchange.class);
                // Reads teamId back from the extras set above, so teamId 42 gives targetId=42
                // after the package name and the group conversation type's name.
                intent.setData(Uri.parse("rong://" + getPackageName() + "/conversation/" + Conversation.ConversationType.GROUP.getName() + "?targetId=" + intent.getStringExtra("teamId")));
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A switched, created or joined team: load the current team again.
        if (requestCode == REQUEST_TEAM) {
            // Reloads for every result code, a cancelled return included.
            getTeam();
        }
    }
}
