/*
 * Checks the statistics a unit leader opens from the home–school connection screen. Messages and
 * home visits a teacher stores are counted by the stage of the student they concern and listed
 * under the sender's post. The seed method stores one enabled stage, its grade class, a post, a
 * teacher with teaching info, a student of that class and a leader, then signs in as the teacher.
 * Each test stores a message or visit as the teacher, then calls openAsLeader, which switches the
 * signed-in user, so that call must come after the teacher's work. drillDown then opens the single
 * teacher row behind a stage row's count.
 */
package com.pribetro.school.view.jiaxiaotong;

import static com.pribetro.school.view.ScriptedServer.map;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.clickText;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.list;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationEmployees;
import com.pribetro.school.view.setting.lx.ActivityTitlePostTypeSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** 家校通's statistics a unit's leader opens: the messages and home visits a teacher stored, by the stage of their students. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HomeSchoolStatisticsJobsTest extends ScreenTestBase {

    /** A teacher (职务 班主任, as the person form files it; 任教信息 1班), a student of 初中's 2025级 1班 (年级班级) and a unit leader. */
    @Before
    public void seed() {
        // The enabled stage for college c1 is the stage the statistics rows are grouped by.
        server.put("/api/app/info/college/stageSystem", map("collegeId", "c1", "stage", "初中", "isEnable", 1));
        server.put("/api/app/baseData/gradeClass", map("stage", "初中", "sessionName", "2025级", "classList", list(map("className", "1班"))));
        server.put("/api/social/postName", map("id", "j1", "postName", "班主任", "parentCode", "j0"));
        server.put("/api/app/orgMember", map("id", "e1", "name", "王老师", "userId", "t1", "jobTitleCode", "j1"));
        server.put("/api/app/orgMember/teachingInfo", map("empId", "e1", "sessionName", "2025级", "classNames", "1班", "subject", "语文"));
        // The id s9 matches the studentId passed in the pick lists, which is how a message or
        // visit is tied to this student's stage.
        server.put("/api/app/orgMember", map("id", "s9", "name", "韩梅梅", "sessionName", "2025级", "className", "c1", "classRealName", "1班"));
        Map<String, Object> leader = server.put("/api/app/orgMember", map("name", "李校长", "userId", "9"));
        // postType "1" on this orgLeader entry is what gives user "9" the leader's view that
        // openAsLeader relies on.
        server.put("/api/app/baseInfo/orgLeader", map("memberId", leader.get("id"), "memberName", "李校长", "postType", "1"));
        // The teacher's userId, so the forms built before openAsLeader save as this teacher.
        signIn("t1");
        SPUtil.getInstance().setValue("userType", "2");
    }

    @Test
    public void aTeachersMessageToAParentCountsOnTheStudentsStage() throws Exception {
        sendToHanMeimeisParent();

        ActivityManagementCommunicationStatistics stats = (ActivityManagementCommunicationStatistics) openAsLeader("沟通交流");
        RecyclerView rows = stats.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("班主任", ((TextView) stats.findViewById(R.id.tv_idenType)).getText().toString());
        // One row is expected, for the only stage the message's student belongs to.
        assertEquals("初中 1 1 0 1 100%", texts(rows));
        // The drill-down row names the sender, the post and the student's session and class.
        assertEquals("1 王老师 班主任 2025级1班 1 1", drillDown(stats));
    }

    @Test
    public void aTeachersHomeVisitCountsOnTheStudentsStage() throws Exception {
        // The collegeId extra ties the visit to the seeded college.
        ActivityAddHomeVisitLog add = Robolectric.buildActivity(ActivityAddHomeVisitLog.class, new Intent().putExtra("collegeId", "c1")).setup().get();
        ((EditText) add.findViewById(R.id.activity_title)).setText("期末家访");
        ((EditText) add.findViewById(R.id.fragment_yhs_content)).setText("成绩进步");
        add.findViewById(R.id.btv_visitTime).performClick();
        // Submits the date picker unchanged to set a visit time.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        add.findViewById(R.id.btv_student).performClick();
        Intent choose = nextStarted(add);
        // The form reads the chosen student from this DataTransfer list, so it must be set before
        // the result is delivered.
        DataTransfer.setList("list", list(map("name", "韩梅梅", "studentId", "s9", "address", "幸福路1号")));
        shadowOf(add).receiveResult(choose, Activity.RESULT_OK, new Intent());
        add.findViewById(R.id.btv_menu).performClick();
        // Finishing marks a stored visit, so the leader's counts can include it.
        waitFor(add::isFinishing);

        ActivityHomeVisitLogLeader stats = (ActivityHomeVisitLogLeader) openAsLeader("家访日志");
        RecyclerView rows = stats.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("班主任", ((TextView) stats.findViewById(R.id.tv_idenType)).getText().toString());
        // The visit row has one column fewer than the message row in the other test.
        assertEquals("初中 1 1 1 100%", texts(rows));
        assertEquals("1 王老师 班主任 2025级1班 1 1", drillDown(stats));
    }

    /** 添加沟通: the signed-in teacher writes to 韩梅梅's parent. */
    private void sendToHanMeimeisParent() throws Exception {
        // The collegeId extra ties the message to the seeded college.
        ActivityAddCommunication add = Robolectric.buildActivity(ActivityAddCommunication.class, new Intent().putExtra("collegeId", "c1")).setup().get();
        ((EditText) add.findViewById(R.id.activity_title)).setText("家长会");
        ((EditText) add.findViewById(R.id.fragment_yhs_content)).setText("周五下午三点");
        add.findViewById(R.id.activity_users).performClick();
        Intent choose = nextStarted(add);
        // The recipient entry carries the parent's userId and studentId s9, which place the
        // message on the student's stage.
        DataTransfer.setList("list", list(map("userId", "p1", "studentId", "s9", "name", "韩梅梅", "parentName", "韩爸爸")));
        shadowOf(add).receiveResult(choose, Activity.RESULT_OK, new Intent());
        RowTaps.allowToast();
        // Clears earlier toasts so waitForToast reads this save's result.
        ShadowToast.reset();
        add.findViewById(R.id.btv_menu).performClick();
        assertEquals("保存成功", waitForToast());
    }

    /**
     * A teacher the school's staff form made with an account, his 职务 picked from the types the platform manager
     * added in 职务类型设置, writes to a parent: the leader's statistics list that 职务 as the 身份 to count.
     */
    @Test
    public void aDutyPickedInTheStaffFormIsTheSendersIdentity() throws Exception {
        // User "1" with authStatus "7" is the account that adds post types in this test.
        signIn("1");
        SPUtil.getInstance().setValue("authStatus", "7");
        ActivityTitlePostTypeSetting types = Robolectric.buildActivity(ActivityTitlePostTypeSetting.class).setup().get();
        // Adds a top-level type first, then a sub-type under it; each list is waited on before the
        // next step.
        typeIn(types, R.id.btv_addMenu, "教学岗");
        waitFor(() -> ((RecyclerView) types.findViewById(R.id.bsrv_post)).getAdapter().getItemCount() == 1);
        typeIn(types, R.id.btv_addSub, "年级组长");
        waitFor(() -> ((RecyclerView) types.findViewById(R.id.bsrv_sub)).getAdapter().getItemCount() == 1);

        // User "7" with authStatus "6" fills the staff form; collegeIdTwo c1 ties the new employee
        // to the seeded college.
        signIn("7");
        SPUtil.getInstance().setValue("authStatus", "6");
        SPUtil.getInstance().setValue("collegeIdTwo", "c1");
        ActivityBasicInformationEmployees form = Robolectric.buildActivity(ActivityBasicInformationEmployees.class).setup().get();
        ((TextView) form.findViewById(R.id.et_name)).setText("赵老师");
        ((TextView) form.findViewById(R.id.et_identityNo)).setText("110101198001011234");
        ((TextView) form.findViewById(R.id.et_telephone)).setText("13900000009");
        form.findViewById(R.id.tv_jobTitleCode).performClick();
        Intent pick = nextStarted(form);
        // The picker is built from the intent the form started, so it returns its choice as an
        // activity result.
        ActivityTitlePostTypeSetting picker = Robolectric.buildActivity(ActivityTitlePostTypeSetting.class, pick).setup().get();
        RecyclerView duties = picker.findViewById(R.id.bsrv_sub);
        waitFor(() -> duties.getAdapter().getItemCount() == 1);
        // Rows are laid out before the tap so the sub-type row can be found and clicked.
        RowTaps.layout(duties);
        RowTaps.tapRow(duties, "年级组长");
        // The picker's own result intent is handed back to the form, carrying the picked duty.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        form.findViewById(R.id.btv_menu).performClick();
        // Finishing marks the saved employee and the login account opened for his phone.
        waitFor(form::isFinishing);

        // The teacher signs in with the account the form opened for his phone.
        signIn(String.valueOf(server.records("/api/social/login").stream().filter(user -> "13900000009".equals(user.get("phone")))
                .findFirst().get().get("id")));
        // The signed-in user is now the new teacher, not t1, so this message counts under the new
        // teacher's post.
        sendToHanMeimeisParent();
        ActivityManagementCommunicationStatistics stats = (ActivityManagementCommunicationStatistics) openAsLeader("沟通交流");
        RecyclerView rows = stats.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // The sender's identity is the sub-type picked in the staff form rather than the seeded
        // post.
        assertEquals("年级组长", ((TextView) stats.findViewById(R.id.tv_idenType)).getText().toString());
        assertEquals("初中 1 1 0 1 100%", texts(rows));
    }

    /** The dialog the button opens, the name typed and 确定 tapped. */
    private static void typeIn(Activity screen, int button, String name) {
        // Opens the button's dialog, fills its single text field and confirms with the positive
        // button.
        screen.findViewById(button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bet_text)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The only row of the screen the stage row's count (教师沟通次数, 家访次数) opens. */
    private String drillDown(Activity stats) throws Exception {
        RecyclerView rows = stats.findViewById(R.id.brv_list);
        // The same count view opens the drill-down on both statistics screens.
        rows.getChildAt(0).findViewById(R.id.tv_teachCommCount).performClick();
        Activity people = StartSupport.show(nextStarted(stats));
        RecyclerView list = people.findViewById(R.id.brv_list);
        // Exactly one teacher row is expected, since one teacher sent or visited.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        return texts(list);
    }

    /** 家校通's tile, opened by the unit's leader. */
    private Activity openAsLeader(String tile) throws Exception {
        // Switches to the leader's account, replacing the teacher's sign-in, so it must run after
        // the teacher's work.
        signIn("9");
        ActivityHomeSchoolConnection home = Robolectric.buildActivity(ActivityHomeSchoolConnection.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_team);
        // Tiles fill asynchronously, so any tile must be present before the named one is clicked.
        waitFor(() -> tiles.getAdapter().getItemCount() > 0);
        clickText(tiles, tile);
        return StartSupport.show(nextStarted(home));
    }
}
