package com.pribetro.school.view.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.pribetro.school.R;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.visitor.activity.AddVisitorApplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * ID-card OCR job "read a visitor's ID card when applying for a visit": the OCR licence is
 * refused (the form keeps asking for a token), so the card scan never starts and the user is
 * asked to wait.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorOcrTest extends ScreenTestBase {

    @Test
    public void withTheLicenceRefusedTheCardScanWaits() throws Exception {
        signIn("u1");
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddVisitorApplyActivity.class).putExtra("type", "2")
                .putExtra("data", "{\"name\":\"王五\",\"sex\":\"0\"}");
        AddVisitorApplyActivity form = Robolectric.buildActivity(AddVisitorApplyActivity.class, add).setup().get();
        // The refusal arrives and the form asks again.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        form.findViewById(R.id.ocr_card_tv).performClick();

        assertEquals("OCR启动中，请稍后再试", waitForToast());
        assertNull(Shadows.shadowOf(form).getNextStartedActivity());
    }
}
