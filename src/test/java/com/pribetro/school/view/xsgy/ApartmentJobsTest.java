/*
 * Checks the 住宿信息 path against a scripted server that answers a fixed body for each endpoint and
 * records the requests. startScripted points AskServer at that server before each test, and
 * stopScripted waits, drains the main looper and stops it afterwards. The test scripts the area
 * list and one building's floor summary, then walks from the home tile to the building list to the
 * floors screen. It checks both the summary shown and the query sent.
 */
package com.pribetro.school.view.xsgy;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Student apartments (ZYGL008), from 公寓管理: lodging information, buildings by area → a
 * building's floors with its summary of counts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ApartmentJobsTest extends ScreenTestBase {
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        scripted = new ScriptedServer();
        AskServer.url_pro = scripted.url();
        // Class.forName loads and initialises BaseFragment before any screen is built.
        Class.forName("com.pribetro.school.base.BaseFragment");
    }

    @After
    public void stopScripted() throws Exception {
        // The pause and the looper drain let work still in flight finish before the server stops.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    @Test
    public void lodgingInfoOpensABuildingWithItsFloorSummary() throws Exception {
        // One area with a single building, id 5, which the floors screen must be opened with.
        scripted.answer("/apartment/studentApartment/getStuApartmentCount", Collections.singletonList(
                map("name", "南区", "premises", Collections.singletonList(
                        map("id", "5", "name", "1号楼", "structure", "2", "bedAllCount", "120")))));
        scripted.answer("/apartment/studentApartment/getDYLFloorStuApart", map(
                "columnVos", Arrays.asList(map("name", "总床位", "count", "120"), map("name", "空床位", "count", "8")),
                "premisesUnits", new ArrayList<>()));
        // The face-discern request made by these screens is answered with 0.
        scripted.answer("/cardsafe/faceBrushSystem/getisEnableFaceDiscern", 0);

        ActivityApartmentManagement home = Robolectric.buildActivity(ActivityApartmentManagement.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_list);
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        Rows.click(tiles, "住宿信息");
        ActivityApartmentInformation buildings = (ActivityApartmentInformation) StartSupport.show(nextStarted(home));
        RecyclerView areas = buildings.findViewById(R.id.brv_floor);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        Rows.click(areas, "1号楼");

        Intent open = nextStarted(buildings);
        // The scripted building's id 5 must be passed as premisesId, not as id.
        assertEquals("5", open.getStringExtra("premisesId"));
        ActivityApartmentInformationFloor floors = (ActivityApartmentInformationFloor) StartSupport.show(open);
        RecyclerView summary = floors.findViewById(R.id.brv_columnVos);
        waitFor(() -> summary.getAdapter() != null && summary.getAdapter().getItemCount() == 2);
        assertEquals("总床位 120|空床位 8", Rows.texts(summary));
        // The first part of the first recorded summary request must carry the building's id as
        // premisesId.
        assertTrue(scripted.requests("/apartment/studentApartment/getDYLFloorStuApart").get(0)[0].contains("premisesId=5"));
    }
}
