/*
 * Runs the student-apartment bed setup end to end against the shared stub server. It seeds a
 * room-type config and an area, adds a three-floor building, and creates room 201 on the second
 * floor. The room is given the 学生公寓 use, and the test checks how the apartment setting screens
 * count and list it. Each screen is shown from the intent the previous one started (nextStarted,
 * then StartSupport.show), so the steps only work in this order. waitFor and settle let
 * asynchronous replies land before any view is read.
 */
package com.pribetro.school.view.xsgy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.setting.lx.ActivityBuildingDetails;
import com.pribetro.school.view.setting.lx.BuildingJobsTest;
import com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * 学生公寓 → 床位设置: a room 楼宇's floor added and 房间用途设置 made a 学生公寓 is counted on its area's and building's rows and
 * on its floor, and goes on to the beds' form when its floor is ticked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ApartmentSetJobsTest extends ScreenTestBase {

    @Test
    public void aRoomMadeAStudentRoomIsCountedAndGoesOnToItsBeds() throws Exception {
        BuildingJobsTest.spaceType("宿舍");
        // Seeds a config entry whose key "4" carries the value 学生公寓; the later wait for useType
        // "4" on the saved room is how the test recognises that use.
        server.put("/api/common/config", Map.of("model", "45", "key", "4", "value", "学生公寓"));
        server.put("/api/app/areaPremises", Map.of("id", "a1", "name", "东区"));
        // The returned id is what the 1号楼 row of the setting screen must later pass on as its "id"
        // extra.
        String id = BuildingJobsTest.addBuilding(server, "1", "3", "");
        Intent open = new Intent().putExtra("premisesId", id).putExtra("name", "1号楼").putExtra("structure", "1");
        open.setClassName("com.pribetro.school", ActivityBuildingDetails.class.getName());
        Activity details = StartSupport.show(open);
        details.findViewById(R.id.iv_menu).performClick();
        // The popup's pop_teammenu_sys entry opens the building's floor editor.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_teammenu_sys).performClick();
        Activity edit = StartSupport.show(nextStarted(details));
        RecyclerView floors = edit.findViewById(R.id.brv_neirong);
        // Three rows, one per floor, must be bound before any row can be laid out and clicked.
        waitFor(() -> floors.getAdapter() != null && floors.getAdapter().getItemCount() == 3);
        Rows.layout(floors);
        // Index 1 is the second row, and the wait that follows confirms it opened floor 2
        // ("当前楼层：2层").
        floors.getChildAt(1).performClick();
        Activity floor = StartSupport.show(nextStarted(edit));
        waitFor(() -> ((TextView) floor.findViewById(R.id.btv_floorCount)).getText().toString().equals("当前楼层：2层"));
        floor.findViewById(R.id.ui_header_titleBar_rightrlpop).performClick();
        // The same popup entry on the floor screen puts it into the mode whose add button
        // iv_add_left opens the room form.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_teammenu_sys).performClick();
        floor.findViewById(R.id.iv_add_left).performClick();
        // The intent is kept so the form's result can be delivered back to it by hand once the
        // form finishes.
        Intent add = nextStarted(floor);
        Activity form = StartSupport.show(add);
        settle();
        ((EditText) form.findViewById(R.id.et_num)).setText("201");
        ((EditText) form.findViewById(R.id.bet_bl)).setText("100");
        ((EditText) form.findViewById(R.id.bet_mj)).setText("30");
        form.findViewById(R.id.btv_lx).performClick();
        settle();
        // Accepts the first entry of the room-type picker opened by btv_lx.
        SchoolCalendarJobsTest.pick(0);
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);
        // Robolectric does not route a finished activity's result to its caller, so it is handed
        // back here; the room count below then shows that the floor reloaded.
        shadowOf(floor).receiveResult(add, Activity.RESULT_OK, null);
        waitFor(() -> ((TextView) floor.findViewById(R.id.btv_roomAllCount)).getText().toString().equals("房间总数：1间"));

        // 保存 leaves 添加删除; 房间用途设置 ticks the room and saves it as a 学生公寓.
        floor.findViewById(R.id.ui_header_titleBar_rightrlpop).performClick();
        floor.findViewById(R.id.ui_header_titleBar_rightrlpop).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_teammenu_wd).performClick();
        RecyclerView left = floor.findViewById(R.id.brv_left);
        Rows.layout(left);
        // Only room 201 exists, so the first row's checkbox ticks it.
        left.getChildAt(0).findViewById(R.id.iv_checked).performClick();
        floor.findViewById(R.id.btv_save).performClick();
        settle();
        // Picks the second entry of the choice shown after saving; the wait then reads the first
        // houseManage record until its useType is "4".
        SchoolCalendarJobsTest.pick(1);
        waitFor(() -> "4".equals(String.valueOf(server.records("/api/app/houseManage").get(0).get("useType"))));

        Activity set = Robolectric.buildActivity(ActivityApartmentManagementSetting.class).setup().get();
        RecyclerView areas = set.findViewById(R.id.brv_floor);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        String rows = Rows.texts(areas);
        // The area and its building each count the one student room, with no beds yet.
        assertEquals("东区 1  0    1  1号楼 过道筒子楼 1  0", rows);
        Rows.click(areas, "1号楼");
        Intent building = nextStarted(set);
        assertEquals(id, building.getStringExtra("id"));
        ActivityApartmentFloor apartment = (ActivityApartmentFloor) StartSupport.show(building);
        RecyclerView floorList = apartment.findViewById(R.id.brv_floor);
        waitFor(() -> floorList.getAdapter().getItemCount() == 3);
        // Only the second floor, where room 201 was added, shows non-zero counts.
        assertEquals("1F 0 0|2F 1 1|3F 0 0", Rows.texts(floorList));
        // Ticking all floors and going to the next step lists every room on them, which here is
        // only 201.
        apartment.findViewById(R.id.cb_all).performClick();
        apartment.findViewById(R.id.btv_xiayibu).performClick();
        ActivityBuildingBedRoomSetting beds = (ActivityBuildingBedRoomSetting) StartSupport.show(nextStarted(apartment));
        assertEquals("201", Rows.texts(beds.findViewById(R.id.brv_room)));
    }
}
