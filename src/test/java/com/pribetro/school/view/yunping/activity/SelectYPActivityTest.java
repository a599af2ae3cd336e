/*
 * Checks the screen-picking activity against a server that StartSupport starts before each test
 * and stops after it. setUp stores two screen records at the manage path, and the activity loads
 * them into its RecyclerView. A tap on the second row must then finish the activity with RESULT_OK
 * and a result intent that carries that row's name and address.
 */
package com.pribetro.school.view.yunping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import server.SchoolServer;

/** The cloud-screen choice lists the server's unactivated screens; tapping one returns its name and address. */
@RunWith(RobolectricTestRunner.class)
public class SelectYPActivityTest {
    /**
     * The activity reads its list from this server: the two records put here are the two rows the
     * test waits for.
     */
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = StartSupport.startServer();
        server.put("/api/app/cloudScreen/manage", screen("大厅屏", "AA:01"));
        server.put("/api/app/cloudScreen/manage", screen("食堂屏", "AA:02"));
    }

    @After
    public void tearDown() throws Exception {
        StartSupport.stop(server);
    }

    @Test
    public void tappingARowReturnsThatScreen() throws Exception {
        SelectYPActivity activity = Robolectric.buildActivity(SelectYPActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_recyclerview);
        // The list fills asynchronously, so the test waits up to 15000 ms for exactly the two
        // stored records before it looks up a row.
        assertTrue(StartSupport.waitFor(() -> list.getAdapter().getItemCount() == 2, 15000));
        list.scrollToPosition(1);
        // Idling the main looper lets the scroll lay out and bind row 1;
        // findViewHolderForAdapterPosition returns null for a row that is not bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("食堂屏", ((TextView) row.itemView.findViewById(R.id.btv_yp_name)).getText().toString());

        row.itemView.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("食堂屏", result.getStringExtra("ypName"));
        assertEquals("AA:02", result.getStringExtra("mac"));
    }

    /**
     * The second value is stored under the timestamp key, and the AA:02 that the test expects back
     * in the mac extra can only come from there.
     */
    private static Map<String, Object> screen(String name, String mac) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("timestamp", mac);
        return map;
    }
}
