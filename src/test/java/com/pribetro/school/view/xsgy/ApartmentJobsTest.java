package com.pribetro.school.view.xsgy;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.Arrays;
import java.util.Collections;

/**
 * Student apartments (ZYGL008), from 公寓管理: lodging information, buildings by area → a
 * building's floors with its summary of counts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ApartmentJobsTest extends ScreenTestBase {
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        scripted = new ScriptedServer();
        AskServer.url_pro = scripted.url();
        Class.forName("com.pribetro.school.base.BaseFragment");
    }

    @After
    public void stopScripted() throws Exception {
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    @Test
    public void lodgingInfoOpensABuildingWithItsFloorSummary() throws Exception {
        scripted.answer("/apartment/studentApartment/getStuApartmentCount", Collections.singletonList(
                map("name", "南区", "premises", Collections.singletonList(
                        map("id", "5", "name", "1号楼", "structure", "2", "bedAllCount", "120")))));
        scripted.answer("/apartment/studentApartment/getDYLFloorStuApart", map(
                "columnVos", Arrays.asList(map("name", "总床位", "count", "120"), map("name", "空床位", "count", "8")),
                "premisesUnits", new ArrayList<>()));
        scripted.answer("/cardsafe/faceBrushSystem/getisEnableFaceDiscern", 0);

        ActivityApartmentManagement home = Robolectric.buildActivity(ActivityApartmentManagement.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_list);
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        Rows.click(tiles, "住宿信息");
        ActivityApartmentInformation buildings = (ActivityApartmentInformation) StartSupport.show(nextStarted(home));
        RecyclerView areas = buildings.findViewById(R.id.brv_floor);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        Rows.click(areas, "1号楼");

        Intent open = nextStarted(buildings);
        assertEquals("5", open.getStringExtra("premisesId"));
        ActivityApartmentInformationFloor floors = (ActivityApartmentInformationFloor) StartSupport.show(open);
        RecyclerView summary = floors.findViewById(R.id.brv_columnVos);
        waitFor(() -> summary.getAdapter() != null && summary.getAdapter().getItemCount() == 2);
        assertEquals("总床位 120|空床位 8", Rows.texts(summary));
        assertTrue(scripted.requests("/apartment/studentApartment/getDYLFloorStuApart").get(0)[0].contains("premisesId=5"));
    }

    @Test
    public void aCorridorBuildingsFloorShowsItsRoomsAtTheirSize() throws Exception {
        scripted.answer("/apartment/studentApartment/getStuApartmentCount", Collections.singletonList(
                map("name", "南区", "premises", Collections.singletonList(
                        map("id", "6", "name", "2号楼", "structure", "1", "bedAllCount", "40")))));
        scripted.answer("/apartment/studentApartment/getTZLFloorStuApart", map("columnVos", new ArrayList<>(),
                "floors", Collections.singletonList(map("floorNum", "3", "leftRooms", Collections.singletonList(
                        map("id", "r301", "roomNum", "301", "dormType", "1", "spaceType", "1",
                                "bedList", Collections.singletonList(map("id", "b1", "name", "张三")))),
                        "rightRooms", new ArrayList<>()))));
        scripted.answer("/cardsafe/faceBrushSystem/getisEnableFaceDiscern", 0);

        ActivityApartmentManagement home = Robolectric.buildActivity(ActivityApartmentManagement.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_list);
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        Rows.click(tiles, "住宿信息");
        ActivityApartmentInformation buildings = (ActivityApartmentInformation) StartSupport.show(nextStarted(home));
        RecyclerView areas = buildings.findViewById(R.id.brv_floor);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        Rows.click(areas, "2号楼");
        ActivityApartmentInformationFloor floors = (ActivityApartmentInformationFloor) StartSupport.show(nextStarted(buildings));
        RecyclerView floorList = floors.findViewById(R.id.brv_floor);
        waitFor(() -> floorList.getAdapter().getItemCount() == 1);

        // The room cell is sized by the adapter (half the screen wide, as tall as that), which
        // needs the cell's own root to take the size; the screen lays it out without failing.
        Rows.layout(floors.getWindow().getDecorView());
        RecyclerView rooms = floorList.getChildAt(0).findViewById(R.id.brv_left);
        Rows.layout(rooms);
        View room = rooms.getChildAt(0);
        assertEquals("301", ((TextView) room.findViewById(R.id.btv_num_left)).getText().toString());
        int half = floors.getWindowManager().getDefaultDisplay().getWidth() / 2;
        assertEquals(half, room.getHeight());
        assertEquals(R.id.rl_layout, room.getId());
    }

    @Test
    public void autoAllocationListsUnassignedStudentsAndNeedsAChoice() throws Exception {
        scripted.answer("/apartment/studentApartment/isHaveApartmentManagerPower", map("power", "1"));
        scripted.answer("/app/baseData/stuSysDirector/getStuSysDirByCurrent", map("current", "1", "next", "2"));
        scripted.answer("/apartment/autoAssignRoom/getAutoAssignCountByStage", Collections.singletonList(
                map("name", "高中", "stage", "3", "childOrgCount", "2", "manAssignCount", "0", "manUnassignCount", "12",
                        "womanAssignCount", "0", "womanUnassignCount", "9")));
        scripted.answer("/apartment/autoAssignRoom/getStudentInfoByCollege", Arrays.asList(
                map("id", "s1", "name", "张三", "className", "1班"), map("id", "s2", "name", "李四", "className", "1班")));

        ActivityApartmentManagement home = Robolectric.buildActivity(ActivityApartmentManagement.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_list);
        waitFor(() -> tiles.getAdapter() != null && Rows.texts(tiles).contains("自动分房"));
        Rows.click(tiles, "自动分房");
        ActivityApartmentAllocation stages = (ActivityApartmentAllocation) StartSupport.show(nextStarted(home));
        RecyclerView rows = stages.findViewById(R.id.brv_floor);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        Rows.layout(rows);
        rows.getChildAt(0).findViewById(R.id.btv_manUnassignCount).performClick();

        Intent open = nextStarted(stages);
        assertEquals(0, open.getIntExtra("sex", -1));
        ActivityApartmentAllocationStudent students = (ActivityApartmentAllocationStudent) StartSupport.show(open);
        RecyclerView list = students.findViewById(R.id.brv_floor);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        students.findViewById(R.id.btv_xiayibu).performClick();
        assertEquals("请选择人员", waitForToast());
    }
}
