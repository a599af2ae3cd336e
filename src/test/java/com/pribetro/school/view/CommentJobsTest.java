/*
 * Exercises comments on a feed post and on a 大事记 event against the scripted server from
 * ScreenTestBase. seedPostAndUsers stores two users of 示例学校 and user 3's post. Each test then
 * signs in as one user, writes or seeds comments and opens the post through openFromHotList. That
 * helper builds a new home each time, so the hot list and the comments are read from the server
 * again. Because the answers come later, waitFor polls and RowTaps lays out the RecyclerView
 * before its text is checked; likes reads the first comment's count in the same way.
 */
package com.pribetro.school.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.rebang.ActivityYouHuaShuoDetail;
import com.pribetro.school.view.rebang.FragmentReBang;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Comments on a feed post: a comment written through the post's comment field shows to every
 * viewer of the post with its writer's name and school, a comment liked shows its like when read again, and
 * deleting one's comment counts one fewer; another user's comment on a 大事记 event shows too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CommentJobsTest extends ScreenTestBase {

    @Test
    public void aCommentAnotherUserWritesOnAPostShowsToTheViewerWithTheirName() throws Exception {
        String post = seedPostAndUsers();
        signIn("4");
        // Opened as user 4, so the comment below is written in user 4's name.
        ActivityYouHuaShuoDetail written = openFromHotList(post);
        ((TextView) written.findViewById(R.id.view_comment_et)).setText("我也想去");
        written.findViewById(R.id.view_comment_send).performClick();
        // The count label turning to 评论(1) shows the send was answered; settle comes before
        // switching to another user.
        waitFor(() -> ((TextView) written.findViewById(R.id.fragment_comment_info)).getText().toString().equals("评论(1)"));
        settle();
        signIn("3");

        // A new detail opened as user 3, so the comment has to come back from the server, not from
        // the writer's screen.
        RecyclerView comments = openFromHotList(post).findViewById(R.id.fragment_conmment_rv);

        waitFor(() -> {
            // Laid out on each poll, because rows only appear once the adapter has been filled.
            RowTaps.layout(comments);
            return RowTaps.hasText(comments, "我也想去");
        });
        // The name and school come from user 4's seeded login record, not from the comment itself.
        assertTrue(RowTaps.hasText(comments, "小红"));
        assertTrue(RowTaps.hasText(comments, "示例学校"));
    }

    @Test
    public void aCommentLikedShowsOneLikeWhenReopenedThenNoneWhenUnliked() throws Exception {
        String post = seedPostAndUsers();
        Map<String, Object> comment = new HashMap<>();
        // The id the server gave the stored post links the comment to it.
        comment.put("postId", server.records("/api/wanwutech/AppHome").get(0).get("id"));
        comment.put("userId", "4");
        comment.put("text", "我也想去");
        server.put("/api/social/moment/comment", comment);
        signIn("3");
        // Cleared so that the final check sees only toasts raised while this test's screens run.
        ShadowToast.reset();

        ActivityYouHuaShuoDetail detail = openFromHotList(post);
        RecyclerView comments = detail.findViewById(R.id.fragment_conmment_rv);
        // Waiting for the unliked "0" first means the tap below lands on a loaded row.
        waitFor(() -> likes(comments).equals("0"));
        comments.getChildAt(0).findViewById(R.id.item_comment_zanll).performClick();
        waitFor(() -> likes(comments).equals("1"));
        // Reopened from a new home, so the 1 has to be the like the server stored.
        RecyclerView again = openFromHotList(post).findViewById(R.id.fragment_conmment_rv);
        waitFor(() -> likes(again).equals("1"));
        // Read back liked, a second tap is 取消点赞 (a comment whose like state is unreadable shows 数据异常).
        again.getChildAt(0).findViewById(R.id.item_comment_zanll).performClick();
        waitFor(() -> likes(again).equals("0"));
        RecyclerView last = openFromHotList(post).findViewById(R.id.fragment_conmment_rv);
        waitFor(() -> likes(last).equals("0"));
        // No toast at all during the taps means neither like nor unlike was answered with a
        // message.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingTheViewersCommentCountsOneCommentFewer() throws Exception {
        String post = seedPostAndUsers();
        // One comment by user 4 and one by user 3, the viewer, so only one row is the viewer's
        // own.
        for (String[] comment : new String[][]{{"4", "我也想去"}, {"3", "几点出发"}}) {
            Map<String, Object> record = new HashMap<>();
            record.put("postId", server.records("/api/wanwutech/AppHome").get(0).get("id"));
            record.put("userId", comment[0]);
            record.put("text", comment[1]);
            server.put("/api/social/moment/comment", record);
        }
        signIn("3");

        ActivityYouHuaShuoDetail detail = openFromHotList(post);
        RecyclerView comments = detail.findViewById(R.id.fragment_conmment_rv);
        TextView count = detail.findViewById(R.id.fragment_comment_info);
        waitFor(() -> {
            RowTaps.layout(comments);
            // Both rows must be laid out before their delete buttons can be looked at.
            return comments.getChildCount() == 2;
        });
        assertEquals("评论(2)", count.getText().toString());
        // 删除 shows on the viewer's own comment alone.
        for (int i = 0; i < comments.getChildCount(); i++) {
            // Each row is checked and only visible delete buttons are tapped, so the other user's
            // comment stays.
            View delete = comments.getChildAt(i).findViewById(R.id.item_comment_del);
            if (delete.getVisibility() == View.VISIBLE) {
                delete.performClick();
            }
        }
        // The label drops to 评论(1) once the delete is answered; the header's message count has to
        // agree with it.
        waitFor(() -> count.getText().toString().equals("评论(1)"));
        assertEquals("1", ((TextView) detail.findViewById(R.id.activity_yhs_detail_msgnum)).getText().toString());
    }

    @Test
    public void anotherUsersCommentOnASchoolEventShowsToTheViewerWithTheirName() throws Exception {
        seedPostAndUsers();
        Map<String, Object> event = new HashMap<>();
        event.put("title", "校史馆开馆");
        event.put("userId", "3");
        // put returns the stored record, whose id both the comment and the shared link refer to.
        Object id = server.put("/api/social/memorabilia", event).get("id");
        // As 大事记's comment field (CommentView "dashiji") stores user 4's comment.
        Map<String, Object> comment = new HashMap<>();
        comment.put("postId", id);
        comment.put("userId", "4");
        comment.put("text", "我去参观过");
        server.put("/api/social/memorabilia/comment", comment);
        signIn("3");

        // 大事记's shared link opens the event by id.
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("school://open?type=dashiji&id=" + id))).setup().get();
        // Home answers the view intent by starting the event's detail, which is then shown.
        Activity detail = StartSupport.show(nextStarted(home));

        // The comment list shows once the event is read.
        waitFor(() -> {
            RecyclerView comments = detail.findViewById(R.id.fragment_conmment_rv);
            // The list view may not exist until the event has been read, so a null just means keep
            // waiting.
            if (comments == null) {
                return false;
            }
            RowTaps.layout(comments);
            return RowTaps.hasText(comments, "我去参观过");
        });
        assertTrue(RowTaps.hasText(detail.findViewById(R.id.fragment_conmment_rv), "小红"));
    }

    /** User 3's 有话说 post and the users 3 (小明) and 4 (小红) of 示例学校; the post's text. */
    private String seedPostAndUsers() {
        // Each user is stored under the login path with a college object whose name the comment
        // rows show.
        for (String[] user : new String[][]{{"3", "小明"}, {"4", "小红"}}) {
            Map<String, Object> record = new HashMap<>();
            record.put("id", user[0]);
            record.put("nickName", user[1]);
            record.put("college", Map.of("name", "示例学校"));
            server.put("/api/social/login", record);
        }
        Map<String, Object> post = new HashMap<>();
        post.put("type", "01");
        post.put("userId", "3");
        // As the 有话说 form stores its text.
        post.put("content", "周末去植物园");
        post.put("text", "周末去植物园");
        server.put("/api/wanwutech/AppHome", post);
        // The text is returned so the callers can find the post's row by it.
        return "周末去植物园";
    }

    /** The post showing the text, opened from a newly read hot list. */
    private ActivityYouHuaShuoDetail openFromHotList(String text) throws Exception {
        // A new home on each call, so the hot list is read again.
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.activity_home_tablebar_rl1).performClick();
        RecyclerView rows = null;
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            // Only added tabs are asked for their child fragments; any other tab adds nothing.
            for (Fragment page : tab.isAdded() ? tab.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                // rows keeps its earlier value for every other page, so the last FragmentReBang of
                // type "0" wins, and rows stays null if there is none.
                rows = page instanceof FragmentReBang && "0".equals(((FragmentReBang) page).getType())
                        ? page.getView().findViewById(R.id.fragment_rebang_rv) : rows;
            }
        }
        // Copied into an effectively final local so the lambda can use it.
        RecyclerView hot = rows;
        waitFor(() -> {
            RowTaps.layout(hot);
            return RowTaps.hasText(hot, text);
        });
        // The tap starts the detail from home, which nextStarted then picks up.
        RowTaps.tapRow(hot, text);
        return (ActivityYouHuaShuoDetail) StartSupport.show(nextStarted(home));
    }

    /** The first comment's like count, once it shows. */
    private static String likes(RecyclerView comments) {
        RowTaps.layout(comments);
        // An empty string when no rows exist yet, so a wait for "0" or "1" cannot pass on an empty
        // list.
        return comments.getChildCount() == 0 ? ""
                : ((TextView) comments.getChildAt(0).findViewById(R.id.item_comment_zannum)).getText().toString();
    }
}
