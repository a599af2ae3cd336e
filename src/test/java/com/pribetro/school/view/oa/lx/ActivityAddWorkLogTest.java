package com.pribetro.school.view.oa.lx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.SchoolServer;

/**
 * OA, work log: today's summary is required; the written summary and tomorrow's plan are sent for
 * today's date and the team as a new log, and the log comes back for editing when the screen opens
 * again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ActivityAddWorkLogTest {
    private static final String JOURNALS = "/api/smartoffice/workjournal";
    private SchoolServer server;
    private String oldUrl;

    @Before
    public void startServer() throws Exception {
        server = new SchoolServer(0).start();
        oldUrl = AskServer.url_pro;
        AskServer.url_pro = server.url() + "/api";
    }

    @After
    public void stopServer() {
        AskServer.url_pro = oldUrl;
        server.stop();
    }

    @Test
    public void sendsTodaysSummary() throws Exception {
        Intent intent = new Intent().putExtra("teamId", "12");
        intent.setClassName("com.pribetro.school", ActivityAddWorkLog.class.getName());
        ActivityAddWorkLog activity = Robolectric.buildActivity(ActivityAddWorkLog.class, intent).setup().get();
        // The screen first asks for today's log of this user; there is none yet.
        waitUntil(() -> server.lastActive() > 0);
        idle();

        RowTaps.allowToast();
        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入今日总结", ShadowToast.getTextOfLatestToast());
        assertTrue(server.records(JOURNALS).isEmpty());

        ((EditText) activity.findViewById(R.id.activity_addWork)).setText("完成三年级期中试卷分析");
        ((EditText) activity.findViewById(R.id.activity_addWork2)).setText("组织教研活动");
        RowTaps.allowToast();
        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();

        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.records(JOURNALS).size());
        Map<String, Object> log = server.records(JOURNALS).get(0);
        assertEquals("完成三年级期中试卷分析", log.get("todaySummarize"));
        assertEquals("组织教研活动", log.get("tomorrowPlay"));
        assertEquals("12", log.get("teamId"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), log.get("todayTime"));

        ActivityAddWorkLog again = Robolectric.buildActivity(ActivityAddWorkLog.class, intent).setup().get();
        EditText summary = again.findViewById(R.id.activity_addWork);
        waitUntil(() -> "完成三年级期中试卷分析".equals(summary.getText().toString()));
        assertEquals(1, server.records(JOURNALS).size());
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
