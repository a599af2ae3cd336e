/*
 * Runs whole sign-in journeys and checks the user type and identity values that sign-in and 我的
 * store in SPUtil, and which screens those values open. Each test first seeds the server, either
 * with a second school's manager or with seed.json. It then uses the settings forms to create
 * staff, a student or a family member, signs in as the new phone, and walks the home tabs and
 * module pages. scoresAndTeachersSide and myRecord are shared walks. The first needs a session
 * whose stored userType is "2". The second returns the 档案 name field for whoever is signed in at
 * that moment.
 */
package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.ActivityHome;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.jiaxiaotong.ActivityHomeSchoolConnection;
import com.pribetro.school.view.jiaxiaotong.ActivityHomeVisitLogParent;
import com.pribetro.school.view.person_mag.ActivityEmpInfo;
import com.pribetro.school.view.person_mag.lx.ActivityPersonAuthorizationSettings;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationStudents;
import com.pribetro.school.view.setting.lx.ActivityParentsStudents;
import com.pribetro.school.view.setting.lx.ActivityParentsStudentsAdd;
import com.pribetro.school.view.teache.lx.ActivityScoreIntroduction;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluation;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluationStudent;
import com.pribetro.school.view.yingyong.ToMoudle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Jobs: sign-in and 我的 give an account the user type of its current identity — staff the staff form made (创建账号), also on the
 * phone of a user who registered first, open 教学评估 → 成绩录入 and 家校通's teacher side; 切换身份 to a student identity opens
 * 教学评估's student page, headed by his own student record once he signs in as it; 我的 → 档案 opens the signed-in staff member's
 * own record (an empty one for a user with none); a 家属 the student form stored is, on its phone, a parent who gets 家校通's parent side.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTypeJobsTest extends SettingTestSupport {
    /**
     * Sign-in phones. OPERATOR seeds the data, MANAGER and TEACHER become staff with accounts, and
     * PARENT is stored only as a family member's phone until it registers itself.
     */
    private static final String OPERATOR = "13700000000";
    private static final String MANAGER = "13900000031";
    private static final String TEACHER = "13800138000";
    private static final String PARENT = "13900000009";

    @Test
    public void aTeacherAndAManagerAddedAsStaffOpenScoresAndTheTeachersSide() throws Exception {
        // Unlike the other tests, this one starts from secondSchoolsManager rather than seed.json,
        // and both staff accounts below belong to that setup.
        secondSchoolsManager(OPERATOR, MANAGER);
        // Unit names map to their ids; both staff members are placed in 教务处.
        Map<String, String> units = saveUnits();
        // The returned value is the new staff member's id, reused below as the id of the member
        // granted in 授权设置.
        String teacher = staffWithAccount("李老师", "李老师", TEACHER, units.get("教务处"), "教务处");
        staffWithAccount("小李", "小李", MANAGER, units.get("教务处"), "教务处");
        // 教学评估's 授权设置 grants 李老师.
        Activity grants = open(ActivityPersonAuthorizationSettings.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityPersonAuthorizationSettings.class).putExtra("model", "5"));
        grants.findViewById(R.id.iv_add).performClick();
        // The picker is started for a result; its intent is kept so that the result sent below
        // answers that same request.
        Intent pick = shadowOf(grants).getNextStartedActivityForResult().intent;
        Map<String, Object> member = new HashMap<>();
        member.put("id", teacher);
        member.put("name", "李老师");
        Map<String, Object> picked = new HashMap<>();
        picked.put("list", Collections.singletonList(member));
        // The result intent passed back is empty, so the chosen list of one member is put in
        // DataTransfer before the result arrives.
        DataTransfer.setData(picked);
        clearToast();
        shadowOf(grants).receiveResult(pick, Activity.RESULT_OK, new Intent());
        expectToast("添加成功");

        // Both accounts must pass the same walk, each signed in with its own password: the manager
        // added as staff, and the teacher.
        logIn(MANAGER, "abc123");
        scoresAndTeachersSide();
        logIn(TEACHER, "138000");
        scoresAndTeachersSide();
    }

    @Test
    public void switchingToAStudentIdentityOpensTheStudentPage() throws Exception {
        // The default school data; the operator signs in against it.
        server.load(new File("stubs/server/seed.json"));
        logIn(OPERATOR, "123456");
        staffWithAccount("李老师", "李老师", TEACHER, saveUnits().get("教务处"), "教务处");
        ActivityRygl people = openFromSettings(R.id.fragment_setting_danwei_rygl, ActivityRygl.class);
        // Switches the people screen to its 学生 tab, so that add opens the student form rather than
        // the staff one.
        RowTaps.findText(people.findViewById(R.id.activity_setting_rygl_indicator), "学生").performClick();
        people.findViewById(R.id.activity_rygl_addone).performClick();
        ActivityBasicInformationStudents form = open(ActivityBasicInformationStudents.class, shadowOf(people).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.et_name)).setText("李同学");
        ((EditText) form.findViewById(R.id.et_identityNo)).setText("320102201001011234");
        // The student gets TEACHER's phone, so one sign-in account ends up holding both a staff
        // and a student identity. Focus enters the field before typing and leaves it before 保存, as
        // it would for a user.
        EditText telephone = form.findViewById(R.id.et_telephone);
        telephone.requestFocus();
        telephone.setText(TEACHER);
        form.findViewById(R.id.et_name).requestFocus();
        clearToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("保存成功");

        logIn(TEACHER, "138000");
        // Sign-in first takes the staff identity: the stored type is the same "2" the staff walk
        // checks, and the label below reads 职工.
        assertEquals("2", SPUtil.getInstance().getValue("userType", ""));
        Activity home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // activity_home_tablebar_rl5 is the 我的 tab; the 切换身份 label is read from it.
        home.findViewById(R.id.activity_home_tablebar_rl5).performClick();
        TextView label = home.findViewById(R.id.tv_user_type);
        waitUntil("切换身份 is offered", () -> label.getVisibility() == View.VISIBLE && "切换身份(职工)".equals(label.getText().toString()));
        label.performClick();
        // The identity list shows in the application's latest popup window. It holds only the
        // other identity, so exactly one row is expected.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView others = popup.getContentView().findViewById(R.id.brv_list);
        waitUntil("the student identity is listed", () -> rows(others).size() == 1);
        assertEquals("切换为“学生”", ((TextView) rows(others).get(0).findViewById(R.id.tv_name)).getText().toString());
        rows(others).get(0).performClick();
        // The switch has to show in two places: in the label, and in the stored type, which
        // becomes "1".
        waitUntil("切换身份 names the student, and 我的 stored his type", () -> "切换身份(学生)".equals(label.getText().toString())
                && "1".equals(SPUtil.getInstance().getValue("userType", "")));

        // A plain Activity is enough for ToMoudle.to to start module ZNJW005's page from it;
        // started then checks which page that was.
        Activity grid = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> tile = new HashMap<>();
        tile.put("moudleId", "ZNJW005");
        ToMoudle.to(grid, tile);
        // Sign-in stored the staff identity's (no identityNo): the page finds no student until he signs in as the student.
        Activity page = open(ActivityTeachingEvaluationStudent.class, started(grid, ActivityTeachingEvaluationStudent.class));
        // readsEnd lets every pending read finish, so the empty name is the page's final state and
        // not one still loading.
        readsEnd();
        assertEquals("", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        // Signing in again after the switch stores the identityNo typed into the student form, and
        // the page then finds his record.
        logIn(TEACHER, "138000");
        assertEquals("320102201001011234", SPUtil.getInstance().getValue("identityNo", ""));
        ToMoudle.to(grid, tile);
        TextView name = open(ActivityTeachingEvaluationStudent.class, started(grid, ActivityTeachingEvaluationStudent.class)).findViewById(R.id.tv_name);
        waitUntil("the student's own header", () -> "李同学".equals(name.getText().toString()));
    }

    @Test
    public void myRecordOpensTheViewersOwnMember() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        logIn(OPERATOR, "123456");
        String teacher = staffWithAccount("李老师", "李老师", TEACHER, saveUnits().get("教务处"), "教务处");
        logIn(TEACHER, "138000");
        // memberId equals the id staffWithAccount returned, which ties the account to the record
        // that 档案 then shows.
        assertEquals(teacher, SPUtil.getInstance().getValue("memberId", ""));
        TextView name = myRecord();
        waitUntil("档案 shows his own record", () -> "李老师".equals(name.getText().toString()));
        // 单位: his school.
        assertEquals("示例学校", ((TextView) name.getRootView().findViewById(R.id.activity_emp_info_danwei)).getText().toString());
        // seed.json's demo has no member: 档案 opens empty.
        logIn("13800000000", "123456");
        // A fresh 档案 for an account with no member of its own.
        TextView empty = myRecord();
        readsEnd();
        // Empty after every read has ended: no record was loaded into it.
        assertEquals("", empty.getText().toString());
    }

    /** 我的 → 档案, opened; its name field. */
    private TextView myRecord() {
        // A new home is built on each call, so 我的 reflects whoever is signed in at that moment.
        Activity home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.activity_home_tablebar_rl5).performClick();
        // The pending reads end before 档案 is tapped, so 我的 has finished loading first.
        readsEnd();
        home.findViewById(R.id.fragment_wode_dangan).performClick();
        return open(ActivityEmpInfo.class, started(home, ActivityEmpInfo.class)).findViewById(R.id.activity_emp_info_name);
    }

    @Test
    public void aParentRegisteredOnAFamilyPhoneGetsTheParentsSide() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        logIn(OPERATOR, "123456");
        ActivityRygl people = openFromSettings(R.id.fragment_setting_danwei_rygl, ActivityRygl.class);
        RowTaps.findText(people.findViewById(R.id.activity_setting_rygl_indicator), "学生").performClick();
        people.findViewById(R.id.activity_rygl_addone).performClick();
        ActivityBasicInformationStudents form = open(ActivityBasicInformationStudents.class, shadowOf(people).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.et_name)).setText("韩梅梅");
        ((EditText) form.findViewById(R.id.et_identityNo)).setText("320102201001011234");
        clearToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("保存成功");
        // The saved student's id is read from the last record stored at /api/app/orgMember; it
        // must later equal the parent's stored studentId.
        String student = (String) lastRecord("/api/app/orgMember").get("id");
        // The student's 家长 form stores her father on his phone.
        ActivityParentsStudents parents = open(ActivityParentsStudents.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityParentsStudents.class).putExtra("data", "{\"id\":\"" + student + "\",\"name\":\"韩梅梅\"}"));
        // iv_add on the 家长 list opens the add form for a family member of the student passed in
        // data.
        parents.findViewById(R.id.iv_add).performClick();
        ActivityParentsStudentsAdd add = open(ActivityParentsStudentsAdd.class, shadowOf(parents).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.et_name)).setText("韩父");
        ((EditText) add.findViewById(R.id.et_telephone)).setText(PARENT);
        // The relation has to come from the picker dialog. The test waits until the dialog's
        // submit button exists, then submits without turning the wheel.
        add.findViewById(R.id.tv_relation).performClick();
        waitUntil("the relation picker", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        clearToast();
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("添加成功");

        // PARENT registers with 示例学校 only after the family record holds its phone; the sign-in
        // that follows gets the parent's type from that record.
        quickRegister(PARENT, "示例学校");
        logIn(PARENT, "abc123");
        // "5" for this family-member account, where the staff accounts store "2".
        assertEquals("5", SPUtil.getInstance().getValue("userType", ""));
        Activity home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.activity_home_tablebar_rl5).performClick();
        // Opening 我的 fills studentName and studentId with the child the family record names.
        waitUntil("我的 names the child", () -> "韩梅梅".equals(SPUtil.getInstance().getValue("studentName", "")));
        assertEquals(student, SPUtil.getInstance().getValue("studentId", ""));
        ActivityHomeSchoolConnection school = open(ActivityHomeSchoolConnection.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityHomeSchoolConnection.class));
        RecyclerView tiles = school.findViewById(R.id.brv_team);
        // Six tiles on the parent's side, against the two that scoresAndTeachersSide waits for on
        // the teacher's side.
        assertEquals(6, rows(tiles).size());
        RowTaps.tapRow(tiles, "家访日志");
        // The 家访日志 tile must start the parent's visit log activity.
        started(school, ActivityHomeVisitLogParent.class);
    }

    /** 教学评估 opens for the signed-in staff member, its menu's 成绩录入 opens 成绩导入; 家校通 shows him the teacher's two tiles. */
    private void scoresAndTeachersSide() {
        // Precondition: the signed-in account has stored userType "2".
        assertEquals("2", SPUtil.getInstance().getValue("userType", ""));
        Activity grid = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> tile = new HashMap<>();
        tile.put("moudleId", "ZNJW005");
        ToMoudle.to(grid, tile);
        Activity evaluation = open(ActivityTeachingEvaluation.class, started(grid, ActivityTeachingEvaluation.class));
        // iv_menu opens a popup window; pop_teammenu_sys in it is the 成绩录入 entry.
        evaluation.findViewById(R.id.iv_menu).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Two things must hold before the tap: the entry is visible, and at least 300 ms have
        // passed since the server was last active, so the page's reads have gone quiet.
        waitUntil("成绩录入 is offered", () -> menu.findViewById(R.id.pop_teammenu_sys).getVisibility() == View.VISIBLE
                && System.currentTimeMillis() - server.lastActive() >= 300);
        menu.findViewById(R.id.pop_teammenu_sys).performClick();
        // started checks that the tap launched 成绩导入.
        started(evaluation, ActivityScoreIntroduction.class);

        ActivityHomeSchoolConnection school = open(ActivityHomeSchoolConnection.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityHomeSchoolConnection.class));
        RecyclerView tiles = school.findViewById(R.id.brv_team);
        // Exactly two tiles on the teacher's side, and 家访日志 is one of them.
        waitUntil("the teacher's tiles", () -> rows(tiles).size() == 2);
        assertTrue(RowTaps.hasText(tiles, "家访日志"));
    }
}
