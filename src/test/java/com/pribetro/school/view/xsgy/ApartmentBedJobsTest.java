/*
 * Drives the bed-setting flow against the seeded server. It signs in, seeds one area, a one-floor
 * building p5 and two rooms on that floor, then opens the apartment home and picks 床位设置 from its
 * popup menu. From there it walks the started intents from the building list to the floors screen
 * and on to the bed form. Each screen is built by handing the previous screen's next started
 * intent to StartSupport.show, so the steps must run in this order. The test ends by checking that
 * saving the form wrote the bed number into each room record.
 */
package com.pribetro.school.view.xsgy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * Student apartments (ZYGL008), from 公寓管理's menu 床位设置: buildings → a building's floors →
 * the beds of the ticked floors' rooms (a floor must be ticked first). (The area, building and its
 * student rooms are the 区域建筑 and room forms', seeded.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ApartmentBedJobsTest extends ScreenTestBase {
    @Test
    public void setsTheBedsOfTheTickedFloorsRooms() throws Exception {
        signIn("u1");
        // Set in preferences after sign-in and before the home is built, since the menu used below
        // is opened from that home.
        SPUtil.getInstance().setValue("authStatus", "6");
        server.put("/api/app/areaPremises", Map.of("id", "a1", "name", "南区"));
        server.put("/api/app/areaPremises", Map.of("id", "p5", "name", "1号楼", "areaId", "a1", "structure", "1", "floorCount", "1"));
        // Both rooms sit on floor id 1-1 of building p5, so ticking that building's single floor
        // later selects both of them.
        for (String room : new String[]{"101", "102"}) {
            server.put("/api/app/houseManage", Map.of("premisesId", "p5", "floorId", "1-1", "roomNum", room, "useType", "4", "spaceType", "1"));
        }

        ActivityApartmentManagement home = Robolectric.buildActivity(ActivityApartmentManagement.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_list);
        // waitFor polls until the condition holds; the null check is needed because the tile list
        // may not have an adapter attached yet.
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        home.findViewById(R.id.iv_menu).performClick();
        // The menu is a popup window, so its view comes from Robolectric's record of the latest
        // popup rather than from the activity's own views.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.pop_teammenu_wd).performClick();
        ActivityApartmentManagementSetting buildings =
                (ActivityApartmentManagementSetting) StartSupport.show(nextStarted(home));
        RecyclerView areas = buildings.findViewById(R.id.brv_floor);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        Rows.click(areas, "1号楼");

        // The building row's click must pass the seeded building's id p5 as the id extra.
        Intent open = nextStarted(buildings);
        assertEquals("p5", open.getStringExtra("id"));
        ActivityApartmentFloor floors = (ActivityApartmentFloor) StartSupport.show(open);
        RecyclerView floorList = floors.findViewById(R.id.brv_floor);
        waitFor(() -> floorList.getAdapter().getItemCount() == 1);
        // Pressing 下一步 with no floor ticked must be refused with a toast; the same button proceeds
        // once cb_all has ticked every floor.
        floors.findViewById(R.id.btv_xiayibu).performClick();
        assertEquals("请选择房间", waitForToast());

        floors.findViewById(R.id.cb_all).performClick();
        floors.findViewById(R.id.btv_xiayibu).performClick();
        ActivityBuildingBedRoomSetting beds = (ActivityBuildingBedRoomSetting) StartSupport.show(nextStarted(floors));
        RecyclerView rooms = beds.findViewById(R.id.brv_room);
        // Rows.texts joins row texts with a bar, so 101|102 means both rooms of the ticked floor,
        // in that order.
        assertEquals("101|102", Rows.texts(rooms));
        ((EditText) beds.findViewById(R.id.bet_bedNum)).setText("4");
        beds.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The form finishes only after the save, so waiting for that also waits for the records to
        // be written.
        waitFor(() -> beds.isFinishing());
        // Every houseManage record must now hold bedNum 4; String.valueOf lets the check pass
        // whatever type the record stores it as.
        for (Map<String, Object> room : server.records("/api/app/houseManage")) {
            assertEquals("4", String.valueOf(room.get("bedNum")));
        }
    }
}
