/*
 * Runs the building and room journeys of the basic-data screens against the server from
 * ScreenTestBase. addBuilding fills 添加楼宇 through filled, saves it through saved, and returns the
 * id of the last record stored at /api/app/areaPremises. The tests use that id to open 楼宇详情, 编辑楼宇,
 * 楼层查看, room forms and 选择楼栋. spaceType saves a 空间类型 while signed in as account "1", then signs
 * back in as "u1". Every test that adds a room therefore calls it first, in place of signIn. floor
 * and addRoom are the shared steps for the tests on 楼层查看.
 */
package com.pribetro.school.view.setting.lx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.FeedJobsTest;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.basic_data.ActivityBasicDataManagement;
import com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest;
import com.pribetro.school.view.setting.ActivityAddBuilding;
import com.pribetro.school.view.setting.ActivityParamsSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.SchoolServer;

/**
 * 楼宇 (基础数据管理 → 区域建筑 → an area's buildings): a building added through 添加楼宇 is listed and shows its floors, a floor of a
 * 筒子楼 opens 楼层查看, and 编辑楼宇 of a building of units shows its units' floors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BuildingJobsTest extends ScreenTestBase {

    @Test
    public void aFloorOfAnAddedBuildingOpensWithItsNumber() throws Exception {
        signIn("u1");
        // The area record must exist for 区域建筑 to list 东区. filled uses area id a1 by default, so
        // the building lands in this area.
        server.put("/api/app/areaPremises", Map.of("id", "a1", "name", "东区"));
        // Type "1" with three floors and no units; the three floors are the three rows waited for
        // on 楼宇详情.
        addBuilding(server, "1", "3", "");
        Activity buildings = buildingsOfTheArea();
        RecyclerView buildingList = buildings.findViewById(R.id.activity_buildingslist_rv);
        // 1200 is the built area that filled types; the list shows it as a decimal.
        assertEquals("1200.0", ((TextView) buildings.findViewById(R.id.btv_builtArea)).getText().toString());
        RowTaps.tapRow(buildingList, "1号楼");

        // nextStarted gives the intent the tap launched, and StartSupport.show opens that screen.
        Activity details = StartSupport.show(nextStarted(buildings));
        RecyclerView floors = details.findViewById(R.id.brv_neirong);
        // The floor list fills after a read, so the test waits for its three rows before tapping
        // 2F.
        waitFor(() -> floors.getAdapter() != null && floors.getAdapter().getItemCount() == 3);
        RowTaps.tapRow(floors, "2F");

        Activity floor = StartSupport.show(nextStarted(details));
        TextView number = floor.findViewById(R.id.btv_floorCount);
        waitFor(() -> number.getText().toString().equals("当前楼层：2层"));
        // No rooms have been added yet, so the count is 0.
        assertEquals("房间总数：0间", ((TextView) floor.findViewById(R.id.btv_roomAllCount)).getText().toString());
    }

    @Test
    public void editingABuildingOfUnitsShowsItsUnitsAndFloors() throws Exception {
        signIn("u1");
        // The same authStatus value that spaceType leaves for the school account.
        SPUtil.getInstance().setValue("authStatus", "6");
        // Type "2" with two floors and three units.
        String id = addBuilding(server, "2", "2", "3");
        // 楼宇详情 is opened directly with the building's id, name and structure, without going
        // through the area list.
        Intent open = new Intent().putExtra("premisesId", id).putExtra("name", "1号楼").putExtra("structure", "2");
        open.setClassName("com.pribetro.school", ActivityBuildingDetails.class.getName());
        Activity details = StartSupport.show(open);
        // iv_menu opens a popup window; its pop_teammenu_sys entry starts 编辑楼宇.
        details.findViewById(R.id.iv_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_teammenu_sys).performClick();

        Activity edit = StartSupport.show(nextStarted(details));
        RecyclerView units = edit.findViewById(R.id.brv_danyan);
        waitFor(() -> units.getAdapter() != null && units.getAdapter().getItemCount() == 3);
        assertEquals("1号楼", ((TextView) edit.findViewById(R.id.btv_name)).getText().toString());
        // Three unit rows, then the building's two floors.
        assertEquals("1单元|2单元|3单元", Rows.texts(units));
        assertEquals("1层|2层", Rows.texts(edit.findViewById(R.id.brv_dianzilou)));
    }

    /** 编辑楼宇 of a 筒子楼: the 楼栋朝向 picked (南, code 2) is saved, and 楼宇详情 shows it. */
    @Test
    public void theFloorDirectionPickedInEditingIsSaved() throws Exception {
        signIn("u1");
        SPUtil.getInstance().setValue("authStatus", "6");
        String id = addBuilding(server, "1", "3", "");
        Intent open = new Intent().putExtra("premisesId", id).putExtra("name", "1号楼").putExtra("structure", "1");
        open.setClassName("com.pribetro.school", ActivityBuildingDetails.class.getName());
        Activity details = StartSupport.show(open);
        details.findViewById(R.id.iv_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_teammenu_sys).performClick();
        // The editing intent is kept, so that its result can be returned to 楼宇详情 after the save.
        Intent editing = nextStarted(details);
        Activity edit = StartSupport.show(editing);
        TextView name = edit.findViewById(R.id.btv_name);
        waitFor(() -> name.getText().toString().equals("1号楼"));
        edit.findViewById(R.id.btv_floorPosition).performClick();
        // The direction screen is answered directly with code "2" and the name 南.
        shadowOf(edit).receiveResult(nextStarted(edit), Activity.RESULT_OK,
                new Intent().putExtra("direction", "2").putExtra("directionName", "南"));
        edit.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The form finishes only after its save, so waiting for that lets the saved direction be
        // read back.
        waitFor(edit::isFinishing);
        // RESULT_OK is returned to 楼宇详情, and after that it shows the saved direction.
        shadowOf(details).receiveResult(editing, Activity.RESULT_OK, null);
        TextView direction = details.findViewById(R.id.btv_floorPosition);
        waitFor(() -> direction.getText().toString().endsWith("南"));
    }

    /** 基础数据管理's 区域建筑 (设置's opens it to pick a building for a screen) → 东区: its one building listed. */
    private Activity buildingsOfTheArea() throws Exception {
        Activity home = Robolectric.buildActivity(ActivityBasicDataManagement.class).setup().get();
        // Rows.click taps the 区域建筑 tile in the basic-data grid.
        Rows.click(home.findViewById(R.id.brv_team), "区域建筑");
        Activity areas = StartSupport.show(nextStarted(home));
        RecyclerView areaList = areas.findViewById(R.id.activity_area_rv);
        // The total row (AdapterArea takes no tap on it), then the area.
        waitFor(() -> areaList.getAdapter() != null && areaList.getAdapter().getItemCount() == 2);
        // The row's own tap (its name's opens the area's edit form).
        Rows.layout(areaList);
        ((View) RowTaps.findText(areaList, "东区").getParent()).performClick();
        // The building list of 东区.
        Activity buildings = StartSupport.show(nextStarted(areas));
        RecyclerView buildingList = buildings.findViewById(R.id.activity_buildingslist_rv);
        // Exactly one building; callers add it before calling.
        waitFor(() -> buildingList.getAdapter() != null && buildingList.getAdapter().getItemCount() == 1);
        return buildings;
    }

    /**
     * 楼宇详情 of a 板式楼 in 房屋用途设置 on a phone: its unit tabs show under the building's fields (scrolled to), 2单元 tapped
     * lists its floors to tick, and no floor offers 添加 (that adds a room only from 编辑楼宇).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theUnitTabsOfABuildingOfUnitsShowInUsageSettingAndNoFloorOffersAdding() throws Exception {
        signIn("u1");
        SPUtil.getInstance().setValue("authStatus", "6");
        server.put("/api/app/areaPremises", Map.of("id", "a1", "name", "东区"));
        // A 板式楼 of two floors and three units, in area a1 named 东区.
        addBuilding(server, "2", "2", "3");
        Activity buildings = buildingsOfTheArea();
        RowTaps.tapRow(buildings.findViewById(R.id.activity_buildingslist_rv), "1号楼");
        Activity details = StartSupport.show(nextStarted(buildings));
        RecyclerView units = details.findViewById(R.id.brv_danyan);
        RecyclerView floors = details.findViewById(R.id.brv_dianzilou);
        // The floor list only has to be attached here; its rows come once a unit is tapped.
        waitFor(() -> units.getAdapter() != null && units.getAdapter().getItemCount() == 3 && floors.getAdapter() != null);
        details.findViewById(R.id.iv_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_teammenu_wd).performClick();

        // The phone layout runs both before and after the scroll request. The first gives the unit
        // list a size for its rectangle, and the second applies the scroll before visibility is
        // checked.
        FeedJobsTest.layOutOnPhone(details);
        units.requestRectangleOnScreen(new android.graphics.Rect(0, 0, units.getWidth(), units.getHeight()), true);
        FeedJobsTest.layOutOnPhone(details);
        // Fully shown means the visible rectangle is as tall as the view and not empty. The row
        // that holds the text takes the tap, not the text itself.
        View second = RowTaps.findText(units, "2单元");
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue("2单元 shown on the phone", second != null && second.getGlobalVisibleRect(shown) && shown.height() == second.getHeight() && shown.height() > 0);
        ((View) second.getParent()).performClick();
        FeedJobsTest.layOutOnPhone(details);
        // Tapping 2单元 lists that unit's two floors.
        assertEquals("1层|2层", Rows.texts(floors));
        // Every laid-out floor row shows a tick and no add button.
        for (int i = 0; i < floors.getChildCount(); i++) {
            assertTrue("a floor's tick", floors.getChildAt(i).findViewById(R.id.iv_checked).isShown());
            assertFalse("no 添加 on a floor", floors.getChildAt(i).findViewById(R.id.iv_add).isShown());
        }
    }

    /** 添加楼宇's rule rows: the row showing 楼层编号+房间编号 (a 筒子楼's third rule), tapped, is the rule saved. */
    @Test
    public void theRuleRowTappedByItsWordsIsTheRuleSaved() throws Exception {
        signIn("u1");
        // A 筒子楼 form, filled but not saved.
        Activity form = filled("1", "3", "");
        // Only a shown view is matched, so a hidden copy of the same words cannot be picked.
        View row = shown(form.getWindow().getDecorView(), "楼层编号+房间编号");
        // Climbs from the text to its nearest clickable ancestor, which is the row that selects
        // the rule.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Unlike addBuilding, this save does not tap activity_addbuilding_1statell first.
        String id = saved(server, form);
        // The saved building is found by the id returned; roomNumOrderByRule is "3", the third
        // rule.
        Map<String, Object> building = server.records("/api/app/areaPremises").stream()
                .filter(r -> id.equals(String.valueOf(r.get("id")))).findFirst().get();
        assertEquals("3", building.get("roomNumOrderByRule"));
    }

    /**
     * 添加楼宇 as an area's 添加 opens it for a building of the type (1 筒子楼, 2 板式楼), filled and saved;
     * the id the stand-in gave it.
     */
    public static String addBuilding(SchoolServer server, String type, String floors, String units) throws Exception {
        // Area a1, the area the tests put as 东区.
        return addBuilding(server, "a1", type, floors, units);
    }

    /** The same, in the area the id names. */
    public static String addBuilding(SchoolServer server, String areaId, String type, String floors, String units) throws Exception {
        // The building is named 1号楼, the name the tests later tap and assert.
        return addBuilding(server, areaId, "1号楼", type, floors, units);
    }

    /** The same, named so. */
    public static String addBuilding(SchoolServer server, String areaId, String name, String type, String floors, String units) throws Exception {
        // filled already types 1号楼; the name given here replaces it.
        Activity form = filled(areaId, type, floors, units);
        ((EditText) form.findViewById(R.id.activity_addbuilding_name)).setText(name);
        // Every building made through this helper has this row tapped before it is saved.
        form.findViewById(R.id.activity_addbuilding_1statell).performClick();
        return saved(server, form);
    }

    /** The shown view whose words are the text. */
    private static View shown(View view, String text) {
        // Matches only views currently shown, unlike ActivityPlatformAccountTest's find. It
        // searches depth first and returns null when nothing matches.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** 添加楼宇 opened for a building of the type, its fields filled and its fence set. */
    private static Activity filled(String type, String floors, String units) throws Exception {
        // Area a1 by default.
        return filled("a1", type, floors, units);
    }

    private static Activity filled(String areaId, String type, String floors, String units) throws Exception {
        // The type and the area id travel as intent extras.
        Intent add = new Intent().putExtra("type", type).putExtra("areaId", areaId);
        add.setClassName("com.pribetro.school", ActivityAddBuilding.class.getName());
        Activity form = StartSupport.show(add);
        ((EditText) form.findViewById(R.id.activity_addbuilding_name)).setText("1号楼");
        ((EditText) form.findViewById(R.id.activity_addbuilding_num)).setText("1");
        ((EditText) form.findViewById(R.id.activity_addbuilding_mpgz)).setText("A");
        ((EditText) form.findViewById(R.id.activity_addbuilding_jzmj)).setText("1200");
        ((EditText) form.findViewById(R.id.activity_addbuilding_lcs)).setText(floors);
        ((EditText) form.findViewById(R.id.activity_addbuilding_mcfj)).setText("4");
        ((EditText) form.findViewById(R.id.activity_addbuilding_fjmj)).setText("30");
        ((EditText) form.findViewById(R.id.activity_addbuilding_dygs)).setText(units);
        // The lydmcx field opens a picker dialog, and pick(0) submits its first value.
        form.findViewById(R.id.activity_addbuilding_lydmcx).performClick();
        SchoolCalendarJobsTest.pick(0);
        // The wzjwl tap starts another screen for a result. That result is answered with one
        // latitude and longitude point as JSON, which sets the fence.
        form.findViewById(R.id.activity_addbuilding_wzjwl).performClick();
        Intent fence = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(fence, Activity.RESULT_OK,
                new Intent().putExtra("data", "[{\"latitude\":30.1,\"longitude\":120.1}]"));
        return form;
    }

    /** 保存 tapped; the id the stand-in gave the building. */
    private static String saved(SchoolServer server, Activity form) throws Exception {
        // btv_menu is 保存.
        form.findViewById(R.id.btv_menu).performClick();
        // The form finishes only after a save succeeds; if 5000 ms pass first, the assertion fails
        // with the message 保存成功.
        assertTrue("保存成功", StartSupport.waitFor(form::isFinishing, 5000));
        List<Map<String, Object>> stored = server.records("/api/app/areaPremises");
        // The last stored record is the one just saved. With no record stored, index -1 throws
        // instead of returning an id.
        return String.valueOf(stored.get(stored.size() - 1).get("id"));
    }

    @Test
    public void aRoomAddedOnAFloorFromEditingIsCountedAndOpensWithItsFields() throws Exception {
        // spaceType signs in and leaves the school account signed in, so this test calls no signIn
        // of its own.
        spaceType("办公室");
        server.put("/api/app/areaPremises", Map.of("id", "a1", "name", "东区"));
        String id = addBuilding(server, "1", "3", "");
        Intent open = new Intent().putExtra("premisesId", id).putExtra("name", "1号楼").putExtra("structure", "1");
        open.setClassName("com.pribetro.school", ActivityBuildingDetails.class.getName());
        Activity details = StartSupport.show(open);
        details.findViewById(R.id.iv_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_teammenu_sys).performClick();
        Activity edit = StartSupport.show(nextStarted(details));
        RecyclerView floors = edit.findViewById(R.id.brv_neirong);
        waitFor(() -> floors.getAdapter() != null && floors.getAdapter().getItemCount() == 3);
        Rows.layout(floors);
        // Row index 1 is the second floor, and its inner brv_day list labels it 2F.
        RecyclerView second = floors.getChildAt(1).findViewById(R.id.brv_day);
        Rows.layout(second);
        assertEquals("2F", Rows.texts(second));
        // Tapping the floor row opens 楼层查看 for that floor.
        floors.getChildAt(1).performClick();

        // 楼层查看's 添加删除, then 添加 on its left side.
        Activity floor = StartSupport.show(nextStarted(edit));
        waitFor(() -> ((TextView) floor.findViewById(R.id.btv_floorCount)).getText().toString().equals("当前楼层：2层"));
        // In the title bar popup, pop_teammenu_sys is 添加删除, which brings up the add buttons such
        // as iv_add_left.
        floor.findViewById(R.id.ui_header_titleBar_rightrlpop).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_teammenu_sys).performClick();
        floor.findViewById(R.id.iv_add_left).performClick();
        Intent add = nextStarted(floor);
        Activity form = StartSupport.show(add);
        // settle lets the form finish loading before its fields are typed.
        settle();
        ((EditText) form.findViewById(R.id.et_num)).setText("201");
        ((EditText) form.findViewById(R.id.et_roomName)).setText("财务室");
        ((EditText) form.findViewById(R.id.bet_bl)).setText("100");
        ((EditText) form.findViewById(R.id.bet_mj)).setText("30");
        // btv_lx opens the space type picker, and pick(0) takes the first type offered: 办公室, saved
        // by spaceType.
        form.findViewById(R.id.btv_lx).performClick();
        settle();
        SchoolCalendarJobsTest.pick(0);
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);
        // After RESULT_OK comes back, the floor screen counts the new room.
        shadowOf(floor).receiveResult(add, Activity.RESULT_OK, null);

        TextView count = floor.findViewById(R.id.btv_roomAllCount);
        waitFor(() -> count.getText().toString().equals("房间总数：1间"));
        // 添加 again: the form offers the number after the floor's 201, with its area.
        floor.findViewById(R.id.iv_add_left).performClick();
        Activity next = StartSupport.show(nextStarted(floor));
        // 202 follows the floor's 201, and the area 30 is carried over from that room.
        waitFor(() -> ((EditText) next.findViewById(R.id.et_num)).getText().toString().equals("202"));
        assertEquals("30", ((EditText) next.findViewById(R.id.bet_mj)).getText().toString());
        RecyclerView left = floor.findViewById(R.id.brv_left);
        Rows.layout(left);
        Rows.click(left, "201");
        Activity room = StartSupport.show(nextStarted(floor));
        TextView number = room.findViewById(R.id.btv_fjh);
        waitFor(() -> number.getText().toString().endsWith("201"));
        assertTrue(((TextView) room.findViewById(R.id.btv_lx)).getText().toString().endsWith("办公室"));
        assertTrue(((TextView) room.findViewById(R.id.btv_roomName)).getText().toString().endsWith("财务室"));
        // The room number joins the building name, the floor and the number: 1号楼, 2层, 201.
        assertEquals("房间编号：1号楼2层201号房间", ((TextView) room.findViewById(R.id.btv_fjbh)).getText().toString());
        // 区域建筑: the area's buildings, 楼外设施, their built area, the room's area and the rooms, after their total.
        Activity home = Robolectric.buildActivity(ActivityBasicDataManagement.class).setup().get();
        Rows.click(home.findViewById(R.id.brv_team), "区域建筑");
        RecyclerView areas = StartSupport.show(nextStarted(home)).findViewById(R.id.activity_area_rv);
        waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getItemCount() == 2);
        // 东区 is the only area, so its row and the total row read alike: 1 building, 0 楼外设施, built
        // area 1200, room area 30, and 1 room.
        assertEquals("1 0 1200 30 1 删除|东区 1 0 1200 30 1 删除", Rows.texts(areas));
        // 区域界桩 → 选择楼栋: the building's floors, the second with the room made on it.
        Intent pick = new Intent().putExtra("premisesId", id).putExtra("nameAera", "东区").putExtra("nameFl", "1号楼");
        // SelectBuildingActivity is opened directly with the building's id and names.
        pick.setClassName("com.pribetro.school", com.pribetro.school.view.yunping.activity.SelectBuildingActivity.class.getName());
        RecyclerView storeys = StartSupport.show(pick).findViewById(R.id.building_list);
        waitFor(() -> storeys.getAdapter() != null && storeys.getAdapter().getItemCount() == 3);
        Rows.layout(storeys);
        // Row index 1 is the second floor; the first item of its room grid is 201.
        android.widget.GridView secondRooms = storeys.getChildAt(1).findViewById(R.id.building_unit);
        assertEquals("201", secondRooms.getAdapter().getItem(0));
    }

    @Test
    public void aRoomEditedThroughItsDetailShowsItsNewFieldAndIsStillOneRoom() throws Exception {
        spaceType("办公室");
        // floor opens the third floor with 添加删除 already on, so addRoom can tap iv_add_left.
        Activity floor = floor(addBuilding(server, "1", "3", ""));
        addRoom(floor, "201", "财务室");
        RecyclerView left = floor.findViewById(R.id.brv_left);
        waitFor(() -> left.getAdapter().getItemCount() == 1);
        Rows.layout(left);
        Rows.click(left, "201");
        // The detail intent is kept, so that its result can be returned to 楼层查看 at the end.
        Intent detail = nextStarted(floor);
        Activity room = StartSupport.show(detail);
        TextView name = room.findViewById(R.id.btv_roomName);
        waitFor(() -> name.getText().toString().endsWith("财务室"));

        // 编辑 opens 修改房间 with the room's fields; its name changed and 提交 tapped.
        room.findViewById(R.id.btv_menu).performClick();
        Intent edit = nextStarted(room);
        Activity form = StartSupport.show(edit);
        EditText roomName = form.findViewById(R.id.et_roomName);
        waitFor(() -> roomName.getText().toString().equals("财务室"));
        roomName.setText("档案室");
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);
        // Results go back in reverse order of opening: the form's result to the room detail first,
        // then the detail's result to 楼层查看.
        shadowOf(room).receiveResult(edit, Activity.RESULT_OK, null);
        waitFor(() -> name.getText().toString().endsWith("档案室"));
        shadowOf(floor).receiveResult(detail, Activity.RESULT_OK, null);
        settle();
        // Still one room: the edit changed the record instead of adding a second one.
        assertEquals("房间总数：1间", ((TextView) floor.findViewById(R.id.btv_roomAllCount)).getText().toString());
    }

    /**
     * 房间用途设置 (系统配置 → 平台) saves two uses: a room's 房间用途 picker (楼层查看 → the room → 编辑) offers both
     * after 待用空房, and the room keeps the one picked.
     */
    @Test
    public void theUsesSavedInTheSettingsAreOfferedForARoomAndThePickedOneStays() throws Exception {
        spaceType("办公室");
        // Set back to "7", as spaceType set it to open 系统配置's platform entries; the school account
        // stays signed in.
        SPUtil.getInstance().setValue("authStatus", "7");
        Activity settings = Robolectric.buildActivity(ActivityParamsSetting.class).setup().get();
        settings.findViewById(R.id.fragment_setting_platform_fjyt).performClick();
        Activity uses = StartSupport.show(nextStarted(settings));
        settle();
        RecyclerView rows = uses.findViewById(R.id.activity_fileflow_rv);
        // Each add appends a blank row. After layout, the last child is that new row, and the
        // use's name is typed into it.
        for (String use : new String[]{"教室", "实验室"}) {
            uses.findViewById(R.id.activity_fileflow_add).performClick();
            Rows.layout(rows);
            ((EditText) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.item_fileflow_name)).setText(use);
        }
        uses.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(uses::isFinishing);

        Activity floor = floor(addBuilding(server, "1", "3", ""));
        // Empty name; only the use matters in this test.
        addRoom(floor, "201", "");
        // 保存 leaves 添加删除; 房间用途设置 ticks the room and puts it in use as a 教室.
        floor.findViewById(R.id.ui_header_titleBar_rightrlpop).performClick();
        floor.findViewById(R.id.ui_header_titleBar_rightrlpop).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_teammenu_wd).performClick();
        RecyclerView left = floor.findViewById(R.id.brv_left);
        Rows.layout(left);
        // Ticks the only room row before 保存.
        left.getChildAt(0).findViewById(R.id.iv_checked).performClick();
        floor.findViewById(R.id.btv_save).performClick();
        settle();
        // Index 1 of the use wheel, where 待用空房 is index 0 as the later assertion shows, so the
        // room is put in use as a 教室.
        SchoolCalendarJobsTest.pick(1);
        settle();
        Rows.layout(left);
        Rows.click(left, "201");
        Intent detail = nextStarted(floor);
        Activity room = StartSupport.show(detail);
        settle();
        room.findViewById(R.id.btv_menu).performClick();
        Intent edit = nextStarted(room);
        Activity form = StartSupport.show(edit);
        settle();
        form.findViewById(R.id.btv_fjyt).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        List<NumberPicker> wheels = new ArrayList<>();
        SchoolCalendarJobsTest.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        // The wheel lists 待用空房 first, then the two uses in the order they were saved.
        assertEquals("[待用空房, 教室, 实验室]", Arrays.toString(wheels.get(0).getDisplayedValues()));
        // Index 2 is 实验室, the value the room must show afterwards.
        SchoolCalendarJobsTest.pick(2);
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);
        shadowOf(room).receiveResult(edit, Activity.RESULT_OK, null);
        TextView use = room.findViewById(R.id.btv_lx);
        waitFor(() -> use.getText().toString().endsWith("实验室"));
    }

    /** 编辑楼宇's 添加 on a floor of units, the blank room it adds numbered through its detail's 编辑: its floor shows it numbered. */
    @Test
    public void aRoomAddedFromEditingAndNumberedThroughItsDetailShowsItsNumberOnItsFloor() throws Exception {
        spaceType("办公室");
        String id = addBuilding(server, "2", "2", "3");
        Intent open = new Intent().putExtra("premisesId", id).putExtra("name", "1号楼").putExtra("structure", "2");
        open.setClassName("com.pribetro.school", ActivityBuildingDetails.class.getName());
        Activity details = StartSupport.show(open);
        details.findViewById(R.id.iv_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_teammenu_sys).performClick();
        Activity edit = StartSupport.show(nextStarted(details));
        RecyclerView floors = edit.findViewById(R.id.brv_dianzilou);
        // Two floors for a 板式楼 of two floors.
        waitFor(() -> floors.getAdapter() != null && floors.getAdapter().getItemCount() == 2);
        Rows.layout(floors);
        // iv_add on the second floor's row adds a blank room to that floor.
        floors.getChildAt(1).findViewById(R.id.iv_add).performClick();
        settle();
        Rows.layout(floors);
        RecyclerView added = floors.getChildAt(1).findViewById(R.id.brv_day);
        Rows.layout(added);
        // The blank room's cell opens its detail, whose 编辑 gives it a number.
        added.getChildAt(0).performClick();
        Intent detail = nextStarted(edit);
        Activity room = StartSupport.show(detail);
        settle();

        room.findViewById(R.id.btv_menu).performClick();
        Intent change = nextStarted(room);
        Activity form = StartSupport.show(change);
        settle();
        ((EditText) form.findViewById(R.id.et_num)).setText("202");
        ((EditText) form.findViewById(R.id.bet_bl)).setText("100");
        ((EditText) form.findViewById(R.id.bet_mj)).setText("30");
        form.findViewById(R.id.btv_lx).performClick();
        settle();
        SchoolCalendarJobsTest.pick(0);
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);
        shadowOf(room).receiveResult(change, Activity.RESULT_OK, null);
        settle();
        // Both results go back, the form's to the detail and the detail's to 编辑楼宇, before the
        // floor is read again.
        shadowOf(edit).receiveResult(detail, Activity.RESULT_OK, null);
        settle();
        Rows.layout(floors);
        RecyclerView rooms = floors.getChildAt(1).findViewById(R.id.brv_day);
        Rows.layout(rooms);
        // One room labelled 202: the blank room was numbered, not joined by a second one.
        assertEquals(1, rooms.getChildCount());
        assertEquals("202", ((TextView) rooms.getChildAt(0).findViewById(R.id.btv_time)).getText().toString());
    }

    /** 空间类型设置 as the platform manager saves a type: a school's manager picks it in 楼层查看's 添加房间, and the room shows it. */
    @Test
    public void aSchoolsRoomTakesTheSpaceTypeThePlatformSaved() throws Exception {
        spaceType("实验室");
        // The room goes on the third floor, the one floor opens.
        Activity floor = floor(addBuilding(server, "1", "3", ""));
        // addRoom's pick(0) takes the first type offered, which the room detail then shows as 实验室.
        addRoom(floor, "301", "");
        RecyclerView left = floor.findViewById(R.id.brv_left);
        waitFor(() -> left.getAdapter().getItemCount() == 1);
        Rows.layout(left);
        Rows.click(left, "301");
        Activity room = StartSupport.show(nextStarted(floor));
        TextView type = room.findViewById(R.id.btv_lx);
        waitFor(() -> type.getText().toString().endsWith("实验室"));
    }

    /** 区域界桩's 选择楼栋 shows every room 楼层查看's 添加房间 made on a floor. */
    @Test
    public void selectingABuildingShowsEveryRoomOfAFloor() throws Exception {
        spaceType("教室");
        String id = addBuilding(server, "1", "3", "");
        Activity floor = floor(id);
        addRoom(floor, "301", "");
        addRoom(floor, "302", "");
        Intent pick = new Intent().putExtra("premisesId", id).putExtra("nameAera", "东区").putExtra("nameFl", "1号楼");
        pick.setClassName("com.pribetro.school", com.pribetro.school.view.yunping.activity.SelectBuildingActivity.class.getName());
        RecyclerView storeys = StartSupport.show(pick).findViewById(R.id.building_list);
        waitFor(() -> storeys.getAdapter() != null && storeys.getAdapter().getItemCount() == 3);
        Rows.layout(storeys);
        // Row index 2 is the third floor, where floor adds rooms. Its first two children hold 301
        // and 302, in the order they were added.
        ViewGroup third = storeys.getChildAt(2).findViewById(R.id.building_unit);
        assertEquals("301|302", ((TextView) third.getChildAt(0)).getText() + "|" + ((TextView) third.getChildAt(1)).getText());
    }

    /** 系统配置 → 平台 → 空间类型 as the platform manager opens it, its 添加 saving the type; then a school's manager signs in. */
    public static void spaceType(String type) throws Exception {
        // A new instance gives this static method the instance helpers signIn, nextStarted and
        // settle.
        BuildingJobsTest platform = new BuildingJobsTest();
        // Account "1" with authStatus "7" and collegeIdTwo "1"; the last three lines replace all
        // three values.
        platform.signIn("1");
        SPUtil.getInstance().setValue("authStatus", "7");
        SPUtil.getInstance().setValue("collegeIdTwo", "1");
        Activity settings = Robolectric.buildActivity(ActivityParamsSetting.class).setup().get();
        settings.findViewById(R.id.fragment_setting_platform_kjlx).performClick();
        Activity types = StartSupport.show(platform.nextStarted(settings));
        platform.settle();
        types.findViewById(R.id.btv_menu).performClick();
        platform.settle();
        // The add dialog is the latest one the menu tap showed.
        android.app.Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.dialog_areasetting_num)).setText("1");
        ((EditText) add.findViewById(R.id.dialog_areasetting_et)).setText(type);
        ((EditText) add.findViewById(R.id.dialog_areasetting_sortet)).setText("1");
        // The number and the sort order are both "1"; only the type's name matters to the callers.
        add.findViewById(R.id.dialog_areasetting_save).performClick();
        platform.settle();
        // The school account comes back with authStatus "6" and collegeIdTwo "9", the state every
        // caller continues from.
        platform.signIn("u1");
        SPUtil.getInstance().setValue("authStatus", "6");
        SPUtil.getInstance().setValue("collegeIdTwo", "9");
    }

    /** 楼层查看 of the building's third floor, its 添加删除 tapped. */
    public Activity floor(String premisesId) throws Exception {
        // Id "1-3" with structure "1" is the floor whose rooms
        // selectingABuildingShowsEveryRoomOfAFloor finds at row index 2.
        Intent open = new Intent().putExtra("id", "1-3").putExtra("premisesId", premisesId).putExtra("structure", "1");
        Activity floor = StartSupport.show(open.setClassName("com.pribetro.school", ActivityBuildingFloorDetails.class.getName()));
        settle();
        // 添加删除 is turned on, so iv_add_left is there for addRoom.
        floor.findViewById(R.id.ui_header_titleBar_rightrlpop).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_teammenu_sys).performClick();
        return floor;
    }

    /** 添加 on 楼层查看's left side: 添加房间 takes the number, the name and the first 空间类型 offered, and 提交. */
    public void addRoom(Activity floor, String number, String name) throws Exception {
        floor.findViewById(R.id.iv_add_left).performClick();
        Intent add = nextStarted(floor);
        Activity form = StartSupport.show(add);
        settle();
        ((EditText) form.findViewById(R.id.et_num)).setText(number);
        ((EditText) form.findViewById(R.id.et_roomName)).setText(name);
        ((EditText) form.findViewById(R.id.bet_bl)).setText("100");
        ((EditText) form.findViewById(R.id.bet_mj)).setText("30");
        // The picker's first type, the one spaceType saved.
        form.findViewById(R.id.btv_lx).performClick();
        settle();
        SchoolCalendarJobsTest.pick(0);
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);
        // RESULT_OK back to 楼层查看, then settle, so the new room is listed before the caller's next
        // step.
        shadowOf(floor).receiveResult(add, Activity.RESULT_OK, null);
        settle();
    }

    /** 建筑设施管理 (an area's buildings) counts a building's rooms as 功能房, those 房间用途设置 gave a use (已设置用途) and the rest. */
    @Test
    public void theBuildingsListCountsTheRoomsWithAndWithoutAUse() throws Exception {
        spaceType("办公室");
        // Set back to "7" to open 房间用途设置; the school account stays signed in.
        SPUtil.getInstance().setValue("authStatus", "7");
        Activity settings = Robolectric.buildActivity(ActivityParamsSetting.class).setup().get();
        settings.findViewById(R.id.fragment_setting_platform_fjyt).performClick();
        Activity uses = StartSupport.show(nextStarted(settings));
        settle();
        // One use only, 教室, typed into the row the add appended.
        uses.findViewById(R.id.activity_fileflow_add).performClick();
        RecyclerView rows = uses.findViewById(R.id.activity_fileflow_rv);
        Rows.layout(rows);
        ((EditText) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.item_fileflow_name)).setText("教室");
        uses.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(uses::isFinishing);

        Activity floor = floor(addBuilding(server, "1", "3", ""));
        // Two rooms on the third floor; only one of them is given a use below.
        addRoom(floor, "301", "");
        addRoom(floor, "302", "");
        floor.findViewById(R.id.ui_header_titleBar_rightrlpop).performClick();
        floor.findViewById(R.id.ui_header_titleBar_rightrlpop).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_teammenu_wd).performClick();
        RecyclerView left = floor.findViewById(R.id.brv_left);
        Rows.layout(left);
        // Only the first room row is ticked, so only that room is put in use.
        left.getChildAt(0).findViewById(R.id.iv_checked).performClick();
        floor.findViewById(R.id.btv_save).performClick();
        settle();
        // Index 1 of the use wheel, after 待用空房: 教室.
        SchoolCalendarJobsTest.pick(1);
        settle();

        // ActivityBuildingsList is opened directly for area a1 with structure "0".
        Intent open = new Intent().putExtra("areaId", "a1").putExtra("structure", "0").putExtra("title", "东区");
        Activity buildings = StartSupport.show(open.setClassName("com.pribetro.school", com.pribetro.school.view.weixiu.ActivityBuildingsList.class.getName()));
        RecyclerView list = buildings.findViewById(R.id.activity_buildingslist_rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        Rows.layout(list);
        View row = list.getChildAt(0);
        // Two rooms in all, one with a use and one without, gives "2 1 1".
        assertEquals("2 1 1", ((TextView) row.findViewById(R.id.btv_functionCount)).getText() + " "
                + ((TextView) row.findViewById(R.id.btv_setUseTypeCount)).getText() + " " + ((TextView) row.findViewById(R.id.btv_unSetUseTypeCount)).getText());
    }
}
