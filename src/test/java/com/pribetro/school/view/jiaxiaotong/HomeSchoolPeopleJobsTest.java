/*
 * Checks the people pickers of the home–school connection screens against the base class's storing
 * server. Students are added through StudentRecordsJobsTest.addBasicStudent, and teachers,
 * teaching info and parents are put directly. A parent's picker shows the child and the teachers
 * of the child's class. A teacher's picker lists the students of the teacher's classes with their
 * parents, and passes one picked student back to the home-visit form. The last test checks that a
 * unit leader's communication tile opens the statistics screen.
 */
package com.pribetro.school.view.jiaxiaotong;

import static com.pribetro.school.view.ScriptedServer.map;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.clickText;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.text;
import static com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.student2.StudentRecordsJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** 家校通's people: a parent's children and their teachers, and a unit leader's view (stand-in only). */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HomeSchoolPeopleJobsTest extends ScreenTestBase {

    @Test
    public void aParentPicksTheirChildAndSeesTheTeachersOfItsClass() throws Exception {
        // 人员管理's student form stores the class as its picker shows it (classRealName), no className.
        StudentRecordsJobsTest.addBasicStudent("韩梅梅", "1", "2025级", "1班", "", "");
        // The store is empty before this test, so the first orgMember record is the student just
        // added.
        Map<String, Object> student = server.records("/api/app/orgMember").get(0);
        // The teacher's classNames is a comma-separated list, and the student's class matches one
        // entry.
        Map<String, Object> teacher = server.put("/api/app/orgMember", map("name", "王老师", "userId", "9", "sex", "0"));
        server.put("/api/app/orgMember/teachingInfo", map("empId", teacher.get("id"), "sessionName", "2025级", "classNames", "1班,2班", "subject", "数学"));
        server.put("/api/app/orgMember/parent", map("name", "韩父", "studentId", student.get("id"), "telephone", "13900000009"));
        Map<String, Object> parent = server.put("/api/social/login", map("phone", "13900000009", "nickName", "韩父"));
        // Signs in with the parent login's generated id; the parent record above links that
        // login's phone to the student.
        signIn(String.valueOf(parent.get("id")));
        SPUtil.getInstance().setValue("userType", "1");

        ActivityCommunicationSelectPeople pick = Robolectric.buildActivity(ActivityCommunicationSelectPeople.class,
                new Intent().putExtra("collegeId", "1")).setup().get();
        // The picker first resolves the signed-in parent's child and shows its name, then loads
        // that class's teachers.
        waitFor(() -> "韩梅梅".equals(text(pick, R.id.btv_select)));
        RecyclerView teachers = pick.findViewById(R.id.brv_list);
        waitFor(() -> teachers.getAdapter().getItemCount() == 1);
        // The single teacher row must show both the name and the subject.
        assertTrue(texts(teachers), texts(teachers).contains("王老师") && texts(teachers).contains("数学"));
    }

    @Test
    public void aTeacherPicksFromTheStudentsOfTheirClassesWithTheirParents() throws Exception {
        // 人员管理's student form stores the class as its picker shows it (classRealName), no className.
        StudentRecordsJobsTest.addBasicStudent("韩梅梅", "1", "2025级", "1班", "", "");
        Map<String, Object> student = server.records("/api/app/orgMember").get(0);
        Map<String, Object> teacher = server.put("/api/app/orgMember", map("name", "王老师", "userId", "9"));
        server.put("/api/app/orgMember/teachingInfo", map("empId", teacher.get("id"), "sessionName", "2025级", "classNames", "1班", "subject", "数学"));
        server.put("/api/app/orgMember/parent", map("name", "韩父", "studentId", student.get("id"), "telephone", "13900000009"));
        // Signs in as "9", the userId given to the teacher record.
        signIn("9");
        SPUtil.getInstance().setValue("userType", "2");
        ActivityCommunicationSelectPeopleSchool pick = Robolectric.buildActivity(ActivityCommunicationSelectPeopleSchool.class,
                new Intent().putExtra("collegeId", "1").putExtra("name", "全部")).setup().get();
        RecyclerView classes = pick.findViewById(R.id.brv_menu);
        waitFor(() -> classes.getAdapter().getItemCount() == 1);
        assertTrue(texts(classes), texts(classes).contains("1班"));
        // Selecting all classes fills the students list. That list is a private field, so it is
        // read by reflection rather than by view id.
        pick.findViewById(R.id.cb_all).performClick();
        RecyclerView students = org.robolectric.util.ReflectionHelpers.getField(pick, "brv_list");
        // Each student row also shows the linked parent's name.
        assertTrue(texts(students), texts(students).contains("韩梅梅") && texts(students).contains("韩父"));
    }

    @Test
    public void aTeacherPicksOneStudentForAHomeVisitAndTheFormShowsThatStudent() throws Exception {
        StudentRecordsJobsTest.addBasicStudent("韩梅梅", "1", "2025级", "1班", "", "");
        // Two students in the same class make the picker offer a real choice.
        StudentRecordsJobsTest.addBasicStudent("李雷", "1", "2025级", "1班", "", "");
        Map<String, Object> teacher = server.put("/api/app/orgMember", map("name", "王老师", "userId", "9"));
        server.put("/api/app/orgMember/teachingInfo", map("empId", teacher.get("id"), "sessionName", "2025级", "classNames", "1班", "subject", "数学"));
        signIn("9");
        SPUtil.getInstance().setValue("userType", "2");
        SPUtil.getInstance().setValue("collegeIdTwo", "1");
        ActivityAddHomeVisitLog add = Robolectric.buildActivity(ActivityAddHomeVisitLog.class).setup().get();
        add.findViewById(R.id.btv_student).performClick();
        Intent choose = nextStarted(add);
        ActivityCommunicationSelectPeopleSchool pick = (ActivityCommunicationSelectPeopleSchool) StartSupport.show(choose);
        RecyclerView classes = pick.findViewById(R.id.brv_menu);
        waitFor(() -> classes.getAdapter().getItemCount() == 1);
        pick.findViewById(R.id.cb_all).performClick();
        RecyclerView students = org.robolectric.util.ReflectionHelpers.getField(pick, "brv_list");
        // Both students of the class must be listed before one is tapped.
        waitFor(() -> students.getAdapter().getItemCount() == 2);
        clickText(students, "李雷");
        // Saving must finish the picker straight away.
        pick.findViewById(R.id.tv_save).performClick();
        assertTrue(pick.isFinishing());
        // The result intent is empty, yet the form must show the picked student, so the choice
        // reaches the form by some way other than the intent.
        shadowOf(add).receiveResult(choose, Activity.RESULT_OK, new Intent());
        assertEquals("李雷", text(add, R.id.btv_student));
    }

    @Test
    public void aUnitsLeaderGetsTheLeadersCommunicationView() throws Exception {
        Map<String, Object> leader = server.put("/api/app/orgMember", map("name", "李校长", "userId", "9"));
        // This orgLeader entry, with postType "1", is what makes user "9" a unit leader.
        server.put("/api/app/baseInfo/orgLeader", map("memberId", leader.get("id"), "memberName", "李校长", "postType", "1"));
        signIn("9");
        SPUtil.getInstance().setValue("userType", "2");
        ActivityHomeSchoolConnection home = Robolectric.buildActivity(ActivityHomeSchoolConnection.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_team);
        // The leader sees two tiles here.
        waitFor(() -> tiles.getAdapter().getItemCount() == 2);
        clickText(tiles, "沟通交流");
        // For a leader, the communication tile starts the statistics screen instead of
        // ActivityCommunication.
        assertEquals(ActivityManagementCommunicationStatistics.class.getName(), nextStarted(home).getComponent().getClassName());
    }
}
