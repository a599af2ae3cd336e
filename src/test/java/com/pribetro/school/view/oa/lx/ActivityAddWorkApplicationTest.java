/*
 * Checks the out-of-office application form for team "12" against a SchoolServer started on a free
 * port. Before each test the static AskServer.url_pro is pointed at that server, and after each
 * test it is restored. A first submit with no reason must show the 请输入事由 toast and send nothing.
 * After a reason and both times are filled, the submit must finish the activity with RESULT_OK and
 * leave a matching record. pickTime confirms each time dialog, and waitUntil pumps the main looper
 * while requests complete.
 */
package com.pribetro.school.view.oa.lx;

import com.pribetro.school.view.StartSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.RowTaps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import server.SchoolServer;

/**
 * OA, leave / out / overtime applications: the reason is required; an out-of-office application
 * with its times is posted to /smartoffice/mobilesign/addApply for the team.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ActivityAddWorkApplicationTest {
    private SchoolServer server;
    /**
     * The previous url_pro is kept, so later tests in the same JVM are not left pointing at a
     * stopped server.
     */
    private String oldUrl;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, and url() reports the one it got.
        server = new SchoolServer(0).start();
        oldUrl = AskServer.url_pro;
        AskServer.url_pro = server.url() + "/api";
    }

    @After
    public void stopServer() throws Exception {
        AskServer.url_pro = oldUrl;
        StartSupport.stop(server);
    }

    @Test
    public void submitsAnOutOfOfficeApplication() throws Exception {
        Intent intent = new Intent().putExtra("teamId", "12");
        intent.setClassName("com.pribetro.school", ActivityAddWorkApplication.class.getName());
        ActivityAddWorkApplication activity = Robolectric.buildActivity(ActivityAddWorkApplication.class, intent).setup().get();
        // rb_2 selects the application kind that the assertion below expects to be sent as type
        // "1".
        activity.findViewById(R.id.rb_2).performClick();

        RowTaps.allowToast();
        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入事由", ShadowToast.getTextOfLatestToast());
        // No record proves the missing reason stops the submit before any request.
        assertTrue(server.records("/api/smartoffice/mobilesign").isEmpty());

        ((EditText) activity.findViewById(R.id.bet_reason)).setText("去教育局开会");
        pickTime(activity, R.id.btv_startDateStr);
        pickTime(activity, R.id.btv_endDateStr);
        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();

        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<String, Object> apply = null;
        // Other requests to the same path may be recorded, so the last record carrying a reason is
        // taken as the application.
        for (Map<String, Object> record : server.records("/api/smartoffice/mobilesign")) {
            if (record.containsKey("reason")) {
                apply = record;
            }
        }
        assertEquals("去教育局开会", apply.get("reason"));
        assertEquals("12", apply.get("teamId"));
        // type may be recorded as a number such as 1.0, so its string form drops ".0" before it is
        // compared with "1".
        assertEquals("1", String.valueOf(apply.get("type")).replace(".0", ""));
        assertFalse(String.valueOf(apply.get("startDateStr")).isEmpty());
    }

    /** Opens the time picker of a field and confirms the shown time. */
    private static void pickTime(Activity activity, int field) throws InterruptedException {
        // The previous dialog is remembered because, on the second call, the latest dialog is
        // still the first picker until the new one opens.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(field).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before);
        // The time already shown in the dialog is confirmed, and the field must then hold some
        // text.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((TextView) activity.findViewById(field)).getText().toString().isEmpty());
    }

    /**
     * Runs up to 250 rounds of a 20 ms sleep followed by a main-looper idle, about 5 s in all.
     * This lets server responses posted to the main thread run, and the assertion fails with
     * "timed out" if the condition never holds.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
