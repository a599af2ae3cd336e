/*
 * Robolectric tests of the OA home run against an in-process SchoolServer. Each test points the
 * static AskServer.url_pro at that server and restores the old value afterwards. Screens are built
 * with Robolectric.buildActivity, and the tile grid is measured and laid out by hand so that its
 * children exist. Each tile click is checked by reading the next started intent and then building
 * that activity from it. Teams are seeded with server.put before the home is built, and idle and
 * waitUntil drain the main looper while replies arrive.
 */
package com.pribetro.school.view.oa;

import com.pribetro.school.view.StartSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.oa.lx.ActivityWorkExchange;
import com.pribetro.school.view.oa.lx.ActivityWorkLog;
import com.pribetro.school.view.RowTaps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import server.SchoolServer;

/**
 * OA (智能云办公) home: a user in no team who opens an office tile is sent to the create / find
 * team screen, where creating a team needs a name and then posts it to createTeam; the work
 * exchange tile opens the current team's group conversation; the work log shows the current team
 * under its title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ActivityOAHomeTest {
    /**
     * A new server for every test keeps records posted by one test out of another test's created()
     * list.
     */
    private SchoolServer server;
    /**
     * url_pro is a static field shared by all tests, so its earlier value is kept here to be put
     * back.
     */
    private String oldUrl;

    @Before
    public void startServer() throws Exception {
        server = new SchoolServer(0).start();
        oldUrl = AskServer.url_pro;
        // The "/api" suffix makes the app's request paths line up with the server's routes, such
        // as /api/smartoffice/team.
        AskServer.url_pro = server.url() + "/api";
    }

    @After
    public void stopServer() throws Exception {
        // The URL is restored before the server stops, so nothing keeps pointing at a stopped
        // server.
        AskServer.url_pro = oldUrl;
        StartSupport.stop(server);
    }

    @Test
    public void withoutATeamTheTilesLeadToCreatingOne() throws Exception {
        ActivityOAHome home = Robolectric.buildActivity(ActivityOAHome.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_team);
        // With no team seeded, the home's team lookup finishes empty, and tiles that need a team
        // lead to team creation.
        idle();
        // An unspecified measure plus an explicit layout forces the RecyclerView to create child
        // views; without them getChildAt returns null.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 1920);
        // "工作日志" is the second tile; it needs a team.
        assertEquals("工作日志", ((TextView) tiles.getChildAt(1).findViewById(R.id.btv_name)).getText().toString());
        tiles.getChildAt(1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityTeam.class.getName(), next.getComponent().getClassName());

        ActivityTeam team = Robolectric.buildActivity(ActivityTeam.class, next).setup().get();
        team.findViewById(R.id.activity_team_create).performClick();
        Intent create = shadowOf(team).getNextStartedActivity();
        assertEquals(ActivityCreate.class.getName(), create.getComponent().getClassName());

        ActivityCreate form = Robolectric.buildActivity(ActivityCreate.class, create).setup().get();
        // Called before the first save so that the empty-name toast can be read back through
        // ShadowToast.
        RowTaps.allowToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入团队名称", ShadowToast.getTextOfLatestToast());
        // An empty name produces only the toast: no record with a teamName has reached the server.
        assertTrue(created().isEmpty());

        ((EditText) form.findViewById(R.id.activity_team_create_name)).setText("教务组");
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The form finishes only once the create request has been answered, and it sets RESULT_OK
        // then.
        waitUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        List<Map<String, Object>> teams = created();
        assertEquals(1, teams.size());
        // Exactly one create post, carrying the typed name under the teamName key.
        assertEquals("教务组", teams.get(0).get("teamName"));
    }

    @Test
    public void workExchangeOpensTheCurrentTeamsConversation() throws Exception {
        // The team 创建团队 stores (its creator and the two members picked).
        Map<String, Object> team = new HashMap<>();
        team.put("id", "team-c");
        team.put("teamName", "教务组");
        // signedIn both stores "u1" as the signed-in user and returns it, so the seeded team
        // belongs to that user.
        team.put("userId", signedIn());
        team.put("users", Arrays.asList("u2", "u3"));
        server.put("/api/smartoffice/team", team);
        // A group message is sent to the team's id before the home opens; the conversation screen
        // must show it.
        RongIM.getInstance().sendMessage(Message.obtain("team-c", Conversation.ConversationType.GROUP, TextMessage.obtain("明天开会")));
        ActivityOAHome home = Robolectric.buildActivity(ActivityOAHome.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_team);
        // Visibility of btv_header_title2 is taken as the sign that the team reply has been
        // applied to the home.
        waitUntil(() -> home.findViewById(R.id.btv_header_title2).getVisibility() == View.VISIBLE);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 1920);
        // The work exchange tile is the last child of the laid-out grid.
        View last = tiles.getChildAt(tiles.getChildCount() - 1);
        assertEquals("工作交流", ((TextView) last.findViewById(R.id.btv_name)).getText().toString());
        last.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityWorkExchange.class.getName(), next.getComponent().getClassName());

        ActivityWorkExchange exchange = Robolectric.buildActivity(ActivityWorkExchange.class, next).setup().get();
        idle();
        assertTrue(RowTaps.hasText(exchange.findViewById(R.id.container), "明天开会"));
        // The count in the title is the creator plus the two ids in users: 1 + 2 = 3.
        assertEquals("教务组(3)", ((TextView) exchange.findViewById(R.id.ui_header_titleBar_unit)).getText().toString());
    }

    @Test
    public void workLogShowsTheCurrentTeamUnderItsTitle() throws Exception {
        Map<String, Object> team = new HashMap<>();
        team.put("id", "team-w");
        team.put("teamName", "后勤组");
        team.put("userId", signedIn());
        server.put("/api/smartoffice/team", team);
        ActivityOAHome home = Robolectric.buildActivity(ActivityOAHome.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_team);
        waitUntil(() -> home.findViewById(R.id.btv_header_title2).getVisibility() == View.VISIBLE);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 1920);
        // With a team present, the second tile goes straight to the work log instead of the team
        // screen.
        tiles.getChildAt(1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityWorkLog.class.getName(), next.getComponent().getClassName());

        ActivityWorkLog log = Robolectric.buildActivity(ActivityWorkLog.class, next).setup().get();
        assertEquals("后勤组", ((TextView) log.findViewById(R.id.ui_header_titleBar_unit)).getText().toString());
    }

    /** The signed-in user's id, as the login screen stores it. */
    private static String signedIn() throws Exception {
        RowTaps.freshAskServer();
        // getInstance is used only after an SPUtil has been constructed with the application
        // context.
        new SPUtil(RuntimeEnvironment.getApplication());
        SPUtil.getInstance().setValue("userId", "u1");
        return "u1";
    }

    /** The teams posted to createTeam (the same collection also keeps the getMyTeam queries). */
    private List<Map<String, Object>> created() {
        // Keeps only records with a teamName key. For example, one create post and two team
        // queries in the collection yield a list of one.
        List<Map<String, Object>> teams = new ArrayList<>();
        for (Map<String, Object> record : server.records("/api/smartoffice/team")) {
            if (record.containsKey("teamName")) {
                teams.add(record);
            }
        }
        return teams;
    }

    /**
     * Ten rounds of a 20 ms sleep followed by a main-looper drain, about 200 ms in all, giving
     * background replies time to post to the main thread.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Polls at most 250 times at 20 ms each, about 5 s, draining the looper each round. If the
     * condition is still false, it fails with "timed out".
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
