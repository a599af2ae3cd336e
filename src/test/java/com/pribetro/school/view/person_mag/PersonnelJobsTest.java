/*
 * Exercises the personnel-management screens from the home tiles against a scripted server. Each
 * test registers answers, drives taps, text and results with Robolectric, and then asserts on
 * started intents, shown text, toasts and recorded request queries and bodies. Every test starts
 * with user 7 signed in as a school super manager and the home built. Tests that change authStatus
 * or need the contract-power answer rebuild the home after setting it. Helper methods open tiles
 * and header menu entries, and submit a form while checking its toast and returning the posted
 * body.
 */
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
    /**
     * Records requests per path; element 0 of a record holds the query and element 1 the body.
     */
    private ClosingScriptedServer scripted;
    /**
     * Built in openHome; some tests rebuild it after changing stored state, and the helpers tap
     * its tiles.
     */
    private ActivityPersonManageHome home;

    @Before
    public void openHome() throws Exception {
        scripted = new ClosingScriptedServer();
        signIn("7");
        SPUtil.getInstance().setValue("authStatus", "6");
        // Unit type and name are stored before the home is built, so the screens it opens can read
        // them.
        SPUtil.getInstance().setValue("unitTypeTwo", "1");
        SPUtil.getInstance().setValue("unitNameTwo", "第一中学");
        home = Robolectric.buildActivity(ActivityPersonManageHome.class).setup().get();
    }

    /**
     * Settles pending work before the server stops, so no late request hits a closed server.
     */
    @After
    public void stopScripted() throws Exception {
        settle();
        scripted.stop();
    }

    @Test
    public void browsesStaffFromUnitToStaffCard() throws Exception {
        // Staff statuses, units, departments, the staff list and the staff card are all answered
        // up front for the whole path.
        scripted.answer("/app/education/humen/queryEmplStatus", map("list", Collections.singletonList(map("id", "1", "name", "在职"))));
        scripted.answer("/app/education/humen/getAllUnitName", Collections.singletonList(map("unitName", "第一中学", "unitType", "0", "collegeId", "9")));
        scripted.answer("/app/education/humen/getAllHumenForDepartMent", map("list", Collections.singletonList(
                map("id", "21", "name", "教务处", "collegeId", "9", "unitType", "0", "totalDepartment", "0", "totalEmpl", "2", "menTotal", "1", "womenTotal", "1", "nationTotal", "1"))));
        scripted.answer("/app/education/humen/queryEmplList", map("total", 1, "list", Collections.singletonList(map("id", "301", "name", "王老师"))));
        scripted.answer("/app/humen/info/getPersonInfo", map("userInfo", map("name", "王老师", "employeeCode", "T-301")));
        Activity units = tap("职工信息");
        // The unit list is a fragment that appears after loading, so the test waits for its view
        // before searching it.
        waitFor(() -> units.findViewById(R.id.fragment_pm_rv) != null);
        RecyclerView rows = units.findViewById(R.id.fragment_pm_rv);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        RowTaps.layout(rows);
        // Tapping the total-staff number on the department row opens the full staff list for that
        // department.
        rows.getChildAt(0).findViewById(R.id.item_pm_totalnum).performClick();
        Intent open = nextStarted(units);
        assertEquals("全部员工名单", open.getStringExtra("title"));
        assertEquals("21", open.getStringExtra("departMentId"));
        Activity staff = StartSupport.show(open);
        RowTaps.tapRow(staff.findViewById(R.id.activity_pm_personlist_rv), "王老师");
        Intent card = nextStarted(staff);
        // The extra key is spelled as the card screen reads it.
        assertEquals("301", card.getStringExtra("employyeeId"));
        Activity info = StartSupport.show(card);
        TextView code = info.findViewById(R.id.activity_emp_info_gonghao);
        // The staff number comes from the person-info answer, which shows that the card loaded it.
        waitFor(() -> "T-301".equals(code.getText().toString()));
        // The status filter may travel in either the query or the body; both places are accepted.
        assertTrue(scripted.requests("/app/education/humen/queryEmplList").get(0)[0].contains("employeeStatus=1")
                || scripted.requests("/app/education/humen/queryEmplList").get(0)[1].contains("employeeStatus"));
    }

    @Test
    public void anAgeRangePickedInTheFilterIsSentWithTheList() throws Exception {
        scripted.answer("/app/education/humen/queryEmplStatus", map("list", Collections.singletonList(map("id", "1", "name", "在职"))));
        scripted.answer("/app/education/humen/getAllUnitName", Collections.singletonList(map("unitName", "第一中学", "unitType", "0", "collegeId", "9")));
        scripted.answer("/app/education/humen/getAllHumenForDepartMent", map("list", Collections.singletonList(
                map("id", "21", "name", "教务处", "collegeId", "9", "unitType", "0", "totalDepartment", "0", "totalEmpl", "2", "menTotal", "1", "womenTotal", "1", "nationTotal", "1"))));
        // The age group offers only a range of one's own (no preset ranges).
        scripted.answer("/app/education/humen/queryConditionList", Collections.singletonList(
                map("id", "1", "name", "年龄段", "status", "1", "list", new java.util.ArrayList<>())));
        scripted.answer("/app/education/humen/queryEmplList", map("total", 1, "list", Collections.singletonList(map("id", "301", "name", "王老师"))));
        Activity units = tap("职工信息");
        waitFor(() -> units.findViewById(R.id.fragment_pm_rv) != null);
        RecyclerView rows = units.findViewById(R.id.fragment_pm_rv);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        RowTaps.layout(rows);
        rows.getChildAt(0).findViewById(R.id.item_pm_totalnum).performClick();
        Activity staff = StartSupport.show(nextStarted(units));
        RowTaps.tapRow(staff.findViewById(R.id.activity_pm_filter_rv), "年龄段");
        // 最小年龄 20, 最大年龄 35, then 确定.
        RowTaps.wheel(staff.findViewById(R.id.pop_pm_filter_et1), 19);
        RowTaps.wheel(staff.findViewById(R.id.pop_pm_filter_et2), 34);
        settle();
        // The count taken before confirming means the first request after it is the filtered one.
        int before = scripted.requests("/app/education/humen/queryEmplList").size();
        staff.findViewById(R.id.pop_pm_filter_ok).performClick();
        waitFor(() -> scripted.requests("/app/education/humen/queryEmplList").size() > before);
        String sent = scripted.requests("/app/education/humen/queryEmplList").get(before)[1];
        // The two ages are sent joined as "20-35".
        assertTrue(sent, sent.contains("20-35"));
    }

    @Test
    public void searchesStaffByNameToStaffCard() throws Exception {
        scripted.answer("/app/education/humen/queryEmplList", map("total", 1, "list", Collections.singletonList(
                map("id", "301", "name", "王老师", "collegeId", "9", "departmentName", "教务处"))));
        scripted.answer("/app/humen/info/getPersonInfo", map("userInfo", map("name", "王老师")));
        // The search icon opens the search screen straight from the home.
        home.findViewById(R.id.iv_search).performClick();
        Activity search = StartSupport.show(nextStarted(home));
        EditText name = search.findViewById(R.id.activity_pm_searchcontent_et);
        name.setText("王");
        // The IME search action runs the query; there is no search button tap.
        name.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RowTaps.tapRow(search.findViewById(R.id.activity_pm_search_rv), "王老师");
        Intent card = nextStarted(search);
        assertEquals(ActivityEmpInfo.class.getName(), card.getComponent().getClassName());
        assertEquals("301", card.getStringExtra("employyeeId"));
        String asked = scripted.requests("/app/education/humen/queryEmplList").get(0)[0];
        // The typed character goes in the query percent-encoded as UTF-8, together with
        // employeeStatus=-1.
        assertTrue(asked, asked.contains("name=%E7%8E%8B") && asked.contains("employeeStatus=-1"));
    }

    @Test
    public void staffStatusPickerNeedsTheStatusList() throws Exception {
        // No status list is answered in this test.
        Activity units = tap("职工信息");
        settle();
        units.findViewById(R.id.btv_select).performClick();
        // Without the status list, the status picker shows a failure toast instead of opening.
        assertEquals("人员状态获取失败", waitForToast());
    }

    @Test
    public void staffMemberDeclaresHealthWithTemperature() throws Exception {
        // authStatus 1 makes the health tile open the member's own declaration list. The home is
        // rebuilt so it reads the new value.
        SPUtil.getInstance().setValue("authStatus", "1");
        home = Robolectric.buildActivity(ActivityPersonManageHome.class).setup().get();
        Activity records = tap("健康管理");
        assertEquals("ActivityPersonalHealthDeclaration", records.getClass().getSimpleName());
        records.findViewById(R.id.btv_menu).performClick();
        Activity form = StartSupport.show(nextStarted(records));
        settle(); // the form's own record loads first and sets its boxes
        ((CheckBox) form.findViewById(R.id.cb_temp)).setChecked(true);
        form.findViewById(R.id.btv_menu).performClick();
        // A checked temperature box with no temperature only shows a toast, and nothing is
        // declared.
        assertEquals("请输入体温", waitForToast());
        assertTrue(scripted.requests("/app/healthManage/member/declare").isEmpty());

        ((EditText) form.findViewById(R.id.bet_temp)).setText("37.6");
        // Lets the toast that follows the successful declaration through.
        again();
        form.findViewById(R.id.btv_menu).performClick();
        // A successful declaration closes the form.
        waitFor(() -> form.isFinishing());
        String sent = scripted.requests("/app/healthManage/member/declare").get(0)[1];
        // The temperature is posted as a JSON string, not a number.
        assertTrue(sent, sent.contains("\"temp\":\"37.6\""));
    }

    @Test
    public void managerDeclaresTheWholeGroupHealthy() throws Exception {
        scripted.answerLate("/app/education/humen/getAllUnitName", Collections.singletonList(map("unitName", "本单位", "unitType", "0")));
        scripted.answer("/app/healthManage/member/getUserManageOrg", Collections.singletonList(map("id", "21", "name", "教务处")));
        scripted.answer("/app/healthManage/member/getDeclareMember", map("total", 1, "list", Collections.singletonList(
                map("memberId", "301", "name", "王老师", "isNormal", 0, "isCough", 1))));
        Activity health = tap("健康管理");
        // The group declaration is opened from the health screen's header menu.
        Activity group = menuEntry(health, R.id.iv_menu, R.id.pop_teammenu_wd);
        RecyclerView members = group.findViewById(R.id.brv_list);
        waitFor(() -> members.getAdapter().getItemCount() == 1);
        // The all-normal button sets each listed member normal and clears their cough flag.
        group.findViewById(R.id.btv_isNormal).performClick();
        String sent = submit(group.findViewById(R.id.btv_menu), "操作成功", "/app/healthManage/member/allDeclare");
        String today = ((TextView) group.findViewById(R.id.btv_date)).getText().toString();
        // The member loaded with isNormal 0 and isCough 1 is sent with 1 and 0, dated with the
        // date shown on the screen.
        assertTrue(sent, sent.contains("\"memberId\":\"301\"") && sent.contains("\"isNormal\":1") && sent.contains("\"isCough\":0")
                && sent.contains("\"declareDate\":\"" + today + "\""));
    }

    @Test
    public void managerSetsTheNormalTemperatureRange() throws Exception {
        scripted.answerLate("/app/education/humen/getAllUnitName", Collections.singletonList(map("unitName", "本单位", "unitType", "0")));
        // The lower limit is loaded and the upper limit left empty, so saving first fails
        // validation.
        scripted.answer("/app/eduction/shenbao/getCollegeTempSet", map("id", "3", "lowerLimit", "36.0", "upperLimit", ""));
        Activity health = tap("健康管理");
        Activity range = menuEntry(health, R.id.iv_menu, R.id.pop_teammenu_sb);
        EditText lower = range.findViewById(R.id.bet_lowerLimit);
        waitFor(() -> "36.0".equals(lower.getText().toString()));
        range.findViewById(R.id.btv_menu).performClick();
        // Saving with an empty upper limit shows this toast instead of sending.
        assertEquals("请输入温度上限", waitForToast());

        ((EditText) range.findViewById(R.id.bet_upperLimit)).setText("37.3");
        again();
        range.findViewById(R.id.btv_menu).performClick();
        assertEquals("设置成功", waitForToast());
        String[] sent = scripted.requests("/app/eduction/shenbao/setCollegeTemp").get(0);
        // The query carries type=2, and the body keeps the loaded record's id 3 with the new upper
        // limit.
        assertTrue(sent[0], sent[0].contains("type=2"));
        assertTrue(sent[1], sent[1].contains("\"upperLimit\":\"37.3\"") && sent[1].contains("\"id\":\"3\""));
    }

    @Test
    public void managerAddsALabourContract() throws Exception {
        // Power must be answered before the home is rebuilt and settled, so the contract tile
        // opens the manager list.
        scripted.answer("/app/orgMember/contract/getContractUserPower", map("isCollegeManager", "1", "isOrgPrinc", "0"));
        home = Robolectric.buildActivity(ActivityPersonManageHome.class).setup().get();
        settle();
        Activity contracts = tap("人事合同管理");
        assertEquals("ActivityPersonnelContractManagement", contracts.getClass().getSimpleName());
        contracts.findViewById(R.id.btv_menu).performClick();
        Activity form = StartSupport.show(nextStarted(contracts));
        // Saving an empty form stops at the first missing field, the name.
        form.findViewById(R.id.btv_menu).performClick();
        assertEquals("请输入姓名", waitForToast());

        ((EditText) form.findViewById(R.id.et_name)).setText("李明");
        ((EditText) form.findViewById(R.id.et_identityNo)).setText("110101199001011234");
        ((EditText) form.findViewById(R.id.et_telephone)).setText("13800000000");
        ((TextView) form.findViewById(R.id.tv_trialStartDate)).setText("2026-01-01");
        ((TextView) form.findViewById(R.id.tv_trialendDate)).setText("2026-03-31");
        // The required fields are filled just above; saving them posts the insert request.
        String sent = submit(form.findViewById(R.id.btv_menu), "提交成功", "/app/orgMember/contract/insertContract");
        assertTrue(sent, sent.contains("李明") && sent.contains("110101199001011234"));
    }

    @Test
    public void staffWithoutContractRightsSeesOnlyTheirOwnContract() throws Exception {
        // No contract-power answer is registered here, so the tile opens the member's own contract
        // details.
        scripted.answer("/app/orgMember/contract/getMemberContract", map("post", "语文教师", "trialStartDate", "2026-01-01", "contractText", "聘任合同"));
        settle();
        Activity own = tap("人事合同管理");
        assertEquals("ActivityPersonnelContractManagementDetails", own.getClass().getSimpleName());
        // The header shows the own-contract title rather than a colleague's name.
        assertEquals("我的人事合同", ((TextView) own.findViewById(R.id.btv_header_title1)).getText().toString());
        waitFor(() -> own.findViewById(R.id.et_gangwei) != null
                && "语文教师".equals(((TextView) own.findViewById(R.id.et_gangwei)).getText().toString()));
        assertEquals("2026-01-01", ((TextView) own.findViewById(R.id.tv_trialStartDate)).getText().toString());
    }

    @Test
    public void transfersStaffToAnotherDepartment() throws Exception {
        Activity transfer = tap("人员调配");
        transfer.findViewById(R.id.btv_menu).performClick();
        // Saving before a department is picked only shows a toast.
        assertEquals("请选择新调入的部门", waitForToast());

        transfer.findViewById(R.id.tv_department).performClick();
        Intent pickOrg = nextStarted(transfer);
        // The department picker is started in organization mode.
        assertEquals(1, pickOrg.getIntExtra("isOrganization", 0));
        // The picked department's name and id come back as result extras.
        Shadows.shadowOf(transfer).receiveResult(pickOrg, Activity.RESULT_OK,
                new Intent().putExtra("orgName", "总务处").putExtra("orgId", "44"));
        transfer.findViewById(R.id.ll_memberIds).performClick();
        Intent pickPeople = nextStarted(transfer);
        // The picked staff list comes through DataTransfer and must be set before the empty result
        // is delivered.
        DataTransfer.setData(map("list", Collections.singletonList(map("memberId", "301", "name", "王老师"))));
        Shadows.shadowOf(transfer).receiveResult(pickPeople, Activity.RESULT_OK, new Intent());
        String sent = submit(transfer.findViewById(R.id.btv_menu), "保存成功", "/app/orgMember/updateMemberDepartment");
        // The new department id and the picked member id both appear in the update body.
        assertTrue(sent, sent.contains("\"departmentId\":\"44\"") && sent.contains("301"));
    }

    @Test
    public void hrStructureShowsAgeThenTitleCharts() throws Exception {
        scripted.answer("/app/education/humen/queryEmplStatus", map("list", Collections.singletonList(map("id", "1", "name", "在职"))));
        scripted.answer("/app/education/humen/getAllUnitName", Collections.singletonList(map("unitName", "第一中学", "unitType", "0", "collegeId", "9")));
        // One answer shape serves all three chart endpoints.
        Object structure = map("list", Collections.singletonList(map("collegeName", "第一中学", "totalNum", "10",
                "data", Arrays.asList(map("title", "30岁以下", "num", "4", "percent", "40%"), map("title", "30-40岁", "num", "6", "percent", "60%")))));
        scripted.answer("/app/hrs/getAgeStructure", structure);
        scripted.answer("/app/hrs/getJobTitleStructure", structure);
        scripted.answer("/app/hrs/getAgeByJobTitleStructure", structure);
        Activity charts = tap("人力资源结构");
        waitFor(() -> !scripted.requests("/app/hrs/getAgeStructure").isEmpty());
        String[] age = scripted.requests("/app/hrs/getAgeStructure").get(0);
        // The first chart request must carry the status or unit-type filter in either its query or
        // its body.
        assertTrue(age[0] + age[1], (age[0] + age[1]).contains("employeeStatus") || (age[0] + age[1]).contains("unitType"));
        waitFor(() -> charts.findViewById(R.id.fragment_self_zhicheng) != null);
        // Tapping the job-title tab loads the title chart.
        charts.findViewById(R.id.fragment_self_zhicheng).performClick();
        waitFor(() -> !scripted.requests("/app/hrs/getJobTitleStructure").isEmpty());
        // The title tab shows this level label once selected.
        assertEquals("正高级", ((TextView) charts.findViewById(R.id.fragment_self_zgj)).getText().toString());
    }

    @Test
    public void marksDueStaffRetired() throws Exception {
        scripted.answerLate("/app/retirement/getUnitTitleCount", new java.util.ArrayList<>());
        scripted.answer("/app/retirement/getRetirePersonList", Collections.singletonList(map("id", "301", "name", "王老师")));
        Activity table = tap("退休管理");
        // The retirement operation screen is reached through the table's header menu.
        Activity operation = menuEntry(table, R.id.ui_header_titleBar_rightrlfacemenu, R.id.pop_teammenu_sys);
        waitFor(() -> operation.findViewById(R.id.brv_list) != null);
        RecyclerView due = operation.findViewById(R.id.brv_list);
        waitFor(() -> due.getAdapter() != null && due.getAdapter().getItemCount() == 1);
        CheckBox all = operation.findViewById(R.id.cb_all);
        // Select-all over the one due row sets the count text to one person.
        all.performClick();
        assertEquals("1人", ((TextView) operation.findViewById(R.id.tv_statistics)).getText().toString());
        ((TextView) operation.findViewById(R.id.tv_date)).setText("2026-07-01");
        operation.findViewById(R.id.btv_menu).performClick();
        waitFor(() -> !scripted.requests("/app/retirement/updatePersonRetire").isEmpty());
        String sent = scripted.requests("/app/retirement/updatePersonRetire").get(0)[1];
        // The body carries the selected member id and the chosen date.
        assertTrue(sent, sent.contains("\"301\"") && sent.contains("2026-07-01"));
    }

    @Test
    public void setsRetirementAgesPerTitleLevel() throws Exception {
        // The male age is filled and the female age left empty, so the first save fails
        // validation.
        scripted.answer("/app/retirement/getRetireCondition", Collections.singletonList(map("levelName", "正高级", "maleAge", "63", "femaleAge", "")));
        Activity table = tap("退休管理");
        Activity conditions = menuEntry(table, R.id.ui_header_titleBar_rightrlfacemenu, R.id.pop_teammenu_wd);
        RecyclerView levels = conditions.findViewById(R.id.brv_floor);
        waitFor(() -> levels.getAdapter().getItemCount() == 1);
        conditions.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // Saving with any age missing only shows this toast, and nothing is sent.
        assertEquals("请输入年龄", waitForToast());
        assertTrue(scripted.requests("/app/retirement/setRetireCondition").isEmpty());

        RowTaps.layout(levels);
        ((EditText) levels.getChildAt(0).findViewById(R.id.bet_femaleAge)).setText("58");
        String sent = submit(conditions.findViewById(R.id.ui_header_titleBar_rightrl), "提交成功", "/app/retirement/setRetireCondition");
        // A successful save closes the conditions screen.
        assertTrue(conditions.isFinishing());
        assertTrue(sent, sent.contains("retirementSets") && sent.contains("\"maleAge\":\"63\"") && sent.contains("\"femaleAge\":\"58\""));
    }

    @Test
    public void verifiesAStaffMembersSalary() throws Exception {
        scripted.answer("/app/hrs/salary/getEmployeeSalaryAccountListByTimeInterval", map("total", 1, "list",
                Collections.singletonList(map("id", "301", "name", "王老师", "totalSalary", "5000"))));
        scripted.answer("/app/hrs/salary/getEmployeeSalaryAccount", map("id", "301", "name", "王老师", "salarySum", "5000",
                "incSalarySum", "0", "decSalarySum", "0", "insuranceSum", "0", "incAdditional", new java.util.ArrayList<>(),
                "decAdditional", new java.util.ArrayList<>(), "insuranceList", new java.util.ArrayList<>()));
        // The salary person list is opened directly with the department, title and month range
        // extras it needs.
        Intent open = new Intent(home, ActivityPersonSalaryList1.class).putExtra("departmentId", "21").putExtra("employeeTitle", "1")
                .putExtra("departmentName", "教务处").putExtra("startDateStr", "2026-01").putExtra("endDateStr", "2026-06");
        Activity people = StartSupport.show(open);
        RowTaps.tapRow(people.findViewById(R.id.rv_person_salary), "王老师");
        Intent check = nextStarted(people);
        assertEquals("301", check.getStringExtra("id"));
        Activity verify = StartSupport.show(check);
        View form = verify.getWindow().getDecorView();
        // Layout runs inside the wait, because the form's text appears only after the salary
        // account loads.
        waitFor(() -> {
            RowTaps.layout(form);
            return RowTaps.hasText(form, "王老师");
        });
        // Tapping the deduction header shows its rows, and the first row's amount is then set.
        verify.findViewById(R.id.tv_deduction_salary).performClick();
        RecyclerView deductions = verify.findViewById(R.id.rv_deduction_salary);
        RowTaps.layout(deductions);
        ((EditText) deductions.getChildAt(0).findViewById(R.id.et_money)).setText("100");
        String sent = submit(verify.findViewById(R.id.btv_menu), "操作成功", "/app/hrs/salary/setEmployeeSalaryAccount");
        // A deduction of 100 from the salary sum of 5000 gives 4900.00 before tax; both sums are
        // formatted with two decimals.
        assertTrue(sent, sent.contains("\"decSalarySum\":\"100.00\"") && sent.contains("\"beforeTaxSalary\":\"4900.00\""));
        // The list query takes the start month from the startDateStr extra.
        assertTrue(scripted.requests("/app/hrs/salary/getEmployeeSalaryAccountListByTimeInterval").get(0)[0].contains("startYearMonth=2026-01"));
    }

    @Test
    public void headerMenuOpensPeopleEditingCardIssuingAndGrantsManagers() throws Exception {
        home.findViewById(R.id.iv_menu).performClick();
        RowTaps.tapMenu("人员编辑");
        Intent edit = nextStarted(home);
        // The settings class is matched by name, as only its started intent is checked.
        assertEquals("com.pribetro.school.view.setting.ActivityRygl", edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isShowMenu", false));

        home.findViewById(R.id.iv_menu).performClick();
        RowTaps.tapMenu("人员发卡");
        Intent cards = nextStarted(home);
        assertTrue(cards.getBooleanExtra("issueIcCard", false));

        // An empty manager list lets the authorization screen open with no grants.
        scripted.answer("/app/common/modelManager/getModelManager", new java.util.ArrayList<>());
        home.findViewById(R.id.iv_menu).performClick();
        RowTaps.tapMenu("管理授权");
        Intent grant = nextStarted(home);
        // The header menu opens authorization for model "1", and the same model is posted with the
        // grant.
        assertEquals("1", grant.getStringExtra("model"));
        Activity settings = StartSupport.show(grant);
        settings.findViewById(R.id.iv_add).performClick();
        Intent pick = nextStarted(settings);
        // The picker is started in user mode.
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
        // Scans the visible rows for the department's text and keeps the last match, since the
        // scripted list may include other rows.
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (RowTaps.hasText(rows.getChildAt(i), "教务处")) {
                row = rows.getChildAt(i);
            }
        }
        // Tapping the sign count opens the signed list.
        row.findViewById(R.id.tv_signCount).performClick();
        Intent signed = nextStarted(stats);
        assertEquals("com.pribetro.school.view.person_mag.lx.ActivityEmployeeAttendanceStatisticsList", signed.getComponent().getClassName());
        // The signed list is opened with type 0.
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
        // The count request filters by the first title returned, here 1.
        assertTrue(scripted.requests("/app/hrs/salary/getSalaryAccountCountByTimeIntervalOrg").get(0)[0].contains("employeeTitle=1"));
        RowTaps.layout(rows);
        // Tapping the staff count opens the person list with the row's department and the current
        // title.
        rows.getChildAt(0).findViewById(R.id.tv_employee_count).performClick();
        Intent people = nextStarted(salaries);
        assertEquals(ActivityPersonSalaryList1.class.getName(), people.getComponent().getClassName());
        assertEquals("21", people.getStringExtra("departmentId"));
        assertEquals("1", people.getStringExtra("employeeTitle"));
    }

    @Test
    public void managerFollowsTheHealthSummaryAndAbnormalCases() throws Exception {
        scripted.answerLate("/app/education/humen/getAllUnitName", Collections.singletonList(map("unitName", "本单位", "unitType", "0")));
        scripted.answer("/app/healthManage/member/getMHSummaryForOrg", Collections.singletonList(
                map("name", "教务处", "orgId", "21", "collegeId", "9", "isHaveChild", "0", "totalNum", "12", "isNormalCount", "11", "isUnNormalCount", "1")));
        scripted.answer("/app/healthManage/member/getAbnormalMemberList", map("total", 1, "list", Collections.singletonList(
                map("personId", "301", "collegeId", "9", "name", "王老师", "sex", "0", "age", "40"))));
        Activity health = tap("健康管理");
        assertEquals("ActivityStaffHealthManagement", health.getClass().getSimpleName());
        waitFor(() -> health.findViewById(R.id.brv_list) != null);
        RecyclerView units = health.findViewById(R.id.brv_list);
        waitFor(() -> units.getAdapter() != null && units.getAdapter().getItemCount() == 1);
        // Tapping a unit row opens its health summary with the row's orgId.
        RowTaps.tapRow(units, "教务处");
        Intent summary = nextStarted(health);
        assertEquals("com.pribetro.school.view.person_mag.lx.ActivityHealthStatusSummary", summary.getComponent().getClassName());
        assertEquals("21", summary.getStringExtra("orgId"));
        StartSupport.show(summary);
        RowTaps.layout(units);
        // The abnormal count on the unit row opens the abnormal-case list for that org.
        units.getChildAt(0).findViewById(R.id.btv_isUnNormalCount).performClick();
        Activity abnormal = StartSupport.show(nextStarted(health));
        assertEquals("ActivityAbnormalCondition", abnormal.getClass().getSimpleName());
        RowTaps.tapRow(abnormal.findViewById(R.id.brv_list), "王老师");
        Intent record = nextStarted(abnormal);
        assertEquals("com.pribetro.school.view.person_mag.lx.ActivityEmployeeHealth", record.getComponent().getClassName());
        assertEquals("301", record.getStringExtra("personId"));
        // The abnormal list is requested with the tapped unit's orgId.
        assertTrue(scripted.requests("/app/healthManage/member/getAbnormalMemberList").get(0)[0].contains("orgId=21"));
        StartSupport.show(record);
    }

    @Test
    public void healthManagementOpensWhenNoUnitIsListed() throws Exception {
        // An empty unit list must still open the screen, with a pager that holds no pages.
        scripted.answerLate("/app/education/humen/getAllUnitName", new java.util.ArrayList<>());
        Activity health = tap("健康管理");
        assertEquals("ActivityStaffHealthManagement", health.getClass().getSimpleName());
        androidx.viewpager.widget.ViewPager pages = health.findViewById(R.id.aactivity_oaface_vp);
        waitFor(() -> pages.getAdapter() != null);
        settle();
        // The pager's adapter is set but holds no pages.
        assertEquals(0, pages.getAdapter().getCount());
    }

    @Test
    public void bindsAnIcCardToAStaffMember() throws Exception {
        // The staff member has no card yet, so the number field starts empty.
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
        // The IME done action on the card field binds the card right away; there is no save
        // button.
        number.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals("操作成功", waitForToast());
        String sent = scripted.requests("/app/card/employee/bindCard").get(0)[1];
        // The bind body wraps the employee id and the entered card number in employeeList.
        assertTrue(sent, sent.contains("employeeList") && sent.contains("\"301\"") && sent.contains("C-0009"));
    }

    /** Lets the next toast through and forgets the last one. */
    private static void again() throws Exception {
        RowTaps.allowToast();
        ShadowToast.reset();
    }

    /** Taps the button with the next toast let through, checks that toast and returns the body posted to the path. */
    private String submit(View button, String toast, String path) throws Exception {
        // The toast is let through before the tap, so the toast that the click produces is the one
        // read.
        again();
        button.performClick();
        assertEquals(toast, waitForToast());
        // Always reads the first request on the path, so each path is submitted only once per
        // test.
        return scripted.requests(path).get(0)[1];
    }

    /** Opens the screen's header menu with the button, taps the entry and shows the screen it starts. */
    private Activity menuEntry(Activity screen, int button, int entry) throws Exception {
        screen.findViewById(button).performClick();
        // The entry is looked up in the latest popup window opened by the header button.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        return StartSupport.show(nextStarted(screen));
    }

    private Activity tap(String tile) throws Exception {
        // Finds the home tile by its shown title and shows the screen it starts.
        RowTaps.tapRow(home.findViewById(R.id.brv_team), tile);
        return StartSupport.show(nextStarted(home));
    }
}
