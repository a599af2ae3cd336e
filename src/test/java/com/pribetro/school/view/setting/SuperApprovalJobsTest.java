package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.register.ActivityApplySuper;
import com.pribetro.school.view.setting.lx.ActivityCompanySuperManagement;
import com.pribetro.school.view.setting.lx.ActivityPlatformSuperManagement;
import com.pribetro.school.view.note.ActivityMyNote;
import com.pribetro.school.view.note.ActivityZCTypeManager;
import com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Job: 申请超管 — a user's application reaches the platform's operator's (seed.json) 超管认证审批 (待审核), under the applicant's name, with
 * 授权 shown; 授权 makes the applicant the school's super manager (signing in again, authStatus 6), 已通过 lists the applicant,
 * and 单位超管/平台超管 counts and lists the school with its manager (also under its province, city and county tapped), whose detail's 取消授权 moves the manager to 已取消 and makes
 * the applicant an 已认证 user again (signing in again, authStatus 1).
 */
@RunWith(RobolectricTestRunner.class)
public class SuperApprovalJobsTest extends SettingTestSupport {
    /** The platform's operator's phone (seed.json; password 123456). */
    private static final String OPERATOR = "13700000000";

    @Test
    public void theApplicationReachesTheApprover() throws Exception {
        // seed.json's user of 示例学校 signs in and applies.
        server.load(new File("stubs/server/seed.json"));
        logIn("13800000000", "123456");
        assertEquals("1", SPUtil.getInstance().getValue("authStatus", ""));
        apply();

        // The platform's operator (seed.json) opens it: 授权 is shown, 取消授权 is not.
        logIn(OPERATOR, "123456");
        authorise("demo");
        Intent approvals = new Intent(RuntimeEnvironment.getApplication(), ActivitySuperRZShenpi.class).putExtra("type", "0");
        ActivitySuperRZShenpi again = open(ActivitySuperRZShenpi.class, approvals);
        RowTaps.layout(again.getWindow().getDecorView());
        RowTaps.findText(again.findViewById(R.id.activity_setting_superrzshenpi_indicator), "已通过").performClick();
        RecyclerView passed = again.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.fragment_superrzshenpi_rv);
        waitUntil("the applicant is listed", () -> passed.getAdapter() != null && passed.getAdapter().getItemCount() == 1
                && "demo".equals(((TextView) rows(passed).get(0).findViewById(R.id.item_superrzshenpi_name)).getText().toString()));

        // The applicant signs in again as the school's super manager.
        logIn("13800000000", "123456");
        assertEquals("6", SPUtil.getInstance().getValue("authStatus", ""));

