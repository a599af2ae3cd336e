package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.pribetro.school.view.setting.lx.ActivityCompanyPlatformSupertube;
import com.pribetro.school.view.setting.lx.ActivityCompanySuperManagement;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Job: 申请超管 — a user's application reaches the platform manager's 超管认证审批 (待审核), under the applicant's name, with
 * 授权 shown; 授权 makes the applicant the school's super manager (signing in again, authStatus 6), 已通过 lists the applicant,
 * and 单位超管/平台超管 counts and lists the school with its manager (also under its province, city and county tapped), whose detail's 取消授权 moves the manager to 已取消 and makes
 * the applicant an 已认证 user again (signing in again, authStatus 1).
 */
@RunWith(RobolectricTestRunner.class)
public class SuperApprovalJobsTest extends SettingTestSupport {

    @Test
    public void theApplicationReachesTheApprover() throws Exception {
        // seed.json's user of 示例学校 signs in and applies.
        server.load(new File("stubs/server/seed.json"));
        logIn("13800000000", "123456");
        assertEquals("1", SPUtil.getInstance().getValue("authStatus", ""));
        ActivityApplySuper apply = open(ActivityApplySuper.class, new Intent(RuntimeEnvironment.getApplication(), ActivityApplySuper.class));
        clearToast();
        apply.findViewById(R.id.activity_applysuper_retry).performClick();
        expectToast("认证已经提交，请等待审核");

        // The platform manager (a unit's own collegeId kept) opens it: 授权 is shown, 取消授权 is not.
        platformManager();
        Intent approvals = new Intent(RuntimeEnvironment.getApplication(), ActivitySuperRZShenpi.class).putExtra("type", "0");
        ActivitySuperRZShenpi screen = open(ActivitySuperRZShenpi.class, approvals);
        RecyclerView list = screen.findViewById(R.id.fragment_superrzshenpi_rv);
        waitUntil("the application is listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("demo", ((TextView) rows(list).get(0).findViewById(R.id.item_superrzshenpi_name)).getText().toString());
        rows(list).get(0).performClick();
        Activity detail = open(ActivitySuperRenZhengDetail.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        shadowOf(screen).getNextStartedActivity();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.activity_renzheng_byocr_operll).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btv_menu).getVisibility());
        detail.findViewById(R.id.activity_renzheng_byocr_yes).performClick();
        clearToast();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        expectToast("操作成功");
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
        platformManager();
        Activity supers = open(ActivityCompanyPlatformSupertube.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityCompanyPlatformSupertube.class).putExtra("type", "0"));
        // The pages come with the counts' answer; the pager makes them as it is laid out.
        waitUntil("the unit types", () -> {
            RowTaps.layout(supers.getWindow().getDecorView());
            return ((FragmentActivity) supers).getSupportFragmentManager().getFragments().size() == 2;
        });
        View tab = ((FragmentActivity) supers).getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView types = tab.findViewById(R.id.brv_list);
        RecyclerView schools = tab.findViewById(R.id.brv_sub);
        waitUntil("the school", () -> schools.getAdapter().getItemCount() == 1);
        // The tabs count the managers; each region row is named.
        RowTaps.layout(supers.getWindow().getDecorView());
        assertNotNull(RowTaps.findText(supers.findViewById(R.id.activity_oaface_indicator), "单位超管(1)"));
        assertNotNull(RowTaps.findText(supers.findViewById(R.id.activity_oaface_indicator), "平台超管(0)"));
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

    /** The platform's manager, an account no form makes. */
    private void platformManager() {
        SPUtil.getInstance().setValue("userId", "p1");
        SPUtil.getInstance().setValue("authStatus", "7");
        SPUtil.getInstance().setValue("collegeIdTwo", "c1");
    }
}
