/*
 * Runs the unit settings screens, the unit search and the visitor application form against the
 * `server` inherited from SettingTestSupport. Between steps it rewrites userId, collegeIdTwo,
 * authStatus and unitTypeTwo in SPUtil, so one run acts as platform, unit manager and visitor in
 * turn. Each screen opened for a result is caught with getNextStartedActivityForResult and opened
 * with open(). Its result is then handed back to the screen that started it, innermost first.
 * visitFormOfAnotherUnit builds the setup and leaves the form with its 被访者 picker started.
 * applyForLiLaoshi finishes that pick, submits the form and checks the visitor's list.
 */
package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.ActivityRegisterSearchDanwei;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationEmployees;
import com.pribetro.school.view.visitor.activity.AddVisitorApplyActivity;
import com.pribetro.school.view.visitor.activity.VisitorApplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * Jobs: platform (General tab) — 单位设置 lists, under a type tab 单位类型/类别参数 added, the units 添加单位 saved
 * of that type; 访客's 被访单位 picks the unit its search finds by name, and its 被访者 picker offers that unit's
 * own units (机构设置's) to a visitor of another unit; a visit applied for to a member the staff form filed there
 * is listed in the visitor's 访客申请 as 待审批, naming him and the unit, and in the unit's managers'; an empty search is refused, a search
 * with text shows the reset button.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitListSearchTest extends SettingTestSupport {

    @Test
    public void unitsAddedOfATypeAreListedUnderIt() {
        addUnitType("学校", "中学");
        // authStatus is written before the settings screen opens, so the screen starts with the
        // value 7 that every platform-side step in this file uses.
        SPUtil.getInstance().setValue("authStatus", "7");
        ActivitySettingUnit units = openFromSettings(R.id.fragment_setting_general_danweisetting, ActivitySettingUnit.class);
        RecyclerView tabs = units.findViewById(R.id.activity_setting_xzqh_type_rv);
        // Tabs are checked only after the adapter is attached and has rows; checking earlier would
        // find an empty list.
        waitUntil("the type tabs", () -> tabs.getAdapter() != null && !rows(tabs).isEmpty());
        assertTrue(RowTaps.hasText(tabs, "学校"));
        RecyclerView list = units.findViewById(R.id.activity_setting_xzqh_detail_rv);
        addUnit(units, "实验中学");
        // The list reloaded after the first add has come back before the second add reloads it again.
        waitUntil("the first unit loads", () -> list.getAdapter().getItemCount() == 1);
        // The second add starts only after the first reload shows one row, so the final count of 2
        // cannot come from a stale reload.
        addUnit(units, "第二中学");
        waitUntil("the units load", () -> list.getAdapter().getItemCount() == 2);
        rows(list);
        assertTrue(RowTaps.hasText(list, "实验中学") && RowTaps.hasText(list, "第二中学"));
    }

    @Test
    public void aVisitPicksTheUnitItsSearchFinds() throws Exception {
        addUnitType("学校", "中学");
        SPUtil.getInstance().setValue("authStatus", "7");
        ActivitySettingUnit units = openFromSettings(R.id.fragment_setting_general_danweisetting, ActivitySettingUnit.class);
        addUnit(units, "实验中学");
        addUnit(units, "第二中学");
        // A visitor of another unit applies.
        SPUtil.getInstance().setValue("userId", "u2");
        SPUtil.getInstance().setValue("collegeIdTwo", "c2");
        Activity form = open(AddVisitorApplyActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddVisitorApplyActivity.class).putExtra("type", "1"));
        form.findViewById(R.id.et_vistored_unit).performClick();
        // The unit picker's intent is kept so that its answer can later be given back to the form
        // as the result of this request.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        ActivitySettingUnit visited = open(ActivitySettingUnit.class, pick);
        visited.findViewById(R.id.iv_search).performClick();
        Intent find = shadowOf(visited).getNextStartedActivityForResult().intent;
        ActivityRegisterSearchDanwei search = open(ActivityRegisterSearchDanwei.class, find);
        RecyclerView found = search.findViewById(R.id.activity_register_searchdanwei_rv);
        // Before any text is typed, the search lists both units of the type: 实验中学 and 第二中学.
        waitUntil("the units of the type", () -> found.getAdapter().getItemCount() == 2);
        EditText words = search.findViewById(R.id.activity_register_searchdanwei_et);
        words.setText("实验");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching "实验" narrows the two units to the one whose name contains it.
        waitUntil("the unit found", () -> found.getAdapter().getItemCount() == 1);
        rows(found);
        RowTaps.tapRow(found, "实验中学");
        // Results travel back innermost first, from the search to the unit screen and then to the
        // form. The unit screen must already have handled the search's pick before its own result
        // intent is read.
        shadowOf(visited).receiveResult(find, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(visited).getResultIntent());
        assertEquals("实验中学", ((TextView) form.findViewById(R.id.et_vistored_unit)).getText().toString());
    }

    @Test
    public void theVisitedPersonIsPickedAmongTheVisitedUnitsStaff() throws Exception {
        // This test adds no staff member, uses no seed data and makes unit types itself (false,
        // false, false).
        Activity form = visitFormOfAnotherUnit(false, false, false);
        // The 被访者 tap at the end of visitFormOfAnotherUnit started this picker.
        Activity people = open(com.pribetro.school.view.oa.ActivitySelectMechanismPeople.class, shadowOf(form).getNextStartedActivityForResult().intent);
        RecyclerView units = people.findViewById(R.id.brv_list);
        // The two top-level units are the ones saveUnits filed for the visited school.
        waitUntil("the school's units", () -> rows(units).size() == 2);
        assertTrue(RowTaps.hasText(units, "教务处") && RowTaps.hasText(units, "总务处"));
    }

    @Test
    public void aVisitAppliedForIsListedForTheVisitor() throws Exception {
        // withStaff is true, so 李老师 is filed in 教务处 and can be picked as 被访者.
        applyForLiLaoshi(visitFormOfAnotherUnit(true, false, false), "实验中学");
        // The visited school's manager finds it in his 访客申请.
        SPUtil.getInstance().setValue("authStatus", "6");
        SPUtil.getInstance().setValue("userId", "u1");
        SPUtil.getInstance().setValue("collegeIdTwo", (String) lastRecord("/api/app/info/college").get("id"));
        RecyclerView managed = open(VisitorApplyActivity.class, new Intent(RuntimeEnvironment.getApplication(), VisitorApplyActivity.class)).findViewById(R.id.brv_vistor);
        waitUntil("the visit to the school", () -> rows(managed).size() == 1);
        assertTrue(RowTaps.hasText(managed, "访客：王五"));
    }

    /** The platform's own school (示例学校, seed.json), whose units and staff the forms made, is visited so too. */
    @Test
    public void aVisitToTheSeededSchoolIsAppliedFor() throws Exception {
        applyForLiLaoshi(visitFormOfAnotherUnit(true, true, false), "示例学校");
    }

    /** ... and still once the platform's manager has made unit types (学校, 中学): its type stands among them. */
    @Test
    public void aVisitToTheSeededSchoolIsAppliedForAfterUnitTypesAreMade() throws Exception {
        applyForLiLaoshi(visitFormOfAnotherUnit(true, true, true), "示例学校");
    }

    /**
     * 被访者 picks 李老师 among the visited school's units, the form is filled and 提交; the visitor's 访客申请 lists the
     * visit as 待审批, naming him and the school.
     */
    private void applyForLiLaoshi(Activity form, String school) throws Exception {
        // The whole IntentForResult is kept for its requestCode, which delivers the picker's
        // answer to the form further down.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        Activity people = open(com.pribetro.school.view.oa.ActivitySelectMechanismPeople.class, pick.intent);
        RecyclerView units = people.findViewById(R.id.brv_list);
        waitUntil("the school's units", () -> rows(units).size() == 2);
        // Tapping 教务处's tv_total opens that unit's staff list instead of picking the unit itself.
        rows(units).stream().filter(row -> RowTaps.hasText(row, "教务处")).findFirst().get().findViewById(R.id.tv_total).performClick();
        Intent toStaff = shadowOf(people).getNextStartedActivityForResult().intent;
        Activity staff = open(com.pribetro.school.view.oa.ActivitySelectPeople.class, toStaff);
        RecyclerView members = staff.findViewById(R.id.activity_selectperson_rv);
        // The single member is 李老师, whom visitFormOfAnotherUnit filed in 教务处.
        waitUntil("the unit's staff", () -> rows(members).size() == 1);
        rows(members).get(0).performClick();
        shadowOf(people).receiveResult(toStaff, Activity.RESULT_OK, shadowOf(staff).getResultIntent());
        // The people picker answers the form through the request code it was started with, after
        // the staff list's pick has reached the people picker.
        shadowOf(form).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, shadowOf(people).getResultIntent());
        assertEquals("李老师", ((TextView) form.findViewById(R.id.et_visitored_name)).getText().toString());
        ((EditText) form.findViewById(R.id.et_name)).setText("王五");
        ((EditText) form.findViewById(R.id.et_identityNo)).setText("110101199001011234");
        ((EditText) form.findViewById(R.id.et_telephone)).setText("13800000003");
        // Permissions are granted before the picture buttons are tapped, so tapping them opens a
        // picker.
        StartSupport.grantPermissions();
        // Both 照片 fields, iv_photo and iv_samples, each get a generated JPEG that must finish
        // uploading before the next step.
        for (int picture : new int[]{R.id.iv_photo, R.id.iv_samples}) {
            form.findViewById(picture).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
            // The server's last-activity time before the pick marks where this upload's traffic
            // begins.
            long before = server.lastActive();
            shadowOf(form).callOnActivityResult(picker.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(form))));
            // The wait ends once the server has seen a request after `before` and has then been
            // quiet for at least 300 ms. For example, if the last request came at t, the wait
            // lasts until the clock passes t + 300.
            waitUntil("the picture is uploaded", () -> server.lastActive() > before && System.currentTimeMillis() - server.lastActive() >= 300);
        }
        ((TextView) form.findViewById(R.id.et_aplly_start_time)).setText("2026-12-20");
        ((TextView) form.findViewById(R.id.et_aplly_end_time)).setText("2026-12-20");
        ((EditText) form.findViewById(R.id.et_vistor_reson)).setText("家长会");
        // Old toasts are cleared so that expectToast can only match the toast raised by this save.
        clearToast();
        form.findViewById(R.id.btv_save).performClick();
        expectToast("添加成功");
        // authStatus 1 is set before the visitor opens 访客申请 to see the applied visit.
        SPUtil.getInstance().setValue("authStatus", "1");
        Activity list = open(VisitorApplyActivity.class, new Intent(RuntimeEnvironment.getApplication(), VisitorApplyActivity.class));
        RecyclerView visits = list.findViewById(R.id.brv_vistor);
        waitUntil("the visit", () -> rows(visits).size() == 1);
        // The row text joins 被访者：李老师, three spaces and the school name, and the row also shows
        // 待审批.
        assertTrue(RowTaps.hasText(visits, "被访者：李老师   " + school) && RowTaps.hasText(visits, "待审批"));
    }

    /**
     * 实验中学, which 添加单位 saves under a type of 单位类型/类别参数, or the seeded 示例学校, which 被访单位's search finds by
     * name (its type, seed.json's, the search's first; also after the platform made types when asked), is picked as
     * 被访单位 by a visitor of another unit (its units 机构设置's, with 李老师 filed in 教务处 by the staff form when asked),
     * and 被访者 tapped.
     */
    private Activity visitFormOfAnotherUnit(boolean withStaff, boolean seeded, boolean typesMade) throws Exception {
        // In the seeded case, "1" is stored as collegeIdTwo; the other branch replaces it with the
        // id of the college record the unit form saved last.
        String school = "1";
        if (seeded) {
            // seed.json is loaded into the server; the 示例学校 found later by searching "示例" comes
            // from this data.
            server.load(new File("stubs/server/seed.json"));
            if (typesMade) {
                // Unit types are made only when typesMade is set, to check that the seeded school
                // is still found among newly made types.
                addUnitType("学校", "中学");
            }
        } else {
            addUnitType("学校", "中学");
            SPUtil.getInstance().setValue("authStatus", "7");
            addUnit(openFromSettings(R.id.fragment_setting_general_danweisetting, ActivitySettingUnit.class), "实验中学");
            school = (String) lastRecord("/api/app/info/college").get("id");
        }
        // As manager (authStatus 6) of the chosen school, saveUnits files the school's units. It
        // returns their ids by name, and 教务处's id is used below.
        SPUtil.getInstance().setValue("authStatus", "6");
        SPUtil.getInstance().setValue("collegeIdTwo", school);
        Map<String, String> ids = saveUnits();
        if (withStaff) {
            // unitTypeTwo "1" is stored before 人员管理 opens, as the staff form in UnitPeopleJobsTest
            // also does.
            SPUtil.getInstance().setValue("unitTypeTwo", "1");
            ActivityRygl staff = openFromSettings(R.id.fragment_setting_danwei_rygl, ActivityRygl.class);
            staff.findViewById(R.id.activity_rygl_addone).performClick();
            Activity employee = open(ActivityBasicInformationEmployees.class, shadowOf(staff).getNextStartedActivity());
            ((EditText) employee.findViewById(R.id.et_name)).setText("李老师");
            ((EditText) employee.findViewById(R.id.et_identityNo)).setText("320102198001011234");
            ((EditText) employee.findViewById(R.id.et_telephone)).setText("13800138000");
            employee.findViewById(R.id.tv_department).performClick();
            Intent unit = shadowOf(employee).getNextStartedActivityForResult().intent;
            // The 部门 picker is answered directly with 教务处's saved id and name, without opening the
            // picker screen.
            shadowOf(employee).receiveResult(unit, Activity.RESULT_OK, new Intent().putExtra("orgId", ids.get("教务处")).putExtra("orgName", "教务处"));
            clearToast();
            employee.findViewById(R.id.btv_menu).performClick();
            expectToast("保存成功");
        }
        // The stored user switches back to the visitor u2 of college c2 before the visit form
        // opens.
        SPUtil.getInstance().setValue("userId", "u2");
        SPUtil.getInstance().setValue("collegeIdTwo", "c2");
        Activity form = open(AddVisitorApplyActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddVisitorApplyActivity.class).putExtra("type", "1"));
        form.findViewById(R.id.et_vistored_unit).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        ActivitySettingUnit visited = open(ActivitySettingUnit.class, pick);
        // The seeded school is reached through the search screen. 实验中学 is tapped directly in the
        // unit list, where it is the only row.
        if (seeded) {
            visited.findViewById(R.id.iv_search).performClick();
            Intent find = shadowOf(visited).getNextStartedActivityForResult().intent;
            ActivityRegisterSearchDanwei search = open(ActivityRegisterSearchDanwei.class, find);
            RecyclerView types = search.findViewById(R.id.activity_register_searchdanwei_typerv);
            // The unit types show before a search is typed, as a user sees them.
            waitUntil("the unit types", () -> types.getAdapter() != null);
            EditText words = search.findViewById(R.id.activity_register_searchdanwei_et);
            words.setText("示例");
            words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            RecyclerView found = search.findViewById(R.id.activity_register_searchdanwei_rv);
            waitUntil("the school found", () -> found.getAdapter().getItemCount() == 1);
            RowTaps.tapRow(found, "示例学校");
            // The search result is handed to the unit screen first; the unit screen's result is
            // forwarded to the form after this branch.
            shadowOf(visited).receiveResult(find, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        } else {
            RecyclerView found = visited.findViewById(R.id.activity_setting_xzqh_detail_rv);
            waitUntil("the school", () -> found.getAdapter().getItemCount() == 1);
            RowTaps.tapRow(found, "实验中学");
        }
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(visited).getResultIntent());
        // Tapping 被访者 starts the people picker; callers take it with
        // getNextStartedActivityForResult.
        form.findViewById(R.id.et_visitored_name).performClick();
        return form;
    }

    /**
     * Writes a 400×300 bitmap as JPEG at quality 90 to visitor.jpg in the activity's external
     * cache directory. The same file is rewritten on each call, so the photo and the sample share
     * a path.
     */
    private static File picture(Activity activity) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        File file = new File(activity.getExternalCacheDir(), "visitor.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * An empty search must raise the 搜索内容不能为空 toast; a search with text must make the reset button
     * visible.
     */
    @Test
    public void searchUnits() {
        SPUtil.getInstance().setValue("authStatus", "7");
        ActivitySettingUnit units = openFromSettings(R.id.fragment_setting_general_danweisetting, ActivitySettingUnit.class);
        EditText search = units.findViewById(R.id.activity_setting_xzqh_et);

        clearToast();
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        expectToast("搜索内容不能为空");

        search.setText("实验");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The main looper is idled so that the search's effect on the reset button has run before
        // its visibility is read.
        idle();
        assertEquals(View.VISIBLE, units.findViewById(R.id.activity_setting_xzqh_reset).getVisibility());
    }
}
