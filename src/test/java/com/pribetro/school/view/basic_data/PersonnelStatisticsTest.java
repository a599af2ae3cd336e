package com.pribetro.school.view.basic_data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.setting.SettingTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Job: personnel statistics (人员管理) — from the basic data tiles, the staff tab counts the staff
 * per department; tapping a department's sub-department count opens that department's
 * statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonnelStatisticsTest extends SettingTestSupport {

    @Test
    public void staffPerDepartment() {
        Map<String, Object> department = new HashMap<>();
        department.put("id", "d1");
        department.put("name", "教务处");
        department.put("totalDepartment", "2");
        department.put("totalEmpl", "12");
        department.put("menTotal", "5");
        department.put("womenTotal", "7");
        Map<String, Object> body = new HashMap<>();
        body.put("list", Arrays.asList(department));
        server.document("/api/app/education/humen/getAllHumenForDepartMent", body);

        ActivityPersonnelManagementStatistics screen = openFromBasicData("人员管理", ActivityPersonnelManagementStatistics.class);
        assertEquals("1", screen.getIntent().getStringExtra("employeeStatus"));
        RecyclerView list = screen.findViewById(R.id.brv_list);
        waitUntil("the department is counted", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        View row = rows(list).get(0);
        assertEquals("教务处", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("12", ((TextView) row.findViewById(R.id.tv_totalEmpl)).getText().toString());
        assertEquals("7", ((TextView) row.findViewById(R.id.tv_womenTotal)).getText().toString());

        row.findViewById(R.id.tv_totalDepartment).performClick();
        Intent drill = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPersonnelManagementStatistics.class.getName(), drill.getComponent().getClassName());
        assertEquals("d1", drill.getStringExtra("id"));
        assertEquals("教务处名单", drill.getStringExtra("title"));
    }
}
