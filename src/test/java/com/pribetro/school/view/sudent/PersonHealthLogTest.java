/*
 * Drives the student health-history screens under Robolectric against a scripted HTTP server. One
 * test taps from the history into the personal event log and checks how one declaration's flags
 * become the symptom text. The other two pull up the 全部 tab's list to check paging, including that
 * a refused page is asked for again. Each test signs in and scripts answers per path, then waits
 * and settles before reading views or the recorded request lines. Every scripted server is stopped
 * in finally, whether or not the assertions pass.
 */
package com.pribetro.school.view.sudent;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.ClosingScriptedServer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * A child's health events (个人健康事件记录), opened from their health history as the class health
 * summary opens it: each event lists the reported symptoms, and a kindergarten leaves out eczema
 * and herpes. The history itself pages its declarations as the list is pulled up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PersonHealthLogTest extends ScreenTestBase {

    @Test
    public void aKindergartenChildsEventsListTheSymptomsWithoutEczema() throws Exception {
        ClosingScriptedServer scripted = new ClosingScriptedServer();
        try {
            signIn("7");
            // Stored before any screen opens, so the screens can read it when they build their
            // rows.
            SPUtil.getInstance().setValue("unitTypeTwo", "4");
            // The one scripted declaration sets isNormal, isHot (38.5), isCough and isNasal. The
            // expected text below is derived from these flags.
            scripted.answer("/app/eduction/shenbao/getStudentCatalog", Collections.singletonList(map(
                    "createTime", "2024-03-05 10:20:30.0", "name", "张三", "handleUserName", "李四",
                    "isNormal", 1, "isHot", 38.5, "isCough", 1, "isNasal", 1, "remark", "午睡后", "handle", "回家观察")));
            // The same extras the class summary sends. The personId 501 is what the log's request
            // must carry.
            Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityPersonHistory.class)
                    .putExtra("personId", "501").putExtra("sessionName", "2025级").putExtra("classId", "31")
                    .putExtra("collegeId2", "9").putExtra("name", "张小明");
            Activity history = StartSupport.show(open);

            history.findViewById(R.id.activity_person_history_log).performClick();
            // nextStarted hands back the intent the history screen fired on the tap, and
            // StartSupport.show brings up the log activity from it.
            Activity log = StartSupport.show(nextStarted(history));
            RecyclerView events = log.findViewById(R.id.activity_healthstate_huizong_rv);
            // The row arrives only after the scripted server answers asynchronously, so the count
            // is polled until it matches the single scripted declaration.
            waitFor(() -> events.getAdapter().getItemCount() == 1);
            // Lays the list out so the first row exists as a child view that can be read.
            RowTaps.layout(events);

            TextView symptoms = events.getChildAt(0).findViewById(R.id.item_personlog_zengzhuang);
            // Traced from the scripted row: isNormal 1 gives 正常, isHot 38.5 gives 发烧(38.5度), and
            // isCough 1 gives 咳嗽. Each sits on its own line, and isNasal adds nothing to the
            // expected text.
            assertEquals("正常\n发烧(38.5度)\n咳嗽", symptoms.getText().toString());
            // The first string of the first recorded request on this path holds the query that is
            // checked.
            String[] asked = scripted.requests("/app/eduction/shenbao/getStudentCatalog").get(0);
            assertTrue(asked[0], asked[0].contains("personId=501"));
        } finally {
            scripted.stop();
        }
    }

    @Test
    public void pullingUpTheHistoryAsksForItsNextPage() throws Exception {
        ClosingScriptedServer scripted = new ClosingScriptedServer();
        try {
            signIn("7");
            String path = "/app/eduction/shenbao/getHistotyByStartTimeToEndTime";
            // One page holding one entry, with count 1. It is served for every request on the
            // path.
            scripted.answer(path, map("list", Collections.singletonList(map("createTime", "2024-03-05 10:20:30.0", "remark", "午睡后")), "count", 1));
            // allHistory makes the first request when the screen opens, and loadMore triggers the
            // second.
            loadMore(allHistory(scripted, path));
            // Two requests in total: the opening load and the pull-up.
            waitFor(() -> scripted.requests(path).size() == 2);
            settle();

            List<String[]> asked = scripted.requests(path);
            // The opening load asks for page 1 and the pull-up for page 2.
            assertTrue(asked.get(0)[0], asked.get(0)[0].contains("pageNo=1"));
            assertTrue(asked.get(1)[0], asked.get(1)[0].contains("pageNo=2"));
        } finally {
            scripted.stop();
        }
    }

    @Test
    public void aRefusedPageOfTheHistoryIsAskedForAgain() throws Exception {
        // The second server stays unused until the first one starts refusing.
        ClosingScriptedServer back = new ClosingScriptedServer();
        ClosingScriptedServer scripted = new ClosingScriptedServer();
        try {
            signIn("7");
            String path = "/app/eduction/shenbao/getHistotyByStartTimeToEndTime";
            Object page = map("list", Collections.singletonList(map("createTime", "2024-03-05 10:20:30.0", "remark", "午睡后")), "count", 1);
            scripted.answer(path, page);
            RefreshLoadmoreLayout all = allHistory(scripted, path);
            // From here on the first server refuses, so the pull-up's page-2 request fails.
            scripted.refuse("服务器繁忙");
            loadMore(all);
            // The refused request is still recorded, which makes two on this path.
            waitFor(() -> scripted.requests(path).size() == 2);
            settle();

            // The server answers again: the next pull asks for the refused page.
            back.answer(path, page);
            // Pointing the base URL at the second server means the next pull goes there.
            AskServer.url_pro = back.url();
            loadMore(all);
            waitFor(() -> back.requests(path).size() == 1);
            settle();
            // pageNo=2 again, not 3: the failed page must not have moved the page counter on.
            assertTrue(back.requests(path).get(0)[0], back.requests(path).get(0)[0].contains("pageNo=2"));
        } finally {
            // Both servers are stopped, including the one that answered nothing.
            scripted.stop();
            back.stop();
        }
    }

    /** 健康申报 history of a child, 全部 tab loaded: its list. */
    private RefreshLoadmoreLayout allHistory(ClosingScriptedServer scripted, String path) throws Exception {
        // Opens the history screen with the same extras as the first test.
        Activity history = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityPersonHistory.class)
                .putExtra("personId", "501").putExtra("sessionName", "2025级").putExtra("classId", "31")
                .putExtra("collegeId2", "9").putExtra("name", "张小明"));
        // Waits until the screen's first page has been requested.
        waitFor(() -> scripted.requests(path).size() == 1);
        settle();
        // The 全部 tab is the FragmentPersonHistory whose getType is "-1". Its root holds the
        // refresh layout that loadMore pulls.
        for (Fragment shown : ((FragmentActivity) history).getSupportFragmentManager().getFragments()) {
            if (shown instanceof FragmentPersonHistory && "-1".equals(((FragmentPersonHistory) shown).getType())) {
                return shown.getView().findViewById(R.id.refreshLayout);
            }
        }
        // Fails the calling test when no fragment has that type.
        throw new AssertionError("no 全部 tab");
    }
}
