/*
 * Checks the work arrangement form for team "12" against a SchoolServer started on a free port.
 * The static AskServer.url_pro is redirected to it for the test and restored afterwards.
 * Submitting without recipients must show the 请选择收件人！ toast. Recipients are then supplied as the
 * member picker's result, the arrangement is submitted, and the test checks that exactly one
 * arrangement was recorded with the title, the team and the chosen user ids. waitUntil pumps the
 * main looper until the activity finishes.
 */
package com.pribetro.school.view.oa.lx;

import com.pribetro.school.view.StartSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.oa.ActivityMember;
import com.pribetro.school.view.RowTaps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.SchoolServer;

/**
 * OA, work arrangements: an arrangement needs recipients; with team members chosen it is posted
 * to /smartoffice/workschedule/addWorkSchedule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ActivityAddWorkArrangeTest {
    private SchoolServer server;
    /**
     * Restored in stopServer, so the static URL does not outlive this test's server.
     */
    private String oldUrl;

    @Before
    public void startServer() throws Exception {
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
    public void publishesAnArrangementToTheChosenMembers() throws Exception {
        Intent intent = new Intent().putExtra("teamId", "12");
        intent.setClassName("com.pribetro.school", ActivityAddWorkArrange.class.getName());
        ActivityAddWorkArrange activity = Robolectric.buildActivity(ActivityAddWorkArrange.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.activity_title)).setText("周五大扫除");
        ((EditText) activity.findViewById(R.id.fragment_yhs_content)).setText("下午三点各班级打扫卫生");

        RowTaps.allowToast();
        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The rejected submit sends nothing, which the single record counted below relies on.
        assertEquals("请选择收件人！", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.activity_users).performClick();
        // getNextStartedActivity returns the picker intent. That same intent is then the request
        // answered by receiveResult.
        Intent members = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMember.class.getName(), members.getComponent().getClassName());
        // The picker's result is a JSON array in its data extra. The form shows the names joined
        // by commas in array order.
        Intent chosen = new Intent().putExtra("data", "[{\"userId\":\"5\",\"name\":\"张老师\"},{\"userId\":\"6\",\"name\":\"李老师\"}]");
        shadowOf(activity).receiveResult(members, Activity.RESULT_OK, chosen);
        assertEquals("张老师,李老师", ((TextView) activity.findViewById(R.id.activity_users_tv)).getText().toString());

        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitUntil(activity::isFinishing);
        List<Map<String, Object>> sent = server.records("/api/smartoffice/workschedule");
        // Exactly one record, because the first submit without recipients was never sent.
        assertEquals(1, sent.size());
        assertEquals("周五大扫除", sent.get(0).get("title"));
        assertEquals("12", sent.get(0).get("teamId"));
        // The users are the chosen ids 5 and 6 in their picked order; the list's string form is
        // "[5, 6]".
        assertEquals("[5, 6]", String.valueOf(sent.get(0).get("users")));
    }

    /**
     * Up to 250 rounds of a 20 ms sleep plus a main-looper idle, about 5 s, before the condition
     * is asserted.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
