/*
 * Checks that the automatic-evaluation settings screen refuses a save without the unwritten-log
 * discount and otherwise sends both values for team 12. A team fixture is put before the screen
 * opens; the test waits for the screen's first request, taps save with empty fields, then fills
 * bet_noWrite and bet_lack and finds the saved record by its noWrite value.
 */
package com.pribetro.school.view.oa.lx;

import com.pribetro.school.view.StartSupport;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

import java.util.Map;
import java.util.function.BooleanSupplier;

import server.SchoolServer;

/**
 * OA, performance evaluation: the automatic evaluation parameters need the discount for unwritten
 * logs; both parameters are saved onto the team with /smartoffice/team/setTeamAutoAssess.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ActivityAutomaticEvaluationSettingTest {
    private SchoolServer server;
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
    public void savesTheTeamsEvaluationParameters() throws Exception {
        // Map.of is immutable, so its entries are copied into a HashMap and the stored team is a
        // mutable map.
        server.put("/api/smartoffice/team", new java.util.HashMap<>(Map.of("id", "12", "teamName", "教务组")));
        Intent intent = new Intent().putExtra("teamId", "12");
        intent.setClassName("com.pribetro.school", ActivityAutomaticEvaluationSetting.class.getName());
        ActivityAutomaticEvaluationSetting activity = Robolectric.buildActivity(ActivityAutomaticEvaluationSetting.class, intent).setup().get();
        // The screen first reads the team's parameters.
        waitUntil(() -> server.lastActive() > 0);

        RowTaps.allowToast();
        // The discount is the first thing checked, so an empty form gets 请输入未写日志折扣.
        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入未写日志折扣", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.bet_noWrite)).setText("0.8");
        ((EditText) activity.findViewById(R.id.bet_lack)).setText("2");
        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // saved() is polled because the save is asynchronous and the team fixture is also among
        // the records.
        waitUntil(() -> saved() != null);
        assertEquals("2", saved().get("lack"));
        assertEquals("12", saved().get("id"));
    }

    /**
     * Returns the first record under /api/smartoffice/team whose noWrite equals "0.8", or null
     * while none has arrived; the fixture has no noWrite, so it never matches.
     */
    private Map<String, Object> saved() {
        for (Map<String, Object> record : server.records("/api/smartoffice/team")) {
            if ("0.8".equals(record.get("noWrite"))) {
                return record;
            }
        }
        return null;
    }

    /**
     * Polls up to 250 rounds of 20 ms, about 5 seconds, idling the main looper each round, then
     * asserts once more.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
