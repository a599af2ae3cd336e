package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job: 参数设置 → 民族 — an entry saved there is offered by 添加人员's 民族 picker, which reads every
 * model's entries at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigPickerJobsTest extends SettingTestSupport {

    @Test
    public void savedNationIsPicked() {
        Intent settings = new Intent(RuntimeEnvironment.getApplication(), ActivityParamsSettingWithKey.class)
                .putExtra("model", "2").putExtra("title", "民族");
        ActivityParamsSettingWithKey screen = open(ActivityParamsSettingWithKey.class, settings);
        screen.findViewById(R.id.activity_fileflow_add).performClick();
        RecyclerView entries = screen.findViewById(R.id.activity_fileflow_rv);
        ((EditText) rows(entries).get(0).findViewById(R.id.item_fileflow_name)).setText("汉族");
        clearToast();
        screen.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("操作成功");

        Intent add = new Intent(RuntimeEnvironment.getApplication(), ActivityAddPerson.class).putExtra("type", 2);
        ActivityAddPerson form = open(ActivityAddPerson.class, add);
        TextView nation = form.findViewById(R.id.activity_addperson_minzu);
        waitUntil("the nation picker", () -> {
            nation.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("汉族", nation.getText().toString());
    }
    @Test
    public void savedStaffStatusIsPickedInStaffInfo() {
        Intent settings = new Intent(RuntimeEnvironment.getApplication(), ActivityParamsSettingWithKey.class)
                .putExtra("model", "7").putExtra("title", "人员状态");
        ActivityParamsSettingWithKey screen = open(ActivityParamsSettingWithKey.class, settings);
        screen.findViewById(R.id.activity_fileflow_add).performClick();
        RecyclerView entries = screen.findViewById(R.id.activity_fileflow_rv);
        ((EditText) rows(entries).get(0).findViewById(R.id.item_fileflow_name)).setText("离职");
        clearToast();
        screen.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("操作成功");

        Intent staff = new Intent(RuntimeEnvironment.getApplication(), com.pribetro.school.view.person_mag.ActivityPM.class).putExtra("title", "职工信息");
        com.pribetro.school.view.person_mag.ActivityPM info = open(com.pribetro.school.view.person_mag.ActivityPM.class, staff);
        TextView status = info.findViewById(R.id.btv_select);
        waitUntil("the unit pages", () -> ((androidx.viewpager.widget.ViewPager) info.findViewById(R.id.activity_pm_vp)).getAdapter() != null);
        waitUntil("the status picker", () -> {
            status.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("离职", status.getText().toString());
    }
}
