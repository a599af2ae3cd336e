/*
 * Checks how the visitor application form is filled from the signed-in user's profile. The first
 * two tests store a login user and a staff member record with the same id on the test server
 * before signing in. The third registers a new user through both register screens instead, so that
 * user has no member record. Each test reaches the form by tapping add on the visit list and
 * building the intent that tap started.
 */
package com.pribetro.school.view.visitor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.register.ActivityRegister1;
import com.pribetro.school.view.register.ActivityRegister2;
import com.pribetro.school.view.visitor.activity.AddVisitorApplyActivity;
import com.pribetro.school.view.visitor.activity.VisitorApplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Jobs: 访客申请 → 添加 — the form opens filled with the applicant's own profile, as the staff form stored it; a
 * user with no staff record gets the sex register stored.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorProfileJobsTest extends ScreenTestBase {

    @Test
    public void theFormShowsTheApplicantsProfile() throws Exception {
        // The login record supplies the phone; the name appears in both records, while the sex and
        // identity number come only from the member record.
        Map<String, Object> user = new HashMap<>();
        user.put("id", "30");
        user.put("phone", "13800000030");
        user.put("realName", "王芳");
        server.put("/api/social/login", user);
        Map<String, Object> member = new HashMap<>();
        member.put("name", "王芳");
        member.put("userId", "30");
        member.put("sex", "1");
        member.put("identityNo", "110101199001011234");
        // The member's userId 30 matches the login id, which links this staff record to the
        // signed-in user.
        server.put("/api/app/orgMember", member);
        signIn("30");

        VisitorApplyActivity list = Robolectric.buildActivity(VisitorApplyActivity.class).setup().get();
        list.findViewById(R.id.iv_add).performClick();
        Intent add = nextStarted(list);
        AddVisitorApplyActivity form = Robolectric.buildActivity(AddVisitorApplyActivity.class, add).setup().get();
        assertEquals("王芳", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        // The member's sex "1" is shown as 女.
        assertEquals("女", ((TextView) form.findViewById(R.id.tv_sex)).getText().toString());
        // The telephone exists only in the login record, so the form takes it from there.
        assertEquals("13800000030", ((EditText) form.findViewById(R.id.et_telephone)).getText().toString());
        assertEquals("110101199001011234", ((EditText) form.findViewById(R.id.et_identityNo)).getText().toString());
    }

    /** 被访人 tapped before a 访客单位 is chosen asks for the unit instead of crashing. */
    @Test
    public void thePersonFieldAsksForTheUnitFirst() throws Exception {
        Map<String, Object> user = new HashMap<>();
        user.put("id", "31");
        user.put("phone", "13800000031");
        user.put("realName", "李雷");
        server.put("/api/social/login", user);
        Map<String, Object> member = new HashMap<>();
        member.put("name", "李雷");
        member.put("userId", "31");
        member.put("sex", "0");
        // This member record has no identityNo.
        server.put("/api/app/orgMember", member);
        signIn("31");
        VisitorApplyActivity list = Robolectric.buildActivity(VisitorApplyActivity.class).setup().get();
        list.findViewById(R.id.iv_add).performClick();
        AddVisitorApplyActivity form = Robolectric.buildActivity(AddVisitorApplyActivity.class, nextStarted(list)).setup().get();
        com.pribetro.school.view.RowTaps.allowToast();
        // No 访客单位 has been chosen yet, so tapping 被访人 only shows 请选择访客单位.
        form.findViewById(R.id.et_visitored_name).performClick();
        assertEquals("请选择访客单位", waitForToast());
    }

    @Test
    @Config(application = App.class)
    public void aNewUserWithNoStaffRecordAppliesAsTheSexRegistered() throws Exception {
        ActivityRegister1 register = Robolectric.buildActivity(ActivityRegister1.class).setup().get();
        ((TextView) register.findViewById(R.id.activity_register_phone)).setText("13900000002");
        ((TextView) register.findViewById(R.id.activity_register_code)).setText("1234");
        ((TextView) register.findViewById(R.id.activity_register_pwd)).setText("abc123");
        ((TextView) register.findViewById(R.id.activity_register_confpwd)).setText("abc123");
        // A successful first register step moves on to ActivityRegister2, shown through the intent
        // it started.
        register.findViewById(R.id.activity_register_register).performClick();
        ActivityRegister2 profile = (ActivityRegister2) StartSupport.show(nextStarted(register));
        ((TextView) profile.findViewById(R.id.activity_register2_nickName)).setText("小李");
        ((TextView) profile.findViewById(R.id.activity_register2_sex)).setText("男");
        ((TextView) profile.findViewById(R.id.activity_register2_danwei)).setText("示例学校");
        profile.findViewById(R.id.activity_register2_register).performClick();
        // Waits until a non-empty tokenId is stored, which shows the second register step has
        // signed the new user in.
        waitFor(() -> SPUtil.getInstance().getValue("tokenId", "").length() > 0);

        VisitorApplyActivity list = Robolectric.buildActivity(VisitorApplyActivity.class).setup().get();
        list.findViewById(R.id.iv_add).performClick();
        AddVisitorApplyActivity form = Robolectric.buildActivity(AddVisitorApplyActivity.class, nextStarted(list)).setup().get();
        // With no member record, the form takes the sex entered at registration, 男.
        assertEquals("男", ((TextView) form.findViewById(R.id.tv_sex)).getText().toString());
    }
}
