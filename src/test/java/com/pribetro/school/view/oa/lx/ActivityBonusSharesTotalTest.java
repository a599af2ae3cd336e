/*
 * Tests the bonus-pool form under Robolectric against a local SchoolServer, reading pools from
 * /api/smartoffice/bounsAssign. The first test checks that a nameless save is refused, then posts
 * a named pool with a total and two members picked through a faked ActivityMember result. The
 * second saves a pool after tapping rb_2 and cb_assignType2, reopens it by its id and saves again,
 * checking that it stays a single record with assignType "2". AskServer.url_pro is replaced in
 * @Before and restored in @After.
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
 * OA, bonus distribution: a bonus pool needs a name; with its total and the chosen members it is
 * posted to /smartoffice/bounsAssign/bounsAssign, shared equally by default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ActivityBonusSharesTotalTest {
    /**
     * A new instance is made for each test; the pools it records are what the assertions read.
     */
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
        // Restored so the local address does not remain in the static for later tests.
        AskServer.url_pro = oldUrl;
        StartSupport.stop(server);
    }

    @Test
    public void postsABonusPoolForTheChosenMembers() throws Exception {
        Intent intent = new Intent().putExtra("teamId", "12");
        intent.setClassName("com.pribetro.school", ActivityBonusSharesTotal.class.getName());
        ActivityBonusSharesTotal activity = Robolectric.buildActivity(ActivityBonusSharesTotal.class, intent).setup().get();

        RowTaps.allowToast();
        // Saving with no name is refused on the client with 请输入奖金名称, before any request.
        activity.findViewById(R.id.btv_save).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入奖金名称", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.bet_awardsName)).setText("期中考试奖");
        ((EditText) activity.findViewById(R.id.bet_bouns)).setText("3000");
        activity.findViewById(R.id.btv_select_user).performClick();
        Intent members = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMember.class.getName(), members.getComponent().getClassName());
        // ActivityMember's result is faked as a JSON array of people under "data"; two entries
        // must become two assignUsers.
        Intent chosen = new Intent().putExtra("data", "[{\"userId\":\"5\",\"name\":\"张老师\"},{\"userId\":\"6\",\"name\":\"李老师\"}]");
        shadowOf(activity).receiveResult(members, Activity.RESULT_OK, chosen);
        activity.findViewById(R.id.btv_save).performClick();

        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The last record is taken as the newest pool.
        List<Map<String, Object>> pools = server.records("/api/smartoffice/bounsAssign");
        Map<String, Object> pool = pools.get(pools.size() - 1);
        assertEquals("期中考试奖", pool.get("awardsName"));
        assertEquals("3000", pool.get("bouns"));
        // No share option was tapped, so the form must send "1".
        assertEquals("1", pool.get("assignType"));
        assertEquals(2, ((List) pool.get("assignUsers")).size());
    }

    @Test
    public void editingAPoolSharedByWeightKeepsItsWay() throws Exception {
        Intent intent = new Intent().putExtra("teamId", "12");
        intent.setClassName("com.pribetro.school", ActivityBonusSharesTotal.class.getName());
        ActivityBonusSharesTotal activity = Robolectric.buildActivity(ActivityBonusSharesTotal.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.bet_awardsName)).setText("期中考试奖");
        ((EditText) activity.findViewById(R.id.bet_bouns)).setText("3000");
        // rb_2 and then cb_assignType2 are tapped before members are picked; the saved pool must
        // carry assignType "2".
        activity.findViewById(R.id.rb_2).performClick();
        activity.findViewById(R.id.cb_assignType2).performClick();
        activity.findViewById(R.id.btv_select_user).performClick();
        Intent members = shadowOf(activity).getNextStartedActivity();
        Intent chosen = new Intent().putExtra("data", "[{\"userId\":\"5\",\"name\":\"张老师\"}]");
        shadowOf(activity).receiveResult(members, Activity.RESULT_OK, chosen);
        activity.findViewById(R.id.btv_save).performClick();
        waitUntil(activity::isFinishing);
        List<Map<String, Object>> pools = server.records("/api/smartoffice/bounsAssign");
        Map<String, Object> pool = pools.get(pools.size() - 1);
        assertEquals("2", pool.get("assignType"));

        // The edit intent carries the saved pool's id, read back from its record and turned into a
        // string.
        Intent edit = new Intent().putExtra("teamId", "12").putExtra("id", String.valueOf(pool.get("id")));
        edit.setClassName("com.pribetro.school", ActivityBonusSharesTotal.class.getName());
        ActivityBonusSharesTotal editor = Robolectric.buildActivity(ActivityBonusSharesTotal.class, edit).setup().get();
        // Save is not tapped until bet_bouns holds text, that is, until the loaded pool is on
        // screen.
        waitUntil(() -> ((EditText) editor.findViewById(R.id.bet_bouns)).getText().length() > 0);
        editor.findViewById(R.id.btv_save).performClick();
        waitUntil(editor::isFinishing);

        // Still one record after the edit, so the save replaced the pool instead of adding one,
        // and assignType "2" survived the reload and save.
        pools = server.records("/api/smartoffice/bounsAssign");
        assertEquals(1, pools.size());
        assertEquals("2", pools.get(0).get("assignType"));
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
