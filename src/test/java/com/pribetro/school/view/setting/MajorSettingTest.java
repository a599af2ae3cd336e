/*
 * Opens the major settings in edit mode, switches to 按专业查看 and loads another page on its first
 * page's list, checking the two seeded majors are not appended again. firstMajorPage searches the
 * child fragments of each top-level fragment for the FragmentSettingMajor of type 1.
 */
package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** 专业设置 (as 单位设置's tile opens it) → 按专业查看: its majors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MajorSettingTest extends ScreenTestBase {

    @Test
    public void loadingMoreOfTheMajorsRepeatsNone() throws Exception {
        signIn("5");
        // The majors catalogue, which no form writes; the stand-in answers the school's majors from the same records.
        server.put("/api/social/college/faculty", new HashMap<>(Map.of("code", "0101", "facultyName", "哲学", "specialtyType", "1")));
        server.put("/api/social/college/faculty", new HashMap<>(Map.of("code", "0401", "facultyName", "教育学", "specialtyType", "1")));
        ActivitySettingMajor screen = Robolectric.buildActivity(ActivitySettingMajor.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivitySettingMajor.class).putExtra("isEdit", true)).setup().get();
        RowTaps.findText(screen.findViewById(R.id.activity_oaface_indicator), "按专业查看").performClick();
        View page = firstMajorPage(screen).getView();
        RecyclerView rows = page.findViewById(R.id.fragment_setting_major_rv);
        // Both majors must be listed before loading more, or the count afterwards would prove
        // nothing.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        settle();

        loadMore(page.findViewById(R.id.refreshLayout));
        settle();

        // Still 2 after loading more: with only two records, a further page must add no rows.
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    /** 专科专业, the first of 按专业查看's pages. */
    private static Fragment firstMajorPage(ActivitySettingMajor screen) {
        // The pages are nested, so each top-level fragment's child fragment manager is searched,
        // not the activity's own list alone.
        for (Fragment one : screen.getSupportFragmentManager().getFragments()) {
            for (Fragment inner : one.getChildFragmentManager().getFragments()) {
                if (inner instanceof FragmentSettingMajor && "1".equals(((FragmentSettingMajor) inner).getType())) {
                    return inner;
                }
            }
        }
        // An AssertionError makes a missing page fail the test with a message instead of a
        // NullPointerException later.
        throw new AssertionError("no 专科专业 page");
    }
}
