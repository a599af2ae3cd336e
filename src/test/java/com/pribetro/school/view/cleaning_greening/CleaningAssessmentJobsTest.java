package com.pribetro.school.view.cleaning_greening;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * Cleaning & greening (ZNHJ002), from 保洁绿化: the keepers' assessment → the ratings behind one
 * level's count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CleaningAssessmentJobsTest extends ScreenTestBase {
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        scripted = new ScriptedServer();
        AskServer.url_pro = scripted.url();
        Class.forName("com.pribetro.school.base.BaseFragment");
    }

    @After
    public void stopScripted() throws Exception {
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    @Test
    public void assessmentOpensTheRatingsOfALevel() throws Exception {
        scripted.answer("/app/cg/set/getUserPower", map("power", "1", "type", "1"));
        scripted.answer("/app/cg/set/getHeader", Collections.singletonList(map("type", "1", "name", "保洁")));
        scripted.answer("/app/cg/evaluate/getManageAssessCount", Collections.singletonList(
                map("id", "u1", "name", "张师傅", "totalScore", "92", "oneCount", "3", "twoCount", "1")));
        scripted.answer("/app/cg/evaluate/getManageAssessList", map("userEvaluateCount", "3", "evaluates",
                Collections.singletonList(map("id", "e1", "blockName", "东操场", "evaluateScore", "95", "type", "1"))));

        ActivityCleaningGreening home = Robolectric.buildActivity(ActivityCleaningGreening.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_team);
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        Rows.click(tiles, "管护考核");
        // The tab pages are added when the header answer comes; on a device the screen is up by
        // then. The scripted server answers under its own lock, so holding it until the screen is
        // shown keeps that order.
        android.content.Intent openAssess = nextStarted(home);
        ActivityManagementProtectionEvaluation assess;
        synchronized (scripted) {
            assess = (ActivityManagementProtectionEvaluation) StartSupport.show(openAssess);
        }
        waitFor(() -> assess.findViewById(R.id.brv_list) != null);
        RecyclerView keepers = assess.findViewById(R.id.brv_list);
        waitFor(() -> keepers.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(keepers), Rows.texts(keepers).contains("张师傅") && Rows.texts(keepers).contains("92"));
        assertTrue(scripted.requests("/app/cg/evaluate/getManageAssessCount").get(0)[0].contains("type=1"));
        keepers.getChildAt(0).findViewById(R.id.btv_oneCount).performClick();

        android.content.Intent open = nextStarted(assess);
        assertEquals("很好", open.getStringExtra("level"));
        ActivityManagementProtectionEvaluationDetails details = (ActivityManagementProtectionEvaluationDetails) StartSupport.show(open);
        RecyclerView ratings = details.findViewById(R.id.brv_list);
        waitFor(() -> ratings.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(ratings), Rows.texts(ratings).contains("东操场") && Rows.texts(ratings).contains("95"));
        assertTrue(scripted.requests("/app/cg/evaluate/getManageAssessList").get(0)[0].contains("id=u1"));
    }
}
