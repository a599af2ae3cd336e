package com.pribetro.school.view.xsgy;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

/**
 * Student apartments (ZYGL008), from 公寓管理's menu 床位设置: buildings → a building's floors →
 * the beds of the ticked floors' rooms (a floor must be ticked first).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ApartmentBedJobsTest extends ScreenTestBase {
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
    public void setsTheBedsOfTheTickedFloorsRooms() throws Exception {
        scripted.answer("/apartment/studentApartment/isHaveApartmentManagerPower", map("power", "1"));
        scripted.answer("/cardsafe/faceBrushSystem/getisEnableFaceDiscern", 0);
        scripted.answer("/apartment/studentApartment/getStuApartmentSet", Collections.singletonList(
                map("name", "南区", "premises", Collections.singletonList(
                        map("id", "5", "name", "1号楼", "structure", "1", "bedAllCount", "120")))));
        scripted.answer("/apartment/studentApartment/getStuAppartCountByFloors", Collections.singletonList(
                map("id", "f1", "floorNum", "1", "roomAllCount", "2", "rooms", Arrays.asList(
                        map("id", "r1", "roomNum", "101", "spaceType", "1"),
                        map("id", "r2", "roomNum", "102", "spaceType", "1")))));
        scripted.answer("/apartment/studentApartment/bedSetting", "ok");

        ActivityApartmentManagement home = Robolectric.buildActivity(ActivityApartmentManagement.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_list);
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        home.findViewById(R.id.iv_menu).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.pop_teammenu_wd).performClick();
        ActivityApartmentManagementSetting buildings =
                (ActivityApartmentManagementSetting) StartSupport.show(nextStarted(home));
        RecyclerView areas = buildings.findViewById(R.id.brv_floor);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        Rows.click(areas, "1号楼");

        Intent open = nextStarted(buildings);
        assertEquals("5", open.getStringExtra("id"));
        ActivityApartmentFloor floors = (ActivityApartmentFloor) StartSupport.show(open);
        RecyclerView floorList = floors.findViewById(R.id.brv_floor);
        waitFor(() -> floorList.getAdapter().getItemCount() == 1);
        floors.findViewById(R.id.btv_xiayibu).performClick();
        assertEquals("请选择房间", waitForToast());

        floors.findViewById(R.id.cb_all).performClick();
        floors.findViewById(R.id.btv_xiayibu).performClick();
        ActivityBuildingBedRoomSetting beds = (ActivityBuildingBedRoomSetting) StartSupport.show(nextStarted(floors));
        RecyclerView rooms = beds.findViewById(R.id.brv_room);
        assertEquals("101|102", Rows.texts(rooms));
        ((EditText) beds.findViewById(R.id.bet_bedNum)).setText("4");
        beds.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(() -> beds.isFinishing());
        String sent = scripted.requests("/apartment/studentApartment/bedSetting").get(0)[1];
        assertTrue(sent, sent.contains("\"roomIds\":[\"r1\",\"r2\"]") && sent.contains("\"bedNum\":\"4\""));
    }
}
