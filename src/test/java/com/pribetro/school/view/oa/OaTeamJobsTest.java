/*
 * Drives the OA team screens end to end under Robolectric against the test server and helpers
 * inherited from ScreenTestBase (server, signIn, waitFor, settle, nextStarted). Most tests start
 * with createTeam. It signs in as u1, fills the 创建团队 form, hands the picked members over through
 * DataTransfer, and reads the new team's id back from the server's recorded team requests. Later
 * steps call signIn again to see the same team from another user's side, so the order of sign-ins
 * inside a test matters. managerRecordPeople, member and checkBox find 李老师's row and its checkbox
 * in the person picker. arrangements and list open one page of 工作安排 and return its list.
 */
package com.pribetro.school.view.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.oa.lx.ActivityAddManagerRecord;
import com.pribetro.school.view.oa.lx.ActivityAddWorkArrange;
import com.pribetro.school.view.oa.lx.ActivityAutomaticEvaluationSetting;
import com.pribetro.school.view.oa.lx.ActivitySingleChoicePersonnel;
import com.pribetro.school.view.oa.lx.ActivityTeamEdit;
import com.pribetro.school.view.oa.lx.ActivityTeamFind;
import com.pribetro.school.view.oa.lx.ActivityWorkApplicationApproval;
import com.pribetro.school.view.oa.lx.ActivityWorkArrange;
import com.pribetro.school.view.oa.lx.ActivityWorkArrangeDispatch;
import com.pribetro.school.view.oa.lx.ActivityWorkArrangePlan;
import com.pribetro.school.view.oa.lx.ActivityWorkLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * OA teams: a team made through 创建团队 is the OA home's team, whose tiles open its screens; its page counts its
 * creator and the member picked, whom its member list shows and who finds it among the teams to switch to; another user finds it under 发现团队 and
 * joins it; a renamed team reads its new name on its page; 自动考评设置 reads back what it saved for the team; a member its creator
 * makes 管理员 is offered 终审 on an application; an arrangement 发布 to a member reaches the member, and its sender reads
 * how many opened it, on its row and in its 送达情况.
 */
@RunWith(RobolectricTestRunner.class)
public class OaTeamJobsTest extends ScreenTestBase {

    @Test
    public void aCreatedTeamIsTheHomesTeamAndItsMembersTeam() throws Exception {
        String team = createTeam();
        ActivityOAHome home = Robolectric.buildActivity(ActivityOAHome.class).setup().get();
        TextView title = home.findViewById(R.id.btv_header_title2);
        // The title is filled only once the team has loaded from the server, so the test waits for
        // it before touching the tiles.
        waitFor(() -> "教务组".equals(title.getText().toString()));
        RecyclerView tiles = home.findViewById(R.id.brv_team);
        // The list is laid out so that its tiles exist as child views; getChildAt(1) depends on
        // this.
        Rows.layout(tiles);
        // The second tile, index 1, is expected to open ActivityWorkLog.
        tiles.getChildAt(1).performClick();
        assertEquals(ActivityWorkLog.class.getName(), nextStarted(home).getComponent().getClassName());

        Activity info = Robolectric.buildActivity(ActivityTeamInfo.class, new Intent().putExtra("teamId", team)).setup().get();
        TextView count = info.findViewById(R.id.activity_team_info_num);
        // 共2人 counts the creator u1 plus 李老师 (u2), picked in createTeam.
        waitFor(() -> "共2人".equals(count.getText().toString()));
        Activity members = Robolectric.buildActivity(ActivityMember.class, new Intent().putExtra("teamId", team)).setup().get();
        RecyclerView listed = members.findViewById(R.id.activity_oa_member_rv);
        waitFor(() -> Rows.texts(listed).contains("李老师"));

        // Switching to u2 checks the team from the picked member's side, with its member count
        // shown in the row text.
        signIn("u2");
        Activity teams = Robolectric.buildActivity(ActivityMyTeam.class, new Intent().putExtra("c", true)).setup().get();
        RecyclerView list = teams.findViewById(R.id.activity_my_team_rv);
        waitFor(() -> Rows.texts(list).contains("教务组(2)"));
    }

