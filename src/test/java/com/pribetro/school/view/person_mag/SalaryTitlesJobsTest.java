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
 * picked, whose 人数 lists their salary accounts: those 薪资编制's 批量计算 made of the month from their 薪资档案, as 核定 saved them.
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
        staffWithSalaryFiles();
        // 人员薪资 → 薪资编制: 批量计算 of 教务处's 在编 (the first tab) and 聘用 staff this month.
        Activity compile = compilation();
        androidx.recyclerview.widget.RecyclerView compiled = compile.findViewById(R.id.rv_salary_count_by_org);
        waitFor(() -> compiled.getAdapter().getItemCount() == 2);
        // 教务处's count of units below opens them on a screen of their own; this one stays on the top units.
        RowTaps.layout(compiled);
        compiled.getChildAt(1).findViewById(R.id.tv_child_count).performClick();
        Activity lower = StartSupport.show(nextStarted(compile));
        androidx.recyclerview.widget.RecyclerView lowerRows = lower.findViewById(R.id.rv_salary_count_by_org);
        waitFor(() -> {
            RowTaps.layout(lowerRows);
            return lowerRows.getChildCount() == 2 && RowTaps.hasText(lowerRows.getChildAt(1), "教研室");
        });
        lower.finish();
        compute(compile);
        RowTaps.tapRow(compile.findViewById(R.id.rv_employee_title), "聘用");
        settle();
        waitFor(() -> {
            RowTaps.layout(compiled);
            return compiled.getChildCount() == 2 && RowTaps.hasText(compiled.getChildAt(1), "教务处");
        });
        compute(compile);

        // 人员薪资 sums the accounts made.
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

        // The unit's 人数 opens 人员薪资列表: 李老师's account of 聘用, by name, not 王老师's.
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

    @Test
    public void theMonthsAccountsAreComputedThenVerified() throws Exception {
        staffWithSalaryFiles();
        Activity compile = compilation();
        androidx.recyclerview.widget.RecyclerView rows = compile.findViewById(R.id.rv_salary_count_by_org);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Before 批量计算 教务处's 在编 list is empty; after it, 王老师's account of the month, his 薪资档案's amounts, not 李老师 (聘用).
        org.junit.Assert.assertEquals(0, compute(compile));
        Activity list = staffList(compile);
        androidx.recyclerview.widget.RecyclerView people = list.findViewById(R.id.rv_person_salary);
        waitFor(() -> people.getAdapter().getItemCount() == 1);
        settle();
        RowTaps.layout(people);
        org.junit.Assert.assertTrue(RowTaps.hasText(people, "王老师") && RowTaps.hasText(people, "4000") && RowTaps.hasText(people, "5000")
                && !RowTaps.hasText(people, "李老师"));

        // 核定 shows him; 基本工资 4500 and an 增加项 加班 300; a second 增加项, added by mistake, taken off by its delete picture; 提交.
        Activity verify = verification(list, people);
        org.junit.Assert.assertTrue(RowTaps.hasText(verify.getWindow().getDecorView(), "13900000081")
                && RowTaps.hasText(verify.getWindow().getDecorView(), "教研室") && RowTaps.hasText(verify.getWindow().getDecorView(), "男 "));
        View root = verify.getWindow().getDecorView();
        ((android.widget.EditText) ((android.view.ViewGroup) RowTaps.findText(root, "基本工资").getParent()).getChildAt(1)).setText("4500");
        verify.findViewById(R.id.tv_increase_salary).performClick();
        androidx.recyclerview.widget.RecyclerView increases = verify.findViewById(R.id.rv_increase_salary);
        RowTaps.layout(root);
        ((android.widget.EditText) ((android.view.ViewGroup) increases.getChildAt(0)).getChildAt(0)).setText("加班");
        ((android.widget.EditText) increases.getChildAt(0).findViewById(R.id.et_money)).setText("300");
        verify.findViewById(R.id.tv_increase_salary).performClick();
        RowTaps.layout(root);
        View delete = increases.getChildAt(1).findViewById(R.id.iv_del);
        org.junit.Assert.assertTrue(delete.getWidth() > 0 && delete.getHeight() > 0);
        delete.performClick();
        RowTaps.allowToast();
        verify.findViewById(R.id.btv_menu).performClick();
        waitFor(verify::isFinishing);
        org.robolectric.Shadows.shadowOf(list).callOnActivityResult(verified, org.robolectric.Shadows.shadowOf(verify).getResultCode(),
                org.robolectric.Shadows.shadowOf(verify).getResultIntent());

        // The list reloads with 4500; reopened, 核定 shows what it saved.
        waitFor(() -> {
            RowTaps.layout(people);
            return RowTaps.hasText(people, "4500");
        });
        Activity again = verification(list, people);
        androidx.recyclerview.widget.RecyclerView kept = again.findViewById(R.id.rv_increase_salary);
        RowTaps.layout(again.getWindow().getDecorView());
        org.junit.Assert.assertTrue(RowTaps.hasText(again.getWindow().getDecorView(), "4500") && RowTaps.hasText(kept, "加班")
                && RowTaps.hasText(kept, "300") && kept.getAdapter().getItemCount() == 1);

        // Its month a year back, with no account: an empty one, not this month's.
        View shown = again.getWindow().getDecorView();
        String yearBack = java.time.YearMonth.now().minusYears(1).toString();
        again.findViewById(R.id.rl_date).performClick();
        com.pribetro.school.view.person_mag.lx.PersonalHealthMonthJobsTest.lastYear();
        waitFor(() -> !RowTaps.hasText(shown, "王老师"));
        org.junit.Assert.assertFalse(RowTaps.hasText(shown, "4500"));

        // 人员列表's month, tapped, opens its picker: a year back, whose 批量计算 makes his account of that month.
        View month = list.findViewById(R.id.tv_date);
        while (!month.isClickable() && month.getParent() instanceof View) {
            month = (View) month.getParent();
        }
        month.performClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        com.pribetro.school.view.person_mag.lx.PersonalHealthMonthJobsTest.lastYear();
        waitFor(() -> yearBack.equals(((android.widget.TextView) list.findViewById(R.id.tv_date)).getText().toString()));
        settle();
        batch(list);

        // 核定's month a year back now shows that account: him, with no amount of this month's.
        again.findViewById(R.id.rl_date).performClick();
        com.pribetro.school.view.person_mag.lx.PersonalHealthMonthJobsTest.lastYear();
        waitFor(() -> RowTaps.hasText(shown, "王老师"));
        RowTaps.layout(shown);
        org.junit.Assert.assertTrue(yearBack.equals(((android.widget.TextView) again.findViewById(R.id.tv_date)).getText().toString())
                && !RowTaps.hasText(shown, "4500") && !RowTaps.hasText(kept, "加班"));
    }

    /**
     * 参数设置's 教职工类型 在编 and 聘用, a unit 机构设置 saved with one below it, the staff form's 王老师 of 在编 and 李老师 of 聘用
     * (人员类别 picked) filed under that one (other modules' forms), and a 薪资档案 of each from this month on.
     */
    private void staffWithSalaryFiles() throws Exception {
        signIn("7");
        server.put("/api/common/config", map("model", "29", "key", "1", "value", "在编"));
        server.put("/api/common/config", map("model", "29", "key", "2", "value", "聘用"));
        com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest.organs(server, "教务处", "教研室");
        Object wang = com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest.staff(server, "王老师", "教务处/教研室", "13900000081",
                "320102198001011234", null, false, R.id.tv_employeeTitle, 0).get("id");
        Object li = com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest.staff(server, "李老师", "教务处/教研室", "13900000082",
                "320102198001011234", null, false, R.id.tv_employeeTitle, 1).get("id");
        // No screen opens 薪资档案's form (ActivitySalaryFile has no caller).
        server.put("/api/app/hrs/salary", map("empId", wang, "startDate", java.time.LocalDate.now().withDayOfMonth(1).toString(),
                "baseSalary", "4000", "benefitSalary", "800", "otherSalary", "200", "totalSalary", "5000"));
        server.put("/api/app/hrs/salary", map("empId", li, "startDate", java.time.LocalDate.now().withDayOfMonth(1).toString(),
                "baseSalary", "2500", "benefitSalary", "300", "otherSalary", "200", "totalSalary", "3000"));
    }

    /** 人员薪资 → header 薪资编制. */
    private Activity compilation() throws Exception {
        Activity first = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivitySalaryCountByOrg1.class));
        first.findViewById(R.id.btv_menu).performClick();
        return StartSupport.show(nextStarted(first));
    }

    /** 薪资编制's 教务处 人数 opens its staff list of the kind shown, laid out once loaded. */
    private Activity staffList(Activity compile) throws Exception {
        androidx.recyclerview.widget.RecyclerView rows = compile.findViewById(R.id.rv_salary_count_by_org);
        settle();
        RowTaps.layout(rows);
        rows.getChildAt(1).findViewById(R.id.tv_employee_count).performClick();
        Activity list = StartSupport.show(nextStarted(compile));
        settle();
        return list;
    }

    /** The list's 批量计算, 确定: answers the rows the list showed before. */
    private int compute(Activity compile) throws Exception {
        Activity list = staffList(compile);
        int before = ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.rv_person_salary)).getAdapter().getItemCount();
        batch(list);
        list.finish();
        return before;
    }

    /** A list's 批量计算, 确定, of the month it shows. */
    private void batch(Activity list) throws Exception {
        RowTaps.allowToast();
        org.robolectric.shadows.ShadowToast.reset();
        list.findViewById(R.id.btv_menu).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.junit.Assert.assertEquals("操作成功", waitForToast());
    }

    /** The request code 核定 was last opened by. */
    private int verified;

    /** A list's first row opens 核定, once it shows the account. */
    private Activity verification(Activity list, androidx.recyclerview.widget.RecyclerView people) throws Exception {
        people.getChildAt(0).performClick();
        waitFor(() -> org.robolectric.Shadows.shadowOf(list).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = org.robolectric.Shadows.shadowOf(list).getNextStartedActivityForResult();
        // The same start stands in the queue of started screens too.
        org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        verified = opened.requestCode;
        Activity verify = StartSupport.show(opened.intent);
        waitFor(() -> RowTaps.hasText(verify.getWindow().getDecorView(), "王老师"));
        settle();
        RowTaps.layout(verify.getWindow().getDecorView());
        return verify;
    }
}
