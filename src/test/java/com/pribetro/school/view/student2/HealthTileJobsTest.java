/*
 * Checks that the 健康管理 tile on the student management home screen opens a different screen
 * depending on the signed-in account. With account 7 and authStatus 6 it starts
 * ActivityStudentHealthDeclarationCollege, and with account 21 and authStatus 1 it starts
 * ActivityHealthState. Each check signs in, writes authStatus into SPUtil, and only then builds a
 * new home screen in tapHealth, so the screen starts from the values just stored.
 */
package com.pribetro.school.view.student2;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.student2.lx.ActivityStudentHealthDeclarationCollege;
import com.pribetro.school.view.sudent.ActivityHealthState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 学生管理's 健康管理 tile: the unit's 健康状况 to its managers, the member's own 健康申报 to a member. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HealthTileJobsTest extends ScreenTestBase {

    @Test
    public void theTileOpensTheSummaryToAManagerAndTheOwnDeclarationsToAMember() throws Exception {
        // The unit's super manager, as 超管认证审批's 授权 leaves the account (SuperApprovalJobsTest).
        server.put("/api/social/login", map("id", "7", "phone", "13900000007", "authStatus", "6"));
        signIn("7");
        // Written after signIn and before tapHealth builds the home screen, so that screen is
        // created with authStatus 6 already stored.
        SPUtil.getInstance().setValue("authStatus", "6");
        assertEquals(ActivityStudentHealthDeclarationCollege.class.getName(), tapHealth());
        signIn("21");
        // Overwrites the manager's 6 from the first check, so the member's home screen does not
        // inherit it.
        SPUtil.getInstance().setValue("authStatus", "1");
        assertEquals(ActivityHealthState.class.getName(), tapHealth());
    }

    /** The screen 健康管理 opens. */
    private String tapHealth() throws Exception {
        // Built anew on each call, so the second check gets a screen created after the member's
        // sign-in rather than the manager's screen.
        ActivityStudentManagementSystem home = Robolectric.buildActivity(ActivityStudentManagementSystem.class).setup().get();
        settle();
        RowTaps.tapRow(home.findViewById(R.id.brv_team), "健康管理");
        // The class name of the activity the tap started is what the test compares, so no target
        // screen has to be created.
        return nextStarted(home).getComponent().getClassName();
    }
}
