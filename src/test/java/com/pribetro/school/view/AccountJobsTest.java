/*
 * Walks account screens end to end: two-step registration, the area picker, a password reset and
 * change, a phone change and the identity check. Each is typed into through type() and confirmed
 * with a click. The tests then read the base class's server records for a path, or SPUtil values,
 * to see what was sent and stored. Tests that need a user call signIn first. Registration and
 * reset read the records under /api/social/login, whose count shows whether a record was added or
 * changed.
 */
package com.pribetro.school.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.MD5;
import com.pribetro.school.view.register.ActivityRegister1;
import com.pribetro.school.view.register.ActivityRegister2;
import com.pribetro.school.view.register.ActivityRenZhengByOcr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Account jobs besides logging in: register (which signs the new user in), reset and change the
 * password (the new one logs in), change the phone number and the identity check, each driven
 * from its screen against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AccountJobsTest extends ScreenTestBase {

    /**
     * Sets the text directly on the view, which is how every field in these tests is filled.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registeringGoesThroughTheProfileStepAndSignsInAsTheNewUser() throws Exception {
        ActivityRegister1 activity = Robolectric.buildActivity(ActivityRegister1.class).setup().get();
        type(activity, R.id.activity_register_phone, "13900000001");
        type(activity, R.id.activity_register_code, "1234");
        type(activity, R.id.activity_register_pwd, "abc123");
        type(activity, R.id.activity_register_confpwd, "abc123");

        activity.findViewById(R.id.activity_register_register).performClick();

        // The first step moves on to the profile step and passes the phone number along.
        Intent next = nextStarted(activity);
        assertEquals(ActivityRegister2.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000001", next.getStringExtra("phone"));
        Map<String, Object> sent = server.records("/api/social/login").get(0);
        // The password is sent as its MD5 hash, not as typed.
        assertEquals(MD5.getMD5("abc123"), sent.get("password"));

        ActivityRegister2 profile = (ActivityRegister2) StartSupport.show(next);
        type(profile, R.id.activity_register2_nickName, "小李");
        type(profile, R.id.activity_register2_sex, "男");
        type(profile, R.id.activity_register2_danwei, "示例学校");
        profile.findViewById(R.id.activity_register2_register).performClick();

        // A non-empty tokenId in SPUtil marks that the profile step has finished signing in.
        waitFor(() -> SPUtil.getInstance().getValue("tokenId", "").length() > 0);
        // Still one record, so the profile step filled in the first step's record rather than
        // adding one; sent, read before that step, now holds its nickName.
        assertEquals(1, server.records("/api/social/login").size());
        // The stored userId is the record's id.
        assertEquals(String.valueOf(sent.get("id")), SPUtil.getInstance().getValue("userId", ""));
        assertEquals("小李", sent.get("nickName"));

        // The identity check can wait: "later" signs the new user in and the login returns to home.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The close button takes the "later" path; the login screen it starts then finishes on its
        // own.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_gotorz_close).performClick();
        ActivityLogin login = (ActivityLogin) StartSupport.show(nextStarted(profile));
        waitFor(login::isFinishing);
        assertTrue(LoginStateHelper.isLogin());
        assertEquals(String.valueOf(sent.get("id")), SPUtil.getInstance().getValue("userId", ""));
    }

    /** The profile step's 地理位置, picked in the area picker (its first province, city and county), is registered by their codes. */
    @Test
    public void registeringKeepsTheAreaPicked() throws Exception {
        ActivityRegister1 activity = Robolectric.buildActivity(ActivityRegister1.class).setup().get();
        type(activity, R.id.activity_register_phone, "13900000002");
        type(activity, R.id.activity_register_code, "1234");
        type(activity, R.id.activity_register_pwd, "abc123");
        type(activity, R.id.activity_register_confpwd, "abc123");
        activity.findViewById(R.id.activity_register_register).performClick();
        ActivityRegister2 profile = (ActivityRegister2) StartSupport.show(nextStarted(activity));
        type(profile, R.id.activity_register2_nickName, "小李");
        type(profile, R.id.activity_register2_sex, "男");
        type(profile, R.id.activity_register2_danwei, "示例学校");
        // The area list loads in the background, so the field is clicked again until the picker
        // dialog with its submit button is up.
        waitFor(() -> {
            profile.findViewById(R.id.activity_register2_danweiaddress).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null;
        });
        // Submitting without turning the wheels keeps the first entries.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        profile.findViewById(R.id.activity_register2_register).performClick();

        waitFor(() -> SPUtil.getInstance().getValue("tokenId", "").length() > 0);
        Map<String, Object> user = server.records("/api/social/login").get(0);
        // The three codes are joined so one assertion checks province, city and county together.
        assertEquals("11 1101 110101", user.get("province") + " " + user.get("city") + " " + user.get("county"));
    }

    @Test
    public void registeringWithAShortPhoneNumberIsRefused() throws Exception {
        ActivityRegister1 activity = Robolectric.buildActivity(ActivityRegister1.class).setup().get();
        // Three digits fail the phone format check, and no record appears.
        type(activity, R.id.activity_register_phone, "139");

        activity.findViewById(R.id.activity_register_register).performClick();

        assertEquals("手机号码格式不正确", waitForToast());
        assertTrue(server.records("/api/social/login").isEmpty());
    }

    @Test
    public void aResetAndThenAChangedPasswordEachLogIn() throws Exception {
        // An existing user whose stored password is the MD5 of old123, which the reset replaces.
        Map<String, Object> user = new HashMap<>();
        user.put("phone", "13900000002");
        user.put("password", MD5.getMD5("old123"));
        server.put("/api/social/login", user);
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        login.findViewById(R.id.activity_login_forgetPwd).performClick();
        Intent forgot = nextStarted(login);
        ActivityForgetPwd activity = (ActivityForgetPwd) StartSupport.show(forgot);
        type(activity, R.id.activity_fpwd_phone, "13900000002");
        type(activity, R.id.activity_fpwd_code, "5678");
        type(activity, R.id.activity_fpwd_newpwd, "abc123");
        type(activity, R.id.activity_fpwd_confpwd, "abc123");

        activity.findViewById(R.id.activity_fpwd_ok).performClick();

        // Success hides the form and shows the success panel; the record count stays 1, so the
        // reset changed the existing user.
        waitFor(() -> !activity.findViewById(R.id.activity_fpwd_contentll).isShown());
        assertTrue(activity.findViewById(R.id.activity_fpwd_sll).isShown());
        assertEquals(1, server.records("/api/social/login").size());
        activity.findViewById(R.id.activity_fpwd_login).performClick();
        // Robolectric does not hand a finished activity's result to its caller, so the reset
        // screen's result is passed to the login by hand.
        Shadows.shadowOf(login).receiveResult(forgot, Shadows.shadowOf(activity).getResultCode(),
                Shadows.shadowOf(activity).getResultIntent());
        // Nothing is typed here; the login relies on the result delivered above.
        login.findViewById(R.id.activity_login_startLogin).performClick();
        waitFor(login::isFinishing);

        // Signed in, the password is changed from the old one (the screen's settings mode).
        ActivityForgetPwd change = Robolectric.buildActivity(ActivityForgetPwd.class,
                new Intent().putExtra("fromType", 1)).setup().get();
        // In this mode the first field takes the current password, abc123, and the second takes
        // the new one, xyz789; the later login with xyz789 bears this out.
        type(change, R.id.activity_fpwd_newpwd, "abc123");
        type(change, R.id.activity_fpwd_confpwd, "xyz789");
        // The login's own toast (登录成功) has just shown.
        RowTaps.allowToast();
        // Clears recorded toasts so the awaited toast is the one from this change.
        ShadowToast.reset();
        change.findViewById(R.id.activity_fpwd_ok).performClick();
        assertEquals("修改密码成功", waitForToast());

        // A fresh login with the new password must succeed, and the count stays 1 because the
        // change updated the same record.
        ActivityLogin again = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        type(again, R.id.activity_login_userName, "13900000002");
        type(again, R.id.activity_login_pwd, "xyz789");
        again.findViewById(R.id.activity_login_startLogin).performClick();
        waitFor(again::isFinishing);
        assertEquals(1, server.records("/api/social/login").size());
    }

    @Test
    public void differentNewPasswordsAreRefused() throws Exception {
        ActivityForgetPwd activity = Robolectric.buildActivity(ActivityForgetPwd.class).setup().get();
        type(activity, R.id.activity_fpwd_phone, "13900000002");
        type(activity, R.id.activity_fpwd_code, "5678");
        type(activity, R.id.activity_fpwd_newpwd, "abc123");
        // abc123 and abc124 differ by one character, which is enough for a refusal.
        type(activity, R.id.activity_fpwd_confpwd, "abc124");

        activity.findViewById(R.id.activity_fpwd_ok).performClick();

        assertEquals("两次密码输入不一致", waitForToast());
    }

    @Test
    public void changingThePhoneNumberKeepsTheNewNumber() throws Exception {
        // Signed in as 7, so the update goes to /api/social/user/update/7.
        signIn("7");
        ActivityBindNewPhone activity = Robolectric.buildActivity(ActivityBindNewPhone.class).setup().get();
        type(activity, R.id.activity_bindnewphone_phonenum, "13900000003");
        type(activity, R.id.activity_bindnewphone_code, "2468");

        activity.findViewById(R.id.activity_bindnewphone_ok).performClick();

        waitFor(activity::isFinishing);
        // The new number is both stored in SPUtil and sent in the update record.
        assertEquals("13900000003", SPUtil.getInstance().getValue("phone", ""));
        assertEquals("13900000003", server.records("/api/social/user/update/7").get(0).get("phone"));
    }

    @Test
    public void changingThePhoneWithoutACodeIsRefused() throws Exception {
        signIn("7");
        ActivityBindNewPhone activity = Robolectric.buildActivity(ActivityBindNewPhone.class).setup().get();
        // Only the number is typed; the empty code field stops the change with a toast.
        type(activity, R.id.activity_bindnewphone_phonenum, "13900000003");

        activity.findViewById(R.id.activity_bindnewphone_ok).performClick();

        assertEquals("验证码不能为空", waitForToast());
    }

    @Test
    public void identityVerificationNeedsTheFrontOfTheIdCard() throws Exception {
        signIn("7");
        // A unit without student/teacher roles (unit type 4), as the login screen stores it.
        SPUtil.getInstance().setValue("unitType", "4");
        ActivityRenZhengByOcr activity = Robolectric.buildActivity(ActivityRenZhengByOcr.class).setup().get();

        // No photo has been chosen, so next stops with a toast and nothing reaches
        // /api/social/user.
        activity.findViewById(R.id.activity_renzheng_byocr_next).performClick();

        assertEquals("请上传身份证正面照片", waitForToast());
        assertTrue(server.records("/api/social/user").isEmpty());
    }

    @Test
    public void typingTheIdNumberFillsTheNativePlace() throws Exception {
        signIn("7");
        SPUtil.getInstance().setValue("unitType", "4");
        ActivityRenZhengByOcr activity = Robolectric.buildActivity(ActivityRenZhengByOcr.class).setup().get();
        TextView jiguan = activity.findViewById(R.id.activity_renzheng_byocr_jiguan);

        // The area list loads in the background: the number fills the field once it is there.
        waitFor(() -> {
            // The number is typed again on each try, because the native place is filled only after
            // the area list has loaded.
            type(activity, R.id.activity_renzheng_byocr_idnum, "110108199001011234");
            return jiguan.getText().length() > 0;
        });

        // The field joins province, city and district with hyphens.
        assertEquals("北京市-北京市-海淀区", jiguan.getText().toString());
    }
}
