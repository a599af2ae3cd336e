/*
 * Runs the app from its launcher to home and to login against a SchoolServer started for each
 * test, with permissions granted before any screen opens. startHome launches the splash, taps skip
 * and keeps the activity it goes on to in home. openLoginFromHome builds on that: it taps the
 * grid's first tile and keeps the intent home started in toLogin, then shows login from it. logIn
 * fills phone and password and taps the button. The tests then wait up to five seconds for the
 * server's answer and check the login state and the stored preferences.
 */
package com.pribetro.school.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.view.rebang.FragmentInfomation;
import com.pribetro.school.view.wode.FragmentWoDe;
import com.pribetro.school.view.yingyong.FragmentApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;

/**
 * The start: the launcher's splash asks its permissions and, on skip, opens the home screen with
 * its tabs; a logged-out user who taps a module on the app grid is sent to the login screen, which
 * checks phone and password with the school server (seeded user 13800000000 / 123456).
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLogoTest {
    /**
     * Started in setUp and stopped in tearDown, so every test begins with the server's own seeded
     * data.
     */
    private SchoolServer server;
    /**
     * Set by startHome; tab and the good-login test read it, so startHome must have run first.
     */
    private Activity home;
    /**
     * Kept so the good-login test can hand login's result back to home as the answer to this same
     * request.
     */
    private Intent toLogin;

    @Before
    public void setUp() throws Exception {
        server = StartSupport.startServer();
        StartSupport.grantPermissions();
    }

    @After
    public void tearDown() throws Exception {
        StartSupport.stop(server);
    }

    @Test
    public void theStartReachesHome() throws Exception {
        startHome();
        assertTrue(home instanceof ActivityHome);
        assertTrue(home.getApplication() instanceof App);
        // Its tabs: the information feed, the app grid (shown first) and mine.
        assertTrue(tab(FragmentInfomation.class).isAdded());
        assertTrue(tab(FragmentApplication.class).isResumed());
        assertTrue(tab(FragmentWoDe.class).isAdded());
        // The pager sits on item 2, matching the app grid being the resumed tab.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.activity_home_nosv)).getCurrentItem());
    }

    @Test
    public void aLoggedOutStartReachesLogin() throws Exception {
        assertTrue(openLoginFromHome() instanceof ActivityLogin);
        // Opening login alone must not count as being logged in.
        assertFalse(LoginStateHelper.isLogin());
    }

    @Test
    public void aWrongPasswordStaysOnLoginWithTheServersMessage() throws Exception {
        Activity login = openLoginFromHome();
        logIn(login, "13800000000", "654321");
        // The answer arrives later than the click, so the test polls for a toast; assertTrue fails
        // if none shows within 5000 ms.
        assertTrue(StartSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertEquals(SchoolServer.LOGIN_FAILED, ShadowToast.getTextOfLatestToast());
        // Not finishing means the screen stays up for another try.
        assertFalse(login.isFinishing());
        assertFalse(LoginStateHelper.isLogin());
    }

    @Test
    public void aGoodLoginReachesHome() throws Exception {
        // Seeded before logging in because the login asks checkAdmin, and its "2" is the value
        // expected under identity.
        server.document("/api/common/role/checkAdmin", "2");
        Activity login = openLoginFromHome();
        logIn(login, "13800000000", "123456");
        assertTrue(StartSupport.waitFor(login::isFinishing, 5000));
        assertTrue(LoginStateHelper.isLogin());
        assertEquals("1", SPUtil.getInstance().getValue("userId", ""));
        // The login asks for the user's admin role, which the notes read.
        assertEquals("2", SPUtil.getInstance().getValue("identity", ""));
        assertFalse(SPUtil.getInstance().getValue("tokenId", "").isEmpty());
        // Back on home, whose tabs take the new session.
        shadowOf(home).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        assertFalse(home.isFinishing());
        // The unit name is read from the application tab, checking that it picked up the new
        // session.
        assertEquals("示例学校", ((TextView) home.findViewById(R.id.fragment_application_unit)).getText().toString());
    }

    /**
     * Returns the first of home's fragments of the given type; the AssertionError names the tab,
     * so a missing tab fails plainly instead of as a null.
     */
    private Fragment tab(Class<?> type) {
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private void startHome() throws Exception {
        Activity logo = StartSupport.launch();
        assertTrue(logo instanceof ActivityLogo);
        logo.findViewById(R.id.activity_logo_skip).performClick();
        // The activity the splash went on to after skip becomes home for the rest of the test.
        home = StartSupport.follow(logo);
    }

    /** The start, then the first tile of the app grid. */
    private Activity openLoginFromHome() throws Exception {
        startHome();
        RecyclerView grid = home.findViewById(R.id.fragment_application_rv);
        // Position 0 must already be laid out, since findViewHolderForAdapterPosition returns null
        // for a position with no bound view.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity consumes the intent, so it is kept in toLogin for the later
        // receiveResult.
        toLogin = shadowOf(home).getNextStartedActivity();
        return StartSupport.show(toLogin);
    }

    private static void logIn(Activity login, String phone, String password) {
        ((TextView) login.findViewById(R.id.activity_login_userName)).setText(phone);
        ((TextView) login.findViewById(R.id.activity_login_pwd)).setText(password);
        login.findViewById(R.id.activity_login_startLogin).performClick();
    }
}