    @Test
    public void anotherUserFindsTheTeamAndJoinsIt() throws Exception {
        createTeam();
        // u3 was not picked in createTeam, so the team reaches u3 only through discovery.
        signIn("u3");
        Activity find = Robolectric.buildActivity(ActivityTeamFind.class).setup().get();
        RecyclerView found = find.findViewById(R.id.activity_apply_rv);
        waitFor(() -> Rows.texts(found).contains("教务组(2)"));
        // The first row's item_myteam_d_change button is the one tapped, so the created team is
        // expected to be the first row found.
        found.getChildAt(0).findViewById(R.id.item_myteam_d_change).performClick();
        // settle lets the join request finish before ActivityMyTeam loads its sections; otherwise
        // 我加入的团队 could still read 0.
        settle();

        Activity mine = Robolectric.buildActivity(ActivityMyTeam.class).setup().get();
        RecyclerView sections = mine.findViewById(R.id.activity_my_team_rv);
        waitFor(() -> Rows.texts(sections).contains("我加入的团队 1"));
    }

    @Test
    public void aRenamedTeamReadsItsNewNameOnItsPage() throws Exception {
        String team = createTeam();
        Activity edit = Robolectric.buildActivity(ActivityTeamEdit.class, new Intent().putExtra("teamId", team)).setup().get();
        ((EditText) edit.findViewById(R.id.bet_content)).setText("教研组");
        // The right side of the title bar saves the edited name.
        edit.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        settle();

        // A fresh ActivityTeamInfo reads the team from the server, so the new name proves that the
        // rename was stored.
        Activity info = Robolectric.buildActivity(ActivityTeamInfo.class, new Intent().putExtra("teamId", team)).setup().get();
        TextView name = info.findViewById(R.id.activity_team_info_name);
        waitFor(() -> "教研组".equals(name.getText().toString()));
    }

    @Test
    public void theEvaluationSettingReadsBackWhatItSaved() throws Exception {
        String team = createTeam();
        Intent open = new Intent().putExtra("teamId", team);
        Activity setting = Robolectric.buildActivity(ActivityAutomaticEvaluationSetting.class, open).setup().get();
        // The screen's opening requests are allowed to finish before typing, so the values typed
        // next are the ones present when it saves.
        settle();
        ((EditText) setting.findViewById(R.id.bet_noWrite)).setText("0.8");
        ((EditText) setting.findViewById(R.id.bet_lack)).setText("2");
        setting.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        settle();

        // A second instance opened with the same intent has to load the settings from the server,
        // not keep what the first instance typed.
        Activity again = Robolectric.buildActivity(ActivityAutomaticEvaluationSetting.class, open).setup().get();
        EditText lack = again.findViewById(R.id.bet_lack);
        waitFor(() -> "2".equals(lack.getText().toString()));
        // The comparison is on text, so the value must read back exactly as "0.8".
        assertEquals("0.8", ((EditText) again.findViewById(R.id.bet_noWrite)).getText().toString());
    }

