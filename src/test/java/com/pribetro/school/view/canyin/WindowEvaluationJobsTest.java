/*
 * A single test seeds the stub server with one canteen and one window, both stored under u1. It
 * then signs in as u9 and follows PingJiaChuangKouActivity's nested lists down to the evaluation
 * form that the window's 发表评价 opens.
 */
package com.pribetro.school.view.canyin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.canyin.activity.activity.PingJiaChuangKouActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** 窗口评价: a diner sees the canteens a manager stored with their windows, and a window's 发表评价 opens its evaluation form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class WindowEvaluationJobsTest extends ScreenTestBase {

    @Test
    public void aDinerReachesAWindowsEvaluation() throws Exception {
        // As 添加食堂 and 添加窗口 store them, by the manager u1.
        server.put("/api/app/repast/canteen", Map.of("id", "c1", "name", "一食堂", "userId", "u1"));
        // The window's canteenId "c1" ties it to the canteen stored above, which is what nests it
        // under that canteen's row.
        server.put("/api/app/repast/canteen/window", Map.of("id", "w1", "name", "面食窗口", "canteenId", "c1", "userId", "u1"));
        // Signing in as a user other than the one who stored the data.
        signIn("u9");
        Activity canteens = Robolectric.buildActivity(PingJiaChuangKouActivity.class).setup().get();
        RecyclerView rows = canteens.findViewById(R.id.rv_recyclerview);
        // Polls until the canteen list holds its single row.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        Rows.layout(rows);
        // Each canteen row holds its own RecyclerView of windows under the same id, and it needs a
        // layout pass of its own before its rows can be read.
        RecyclerView windows = rows.getChildAt(0).findViewById(R.id.rv_recyclerview);
        Rows.layout(windows);
        assertEquals("面食窗口", ((TextView) windows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        windows.getChildAt(0).findViewById(R.id.tv_pingjia).performClick();

        // nextStarted returns the intent the tap fired, and StartSupport.show launches it so the
        // form's views can be checked.
        Activity form = StartSupport.show(nextStarted(canteens));
        assertEquals("面食窗口", ((TextView) form.findViewById(R.id.tv_caiming)).getText().toString());
        // The form shows the canteen's name wrapped in parentheses.
        assertEquals("(一食堂)", ((TextView) form.findViewById(R.id.tv_shitangname)).getText().toString());
    }
}
