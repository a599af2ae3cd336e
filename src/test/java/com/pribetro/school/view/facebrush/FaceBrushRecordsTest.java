/*
 * Runs the face-brush browsing flow against a stub server: a system, one device and one pass
 * record are seeded and linked by the system's generated id. The test taps the system's row on the
 * list screen and checks the started intent. It then builds the details screen from that same
 * intent and waits for the asynchronously loaded records. An @After step keeps pumping the main
 * looper so replies that land after the test still get delivered.
 */
package com.pribetro.school.view.facebrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Face recognition (ZNJW009), "browse face-brush systems → a system's pass records". */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FaceBrushRecordsTest extends ScreenTestBase {

    @Test
    public void aSystemOpensWithItsPassRecords() throws Exception {
        signIn("u1");
        // The stored map comes back with a generated "id"; the device and the record carry it as
        // systemId, which is how they belong to this system.
        Map<String, Object> system = server.put("/api/cardsafe/faceBrushSystem", map("faceSystemName", "东门闸机", "installAddress", "东门", "devicesCount", "2", "userId", "u1"));
        server.put("/api/cardsafe/devices", map("name", "东门1号机", "systemId", (String) system.get("id")));
        server.put("/api/cardsafe/record", map("name", "李四", "num", "2026001", "time", "2026-12-15 07:58:00", "inoutStatus", "进",
                "systemId", (String) system.get("id")));

        Activity home = Robolectric.buildActivity(ActivityFaceBrush.class).setup().get();
        RecyclerView systems = home.findViewById(R.id.brv_floor);
        // Taps the list row whose text matches the system name, so the details screen is opened
        // with this system's data.
        RowTaps.tapRow(systems, "东门闸机");
        Intent open = nextStarted(home);
        assertEquals(ActivityFaceBrushDetails.class.getName(), open.getComponent().getClassName());
        assertEquals("东门闸机", open.getStringExtra("title"));

        // Building the details screen from the captured intent gives it the same extras, title
        // included, that a real tap would pass.
        Activity details = Robolectric.buildActivity(ActivityFaceBrushDetails.class, open).setup().get();
        RecyclerView passes = details.findViewById(R.id.brv_floor);
        // Records arrive asynchronously, so the count is polled first; the rows are laid out
        // afterwards so the text check can reach their views.
        waitFor(() -> passes.getAdapter().getItemCount() == 1);
        RowTaps.layout(details.getWindow().getDecorView());
        assertTrue(RowTaps.hasText(passes, "李四"));
        // The second list holds the devices; exactly the one seeded device is expected.
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.brv_devices)).getAdapter().getItemCount());
    }

    @After
    public void drainLateAnswers() throws Exception {
        // Fifteen rounds of a 30 ms sleep and a main-looper idle, about 450 ms in all, let replies
        // still in flight be handled before the next test.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Builds a map from alternating keys and values: map("a", "1", "b", "2") gives {a=1, b=2}. An
     * odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static Map<String, Object> map(String... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
