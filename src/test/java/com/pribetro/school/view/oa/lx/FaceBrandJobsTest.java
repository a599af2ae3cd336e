/*
 * Checks that the brand picker of the add-face-device form lists the platform catalogue from the
 * seed file, not the brands of devices already stored.
 */
package com.pribetro.school.view.oa.lx;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.NumberPicker;

import com.pribetro.school.R;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** 添加刷脸设备's 品牌 offers the brands of the platform's catalogue (seed.json: no form fills it), not the devices already stored. */
@RunWith(RobolectricTestRunner.class)
public class FaceBrandJobsTest extends ScreenTestBase {

    @Test
    public void theBrandPickerOffersTheCatalogue() throws Exception {
        signIn("1");
        server.load(new java.io.File("stubs/server/seed.json"));
        // A stored device with a different brand; if the picker drew from stored devices, this
        // brand would show up in the wheel.
        server.put("/api/cardsafe/devices", Map.of("name", "东门人脸机", "brand", "海康", "model", "K1", "macAddress", "00:1E:AA:80:53:03"));
        Activity form = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityAddFaceEquipment.class));
        form.findViewById(R.id.activity_brand).performClick();
        settle();
        List<NumberPicker> wheels = new ArrayList<>();
        // The first picker found under the newest dialog is the one read below.
        SchoolCalendarJobsTest.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        // Exactly one entry is expected, so any extra brand, such as the stored device's, fails
        // the comparison.
        assertEquals("[通用/人脸识别终端]", Arrays.toString(wheels.get(0).getDisplayedValues()));
    }
}
