/*
 * Drives the student management home screen through its class division wizard, name search, health
 * declarations, conduct reviews and attendance records. Requests are answered from scripted
 * answers, and the tests check both the screens and the bodies and query strings the app sent.
 * Before each test, openHome signs in account 7 as super manager of unit 9 and builds the home
 * screen; after it, stopScripted settles and stops the scripted server. Lists handed between
 * screens go through DataTransfer before Robolectric delivers the activity result that makes the
 * screen read them. Toasts are read with waitForToast and cleared with again before a later toast
 * is expected.
 */
package com.pribetro.school.view.student2;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.ClosingScriptedServer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.student2.lx.ActivityConductStudyReviewEdit;
import com.pribetro.school.view.student2.lx.ActivityDivisionFour;
import com.pribetro.school.view.student2.lx.ActivityDivisionSelectStudent;
import com.pribetro.school.view.student2.lx.ActivityStudentAttendanceTypeRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Student information (ZYGL002) jobs beyond StudentInformationJobsTest: class division after the
 * students are chosen (sort by exam, rank ranges, rosters), search by name, own and whole-class
 * health declarations, conduct review written by a head teacher and read by the student.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StudentDivisionJobsTest extends ScreenTestBase {
    /**
     * Holds the scripted answers by path; requests(path) gives one String[] per call, where the
     * assertions read index 0 as the requested URL with its query and index 1 as the sent body.
     */
    private ClosingScriptedServer scripted;
    /**
     * The home screen whose tiles and search button start most flows below; tests that build a
     * screen from an Intent do not use it.
     */
    private ActivityStudentManagementSystem home;

    @Before
    public void openHome() throws Exception {
        // A new instance per test, so one test's answers and recorded requests never carry into
        // the next.
        scripted = new ClosingScriptedServer();
        signIn("7");
        SPUtil.getInstance().setValue("authStatus", "6");
        // The unit values are stored before the home screen is built, so it opens on unit 9, named
        // 第一中学.
        SPUtil.getInstance().setValue("unitTypeTwo", "1");
        SPUtil.getInstance().setValue("unitNameTwo", "第一中学");
        SPUtil.getInstance().setValue("collegeIdTwo", "9");
        home = Robolectric.buildActivity(ActivityStudentManagementSystem.class).setup().get();
    }

    @After
    public void stopScripted() throws Exception {
        // settle() runs before the server stops, so any work it lets finish still reaches a
        // running scripted server.
        settle();
        scripted.stop();
    }

    @Test
    public void sortsChosenStudentsByExamScore() throws Exception {
        // Answers for the three pickers of the sort step: one school year, one exam whose type is
        // "2", and two subjects.
        scripted.answer("/app/studentManage/devide/getTimesByStudent", Collections.singletonList("2025-2026学年"));
        scripted.answer("/app/studentManage/devide/getTypesByTime", Collections.singletonList(map("name", "期末考试", "type", "2")));
        scripted.answer("/app/studentManage/devide/getSubjectsByType", Arrays.asList("语文", "数学"));
        // The sorted answer lists 502 before 501, the reverse of the order stepTwo chose them in,
        // so a first row of 李小红 shows that the list shown is the server's order.
        scripted.answer("/app/studentManage/devide/sortByScore", Arrays.asList(
                map("id", "502", "name", "李小红", "sex", "1"), map("id", "501", "name", "张小明", "sex", "0")));
        Activity two = stepTwo();
        // With rb_2 chosen, the next button is refused with 请先排序 until a sort has run.
        two.findViewById(R.id.rb_2).performClick();
        two.findViewById(R.id.tv_open_next).performClick();
        assertEquals("请先排序", waitForToast());

        // Each picker opens on its server answer; pickFirst confirms the single entry, giving year
        // 2025-2026学年 and then 期末考试 with type 2.
        two.findViewById(R.id.tv_xn).performClick();
        pickFirst();
        two.findViewById(R.id.tv_ksmc).performClick();
        pickFirst();
        two.findViewById(R.id.tv_kskm).performClick();
        settle();
        // The subject picker is a popup window rather than a dialog; cb_all ticks both subjects,
        // and confirming writes them comma-joined in answer order: 语文,数学.
        View subjects = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        subjects.findViewById(R.id.cb_all).performClick();
        subjects.findViewById(R.id.btv_queding).performClick();
        assertEquals("语文,数学", ((TextView) two.findViewById(R.id.tv_kskm)).getText().toString());
        two.findViewById(R.id.tv_px).performClick();
        settle();
        // The first sort request's body must carry the year, the exam type as the string "2", a
        // chosen subject, and the quoted student id 502.
        String sent = scripted.requests("/app/studentManage/devide/sortByScore").get(0)[1];
        assertTrue(sent, sent.contains("2025-2026学年") && sent.contains("\"type\":\"2\"") && sent.contains("数学") && sent.contains("\"502\""));
        RecyclerView rows = two.findViewById(R.id.brv_list);
        // Rows are laid out before getChildAt is read, so that child 0 is a bound row.
        RowTaps.layout(rows);
        assertTrue(RowTaps.hasText(rows.getChildAt(0), "李小红"));

        // Once sorted, next is accepted and starts ActivityDivisionThree with sessionName 2025级,
        // the session of the chosen students.
        two.findViewById(R.id.tv_open_next).performClick();
        Intent three = nextStarted(two);
        assertEquals("com.pribetro.school.view.student2.lx.ActivityDivisionThree", three.getComponent().getClassName());
        assertEquals("2025级", three.getStringExtra("sessionName"));
    }

    @Test
    public void choosingStudentsToDivideListsTheGradesOfTheStudentsHeldWithTheirCounts() throws Exception {
        // The grades to choose students from, answered by the server stand-in from the students it holds.
        AskServer.url_pro = server.url() + "/api";
        // Three stored students in two grades: 2025级 holds two, 2024级 holds one.
        for (String[] student : new String[][]{{"2025级", "一班"}, {"2025级", "二班"}, {"2024级", "一班"}}) {
            server.put("/api/app/studentManage/devide", map("sessionName", student[0], "className", student[1]));
        }
        Activity grades = Robolectric.buildActivity(ActivityDivisionSelectStudent.class).setup().get();

        RecyclerView list = grades.findViewById(R.id.brv_list);
        // Two rows are expected, one per grade; the first row is 2025级 with count 2.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        RowTaps.layout(list);
        assertEquals("2025级", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.tv_studentCount)).getText().toString());
    }

    @Test
    public void dividesRankRangesIntoClassesThenConfirmsEachRoster() throws Exception {
        // The divide answer puts 501 (sex "0") in 一班 and 502 (sex "1") in 二班, which step four then
        // counts per roster.
        scripted.answer("/app/studentManage/devide/divide", Arrays.asList(
                map("className", "一班", "studentInfos", Collections.singletonList(map("id", "501", "name", "张小明", "sex", "0"))),
                map("className", "二班", "studentInfos", Collections.singletonList(map("id", "502", "name", "李小红", "sex", "1")))));
        Activity two = stepTwo();
        two.findViewById(R.id.tv_open_next).performClick();
        Activity three = StartSupport.show(nextStarted(two));
        // Dividing with no rank range filled in is refused with 请输入起始名次.
        three.findViewById(R.id.tv_ksfb).performClick();
        assertEquals("请输入起始名次", waitForToast());
        // Clears the last toast so the next waitForToast reads the new one and not the old one.
        again();
        // Next before any division succeeds is refused with 请先分班.
        three.findViewById(R.id.tv_open_next).performClick();
        assertEquals("请先分班", waitForToast());

        RecyclerView ranges = three.findViewById(R.id.brv_list);
        RowTaps.layout(ranges);
        // The first range row; ranks 1 to 2 cover both sorted students.
        View range = ranges.getChildAt(0);
        ((EditText) range.findViewById(R.id.et_startIndex)).setText("1");
        ((EditText) range.findViewById(R.id.et_endIndex)).setText("2");
        // Tapping the class name starts ActivitySelectClass; the class list it would offer is put
        // into DataTransfer under timeTableClasses before the result comes back.
        range.findViewById(R.id.tv_className).performClick();
        Intent pickClass = nextStarted(three);
        assertEquals("com.pribetro.school.view.kebiao.ActivitySelectClass", pickClass.getComponent().getClassName());
        DataTransfer.setList("timeTableClasses", Arrays.asList(map("sessionName", "2025级", "className", "一班"),
                map("sessionName", "2025级", "className", "二班")));
        // position 0 in the result picks the first timeTableClasses entry, whose sessionName 2025级
        // the divide body is then checked to carry.
        Shadows.shadowOf(three).receiveResult(pickClass, Activity.RESULT_OK, new Intent().putExtra("position", 0));
        again();
        three.findViewById(R.id.tv_ksfb).performClick();
        assertEquals("分班成功", waitForToast());
        // The range bounds go out as strings, "1" and "2", along with student 501 and the session.
        String sent = scripted.requests("/app/studentManage/devide/divide").get(0)[1];
        assertTrue(sent, sent.contains("\"startIndex\":\"1\"") && sent.contains("\"endIndex\":\"2\"")
                && sent.contains("二班") && sent.contains("\"501\"") && sent.contains("\"sessionName\":\"2025级\""));

        three.findViewById(R.id.tv_open_next).performClick();
        Activity four = StartSupport.show(nextStarted(three));
        // Step four opens on the first roster, 一班: one student whose sex "0" is counted as 男,
        // giving 1 total, 1 male, 0 female.
        assertEquals("一班：总人数1人（男：1人，女：0人）", ((TextView) four.findViewById(R.id.tv_className_statistics)).getText().toString());
        again();
        // No roster is confirmed yet, so next is refused with 请确认名单.
        four.findViewById(R.id.tv_open_next).performClick();
        assertEquals("请确认名单", waitForToast());
        // Confirms 一班, then switches to 二班, whose single student with sex "1" is counted as 女.
        four.findViewById(R.id.tv_qrmd).performClick();
        RowTaps.tapRow(four.findViewById(R.id.brv_menu), "二班");
        assertEquals("二班：总人数1人（男：0人，女：1人）", ((TextView) four.findViewById(R.id.tv_className_statistics)).getText().toString());
        four.findViewById(R.id.tv_qrmd).performClick();
        again();
        // With both rosters confirmed, next succeeds, finishes the screen and posts submitResult
        // with the students under studentInfoVos.
        four.findViewById(R.id.tv_open_next).performClick();
        assertEquals("确认成功", waitForToast());
        assertTrue(four.isFinishing());
        List<String[]> submitted = scripted.requests("/app/studentManage/devide/submitResult");
        assertTrue(submitted.get(0)[1], submitted.get(0)[1].contains("studentInfoVos") && submitted.get(0)[1].contains("李小红"));
    }

    /** A roster confirmed before a too-early 确认 stays confirmed: confirming the other one then submits. */
    @Test
    public void aRosterConfirmedBeforeAnEarlySubmitStaysConfirmed() throws Exception {
        // data2 seeds ActivityDivisionFour directly with two rosters, without going through steps
        // one to three.
        DataTransfer.setList("data2", Arrays.asList(
                map("className", "一班", "studentInfos", Collections.singletonList(map("id", "501", "name", "张小明", "sex", "0"))),
                map("className", "二班", "studentInfos", Collections.singletonList(map("id", "502", "name", "李小红", "sex", "1")))));
        Activity four = Robolectric.buildActivity(ActivityDivisionFour.class).setup().get();
        // Confirms 一班 before the refused early next; the later success after confirming only 二班
        // shows that the first confirmation survived the refusal.
        four.findViewById(R.id.tv_qrmd).performClick();
        again();
        four.findViewById(R.id.tv_open_next).performClick();
        assertEquals("请确认名单", waitForToast());
        RowTaps.tapRow(four.findViewById(R.id.brv_menu), "二班");
        four.findViewById(R.id.tv_qrmd).performClick();
        again();
        four.findViewById(R.id.tv_open_next).performClick();
        assertEquals("确认成功", waitForToast());
    }

    @Test
    public void searchesStudentsByNameToStudentCard() throws Exception {
        // One match for the name search, with school 9; the detail answer carries the student
        // card's data.
        scripted.answer("/app/eduction/newjiankang/getAllStudentByFangDajing", map("total", 1, "list",
                Collections.singletonList(map("id", "501", "name", "张小明", "collegeId", "9"))));
        scripted.answer("/app/eduction/shenbao/studentDetail", map("studentInfo", map("name", "张小明")));
        home.findViewById(R.id.iv_search).performClick();
        Activity search = StartSupport.show(nextStarted(home));
        EditText name = search.findViewById(R.id.activity_pm_searchcontent_et);
        name.setText("张");
        // The search runs on the keyboard's search action; its query carries name=%E5%BC%A0, the
        // UTF-8 percent-encoding of 张.
        name.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RowTaps.tapRow(search.findViewById(R.id.activity_pm_search_rv), "张小明");
        // Tapping the result first asks studentDetail with studentId=501, then starts
        // ActivityStudentInfo with the answer in pageData.
        Intent card = nextStarted(search);
        assertEquals("com.pribetro.school.view.sudent.ActivityStudentInfo", card.getComponent().getClassName());
        assertTrue(card.getStringExtra("pageData"), card.getStringExtra("pageData").contains("张小明"));
        assertTrue(scripted.requests("/app/eduction/newjiankang/getAllStudentByFangDajing").get(0)[0].contains("name=%E5%BC%A0"));
        assertTrue(scripted.requests("/app/eduction/shenbao/studentDetail").get(0)[0].contains("studentId=501"));
        // Shows the card so the test also checks that it opens with that pageData.
        StartSupport.show(card);
    }

    @Test
    public void studentDeclaresOwnHealthWithTemperature() throws Exception {
        // A menu answer of "1" makes the 健康管理 tile open ActivityHealthState for the signed-in
        // user, id 7.
        scripted.answer("/app/stuManage/healthManage/getMenu", Collections.singletonList("1"));
        RowTaps.tapRow(home.findViewById(R.id.brv_team), "健康管理");
        Activity records = StartSupport.show(nextStarted(home));
        assertEquals("ActivityHealthState", records.getClass().getSimpleName());
        assertEquals("7", records.getIntent().getStringExtra("userId"));
        // The header's right button opens the declaration form.
        records.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        Activity form = StartSupport.show(nextStarted(records));
        settle();
        RecyclerView rows = form.findViewById(R.id.activity_addhealthstate_rv);
        // After tapping 体温, the temperature is typed into the input of the row at index 1.
        RowTaps.tapRow(rows, "体温");
        RowTaps.layout(rows);
        ((EditText) rows.getChildAt(1).findViewById(R.id.item_addhealthstate_et)).setText("37.2");
        ((EditText) form.findViewById(R.id.activity_addhealthstate_et)).setText("轻微发热");
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("操作成功", waitForToast());
        assertTrue(form.isFinishing());
        String sent = scripted.requests("/app/eduction/shenbao/declare").get(0)[1];
        // The declaration sends the temperature as isHot "37.2", includes the note, and carries no
        // isNormal key.
        assertTrue(sent, sent.contains("\"isHot\":\"37.2\"") && sent.contains("轻微发热") && !sent.contains("isNormal"));
    }

    @Test
    public void collegeDeclaresAWholeClassHealthy() throws Exception {
        // A menu of "2" and "3" opens the unit summary screen; the unit title arrives late, after
        // the screen is laid out.
        scripted.answer("/app/stuManage/healthManage/getMenu", Arrays.asList("2", "3"));
        scripted.answerLate("/app/stuManage/healthManage/getUnitTitle", Collections.singletonList(map("unitName", "本单位", "unitType", "0")));
        // isMajor "0" means no major picker, so the class list is asked for directly; the next
        // test sets it to "1".
        scripted.answer("/app/org/student/getCollegeStuSystemParam", map("isLearnStage", "0", "isMajor", "0"));
        scripted.answer("/app/stuManage/healthManage/getCanDeclareClass", Collections.singletonList("2025级一班"));
        // Student 501 is answered as not normal (isNormal 0) and coughing (isCough 1), so the sent
        // body shows the button's effect.
        scripted.answer("/app/stuManage/healthManage/getGroupDeclareStuList", map("total", 1, "list", Collections.singletonList(
                map("studentId", "501", "name", "张小明", "isNormal", 0, "isCough", 1))));
        RowTaps.tapRow(home.findViewById(R.id.brv_team), "健康管理");
        Activity summary = StartSupport.show(nextStarted(home));
        summary.findViewById(R.id.iv_menu).performClick();
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.pop_teammenu_sys).performClick();
        Activity group = StartSupport.show(nextStarted(summary));
        RecyclerView students = group.findViewById(R.id.brv_list);
        waitFor(() -> students.getAdapter().getItemCount() == 1);
        // Marking the class normal flips the student to isNormal 1 and isCough 0 before btv_menu
        // submits.
        group.findViewById(R.id.btv_isNormal).performClick();
        group.findViewById(R.id.btv_menu).performClick();
        assertEquals("操作成功", waitForToast());
        String sent = scripted.requests("/app/stuManage/healthManage/groupDeclare").get(0)[1];
        // declareDate must equal the date the screen shows on btv_date, whatever day the test
        // runs.
        String day = ((TextView) group.findViewById(R.id.btv_date)).getText().toString();
        assertTrue(sent, sent.contains("\"studentId\":\"501\"") && sent.contains("\"isNormal\":1") && sent.contains("\"isCough\":0")
                && sent.contains("\"declareDate\":\"" + day + "\""));
        // The student list is asked for the picked class, whose query starts className=2025 from
        // 2025级一班.
        assertTrue(scripted.requests("/app/stuManage/healthManage/getGroupDeclareStuList").get(0)[0].contains("className=2025"));
    }

    @Test
    public void collegePicksAnotherMajorForTheGroupDeclaration() throws Exception {
        scripted.answer("/app/stuManage/healthManage/getMenu", Arrays.asList("2", "3"));
        scripted.answerLate("/app/stuManage/healthManage/getUnitTitle", Collections.singletonList(map("unitName", "本单位", "unitType", "0")));
        scripted.answer("/app/org/student/getCollegeStuSystemParam", map("isLearnStage", "0", "isMajor", "1"));
        // Two majors; the screen shows the first, 数学, once loaded, and asks getCanDeclareClass for
        // it.
        scripted.answer("/app/stuManage/healthManage/getCanDeclareMajor", Arrays.asList(map("majorId", "m1", "majorName", "数学"),
                map("majorId", "m2", "majorName", "物理")));
        scripted.answer("/app/stuManage/healthManage/getCanDeclareClass", Collections.singletonList("2025级一班"));
        RowTaps.tapRow(home.findViewById(R.id.brv_team), "健康管理");
        Activity summary = StartSupport.show(nextStarted(home));
        summary.findViewById(R.id.iv_menu).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_teammenu_sys).performClick();
        Activity group = StartSupport.show(nextStarted(summary));
        TextView major = group.findViewById(R.id.tv_major);
        waitFor(() -> "数学".equals(major.getText().toString()));
        // Turning the wheel to index 1 picks 物理, which triggers a second class request with
        // majorId=m2.
        RowTaps.wheel(major, 1);
        assertEquals("物理", major.getText().toString());
        waitFor(() -> scripted.requests("/app/stuManage/healthManage/getCanDeclareClass").size() == 2);
        assertTrue(scripted.requests("/app/stuManage/healthManage/getCanDeclareClass").get(1)[0].contains("majorId=m2"));
    }

    @Test
    public void headTeacherWritesTheClassConductReview() throws Exception {
        scripted.answer("/app/stuManage/commentary/getSchoolYear", Collections.singletonList(
                map("schoolYear", "2025-2026", "schoolTerms", Collections.singletonList("第一学期"))));
        scripted.answer("/app/org/student/getCollegeStuSystemParam", map("isLearnStage", "0", "isMajor", "0"));
        scripted.answer("/app/stuManage/commentary/getSessionClass", Collections.singletonList("2025级一班"));
        scripted.answer("/app/stuManage/commentary/getCommentary", Collections.singletonList(
                map("studentId", "501", "studentName", "张小明", "commentary", "")));
        // The writing page as 操行学业述评's tile opens it for a head teacher, whom no form names.
        Activity review = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityConductStudyReviewEdit.class)
                .putExtra("collegeId", "9").putExtra("collegeName", "第一中学").putExtra("isEdit", 1).putExtra("isHeadMaster", 1));
        RecyclerView students = review.findViewById(R.id.brv_list);
        waitFor(() -> students.getAdapter().getItemCount() == 1);
        RowTaps.layout(students);
        assertTrue(RowTaps.hasText(students.getChildAt(0), "张小明"));
        ((EditText) students.getChildAt(0).findViewById(R.id.et_commentary)).setText("遵守纪律，乐于助人");
        // Saving posts setCommentary: the body carries the text and student 501, and the query
        // carries type=1, collegeId=9 and the first answered year, 2025-2026.
        review.findViewById(R.id.btv_menu).performClick();
        assertEquals("保存成功", waitForToast());
        String sent = scripted.requests("/app/stuManage/commentary/setCommentary").get(0)[1];
        assertTrue(sent, sent.contains("遵守纪律，乐于助人") && sent.contains("\"501\""));
        String asked = scripted.requests("/app/stuManage/commentary/setCommentary").get(0)[0];
        assertTrue(asked, asked.contains("type=1") && asked.contains("collegeId=9") && asked.contains("schoolYear=2025-2026"));
    }

    @Test
    public void studentReadsTheirOwnConductReview() throws Exception {
        // userType "1" and studentId 501 make the tile open the student's own review, titled
        // 学生操行述评 and asked for by studentId=501.
        SPUtil.getInstance().setValue("userType", "1");
        SPUtil.getInstance().setValue("studentId", "501");
        scripted.answer("/app/stuManage/commentary/getStuConductCommentary", map("commentaries", Collections.singletonList(
                map("studentName", "张小明", "commentary", "遵守纪律，乐于助人", "userName", "赵老师", "commTime", "2026-01-10"))));
        RowTaps.tapRow(home.findViewById(R.id.brv_team), "操行学业述评");
        Activity review = StartSupport.show(nextStarted(home));
        assertEquals("学生操行述评", ((TextView) review.findViewById(R.id.btv_header_title1)).getText().toString());
        RecyclerView comments = review.findViewById(R.id.brv_list);
        waitFor(() -> comments.getAdapter().getItemCount() == 1);
        RowTaps.layout(comments);
        assertTrue(RowTaps.hasText(comments.getChildAt(0), "遵守纪律，乐于助人"));
        assertTrue(scripted.requests("/app/stuManage/commentary/getStuConductCommentary").get(0)[0].contains("studentId=501"));
    }

    @Test
    public void aClassesLateRecordsShowTheirMinutesBesideTheirCount() throws Exception {
        // The banner takes its numbers from the summary fields count and duration, not from the
        // rows: type 1 with 2 and 25 reads 迟到统计：2次/25分钟.
        scripted.answer("/app/studentManage/attendance/getStUnusualSignRecord", map("count", "2", "duration", "25", "pageInfo",
                map("list", Arrays.asList(map("name", "张小明", "time", "08:10", "duration", "10"),
                        map("name", "李小红", "time", "08:15", "duration", "15")))));
        // As 学生考勤's class row opens it from its late count.
        Activity records = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityStudentAttendanceTypeRecord.class)
                .putExtra("collegeId", "9").putExtra("id", "c1").putExtra("title", "一班的迟到").putExtra("type", 1));
        TextView banner = records.findViewById(R.id.btv_tongji);
        // The answer arrives after the screen starts, so the test waits for the banner to be
        // filled.
        waitFor(() -> banner.getText().length() > 0);
        assertEquals("迟到统计：2次/25分钟", banner.getText().toString());
    }

    @Test
    public void aClassesEarlyLeavesAreNamedSoWithTheirLeavingTimes() throws Exception {
        // Type 2 labels the banner 早退 and the time column 离校时间: 1 record of 20 minutes reads
        // 早退统计：1次/20分钟.
        scripted.answer("/app/studentManage/attendance/getStUnusualSignRecord", map("count", "1", "duration", "20", "pageInfo",
                map("list", Collections.singletonList(map("name", "张小明", "time", "16:10", "duration", "20")))));
        // As 学生考勤's class row opens it from its early-leave count.
        Activity records = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityStudentAttendanceTypeRecord.class)
                .putExtra("collegeId", "9").putExtra("id", "c1").putExtra("title", "一班的早退").putExtra("type", 2));
        TextView banner = records.findViewById(R.id.btv_tongji);
        waitFor(() -> banner.getText().length() > 0);
        assertEquals("早退统计：1次/20分钟", banner.getText().toString());
        assertEquals("离校时间", ((TextView) records.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void aClassesTruanciesCountTheirDurationInDays() throws Exception {
        // Type 4 counts duration in days: 1 record of 2 days reads 旷课统计：1次/2天, with the column
        // header 时长(天).
        scripted.answer("/app/studentManage/attendance/getStUnusualSignRecord", map("count", "1", "duration", "2", "pageInfo",
                map("list", Collections.singletonList(map("name", "张小明", "time", "2026-03-02~2026-03-03", "duration", "2")))));
        Activity records = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityStudentAttendanceTypeRecord.class)
                .putExtra("collegeId", "9").putExtra("id", "c1").putExtra("title", "一班的旷课").putExtra("type", 4));
        TextView banner = records.findViewById(R.id.btv_tongji);
        waitFor(() -> banner.getText().length() > 0);
        assertEquals("旷课统计：1次/2天", banner.getText().toString());
        assertEquals("时长(天)", ((TextView) records.findViewById(R.id.tv_duration)).getText().toString());
    }

    /** 分班's first step with two chosen students, then its next button: the sort step. */
    private Activity stepTwo() throws Exception {
        // Starts from the 分班 tile; 张小明 and 李小红, both in 2025级, are chosen through the student
        // picker.
        RowTaps.tapRow(home.findViewById(R.id.brv_team), "分班");
        Activity division = StartSupport.show(nextStarted(home));
        division.findViewById(R.id.tv_open_setudent).performClick();
        Intent pick = nextStarted(division);
        // The chosen students are put into DataTransfer before the result is delivered, since the
        // division screen reads them when the result arrives.
        DataTransfer.setData(map("list", Arrays.asList(
                map("id", "501", "name", "张小明", "sex", "0", "sessionName", "2025级"),
                map("id", "502", "name", "李小红", "sex", "1", "sessionName", "2025级"))));
        Shadows.shadowOf(division).receiveResult(pick, Activity.RESULT_OK, new Intent());
        division.findViewById(R.id.tv_open_next).performClick();
        // Next passes because students are chosen, and the started sort step is shown and
        // returned.
        return StartSupport.show(nextStarted(division));
    }

    /** Waits for the picker the screen opens on the server's answer and confirms its first entry. */
    private void pickFirst() throws Exception {
        settle();
        // btnSubmit on the latest dialog confirms the picker's first entry, the only one in each
        // scripted answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
    }

    /** Lets the next toast through and forgets the last one. */
    private static void again() throws Exception {
        // Called between two expected toasts, so each waitForToast sees only the toast that
        // follows it.
        RowTaps.allowToast();
        ShadowToast.reset();
    }
}
