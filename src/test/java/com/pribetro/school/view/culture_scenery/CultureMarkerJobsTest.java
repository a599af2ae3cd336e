/*
 * Drives the culture scenery map screen under Robolectric against a ScriptedServer whose answers
 * are set per path before a screen is built. Setup turns off the map's network, points AskServer
 * at the scripted server, signs in as u1 and scripts two nearby landmarks and an empty type list.
 * The first test reads the markers the screen made by reflection, calls the screen's own
 * marker-click listener, builds the details screen from the started intent and likes the landmark.
 * The second test feeds a location fix and a camera move to the screen's listeners, then checks
 * which place the nearby button passes on. Teardown sleeps and drains the main looper before
 * stopping the server, so answers still in flight arrive first.
 */
package com.pribetro.school.view.culture_scenery;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.MapTaps;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Culture scenery (ZNHJ001), from 文化景观's map: the landmarks around me as markers, a tapped
 * marker's details and its like; locating me. The map reports no tap or fix under Robolectric:
 * the screen's own listeners get what the map would hand them (MapTaps).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CultureMarkerJobsTest extends ScreenTestBase {
    /**
     * A new ScriptedServer for each test, created in startScripted and stopped in stopScripted, so
     * answers and recorded requests never carry over.
     */
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        MapsInitializer.setNetWorkEnable(false);
        scripted = new ScriptedServer();
        // Every AskServer request goes to the scripted server from here on, so this must be set
        // before any screen is built, since the screens send requests during setup.
        AskServer.url_pro = scripted.url();
        signIn("u1");
        // Both endpoints the map screen calls when it opens are answered up front; the two
        // landmarks below become markerList entries 0 and 1, in this order.
        scripted.answer("/social/compustours/type/getAllAndCountByLonAndLat", new ArrayList<>());
        scripted.answer("/social/compustours/map/getByLonAndLat", Arrays.asList(
                map("id", "t1", "name", "日晷", "typeIcon", "", "latitude", "30.25", "longitude", "120.16"),
                map("id", "t2", "name", "老校门", "typeIcon", "", "latitude", "30.26", "longitude", "120.17")));
    }

    @After
    public void stopScripted() throws Exception {
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    @Test
    public void tappedLandmarkOpensItsDetailsAndTakesALike() throws Exception {
        // The details path ends in the landmark id; likeCount 7 with isLiked 0 is what the later
        // tap raises to 8.
        scripted.answer("/social/compustours/t2", map("id", "t2", "name", "老校门", "typeName", "建筑",
                "address", "南大门", "nickName", "王老师", "likeCount", "7", "isLiked", "0", "commentCount", "0",
                "shareCount", "0", "userId", "u9"));
        ActivityCultureScenery mapScreen = Robolectric.buildActivity(ActivityCultureScenery.class).setup().get();
        // markerList and marker are private fields read by reflection; the list fills only after
        // the answer arrives, hence the wait for size 2.
        List<Marker> markers = field(mapScreen, "markerList");
        waitFor(() -> markers.size() == 2);
        // Entry 1 is t2, at 30.26, 120.17, because the server listed it second.
        assertEquals(new LatLng(30.26, 120.17), markers.get(1).getPosition());
        Marker centrePin = field(mapScreen, "marker");
        // The screen's own centre pin is not clickable, so only landmark markers take part in
        // taps.
        assertFalse(centrePin.isClickable());

        // The map dispatches no taps here, so the listener the screen set on its AMap is called
        // directly with t2's marker; it must return true, claiming the tap.
        assertTrue(MapTaps.listener(mapScreen, AMap.OnMarkerClickListener.class).onMarkerClick(markers.get(1)));
        Intent open = nextStarted(mapScreen);
        assertEquals("t2", open.getStringExtra("id"));
        ActivityCultureSceneryDetails details = (ActivityCultureSceneryDetails) StartSupport.show(open);
        waitFor(() -> "老校门".equals(text(details, R.id.btv_title)));
        assertEquals("南大门", text(details, R.id.btv_address));
        assertEquals("7", text(details, R.id.activity_yhs_detail_zannum));

        // The like endpoint answers null, so the count going from 7 to 8 comes from the screen
        // itself.
        scripted.answer("/social/compustours/like", null);
        details.findViewById(R.id.activity_yhs_detail_zanll).performClick();
        waitFor(() -> "8".equals(text(details, R.id.activity_yhs_detail_zannum)));
        // Each recorded call is an array whose element 1 is the request body; the first call to
        // the like path must carry landmark t2 and signed-in user u1.
        String[] like = scripted.requests("/social/compustours/like").get(0);
        assertTrue(like[1], like[1].contains("\"id\":\"t2\"") && like[1].contains("\"userId\":\"u1\""));
    }

    @Test
    public void locateMeBringsThePlaceBackToMyFix() throws Exception {
        ActivityCultureScenery mapScreen = Robolectric.buildActivity(ActivityCultureScenery.class).setup().get();
        Location fix = new Location("gps");
        fix.setLatitude(30.3);
        fix.setLongitude(120.2);
        fix.setExtras(new Bundle());
        // The fix at 30.3, 120.2 goes straight to the screen's own location listener, as the map
        // reports none under Robolectric.
        MapTaps.listener(mapScreen, AMap.OnMyLocationChangeListener.class).onMyLocationChange(fix);
        // After the first fix the place follows the map centre; the user pans away.
        MapTaps.listener(mapScreen, AMap.OnCameraChangeListener.class)
                .onCameraChangeFinish(new CameraPosition(new LatLng(30.4, 120.3), 16, 0, 0));
        mapScreen.findViewById(R.id.btv_zhoubian).performClick();
        // Before locating, the nearby button passes on the panned centre, 30.4, not the fix.
        assertEquals(30.4, nextStarted(mapScreen).getDoubleExtra("latitude", 0), 1e-9);

        // Tapping locate returns the place to the last fix, so the next nearby intent carries 30.3
        // and 120.2.
        mapScreen.findViewById(R.id.btv_dingwei).performClick();
        mapScreen.findViewById(R.id.btv_zhoubian).performClick();
        Intent nearby = nextStarted(mapScreen);
        assertEquals(30.3, nearby.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(120.2, nearby.getDoubleExtra("longitude", 0), 1e-9);
    }

    /**
     * Reads the current text of the view with this id; the cast fails if that view is not a
     * TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads a field declared on the owner's own class; getDeclaredField finds no inherited fields,
     * and the unchecked cast lets the caller choose the type.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
