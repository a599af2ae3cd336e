/*
 * One test grants 王五 the first type on the grant screen as u1, then signs in as u5 and checks what
 * that grant unlocks. After the grant, 王五 appears only in the first list. 王五's home shows five
 * tiles, and 地块划分 there has a single tab, with only the cleaning add button shown.
 */
package com.pribetro.school.view.cleaning_greening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/**
 * 保洁绿化 → 管理授权设置: a member granted 保洁 is listed there, and, signed in, gets the manager's menu whose 地块划分 opens
 * with the 保洁 tab and its add button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CleaningGrantJobsTest extends ScreenTestBase {

    @Test
    public void aGrantedMemberManagesTheBlocksOfItsType() throws Exception {
        signIn("u1");
        server.put("/api/app/orgMember", Map.of("id", "m5", "userId", "u5", "name", "王五", "orgId", "o1"));
        Activity grants = Robolectric.buildActivity(ActivityManagementPprotectionGradeAuthorizationManagement.class).setup().get();
        // btv_add1 adds to the first list, brv_list1, which is the one checked below.
        grants.findViewById(R.id.btv_add1).performClick();
        Intent pick = nextStarted(grants);
        // The picked members reach the screen through DataTransfer, not through the result intent.
        // So they are set first, and then an empty RESULT_OK intent is delivered.
        DataTransfer.setData(Map.of("list", List.of(Map.of("memberId", "m5", "userId", "u5", "name", "王五"))));
        shadowOf(grants).receiveResult(pick, Activity.RESULT_OK, new Intent());
        RecyclerView cleaners = grants.findViewById(R.id.brv_list1);
        waitFor(() -> cleaners.getAdapter().getItemCount() == 1);
        // The second list stays empty, because the grant went only to the first type.
        assertEquals(0, ((RecyclerView) grants.findViewById(R.id.brv_list2)).getAdapter().getItemCount());
        Rows.layout(cleaners);
        assertNotNull(RowTaps.findText(cleaners, "王五"));

        signIn("u5");
        Activity home = Robolectric.buildActivity(ActivityCleaningGreening.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_team);
        // The tile count is checked only for u5, whose single grant was made just above.
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 5);
        Rows.click(tiles, "地块划分");
        Activity blocks = StartSupport.show(nextStarted(home));
        ViewPager pages = blocks.findViewById(R.id.aactivity_oaface_vp);
        // Polls until the pager holds exactly one page, one for each granted type.
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, blocks.findViewById(R.id.btv_add_cleaning_plot_division).getVisibility());
        assertEquals(View.GONE, blocks.findViewById(R.id.btv_add_green_plot_division).getVisibility());
        assertNotNull(RowTaps.findText(blocks.findViewById(R.id.activity_oaface_indicator), "保洁"));
    }
}
