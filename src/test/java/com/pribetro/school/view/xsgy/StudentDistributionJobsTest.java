/*
 * Checks the student lodging distribution screen against a scripted server that answers each
 * endpoint with fixed JSON and records the queries it receives. The setup points AskServer at that
 * server before any screen starts, and teardown lets late replies finish before stopping it. One
 * test opens the screen from 公寓管理's tile and checks that the first stage, grade and class are
 * chosen by default and sent in the buildings query. The other changes the faculty to one without
 * majors and checks that the old major is cleared and not sent with the grade request.
 */
package com.pribetro.school.view.xsgy;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Student apartments (ZYGL008), from 公寓管理's tile 学生住宿分布: the first stage, grade and class
 * are chosen in turn and the buildings where that class lodges are shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StudentDistributionJobsTest extends ScreenTestBase {
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        scripted = new ScriptedServer();
        // Every request the screens make goes to the scripted server for this test only, because
        // the base URL is replaced before any activity is built.
        AskServer.url_pro = scripted.url();
        // Loading the class runs its static initialisers before any screen uses it.
        Class.forName("com.pribetro.school.base.BaseFragment");
    }

    @After
    public void stopScripted() throws Exception {
        // Gives requests still in flight time to answer, then runs their callbacks on the main
        // looper, so nothing reaches a stopped server while a test is still working.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    @Test
    public void showsWhereTheFirstClassLodges() throws Exception {
        scripted.answer("/apartment/studentApartment/isHaveApartmentManagerPower", map("power", "0"));
        scripted.answer("/cardsafe/faceBrushSystem/getisEnableFaceDiscern", 0);
        // isLearnStage "1" with isMajor "0" makes the stage the first choice, so no faculty or
        // major answers are scripted here.
        scripted.answer("/app/org/student/getCollegeStuSystemParam", map("isLearnStage", "1", "isMajor", "0"));
        scripted.answer("/apartment/stuDistribution/getStage", Collections.singletonList(map("stage", "3", "name", "高中")));
        scripted.answer("/apartment/stuDistribution/getSessionName", Collections.singletonList("2024级"));
        // Two classes are offered; the default is the first, so 1班 is expected on the class button
        // and in the query.
        scripted.answer("/apartment/stuDistribution/getClassName", Arrays.asList("1班", "2班"));
        scripted.answer("/apartment/stuDistribution/get", Collections.singletonList(map("areaName", "南区",
                "name", "1号楼", "roomAllCount", "40", "studentCount", "38", "floors", new ArrayList<>())));

        ActivityApartmentManagement home = Robolectric.buildActivity(ActivityApartmentManagement.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_list);
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        Rows.click(tiles, "学生住宿分布");
        ActivityStudentDistribution distribution = (ActivityStudentDistribution) StartSupport.show(nextStarted(home));
        RecyclerView buildings = distribution.findViewById(R.id.brv_list);
        waitFor(() -> buildings.getAdapter().getItemCount() == 1);
        // Row text is collapsed to single spaces so that layout whitespace does not matter; 南区 and
        // 1号楼 are joined, followed by 40 rooms and 38 students.
        assertEquals("南区-1号楼 40间 38人", Rows.texts(buildings).replaceAll("\\s+", " ").trim());
        assertEquals("1班", ((TextView) distribution.findViewById(R.id.btv_select_class)).getText().toString());
        // Query values such as 2024级 arrive percent-encoded, so the first recorded request's first
        // element is decoded as UTF-8 before it is searched.
        String query = URLDecoder.decode(scripted.requests("/apartment/stuDistribution/get").get(0)[0], "UTF-8");
        assertTrue(query, query.contains("stage=3") && query.contains("sessionName=2024级") && query.contains("className=1班"));
    }

    /** A faculty with no majors drops the previous faculty's major: grades are asked without it. */
    @Test
    public void aFacultyWithNoMajorsDropsTheOldMajor() throws Exception {
        scripted.answer("/apartment/studentApartment/isHaveApartmentManagerPower", map("power", "0"));
        scripted.answer("/cardsafe/faceBrushSystem/getisEnableFaceDiscern", 0);
        // isMajor "1" brings in faculty and major choices; the first faculty F1 gets the single
        // major 汉语言.
        scripted.answer("/app/org/student/getCollegeStuSystemParam", map("isLearnStage", "1", "isMajor", "1"));
        scripted.answer("/apartment/stuDistribution/getStage", Collections.singletonList(map("stage", "4", "name", "大学")));
        scripted.answer("/apartment/stuDistribution/getOrg", Arrays.asList(map("id", "F1", "name", "文学院"), map("id", "F2", "name", "理学院")));
        scripted.answer("/apartment/stuDistribution/getMajor", Collections.singletonList(map("majorId", "M1", "majorName", "汉语言")));
        scripted.answer("/apartment/stuDistribution/getSessionName", Collections.singletonList("2024级"));
        scripted.answer("/apartment/stuDistribution/getClassName", Collections.singletonList("1班"));
        scripted.answer("/apartment/stuDistribution/get", new ArrayList<>());
        ActivityStudentDistribution distribution = Robolectric.buildActivity(ActivityStudentDistribution.class).setup().get();
        TextView major = distribution.findViewById(R.id.tv_major);
        // Waiting for exactly one buildings request ensures the default chain of stage, faculty,
        // major, grade and class has finished before the faculty changes.
        waitFor(() -> "汉语言".equals(major.getText().toString()) && scripted.requests("/apartment/stuDistribution/get").size() == 1);
        // From here on any faculty's major list is empty, so choosing 理学院 leaves no major to pick.
        scripted.answer("/apartment/stuDistribution/getMajor", new ArrayList<>());
        // Wheel position 1 is the second faculty, F2 (理学院).
        com.pribetro.school.view.RowTaps.wheel(distribution.findViewById(R.id.tv_faculty), 1);
        // A second grade request means the faculty change has run through; its query must name F2
        // and must not carry the old major id M1.
        waitFor(() -> scripted.requests("/apartment/stuDistribution/getSessionName").size() == 2);
        assertEquals("", major.getText().toString());
        String query = URLDecoder.decode(scripted.requests("/apartment/stuDistribution/getSessionName").get(1)[0], "UTF-8");
        assertTrue(query, query.contains("departmentId=F2") && !query.contains("M1"));
    }
}
