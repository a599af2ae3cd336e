/*
 * Opens the housing-conditions tile from the housing management screen against the base class's
 * server, after seeding one area and one building through BuildingJobsTest.addBuilding. It follows
 * the single building row into the building screen, then checks the unit list and the first unit's
 * floor rows with their room counts.
 */
package com.pribetro.school.view.housing_conditions;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.setting.lx.BuildingJobsTest;
import com.pribetro.school.view.zhuzhai.ActivityHousingManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** 用房状况 (住宅管理, 办公用房管理, 公寓管理): an area's buildings → a building: its units' floors and their rooms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HousingConditionsJobsTest extends ScreenTestBase {

    @Test
    public void aBuildingOfUnitsShowsEachUnitsFloors() throws Exception {
        signIn("u1");
        server.put("/api/app/areaPremises", Map.of("id", "a1", "name", "东区"));
        // The counts passed here are what produce the two units and the 1F and 2F rows asserted
        // below.
        BuildingJobsTest.addBuilding(server, "2", "2", "2");
        ActivityHousingManagement home = Robolectric.buildActivity(ActivityHousingManagement.class).setup().get();
        Rows.click(home.findViewById(R.id.brv_team), "用房状况");
        Activity areas = StartSupport.show(nextStarted(home));
        RecyclerView list = areas.findViewById(R.id.brv_list);
        // Exactly one row is expected because only one building was seeded; tapping before the
        // adapter exists would find nothing to click.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        Rows.click(list, "1号楼");
        Activity building = StartSupport.show(nextStarted(areas));
        RecyclerView units = building.findViewById(R.id.brv_unit);
        // Both lists are read only after the units arrive, since the floor list shows the first
        // unit's floors.
        waitFor(() -> units.getAdapter() != null && units.getAdapter().getItemCount() == 2);
        // Units are expected in order, joined by "|" as Rows.texts returns them.
        assertEquals("1单元|2单元", Rows.texts(units));
        // The first unit's floors: the floor, then its rooms of the type, those in use and the rest.
        assertEquals("1F 0 0 0|2F 0 0 0", Rows.texts(building.findViewById(R.id.brv_list)).replaceAll("\\s+", " "));
    }
}
