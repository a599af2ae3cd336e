/*
 * Drives the teaching-assignment list and its add/edit form under Robolectric against the test
 * server that SettingTestSupport provides. Each test first stores or seeds data on that server,
 * then opens the list from the basic data tiles. It follows the started Intent into the form and
 * checks toasts, the last saved record, or the values on the picker wheels. Server replies arrive
 * asynchronously, so every check polls with waitUntil rather than reading the views at once.
 */
package com.pribetro.school.view.basic_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.setting.SettingTestSupport;
import com.pribetro.school.view.setting.lx.ActivityProfessionalCourses;
import com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Job: teaching assignments (任教信息) — from the basic data tiles of a school, the assignments of
 * the current year/term/stage are listed by session and subject; one is opened and saved again;
 * a new one cannot look up subjects before a stage is chosen, and offers the school's stages.
 */
@RunWith(RobolectricTestRunner.class)
public class TeachingAssignmentsTest extends SettingTestSupport {

    /**
     * Runs before every test, so each screen opened here reads unitTypeTwo as "2" from SPUtil, the
     * school case the class comment describes.
     */
    @Before
    public void school() {
        SPUtil.getInstance().setValue("unitTypeTwo", "2");
    }

    @Test
    public void editAssignment() throws Exception {
        // The record carries the fields the list filters and groups by (year, term, stage,
        // session, subject), plus the id "21" and the teacher that the save is expected to send
        // back.
        Map<String, Object> teacher = new HashMap<>();
        teacher.put("id", "21");
        teacher.put("schoolYear", "2026-2027");
        teacher.put("schoolTerm", "第一学期");
        teacher.put("stage", "初中学段");
        teacher.put("subject", "数学");
        teacher.put("teachName", "李老师");
        teacher.put("empId", "e5");
        teacher.put("sessionName", "2026届");
        teacher.put("classNames", "初一(1)班");
        // An assignment the form stored earlier: the list and its filters are read from it.
        server.put("/api/app/orgMember/teachingInfo", teacher);
        // The school's stages, the platform's (seed.json).
        server.load(new File("stubs/server/seed.json"));
        // The college id the screens read from SPUtil. newAssignmentOffersTheSchoolsStages sets
        // the same pair of seed.json and id "1" to get the school's stages.
        SPUtil.getInstance().setValue("collegeIdTwo", "1");

        ActivityTeachingInformation screen = openFromBasicData("任教信息", ActivityTeachingInformation.class);
        RecyclerView sessions = screen.findViewById(R.id.brv_list);
        // The single stored assignment gives one session row, and below it one subject row holding
        // one teacher row.
        waitUntil("the session is listed", () -> sessions.getAdapter().getItemCount() == 1);
        assertEquals("第一学期", ((TextView) screen.findViewById(R.id.tv_schoolTerm)).getText().toString());
        // The rows nest three deep: session, then subject, then teacher, each level in its own
        // brv_list.
        RecyclerView subjects = rows(sessions).get(0).findViewById(R.id.brv_list);
        RecyclerView teachers = rows(subjects).get(0).findViewById(R.id.brv_list);
        // The swipe list wraps each row; the row itself is what is tapped.
        ((View) rows(teachers).get(0).findViewById(R.id.tv_teachName).getParent()).performClick();
        // The tap only starts the form. getNextStartedActivity takes the Intent so its target can
        // be checked before open launches it.
        Intent toEdit = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityTeachingInformationAdd.class.getName(), toEdit.getComponent().getClassName());

