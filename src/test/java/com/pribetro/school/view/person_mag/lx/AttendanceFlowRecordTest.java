/*
 * Each test signs in and scripts the answer for the flow screen's list path. It then opens a
 * statistics screen against the default server. openFlow switches AskServer.url_pro to the
 * scripted server only after that screen's requests fall quiet, so only the flow screen's requests
 * reach the scripted server. query URL-decodes a recorded query string so its date, page, type and
 * college parameters can be matched. A new scripted server starts before each test and is stopped
 * after it.
 */
package com.pribetro.school.view.person_mag.lx;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapsInitializer;
import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.student2.lx.ActivityStudentAttendanceFlowRecord;
import com.pribetro.school.view.student2.lx.ActivityStudentAttendanceStatisticsRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

/**
 * Attendance flow records (考勤流水记录) of staff and students, opened from their attendance
 * statistics: today's sign-in records of the first page, and the in/out picker asking again for
 * "out" only. The statistics come from the server stand-in; the flow screen's pages from a
 * scripted server that keeps the requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AttendanceFlowRecordTest extends ScreenTestBase {
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        MapsInitializer.setNetWorkEnable(false);
        scripted = new ScriptedServer();
    }

    @After
    public void stopScripted() throws Exception {
        // The pause and the looper idle let requests still in flight finish, and their callbacks
        // run, before the server stops.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    /** Taps 考勤流水记录 on the statistics screen; the flow screen then asks the scripted server. */
    private Activity openFlow(Activity statistics) throws Exception {
        long start = System.currentTimeMillis();
        // Waits up to 3000 ms for 300 ms without activity after both the start and the server's
        // last activity, so the statistics screen's own requests are done first.
        StartSupport.waitFor(() -> System.currentTimeMillis() - Math.max(start, server.lastActive()) >= 300, 3000);
        // url_pro is static, so every later request in the test goes to the scripted server.
        AskServer.url_pro = scripted.url();
        statistics.findViewById(R.id.btv_menu).performClick();
        return StartSupport.show(nextStarted(statistics));
    }

    private String query(String path, int index) throws Exception {
        // The first element of a recorded request is its query string; it is decoded so encoded
        // characters compare as plain text.
        return URLDecoder.decode(scripted.requests(path).get(index)[0], "UTF-8");
    }

    @Test
    public void staffRecordsOfTodayThenOnlyOut() throws Exception {
        String path = "/app/humanResources/sign/getEmpSignInRecordByPage";
        signIn("7");
        // Type "1" is listed as 入 and type "2" as 出, as the assertion below requires.
        scripted.answer(path, map("list", Arrays.asList(
                map("name", "王老师", "type", "1", "deviceNum", "东门-1", "signTime", "2026-12-15 07:50:00"),
                map("name", "李老师", "type", "2", "deviceNum", "东门-2", "signTime", "2026-12-15 17:30:00"))));
        Activity flow = openFlow(Robolectric.buildActivity(ActivityEmployeeAttendanceStatisticsRecord.class).setup().get());
        assertTrue(flow instanceof ActivityEmployeeAttendanceFlowRecord);
        RecyclerView rows = flow.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(Rows.texts(rows), Rows.texts(rows).contains("王老师") && Rows.texts(rows).contains("入")
                && Rows.texts(rows).contains("出"));
        // The expected date comes from DateUtil.getToday(), so the check follows the run date, not
        // the signTime values in the rows.
        String today = DateUtil.getToday();
        // The query is passed as the assertion message, so a failure shows what was actually sent.
        assertTrue(query(path, 0), query(path, 0).contains("startDate=" + today) && query(path, 0).contains("pageNum=1"));

        // The answer is replaced before filtering, so the second request returns only the 出 row.
        scripted.answer(path, map("list", Arrays.asList(
                map("name", "李老师", "type", "2", "deviceNum", "东门-2", "signTime", "2026-12-15 17:30:00"))));
        flow.findViewById(R.id.btv_inout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Value 2 on the first wheel is the option that the button then shows as 仅看出.
        firstWheel(picker.getWindow().getDecorView()).setValue(2);
        picker.findViewById(R.id.btnSubmit).performClick();

        assertEquals("仅看出", ((TextView) flow.findViewById(R.id.btv_inout)).getText().toString());
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // The second request carries type=2 and starts again from page 1.
        assertTrue(query(path, 1), query(path, 1).contains("type=2") && query(path, 1).contains("pageNum=1"));
    }

    @Test
    public void studentRecordsOfToday() throws Exception {
        String path = "/app/studentManage/attendance/getStuSignInRecordByPage";
        signIn("7");
        scripted.answer(path, map("list", Arrays.asList(
                map("name", "小明", "type", "1", "deviceNum", "校门-1", "signTime", "2026-12-15 07:40:00"))));
        // collegeId c1 passes from the statistics screen to the flow screen's query.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityStudentAttendanceStatisticsRecord.class)
                .putExtra("collegeId", "c1").putExtra("collegeName", "一中");
        Activity flow = openFlow(Robolectric.buildActivity(ActivityStudentAttendanceStatisticsRecord.class, intent).setup().get());
        assertTrue(flow instanceof ActivityStudentAttendanceFlowRecord);
        RecyclerView rows = flow.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(rows), Rows.texts(rows).contains("小明") && Rows.texts(rows).contains("校门-1"));
        assertTrue(query(path, 0), query(path, 0).contains("collegeId=c1"));
    }

    /**
     * Depth-first search over the view tree that returns the first NumberPicker found, or null
     * when there is none.
     */
    private static NumberPicker firstWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = firstWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
