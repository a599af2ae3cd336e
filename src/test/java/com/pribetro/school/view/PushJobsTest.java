/*
 * Covers both push jobs, and each test signs in user 7 and then starts the home screen. The first
 * test waits until the login path records a request. It then checks that the request's regId
 * equals JPush's registration id and that push is still running. The second test taps Mine's
 * log-out button and checks the confirmation title. It presses the positive button and, once the
 * main looper has run, checks that push is stopped and the app is no longer logged in.
 */
package com.pribetro.school.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.pribetro.school.R;
import com.pribetro.school.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/**
 * Push jobs "register this device for push" (the home screen sends the registration id to the
 * server) and "stop push on log out" (Mine's log-out button, confirmed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PushJobsTest extends ScreenTestBase {

    @Test
    public void theHomeScreenRegistersThisDeviceForTheUser() throws Exception {
        signIn("7");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(ActivityHome.class).setup();

        // The home screen sends the registration id on another thread, so this polls for up to 5 s
        // until the first record exists.
        waitFor(() -> !server.records("/api/social/login").isEmpty());
        List<Map<String, Object>> sent = server.records("/api/social/login");
        // Compares only the first record's regId with the id that JPush reports for the same
        // application.
        assertEquals(JPushInterface.getRegistrationID(app), sent.get(0).get("regId"));
        assertFalse(JPushInterface.isPushStopped(app));
    }

    @Test
    public void loggingOutStopsPush() throws Exception {
        signIn("7");
        Application app = RuntimeEnvironment.getApplication();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();

        // The log-out button is reached through the home activity because Mine's fragment view is
        // part of that activity's hierarchy.
        home.findViewById(R.id.fragment_wode_loginout).performClick();
        // The cast assumes the newest dialog is the confirmation; any other dialog type would
        // throw a ClassCastException here.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录？", ((android.widget.TextView) confirm.findViewById(R.id.alertTitle)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm click posted, so the push state and login flag are checked
        // only after log-out has taken effect.
        ShadowLooper.idleMainLooper();

        assertTrue(JPushInterface.isPushStopped(app));
        assertFalse(App.getInstance().isLogin());
    }
}
