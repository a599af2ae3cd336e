/*
 * Drives the house-share home screen into the smart door lock screen and checks both outcomes of
 * tapping the lock. The setup points AskServer.url_pro at a scripted server. That server answers
 * the header count, a one-lock list and the open report. With the Bluetooth adapter disabled, the
 * tap shows the lock's error toast and sends no open request. With the adapter enabled, a success
 * toast appears and the recorded report body carries the lock's MAC and a recordType field.
 */
package com.pribetro.school.view.house_share;

import com.pribetro.school.view.RowTaps;
import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.widget.TextView;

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
import java.util.Collections;

/**
 * House sharing (ZNHQ008), from 房屋资源共享: opening my smart door lock over Bluetooth and
 * reporting the opening; with Bluetooth off the lock's error is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HouseShareJobsTest extends ScreenTestBase {
    /**
     * Created fresh in startScripted before each test and stopped in stopScripted after it, so
     * scripted answers and recorded requests never carry over between tests.
     */
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        scripted = new ScriptedServer();
        AskServer.url_pro = scripted.url();
        scripted.answer("/app/resourceShare/manage/getHeaderCount", new ArrayList<>());
        // The single lock is marked isLastUse "1". Its alias is the text the test waits for in
        // tv_areaName, and its MAC is what the open report must contain.
        scripted.answer("/app/lock/getUserLockList", Collections.singletonList(map("isLastUse", "1",
                "lockAliasName", "302会议室", "electricQuantity", "80", "lockMac", "AA:BB:CC:DD:EE:FF", "lockData", "key-302")));
        scripted.answer("/app/lock/open", "ok");
    }

    @After
    public void stopScripted() throws Exception {
        // Pauses, then runs whatever is queued on the main looper, so work the last tap started
        // can finish before the scripted server stops answering.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    @Test
    public void opensMyLockAndReportsItOrShowsTheLockError() throws Exception {
        ActivityHouseShareHome home = Robolectric.buildActivity(ActivityHouseShareHome.class).setup().get();
        Rows.click(home.findViewById(R.id.brv_team), "智能门锁");
        ActivitySmartDoorLock lock = (ActivitySmartDoorLock) StartSupport.show(nextStarted(home));
        TextView name = lock.findViewById(R.id.tv_areaName);
        // The lock screen fills its name from the lock-list reply, so tapping before this wait
        // could act on an empty screen.
        waitFor(() -> "302会议室".equals(name.getText().toString()));

        // Bluetooth off: the lock answers with its error and nothing is reported.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        lock.findViewById(R.id.im_lock_door).performClick();
        assertEquals("Bluetooth is off", waitForToast());
        // No recorded open request proves the Bluetooth-off path stops before any report is sent.
        assertTrue(scripted.requests("/app/lock/open").isEmpty());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        RowTaps.allowToast();
        lock.findViewById(R.id.im_lock_door).performClick();
        waitFor(() -> "开锁成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Element 1 of the first recorded request is read as the sent body text, and the assertion
        // searches it for the MAC and the recordType key.
        String sent = scripted.requests("/app/lock/open").get(0)[1];
        assertTrue(sent, sent.contains("AA:BB:CC:DD:EE:FF") && sent.contains("recordType"));
    }
}