    @Test
    public void aMemberMadeAdministratorIsOfferedFinalApproval() throws Exception {
        String team = createTeam();
        Intent open = new Intent().putExtra("teamId", team).putExtra("userRole", "0");
        Activity members = Robolectric.buildActivity(ActivityMember.class, open).setup().get();
        RecyclerView listed = members.findViewById(R.id.activity_oa_member_rv);
        waitFor(() -> Rows.texts(listed).contains("李老师"));
        // Every row whose text contains 李老师 has its iv_caidan clicked; with one such member,
        // exactly one menu opens.
        for (int i = 0; i < listed.getChildCount(); i++) {
            if (Rows.text(listed.getChildAt(i)).contains("李老师")) {
                listed.getChildAt(i).findViewById(R.id.iv_caidan).performClick();
            }
        }
        // The menu is a popup window, so it is read from the application's latest popup and not
        // from the activity's views.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // trim lets the label carry surrounding whitespace and still match.
        assertEquals("设为管理员", ((TextView) menu.findViewById(R.id.tv_item_2)).getText().toString().trim());
        menu.findViewById(R.id.tv_item_2).performClick();
        settle();

        signIn("u2");
        ActivityOAHome home = Robolectric.buildActivity(ActivityOAHome.class).setup().get();
        TextView title = home.findViewById(R.id.btv_header_title2);
        waitFor(() -> "教务组".equals(title.getText().toString()));
        RowTaps.tapRow(home.findViewById(R.id.brv_team), "审批");
        Intent approvals = nextStarted(home);
        // After the promotion, the 审批 tile opens its screen for u2 with userRole "1".
        assertEquals("1", approvals.getStringExtra("userRole"));
        // The detail screen is opened directly. The intent keeps the extras the 审批 tile passed,
        // including userRole, and adds type "0" and applyId "9".
        Intent application = new Intent(approvals).setClass(RuntimeEnvironment.getApplication(), ActivityWorkApplicationApproval.class)
                .putExtra("type", "0").putExtra("applyId", "9");
        Activity detail = Robolectric.buildActivity(ActivityWorkApplicationApproval.class, application).setup().get();
        settle();
        // btv_tongyi opens a popup panel. Its cb_sfzs checkbox is what must be visible for the new
        // administrator.
        detail.findViewById(R.id.btv_tongyi).performClick();
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.cb_sfzs).getVisibility());
    }

    @Test
    public void anArrangementReachesItsRecipientAndCountsItsReaders() throws Exception {
        String team = createTeam();
        // The explicit component lets the picker's later result be delivered back to this form.
        Intent inTeam = new Intent(RuntimeEnvironment.getApplication(), ActivityAddWorkArrange.class).putExtra("teamId", team);
        Activity form = Robolectric.buildActivity(ActivityAddWorkArrange.class, inTeam).setup().get();
        ((EditText) form.findViewById(R.id.activity_title)).setText("周五大扫除");
        ((EditText) form.findViewById(R.id.fragment_yhs_content)).setText("下午三点各班级打扫卫生");
        form.findViewById(R.id.activity_users).performClick();
        // The picker is built from the intent the form started, so it gets the same extras; that
        // same intent is then the request that receiveResult answers.
        Intent pick = nextStarted(form);
        Activity members = Robolectric.buildActivity(ActivityMember.class, pick).setup().get();
        RowTaps.tapRow(members.findViewById(R.id.activity_oa_member_rv), "李老师");
        members.findViewById(R.id.activity_oa_member_ok).performClick();
        // The picker's own result intent is passed back to the form unchanged, as if the picker
        // had returned to it.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The form finishes only after publishing, so waiting for it makes sure the arrangement is
        // stored before the user changes.
        waitFor(form::isFinishing);

        signIn("u2");
        // Page 0 holds what u2 received.
        Activity received = arrangements(team, 0);
        RowTaps.tapRow(list(received, 0), "周五大扫除");
        // Opening the arrangement's plan screen as u2 is the step the sender's read counts below
        // depend on.
        Robolectric.buildActivity(ActivityWorkArrangePlan.class, nextStarted(received)).setup();
        // settle lets that screen's requests finish before signing back in as u1.
        settle();

        signIn("u1");
        // Page 1 holds what u1 sent.
        Activity mine = arrangements(team, 1);
        RecyclerView sent = list(mine, 1);
        // With one recipient who opened it, the row must read 1人已读 and 0人未读.
        waitFor(() -> Rows.texts(sent).contains("1人已读"));
        // The row texts are the failure message, so a mismatch shows what the row actually said.
        assertTrue(Rows.texts(sent), Rows.texts(sent).contains("0人未读"));
        RowTaps.tapRow(sent, "周五大扫除");
        Activity dispatch = Robolectric.buildActivity(ActivityWorkArrangeDispatch.class, nextStarted(mine)).setup().get();
        // btv_sdqk opens the 送达情况 view, which is searched across the whole window for 已读(1).
        dispatch.findViewById(R.id.btv_sdqk).performClick();
        waitFor(() -> RowTaps.hasText(dispatch.getWindow().getDecorView(), "已读(1)"));
    }

    @Test
    public void aMemberPickedForAManagerRecordStaysPickedWhenItsGroupFoldsAndUnfolds() throws Exception {
        Activity people = managerRecordPeople(createTeam());
        RecyclerView rows = people.findViewById(R.id.rv_personnel);
        View group = null;
        // The loop walks down the rows until it reaches 李老师's row. Any row without a CheckBox is
        // taken as a group header, so group ends as the last header above the member.
        for (int i = 0; !Rows.text(rows.getChildAt(i)).contains("李老师"); i++) {
            group = checkBox(rows.getChildAt(i)) == null ? rows.getChildAt(i) : group;
        }
        // Checking the member and then folding and unfolding its group rebinds its row. member()
        // lays the list out again and returns the current view each time.
        checkBox(member(rows)).performClick();
        group.performClick();
        Rows.layout(rows);
        group.performClick();
        Rows.layout(rows);
        settle();
        // The member must still be checked after the group is unfolded.
        assertTrue(checkBox(member(rows)).isChecked());
        people.findViewById(R.id.btv_submit).performClick();
        // The picker finishes on submit only when a person is picked.
        assertTrue(people.isFinishing());
    }

    @Test
    public void aMemberPickedForAManagerRecordIsSentOnceScrolledAwayAndBack() throws Exception {
        // Five more members make the list longer, so scrolling to its end moves 李老师's row out of
        // view.
        String team = createTeam(Map.of("userId", "u3", "name", "张老师"), Map.of("userId", "u4", "name", "赵老师"),
                Map.of("userId", "u5", "name", "钱老师"), Map.of("userId", "u6", "name", "孙老师"), Map.of("userId", "u7", "name", "周老师"));
        Activity people = managerRecordPeople(team);
        RecyclerView rows = people.findViewById(R.id.rv_personnel);
        checkBox(member(rows)).performClick();
        Rows.layout(rows);
        // The list scrolls to its last item and then back to the first, laying out and settling
        // after each move.
        for (int to : new int[]{rows.getAdapter().getItemCount() - 1, 0}) {
            rows.scrollToPosition(to);
            Rows.layout(rows);
            settle();
        }
        people.findViewById(R.id.btv_submit).performClick();
        // Finishing after submit shows the pick survived its row leaving and re-entering the
        // screen.
        assertTrue(people.isFinishing());
    }

    /** 添加管理记录's person picker, as its 姓名 opens it, with the team's members listed. */
    private Activity managerRecordPeople(String team) throws Exception {
        // The explicit component lets the picker's result return to this form.
        Intent inTeam = new Intent(RuntimeEnvironment.getApplication(), ActivityAddManagerRecord.class).putExtra("teamId", team);
        Activity form = Robolectric.buildActivity(ActivityAddManagerRecord.class, inTeam).setup().get();
        // tv_name starts the person picker. The picker is then built from that started intent, so
        // it carries the form's extras.
        form.findViewById(R.id.tv_name).performClick();
        Activity people = Robolectric.buildActivity(ActivitySingleChoicePersonnel.class, nextStarted(form)).setup().get();
        RecyclerView rows = people.findViewById(R.id.rv_personnel);
        // The picker is returned only once the team's members have loaded.
        waitFor(() -> Rows.texts(rows).contains("李老师"));
        return people;
    }

    /**
     * Only attached children are searched, so the list is laid out first and 李老师's row must be on
     * screen. If it is not, an AssertionError lists the texts that were found.
     */
    private static View member(RecyclerView rows) {
        Rows.layout(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Rows.text(rows.getChildAt(i)).contains("李老师")) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no 李老师 in " + Rows.texts(rows));
    }

    /**
     * Searches depth first. It returns the view itself when it is a CheckBox, otherwise the first
     * CheckBox among its descendants in child order, and null when there is none.
     */
    private static CheckBox checkBox(View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CheckBox found = checkBox(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** 工作安排 of the team, its page (0 收到的, 1 发出的) shown. */
    private Activity arrangements(String team, int page) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityWorkArrange.class).putExtra("teamId", team);
        Activity arrange = Robolectric.buildActivity(ActivityWorkArrange.class, open).setup().get();
        // settle lets the screen's opening requests finish before its page fragment is made
        // visible.
        settle();
        ((BaseFragment) ((FragmentActivity) arrange).getSupportFragmentManager().getFragments().get(page)).onVisible();
        settle();
        return arrange;
    }

    private static RecyclerView list(Activity arrange, int page) {
        // Uses the same index into the fragments as arrangements. The fragment's view must already
        // exist.
        return ((FragmentActivity) arrange).getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.fragment_oa_flow_rv);
    }

    /** 教务组 made by u1 through 创建团队 with 李老师 (u2), and any others given, picked; its id. */
    @SafeVarargs
    private String createTeam(Map<String, String>... others) throws Exception {
        // The organisation always gets 李老师 (u2) as a member, plus each extra member, so that the
        // picker can offer them.
        server.put("/api/app/orgMember", Map.of("userId", "u2", "name", "李老师"));
        for (Map<String, String> other : others) {
            server.put("/api/app/orgMember", new HashMap<>(other));
        }
        signIn("u1");
        Activity form = Robolectric.buildActivity(ActivityCreate.class).setup().get();
        ((EditText) form.findViewById(R.id.activity_team_create_name)).setText("教务组");
        // The add button starts the member picker, whose started intent is answered below.
        form.findViewById(R.id.activity_team_create_add).performClick();
        List<Map<String, String>> picked = new ArrayList<>(List.of(Map.of("userId", "u2", "name", "李老师")));
        picked.addAll(List.of(others));
        DataTransfer.setData(Map.of("list", picked));
        // The result intent is empty, so the picked members reach the form only through
        // DataTransfer.setData. That call has to come before receiveResult.
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent());
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The form finishes only after the team is saved.
        waitFor(form::isFinishing);
        // Requests recorded under /api/smartoffice/team may lack teamName. The first one that has
        // it is the creation, and its id is the new team's. get() throws if none does.
        return server.records("/api/smartoffice/team").stream().filter(one -> one.containsKey("teamName"))
                .findFirst().get().get("id").toString();
    }
}
