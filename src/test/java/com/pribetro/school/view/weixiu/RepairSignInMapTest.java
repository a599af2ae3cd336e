package com.pribetro.school.view.weixiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.amap.api.maps.MapsInitializer;
import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Map job "repairs on site: sign in at the repair address": the sign-in map waits for a location
 * fix; signing in before one is refused and the screen stays open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RepairSignInMapTest extends ScreenTestBase {

    @Before
    public void noMapNetwork() {
        MapsInitializer.setNetWorkEnable(false);
    }

    @Test
    public void signingInBeforeALocationFixIsRefused() throws Exception {
        signIn("7");
        ActivitySignAddress sign = Robolectric.buildActivity(ActivitySignAddress.class).setup().get();

        sign.findViewById(R.id.ui_header_titleBar_rightrl).performClick();

        assertEquals("定位中，请稍后", waitForToast());
        assertFalse(sign.isFinishing());
    }
}
