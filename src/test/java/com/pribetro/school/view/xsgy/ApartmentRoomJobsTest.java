/*
 * Covers student search, binding face-brush devices to buildings, and adding apartment and
 * building managers. Most tests use a scripted server that returns a fixed body per endpoint and
 * records each request; startScripted points AskServer at it before each test. The device test
 * instead points AskServer at the base class's record server. Screens that start others are
 * followed by handing the next started intent to StartSupport.show, and results are returned by
 * hand with receiveResult, innermost screen first. fragmentView and tapText find fragments and
 * labels on the authorisation screen, and building builds the one-area answer the search test
 * uses.
 */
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
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;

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

import java.net.URLDecoder;
import java.util.Collections;
import java.util.Map;

/**
 * Student apartments (ZYGL008): searching a student's room, binding face-brush devices to buildings
 * (on the stand-in), and apartment/building managers. (A room's details, a student's card, swaps and
 * check-ins are ApartmentBedsJobsTest's.)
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
        // Each test here has the face-discern endpoint answered with 0, since the screens reached
        // request it.
        scripted.answer("/cardsafe/faceBrushSystem/getisEnableFaceDiscern", 0);
    }

    @After
    public void stopScripted() throws Exception {
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    @Test
    public void searchOpensTheRoomOfTheStudentFound() throws Exception {
        // building builds the list the screen loads on start, with structure 2.
        scripted.answer("/apartment/studentApartment/getStuApartmentCount", building("2"));
        scripted.answer("/apartment/studentApartment/searchApartmentStudent", map("list", Collections.singletonList(
                map("name", "张三", "roomId", "r301", "address", "南区1号楼301"))));

        ActivityApartmentInformation buildings = Robolectric.buildActivity(ActivityApartmentInformation.class).setup().get();
        buildings.findViewById(R.id.iv_search).performClick();
        ActivityStudentApartmentSearch search = (ActivityStudentApartmentSearch) StartSupport.show(nextStarted(buildings));
        EditText text = search.findViewById(R.id.bet_search);
        text.setText("张三");
        // The search runs on the keyboard's search action rather than a button, so that action is
        // fired on the field.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.brv_list);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        // The query is URL-decoded so that the Chinese search text can be matched as it was typed.
        String query = URLDecoder.decode(scripted.requests("/apartment/studentApartment/searchApartmentStudent").get(0)[0], "UTF-8");
        assertTrue(query, query.contains("search=张三"));
        Rows.click(found, "张三");

        Intent room = nextStarted(search);
        assertEquals(ActivityApartmentRoomDetails.class.getName(), room.getComponent().getClassName());
        // The room screen must get the found student's roomId, not the address text.
        assertEquals("r301", room.getStringExtra("roomId"));
    }

    @Test
    public void bindsFaceBrushDevicesToTickedBuildings() throws Exception {
        // On the stand-in: the areas and buildings are the 区域建筑 form's, the device (no form here) seeded.
        AskServer.url_pro = server.url() + "/api";
        signIn("u1");
        SPUtil.getInstance().setValue("authStatus", "6");
        // put returns the stored record, and its id becomes the two buildings' areaId.
        Map<String, Object> area = server.put("/api/app/areaPremises", Map.of("name", "南区"));
        server.put("/api/app/areaPremises", Map.of("name", "1号楼", "areaId", area.get("id")));
        server.put("/api/app/areaPremises", Map.of("name", "2号楼", "areaId", area.get("id")));
        server.put("/api/cardsafe/devices", Map.of("name", "南门闸机", "macAddress", "AA:BB:CC:00:11:22", "inout", "0"));

        ActivityApartmentManagement home = Robolectric.buildActivity(ActivityApartmentManagement.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_list);
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        home.findViewById(R.id.iv_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_teammenu_kp).performClick();
        Intent faceData = nextStarted(home);
        // The started intent must carry useType 4 as an int extra; 0 is only what getIntExtra
        // returns when the extra is absent.
        assertEquals(4, faceData.getIntExtra("useType", 0));
        ActivityApplicationFaceBrush devices = (ActivityApplicationFaceBrush) StartSupport.show(faceData);
        RecyclerView areas = devices.findViewById(R.id.brv_floor);
        // settle lets the device list load before the batch screen is opened.
        settle();

        devices.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        Intent batch = nextStarted(devices);
        ActivitySelectFloor floors = (ActivitySelectFloor) StartSupport.show(batch);
        RecyclerView buildings = floors.findViewById(R.id.brv_floor);
        // A single row: the area 南区, with its two buildings inside it.
        waitFor(() -> buildings.getAdapter().getItemCount() == 1);
        floors.findViewById(R.id.btv_xiayibu).performClick();
        // 下一步 with no building ticked is refused with 请选择楼宇; 2号楼 is then ticked and 下一步 proceeds.
        assertEquals("请选择楼宇", waitForToast());
        Rows.click(buildings, "2号楼");
        floors.findViewById(R.id.btv_xiayibu).performClick();

        Intent pick = nextStarted(floors);
        ActivitySelectEquipment equipment = (ActivitySelectEquipment) StartSupport.show(pick);
        RecyclerView machines = equipment.findViewById(R.id.brv_floor);
        waitFor(() -> machines.getAdapter().getItemCount() == 1);
        // Toasts are allowed and cleared so that the next toast read is the device warning.
        RowTaps.allowToast();
        ShadowToast.reset();
        equipment.findViewById(R.id.btv_xiayibu).performClick();
        // As with buildings, 下一步 with no device ticked is refused with a toast.
        assertEquals("请选择设备", waitForToast());
        Rows.click(machines, "南门闸机");
        equipment.findViewById(R.id.btv_xiayibu).performClick();
        // Once a device is picked, 下一步 finishes the equipment screen with its result set.
        assertTrue(equipment.isFinishing());
        shadowOf(floors).receiveResult(pick, Activity.RESULT_OK, shadowOf(equipment).getResultIntent());
        // Delivering that result makes the floors screen finish as well, with its own result
        // passed on to the devices screen next.
        assertTrue(floors.isFinishing());
        shadowOf(devices).receiveResult(batch, Activity.RESULT_OK, shadowOf(floors).getResultIntent());

        settle();
        // The screen lists the area with the building bound, not the other.
        Rows.layout(areas);
        // Only the bound building 2号楼 may be listed under 南区, with one device; 1号楼 must be absent.
        assertTrue(Rows.texts(areas), Rows.texts(areas).startsWith("南区 2号楼 1台设备") && !Rows.texts(areas).contains("1号楼"));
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
        // The add button must open the org people picker.
        assertEquals(ActivitySelectMechanismPeople.class.getName(), pick.getComponent().getClassName());
        // The picker hands its choice over through DataTransfer.
        DataTransfer.setData(map("list", Collections.singletonList(map("memberId", "e12", "name", "王老师"))));
        // A null result intent is delivered, so none of the choice travels in the intent.
        shadowOf(rights).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals("添加成功", waitForToast());
        // The second part of the recorded request holds the JSON sent, which must list the picked
        // member id e12.
        assertTrue(scripted.requests("/apartment/studentApartment/addApartmentManageMember").get(0)[1].contains("\"memberIds\":[\"e12\"]"));

        // 楼宇负责人: a building without managers opens the picker straight away.
        RowTaps.allowToast();
        ShadowToast.reset();
        // tapText searches the whole window for the 楼宇负责人 label and clicks it, switching to that
        // fragment.
        tapText(rights.getWindow().getDecorView(), "楼宇负责人");
        RecyclerView areas = fragmentView(rights, FragmentBuildingManager.class).findViewById(R.id.brv_list);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        Rows.layout(areas);
        // Each area row nests its own building list; the first area's list holds building 5.
        RecyclerView premises = areas.getChildAt(0).findViewById(R.id.brv_list);
        Rows.layout(premises);
        premises.getChildAt(0).findViewById(R.id.tv_managerNames).performClick();
        Intent pickManager = nextStarted(rights);
        DataTransfer.setData(map("list", Collections.singletonList(map("memberId", "e15", "name", "刘老师"))));
        shadowOf(rights).receiveResult(pickManager, Activity.RESULT_OK, null);
        assertEquals("添加成功", waitForToast());
        String sent = scripted.requests("/apartment/studentApartment/addPremisesManager").get(0)[1];
        // The request must name building 5 and the picked member e15.
        assertTrue(sent, sent.contains("\"premisesId\":\"5\"") && sent.contains("\"memberIds\":[\"e15\"]"));
    }

    /**
     * Returns the view of the first fragment of the given type among the activity's fragments,
     * failing with an AssertionError that names the type when none is attached.
     */
    private static View fragmentView(FragmentActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Walks the view tree depth first and clicks each TextView whose text equals text, idling the
     * main looper after each click; a matched view's children are not searched, and no match
     * clicks nothing.
     */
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

    /**
     * Builds the getStuApartmentCount answer: one area 南区 holding building 5 with the given
     * structure and 120 beds.
     */
    private static Object building(String structure) {
        return Collections.singletonList(map("name", "南区", "premises", Collections.singletonList(
                map("id", "5", "name", "1号楼", "structure", structure, "bedAllCount", "120"))));
    }
}
