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
        // A unit the unit form stored, one under it, and the staff the staff form filed under it.
        Map<String, Object> department = new HashMap<>();
        department.put("id", "d1");
        department.put("name", "教务处");
        department.put("parentId", "0");
        server.put("/api/app/orgMember", department);
        server.put("/api/app/orgMember", Map.of("name", "教研室", "parentId", "d1"));
        server.put("/api/app/orgMember", Map.of("name", "李老师", "departmentId", "d1", "sex", "0"));
        server.put("/api/app/orgMember", Map.of("name", "王老师", "departmentId", "d1", "sex", "1"));
        server.put("/api/app/orgMember", Map.of("name", "张老师", "departmentId", "d1", "sex", "1"));

        ActivityPersonnelManagementStatistics screen = openFromBasicData("人员管理", ActivityPersonnelManagementStatistics.class);
        assertEquals("1", screen.getIntent().getStringExtra("employeeStatus"));
        RecyclerView list = screen.findViewById(R.id.brv_list);
        waitUntil("the department is counted", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        View row = rows(list).get(0);
        assertEquals("教务处", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_totalEmpl)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_totalDepartment)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_womenTotal)).getText().toString());

        row.findViewById(R.id.tv_totalDepartment).performClick();
        Intent drill = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPersonnelManagementStatistics.class.getName(), drill.getComponent().getClassName());
        assertEquals("d1", drill.getStringExtra("id"));
        assertEquals("教务处名单", drill.getStringExtra("title"));
    }
}
