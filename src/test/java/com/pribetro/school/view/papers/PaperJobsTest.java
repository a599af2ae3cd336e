/*
 * Checks the 纸条 round trip against the base class's server. A note from u2 to u1 is seeded; u1
 * opens it from the received box, replies in the session screen, and then finds the reply in the
 * sent box. Signing in as u2 then shows that reply in u2's received box. box picks a tab's
 * fragment and loads it as if shown.
 */
package com.pribetro.school.view.papers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** 纸条: a note reaches its receiver's 接收的纸条, whose reply reaches the sender's and shows in the replier's 发出的纸条. */
@RunWith(RobolectricTestRunner.class)
public class PaperJobsTest extends ScreenTestBase {

    @Test
    public void aReplyReachesTheSendersReceivedNotes() throws Exception {
        // Both users are stored so that each row can show the other party's realName.
        server.put("/api/social/login", new HashMap<>(Map.of("id", "u1", "realName", "王老师")));
        server.put("/api/social/login", new HashMap<>(Map.of("id", "u2", "realName", "李老师")));
        // The seeded note sent by u2 to u1.
        server.put("/api/app/education/pager", new HashMap<>(Map.of("userId", "u2", "receiver", "u1", "content", "明天开会")));
        signIn("u1");
        ActivityPapers papers = Robolectric.buildActivity(ActivityPapers.class).setup().get();
        RecyclerView received = box(papers, 0);
        // A row reads as the other party's name followed by the content.
        waitFor(() -> Rows.texts(received).contains("李老师 明天开会"));
        Rows.click(received, "明天开会");
        Intent thread = nextStarted(papers);

        ActivitySession session = Robolectric.buildActivity(ActivitySession.class, thread).setup().get();
        settle();
        ((EditText) session.findViewById(R.id.fragment_session_et)).setText("收到");
        session.findViewById(R.id.fragment_session_send).performClick();
        waitFor(session::isFinishing);
        // Record 0 is the seeded note and record 1 is the reply just sent.
        assertEquals("收到", server.records("/api/app/education/pager").get(1).get("content"));

        RecyclerView sent = box(papers, 1);
        waitFor(() -> Rows.texts(sent).contains("李老师 收到"));
        // The sent box holds only u1's reply, not the received note.
        assertTrue(Rows.texts(sent), !Rows.texts(sent).contains("明天开会"));

        signIn("u2");
        // A fresh papers screen is built after the switch, so it loads as u2.
        RecyclerView theirs = box(Robolectric.buildActivity(ActivityPapers.class).setup().get(), 0);
        waitFor(() -> Rows.texts(theirs).contains("王老师 收到"));
    }

    /** The list of a box (0 接收的纸条, 1 发出的纸条), loaded as its tab shows it. */
    private RecyclerView box(ActivityPapers papers, int index) {
        // Picks the index-th FragmentPapers in the fragment manager's order; get throws if there
        // are fewer.
        FragmentPapers box = (FragmentPapers) papers.getSupportFragmentManager().getFragments().stream()
                .filter(one -> one instanceof FragmentPapers).skip(index).findFirst().get();
        // Loading is triggered by onVisible, so it is called here instead of switching the tab.
        box.onVisible();
        return box.getView().findViewById(R.id.fragment_papers_rv);
    }
}
