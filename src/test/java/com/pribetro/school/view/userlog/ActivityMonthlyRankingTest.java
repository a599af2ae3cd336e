/*
 * Checks the monthly ranking screen's two date fields, with a server started before each test and
 * stopped after it. The screen opens with the start field on DateUtil.getMonthStart and the end
 * field on DateUtil.getToday. In the second test, turning the start field's picker wheels and
 * submitting writes the chosen date back as yyyy-MM-dd. collect finds the wheels by walking the
 * dialog's view tree, and the test relies on that order being year, month, day.
 */
package com.pribetro.school.view.userlog;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.SchoolServer;

/** The monthly ranking opens on this month's range; its date fields take the date the picker is turned to. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMonthlyRankingTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, so each activity talks to a server with no state left over from
        // earlier tests.
        server = StartSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        StartSupport.stop(server);
    }

    @Test
    public void opensOnThisMonth() {
        ActivityMonthlyRanking activity = Robolectric.buildActivity(ActivityMonthlyRanking.class).setup().get();
        // The expected values come from DateUtil at run time, so the test passes on any day it
        // runs.
        assertEquals(DateUtil.getMonthStart(), text(activity.findViewById(R.id.btv_startDate)));
        assertEquals(DateUtil.getToday(), text(activity.findViewById(R.id.btv_endDate)));
    }

    @Test
    public void theChosenDateReachesTheStartField() {
        ActivityMonthlyRanking activity = Robolectric.buildActivity(ActivityMonthlyRanking.class).setup().get();
        activity.findViewById(R.id.btv_startDate).performClick();

        // Clicking the start field shows the picker as a dialog, taken here as the latest dialog
        // shown.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(2020 - 1900); // years start at 1900
        wheels.get(1).setValue(5);           // June
        wheels.get(2).setValue(14);          // the 15th
        picker.findViewById(R.id.btnSubmit).performClick();

        // The wheel values trace to this text: year 1900 + 120 = 2020, month index 5 + 1 = 06, day
        // index 14 + 1 = 15.
        assertEquals("2020-06-15", text(activity.findViewById(R.id.btv_startDate)));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Depth-first and in child order, so the wheels come out in layout order; a NumberPicker's own
     * children are not searched.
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
