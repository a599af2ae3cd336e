/*
 * Runs the dormitory-allocation flow end to end under Robolectric against an in-process
 * SchoolServer. It seeds the data, then taps through the stage list, the list of men not yet
 * housed, the housing form, the building picker and the floor page, and finally checks the room
 * and the counts. addGrade is a public static helper that creates the grade and class through the
 * grade screen, and the test runs it before seeding the rooms and students. Pickers return their
 * choice by result intent, which the test hands back by hand, inner page first. Every screen is
 * read only after a waitFor on its adapter count, because the data arrives from the server
 * asynchronously.
 */
package com.pribetro.school.view.xsgy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.basic_data.ActivityGradeClass;
import com.pribetro.school.view.student2.StudentRecordsJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.SchoolServer;

/**
 * 自动分房: the unit's stage lists its students by sex, housed or not; the men not housed, ticked and given a room picked on
 * 选择房源 (the building with its free beds, its floor, the men's room ticked), are put in its beds, which the room's page and the
 * counts then show. (The grade and class are 年级班级's, the students the student form's; the stage is the platform's; the area, building and the
 * rooms with their beds are the 年级班级, 区域建筑, room and 床位设置 forms', seeded.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ApartmentAllocationJobsTest extends ScreenTestBase {

    /** 年级班级: the stage's grade 2025级 added, its 1班 added and saved (the server quiet between the steps). */
    public static void addGrade(SchoolServer server) throws Exception {
        // setup() takes the activity through create, start and resume, so the screen's first load
        // request is sent here.
        Activity grades = Robolectric.buildActivity(ActivityGradeClass.class).setup().get();
        // Waits until the server has handled at least one request and has then been idle for more
        // than 300 ms, so the screen has finished loading before the add button is tapped; it
        // fails after 5 s.
        assertTrue(StartSupport.waitFor(() -> server.lastActive() > 0 && System.currentTimeMillis() - server.lastActive() > 300, 5000));
        grades.findViewById(R.id.btv_addMenu).performClick();
        // Runs queued main-thread work so that the dialog opened by the click exists before
        // getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        AlertDialog grade = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) grade.findViewById(R.id.et_num)).setText("1");
        ((EditText) grade.findViewById(R.id.et_text)).setText("2025");
        grade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView gradeList = grades.findViewById(R.id.bsrv_post);
        // The class is added only once the new grade shows as the list's single row.
        assertTrue(StartSupport.waitFor(() -> gradeList.getAdapter().getItemCount() == 1, 5000));
        grades.findViewById(R.id.btv_addSub).performClick();
        grades.findViewById(R.id.btv_menu).performClick();
        // Polls the server's stored gradeClass records for the class name, reading them while
        // holding the server's lock.
        assertTrue(StartSupport.waitFor(() -> {
            synchronized (server) {
                return String.valueOf(server.records("/api/app/baseData/gradeClass")).contains("1班");
            }
        }, 5000));
    }

    @Test
    public void menOfAStageAreHousedInTheRoomPicked() throws Exception {
        signIn("u1");
        // Enables the 初中 stage, which becomes the single row on the stage list below.
        server.put("/api/app/info/college/stageSystem", Map.of("stage", "初中", "isEnable", 1));
        SPUtil.getInstance().setValue("authStatus", "6");
        addGrade(server);
        settle();
        server.put("/api/app/areaPremises", Map.of("id", "a1", "name", "东区"));
        // Building p1 sits under area a1 and has 3 floors, which later gives the floor page its 3
        // rows.
        server.put("/api/app/areaPremises", Map.of("id", "p1", "name", "1号楼", "areaId", "a1", "structure", "1", "floorCount", "3"));
        // Both rooms are on floor 1-2: r1 is 201 with 2 beds and dormType 1, and r2 is 202 with 4
        // beds and dormType 2.
        server.put("/api/app/houseManage", Map.of("id", "r1", "premisesId", "p1", "floorId", "1-2", "roomNum", "201", "useType", "4",
                "bedNum", "2", "dormType", "1", "position", "0"));
        server.put("/api/app/houseManage", Map.of("id", "r2", "premisesId", "p1", "floorId", "1-2", "roomNum", "202", "useType", "4",
                "bedNum", "4", "dormType", "2", "position", "1"));
        // Seeds two men (sex "0") and one woman (sex "1"), which the stage row's counts of 2 and 1
        // reflect.
        StudentRecordsJobsTest.addStudent("张三", "0", "2025级", "c1", "1班");
        StudentRecordsJobsTest.addStudent("李四", "0", "2025级", "c1", "1班", "110101201001011235");
        StudentRecordsJobsTest.addStudent("王芳", "1", "2025级", "c1", "1班", "110101201001011236");
        // Clears the toasts left by seeding, so waitForToast reads only this flow's.
        ShadowToast.reset();

        Activity stages = Robolectric.buildActivity(ActivityApartmentAllocation.class).setup().get();
        RecyclerView rows = stages.findViewById(R.id.brv_floor);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("学段名称 年级数", ((TextView) stages.findViewById(R.id.btv_name)).getText() + " "
                + ((TextView) stages.findViewById(R.id.btv_childCount)).getText());
        // Counts before allocation: grade count 1, then the men's pair 0 2 and the women's pair 0
        // 1.
        assertEquals("初中 1 0 2 0 1", Rows.texts(rows).trim().replaceAll("\\s+", " "));
        // Lays the list out so that its first row exists as a child for getChildAt.
        Rows.layout(rows);
        rows.getChildAt(0).findViewById(R.id.btv_manUnassignCount).performClick();

        Activity students = StartSupport.show(nextStarted(stages));
        RecyclerView list = students.findViewById(R.id.brv_floor);
        // Two rows, one for each man; 王芳 is not among them.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        RowTaps.allowToast();
        // Tapping next with nobody ticked is refused with a toast, and no screen starts.
        students.findViewById(R.id.btv_xiayibu).performClick();
        assertEquals("请选择人员", waitForToast());
        // cb_all ticks both men.
        students.findViewById(R.id.cb_all).performClick();
        students.findViewById(R.id.btv_xiayibu).performClick();
        Activity housing = StartSupport.show(nextStarted(students));
        housing.findViewById(R.id.btv_select_room).performClick();

        // 选择房源 lists the area's building with the men's room and its free beds; its floor ticks 201 (not the women's 202).
        Intent pick = nextStarted(housing);
        Activity picker = StartSupport.show(pick);
        RecyclerView buildings = picker.findViewById(R.id.brv_floor);
        waitFor(() -> buildings.getAdapter().getItemCount() == 1);
        // The single row holds the area 东区 together with its building 1号楼.
        assertEquals("东区 1/2 0/0 2 1 1号楼 1/2 0/0 2", Rows.texts(buildings).replaceAll("\\s+", " "));
        Rows.click(buildings, "1号楼");
        Intent open = nextStarted(picker);
        Activity floor = StartSupport.show(open);
        RecyclerView floors = floor.findViewById(R.id.brv_floor);
        // Three rows, one for each floor; row 1 is floor 1-2, which holds both rooms.
        waitFor(() -> floors.getAdapter().getItemCount() == 3);
        Rows.layout(floors);
        RecyclerView rooms = floors.getChildAt(1).findViewById(R.id.brv_day);
        Rows.layout(rooms);
        // In the first room only the left checkbox is shown, so only that side can be ticked.
        assertEquals(View.VISIBLE, rooms.getChildAt(0).findViewById(R.id.cb_checked_left).getVisibility());
        assertEquals(View.GONE, rooms.getChildAt(0).findViewById(R.id.cb_checked_right).getVisibility());
        rooms.getChildAt(0).findViewById(R.id.cb_checked_left).performClick();
        floor.findViewById(R.id.btv_xiayibu).performClick();
        // Robolectric does not pass results back on its own, so the floor page's result intent is
        // delivered to the picker by hand.
        shadowOf(picker).receiveResult(open, Activity.RESULT_OK, shadowOf(floor).getResultIntent());
        picker.findViewById(R.id.btv_xiayibu).performClick();
        // The same hand-off one level up: the picker's result reaches the housing form.
        shadowOf(housing).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // One room with 2 beds is picked, matching r1's bedNum for the two men.
        assertEquals("1 2", ((TextView) housing.findViewById(R.id.btv_roomCount)).getText() + " "
                + ((TextView) housing.findViewById(R.id.btv_bedCount)).getText());
        RowTaps.allowToast();
        ShadowToast.reset();
        // Success is shown by the toast followed by the form finishing.
        housing.findViewById(R.id.btv_save).performClick();
        assertEquals("提交成功", waitForToast());
        assertTrue(housing.isFinishing());

        // The room's page shows them in its beds; the stage counts them housed.
        Activity room = StartSupport.show(new Intent().putExtra("roomId", "r1")
                .setClassName("com.pribetro.school", ActivityApartmentRoomDetails.class.getName()));
        RecyclerView beds = room.findViewById(R.id.bsrv_roomUser);
        // Two bed rows, one for each man housed.
        waitFor(() -> beds.getAdapter().getItemCount() == 2);
        assertTrue(Rows.texts(beds).contains("张三") && Rows.texts(beds).contains("李四"));
        Activity again = Robolectric.buildActivity(ActivityApartmentAllocation.class).setup().get();
        RecyclerView counted = again.findViewById(R.id.brv_floor);
        waitFor(() -> counted.getAdapter().getItemCount() == 1);
        // The men's pair now reads 2 0, while the women's pair 0 1 is unchanged.
        assertEquals("初中 1 2 0 0 1", Rows.texts(counted).trim().replaceAll("\\s+", " "));
    }
}
