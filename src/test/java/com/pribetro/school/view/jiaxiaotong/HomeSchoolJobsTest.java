/*
 * Exercises the home–school connection screens as a teacher and as a parent. Setup points
 * AskServer.url_pro at a scripted server, signs in user "5" and loads BaseFragment. Three tests
 * seed scripted answers for the endpoints they read. The home-visit test instead repoints the URL
 * to the base class's server, which stores what the teacher saves and serves it back to the
 * parent. Which tiles and screens appear depends on the userType value written to SPUtil before
 * each screen is built. openTile wraps the common step of opening the tile screen and following
 * one tile.
 */
package com.pribetro.school.view.jiaxiaotong;

import static com.pribetro.school.view.ScriptedServer.map;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.clickText;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.list;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.resetToast;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Home–school connection (ZNJW008), from 家校通. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HomeSchoolJobsTest extends ScreenTestBase {
    /**
     * Recreated before each test and stopped after it. Tests read its recorded requests to check
     * what the screens sent.
     */
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        scripted = new ScriptedServer();
        AskServer.url_pro = scripted.url();
        signIn("5");
        // Forces BaseFragment to load and run its static initialization before any screen in these
        // tests is built.
        Class.forName("com.pribetro.school.base.BaseFragment");
    }

    @After
    public void stopScripted() {
        scripted.stop();
    }

    @Test
    public void teacherRecordsAHomeVisitForAChosenStudent() throws Exception {
        // This test overrides the scripted URL from setup, so its requests reach the base class's
        // storing server; the scripted server is still stopped in stopScripted.
        AskServer.url_pro = server.url() + "/api";
        // The school (college 1, 示例学校) and its users.
        server.load(new java.io.File("stubs/server/seed.json"));
        // The returned record holds the parent account's generated id, used later to sign in as
        // the parent.
        Map<String, Object> parent = server.put("/api/social/login", map("phone", "13900000009", "nickName", "韩父"));
        server.put("/api/social/postName", map("id", "j1", "postName", "班主任", "parentCode", "j0"));
        // userId "5" matches the user signed in by startScripted, and jobTitleCode j1 links to the
        // post put just above, whose name the parent's row must show.
        Map<String, Object> teacher = server.put("/api/app/orgMember", map("name", "王老师", "userId", "5", "jobTitleCode", "j1"));
        server.put("/api/app/orgMember/teachingInfo", map("empId", teacher.get("id"), "sessionName", "2025级", "classNames", "1班"));
        // userType "2" selects the teacher's view, and collegeIdTwo "1" ties the new visit to the
        // seeded school.
        SPUtil.getInstance().setValue("userType", "2");
        SPUtil.getInstance().setValue("collegeIdTwo", "1");

        ActivityHomeSchoolConnection home = Robolectric.buildActivity(ActivityHomeSchoolConnection.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_team);
        // A teacher gets two tiles here, against the six a parent gets in
        // parentSendsAMessageToChosenTeachers.
        waitFor(() -> tiles.getAdapter().getItemCount() == 2);
        clickText(tiles, "家访日志");
        ActivityHomeVisitLogTeacher visits = (ActivityHomeVisitLogTeacher) StartSupport.show(nextStarted(home));
        visits.findViewById(R.id.btv_add).performClick();
        ActivityAddHomeVisitLog add = (ActivityAddHomeVisitLog) StartSupport.show(nextStarted(visits));
        ((EditText) add.findViewById(R.id.activity_title)).setText("期末家访");
        ((EditText) add.findViewById(R.id.fragment_yhs_content)).setText("成绩进步");
        add.findViewById(R.id.btv_visitTime).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Submitting the date picker unchanged sets the visit time; the stored visitTime is
        // compared with the parent's row later.
        picker.findViewById(R.id.btnSubmit).performClick();
        // Saving before a student is chosen must show the choose-a-student toast rather than save.
        add.findViewById(R.id.btv_menu).performClick();
        assertEquals("请选择学生", waitForToast());

        add.findViewById(R.id.btv_student).performClick();
        Intent choose = nextStarted(add);
        assertEquals(ActivityCommunicationSelectPeopleSchool.class.getName(), choose.getComponent().getClassName());
        // The form reads the chosen student from this DataTransfer list and not from the result
        // intent, which is empty; the list must be set before the result is delivered.
        DataTransfer.setList("list", list(map("name", "韩梅梅", "studentId", "s9", "address", "幸福路1号")));
        shadowOf(add).receiveResult(choose, Activity.RESULT_OK, new Intent());
        assertEquals("韩梅梅", ((TextView) add.findViewById(R.id.btv_student)).getText().toString());
        add.findViewById(R.id.btv_menu).performClick();
        // The form finishing marks a completed save, so the stored visit exists before the teacher
        // list is reopened.
        waitFor(() -> add.isFinishing());
        // A freshly built teacher list proves the visit was stored, not just kept on the form.
        RecyclerView records = Robolectric.buildActivity(ActivityHomeVisitLogTeacher.class).setup().get().findViewById(R.id.brv_list);
        waitFor(() -> records.getAdapter().getItemCount() == 1);
        assertTrue(texts(records), texts(records).contains("期末家访"));

        // The parent the 家长 form linked to the student reads it on their 家访日志, from the teacher (his 职务) of 示例学校,
        // and opens it.
        server.put("/api/app/orgMember/parent", map("name", "韩父", "studentId", "s9", "telephone", "13900000009"));
        // Switches the signed-in user to the parent account created earlier; userType "1" then
        // selects the parent's visit list.
        signIn(String.valueOf(parent.get("id")));
        SPUtil.getInstance().setValue("userType", "1");
        Activity mine = Robolectric.buildActivity(ActivityHomeVisitLogParent.class).setup().get();
        RecyclerView parents = mine.findViewById(R.id.brv_list);
        // settle() is used instead of waitFor, and the first child row is read directly
        // afterwards.
        settle();
        assertEquals(String.valueOf(server.records("/api/app/homeSchoolConn/homeVisit").get(0).get("visitTime")),
                ((TextView) parents.getChildAt(0).findViewById(R.id.btv_visitTime)).getText().toString());
        // The row must name the school, then the post, then the teacher, in that order, as the
        // pattern requires.
        assertTrue(texts(parents), texts(parents).matches("示例学校 .* 班主任 .* 王老师"));
        parents.getChildAt(0).performClick();
        ActivityHomeVisitLogDetails details = (ActivityHomeVisitLogDetails) StartSupport.show(nextStarted(mine));
        TextView content = details.findViewById(R.id.btv_workContent);
        waitFor(() -> "成绩进步".equals(content.getText().toString()));
        assertEquals("王老师", ((TextView) details.findViewById(R.id.btv_teachName)).getText().toString());
        assertTrue(((TextView) details.findViewById(R.id.tv_collegeName)).getText().toString().startsWith("(示例学校/"));
    }

    @Test
    public void parentSendsAMessageToChosenTeachers() throws Exception {
        // Parent view, with a one-item received list scripted so the communication screen has
        // something to load.
        SPUtil.getInstance().setValue("userType", "1");
        scripted.answer("/app/homeSchoolConn/communicate/getMyReceiveCommunicate", map("list", list(
                map("id", "2", "title", "作业通知", "content", "周末作业", "sendUserName", "王老师"))));
        ActivityHomeSchoolConnection home = Robolectric.buildActivity(ActivityHomeSchoolConnection.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_team);
        // The parent's six tiles, in display order.
        assertEquals("沟通交流|家访日志|课程表|健康管理|成绩查询|住宿", texts(tiles));
        clickText(tiles, "沟通交流");
        Intent open = nextStarted(home);
        assertEquals(ActivityCommunication.class.getName(), open.getComponent().getClassName());
        ActivityCommunication talk = (ActivityCommunication) StartSupport.show(open);
        // Waits until the screen has actually asked for the received messages before moving on.
        waitFor(() -> !scripted.requests("/app/homeSchoolConn/communicate/getMyReceiveCommunicate").isEmpty());

        talk.findViewById(R.id.btv_add).performClick();
        ActivityAddCommunication add = (ActivityAddCommunication) StartSupport.show(nextStarted(talk));
        EditText title = add.findViewById(R.id.activity_title);
        // The text set here is 50 characters; appending one more character makes 51, which must
        // trigger the 50-character limit toast.
        title.setText("关于下周家长会的安排关于下周家长会的安排关于下周家长会的安排关于下周家长会的安排关于下周家长会的安排");
        title.append("。");
        assertEquals("只能输入50个字", waitForToast());
        title.setText("家长会");
        // Clears the earlier toast so the next waitForToast reads the toast from this save
        // attempt.
        resetToast();
        add.findViewById(R.id.btv_menu).performClick();
        // The title is filled but the content is still empty, so saving is refused with the
        // enter-content toast.
        assertEquals("请输入内容", waitForToast());

        add.findViewById(R.id.activity_users).performClick();
        Intent choose = nextStarted(add);
        assertEquals(ActivityCommunicationSelectPeople.class.getName(), choose.getComponent().getClassName());
        // Unlike the home-visit form, this form takes its recipients from the data JSON extra and
        // the studentId extra on the result intent.
        shadowOf(add).receiveResult(choose, Activity.RESULT_OK, new Intent()
                .putExtra("data", "[{\"name\":\"王老师\",\"userId\":\"u3\"}]").putExtra("studentId", "s9"));
        assertEquals("王老师", ((TextView) add.findViewById(R.id.activity_users_tv)).getText().toString());
        ((EditText) add.findViewById(R.id.fragment_yhs_content)).setText("几点开始？");
        resetToast();
        add.findViewById(R.id.btv_menu).performClick();
        assertEquals("保存成功", waitForToast());
        String sent = scripted.requests("/app/homeSchoolConn/communicate/addCommunicate").get(0)[1];
        // The saved body must carry sendType 1, the chosen studentId, a non-empty teacherInfos
        // array and the typed content.
        assertTrue(sent, sent.contains("\"sendType\":1") && sent.contains("\"studentId\":\"s9\"")
                && sent.contains("\"teacherInfos\":[{") && sent.contains("\"content\":\"几点开始？\""));
    }

    @Test
    public void parentReadsVisitsAboutTheirChild() throws Exception {
        SPUtil.getInstance().setValue("userType", "1");
        // Scripts the parent's visit list and the detail reply the list row opens.
        scripted.answer("/app/homeSchoolConn/homeVisit/getHomeVisitForParent", map("list", list(
                map("id", "5", "title", "开学家访", "teachName", "李老师", "visitTime", "2023-09-10"))));
        scripted.answer("/app/homeSchoolConn/homeVisit/getHomeVisitDetail", map("title", "开学家访",
                "teachName", "李老师", "studentName", "韩梅梅", "content", "适应良好", "attached", "[]"));
        ActivityHomeVisitLogParent visits = (ActivityHomeVisitLogParent) openTile("家访日志");
        RecyclerView rows = visits.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(rows), texts(rows).contains("李老师"));
        rows.getChildAt(0).performClick();
        Intent open = nextStarted(visits);
        // The detail screen is opened with the list item's id, "5" as scripted.
        assertEquals("5", open.getStringExtra("id"));
        ActivityHomeVisitLogDetails details = (ActivityHomeVisitLogDetails) StartSupport.show(open);
        TextView content = details.findViewById(R.id.btv_workContent);
        waitFor(() -> "适应良好".equals(content.getText().toString()));
        assertEquals("韩梅梅", ((TextView) details.findViewById(R.id.btv_studentName)).getText().toString());
    }

    @Test
    public void parentOpensTheTimetableHealthAndLodgingTiles() throws Exception {
        SPUtil.getInstance().setValue("userType", "1");

        // Each tile must open its own parent-side screen.
        assertTrue(openTile("课程表") instanceof ActivityClassScheduleCardParent);
        assertTrue(openTile("健康管理") instanceof ActivityHealthManagementParent);
        assertTrue(openTile("住宿") instanceof ActivityAccommodationInformationParent);
    }

    /** Opens 家校通, waits for its tiles and opens the named one. */
    private Activity openTile(String name) throws Exception {
        ActivityHomeSchoolConnection home = Robolectric.buildActivity(ActivityHomeSchoolConnection.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_team);
        waitFor(() -> tiles.getAdapter().getItemCount() > 0);
        clickText(tiles, name);
        return StartSupport.show(nextStarted(home));
    }
}
