package com.pribetro.school.view.person_mag;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.ClosingScriptedServer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Personnel management (ZYGL001), from 人力资源管理 opened by a school super manager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PersonnelJobsTest extends ScreenTestBase {
    private ClosingScriptedServer scripted;
    private ActivityPersonManageHome home;

    @Before
    public void openHome() throws Exception {
        scripted = new ClosingScriptedServer();
        signIn("7");
        SPUtil.getInstance().setValue("authStatus", "6");
        SPUtil.getInstance().setValue("unitTypeTwo", "1");
        SPUtil.getInstance().setValue("unitNameTwo", "第一中学");
        home = Robolectric.buildActivity(ActivityPersonManageHome.class).setup().get();
    }

    @After
    public void stopScripted() throws Exception {
        scripted.stop();
    }

    @Test
    public void browsesStaffFromUnitToStaffCard() throws Exception {
        scripted.answer("/app/education/humen/queryEmplStatus", map("list", Collections.singletonList(map("id", "1", "name", "在职"))));
        scripted.answer("/app/education/humen/getAllUnitName", Collections.singletonList(map("unitName", "第一中学", "unitType", "0", "collegeId", "9")));
        scripted.answer("/app/education/humen/getAllHumenForDepartMent", map("list", Collections.singletonList(
                map("id", "21", "name", "教务处", "collegeId", "9", "unitType", "0", "totalDepartment", "0", "totalEmpl", "2", "menTotal", "1", "womenTotal", "1", "nationTotal", "1"))));
        scripted.answer("/app/education/humen/queryEmplList", map("total", 1, "list", Collections.singletonList(map("id", "301", "name", "王老师"))));
        scripted.answer("/app/humen/info/getPersonInfo", map("userInfo", map("name", "王老师", "employeeCode", "T-301")));
        Activity units = tap("职工信息");
        waitFor(() -> units.findViewById(R.id.fragment_pm_rv) != null);
        RecyclerView rows = units.findViewById(R.id.fragment_pm_rv);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        RowTaps.layout(rows);
        rows.getChildAt(0).findViewById(R.id.item_pm_totalnum).performClick();
        Intent open = nextStarted(units);
        assertEquals("全部员工名单", open.getStringExtra("title"));
        assertEquals("21", open.getStringExtra("departMentId"));
        Activity staff = StartSupport.show(open);
        RowTaps.tapRow(staff.findViewById(R.id.activity_pm_personlist_rv), "王老师");
        Intent card = nextStarted(staff);
        assertEquals("301", card.getStringExtra("employyeeId"));
        Activity info = StartSupport.show(card);
        TextView code = info.findViewById(R.id.activity_emp_info_gonghao);
        waitFor(() -> "T-301".equals(code.getText().toString()));
        assertTrue(scripted.requests("/app/education/humen/queryEmplList").get(0)[0].contains("employeeStatus=1")
                || scripted.requests("/app/education/humen/queryEmplList").get(0)[1].contains("employeeStatus"));
    }

    @Test
    public void staffStatusPickerNeedsTheStatusList() throws Exception {
        Activity units = tap("职工信息");
        StartSupport.waitFor(() -> !scripted.requests("/app/education/humen/queryEmplStatus").isEmpty(), 3000);
        units.findViewById(R.id.btv_select).performClick();
        assertEquals("人员状态获取失败", waitForToast());
    }

    @Test
    public void staffMemberDeclaresHealthWithTemperature() throws Exception {
        SPUtil.getInstance().setValue("authStatus", "1");
        home = Robolectric.buildActivity(ActivityPersonManageHome.class).setup().get();
        Activity records = tap("健康管理");
        assertEquals("ActivityPersonalHealthDeclaration", records.getClass().getSimpleName());
        records.findViewById(R.id.btv_menu).performClick();
        Activity form = StartSupport.show(nextStarted(records));
        ((CheckBox) form.findViewById(R.id.cb_temp)).setChecked(true);
        form.findViewById(R.id.btv_menu).performClick();
        assertEquals("请输入体温", waitForToast());
        assertTrue(scripted.requests("/app/healthManage/member/declare").isEmpty());

        ((EditText) form.findViewById(R.id.bet_temp)).setText("37.6");
        again();
        form.findViewById(R.id.btv_menu).performClick();
        waitFor(() -> form.isFinishing());
        String sent = scripted.requests("/app/healthManage/member/declare").get(0)[1];
        assertTrue(sent, sent.contains("\"temp\":\"37.6\""));
    }

    @Test
    public void managerAddsALabourContract() throws Exception {
        scripted.answer("/app/orgMember/contract/getContractUserPower", map("isCollegeManager", "1", "isOrgPrinc", "0"));
        home = Robolectric.buildActivity(ActivityPersonManageHome.class).setup().get();
        StartSupport.waitFor(() -> scripted.requests("/app/orgMember/contract/getContractUserPower").size() == 2, 3000);
        Activity contracts = tap("人事合同管理");
        assertEquals("ActivityPersonnelContractManagement", contracts.getClass().getSimpleName());
        contracts.findViewById(R.id.btv_menu).performClick();
        Activity form = StartSupport.show(nextStarted(contracts));
        form.findViewById(R.id.btv_menu).performClick();
        assertEquals("请输入姓名", waitForToast());

        ((EditText) form.findViewById(R.id.et_name)).setText("李明");
        ((EditText) form.findViewById(R.id.et_identityNo)).setText("110101199001011234");
        ((EditText) form.findViewById(R.id.et_telephone)).setText("13800000000");
        ((TextView) form.findViewById(R.id.tv_trialStartDate)).setText("2026-01-01");
        ((TextView) form.findViewById(R.id.tv_trialendDate)).setText("2026-03-31");
        again();
        form.findViewById(R.id.btv_menu).performClick();
        assertEquals("提交成功", waitForToast());
        String sent = scripted.requests("/app/orgMember/contract/insertContract").get(0)[1];
        assertTrue(sent, sent.contains("李明") && sent.contains("110101199001011234"));
    }

    @Test
    public void transfersStaffToAnotherDepartment() throws Exception {
        Activity transfer = tap("人员调配");
        transfer.findViewById(R.id.btv_menu).performClick();
        assertEquals("请选择新调入的部门", waitForToast());

        transfer.findViewById(R.id.tv_department).performClick();
        Intent pickOrg = nextStarted(transfer);
        assertEquals(1, pickOrg.getIntExtra("isOrganization", 0));
        Shadows.shadowOf(transfer).receiveResult(pickOrg, Activity.RESULT_OK,
                new Intent().putExtra("orgName", "总务处").putExtra("orgId", "44"));
        transfer.findViewById(R.id.ll_memberIds).performClick();
        Intent pickPeople = nextStarted(transfer);
        DataTransfer.setData(map("list", Collections.singletonList(map("memberId", "301", "name", "王老师"))));
        Shadows.shadowOf(transfer).receiveResult(pickPeople, Activity.RESULT_OK, new Intent());
        again();
        transfer.findViewById(R.id.btv_menu).performClick();
        assertEquals("保存成功", waitForToast());
        String sent = scripted.requests("/app/orgMember/updateMemberDepartment").get(0)[1];
        assertTrue(sent, sent.contains("\"departmentId\":\"44\"") && sent.contains("301"));
    }

    @Test
    public void hrStructureShowsAgeThenTitleCharts() throws Exception {
        scripted.answer("/app/education/humen/queryEmplStatus", map("list", Collections.singletonList(map("id", "1", "name", "在职"))));
        scripted.answer("/app/education/humen/getAllUnitName", Collections.singletonList(map("unitName", "第一中学", "unitType", "0", "collegeId", "9")));
        Object structure = map("list", Collections.singletonList(map("collegeName", "第一中学", "totalNum", "10",
                "data", Arrays.asList(map("title", "30岁以下", "num", "4", "percent", "40%"), map("title", "30-40岁", "num", "6", "percent", "60%")))));
        scripted.answer("/app/hrs/getAgeStructure", structure);
        scripted.answer("/app/hrs/getJobTitleStructure", structure);
        scripted.answer("/app/hrs/getAgeByJobTitleStructure", structure);
        Activity charts = tap("人力资源结构");
        waitFor(() -> !scripted.requests("/app/hrs/getAgeStructure").isEmpty());
        String[] age = scripted.requests("/app/hrs/getAgeStructure").get(0);
        assertTrue(age[0] + age[1], (age[0] + age[1]).contains("employeeStatus") || (age[0] + age[1]).contains("unitType"));
        waitFor(() -> charts.findViewById(R.id.fragment_self_zhicheng) != null);
        charts.findViewById(R.id.fragment_self_zhicheng).performClick();
        waitFor(() -> !scripted.requests("/app/hrs/getJobTitleStructure").isEmpty());
        assertEquals("正高级", ((TextView) charts.findViewById(R.id.fragment_self_zgj)).getText().toString());
    }

    @Test
    public void marksDueStaffRetired() throws Exception {
        scripted.answerLate("/app/retirement/getUnitTitleCount", new java.util.ArrayList<>());
        scripted.answer("/app/retirement/getRetirePersonList", Collections.singletonList(map("id", "301", "name", "王老师")));
        Activity table = tap("退休管理");
        table.findViewById(R.id.ui_header_titleBar_rightrlfacemenu).performClick();
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.pop_teammenu_sys).performClick();
        Activity operation = StartSupport.show(nextStarted(table));
        waitFor(() -> operation.findViewById(R.id.cb_all) != null);
        waitFor(() -> !scripted.requests("/app/retirement/getRetirePersonList").isEmpty());
        CheckBox all = operation.findViewById(R.id.cb_all);
        all.performClick();
        assertEquals("1人", ((TextView) operation.findViewById(R.id.tv_statistics)).getText().toString());
        ((TextView) operation.findViewById(R.id.tv_date)).setText("2026-07-01");
        operation.findViewById(R.id.btv_menu).performClick();
        waitFor(() -> !scripted.requests("/app/retirement/updatePersonRetire").isEmpty());
        String sent = scripted.requests("/app/retirement/updatePersonRetire").get(0)[1];
        assertTrue(sent, sent.contains("\"301\"") && sent.contains("2026-07-01"));
    }

    @Test
    public void headerMenuOpensPeopleEditingCardIssuingAndGrantsManagers() throws Exception {
        home.findViewById(R.id.iv_menu).performClick();
        RowTaps.tapMenu("人员编辑");
        Intent edit = nextStarted(home);
        assertEquals("com.pribetro.school.view.setting.ActivityRygl", edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isShowMenu", false));

        home.findViewById(R.id.iv_menu).performClick();
        RowTaps.tapMenu("人员发卡");
        Intent cards = nextStarted(home);
        assertTrue(cards.getBooleanExtra("issueIcCard", false));

        scripted.answer("/app/common/modelManager/getModelManager", new java.util.ArrayList<>());
        home.findViewById(R.id.iv_menu).performClick();
        RowTaps.tapMenu("管理授权");
        Intent grant = nextStarted(home);
        assertEquals("1", grant.getStringExtra("model"));
        Activity settings = StartSupport.show(grant);
        settings.findViewById(R.id.iv_add).performClick();
        Intent pick = nextStarted(settings);
        assertEquals(1, pick.getIntExtra("isUser", 0));
        DataTransfer.setData(map("list", Collections.singletonList(map("id", "301", "name", "王老师"))));
        Shadows.shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals("添加成功", waitForToast());
        String sent = scripted.requests("/app/common/modelManager/insertModelManager").get(0)[1];
        assertTrue(sent, sent.contains("\"model\":\"1\"") && sent.contains("301"));
    }

    @Test
    public void staffAttendanceOpensTheSignedList() throws Exception {
        scripted.answerLate("/app/education/humen/getAllUnitName", Collections.singletonList(map("unitName", "本单位", "unitType", "0")));
        scripted.answer("/app/humanResources/sign/getEmpSignCountByOrgs", Collections.singletonList(
                map("name", "教务处", "departmentId", "21", "signCount", "5", "totalCount", "6", "childOrg", "0",
                        "lateCount", "0", "leaveCount", "0", "truancyCount", "0", "leaveEarlyCount", "0")));
        Activity stats = tap("职工考勤");
        waitFor(() -> stats.findViewById(R.id.brv_list) != null);
        RecyclerView rows = stats.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        RowTaps.layout(rows);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (RowTaps.hasText(rows.getChildAt(i), "教务处")) {
                row = rows.getChildAt(i);
            }
        }
        row.findViewById(R.id.tv_signCount).performClick();
        Intent signed = nextStarted(stats);
        assertEquals("com.pribetro.school.view.person_mag.lx.ActivityEmployeeAttendanceStatisticsList", signed.getComponent().getClassName());
        assertEquals(0, signed.getIntExtra("type", -1));
        assertEquals("21", signed.getStringExtra("departmentId"));
        StartSupport.show(signed);
    }

    @Test
    public void salariesByUnitOpenThePersonList() throws Exception {
        scripted.answer("/app/hrs/salary/getEmployeeTitle", Collections.singletonList(map("employeeTitle", "1", "employeeTitleName", "教师")));
        scripted.answer("/app/hrs/salary/getSalaryAccountCountByTimeIntervalOrg", Collections.singletonList(
                map("departmentId", "21", "departmentName", "教务处", "childCount", "0", "employeeCount", "3", "totalSalary", "24000")));
        Activity salaries = tap("人员薪资");
        RecyclerView rows = salaries.findViewById(R.id.rv_salary_count_by_org);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertTrue(scripted.requests("/app/hrs/salary/getSalaryAccountCountByTimeIntervalOrg").get(0)[0].contains("employeeTitle=1"));
        RowTaps.layout(rows);
        rows.getChildAt(0).findViewById(R.id.tv_employee_count).performClick();
        Intent people = nextStarted(salaries);
        assertEquals(ActivityPersonSalaryList1.class.getName(), people.getComponent().getClassName());
        assertEquals("21", people.getStringExtra("departmentId"));
        assertEquals("1", people.getStringExtra("employeeTitle"));
    }

    @Test
    public void managerSeesHealthSummaryByDepartment() throws Exception {
        scripted.answerLate("/app/education/humen/getAllUnitName", Collections.singletonList(map("unitName", "本单位", "unitType", "0")));
        scripted.answer("/app/healthManage/member/getMHSummaryForOrg", Collections.singletonList(
                map("name", "教务处", "orgId", "21", "isHaveChild", "0", "totalNum", "12", "isNormalCount", "11", "isUnNormalCount", "1")));
        Activity health = tap("健康管理");
        assertEquals("ActivityStaffHealthManagement", health.getClass().getSimpleName());
        waitFor(() -> health.findViewById(R.id.brv_list) != null);
        RowTaps.tapRow(health.findViewById(R.id.brv_list), "教务处");
        Intent summary = nextStarted(health);
        assertEquals("com.pribetro.school.view.person_mag.lx.ActivityHealthStatusSummary", summary.getComponent().getClassName());
        assertEquals("21", summary.getStringExtra("orgId"));
        StartSupport.show(summary);
    }

    @Test
    public void bindsAnIcCardToAStaffMember() throws Exception {
        scripted.answer("/app/card/employee/getCardEmployeeByPage", map("list", Collections.singletonList(
                map("id", "301", "name", "王老师", "cardNumber", "", "cardWithinNumber", "", "userType", 2))));
        Intent open = new Intent(home, ActivityIssueIcCard.class).putExtra("personnelType", 0)
                .putExtra("departmentName", "教务处").putExtra("departmentId", "21");
        Activity cards = Robolectric.buildActivity(ActivityIssueIcCard.class, open).setup().get();
        RecyclerView rows = cards.findViewById(R.id.rv_data);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        RowTaps.layout(rows);
        EditText number = rows.getChildAt(0).findViewById(R.id.et_card_number);
        number.setText("C-0009");
        number.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals("操作成功", waitForToast());
        String sent = scripted.requests("/app/card/employee/bindCard").get(0)[1];
        assertTrue(sent, sent.contains("employeeList") && sent.contains("\"301\"") && sent.contains("C-0009"));
    }

    /** Lets the next toast through and forgets the last one. */
    private static void again() throws Exception {
        RowTaps.allowToast();
        ShadowToast.reset();
    }

    private Activity tap(String tile) throws Exception {
        RowTaps.tapRow(home.findViewById(R.id.brv_team), tile);
        return StartSupport.show(nextStarted(home));
    }
}