        // 单位超管/平台超管: 学校 (1) → 示例学校 (1) → 单位超管管理's 已授权 → the manager, whose detail offers 取消授权.
        logIn(OPERATOR, "123456");
        Activity supers = supertubes();
        View tab = ((FragmentActivity) supers).getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView types = tab.findViewById(R.id.brv_list);
        RecyclerView schools = tab.findViewById(R.id.brv_sub);
        waitUntil("the school", () -> schools.getAdapter().getItemCount() == 1);
        // The tabs count the managers (the operator the platform's); each region row is named.
        RowTaps.layout(supers.getWindow().getDecorView());
        assertNotNull(RowTaps.findText(supers.findViewById(R.id.activity_oaface_indicator), "单位超管(1)"));
        assertNotNull(RowTaps.findText(supers.findViewById(R.id.activity_oaface_indicator), "平台超管(1)"));
        for (View region : rows(tab.findViewById(R.id.brv_menu))) {
            assertFalse(((TextView) region.findViewById(R.id.tv_name)).getText().toString().startsWith("("));
        }
        assertEquals("学校\n(1)", ((TextView) rows(types).get(0).findViewById(R.id.tv_context)).getText().toString());
        assertEquals("示例学校(1)", ((TextView) rows(schools).get(0).findViewById(R.id.tv_name)).getText().toString());
        // A region tapped (北京市 → 北京市 → 海淀区) keeps the units lying in it: 示例学校, of 海淀区 (each tap's answer lands first).
        RecyclerView regions = tab.findViewById(R.id.brv_menu);
        int[] answers = {0};
        schools.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        });
        RowTaps.tapRow(regions, "北京市(1)");
        waitUntil("the province's units", () -> answers[0] == 1);
        RecyclerView cities = rows(regions).get(0).findViewById(R.id.brv_list);
        RowTaps.tapRow(cities, "北京市(1)");
        waitUntil("the city's units", () -> answers[0] == 2);
        RowTaps.tapRow(rows(cities).get(0).findViewById(R.id.brv_list), "海淀区(1)");
        waitUntil("the county's units", () -> answers[0] == 3 && schools.getAdapter().getItemCount() == 1);
        assertEquals("示例学校(1)", ((TextView) rows(schools).get(0).findViewById(R.id.tv_name)).getText().toString());
        rows(schools).get(0).performClick();
        ActivityCompanySuperManagement school = open(ActivityCompanySuperManagement.class, shadowOf(supers).getNextStartedActivity());
        shadowOf(supers).getNextStartedActivityForResult(); // a start stands in both queues: take it off both
        RowTaps.layout(school.getWindow().getDecorView());
        RowTaps.findText(school.findViewById(R.id.activity_oaface_indicator), "已授权").performClick();
        RecyclerView managers = school.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.brv_list);
        waitUntil("the manager", () -> managers.getAdapter().getItemCount() == 1);
        assertEquals("demo", ((TextView) rows(managers).get(0).findViewById(R.id.tv_realName)).getText().toString());
        RowTaps.tapRow(managers, "demo"); // the swipe row's listener sits inside its wrapper
        shadowOf(school).getNextStartedActivity();
        Activity manager = open(ActivitySuperRenZhengDetail.class, shadowOf(school).getNextStartedActivityForResult().intent);
        assertEquals(View.VISIBLE, manager.findViewById(R.id.btv_menu).getVisibility());
        assertEquals("取消授权", ((TextView) manager.findViewById(R.id.btv_menu)).getText().toString());

        // 取消授权 → 确定: 已取消 lists the manager, who signs in again an 已认证 user, no super manager.
        clearToast();
        manager.findViewById(R.id.btv_menu).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        expectToast("取消成功");
        RowTaps.findText(school.findViewById(R.id.activity_oaface_indicator), "已取消").performClick();
        RecyclerView cancelled = school.getSupportFragmentManager().getFragments().get(3).getView().findViewById(R.id.brv_list);
        waitUntil("the cancelled manager", () -> cancelled.getAdapter().getItemCount() == 1
                && "demo".equals(((TextView) rows(cancelled).get(0).findViewById(R.id.tv_realName)).getText().toString()));
        logIn("13800000000", "123456");
        assertEquals("1", SPUtil.getInstance().getValue("authStatus", ""));
    }

    /**
     * A member who registered through 快速注册, picking a second school 单位设置 made, applies too; 授权 makes him its super manager,
     * and 单位超管 lists both schools, each with its manager.
     */
    @Test
    public void aRegisteredMembersSchoolIsListedWithHisApplication() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        logIn("13800000000", "123456");
        apply();
        logIn(OPERATOR, "123456");
        authorise("demo");
        ActivitySettingUnit units = openFromSettings(R.id.fragment_setting_general_danweisetting, ActivitySettingUnit.class);
        addUnit(units, "第二中学");

        // 快速注册: phone and password, then the profile with 第二中学 picked as his unit.
        quickRegister("13900000031", "第二中学");
        logIn("13900000031", "abc123");
        apply();
        logIn(OPERATOR, "123456");
        authorise("");

        Activity supers = supertubes();
        View tab = ((FragmentActivity) supers).getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView schools = tab.findViewById(R.id.brv_sub);
        waitUntil("both schools", () -> schools.getAdapter().getItemCount() == 2);
        assertEquals("学校\n(2)", ((TextView) rows(tab.findViewById(R.id.brv_list)).get(0).findViewById(R.id.tv_context)).getText().toString());
        assertTrue(RowTaps.hasText(schools, "示例学校(1)") && RowTaps.hasText(schools, "第二中学(1)"));
        logIn("13900000031", "abc123");
        assertEquals("6", SPUtil.getInstance().getValue("authStatus", ""));
    }

    /**
     * 直接授权: from 高级认证审批 (单位超管管理 of the operator's school) a staff member is made its super manager, from 平台超管's
     * school row (平台超管管理) another a platform super manager; each is listed under 已授权 and signs in with that power.
     */
    @Test
    public void directGrantsMakeSuperManagersOfEachKind() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        logIn(OPERATOR, "123456");
        saveUnits();
        ConsumablesStoreJobsTest.staff("李老师", "教务处", "13800138000");
        ConsumablesStoreJobsTest.staff("王老师", "总务处", "13800138001");

        ActivityCompanySuperManagement school = openFromSettings(R.id.fragment_setting_danwei_superrzshenpi, ActivityCompanySuperManagement.class);
        grant(school, "教务处", "李老师");
        RowTaps.layout(school.getWindow().getDecorView());
        RowTaps.findText(school.findViewById(R.id.activity_oaface_indicator), "已授权").performClick();
        RecyclerView managers = school.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.brv_list);
        waitUntil("the unit's manager", () -> managers.getAdapter().getItemCount() == 1 && RowTaps.hasText(managers, "李老师"));

        ActivityPlatformSuperManagement platform = grantPlatformManager("总务处", "王老师");
        RecyclerView platformManagers = platform.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.brv_list);
        waitUntil("the platform's managers", () -> platformManagers.getAdapter().getItemCount() == 2
                && RowTaps.hasText(platformManagers, "operator") && RowTaps.hasText(platformManagers, "王老师"));

        logIn("13800138000", "138000");
        assertEquals("6", SPUtil.getInstance().getValue("authStatus", ""));
        logIn("13800138001", "138001");
        assertEquals("7", SPUtil.getInstance().getValue("authStatus", ""));
    }

    /** 记账簿's menu offers 类型管理 (支出类型管理) to the platform's operator, and it opens; not to a unit's super manager. */
    @Test
    public void typeManagementIsThePlatformManagers() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        logIn(OPERATOR, "123456");
        View manager = bookMenu().findViewById(R.id.pop_manager);
        assertEquals(View.VISIBLE, manager.getVisibility());
        Activity book = (Activity) manager.getContext();
        manager.performClick();
        open(ActivityZCTypeManager.class, shadowOf(book).getNextStartedActivity());

        logIn("13800000000", "123456");
        apply();
        logIn(OPERATOR, "123456");
        authorise("demo");
        logIn("13800000000", "123456");
        assertEquals("6", SPUtil.getInstance().getValue("authStatus", ""));
        assertEquals(View.GONE, bookMenu().findViewById(R.id.pop_manager).getVisibility());
    }

    /** 记账簿's menu, opened from its header. */
    private View bookMenu() {
        ActivityMyNote book = open(ActivityMyNote.class, new Intent(RuntimeEnvironment.getApplication(), ActivityMyNote.class));
        book.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The signed-in user's 超管认证 (申请超管 → 提交). */
    private void apply() {
        ActivityApplySuper apply = open(ActivityApplySuper.class, new Intent(RuntimeEnvironment.getApplication(), ActivityApplySuper.class));
        clearToast();
        apply.findViewById(R.id.activity_applysuper_retry).performClick();
        expectToast("认证已经提交，请等待审核");
    }

    /** 超管认证审批's one application 待审核, under the applicant's name, opened (授权 shown, 取消授权 not) and 授权ed. */
    private void authorise(String name) {
        Intent approvals = new Intent(RuntimeEnvironment.getApplication(), ActivitySuperRZShenpi.class).putExtra("type", "0");
        ActivitySuperRZShenpi screen = open(ActivitySuperRZShenpi.class, approvals);
        RecyclerView list = screen.findViewById(R.id.fragment_superrzshenpi_rv);
        waitUntil("the application is listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(name, ((TextView) rows(list).get(0).findViewById(R.id.item_superrzshenpi_name)).getText().toString());
        rows(list).get(0).performClick();
        Activity detail = open(ActivitySuperRenZhengDetail.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        shadowOf(screen).getNextStartedActivity();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.activity_renzheng_byocr_operll).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btv_menu).getVisibility());
        detail.findViewById(R.id.activity_renzheng_byocr_yes).performClick();
        clearToast();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        expectToast("操作成功");
    }

    /**
     * 单位超管管理 names who 授权ed each manager and when (超管认证审批's 授权 of an application, 直接授权), and under 已取消 who 取消ed one
     * and when; 取消授权 gives the member 直接授权 made a manager back the standing he had before, not 已认证.
     */
    @Test
    public void theManagersShowWhoActedAndRecallGivesBackTheFormerStanding() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        logIn("13800000000", "123456");
        apply();
        logIn(OPERATOR, "123456");
        authorise("demo");
        saveUnits();
        ConsumablesStoreJobsTest.staff("李老师", "教务处", "13800138000");
        logIn("13800138000", "138000");
        String former = SPUtil.getInstance().getValue("authStatus", "") + "";
        logIn(OPERATOR, "123456");
        ActivityCompanySuperManagement school = openFromSettings(R.id.fragment_setting_danwei_superrzshenpi, ActivityCompanySuperManagement.class);
        grant(school, "教务处", "李老师");
        RowTaps.layout(school.getWindow().getDecorView());
        RowTaps.findText(school.findViewById(R.id.activity_oaface_indicator), "已授权").performClick();
        RecyclerView managers = school.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.brv_list);
        waitUntil("both managers", () -> managers.getAdapter().getItemCount() == 2);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        for (View row : rows(managers)) {
            assertEquals("操作人：operator", ((TextView) row.findViewById(R.id.tv_approveUserName)).getText().toString());
            assertTrue(((TextView) row.findViewById(R.id.tv_authTime)).getText().toString().startsWith(today));
        }
        RowTaps.tapRow(managers, "李老师");
        shadowOf(school).getNextStartedActivity();
        Activity manager = open(ActivitySuperRenZhengDetail.class, shadowOf(school).getNextStartedActivityForResult().intent);
        clearToast();
        manager.findViewById(R.id.btv_menu).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        expectToast("取消成功");
        RowTaps.findText(school.findViewById(R.id.activity_oaface_indicator), "已取消").performClick();
        RecyclerView cancelled = school.getSupportFragmentManager().getFragments().get(3).getView().findViewById(R.id.brv_list);
        waitUntil("the cancelled manager", () -> cancelled.getAdapter().getItemCount() == 1 && RowTaps.hasText(cancelled, "李老师"));
        assertEquals("操作人：operator", ((TextView) rows(cancelled).get(0).findViewById(R.id.tv_approveUserName)).getText().toString());
        assertTrue(((TextView) rows(cancelled).get(0).findViewById(R.id.tv_authTime)).getText().toString().startsWith(today));
        logIn("13800138000", "138000");
        assertEquals(former, SPUtil.getInstance().getValue("authStatus", "") + "");
    }

    /** 超管认证审批's 已通过: the authorised applicant's detail offers 取消授权, which makes him an 已认证 user again. */
    @Test
    public void anApprovedApplicationsDetailOffersRecall() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        logIn("13800000000", "123456");
        apply();
        logIn(OPERATOR, "123456");
        authorise("demo");
        Intent approvals = new Intent(RuntimeEnvironment.getApplication(), ActivitySuperRZShenpi.class).putExtra("type", "0");
        ActivitySuperRZShenpi screen = open(ActivitySuperRZShenpi.class, approvals);
        RowTaps.layout(screen.getWindow().getDecorView());
        RowTaps.findText(screen.findViewById(R.id.activity_setting_superrzshenpi_indicator), "已通过").performClick();
        RecyclerView passed = screen.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.fragment_superrzshenpi_rv);
        waitUntil("the applicant is listed", () -> passed.getAdapter() != null && passed.getAdapter().getItemCount() == 1);
        rows(passed).get(0).performClick();
        Activity detail = open(ActivitySuperRenZhengDetail.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        shadowOf(screen).getNextStartedActivity();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btv_menu).getVisibility());
        assertEquals("取消授权", ((TextView) detail.findViewById(R.id.btv_menu)).getText().toString());
        clearToast();
        detail.findViewById(R.id.btv_menu).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        expectToast("取消成功");
        logIn("13800000000", "123456");
        assertEquals("1", SPUtil.getInstance().getValue("authStatus", ""));
    }
}
