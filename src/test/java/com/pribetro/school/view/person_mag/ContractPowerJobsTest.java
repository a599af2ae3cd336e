/*
 * Checks with Robolectric that a member granted in the authorization settings screen can then
 * manage contracts. It signs in as user 1, adds member m9 through the picker result, signs in as
 * that member's user id, and taps the contract tile on the personnel home. The order matters: the
 * grant has to be stored before the second sign-in and the home screen are created.
 */
package com.pribetro.school.view.person_mag;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.person_mag.lx.ActivityPersonAuthorizationSettings;
import com.pribetro.school.view.person_mag.lx.ActivityPersonnelContractManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Job: 管理授权 grants a member 人事 rights; signed in, that member's 人事合同管理 opens the college's contracts, not only 我. */
@RunWith(RobolectricTestRunner.class)
public class ContractPowerJobsTest extends ScreenTestBase {

    @Test
    public void aGrantedMemberManagesTheContracts() throws Exception {
        Map<String, Object> member = new HashMap<>();
        member.put("id", "m9");
        member.put("name", "李主任");
        member.put("userId", "40");
        // The member lookup answers with this record, so picking id m9 below resolves to user id
        // 40; that is why the second sign-in uses 40.
        server.put("/api/app/orgMember", member);
        signIn("1");
        Intent grants = new Intent(RuntimeEnvironment.getApplication(), ActivityPersonAuthorizationSettings.class).putExtra("model", "1");
        ActivityPersonAuthorizationSettings settings = Robolectric.buildActivity(ActivityPersonAuthorizationSettings.class, grants).setup().get();
        settings.findViewById(R.id.iv_add).performClick();
        // The picker's intent is reused below so that receiveResult matches the request that add
        // started.
        Intent picker = Shadows.shadowOf(settings).getNextStartedActivityForResult().intent;
        Map<String, Object> picked = new HashMap<>();
        picked.put("list", Collections.singletonList(Collections.singletonMap("id", "m9")));
        // The picked list travels through DataTransfer, not the result intent, so it is set before
        // the result is delivered with an empty Intent.
        DataTransfer.setData(picked);
        Shadows.shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent());
        assertEquals("添加成功", waitForToast());

        // A unit's administrator (the contract tile shows for them), granted as a member.
        signIn("40");
        SPUtil.getInstance().setValue("authStatus", "6");
        ActivityPersonManageHome home = Robolectric.buildActivity(ActivityPersonManageHome.class).setup().get();
        settle();
        // The rows are found by their shown title, so the tile's text must stay as written.
        RowTaps.tapRow(home.findViewById(R.id.brv_team), "人事合同管理");
        // Opening the management list, rather than the own-contract details screen, shows that the
        // grant took effect for this member.
        assertEquals(ActivityPersonnelContractManagement.class.getName(), nextStarted(home).getComponent().getClassName());
    }
}
