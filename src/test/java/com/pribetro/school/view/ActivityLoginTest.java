package com.pribetro.school.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.util.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import server.SchoolServer;

/**
 * Account job "log in with phone and password": the login screen sends the phone and the MD5 of
 * the password, keeps the user and token it gets back, and closes as signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ActivityLoginTest extends ScreenTestBase {

    @Test
    public void loggingInKeepsTheUserAndClosesTheScreen() throws Exception {
        Map<String, Object> user = new HashMap<>();
        user.put("phone", "13800000001");
        user.put("password", MD5.getMD5("secret1"));
        user.put("nickName", "小明");
        server.put("/api/social/login", user);
        server.document("/api/common/role/checkAdmin", "2");
        ActivityLogin activity = Robolectric.buildActivity(ActivityLogin.class).setup().get();

        ((android.widget.EditText) activity.findViewById(R.id.activity_login_userName)).setText("13800000001");
        ((android.widget.EditText) activity.findViewById(R.id.activity_login_pwd)).setText("secret1");
        activity.findViewById(R.id.activity_login_startLogin).performClick();

        waitFor(activity::isFinishing);
        assertEquals(554, Shadows.shadowOf(activity).getResultCode());
        assertEquals("小明", SPUtil.getInstance().getValue("nickName", ""));
        assertEquals("2", SPUtil.getInstance().getValue("identity", ""));
        assertTrue(SPUtil.getInstance().getValue("tokenId", "").length() > 0);
        assertTrue(App.getInstance().isLogin());
    }

    @Test
    public void anEmptyUserNameIsRefusedBeforeAnyRequest() throws Exception {
        ActivityLogin activity = Robolectric.buildActivity(ActivityLogin.class).setup().get();

        activity.findViewById(R.id.activity_login_startLogin).performClick();

        assertEquals("用户名不能为空", waitForToast());
        assertTrue(server.records("/api/social/login").isEmpty());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        Map<String, Object> user = new HashMap<>();
        user.put("phone", "13800000002");
        user.put("password", MD5.getMD5("right"));
        server.put("/api/social/login", user);
        ActivityLogin activity = Robolectric.buildActivity(ActivityLogin.class).setup().get();

        ((android.widget.EditText) activity.findViewById(R.id.activity_login_userName)).setText("13800000002");
        ((android.widget.EditText) activity.findViewById(R.id.activity_login_pwd)).setText("wrong");
        activity.findViewById(R.id.activity_login_startLogin).performClick();

        assertEquals(SchoolServer.LOGIN_FAILED, waitForToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void thePrivacyStatementOpensInTheWebScreen() throws Exception {
        ActivityLogin activity = Robolectric.buildActivity(ActivityLogin.class).setup().get();

        activity.findViewById(R.id.activity_login_ys).performClick();

        Intent web = nextStarted(activity);
        assertEquals(ActivityWeb.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私声明", web.getStringExtra("title"));
        Robolectric.buildActivity(ActivityWeb.class, web).setup();
    }
}
