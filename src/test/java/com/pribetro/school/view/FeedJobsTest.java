package com.pribetro.school.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.rebang.ActivityReBangFaBu;
import com.pribetro.school.view.rebang.ActivitySuiShouPaiDetail;
import com.pribetro.school.view.rebang.ActivityYouHuaShuoDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Information feed jobs: a shared link opens the post it names, publishing checks the form of the
 * chosen kind before anything is sent, each published item is kept as a new one, and a post's
 * author can be followed from its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FeedJobsTest extends ScreenTestBase {

    @Test
    public void aSharedLinkOpensTheSnapshotPostItNames() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("school://open?type=05&id=9"));
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, link).setup().get();

        Intent detail = nextStarted(home);
        assertEquals(ActivitySuiShouPaiDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("9", detail.getStringExtra("id"));
    }

    @Test
    public void publishingASecondHandItemWithoutATitleIsRefused() throws Exception {
        signIn("3");
        Intent intent = new Intent().putExtra("index", 5);
        intent.setClassName("com.pribetro.school", ActivityReBangFaBu.class.getName());
        ActivityReBangFaBu activity = Robolectric.buildActivity(ActivityReBangFaBu.class, intent).setup().get();

        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();

        assertEquals("请输入商品标题", waitForToast());
    }

    @Test
    public void twoPublishedLostItemsAreBothKept() throws Exception {
        signIn("3");
        for (String lost : new String[]{"蓝色雨伞", "学生证"}) {
            Intent intent = new Intent().putExtra("index", 6);
            intent.setClassName("com.pribetro.school", ActivityReBangFaBu.class.getName());
            ActivityReBangFaBu activity = Robolectric.buildActivity(ActivityReBangFaBu.class, intent).setup().get();
            ((android.widget.TextView) activity.findViewById(R.id.fragment_shiwu_title_et)).setText(lost);
            ((android.widget.TextView) activity.findViewById(R.id.fragment_shiwu_des_et)).setText("在图书馆丢失");
            ((android.widget.TextView) activity.findViewById(R.id.fragment_shiwu_address_et)).setText("图书馆二楼");
            ((android.widget.TextView) activity.findViewById(R.id.fragment_shiwu_lostTime)).setText("2026-06-01 10:00");
            RowTaps.allowToast();
            activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
            waitFor(activity::isFinishing);
        }

        List<Map<String, Object>> published = server.records("/api/wanwutech/AppHome");
        assertEquals(2, published.size());
        assertEquals("蓝色雨伞", published.get(0).get("lostName"));
        assertEquals("学生证", published.get(1).get("lostName"));
    }

    @Test
    public void followingAPostsAuthorFromItsDetail() throws Exception {
        signIn("3");
        Map<String, Object> post = new HashMap<>();
        post.put("id", "41");
        post.put("userId", "12");
        post.put("nickName", "小红");
        post.put("content", "图书馆今晚开放到十点");
        post.put("likeCount", 0);
        post.put("commentCount", 0);
        post.put("shareCount", 0);
        post.put("isLiked", "0");
        // The feed hands the post over as JSON when it opens the detail.
        Intent intent = new Intent().putExtra("data", new Gson().toJson(post));
        intent.setClassName("com.pribetro.school", ActivityYouHuaShuoDetail.class.getName());
        ActivityYouHuaShuoDetail activity = Robolectric.buildActivity(ActivityYouHuaShuoDetail.class, intent).setup().get();

        activity.findViewById(R.id.tv_gz).performClick();

        assertEquals("关注成功", waitForToast());
        boolean followed = false;
        for (Map<String, Object> record : server.records("/api/app/info/follow")) {
            followed |= "12".equals(record.get("followUserId"));
        }
        assertTrue(followed);
    }
}
