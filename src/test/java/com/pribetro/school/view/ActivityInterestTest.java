/*
 * Opens ActivityInterest with the interests it should show already chosen, waits for the list to
 * fill from /api/common/config entries, and presses the header's right button. With the save flag
 * set, this finishes with RESULT_OK and sends the choices to /api/app/person/info. Four choices
 * without the flag are refused, and the screen stays open.
 */
package com.pribetro.school.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Mine job "edit my profile", interests: the choices come from the server's interest list, the
 * ones already mine stay chosen, and saving writes them to my info; more than three are refused
 * when the choice goes back to the profile form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ActivityInterestTest extends ScreenTestBase {

    /** The interests 参数设置 stored (model 0), one entry each. */
    private void serveInterests(String... values) {
        // Each value becomes its own entry, so the list count equals the number of values.
        for (String value : values) {
            Map<String, Object> detail = new HashMap<>();
            detail.put("model", "0");
            detail.put("value", value);
            server.put("/api/common/config", detail);
        }
    }

    private ActivityInterest open(String chosen, boolean save, int shown) throws Exception {
        // data is a JSON array of the chosen interests; save decides whether confirming writes
        // them to the server.
        Intent intent = new Intent().putExtra("data", chosen).putExtra("save", save);
        intent.setClassName("com.pribetro.school", ActivityInterest.class.getName());
        ActivityInterest activity = Robolectric.buildActivity(ActivityInterest.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_interest_rv);
        // The list fills from a background request; shown is the row count to wait for.
        waitFor(() -> list.getAdapter().getItemCount() == shown);
        return activity;
    }

    @Test
    public void savingWritesMyChosenInterests() throws Exception {
        signIn("9");
        serveInterests("读书", "跑步", "画画");
        ActivityInterest activity = open("[\"读书\",\"跑步\"]", true, 3);

        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();

        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The JSON array ["读书","跑步"] is sent back as one comma-joined string.
        assertEquals("读书,跑步", server.records("/api/app/person/info").get(0).get("interest"));
    }

    @Test
    public void moreThanThreeInterestsAreRefused() throws Exception {
        signIn("9");
        serveInterests("读书", "跑步", "画画", "游泳");
        // Four chosen, one over the limit of three.
        ActivityInterest activity = open("[\"读书\",\"跑步\",\"画画\",\"游泳\"]", false, 4);

        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();

        assertEquals("亲，最多可以选择三个哦", waitForToast());
        // Refused, so the screen does not finish.
        assertFalse(activity.isFinishing());
    }
}
