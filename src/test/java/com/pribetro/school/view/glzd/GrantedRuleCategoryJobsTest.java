/*
 * Runs one job across two logins. The manager loads the seed, creates units and a staff member
 * with an account, and adds a category through 类别设置. The manager then grants that member through
 * 授权设置, picking her in her unit's staff list. Logged in as her, the test waits for the + on the
 * home fragment and publishes a rule under the manager's category. It checks that the rule's
 * categoryId equals the newest category's id. The inherited SettingTestSupport supplies the
 * server, logins, screen opening, waits and toast checks.
 */
package com.pribetro.school.view.glzd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.oa.ActivitySelectPeople;
import com.pribetro.school.view.person_mag.lx.ActivityPersonAuthorizationSettings;
import com.pribetro.school.view.setting.ActivityRygl;
import com.pribetro.school.view.setting.SettingTestSupport;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationEmployees;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

/**
 * Job: 管理制度 — a member of the unit (赵敏, made through the staff form with her account) whom the manager's 授权设置 granted
 * publishes a rule through 新建制度 under a 性质类别 the manager's 类别设置 added: the unit's categories, whoever of it added them.
 */
@RunWith(RobolectricTestRunner.class)
public class GrantedRuleCategoryJobsTest extends SettingTestSupport {
    /**
     * Her login name; her password is PHONE.substring(5), that is "13800138005" → "138005".
     */
    private static final String PHONE = "13800138005";

    @Test
    public void aGrantedMemberPublishesUnderTheManagersCategory() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        logIn("13700000000", "123456");
        // Maps unit names to their saved ids, used for the staff entry and the unit picker's
        // answer.
        Map<String, String> units = saveUnits();
        staffWithAccount("赵敏", "赵敏", PHONE, units.get("教务处"), "教务处");
        ActivityManagementSystem home = open(ActivityManagementSystem.class, new Intent(RuntimeEnvironment.getApplication(), ActivityManagementSystem.class));
        menu(home, R.id.pop_teammenu_sys);
        Activity categories = open(ActivityCategoriesSetting.class, shadowOf(home).getNextStartedActivity());
        categories.findViewById(R.id.iv_add).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_text)).setText("安全制度");
        // Cleared so that expectToast can only match this save's toast.
        clearToast();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        expectToast("保存成功");
        menu(home, R.id.pop_teammenu_wd);
        // 授权设置 is started for result, so its intent comes from the for-result queue.
        authorize(open(ActivityPersonAuthorizationSettings.class, shadowOf(home).getNextStartedActivityForResult().intent), "教务处", "赵敏");

        // From here on the app runs as the granted member.
        logIn(PHONE, PHONE.substring(5));
        ActivityManagementSystem hers = open(ActivityManagementSystem.class, new Intent(RuntimeEnvironment.getApplication(), ActivityManagementSystem.class));
        // 新建制度 (the unit's page's +), shown to her once her grant is read.
        waitUntil("新建制度", () -> !hers.getSupportFragmentManager().getFragments().isEmpty()
                && hers.getSupportFragmentManager().getFragments().get(0).getView() != null);
        View add = hers.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_add);
        // readsEnd runs before the visibility check, since the + is shown once her grant is read.
        readsEnd();
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        ActivityAddManagementSystem form = open(ActivityAddManagementSystem.class, shadowOf(hers).getNextStartedActivityForResult().intent);
        form.findViewById(R.id.tv_department).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        // Answers the unit picker with 教务处's saved id, in place of running it.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("orgId", units.get("教务处")).putExtra("orgName", "教务处"));
        ((EditText) form.findViewById(R.id.bet_headline)).setText("实验室安全守则");
        // Drops earlier dialogs, so the latest one can only be the category picker opened next.
        ShadowDialog.reset();
        form.findViewById(R.id.tv_category).performClick();
        // Waits until the dialog has its submit button, not merely until a dialog exists.
        waitUntil("the categories", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("安全制度", ((android.widget.TextView) form.findViewById(R.id.tv_category)).getText().toString());
        ((EditText) form.findViewById(R.id.bet_content)).setText("第一条 实验前检查设备。");
        clearToast();
        form.findViewById(R.id.btv_menu).performClick();
        expectToast("操作成功");
        // The rule must point to the newest category, the one the manager added, even though she
        // is the one publishing.
        assertEquals(lastRecord("/api/app/manageSystem/category").get("id"), lastRecord("/api/app/manageSystem").get("categoryId"));
    }

    /** The title menu's entry (类别设置 or 授权设置). */
    private void menu(Activity home, int entry) {
        // Idle after the tap lets the popup be shown before its entry is looked up.
        home.findViewById(R.id.iv_menu).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
    }

    /** 授权设置's +: the member picked in her unit's staff. */
    private void authorize(Activity settings, String unit, String member) throws Exception {
        // Each picker's answer is handed back by hand up the chain: staff to unit list, then unit
        // list to settings.
        settings.findViewById(R.id.iv_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        Activity people = open(ActivitySelectMechanismPeople.class, pick.intent);
        RecyclerView units = people.findViewById(R.id.brv_list);
        waitUntil("the units", () -> RowTaps.hasText(units, unit));
        // Opens the staff of the row whose text contains the unit; the earlier wait makes sure
        // that row exists before get().
        rows(units).stream().filter(row -> RowTaps.hasText(row, unit)).findFirst().get().findViewById(R.id.tv_total).performClick();
        Intent toStaff = shadowOf(people).getNextStartedActivityForResult().intent;
        Activity staff = open(ActivitySelectPeople.class, toStaff);
        RecyclerView members = staff.findViewById(R.id.activity_selectperson_rv);
        waitUntil("the unit's staff", () -> RowTaps.hasText(members, member));
        RowTaps.tapRow(members, member);
        staff.findViewById(R.id.btv_menu).performClick();
        // The staff screen's result becomes the unit list's answer for toStaff, which in turn sets
        // the unit list's own result.
        shadowOf(people).receiveResult(toStaff, Activity.RESULT_OK, shadowOf(staff).getResultIntent());
        clearToast();
        // The unit list's result is then given to 授权设置 as the answer to its +, which must confirm
        // with "添加成功".
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(people).getResultIntent());
        expectToast("添加成功");
    }
}
