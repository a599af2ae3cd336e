/*
 * Tests the office-room property screens, reached from the home screen's popup entry, against a
 * ScriptedServer. The first test checks that saving is refused while a room has no number, types
 * the number in, saves, and then checks each room's useType in the posted body. The room helper
 * cuts one room object out of that body by its id. The second test only checks that a floor whose
 * room lacks a useType still loads.
 */
package com.pribetro.school.view.officespace;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.room.ActivityRoomPropertySettings;
import com.pribetro.school.view.room.ActivityRoomPropertySettingsFloor;
import com.pribetro.school.view.RowTaps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/**
 * Office space (ZYGL009), from 办公用房管理's menu 办公用房设置: a building's rooms marked as office
 * rooms floor by floor; every room needs its number before anything is saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class OfficeRoomPropertyJobsTest extends ScreenTestBase {
    /**
     * A new server per test, stopped after each one, so recorded requests belong only to the
     * current test.
     */
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        scripted = new ScriptedServer();
        // Set before any activity is built, since url_pro is static and every screen request is
        // sent against it.
        AskServer.url_pro = scripted.url();
        // Runs BaseFragment's static initialisation up front.
        Class.forName("com.pribetro.school.base.BaseFragment");
    }

    @After
    public void stopScripted() throws Exception {
        // The sleep and looper drain let late callbacks finish before the server is stopped.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    @Test
    public void marksOfficeRoomsAndNeedsEveryRoomNumber() throws Exception {
        // One building, structure "1", with one room already typed.
        scripted.answer("/app/roomset/getRoomPropertySetCount", Collections.singletonList(
                map("name", "北校区", "premises", Collections.singletonList(
                        map("id", "9", "name", "行政楼", "structure", "1", "typeRoomCount", "1")))));
        // Floor 2 holds r1 (201, useType "1") and r2, whose room number is empty; that empty
        // number is what blocks the first save.
        scripted.answer("/app/roomset/getRoomPropertyByFloorsCount", Collections.singletonList(
                map("id", "f2", "floorNum", "2", "rooms", Arrays.asList(
                        map("id", "r1", "roomNum", "201", "useType", "1"),
                        map("id", "r2", "roomNum", "", "useType", "0")))));
        // Only the save path is answered "ok"; it is not expected to be hit until 202 is typed in.
        scripted.answer("/app/roomset/setRoomProperty", "ok");

        // The SPUtil instance is built before getInstance, and authStatus is stored before the
        // home screen reads it.
        new SPUtil(RuntimeEnvironment.getApplication());
        SPUtil.getInstance().setValue("authStatus", "6");
        ActivityOfficeSpaceManagement home = Robolectric.buildActivity(ActivityOfficeSpaceManagement.class).setup().get();
        home.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.pop_teammenu_sys).performClick();
        Intent settings = nextStarted(home);
        // The settings screen must be opened with useType 1.
        assertEquals(1, settings.getIntExtra("useType", 0));
        ActivityRoomPropertySettings buildings = (ActivityRoomPropertySettings) StartSupport.show(settings);
        RecyclerView areas = buildings.findViewById(R.id.brv_room_property);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        Rows.click(areas, "行政楼");

        // The tap on 行政楼 starts the floor screen, which is shown from that Intent.
        ActivityRoomPropertySettingsFloor floor = (ActivityRoomPropertySettingsFloor) StartSupport.show(nextStarted(buildings));
        RecyclerView floors = floor.findViewById(R.id.brv_floor);
        waitFor(() -> floors.getAdapter().getItemCount() == 1);
        // The header's right area switches the floor screen into edit mode before save is tapped.
        floor.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        floor.findViewById(R.id.btv_save).performClick();
        // Saving with r2's number empty is refused locally: the toast shows and no request is
        // recorded.
        assertEquals("房间号不能为空", waitForToast());
        assertTrue(scripted.requests("/app/roomset/setRoomProperty").isEmpty());

        // The second room gets its number typed in, in the floor's room grid.
        Rows.layout(floors);
        // Row 1 of the room grid is r2; the grid is laid out first so its child exists.
        RecyclerView rooms = floors.getChildAt(0).findViewById(R.id.brv_room);
        Rows.layout(rooms);
        ((EditText) rooms.getChildAt(1).findViewById(R.id.bet_roomNum)).setText("202");
        // Resetting the toasts keeps the earlier 房间号不能为空 toast from being matched again.
        ShadowToast.reset();
        RowTaps.allowToast();
        floor.findViewById(R.id.btv_save).performClick();
        assertEquals("添加成功", waitForToast());
        String sent = scripted.requests("/app/roomset/setRoomProperty").get(0)[1];
        // Both room numbers go out, the typed 202 and the loaded 201.
        assertTrue(sent, sent.contains("\"roomNum\":\"202\"") && sent.contains("\"roomNum\":\"201\""));
        // The ticked room is an office room (1), the other is not (0).
        assertTrue(sent, room(sent, "r1").contains("\"useType\":1") && room(sent, "r2").contains("\"useType\":0"));
    }

    /** A room whose use was never set shows on its floor, unticked. */
    @Test
    public void showsAFloorWithARoomOfNoUseYet() throws Exception {
        // typeRoomCount "0" and a room sent without any useType key.
        scripted.answer("/app/roomset/getRoomPropertySetCount", Collections.singletonList(
                map("name", "北校区", "premises", Collections.singletonList(
                        map("id", "9", "name", "行政楼", "structure", "1", "typeRoomCount", "0")))));
        scripted.answer("/app/roomset/getRoomPropertyByFloorsCount", Collections.singletonList(
                map("id", "f2", "floorNum", "2", "rooms", Collections.singletonList(map("id", "r1", "roomNum", "201")))));

        new SPUtil(RuntimeEnvironment.getApplication());
        SPUtil.getInstance().setValue("authStatus", "6");
        ActivityOfficeSpaceManagement home = Robolectric.buildActivity(ActivityOfficeSpaceManagement.class).setup().get();
        home.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_teammenu_sys).performClick();
        ActivityRoomPropertySettings buildings = (ActivityRoomPropertySettings) StartSupport.show(nextStarted(home));
        RecyclerView areas = buildings.findViewById(R.id.brv_room_property);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        Rows.click(areas, "行政楼");

        ActivityRoomPropertySettingsFloor floor = (ActivityRoomPropertySettingsFloor) StartSupport.show(nextStarted(buildings));
        RecyclerView floors = floor.findViewById(R.id.brv_floor);
        // The test passes once the floor row is bound, so a missing useType must not stop the
        // floor from loading.
        waitFor(() -> floors.getAdapter().getItemCount() == 1);
    }

    /** The posted room object with this id. */
    private static String room(String sent, String id) {
        // Finds the room's id in the body, then takes the nearest '{' before it and the first '}'
        // after it. For a body holding {"id":"r1","roomNum":"201","useType":1} this returns
        // exactly that object. The objects must be flat, since a nested brace would cut the result
        // short. An id that is not present gives -1 here, and substring then throws.
        int at = sent.indexOf("\"id\":\"" + id + "\"");
        return sent.substring(sent.lastIndexOf('{', at), sent.indexOf('}', at) + 1);
    }
}
