/*
 * Two Robolectric tests for the team work-log screens. In the first, member u2 sends a log through
 * ActivityAddWorkLog, and then u1 opens ActivityWorkAchievements and expects today's first row to
 * read 1/1 1. In the second, a two-row ranking is seeded and shown in ActivityWorkStatisticsLog,
 * then AskServer is pointed at an unreachable address so a load-more fails, and both rows must
 * still be there.
 */
package com.pribetro.school.view.oa.lx;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 绩效考评: today's row counts the team's logs sent, those not yet read and the members who sent none. */
@RunWith(RobolectricTestRunner.class)
public class WorkAssessJobsTest extends ScreenTestBase {

    @Test
    public void todaysRowCountsTheTeamsLogs() throws Exception {
        // The team 创建团队 stored: 王校长 (u1) and its member u2.
        server.put("/api/smartoffice/team", new HashMap<>(Map.of("id", "t1", "teamName", "教务组", "userId", "u1", "users", List.of("u2"))));
        signIn("u2");
        ActivityAddWorkLog form = Robolectric.buildActivity(ActivityAddWorkLog.class, new Intent().putExtra("teamId", "t1")).setup().get();
        settle();
        ((EditText) form.findViewById(R.id.activity_addWork)).setText("完成试卷分析");
        // The title bar's right button submits the log, and the test continues only once the form
        // reports it is finishing.
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);

        signIn("u1");
        ActivityWorkAchievements rows = Robolectric.buildActivity(ActivityWorkAchievements.class, new Intent().putExtra("teamId", "t1")).setup().get();
        RecyclerView list = rows.findViewById(R.id.activity_apply_rv);
        // Rows.texts joins the rows with '|', so only the first row, today's, is checked for 1/1
        // 1.
        waitFor(() -> Rows.texts(list).split("\\|")[0].contains("1/1 1"));
    }

    @Test
    public void aFailedLoadMoreKeepsTheRanking() throws Exception {
        signIn("u1");
        // The ranking the server computes from the team's logs: one row per member, its cells under statisColVos.
        server.document("/api/smartoffice/workjournal/getMyRecicveJournalRank", Map.of("assesss", List.of(), "workJournalCalendarVos", List.of(
                Map.of("statisColVos", List.of(Map.of("value", "王校长"), Map.of("value", "5"))),
                Map.of("statisColVos", List.of(Map.of("value", "李老师"), Map.of("value", "3"))))));
        Activity ranking = Robolectric.buildActivity(ActivityWorkStatisticsLog.class, new Intent().putExtra("teamId", "t1")).setup().get();
        RecyclerView list = ranking.findViewById(R.id.brv_content);
        waitFor(() -> Rows.texts(list).contains("李老师"));

        // From here on, every request goes to local port 1, so the load-more below gets no rows.
        AskServer.url_pro = "http://127.0.0.1:1/api";
        loadMore(ranking.findViewById(R.id.refreshLayout));
        settle();
        // Two rows still present shows the failed page neither cleared the ranking nor added to
        // it.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}

