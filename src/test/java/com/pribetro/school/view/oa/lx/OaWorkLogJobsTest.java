/*
 * Sends work logs through the add-log form as a signed-in user and checks the stored journals. A
 * log dated yesterday is sent first, then today's log twice, which must leave two records with
 * today's rewritten. A second test opens a colleague's received logs and their pie chart tab with
 * no logs seeded, and checks that the screen stays open.
 */
package com.pribetro.school.view.oa.lx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 工作日志: today's log opens empty though a log of another day was sent, and once sent it opens again for
 * 更新, which rewrites it rather than adding another.
 */
@RunWith(RobolectricTestRunner.class)
public class OaWorkLogJobsTest extends ScreenTestBase {
    private static final String JOURNALS = "/api/smartoffice/workjournal";

    @Test
    public void todaysLogIsTodaysAndUpdatesInPlace() throws Exception {
        signIn("u1");
        // 86,400,000 ms is 24 hours, so this is the date one day before the current clock,
        // formatted as yyyy-MM-dd.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86_400_000L));
        send(new Intent().putExtra("teamId", "12").putExtra("todayTime", yesterday), "", "批改作业");

        Intent today = new Intent().putExtra("teamId", "12");
        send(today, "", "完成试卷分析");
        // The second open shows the summary just sent, and saving must rewrite that record.
        send(today, "完成试卷分析", "完成试卷分析并上报");

        // Two records remain, yesterday's and today's; record 1, today's, holds the updated
        // summary.
        assertEquals(2, server.records(JOURNALS).size());
        assertEquals("完成试卷分析并上报", server.records(JOURNALS).get(1).get("todaySummarize"));
    }

    @Test
    public void thePieChartOfAColleagueWithNoLogsOpens() throws Exception {
        signIn("u1");
        Activity received = Robolectric.buildActivity(ActivityWorkReceiveLog.class,
                new Intent().putExtra("teamId", "12").putExtra("journalUserId", "u2")).setup().get();
        settle();
        tab(received.getWindow().getDecorView(), "饼图统计").performClick();
        settle();

        // The tab click must not end the activity.
        assertFalse(received.isFinishing());
    }

    /**
     * Depth-first search for the first view whose text equals the given one; returns null if there
     * is none.
     */
    private static View tab(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tab(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens 工作日志's form, waits for the day's summary it shows, and sends the summary given. */
    private void send(Intent intent, String shown, String summary) throws Exception {
        Activity form = Robolectric.buildActivity(ActivityAddWorkLog.class, intent).setup().get();
        settle();
        EditText field = form.findViewById(R.id.activity_addWork);
        // shown is the text the form must open with; an empty string means a blank form.
        assertEquals(shown, field.getText().toString());
        field.setText(summary);
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);
    }
}
