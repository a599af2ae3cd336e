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
 * Culture scenery (ZNHJ001), from 文化景观's map menu 点赞排名: the landmarks ranked by likes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CultureRankingJobsTest extends ScreenTestBase {
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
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
        scripted.answer("/social/compustours/map/getByLonAndLat", new ArrayList<>());
        scripted.answer("/social/compustours/getToursListBySort", map("list", Collections.singletonList(
                map("id", "t1", "name", "日晷", "typeName", "雕塑", "likeCount", "42", "commentCount", "7"))));
        ActivityCultureScenery mapScreen = Robolectric.buildActivity(ActivityCultureScenery.class).setup().get();
        mapScreen.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.pop_teammenu_kp).performClick();
        Intent open = nextStarted(mapScreen);
        assertEquals(2, open.getIntExtra("type", 0));
        ActivityCultureSceneryList ranking = (ActivityCultureSceneryList) StartSupport.show(open);
        RecyclerView list = ranking.findViewById(R.id.brv_floor);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(list), Rows.texts(list).contains("日晷") && Rows.texts(list).contains("42"));
        assertTrue(scripted.requests("/social/compustours/getToursListBySort").get(0)[0].contains("sortType=2"));
    }
}
