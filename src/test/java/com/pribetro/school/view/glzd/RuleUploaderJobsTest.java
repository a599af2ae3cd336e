/*
 * Drives the rule-upload job through the screens: it loads the seed, signs in the operator, saves
 * the units and keeps the id of 教务处, adds the category 安全制度 in the categories screen's dialog,
 * then fills and submits the new-rule form with that unit and a category, and finally reopens the
 * home screen and follows the unit's total count down to its rule list. The order matters: the
 * form's unit id comes from the saved units, and the home list can only count the rule once the
 * form has finished uploading it.
 */
package com.pribetro.school.view.glzd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.setting.SettingTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Job: 管理制度 — a rule the operator (seed.json) uploads through 新建制度, under a category 类别设置 added and a unit 机构设置 saved, is
 * listed in its unit's 所有制度 with who uploaded it (上传人) and when (上传时间).
 */
@RunWith(RobolectricTestRunner.class)
public class RuleUploaderJobsTest extends SettingTestSupport {

    @Test
    public void allRulesNameWhoUploadedEachAndWhen() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        logIn("13700000000", "123456");
        // The saved units come back as a map from unit name to id; this id is the one the faked
        // picker result hands to the form below.
        String unit = saveUnits().get("教务处");
        ActivityManagementSystem home = open(ActivityManagementSystem.class, new Intent(RuntimeEnvironment.getApplication(), ActivityManagementSystem.class));
        home.findViewById(R.id.iv_menu).performClick();
        // The menu popup is read only after idling, so that it is shown; its pop_teammenu_sys
        // entry starts the categories screen.
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_teammenu_sys).performClick();
        Activity categories = open(ActivityCategoriesSetting.class, shadowOf(home).getNextStartedActivity());
        categories.findViewById(R.id.iv_add).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_text)).setText("安全制度");
        // The toast is cleared first so that expectToast can only match the toast from this save
        // and not one left over from an earlier step.
        clearToast();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        expectToast("保存成功");

        home.findViewById(R.id.iv_add).performClick();
        ActivityAddManagementSystem form = open(ActivityAddManagementSystem.class, shadowOf(home).getNextStartedActivity());
        form.findViewById(R.id.tv_department).performClick();
        // The unit picker is never run; its result is faked with the saved unit's id and name,
        // which is the pair the form reads back as orgId and orgName.
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("orgId", unit).putExtra("orgName", "教务处"));
        ((EditText) form.findViewById(R.id.bet_headline)).setText("实验室安全守则");
        form.findViewById(R.id.tv_category).performClick();
        // The category dialog gets its submit button only once the categories have loaded, so the
        // test waits for that button before it confirms the dialog as it opens.
        waitUntil("the categories", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        ((EditText) form.findViewById(R.id.bet_content)).setText("第一条 实验前检查设备。");
        form.findViewById(R.id.btv_menu).performClick();
        // Tapping btv_menu submits the form, and the screen finishing is taken as the sign that
        // the upload went through.
        waitUntil("uploaded", form::isFinishing);

        // A fresh home screen is opened so the unit list loads again; it is expected to hold
        // exactly one unit row.
        ActivityManagementSystem again = open(ActivityManagementSystem.class, new Intent(RuntimeEnvironment.getApplication(), ActivityManagementSystem.class));
        waitUntil("the unit", () -> again.findViewById(R.id.brv_list) != null
                && ((RecyclerView) again.findViewById(R.id.brv_list)).getAdapter().getItemCount() == 1);
        rows(again.findViewById(R.id.brv_list)).get(0).findViewById(R.id.tv_totalCount).performClick();
        Activity total = open(ActivityManagementSystemTotal.class, shadowOf(again).getNextStartedActivity());
        RecyclerView rules = total.findViewById(R.id.brv_list);
        waitUntil("the rule", () -> rules.getAdapter().getItemCount() == 1);
        View rule = rows(rules).get(0);
        assertEquals("operator", ((TextView) rule.findViewById(R.id.tv_uploadUserName)).getText().toString());
        // Only the date part is checked: the upload time must start with today's date in
        // yyyy-MM-dd form, so any time of day after it passes.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(((TextView) rule.findViewById(R.id.tv_uploadTime)).getText().toString().startsWith(today));
    }
}
