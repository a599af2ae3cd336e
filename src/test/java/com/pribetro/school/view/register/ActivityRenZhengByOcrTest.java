package com.pribetro.school.view.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * ID-card OCR job: identity verification asks the OCR service for an access token first; the
 * licence is refused here, so scanning the card is not started and the user is asked to wait.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityRenZhengByOcrTest extends ScreenTestBase {

    @Test
    public void withoutAnAccessTokenTheCardScanWaits() throws Exception {
        signIn("7");
        // A user of a middle school (unit type 2), as the login screen stores it.
        SPUtil.getInstance().setValue("unitType", "2");
        ActivityRenZhengByOcr activity = Robolectric.buildActivity(ActivityRenZhengByOcr.class).setup().get();

        activity.findViewById(R.id.activity_renzheng_byocr_idzheng).performClick();

        assertEquals("OCR启动中，请稍后再试", waitForToast());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
