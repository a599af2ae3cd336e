/*
 * Checks the accounts opened for staff and students: signing in with them, and managing them by
 * level. Most tests load the seed and sign in the manager first, then make people through the
 * settings forms, either through staffWithAccount or through this file's student helper. Account
 * screens are reached by tapping a count, taking the intent the screen started and building the
 * next screen from it. Counts are read as "未开通/已开通/已关闭" strings such as "1/2/0". An upper level is
 * rebuilt from its saved intent to read counts after a change below, and every wait polls the
 * screen or the server until its condition holds.
 */
package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.gaode.LocationFix;
import com.pribetro.school.view.ActivityHome;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.person_mag.ActivityEmpInfo;
import com.pribetro.school.view.person_mag.lx.ActivityEmployeeAttendanceFlowRecord;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationEmployees;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationStudents;
import com.pribetro.school.view.weixiu.ActivitySelectOrg;
import com.pribetro.school.view.wode.lx.ActivityCheckAttendance;
import com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Job: accounts the staff and student forms open (创建账号) — the new account signs in at the login screen with the form's initial password
 * (the phone's last six digits, set once the phone is typed) to the school of the manager who made it, which 我的 shows, and to its
 * unit (我的档案), whose check-ins 考勤流水记录 lists under it; the older person form's 开通账号 on that phone offers to link it, filling its account.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountOpeningJobsTest extends SettingTestSupport {
    /**
     * The staff phone; its last six digits, 138000, are the initial password the staff account
     * signs in with.
     */
    private static final String PHONE = "13800138000";

    @Test
    public void aStaffAccountSignsInToItsSchoolAndUnit() throws Exception {
        managerSignsIn();
        staffWithAccount("李老师", "李先生", PHONE, saveUnits().get("教务处"), "教务处");
        // The password 138000 is the last six digits of 13800138000.
        logIn(PHONE, "138000");
        Activity home = mine();
        // 我的档案: the member the account was opened for, in its unit.
        home.findViewById(R.id.fragment_wode_dangan).performClick();
        // Home may start other screens first, so started intents are taken one by one until the
        // one for ActivityEmpInfo comes up; if none does, getNextStartedActivity gives null and
        // the loop fails on it.
        Intent opened = shadowOf(home).getNextStartedActivity();
        while (!opened.getComponent().getClassName().equals(ActivityEmpInfo.class.getName())) {
            opened = shadowOf(home).getNextStartedActivity();
        }
        Activity card = open(ActivityEmpInfo.class, opened);
        // The unit appears only once the card has loaded, so the test waits for it rather than
        // reading it once.
        waitUntil("the unit", () -> "教务处".equals(((TextView) card.findViewById(R.id.activity_emp_info_bumen)).getText().toString()));
    }

    @Test
    public void aStudentAccountSignsInToItsSchool() throws Exception {
        managerSignsIn();
        // An empty session means the student is saved with no grade or class.
        student("张同学", "13900139000", "");
        // 139000 is the last six digits of 13900139000.
        logIn("13900139000", "139000");
        mine();
    }

    /**
     * 学生账号管理 walks 示例学校's 学段 → 年级 → 班级 (年级班级's grade and class) to the class's students (the student form's): two
     * ticked in 未开通 are 开通ed, one of them 关闭ed in 已开通 and 重新开通ed in 已关闭, each level counting them so; she signs in as a student.
     */
    @Test
    public void studentAccountsAreOpenedClassByClass() throws Exception {
        managerSignsIn();
        // This adds the grade, 2025级, that the three students are filed under.
        com.pribetro.school.view.xsgy.ApartmentAllocationJobsTest.addGrade(server);
        student("王同学", "13900139001", "2025级");
        student("李同学", "13900139002", "2025级");
        student("赵同学", "13900139003", "2025级");
        ActivityKtzhChoose choose = openFromSettings(R.id.fragment_setting_danwei_zhgl, ActivityKtzhChoose.class);
        choose.findViewById(R.id.activity_ktzh_choose_xs).performClick();
        // The stage level's intent is kept so the stage screen can be rebuilt later with fresh
        // counts.
        Intent toStages = shadowOf(choose).getNextStartedActivity();
        ActivityAccountManage stages = open(ActivityAccountManage.class, toStages);
        RecyclerView stageRows = stages.findViewById(R.id.brv_list);
        // The stage is found by its tv_facultyCount reading "1", not by name; its name is read
        // once it is found and used for later lookups.
        waitUntil("the grade's stage", () -> rows(stageRows).stream().anyMatch(row -> "1".equals(text(row, R.id.tv_facultyCount))));
        View stage = rows(stageRows).stream().filter(row -> "1".equals(text(row, R.id.tv_facultyCount))).findFirst().get();
        String stageName = text(stage, R.id.tv_name);
        // Three students, none opened or closed, give "3/0/0".
        assertEquals("3/0/0", counts(stages, stageName));
        stage.findViewById(R.id.tv_facultyCount).performClick();
        Intent toGrades = shadowOf(stages).getNextStartedActivity();
        ActivityAccountManage grades = open(ActivityAccountManage.class, toGrades);
        waitUntil("the grade", () -> "3/0/0".equals(counts(grades, "2025级")));
        accountRow(grades, "2025级").findViewById(R.id.tv_facultyCount).performClick();
        ActivityAccountManage classes = open(ActivityAccountManage.class, shadowOf(grades).getNextStartedActivity());
        waitUntil("the class", () -> "3/0/0".equals(counts(classes, "1班")));

        // From 未开通 (the total count, listing 3) two are ticked and opened, so the class turns from
        // 3/0/0 into 1/2/0.
        change(classes, R.id.tv_totalCount, 3, "开通", "王同学", "李同学");
        waitUntil("two opened", () -> "1/2/0".equals(counts(classes, "1班")));
        // 已开通 sits in tv_maleCount and lists 2 now; closing one gives 1/1/1.
        change(classes, R.id.tv_maleCount, 2, "关闭", "王同学");
        waitUntil("one closed", () -> "1/1/1".equals(counts(classes, "1班")));
        // The grade and stage levels are rebuilt from their saved intents, so they must reload and
        // reflect the class's change.
        ActivityAccountManage gradesAgain = open(ActivityAccountManage.class, toGrades);
        waitUntil("the grade follows", () -> "1/1/1".equals(counts(gradesAgain, "2025级")));
        ActivityAccountManage stagesAgain = open(ActivityAccountManage.class, toStages);
        waitUntil("the stage follows", () -> "1/1/1".equals(counts(stagesAgain, stageName)));
        // 已关闭 sits in tv_femaleCount and lists the one closed student; reopening her gives 1/2/0
        // again.
        change(classes, R.id.tv_femaleCount, 1, "重新开通", "王同学");
        waitUntil("reopened", () -> "1/2/0".equals(counts(classes, "1班")));

        // She signs in with 139001, the last six digits of her phone.
        logIn("13900139001", "139001");
        Activity home = mine();
        waitUntil("her identity", () -> "切换身份(学生)".equals(((TextView) home.findViewById(R.id.tv_user_type)).getText().toString()));
    }

    /** A count of the row named is tapped; of the students it lists, those named are ticked and the button changes them. */
    private void change(ActivityAccountManage level, int count, int listed, String button, String... names) {
        // The row is always 1班, so this helper works only on the class level.
        accountRow(level, "1班").findViewById(count).performClick();
        Intent opened = shadowOf(level).getNextStartedActivity();
        ActivityKtzh accounts = open(ActivityKtzh.class, opened);
        // The students' list lives in the first fragment's view, not in the activity's own layout.
        View page = accounts.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView list = page.findViewById(R.id.fragment_zhigong_rv);
        // The wait for the given number of rows makes sure the ticks below land on rows that are
        // loaded.
        waitUntil("the students", () -> rows(list).size() == listed);
        for (String name : names) {
            // findFirst().get() throws if a name is not listed, which fails the test there.
            rows(list).stream().filter(row -> RowTaps.hasText(row, name)).findFirst().get().performClick();
        }
        TextView change = page.findViewById(R.id.activity_rygl_addmulit);
        // The button text is checked first; it shows that the list opened is the one meant.
        assertEquals(button, change.getText().toString());
        // Earlier toasts are cleared so expectToast cannot match a toast left from a previous
        // step.
        clearToast();
        change.performClick();
        expectToast("操作成功");
        // The accounts screen's result goes back to the level, as on return, so the level can
        // reload its counts.
        shadowOf(level).receiveResult(opened, Activity.RESULT_OK, shadowOf(accounts).getResultIntent());
    }

    /** The row named: its 未开通/已开通/已关闭 counts, or "" while it is not listed. */
    private String counts(ActivityAccountManage level, String name) {
        View row = accountRow(level, name);
        // When the row is not yet listed, "" comes back instead of an exception, so waitUntil
        // keeps polling.
        return row == null ? "" : text(row, R.id.tv_totalCount) + "/" + text(row, R.id.tv_maleCount) + "/" + text(row, R.id.tv_femaleCount);
    }

    private View accountRow(ActivityAccountManage level, String name) {
        return rows(level.findViewById(R.id.brv_list)).stream().filter(row -> name.equals(text(row, R.id.tv_name))).findFirst().orElse(null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A staff member's 上班 (我的签到), within the times 单位作息时间 saved, is listed in 考勤流水记录 under her unit, as 选择部门 lists the units 机构设置 saved. */
    @Test
    public void aStaffSignInIsListedUnderTheUnitPicked() throws Exception {
        // The map library's network use is turned off before any map screen opens.
        com.amap.api.maps.MapsInitializer.setNetWorkEnable(false);
        managerSignsIn();
        staffWithAccount("李老师", "李先生", PHONE, saveUnits().get("教务处"), "教务处");
        commuteAllDay();
        // The fence, which 考勤设置's 电子围栏 (DianZiWeiLanActivity1:92) cannot store: the first commit's own.
        server.put("/api/app/college/fence", new HashMap<>(Map.of("name", "校园", "pointNum", "4", "fence",
                "[{\"latitude\":30.24,\"longitude\":120.15},{\"latitude\":30.24,\"longitude\":120.17},"
                        + "{\"latitude\":30.26,\"longitude\":120.17},{\"latitude\":30.26,\"longitude\":120.15}]")));
        // The new staff account signs in before the sign-in screen opens.
        logIn(PHONE, "138000");
        StartSupport.grantPermissions();
        ActivityCheckAttendance sign = open(ActivityCheckAttendance.class, new Intent());
        // The fix at 30.25, 120.16 lies at the centre of the fence's square, which spans 30.24 to
        // 30.26 in latitude and 120.15 to 120.17 in longitude, so it is inside.
        waitUntil("located", () -> LocationFix.at(sign, 30.25, 120.16, "教学楼") > 0
                && sign.findViewById(R.id.btv_shangban).getVisibility() == View.VISIBLE);
        // The first fix asks for the commute times and the fence; 上班 does nothing till the fence is in.
        long located = System.currentTimeMillis();
        // The click waits until 300 ms have passed since the later of the fix and the server's
        // last activity; if the last request came 50 ms after the fix, the click waits until 350
        // ms after the fix.
        waitUntil("the fence", () -> System.currentTimeMillis() - Math.max(located, server.lastActive()) >= 300);
        sign.findViewById(R.id.btv_shangban).performClick();
        // A stored sign-in record shows the click saved.
        waitUntil("signed in", () -> !server.records("/api/app/sign/signin").isEmpty());

        // The manager signs back in to read the flow record.
        logIn("13800000000", "123456");
        ActivityEmployeeAttendanceFlowRecord flow = open(ActivityEmployeeAttendanceFlowRecord.class, new Intent());
        flow.findViewById(R.id.btv_userType).performClick();
        // The unit picker is started for a result, so it is taken from the for-result queue, and
        // its request is answered below with the picker's result.
        Intent pick = shadowOf(flow).getNextStartedActivityForResult().intent;
        ActivitySelectOrg units = open(ActivitySelectOrg.class, pick);
        RecyclerView unitRows = units.findViewById(R.id.activity_selectmanager_rv);
        waitUntil("the units", () -> RowTaps.hasText(unitRows, "总务处") && RowTaps.hasText(unitRows, "教务处"));
        // Tapping the unit's row sets the picker's result intent, which is then delivered to the
        // flow screen.
        rows(unitRows).stream().filter(row -> RowTaps.hasText(row, "教务处")).findFirst().get().performClick();
        shadowOf(flow).receiveResult(pick, Activity.RESULT_OK, shadowOf(units).getResultIntent());
        RecyclerView signs = flow.findViewById(R.id.brv_list);
        // Exactly one row, and it must be the staff member's sign-in.
        waitUntil("her sign-in", () -> rows(signs).size() == 1
                && "李老师".equals(((TextView) rows(signs).get(0).findViewById(R.id.btv_name)).getText().toString()));
    }

    @Test
    public void personFormLinksARegisteredPhone() throws Exception {
        staffWithAccount("李老师", "李先生", PHONE, saveUnits().get("教务处"), "教务处");
        ActivityAddPerson form = open(ActivityAddPerson.class, new Intent(RuntimeEnvironment.getApplication(), ActivityAddPerson.class).putExtra("type", 2));
        ((TextView) form.findViewById(R.id.activity_addperson_lxdh)).setText(PHONE);
        // Tapping 开通账号 on a phone that already has an account brings up a dialog offering to link
        // it.
        form.findViewById(R.id.activity_addperson_ktzhrl).performClick();
        waitUntil("the link dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The form takes the account, the nickname given to staffWithAccount, and 138000, the
        // phone's last six digits.
        assertEquals(PHONE, ((TextView) form.findViewById(R.id.activity_addperson_useracount)).getText().toString());
        assertEquals("李先生", ((TextView) form.findViewById(R.id.activity_addperson_usernicheng)).getText().toString());
        assertEquals("138000", ((TextView) form.findViewById(R.id.activity_addperson_pwd)).getText().toString());
    }

    /** 人员管理's student form saves the student, of the grade given and its 1班 where one is given, with 创建账号 on her phone. */
    private void student(String name, String phone, String session) {
        ActivityRygl people = openFromSettings(R.id.fragment_setting_danwei_rygl, ActivityRygl.class);
        RowTaps.findText(people.findViewById(R.id.activity_setting_rygl_indicator), "学生").performClick();
        people.findViewById(R.id.activity_rygl_addone).performClick();
        ActivityBasicInformationStudents form = open(ActivityBasicInformationStudents.class, shadowOf(people).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_identityNo)).setText("320102201001011234");
        // The grade and class are set only when a session is given; 1班 is always the class.
        if (!session.isEmpty()) {
            ((TextView) form.findViewById(R.id.tv_sessionName)).setText(session);
            ((TextView) form.findViewById(R.id.tv_className)).setText("1班");
        }
        EditText telephone = form.findViewById(R.id.et_telephone);
        // The phone is typed while its field has focus, and focus then moves to the name field, as
        // when a user leaves the field, before the form is saved.
        telephone.requestFocus();
        telephone.setText(phone);
        form.findViewById(R.id.et_name).requestFocus();
        clearToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("保存成功");
    }

    /** The platform's operator (seed.json), a manager of 示例学校, signs in. */
    private void managerSignsIn() throws Exception {
        // The seed is loaded into the server before signing in, so the manager's account exists.
        server.load(new File("stubs/server/seed.json"));
        logIn("13700000000", "123456");
    }

    /** Home's 我的, once it shows the signed-in account's school. */
    private Activity mine() {
        Activity home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // The fifth tab bar item opens 我的.
        home.findViewById(R.id.activity_home_tablebar_rl5).performClick();
        // The school name arrives after loading, so it is awaited rather than read at once.
        waitUntil("the school", () -> "示例学校".equals(((TextView) home.findViewById(R.id.tv_collegeName)).getText().toString()));
        return home;
    }

    /**
     * 学生账号管理's 届 level: 2024级's 未开通 lists its own students, not its 学段's; one 开通ed shows under 已开通 her age (from the
     * student form's identity number), who opened her account and when, and once 关闭ed, who closed it and when under 已关闭.
     */
    @Test
    public void aGradesCountsListItsOwnStudentsWithWhoOpenedAndClosedThem() throws Exception {
        managerSignsIn();
        com.pribetro.school.view.xsgy.ApartmentAllocationJobsTest.addGrade(server);
        addGrade2024();
        student("王同学", "13900139001", "2025级");
        student("李同学", "13900139002", "2024级");
        student("赵同学", "13900139003", "2024级");
        ActivityKtzhChoose choose = openFromSettings(R.id.fragment_setting_danwei_zhgl, ActivityKtzhChoose.class);
        choose.findViewById(R.id.activity_ktzh_choose_xs).performClick();
        ActivityAccountManage stages = open(ActivityAccountManage.class, shadowOf(choose).getNextStartedActivity());
        RecyclerView stageRows = stages.findViewById(R.id.brv_list);
        // After addGrade2024 the stage holds two grades, so it is found by its count reading "2".
        waitUntil("the stage", () -> rows(stageRows).stream().anyMatch(row -> "2".equals(text(row, R.id.tv_facultyCount))));
        rows(stageRows).stream().filter(row -> "2".equals(text(row, R.id.tv_facultyCount))).findFirst().get()
                .findViewById(R.id.tv_facultyCount).performClick();
        Intent toGrades = shadowOf(stages).getNextStartedActivity();
        ActivityAccountManage grades = open(ActivityAccountManage.class, toGrades);
        waitUntil("the grade", () -> "2/0/0".equals(counts(grades, "2024级")));
        // Both 2024级 students are listed in 未开通, and press opens one of them.
        press(accounts(grades, "2024级", R.id.tv_totalCount, 2), "开通");

        // Today's date only prefixes the expected 开通时间 and 关闭时间 texts, since times of day differ.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The age counts whole years from the fixed birth date in the code up to today, so the
        // assertion holds on any day the test runs.
        int age = java.time.Period.between(java.time.LocalDate.of(2010, 1, 1), java.time.LocalDate.now()).getYears();
        // The grades screen is rebuilt from its saved intent to read fresh counts: one opened
        // gives 1/1/0.
        ActivityAccountManage opened = open(ActivityAccountManage.class, toGrades);
        waitUntil("opened", () -> "1/1/0".equals(counts(opened, "2024级")));
        ActivityKtzh open = accounts(opened, "2024级", R.id.tv_maleCount, 1);
        View her = rows(page(open).findViewById(R.id.fragment_zhigong_rv)).get(0);
        assertEquals("性别未知 / " + age, text(her, R.id.item_rygl_person_sex_age));
        // The seed's manager who did the opening shows as operator.
        assertEquals("开通人:operator", text(her, R.id.item_rygl_person_num));
        org.junit.Assert.assertTrue(text(her, R.id.item_rygl_person_njbj).startsWith("开通时间：" + today));
        // Closing the one opened student gives 1/0/1.
        press(open, "关闭");

        ActivityAccountManage closed = open(ActivityAccountManage.class, toGrades);
        waitUntil("closed", () -> "1/0/1".equals(counts(closed, "2024级")));
        View shut = rows(page(accounts(closed, "2024级", R.id.tv_femaleCount, 1)).findViewById(R.id.fragment_zhigong_rv)).get(0);
        assertEquals("关闭人:operator", text(shut, R.id.item_rygl_person_num));
        org.junit.Assert.assertTrue(text(shut, R.id.item_rygl_person_njbj).startsWith("关闭时间：" + today));
    }

    /**
     * 职工账号管理: a unit's 未开通, 已开通 and 已关闭 list its own staff alone, not another unit's nor a student whose account
     * 学生账号管理 opened; 开通 and 关闭 show who did it and when.
     */
    @Test
    public void aUnitsStaffAccountsListItsOwnStaffWithWhoOpenedAndClosedThem() throws Exception {
        managerSignsIn();
        Map<String, String> units = saveUnits();
        // Here the nickname is the same as the name.
        staffWithAccount("李老师", "李老师", PHONE, units.get("教务处"), "教务处");
        staffWithAccount("王老师", "王老师", "13800138001", units.get("总务处"), "总务处");
        com.pribetro.school.view.xsgy.ApartmentAllocationJobsTest.addGrade(server);
        student("李同学", "13900139002", "2025级");
        ActivityKtzhChoose choose = openFromSettings(R.id.fragment_setting_danwei_zhgl, ActivityKtzhChoose.class);
        choose.findViewById(R.id.activity_ktzh_choose_xs).performClick();
        ActivityAccountManage stages = open(ActivityAccountManage.class, shadowOf(choose).getNextStartedActivity());
        waitUntil("the stage", () -> rows(stages.findViewById(R.id.brv_list)).stream().anyMatch(row -> "1".equals(text(row, R.id.tv_facultyCount))));
        rows(stages.findViewById(R.id.brv_list)).stream().filter(row -> "1".equals(text(row, R.id.tv_facultyCount))).findFirst().get()
                .findViewById(R.id.tv_facultyCount).performClick();
        ActivityAccountManage grades = open(ActivityAccountManage.class, shadowOf(stages).getNextStartedActivity());
        waitUntil("the grade", () -> "1/0/0".equals(counts(grades, "2025级")));
        press(accounts(grades, "2025级", R.id.tv_totalCount, 1), "开通");

        // Each unit's 未开通 must list its own member alone; staffAccounts fails on a second row, so
        // neither the other unit's member nor the opened student may show.
        pressStaff(staffAccounts("总务处", R.id.item_account_wkt, "王老师"), "王老师", "开通");
        pressStaff(staffAccounts("教务处", R.id.item_account_wkt, "李老师"), "李老师", "开通");
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // After 开通, the member is in 已开通, which shows who opened the account and when.
        ActivityZGKtzh open = staffAccounts("教务处", R.id.item_account_ykt, "李老师");
        View his = rows(open.findViewById(R.id.fragment_zhigong_rv)).get(0);
        assertEquals("开通人:operator", text(his, R.id.item_rygl_person_num));
        org.junit.Assert.assertTrue(text(his, R.id.item_rygl_person_njbj).startsWith("开通时间：" + today));
        pressStaff(open, "李老师", "关闭");
        // After 关闭 he has moved to 已关闭, which shows who closed it and when.
        View shut = rows(staffAccounts("教务处", R.id.item_account_ygb, "李老师").findViewById(R.id.fragment_zhigong_rv)).get(0);
        assertEquals("关闭人:operator", text(shut, R.id.item_rygl_person_num));
        org.junit.Assert.assertTrue(text(shut, R.id.item_rygl_person_njbj).startsWith("关闭时间：" + today));
    }

    /** 账号管理 → 职工: the unit's count tapped lists the one member named, alone. */
    private ActivityZGKtzh staffAccounts(String unit, int count, String listed) {
        Activity choose = openFromSettings(R.id.fragment_setting_danwei_zhgl, ActivityKtzhChoose.class);
        choose.findViewById(R.id.activity_ktzh_choose_zg).performClick();
        Activity manage = open(ActivityZGAccountManage.class, shadowOf(choose).getNextStartedActivity());
        RecyclerView unitRows = manage.findViewById(R.id.activity_account_rv);
        // The units load asynchronously, so the test waits for the unit's row before tapping.
        waitUntil("the units", () -> RowTaps.hasText(unitRows, unit));
        // The count id picks the list: item_account_wkt, item_account_ykt and item_account_ygb
        // open 未开通, 已开通 and 已关闭 in these tests.
        rows(unitRows).stream().filter(row -> RowTaps.hasText(row, unit)).findFirst().get().findViewById(count).performClick();
        ActivityZGKtzh accounts = open(ActivityZGKtzh.class, shadowOf(manage).getNextStartedActivity());
        RecyclerView list = accounts.findViewById(R.id.fragment_zhigong_rv);
        waitUntil("the member", () -> !rows(list).isEmpty());
        readsEnd();
        // Exactly one row must be listed, and it must be the named member.
        assertEquals(1, rows(list).size());
        assertEquals(listed, text(rows(list).get(0), R.id.item_rygl_person_name));
        return accounts;
    }

    /** The member ticked, the page's button changes his account. */
    private void pressStaff(ActivityZGKtzh accounts, String name, String button) {
        RecyclerView list = accounts.findViewById(R.id.fragment_zhigong_rv);
        // Tapping the member's row ticks him before the button is pressed.
        rows(list).stream().filter(row -> RowTaps.hasText(row, name)).findFirst().get().performClick();
        TextView change = accounts.findViewById(R.id.activity_rygl_addmulit);
        assertEquals(button, change.getText().toString());
        clearToast();
        change.performClick();
        expectToast("操作成功");
    }

    /** 年级班级 adds 2024级 beside the grade it holds, and gives it 1班. */
    private void addGrade2024() throws Exception {
        com.pribetro.school.view.basic_data.ActivityGradeClass screen = openFromSettings(R.id.fragment_setting_danwei_njbj,
                com.pribetro.school.view.basic_data.ActivityGradeClass.class);
        RecyclerView grades = screen.findViewById(R.id.bsrv_post);
        // The grade that addGrade made must be listed before a second one is added.
        waitUntil("the grade", () -> grades.getAdapter().getItemCount() == 1);
        screen.findViewById(R.id.btv_addMenu).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_num)).setText("2");
        ((EditText) dialog.findViewById(R.id.et_text)).setText("2024");
        // The dialog's inputs are confirmed; the wait below expects a new row named 2024级.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("both grades", () -> grades.getAdapter().getItemCount() == 2 && RowTaps.hasText(grades, "2024级"));
        // Selecting 2024级 makes 添加子项 add its class under that grade, and btv_menu then saves it.
        RowTaps.tapRow(grades, "2024级");
        screen.findViewById(R.id.btv_addSub).performClick();
        screen.findViewById(R.id.btv_menu).performClick();
        // Success is read from the server's stored record, which must name 2024级 and hold 1班 in
        // its class list.
        waitUntil("its class", () -> server.records("/api/app/baseData/gradeClass").stream()
                .anyMatch(grade -> "2024级".equals(grade.get("sessionName")) && String.valueOf(grade.get("classList")).contains("1班")));
    }

    /** The students a count of the row named lists, once as many as given. */
    private ActivityKtzh accounts(ActivityAccountManage level, String name, int count, int listed) {
        // The count tapped picks which list opens; the helper waits until it shows the given
        // number of students.
        accountRow(level, name).findViewById(count).performClick();
        ActivityKtzh accounts = open(ActivityKtzh.class, shadowOf(level).getNextStartedActivity());
        waitUntil("the students", () -> rows(page(accounts).findViewById(R.id.fragment_zhigong_rv)).size() == listed);
        return accounts;
    }

    private static View page(ActivityKtzh accounts) {
        // The students' list and its button live in the first fragment's view.
        return accounts.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** 李同学 ticked, the page's button changes her account. */
    private void press(ActivityKtzh accounts, String button) {
        RecyclerView list = page(accounts).findViewById(R.id.fragment_zhigong_rv);
        // The student ticked is always found by the one name in the filter, so this helper serves
        // only the tests that list her.
        rows(list).stream().filter(row -> RowTaps.hasText(row, "李同学")).findFirst().get().performClick();
        TextView change = page(accounts).findViewById(R.id.activity_rygl_addmulit);
        assertEquals(button, change.getText().toString());
        clearToast();
        change.performClick();
        expectToast("操作成功");
    }

    /** 学生账号管理's 未开通: a name searched lists the student whose name holds it, alone. */
    @Test
    public void aStudentSearchedByNameIsListedAlone() throws Exception {
        managerSignsIn();
        com.pribetro.school.view.xsgy.ApartmentAllocationJobsTest.addGrade(server);
        student("王同学", "13900139001", "2025级");
        student("李同学", "13900139002", "2025级");
        ActivityKtzhChoose choose = openFromSettings(R.id.fragment_setting_danwei_zhgl, ActivityKtzhChoose.class);
        choose.findViewById(R.id.activity_ktzh_choose_xs).performClick();
        ActivityAccountManage stages = open(ActivityAccountManage.class, shadowOf(choose).getNextStartedActivity());
        RecyclerView stageRows = stages.findViewById(R.id.brv_list);
        waitUntil("the stage", () -> rows(stageRows).stream().anyMatch(row -> "1".equals(text(row, R.id.tv_facultyCount))));
        rows(stageRows).stream().filter(row -> "1".equals(text(row, R.id.tv_facultyCount))).findFirst().get()
                .findViewById(R.id.tv_facultyCount).performClick();
        ActivityAccountManage grades = open(ActivityAccountManage.class, shadowOf(stages).getNextStartedActivity());
        waitUntil("the grade", () -> "2/0/0".equals(counts(grades, "2025级")));
        // The 未开通 list has to show both students before the search runs.
        View page = page(accounts(grades, "2025级", R.id.tv_totalCount, 2));
        // Searching "李" must leave exactly the one student whose name holds it.
        searchedAlone(page, "李", "李同学", R.id.item_rygl_person_name);
    }

    /** 职工账号管理's 未开通: of a unit's two members, a name searched lists the one whose name holds it, alone. */
    @Test
    public void aStaffMemberSearchedByNameIsListedAlone() throws Exception {
        managerSignsIn();
        Map<String, String> units = saveUnits();
        staffWithAccount("李老师", "李老师", PHONE, units.get("教务处"), "教务处");
        staffWithAccount("王老师", "王老师", "13800138001", units.get("教务处"), "教务处");
        Activity choose = openFromSettings(R.id.fragment_setting_danwei_zhgl, ActivityKtzhChoose.class);
        choose.findViewById(R.id.activity_ktzh_choose_zg).performClick();
        Activity manage = open(ActivityZGAccountManage.class, shadowOf(choose).getNextStartedActivity());
        RecyclerView unitRows = manage.findViewById(R.id.activity_account_rv);
        waitUntil("the unit", () -> RowTaps.hasText(unitRows, "教务处"));
        // The unit's 未开通 count opens its staff list, which shows both members before the search.
        rows(unitRows).stream().filter(row -> RowTaps.hasText(row, "教务处")).findFirst().get().findViewById(R.id.item_account_wkt).performClick();
        ActivityZGKtzh accounts = open(ActivityZGKtzh.class, shadowOf(manage).getNextStartedActivity());
        waitUntil("both", () -> rows(accounts.findViewById(R.id.fragment_zhigong_rv)).size() == 2);
        // This screen has its search box and list in the activity itself, so its content root is
        // searched, not a fragment's view.
        searchedAlone(accounts.findViewById(android.R.id.content), "王", "王老师", R.id.item_rygl_person_name);
    }

    /** 家长账号管理's 未开通 (a count's t "2"): a name searched lists the parent whose name holds it, alone. */
    @Test
    public void aParentSearchedByNameIsListedAlone() throws Exception {
        // The parents the stand-in answers this list from, which no form here writes.
        server.put("/api/app/authManage/parentAuth", Map.of("name", "王先生", "phone", "13900000001", "studentName", "王同学"));
        server.put("/api/app/authManage/parentAuth", Map.of("name", "李女士", "phone", "13900000002", "studentName", "李同学"));
        // The screen is opened with the extra t set to "2".
        ActivityParentKtzh accounts = open(ActivityParentKtzh.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityParentKtzh.class).putExtra("t", "2"));
        View page = accounts.getSupportFragmentManager().getFragments().get(0).getView();
        waitUntil("both", () -> rows(page.findViewById(R.id.fragment_zhigong_rv)).size() == 2);
        // Parent rows keep the name in btv_name, not in item_rygl_person_name.
        searchedAlone(page, "李", "李女士", R.id.btv_name);
    }

    /** The text typed in the list's search box and the keyboard's search pressed, the one named is listed alone. */
    private void searchedAlone(View page, String typed, String name, int nameId) {
        EditText box = page.findViewById(R.id.fragment_zhigong_et);
        box.setText(typed);
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = page.findViewById(R.id.fragment_zhigong_rv);
        // The wait ends only when exactly one row is left and its name text equals the name
        // expected.
        waitUntil(name + " alone", () -> rows(list).size() == 1 && name.equals(text(rows(list).get(0), nameId)));
    }

    /** 主管账户管理 opens the account chooser, as 账户管理 does. */
    @Test
    public void supervisorAccountsRowOpensTheChooser() throws Exception {
        managerSignsIn();
        // There is no assertion after the call; the test checks only that the row opens
        // ActivityKtzhChoose through openFromSettings.
        openFromSettings(R.id.fragment_setting_danwei_zgzhgl, ActivityKtzhChoose.class);
    }
}
