/*
 * Walks the housing owners screens on the shared server from ScreenTestBase, which is either
 * loaded from the seed file or filled with put records. The first test goes from the home tile to
 * the buildings list, then to the rooms by unit and floor, then to one room's detail. The other
 * three open room r301's detail directly and drive its add button. That button's label, 添加户主 or
 * 添加入住家属, tells whether the room has a householder yet. Picker results come back with a null
 * result intent, so the picked list is placed with DataTransfer.setData before receiveResult
 * delivers the result.
 */
package com.pribetro.school.view.zhuzhai;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;

/**
 * Staff housing (ZYGL010), from 住宅管理's tile 楼宇业主: areas and their buildings → a building's
 * rooms by unit and floor → a room's detail; an empty room's householder chosen from the staff picker;
 * a family member added to a room and made its householder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HousingOwnersJobsTest extends ScreenTestBase {

    @Test
    public void aSeededRoomIsListedUnderItsUnitAndFloorAndOpens() throws Exception {
        // The seed file supplies the area, building and rooms that the assertions below read. No
        // other records are put in this test.
        server.load(new File("stubs/server/seed.json"));
        ActivityHousingManagement home = Robolectric.buildActivity(ActivityHousingManagement.class).setup().get();
        Rows.click(home.findViewById(R.id.brv_team), "楼宇业主");
        ActivityHousingManagementOccupancy buildings =
                (ActivityHousingManagementOccupancy) StartSupport.show(nextStarted(home));
        RecyclerView areas = buildings.findViewById(R.id.activity_apply_rv);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        // replaceAll folds line breaks and padding into single spaces, so the area row and its
        // nested building row compare as one string.
        assertEquals("东区 4 0 4 0% 1 教工1号楼 板式楼 4 0 4 0%", Rows.texts(areas).replaceAll("\\s+", " "));
        Rows.click(areas, "教工1号楼");

        ActivityBuildingHousingRoom rooms = (ActivityBuildingHousingRoom) StartSupport.show(nextStarted(buildings));
        RecyclerView units = rooms.findViewById(R.id.brv_danyan);
        RecyclerView floors = rooms.findViewById(R.id.brv_floor);
        // Two unit tabs show once the rooms load, and 4套 is the building's room total across both
        // units.
        waitFor(() -> units.getAdapter().getItemCount() == 2);
        assertEquals("4套", ((TextView) rooms.findViewById(R.id.btv_staffRoomCount)).getText().toString());
        Rows.click(units, "2单元");
        // Choosing 2单元 refills the floor list. Rows are joined by | and each reads floor, room
        // number and 空房 for a room with nobody in it.
        assertEquals("1F 101 空房|2F 201 空房", Rows.texts(floors).replaceAll("\\s+", " "));
        Rows.click(floors, "201");

        Intent room = nextStarted(rooms);
        // The detail screen is started with the seeded room's id, staffRoom-2-201 for 2单元's room
        // 201.
        assertEquals("staffRoom-2-201", room.getStringExtra("id"));
        ActivityHousingRoomDetails details = (ActivityHousingRoomDetails) StartSupport.show(room);
        TextView area = details.findViewById(R.id.btv_area);
        // The area is filled asynchronously, so its text appearing is the sign that the detail has
        // loaded. The seeded 75 is shown with a ㎡ suffix.
        waitFor(() -> "75㎡".equals(area.getText().toString()));
        assertEquals("201", ((TextView) details.findViewById(R.id.btv_roomNum)).getText().toString());
    }

    @Test
    public void theHouseholderAddedToAnEmptyRoomShowsInTheRoom() throws Exception {
        // Every put path below starts with /api, so the app's base URL gets the same prefix for
        // its requests to match them.
        AskServer.url_pro = server.url() + "/api";
        // The staff member e12 that the picker result below names.
        server.put("/api/app/orgMember", map("id", "e12", "name", "王老师"));
        // No room or householder record is put for r301, so the detail comes up empty and offers
        // 添加户主.
        Intent open = new Intent().putExtra("id", "r301");
        open.setClassName("com.pribetro.school", ActivityHousingRoomDetails.class.getName());
        ActivityHousingRoomDetails details = (ActivityHousingRoomDetails) StartSupport.show(open);
        TextView add = details.findViewById(R.id.btv_add);
        waitFor(() -> "添加户主".equals(add.getText().toString()));
        add.performClick();
        // 添加户主 starts the staff picker for a result. Its intent is kept so it can be handed back
        // as the request the result answers.
        Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(ActivitySelectMechanismPeople.class.getName(), pick.getComponent().getClassName());
        // memberId e12 matches the member put above. Without that record the room would hold an id
        // with no name to show.
        DataTransfer.setData(map("list", Collections.singletonList(map("memberId", "e12", "name", "王老师"))));
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, null);

        // Reloaded, the room holds its householder, and further additions are the family's.
        waitFor(() -> "添加入住家属".equals(add.getText().toString()));
        // Exactly one resident row, the new householder. The list is laid out before its text is
        // searched, since unlaid rows have no child views.
        RecyclerView residents = details.findViewById(R.id.bsrv_roomUser);
        assertEquals(1, residents.getAdapter().getItemCount());
        RowTaps.layout(residents);
        assertTrue(RowTaps.hasText(residents, "王老师"));
    }

    @Test
    public void aHouseholderAddedAfterARefreshMakesAHouseholderRoom() throws Exception {
        AskServer.url_pro = server.url() + "/api";
        server.put("/api/app/orgMember", map("id", "e12", "name", "王老师"));
        Intent open = new Intent().putExtra("id", "r301");
        open.setClassName("com.pribetro.school", ActivityHousingRoomDetails.class.getName());
        ActivityHousingRoomDetails details = (ActivityHousingRoomDetails) StartSupport.show(open);
        TextView add = details.findViewById(R.id.btv_add);
        waitFor(() -> "添加户主".equals(add.getText().toString()));
        // 入住人员 picked, then a pull-to-refresh: the empty room asks for its householder again.
        details.findViewById(R.id.rb_2).performClick();
        // rb_2 switches the list to 入住人员 and relabels the button, so the refresh below has to
        // bring back 添加户主 because the room is still empty.
        assertEquals("添加入住人员", add.getText().toString());
        ((RefreshLoadmoreLayout) details.findViewById(R.id.refreshLayout)).autoRefresh();
        // The label returning to 添加户主 shows the reload after autoRefresh read the room as having
        // no householder.
        waitFor(() -> "添加户主".equals(add.getText().toString()));
        add.performClick();
        Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
        DataTransfer.setData(map("list", Collections.singletonList(map("memberId", "e12", "name", "王老师"))));
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, null);

        // The label only flips once the add sent after the refresh has reached the server and the
        // room has reloaded.
        waitFor(() -> "添加入住家属".equals(add.getText().toString()));
    }

    @Test
    public void aFamilyMemberAddedToARoomBecomesItsHouseholder() throws Exception {
        AskServer.url_pro = server.url() + "/api";
        server.put("/api/app/orgMember", map("id", "e12", "name", "王老师"));
        // Family member f3 is linked to employee e12 through empId.
        server.put("/api/app/orgMember/empFamily", map("id", "f3", "empId", "e12", "name", "王小明"));
        // The room, and its householder as 添加户主 stored it.
        server.put("/api/apartment/staffHouse", map("id", "r301", "roomNum", "301", "premisesName", "教工1号楼", "area", "90"));
        // This record is present when the room first loads, so the button starts at 添加入住家属 instead
        // of 添加户主.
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
        // The family picker is started with the householder's employee id, e12.
        assertEquals("e12", family.getStringExtra("empId"));
        // Only id and relation come back from the picker, so the name 王小明 shown later has to come
        // from the server's f3 record.
        DataTransfer.setData(map("list", Collections.singletonList(map("id", "f3", "relation", "儿子"))));
        shadowOf(details).receiveResult(family, Activity.RESULT_OK, null);

        RecyclerView residents = details.findViewById(R.id.bsrv_roomUser);
        // Two rows: the householder e12 first, then the son who was just added.
        waitFor(() -> residents.getAdapter().getItemCount() == 2);
        // Laid out and read in one turn: a frame run between them lays the list out at the screen's height.
        Rows.layout(residents);
        // Row 1 is the son. Tapping his btv_householder asks for him to be made householder.
        View son = residents.getChildAt(1);
        assertTrue(RowTaps.hasText(son, "王小明"));
        son.findViewById(R.id.btv_householder).performClick();
        assertEquals("设置成功", waitForToast());
        // Layout is repeated inside the wait because the reload replaces the rows. Success means
        // the role moved: row 0 now offers 设为户主 and row 1 reads 户主.
        waitFor(() -> {
            Rows.layout(residents);
            return "设为户主".equals(((TextView) residents.getChildAt(0).findViewById(R.id.btv_householder)).getText().toString())
                    && "户主".equals(((TextView) residents.getChildAt(1).findViewById(R.id.btv_householder)).getText().toString());
        });
    }
}