        ActivityTeachingInformationAdd edit = open(ActivityTeachingInformationAdd.class, toEdit);
        TextView className = edit.findViewById(R.id.tv_classNames);
        // The class name appears only once the form has loaded the assignment that the Intent
        // points to, so this wait marks the end of loading.
        waitUntil("the assignment is shown", () -> "初一(1)班".equals(className.getText().toString()));
        // Cleared first so that expectToast matches the toast from this submit and not an earlier
        // one.
        clearToast();
        edit.findViewById(R.id.btv_menu).performClick();
        expectToast("提交成功");
        assertTrue(edit.isFinishing());
        // lastRecord reads the newest record stored on the path. Its id "21" and unchanged teacher
        // and subject show that the edit went back as the same assignment.
        Map<String, Object> saved = lastRecord("/api/app/orgMember/teachingInfo");
        assertEquals("21", saved.get("id"));
        assertEquals("李老师", saved.get("teachName"));
        assertEquals("数学", saved.get("subject"));
    }

    @Test
    public void newAssignmentNeedsStage() {
        // isHaveStage "1" with an empty stage list makes the form show its stage row while
        // offering nothing to pick.
        Map<String, Object> stages = new HashMap<>();
        stages.put("isHaveStage", "1");
        stages.put("stage", new ArrayList<>());
        // document fixes the reply for this path, so getCollegeStage answers with the map above
        // instead of stored records.
        server.document("/api/app/info/college/getCollegeStage", stages);

        ActivityTeachingInformation screen = openFromBasicData("任教信息", ActivityTeachingInformation.class);
        screen.findViewById(R.id.iv_add).performClick();
        ActivityTeachingInformationAdd add = open(ActivityTeachingInformationAdd.class, shadowOf(screen).getNextStartedActivity());
        // The stage row shows only after the stage reply has arrived, so the taps below happen
        // with no stage chosen.
        waitUntil("the stage row is shown", () -> add.findViewById(R.id.ll_xd).isShown());
        clearToast();
        // With no stage chosen, the subject lookup is refused with the 请先选择学段 toast.
        add.findViewById(R.id.tv_subject).performClick();
        expectToast("请先选择学段");
        clearToast();
        // Submitting the empty form fails first on the term, so the expected toast is 请选择学期.
        add.findViewById(R.id.btv_menu).performClick();
        expectToast("请选择学期");
    }

    /** 任教科目 offers the courses the school's 课程设置 stored. */
    @Test
    public void newAssignmentOffersTheSchoolsCourses() {
        // The course is added through the settings screen's 课程设置 first, which gives the form
        // exactly one course to offer later.
        ActivityProfessionalCourses courses = openFromSettings(R.id.fragment_setting_danwei_zykcsz, ActivityProfessionalCourses.class);
        courses.findViewById(R.id.iv_add).performClick();
        idle();
        // The add icon opens a PopupWindow rather than an activity, so its fields are reached
        // through Robolectric's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.bet_text)).setText("高等数学");
        clearToast();
        popup.getContentView().findViewById(R.id.tv_queding).performClick();
        expectToast("添加成功");

        ActivityTeachingInformation screen = openFromBasicData("任教信息", ActivityTeachingInformation.class);
        screen.findViewById(R.id.iv_add).performClick();
        ActivityTeachingInformationAdd add = open(ActivityTeachingInformationAdd.class, shadowOf(screen).getNextStartedActivity());
        // The form first asks for the stages (its loading dialog shows meanwhile); 任教科目 is tapped again while no dialog shows.
        List<NumberPicker> wheels = new ArrayList<>();
        // Each poll collects the NumberPickers of every showing dialog. It taps 任教科目 only when no
        // dialog shows at all, so a tap never lands while the stage request's loading dialog is
        // up.
        waitUntil("the subjects are offered", () -> {
            wheels.clear();
            ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.isShowing())
                    .forEach(dialog -> SchoolCalendarJobsTest.collect(dialog.getWindow().getDecorView(), wheels));
            if (wheels.isEmpty() && ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog.isShowing())) {
                add.findViewById(R.id.tv_subject).performClick();
            }
            return !wheels.isEmpty();
        });
        // The one course added above is the only value the wheel displays.
        assertEquals("[高等数学]", Arrays.toString(wheels.get(0).getDisplayedValues()));
    }

    /** 学段 offers the stages 学段学制设置 holds enabled for the school (the platform's, seed.json), the first picked. */
    @Test
    public void newAssignmentOffersTheSchoolsStages() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        SPUtil.getInstance().setValue("collegeIdTwo", "1");
        ActivityTeachingInformation screen = openFromBasicData("任教信息", ActivityTeachingInformation.class);
        screen.findViewById(R.id.iv_add).performClick();
        ActivityTeachingInformationAdd add = open(ActivityTeachingInformationAdd.class, shadowOf(screen).getNextStartedActivity());
        TextView stage = add.findViewById(R.id.tv_stage);
        // The form picks the first seeded stage by itself once the stages load.
        waitUntil("the first stage is picked", () -> "小学学段".equals(stage.getText().toString()));
        List<NumberPicker> wheels = new ArrayList<>();
        // Same polling as for subjects: tap 学段 only while no dialog shows, then gather the wheels
        // and stop once a picker has appeared.
        waitUntil("the stages are offered", () -> {
            if (ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog.isShowing())) {
                stage.performClick();
            }
            wheels.clear();
            ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.isShowing())
                    .forEach(dialog -> SchoolCalendarJobsTest.collect(dialog.getWindow().getDecorView(), wheels));
            return !wheels.isEmpty();
        });
        // The wheel lists the seeded stages in the order the reply gives them.
        assertEquals("[小学学段, 初中学段, 高中学段]", Arrays.toString(wheels.get(0).getDisplayedValues()));
    }
}
