/*
 * Checks that the fault-report form's two pickers offer records another user stored. 故障区域 lists an
 * area with its building nested inside it, and 故障项目 lists a category with its child item nested
 * inside it. Each test seeds the base class's server with records owned by u1, signs in as u9, and
 * opens ActivityWxsb. It taps a form row, opens the started intent as a screen, then expands an
 * outer row to reach the inner list. The area test also hands the picker's result back to the form
 * and reads the chosen building off the form.
 */
package com.pribetro.school.view.weixiu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * 报修's 故障区域: a reporter picks a building of the areas 区域建筑 stored (another manager's), which the form then shows;
 * its 故障项目 offers the items a manager set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RepairAreaJobsTest extends ScreenTestBase {

    @Test
    public void aReporterPicksABuildingOfAStoredArea() throws Exception {
        // As 区域建筑's area and 楼宇 forms store them, by the manager u1.
        server.put("/api/app/areaPremises", Map.of("id", "a1", "name", "东区", "userId", "u1"));
        // The building carries areaId a1, the id of the area stored above, and the test expects to
        // find it inside 东区's row rather than beside it.
        server.put("/api/app/areaPremises", Map.of("id", "p1", "name", "1号楼", "areaId", "a1", "structure", "1", "userId", "u1"));
        // The records belong to u1, so signing in as u9 shows that the picker also lists records
        // the signed-in user did not store.
        signIn("u9");
        Activity form = Robolectric.buildActivity(ActivityWxsb.class).setup().get();
        form.findViewById(R.id.activity_wxsb_quyu_rl).performClick();
        Intent pick = nextStarted(form);
        Activity areas = StartSupport.show(pick);
        RecyclerView rows = areas.findViewById(R.id.activity_selectpro_rv);
        // A count of one means the building is not listed as a top row of its own.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        RowTaps.tapRow(rows, "东区");
        // Tapping expands the area. Laying the list out again creates the child view whose nested
        // building list the next line reads.
        Rows.layout(rows);
        RecyclerView buildings = rows.getChildAt(0).findViewById(R.id.item_wxproject_rv);
        Rows.layout(buildings);
        RowTaps.tapRow(buildings, "1号楼");
        areas.findViewById(R.id.ui_header_titleBar_rightrl).performClick();

        // Robolectric does not pass a finished activity's result back to its caller, so the
        // picker's result code and intent are delivered to the form by hand.
        shadowOf(form).receiveResult(pick, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        assertEquals("1号楼", ((TextView) form.findViewById(R.id.activity_wxsb_quyu_tv)).getText().toString());
    }

    @Test
    public void aReporterPicksAnItemTheManagerSet() throws Exception {
        // As 维修项目设置 (insertRepairPros) keeps them, by the manager u1: no form adds the first item (it adds beside a chosen one).
        server.put("/api/app/repairPro", Map.of("id", "k1", "name", "水电", "isOpen", "1", "userId", "u1",
                "repairProList", java.util.List.of(Map.of("id", "k2", "name", "水龙头", "isOpen", "1", "parentId", "k1"))));
        signIn("u9");
        Activity form = Robolectric.buildActivity(ActivityWxsb.class).setup().get();
        form.findViewById(R.id.activity_wxsb_xiangmu_rl).performClick();
        Activity items = StartSupport.show(nextStarted(form));
        RecyclerView rows = items.findViewById(R.id.activity_selectpro_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        RowTaps.tapRow(rows, "水电");
        Rows.layout(rows);
        // The child item shows up only inside the expanded category's row, since the wait above
        // found a single top row.
        assertEquals(true, Rows.texts(rows.getChildAt(0).findViewById(R.id.item_wxproject_rv)).contains("水龙头"));
    }
}
