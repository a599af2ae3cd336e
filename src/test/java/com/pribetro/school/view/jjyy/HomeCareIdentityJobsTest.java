package com.pribetro.school.view.jjyy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pribetro.school.R;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.yingyong.ToMoudle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** 居家健康管理: a member 注册医生 registered opens the module's tile onto the patient roster, as a doctor. */
@RunWith(RobolectricTestRunner.class)
public class HomeCareIdentityJobsTest extends ScreenTestBase {

    @Test
    public void aRegisteredDoctorOpensThePatientRoster() throws Exception {
        server.put("/api/app/orgMember", Map.of("id", "m8", "userId", "8", "name", "李医生", "orgId", "o1"));
        signIn("1");
        Activity form = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityDoctorManagementAdd.class));
        form.findViewById(R.id.tv_name).performClick();
        // The people picker hands back the member picked.
        Intent picked = new Intent().putExtra("name", "李医生").putExtra("memberId", "m8").putExtra("data", "{}");
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, picked);
        form.findViewById(R.id.btv_menu).performClick();
        waitFor(form::isFinishing);

        signIn("8");
        Activity host = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityDoctorManagement.class));
        ToMoudle.to(host, Map.of("moudleId", "ZNHQ006"));
        Intent roster = nextStarted(host);
        assertEquals(ActivityPatienRoster.class.getName(), roster.getComponent().getClassName());
        assertEquals(1, roster.getIntExtra("isDoctor", 0));
        assertEquals(server.records("/api/app/homeCare/doctor").get(0).get("id"), roster.getStringExtra("doctorId"));
        assertEquals("李医生", roster.getStringExtra("chatName"));
    }
}
