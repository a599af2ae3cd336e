/*
 * Follows the unit settings job across two identities stored in SPUtil. First, as user u0 of c0
 * with authStatus 7, it opens the unit screen and adds two units under the type made by
 * addUnitType. Then, as user u1 of c1 with authStatus 6, it opens the dependent units screen and
 * starts the picker from its add button. It taps both rows, confirms, and passes the picker's
 * result back. Finally it waits until both units are listed and checks the group's title and the
 * unit names.
 */
package com.pribetro.school.view.setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: 所属单位 (unit settings) — two units the platform's 添加单位 saved, picked with 关注, are listed by name in
 * their type's group.
 */
@RunWith(RobolectricTestRunner.class)
public class AffiliatedUnitsTest extends SettingTestSupport {

    @Test
    public void pickedUnitsAreListedInTheirGroup() throws Exception {
        // The platform's manager adds the units; the school's links them.
        addUnitType("学校", "小学");
        // The three values change together and before any screen opens, so each screen reads one
        // identity throughout.
        SPUtil.getInstance().setValue("authStatus", "7");
        SPUtil.getInstance().setValue("userId", "u0");
        SPUtil.getInstance().setValue("collegeIdTwo", "c0");
        ActivitySettingUnit platform = openFromSettings(R.id.fragment_setting_general_danweisetting, ActivitySettingUnit.class);
        addUnit(platform, "白塔小学");
        addUnit(platform, "湖滨小学");
        SPUtil.getInstance().setValue("authStatus", "6");
        SPUtil.getInstance().setValue("userId", "u1");
        SPUtil.getInstance().setValue("collegeIdTwo", "c1");
        ActivityUnitDependent units = openFromSettings(R.id.fragment_setting_danwei_sxunit, ActivityUnitDependent.class);
        units.findViewById(R.id.fragment_unit_dependent_add).performClick();
        // Robolectric only records the started intent, so the picker is opened from that intent by
        // hand and its result is delivered back with receiveResult.
        Intent pick = shadowOf(units).getNextStartedActivity();
        Activity picker = open(ActivitySettingUnit.class, pick);
        RecyclerView rows = picker.findViewById(R.id.activity_setting_xzqh_detail_rv);
        RowTaps.tapRow(rows, "白塔小学");
        RowTaps.tapRow(rows, "湖滨小学");
        picker.findViewById(R.id.activity_setting_xzqh_multiguanzhu).performClick();
        shadowOf(units).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        expectToast("添加成功");

        RecyclerView listed = units.findViewById(R.id.fragment_unit_dependent_rv);
        // Listing happens after an asynchronous reload, so the test waits on the adapter count
        // before looking at rows.
        waitUntil("the units are listed", () -> listed.getAdapter().getItemCount() == 2);
        // Forces a layout pass so the row views exist and their text can be searched.
        RowTaps.layout(units.getWindow().getDecorView());
        // The indicator joins the type name with the number of units in it: two units give
        // "小学(2)".
        assertTrue(RowTaps.hasText(units.findViewById(R.id.fragment_unit_dependent_indicator), "小学(2)"));
        assertTrue(RowTaps.hasText(listed, "白塔小学") && RowTaps.hasText(listed, "湖滨小学"));
    }
}
