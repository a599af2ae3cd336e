/*
 * Tests 家校通's 沟通交流 end to end against the scripted server, switching between a teacher and parents
 * by signing in and setting userType in SPUtil each time. teacherSends, and the parent's test
 * likewise, open 添加沟通 from the tile, fill title and content, answer the people picker through
 * receiveResult and save. row reads the single row of one page. open taps that row and builds the
 * detail in steps, so its answers are in before it resumes. The records seeded with put stand for
 * users, org members and job titles, from which the rows' sender and receiver labels are built.
 */
package com.pribetro.school.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.jiaxiaotong.ActivityAddCommunication;
import com.pribetro.school.view.jiaxiaotong.ActivityCommunicationSelectPeople;
import com.pribetro.school.view.jiaxiaotong.ActivityCommunicationSelectPeopleSchool;
import com.pribetro.school.view.jiaxiaotong.ActivityHomeSchoolConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 家校通 → 沟通交流: a message 添加沟通 sent reaches its receivers' 我收到的, with its sender, and its sender's 我发送的, with its receivers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CommunicationJobsTest extends ScreenTestBase {

    @Test
    public void aTeachersMessageShowsOnTheParentsReceivedListWithTheTeachersName() throws Exception {
        server.put("/api/social/login", Map.of("id", "t1", "phone", "13800000001", "realName", "王老师", "userType", "2"));
        // The teacher as the person form stores a member: its unit (所在部门) and 职务 (a 小类 of 职务/职称类型设置).
        server.put("/api/app/orgMember", Map.of("id", "d1", "name", "教务处", "parentId", "0"));
        server.put("/api/social/postName", Map.of("id", "j1", "postName", "主任", "parentCode", "j0"));
        // Member e1 ties t1 to unit d1 and title j1, which gives the 教务处-主任 part of the label on
        // the parent's list.
        server.put("/api/app/orgMember", Map.of("id", "e1", "name", "王老师", "userId", "t1", "departmentId", "d1", "jobTitleCode", "j1"));
        server.put("/api/social/login", Map.of("id", "p1", "phone", "13800000002", "realName", "韩爸爸", "userType", "5"));
        // Student s9's school and class give the 一中/高一1班 part of the receiver label.
        server.put("/api/app/orgMember", Map.of("id", "s9", "name", "韩梅梅", "facultyName", "一中", "classRealName", "高一1班"));
        Activity talk = teacherSends(new HashMap<>(Map.of("userId", "p1", "studentId", "s9", "name", "韩梅梅", "parentName", "韩爸爸")));
        // Page 1, 我发送的, shows the receiver with the child's school, class and name.
        assertEquals("家长会 发给韩爸爸(一中/高一1班-韩梅梅的家长)", row(talk, 1));

        signIn("p1");
        // The role is set right after every signIn, for each user switch in these tests.
        SPUtil.getInstance().setValue("userType", "5");
        Activity parent = openCommunication();
        assertEquals("家长会 来自王老师(教务处-主任)", row(parent, 0));
    }

    @Test
    public void aParentOpensTheTeachersMessageToTwoParentsAndItsSenderSeesItReadByOne() throws Exception {
        server.put("/api/social/login", Map.of("id", "t1", "phone", "13800000001", "realName", "王老师", "userType", "2"));
        server.put("/api/social/login", Map.of("id", "p1", "phone", "13800000002", "realName", "韩爸爸", "userType", "5"));
        server.put("/api/social/login", Map.of("id", "p2", "phone", "13800000003", "realName", "李妈妈", "userType", "5"));
        server.put("/api/app/orgMember", Map.of("id", "s9", "name", "韩梅梅", "facultyName", "一中", "classRealName", "高一1班"));
        server.put("/api/app/orgMember", Map.of("id", "s8", "name", "李雷", "facultyName", "一中", "classRealName", "高一2班"));
        teacherSends(new HashMap<>(Map.of("userId", "p1", "studentId", "s9", "name", "韩梅梅", "parentName", "韩爸爸")),
                new HashMap<>(Map.of("userId", "p2", "studentId", "s8", "name", "李雷", "parentName", "李妈妈")));

        signIn("p1");
        SPUtil.getInstance().setValue("userType", "5");
        // Unread, the row draws the dot; once its detail is opened, the grey mark.
        Activity fresh = openCommunication();
        // row waits for the single row and lays it out, so the mark below can be read from it.
        row(fresh, 0);
        // findViewById on the page's view returns the first iv_status, the one in the only row.
        ImageView mark = ((FragmentActivity) fresh).getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_status);
        assertEquals(R.drawable.icon_yuan, shadowOf(mark.getDrawable()).getCreatedFromResId());
        // Opening the detail as p1 is what marks the message read for p1 alone.
        Activity received = open(fresh, 0);
        assertEquals("家长会 周五下午三点", ((TextView) received.findViewById(R.id.btv_title)).getText() + " "
                + ((TextView) received.findViewById(R.id.btv_workContent)).getText());
        // The detail's createName label shows 发送至 with the signed-in parent.
        assertEquals("发送至：韩爸爸", ((TextView) received.findViewById(R.id.btv_createName)).getText().toString());

        signIn("t1");
        SPUtil.getInstance().setValue("userType", "2");
        Activity sent = open(openCommunication(), 1);
        // Of the two receivers only p1 opened the message, hence one read and one unread.
        assertEquals("全部(2) 已读(1) 未读(1)", Rows.text(sent.findViewById(R.id.activity_indicator)).trim());
        // Fragment 2 is the unread page, whose first row must be the parent who has not opened it.
        RecyclerView unread = ((FragmentActivity) sent).getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.fragment_rv);
        assertEquals("李妈妈", ((TextView) unread.getChildAt(0).findViewById(R.id.btv_name)).getText().toString());

        signIn("p1");
        SPUtil.getInstance().setValue("userType", "5");
        Activity read = openCommunication();
        row(read, 0);
        mark = ((FragmentActivity) read).getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_status);
        // Reopened as p1 after the detail was read, the row now draws the grey mark.
        assertEquals(R.drawable.hui, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aParentsMessageShowsOnTheTeachersReceivedListWithTheParentAndChild() throws Exception {
        server.put("/api/social/login", Map.of("id", "t1", "phone", "13800000001", "realName", "王老师", "userType", "2"));
        server.put("/api/social/login", Map.of("id", "p1", "phone", "13800000002", "realName", "韩爸爸", "userType", "5"));
        server.put("/api/app/orgMember", Map.of("id", "s9", "name", "韩梅梅", "facultyName", "一中", "classRealName", "高一1班"));
        signIn("p1");
        SPUtil.getInstance().setValue("userType", "5");
        Activity talk = openCommunication();
        talk.findViewById(R.id.btv_add).performClick();
        Activity add = StartSupport.show(nextStarted(talk));
        ((EditText) add.findViewById(R.id.activity_title)).setText("请假");
        ((EditText) add.findViewById(R.id.fragment_yhs_content)).setText("明天看病");
        add.findViewById(R.id.activity_users).performClick();
        Intent choose = nextStarted(add);
        // A parent's picker is a different screen from the teacher's
        // ActivityCommunicationSelectPeopleSchool.
        assertEquals(ActivityCommunicationSelectPeople.class.getName(), choose.getComponent().getClassName());
        // The picker's 确认 hands back the ticked teachers of the child it shows (studentId).
        shadowOf(add).receiveResult(choose, Activity.RESULT_OK, new Intent()
                .putExtra("data", "[{\"name\":\"王老师\",\"userId\":\"t1\"}]").putExtra("studentId", "s9"));
        add.findViewById(R.id.btv_menu).performClick();
        assertEquals("保存成功", waitForToast());
        settle();
        // The teacher has no member record in this test, so the parentheses of the label stay
        // empty.
        assertEquals("请假 发给王老师()", row(talk, 1));

        signIn("t1");
        SPUtil.getInstance().setValue("userType", "2");
        assertEquals("请假 来自韩爸爸(一中/高一1班-韩梅梅的家长)", row(openCommunication(), 0));
    }

    /** The title and sender (receivers) of the only row of 沟通交流's page, 我收到的 (0) or 我发送的 (1). */
    private String row(Activity talk, int page) throws Exception {
        // Page 1 is reached by tapping its 我发送的 label; page 0 shows first.
        if (page == 1) {
            RowTaps.findText(talk.getWindow().getDecorView(), "我发送的").performClick();
        }
        RecyclerView received = ((FragmentActivity) talk).getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.fragment_oa_flow_rv);
        // The page must hold exactly one item, which these tests expect.
        waitFor(() -> received.getAdapter().getItemCount() == 1);
        // Laid out so that child 0 exists and its text can be read.
        Rows.layout(received);
        View row = received.getChildAt(0);
        return ((TextView) row.findViewById(R.id.btv_title)).getText() + " " + ((TextView) row.findViewById(R.id.btv_receiveCount)).getText();
    }

    /** The teacher t1's 沟通交流 after 添加沟通 sent 家长会 to the students the picker handed back, each with its parent's userId. */
    private Activity teacherSends(Map<String, Object>... students) throws Exception {
        signIn("t1");
        SPUtil.getInstance().setValue("userType", "2");
        Activity talk = openCommunication();
        talk.findViewById(R.id.btv_add).performClick();
        Activity add = StartSupport.show(nextStarted(talk));
        assertEquals(ActivityAddCommunication.class, add.getClass());
        ((EditText) add.findViewById(R.id.activity_title)).setText("家长会");
        ((EditText) add.findViewById(R.id.fragment_yhs_content)).setText("周五下午三点");
        add.findViewById(R.id.activity_users).performClick();
        Intent choose = nextStarted(add);
        assertEquals(ActivityCommunicationSelectPeopleSchool.class.getName(), choose.getComponent().getClassName());
        // The picked students go through DataTransfer under "list"; the result intent itself
        // carries nothing.
        DataTransfer.setList("list", List.of(students));
        shadowOf(add).receiveResult(choose, Activity.RESULT_OK, new Intent());
        add.findViewById(R.id.btv_menu).performClick();
        assertEquals("保存成功", waitForToast());
        settle();
        return talk;
    }

    /** The detail the only row of 沟通交流's page opens, shown only after its answers came (before its first layout, as a quick server's may). */
    private Activity open(Activity talk, int page) throws Exception {
        row(talk, page);
        // The row is found by the title 家长会, so open serves only messages with that title.
        RowTaps.tapRow(((FragmentActivity) talk).getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.fragment_oa_flow_rv), "家长会");
        Intent opened = nextStarted(talk);
        ActivityController<? extends Activity> built = Robolectric.buildActivity(
                Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).create();
        settle();
        Activity detail = built.start().postCreate(null).resume().visible().get();
        settle();
        // The decor view is laid out so the detail's labels and lists can be read at once.
        Rows.layout(detail.getWindow().getDecorView());
        return detail;
    }

    /** 家校通's 沟通交流 tile, opened as the signed-in user. */
    private Activity openCommunication() throws Exception {
        Activity home = Robolectric.buildActivity(ActivityHomeSchoolConnection.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_team);
        // The tiles come from an answer, so the test waits for them before clicking one by its
        // text.
        waitFor(() -> tiles.getAdapter().getItemCount() > 0);
        settle();
        Rows.click(tiles, "沟通交流");
        Activity talk = StartSupport.show(nextStarted(home));
        settle();
        return talk;
    }
}
