/*
 * Drives the office-space screens under Robolectric and checks both what they show and what they
 * post. Each test registers canned answers for request paths on a ScriptedServer, or loads a seed
 * into the shared server. It then builds ActivityOfficeSpaceManagement, taps an entry in its
 * header popup menu, and follows every started Intent by showing it with StartSupport and polling
 * until its adapter fills. Picker screens are not run: the test hands their result back with
 * receiveResult, and the request bodies are read as JSON text. The two helpers walk nested
 * RecyclerViews down to the workstation rows, laying out each level first.
 */
package com.pribetro.school.view.officespace;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.facebrush.ActivityApplicationFaceBrush;
import com.pribetro.school.view.facebrush.ActivitySelectEquipment;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Office space (ZYGL009), from 办公用房管理's menu (super managers): 添加人员 puts a person on an
 * empty workstation of a building's room and takes one off after confirming; 应用刷脸通数据 binds
 * face-brush devices to an office building.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class OfficePeopleJobsTest extends ScreenTestBase {
    /**
     * Created fresh for every test and stopped in stopScripted, so answers and recorded requests
     * never carry over between tests.
     */
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        scripted = new ScriptedServer();
        // url_pro is static, so it has to point at this server before any activity is built, or
        // requests would go to whatever base an earlier test left; the seeded test overwrites it
        // again.
        AskServer.url_pro = scripted.url();
        // Forces BaseFragment's static initialisation to run now, before any screen is started.
        Class.forName("com.pribetro.school.base.BaseFragment");
        // The SPUtil has to be constructed with the application before getInstance is used on the
        // next line; authStatus is stored before the home screen is built, so it is already there
        // when the screens read it.
        new SPUtil(RuntimeEnvironment.getApplication());
        SPUtil.getInstance().setValue("authStatus", "6");
    }

    @After
    public void stopScripted() throws Exception {
        // The pause and the looper drain let late responses and their posted callbacks finish
        // before the server goes away.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    @Test
    public void putsAPersonOnAnEmptyWorkstationAndTakesOneOffAfterConfirming() throws Exception {
        // One area with one building of structure "2"; its id "9" is what the floor screen later
        // receives as premisesId.
        scripted.answer("/app/officeset/getAddStationUserCount", Collections.singletonList(map("name", "北校区",
                "premises", Collections.singletonList(map("id", "9", "name", "行政楼", "structure", "2")))));
        // One unit, floor 2, room 201 with two stations: st1 is held by 李会计 (memberId e3), st2 has
        // an empty name and is the free one.
        scripted.answer("/app/officeset/getUnitFloorsAddUseCount", map("allStationCount", "2", "useStationCount", "1",
                "unUseStationCount", "1", "premisesUnits", Collections.singletonList(map("name", "1单元",
                        "floorList", Collections.singletonList(map("floorNum", "2", "roomList", Collections.singletonList(
                                map("id", "r201", "roomNum", "201", "roomName", "财务室", "stations", Arrays.asList(
                                        map("id", "st1", "name", "李会计", "userId", "u3", "memberId", "e3"),
                                        map("id", "st2", "name", ""))))))))));
        scripted.answer("/app/officeset/setRoomStationUserForOffice", "ok");

        // setup() runs create, start and resume, so the header and its click handler exist before
        // menu() taps them.
        ActivityOfficeSpaceManagement home = Robolectric.buildActivity(ActivityOfficeSpaceManagement.class).setup().get();
        menu(home, R.id.pop_teammenu_sb);
        ActivityStationAddUser buildings = (ActivityStationAddUser) StartSupport.show(nextStarted(home));
        RecyclerView areas = buildings.findViewById(R.id.brv_floor);
        // The load is asynchronous, so the test polls until the single area from the answer is
        // bound.
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        Rows.click(areas, "行政楼");
        Intent open = nextStarted(buildings);
        assertEquals("9", open.getStringExtra("premisesId"));
        ActivityStationAddUserFloor floors = (ActivityStationAddUserFloor) StartSupport.show(open);
        RecyclerView floorList = floors.findViewById(R.id.brv_floor);
        waitFor(() -> floorList.getAdapter().getItemCount() == 1);

        // Tapping the row labelled "2" must open the people picker for the free station; the next
        // two asserts check the class and the station id st2.
        Rows.click(stations(floors), "2");
        Intent pick = nextStarted(floors);
        assertEquals(ActivitySelectMechanismPeople.class.getName(), pick.getComponent().getClassName());
        assertEquals("st2", pick.getStringExtra("id"));
        // The people picker hands back the station it was given and the person chosen.
        shadowOf(floors).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtras(pick).putExtra("memberId", "e12").putExtra("name", "王老师"));
        // The result carries the picker's own extras (id st2) plus memberId and name; the floor
        // screen posts the assignment and toasts on success.
        assertEquals("添加成功", waitForToast());
        // Index 1 of a recorded request is its body, which is scanned as plain text rather than
        // parsed.
        String sent = scripted.requests("/app/officeset/setRoomStationUserForOffice").get(0)[1];
        // memberId e12 from the picker is sent as userId, and operatType "2" marks an addition.
        assertTrue(sent, sent.contains("\"id\":\"st2\"") && sent.contains("\"userId\":\"e12\"")
                && sent.contains("\"operatType\":\"2\""));

        // The earlier 添加成功 toast is cleared, so waitForToast can only match the toast of the
        // deletion.
        RowTaps.allowToast();
        ShadowToast.reset();
        // The lists are fetched and laid out again, since the screen may rebuild its rows after
        // the add.
        RecyclerView stations = stations(floors);
        // Row 0 is st1, the occupied station; its delete icon opens a confirmation dialog.
        stations.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Still one request: nothing is posted until the dialog is confirmed.
        assertEquals(1, scripted.requests("/app/officeset/setRoomStationUserForOffice").size());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("删除成功", waitForToast());
        String removed = scripted.requests("/app/officeset/setRoomStationUserForOffice").get(1)[1];
        // The second request is the removal of st1, marked by operatType "1".
        assertTrue(removed, removed.contains("\"id\":\"st1\"") && removed.contains("\"operatType\":\"1\""));
    }

    @Test
    public void aBuildingsFloorShowsItsDirection() throws Exception {
        // Structure "1" answers floors with left and right room lists; floorPosition "1" must be
        // shown as 东.
        scripted.answer("/app/officeset/getFloorsAddUserCount", map("floors", Collections.singletonList(
                map("floorNum", "3", "floorPosition", "1", "leftRooms", new ArrayList<>(), "rightRooms", new ArrayList<>()))));
        // Started directly with only the structure extra, so no building list is needed.
        ActivityStationAddUserFloor floors = (ActivityStationAddUserFloor) StartSupport.show(new Intent(
                RuntimeEnvironment.getApplication(), ActivityStationAddUserFloor.class).putExtra("structure", "1"));
        RecyclerView floorList = floors.findViewById(R.id.brv_floor);
        // The child-count check makes sure a row view exists before getChildAt(0) is read.
        waitFor(() -> floorList.getAdapter().getItemCount() == 1 && floorList.getChildCount() == 1);
        assertEquals("东", ((TextView) floorList.getChildAt(0).findViewById(R.id.btv_floorPosition)).getText().toString());
    }

    @Test
    public void bindsFaceBrushDevicesChosenForAnOfficeBuilding() throws Exception {
        // One building, id 9, with no devices bound yet; isEnable "0" comes back with it.
        scripted.answer("/cardsafe/faceBrushSystem/getPremisesDevices", map("isEnable", "0", "areaSetVos", Collections.singletonList(
                map("name", "北校区", "premises", Collections.singletonList(map("id", "9", "name", "行政楼", "devicesCount", "0",
                        "devices", new ArrayList<>()))))));
        // The device list the picker screen will show: one gate with its MAC.
        scripted.answer("/cardsafe/devices/findPageByCollegeId", map("list", Collections.singletonList(
                map("name", "行政楼闸机", "macAddress", "AA:BB:CC:00:11:33", "inout", "0"))));
        scripted.answer("/cardsafe/faceBrushSystem/setPremisesDevices", "ok");

        ActivityOfficeSpaceManagement home = Robolectric.buildActivity(ActivityOfficeSpaceManagement.class).setup().get();
        // This menu entry must start the face-brush screen with useType 1, which it then sends as
        // type=1 (checked below, index 0 being the request's URL part).
        menu(home, R.id.pop_teammenu_kp);
        Intent faceData = nextStarted(home);
        assertEquals(1, faceData.getIntExtra("useType", 0));
        ActivityApplicationFaceBrush devices = (ActivityApplicationFaceBrush) StartSupport.show(faceData);
        RecyclerView areas = devices.findViewById(R.id.brv_floor);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        assertTrue(scripted.requests("/cardsafe/faceBrushSystem/getPremisesDevices").get(0)[0].contains("type=1"));
        // Buildings sit in a RecyclerView inside the area row, so each level is laid out before
        // its children are read.
        Rows.layout(areas);
        RecyclerView buildings = areas.getChildAt(0).findViewById(R.id.brv_day);
        Rows.layout(buildings);
        assertTrue(Rows.texts(buildings), Rows.texts(buildings).contains("行政楼"));
        // The building row's select-devices button starts ActivitySelectEquipment.
        buildings.getChildAt(0).findViewById(R.id.btv_selete_devices).performClick();

        Intent pick = nextStarted(devices);
        ActivitySelectEquipment equipment = (ActivitySelectEquipment) StartSupport.show(pick);
        RecyclerView machines = equipment.findViewById(R.id.brv_floor);
        waitFor(() -> machines.getAdapter().getItemCount() == 1);
        Rows.click(machines, "行政楼闸机");
        equipment.findViewById(R.id.btv_xiayibu).performClick();
        // Choosing the gate and tapping next finishes the picker with a result; under Robolectric
        // that result is not delivered back by itself, so it is handed over with receiveResult.
        assertTrue(equipment.isFinishing());
        shadowOf(devices).receiveResult(pick, Activity.RESULT_OK, shadowOf(equipment).getResultIntent());

        assertEquals("操作成功", waitForToast());
        String sent = scripted.requests("/cardsafe/faceBrushSystem/setPremisesDevices").get(0)[1];
        // The binding is posted as arrays: premisesIds ["9"] and devicesMacs with the chosen
        // gate's MAC.
        assertTrue(sent, sent.contains("\"premisesIds\":[\"9\"]") && sent.contains("\"devicesMacs\":[\"AA:BB:CC:00:11:33\"]"));
    }

    @Test
    public void aPersonPutOnASeededStationIsCountedAndTakingThemOffFreesIt() throws Exception {
        // The shared server from ScreenTestBase, under /api, replaces the scripted one for this
        // test.
        AskServer.url_pro = server.url() + "/api";
        // The seed is expected to start 行政楼 with no station used, which the wait on 已使用：0
        // confirms.
        server.load(new java.io.File("stubs/server/seed.json"));
        ActivityOfficeSpaceManagement home = Robolectric.buildActivity(ActivityOfficeSpaceManagement.class).setup().get();
        menu(home, R.id.pop_teammenu_sb);
        ActivityStationAddUser buildings = (ActivityStationAddUser) StartSupport.show(nextStarted(home));
        RecyclerView areas = buildings.findViewById(R.id.brv_floor);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        Rows.click(areas, "行政楼");
        Intent open = nextStarted(buildings);
        ActivityStationAddUserFloor floors = (ActivityStationAddUserFloor) StartSupport.show(open);
        TextView used = floors.findViewById(R.id.btv_useStationCount);
        waitFor(() -> used.getText().toString().equals("已使用：0"));

        // Room 201 (floor 2, left side) has two free stations: the first is given to 王老师.
        Rows.click(seededStations(floors), "1");
        // Tapping the seeded station starts the people picker, whose extras are copied into the
        // result below.
        Intent pick = nextStarted(floors);
        shadowOf(floors).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtras(pick).putExtra("memberId", "e12").putExtra("name", "王老师"));
        assertEquals("添加成功", waitForToast());
        // The counts refresh from the server after the add: used goes from 0 to 1 and the free
        // count shown is 2.
        waitFor(() -> used.getText().toString().equals("已使用：1"));
        assertEquals("空工位：2", ((TextView) floors.findViewById(R.id.btv_unUseStationCount)).getText().toString());
        assertTrue(Rows.texts(seededStations(floors)), Rows.texts(seededStations(floors)).contains("王老师"));

        RowTaps.allowToast();
        ShadowToast.reset();
        // Row 0 now holds 王老师; deleting it needs the confirmation, and afterwards the used count
        // drops back to 0.
        seededStations(floors).getChildAt(0).findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("删除成功", waitForToast());
        waitFor(() -> used.getText().toString().equals("已使用：0"));
        assertTrue(Rows.texts(seededStations(floors)), !Rows.texts(seededStations(floors)).contains("王老师"));
    }

    /** The workstations of the first room on the left of a building's first floor. */
    private static RecyclerView seededStations(Activity floors) {
        // Follows the left-side layout: floor row 0, its brv_left rooms, then room 0's
        // brv_roomStaffs_left stations. Each list is laid out before getChildAt, because an unlaid
        // RecyclerView has no child views and getChildAt(0) would return null.
        RecyclerView floorList = floors.findViewById(R.id.brv_floor);
        Rows.layout(floorList);
        RecyclerView rooms = floorList.getChildAt(0).findViewById(R.id.brv_left);
        Rows.layout(rooms);
        RecyclerView stations = rooms.getChildAt(0).findViewById(R.id.brv_roomStaffs_left);
        Rows.layout(stations);
        return stations;
    }

    /** Opens the header menu and taps the entry. */
    private static void menu(Activity home, int entry) {
        // Tapping the header's right area shows a popup; getLatestPopupWindow returns the most
        // recently shown one, whose content holds the menu entries.
        home.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(entry).performClick();
    }

    /** The workstations of room 201, the first room of the floor shown. */
    private static RecyclerView stations(Activity floors) {
        // The unit-building layout uses brv_list and brv_roomStaffs instead of the left/right
        // lists that seededStations walks.
        RecyclerView floorList = floors.findViewById(R.id.brv_floor);
        Rows.layout(floorList);
        RecyclerView rooms = floorList.getChildAt(0).findViewById(R.id.brv_list);
        Rows.layout(rooms);
        RecyclerView stations = rooms.getChildAt(0).findViewById(R.id.brv_roomStaffs);
        Rows.layout(stations);
        return stations;
    }
}
