/*
 * Runs the office-space screens under Robolectric. The room-usage tests run against a
 * ScriptedServer, and the station and overview tests run against the shared server, either loaded
 * from seed.json or filled by the data-entry forms. Two tests check counts and floor rows against
 * canned answers. Two more read seeded data through the station-settings and 图示办公 screens. The
 * last two build their data with officeRoomMade, which goes through the area, building, space-type
 * and room forms and ticks the new room as an office room. They then follow it through 用房状况, or
 * through station settings, adding a person, and 图示办公. The dialog helper finds views inside the
 * DialogFragment a form shows.
 */
package com.pribetro.school.view.officespace;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.ActivityAreaSetting;
import com.pribetro.school.view.basic_data.ActivityBasicDataManagement;
import com.pribetro.school.view.setting.lx.ActivityBuildingFloorDetails;
import com.pribetro.school.view.setting.lx.BuildingJobsTest;
import com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest;
import com.pribetro.school.view.housing_conditions.ActivityHousingConditions;
import com.pribetro.school.view.housing_conditions.ActivityHousingConditionsFloor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Office space (ZYGL009), from 办公用房管理: room usage status of office rooms, building by
 * building; changing a use type needs a ticked room; 图示办公: areas and their buildings → a building's
 * office rooms and stations counted and laid out floor by floor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class OfficeSpaceJobsTest extends ScreenTestBase {
    /**
     * A fresh server per test; tests that use the shared seeded server simply point url_pro away
     * from it.
     */
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        scripted = new ScriptedServer();
        // Set before any screen is built because url_pro is static; several tests replace it with
        // the shared server's /api base.
        AskServer.url_pro = scripted.url();
    }

    @After
    public void stopScripted() throws Exception {
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    /** 工位设置 lists the office rooms (the seed's) by area and building, a 筒子楼 opening its floors. */
    @Test
    public void stationSettingsListTheOfficesByAreaAndFloor() throws Exception {
        // The seeded office building and its floors feed both screens below, which are started
        // directly rather than from the menu.
        server.load(new java.io.File("stubs/server/seed.json"));
        AskServer.url_pro = server.url() + "/api";
        Activity settings = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityOfficeSpaceSettings.class));
        RecyclerView areas = settings.findViewById(R.id.brv_floor);
        // Polls until the one seeded area is bound.
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        Rows.layout(areas);
        // The area row contains its buildings, so both names appear in its text.
        assertTrue(Rows.texts(areas), Rows.texts(areas).contains("东区") && Rows.texts(areas).contains("行政楼"));
        // officePremises1 is the seeded building's id; structure "1" selects the floor layout it
        // is shown with.
        Activity floors = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityOfficeSpaceSettingsFloor.class)
                .putExtra("id", "officePremises1").putExtra("structure", "1"));
        RecyclerView rows = floors.findViewById(R.id.brv_floor);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        Rows.layout(rows);
        // Two floor rows are expected, and the first row's text starts with 2F.
        assertTrue(Rows.texts(rows), Rows.texts(rows).startsWith("2F"));
    }

    @Test
    public void roomUsageShowsOfficeRoomsAndAsksForARoomBeforeChangingUse() throws Exception {
        // Area totals, then building 9 with 12 office rooms of which 10 are used.
        scripted.answer("/app/roomset/getRoomUseStatusCount", Collections.singletonList(
                map("name", "北校区", "typeRoomCount", "40", "premises", Collections.singletonList(
                        map("id", "9", "name", "行政楼", "structure", "1", "typeRoomCount", "12", "useRoomCount", "10")))));
        // The building answer's counts give 2 rooms waiting for use; the floor list is empty.
        scripted.answer("/app/roomset/getRoomUseStatusByPremises", map(
                "typeRoomCount", "12", "useRoomCount", "10", "unUseRoomCount", "2", "floors", new ArrayList<>()));

        ActivityOfficeSpaceManagement home = Robolectric.buildActivity(ActivityOfficeSpaceManagement.class).setup().get();
        // 用房状况 is a row in the home screen's grid, not a menu entry.
        Rows.click(home.findViewById(R.id.brv_team), "用房状况");
        Intent usage = nextStarted(home);
        assertEquals(1, usage.getIntExtra("useType", 0));
        ActivityHousingConditions buildings = (ActivityHousingConditions) StartSupport.show(usage);
        RecyclerView areas = buildings.findViewById(R.id.brv_list);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        // useType 1 from the Intent is sent as a query parameter, found in the request's first
        // part.
        assertTrue(scripted.requests("/app/roomset/getRoomUseStatusCount").get(0)[0].contains("useType=1"));
        Rows.click(areas, "行政楼");

        ActivityHousingConditionsFloor floor = (ActivityHousingConditionsFloor) StartSupport.show(nextStarted(buildings));
        // The wait checks that the view exists before reading its text, since the counts arrive
        // asynchronously.
        waitFor(() -> floor.findViewById(R.id.btv_unUseRoomCount) != null
                && ((android.widget.TextView) floor.findViewById(R.id.btv_unUseRoomCount)).getText().toString().equals("待使用：2"));
        assertEquals("办公房总数：12", ((android.widget.TextView) floor.findViewById(R.id.btv_typeRoomCount)).getText().toString());
        floor.findViewById(R.id.btv_save).performClick();
        // Saving a use-type change with no room ticked is refused locally: a toast shows and
        // setRoomUseType is never called.
        assertEquals("请先选择房间", waitForToast());
        assertTrue(scripted.requests("/app/roomset/setRoomUseType").isEmpty());
    }

    @Test
    public void aBuildingOfUnitsShowsTheFirstUnitsFloors() throws Exception {
        // Structure "2" must make the building screen ask getRoomUseStatusByUnitPremises instead
        // of the by-premises path.
        scripted.answer("/app/roomset/getRoomUseStatusCount", Collections.singletonList(map("name", "北校区",
                "premises", Collections.singletonList(map("id", "9", "name", "行政楼", "structure", "2")))));
        scripted.answer("/app/roomset/getRoomUseStatusByUnitPremises", map("typeRoomCount", "12", "premisesUnits",
                Collections.singletonList(map("floorList", Collections.singletonList(map("floorNum", "3"))))));
        ActivityOfficeSpaceManagement home = Robolectric.buildActivity(ActivityOfficeSpaceManagement.class).setup().get();
        Rows.click(home.findViewById(R.id.brv_team), "用房状况");
        ActivityHousingConditions buildings = (ActivityHousingConditions) StartSupport.show(nextStarted(home));
        RecyclerView areas = buildings.findViewById(R.id.brv_list);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        Rows.click(areas, "行政楼");
        RecyclerView floors = StartSupport.show(nextStarted(buildings)).findViewById(R.id.brv_list);
        // The floors of the first unit (here its only one, 3) are the ones shown.
        waitFor(() -> floors.getChildCount() == 1);
        assertTrue(Rows.text(floors), Rows.text(floors).contains("3F"));
    }

    @Test
    public void aSeededOfficeBuildingShowsItsCountsAndFloors() throws Exception {
        // The seeded shared server is used here instead of the scripted one.
        AskServer.url_pro = server.url() + "/api";
        server.load(new File("stubs/server/seed.json"));
        ActivityOfficeSpaceManagement home = Robolectric.buildActivity(ActivityOfficeSpaceManagement.class).setup().get();
        Rows.click(home.findViewById(R.id.brv_team), "图示办公");
        ActivityOfficeSpaceInformation buildings = (ActivityOfficeSpaceInformation) StartSupport.show(nextStarted(home));
        RecyclerView areas = buildings.findViewById(R.id.brv_floor);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        // Whitespace is collapsed so the whole area row, with its two buildings and their counts,
        // compares as one line.
        assertEquals("东区 5 3 0 0% 1 行政楼 过道筒子楼 3 3 0 0% 2 实验楼 板式楼 2 0 0 0%", Rows.texts(areas).replaceAll("\\s+", " "));
        Rows.click(areas, "行政楼");
        ActivityOfficeSpaceInformationFloor floors = (ActivityOfficeSpaceInformationFloor) StartSupport.show(nextStarted(buildings));
        android.widget.TextView rooms = floors.findViewById(R.id.btv_noHaveStationRoomCount);
        // Polls until the building's counts arrive: 3 office rooms and, next, 3 stations.
        waitFor(() -> rooms.getText().toString().equals("办公用房：3"));
        assertEquals("工位数：3", ((android.widget.TextView) floors.findViewById(R.id.btv_allStationCount)).getText().toString());
        // Two floors, rooms 201 and 202 on the second, 301 on the third.
        String shown = Rows.texts(((RecyclerView) floors.findViewById(R.id.brv_floor))).replaceAll("\\s+", " ");
        // Rows.texts separates rows with '|', so the regex wants 2F with 201 then 202 in one row
        // and 3F with 301 in the next.
        assertTrue(shown, shown.matches("[^|]*2F[^|]*201[^|]*202[^|]*\\|[^|]*3F[^|]*301[^|]*"));
    }

    /**
     * 用房状况 from the forms: 区域建筑's 添加 makes an area, 添加楼宇 a 筒子楼 in it, 空间类型设置 a type and 楼层查看's 添加 a room on
     * its second floor, which 办公用房设置 ticks as an office room; 用房状况 lists the area and building with it, and the building its floor.
     */
    @Test
    public void roomUsageShowsTheOfficeRoomTheFormsMade() throws Exception {
        // Builds the area, building, type and room through the forms and ticks the room as an
        // office room, then returns a fresh home screen.
        ActivityOfficeSpaceManagement home = officeRoomMade();
        Rows.click(home.findViewById(R.id.brv_team), "用房状况");
        Activity usage = StartSupport.show(nextStarted(home));
        RecyclerView rows = usage.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        Rows.layout(rows);
        // One area, 东区, holding one building, 1号楼, each with counts 1 0 1 for its single office
        // room.
        assertEquals("东区 1 0 1 1号楼 过道筒子楼 1 0 1", Rows.texts(rows).replaceAll("\\s+", " "));
        Rows.click(rows, "1号楼");
        Activity building = StartSupport.show(nextStarted(usage));
        RecyclerView storeys = building.findViewById(R.id.brv_list);
        // The building has three floors, and all three are listed even where they hold no office
        // room.
        waitFor(() -> storeys.getAdapter().getItemCount() == 3);
        Rows.layout(storeys);
        // Only 2F lists room 201 with its 办公室 type; 1F and 3F show zeros.
        assertEquals("1F 0 0 0|2F 1 0 1 201 办公室|3F 0 0 0", Rows.texts(storeys).replaceAll("\\s+", " "));
    }

    /** The office room of 东区's 1号楼 (a 筒子楼 of 3 floors), 201 on its second floor, made as above; 办公用房管理 after it. */
    private ActivityOfficeSpaceManagement officeRoomMade() throws Exception {
        // Everything here goes to the shared server, since the forms' records are what the later
        // screens read back.
        AskServer.url_pro = server.url() + "/api";
        signIn("u1");
        SPUtil.getInstance().setValue("authStatus", "6");
        Activity basic = Robolectric.buildActivity(ActivityBasicDataManagement.class).setup().get();
        Rows.click(basic.findViewById(R.id.brv_team), "区域建筑");
        Activity areas = StartSupport.show(nextStarted(basic));
        // The add button shows the area dialog; settle lets it attach before its fields are looked
        // up.
        areas.findViewById(R.id.activity_area_add).performClick();
        settle();
        ((EditText) dialog(areas, R.id.dialog_area_nameet)).setText("东区");
        ((EditText) dialog(areas, R.id.dialog_area_num)).setText("A01");
        ((EditText) dialog(areas, R.id.dialog_area_sortet)).setText("1");
        dialog(areas, R.id.dialog_area_save).performClick();
        // Polls until the saved area is recorded, because its id is needed for the building.
        waitFor(() -> server.records("/api/app/areaPremises").size() == 1);
        // addBuilding returns the new building's id, which the floor screen below needs as
        // premisesId.
        String premisesId = BuildingJobsTest.addBuilding(server, String.valueOf(server.records("/api/app/areaPremises").get(0).get("id")), "1", "3", "");
        Activity types = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityAreaSetting.class));
        settle();
        // Adds the space type 办公室; it is the type the room form's picker offers later.
        types.findViewById(R.id.btv_menu).performClick();
        settle();
        ((EditText) dialog(types, R.id.dialog_areasetting_num)).setText("1");
        ((EditText) dialog(types, R.id.dialog_areasetting_et)).setText("办公室");
        ((EditText) dialog(types, R.id.dialog_areasetting_sortet)).setText("1");
        dialog(types, R.id.dialog_areasetting_save).performClick();
        settle();
        // The floor screen is opened directly with the building id, structure "1" and the id
        // "1-2".
        Activity floor = StartSupport.show(new Intent().putExtra("id", "1-2").putExtra("premisesId", premisesId).putExtra("structure", "1")
                .setClassName("com.pribetro.school", ActivityBuildingFloorDetails.class.getName()));
        settle();
        // The popup's sys entry must be tapped before the add button is used.
        floor.findViewById(R.id.ui_header_titleBar_rightrlpop).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_teammenu_sys).performClick();
        // The left-side add button starts the room form for this floor.
        floor.findViewById(R.id.iv_add_left).performClick();
        Activity form = StartSupport.show(nextStarted(floor));
        settle();
        ((EditText) form.findViewById(R.id.et_num)).setText("201");
        ((EditText) form.findViewById(R.id.bet_bl)).setText("100");
        ((EditText) form.findViewById(R.id.bet_mj)).setText("30");
        form.findViewById(R.id.btv_lx).performClick();
        settle();
        // Chooses entry 0 of the type picker, the 办公室 type made above.
        SchoolCalendarJobsTest.pick(0);
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // Saving finishes the form, and the test waits for that before using the room.
        waitFor(form::isFinishing);

        // 办公用房管理's menu → 办公用房设置 → the building → 批量编辑: the room ticked and saved as an office room.
        ActivityOfficeSpaceManagement home = Robolectric.buildActivity(ActivityOfficeSpaceManagement.class).setup().get();
        home.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_teammenu_sys).performClick();
        Activity settings = StartSupport.show(nextStarted(home));
        RecyclerView buildings = settings.findViewById(R.id.brv_room_property);
        waitFor(() -> buildings.getAdapter().getItemCount() == 1);
        Rows.click(buildings, "1号楼");
        Activity property = StartSupport.show(nextStarted(settings));
        RecyclerView floors = property.findViewById(R.id.brv_floor);
        waitFor(() -> floors.getAdapter().getItemCount() == 3);
        // The header's right area opens batch editing, so the floor checkboxes take effect.
        property.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        Rows.layout(floors);
        // Only the 2F row's checkbox is ticked, because that floor holds room 201; rows are
        // matched by their name text rather than their position.
        for (int i = 0; i < floors.getChildCount(); i++) {
            if ("2F".equals(((android.widget.TextView) floors.getChildAt(i).findViewById(R.id.btv_name)).getText().toString())) {
                floors.getChildAt(i).findViewById(R.id.cb_selece).performClick();
            }
        }
        property.findViewById(R.id.btv_save).performClick();
        settle();
        // The home screen built for the settings flow is returned so callers open their next
        // screen from it.
        return home;
    }

    /** A view of the DiyDialog the screen shows. */
    private static android.view.View dialog(Activity screen, int id) {
        // Returns the view from the first DialogFragment whose dialog exists, or null if none is
        // showing; callers cast and use it at once, so the dialog must be up, which settle makes
        // sure of.
        for (androidx.fragment.app.Fragment shown : ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (shown instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) shown).getDialog() != null) {
                return ((androidx.fragment.app.DialogFragment) shown).getDialog().findViewById(id);
            }
        }
        return null;
    }

    /**
     * 工位设置 and 添加人员 offer the office room the forms made (above): its floor ticked, the room gets 3 stations, which the floor
     * then counts; 添加人员 lists 1号楼 with them and puts a person on one, which 图示办公 counts as used.
     */
    @Test
    public void anOfficeRoomTheFormsMadeGetsStationsAndAPerson() throws Exception {
        // Starts from the office room officeRoomMade creates: 201 on 1号楼's second floor.
        ActivityOfficeSpaceManagement home = officeRoomMade();
        home.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The wd menu entry opens station settings.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_teammenu_wd).performClick();
        Activity settings = StartSupport.show(nextStarted(home));
        RecyclerView areas = settings.findViewById(R.id.brv_floor);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        Rows.click(areas, "1号楼");
        Activity floors = StartSupport.show(nextStarted(settings));
        RecyclerView floorList = floors.findViewById(R.id.brv_floor);
        // Only one floor row is expected, 2F, the floor ticked as holding an office room.
        waitFor(() -> floorList.getAdapter().getItemCount() == 1);
        floors.findViewById(R.id.cb_all).performClick();
        // Ticking all and tapping next opens the station-count form for the selection.
        floors.findViewById(R.id.btv_xiayibu).performClick();
        Intent open = nextStarted(floors);
        Activity stations = StartSupport.show(open);
        ((EditText) stations.findViewById(R.id.bet_setStation)).setText("3");
        stations.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(stations::isFinishing);
        later();
        // The form's finish is not delivered back by itself, so an OK result is handed to the
        // floor screen, which reloads.
        Shadows.shadowOf(floors).receiveResult(open, Activity.RESULT_OK, new Intent());
        // The 2F row now shows 1 office room, 0 used and 3 stations.
        waitFor(() -> Rows.texts(floorList).equals("2F 1 0 3"));

        home.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_teammenu_sb).performClick();
        Activity addUser = StartSupport.show(nextStarted(home));
        RecyclerView buildings = addUser.findViewById(R.id.brv_floor);
        waitFor(() -> buildings.getAdapter().getItemCount() == 1);
        // 添加人员 lists 1号楼 with 3 stations, 0 used, 3 free.
        assertTrue(Rows.texts(buildings), Rows.texts(buildings).endsWith("1号楼 过道筒子楼 3 0 3"));
        Rows.click(buildings, "1号楼");
        Activity storeys = StartSupport.show(nextStarted(addUser));
        android.widget.TextView used = storeys.findViewById(R.id.btv_useStationCount);
        waitFor(() -> used.getText().toString().equals("已使用：0"));
        RecyclerView storeyList = storeys.findViewById(R.id.brv_floor);
        Rows.layout(storeyList);
        RecyclerView rooms = storeyList.getChildAt(0).findViewById(R.id.brv_left);
        Rows.layout(rooms);
        RecyclerView seats = rooms.getChildAt(0).findViewById(R.id.brv_roomStaffs_left);
        Rows.layout(seats);
        // Tapping station "1" of the room's left-side list starts the people picker.
        Rows.click(seats, "1");
        Intent pick = nextStarted(storeys);
        Shadows.shadowOf(storeys).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtras(pick).putExtra("memberId", "e12").putExtra("name", "王老师"));
        // The used count rising to 1 confirms the assignment was saved.
        waitFor(() -> used.getText().toString().equals("已使用：1"));

        // The same home screen is reused to open 图示办公.
        Rows.click(home.findViewById(R.id.brv_team), "图示办公");
        Activity map = StartSupport.show(nextStarted(home));
        RecyclerView mapped = map.findViewById(R.id.brv_floor);
        waitFor(() -> mapped.getAdapter().getItemCount() == 1);
        // One used station out of three is shown as 33%, both for the area and for 1号楼.
        assertEquals("东区 1 3 1 33% 1 1号楼 过道筒子楼 1 3 1 33%", Rows.texts(mapped).replaceAll("\\s+", " "));
    }
}
