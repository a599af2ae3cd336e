/*
 * Checks, as Robolectric UI runs against the stub server, where records that the platform operator
 * keeps end up. The platform's staff states and staff types must reach a second school's manager.
 * A platform manager whose grant is recalled must list under 平台超管管理's 已取消 tab and not under
 * 单位超管管理's. A licence must keep the type it was saved with, both when reopened and after its name
 * is edited. Each test logs in, clicks views, opens the Intents that the shadows record, and then
 * checks rows, toasts or the server's stored licence records. tile taps a tile of 人力资源管理's grid
 * and returns the screen it starts.
 */
package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.ActivityHome;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.person_mag.ActivityPersonManageHome;
import com.pribetro.school.view.register.ZCDetailsActivity;
import com.pribetro.school.view.register.ZhengZhaoActivity;
import com.pribetro.school.view.setting.lx.ActivityCompanySuperManagement;
import com.pribetro.school.view.setting.lx.ActivityPlatformSuperManagement;
import com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Jobs: the platform's 人员状态 and 教职工类型 (系统配置 → 平台, saved by the operator, seed.json) reach a second school's manager's
 * 职工信息 and 人员薪资; 平台超管管理's 已取消 lists the platform manager its 取消授权 recalled; a licence saved with a type
 * 证照类型设置 added reopens with that type.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformRecordsJobsTest extends SettingTestSupport {
    /**
     * Login name of the platform operator; every logIn call here pairs it with the password
     * 123456.
     */
    private static final String OPERATOR = "13700000000";
    /**
     * Login name of the second school's manager, logged in with abc123 after secondSchoolsManager
     * has set up both users.
     */
    private static final String MANAGER = "13900000031";

    /** 人力资源管理 → 职工信息's 人员状态 offers the operator's states, and 人员薪资's tabs are the operator's 教职工类型. */
    @Test
    public void aSecondSchoolsStaffScreensOfferThePlatformsStatesAndTypes() throws Exception {
        secondSchoolsManager(OPERATOR, MANAGER);
        logIn(OPERATOR, "123456");
        // States and a staff type are saved as the operator before the test switches users, so the
        // manager can only see them as the platform's.
        staffStates("在职", "退休");
        entry(R.id.fragment_setting_platform_jzglx, "专任教师");

        logIn(MANAGER, "abc123");
        Activity home = Robolectric.buildActivity(ActivityPersonManageHome.class).setup().get();
        Activity staff = tile(home, "职工信息");
        // Both states are offered, in the order they were saved.
        assertEquals("[在职, 退休]", offered(staff, R.id.btv_select));
        // The selector shows 退休, the second state saved, not the first.
        assertEquals("退休", ((TextView) staff.findViewById(R.id.btv_select)).getText().toString());
        Activity salaries = tile(home, "人员薪资");
        RecyclerView types = salaries.findViewById(R.id.rv_employee_title);
        // frames runs on every check, so the salary screen's tab strip gets frames to lay out
        // before its text is looked for.
        waitUntil("the staff types", () -> {
            frames();
            return RowTaps.hasText(types, "专任教师");
        });
    }

    /** 平台超管管理: a member 直接授权 made a platform manager, 取消授权ed, is listed under its 已取消, not under 单位超管管理's. */
    @Test
    public void aRecalledPlatformManagerIsListedUnderCancelled() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        logIn(OPERATOR, "123456");
        // The unit and its member are created before the grant, because grantPlatformManager picks
        // them by unit and name.
        saveUnits();
        ConsumablesStoreJobsTest.staff("王老师", "总务处", "13800138001");
        ActivityPlatformSuperManagement platform = grantPlatformManager("总务处", "王老师");
        // The activity's first fragment holds the current platform managers.
        RecyclerView managers = platform.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.brv_list);
        // Two rows, one of which is the member just granted.
        waitUntil("the platform's managers", () -> managers.getAdapter().getItemCount() == 2 && RowTaps.hasText(managers, "王老师"));
        // 王老师's row's swipe menu: 取消授权, 确定.
        View row = rows(managers).stream().filter(one -> RowTaps.hasText(one, "王老师")).findFirst().get();
        View recall = RowTaps.findText(row, "取消授权");
        // The 取消授权 label may sit inside the clickable view, so the loop climbs to the first parent
        // that has a click listener.
        while (!recall.hasOnClickListeners()) {
            recall = (View) recall.getParent();
        }
        recall.performClick();
        // idle lets the confirm dialog show before its positive button is fetched.
        idle();
        clearToast();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        expectToast("删除成功");
        // Lays the window out first, so that the 已取消 tab's text can be found in the indicator.
        RowTaps.layout(platform.getWindow().getDecorView());
        RowTaps.findText(platform.findViewById(R.id.activity_oaface_indicator), "已取消").performClick();
        // The second fragment is the 已取消 list that the tab switches to.
        RecyclerView cancelled = platform.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.brv_list);
        waitUntil("the recalled manager", () -> cancelled.getAdapter().getItemCount() == 1 && RowTaps.hasText(cancelled, "王老师"));

        ActivityCompanySuperManagement school = openFromSettings(R.id.fragment_setting_danwei_superrzshenpi, ActivityCompanySuperManagement.class);
        RowTaps.layout(school.getWindow().getDecorView());
        RowTaps.findText(school.findViewById(R.id.activity_oaface_indicator), "已取消").performClick();
        // In 单位超管管理 the 已取消 list is the fourth fragment.
        RecyclerView unitCancelled = school.getSupportFragmentManager().getFragments().get(3).getView().findViewById(R.id.brv_list);
        // Reads end before the absence check, so a row that arrives late would still be seen.
        readsEnd();
        assertFalse(RowTaps.hasText(unitCancelled, "王老师"));
    }

    /** 我的 → 证照 → 添加 saves a licence of the type 证照类型设置 added; opened again from the list it shows that type. */
    @Test
    public void aLicenceReopensWithItsType() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        logIn(OPERATOR, "123456");
        ActivityParamsSetting settings = open(ActivityParamsSetting.class, new Intent(RuntimeEnvironment.getApplication(), ActivityParamsSetting.class));
        settings.findViewById(R.id.rl_licence).performClick();
        // rl_licence starts 证照类型设置, and its Intent is opened here.
        Activity licenceTypes = open(LicenceActivity1.class, shadowOf(settings).getNextStartedActivity());
        licenceTypes.findViewById(R.id.iv_add).performClick();
        AlertDialog type = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) type.findViewById(R.id.et_text)).setText("毕业证");
        type.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView typeRows = licenceTypes.findViewById(R.id.brv_list);
        waitUntil("the licence type", () -> RowTaps.hasText(typeRows, "毕业证"));

        Activity home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.activity_home_tablebar_rl5).performClick();
        idle();
        home.findViewById(R.id.fragment_wode_wdzz).performClick();
        ZhengZhaoActivity licences = open(ZhengZhaoActivity.class, shadowOf(home).getNextStartedActivity());
        licences.findViewById(R.id.iv_add).performClick();
        Intent add = shadowOf(licences).getNextStartedActivityForResult().intent;
        ZCDetailsActivity form = open(ZCDetailsActivity.class, add);
        // Only the type just added is offered.
        assertEquals("[毕业证]", offered(form, R.id.tv_peoples));
        ((EditText) form.findViewById(R.id.et_name)).setText("本科毕业证");
        ((TextView) form.findViewById(R.id.tv_starttime)).setText("2020-07-01");
        clearToast();
        form.findViewById(R.id.tv_save).performClick();
        expectToast("操作成功");
        // Hands the form's result code back under its starting Intent, so the list can show the
        // new licence.
        shadowOf(licences).receiveResult(add, shadowOf(form).getResultCode(), null);
        RecyclerView list = licences.findViewById(R.id.brv_list);
        // The row shows both the licence name and its type.
        waitUntil("the licence", () -> RowTaps.hasText(list, "本科毕业证") && RowTaps.hasText(list, "毕业证"));
        RowTaps.tapRow(list, "本科毕业证");
        ZCDetailsActivity again = open(ZCDetailsActivity.class, shadowOf(licences).getNextStartedActivityForResult().intent);
        TextView shown = again.findViewById(R.id.tv_peoples);
        // Reopened from its row, the licence must show the type it was saved with.
        waitUntil("the licence's type", () -> "毕业证".equals(shown.getText().toString()));
    }

    /** A licence opened from the list, unlocked with 编辑 and saved with a new name, keeps its type. */
    @Test
    public void anEditedLicenceKeepsItsType() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        logIn(OPERATOR, "123456");
        ActivityParamsSetting settings = open(ActivityParamsSetting.class, new Intent(RuntimeEnvironment.getApplication(), ActivityParamsSetting.class));
        settings.findViewById(R.id.rl_licence).performClick();
        Activity licenceTypes = open(LicenceActivity1.class, shadowOf(settings).getNextStartedActivity());
        licenceTypes.findViewById(R.id.iv_add).performClick();
        AlertDialog type = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) type.findViewById(R.id.et_text)).setText("毕业证");
        type.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView typeRows = licenceTypes.findViewById(R.id.brv_list);
        waitUntil("the licence type", () -> RowTaps.hasText(typeRows, "毕业证"));

        Activity home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.activity_home_tablebar_rl5).performClick();
        idle();
        home.findViewById(R.id.fragment_wode_wdzz).performClick();
        ZhengZhaoActivity licences = open(ZhengZhaoActivity.class, shadowOf(home).getNextStartedActivity());
        licences.findViewById(R.id.iv_add).performClick();
        Intent add = shadowOf(licences).getNextStartedActivityForResult().intent;
        ZCDetailsActivity form = open(ZCDetailsActivity.class, add);
        // The result is ignored here, but the call still takes the form through the type picker,
        // as in aLicenceReopensWithItsType.
        offered(form, R.id.tv_peoples);
        ((EditText) form.findViewById(R.id.et_name)).setText("本科毕业证");
        ((TextView) form.findViewById(R.id.tv_starttime)).setText("2020-07-01");
        clearToast();
        form.findViewById(R.id.tv_save).performClick();
        expectToast("操作成功");
        // The stored licence's typeId, kept so it can be compared after the edit.
        Object typeId = server.records("/api/app/person/license").get(0).get("typeId");
        shadowOf(licences).receiveResult(add, shadowOf(form).getResultCode(), null);
        RecyclerView list = licences.findViewById(R.id.brv_list);
        waitUntil("the licence", () -> RowTaps.hasText(list, "本科毕业证"));
        RowTaps.tapRow(list, "本科毕业证");
        ZCDetailsActivity again = open(ZCDetailsActivity.class, shadowOf(licences).getNextStartedActivityForResult().intent);
        TextView name = again.findViewById(R.id.et_name);
        waitUntil("the licence's name", () -> "本科毕业证".equals(name.getText().toString()));
        // Waits for the screen's reads to end before the new name is typed, so the edit is made on
        // the loaded record.
        readsEnd();
        name.setText("硕士毕业证");
        again.findViewById(R.id.tv_save).performClick();
        // No toast is checked for the edit, so the stored record's name is what the test waits on.
        waitUntil("the edit", () -> "硕士毕业证".equals(server.records("/api/app/person/license").get(0).get("name")));
        // The edit must leave the stored type unchanged.
        assertEquals(typeId, server.records("/api/app/person/license").get(0).get("typeId"));
    }

    /** A tile of 人力资源管理's grid, tapped, and the screen it starts. */
    private Activity tile(Activity home, String name) throws Exception {
        RecyclerView grid = home.findViewById(R.id.brv_team);
        // Tiles appear only after the grid loads its data; tapping before that would find no row.
        waitUntil("the tiles", () -> RowTaps.hasText(grid, name));
        RowTaps.tapRow(grid, name);
        // StartSupport.show turns the Intent the home started into a running screen.
        return com.pribetro.school.view.StartSupport.show(shadowOf(home).getNextStartedActivity());
    }
}
