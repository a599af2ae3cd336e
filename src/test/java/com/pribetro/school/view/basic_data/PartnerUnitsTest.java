/*
 * Opens the basic data home screen and taps its 合作单位 tile to reach the partner list. It adds a
 * partner through the edit screen. The save must close that screen with RESULT_OK and store the
 * name on the server. Once the list is handed the edit screen's result, it must show one row.
 */
package com.pribetro.school.view.basic_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.setting.SettingTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Job: partner units (合作单位) — from the basic data tiles, add a partner unit; it is saved and
 * listed.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerUnitsTest extends SettingTestSupport {

    @Test
    public void addPartnerUnit() {
        ActivityBasicDataManagement home = Robolectric.buildActivity(ActivityBasicDataManagement.class).setup().get();
        // Lets the tile grid fill before it is laid out and searched.
        idle();
        clickTile(home.findViewById(R.id.brv_team), "合作单位");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityPartnerList.class.getName(), next.getComponent().getClassName());
        ActivityPartnerList list = open(ActivityPartnerList.class, next);

        list.findViewById(R.id.iv_add).performClick();
        Intent toEdit = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityEditPartner.class.getName(), toEdit.getComponent().getClassName());
        ActivityEditPartner edit = open(ActivityEditPartner.class, toEdit);
        inputs(edit).get(0).setText("江苏教育科技有限公司");
        inputs(edit).get(1).setText("1");
        edit.findViewById(R.id.btv_menu).performClick();
        // Saving waits on the server, so the test waits for the edit screen to finish rather than
        // checking at once.
        waitUntil("the partner is saved", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Map<String, Object> saved = lastRecord("/api/app/college/cooperationUnit");
        assertEquals("江苏教育科技有限公司", saved.get("name"));

        // The list is handed the edit result by hand, since no activity result is passed back
        // between screens built this way.
        shadowOf(list).receiveResult(toEdit, Activity.RESULT_OK, new Intent());
        RecyclerView rows = list.findViewById(R.id.rv_partner);
        waitUntil("the partner is listed", () -> rows.getAdapter().getItemCount() == 1);
    }

    /** Lays the tile grid out and taps the tile whose name is shown. */
    private void clickTile(RecyclerView grid, String name) {
        // A fixed 1080 by 4000 size lays the grid out tall enough for its tiles to exist as child
        // views to search.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        View tile = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.btv_name);
            // Tiles without a btv_name label are skipped; if several match, the last one found is
            // tapped.
            if (label != null && name.equals(label.getText().toString())) {
                tile = grid.getChildAt(i);
            }
        }
        assertNotNull("tile " + name, tile);
        tile.performClick();
    }
}
