/*
 * Drives the housing home's face-brush menu entry against a ScriptedServer that answers three
 * face-brush paths with canned bodies. It then walks the device list three RecyclerView levels
 * deep (area, building, device) to remove one device and switch face recognition on. The @Before
 * hook points the static AskServer.url_pro at the scripted server before any screen is built. The
 * @After hook drains pending work before stopping it. Each step is checked twice: by what the
 * screen shows (toasts, row text) and by the query the server recorded.
 */
package com.pribetro.school.view.zhuzhai;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.facebrush.ActivityApplicationFaceBrush;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Staff housing (ZYGL010), from 住宅管理's menu 应用刷脸通数据: the housing buildings' face-brush
 * devices, a device taken off a building after confirming, and face recognition switched on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HousingFaceBrushJobsTest extends ScreenTestBase {
    /**
     * Created fresh for each test in startScripted, used by the test body to script answers and
     * read back requests, and stopped in stopScripted.
     */
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        // This has to run before any activity is built, because url_pro is a static that the
        // screens read when they make their requests.
        scripted = new ScriptedServer();
        AskServer.url_pro = scripted.url();
    }

    @After
    public void stopScripted() throws Exception {
        // The sleep gives background request threads time to deliver their responses, and
        // idleMainLooper then runs the callbacks they posted, so nothing is still in flight when
        // the server stops.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    @Test
    public void removesABuildingsDeviceAfterConfirmingAndSwitchesFaceRecognitionOn() throws Exception {
        // isEnable "0" starts face recognition off, so the later switch tap is expected to send
        // isEnable=1. One area holding one building holding one device (id d4) gives each nested
        // list exactly one row.
        scripted.answer("/cardsafe/faceBrushSystem/getPremisesDevices", map("isEnable", "0", "areaSetVos", Collections.singletonList(
                map("name", "东区", "premises", Collections.singletonList(map("id", "7", "name", "教工1号楼", "devicesCount", "1",
                        "devices", Collections.singletonList(map("id", "d4", "name", "东门闸机", "num", "A01", "inout", "0"))))))));
        // Both endpoints answer with the plain body "ok"; the success toasts below are what show
        // the screen accepted them.
        scripted.answer("/cardsafe/faceBrushSystem/deletePremiseDevice", "ok");
        scripted.answer("/cardsafe/faceBrushSystem/isEnableFaceDiscern", "ok");

        ActivityHousingManagement home = Robolectric.buildActivity(ActivityHousingManagement.class).setup().get();
        home.findViewById(R.id.ui_header_titleBar_rightrlfacemenu).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // On this path the menu hides pop_teammenu_sys, and pop_teammenu_wd is the entry that
        // leads to the face-brush data.
        assertEquals(View.GONE, menu.findViewById(R.id.pop_teammenu_sys).getVisibility());
        menu.findViewById(R.id.pop_teammenu_wd).performClick();
        Intent faceData = nextStarted(home);
        // The face-brush screen is shared, and this path starts it with useType 3; the same 3 must
        // reach the server as type=3.
        assertEquals(3, faceData.getIntExtra("useType", 0));
        ActivityApplicationFaceBrush devices = (ActivityApplicationFaceBrush) StartSupport.show(faceData);
        RecyclerView areas = devices.findViewById(R.id.brv_floor);
        // The adapter fills asynchronously, and its single row is the one scripted area.
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        assertTrue(scripted.requests("/cardsafe/faceBrushSystem/getPremisesDevices").get(0)[0].contains("type=3"));
        // A nested RecyclerView has no child views until it is laid out, so each level is laid out
        // before its first child is read.
        Rows.layout(areas);
        RecyclerView buildings = areas.getChildAt(0).findViewById(R.id.brv_day);
        Rows.layout(buildings);
        RecyclerView machines = buildings.getChildAt(0).findViewById(R.id.brv_devices);
        Rows.layout(machines);
        // The device row joins the name and num as 东门闸机（A01）, and split keeps only the first
        // space-separated word of the row text.
        assertEquals("东门闸机（A01）", Rows.texts(machines).split(" ")[0]);

        machines.getChildAt(0).findViewById(R.id.btv_delete).performClick();
        // The delete button only raises a confirmation dialog, so the test reads the latest dialog
        // rather than a toast.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // No delete request has been sent yet; the removal waits for the positive button.
        assertTrue(scripted.requests("/cardsafe/faceBrushSystem/deletePremiseDevice").isEmpty());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("移除成功", waitForToast());
        // The delete request carries the device id d4 from the scripted answer.
        assertTrue(scripted.requests("/cardsafe/faceBrushSystem/deletePremiseDevice").get(0)[0].contains("id=d4"));

        // The reset clears 移除成功, so the next waitForToast returns the toast from the switch
        // instead of the old one.
        RowTaps.allowToast();
        ShadowToast.reset();
        devices.findViewById(R.id.sc_face).performClick();
        assertEquals("操作成功", waitForToast());
        String query = scripted.requests("/cardsafe/faceBrushSystem/isEnableFaceDiscern").get(0)[0];
        // The query is passed as the message, so a failing assert prints what was actually sent.
        assertTrue(query, query.contains("type=3") && query.contains("isEnable=1"));
    }
}
