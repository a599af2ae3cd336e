/*
 * Checks that a post and a comment show their author's unit, driven through the screens as a user
 * would. The user is registered at the second school, the home screen's release button starts the
 * publish form, and the form's result is handed back to home. The hot list is then found among
 * home's nested fragments, its row opens the detail screen, and a comment is sent from there. The
 * same unit text, 第二中学, is expected in the hot list row, the detail header and the first comment
 * row.
 */
package com.pribetro.school.view.rebang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.ActivityHome;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.setting.SettingTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Job: the feed names a post's and a comment's author by his unit — a user 快速注册 made, his unit one 单位设置 added, posts a
 * 有话说 and comments on it: the hot list's row, the post's detail and its comment show that unit.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorUnitJobsTest extends SettingTestSupport {
    private static final String USER = "13900000042";

    @Test
    public void aQuickRegisteredAuthorsPostAndCommentNameHisUnit() throws Exception {
        // The permissions are granted to the application before any screen is built, so every
        // screen opened below finds them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        registeredAtSecondSchool("13700000000", USER);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.activity_home_tablebar_rl1).performClick();
        readsEnd();
        home.findViewById(R.id.fragment_rebang_release).performClick();
        // The release button starts the publish form; the intent it started is taken from home's
        // shadow and the form is built from it.
        Intent publish = shadowOf(home).getNextStartedActivity();
        ActivityReBangFaBu form = open(ActivityReBangFaBu.class, publish);
        RowTaps.tapRow(form.findViewById(R.id.activity_rb_fb_rv), "有话说");
        ((TextView) form.findViewById(R.id.fragment_yhs_content)).setText("图书馆今晚开放到十点");
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The test goes on only once the form has closed itself after publishing.
        waitUntil("published", form::isFinishing);
        // The form's result code and intent are delivered to home by hand, as the system would on
        // return, so home sees the same result a real return gives it.
        shadowOf(home).receiveResult(publish, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        RecyclerView hot = hotList(home);
        waitUntil("the post", () -> {
            // Rows are laid out on each poll because a RecyclerView makes its row views only
            // during layout, and hasText can find text only in rows that exist.
            RowTaps.layout(hot);
            return RowTaps.hasText(hot, "图书馆今晚开放到十点");
        });
        assertTrue(RowTaps.hasText(hot, "第二中学"));
        RowTaps.tapRow(hot, "图书馆今晚开放到十点");
        // Tapping the row starts the detail screen; it is built from the intent home started.
        Activity detail = open(ActivityYouHuaShuoDetail.class, shadowOf(home).getNextStartedActivity());
        readsEnd();
        assertEquals("第二中学", ((TextView) detail.findViewById(R.id.activity_yhs_detail_colleng)).getText().toString());
        ((TextView) detail.findViewById(R.id.view_comment_et)).setText("几点关门");
        detail.findViewById(R.id.view_comment_send).performClick();
        // The comment counts as sent once its text shows anywhere inside the detail's container.
        waitUntil("the comment", () -> RowTaps.hasText(detail.findViewById(R.id.activity_yhs_container), "几点关门"));
        RecyclerView comments = detail.findViewById(R.id.fragment_conmment_rv);
        // Row 0 is read because the post has only the one comment just sent.
        assertEquals("第二中学", ((TextView) row(comments, 0).findViewById(R.id.item_comment_college)).getText().toString());
    }

    private static RecyclerView hotList(ActivityHome home) {
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            // Child fragments are read only from tabs that are added, since
            // getChildFragmentManager throws on a fragment that is not attached; other tabs give
            // an empty list.
            for (Fragment page : tab.isAdded() ? tab.getChildFragmentManager().getFragments() : java.util.List.<Fragment>of()) {
                // Among the FragmentReBang pages, the one whose type is "0" is the hot list.
                if (page instanceof FragmentReBang && "0".equals(((FragmentReBang) page).getType())) {
                    return page.getView().findViewById(R.id.fragment_rebang_rv);
                }
            }
        }
        // Failing here names the problem at once, instead of handing a null list to the
        // assertions.
        throw new AssertionError("no hot list");
    }
}
