/*
 * Drives the 教学评估 screens (module code ZNJW005) under Robolectric against two servers. Some tests
 * point AskServer.url_pro at the ScreenTestBase server and read its records. Others use a
 * ClosingScriptedServer, which gives canned answers per path and records each request. Setup signs
 * in user "7" at 第一中学 (collegeIdTwo "9", authStatus "6") and builds a bare Activity for ToMoudle
 * to launch from. Toasts are checked one at a time: again() clears the last one before a second is
 * awaited.
 */
package com.pribetro.school.view.teache;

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
import com.pribetro.school.view.ClosingScriptedServer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.student2.StudentRecordsJobsTest;
import com.pribetro.school.view.teache.grade.ActivityTeacheGrade;
import com.pribetro.school.view.teache.progress.ActivityTeacheProgress;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluation;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluationStudent;
import com.pribetro.school.view.yingyong.ToMoudle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;


/** Teaching evaluation (ZNJW005), opened through the app grid's module code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TeachingEvaluationJobsTest extends ScreenTestBase {
    /**
     * A new instance is made before each test and stopped after it; the tests that script answers
     * here leave url_pro untouched.
     */
    private ClosingScriptedServer scripted;
    /**
     * The bare host Activity ToMoudle.to launches from; nextStarted(grid) reads what it started.
     */
    private Activity grid;

    @Before
    public void signInAtSchool() throws Exception {
        scripted = new ClosingScriptedServer();
        signIn("7");
        SPUtil.getInstance().setValue("authStatus", "6");
        // The school: unit type "1", name 第一中学 and college id "9", the same id the other tests
        // pass in their intents.
        SPUtil.getInstance().setValue("unitTypeTwo", "1");
        SPUtil.getInstance().setValue("unitNameTwo", "第一中学");
        SPUtil.getInstance().setValue("collegeIdTwo", "9");
        grid = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopScripted() throws Exception {
        // Stopping after every test keeps one scripted server per test.
        scripted.stop();
    }

    @Test
    public void routesByUserTypeAndEvaluationRights() throws Exception {
        // Against the stand-in: a staff member with no 教学评估 grant who manages no unit.
        AskServer.url_pro = server.url() + "/api";
        SPUtil.getInstance().setValue("userType", "2");
        ToMoudle.to(grid, map("moudleId", "ZNJW005"));
        // userType "2" with no grant and no managed unit ends in this toast.
        assertEquals("您没有相关的教学评估数据", waitForToast());

        SPUtil.getInstance().setValue("userType", "3");
        // again() clears the first toast, so waitForToast reports the userType "3" message rather
        // than the earlier one.
        again();
        ToMoudle.to(grid, map("moudleId", "ZNJW005"));
        // userType "3" is routed to 用户类型错误.
        assertEquals("用户类型错误", waitForToast());
    }

    @Test
    public void studentSeesOwnEvaluationAndOpensOwnCard() throws Exception {
        // Against the stand-in, holding a student the student form stored.
        AskServer.url_pro = server.url() + "/api";
        SPUtil.getInstance().setValue("collegeId", "9");
        StudentRecordsJobsTest.addStudent("张小明", "0", "2025级", "c1", "一班");
        // The student's id is read from the first orgMember record so the card's JSON can be
        // compared with it.
        String id = String.valueOf(server.records("/api/app/orgMember").get(0).get("id"));
        SPUtil.getInstance().setValue("userType", "1");
        // This identityNo preference is what the student route must forward as its extra.
        SPUtil.getInstance().setValue("identityNo", "110101201001011234");
        ToMoudle.to(grid, map("moudleId", "ZNJW005"));
        Intent open = nextStarted(grid);
        assertEquals(ActivityTeachingEvaluationStudent.class.getName(), open.getComponent().getClassName());
        assertEquals("110101201001011234", open.getStringExtra("identityNo"));
        Activity own = StartSupport.show(open);
        TextView className = own.findViewById(R.id.tv_className);
        // The class name is polled until it reads 一班, the class given to addStudent.
        waitFor(() -> "一班".equals(className.getText().toString()));
        own.findViewById(R.id.tv_open).performClick();
        Intent card = nextStarted(own);
        assertEquals("com.pribetro.school.view.sudent.ActivityStudentInfo", card.getComponent().getClassName());
        // The card receives the student as JSON in its data extra, which must hold
        // "studentId":"<id>".
        assertTrue(card.getStringExtra("data").contains("\"studentId\":\"" + id + "\""));
    }

    @Test
    public void entersScoresByHandOnlyWithASubject() throws Exception {
        // Against the stand-in: the unit's manager.
        AskServer.url_pro = server.url() + "/api";
        // A login answer with authStatus "6" makes user "7" the unit's manager for this route.
        server.put("/api/social/login", map("id", "7", "authStatus", "6"));
        SPUtil.getInstance().setValue("userType", "2");
        ToMoudle.to(grid, map("moudleId", "ZNJW005"));
        Activity evaluation = StartSupport.show(nextStarted(grid));
        evaluation.findViewById(R.id.iv_menu).performClick();
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.pop_teammenu_sys).performClick();
        Activity scores = StartSupport.show(nextStarted(evaluation));
        scores.findViewById(R.id.btv_menu).performClick();
        Activity manual = StartSupport.show(nextStarted(scores));
        // Fields are filled as plain text, with exam and level ids as tags ("4", "1"), while
        // subject and dates stay empty for the first save.
        text(manual, R.id.tv_collegeName, "第一中学");
        text(manual, R.id.tv_schoolYear, "2025-2026");
        text(manual, R.id.tv_examName, "期中考试").setTag("4");
        text(manual, R.id.tv_examLevelName, "校级").setTag("1");
        text(manual, R.id.tv_branch, "理科");
        manual.findViewById(R.id.btv_menu).performClick();
        // With everything but subject and dates filled, saving stops at 请选择考试科目.
        assertEquals("请选择考试科目", waitForToast());

        text(manual, R.id.tv_subject, "数学");
        text(manual, R.id.tv_startDate, "2026-04-20");
        text(manual, R.id.tv_endDate, "2026-04-21");
        again();
        manual.findViewById(R.id.btv_menu).performClick();
        assertEquals("提交成功", waitForToast());
        // The first scoreImport record must carry 数学 as subject and 期中考试 as typeName.
        java.util.Map<String, Object> stored = server.records("/api/app/teachEvaluate/scoreImport").get(0);
        assertTrue(stored.toString(), "数学".equals(stored.get("subject")) && "期中考试".equals(stored.get("typeName")));
    }

    @Test
    public void picksASubordinateUnitToEvaluateAndGrantsManagers() throws Exception {
        // Against the stand-in: a school the unit form stored, linked below the unit by 所属单位 (other modules' forms).
        AskServer.url_pro = server.url() + "/api";
        // College "12" is stored, and a setUp record of type "2" links it below college "9", so it
        // is offered as a unit under 第一中学.
        server.put("/api/app/info/college", map("id", "12", "name", "第二中学", "unitType", "1", "unitTypeName", "学校"));
        server.put("/api/app/college/setUp", map("collegeId", "9", "type", "2", "toCollegeId", "12", "userId", "1"));
        Intent open = new Intent().putExtra("pageType", "1").putExtra("unitType", "1").putExtra("collegeId", "9").putExtra("collegeName", "第一中学");
        // ActivityJump opens with the unit as extras; the xn button leads to the parts list and
        // the xj button to the unit's own evaluation.
        ActivityJump units = Robolectric.buildActivity(ActivityJump.class, open).setup().get();
        units.findViewById(R.id.activity_teache_jump_xn).performClick();
        Activity parts = StartSupport.show(nextStarted(units));
        // The parts list sits in a fragment, so its view is waited for before a row is tapped.
        waitFor(() -> parts.findViewById(R.id.fragment_teache_parts_rv) != null);
        RowTaps.tapRow(parts.findViewById(R.id.fragment_teache_parts_rv), "第二中学");
        Intent home = nextStarted(parts);
        assertEquals(ActivityTeachingEvaluation.class.getName(), home.getComponent().getClassName());
        // Picking 第二中学 opens evaluation for college "12", not for the caller's "9".
        assertEquals("12", home.getStringExtra("collegeId"));
        assertEquals("第二中学", home.getStringExtra("collegeName"));
        units.findViewById(R.id.activity_teache_jump_xj).performClick();
        assertEquals("第一中学", nextStarted(units).getStringExtra("collegeName"));

        units.findViewById(R.id.btv_menu).performClick();
        // The menu opens grant settings in model "5", the model the grant tests use for 教学评估.
        assertEquals("5", nextStarted(units).getStringExtra("model"));
    }

    @Test
    public void courseWeightsNeedEveryCoefficient() throws Exception {
        SPUtil.getInstance().setValue("unitType", "1");
        // One grade, 高一 (gradeId "1"), with a single course, 语文 (kemuId "21"), and no coefficient.
        scripted.answer("/app/eduction/kemu/getKemuList", Collections.singletonList(map("gradeId", "1", "name", "高一",
                "list", new java.util.ArrayList<>(Collections.singletonList(new java.util.HashMap<>(map("name", "语文", "kemuId", "21")))))));
        ActivityTeacheHome2 home = Robolectric.buildActivity(ActivityTeacheHome2.class, new Intent().putExtra("unitType", "1")).setup().get();
        // The title bar menu's jqxs item opens the weights screen, which must receive from "1".
        home.findViewById(R.id.ui_header_titleBar_right_menu).performClick();
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.pop_teachemenu_jqxs).performClick();
        Intent weights = nextStarted(home);
        assertEquals("1", weights.getStringExtra("from"));
        Activity setting = StartSupport.show(weights);
        RecyclerView rows = setting.findViewById(R.id.activity_kcpeizhidetail_detail_rv);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        setting.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // Saving while the 语文 row's coefficient is empty stops at 加权系数不能为空.
        assertEquals("加权系数不能为空", waitForToast());

        // The list is laid out so its first child row exists before its coefficient field is
        // filled with 1.2.
        RowTaps.layout(rows);
        ((EditText) rows.getChildAt(0).findViewById(R.id.item_kcpz_detail_xishu)).setText("1.2");
        again();
        setting.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("保存成功", waitForToast());
        // In a recorded request, element 0 is checked for the query and element 1 for the body;
        // the body must carry xishu "1.2" and gradeId "1".
        String sent = scripted.requests("/app/eduction/kemu/inserKemu").get(0)[1];
        assertTrue(sent, sent.contains("\"xishu\":\"1.2\"") && sent.contains("\"gradeId\":\"1\""));
    }

    @Test
    public void searchesAStudentByNameAndOpensTheirEvaluation() throws Exception {
        // The search answers one person, 张小明, with userType "2" and an identity number that the
        // tap must forward.
        scripted.answer("/app/education/search/getAllEducationPerson", Collections.singletonList(
                map("name", "张小明", "userType", "2", "identityNo", "110101200801011234")));
        Intent open = new Intent().putExtra("pageType", "1").putExtra("unitType", "1").putExtra("collegeId", "9").putExtra("collegeName", "第一中学");
        Activity evaluation = Robolectric.buildActivity(ActivityTeachingEvaluation.class, open).setup().get();
        evaluation.findViewById(R.id.iv_search).performClick();
        Activity search = StartSupport.show(nextStarted(evaluation));
        EditText name = search.findViewById(R.id.activity_zcgl_searchcontent_et);
        name.setText("张");
        name.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RowTaps.tapRow(search.findViewById(R.id.activity_teache_search_rv), "张小明");
        Intent student = nextStarted(search);
        assertEquals(ActivityTeachingEvaluationStudent.class.getName(), student.getComponent().getClassName());
        assertEquals("110101200801011234", student.getStringExtra("identityNo"));
        String[] asked = scripted.requests("/app/education/search/getAllEducationPerson").get(0);
        // The first search request's query must carry the typed name as its name parameter.
        assertTrue(asked[0], asked[0].contains("name=%E5%BC%A0"));
    }

    @Test
    public void layeringWithoutPredictionsSaysSo() throws Exception {
        // Each endpoint of the layering screen is answered in turn: unit type "1" with session
        // 2025级, one school year, level, exam and subject 数学, then empty config and empty
        // predictions.
        String base = "/app/teachEvaluate/simulatedAdmission/";
        scripted.answer(base + "getAdmissionPredictUnitType", Collections.singletonList(
                map("unitTypeName", "高中", "unitType", "1", "sessionNames", Collections.singletonList("2025级"))));
        scripted.answer(base + "getAdmissionPredictSchoolYear", Collections.singletonList("2025-2026"));
        scripted.answer(base + "getAdmissionPredictLevel", Collections.singletonList(map("levelName", "校级", "level", "1")));
        scripted.answer(base + "getAdmissionPredictExam", Collections.singletonList(
                map("name", "期中考试", "typeId", "4", "branch", "理科", "level", "1", "levelName", "校级")));
        scripted.answer(base + "getAdmissionPredictSubject", Collections.singletonList("数学"));
        scripted.answer(base + "getAdmissionConfigByExam", new java.util.ArrayList<>());
        scripted.answer(base + "getPredictBySessionNames", new java.util.ArrayList<>());
        Intent open = new Intent().putExtra("pageType", "1").putExtra("unitType", "1").putExtra("collegeId", "9").putExtra("collegeName", "第一中学");
        Activity evaluation = Robolectric.buildActivity(ActivityTeachingEvaluation.class, open).setup().get();
        evaluation.findViewById(R.id.iv_menu).performClick();
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.pop_teammenu_sb).performClick();
        Activity layering = StartSupport.show(nextStarted(evaluation));
        // Empty predictions end in 您没有相关的学生分层数据, while the request before it already carried the
        // picked subject and session.
        assertEquals("您没有相关的学生分层数据", waitForToast());
        String sent = scripted.requests(base + "getPredictBySessionNames").get(0)[1];
        assertTrue(sent, sent.contains("\"subject\":\"数学\"") && sent.contains("\"sessionName\":\"2025级\""));
        // The school-year field keeps the only year offered, 2025-2026.
        assertEquals("2025-2026", ((TextView) layering.findViewById(R.id.tv_schoolYear)).getText().toString());
    }

    @Test
    public void gradeScreenOpensItsTimeTab() throws Exception {
        // The grade screen takes its courses from list_kemu, a JSON string of kemuName/kemuCode
        // pairs.
        Intent open = new Intent().putExtra("gradeId", "1").putExtra("unitType", "1").putExtra("collegeId", "9")
                .putExtra("list_kemu", "[{\"kemuName\":\"语文\",\"kemuCode\":\"21\"}]");
        Activity grade = Robolectric.buildActivity(ActivityTeacheGrade.class, open).setup().get();
        // Tapping the jbf tab must make the start-time field's parent row visible.
        grade.findViewById(R.id.fragment_student_tab_jbf).performClick();
        assertEquals(View.VISIBLE, ((View) grade.findViewById(R.id.fragment_student_type_startTime).getParent()).getVisibility());
    }

    @Test
    public void classProgressTakesARangeTabTapBeforeItsData() throws Exception {
        Intent open = new Intent().putExtra("collegeId", "9").putExtra("identityId", "t1").putExtra("className", "一班");
        Activity progress = Robolectric.buildActivity(ActivityTeacheProgress.class, open).setup().get();
        // The jb range tab must show the start-time row as soon as it is tapped.
        progress.findViewById(R.id.activity_teache_home_lable_jb).performClick();
        assertEquals(View.VISIBLE, ((View) progress.findViewById(R.id.activity_teache_home_startTime).getParent()).getVisibility());
    }

    @Test
    public void studentProgressRefreshWithNoStudentsEmptiesTheList() throws Exception {
        scripted.answer("/app/teachEvaluate/eduCommon/getEduSchoolYearByCondition", Collections.singletonList("2025-2026"));
        scripted.answer("/app/teachEvaluate/eduCommon/getEduSubjectByCondition", Collections.singletonList("数学"));
        scripted.answer("/app/teachEvaluate/rankStatus/getCollegeStudentStandard", map("SubjectList", new java.util.ArrayList<>()));
        String path = "/app/education/progress/getStudentProgressList";
        // The first answer holds one student, s1, whose inner list carries four named values; the
        // adapter must then report 2 items.
        scripted.answer(path, map("list", Collections.singletonList(map("identityNo", "s1",
                "list", java.util.Arrays.asList(map("name", "1"), map("name", "张小明"), map("name", "第一中学"), map("name", "5"))))));
        // The extras choose the page shown on start; the test waits for eight fragments and reads
        // the student list from the last one (index 7).
        Intent open = new Intent().putExtra("pageType", "0").putExtra("pageIndex", 3).putExtra("innerPageIndex", 1)
                .putExtra("gradeId", "1").putExtra("collegeId", "9").putExtra("list_grade", "[{\"unitType\":\"1\",\"unitTypeName\":\"高一\"}]");
        ActivityTeacheHome2 home = Robolectric.buildActivity(ActivityTeacheHome2.class, open).setup().get();
        waitFor(() -> home.getSupportFragmentManager().getFragments().size() == 8);
        RecyclerView rows = home.getSupportFragmentManager().getFragments().get(7).getView().findViewById(R.id.fragment_teache_jbf_xuesheng_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // The answer is swapped to an empty list before ok is tapped, so the refresh must empty
        // the two items rather than keep them.
        scripted.answer(path, map("list", new java.util.ArrayList<>()));
        home.findViewById(R.id.activity_teache_home_ok).performClick();
        // Waiting for the second request ensures the refresh was sent before the empty count is
        // checked.
        waitFor(() -> scripted.requests(path).size() == 2);
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }

    /**
     * Sets a view's text and returns the view, so a caller can chain setTag on it.
     */
    private static TextView text(Activity activity, int id, String value) {
        TextView view = activity.findViewById(id);
        view.setText(value);
        return view;
    }

    /**
     * Re-arms toasts through RowTaps.allowToast and resets ShadowToast, so the next waitForToast
     * cannot return the previous message.
     */
    private static void again() throws Exception {
        RowTaps.allowToast();
        ShadowToast.reset();
    }
}
