package com.pribetro.school.view.zhuzhai;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Staff housing (ZYGL010), from 住宅管理's tile 楼宇业主: buildings → a building's rooms by floor →
 * an empty room → its householder chosen from the staff picker and sent; a family member added to a
 * room and made its householder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HousingOwnersJobsTest extends ScreenTestBase {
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
    public void addsAHouseholderToAnEmptyRoom() throws Exception {
        scripted.answer("/apartment/staffHouse/getStaffRoomCountList", Collections.singletonList(
                map("name", "东区", "staffRoomCount", "24", "premises", Collections.singletonList(
                        map("id", "7", "name", "教工1号楼", "structure", "2", "staffRoomCount", "24")))));
        scripted.answer("/apartment/staffHouse/getDYLFloorStaffHouse", map("staffRoomCount", "24",
                "useRoomCount", "20", "premisesUnits", Collections.singletonList(map("name", "1单元",
                        "floorList", Collections.singletonList(map("floorNum", "3", "roomList",
                                Collections.singletonList(map("id", "r301", "roomNum", "301",
                                        "roomStaffs", new ArrayList<>()))))))));
        scripted.answer("/apartment/staffHouse/getStaffRoomDetail", map("roomNum", "301",
                "premisesName", "教工1号楼", "roomStaffs", new ArrayList<>()));
        scripted.answer("/apartment/staffHouse/addRoomStaff", "ok");

        ActivityHousingManagement home = Robolectric.buildActivity(ActivityHousingManagement.class).setup().get();
        Rows.click(home.findViewById(R.id.brv_team), "楼宇业主");
        ActivityHousingManagementOccupancy buildings =
                (ActivityHousingManagementOccupancy) StartSupport.show(nextStarted(home));
        RecyclerView areas = buildings.findViewById(R.id.activity_apply_rv);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        Rows.click(areas, "教工1号楼");

        Intent open = nextStarted(buildings);
        assertEquals("7", open.getStringExtra("premisesId"));
        ActivityBuildingHousingRoom rooms = (ActivityBuildingHousingRoom) StartSupport.show(open);
        RecyclerView floors = rooms.findViewById(R.id.brv_floor);
        waitFor(() -> floors.getAdapter().getItemCount() == 1);
        assertEquals("20套", ((TextView) rooms.findViewById(R.id.btv_useRoomCount)).getText().toString());
        Rows.click(floors, "301");

        Intent room = nextStarted(rooms);
        assertEquals("r301", room.getStringExtra("id"));
        ActivityHousingRoomDetails details = (ActivityHousingRoomDetails) StartSupport.show(room);
        TextView add = details.findViewById(R.id.btv_add);
        waitFor(() -> "添加户主".equals(add.getText().toString()));
        add.performClick();
        Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(ActivitySelectMechanismPeople.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("single", 0));

        // The picker hands its choice over through DataTransfer.
        DataTransfer.setData(map("list", Collections.singletonList(map("memberId", "e12", "name", "王老师"))));
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, null);
        waitFor(() -> !scripted.requests("/apartment/staffHouse/addRoomStaff").isEmpty());
        String[] sent = scripted.requests("/apartment/staffHouse/addRoomStaff").get(0);
        assertTrue(sent[1], sent[1].contains("\"staffSourceId\":\"e12\"") && sent[1].contains("\"householder\":\"1\"")
                && sent[1].contains("\"staffType\":\"2\""));
        assertTrue(sent[0] + sent[1], (sent[0] + sent[1]).contains("r301"));
    }

    @Test
    public void theHouseholderAddedToAnEmptyRoomShowsInTheRoom() throws Exception {
        AskServer.url_pro = server.url() + "/api";
        server.put("/api/app/orgMember", map("id", "e12", "name", "王老师"));
        Intent open = new Intent().putExtra("id", "r301");
        open.setClassName("com.pribetro.school", ActivityHousingRoomDetails.class.getName());
        ActivityHousingRoomDetails details = (ActivityHousingRoomDetails) StartSupport.show(open);
        TextView add = details.findViewById(R.id.btv_add);
        waitFor(() -> "添加户主".equals(add.getText().toString()));
        add.performClick();
        Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
        DataTransfer.setData(map("list", Collections.singletonList(map("memberId", "e12", "name", "王老师"))));
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, null);

        // Reloaded, the room holds its householder, and further additions are the family's.
        waitFor(() -> "添加入住家属".equals(add.getText().toString()));
        RecyclerView residents = details.findViewById(R.id.bsrv_roomUser);
        assertEquals(1, residents.getAdapter().getItemCount());
        RowTaps.layout(residents);
        assertTrue(RowTaps.hasText(residents, "王老师"));
    }

    @Test
    public void aFamilyMemberAddedToARoomBecomesItsHouseholder() throws Exception {
        AskServer.url_pro = server.url() + "/api";
        server.put("/api/app/orgMember", map("id", "e12", "name", "王老师"));
        server.put("/api/app/orgMember/empFamily", map("id", "f3", "empId", "e12", "name", "王小明"));
        // The room, and its householder as 添加户主 stored it.
        server.put("/api/apartment/staffHouse", map("id", "r301", "roomNum", "301", "premisesName", "教工1号楼", "area", "90"));
        server.put("/api/apartment/staffHouse", map("roomId", "r301", "type", "1", "staffType", "2", "householder", "1",
                "staffSourceId", "e12"));
        Intent open = new Intent().putExtra("id", "r301");
        open.setClassName("com.pribetro.school", ActivityHousingRoomDetails.class.getName());
        ActivityHousingRoomDetails details = (ActivityHousingRoomDetails) StartSupport.show(open);
        TextView add = details.findViewById(R.id.btv_add);
        waitFor(() -> "添加入住家属".equals(add.getText().toString()));
        assertEquals("301", ((TextView) details.findViewById(R.id.btv_roomNum)).getText().toString());
        assertEquals("90㎡", ((TextView) details.findViewById(R.id.btv_area)).getText().toString());
        add.performClick();
        Intent family = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals("e12", family.getStringExtra("empId"));
        DataTransfer.setData(map("list", Collections.singletonList(map("id", "f3", "relation", "儿子"))));
        shadowOf(details).receiveResult(family, Activity.RESULT_OK, null);

        RecyclerView residents = details.findViewById(R.id.bsrv_roomUser);
        waitFor(() -> residents.getAdapter().getItemCount() == 2);
        RowTaps.layout(residents);
        assertTrue(RowTaps.hasText(residents.getChildAt(1), "王小明"));
        residents.getChildAt(1).findViewById(R.id.btv_householder).performClick();
        assertEquals("设置成功", waitForToast());
        waitFor(() -> {
            RowTaps.layout(residents);
            return "设为户主".equals(((TextView) residents.getChildAt(0).findViewById(R.id.btv_householder)).getText().toString())
                    && "户主".equals(((TextView) residents.getChildAt(1).findViewById(R.id.btv_householder)).getText().toString());
        });
    }
}
