package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Job: unit services and misc — personal income tax brackets (个税缴纳标准比例): the bracket's bounds
 * are checked, then the bracket is posted and the list shows it; 社保比例设置 shows what it saved.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalIncomeTaxTest extends SettingTestSupport {

    @Test
    public void addTaxBracket() {
        SPUtil.getInstance().setValue("authStatus", "7");
        ActivityPersonalIncomeTaxSetting list = openFromSettings(R.id.fragment_personal_income_tax, ActivityPersonalIncomeTaxSetting.class);
        list.findViewById(R.id.iv_add).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityAddPersonalIncomeTax.class.getName(), next.getComponent().getClassName());
        ActivityAddPersonalIncomeTax add = open(ActivityAddPersonalIncomeTax.class, next);

        // The form's inputs in layout order: min, max, rate, deduct (bound two-way to the request).
        EditText min = inputs(add).get(0);
        EditText max = inputs(add).get(1);
        EditText rate = inputs(add).get(2);
        min.setText("5000");
        max.setText("3000");
        rate.setText("3");
        clearToast();
        add.findViewById(R.id.btv_menu).performClick();
        expectToast("起征最低税额不能大于起征最高税额");

        max.setText("8000");
        clearToast();
        add.findViewById(R.id.btv_menu).performClick();
        expectToast("操作成功");
        Map<String, Object> saved = lastRecord("/api/common/config/individualTaxStandard");
        assertEquals("5000.0", saved.get("min"));
        assertEquals("8000.0", saved.get("max"));
        assertEquals("3.0", saved.get("rate"));
        waitUntil("the form closes with OK", add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Back on the list, which loads the brackets again and shows the new one.
        shadowOf(list).receiveResult(next, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        RecyclerView brackets = list.findViewById(R.id.brv_personal_income_tax);
        waitUntil("the list shows the bracket", () -> brackets.getAdapter().getItemCount() == 1);
        frames();
        View row = rows(brackets).get(0);
        assertTrue(RowTaps.hasText(row, "5000.00-8000.00"));
        // The rate is shown as the form sent it.
        assertTrue(RowTaps.hasText(row, "3.0%"));
    }

    @Test
    public void insuranceRatioShowsWhatWasSaved() throws Exception {
        // The college's insurance record, as the seed holds it (no bases, no rate rows).
        server.load(new java.io.File("stubs/server/seed.json"));
        SPUtil.getInstance().setValue("collegeIdTwo", "1");
        ActivitySettingInsuranceRatio screen = openFromSettings(R.id.fragment_setting_insurance_ratio, ActivitySettingInsuranceRatio.class);
        waitUntil("both pages show", () -> inputs(screen).size() == 2);
        // 社保 is the page shown (added after 公积金): its base, then the row 添加 gives it.
        screen.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.tv_add_item).performClick();
        idle();
        inputs(screen).get(1).setText("5000");
        inputs(screen).get(2).setText("养老保险");
        inputs(screen).get(3).setText("8");
        clearToast();
        screen.findViewById(R.id.btv_menu).performClick();
        expectToast("发布成功");

        ActivitySettingInsuranceRatio again = openFromSettings(R.id.fragment_setting_insurance_ratio, ActivitySettingInsuranceRatio.class);
        waitUntil("the saved row shows", () -> inputs(again).size() == 4);
        frames();
        assertEquals("5000", inputs(again).get(1).getText().toString());
        assertEquals("养老保险", inputs(again).get(2).getText().toString());
        assertEquals("8", inputs(again).get(3).getText().toString());
    }
}
