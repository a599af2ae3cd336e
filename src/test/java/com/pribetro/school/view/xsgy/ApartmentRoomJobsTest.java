package com.pribetro.school.view.xsgy;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.facebrush.ActivityApplicationFaceBrush;
import com.pribetro.school.view.facebrush.ActivitySelectEquipment;
import com.pribetro.school.view.facebrush.ActivitySelectFloor;
import com.pribetro.school.view.kebiao.ActivityChoosingStudents;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.sudent.ActivityStudentInfo;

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

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Student apartments (ZYGL008): a room's details with a student's card (set as room head, swap of
 * room/bed with its records), searching a student's room, checking students into beds, binding
 * face-brush devices to buildings, and apartment/building managers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ApartmentRoomJobsTest extends ScreenTestBase {
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        scripted = new ScriptedServer();
        AskServer.url_pro = scripted.url();
        Class.forName("com.pribetro.school.base.BaseFragment");
        scripted.answer("/cardsafe/faceBrushSystem/getisEnableFaceDiscern", 0);
        scripted.answer("/apartment/studentApartment/isHaveApartmentManagerPower", map("power", "1"));
        scripted.answer("/apartment/lodgingInfo/getRoomDetail", map("collegeAreaName", "南区", "premisesName", "1号楼",
                "roomNum", "301", "floorNum", "3", "bedDetail", "1号楼", "dormType", "1", "beds", Arrays.asList(
                        map("id", "b1", "bedNum", "1", "bedStudent", map("name", "张三", "ifDon", "0")),
                        map("id", "b2", "bedNum", "2", "bedStudent", map()))));
        scripted.answer("/apartment/lodgingInfo/getPersonDetail", map("id", "bs1", "studentId", "s1", "bedId", "b1",
                "name", "张三", "sex", "2", "age", "16", "nation", "汉族", "changeRecordCount", "1"));
    }

    @After
    public void stopScripted() throws Exception {
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    @Test
    public void aRoomsStudentCardOpensTheStudentAndSetsTheRoomHead() throws Exception {
        scripted.answer("/apartment/studentApartment/getStuApartmentCount", building("2"));
        scripted.answer("/apartment/studentApartment/getDYLFloorStuApart", map("columnVos", new ArrayList<>(),
                "premisesUnits", Collections.singletonList(map("name", "1单元", "floorList", Collections.singletonList(
                        map("floorNum", "3", "roomList", Collections.singletonList(map("id", "r301", "roomNum", "301",
                                "dormType", "1", "bedList", Collections.singletonList(map("id", "b1", "name", "张三"))))))))));
        scripted.answer("/apartment/lodgingInfo/setShepherd", "ok");

        ActivityApartmentManagement home = Robolectric.buildActivity(ActivityApartmentManagement.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_list);
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        Rows.click(tiles, "住宿信息");
        ActivityApartmentInformation buildings = (ActivityApartmentInformation) StartSupport.show(nextStarted(home));
        RecyclerView areas = buildings.findViewById(R.id.brv_floor);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        Rows.click(areas, "1号楼");
        ActivityApartmentInformationFloor floors = (ActivityApartmentInformationFloor) StartSupport.show(nextStarted(buildings));
        RecyclerView floorList = floors.findViewById(R.id.brv_floor);
        waitFor(() -> floorList.getAdapter().getItemCount() == 1);
        Rows.layout(floorList);
        Rows.click(floorList.getChildAt(0).findViewById(R.id.brv_list), "301");

        Intent open = nextStarted(floors);
        assertEquals("r301", open.getStringExtra("roomId"));
        ActivityApartmentRoomDetails room = (ActivityApartmentRoomDetails) StartSupport.show(open);
        View card = studentCard(room);
        assertEquals("张三", ((TextView) card.findViewById(R.id.btv_name)).getText().toString());
        assertEquals("1号楼3层301号房间", ((TextView) card.findViewById(R.id.btv_roomNum)).getText().toString());
        assertTrue(scripted.requests("/apartment/lodgingInfo/getPersonDetail").get(0)[0].contains("bedId=b1"));

        card.findViewById(R.id.btv_details).performClick();
        Intent student = nextStarted(room);
        assertEquals(ActivityStudentInfo.class.getName(), student.getComponent().getClassName());
        assertTrue(student.getStringExtra("data").contains("\"studentId\":\"s1\""));

        card.findViewById(R.id.btv_more).performClick();
        moreOperations(card).findViewById(R.id.tv_item_2).performClick();
        assertEquals("设置成功", waitForToast());
        String[] sent = scripted.requests("/apartment/lodgingInfo/setShepherd").get(0);
        assertTrue(sent[0] + sent[1], (sent[0] + sent[1]).contains("r301") && (sent[0] + sent[1]).contains("bs1"));
    }

    @Test
    public void searchOpensTheRoomOfTheStudentFound() throws Exception {
        scripted.answer("/apartment/studentApartment/getStuApartmentCount", building("2"));
        scripted.answer("/apartment/studentApartment/searchApartmentStudent", map("list", Collections.singletonList(
                map("name", "张三", "roomId", "r301", "address", "南区1号楼301"))));

        ActivityApartmentInformation buildings = Robolectric.buildActivity(ActivityApartmentInformation.class).setup().get();
        buildings.findViewById(R.id.iv_search).performClick();
        ActivityStudentApartmentSearch search = (ActivityStudentApartmentSearch) StartSupport.show(nextStarted(buildings));
        EditText text = search.findViewById(R.id.bet_search);
        text.setText("张三");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.brv_list);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        String query = URLDecoder.decode(scripted.requests("/apartment/studentApartment/searchApartmentStudent").get(0)[0], "UTF-8");
        assertTrue(query, query.contains("search=张三"));
        Rows.click(found, "张三");

        Intent room = nextStarted(search);
        assertEquals(ActivityApartmentRoomDetails.class.getName(), room.getComponent().getClassName());
        assertEquals("r301", room.getStringExtra("roomId"));
    }

    @Test
    public void swapsAStudentToAVacantBedAndShowsTheSwapRecords() throws Exception {
        scripted.answer("/apartment/studentApartment/getStuApartmentCount", building("2"));
        scripted.answer("/apartment/bedStudent/getDYLFloorStuBed", bedFloor());
        scripted.answer("/apartment/lodgingInfo/getBedInfoByBedId", map("id", "b9", "premisesName", "2号楼", "roomNum", "502", "bedNum", "3"));
        scripted.answer("/apartment/lodgingInfo/saveChangeRoom", "ok");
        scripted.answer("/apartment/lodgingInfo/getChangeRoomRecord", Collections.singletonList(map("createTime", "2024-09-01",
                "beforeRoomNum", "301", "beforeBedNum", "1", "afterRoomNum", "502", "afterBedNum", "3")));

        ActivityApartmentRoomDetails room = Robolectric.buildActivity(ActivityApartmentRoomDetails.class,
                new Intent().putExtra("roomId", "r301")).setup().get();
        View card = studentCard(room);
        card.findViewById(R.id.btv_more).performClick();
        moreOperations(card).findViewById(R.id.tv_item_3).performClick();
        Intent open = nextStarted(room);
        assertEquals("s1", open.getStringExtra("studentId"));
        ActivityApartmentDormitoryExchange swap = (ActivityApartmentDormitoryExchange) StartSupport.show(open);
        TextView records = swap.findViewById(R.id.ui_header_titleBar_righttv);
        waitFor(() -> "调换记录(1)".equals(records.getText().toString()));

        // The target is picked in the building's bed map: a vacant bed.
        swap.findViewById(R.id.btv_openAddStudent).performClick();
        Intent pick = nextStarted(swap);
        assertEquals(2, pick.getIntExtra("page", 0));
        ActivityApartmentAddStudents buildings = (ActivityApartmentAddStudents) StartSupport.show(pick);
        ActivityApartmentAddStudentsFloor floors = openBuilding(buildings);
        Rows.click(beds(floors), "2");
        assertTrue(floors.isFinishing());
        Intent chosen = shadowOf(floors).getResultIntent();
        assertEquals("b9", chosen.getStringExtra("afterBedId"));
        shadowOf(buildings).receiveResult(floors.getIntent(), Activity.RESULT_OK, chosen);
        assertTrue(buildings.isFinishing());
        shadowOf(swap).receiveResult(pick, Activity.RESULT_OK, shadowOf(buildings).getResultIntent());
        waitFor(() -> swap.findViewById(R.id.ll_kc).getVisibility() == View.VISIBLE
                && ((TextView) swap.findViewById(R.id.btv_roomNum3)).getText().toString().contains("502"));

        ((EditText) swap.findViewById(R.id.bet_remark)).setText("调到空床");
        swap.findViewById(R.id.btv_save).performClick();
        waitFor(swap::isFinishing);
        String sent = scripted.requests("/apartment/lodgingInfo/saveChangeRoom").get(0)[1];
        assertTrue(sent, sent.contains("\"studentId\":\"s1\"") && sent.contains("\"afterBedId\":\"b9\"")
                && sent.contains("\"remark\":\"调到空床\""));

        swap.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        ActivityDormitoryExchangeRecords list = (ActivityDormitoryExchangeRecords) StartSupport.show(nextStarted(swap));
        RecyclerView rows = list.findViewById(R.id.brv_floor);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(rows), Rows.texts(rows).contains("调换后：502-3"));
    }

    @Test
    public void checksAStudentIntoAVacantBedAndRemovesOneAfterConfirming() throws Exception {
        scripted.answer("/apartment/studentApartment/getStuApartmentCount", building("2"));
        scripted.answer("/apartment/bedStudent/getDYLFloorStuBed", bedFloor());
        scripted.answer("/apartment/bedStudent/addBedStudent", "ok");
        scripted.answer("/apartment/bedStudent/deleteBedStudent", "ok");

        ActivityApartmentManagement home = Robolectric.buildActivity(ActivityApartmentManagement.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_list);
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        home.findViewById(R.id.iv_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_teammenu_sb).performClick();
        ActivityApartmentAddStudents buildings = (ActivityApartmentAddStudents) StartSupport.show(nextStarted(home));
        ActivityApartmentAddStudentsFloor floors = openBuilding(buildings);

        Rows.click(beds(floors), "2");
        Intent choose = nextStarted(floors);
        assertEquals(ActivityChoosingStudents.class.getName(), choose.getComponent().getClassName());
        assertEquals("b9", choose.getStringExtra("bedId"));
        // The student chooser hands back the bed it was given and the student chosen.
        shadowOf(floors).receiveResult(choose, Activity.RESULT_OK,
                new Intent().putExtras(choose).putExtra("studentId", "s7"));
        assertEquals("添加成功", waitForToast());
        String sent = scripted.requests("/apartment/bedStudent/addBedStudent").get(0)[1];
        assertTrue(sent, sent.contains("\"bedId\":\"b9\"") && sent.contains("\"studentId\":\"s7\""));

        RowTaps.allowToast();
        ShadowToast.reset();
        RecyclerView beds = beds(floors);
        Rows.layout(beds);
        beds.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(scripted.requests("/apartment/bedStudent/deleteBedStudent").isEmpty());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("删除成功", waitForToast());
        assertTrue(scripted.requests("/apartment/bedStudent/deleteBedStudent").get(0)[0].contains("bedId=b1"));
    }

    @Test
    public void bindsFaceBrushDevicesToTickedBuildings() throws Exception {
        scripted.answer("/cardsafe/faceBrushSystem/getPremisesDevices", map("isEnable", "1", "areaSetVos", Collections.singletonList(
                map("name", "南区", "premises", Collections.singletonList(map("id", "5", "name", "1号楼", "devicesCount", "0",
                        "devices", new ArrayList<>()))))));
        scripted.answer("/app/repair/setting/area/getContainPremisesList", Collections.singletonList(map("name", "南区",
                "premisesList", Arrays.asList(map("id", "5", "name", "1号楼"), map("id", "6", "name", "2号楼")))));
        scripted.answer("/cardsafe/devices/findPageByCollegeId", map("list", Collections.singletonList(
                map("name", "南门闸机", "macAddress", "AA:BB:CC:00:11:22", "inout", "0"))));
        scripted.answer("/cardsafe/faceBrushSystem/setPremisesDevices", "ok");

        ActivityApartmentManagement home = Robolectric.buildActivity(ActivityApartmentManagement.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_list);
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        home.findViewById(R.id.iv_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_teammenu_kp).performClick();
        Intent faceData = nextStarted(home);
        assertEquals(4, faceData.getIntExtra("useType", 0));
        ActivityApplicationFaceBrush devices = (ActivityApplicationFaceBrush) StartSupport.show(faceData);
        RecyclerView areas = devices.findViewById(R.id.brv_floor);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        assertTrue(scripted.requests("/cardsafe/faceBrushSystem/getPremisesDevices").get(0)[0].contains("type=4"));

        devices.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        Intent batch = nextStarted(devices);
        ActivitySelectFloor floors = (ActivitySelectFloor) StartSupport.show(batch);
        RecyclerView buildings = floors.findViewById(R.id.brv_floor);
        waitFor(() -> buildings.getAdapter().getItemCount() == 1);
        floors.findViewById(R.id.btv_xiayibu).performClick();
        assertEquals("请选择楼宇", waitForToast());
        Rows.click(buildings, "2号楼");
        floors.findViewById(R.id.btv_xiayibu).performClick();

        Intent pick = nextStarted(floors);
        ActivitySelectEquipment equipment = (ActivitySelectEquipment) StartSupport.show(pick);
        RecyclerView machines = equipment.findViewById(R.id.brv_floor);
        waitFor(() -> machines.getAdapter().getItemCount() == 1);
        RowTaps.allowToast();
        ShadowToast.reset();
        equipment.findViewById(R.id.btv_xiayibu).performClick();
        assertEquals("请选择设备", waitForToast());
        Rows.click(machines, "南门闸机");
        equipment.findViewById(R.id.btv_xiayibu).performClick();
        assertTrue(equipment.isFinishing());
        shadowOf(floors).receiveResult(pick, Activity.RESULT_OK, shadowOf(equipment).getResultIntent());
        assertTrue(floors.isFinishing());
        shadowOf(devices).receiveResult(batch, Activity.RESULT_OK, shadowOf(floors).getResultIntent());

        waitFor(() -> !scripted.requests("/cardsafe/faceBrushSystem/setPremisesDevices").isEmpty());
        String sent = scripted.requests("/cardsafe/faceBrushSystem/setPremisesDevices").get(0)[1];
        assertTrue(sent, sent.contains("\"premisesIds\":[\"6\"]") && sent.contains("\"devicesMacs\":[\"AA:BB:CC:00:11:22\"]"));
    }

    @Test
    public void apartmentAndBuildingManagersAreAddedFromThePeoplePicker() throws Exception {
        scripted.answer("/apartment/studentApartment/getApartmentManageMember", Collections.singletonList(
                map("id", "m1", "name", "赵主任", "sex", "0", "age", "45")));
        scripted.answer("/apartment/studentApartment/addApartmentManageMember", "ok");
        scripted.answer("/apartment/studentApartment/getPremisesManager", Collections.singletonList(map("name", "南区",
                "premises", Collections.singletonList(map("id", "5", "name", "1号楼", "managerNames", "")))));
        scripted.answer("/apartment/studentApartment/addPremisesManager", "ok");

        // 公寓管理设置 is for super managers.
        new SPUtil(RuntimeEnvironment.getApplication());
        SPUtil.getInstance().setValue("authStatus", "6");
        ActivityApartmentManagement home = Robolectric.buildActivity(ActivityApartmentManagement.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_list);
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        home.findViewById(R.id.iv_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_teammenu_bg).performClick();
        ActivityStudentApartmentAuthorization rights = (ActivityStudentApartmentAuthorization) StartSupport.show(nextStarted(home));

        View apartment = fragmentView(rights, FragmentApartmentManager.class);
        RecyclerView managers = apartment.findViewById(R.id.brv_list);
        waitFor(() -> managers.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(managers), Rows.texts(managers).contains("赵主任"));
        apartment.findViewById(R.id.iv_add).performClick();
        Intent pick = nextStarted(rights);
        assertEquals(ActivitySelectMechanismPeople.class.getName(), pick.getComponent().getClassName());
        // The picker hands its choice over through DataTransfer.
        DataTransfer.setData(map("list", Collections.singletonList(map("memberId", "e12", "name", "王老师"))));
        shadowOf(rights).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals("添加成功", waitForToast());
        assertTrue(scripted.requests("/apartment/studentApartment/addApartmentManageMember").get(0)[1].contains("\"memberIds\":[\"e12\"]"));

        // 楼宇负责人: a building without managers opens the picker straight away.
        RowTaps.allowToast();
        ShadowToast.reset();
        tapText(rights.getWindow().getDecorView(), "楼宇负责人");
        RecyclerView areas = fragmentView(rights, FragmentBuildingManager.class).findViewById(R.id.brv_list);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        Rows.layout(areas);
        RecyclerView premises = areas.getChildAt(0).findViewById(R.id.brv_list);
        Rows.layout(premises);
        premises.getChildAt(0).findViewById(R.id.tv_managerNames).performClick();
        Intent pickManager = nextStarted(rights);
        DataTransfer.setData(map("list", Collections.singletonList(map("memberId", "e15", "name", "刘老师"))));
        shadowOf(rights).receiveResult(pickManager, Activity.RESULT_OK, null);
        assertEquals("添加成功", waitForToast());
        String sent = scripted.requests("/apartment/studentApartment/addPremisesManager").get(0)[1];
        assertTrue(sent, sent.contains("\"premisesId\":\"5\"") && sent.contains("\"memberIds\":[\"e15\"]"));
    }

    private static View fragmentView(FragmentActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void tapText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            ShadowLooper.idleMainLooper();
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Taps the building 1号楼 in the list of buildings and shows its bed map. */
    private ActivityApartmentAddStudentsFloor openBuilding(ActivityApartmentAddStudents buildings) throws Exception {
        RecyclerView areas = buildings.findViewById(R.id.brv_floor);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        Rows.click(areas, "1号楼");
        ActivityApartmentAddStudentsFloor floors = (ActivityApartmentAddStudentsFloor) StartSupport.show(nextStarted(buildings));
        RecyclerView floorList = floors.findViewById(R.id.brv_floor);
        waitFor(() -> floorList.getAdapter().getItemCount() == 1);
        return floors;
    }

    /** The beds of room 301, the first room of the bed map's floor. */
    private static RecyclerView beds(Activity floors) {
        RecyclerView floorList = floors.findViewById(R.id.brv_floor);
        Rows.layout(floorList);
        RecyclerView rooms = floorList.getChildAt(0).findViewById(R.id.brv_list);
        Rows.layout(rooms);
        RecyclerView beds = rooms.getChildAt(0).findViewById(R.id.brv_roomStaffs);
        Rows.layout(beds);
        return beds;
    }

    /** A building's bed map: one unit, floor 3, room 301 with bed 1 taken and bed 2 vacant. */
    private static Object bedFloor() {
        return map("columnVos", new ArrayList<>(), "premisesUnits", Collections.singletonList(map("name", "1单元",
                "floorList", Collections.singletonList(map("floorNum", "3", "roomList", Collections.singletonList(
                        map("id", "r301", "roomNum", "301", "dormType", "1", "bedList", Arrays.asList(
                                map("id", "b1", "name", "张三", "studentId", "s1"),
                                map("id", "b9", "name", "")))))))));
    }

    /** The card of the student on the room's first bed, as tapping the bed shows it. */
    private View studentCard(Activity room) throws Exception {
        RecyclerView beds = room.findViewById(R.id.bsrv_roomUser);
        waitFor(() -> beds.getAdapter().getItemCount() == 2);
        Rows.click(beds, "张三");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The operations menu the card's 更多 opens over it. */
    private View moreOperations(View card) throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView() != card);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static Object building(String structure) {
        return Collections.singletonList(map("name", "南区", "premises", Collections.singletonList(
                map("id", "5", "name", "1号楼", "structure", structure, "bedAllCount", "120"))));
    }
}
