/*
 * Checks that the fence drawn on 添加单位's 电子围栏 screen fills 占地面积 with the enclosed area. The fence
 * result comes back as a JSON list of latitude/longitude points, and the test waits for the field
 * to be filled before reading it.
 */
package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pribetro.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: 添加单位 → 电子围栏 — the fence drawn fills 占地面积 with the area it encloses. */
@RunWith(RobolectricTestRunner.class)
public class UnitAreaJobsTest extends SettingTestSupport {

    @Test
    public void theFenceGivesTheArea() {
        ActivityAddUnit form = open(ActivityAddUnit.class, new Intent(RuntimeEnvironment.getApplication(), ActivityAddUnit.class));
        form.findViewById(R.id.activity_addcollege_location).performClick();
        // The fence screen's intent is kept so that receiveResult can hand the drawn points back
        // as that request's answer.
        Intent fence = shadowOf(form).getNextStartedActivityForResult().intent;
        // A square of 0.001 degrees on the equator: about 111.2 m a side.
        String points = "[{\"latitude\":0,\"longitude\":0},{\"latitude\":0.001,\"longitude\":0},"
                + "{\"latitude\":0.001,\"longitude\":0.001},{\"latitude\":0,\"longitude\":0.001}]";
        shadowOf(form).receiveResult(fence, Activity.RESULT_OK, new Intent().putExtra("data", points));
        TextView area = form.findViewById(R.id.activity_addcollege_zdmj);
        // The field is read only once it is no longer empty, because it is filled some time after
        // the result is delivered.
        waitUntil("the area", () -> !area.getText().toString().isEmpty());
        // A side of 0.001 degrees is about 111.2 m, so the square encloses about 111.2 × 111.2 ≈
        // 12365 m²; the check expects 12364 within 2.
        assertEquals(12364, Double.parseDouble(area.getText().toString()), 2);
    }
}
