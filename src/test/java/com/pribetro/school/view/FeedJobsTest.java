package com.pribetro.school.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.media_scan.ActivityScanMedia;
import com.pribetro.school.media_scan.GallyViewPager;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.view.guanzhu.ActivityMyGuanZhu;
import com.pribetro.school.view.rebang.ActivityBiaoBaiDetail;
import com.pribetro.school.view.rebang.ActivityErShouDetail;
import com.pribetro.school.view.rebang.ActivityHuoDongDetail;
import com.pribetro.school.view.rebang.ActivityReBangFaBu;
import com.pribetro.school.view.rebang.ActivityShiWuDetail;
import com.pribetro.school.view.rebang.ActivitySuiShouPaiDetail;
import com.pribetro.school.view.rebang.ActivityTongZhiDetail;
import com.pribetro.school.view.rebang.ActivityTouPiaoDetail;
import com.pribetro.school.view.rebang.ActivityYouHuaShuoDetail;
import com.pribetro.school.view.rebang.FragmentReBang;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Information feed jobs: a shared link opens the post it names, publishing checks the form of the
 * chosen kind before anything is sent, each published item is kept as a new one, every author's
 * posts show in the hot list and each under its kind alone (with its author's name), a post its author hides leaves the hot list, and the authors followed
 * from their posts show under Mine → 关注; a vote's options are typed on a phone, all laid out in its detail, and counted when voted for,
 * as its shared link shows it to a viewer who has voted (without 投票), each option's share of the voters shown with their number,
 * a second user's comment laid out under it on its detail;
 * a 新鲜事's comments scroll into view on a phone and are liked there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FeedJobsTest extends ScreenTestBase {

    @Test
    public void aSharedLinkOpensTheSnapshotPostItNames() throws Exception {
        // type=05 with id=9; the home screen started with this link starts the detail itself, as
        // the assertions below check.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("school://open?type=05&id=9"));
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, link).setup().get();

        // Only the started intent is checked, its target class and its id extra, so no post with
        // id 9 has to exist.
        Intent detail = nextStarted(home);
        assertEquals(ActivitySuiShouPaiDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("9", detail.getStringExtra("id"));
    }

    @Test
    public void sharedLinksOfASnapshotAndASecondHandItemOpenThePostsTheirAuthorPublished() throws Exception {
        // The login answer is replaced so that user 4 carries the nickname 小红, which both details
        // are later checked for.
        server.put("/api/social/login", new HashMap<>(Map.of("id", "4", "nickName", "小红")));
        signIn("4");
        // 随手拍: a video recorded (the recorder hands back its file), then 发布.
        ActivityReBangFaBu snapshot = publishForm(2);
        snapshot.findViewById(R.id.fragment_ssp_takevideo).performClick();
        java.io.File video = java.io.File.createTempFile("clip", ".mp4");
        // Its first frame, the cover (Robolectric's retriever reads the first frame at 1 µs).
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1,
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        // The recorder's result comes back to the form as RESULT_OK with the file's path under
        // "path", so the form takes the temp file as the recorded video.
        shadowOf(snapshot).receiveResult(nextStarted(snapshot), Activity.RESULT_OK, new Intent().putExtra("path", video.getPath()));
        ((TextView) snapshot.findViewById(R.id.fragment_ssp_video_title_et)).setText("操场的晚霞");
        // The video is uploaded while the loading dialog shows.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() == null
                || !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        snapshot.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The form finishing is what marks the post as stored before the next form opens.
        waitFor(snapshot::isFinishing);
        // 闲置物: its fields, a category as the category list hands it back, a way of trade and a condition.
        ActivityReBangFaBu item = publishForm(5);
        ((TextView) item.findViewById(R.id.fragment_ershou_title_et)).setText("旧自行车");
        ((TextView) item.findViewById(R.id.fragment_ershou_des_et)).setText("八成新");
        ((TextView) item.findViewById(R.id.fragment_ershou_yuanprice_et)).setText("300");
        ((TextView) item.findViewById(R.id.fragment_ershou_price_et)).setText("100");
        item.findViewById(R.id.fragment_ershou_classll).performClick();
        // The category list's answer, type name and typeId, is fed back as RESULT_OK just as the
        // list would return it.
        shadowOf(item).receiveResult(nextStarted(item), Activity.RESULT_OK, new Intent().putExtra("type", "交通工具").putExtra("typeId", "1"));
        ((android.view.ViewGroup) item.findViewById(R.id.fragment_ershou_jyfs_ll)).getChildAt(0).performClick();
        ((android.view.ViewGroup) item.findViewById(R.id.fragment_ershou_xinjiu_ll)).getChildAt(0).performClick();
        item.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(item::isFinishing);

        // User 3 now views what user 4 published.
        signIn("3");
        Map<String, String> ids = new HashMap<>();
        // Keyed by kind, the map keeps the last stored post of each kind; each kind was published
        // once here, so 05 and 08 each map to their only post.
        for (Map<String, Object> post : server.records("/api/wanwutech/AppHome")) {
            ids.put(String.valueOf(post.get("type")), String.valueOf(post.get("id")));
        }
        // A home screen is started with each link, and StartSupport.show opens the detail that
        // home started.
        ActivitySuiShouPaiDetail shot = (ActivitySuiShouPaiDetail) StartSupport.show(nextStarted(Robolectric.buildActivity(ActivityHome.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("school://open?type=05&id=" + ids.get("05")))).setup().get()));
        TextView title = shot.findViewById(R.id.activity_ssp_detail_title);
        // The title arrives after the detail opens, so the test waits for it before reading the
        // author.
        waitFor(() -> title.getText().toString().equals("操场的晚霞"));
        assertEquals("小红", ((TextView) shot.findViewById(R.id.activity_ssp_detail_name)).getText().toString());
        ActivityErShouDetail sold = (ActivityErShouDetail) StartSupport.show(nextStarted(Robolectric.buildActivity(ActivityHome.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("school://open?type=08&id=" + ids.get("08")))).setup().get()));
        TextView name = sold.findViewById(R.id.activity_ershou_detail_title);
        waitFor(() -> name.getText().toString().equals("旧自行车"));
        assertEquals("小红", ((TextView) sold.findViewById(R.id.activity_ershou_detail_name)).getText().toString());
    }

    /** A second-hand item published with two photos: its second photo tapped on its detail opens the viewer on that photo. */
    @Test
    public void theSecondPhotoTappedOnASecondHandItemOpensTheViewerOnIt() throws Exception {
        signIn("3");
        ActivityReBangFaBu item = publishForm(5);
        ((TextView) item.findViewById(R.id.fragment_ershou_title_et)).setText("旧书架");
        ((TextView) item.findViewById(R.id.fragment_ershou_des_et)).setText("九成新");
        ((TextView) item.findViewById(R.id.fragment_ershou_yuanprice_et)).setText("200");
        ((TextView) item.findViewById(R.id.fragment_ershou_price_et)).setText("50");
        item.findViewById(R.id.fragment_ershou_classll).performClick();
        shadowOf(item).receiveResult(nextStarted(item), Activity.RESULT_OK, new Intent().putExtra("type", "家具").putExtra("typeId", "1"));
        ((android.view.ViewGroup) item.findViewById(R.id.fragment_ershou_jyfs_ll)).getChildAt(0).performClick();
        ((android.view.ViewGroup) item.findViewById(R.id.fragment_ershou_xinjiu_ll)).getChildAt(0).performClick();
        // The container the picked photos are added to; its pure list holds one map per photo,
        // with img_url among its keys.
        MediaContainer photos = item.findViewById(R.id.fragment_ershou_mc);
        for (int n = 1; n <= 2; n++) {
            // The album button of the media row, and one photo picked.
            ((android.view.ViewGroup) item.findViewById(R.id.fragment_ershou_choosemedia)).getChildAt(2).performClick();
            // A real 40×30 JPEG written to the cache dir, so that the file the picker hands back
            // can be read.
            java.io.File photo = new java.io.File(item.getExternalCacheDir(), "shelf" + n + ".jpg");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The album's answer is the file's Uri as the result data.
            shadowOf(item).receiveResult(nextStarted(item), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // A final copy of n for the lambda, which waits until the container holds that many
            // photos.
            final int count = n;
            waitFor(() -> photos.getPureList().size() == count);
        }
        // Copied before publishing so that the photos' img_url values can be compared with what
        // the viewer receives.
        List pictures = new ArrayList(photos.getPureList());
        publish(item);

        // The loop leaves the last stored post's id; only this item is published in the test, so
        // it is the item's id.
        String id = "";
        for (Map<String, Object> post : server.records("/api/wanwutech/AppHome")) {
            id = String.valueOf(post.get("id"));
        }
        ActivityErShouDetail detail = (ActivityErShouDetail) StartSupport.show(nextStarted(Robolectric.buildActivity(ActivityHome.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("school://open?type=08&id=" + id))).setup().get()));
        GallyViewPager gallery = detail.findViewById(R.id.activity_ershou_detail_gvp);
        // The gallery must hold both pages before its second page's view is read.
        waitFor(() -> gallery.getAdapter() != null && gallery.getAdapter().getCount() == 2);
        // The main looper is run so the pager's fragments create their views.
        shadowOf(Looper.getMainLooper()).idle();
        // The first photo is in the middle; the second peeks in at the side and is tapped.
        View second = ((android.view.ViewGroup) ((androidx.fragment.app.FragmentStatePagerAdapter) gallery.getAdapter()).getItem(1).getView()).getChildAt(0);
        second.performClick();
        Intent viewer = nextStarted(detail);
        assertEquals(ActivityScanMedia.class.getName(), viewer.getComponent().getClassName());
        // The viewer's index into the IMGS list; -1 if the extra is missing.
        int index = viewer.getIntExtra(ActivityScanMedia.INDEX, -1);
        // The photo at that index in the viewer's JSON list must carry the second picked photo's
        // img_url.
        assertEquals(((Map) pictures.get(1)).get("img_url"),
                ((Map) new Gson().fromJson(viewer.getStringExtra(ActivityScanMedia.IMGS), List.class).get(index)).get("img_url"));
    }

    @Test
    public void sharedLinksOfTheOtherKindsOpenThePostsTheirAuthorPublishedToAnotherUser() throws Exception {
        // The viewer is registered at 第二中学; the author then logs in with the account the details
        // name demo, of 示例学校.
        registeredAtSecondSchool("13900000043");
        logIn("13800000000", "123456");
        // 有话说 (01): its text.
        ActivityReBangFaBu say = publishForm(0);
        ((TextView) say.findViewById(R.id.fragment_yhs_content)).setText("图书馆今晚开放到十点");
        publish(say);
        // 新鲜事 (03): a title and a text typed in 文字's dialog.
        ActivityReBangFaBu news = publishForm(1);
        ((TextView) news.findViewById(R.id.activity_rv_fb_tongzhi_title_et)).setText("操场换了新跑道");
        news.findViewById(R.id.fragment_tz_text).performClick();
        // The main looper is run so that the dialog fragment is added before the fragments are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The DiyDialog is found among the form's fragments; its contentView holds the text field
        // and the OK button.
        for (Fragment f : news.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiyDialog) {
                ((TextView) ((DiyDialog) f).contentView.findViewById(R.id.dialog_text_tv)).setText("红色的塑胶跑道");
                ((DiyDialog) f).contentView.findViewById(R.id.dialog_text_ok).performClick();
            }
        }
        publish(news);
        // 通知公告 (07): a title and a description.
        ActivityReBangFaBu notice = publishForm(4);
        ((TextView) notice.findViewById(R.id.fragment_huodong_title_et)).setText("运动会报名");
        ((TextView) notice.findViewById(R.id.fragment_huodong_des_et)).setText("周五前到体育组报名");
        publish(notice);
        // 失拾物 (09).
        ActivityReBangFaBu lost = publishForm(6);
        ((TextView) lost.findViewById(R.id.fragment_shiwu_title_et)).setText("蓝色雨伞");
        ((TextView) lost.findViewById(R.id.fragment_shiwu_des_et)).setText("在图书馆丢失");
        ((TextView) lost.findViewById(R.id.fragment_shiwu_address_et)).setText("图书馆二楼");
        ((TextView) lost.findViewById(R.id.fragment_shiwu_lostTime)).setText("2026-06-01 10:00");
        publish(lost);
        // 表白 (10), signed (not 匿名).
        ActivityReBangFaBu confess = publishForm(7);
        ((TextView) confess.findViewById(R.id.fragment_biaobai_title_et)).setText("小红");
        ((TextView) confess.findViewById(R.id.fragment_biaobai_content_et)).setText("谢谢你借我的伞");
        publish(confess);

        // A user of another school (第二中学) opens each link: the detail shows the author (seed.json's demo), his unit, the time, the
        // text and its comments' count.
        logIn("13900000043", "abc123");
        // Every stored post is keyed by its kind; each kind appears once, so each code maps to its
        // post's id.
        Map<String, String> ids = new HashMap<>();
        for (Map<String, Object> post : server.records("/api/wanwutech/AppHome")) {
            ids.put(String.valueOf(post.get("type")), String.valueOf(post.get("id")));
        }
        // Per kind: the code, the expected detail class, the ids of the name, unit, time and text
        // views (time 0 where none is checked), and the text the text view must show.
        Object[][] kinds = {
                {"01", ActivityYouHuaShuoDetail.class, R.id.activity_yhs_detail_name, R.id.activity_yhs_detail_colleng,
                        R.id.activity_yhs_detail_time, R.id.activity_yhs_detail_content, "图书馆今晚开放到十点"},
                {"03", ActivityTongZhiDetail.class, R.id.activity_xxd_name, R.id.activity_xxd_school, 0, R.id.activity_xxd_title, "操场换了新跑道"},
                {"07", ActivityHuoDongDetail.class, R.id.activity_huodong_detail_name,
                        R.id.activity_huodong_detail_colleng, R.id.activity_huodong_detail_time, R.id.activity_huodong_detail_des, "周五前到体育组报名"},
                {"09", ActivityShiWuDetail.class, R.id.activity_shiwu_detail_name,
                        R.id.activity_shiwu_detail_colleng, R.id.activity_shiwu_detail_time, R.id.activity_shiwu_detail_des, "在图书馆丢失"},
                {"10", ActivityBiaoBaiDetail.class, R.id.activity_biaobai_detail_name, R.id.activity_biaobai_detail_colleng,
                        R.id.activity_biaobai_detail_time, R.id.activity_biaobai_detail_des, "谢谢你借我的伞"}};
        for (Object[] kind : kinds) {
            Activity detail = StartSupport.show(nextStarted(Robolectric.buildActivity(ActivityHome.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("school://open?type=" + kind[0] + "&id=" + ids.get(kind[0])))).setup().get()));
            // The link's type alone chose this detail class.
            assertEquals(((Class<?>) kind[1]).getName(), detail.getClass().getName());
            TextView text = detail.findViewById((int) kind[5]);
            // The detail fills its views after reading the post, so the other fields are read only
            // once the text has arrived.
            waitFor(() -> text.getText().toString().equals(kind[6]));
            assertEquals(kind[0] + " author", "demo", ((TextView) detail.findViewById((int) kind[2])).getText().toString());
            // The unit shown is the author's 示例学校, not the viewer's 第二中学.
            assertEquals(kind[0] + " unit", "示例学校", ((TextView) detail.findViewById((int) kind[3])).getText().toString());
            TextView comments = detail.findViewById(R.id.fragment_comment_info);
            // No comment was posted, so the count reads 评论(0).
            waitFor(() -> comments.getText().toString().equals("评论(0)"));
            if ((int) kind[4] != 0) {
                // The time must start with four digits and a dash, as a year-first timestamp does.
                assertTrue(kind[0] + " time", ((TextView) detail.findViewById((int) kind[4])).getText().toString().matches("\\d{4}-.+"));
            }
            // For 03 the dialog's text lies in the body list, not in a view of its own, so the
            // list is laid out and searched.
            if (kind[0].equals("03")) {
                RecyclerView body = detail.findViewById(R.id.activity_xxd_rv);
                RowTaps.layout(body);
                assertTrue("03 text", RowTaps.hasText(body, "红色的塑胶跑道"));
            }
        }
    }

    /** 发布 on the form, which closes once the post is stored. */
    private void publish(ActivityReBangFaBu form) throws Exception {
        // The title bar's right button is 发布; the form finishing shows the post was stored.
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);
    }

    /** The publish screen opened on the kind of this page (0 有话说, 1 新鲜事, 2 随手拍, 4 通知公告, 5 旧货柜, 6 失拾物, 7 表白). */
    private static ActivityReBangFaBu publishForm(int index) {
        // index picks the publish screen's kind page, as in the list above; the class is named on
        // the intent.
        Intent intent = new Intent().putExtra("index", index);
        intent.setClassName("com.pribetro.school", ActivityReBangFaBu.class.getName());
        return Robolectric.buildActivity(ActivityReBangFaBu.class, intent).setup().get();
    }

    @Test
    public void publishingASecondHandItemWithoutATitleIsRefused() throws Exception {
        signIn("3");
        Intent intent = new Intent().putExtra("index", 5);
        intent.setClassName("com.pribetro.school", ActivityReBangFaBu.class.getName());
        ActivityReBangFaBu activity = Robolectric.buildActivity(ActivityReBangFaBu.class, intent).setup().get();

        // Every field is empty when 发布 is tapped.
        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();

        // The toast asks for the title, and the form stays open.
        assertEquals("请输入商品标题", waitForToast());
    }

    @Test
    public void twoPublishedLostItemsAreBothKept() throws Exception {
        signIn("3");
        // The same form is filled twice with different titles.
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

        // Both items are stored in publish order: the second did not replace the first.
        List<Map<String, Object>> published = server.records("/api/wanwutech/AppHome");
        assertEquals(2, published.size());
        assertEquals("蓝色雨伞", published.get(0).get("lostName"));
        assertEquals("学生证", published.get(1).get("lostName"));
    }

    @Test
    public void twoAuthorsFollowedFromTheirPostsShowUnderMineFollows() throws Exception {
        signIn("3");
        for (String[] author : new String[][]{{"12", "小红"}, {"13", "小明"}}) {
            Map<String, Object> post = new HashMap<>();
            // Ids 412 and 413, one per author, so the two posts stay apart.
            post.put("id", "4" + author[0]);
            post.put("userId", author[0]);
            post.put("nickName", author[1]);
            post.put("content", "图书馆今晚开放到十点");
            post.put("likeCount", 0);
            post.put("commentCount", 0);
            post.put("shareCount", 0);
            post.put("isLiked", "0");
            // The feed hands the post over as JSON when it opens the detail.
            Intent intent = new Intent().putExtra("data", new Gson().toJson(post));
            intent.setClassName("com.pribetro.school", ActivityYouHuaShuoDetail.class.getName());
            ActivityYouHuaShuoDetail activity = Robolectric.buildActivity(ActivityYouHuaShuoDetail.class, intent).setup().get();
            RowTaps.allowToast();
            // Toasts are reset so that the one awaited is this follow's 关注成功.
            ShadowToast.reset();

            activity.findViewById(R.id.tv_gz).performClick();

            assertEquals("关注成功", waitForToast());
        }

        // Mine → 关注: the people followed, under their count.
        ActivityMyGuanZhu follows = Robolectric.buildActivity(ActivityMyGuanZhu.class).setup().get();
        TextView header = follows.findViewById(R.id.fragment_guanzhu_person_guanzhume);
        RecyclerView rows = follows.findViewById(R.id.fragment_guanzhu_person_rv);
        // Both follows are counted in the header, and each has its own row.
        waitFor(() -> header.getText().toString().equals("全部关注(2)"));
        assertEquals(2, rows.getAdapter().getItemCount());
        // The 我的 tab counts them beside 我的关注.
        TextView count = mineTab().findViewById(R.id.fragment_wode_wgzdnum);
        waitFor(() -> count.getText().toString().equals("2"));
    }

    /** The home screen on its 我的 tab, for user 3 as register stored them. */
    private Activity mineTab() {
        // The map SDK's networking is switched off before the home screen is built.
        com.amap.api.maps.MapsInitializer.setNetWorkEnable(false);
        // The login answer is set to user 3, 小李, so the 我的 tab shows that user.
        server.put("/api/social/login", new HashMap<>(Map.of("id", "3", "nickName", "小李")));
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // The fifth tab bar item is 我的.
        home.findViewById(R.id.activity_home_tablebar_rl5).performClick();
        return home;
    }

    @Test
    public void twoAuthorsPostsShowInTheHotListAndALostItemOnlyUnderLostAndFound() throws Exception {
        // User 4 posts first, so user 3's lost item is the second post in the hot list.
        postAsUser4("图书馆今晚开放到十点");
        signIn("3");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // The first tab bar item is the feed, with its 发布 button.
        home.findViewById(R.id.activity_home_tablebar_rl1).performClick();
        home.findViewById(R.id.fragment_rebang_release).performClick();
        Intent publish = nextStarted(home);
        ActivityReBangFaBu activity = (ActivityReBangFaBu) StartSupport.show(publish);
        // The kind list row 失拾物 switches the publish screen to the lost-and-found form.
        RowTaps.tapRow(activity.findViewById(R.id.activity_rb_fb_rv), "失拾物");
        ((TextView) activity.findViewById(R.id.fragment_shiwu_title_et)).setText("蓝色雨伞");
        ((TextView) activity.findViewById(R.id.fragment_shiwu_des_et)).setText("在图书馆丢失");
        ((TextView) activity.findViewById(R.id.fragment_shiwu_address_et)).setText("图书馆二楼");
        ((TextView) activity.findViewById(R.id.fragment_shiwu_lostTime)).setText("2026-06-01 10:00");
        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(activity::isFinishing);

        // Back on home the hot list reloads with the new item, then the lost-and-found page shows it.
        Shadows.shadowOf(home).receiveResult(publish, Shadows.shadowOf(activity).getResultCode(),
                Shadows.shadowOf(activity).getResultIntent());
        // The hot page, type "0", must hold both authors' posts.
        RecyclerView hot = feedList(home, "0");
        waitFor(() -> hot.getAdapter().getItemCount() == 2);
        RowTaps.layout(hot);
        assertTrue(RowTaps.hasText(hot, "蓝色雨伞") && RowTaps.hasText(hot, "图书馆今晚开放到十点"));
        // The indicator's 失拾物 entry switches the feed to its page, type "7".
        RowTaps.findText(home.findViewById(R.id.fragment_rebang_indicator), "失拾物").performClick();
        RecyclerView lost = feedList(home, "7");
        waitFor(() -> lost.getAdapter().getItemCount() > 0);
        RowTaps.layout(lost);
        // Only the lost item is there; user 4's 有话说 post is not.
        assertEquals(1, lost.getAdapter().getItemCount());
        // The row shows the address after the 地点： label.
        assertTrue(RowTaps.hasText(lost, "蓝色雨伞") && RowTaps.hasText(lost, "地点：图书馆二楼"));
    }

    @Test
    public void anotherAuthorsPostShowsUnderSayWithTheirNameAndTheViewersLostItemDoesNot() throws Exception {
        Map<String, Object> author = new HashMap<>();
        author.put("id", "4");
        author.put("nickName", "小红");
        // User 4 logs in as 小红, the name the 有话说 row must show.
        server.put("/api/social/login", author);
        postAsUser4("图书馆今晚开放到十点");
        // The viewer's lost item, as the 失拾物 form stores it.
        Map<String, Object> lost = new HashMap<>();
        lost.put("type", "09");
        lost.put("userId", "3");
        lost.put("lostName", "蓝色雨伞");
        // Stored directly on the server as user 3's item of kind 09, with no form involved.
        server.put("/api/wanwutech/AppHome", lost);
        signIn("3");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.activity_home_tablebar_rl1).performClick();

        RowTaps.findText(home.findViewById(R.id.fragment_rebang_indicator), "有话说").performClick();

        RecyclerView rows = feedList(home, "1");
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        RowTaps.layout(rows);
        // One row: the 有话说 page leaves out the viewer's 09 item.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(RowTaps.hasText(rows, "图书馆今晚开放到十点") && RowTaps.hasText(rows, "小红"));
    }

    @Test
    public void aPostItsAuthorHidesLeavesTheHotList() throws Exception {
        signIn("3");
        // Two kind-08 items of user 3 are stored directly; the first is hidden below.
        for (String[] item : new String[][]{{"41", "旧自行车"}, {"42", "台灯"}}) {
            Map<String, Object> post = new HashMap<>();
            post.put("id", item[0]);
            post.put("userId", "3");
            post.put("type", "08");
            post.put("title", item[1]);
            server.put("/api/wanwutech/AppHome", post);
        }
        // A copy of the first stored item, so adding identification does not change the stored
        // map.
        Map<String, Object> shown = new HashMap<>(server.records("/api/wanwutech/AppHome").get(0));
        shown.put("identification", "08");
        Intent intent = new Intent().putExtra("data", new Gson().toJson(shown));
        intent.setClassName("com.pribetro.school", ActivityErShouDetail.class.getName());
        ActivityErShouDetail detail = Robolectric.buildActivity(ActivityErShouDetail.class, intent).setup().get();

        // The author's menu: 屏蔽动态.
        detail.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The main looper is run so that the author's popup menu is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_rvdetail_pingbi_dongtai).performClick();
        // Hiding closes the detail.
        waitFor(detail::isFinishing);

        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.activity_home_tablebar_rl1).performClick();
        RecyclerView hot = feedList(home, "0");
        waitFor(() -> hot.getAdapter().getItemCount() > 0);
        // The list is laid out again on each check until 台灯 shows.
        waitFor(() -> {
            RowTaps.layout(hot);
            return RowTaps.hasText(hot, "台灯");
        });
        // Only 台灯 is left; the hidden 旧自行车 is gone.
        assertEquals(1, hot.getAdapter().getItemCount());
        assertFalse(RowTaps.hasText(hot, "旧自行车"));
        // The 我的 tab: both posts beside 我的动态, the hidden one beside 我的屏蔽.
        Activity mine = mineTab();
        TextView posts = mine.findViewById(R.id.fragment_wode_dtqnum);
        // 我的动态 still counts both posts, and 我的屏蔽 counts the hidden one.
        waitFor(() -> posts.getText().toString().equals("2"));
        assertEquals("1", ((TextView) mine.findViewById(R.id.fragment_wode_pingbi)).getText().toString());
    }

    @Test
    public void aHiddenPostShowsUnderMineBlockedAndNeitherItNorABlockedAuthorsPostsStayInTheHotList() throws Exception {
        // Two posts by user 4 and one by user 5: hiding one of 4's and blocking 5 should leave
        // 食堂新开了面馆 alone.
        postAs("4", "图书馆今晚开放到十点");
        postAs("4", "食堂新开了面馆");
        postAs("5", "操场周末维修");
        signIn("3");
        com.pribetro.school.base.SPUtil.getInstance().setValue("authStatus", "6");
        // 屏蔽动态 on one of 4's posts, 屏蔽此人 on 5's.
        for (String[] hide : new String[][]{{"图书馆今晚开放到十点", "dongtai"}, {"操场周末维修", "ren"}}) {
            Activity detail = openFromHotList(hide[0]);
            // The menu button is tapped only once it is shown.
            waitFor(() -> detail.findViewById(R.id.ui_header_titleBar_rightrl).isShown());
            detail.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(hide[1].equals("ren") ? R.id.pop_rvdetail_pingbi_ren : R.id.pop_rvdetail_pingbi_dongtai).performClick();
            waitFor(detail::isFinishing);
        }

        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.activity_home_tablebar_rl1).performClick();
        RecyclerView hot = feedList(home, "0");
        waitFor(() -> {
            RowTaps.layout(hot);
            return RowTaps.hasText(hot, "食堂新开了面馆");
        });
        // Three posts, minus the hidden one, minus user 5's only post, leaves one.
        assertEquals(1, hot.getAdapter().getItemCount());
        // 我的屏蔽 → its second tab: the hidden post.
        Activity blocked = Robolectric.buildActivity(com.pribetro.school.view.wode.MePingBiActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) blocked.findViewById(R.id.vp_viewpager)).setCurrentItem(1);
        // The pager's switch to its second page is let to finish before the fragments are
        // searched.
        settle();
        RecyclerView hidden = null;
        // The list of the PingBiReBangFragment page is kept, whichever fragment comes last.
        for (Fragment page : ((androidx.fragment.app.FragmentActivity) blocked).getSupportFragmentManager().getFragments()) {
            hidden = page instanceof com.pribetro.school.view.wode.pingbi.fragment.PingBiReBangFragment
                    ? page.getView().findViewById(R.id.fragment_rebang_rv) : hidden;
        }
        // A final copy of the list for the lambda below.
        RecyclerView rows = hidden;
        waitFor(() -> {
            RowTaps.layout(rows);
            return RowTaps.hasText(rows, "图书馆今晚开放到十点");
        });
        // Only the hidden post is listed; blocking the author is not listed on this page.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void loadMoreInOpinionAddsTheRestOnceThenNoMore() throws Exception {
        // 舆情 (04): no form publishes one.
        for (int i = 10; i < 32; i++) {
            Map<String, Object> post = new HashMap<>();
            post.put("type", "04");
            post.put("text", "第" + i + "条");
            post.put("updateTime", "2026-06-01 10:00:" + i);
            server.put("/api/wanwutech/AppHome", post);
        }
        signIn("3");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.activity_home_tablebar_rl1).performClick();
        RowTaps.findText(home.findViewById(R.id.fragment_rebang_indicator), "舆 情").performClick();
        // The 舆情 page is the feed page of type "10".
        RecyclerView rows = feedList(home, "10");
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        settle();
        // The first page shows 20 of the 22 posts.
        assertEquals(20, rows.getAdapter().getItemCount());

        // Two pulls: the first must add the last 2, and the second must add none.
        for (int pull = 0; pull < 2; pull++) {
            // The list is scrolled to its last row and laid out, so the pull starts at its end.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            RowTaps.layout(rows);
            // The list's parent takes the drag, as a pull-to-load layout would.
            View refresh = (View) rows.getParent();
            long t = SystemClock.uptimeMillis();
            // Down at y 1000, 20 moves from 960 up to 200 in steps of 40, then up at 200: an
            // upward drag of 800 pixels at x 100.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
            for (int y = 960; y >= 200; y -= 40) {
                refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 200, 0));
            settle();
            // The second page's two follow the first page, once.
            assertEquals(22, rows.getAdapter().getItemCount());
        }
    }

    @Test
    public void loadMoreInSayAddsTheOlderPostsOnceThenNoMore() throws Exception {
        // The same 22 posts, as 有话说 of kind 01.
        for (int i = 10; i < 32; i++) {
            Map<String, Object> post = new HashMap<>();
            post.put("type", "01");
            post.put("text", "第" + i + "条");
            post.put("updateTime", "2026-06-01 10:00:" + i);
            server.put("/api/wanwutech/AppHome", post);
        }
        signIn("3");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.activity_home_tablebar_rl1).performClick();
        RowTaps.findText(home.findViewById(R.id.fragment_rebang_indicator), "有话说").performClick();
        RecyclerView rows = feedList(home, "1");
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        settle();
        // 20 of the 22 posts are on the first page.
        assertEquals(20, rows.getAdapter().getItemCount());

        for (int pull = 0; pull < 2; pull++) {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            RowTaps.layout(rows);
            View refresh = (View) rows.getParent();
            long t = SystemClock.uptimeMillis();
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
            for (int y = 960; y >= 200; y -= 40) {
                refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 200, 0));
            settle();
            // The two oldest follow the first page, once.
            assertEquals(22, rows.getAdapter().getItemCount());
        }
        // The oldest post, 第10条, only shows after the second page is loaded.
        RowTaps.layout(rows);
        assertTrue(RowTaps.hasText(rows, "第10条"));
    }

    @Test
    public void aJustPublishedPostOpensWithNoLikesCommentsOrSharesThenShowsOneLikeThenNoneWhenUnliked() throws Exception {
        postAsUser4("图书馆今晚开放到十点");
        signIn("3");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.activity_home_tablebar_rl1).performClick();
        RowTaps.findText(home.findViewById(R.id.fragment_rebang_indicator), "有话说").performClick();
        RecyclerView rows = feedList(home, "1");
        waitFor(() -> {
            RowTaps.layout(rows);
            return RowTaps.hasText(rows, "图书馆今晚开放到十点");
        });
        RowTaps.tapRow(rows, "图书馆今晚开放到十点");
        ActivityYouHuaShuoDetail detail = (ActivityYouHuaShuoDetail) StartSupport.show(nextStarted(home));
        // A post just published shows 0 likes, 0 comments and 0 shares.
        for (int count : new int[]{R.id.activity_yhs_detail_zannum, R.id.activity_yhs_detail_msgnum, R.id.activity_yhs_detail_sharenum}) {
            assertEquals("0", ((TextView) detail.findViewById(count)).getText().toString());
        }
        TextView likes = detail.findViewById(R.id.activity_yhs_detail_zannum);
        // Toasts are reset so the final check sees any toast the two taps show.
        ShadowToast.reset();

        // 点赞, then 取消点赞 (a post whose like state is unreadable shows 数据异常 and sends nothing).
        detail.findViewById(R.id.activity_yhs_detail_zanll).performClick();
        waitFor(() -> likes.getText().toString().equals("1"));
        detail.findViewById(R.id.activity_yhs_detail_zanll).performClick();
        waitFor(() -> likes.getText().toString().equals("0"));
        // Neither tap showed a toast, so no 数据异常 was raised.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aConfessionLikedFromItsDetailShowsOneLikeWhenReopenedThenNoneWhenUnliked() throws Exception {
        signIn("4");
        Intent confess = new Intent().putExtra("index", 7);
        confess.setClassName("com.pribetro.school", ActivityReBangFaBu.class.getName());
        ActivityReBangFaBu form = Robolectric.buildActivity(ActivityReBangFaBu.class, confess).setup().get();
        ((TextView) form.findViewById(R.id.fragment_biaobai_title_et)).setText("小红");
        ((TextView) form.findViewById(R.id.fragment_biaobai_content_et)).setText("谢谢你借我的伞");
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);
        // 发布成功 reaches the main thread through a thread of its own (ToastUtil): it is let in first.
        waitForToast();
        signIn("3");
        // Toasts are reset after the author's publishing, leaving only the viewer's taps to check.
        ShadowToast.reset();

        // 表白墙's 点赞 and 取消点赞 name the post in their path (/social/lovewalls/{id}/like); the
        // post read again from the feed shows the stored like, then none.
        ActivityBiaoBaiDetail detail = (ActivityBiaoBaiDetail) openFromHotList("谢谢你借我的伞");
        // The like's count is read on the detail itself, before the post is read again.
        detail.findViewById(R.id.item_biaobai_zannumll).performClick();
        waitFor(() -> likes(detail).equals("1"));
        // A new home screen reads the hot list again, so the count comes from the stored like.
        ActivityBiaoBaiDetail again = (ActivityBiaoBaiDetail) openFromHotList("谢谢你借我的伞");
        assertEquals("1", likes(again));
        again.findViewById(R.id.item_biaobai_zannumll).performClick();
        waitFor(() -> likes(again).equals("0"));
        // A third read from the feed shows the removed like.
        assertEquals("0", likes((ActivityBiaoBaiDetail) openFromHotList("谢谢你借我的伞")));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondHandItemEditedByItsAuthorKeepsItsWayOfTradeAndIsSaved() throws Exception {
        signIn("3");
        ActivityReBangFaBu item = publishForm(5);
        ((TextView) item.findViewById(R.id.fragment_ershou_title_et)).setText("旧自行车");
        ((TextView) item.findViewById(R.id.fragment_ershou_des_et)).setText("八成新");
        ((TextView) item.findViewById(R.id.fragment_ershou_yuanprice_et)).setText("300");
        ((TextView) item.findViewById(R.id.fragment_ershou_price_et)).setText("100");
        item.findViewById(R.id.fragment_ershou_classll).performClick();
        shadowOf(item).receiveResult(nextStarted(item), Activity.RESULT_OK, new Intent().putExtra("type", "交通工具").putExtra("typeId", "1"));
        // 同城面交.
        ((android.view.ViewGroup) item.findViewById(R.id.fragment_ershou_jyfs_ll)).getChildAt(1).performClick();
        ((android.view.ViewGroup) item.findViewById(R.id.fragment_ershou_xinjiu_ll)).getChildAt(0).performClick();
        publish(item);

        // 编辑 from the author's menu on its detail: only the price changes, then 保存.
        ActivityErShouDetail detail = (ActivityErShouDetail) openFromHotList("旧自行车");
        // The edit form opened from the author's menu is shown as a publish screen.
        ActivityReBangFaBu form = (ActivityReBangFaBu) StartSupport.show(editFromMenu(detail));
        ((TextView) form.findViewById(R.id.fragment_ershou_price_et)).setText("80");
        publish(form);

        // PUT /app/flea: the item as the form saves it.
        Map<String, Object> saved = server.records("/api/app").stream().filter(r -> "旧自行车".equals(r.get("title"))).findFirst().get();
        assertEquals("80", String.valueOf(saved.get("money")));
        // The stored type is still 2 after an edit that changed only the price.
        assertEquals("2", String.valueOf(saved.get("type")));
    }

    @Test
    public void aFoundItemEditedByItsAuthorIsSavedAsFoundUnderHim() throws Exception {
        signIn("3");
        ActivityReBangFaBu found = publishForm(6);
        // 拾遗.
        found.findViewById(R.id.fragment_shiwu_get).performClick();
        ((TextView) found.findViewById(R.id.fragment_shiwu_title_et)).setText("蓝色雨伞");
        ((TextView) found.findViewById(R.id.fragment_shiwu_des_et)).setText("在图书馆捡到");
        ((TextView) found.findViewById(R.id.fragment_shiwu_address_et)).setText("图书馆二楼");
        ((TextView) found.findViewById(R.id.fragment_shiwu_lostTime)).setText("2026-06-01 10:00");
        publish(found);

        // The found item is opened from the hot list by its title.
        ActivityShiWuDetail detail = (ActivityShiWuDetail) openFromHotList("蓝色雨伞");
        ActivityReBangFaBu form = (ActivityReBangFaBu) StartSupport.show(editFromMenu(detail));
        ((TextView) form.findViewById(R.id.fragment_shiwu_address_et)).setText("图书馆三楼");
        publish(form);

        // PUT /app/losts: the item as the form saves it.
        Map<String, Object> saved = server.records("/api/app").stream().filter(r -> "蓝色雨伞".equals(r.get("lostName"))).findFirst().get();
        assertEquals("图书馆三楼", String.valueOf(saved.get("address")));
        // Type 2 and user 3 are kept after an edit that changed only the address.
        assertEquals("2", String.valueOf(saved.get("type")));
        assertEquals("3", String.valueOf(saved.get("userId")));
    }

    /** 编辑 in the author's menu (the title bar's right button) on a post's detail: the edit form it opens. */
    private Intent editFromMenu(Activity detail) throws Exception {
        // The title bar's right button opens the author's popup menu.
        detail.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The main looper is run so the popup is shown before its content is read.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_rvdetail_edit).performClick();
        // The intent of the edit form the menu started.
        return nextStarted(detail);
    }

    /** The post showing the text, opened from a newly read hot list. */
    private Activity openFromHotList(String text) throws Exception {
        // A new home screen each call, so the hot list is read afresh and shows the latest stored
        // state.
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.activity_home_tablebar_rl1).performClick();
        RecyclerView rows = feedList(home, "0");
        // The list is laid out again on each check until the text shows.
        waitFor(() -> {
            RowTaps.layout(rows);
            return RowTaps.hasText(rows, text);
        });
        // Tapping the row starts the post's detail, which StartSupport.show opens.
        RowTaps.tapRow(rows, text);
        return StartSupport.show(nextStarted(home));
    }

    private static String likes(ActivityBiaoBaiDetail detail) {
        return ((TextView) detail.findViewById(R.id.item_biaobai_zannum)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void twoOptionsTypedIntoTheVoteFormsOwnFieldsOnAPhoneAreSentWhenTheVoteIsPublished() throws Exception {
        signIn("3");

        publishVote("春游去哪里", "植物园", "海洋馆");

        // The options of the one stored vote, read as a string.
        String options = String.valueOf(server.records("/api/wanwutech/AppHome").get(0).get("voteItems"));
        assertTrue(options, options.contains("植物园") && options.contains("海洋馆"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aVoteCastFromItsDetailShowsOneVoteOnThatOptionAndNoVoteButtonWhereItsSharedLinkOpensIt() throws Exception {
        signIn("4");
        // Four options, so publishVote must add rows to the form.
        publishVote("春游去哪里", "植物园", "海洋馆", "博物馆", "动物园");
        signIn("3");

        ActivityTouPiaoDetail detail = (ActivityTouPiaoDetail) openFromHotList("春游去哪里");
        RowTaps.tapRow(detail.findViewById(R.id.activity_tpd_rv), "海洋馆");
        // The detail is laid out at the phone's size so that its sizes and visible area can be
        // checked.
        View vote = layOutOnPhone(detail).findViewById(R.id.activity_tpd_save);
        RecyclerView rows = detail.findViewById(R.id.activity_tpd_rv);
        // All four option rows are laid out, each with a height.
        for (int i = 0; i < 4; i++) {
            assertTrue("option " + (i + 1) + " of 4 laid out on the phone", i < rows.getChildCount() && rows.getChildAt(i).getHeight() > 0);
        }
        android.graphics.Rect shown = new android.graphics.Rect();
        // The visible rect equals the button's height only if nothing clips it.
        assertTrue("投票 shown whole on the screen", vote.isShown() && vote.getGlobalVisibleRect(shown)
                && shown.height() == vote.getHeight() && ((TextView) vote).getText().toString().equals("投票"));
        vote.performClick();
        waitFor(detail::isFinishing);

        // The vote read by id, as its shared link opens it, for a viewer who has voted on it (isVoted).
        Object id = server.records("/api/wanwutech/AppHome").get(0).get("id");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("school://open?type=06&id=" + id))).setup().get();
        ActivityTouPiaoDetail shared = (ActivityTouPiaoDetail) StartSupport.show(nextStarted(home));
        RecyclerView options = shared.findViewById(R.id.activity_tpd_rv);
        waitFor(() -> {
            RowTaps.layout(options);
            return RowTaps.hasText(options, "海洋馆");
        });
        Map<String, String> counts = new HashMap<>();
        // Each option row's name mapped to its count text.
        for (int i = 0; i < options.getChildCount(); i++) {
            counts.put(((TextView) options.getChildAt(i).findViewById(R.id.item_toupiao_detail_name)).getText().toString(),
                    ((TextView) options.getChildAt(i).findViewById(R.id.item_toupiao_detail_num)).getText().toString());
            // None of the rows shows an 意见 box.
            assertFalse("no 意见 box on an option that takes none", options.getChildAt(i).findViewById(R.id.et_opinion).isShown());
        }
        assertEquals("1票", counts.get("海洋馆"));
        assertEquals("0票", counts.get("植物园"));
        // A viewer who has voted gets no 投票 button.
        assertFalse(shared.findViewById(R.id.activity_tpd_save).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void afterTwoUsersVoteTheDetailShowsEachOptionsShareOfTheVotersAndTheirNumber() throws Exception {
        signIn("4");
        publishVote("春游去哪里", "植物园", "海洋馆");
        // Two voters, each on a different option.
        for (String[] voter : new String[][]{{"3", "海洋馆"}, {"5", "植物园"}}) {
            signIn(voter[0]);
            ActivityTouPiaoDetail detail = (ActivityTouPiaoDetail) openFromHotList("春游去哪里");
            RowTaps.tapRow(detail.findViewById(R.id.activity_tpd_rv), voter[1]);
            layOutOnPhone(detail).findViewById(R.id.activity_tpd_save).performClick();
            waitFor(detail::isFinishing);
        }

        ActivityTouPiaoDetail detail = (ActivityTouPiaoDetail) openFromHotList("春游去哪里");
        RecyclerView options = detail.findViewById(R.id.activity_tpd_rv);
        RowTaps.layout(options);
        // Two option rows.
        assertEquals(2, options.getChildCount());
        for (int i = 0; i < options.getChildCount(); i++) {
            // Each option has 1 of the 2 votes: 1 / 2 = 50 percent.
            assertEquals(50, ((android.widget.ProgressBar) options.getChildAt(i).findViewById(R.id.item_toupiao_detail_progress)).getProgress());
        }
        assertEquals("2人已经投票", ((TextView) detail.findViewById(R.id.activity_tpd_totalNum)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aSecondUsersCommentOnAVoteIsLaidOutUnderItOnItsDetail() throws Exception {
        signIn("4");
        publishVote("春游去哪里", "植物园", "海洋馆");
        signIn("3");
        ActivityTouPiaoDetail commented = (ActivityTouPiaoDetail) openFromHotList("春游去哪里");
        ((TextView) commented.findViewById(R.id.view_comment_et)).setText("去海洋馆吧");
        commented.findViewById(R.id.view_comment_send).performClick();
        // The comment count reaching 1 shows the comment was stored.
        waitFor(() -> "1".equals(((TextView) commented.findViewById(R.id.activity_yhs_detail_msgnum)).getText().toString()));

        // The vote's author reads it again.
        signIn("4");
        ActivityTouPiaoDetail detail = (ActivityTouPiaoDetail) openFromHotList("春游去哪里");
        RecyclerView comments = detail.findViewById(R.id.fragment_conmment_rv);
        // The comment list is filled before it is laid out.
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
        // Laid out at the phone's size so the row gets a real width and height.
        layOutOnPhone(detail);
        assertEquals(1, comments.getChildCount());
        View row = comments.getChildAt(0);
        assertTrue("the comment row has a size", row.getWidth() > 0 && row.getHeight() > 0);
        assertEquals("去海洋馆吧", ((TextView) row.findViewById(R.id.item_comment_content)).getText().toString());
    }

    /** A comment on a vote sent with a photo shows that photo under it when the vote is read again. */
    @Test
    public void aPhotoSentWithACommentOnAVoteShowsUnderTheComment() throws Exception {
        signIn("4");
        publishVote("春游去哪里", "植物园", "海洋馆");
        signIn("3");
        ActivityTouPiaoDetail commented = (ActivityTouPiaoDetail) openFromHotList("春游去哪里");
        MediaContainer attached = commented.findViewById(R.id.view_comment_mc);
        // The album button of the comment's media row, and one photo picked.
        ((android.view.ViewGroup) commented.findViewById(R.id.view_comment_cm)).getChildAt(2).performClick();
        java.io.File photo = new java.io.File(commented.getExternalCacheDir(), "aquarium.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(commented).receiveResult(nextStarted(commented), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The photo is in the comment's container before the comment is sent.
        waitFor(() -> attached.getPureList().size() == 1);
        // The uploaded address the comment must show later.
        Object address = ((Map) attached.getPureList().get(0)).get("img_url");
        ((TextView) commented.findViewById(R.id.view_comment_et)).setText("看这张");
        commented.findViewById(R.id.view_comment_send).performClick();
        waitFor(() -> "1".equals(((TextView) commented.findViewById(R.id.activity_yhs_detail_msgnum)).getText().toString()));

        ActivityTouPiaoDetail detail = (ActivityTouPiaoDetail) openFromHotList("春游去哪里");
        RecyclerView comments = detail.findViewById(R.id.fragment_conmment_rv);
        waitFor(() -> {
            RowTaps.layout(comments);
            return comments.getChildCount() == 1;
        });
        MediaContainer shown = comments.getChildAt(0).findViewById(R.id.item_comment_mc);
        // The comment row's media container is visible and holds the one photo, at the same
        // address.
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(1, shown.getPureList().size());
        assertEquals(address, ((Map) shown.getPureList().get(0)).get("img_url"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void twoCommentsOnANewsPostScrollIntoViewOnAPhoneAndTheLastIsLiked() throws Exception {
        // A 新鲜事 as its form stores it (kind 03), by user 4.
        Map<String, Object> news = new HashMap<>();
        news.put("type", "03");
        news.put("userId", "4");
        news.put("title", "操场换了新跑道");
        server.put("/api/wanwutech/AppHome", news);
        signIn("3");
        // The news post is opened from the hot list.
        ActivityTongZhiDetail detail = (ActivityTongZhiDetail) openFromHotList("操场换了新跑道");
        for (String text : new String[]{"跑道真好", "几点开放"}) {
            ((TextView) detail.findViewById(R.id.view_comment_et)).setText(text);
            detail.findViewById(R.id.view_comment_send).performClick();
            // Each comment is awaited in the comment area before the next one is sent.
            waitFor(() -> RowTaps.hasText(detail.findViewById(R.id.activity_tzd_fcontainer), text));
        }

        // The page brings the last comment's 点赞 into view, whole, on the phone's screen.
        RecyclerView comments = layOutOnPhone(detail).findViewById(R.id.fragment_conmment_rv);
        // Both comments have rows.
        assertEquals(2, comments.getChildCount());
        View like = comments.getChildAt(1).findViewById(R.id.item_comment_zanll);
        // Asks the parents to scroll the second comment's 点赞 fully into view, right away.
        like.requestRectangleOnScreen(new android.graphics.Rect(0, 0, like.getWidth(), like.getHeight()), true);
        android.graphics.Rect shown = new android.graphics.Rect();
        // The visible rect equals the button's height only when it is shown whole.
        assertTrue("点赞 shown whole", like.getGlobalVisibleRect(shown) && shown.height() == like.getHeight());
        like.performClick();
        TextView likes = comments.getChildAt(1).findViewById(R.id.item_comment_zannum);
        // The like count of that comment rises to 1.
        waitFor(() -> likes.getText().toString().equals("1"));
    }

    /** Lays the screen out at the phone's size, as it is drawn. */
    public static Activity layOutOnPhone(Activity screen) {
        // The window's root view is measured at exactly the display's pixel size, then placed at
        // the origin, as a phone draws it. The screen is returned for chaining.
        View window = screen.getWindow().getDecorView();
        android.util.DisplayMetrics size = screen.getResources().getDisplayMetrics();
        window.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, size.widthPixels, size.heightPixels);
        return screen;
    }

    /** Publishes a vote open to 所有人 through 发布 → 民意投票, each option typed into its own field as the screen lays it out. */
    private void publishVote(String topic, String... options) throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.activity_home_tablebar_rl1).performClick();
        home.findViewById(R.id.fragment_rebang_release).performClick();
        ActivityReBangFaBu form = (ActivityReBangFaBu) StartSupport.show(nextStarted(home));
        RowTaps.tapRow(form.findViewById(R.id.activity_rb_fb_rv), "民意投票");
        ((TextView) form.findViewById(R.id.fragment_toupiao_zhuti)).setText(topic);
        ((TextView) form.findViewById(R.id.fragment_toupiao_eTime)).setText("2099-06-01 10:00:00");
        // Opens the vote to everyone.
        form.findViewById(R.id.fragment_range_all).performClick();
        // The form is laid out at the phone's size so that the option rows exist and have sizes.
        android.util.DisplayMetrics size = layOutOnPhone(form).getResources().getDisplayMetrics();
        RecyclerView rows = form.findViewById(R.id.fragment_toupiao_item_rv);
        for (int i = 0; i < options.length; i++) {
            // When an option has no row yet, add is tapped and the form laid out again; for
            // example, if two rows are shown, the third and fourth options each add a row first.
            if (i >= rows.getChildCount()) {
                form.findViewById(R.id.item_toupiao_item_add_ll).performClick();
                layOutOnPhone(form);
            }
            EditText field = i < rows.getChildCount() ? rows.getChildAt(i).findViewById(R.id.item_toupiao_item_content) : null;
            // The field must be shown, at least half as wide as the screen, and have a height
            // before it is typed into.
            assertTrue("option field " + (i + 1) + " of " + rows.getChildCount() + " shown",
                    field != null && field.isShown() && field.getWidth() >= size.widthPixels / 2 && field.getHeight() > 0);
            field.setText(options[i]);
        }
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The form finishing shows the vote was stored.
        waitFor(form::isFinishing);
    }

    /** The list of the home feed's page of this kind ("0" hot, "1" 有话说, "7" lost and found). */
    private static RecyclerView feedList(ActivityHome home, String type) {
        // Each added tab's child fragments are searched for the FragmentReBang page of this type;
        // a tab not added is skipped, since its child manager cannot be read.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.isAdded() ? tab.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (page instanceof FragmentReBang && type.equals(((FragmentReBang) page).getType())) {
                    return page.getView().findViewById(R.id.fragment_rebang_rv);
                }
            }
        }
        // No page of this type has been created.
        throw new AssertionError("no feed list " + type);
    }

    /** User 4 posts the text through the 有话说 form (the publish screen's first kind). */
    private void postAsUser4(String text) throws Exception {
        postAs("4", text);
    }

    /** The user posts the text through the 有话说 form. */
    private void postAs(String user, String text) throws Exception {
        // Acts as that user, then publishes on the form's first kind page and waits for it to
        // close.
        signIn(user);
        Intent say = new Intent().putExtra("index", 0);
        say.setClassName("com.pribetro.school", ActivityReBangFaBu.class.getName());
        ActivityReBangFaBu other = Robolectric.buildActivity(ActivityReBangFaBu.class, say).setup().get();
        ((TextView) other.findViewById(R.id.fragment_yhs_content)).setText(text);
        other.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(other::isFinishing);
    }

    @Test
    public void textTypedInTheNewsTextDialogShowsAtAReadableWidthAndJoinsThePost() throws Exception {
        signIn("3");
        Intent intent = new Intent().putExtra("index", 1);
        intent.setClassName("com.pribetro.school", ActivityReBangFaBu.class.getName());
        ActivityReBangFaBu activity = Robolectric.buildActivity(ActivityReBangFaBu.class, intent).setup().get();

        // 新鲜事 → 文字 opens dialog_text through DiyDialog.
        activity.findViewById(R.id.fragment_tz_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The last DiyDialog among the form's fragments is kept.
        DiyDialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            dialog = f instanceof DiyDialog ? (DiyDialog) f : dialog;
        }
        TextView field = dialog.contentView.findViewById(R.id.dialog_text_tv);
        field.setText("操场今天换了新跑道");
        // The main looper is run so that the field is laid out before its width is read.
        shadowOf(Looper.getMainLooper()).idle();
        float dp = activity.getResources().getDisplayMetrics().density;
        // The field is at least 200dp wide; at density 2, for example, 400 pixels.
        assertTrue("field " + field.getWidth() / dp + "dp wide", field.getWidth() >= 200 * dp);
        dialog.contentView.findViewById(R.id.dialog_text_ok).performClick();

        // After OK the typed text shows in the post's body list.
        RecyclerView post = activity.findViewById(R.id.fragment_tz_rv);
        RowTaps.layout(post);
        assertTrue(RowTaps.hasText(post, "操场今天换了新跑道"));
    }
}
