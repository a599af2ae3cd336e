/*
 * Checks that loading more suggested people, or more results of a name search, adds no row already
 * shown. Two people are seeded, and each test waits for both rows, settles, triggers load-more on
 * the screen's refreshLayout, settles again and expects the count to stay at 2.
 */
package com.pribetro.school.view.guanzhu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** 可能感兴趣的人 (Mine → 关注 → 添加): its 推荐 list and its search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PersonMaybeJobsTest extends ScreenTestBase {

    @Before
    public void twoPeople() {
        // The user must be signed in before the screens ask for suggestions.
        signIn("5");
        // The people the server offers (no form of the app writes them).
        server.put("/api/app/info/follow", new HashMap<>(Map.of("name", "小红")));
        server.put("/api/app/info/follow", new HashMap<>(Map.of("name", "小明")));
    }

    @Test
    public void loadingMoreOfTheSuggestionsRepeatsNone() throws Exception {
        ActivityPersonMaybe maybe = Robolectric.buildActivity(ActivityPersonMaybe.class).setup().get();
        // The screen's first fragment holds the suggestions list that is read here.
        Fragment first = maybe.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = first.getView().findViewById(R.id.fragment_person_maybe_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        settle();

        loadMore(first.getView().findViewById(R.id.refreshLayout));
        settle();

        // The count is still 2: the second page added neither 小红 nor 小明 again.
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void loadingMoreOfASearchRepeatsNone() throws Exception {
        ActivityPersonMaybe maybe = Robolectric.buildActivity(ActivityPersonMaybe.class).setup().get();
        maybe.findViewById(R.id.activity_personmaybe_searchrl).performClick();
        Activity search = StartSupport.show(nextStarted(maybe));
        EditText name = search.findViewById(R.id.activity_personsearch_wgz_et);
        // 小 matches both seeded names, so the search shows two rows before loading more.
        name.setText("小");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = search.findViewById(R.id.activity_personsearch_wgz_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        settle();

        loadMore(search.findViewById(R.id.refreshLayout));
        settle();

        assertEquals(2, rows.getAdapter().getItemCount());
    }
}
