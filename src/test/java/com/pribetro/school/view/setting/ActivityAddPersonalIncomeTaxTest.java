/*
 * Checks that the tax bracket form sends what is typed into it. Before each test a local test
 * server is started, and after each test it is stopped. The test waits for the screen to load,
 * then fills the form's four text fields in layout order. It taps the menu button and waits for
 * the activity to finish. It then checks the fields of the first request the server recorded at
 * the tax standard path.
 */
package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pribetro.school.R;
import com.pribetro.school.view.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.SchoolServer;

/** The data-bound tax bracket form: what is typed reaches the bound request, which is posted on submit. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAddPersonalIncomeTaxTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = StartSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // Lets answers still on their way arrive before the server stops (none fails in a later test).
        StartSupport.stop(server);
    }

    @Test
    public void theTypedBracketIsPosted() throws Exception {
        ActivityAddPersonalIncomeTax activity = Robolectric.buildActivity(ActivityAddPersonalIncomeTax.class).setup().get();
        // Runs the main-thread work still queued from setup so the fields exist before they are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        List<EditText> inputs = new ArrayList<>();
        // The fields are gathered depth-first in view order, so indices 0 to 3 rely on the layout
        // placing min, max, rate and deduct in that order.
        collect(activity.findViewById(android.R.id.content), inputs);
        inputs.get(0).setText("3000");
        inputs.get(1).setText("5000");
        inputs.get(2).setText("3");
        inputs.get(3).setText("90");

        activity.findViewById(R.id.btv_menu).performClick();

        // The activity finishing counts as the sign that the post was sent, with a limit of 15000
        // ms; if it never finishes, the test fails here.
        assertTrue(StartSupport.waitFor(activity::isFinishing, 15000));
        Map<String, Object> posted = server.records("/api/common/config/individualTaxStandard").get(0);
        // Min, max and rate are expected in decimal form, so "3000" arrives as "3000.0", while
        // deduct is expected exactly as typed.
        assertEquals("3000.0", posted.get("min"));
        assertEquals("5000.0", posted.get("max"));
        assertEquals("3.0", posted.get("rate"));
        assertEquals("90", posted.get("deduct"));
    }

    /**
     * A pre-order walk: an EditText is added without searching inside it, and views that are
     * neither an EditText nor a group are skipped.
     */
    private static void collect(View view, List<EditText> inputs) {
        if (view instanceof EditText) {
            inputs.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), inputs);
            }
        }
    }
}
