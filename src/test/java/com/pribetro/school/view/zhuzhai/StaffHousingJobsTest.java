/*
 * Tests the resident search that starts from the housing home's search icon. ActivitySelectPeople
 * lists members, a tapped member opens a popup listing their rooms, and a tapped room starts the
 * room detail with that room's id. The first test scripts both search endpoints on a
 * ScriptedServer started in @Before and checks the query the room lookup sent. The other two
 * repoint AskServer at the shared server. There, householderOf201 first makes a member householder
 * of seeded room 201, so the room lookup has a room to return. findList digs the room list out of
 * the popup's content view.
 */
package com.pribetro.school.view.zhuzhai;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.oa.ActivitySelectPeople;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Collections;

/**
 * Staff housing (ZYGL010), from 住宅管理: finding a resident's home through the search, and opening it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StaffHousingJobsTest extends ScreenTestBase {
    /**
     * Started for each test in startScripted. Tests that use the shared server leave it running
     * but point AskServer elsewhere.
     */
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        // It is set before the home activity is built, because the screens read the static url_pro
        // when they send requests.
        scripted = new ScriptedServer();
        AskServer.url_pro = scripted.url();
    }

    @After
    public void stopScripted() throws Exception {
        // Lets background responses land and their posted callbacks run before the server is
        // stopped.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    @Test
    public void searchFindsAResidentsRoom() throws Exception {
        // A single page (pageNum 1 of pages 1) with member id 21. The room endpoint answers with a
        // bare list holding one room, id 88.
        scripted.answer("/apartment/staffHouse/searchStaffAndFamilyMember", map("pageNum", "1", "pages", "1",
                "list", Collections.singletonList(map("id", "21", "name", "王老师", "birthday", "1980-05-01", "sex", "1"))));
        scripted.answer("/apartment/staffHouse/getStaffHouseByMember", Collections.singletonList(
                map("id", "88", "roomNum", "301", "premisesName", "教工楼")));

        ActivityHousingManagement home = Robolectric.buildActivity(ActivityHousingManagement.class).setup().get();
        home.findViewById(R.id.iv_search).performClick();
        Intent search = nextStarted(home);
        // The search screen is started with type 4 on this path.
        assertEquals(4, search.getIntExtra("type", 0));
        ActivitySelectPeople people = (ActivitySelectPeople) StartSupport.show(search);
        RecyclerView found = people.findViewById(R.id.activity_selectperson_rv);
        // The adapter is set asynchronously, so the wait checks it for null before counting rows.
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        Rows.click(found, "王老师");

        // The room popup only appears after its own request returns, so the test waits for it
        // rather than reading it right away.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow rooms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView roomList = findList(rooms.getContentView());
        waitFor(() -> roomList.getAdapter() != null && roomList.getAdapter().getItemCount() == 1);
        // The room lookup is sent with the tapped member's id, 21.
        assertTrue(scripted.requests("/apartment/staffHouse/getStaffHouseByMember").get(0)[0].contains("memberId=21"));
        Rows.click(roomList, "301");
        Intent room = nextStarted(people);
        assertEquals(ActivityHousingRoomDetails.class.getName(), room.getComponent().getClassName());
        // The detail receives room id 88 from the scripted room.
        assertEquals("88", room.getStringExtra("id"));
    }

    @Test
    public void aFoundResidentOpensTheirRoomWithItsArea() throws Exception {
        // The shared server answers under /api, so AskServer is moved there from the scripted
        // server that @Before started.
        AskServer.url_pro = server.url() + "/api";
        server.load(new File("stubs/server/seed.json"));
        // The manager of the seeded user's college (collegeId 1, 示例学校) adds a member of its 教务处.
        new com.pribetro.school.base.SPUtil(RuntimeEnvironment.getApplication()).setValue("collegeIdTwo", "1");
        // d1 is put as a top-level organ (parentId 0), and 王老师's departmentId points at it. That
        // is the unit the row shows in brackets.
        server.put("/api/app/orgMember", map("id", "d1", "name", "教务处", "parentId", "0"));
        server.put("/api/app/orgMember", map("id", "e12", "name", "王老师", "birthday", "1980-01-01", "collegeId", "1", "departmentId", "d1"));
        // This must come before the search, because the member only has a room to list once they
        // are its householder.
        householderOf201("e12", "王老师");

        ActivityHousingManagement home = Robolectric.buildActivity(ActivityHousingManagement.class).setup().get();
        home.findViewById(R.id.iv_search).performClick();
        ActivitySelectPeople people = (ActivitySelectPeople) StartSupport.show(nextStarted(home));
        RecyclerView found = people.findViewById(R.id.activity_selectperson_rv);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        // The row: the member's age from the birthday, its college and unit.
        assertEquals("1 王老师 null " + (java.time.Year.now().getValue() - 1980) + " 示例学校\n(教务处)", Rows.texts(found));
        Rows.click(found, "王老师");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        RecyclerView roomList = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        waitFor(() -> roomList.getAdapter() != null && roomList.getAdapter().getItemCount() == 1);
        // 201 is the seeded room that householderOf201 gave to e12.
        Rows.click(roomList, "201");
        ActivityHousingRoomDetails room = (ActivityHousingRoomDetails) StartSupport.show(nextStarted(people));
        TextView area = room.findViewById(R.id.btv_collegeAreaName);
        // btv_collegeAreaName showing the seeded area 东区 marks the detail as loaded.
        waitFor(() -> "东区".equals(area.getText().toString()));
        assertEquals("201", ((TextView) room.findViewById(R.id.btv_roomNum)).getText().toString());
    }

    /** A name typed in the search lists that member alone, not the other one; the member opens the room they live in. */
    @Test
    public void aTypedNameFindsThatMemberAndTheirRoom() throws Exception {
        AskServer.url_pro = server.url() + "/api";
        server.load(new File("stubs/server/seed.json"));
        server.put("/api/app/orgMember", map("id", "e12", "name", "王老师", "departmentId", "d1"));
        server.put("/api/app/orgMember", map("id", "e13", "name", "李老师", "departmentId", "d1"));
        householderOf201("e12", "王老师");

        ActivityHousingManagement home = Robolectric.buildActivity(ActivityHousingManagement.class).setup().get();
        home.findViewById(R.id.iv_search).performClick();
        ActivitySelectPeople people = (ActivitySelectPeople) StartSupport.show(nextStarted(home));
        // Lets the first unfiltered load end before the text is typed, so that load cannot replace
        // the filtered result.
        settle();
        EditText search = people.findViewById(R.id.activity_selectperson_searchet);
        // Setting the text alone does not search; the IME search action below submits 王.
        search.setText("王");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        RecyclerView found = people.findViewById(R.id.activity_selectperson_rv);
        // Only 王老师 contains 王, so 李老师 in the same department is left out.
        assertEquals(1, found.getAdapter().getItemCount());
        Rows.click(found, "王老师");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        RecyclerView roomList = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        waitFor(() -> roomList.getAdapter() != null && roomList.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(roomList).contains("201"));
    }

    /** The member, picked in the room's 添加户主, becomes the householder of seeded room 201. */
    private void householderOf201(String memberId, String name) throws Exception {
        // The seeded room with id staffRoom-1-201, opened straight from an intent.
        Intent open = new Intent().putExtra("id", "staffRoom-1-201");
        open.setClassName("com.pribetro.school", ActivityHousingRoomDetails.class.getName());
        ActivityHousingRoomDetails details = (ActivityHousingRoomDetails) StartSupport.show(open);
        TextView add = details.findViewById(R.id.btv_add);
        waitFor(() -> "添加户主".equals(add.getText().toString()));
        add.performClick();
        // The picked member is placed in DataTransfer before the picker's result is delivered. The
        // picker activity itself is never shown.
        DataTransfer.setData(map("list", Collections.singletonList(map("memberId", memberId, "name", name))));
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // The label change confirms the householder was stored before the caller starts its
        // search.
        waitFor(() -> "添加入住家属".equals(add.getText().toString()));
    }

    /**
     * Depth-first search that counts the view itself and returns the first RecyclerView in child
     * order. It returns null when the tree holds none.
     */
    private static RecyclerView findList(android.view.View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
