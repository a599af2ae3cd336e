/*
 * Checks that a worker added to an existing canteen shows up in the counts on the catering-staff
 * screen. The test first seeds one canteen and one window of its own on the recording server and
 * signs in as their owner. It then opens the canteen editor for that id and feeds back a
 * one-person pick as the worker picker's result. Finally it opens the staff screen, whose total
 * row and canteen row must each read one window and one worker. row() reads the three count
 * columns of a row as a single string.
 */
package com.pribetro.school.view.canyin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.canyin.activity.activity.AddShiTangActivity;
import com.pribetro.school.view.canyin.activity.activity.CanYinCongYeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 餐饮从业人员管理: a worker added to a canteen's 工作人员 is counted on the canteen's row and in the 合计 row, with its windows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CanteenWorkerCountJobsTest extends ScreenTestBase {

    @Test
    public void aCanteensWindowsAndWorkersAreCounted() throws Exception {
        // As 添加食堂 and 添加窗口 store them.
        server.put("/api/app/repast/canteen", Map.of("id", "c1", "name", "一食堂", "userId", "u1"));
        server.put("/api/app/repast/canteen/window", Map.of("id", "w1", "name", "面食窗口", "canteenId", "c1", "userId", "u1"));
        signIn("u1");
        // Passing the id "c1" opens the editor for the seeded canteen rather than a blank form, so
        // the picked worker is attached to that canteen.
        Intent edit = new Intent().putExtra("id", "c1");
        edit.setClassName("com.pribetro.school", AddShiTangActivity.class.getName());
        Activity canteen = StartSupport.show(edit);
        canteen.findViewById(R.id.tv_gongzuorenyuan).performClick();
        Intent pick = nextStarted(canteen);
        // The result Intent below carries no extras, so the picked list has to be placed in
        // DataTransfer before the result is delivered; its single map is the one worker.
        DataTransfer.setData(Map.of("list", List.of(new HashMap<>(Map.of("id", "m9", "name", "周九")))));
        shadowOf(canteen).receiveResult(pick, Activity.RESULT_OK, new Intent());
        // Lets the save triggered by the result finish before the staff screen reads the counts.
        settle();

        Activity staff = Robolectric.buildActivity(CanYinCongYeActivity.class).setup().get();
        RecyclerView rows = staff.findViewById(R.id.rv_recyclerview);
        // Two rows are expected: the total row plus the one seeded canteen.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        Rows.layout(rows);
        // The total row comes first. With one canteen, it repeats that canteen's counts of 1
        // window and 1 worker.
        assertEquals("合计 1 1", row(rows, 0));
        assertEquals("一食堂 1 1", row(rows, 1));
    }

    /** The row's name, windows and workers. */
    private static String row(RecyclerView rows, int at) {
        // Concatenates name, window count and worker count, then trims the result. The expected
        // strings in the test depend on how these views render their text.
        return (Rows.text(rows.getChildAt(at).findViewById(R.id.tv_1)) + Rows.text(rows.getChildAt(at).findViewById(R.id.tv_2))
                + Rows.text(rows.getChildAt(at).findViewById(R.id.tv_3))).trim();
    }
}
