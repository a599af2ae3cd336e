package com.pribetro.school.view.person_mag;

import static com.pribetro.school.view.ScriptedServer.map;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * 薪资统计 by unit offers the 教职工类型 参数设置 stored as its 人员类别 tabs, side by side, and sums each unit's staff of the kind
 * picked, whose 人数 lists their 薪资档案.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SalaryTitlesJobsTest extends ScreenTestBase {

    @Test
    public void theSalaryCountOffersTheStaffKinds() throws Exception {
        signIn("7");
        // 参数设置's 教职工类型 (model 29, another module's form) and an entry of another model beside it.
        server.put("/api/common/config", map("model", "29", "key", "1", "value", "专任教师"));
        server.put("/api/common/config", map("model", "2", "key", "1", "value", "汉族"));
        Activity salary = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivitySalaryCountByOrg1.class));
        View titles = salary.findViewById(R.id.rv_employee_title);
        waitFor(() -> {
            RowTaps.layout(salary.getWindow().getDecorView());
            return RowTaps.hasText(titles, "专任教师");
        });
        settle();
        org.junit.Assert.assertFalse(RowTaps.hasText(titles, "汉族"));
    }

    @Test
    public void theSalaryCountSumsEachUnitsStaffOfTheKindPicked() throws Exception {
        signIn("7");
        // 参数设置's 教职工类型 在编 and 聘用, a unit 机构设置 saved with one below it, and the staff form's 王老师 of 在编 and 李老师 of 聘用
        // (人员类别 picked) filed under that one (other modules' forms).
        server.put("/api/common/config", map("model", "29", "key", "1", "value", "在编"));
        server.put("/api/common/config", map("model", "29", "key", "2", "value", "聘用"));
        com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest.organs(server, "教务处", "教研室");
        Object wang = com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest.staff(server, "王老师", "教务处/教研室", "13900000081",
                "320102198001011234", null, false, R.id.tv_employeeTitle, 0).get("id");
        Object li = com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest.staff(server, "李老师", "教务处/教研室", "13900000082",
                "320102198001011234", null, false, R.id.tv_employeeTitle, 1).get("id");
        // 薪资档案 of each from this month on (no screen opens its form).
        server.put("/api/app/hrs/salary", map("empId", wang, "startDate", java.time.LocalDate.now().withDayOfMonth(1).toString(),
                "baseSalary", "4000", "benefitSalary", "800", "otherSalary", "200", "totalSalary", "5000"));
        server.put("/api/app/hrs/salary", map("empId", li, "startDate", java.time.LocalDate.now().withDayOfMonth(1).toString(),
                "baseSalary", "2500", "benefitSalary", "300", "otherSalary", "200", "totalSalary", "3000"));
        Activity salary = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivitySalaryCountByOrg1.class));
        androidx.recyclerview.widget.RecyclerView rows = salary.findViewById(R.id.rv_salary_count_by_org);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        settle();
        RowTaps.layout(rows);
        org.junit.Assert.assertTrue(RowTaps.hasText(rows.getChildAt(1), "教务处") && RowTaps.hasText(rows.getChildAt(1), "5000")
                && RowTaps.hasText(rows.getChildAt(1), "1") && !RowTaps.hasText(rows.getChildAt(1), "3000"));

        // Both tabs lie within a 360dp phone's width; 聘用 lists its own staff's sums.
        androidx.recyclerview.widget.RecyclerView titles = salary.findViewById(R.id.rv_employee_title);
        RowTaps.layout(salary.getWindow().getDecorView());
        org.junit.Assert.assertTrue(titles.getChildCount() == 2
                && titles.getChildAt(1).getRight() <= 360 * salary.getResources().getDisplayMetrics().density);
        RowTaps.tapRow(titles, "聘用");
        waitFor(() -> {
            RowTaps.layout(rows);
            return rows.getChildCount() == 2 && RowTaps.hasText(rows.getChildAt(1), "3000");
        });
        org.junit.Assert.assertTrue(RowTaps.hasText(rows.getChildAt(1), "教务处") && !RowTaps.hasText(rows.getChildAt(1), "5000"));

        // The unit's 人数 opens 人员薪资列表: 李老师's 薪资档案 of 聘用, by name, not 王老师's.
        rows.getChildAt(1).findViewById(R.id.tv_employee_count).performClick();
        Activity people = StartSupport.show(nextStarted(salary));
        androidx.recyclerview.widget.RecyclerView slips = people.findViewById(R.id.rv_person_salary);
        waitFor(() -> slips.getAdapter().getItemCount() == 1);
        settle();
        RowTaps.layout(slips);
        org.junit.Assert.assertTrue(RowTaps.hasText(slips, "李老师") && RowTaps.hasText(slips, "2500") && RowTaps.hasText(slips, "3000")
                && !RowTaps.hasText(slips, "王老师"));

        // 薪资编制 shows the same sums for this month.
        salary.findViewById(R.id.btv_menu).performClick();
        Activity month = StartSupport.show(nextStarted(salary));
        androidx.recyclerview.widget.RecyclerView monthRows = month.findViewById(R.id.rv_salary_count_by_org);
        waitFor(() -> monthRows.getAdapter().getItemCount() == 2);
        settle();
        RowTaps.layout(monthRows);
        org.junit.Assert.assertTrue(RowTaps.hasText(monthRows.getChildAt(1), "教务处") && RowTaps.hasText(monthRows.getChildAt(1), "5000"));
    }
}
