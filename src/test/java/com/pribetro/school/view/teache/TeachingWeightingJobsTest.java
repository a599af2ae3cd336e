/*
 * Drives the teaching-evaluation screens under Robolectric against a scripted server, covering the
 * student-layering view, the score-weighting screen, the reference student list and the
 * layer-count settings. signInAtSchool signs in and answers the filter chain (unit type, school
 * year, level, exam, subject, config) that the screens ask for before loading, so each test only
 * scripts the data endpoint it needs. Every screen is reached the way a user reaches it:
 * openFromMenu builds the evaluation home, taps its menu icon and an entry of the latest popup,
 * then shows the activity that tap started. When one screen is submitted twice, again() runs
 * between the submits so the second toast can be awaited on its own.
 */
package com.pribetro.school.view.teache;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.ClosingScriptedServer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.teache.lx.ActivityReferenceStudentList;
import com.pribetro.school.view.teache.lx.ActivityScoreWeightingParameterSetting;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Teaching evaluation (ZNJW005): layer counts, weighting parameters and student lists of simulated admission. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TeachingWeightingJobsTest extends ScreenTestBase {
    /**
     * Shared prefix of every scripted endpoint; each answer and each request lookup appends the
     * endpoint name to it.
     */
    private static final String BASE = "/app/teachEvaluate/simulatedAdmission/";
    private ClosingScriptedServer scripted;

    @Before
    public void signInAtSchool() throws Exception {
        scripted = new ClosingScriptedServer();
        signIn("7");
        // Stored in the shared preferences before any screen is built, so the screens find the
        // user type and the school name already set when they start.
        SPUtil.getInstance().setValue("userType", "2");
        SPUtil.getInstance().setValue("unitNameTwo", "第一中学");
        // Each filter answer has a single entry, so the screens settle on 高中/2025级, 2025-2026, 校级,
        // 期中考试 and 数学; later assertions find these choices in requests (level=1,
        // schoolYear=2025-2026, subject 数学).
        scripted.answer(BASE + "getAdmissionPredictUnitType", Collections.singletonList(
                map("unitTypeName", "高中", "unitType", "1", "sessionNames", Collections.singletonList("2025级"))));
        scripted.answer(BASE + "getAdmissionPredictSchoolYear", Collections.singletonList("2025-2026"));
        scripted.answer(BASE + "getAdmissionPredictLevel", Collections.singletonList(map("levelName", "校级", "level", "1")));
        scripted.answer(BASE + "getAdmissionPredictExam", Collections.singletonList(
                map("name", "期中考试", "typeId", "4", "branch", "理科", "level", "1", "levelName", "校级")));
        scripted.answer(BASE + "getAdmissionPredictSubject", Collections.singletonList("数学"));
        // Empty answer; the first test counts the requests to this endpoint to tell when the
        // layering screen reloads.
        scripted.answer(BASE + "getAdmissionConfigByExam", new ArrayList<>());
    }

    @After
    public void stopScripted() throws Exception {
        scripted.stop();
    }

    @Test
    public void superManagerSetsScoreWeightsAndTheLayeringReloads() throws Exception {
        // With authStatus 6 the layering screen shows the 成绩加权参数设置 action;
        // onlySuperManagersGetTheWeightingAction uses 1 and finds it not visible.
        SPUtil.getInstance().setValue("authStatus", "6");
        // Empty layering data is what makes the screen show the 您没有相关的学生分层数据 toast asserted below.
        scripted.answer(BASE + "getPredictBySessionNames", new ArrayList<>());
        scripted.answer(BASE + "getScoreWeightParam", Arrays.asList(
                map("id", "1", "name", "语文", "weight", "1"), map("id", "2", "name", "数学", "weight", "1.2")));
        Activity layering = openLayering();
        assertEquals("您没有相关的学生分层数据", waitForToast());
        TextView action = layering.findViewById(R.id.btv_menu);
        assertEquals("成绩加权参数设置", action.getText().toString());
        action.performClick();
        // The weight screen is opened for a result with request code 1; the same intent is handed
        // back through receiveResult at the end of the test.
        ShadowActivity.IntentForResult open = Shadows.shadowOf(layering).getNextStartedActivityForResult();
        assertEquals(ActivityScoreWeightingParameterSetting.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(1, open.requestCode);

        Activity weights = StartSupport.show(open.intent);
        RecyclerView rows = weights.findViewById(R.id.brv_list);
        // Waits for both scripted rows (语文 1, 数学 1.2) to be bound; getChildAt finds nothing until
        // RowTaps.layout has laid the list out.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        RowTaps.layout(rows);
        assertEquals("数学", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_weight)).setText("1.5");
        // ShadowToast.reset clears the recorded toasts, so the wait after submitting reads the
        // save message and not an earlier one.
        again();
        TextView submit = weights.findViewById(R.id.btv_menu);
        assertEquals("提交", submit.getText().toString());
        submit.performClick();
        assertEquals("保存成功", waitForToast());
        // The second element of a recorded request is its body; it must hold both rows, the edited
        // 数学 weight 1.5 and the untouched 语文 row.
        String sent = scripted.requests(BASE + "updateScoreWeightParam").get(0)[1];
        assertTrue(sent, sent.contains("\"weight\":\"1.5\"") && sent.contains("\"name\":\"语文\""));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(weights).getResultCode());
        // A second getScoreWeightParam request shows the weight screen reloads its list after a
        // successful save.
        waitFor(() -> scripted.requests(BASE + "getScoreWeightParam").size() == 2);

        // Counts the config requests before handing the result back, so the wait below can only
        // pass on a request made after RESULT_OK arrives.
        int asked = scripted.requests(BASE + "getAdmissionConfigByExam").size();
        Shadows.shadowOf(layering).receiveResult(open.intent, Activity.RESULT_OK, null);
        waitFor(() -> scripted.requests(BASE + "getAdmissionConfigByExam").size() > asked);
    }

    @Test
    public void onlySuperManagersGetTheWeightingAction() throws Exception {
        SPUtil.getInstance().setValue("authStatus", "1");
        scripted.answer(BASE + "getPredictBySessionNames", new ArrayList<>());
        Activity layering = openLayering();
        assertEquals("您没有相关的学生分层数据", waitForToast());
        // assertNotEquals with VISIBLE accepts both GONE and INVISIBLE.
        assertNotEquals(View.VISIBLE, layering.findViewById(R.id.btv_menu).getVisibility());
    }

    @Test
    public void opensTheStudentsWhoTookTheExamFromAClassRow() throws Exception {
        SPUtil.getInstance().setValue("authStatus", "6");
        // One class row with 45 exam students; that count reappears in the student list's header
        // below.
        scripted.answer(BASE + "getPredictBySessionNames", Collections.singletonList(map("className", "一班",
                "examStuCount", "45", "topOneHundredCount", "3", "rank", "1", "stageVos", new ArrayList<>())));
        scripted.answer(BASE + "getJoinExamStuList", map("list", Collections.singletonList(
                map("name", "张小明", "score", "138", "stuRank", "1", "sessionName", "2025级", "className", "一班"))));
        Activity layering = openLayering();
        RecyclerView table = layering.findViewById(R.id.brv_list);
        waitFor(() -> table.getAdapter() != null && table.getAdapter().getItemCount() == 1);
        RowTaps.layout(table);
        // Tapping the exam-student count cell opens the reference student list with the int extra
        // type set to 1.
        table.getChildAt(0).findViewById(R.id.tv_examStuCount).performClick();
        Intent open = nextStarted(layering);
        assertEquals(ActivityReferenceStudentList.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("type", 0));
        Activity students = StartSupport.show(open);
        // The header joins 名次 with the tapped row's count: examStuCount 45 gives "名次\n（45人）".
        assertEquals("名次\n（45人）", ((TextView) students.findViewById(R.id.tv_stuRank)).getText().toString());
        RecyclerView rows = students.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertTrue(rowShows(rows, "张小明"));
        // The first element holds the query, where type=1 is sent; the second is the body,
        // carrying the tapped row's class and the subject chosen in the filter chain.
        String[] asked = scripted.requests(BASE + "getJoinExamStuList").get(0);
        assertTrue(asked[0], asked[0].contains("type=1"));
        assertTrue(asked[1], asked[1].contains("\"className\":\"一班\"") && asked[1].contains("\"subject\":\"数学\""));
    }

    @Test
    public void setsLayerCountsOnlyWhenTheLowerTiersAreFilled() throws Exception {
        SPUtil.getInstance().setValue("authStatus", "6");
        // A row with only aCount filled; bCount to eCount arrive empty.
        scripted.answer(BASE + "getSimulatedExamConfig", Collections.singletonList(map("typeName", "期中考试",
                "levelName", "校级", "stuCount", "300", "aCount", "10", "bCount", "", "cCount", "", "dCount", "", "eCount", "")));
        Activity levels = openFromMenu(R.id.pop_teammenu_wd);
        RecyclerView rows = levels.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // The first config request's query carries the level and school year picked in the filter
        // chain.
        String asked = scripted.requests(BASE + "getSimulatedExamConfig").get(0)[0];
        assertTrue(asked, asked.contains("level=1") && asked.contains("schoolYear=2025-2026"));
        RowTaps.layout(rows);
        View row = rows.getChildAt(0);
        ((EditText) row.findViewById(R.id.et_cCount)).setText("20");
        // cCount 20 with bCount still empty leaves a gap between filled tiers, so saving is
        // refused with 各档之间不能为0或空 and no setSimulatedExamConfig request is sent.
        levels.findViewById(R.id.btv_menu).performClick();
        assertEquals("各档之间不能为0或空", waitForToast());
        assertTrue(scripted.requests(BASE + "setSimulatedExamConfig").isEmpty());

        ((EditText) row.findViewById(R.id.et_bCount)).setText("15");
        again();
        // With bCount 15 tiers a to c are all filled; d and e are still empty, yet the save
        // succeeds, so empty tiers after the last filled one are accepted.
        levels.findViewById(R.id.btv_menu).performClick();
        assertEquals("保存成功", waitForToast());
        String sent = scripted.requests(BASE + "setSimulatedExamConfig").get(0)[1];
        assertTrue(sent, sent.contains("\"bCount\":\"15\"") && sent.contains("\"cCount\":\"20\""));
    }

    /** The evaluation home's menu → student layering, with its filter chain answered. */
    private Activity openLayering() throws Exception {
        // pop_teammenu_sb is the menu entry that leads to student layering.
        return openFromMenu(R.id.pop_teammenu_sb);
    }

    /** The evaluation home's menu → the screen of the given entry. */
    private Activity openFromMenu(int entry) throws Exception {
        // Extras the evaluation home is built with; collegeName matches the unitNameTwo value
        // stored in the @Before step.
        Intent open = new Intent().putExtra("pageType", "1").putExtra("unitType", "1").putExtra("collegeId", "9").putExtra("collegeName", "第一中学");
        Activity evaluation = Robolectric.buildActivity(ActivityTeachingEvaluation.class, open).setup().get();
        evaluation.findViewById(R.id.iv_menu).performClick();
        // The menu opens as a popup, found as the latest popup window recorded by the shadow
        // application.
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(entry).performClick();
        return StartSupport.show(nextStarted(evaluation));
    }

    /**
     * Lays the list out first, because row views exist only after layout and hasText searches
     * those views.
     */
    private static boolean rowShows(RecyclerView rows, String text) {
        RowTaps.layout(rows);
        return RowTaps.hasText(rows, text);
    }

    /**
     * Called between two submits on the same screen; ShadowToast.reset drops the first toast so
     * waitForToast returns the next one.
     */
    private static void again() throws Exception {
        RowTaps.allowToast();
        ShadowToast.reset();
    }
}
