/*
 * Checks that the room settings list loads when it opens and loads again after a pull-down. Each
 * test gets its own SchoolServer, started in setUp and stopped in tearDown. setUp stores one area
 * holding one building with one room in it, so the screen first shows one area whose room count
 * reads "1". After a second area is stored, a drag is sent to the refresh layout as raw touch
 * events, and the list must grow to two rows.
 */
package com.pribetro.school.view.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import server.SchoolServer;

/** The room settings (the stored areas, each counting its rooms of the screen's use) load through their refresh layout: at start and again when the list is pulled down. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRoomPropertySettingsTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = StartSupport.startServer();
        // An area, its building and an office room (useType 1) in it, as the area, 楼宇 and room forms store them.
        Map<String, Object> area = server.put("/api/app/areaPremises", named("行政区"));
        Map<String, Object> building = named("行政楼");
        building.put("areaId", area.get("id"));
        building.put("structure", "2");
        building = server.put("/api/app/areaPremises", building);
        Map<String, Object> room = new HashMap<>();
        room.put("premisesId", building.get("id"));
        // roomBasic is nested in the room map; useType "1" is the use this screen counts, so the
        // area's count is 1.
        room.put("roomBasic", Map.of("roomNum", "101", "useType", "1"));
        server.put("/api/app/houseManage", room);
    }

    @After
    public void tearDown() throws Exception {
        StartSupport.stop(server);
    }

    @Test
    public void pullingDownRequestsTheRoomsAgain() throws Exception {
        ActivityRoomPropertySettings activity = Robolectric.buildActivity(ActivityRoomPropertySettings.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.brv_room_property);
        assertTrue(StartSupport.waitFor(() -> list.getAdapter().getItemCount() == 1, 15000));
        // The list is measured 1080 wide and up to 4000 high and then laid out, because the row
        // views the assertion reads exist only after layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.btv_typeRoomCount)).getText().toString());

        // The second area is stored only after the first load has finished, so a count of two can
        // come only from a new request.
        server.put("/api/app/areaPremises", named("教学区"));
        RefreshLoadmoreLayout refresh = activity.findViewById(R.id.refreshLayout);
        // Every event shares one timestamp; only the y positions make the gesture.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // Twenty moves, at y 240, 280 and so on up to 1000, drag the finger 800 px down from the
        // touch at y 200.
        for (int y = 240; y <= 1000; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));

        // 15000 ms is the longest the test waits for the reload.
        assertTrue(StartSupport.waitFor(() -> list.getAdapter().getItemCount() == 2, 15000));
    }

    /**
     * A HashMap is returned, not Map.of, because setUp adds more keys to the building's map after
     * creating it.
     */
    private static Map<String, Object> named(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        return map;
    }
}
