package com.pribetro.school.view.person_mag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.ClosingScriptedServer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Staff health management (ZYGL001 健康管理) for a school super manager whose school has no units. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StaffHealthUnitsTest extends ScreenTestBase {
    private ClosingScriptedServer scripted;

    @Before
    public void signInAsManager() throws Exception {
        scripted = new ClosingScriptedServer();
        signIn("7");
        SPUtil.getInstance().setValue("authStatus", "6");
        SPUtil.getInstance().setValue("unitNameTwo", "第一中学");
    }

    @After
    public void stopScripted() throws Exception {
        scripted.stop();
    }

    @Test
    public void noUnitsLeaveTheSummaryEmpty() throws Exception {
        scripted.answer("/app/education/humen/getAllUnitName", new ArrayList<>());
        ActivityPersonManageHome home = Robolectric.buildActivity(ActivityPersonManageHome.class).setup().get();
        RowTaps.tapRow(home.findViewById(R.id.brv_team), "健康管理");
        Activity health = StartSupport.show(nextStarted(home));
        assertEquals("ActivityStaffHealthManagement", health.getClass().getSimpleName());
        waitFor(() -> !scripted.requests("/app/education/humen/getAllUnitName").isEmpty());
        StartSupport.waitFor(() -> false, 500);
        assertFalse(health.isFinishing());
        assertNull(((ViewPager) health.findViewById(R.id.aactivity_oaface_vp)).getAdapter());
        assertTrue(scripted.requests("/app/healthManage/member/getMHSummaryForOrg").isEmpty());
    }
}
