/*
 * Drives the culture scenery search and likes ranking under Robolectric with a plain Application,
 * against a ScriptedServer. Setup turns off the map's network, sets the map services' privacy
 * flags, points AskServer at the scripted server and answers the type counts. Each test then
 * scripts the landmark endpoints before it builds the map screen. The search test types a name and
 * waits until the latest getByLonAndLat request carries it. It then checks the landmark rows and
 * an empty place list, and taps a row to open its details. The ranking test takes the same steps
 * as the one of the same name in CultureRankingJobsTest.
 */
package com.pribetro.school.view.culture_scenery;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.pribetro.school.R;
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

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Culture scenery (ZNHJ001), from 文化景观's map: landmarks searched by name (the map's own place
 * search is refused without the privacy agreement, so only the school's landmarks are listed)
 * → a landmark's details; the ranking by likes.
 */
@RunWith(RobolectricTestRunner.class)
// Not the app's App: its onCreate now agrees AMap's privacy terms, after which the map's place search
// calls its own hosts; tests keep the search refused.
@Config(application = android.app.Application.class)
public class CultureSearchJobsTest extends ScreenTestBase {
    /**
     * A new ScriptedServer for each test, created in startScripted and stopped in stopScripted.
     */
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        // Keeps the AMap SDK off the network before any map screen is built.
        MapsInitializer.setNetWorkEnable(false);
        // As App.onCreate does: the map search refuses to be built before the privacy terms are agreed.
        ServiceSettings.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        ServiceSettings.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        scripted = new ScriptedServer();
        AskServer.url_pro = scripted.url();
        // The type counts are answered here; the landmark path is scripted by each test.
        scripted.answer("/social/compustours/type/getAllAndCountByLonAndLat", new ArrayList<>());
    }

    @After
    public void stopScripted() throws Exception {
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    @Test
    public void searchesLandmarksByNameAndOpensOne() throws Exception {
        // Both landmarks contain the searched name. t2 is the one opened at the end. The same path
        // answers the load when the screen opens and the search.
        scripted.answer("/social/compustours/map/getByLonAndLat", Arrays.asList(
                map("id", "t1", "name", "日晷", "typeName", "雕塑", "address", "图书馆前", "distance", "0.2",
                        "latitude", "30.25", "longitude", "120.16"),
                map("id", "t2", "name", "日晷广场", "typeName", "广场", "address", "东门", "distance", "0.5",
                        "latitude", "30.26", "longitude", "120.17")));
        ActivityCultureScenery mapScreen = Robolectric.buildActivity(ActivityCultureScenery.class).setup().get();
        mapScreen.findViewById(R.id.iv_search).performClick();
        ActivityCultureScenerySearch search = (ActivityCultureScenerySearch) StartSupport.show(nextStarted(mapScreen));
        ((EditText) search.findViewById(R.id.bet_search)).setText("日晷");
        RecyclerView found = search.findViewById(R.id.brv_scenery);
        // The screen loads once on opening; the search is the request that names 日晷.
        waitFor(() -> URLDecoder.decode(scripted.requests("/social/compustours/map/getByLonAndLat").get(
                scripted.requests("/social/compustours/map/getByLonAndLat").size() - 1)[0], "UTF-8").contains("search=日晷"));
        // settle lets the search's answer reach the list before its rows are counted.
        settle();
        assertEquals(2, found.getAdapter().getItemCount());
        assertTrue(Rows.texts(found), Rows.texts(found).contains("图书馆前"));
        // A hidden place list counts as empty; a shown one must hold no rows, so only the school's
        // landmarks are listed.
        assertEquals(0, search.findViewById(R.id.brv_address).getVisibility() == View.VISIBLE
                ? ((RecyclerView) search.findViewById(R.id.brv_address)).getAdapter().getItemCount() : 0);

        // Tapping 日晷广场 must start the details screen with t2 as its id extra.
        Rows.click(found, "日晷广场");
        Intent open = nextStarted(search);
        assertEquals(ActivityCultureSceneryDetails.class.getName(), open.getComponent().getClassName());
        assertEquals("t2", open.getStringExtra("id"));
    }

    @Test
    public void ranksLandmarksByLikes() throws Exception {
        // No nearby landmarks, so the map screen has no markers and only the menu path matters.
        scripted.answer("/social/compustours/map/getByLonAndLat", new ArrayList<>());
        scripted.answer("/social/compustours/getToursListBySort", map("list", Collections.singletonList(
                map("id", "t1", "name", "日晷", "typeName", "雕塑", "likeCount", "42", "commentCount", "7"))));
        ActivityCultureScenery mapScreen = Robolectric.buildActivity(ActivityCultureScenery.class).setup().get();
        // The header's right-hand button opens a popup menu, read from the application's latest
        // popup window.
        mapScreen.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.pop_teammenu_kp).performClick();
        Intent open = nextStarted(mapScreen);
        // The likes ranking is type 2 in the intent and must reach the server as sortType=2.
        assertEquals(2, open.getIntExtra("type", 0));
        ActivityCultureSceneryList ranking = (ActivityCultureSceneryList) StartSupport.show(open);
        RecyclerView list = ranking.findViewById(R.id.brv_floor);
        // The one scripted row must show its name and its likeCount, 42.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(list), Rows.texts(list).contains("日晷") && Rows.texts(list).contains("42"));
        assertTrue(scripted.requests("/social/compustours/getToursListBySort").get(0)[0].contains("sortType=2"));
    }
}
