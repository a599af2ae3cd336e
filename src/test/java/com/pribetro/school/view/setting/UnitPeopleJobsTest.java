package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationEmployees;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Job: 机构管理 → a unit's 人员 — a staff member the staff form files under a unit below it is listed,
 * with that unit's name, when the unit's 人员 count is tapped.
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

        ActivityJggl units = openFromSettings(R.id.fragment_setting_danwei_jggl, ActivityJggl.class);
        RecyclerView list = units.findViewById(R.id.activity_jggl_rv);
        waitUntil("the unit is listed", () -> rows(list).size() == 1);
        rows(list).get(0).findViewById(R.id.item_jggl_jg).performClick();
        ActivityPersonList staff = open(ActivityPersonList.class, shadowOf(units).getNextStartedActivity());
        RecyclerView members = staff.findViewById(R.id.activity_personlist_rv);
        waitUntil("the member is listed", () -> rows(members).size() == 1);
        assertEquals(true, RowTaps.hasText(rows(members).get(0), "李老师"));
        assertEquals(true, RowTaps.hasText(rows(members).get(0), "教研室"));
    }
}
