/*
 * Opens the manager record form for team "7" against a local SchoolServer, which StartSupport
 * starts before each test and stops after it. The test picks a start time in the date dialog and
 * checks that the data-bound text field shows it. collect gathers the dialog's NumberPickers in
 * depth-first view order, so the test can set them by index.
 */
package com.pribetro.school.view.oa.lx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.view.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.SchoolServer;

/** The data-bound manager record: a start time set on its observable request shows in the bound field. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAddManagerRecordTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = StartSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        StartSupport.stop(server);
    }

    @Test
    public void theChosenStartTimeShowsInTheBoundField() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAddManagerRecord.class).putExtra("teamId", "7");
        ActivityAddManagerRecord activity = Robolectric.buildActivity(ActivityAddManagerRecord.class, intent).setup().get();
        // Idling the main looper runs the initial binding and any posted work; the start field
        // must then be empty.
        shadowOf(Looper.getMainLooper()).idle();
        TextView start = activity.findViewById(R.id.tv_start_date);
        assertEquals("", start.getText().toString());

        start.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        // The wheels hold offsets. Year 2020 is set as 2020 − 1900 = 120, month 5 reads as 06, day
        // 14 reads as 15, and hour 8 and minute 30 stay as they are. Together they give the
        // expected "2020-06-15 08:30".
        wheels.get(0).setValue(2020 - 1900);
        wheels.get(1).setValue(5);
        wheels.get(2).setValue(14);
        wheels.get(3).setValue(8);
        wheels.get(4).setValue(30);
        picker.findViewById(R.id.btnSubmit).performClick();
        // The looper is idled again so the bound field picks up the value set on the request.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2020-06-15 08:30", start.getText().toString());
    }

    /**
     * Wheels are added in depth-first order. The test expects index 0 to 4 to be year, month, day,
     * hour and minute.
     */
    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }
}
