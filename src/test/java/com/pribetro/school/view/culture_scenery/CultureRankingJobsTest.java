/*
 * Checks the landmark rankings reached from the culture scenery map. The first test scripts one
 * ranked landmark, opens the likes ranking from the map's header menu, then checks the intent's
 * type, the row texts and the sortType in the request. The second test switches AskServer to the
 * base class's server, which keeps what is put to it. It puts two landmarks, likes the older one
 * from the newest-first ranking, and expects the likes ranking to lead with that landmark. ranking
 * opens a list screen for one sort type and waits for its two rows, and shown reads one view from
 * each laid-out row.
 */
package com.pribetro.school.view.culture_scenery;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapsInitializer;
import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Culture scenery (ZNHJ001), from 文化景观's map menu 点赞排名: the landmarks ranked by likes; a landmark liked
 * from 时序排名 (newest first) leads 点赞排名.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CultureRankingJobsTest extends ScreenTestBase {
    /**
     * A new ScriptedServer for each test, created before it and stopped after it.
     */
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        // Keeps the AMap SDK off the network before a map screen is built.
        MapsInitializer.setNetWorkEnable(false);
        scripted = new ScriptedServer();
        AskServer.url_pro = scripted.url();
        scripted.answer("/social/compustours/type/getAllAndCountByLonAndLat", new ArrayList<>());
    }

    @After
    public void stopScripted() throws Exception {
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    @Test
    public void ranksLandmarksByLikes() throws Exception {
        // No nearby landmarks, so the map screen has no markers and only the menu path matters.
        scripted.answer("/social/compustours/map/getByLonAndLat", new ArrayList<>());
        // The ranking answer wraps its rows in a list field; the single row's likeCount, 42, must
        // show up in the row texts.
        scripted.answer("/social/compustours/getToursListBySort", map("list", Collections.singletonList(
                map("id", "t1", "name", "日晷", "typeName", "雕塑", "likeCount", "42", "commentCount", "7"))));
        ActivityCultureScenery mapScreen = Robolectric.buildActivity(ActivityCultureScenery.class).setup().get();
        // The header's right-hand button opens a popup menu; the application's latest popup window
        // holds its content.
        mapScreen.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.pop_teammenu_kp).performClick();
        Intent open = nextStarted(mapScreen);
        // The menu item starts the list screen with type 2, which must reach the server as
        // sortType=2.
        assertEquals(2, open.getIntExtra("type", 0));
        ActivityCultureSceneryList ranking = (ActivityCultureSceneryList) StartSupport.show(open);
        RecyclerView list = ranking.findViewById(R.id.brv_floor);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(list), Rows.texts(list).contains("日晷") && Rows.texts(list).contains("42"));
        assertTrue(scripted.requests("/social/compustours/getToursListBySort").get(0)[0].contains("sortType=2"));
    }

    @Test
    public void aLandmarkLikedFromTheNewestFirstRankingLeadsTheLikesRanking() throws Exception {
        // From here on, requests go under /api to the base class's server, which keeps the
        // landmarks put to it, not to the scripted answers.
        AskServer.url_pro = server.url() + "/api";
        // The second landmark has the later createTime, so the newest-first ranking shows it in
        // row 0.
        server.put("/api/social/compustours", map("name", "日晷", "userId", "4", "createTime", "2026-05-01 09:00:00"));
        server.put("/api/social/compustours", map("name", "钟楼", "userId", "4", "createTime", "2026-06-01 09:00:00"));
        RecyclerView newest = ranking(1);
        assertEquals("钟楼 日晷", shown(newest, R.id.btv_name));
        // Row 1 is the older landmark; its heart sends the like, and settle lets the answer land
        // before the next screen reads the server.
        newest.getChildAt(1).findViewById(R.id.activity_yhs_detail_zanxin).performClick();
        settle();

        // In the likes ranking the liked landmark, with 1 like, now comes before the one with 0.
        RecyclerView liked = ranking(2);
        assertEquals("日晷 钟楼", shown(liked, R.id.btv_name));
        assertEquals("1 0", shown(liked, R.id.btv_likeCount));
    }

    /** The text of the view of each row, in row order, as the list is laid out. */
    private static String shown(RecyclerView list, int view) {
        // Rows are laid out first, because getChildAt sees only laid-out views; texts are joined
        // by single spaces, so two rows give "a b".
        Rows.layout(list);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.append(i == 0 ? "" : " ").append(((android.widget.TextView) list.getChildAt(i).findViewById(view)).getText());
        }
        return texts.toString();
    }

    /** The ranking of this sortType (1 时序排名, 2 点赞排名), its rows read from the stand-in. */
    private RecyclerView ranking(int type) throws Exception {
        // Each call builds a new list screen from a new intent, so every ranking reads the server
        // again.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityCultureSceneryList.class).putExtra("type", type);
        RecyclerView list = StartSupport.show(open).findViewById(R.id.brv_floor);
        settle();
        // Exactly two rows are expected, one for each landmark put in the test.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        return list;
    }
}
