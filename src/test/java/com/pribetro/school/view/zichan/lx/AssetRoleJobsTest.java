package com.pribetro.school.view.zichan.lx;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.zichan.ActivityAssetManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** A unit's manager opens 固定资产's menu and 角色分配用户 (仓库管理角色) names a keeper; signed in, the keeper's 固定资产 opens (no crash) with the administrator's menu and every tile, and another's without. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AssetRoleJobsTest extends ScreenTestBase {

    @Test
    public void aKeeperAdministersTheAssets() throws Exception {
        // Two users register (another module's form).
        server.put("/api/social/login", map("id", "40", "phone", "13900000040", "realName", "李保管"));
        server.put("/api/social/login", map("id", "41", "phone", "13900000041", "realName", "王老师"));
        // The unit's manager names the first keeper through 固定资产's menu → 角色分配用户.
        server.put("/api/social/login", map("id", "1", "phone", "13900000001", "realName", "管理员", "authStatus", "6"));
        signIn("1");
        SPUtil.getInstance().setValue("authStatus", "6");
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
        Intent picker = Shadows.shadowOf(roles).getNextStartedActivityForResult().intent;
        DataTransfer.setData(map("list", Collections.singletonList(map("id", "m9", "userId", "40"))));
        Shadows.shadowOf(roles).receiveResult(picker, Activity.RESULT_OK, new Intent());
        waitFor(() -> !server.records("/api/app/asset/assetRole").isEmpty());
        settle();

        signIn("40");
        SPUtil.getInstance().setValue("authStatus", "1");
        ActivityAssetManagement keeper = Robolectric.buildActivity(ActivityAssetManagement.class).setup().get();
        waitFor(() -> keeper.findViewById(R.id.ui_header_titleBar_rightrl).getVisibility() == View.VISIBLE);
        settle();
        assertEquals(10, tiles(keeper));

        signIn("41");
        ActivityAssetManagement other = Robolectric.buildActivity(ActivityAssetManagement.class).setup().get();
        settle();
        assertEquals(View.GONE, other.findViewById(R.id.ui_header_titleBar_rightrl).getVisibility());
        // 资产信息, 审批, 入库 and 账实核对, whose screens serve everyone.
        assertEquals(4, tiles(other));
    }

    private static int tiles(Activity home) {
        return ((androidx.recyclerview.widget.RecyclerView) home.findViewById(R.id.brv_team)).getAdapter().getItemCount();
    }
}
