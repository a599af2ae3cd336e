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

/** 薪资统计 by unit offers the 教职工类型 参数设置 stored as its 人员类别 tabs. */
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
}
