/*
 * Opens the platform account screen on its own, with a server started before each test and stopped
 * after it. The screen holds three fragment pages, and the middle one is the WeChat balance page.
 * Tapping the 支付宝钱包 title moves the pager to the third page. find walks the view tree depth first
 * to locate a title by its exact text.
 */
package com.pribetro.school.view.setting.lx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.view.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.SchoolServer;

/** The platform account: three account pages under a title indicator. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPlatformAccountTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server; tearDown stops it.
        server = StartSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // Lets answers still on their way arrive before the server stops (none fails in a later test).
        StartSupport.stop(server);
    }

    @Test
    public void opensWithItsThreeAccountPages() {
        ActivityPlatformAccount activity = Robolectric.buildActivity(ActivityPlatformAccount.class).setup().get();
        // Idling the main looper runs the fragment work still queued, so all three pages are
        // attached before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
        // Index 1 is the middle page; its balance heading shows that it is the WeChat one.
        FragmentPlatformAccount wechat = (FragmentPlatformAccount) activity.getSupportFragmentManager().getFragments().get(1);
        assertEquals("微信余额（元）", ((TextView) wechat.getView().findViewById(R.id.tv_title_je)).getText().toString());
    }

    @Test
    public void tappingATitleTurnsThePage() {
        ActivityPlatformAccount activity = Robolectric.buildActivity(ActivityPlatformAccount.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.aactivity_oaface_vp);
        // The pager starts on the first page.
        assertEquals(0, pager.getCurrentItem());

        find(activity.findViewById(R.id.activity_oaface_indicator), "支付宝钱包").performClick();
        // The page change is posted to the main looper, so the looper is idled before the current
        // item is read.
        shadowOf(Looper.getMainLooper()).idle();

        // 支付宝钱包 is the third title, so the pager index becomes 2.
        assertEquals(2, pager.getCurrentItem());
    }

    /**
     * Searches depth first, children in order. It returns the first TextView whose text equals
     * title, hidden or not, or null when nothing matches.
     */
    private static View find(View view, String title) {
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
