package com.pribetro.school.view.housing_conditions;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.setting.lx.BuildingJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 用房状况 (住宅管理, 办公用房管理, 公寓管理) → a building: its units' floors and their rooms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HousingConditionsJobsTest extends ScreenTestBase {

    @Test
    public void aBuildingOfUnitsShowsEachUnitsFloors() throws Exception {
        signIn("u1");
        String id = BuildingJobsTest.addBuilding(server, "2", "2", "2");
        // As a building's row opens it (AdapterHousingConditionsItem) from 住宅管理's 用房状况.
        Intent open = new Intent().putExtra("id", id).putExtra("name", "1号楼").putExtra("structure", "2")
                .putExtra("useType", 3).putExtra("title", "住宅房总数");
        open.setClassName("com.pribetro.school", ActivityHousingConditionsFloor.class.getName());
        Activity building = StartSupport.show(open);
        RecyclerView units = building.findViewById(R.id.brv_unit);
        waitFor(() -> units.getAdapter() != null && units.getAdapter().getItemCount() == 2);
        assertEquals("1单元|2单元", Rows.texts(units));
        // The first unit's floors: its rooms of the type, those in use and the rest, then the floor.
        assertEquals("0 0 0 1F|0 0 0 2F", Rows.texts(building.findViewById(R.id.brv_list)).replaceAll("\\s+", " "));
    }
}
