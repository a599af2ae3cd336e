/*
 * Checks who is offered the build-store button on the store chooser, and that a first store can be
 * built and opened. A keeper is added in the settings screen by setting the member picker's choice
 * through DataTransfer and returning an empty result. The chooser is then opened for each
 * signed-in user, and its header button's visibility is read after settling. The second test
 * replaces the login answer so that the signed-in user carries authStatus 6 before opening the
 * chooser.
 */
package com.pribetro.school.view.yihaopin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.yihaopin.lx.ActivitySelectDZPKF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** 低值品 → 设置's 增加保管员: the keeper added there is offered 建库 on 选择低值品库; a user who is no keeper is not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ConsumablesKeeperJobsTest extends ScreenTestBase {

    @Test
    public void anAddedKeeperMayBuildAStore() throws Exception {
        signIn("u1");
        Activity settings = Robolectric.buildActivity(ActivityYiHaoPinSetting.class).setup().get();
        settings.findViewById(R.id.btv_addkg).performClick();
        Intent pick = nextStarted(settings);
        // The picker's choice travels through DataTransfer, not the result intent, so it is set
        // before the empty result is delivered.
        DataTransfer.setData(Map.of("list", List.of(Map.of("memberId", "m7", "userId", "u7", "name", "钱七"))));
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals("添加成功", waitForToast());

        // u1 added the keeper but is not offered 建库.
        assertEquals(View.GONE, buildShown());
        signIn("u7");
        // u7, the member just added as keeper, is offered 建库.
        assertEquals(View.VISIBLE, buildShown());
    }

    /** A unit's manager, named in no role, builds the first store on 选择低值品库 and opens it (its manager screen, 角色权限设置 inside). */
    @Test
    public void aUnitsManagerBuildsAndOpensTheFirstStore() throws Exception {
        // The login answer is replaced before signing in, so the session carries this authStatus.
        server.put("/api/social/login", Map.of("id", "u1", "phone", "13900000001", "authStatus", "6"));
        signIn("u1");
        Activity stores = Robolectric.buildActivity(ActivitySelectDZPKF.class).setup().get();
        // The button appears only after the role is read, so its visibility is awaited before it
        // is clicked.
        waitFor(() -> stores.findViewById(R.id.ui_header_titleBar_rightrl).getVisibility() == View.VISIBLE);
        stores.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        Intent building = nextStarted(stores);
        Activity form = StartSupport.show(building);
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("保存成功", waitForToast());
        // The form's OK result is handed back to the chooser, which then lists the new store.
        shadowOf(stores).receiveResult(building, Activity.RESULT_OK, new Intent());
        RecyclerView list = stores.findViewById(R.id.brv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The new store's row is found by the 服务范围 text it shows.
        RowTaps.tapRow(list, "服务范围");
        assertEquals(ActivityYiHaoPinManager.class.getName(), nextStarted(stores).getComponent().getClassName());
    }

    /** Whether 选择低值品库 shows the signed-in user its 建库 button, once its role is read. */
    private int buildShown() throws Exception {
        Activity stores = Robolectric.buildActivity(ActivitySelectDZPKF.class).setup().get();
        // settle lets the role request be answered before the button's visibility is read.
        settle();
        return stores.findViewById(R.id.ui_header_titleBar_rightrl).getVisibility();
    }
}
