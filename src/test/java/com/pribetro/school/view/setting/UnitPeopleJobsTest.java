package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationEmployees;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Job: 机构管理 → a unit's 人员 — a staff member the staff form files under a unit below it is listed,
 * with that unit's name, when the unit's 人员 count is tapped; the units are those 机构设置 saved, which the
 * staff form's 部门 picker offers.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitPeopleJobsTest extends SettingTestSupport {

    @Test
    public void unitListsItsStaff() throws Exception {
        Map<String, Object> unit = new HashMap<>();
        unit.put("name", "教务处");
        unit.put("parentId", "0");
        String unitId = (String) server.put("/api/app/orgMember", unit).get("id");
        Map<String, Object> office = new HashMap<>();
        office.put("name", "教研室");
        office.put("parentId", unitId);
        String officeId = (String) server.put("/api/app/orgMember", office).get("id");

        SPUtil.getInstance().setValue("unitTypeTwo", "1");
        ActivityRygl people = openFromSettings(R.id.fragment_setting_danwei_rygl, ActivityRygl.class);
        people.findViewById(R.id.activity_rygl_addone).performClick();
        ActivityBasicInformationEmployees form = open(ActivityBasicInformationEmployees.class, shadowOf(people).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.et_name)).setText("李老师");
        ((EditText) form.findViewById(R.id.et_identityNo)).setText("320102198001011234");
        ((EditText) form.findViewById(R.id.et_telephone)).setText("13800138000");
        form.findViewById(R.id.tv_department).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("orgId", officeId).putExtra("orgName", "教研室"));
        clearToast();
        form.findViewById(R.id.btv_menu).performClick();
        expectToast("保存成功");

        staffListed(1);
    }

    @Test
    public void setupUnitsReachTheStaffForm() throws Exception {
        saveUnits();
        SPUtil.getInstance().setValue("unitTypeTwo", "1");
        ActivityRygl people = openFromSettings(R.id.fragment_setting_danwei_rygl, ActivityRygl.class);
        people.findViewById(R.id.activity_rygl_addone).performClick();
        ActivityBasicInformationEmployees form = open(ActivityBasicInformationEmployees.class, shadowOf(people).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.et_name)).setText("李老师");
        ((EditText) form.findViewById(R.id.et_identityNo)).setText("320102198001011234");
        ((EditText) form.findViewById(R.id.et_telephone)).setText("13800138000");
        form.findViewById(R.id.tv_department).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(form).getNextStartedActivityForResult();
        ActivitySelectMechanismPeople picker = open(ActivitySelectMechanismPeople.class, toPicker.intent);
        RecyclerView top = picker.findViewById(R.id.brv_list);
        waitUntil("the two units", () -> rows(top).size() == 2);
        assertEquals("1", ((TextView) rows(top).get(0).findViewById(R.id.tv_childOrgCount)).getText().toString());
        rows(top).get(0).findViewById(R.id.tv_childOrgCount).performClick();
        ActivitySelectMechanismPeople next = open(ActivitySelectMechanismPeople.class, shadowOf(picker).getNextStartedActivityForResult().intent);
        RecyclerView below = next.findViewById(R.id.brv_list);
        waitUntil("the sub-unit", () -> rows(below).size() == 1);
        rows(below).get(0).performClick();
        // Both pickers' intents are alike to Robolectric's receiveResult, so the pick is handed on by the form's request code.
        shadowOf(form).callOnActivityResult(toPicker.requestCode, Activity.RESULT_OK, shadowOf(next).getResultIntent());
        assertEquals("教研室", ((TextView) form.findViewById(R.id.tv_department)).getText().toString());
        clearToast();
        form.findViewById(R.id.btv_menu).performClick();
        expectToast("保存成功");
        staffListed(2);
    }

    /** 机构管理 lists the units, the first one's 人员 its staff and those of its units: 李老师 of 教研室. */
    private void staffListed(int units) {
        ActivityJggl jggl = openFromSettings(R.id.fragment_setting_danwei_jggl, ActivityJggl.class);
        RecyclerView list = jggl.findViewById(R.id.activity_jggl_rv);
        waitUntil("the units are listed", () -> rows(list).size() == units);
        rows(list).get(0).findViewById(R.id.item_jggl_jg).performClick();
        ActivityPersonList staff = open(ActivityPersonList.class, shadowOf(jggl).getNextStartedActivity());
        RecyclerView members = staff.findViewById(R.id.activity_personlist_rv);
        waitUntil("the member is listed", () -> rows(members).size() == 1);
        assertEquals(true, RowTaps.hasText(rows(members).get(0), "李老师"));
        assertEquals(true, RowTaps.hasText(rows(members).get(0), "教研室"));
    }
}
