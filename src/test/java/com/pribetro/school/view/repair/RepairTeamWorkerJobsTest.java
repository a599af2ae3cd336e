/*
 * Tests the repair teams' worker screens by driving the pickers by hand. When a screen starts a
 * member picker, the test puts the picked rows into DataTransfer and then delivers RESULT_OK with
 * an empty intent; the screen then starts the labour picker, whose result carries the rows as JSON
 * under "data". DataTransfer has to be filled before each of those results is delivered, and each
 * nextStarted or getNextStartedActivity call takes the next intent in the order the screen started
 * them. makeTeam builds a whole team through the create form, and the second test uses it to check
 * the team list's counts and its worker list.
 */
package com.pribetro.school.view.repair;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** 维修班组 → a team's 维修工: a worker added with its 工种/级别 is listed under the team with its name and labour. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RepairTeamWorkerJobsTest extends ScreenTestBase {

    @Test
    public void anAddedWorkerIsListedWithItsLabour() throws Exception {
        signIn("u1");
        // This seeds the member whose memberId, m8, the picked rows below refer to.
        server.put("/api/app/orgMember", Map.of("id", "m8", "userId", "u8", "name", "孙八", "sex", "0", "telephone", "13800000008"));
        // A labour row as 维修设置's 工种 form stores it.
        server.put("/api/app/repair/setting/labor", Map.of("id", "l1", "workType", "电工", "name", "一级"));
        // The screen is opened for team t1 with type "1", the two extras it is given here.
        Intent open = new Intent().putExtra("id", "t1").putExtra("type", "1");
        open.setClassName("com.pribetro.school", ActivityRepairWorkAdmin.class.getName());
        Activity workers = Robolectric.buildActivity(ActivityRepairWorkAdmin.class, open).setup().get();
        // The header's right button starts the member picker.
        workers.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        Intent pick = nextStarted(workers);
        // The picked member is read from DataTransfer, not from the result intent, which is why
        // the intent delivered next is empty and the data is set first.
        DataTransfer.setData(Map.of("list", List.of(Map.of("memberId", "m8", "telephone", "13800000008", "name", "孙八"))));
        shadowOf(workers).receiveResult(pick, Activity.RESULT_OK, new Intent());
        // 批量添加维修工 (ActivityAddTeamWorks) hands back the row with the 工种/级别 picked.
        Intent labour = nextStarted(workers);
        shadowOf(workers).receiveResult(labour, Activity.RESULT_OK, new Intent().putExtra("data",
                "[{\"memberId\":\"m8\",\"telephone\":\"13800000008\",\"name\":\"孙八\",\"laborId\":\"l1\",\"laborName\":\"电工/一级\"}]"));
        // The toast confirms the screen saved the worker.
        assertEquals("添加成功", waitForToast());

        RecyclerView rows = workers.findViewById(R.id.activity_selectperson_rv);
        // The list reloads after saving; it must reach exactly one row, and layout then creates
        // that row's views so getChildAt(0) is not null.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        Rows.layout(rows);
        assertEquals("孙八", ((TextView) rows.getChildAt(0).findViewById(R.id.brv_realName)).getText().toString());
        assertEquals("电工", ((TextView) rows.getChildAt(0).findViewById(R.id.brv_workType)).getText().toString());
        assertEquals("一级", ((TextView) rows.getChildAt(0).findViewById(R.id.brv_laborLevelName)).getText().toString());
    }

    @Test
    public void aTeamMadeWithAnOfficerAndAWorkerCountsThemAndListsItsWorker() throws Exception {
        signIn("u1");
        server.put("/api/app/orgMember", Map.of("id", "m1", "userId", "u1", "name", "李主任", "telephone", "13800000001"));
        server.put("/api/app/orgMember", Map.of("id", "m7", "userId", "u7", "name", "周七", "telephone", "13800000007"));
        server.put("/api/app/orgMember", Map.of("id", "m8", "userId", "u8", "name", "孙八", "telephone", "13800000008"));
        // Member m7 is the team's one 受理人 and m8 its one worker, so each count below reads 1人.
        makeTeam(Map.of("memberId", "m7", "telephone", "13800000007", "name", "周七"), "m8", "孙八");
        Activity teams = Robolectric.buildActivity(ActivityRepairGroup.class).setup().get();
        // The fragment whose getType() is 1 holds the list; findFirst().get() throws if there is
        // none, which fails the test.
        RecyclerView rows = ((FragmentRepairGroup) ((androidx.fragment.app.FragmentActivity) teams).getSupportFragmentManager().getFragments()
                .stream().filter(one -> one instanceof FragmentRepairGroup && ((FragmentRepairGroup) one).getType() == 1).findFirst().get())
                .getView().findViewById(R.id.fragment_oa_flow_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        Rows.layout(rows);
        // Both count texts are joined with a space so one assertion covers them.
        assertEquals("受理人：1人 维修工：1人", ((TextView) rows.getChildAt(0).findViewById(R.id.btv_officerCount)).getText() + " "
                + ((TextView) rows.getChildAt(0).findViewById(R.id.btv_workerCount)).getText());
        // Tapping the worker count starts the team's worker list, which StartSupport.show builds
        // from the intent.
        rows.getChildAt(0).findViewById(R.id.btv_workerCount).performClick();
        Activity workers = com.pribetro.school.view.StartSupport.show(nextStarted(teams));
        RecyclerView listed = workers.findViewById(R.id.activity_selectperson_rv);
        waitFor(() -> listed.getAdapter().getItemCount() == 1);
        assertEquals(true, Rows.texts(listed).contains("孙八"));
    }

    /**
     * 创建维修组 saved by the signed-in manager (the member m1, its 负责人): 水电组, for the category k1 (水电), with the 受理人 picked
     * (none for null) and the worker (a member's id and name).
     */
    public static void makeTeam(Map<String, Object> officer, String workerId, String workerName) throws Exception {
        Activity team = Robolectric.buildActivity(ActivityAddRepairGroup.class).setup().get();
        ((EditText) team.findViewById(R.id.bet_name)).setText("水电组");
        ((EditText) team.findViewById(R.id.bet_sortNo)).setText("1");
        team.findViewById(R.id.btv_employeeId).performClick();
        // The 负责人 pick comes back as plain extras on the result intent, unlike the member lists,
        // which go through DataTransfer.
        shadowOf(team).receiveResult(shadowOf(team).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("name", "李主任").putExtra("memberId", "m1").putExtra("telephone", "13800000001"));
        team.findViewById(R.id.btv_teamType).performClick();
        // The category picker returns a JSON array; the one category k1 has isChecked "1", so it
        // is chosen.
        shadowOf(team).receiveResult(shadowOf(team).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", "[{\"id\":\"k1\",\"name\":\"水电\",\"isChecked\":\"1\"}]"));
        // With a null officer the 受理人 picker is never opened, and the team is saved with no 受理人.
        if (officer != null) {
            team.findViewById(R.id.ll_teamOfficers).performClick();
            Intent officers = shadowOf(team).getNextStartedActivity();
            DataTransfer.setData(Map.of("list", List.of(officer)));
            shadowOf(team).receiveResult(officers, Activity.RESULT_OK, new Intent());
        }
        team.findViewById(R.id.ll_teamWorkers).performClick();
        Intent pick = shadowOf(team).getNextStartedActivity();
        // The worker is set in DataTransfer before its result is delivered, as in the first test.
        DataTransfer.setData(Map.of("list", List.of(Map.of("memberId", workerId, "name", workerName))));
        shadowOf(team).receiveResult(pick, Activity.RESULT_OK, new Intent());
        // 批量添加维修工 (ActivityAddTeamWorks) hands back the row with its 工种/级别.
        shadowOf(team).receiveResult(shadowOf(team).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data",
                "[{\"memberId\":\"" + workerId + "\",\"name\":\"" + workerName + "\",\"laborId\":\"\"}]"));
        team.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The form closing within 5000 ms counts as saved; "保存" is the message shown if the wait
        // fails.
        org.junit.Assert.assertTrue("保存", com.pribetro.school.view.StartSupport.waitFor(team::isFinishing, 5000));
    }
}
