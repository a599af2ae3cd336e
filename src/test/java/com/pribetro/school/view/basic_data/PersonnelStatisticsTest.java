package com.pribetro.school.view.basic_data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.person_mag.ActivityPMPersonList;
import com.pribetro.school.view.setting.SettingTestSupport;
import com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: personnel statistics (人员管理) — from the basic data tiles, the staff tab counts each unit's staff at work (在职) and its
 * units; a unit's count opens the staff it counted, its units count that unit's statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonnelStatisticsTest extends SettingTestSupport {

    @Test
    public void staffPerDepartment() throws Exception {
        // 参数设置's 人员状态, 机构设置's 教务处 (教研室 below it) and 总务处, and the staff form's 李老师 (在职) and 王老师 (离职) in 教务处.
        staffStates("在职", "离职");
        saveUnits();
        String[] staff = {"李老师", "王老师"};
        for (int i = 0; i < staff.length; i++) {
            ConsumablesStoreJobsTest.staff(server, staff[i], "教务处", "1380013800" + i, "320102198001011234", null, false,
                    R.id.tv_employeeStatus, i);
        }

        ActivityPersonnelManagementStatistics screen = openFromBasicData("人员管理", ActivityPersonnelManagementStatistics.class);
        RecyclerView list = screen.findViewById(R.id.brv_list);
        waitUntil("the units are counted", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View row = rows(list).stream().filter(one -> RowTaps.hasText(one.findViewById(R.id.tv_name), "教务处")).findFirst().get();
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_totalEmpl)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_totalDepartment)).getText().toString());

        row.findViewById(R.id.tv_totalEmpl).performClick();
        RecyclerView people = open(ActivityPMPersonList.class, shadowOf(screen).getNextStartedActivity())
                .findViewById(R.id.activity_pm_personlist_rv);
        waitUntil("the unit's staff", () -> RowTaps.hasText(people, "李老师"));
        // Only the one counted: 王老师 has left.
        assertEquals(1, people.getAdapter().getItemCount());

        row.findViewById(R.id.tv_totalDepartment).performClick();
        Intent drill = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPersonnelManagementStatistics.class.getName(), drill.getComponent().getClassName());
        assertEquals("教务处名单", drill.getStringExtra("title"));
    }
}
