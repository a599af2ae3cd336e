/*
 * Runs one end-to-end job against a server loaded from stubs/server/seed.json. A manager seeds a
 * grade, two students in 2025级 1班, an exam name and a subject, creates a teacher with an account
 * and grants her in 授权设置 (model "5"). The teacher then signs in, opens module ZNJW005 through
 * ToMoudle and walks menu → 成绩录入 → manual entry. There, the class picker must offer the manager's
 * class, and the picked class must list both students. Saving must post a score record whose "95"
 * entry names the second student. The grant comes before the teacher's login, since her route into
 * the module follows it.
 */
package com.pribetro.school.view.teache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.kebiao.ActivitySelectClass;
import com.pribetro.school.view.person_mag.lx.ActivityPersonAuthorizationSettings;
import com.pribetro.school.view.setting.ActivityParamsSetting;
import com.pribetro.school.view.setting.SettingTestSupport;
import com.pribetro.school.view.student2.StudentRecordsJobsTest;
import com.pribetro.school.view.teache.lx.ActivityScoreIntroduction;
import com.pribetro.school.view.teache.lx.ActivityScoreManualImport;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluation;
import com.pribetro.school.view.xsgy.ApartmentAllocationJobsTest;
import com.pribetro.school.view.yingyong.ToMoudle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Job: a teacher the staff form made (创建账号), granted 教学评估, opens 成绩录入 → 手工录入 → 选择班级: it lists the class 年级班级 saved
 * for her school (by its manager, not by her); the class picked lists its students, and 保存 puts her score on the student she scored.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherClassesJobsTest extends SettingTestSupport {
    /**
     * The teacher's phone number, given to staffWithAccount as her account and later used with
     * password "138000" to log in as her.
     */
    private static final String TEACHER = "13800138000";

    @Test
    public void aTeacherPicksHerSchoolsClassAndScoresTheStudentPicked() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        logIn("13700000000", "123456");
        ApartmentAllocationJobsTest.addGrade(server);
        StudentRecordsJobsTest.addBasicStudent("王同学", "0", "2025级", "1班", "", "");
        StudentRecordsJobsTest.addBasicStudent("李同学", "1", "2025级", "1班", "", "");
        // Read right after 李同学 is added, so lastRecord returns her id; the saved score is matched
        // against it at the end.
        String student = (String) lastRecord("/api/app/orgMember").get("id");
        // 考试名称设置's exam and 课程设置's subject.
        ActivityParamsSetting home = open(ActivityParamsSetting.class, new Intent(RuntimeEnvironment.getApplication(), ActivityParamsSetting.class));
        examName(home, "期中考试");
        subject("数学");
        // The teacher, granted in 教学评估's 授权设置.
        String teacher = staffWithAccount("李老师", "李老师", TEACHER, saveUnits().get("教务处"), "教务处");
        Activity grants = open(ActivityPersonAuthorizationSettings.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityPersonAuthorizationSettings.class).putExtra("model", "5"));
        grants.findViewById(R.id.iv_add).performClick();
        // The add button starts a picker for a result; its intent is kept so receiveResult can
        // answer that exact request.
        Intent pick = shadowOf(grants).getNextStartedActivityForResult().intent;
        // The picked member list is placed in DataTransfer before the result is delivered, and the
        // reply intent itself carries nothing.
        DataTransfer.setData(Map.of("list", Collections.singletonList(Map.of("id", teacher, "name", "李老师"))));
        // Clearing first means expectToast can only see the toast produced by this grant.
        clearToast();
        shadowOf(grants).receiveResult(pick, Activity.RESULT_OK, new Intent());
        expectToast("添加成功");

        logIn(TEACHER, "138000");
        // A bare Activity hosts ToMoudle's navigation for code ZNJW005, and started() takes the
        // evaluation screen it launched.
        Activity grid = Robolectric.buildActivity(Activity.class).setup().get();
        ToMoudle.to(grid, new java.util.HashMap<>(Map.of("moudleId", "ZNJW005")));
        Activity evaluation = open(ActivityTeachingEvaluation.class, started(grid, ActivityTeachingEvaluation.class));
        evaluation.findViewById(R.id.iv_menu).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The 成绩录入 item is polled until visible before it is clicked.
        waitUntil("成绩录入 is offered", () -> menu.findViewById(R.id.pop_teammenu_sys).getVisibility() == View.VISIBLE);
        menu.findViewById(R.id.pop_teammenu_sys).performClick();
        Activity scores = open(ActivityScoreIntroduction.class, started(evaluation, ActivityScoreIntroduction.class));
        scores.findViewById(R.id.btv_menu).performClick();
        // The menu button starts manual entry for a result; the screen is opened from that started
        // intent.
        ActivityScoreManualImport manual = open(ActivityScoreManualImport.class, shadowOf(scores).getNextStartedActivityForResult().intent);

        // 选择班级 lists 2025级's 1班, which the manager saved; tapping it picks it.
        manual.findViewById(R.id.tv_sessionName_className).performClick();
        Intent toClasses = shadowOf(manual).getNextStartedActivityForResult().intent;
        ActivitySelectClass classes = open(ActivitySelectClass.class, toClasses);
        RecyclerView grades = classes.findViewById(R.id.brv_school_timetable);
        // The tap goes to the parent of the 1班 text, the row view holding it.
        waitUntil("her school's class", () -> RowTaps.hasText(grades, "2025级") && RowTaps.hasText(grades, "1班"));
        ((View) RowTaps.findText(grades, "1班").getParent()).performClick();
        // The picker's own result intent is handed back to the manual screen, which shows grade
        // and class joined: "2025级" + "1班" gives "2025级1班".
        shadowOf(manual).receiveResult(toClasses, Activity.RESULT_OK, shadowOf(classes).getResultIntent());
        assertEquals("2025级1班", ((TextView) manual.findViewById(R.id.tv_sessionName_className)).getText().toString());

        // Every wheel field takes its first entry (index 0), so year, exam, level, branch and
        // dates are filled without typing; the subject wheel must then offer only 数学.
        for (int field : new int[] {R.id.tv_schoolYear, R.id.tv_examName, R.id.tv_examLevelName, R.id.tv_branch, R.id.tv_startDate, R.id.tv_endDate}) {
            RowTaps.wheel(manual.findViewById(field), 0);
        }
        assertEquals("[数学]", offered(manual, R.id.tv_subject));
        RecyclerView students = manual.findViewById(R.id.brv_list);
        // Both seeded students of 1班 must be listed before a score is typed into 李同学's row.
        waitUntil("the class's students", () -> rows(students).size() == 2);
        View her = rows(students).stream().filter(row -> RowTaps.hasText(row, "李同学")).findFirst().get();
        ((EditText) her.findViewById(R.id.bet_score)).setText("95");
        manual.findViewById(R.id.btv_menu).performClick();
        // The screen finishing is taken as the sign that the save completed.
        waitUntil("the scores are saved", manual::isFinishing);
        List<?> saved = (List<?>) lastRecord("/api/app/teachEvaluate/scoreImport").get("examScores");
        // The posted examScores list is searched for the entry scored "95"; that entry must carry
        // 李同学's id captured earlier and her name.
        Map<?, ?> scored = (Map<?, ?>) saved.stream().filter(one -> "95".equals(((Map<?, ?>) one).get("score"))).findFirst().get();
        assertEquals(student, scored.get("id"));
        assertEquals("李同学", scored.get("name"));
    }
}
