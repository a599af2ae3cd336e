package com.pribetro.school.view.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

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

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import server.SchoolServer;

/** The room settings load through their refresh layout: at start and again when the list is pulled down. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRoomPropertySettingsTest {
    private static final String COUNTS = "/api/app/roomset/getRoomPropertySetCount";
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = StartSupport.startServer();
        // The buildings with their room counts, as the whole body of the count read.
        server.document(COUNTS, Arrays.asList(building("行政楼")));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pullingDownRequestsTheRoomsAgain() throws Exception {
        ActivityRoomPropertySettings activity = Robolectric.buildActivity(ActivityRoomPropertySettings.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.brv_room_property);
        assertTrue(StartSupport.waitFor(() -> list.getAdapter().getItemCount() == 1, 15000));

        server.document(COUNTS, Arrays.asList(building("行政楼"), building("教学楼")));
        RefreshLoadmoreLayout refresh = activity.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        for (int y = 240; y <= 1000; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));

        assertTrue(StartSupport.waitFor(() -> list.getAdapter().getItemCount() == 2, 15000));
    }

    private static Map<String, Object> building(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("useType", 1);
        map.put("roomAllCount", 12);
        return map;
    }
}
