/*
 * Robolectric tests that drive the personnel screens through their real views: each test opens a
 * screen, types into its fields, answers pickers either with `receiveResult` or by pressing a
 * dialog's `btnSubmit`, and checks the toast. It then reads what the save posted with
 * `lastRecord`, and often reopens the record to check what comes back. Shared state comes from
 * `SettingTestSupport`: the stub `server`, seeded with `put` or `load` before a screen asks for
 * data, and `SPUtil` preferences set before the screen opens. `clearToast` always comes right
 * before the click whose toast `expectToast` checks.
 */
package com.pribetro.school.view.setting;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationAlumnus;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationEmployees;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationFamilyMembers;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationStudents;
import com.pribetro.school.view.setting.lx.ActivityParentsStudents;
import com.pribetro.school.view.setting.lx.ActivityParentsStudentsAdd;
import com.pribetro.school.view.setting.lx.FragmentPersonnelManagementAlumnus;
import com.pribetro.school.view.setting.lx.FragmentPersonnelManagementFamilyMembers;
import com.pribetro.school.view.wode.ActivityUserInfo;
import com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import java.util.Map;

/**
 * Job: people (人员管理) — on the staff tab, add a staff member: name, an 18-character ID number and
 * an 11-digit phone are required, then the member is posted and reopens from its card; on the
 * students tab, add a student; on the alumni tab, a saved staff alumnus reopens as staff, and an alumnus saved without
 * a type is a student, who stays 全日制 when saved again, and an alumnus's current post and title each keep their own
 * pick and, like its current unit and 专业名称, stay when it is reopened and saved again; a study record keeps the 院系 picked for it; a student's 家长 is saved with the
 * relation picked among the platform's.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest extends SettingTestSupport {

    @Test
    public void addStaffMember() throws Exception {
        // Set before `openFromSettings`, so the value is already stored when the people screen is
        // created; every test that enters through the settings' 人员管理 entry sets it the same way.
        SPUtil.getInstance().setValue("unitTypeTwo", "1");
        ActivityRygl people = openFromSettings(R.id.fragment_setting_danwei_rygl, ActivityRygl.class);
        // On the staff tab the add-one button starts the staff form, and the assert pins which
        // form that is before the test opens it with the same intent.
        people.findViewById(R.id.activity_rygl_addone).performClick();
        Intent next = shadowOf(people).getNextStartedActivity();
        assertEquals(ActivityBasicInformationEmployees.class.getName(), next.getComponent().getClassName());
        ActivityBasicInformationEmployees form = open(ActivityBasicInformationEmployees.class, next);

        // Clears older toasts so `expectToast` can only match this click's toast; with every field
        // still empty, the first check that fails is the name.
        clearToast();
        form.findViewById(R.id.btv_menu).performClick();
        expectToast("请输入姓名");

        ((EditText) form.findViewById(R.id.et_name)).setText("李老师");
        ((EditText) form.findViewById(R.id.et_identityNo)).setText("320102198001011234");
        ((EditText) form.findViewById(R.id.et_telephone)).setText("1380013");
        // Name and an 18-character ID are filled, but "1380013" has only 7 digits, so the phone
        // format check is the one that fails.
        clearToast();
        form.findViewById(R.id.btv_menu).performClick();
        expectToast("联系电话格式不正确");

        ((EditText) form.findViewById(R.id.et_telephone)).setText("13800138000");
        // Seeds the stub with department d1 (教务处) under the member path; the member's card later
        // shows 所属部门：教务处.
        server.put("/api/app/orgMember", map("id", "d1", "name", "教务处", "parentId", "0"));
        form.findViewById(R.id.tv_department).performClick();
        // Answers the department picker that the tap just started with `RESULT_OK` and
        // `orgId`/`orgName` extras, as if d1 had been picked there.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("orgId", "d1").putExtra("orgName", "教务处"));
        clearToast();
        form.findViewById(R.id.btv_menu).performClick();
        expectToast("保存成功");
        // `lastRecord` gives the fields of the latest record posted to that path; name and the now
        // 11-digit phone must match what was typed.
        Map<String, Object> saved = lastRecord("/api/app/orgMember");
        assertEquals("李老师", saved.get("name"));
        assertEquals("13800138000", saved.get("telephone"));

        // The stored member reopens from the staff tab (its card's 编辑) with its own record.
        people = openFromSettings(R.id.fragment_setting_danwei_rygl, ActivityRygl.class);
        // A second `ActivityRygl` lists the stored member; the row is found on the staff list by
        // its text 李老师.
        RowTaps.tapRow(people.findViewById(R.id.fragment_zhigong_rv), "李老师");
        // Tapping the row starts the member's card, `ActivityPersonInfo`, which is opened from
        // that intent.
        ActivityPersonInfo card = open(ActivityPersonInfo.class, shadowOf(people).getNextStartedActivity());
        assertEquals("所属部门：教务处", ((TextView) card.findViewById(R.id.tv_organization)).getText().toString());
        // The card's menu button (编辑) starts the staff form again, this time for the stored
        // member.
        card.findViewById(R.id.btv_menu).performClick();
        ActivityBasicInformationEmployees reopened = open(ActivityBasicInformationEmployees.class, shadowOf(card).getNextStartedActivity());
        // Waits for the name field to fill in rather than reading it at once, because the record
        // is filled in after the form opens.
        waitUntil("the member is loaded", () -> "李老师".equals(((EditText) reopened.findViewById(R.id.et_name)).getText().toString()));
    }

    /** On the students tab, add one opens an empty student form, which inserts the student. */
    @Test
    public void addStudent() throws Exception {
        SPUtil.getInstance().setValue("unitTypeTwo", "1");
        ActivityRygl people = openFromSettings(R.id.fragment_setting_danwei_rygl, ActivityRygl.class);
        // Switches the tab by tapping the indicator's 学生 label; the same add-one button then
        // starts the student form instead of the staff form.
        RowTaps.findText(people.findViewById(R.id.activity_setting_rygl_indicator), "学生").performClick();
        people.findViewById(R.id.activity_rygl_addone).performClick();
        ActivityBasicInformationStudents form = open(ActivityBasicInformationStudents.class, shadowOf(people).getNextStartedActivity());

        ((EditText) form.findViewById(R.id.et_name)).setText("张同学");
        ((EditText) form.findViewById(R.id.et_identityNo)).setText("320102201001011234");
        clearToast();
        // The student form saves from the title bar's right area, not from `btv_menu` as the staff
        // form does.
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("保存成功");
        // Students are posted to the same member path as staff.
        assertEquals("张同学", lastRecord("/api/app/orgMember").get("name"));
    }

    /** On the alumni tab, a staff alumnus saved and reopened from the list opens as staff. */
    @Test
    public void staffAlumnusReopensAsStaff() throws Exception {
        SPUtil.getInstance().setValue("unitTypeTwo", "1");
        ActivityRygl people = openFromSettings(R.id.fragment_setting_danwei_rygl, ActivityRygl.class);
        // On the alumni tab the add button is `activity_rygl_add`, not the add-one button used on
        // the other tabs.
        RowTaps.findText(people.findViewById(R.id.activity_setting_rygl_indicator), "校友").performClick();
        people.findViewById(R.id.activity_rygl_add).performClick();
        ActivityBasicInformationAlumnus form = open(ActivityBasicInformationAlumnus.class, shadowOf(people).getNextStartedActivity());
        // `rb_1` picks the staff type, which is why the saved `leaveRole` is 职工.
        form.findViewById(R.id.rb_1).performClick();
        ((EditText) form.findViewById(R.id.et_name)).setText("王老师");
        ((EditText) form.findViewById(R.id.et_identityNo)).setText("320102197001011234");
        clearToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("保存成功");
        Map<String, Object> saved = lastRecord("/api/app/orgMember/alumni");
        assertEquals("职工", saved.get("leaveRole"));

        // The alumni list and its own `rb_1` live in the tab's fragment, so the page is found
        // among the fragments by its type.
        View page = people.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentPersonnelManagementAlumnus).findFirst().get().getView();
        // The page's own `rb_1` is tapped before the list is checked; the saved staff alumnus must
        // then be its only row.
        page.findViewById(R.id.rb_1).performClick();
        RecyclerView alumni = page.findViewById(R.id.brv_list);
        waitUntil("the alumnus is listed", () -> rows(alumni).size() == 1);
        // The swipe list wraps each row; the tap reaches the row's own view inside.
        View row = rows(alumni).get(0).findViewById(R.id.tv_name);
        // Climbs from the name view to the first ancestor that has a click listener, which is the
        // view the row's tap goes to.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        ActivityBasicInformationAlumnus reopened = open(ActivityBasicInformationAlumnus.class, shadowOf(people).getNextStartedActivity());
        waitUntil("the record is loaded", () -> "王老师".equals(((EditText) reopened.findViewById(R.id.et_name)).getText().toString()));
        // A staff alumnus shows the staff section `ll_zg` and hides the student section `ll_xs`.
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.ll_zg).getVisibility());
        assertEquals(View.GONE, reopened.findViewById(R.id.ll_xs).getVisibility());
    }

    /** On the alumni tab, a new alumnus's 现职务名称 and 现执业名称 each show and save what was picked for that field. */
    @Test
    public void alumnusCurrentJobFieldsKeepTheirOwnPicks() throws Exception {
        SPUtil.getInstance().setValue("unitTypeTwo", "1");
        ActivityRygl people = openFromSettings(R.id.fragment_setting_danwei_rygl, ActivityRygl.class);
        RowTaps.findText(people.findViewById(R.id.activity_setting_rygl_indicator), "校友").performClick();
        people.findViewById(R.id.activity_rygl_add).performClick();
        ActivityBasicInformationAlumnus form = open(ActivityBasicInformationAlumnus.class, shadowOf(people).getNextStartedActivity());
        // Picks the staff type first, as in the staff alumnus test.
        form.findViewById(R.id.rb_1).performClick();
        ((EditText) form.findViewById(R.id.et_name)).setText("孙老师");
        ((EditText) form.findViewById(R.id.et_identityNo)).setText("320102197502021234");
        // Each field's picker (职务类型设置, 职称类型设置 in select mode) answers the entry tapped.
        form.findViewById(R.id.tv_currentJobName).performClick();
        // Each picker answers with a JSON string in "data". The form shows `postName` and saves
        // `id` as the matching Code field, so p1 becomes `currentJobNameCode`.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", "{\"id\":\"p1\",\"postName\":\"校长\"}"));
        // The second field gets a different answer, so any mix-up shows: 校长/p1 must land only on
        // the job name, and 高级教师/t1 only on the job title.
        form.findViewById(R.id.tv_currentJobTitle).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", "{\"id\":\"t1\",\"postName\":\"高级教师\"}"));
        assertEquals("校长", ((TextView) form.findViewById(R.id.tv_currentJobName)).getText().toString());
        assertEquals("高级教师", ((TextView) form.findViewById(R.id.tv_currentJobTitle)).getText().toString());
        clearToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("保存成功");
        Map<String, Object> saved = lastRecord("/api/app/orgMember/alumni");
        assertEquals("校长", saved.get("currentJobName"));
        assertEquals("p1", saved.get("currentJobNameCode"));
        assertEquals("高级教师", saved.get("currentJobTitle"));
        assertEquals("t1", saved.get("currentJobTitleCode"));
    }

    /** An alumnus reopened and saved again untouched keeps its 现单位名称, 现职务名称, 现执业名称 and 专业名称. */
    @Test
    public void reopenedAlumnusKeepsItsCurrentJobWhenSavedAgain() {
        // An empty intent opens a blank form; no type is tapped, and no settings screen is
        // involved.
        ActivityBasicInformationAlumnus form = open(ActivityBasicInformationAlumnus.class, new Intent());
        ((EditText) form.findViewById(R.id.et_name)).setText("周同学");
        ((EditText) form.findViewById(R.id.et_identityNo)).setText("320102199003031234");
        ((EditText) form.findViewById(R.id.et_currentUnit)).setText("第一中学");
        ((EditText) form.findViewById(R.id.et_prof)).setText("数学");
        // Same picker answers as in the previous test, but with different names, so this record
        // cannot be confused with that one.
        form.findViewById(R.id.tv_currentJobName).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", "{\"id\":\"p1\",\"postName\":\"教研组长\"}"));
        form.findViewById(R.id.tv_currentJobTitle).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", "{\"id\":\"t1\",\"postName\":\"一级教师\"}"));
        clearToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("保存成功");
        // `saved` carries the id the stub gave the record; it is sent back next as the only
        // content of "data".
        Map<String, Object> saved = lastRecord("/api/app/orgMember/alumni");

        // Only the id is passed, so every other value on the reopened form has to come from
        // loading the stored record.
        ActivityBasicInformationAlumnus reopened = open(ActivityBasicInformationAlumnus.class,
                new Intent().putExtra("data", "{\"id\":\"" + saved.get("id") + "\"}"));
        waitUntil("the record is loaded", () -> "周同学".equals(((EditText) reopened.findViewById(R.id.et_name)).getText().toString()));
        clearToast();
        reopened.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("保存成功");
        readsEnd();
        // This is the second post, sent with nothing touched on the reopened form. Unit, job name
        // and code, title and code, and `profName` must all equal the first save's values.
        Map<String, Object> again = lastRecord("/api/app/orgMember/alumni");
        assertEquals("第一中学", again.get("currentUnit"));
        assertEquals("教研组长", again.get("currentJobName"));
        assertEquals("p1", again.get("currentJobNameCode"));
        assertEquals("一级教师", again.get("currentJobTitle"));
        assertEquals("t1", again.get("currentJobTitleCode"));
        assertEquals("数学", again.get("profName"));
    }

    /** 我的信息 → 学习经历's 添加: the 院系 picked is saved with the study record and shows when the record is opened again. */
    @Test
    public void studyRecordKeepsItsPickedDepartment() {
        // The profile screen is opened directly rather than through the settings page.
        ActivityUserInfo profile = open(ActivityUserInfo.class, new Intent(RuntimeEnvironment.getApplication(), ActivityUserInfo.class));
        profile.findViewById(R.id.activity_userinfo_add_jyjl).performClick();
        // The 添加 button on 学习经历 starts the study-record form; `started` returns that intent for
        // `open`.
        ActivityAddStudyExperence form = open(ActivityAddStudyExperence.class, started(profile, ActivityAddStudyExperence.class));
        ((EditText) form.findViewById(R.id.activity_addstudyexper_dwname)).setText("师范大学");
        form.findViewById(R.id.activity_addstudyexper_yuanxi).performClick();
        // The 院系 picker is answered with `orgId` d1 and `orgName` 数学系, which are saved as
        // `faculty` and `facultyName` respectively.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("orgId", "d1").putExtra("orgName", "数学系"));
        clearToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("保存成功");
        Map<String, Object> saved = lastRecord("/api/app/orgMember");
        assertEquals("数学系", saved.get("facultyName"));
        assertEquals("d1", saved.get("faculty"));

        // The profile's row opens the record as it was saved.
        ActivityAddStudyExperence reopened = open(ActivityAddStudyExperence.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityAddStudyExperence.class).putExtra("data", JsonHelper.getInstance().mapToJson(saved)));
        assertEquals("数学系", ((EditText) reopened.findViewById(R.id.activity_addstudyexper_yuanxi)).getText().toString());
    }

    /** On the family tab, a family member stored by the family form reopens from its row filled in. */
    @Test
    public void familyMemberReopensFilled() throws Exception {
        SPUtil.getInstance().setValue("unitTypeTwo", "1");
        // Seeds `/api/common/config` with one relation, key 1 = 配偶 under model 37; it is the only
        // entry the picker can offer, so submitting without turning the wheel picks it.
        Map<String, Object> spouse = new HashMap<>();
        spouse.put("model", "37");
        spouse.put("key", "1");
        spouse.put("value", "配偶");
        server.put("/api/common/config", spouse);
        // The family form is opened directly with an "id" extra of e1.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), ActivityBasicInformationFamilyMembers.class).putExtra("id", "e1");
        ActivityBasicInformationFamilyMembers form = open(ActivityBasicInformationFamilyMembers.class, add);
        ((EditText) form.findViewById(R.id.et_name)).setText("王芳");
        form.findViewById(R.id.tv_relation).performClick();
        // The relation picker's dialog appears after the click, so the test waits until the latest
        // dialog exists and has its submit button.
        waitUntil("the relation picker", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        clearToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("保存成功");

        // After the save, a fresh people screen is opened to list the stored member.
        ActivityRygl people = openFromSettings(R.id.fragment_setting_danwei_rygl, ActivityRygl.class);
        RowTaps.findText(people.findViewById(R.id.activity_setting_rygl_indicator), "家属").performClick();
        // The family list lives in the 家属 tab's fragment, which is found by its type.
        View page = people.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentPersonnelManagementFamilyMembers).findFirst().get().getView();
        RecyclerView family = page.findViewById(R.id.brv_list);
        waitUntil("the member is listed", () -> rows(family).size() == 1);
        RowTaps.tapRow(family, "王芳");
        ActivityBasicInformationFamilyMembers reopened = open(ActivityBasicInformationFamilyMembers.class, shadowOf(people).getNextStartedActivity());
        waitUntil("the member is loaded", () -> "王芳".equals(((EditText) reopened.findViewById(R.id.et_name)).getText().toString()));
        // The relation shows as the name 配偶, not as its key 1.
        assertEquals("配偶", ((TextView) reopened.findViewById(R.id.tv_relation)).getText().toString());
    }

    /** A student's 家长 form offers the platform's relations (seed.json); the one picked shows on the parent's row. */
    @Test
    public void parentIsSavedWithTheRelationPicked() throws Exception {
        // Loads `seed.json`, which holds the relations the parent form offers, instead of seeding
        // them one by one.
        server.load(new File("stubs/server/seed.json"));
        // "data" names the student (id s1), whose parents this screen lists and adds to.
        ActivityParentsStudents parents = open(ActivityParentsStudents.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityParentsStudents.class).putExtra("data", "{\"id\":\"s1\",\"name\":\"李明\"}"));
        parents.findViewById(R.id.iv_add).performClick();
        ActivityParentsStudentsAdd form = open(ActivityParentsStudentsAdd.class, shadowOf(parents).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.et_name)).setText("李华");
        ((EditText) form.findViewById(R.id.et_telephone)).setText("13900000002");
        form.findViewById(R.id.tv_relation).performClick();
        waitUntil("the relation picker", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        // Collects the dialog's `NumberPicker` wheels; the first is set to index 1, the second
        // relation, which the parent's row later shows as 母亲.
        List<NumberPicker> wheels = new ArrayList<>();
        SchoolCalendarJobsTest.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        clearToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The parent form reports 添加成功, not 保存成功 like the other forms.
        expectToast("添加成功");

        // A new parents screen for the same student reads the list again, so the row reflects what
        // was stored.
        ActivityParentsStudents reread = open(ActivityParentsStudents.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityParentsStudents.class).putExtra("data", "{\"id\":\"s1\",\"name\":\"李明\"}"));
        RecyclerView list = reread.findViewById(R.id.brv_list);
        waitUntil("the parent is listed", () -> rows(list).size() == 1);
        // The row prefixes the relation name with 关系：.
        assertEquals("关系：母亲", ((TextView) rows(list).get(0).findViewById(R.id.tv_relation)).getText().toString());
    }

    /** A new alumnus saved with only a name and a sex, no type tapped, is saved as a student. */
    @Test
    public void alumnusSavedWithoutATypeIsAStudent() {
        // A blank form with no type radio tapped and no ID number entered.
        ActivityBasicInformationAlumnus form = open(ActivityBasicInformationAlumnus.class, new Intent());
        ((EditText) form.findViewById(R.id.et_name)).setText("钱同学");
        // Sex is picked by submitting the picker's default entry; the name and sex alone let the
        // save through.
        form.findViewById(R.id.tv_sex).performClick();
        waitUntil("the picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        clearToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("保存成功");
        // With no type chosen, the save marks the alumnus as a student.
        assertEquals("学生", lastRecord("/api/app/orgMember/alumni").get("leaveRole"));
    }

    /** A student alumnus saved 全日制, reopened and saved again untouched, stays 全日制 (fullTime 1). */
    @Test
    public void studentAlumnusStaysFullTimeWhenSavedAgain() {
        ActivityBasicInformationAlumnus form = open(ActivityBasicInformationAlumnus.class, new Intent());
        // `rb_2` picks the student type, which offers the 全日制 field.
        form.findViewById(R.id.rb_2).performClick();
        ((EditText) form.findViewById(R.id.et_name)).setText("赵同学");
        // Picks sex, then full-time, each by submitting the picker's default. The `isShowing`
        // check keeps the second pass from pressing the sex picker's dialog, which is still the
        // latest dialog until the full-time picker's dialog appears.
        for (int field : new int[]{R.id.tv_sex, R.id.tv_fullTime}) {
            form.findViewById(field).performClick();
            waitUntil("the picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        }
        // The full-time picker's default entry is 全日制.
        assertEquals("全日制", ((TextView) form.findViewById(R.id.tv_fullTime)).getText().toString());
        clearToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("保存成功");
        Map<String, Object> saved = lastRecord("/api/app/orgMember/alumni");
        // `String.valueOf` lets the check hold whether `fullTime` is stored as the number 1 or the
        // string "1".
        assertEquals("1", String.valueOf(saved.get("fullTime")));

        ActivityBasicInformationAlumnus reopened = open(ActivityBasicInformationAlumnus.class,
                new Intent().putExtra("data", "{\"id\":\"" + saved.get("id") + "\"}"));
        // Waits on `tv_fullTime` itself, since that is the field under test once the record loads.
        waitUntil("the record is loaded", () -> "全日制".equals(((TextView) reopened.findViewById(R.id.tv_fullTime)).getText().toString()));
        clearToast();
        reopened.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("保存成功");
        readsEnd();
        // The untouched second save must still send `fullTime` 1.
        assertEquals("1", String.valueOf(lastRecord("/api/app/orgMember/alumni").get("fullTime")));
    }
}
