package com.pribetro.school.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.util.MD5;
import com.pribetro.school.view.register.ActivityRegister1;
import com.pribetro.school.view.register.ActivityRegister2;
import com.pribetro.school.view.register.ActivityRenZhengByOcr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/**
 * Account jobs besides logging in: register, reset the password, change the phone number and the
 * identity check, each driven from its screen against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AccountJobsTest extends ScreenTestBase {

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registeringSendsThePhoneAndGoesOnToTheProfileStep() throws Exception {
        ActivityRegister1 activity = Robolectric.buildActivity(ActivityRegister1.class).setup().get();
        type(activity, R.id.activity_register_phone, "13900000001");
        type(activity, R.id.activity_register_code, "1234");
        type(activity, R.id.activity_register_pwd, "abc123");
        type(activity, R.id.activity_register_confpwd, "abc123");

        activity.findViewById(R.id.activity_register_register).performClick();

        Intent next = nextStarted(activity);
        assertEquals(ActivityRegister2.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000001", next.getStringExtra("phone"));
        Map<String, Object> sent = server.records("/api/social/login").get(0);
        assertEquals(MD5.getMD5("abc123"), sent.get("password"));
    }

    @Test
    public void registeringWithAShortPhoneNumberIsRefused() throws Exception {
        ActivityRegister1 activity = Robolectric.buildActivity(ActivityRegister1.class).setup().get();
        type(activity, R.id.activity_register_phone, "139");

        activity.findViewById(R.id.activity_register_register).performClick();

        assertEquals("手机号码格式不正确", waitForToast());
        assertTrue(server.records("/api/social/login").isEmpty());
    }

    @Test
    public void resettingThePasswordSendsTheNewOneAndShowsTheDoneStep() throws Exception {
        ActivityForgetPwd activity = Robolectric.buildActivity(ActivityForgetPwd.class).setup().get();
        type(activity, R.id.activity_fpwd_phone, "13900000002");
        type(activity, R.id.activity_fpwd_code, "5678");
        type(activity, R.id.activity_fpwd_newpwd, "abc123");
        type(activity, R.id.activity_fpwd_confpwd, "abc123");

        activity.findViewById(R.id.activity_fpwd_ok).performClick();

        List<Map<String, Object>> sent = server.records("/api/social/login");
        waitFor(() -> !sent.isEmpty() && !activity.findViewById(R.id.activity_fpwd_contentll).isShown());
        assertTrue(activity.findViewById(R.id.activity_fpwd_sll).isShown());
        assertEquals(MD5.getMD5("abc123"), sent.get(0).get("password"));
        assertEquals("5678", sent.get(0).get("verCode"));
    }

    @Test
    public void differentNewPasswordsAreRefused() throws Exception {
        ActivityForgetPwd activity = Robolectric.buildActivity(ActivityForgetPwd.class).setup().get();
        type(activity, R.id.activity_fpwd_phone, "13900000002");
        type(activity, R.id.activity_fpwd_code, "5678");
        type(activity, R.id.activity_fpwd_newpwd, "abc123");
        type(activity, R.id.activity_fpwd_confpwd, "abc124");

        activity.findViewById(R.id.activity_fpwd_ok).performClick();

        assertEquals("两次密码输入不一致", waitForToast());
    }

    @Test
    public void changingThePhoneNumberKeepsTheNewNumber() throws Exception {
        signIn("7");
        ActivityBindNewPhone activity = Robolectric.buildActivity(ActivityBindNewPhone.class).setup().get();
        type(activity, R.id.activity_bindnewphone_phonenum, "13900000003");
        type(activity, R.id.activity_bindnewphone_code, "2468");

        activity.findViewById(R.id.activity_bindnewphone_ok).performClick();

        waitFor(activity::isFinishing);
        assertEquals("13900000003", SPUtil.getInstance().getValue("phone", ""));
        assertEquals("13900000003", server.records("/api/social/user/update/7").get(0).get("phone"));
    }

    @Test
    public void changingThePhoneWithoutACodeIsRefused() throws Exception {
        signIn("7");
        ActivityBindNewPhone activity = Robolectric.buildActivity(ActivityBindNewPhone.class).setup().get();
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

        activity.findViewById(R.id.activity_renzheng_byocr_next).performClick();

        assertEquals("请上传身份证正面照片", waitForToast());
        assertTrue(server.records("/api/social/user").isEmpty());
    }
}
