/*
 * Robolectric tests of the OA attendance screens run against a server seeded through the inherited
 * helpers. The first test goes from the home's tile to ActivityOAFaceRecord and checks the team id
 * in the intent, the day's records and the statistics tab. It then steps the week picker back and
 * forth. The second test opens the face records directly and switches the shift with a wheel.
 * texts finds views by exact text across a window and lays out each RecyclerView it meets, and map
 * builds seed records from key/value pairs.
 */
package com.pribetro.school.view.oa;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.oa.lx.ActivityOAFaceRecord;
import com.pribetro.school.view.oa.lx.FragmentFaceRecord;
import com.pribetro.school.view.oa.lx.FragmentWorkAttendanceScale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * OA attendance (考勤): from the OA home of the current team, 刷脸记录 lists the day's sign-in
 * records of the team's shift, and the 员工考勤量表 tab the team's attendance statistics, week by
 * week.
 */
@RunWith(RobolectricTestRunner.class)
public class OaAttendanceTest extends ScreenTestBase {

    @Test
    public void showsTheTeamsRecordsAndStatistics() throws Exception {
        signIn("u1");
        // The team 创建团队 stored, its shift as 考勤设置 stored it (every day of the week) and a face-brush record, which
        // a device reports.
        server.put("/api/smartoffice/team", map("id", "t1", "teamName", "教务组", "userId", "u1", "users", Arrays.asList("u2")));
        // The member record gives u2 the display name searched for on the statistics tab.
        server.put("/api/app/orgMember", map("userId", "u2", "name", "李四"));
        server.put("/api/smartoffice/attendanceset", map("id", "s1", "name", "早班", "teamId", "t1", "commuteTime", "08:00-12:00",
                "repeatDay", "1,2,3,4,5,6,7"));
        // The record is stored in the same collection as the shift and is linked to it through
        // shiftId s1 and teamId t1.
        server.put("/api/smartoffice/attendanceset", map("teamId", "t1", "shiftId", "s1", "name", "张三",
                "time", "2026-12-15 07:58:00", "attendanceStatus", "正常"));
        // 李四's sign-in of today, ten minutes before 早班 starts, as 考勤签到 (mobileSignIn) stores it.
        server.put("/api/smartoffice/mobilesign", map("userId", "u2", "teamId", "t1", "shiftId", "s1", "type", "1", "times", "1",
                "signTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + " 07:50:00"));

        ActivityOAHome home = Robolectric.buildActivity(ActivityOAHome.class).setup().get();
        // The team name appearing in the home window means the team reply has been applied.
        waitFor(() -> !texts(home.getWindow().getDecorView(), "教务组").isEmpty());
        RecyclerView tiles = home.findViewById(R.id.brv_team);
        // EXACTLY specs give the grid a full 1080×1920 area, so that tile position 5 is bound;
        // otherwise findViewHolderForAdapterPosition returns null and the next line throws.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1080, 1920);
        View tile = tiles.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("刷脸记录", ((TextView) tile.findViewById(R.id.btv_name)).getText().toString());
        tile.performClick();
        Intent open = nextStarted(home);
        assertEquals(ActivityOAFaceRecord.class.getName(), open.getComponent().getClassName());
        // The tile passes the current team's id as the "teamId" extra.
        assertEquals("t1", open.getStringExtra("teamId"));

        Activity records = Robolectric.buildActivity(ActivityOAFaceRecord.class, open).setup().get();
        View screen = records.getWindow().getDecorView();
        waitFor(() -> !texts(screen, "张三").isEmpty());
        assertEquals(1, texts(screen, "早班").size());
        // The tab is switched by clicking the view whose text is the tab's title.
        texts(screen, "员工考勤量表").get(0).performClick();
        waitFor(() -> !texts(screen, "李四").isEmpty());
        assertEquals(1, texts(screen, "1/10").size());

        // By week, a week back and then a week on is this week again.
        View scale = ((FragmentActivity) records).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentWorkAttendanceScale).findFirst().get().getView();
        ((RadioButton) scale.findViewById(R.id.rb_3)).setChecked(true);
        // Checking rb_3 selects the by-week view, so tv_date holds a week label.
        TextView week = scale.findViewById(R.id.tv_date);
        String thisWeek = week.getText().toString();
        // One step forward and one step back must land on the same label.
        scale.findViewById(R.id.iv_increase).performClick();
        scale.findViewById(R.id.iv_reduce).performClick();
        assertEquals(thisWeek, week.getText().toString());
        // Lets work still pending from the clicks finish before the test ends.
        settle();
    }

    @Test
    public void theShiftPickedOnTheFaceRecordsKeepsItsRecords() throws Exception {
        signIn("u1");
        // Two shifts as 考勤设置 stored them, and a face-brush record of each, which a device reports.
        server.put("/api/smartoffice/attendanceset", map("id", "s1", "name", "早班", "teamId", "t1", "commuteTime", "08:00-12:00",
                "repeatDay", "1,2,3,4,5,6,7"));
        server.put("/api/smartoffice/attendanceset", map("id", "s2", "name", "晚班", "teamId", "t1", "commuteTime", "18:00-21:00",
                "repeatDay", "1,2,3,4,5,6,7"));
        server.put("/api/smartoffice/attendanceset", map("teamId", "t1", "shiftId", "s1", "name", "张三",
                "time", "2026-12-15 07:58:00", "attendanceStatus", "正常"));
        server.put("/api/smartoffice/attendanceset", map("teamId", "t1", "shiftId", "s2", "name", "王五",
                "time", "2026-12-15 17:58:00", "attendanceStatus", "正常"));

        // The screen is opened directly, with only the "teamId" extra the home tile would pass.
        Activity records = Robolectric.buildActivity(ActivityOAFaceRecord.class, new Intent().putExtra("teamId", "t1")).setup().get();
        View screen = records.getWindow().getDecorView();
        waitFor(() -> !texts(screen, "张三").isEmpty());
        TextView shift = ((FragmentActivity) records).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentFaceRecord).findFirst().get().getView().findViewById(R.id.btv_commute);
        // Index 1 picks the second shift in the order the two shifts were stored.
        RowTaps.wheel(shift, 1);
        settle();

        assertEquals("晚班", shift.getText().toString());
        assertEquals(1, texts(screen, "王五").size());
        // After the switch only the second shift's record is listed; the first shift's record must
        // be gone.
        assertEquals(0, texts(screen, "张三").size());
    }

    /**
     * Matches text exactly. Each RecyclerView is measured and laid out at 1080×1920 before its
     * children are visited so that its rows are bound, which means every search also lays the
     * lists out again.
     */
    private static List<TextView> texts(View view, String text) {
        List<TextView> found = new ArrayList<>();
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group instanceof RecyclerView) {
                group.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                group.layout(0, 0, 1080, 1920);
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(texts(group.getChildAt(i), text));
            }
        }
        return found;
    }

    /**
     * Reads the arguments as key then value. An odd count throws at the last key, and a key that
     * is not a String throws ClassCastException.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
