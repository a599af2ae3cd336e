/*
 * Drives the login screen under Robolectric without logging in: each test builds and sets up
 * ActivityLogin, taps one view and checks the reaction. An empty user name must give a toast with
 * no login request recorded, and the privacy link must start ActivityWeb with its title.
 */
package com.pribetro.school.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pribetro.school.R;
import com.pribetro.school.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The login screen's own refusals and links; logging in with a good or a wrong password is
 * ActivityLogoTest's, from the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ActivityLoginTest extends ScreenTestBase {

    @Test
    public void anEmptyUserNameIsRefusedBeforeAnyRequest() throws Exception {
        ActivityLogin activity = Robolectric.buildActivity(ActivityLogin.class).setup().get();

        activity.findViewById(R.id.activity_login_startLogin).performClick();

        assertEquals("用户名不能为空", waitForToast());
        // The server holding no record of a login request shows the refusal happened inside the
        // screen, before anything was sent.
        assertTrue(server.records("/api/social/login").isEmpty());
    }

    @Test
    public void thePrivacyStatementOpensInTheWebScreen() throws Exception {
        ActivityLogin activity = Robolectric.buildActivity(ActivityLogin.class).setup().get();

        activity.findViewById(R.id.activity_login_ys).performClick();

        Intent web = nextStarted(activity);
        assertEquals(ActivityWeb.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私声明", web.getStringExtra("title"));
        // Building the web screen from the captured intent checks that it can start with the
        // extras it was handed, not only that it was asked for.
        Robolectric.buildActivity(ActivityWeb.class, web).setup();
    }
}
