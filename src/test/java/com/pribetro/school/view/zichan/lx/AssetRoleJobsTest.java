package com.pribetro.school.view.zichan.lx;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest;
import com.pribetro.school.view.zichan.ActivityAssetManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A unit's manager opens 固定资产's menu and 角色分配用户 (仓库管理角色) names a keeper (a staff member of a unit, both made through their forms); signed in, the keeper's 固定资产 opens (no crash) with the administrator's menu and every tile, and another's without. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AssetRoleJobsTest extends ScreenTestBase {

    @Test
    public void aKeeperAdministersTheAssets() throws Exception {
        // The unit's manager (no form of the app makes one).
        server.put("/api/social/login", map("id", "1", "phone", "13900000001", "realName", "管理员", "authStatus", "6"));
        signIn("1");
        SPUtil.getInstance().setValue("authStatus", "6");
        // 教务处 and two of its staff, each with an account, through the unit and staff forms.
        ConsumablesStoreJobsTest.unit("教务处", null);
        ConsumablesStoreJobsTest.staff("李保管", "教务处", "13900000040");
        ConsumablesStoreJobsTest.staff("王老师", "教务处", "13900000041");
        // The unit's manager names the first keeper through 固定资产's menu → 角色分配用户, picking 教务处's 李保管.
        ActivityAssetManagement manager = Robolectric.buildActivity(ActivityAssetManagement.class).setup().get();
        waitFor(() -> manager.findViewById(R.id.ui_header_titleBar_rightrl).getVisibility() == View.VISIBLE);
        settle();
        manager.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_teammenu_wd).performClick();
        Activity roles = StartSupport.show(Shadows.shadowOf(manager).getNextStartedActivityForResult().intent);
        assertTrue(roles instanceof ActivityRoleDistribution);
        settle();
        roles.findViewById(R.id.btv_addkg).performClick();
        Intent pickUnit = Shadows.shadowOf(roles).getNextStartedActivityForResult().intent;
        Activity units = StartSupport.show(pickUnit);
        RecyclerView unitRows = units.findViewById(R.id.brv_list);
        waitFor(() -> unitRows.getAdapter().getItemCount() == 1);
        RowTaps.layout(unitRows);
        ((View) RowTaps.findText(unitRows, "教务处").getParent()).findViewById(R.id.tv_total).performClick();
        Intent pickPeople = nextStarted(units);
        Activity people = StartSupport.show(pickPeople);
        RowTaps.tapRow(people.findViewById(R.id.activity_selectperson_rv), "李保管");
        people.findViewById(R.id.btv_menu).performClick();
        Shadows.shadowOf(units).receiveResult(pickPeople, Activity.RESULT_OK, Shadows.shadowOf(people).getResultIntent());
        Shadows.shadowOf(roles).receiveResult(pickUnit, Activity.RESULT_OK, Shadows.shadowOf(units).getResultIntent());
        waitFor(() -> !server.records("/api/app/asset/assetRole").isEmpty());
        settle();

        signIn(userOf("李保管"));
        SPUtil.getInstance().setValue("authStatus", "1");
        ActivityAssetManagement keeper = Robolectric.buildActivity(ActivityAssetManagement.class).setup().get();
        waitFor(() -> keeper.findViewById(R.id.ui_header_titleBar_rightrl).getVisibility() == View.VISIBLE);
        settle();
        assertEquals(10, tiles(keeper));

        signIn(userOf("王老师"));
        ActivityAssetManagement other = Robolectric.buildActivity(ActivityAssetManagement.class).setup().get();
        settle();
        assertEquals(View.GONE, other.findViewById(R.id.ui_header_titleBar_rightrl).getVisibility());
        // 资产信息, 审批, 入库 and 账实核对, whose screens serve everyone.
        assertEquals(4, tiles(other));
    }

    /** The account the staff form made for the member of that name. */
    private String userOf(String name) {
        return String.valueOf(server.records("/api/app/orgMember").stream().filter(member -> name.equals(member.get("name")))
                .findFirst().get().get("userId"));
    }

    private static int tiles(Activity home) {
        return ((androidx.recyclerview.widget.RecyclerView) home.findViewById(R.id.brv_team)).getAdapter().getItemCount();
    }
}
