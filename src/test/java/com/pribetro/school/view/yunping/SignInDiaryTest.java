/*
 * Checks the cloud-screen sign-in diary under Robolectric, using a stub server that holds two
 * screens and two card sign-ins. The test taps the diary tile on the home grid and follows the
 * captured intent into the record screen. It waits for that screen's rows to load, then picks the
 * second screen from the selector dialog and expects the list to empty. An `@After` hook gives
 * late asynchronous answers time to land, and `map` builds the stub records from alternating keys
 * and values.
 */
package com.pribetro.school.view.yunping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.yunping.activity.SignInRecordActivity;
import com.pribetro.school.view.yunping.activity.YunPingHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Cloud screens (ZNHQ007), "sign-in diary by screen": 云屏打卡日记 lists the sign-ins; a screen is chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SignInDiaryTest extends ScreenTestBase {

    @Test
    public void theDiaryListsSignInsAndTakesAScreen() throws Exception {
        signIn("u1");
        // Both screens carry userId "u9" while the session is "u1", yet the picker is still
        // expected to offer both.
        server.put("/api/app/cloudScreen/manage", map("assetName", "班牌", "name", "一班班牌", "mac", "AA:01", "userId", "u9"));
        server.put("/api/app/cloudScreen/manage", map("assetName", "班牌", "name", "二班班牌", "mac", "BB:02", "userId", "u9"));
        // Both sign-ins carry the first screen's mac "AA:01", so the second screen has no sign-ins
        // at all.
        server.put("/api/app/cloudScreen/card/sign", map("name", "王老师", "cardSerial", "C001",
                "address", "三楼", "screenName", "一班班牌", "screenMac", "AA:01", "time", "2026-12-15 07:55:30"));
        server.put("/api/app/cloudScreen/card/sign", map("name", "李老师", "cardSerial", "C002",
                "address", "四楼", "screenName", "一班班牌", "screenMac", "AA:01", "time", "2026-12-15 07:56:30"));

        YunPingHomeActivity home = Robolectric.buildActivity(YunPingHomeActivity.class).setup().get();
        RowTaps.tapRow(home.findViewById(R.id.brv_team), "云屏打卡日记");
        // The captured intent is reused to build the diary below, so any extras the home screen
        // put on it reach the new activity.
        Intent open = nextStarted(home);
        assertEquals(SignInRecordActivity.class.getName(), open.getComponent().getClassName());

        SignInRecordActivity diary = Robolectric.buildActivity(SignInRecordActivity.class, open).setup().get();
        RecyclerView rows = diary.findViewById(R.id.sign_in_recod_rv);
        // Rows arrive asynchronously from the stub server, so the test polls until both are bound
        // instead of asserting at once.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        RowTaps.layout(rows);
        // A row shows the name and card serial on two lines, and its time value is split at the
        // space into a date line and a clock line.
        assertTrue(RowTaps.hasText(rows, "王老师\nC001"));
        assertTrue(RowTaps.hasText(rows, "2026-12-15\n07:55:30"));

        diary.findViewById(R.id.mac_ll_select).performClick();
        // The selector dialog may show only after the click is handled, so the test waits until
        // the latest dialog is a showing AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView screens = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("一班班牌", screens.getAdapter().getItem(0).toString());
        // Each screen 添加云屏 stored is offered once, one without sign-ins too; choosing it lists none.
        assertEquals("二班班牌", screens.getAdapter().getItem(1).toString());
        // Position 1 and id 1 select the second entry, just as a user tap would, and this triggers
        // the reload for that screen.
        screens.performItemClick(screens.getAdapter().getView(1, null, screens), 1, 1);
        assertEquals("二班班牌", ((TextView) diary.findViewById(R.id.btv_mac_name)).getText().toString());
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }

    @After
    public void drainLateAnswers() throws Exception {
        // Fifteen rounds of a 30 ms sleep followed by idling the main looper give pending
        // responses about 450 ms to run before the next test starts.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The pairs array must have an even length, because an odd count throws at `pairs[i + 1]`; a
     * repeated key keeps its last value. For example, `map("a","1","b","2")` gives {a=1, b=2}.
     */
    private static Map<String, Object> map(String... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
