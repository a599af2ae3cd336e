/*
 * Exercises the bed screens of the student apartments against the seeded server. The tests share
 * private helpers that each rebuild the path to a screen. seed puts in one area, a three-floor
 * building p1 with room 201 on floor 1-2, and two students. setBeds ticks every floor of a
 * building and saves the beds form; bedMap, beds and putStudent reach room 201's beds on the
 * 添加入住学生 map and fill one. room and card go through 住宿信息 to the room's details and a student's
 * popup card, and more opens that card's menu. The helpers assume seed and setBeds ran first,
 * since beds indexes the second floor row and its first room.
 */
package com.pribetro.school.view.xsgy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.setting.lx.ActivityBuildingRoomDetails;
import com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * 学生公寓's beds: 床位设置 gives a student room its beds, 添加入住学生 puts a student in one, 住宿信息 counts them and opens a
 * room, a student's card, 寝室调换 and 设为舍长; 学生住宿分布 offers the students' grades and classes and shows where the class
 * picked lodges.
 * (The area, building and room are the 区域建筑 and room forms', seeded.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ApartmentBedsJobsTest extends ScreenTestBase {

    @Test
    public void bedsSetForARoomAreCountedAndShownOnItsFloor() throws Exception {
        signIn("u1");
        seed();
        setBeds("2");
        Activity set = Robolectric.buildActivity(ActivityApartmentManagementSetting.class).setup().get();
        RecyclerView areas = set.findViewById(R.id.brv_floor);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        // One area row with its nested building row; the 2 beds that setBeds just saved for room
        // 201 appear in both the area's and the building's counts.
        assertEquals("东区 1  2    1  1号楼 过道筒子楼 1  2", Rows.texts(areas));
        // 床位设置's second floor shows the room with its beds.
        RecyclerView floorRows = buildingFloors().findViewById(R.id.brv_floor);
        // Rows.layout forces a layout pass so the rows exist as children; child 1 is the second
        // floor, where room 201 sits.
        Rows.layout(floorRows);
        floorRows.getChildAt(1).performClick();
        // The floors activity is taken from the RecyclerView's context, since buildingFloors
        // returns only the screen and not its started intents.
        Activity floor = StartSupport.show(nextStarted((Activity) floorRows.getContext()));
        RecyclerView rooms = floor.findViewById(R.id.brv_left);
        waitFor(() -> rooms.getAdapter().getItemCount() == 1);
        assertEquals("201  男生宿舍  1  2", Rows.texts(rooms));
    }

    @Test
    public void aUnitBuildingsFloorOfTheUnitPickedShowsTheBedsSet() throws Exception {
        signIn("u1");
        server.put("/api/app/areaPremises", Map.of("id", "p2", "name", "2号楼", "structure", "2", "unitCount", "2", "floorCount", "2"));
        server.put("/api/app/houseManage", Map.of("id", "r2", "premisesId", "p2", "floorId", "2-1", "roomNum", "101", "useType", "4", "spaceType", "1"));
        // The floors screen is opened directly with the extras the building list would pass: id,
        // name and structure.
        Intent open = new Intent().putExtra("id", "p2").putExtra("name", "2号楼").putExtra("structure", "2");
        open.setClassName("com.pribetro.school", ActivityApartmentFloor.class.getName());
        Activity floors = StartSupport.show(open);
        RecyclerView units = floors.findViewById(R.id.brv_danyan);
        // The unit list must be filled before 2单元 is tapped; the floor rows then show that unit's
        // floors.
        waitFor(() -> units.getAdapter().getItemCount() == 2);
        Rows.click(units, "2单元");
        RecyclerView floorRows = floors.findViewById(R.id.brv_floor);
        // Unit 2's first floor holds the student room 101.
        assertEquals("1F 1 1|2F 0 0", Rows.texts(floorRows));
        // The overload reuses this floors screen, which is already on unit 2, so the ticks apply
        // to that unit's floors.
        setBeds(floors, "2");
        Rows.layout(floorRows);
        // Row 0 is 1F, the floor that holds room 101; its click starts that floor's room list.
        floorRows.getChildAt(0).performClick();
        RecyclerView rooms = StartSupport.show(nextStarted(floors)).findViewById(R.id.brv_list);
        waitFor(() -> rooms.getAdapter().getItemCount() == 1);
        // Its room has the two beds set.
        assertEquals("101  男生宿舍  1  2", Rows.texts(rooms));
        // 添加入住学生's bed map and 住宿信息's floors of the building show them on unit 2's first floor.
        for (Class<?> shown : new Class<?>[]{ActivityApartmentAddStudentsFloor.class, ActivityApartmentInformationFloor.class}) {
            // Both screens are opened with premisesId and structure extras rather than id, and
            // each must show the same floors text once 2单元 is tapped.
            Intent map = new Intent().putExtra("premisesId", "p2").putExtra("structure", "2");
            map.setClassName("com.pribetro.school", shown.getName());
            Activity bedMap = StartSupport.show(map);
            RecyclerView mapUnits = bedMap.findViewById(R.id.brv_danyan);
            waitFor(() -> mapUnits.getAdapter().getItemCount() == 2);
            Rows.click(mapUnits, "2单元");
            assertEquals("1F 101  男生宿舍  1  2|2F", Rows.texts(bedMap.findViewById(R.id.brv_floor)));
        }
    }

    @Test
    public void aCorridorBuildingsRoomIsLaidOutHalfTheScreenSquare() throws Exception {
        signIn("u1");
        seed();
        Intent open = new Intent().putExtra("premisesId", "p1").putExtra("structure", "1");
        open.setClassName("com.pribetro.school", ActivityApartmentInformationFloor.class.getName());
        Activity floors = StartSupport.show(open);
        RecyclerView floorList = floors.findViewById(R.id.brv_floor);
        waitFor(() -> floorList.getAdapter().getItemCount() == 3);
        // The room cell is sized by the adapter (half the screen wide, as tall as that), which
        // needs the cell's own root to take the size; the screen lays it out without failing.
        Rows.layout(floors.getWindow().getDecorView());
        // Child 1 is the second floor; its left room list holds room 201.
        RecyclerView rooms = floorList.getChildAt(1).findViewById(R.id.brv_left);
        Rows.layout(rooms);
        View room = rooms.getChildAt(0);
        assertEquals("201", ((TextView) room.findViewById(R.id.btv_num_left)).getText().toString());
        // The height must equal half the display width; with integer division an odd width rounds
        // down, e.g. 1081 gives 540.
        assertEquals(floors.getWindowManager().getDefaultDisplay().getWidth() / 2, room.getHeight());
        // The root the list holds is rl_layout itself, so the size the adapter sets lands on the
        // view being measured.
        assertEquals(R.id.rl_layout, room.getId());
    }

    @Test
    public void aStudentPutInABedIsCountedUntilRemoved() throws Exception {
        signIn("u1");
        seed();
        setBeds("2");
        ActivityApartmentAddStudentsFloor floors = bedMap();
        // Element 1 of the bar-joined floor texts is the second floor, showing room 201 with its
        // two beds.
        assertEquals("2F 201  男生宿舍  1  2", Rows.texts(floors.findViewById(R.id.brv_floor)).split("\\|")[1]);
        // Bed index 0 gets student s1, whom seed names 张三.
        putStudent(floors, 0, "s1");
        // Bed rows show the bed number plus the student's name when taken: bed 1 is taken and bed
        // 2 is empty.
        assertEquals("1 张三|2", Rows.texts(beds(floors)));

        Activity info = Robolectric.buildActivity(ActivityApartmentInformation.class).setup().get();
        RecyclerView areas = info.findViewById(R.id.brv_floor);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        // The area and its building: 2 beds, 1 taken, 50%.
        assertEquals("东区 1 2 1 50%    1  1号楼 过道筒子楼 1 2 1 50%", Rows.texts(areas));

        // 删除 on the bed map: the bed is vacant again.
        beds(floors).getChildAt(0).findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // settle lets the delete request and the reload finish before the beds are read again.
        settle();
        assertEquals("1|2", Rows.texts(beds(floors)));
    }

    @Test
    public void aStudentsBedOpensTheirDetailsAndAnExchangeMovesThem() throws Exception {
        signIn("u1");
        // Gives the signed-in user u1 a member record with a name, added before seed.
        server.put("/api/app/orgMember", Map.of("id", "m1", "userId", "u1", "name", "王老师"));
        seed();
        setBeds("2");
        putStudent(bedMap(), 0, "s1");

        Activity room = room();
        View card = card(room);
        assertEquals("1号楼2层201号房间", ((TextView) card.findViewById(R.id.btv_roomNum)).getText().toString());
        // 详情 opens the student's information.
        card.findViewById(R.id.btv_details).performClick();
        // The details intent carries the student as JSON in its data extra, so only the studentId
        // s1 inside it is checked.
        assertTrue(nextStarted(room).getStringExtra("data").contains("\"studentId\":\"s1\""));
        // tv_item_3 of the more menu is 寝室调换, which the next started screen confirms.
        more(card).findViewById(R.id.tv_item_3).performClick();

        // 寝室调换: the vacant bed 2 picked from the bed map, and saved.
        Activity exchange = StartSupport.show(nextStarted(room));
        settle();
        assertEquals("床位：\u3000\u30001", ((TextView) exchange.findViewById(R.id.btv_bedNum)).getText().toString());
        exchange.findViewById(R.id.btv_openAddStudent).performClick();
        // Picking a new bed goes through a building list and then that building's bed map, each
        // started for a result.
        Intent pick = nextStarted(exchange);
        Activity buildings = StartSupport.show(pick);
        RecyclerView premises = buildings.findViewById(R.id.brv_floor);
        waitFor(() -> premises.getAdapter().getItemCount() == 1);
        Rows.click(premises, "1号楼");
        Intent map = nextStarted(buildings);
        Activity bedMap = StartSupport.show(map);
        waitFor(() -> ((RecyclerView) bedMap.findViewById(R.id.brv_floor)).getAdapter().getItemCount() == 3);
        // Child 1 of the room's beds is bed 2, the vacant one.
        beds(bedMap).getChildAt(1).performClick();
        // Robolectric does not route results by itself, so each result is handed to its caller by
        // hand, innermost first: from the map to the buildings, then from the buildings to the
        // exchange screen.
        shadowOf(buildings).receiveResult(map, Activity.RESULT_OK, shadowOf(bedMap).getResultIntent());
        shadowOf(exchange).receiveResult(pick, Activity.RESULT_OK, shadowOf(buildings).getResultIntent());
        settle();
        // The new bed shows in btv_bedNum3, a separate view from btv_bedNum, which shows the
        // current bed.
        assertEquals("床位：\u3000\u30002", ((TextView) exchange.findViewById(R.id.btv_bedNum3)).getText().toString());
        ((EditText) exchange.findViewById(R.id.bet_remark)).setText("靠窗");
        exchange.findViewById(R.id.btv_save).performClick();
        waitFor(exchange::isFinishing);

        // After the save, bed 1 is vacant and 张三 is on bed 2.
        assertEquals("1|2 张三", Rows.texts(beds(bedMap())));
        // 寝室调换 opened again from the student's new bed counts the move in its 调换记录.
        Activity again = room();
        more(card(again)).findViewById(R.id.tv_item_3).performClick();
        // The exchange screen's right-hand title text shows the count of the student's moves.
        TextView count = StartSupport.show(nextStarted(again)).findViewById(R.id.ui_header_titleBar_righttv);
        waitFor(() -> count.getText().toString().equals("调换记录(1)"));
        // The records screen is opened directly with the student's id.
        Intent records = new Intent().putExtra("studentId", "s1");
        records.setClassName("com.pribetro.school", ActivityDormitoryExchangeRecords.class.getName());
        RecyclerView moves = StartSupport.show(records).findViewById(R.id.brv_floor);
        waitFor(() -> moves.getAdapter().getItemCount() == 1);
        // The operation time varies, so the regex strips its label and the date and time words
        // before comparing.
        assertEquals("1 调换前：201-1(东区/1号楼) 调换后：201-2(东区/1号楼)", Rows.texts(moves).replaceAll("操作时间：\\S+ \\S+ ", ""));
    }

    @Test
    public void aStudentMadeTheRoomsHeadShowsSo() throws Exception {
        signIn("u1");
        seed();
        setBeds("2");
        ActivityApartmentAddStudentsFloor floors = bedMap();
        putStudent(floors, 0, "s1");
        // With both beds taken, the head mark can be checked as shown on one bed and hidden on the
        // other.
        putStudent(floors, 1, "s2");
        Activity room = room();
        // Toasts are allowed and cleared so that waitForToast reads the one this tap shows, not an
        // older one.
        RowTaps.allowToast();
        ShadowToast.reset();
        // tv_item_2 of the more menu is 设为舍长, confirmed by the 设置成功 toast.
        more(card(room)).findViewById(R.id.tv_item_2).performClick();
        assertEquals("设置成功", waitForToast());
        settle();
        RecyclerView beds = room.findViewById(R.id.bsrv_roomUser);
        Rows.layout(beds);
        // 舍长 shows on 张三's bed alone.
        assertEquals(View.VISIBLE, beds.getChildAt(0).findViewById(R.id.btv_ifDon).getVisibility());
        // The other bed's mark is INVISIBLE rather than GONE, so it keeps its space in the row.
        assertEquals(View.INVISIBLE, beds.getChildAt(1).findViewById(R.id.btv_ifDon).getVisibility());
    }

    @Test
    public void studentDistributionShowsWhereTheClassPickedLodges() throws Exception {
        signIn("u1");
        seed();
        // s3 is in 2024级 3班, a grade and class that neither seeded student has.
        server.put("/api/app/orgMember", Map.of("id", "s3", "name", "王五", "studentNo", "3", "sessionName", "2024级", "classRealName", "3班"));
        setBeds("2");
        ActivityApartmentAddStudentsFloor floors = bedMap();
        putStudent(floors, 0, "s1");
        putStudent(floors, 1, "s3");
        Activity distribution = Robolectric.buildActivity(ActivityStudentDistribution.class).setup().get();
        // The grade and class pickers fill themselves once the data loads; waiting on the class
        // text showing 1班 waits for both.
        waitFor(() -> ((TextView) distribution.findViewById(R.id.btv_select_class)).getText().toString().equals("1班"));
        assertEquals("2025级", ((TextView) distribution.findViewById(R.id.btv_select_grade)).getText().toString());
        // 2025级 1班: 张三 in room 201 of 1号楼's second floor (王五, of 2024级, not counted).
        RecyclerView buildings = distribution.findViewById(R.id.brv_list);
        waitFor(() -> buildings.getAdapter().getItemCount() == 1);
        // Runs of whitespace are collapsed so the comparison does not depend on how the row spaces
        // its texts.
        assertEquals("东区-1号楼 1间 1人 1间/1人 2 201", Rows.texts(buildings).replaceAll("\\s+", " ").trim());
    }

    /** 住宿信息 → 1号楼 → room 201: the room's details, its place and its beds shown. */
    private Activity room() throws Exception {
        Activity info = Robolectric.buildActivity(ActivityApartmentInformation.class).setup().get();
        RecyclerView areas = info.findViewById(R.id.brv_floor);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        // Tapping the building starts its floors screen, which must show all three floors before a
        // row is read.
        Rows.click(areas, "1号楼");
        Activity floors = StartSupport.show(nextStarted(info));
        RecyclerView floorList = floors.findViewById(R.id.brv_floor);
        waitFor(() -> floorList.getAdapter().getItemCount() == 3);
        Rows.layout(floorList);
        // Child 1 is the second floor; 201 is tapped in its left room list.
        Rows.click(floorList.getChildAt(1).findViewById(R.id.brv_left), "201");
        Activity room = StartSupport.show(nextStarted(floors));
        RecyclerView beds = room.findViewById(R.id.bsrv_roomUser);
        // Two bed rows appear once the two beds set by setBeds have loaded.
        waitFor(() -> beds.getAdapter().getItemCount() == 2);
        // The room's area, building, number and dorm type texts are joined with spaces and checked
        // together.
        assertEquals("东区 1号楼 201 男生宿舍", ((TextView) room.findViewById(R.id.btv_collegeAreaName)).getText() + " "
                + ((TextView) room.findViewById(R.id.btv_premisesName)).getText() + " " + ((TextView) room.findViewById(R.id.btv_roomNum)).getText()
                + " " + ((TextView) room.findViewById(R.id.btv_dormType)).getText());
        return room;
    }

    /** The card of the student on the room's first bed, as tapping the bed shows it. */
    private View card(Activity room) throws Exception {
        // Tapping the student's bed shows a popup; the wait checks both that a popup exists and
        // that it is showing.
        Rows.click(room.findViewById(R.id.bsrv_roomUser), "张三");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The operations menu the card's 更多 opens over it. */
    private View more(View card) throws Exception {
        card.findViewById(R.id.btv_more).performClick();
        // The menu is a further popup, so waiting until the latest popup's content differs from
        // card shows that it opened.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView() != card);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** An area, a 筒子楼 of three floors with the student room 201 on its second, and two students. */
    private void seed() {
        server.put("/api/app/areaPremises", Map.of("id", "a1", "name", "东区"));
        server.put("/api/app/areaPremises", Map.of("id", "p1", "name", "1号楼", "areaId", "a1", "structure", "1", "floorCount", "3"));
        // floorId 1-2 puts room 201 on p1's second floor, which the helpers reach as floor row 1.
        server.put("/api/app/houseManage", Map.of("id", "r1", "premisesId", "p1", "floorId", "1-2", "roomNum", "201",
                "useType", "4", "position", "0", "spaceType", "1"));
        // Both students share 2025级 1班, the grade and class the distribution test expects to be
        // picked.
        server.put("/api/app/orgMember", Map.of("id", "s1", "name", "张三", "sex", "2", "studentNo", "1", "sessionName", "2025级", "classRealName", "1班"));
        server.put("/api/app/orgMember", Map.of("id", "s2", "name", "李四", "sex", "2", "studentNo", "2", "sessionName", "2025级", "classRealName", "1班"));
    }

    /** 床位设置: the building's floors all ticked, 下一步, the beds' form saved with the number of beds. */
    private void setBeds(String number) throws Exception {
        setBeds(buildingFloors(), number);
    }

    /**
     * Works on a floors screen already open, so the caller decides which building or unit it
     * covers.
     */
    private void setBeds(Activity floors, String number) throws Exception {
        floors.findViewById(R.id.cb_all).performClick();
        floors.findViewById(R.id.btv_xiayibu).performClick();
        Activity form = StartSupport.show(nextStarted(floors));
        ((EditText) form.findViewById(R.id.bet_bedNum)).setText(number);
        // btv_dormType opens a picker; pick(0) takes its first entry, which the room rows then
        // show as 男生宿舍.
        form.findViewById(R.id.btv_dormType).performClick();
        SchoolCalendarJobsTest.pick(0);
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The form finishes only after its save, so the beds are stored once this wait returns.
        waitFor(form::isFinishing);
    }

    /** 床位设置's floors of 1号楼. */
    private Activity buildingFloors() throws Exception {
        Intent open = new Intent().putExtra("id", "p1").putExtra("name", "1号楼").putExtra("structure", "1");
        open.setClassName("com.pribetro.school", ActivityApartmentFloor.class.getName());
        Activity floors = StartSupport.show(open);
        RecyclerView list = floors.findViewById(R.id.brv_floor);
        // Three floor rows match the floorCount of 3 that seed gives p1.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        return floors;
    }

    /** 添加入住学生: the building 1号楼 tapped, its bed map shown. */
    private ActivityApartmentAddStudentsFloor bedMap() throws Exception {
        Activity buildings = Robolectric.buildActivity(ActivityApartmentAddStudents.class).setup().get();
        RecyclerView areas = buildings.findViewById(R.id.brv_floor);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        Rows.click(areas, "1号楼");
        ActivityApartmentAddStudentsFloor floors = (ActivityApartmentAddStudentsFloor) StartSupport.show(nextStarted(buildings));
        RecyclerView floorList = floors.findViewById(R.id.brv_floor);
        waitFor(() -> floorList.getAdapter().getItemCount() == 3);
        return floors;
    }

    /** A bed of the map tapped and the student chosen for it. */
    private void putStudent(ActivityApartmentAddStudentsFloor floors, int bed, String studentId) throws Exception {
        // The bed's click starts a student chooser; its intent is read to hand back a result.
        beds(floors).getChildAt(bed).performClick();
        Intent choose = nextStarted(floors);
        RowTaps.allowToast();
        ShadowToast.reset();
        // The result copies the chooser's own extras and adds studentId, so the map gets back the
        // bed details it sent along with the student.
        shadowOf(floors).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtras(choose).putExtra("studentId", studentId));
        // The 添加成功 toast confirms the add, and settle lets the map reload.
        assertEquals("添加成功", waitForToast());
        settle();
    }

    /** The beds of room 201 on the map's second floor. */
    private RecyclerView beds(Activity floors) {
        // Each nested list is laid out before its children are read, since a RecyclerView's rows
        // exist as children only after layout.
        RecyclerView floorList = floors.findViewById(R.id.brv_floor);
        Rows.layout(floorList);
        RecyclerView rooms = floorList.getChildAt(1).findViewById(R.id.brv_left);
        Rows.layout(rooms);
        RecyclerView beds = rooms.getChildAt(0).findViewById(R.id.brv_roomStaffs_left);
        Rows.layout(beds);
        return beds;
    }

    @Test
    public void aRoomTappedOnABedSettingFloorOpensItsDetails() throws Exception {
        signIn("u1");
        seed();
        setBeds("2");
        // 床位设置's second floor: tapping room 201 opens its room details.
        RecyclerView floorRows = buildingFloors().findViewById(R.id.brv_floor);
        Rows.layout(floorRows);
        floorRows.getChildAt(1).performClick();
        Activity floor = StartSupport.show(nextStarted((Activity) floorRows.getContext()));
        RecyclerView rooms = floor.findViewById(R.id.brv_left);
        waitFor(() -> rooms.getAdapter().getItemCount() == 1);
        Rows.layout(rooms);
        rooms.getChildAt(0).performClick();
        Intent details = nextStarted(floor);
        // The room row opens the room details screen from the setting package, not an apartment
        // screen.
        assertEquals(ActivityBuildingRoomDetails.class.getName(), details.getComponent().getClassName());
        // The room's id is r1, the id seed gave room 201.
        assertEquals("r1", details.getStringExtra("id"));
    }
}
