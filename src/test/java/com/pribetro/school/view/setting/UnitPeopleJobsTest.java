package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/**
 * Job: 机构管理 → a unit's 人员 — a staff member the staff form files under a unit below it is listed,
 * with that unit's name, when the unit's 人员 count is tapped; the units are those 机构设置 saved, which the
 * staff form's 部门 picker offers (each school its own); 人员调配 moves a member to another unit; 人员发卡 lists a unit's staff as 未发
 * until a card is bound to them, then as 已发.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitPeopleJobsTest extends SettingTestSupport {

    @Test
    public void staffingMovesTheMember() throws Exception {
        Map<String, String> units = saveUnits();
        ActivityBasicInformationEmployees form = staffForm();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("orgId", units.get("教研室")).putExtra("orgName", "教研室"));
        clearToast();
        form.findViewById(R.id.btv_menu).performClick();
        expectToast("保存成功");

        // 人员调配 (a unit's 人员 → 人员配置部门): every member checked, moved to 总务处.
        Activity staffing = open(ActivityStaffingDepartment.class, new Intent(RuntimeEnvironment.getApplication(), ActivityStaffingDepartment.class)
                .putExtra("orgId", units.get("教研室")));
        waitUntil("the member", () -> rows(staffing.findViewById(R.id.activity_selectpro_rv)).size() == 1);
        staffing.findViewById(R.id.cb_all).performClick();
        staffing.findViewById(R.id.btv_superOrgId).performClick();
        Intent toUnit = shadowOf(staffing).getNextStartedActivityForResult().intent;
        shadowOf(staffing).receiveResult(toUnit, Activity.RESULT_OK, new Intent().putExtra("orgId", units.get("总务处")).putExtra("orgName", "总务处"));
        clearToast();
        staffing.findViewById(R.id.btv_save).performClick();
        expectToast("添加成功");
        members(units.get("总务处"), "总务处", 1);
        members(units.get("教务处"), "教务处", 0);
    }

    @Test
    public void setupUnitsReachTheStaffForm() throws Exception {
        saveUnits();
        ActivityBasicInformationEmployees form = staffForm();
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

    /** A second school's 机构设置 leaves the first's units as they were: the first's 部门 picker offers its own 教务处. */
    @Test
    public void aSecondSchoolsUnitsLeaveTheFirstsUnits() throws Exception {
        secondSchoolsManager("13700000000", "13900000071");
        logIn("13700000000", "123456");
        String office = saveUnits().get("教务处");
        logIn("13900000071", "abc123");
        saveUnits();
        logIn("13700000000", "123456");
        ActivityBasicInformationEmployees form = staffForm();
        ActivitySelectMechanismPeople picker = open(ActivitySelectMechanismPeople.class, shadowOf(form).getNextStartedActivityForResult().intent);
        RecyclerView top = picker.findViewById(R.id.brv_list);
        waitUntil("the two units", () -> rows(top).size() == 2);
        rows(top).get(0).performClick();
        assertEquals(office, shadowOf(picker).getResultIntent().getStringExtra("orgId"));
    }

    @Test
    public void staffInfoSearchFindsTheMember() throws Exception {
        Map<String, String> units = saveUnits();
        ActivityBasicInformationEmployees form = staffForm();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("orgId", units.get("教研室")).putExtra("orgName", "教研室"));
        clearToast();
        form.findViewById(R.id.btv_menu).performClick();
        expectToast("保存成功");

        // 职工信息 → 搜索: 李 typed and searched.
        Activity search = open(com.pribetro.school.view.person_mag.ActivityPMSearch.class,
                new Intent(RuntimeEnvironment.getApplication(), com.pribetro.school.view.person_mag.ActivityPMSearch.class));
        EditText text = search.findViewById(R.id.activity_pm_searchcontent_et);
        text.setText("李");
        text.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.activity_pm_search_rv);
        waitUntil("the member found", () -> rows(found).size() == 1);
        assertEquals(true, RowTaps.hasText(rows(found).get(0), "李老师"));
    }

    @Test
    public void staffInfoListsAUnitsStaffOfTheStatePicked() throws Exception {
        // 参数设置 → 人员状态: 在职, 离职; 机构设置's units; the staff form files 李老师 (在职) and 王老师 (离职) in 教务处, 张老师 in 总务处.
        staffStates("在职", "离职");
        saveUnits();
        String[][] staff = {{"李老师", "教务处", "0"}, {"王老师", "教务处", "1"}, {"张老师", "总务处", "0"}};
        for (int i = 0; i < staff.length; i++) {
            com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest.staff(server, staff[i][0], staff[i][1], "1380013800" + i,
                    "320102198001011234", null, false, R.id.tv_employeeStatus, Integer.parseInt(staff[i][2]));
        }

        // 职工信息 (在职 first): 教务处's 总人数 and 男 count and list 李老师 alone; with 离职 picked, 王老师 alone.
        com.pribetro.school.view.person_mag.ActivityPM info = open(com.pribetro.school.view.person_mag.ActivityPM.class, new Intent(
                RuntimeEnvironment.getApplication(), com.pribetro.school.view.person_mag.ActivityPM.class).putExtra("type", 1).putExtra("path", "[{}]"));
        assertEquals("李老师", staffOf(info));
        RowTaps.wheel(info.findViewById(R.id.btv_select), 1);
        assertEquals("王老师", staffOf(info));
    }

    /** The names 职工信息's list of 教务处's 总人数 shows, once answered, after its row counts one member, a man. */
    private String staffOf(Activity info) {
        waitUntil("the units", () -> info.findViewById(R.id.fragment_pm_rv) != null && RowTaps.hasText(info.findViewById(R.id.fragment_pm_rv), "教务处"));
        View unit = rows(info.findViewById(R.id.fragment_pm_rv)).stream().filter(row -> RowTaps.hasText(row, "教务处")).findFirst().get();
        assertEquals("1 1", ((TextView) unit.findViewById(R.id.item_pm_totalnum)).getText() + " " + ((TextView) unit.findViewById(R.id.item_pm_boynum)).getText());
        unit.findViewById(R.id.item_pm_totalnum).performClick();
        Activity list = open(com.pribetro.school.view.person_mag.ActivityPMPersonList.class, shadowOf(info).getNextStartedActivity());
        RecyclerView people = list.findViewById(R.id.activity_pm_personlist_rv);
        readsEnd();
        StringBuilder names = new StringBuilder();
        for (View row : rows(people)) {
            for (String name : new String[]{"李老师", "王老师", "张老师"}) {
                names.append(RowTaps.hasText(row, name) ? name : "");
            }
        }
        return names.toString();
    }

    @Test
    public void aBoundCardMovesTheMemberToIssued() throws Exception {
        Map<String, String> units = saveUnits();
        ActivityBasicInformationEmployees form = staffForm();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("orgId", units.get("教研室")).putExtra("orgName", "教研室"));
        clearToast();
        form.findViewById(R.id.btv_menu).performClick();
        expectToast("保存成功");

        RecyclerView unissued = cards(units.get("教研室"), "2", 1);
        EditText number = rows(unissued).get(0).findViewById(R.id.et_card_number);
        number.setText("C-0009");
        clearToast();
        number.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        expectToast("操作成功");
        RecyclerView issued = cards(units.get("教研室"), "1", 1);
        assertEquals(true, RowTaps.hasText(rows(issued).get(0), "李老师"));
        assertEquals("C-0009", ((TextView) rows(issued).get(0).findViewById(R.id.et_card_number)).getText().toString());
        cards(units.get("教研室"), "2", 0);
    }

    /** 人员发卡 of the unit, of a tab (0 全部, 1 已发, 2 未发), once it lists that many. */
    private RecyclerView cards(String unit, String type, int expected) {
        Activity cards = open(com.pribetro.school.view.person_mag.ActivityIssueIcCard.class, new Intent(RuntimeEnvironment.getApplication(),
                com.pribetro.school.view.person_mag.ActivityIssueIcCard.class).putExtra("personnelType", 0).putExtra("departmentId", unit)
                .putExtra("departmentName", "教研室").putExtra("type", type));
        RecyclerView rows = cards.findViewById(R.id.rv_data);
        readsEnd();
        waitUntil(expected + " listed", () -> rows.getAdapter().getItemCount() == expected);
        frames();
        return rows;
    }

    /** 人员管理 → 添加: the staff form filled in for 李老师, its 部门 tapped. */
    private ActivityBasicInformationEmployees staffForm() {
        SPUtil.getInstance().setValue("unitTypeTwo", "1");
        ActivityRygl people = openFromSettings(R.id.fragment_setting_danwei_rygl, ActivityRygl.class);
        people.findViewById(R.id.activity_rygl_addone).performClick();
        ActivityBasicInformationEmployees form = open(ActivityBasicInformationEmployees.class, shadowOf(people).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.et_name)).setText("李老师");
        ((EditText) form.findViewById(R.id.et_identityNo)).setText("320102198001011234");
        ((EditText) form.findViewById(R.id.et_telephone)).setText("13800138000");
        form.findViewById(R.id.tv_department).performClick();
        return form;
    }

    /** 机构管理 lists the units, the first one's 人员 its staff and those of its units: 李老师 of 教研室. */
    private void staffListed(int units) {
        ActivityJggl jggl = openFromSettings(R.id.fragment_setting_danwei_jggl, ActivityJggl.class);
        RecyclerView list = jggl.findViewById(R.id.activity_jggl_rv);
        waitUntil("the units are listed", () -> rows(list).size() == units);
        rows(list).get(0).findViewById(R.id.item_jggl_jg).performClick();
        members(shadowOf(jggl).getNextStartedActivity().getStringExtra("orgId"), "教研室", 1);
    }

    /** A unit's 人员 (with its units') lists that many members, each 李老师 of the unit named. */
    private void members(String orgId, String unitName, int expected) {
        ActivityPersonList staff = open(ActivityPersonList.class, new Intent(RuntimeEnvironment.getApplication(), ActivityPersonList.class)
                .putExtra("orgId", orgId).putExtra("type", "2"));
        RecyclerView members = staff.findViewById(R.id.activity_personlist_rv);
        readsEnd();
        waitUntil(expected + " listed", () -> rows(members).size() == expected);
        for (View row : rows(members)) {
            assertEquals(true, RowTaps.hasText(row, "李老师") && RowTaps.hasText(row, unitName));
        }
    }

    /** 人员发卡's units count their staff 已绑卡 and 未绑卡: 总务处's 李老师 未绑卡 until 发卡's 绑定 gives him a card, then 已绑卡 (已发). */
    @Test
    public void issuingCardsCountsAUnitsStaffBoundAndUnbound() throws Exception {
        Map<String, String> units = saveUnits();
        ActivityBasicInformationEmployees form = staffForm();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("orgId", units.get("总务处")).putExtra("orgName", "总务处"));
        clearToast();
        form.findViewById(R.id.btv_menu).performClick();
        expectToast("保存成功");

        Activity issuing = issuing("0 1");
        View unit = rows(issuing.findViewById(R.id.brv_list)).stream().filter(row -> RowTaps.hasText(row, "总务处")).findFirst().get();
        unit.findViewById(R.id.tv_unBindCount).performClick();
        Activity cards = open(com.pribetro.school.view.person_mag.ActivityIssueIcCard.class, shadowOf(issuing).getNextStartedActivity());
        RecyclerView unbound = cards.findViewById(R.id.rv_data);
        waitUntil("李老师 listed", () -> rows(unbound).size() == 1);
        EditText number = rows(unbound).get(0).findViewById(R.id.et_card_number);
        number.setText("C-0010");
        clearToast();
        number.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        expectToast("操作成功");
        issuing("1 0");

        // 人员发卡 by unit (ActivityIssueIcCardDepartment; no screen of the app opens it) counts him too: 人数 1, 已发 1, 未发 0.
        Activity byUnit = open(com.pribetro.school.view.person_mag.ActivityIssueIcCardDepartment.class, new Intent(RuntimeEnvironment.getApplication(),
                com.pribetro.school.view.person_mag.ActivityIssueIcCardDepartment.class));
        waitUntil("总务处 1 1 0", () -> rows(byUnit.findViewById(R.id.rv_data)).stream().anyMatch(row -> RowTaps.hasText(row, "总务处")
                && "1 1 0".equals(((TextView) row.findViewById(R.id.tv_people_number)).getText() + " " + ((TextView) row.findViewById(R.id.tv_issued)).getText()
                + " " + ((TextView) row.findViewById(R.id.tv_not_issued)).getText())));
    }

    /** 人员发卡 by unit: a title tapped reloads the units for that title. */
    @Test
    public void issuingByUnitAsksForTheTitleTapped() throws Exception {
        com.pribetro.school.view.ScriptedServer scripted = new com.pribetro.school.view.ScriptedServer();
        com.pribetro.school.http.AskServer.url_pro = scripted.url();
        scripted.answer("/app/card/employee/countByDepartment", new java.util.ArrayList<>());
        Activity byUnit = open(com.pribetro.school.view.person_mag.ActivityIssueIcCardDepartment.class, new Intent(RuntimeEnvironment.getApplication(),
                com.pribetro.school.view.person_mag.ActivityIssueIcCardDepartment.class));
        rows(byUnit.findViewById(R.id.rv_title)).get(1).performClick();
        waitUntil("the second title's units", () -> scripted.requests("/app/card/employee/countByDepartment").stream()
                .anyMatch(request -> request[0].contains("titleId=2")));
        scripted.stop();
    }

    /** 人员管理's 人员发卡 (as its menu opens it), once its 职工 page shows 总务处 with those 已绑卡 and 未绑卡 counts. */
    private Activity issuing(String counts) {
        Activity issuing = open(com.pribetro.school.view.basic_data.ActivityPersonnelManagementStatistics.class, new Intent(
                RuntimeEnvironment.getApplication(), com.pribetro.school.view.basic_data.ActivityPersonnelManagementStatistics.class).putExtra("issueIcCard", true));
        waitUntil("总务处's counts " + counts, () -> rows(issuing.findViewById(R.id.brv_list)).stream().anyMatch(row -> RowTaps.hasText(row, "总务处")
                && counts.equals(((TextView) row.findViewById(R.id.tv_bindCount)).getText() + " " + ((TextView) row.findViewById(R.id.tv_unBindCount)).getText())));
        return issuing;
    }
}
