/*
 * Robolectric tests of the home screen's feed tab: each test seeds a fake server with entries,
 * runs openFeed, clicks a list row, banner slide or ticker entry, and checks which activity the
 * started intent names and what extras it carries. openFeed stores the home activity that every
 * other helper reads, so it must run before feed, list or firstRow. The helpers narrow down from
 * the activity's fragments to the feed tab, then to one of its lists by type, then to that list's
 * first row. The poll test goes one step further: it launches the detail screen itself from the
 * captured intent and checks what the vote request sent.
 */
package com.pribetro.school.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.rebang.ActivityTouPiaoDetail;
import com.pribetro.school.view.rebang.ActivityYouHuaShuoDetail;
import com.pribetro.school.view.rebang.FragmentInfomation;
import com.pribetro.school.view.rebang.FragmentReBang;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Information feed jobs from the home screen's first tab: the hot list and its posts, the banner
 * and hot-report ticker opening their pages, and voting in a poll from the poll tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FeedTabTest extends ScreenTestBase {
    /**
     * Null until openFeed runs; every view lookup and nextStarted call in the tests goes through
     * this activity.
     */
    private Activity home;

    /**
     * Builds ActivityHome through its full setup lifecycle after signing in, then clicks the first
     * tab-bar entry so the feed tab's fragments are attached.
     */
    private void openFeed() {
        signIn("3");
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.activity_home_tablebar_rl1).performClick();
    }

    private FragmentInfomation feed() {
        // The first FragmentInfomation among the activity's fragments wins; when none is attached
        // the test fails here instead of getting null.
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentInfomation) {
                return (FragmentInfomation) fragment;
            }
        }
        throw new AssertionError("no feed tab");
    }

    /** The list of the feed's tab of this kind ("0" hot, "4" polls). */
    private RecyclerView list(String type) {
        for (Fragment fragment : feed().getChildFragmentManager().getFragments()) {
            // Only lists whose getType matches are taken, so the hot list and the poll list are
            // told apart even though both are FragmentReBang.
            if (fragment instanceof FragmentReBang && type.equals(((FragmentReBang) fragment).getType())) {
                return fragment.getView().findViewById(R.id.fragment_rebang_rv);
            }
        }
        throw new AssertionError("no feed list " + type);
    }

    /** The list's first row, with the list laid out at phone size. */
    private View firstRow(RecyclerView list) throws Exception {
        // The adapter can still be unset or empty when the screen first shows, so the test waits
        // until it has at least one item.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // findViewHolderForAdapterPosition returns null for a list that was never laid out, so
        // layout has to happen before the lookup.
        Rows.layout(list);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** An entry as 通用设置's 轮播图 or 热报 (type 1, the platform's) stores it when manager 1 of unit c9 saves it. */
    private static Map<String, Object> platforms(String... pairs) {
        // Defaults go in first, so a pair passed by the caller replaces them; for example,
        // "isEnable", "0" overwrites the default "1".
        Map<String, Object> item = new HashMap<>();
        item.put("type", "1");
        item.put("time", "3");
        item.put("sort", "1");
        item.put("isEnable", "1");
        item.put("userId", "1");
        item.put("collegeId", "c9");
        // Arguments are read as key, value pairs; an odd count makes pairs[i + 1] run past the end
        // and throw.
        for (int i = 0; i < pairs.length; i += 2) {
            item.put(pairs[i], pairs[i + 1]);
        }
        return item;
    }

    @Test
    public void theHotListShowsThePostsAndOpensOne() throws Exception {
        // A 有话说 post another user published (type 01).
        Map<String, Object> post = new HashMap<>();
        post.put("id", "41");
        post.put("type", "01");
        post.put("userId", "12");
        post.put("nickName", "小红");
        post.put("content", "图书馆今晚开放到十点");
        server.put("/api/wanwutech/AppHome", post);
        openFeed();

        // Type "0" is the hot list, where the seeded post is expected as the first row.
        firstRow(list("0")).performClick();

        Intent detail = nextStarted(home);
        assertEquals(ActivityYouHuaShuoDetail.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the post in its "data" extra, so it is checked by its content
        // text.
        assertTrue(detail.getStringExtra("data").contains("图书馆今晚开放到十点"));
    }

    @Test
    public void theBannerOpensItsPage() throws Exception {
        server.put("/api/app/info/wheel", platforms("picture", "", "isPermanent", "1", "url", server.url() + "/news/1.html"));
        openFeed();

        ViewGroup banner = home.findViewById(R.id.fragment_rebang_banner);
        ViewPager pages = null;
        // The last ViewPager child is kept; if there is none, pages stays null and the wait below
        // throws a NullPointerException.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                pages = (ViewPager) banner.getChildAt(i);
            }
        }
        // Copied into a variable that is never reassigned so the lambda can capture it, since
        // pages is reassigned in the loop.
        ViewPager slides = pages;
        waitFor(() -> slides.getChildCount() > 0);
        slides.getChildAt(0).performClick();

        Intent web = nextStarted(home);
        assertEquals(ActivityWeb.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "/news/1.html", web.getStringExtra("url"));
    }

    @Test
    public void aHotReportOpensItsPage() throws Exception {
        // 热报设置 adds a report disabled, and one timed in 2020: the ticker leaves them out.
        server.put("/api/app/info/hotReport", platforms("content", "草稿", "isEnable", "0", "url", server.url() + "/news/3.html"));
        server.put("/api/app/info/hotReport", platforms("content", "寒假通知", "startTime", "2020-01-01 08:00:00",
                "endTime", "2020-02-01 08:00:00", "url", server.url() + "/news/4.html"));
        server.put("/api/app/info/hotReport", platforms("content", "运动会报名开始", "startTime", "", "endTime", "",
                "url", server.url() + "/news/2.html"));
        openFeed();

        ViewGroup ticker = home.findViewById(R.id.fragment_rebang_verticalbanner);
        waitFor(() -> ticker.getChildCount() > 0);
        // The test expects the first ticker entry to be the third report put, the one with empty
        // start and end times.
        ticker.getChildAt(0).performClick();

        Intent web = nextStarted(home);
        assertEquals(ActivityWeb.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "/news/2.html", web.getStringExtra("url"));
    }

    @Test
    public void votingInAPollSendsTheChosenOption() throws Exception {
        Map<String, Object> option = new HashMap<>();
        option.put("id", "71");
        option.put("voteId", "70");
        option.put("name", "春游");
        option.put("count", 0);
        List<Object> options = new ArrayList<>();
        options.add(option);
        Map<String, Object> poll = new HashMap<>();
        poll.put("id", "70");
        poll.put("title", "班级活动");
        poll.put("type", "06");
        poll.put("voteType", "0");
        poll.put("userId", "4");
        poll.put("repeatable", "0");
        poll.put("isVoted", "0");
        poll.put("voteCount", 0);
        poll.put("actionRange", "3");
        poll.put("expireTime", "2099-01-01 00:00:00");
        poll.put("voteItems", options);
        server.put("/api/wanwutech/AppHome", poll);
        openFeed();
        ((ViewPager) home.findViewById(R.id.fragment_test_nvp)).setCurrentItem(5);

        firstRow(list("4")).performClick();
        Intent intent = nextStarted(home);
        assertEquals(ActivityTouPiaoDetail.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started intents and does not launch them, so the detail
        // activity is built from the captured intent.
        ActivityTouPiaoDetail detail = Robolectric.buildActivity(ActivityTouPiaoDetail.class, intent).setup().get();
        // Clicking the only option row picks it, and the save button then sends the vote.
        firstRow(detail.findViewById(R.id.activity_tpd_rv)).performClick();
        detail.findViewById(R.id.activity_tpd_save).performClick();

        // The screen finishing is the sign that the vote went through; the toast is checked only
        // after that.
        waitFor(detail::isFinishing);
        assertEquals("投票成功", waitForToast());
        // One vote record per option sent, the poll under voteId.
        String sent = server.records("/api/social/votes").get(0).toString();
        assertTrue(sent, sent.contains("itemId=71") && sent.contains("isChecked=1"));
    }
}
