/*
 * Saves entries on the keyed parameter screen, then checks they reach the pickers of other forms
 * by submitting each picker unchanged and reading the field it fills. The model extra chooses the
 * list being edited: 2 for 民族, read by 添加人员, and 7 for 人员状态, read by the staff-information screen.
 * The majors test seeds the catalogue directly and checks how a category's majors are matched by
 * code.
 */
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
        // The add button puts an empty row first in the list, which gets the entry's name before
        // the title bar's save.
        screen.findViewById(R.id.activity_fileflow_add).performClick();
        RecyclerView entries = screen.findViewById(R.id.activity_fileflow_rv);
        ((EditText) rows(entries).get(0).findViewById(R.id.item_fileflow_name)).setText("汉族");
        clearToast();
        screen.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("操作成功");

        Intent add = new Intent(RuntimeEnvironment.getApplication(), ActivityAddPerson.class).putExtra("type", 2);
        ActivityAddPerson form = open(ActivityAddPerson.class, add);
        TextView nation = form.findViewById(R.id.activity_addperson_minzu);
        // The picker's entries load asynchronously, so each try taps the field again until a
        // dialog with a submit button is up.
        waitUntil("the nation picker", () -> {
            nation.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null;
        });
        // Submitting without scrolling takes the entry at the picker's starting position, which
        // here must be the one saved entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("汉族", nation.getText().toString());
    }
    /** 添加人员's 专业 picker: a category lists its own majors alone, not one whose code holds its code further in. */
    @Test
    public void majorPickerListsACategorysOwnMajors() {
        // The majors catalogue, which no form writes.
        server.put("/api/social/college/faculty", java.util.Map.of("code", "0101", "name", "哲学类", "specialtyType", "1"));
        server.put("/api/social/college/faculty", java.util.Map.of("code", "0401", "name", "教育学类", "specialtyType", "1"));
        // 040101 begins with 0401, so it is a major of 教育学类; only the two four-digit codes are
        // categories, hence the count of 2 below.
        server.put("/api/social/college/faculty", java.util.Map.of("code", "040101", "name", "教育学", "specialtyType", "1"));
        ActivitySelectMajor picker = open(ActivitySelectMajor.class, new Intent());
        RecyclerView categories = picker.findViewById(R.id.fragment_major_menu_rv);
        waitUntil("the categories", () -> categories.getAdapter().getItemCount() == 2);
        rows(categories).stream().filter(row -> "哲学类".equals(((TextView) row.findViewById(R.id.item_major_name)).getText().toString()))
                .findFirst().get().findViewById(R.id.item_major_ll).performClick();
        idle();
        RecyclerView majors = picker.findViewById(R.id.fragment_major_detail_rv);
        // 040101 also contains 0101 from its third digit, so matching anywhere in the code would
        // list 教育学 under 哲学类; matching on the code's start leaves this list at 0.
        assertEquals(0, majors.getAdapter().getItemCount());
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
        // The status field is tried only once the view pager has its adapter, so the picker is
        // reached after the unit pages are built.
        waitUntil("the unit pages", () -> ((androidx.viewpager.widget.ViewPager) info.findViewById(R.id.activity_pm_vp)).getAdapter() != null);
        waitUntil("the status picker", () -> {
            status.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        // The saved 离职 entry is the picker's starting entry, so submitting unchanged fills the
        // field with it.
        assertEquals("离职", status.getText().toString());
    }
}
