/*
 * Drives the office-space screens under Robolectric, walking each path by taking the Intent a
 * screen started and showing it with StartSupport.show, then waiting for its list to fill. Most
 * tests script each endpoint's reply on a fresh ScriptedServer and then read back the requests it
 * recorded. The menuItem tests instead repoint AskServer at the base class's server, loaded once
 * from a seed file. Every test first sets authStatus "6" so that the home screen's header menu
 * offers its setup entries, and after each test the scripted server is stopped.
 */
package com.pribetro.school.view.officespace;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.oa.lx.ActivitySetStation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

/**
 * Office space (ZYGL009), from 办公用房管理: the office map (buildings → a building's floors and
 * rooms → a room's details); the menu's 工位设置: buildings → a building's floors → workstations
 * for the ticked floors' rooms (a floor must be ticked first).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class OfficeStationJobsTest extends ScreenTestBase {
    /**
     * Created anew before each test and stopped after it, so answers and recorded requests never
     * carry over between tests.
     */
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        // AskServer.url_pro is static, so each test starts against this server until menuItem
        // repoints it.
        scripted = new ScriptedServer();
        AskServer.url_pro = scripted.url();
        // Class.forName runs BaseFragment's static initialisers now, before any screen is built.
        Class.forName("com.pribetro.school.base.BaseFragment");
    }

    @After
    public void stopScripted() throws Exception {
        // Waits out requests still in flight, then runs their queued main-thread callbacks, so
        // none of them reach a server that has already closed.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    @Test
    public void setsWorkstationsForTheTickedFloorsRooms() throws Exception {
        // One area holding a single building with id 9; that id must come back as the "id" extra
        // and as the premisesId in the saved body.
        scripted.answer("/app/officeset/getStationSetCount", Collections.singletonList(
                map("name", "北校区", "premises", Collections.singletonList(
                        map("id", "9", "name", "行政楼", "structure", "1", "officeRoomCount", "2")))));
        // One floor, f1, with two rooms; select-all must carry both r1 and r2 into the save.
        scripted.answer("/app/officeset/getFloorsStationSetCount", Collections.singletonList(
                map("id", "f1", "floorNum", "2", "officeRoomCount", "2", "rooms", Arrays.asList(
                        map("id", "r1", "roomNum", "201", "premisesId", "9", "floorId", "f1"),
                        map("id", "r2", "roomNum", "202", "premisesId", "9", "floorId", "f1")))));
        scripted.answer("/app/officeset/setRoomStation", "ok");

        // The setup menu is for super managers.
        new SPUtil(RuntimeEnvironment.getApplication());
        SPUtil.getInstance().setValue("authStatus", "6");
        ActivityOfficeSpaceManagement home = Robolectric.buildActivity(ActivityOfficeSpaceManagement.class).setup().get();
        home.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The header button opens a popup window, which is fetched through the shadow application
        // rather than the activity's own views.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.pop_teammenu_wd).performClick();
        ActivityOfficeSpaceSettings buildings = (ActivityOfficeSpaceSettings) StartSupport.show(nextStarted(home));
        RecyclerView areas = buildings.findViewById(R.id.brv_floor);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        Rows.click(areas, "行政楼");

        Intent open = nextStarted(buildings);
        assertEquals("9", open.getStringExtra("id"));
        ActivityOfficeSpaceSettingsFloor floors = (ActivityOfficeSpaceSettingsFloor) StartSupport.show(open);
        RecyclerView floorList = floors.findViewById(R.id.brv_floor);
        waitFor(() -> floorList.getAdapter().getItemCount() == 1);
        // Pressing 下一步 with nothing ticked must raise the 请选择房间 toast and not move on.
        floors.findViewById(R.id.btv_xiayibu).performClick();
        assertEquals("请选择房间", waitForToast());

        floors.findViewById(R.id.cb_all).performClick();
        floors.findViewById(R.id.btv_xiayibu).performClick();
        ActivitySetStation stations = (ActivitySetStation) StartSupport.show(nextStarted(floors));
        ((EditText) stations.findViewById(R.id.bet_setStation)).setText("6");
        stations.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The stations screen finishes only once its save is done, so the recorded request can be
        // read safely after this.
        waitFor(() -> stations.isFinishing());
        // Takes the first call to the endpoint; element 1 of the recorded pair is the body, which
        // is checked as plain JSON text.
        String sent = scripted.requests("/app/officeset/setRoomStation").get(0)[1];
        // Substring checks do not depend on the order of the rooms or fields.
        assertTrue(sent, sent.contains("\"roomId\":\"r1\"") && sent.contains("\"roomId\":\"r2\"")
                && sent.contains("\"stationCount\":\"6\"") && sent.contains("\"premisesId\":\"9\""));
    }

    /** 工位设置 on the seed's 板式楼: its first unit's floor ticked, its room set to 4 stations, which the floor then counts. */
    @Test
    public void setsWorkstationsOnAUnitBuildingsFloor() throws Exception {
        ActivityOfficeSpaceSettingsFloor floors = menuItem(R.id.pop_teammenu_wd, ActivityOfficeSpaceSettingsFloor.class);
        RecyclerView floorList = floors.findViewById(R.id.brv_floor);
        // The seed's 板式楼 has two units, so the unit bar is shown with both of them.
        assertEquals("1单元|2单元", Rows.texts(floors.findViewById(R.id.brv_danyan)));
        floors.findViewById(R.id.cb_all).performClick();
        floors.findViewById(R.id.btv_xiayibu).performClick();
        Intent open = nextStarted(floors);
        ActivitySetStation stations = (ActivitySetStation) StartSupport.show(open);
        ((EditText) stations.findViewById(R.id.bet_setStation)).setText("4");
        stations.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(() -> stations.isFinishing());
        // Back on the floors, reloaded: the floor's room is no longer without stations, and the floor counts its 4.
        later();
        // Hands the floors screen the RESULT_OK a finished child would return, which makes it
        // reload from the seed server.
        shadowOf(floors).receiveResult(open, android.app.Activity.RESULT_OK, new Intent());
        // Waits for the reloaded row to reflect the 4 stations just saved.
        waitFor(() -> Rows.texts(floorList).equals("1F 1 0 4"));
    }

    /** 工位设置 on the seed's 行政楼, of plain floors: its floors listed with no unit bar beside them. */
    @Test
    public void aPlainFloorBuildingShowsNoUnitBar() throws Exception {
        // The buildings screen is itself an ActivityOfficeSpaceSettings, so menuItem returns it
        // without opening 实验楼.
        ActivityOfficeSpaceSettings buildings = menuItem(R.id.pop_teammenu_wd, ActivityOfficeSpaceSettings.class);
        Rows.click(buildings.findViewById(R.id.brv_floor), "行政楼");
        ActivityOfficeSpaceSettingsFloor floors = (ActivityOfficeSpaceSettingsFloor) StartSupport.show(nextStarted(buildings));
        RecyclerView floorList = floors.findViewById(R.id.brv_floor);
        // 行政楼 in the seed has two plain floors.
        waitFor(() -> floorList.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, floors.findViewById(R.id.brv_danyan).getVisibility());
    }

    /** 工位设置 on the seed's 板式楼: its first unit's floor lists its room, whose own 工位设置 (3) the floor and 添加人员 then count. */
    @Test
    public void setsARoomsWorkstationsFromItsFloor() throws Exception {
        ActivityOfficeSpaceSettingsFloor floors = menuItem(R.id.pop_teammenu_wd, ActivityOfficeSpaceSettingsFloor.class);
        Rows.click(floors.findViewById(R.id.brv_floor), "1F");
        // Tapping a floor row, rather than ticking it, opens that floor's room list.
        ActivityBuildingStationSetting floor = (ActivityBuildingStationSetting) StartSupport.show(nextStarted(floors));
        RecyclerView rooms = floor.findViewById(R.id.brv_list);
        waitFor(() -> Rows.texts(rooms).contains("101"));
        Rows.click(rooms, "101");
        Intent open = nextStarted(floor);
        ActivitySetStation stations = (ActivitySetStation) StartSupport.show(open);
        ((EditText) stations.findViewById(R.id.bet_roomName)).setText("物理实验室");
        ((EditText) stations.findViewById(R.id.bet_setStation)).setText("3");
        stations.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(() -> stations.isFinishing());
        later();
        shadowOf(floor).receiveResult(open, android.app.Activity.RESULT_OK, new Intent());
        TextView count = floor.findViewById(R.id.btv_allStationCount);
        // Both the count label and the room's new name must appear, which shows the reload read
        // back what was saved.
        waitFor(() -> "工位数：3".equals(count.getText().toString()) && Rows.texts(rooms).contains("物理实验室"));

        // 添加人员's buildings: 实验楼's 3 stations, all free, beside the seed's 3 of 行政楼.
        ActivityStationAddUser addUser = menuItem(R.id.pop_teammenu_sb, ActivityStationAddUser.class);
        // endsWith is used because 行政楼's row comes first in the list.
        assertTrue(Rows.texts(addUser.findViewById(R.id.brv_floor)).endsWith("实验楼 板式楼 3 0 3"));
    }

    /** 工位设置 on 实验楼's floor: its rooms ticked with select-all and unticked again leave none to send, so 下一步 asks for rooms. */
    @Test
    public void roomsUntickedWithSelectAllAreNotSent() throws Exception {
        ActivityOfficeSpaceSettingsFloor floors = menuItem(R.id.pop_teammenu_wd, ActivityOfficeSpaceSettingsFloor.class);
        Rows.click(floors.findViewById(R.id.brv_floor), "1F");
        ActivityBuildingStationSetting floor = (ActivityBuildingStationSetting) StartSupport.show(nextStarted(floors));
        RecyclerView rooms = floor.findViewById(R.id.brv_list);
        waitFor(() -> Rows.texts(rooms).contains("101"));
        floor.findViewById(R.id.ui_header_titleBar_rightrlfacemenu).performClick();
        // Select-all is used only after the header popup's pop_teammenu_sys entry has been chosen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_teammenu_sys).performClick();
        TextView checked = floor.findViewById(R.id.btv_checkedRoomCount);
        floor.findViewById(R.id.cb_all).performClick();
        assertEquals("已选房间1个", checked.getText().toString());
        floor.findViewById(R.id.cb_all).performClick();
        assertEquals("已选房间0个", checked.getText().toString());
        floor.findViewById(R.id.btv_xiayibu).performClick();
        assertEquals("请选择房间", waitForToast());
        // The toast is the only outcome; no screen is started.
        assertNull(shadowOf(floor).getNextStartedActivity());
    }

    /**
     * As a super manager over the seed's office rooms, the office home's menu item tapped: the screen it opens once it lists its
     * area, or where that lists buildings (工位设置), 实验楼's floors once listed.
     */
    private <T extends android.app.Activity> T menuItem(int item, Class<T> screen) throws Exception {
        // Loads the seed only when no office request has been recorded yet. A second call within
        // the same test therefore keeps earlier changes; for example, the room renamed to 物理实验室
        // still counts under 添加人员.
        if (server.records("/api/app/officeset").isEmpty()) {
            server.load(new java.io.File("stubs/server/seed.json"));
        }
        // Overrides the scripted server set in @Before; the seed's paths sit under /api.
        AskServer.url_pro = server.url() + "/api";
        new SPUtil(RuntimeEnvironment.getApplication());
        SPUtil.getInstance().setValue("authStatus", "6");
        ActivityOfficeSpaceManagement home = Robolectric.buildActivity(ActivityOfficeSpaceManagement.class).setup().get();
        home.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        android.app.Activity shown = StartSupport.show(nextStarted(home));
        RecyclerView areas = shown.findViewById(R.id.brv_floor);
        // The first screen lists the seed's single area.
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        // A caller that asks for the first screen gets it here; otherwise the next screen must be
        // of the asked type, or the cast throws.
        if (screen.isInstance(shown)) {
            return screen.cast(shown);
        }
        Rows.click(areas, "实验楼");
        T floors = screen.cast(StartSupport.show(nextStarted(shown)));
        RecyclerView floorList = floors.findViewById(R.id.brv_floor);
        // 实验楼 has a single floor in the seed.
        waitFor(() -> floorList.getAdapter().getItemCount() == 1);
        return floors;
    }

    /** 楼层工位 of a floor (the one AdapterOfficeSpaceSettingFloor opens): 楼层 shows the floor's number, not its direction's code. */
    @Test
    public void aFloorsPageShowsItsFloorNumber() throws Exception {
        assertEquals("楼层：3层", floorLabel(ActivityBuildingFloorGongWei.class));
    }

    /** The same on the OA copy of 楼层工位. */
    @Test
    public void theOaFloorsPageShowsItsFloorNumber() throws Exception {
        assertEquals("楼层：3层", floorLabel(com.pribetro.school.view.oa.lx.ActivityBuildingFloorGongWei.class));
    }

    /** The 楼层 label of the screen opened on floor 3, whose building faces 东南 (code 5). */
    private String floorLabel(Class<? extends android.app.Activity> screen) throws Exception {
        // Floor 3 with direction code 5 and no rooms on either side, so only the header labels
        // carry values.
        scripted.answer("/app/officeset/getFloorRoomDetail", map("currentFloorNum", "3", "floorPosition", "5", "roomCount", "2",
                "floorRate", map("id", "f3"), "leftRooms", new java.util.ArrayList<>(), "rightRooms", new java.util.ArrayList<>()));
        // Built directly with the extras a floor row would pass, without going through the menus.
        android.app.Activity floor = Robolectric.buildActivity(screen, new Intent().putExtra("id", "f3").putExtra("premisesId", "9")).setup().get();
        TextView direction = floor.findViewById(R.id.btv_floorPosition);
        // The direction label is filled from the same reply, so once it reads 东南 the floor label
        // has been set too.
        waitFor(() -> "东南".equals(direction.getText().toString()));
        return ((TextView) floor.findViewById(R.id.btv_floorCount)).getText().toString();
    }

    @Test
    public void officeMapOpensARoomOfABuildingsFloor() throws Exception {
        scripted.answer("/app/officeset/getOfficeInfoCount", Collections.singletonList(
                map("name", "北校区", "premises", Collections.singletonList(
                        map("id", "9", "name", "行政楼", "structure", "1", "officeRoomCount", "2")))));
        // The map path also asks this endpoint, so it is given a reply.
        scripted.answer("/cardsafe/faceBrushSystem/getisEnableFaceDiscern", 0);
        // Station totals of 20 and 15, and one floor whose single left-side room is 201.
        scripted.answer("/app/officeset/getFloorsOfficeInfoCount", map("allStationCount", "20", "useStationCount", "15",
                "floors", Collections.singletonList(map("floorNum", "2", "rightRooms", new java.util.ArrayList<>(),
                        "leftRooms", Collections.singletonList(map("id", "r1", "roomNum", "201", "roomName", "校长室"))))));

        ActivityOfficeSpaceManagement home = Robolectric.buildActivity(ActivityOfficeSpaceManagement.class).setup().get();
        Rows.click(home.findViewById(R.id.brv_team), "图示办公");
        ActivityOfficeSpaceInformation buildings = (ActivityOfficeSpaceInformation) StartSupport.show(nextStarted(home));
        RecyclerView areas = buildings.findViewById(R.id.brv_floor);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        Rows.click(areas, "行政楼");

        Intent open = nextStarted(buildings);
        // This path passes the building as "premisesId", whereas the settings path uses "id".
        assertEquals("9", open.getStringExtra("premisesId"));
        ActivityOfficeSpaceInformationFloor floors = (ActivityOfficeSpaceInformationFloor) StartSupport.show(open);
        RecyclerView floorList = floors.findViewById(R.id.brv_floor);
        waitFor(() -> floorList.getAdapter().getItemCount() == 1);
        assertEquals("工位数：20", ((android.widget.TextView) floors.findViewById(R.id.btv_allStationCount)).getText().toString());
        // Lays out the list so that getChildAt(0) returns a bound row holding its nested left-room
        // list.
        Rows.layout(floorList);
        RecyclerView left = floorList.getChildAt(0).findViewById(R.id.brv_left);
        Rows.click(left, "201");

        Intent room = nextStarted(floors);
        assertEquals(ActivityOfficeSpaceRoomDetails.class.getName(), room.getComponent().getClassName());
        assertEquals("r1", room.getStringExtra("roomId"));
        // The title is built from the building, the floor number and the room number: 行政楼 + 2 + 层
        // + 201 + 号房间.
        assertEquals("行政楼2层201号房间", room.getStringExtra("roomTitle"));
    }
}
