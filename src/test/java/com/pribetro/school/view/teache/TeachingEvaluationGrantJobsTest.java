/*
 * Checks the two ways a staff user (userType "2") opens 教学评估 through ToMoudle with code ZNJW005.
 * First, user "7" with authStatus "6" is checked. Then user "21", whose member record "61" has
 * been granted in 授权设置 (model "5"), is checked with authStatus "1". Both routes must start
 * ActivityTeachingEvaluation, named here by its class string. The grant step sits between the two
 * sign-ins because the second route relies on it.
 */
package com.pribetro.school.view.teache;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.person_mag.lx.ActivityPersonAuthorizationSettings;
import com.pribetro.school.view.yingyong.ToMoudle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** 教学评估's tile for staff: the unit's manager and a member granted in 教学评估's 授权设置 open it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TeachingEvaluationGrantJobsTest extends ScreenTestBase {
    private static final String EVALUATION = "com.pribetro.school.view.teache.lx.ActivityTeachingEvaluation";

    @Test
    public void theManagerAndAGrantedMemberOpenTeachingEvaluation() throws Exception {
        // The login answer and the stored preference both carry authStatus "6" for the first user.
        server.put("/api/social/login", map("id", "7", "authStatus", "6"));
        // Member "61" belongs to user "21": the grant names the member id, while the later sign-in
        // uses the user id.
        server.put("/api/app/orgMember", map("id", "61", "userId", "21", "name", "王老师"));
        signIn("7");
        SPUtil.getInstance().setValue("authStatus", "6");
        SPUtil.getInstance().setValue("userType", "2");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ToMoudle.to(host, map("moudleId", "ZNJW005"));
        assertEquals(EVALUATION, nextStarted(host).getComponent().getClassName());

        Activity settings = Robolectric.buildActivity(ActivityPersonAuthorizationSettings.class, new Intent().putExtra("model", "5")).setup().get();
        settings.findViewById(R.id.iv_add).performClick();
        Intent pick = nextStarted(settings);
        // The picked member goes into DataTransfer before the result arrives with an empty reply
        // intent.
        DataTransfer.setData(map("list", Collections.singletonList(map("id", "61", "name", "王老师"))));
        Shadows.shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals("添加成功", waitForToast());

        signIn("21");
        // authStatus drops to "1", so this second route is taken as a plain granted member.
        SPUtil.getInstance().setValue("authStatus", "1");
        ToMoudle.to(host, map("moudleId", "ZNJW005"));
        assertEquals(EVALUATION, nextStarted(host).getComponent().getClassName());
    }
}
