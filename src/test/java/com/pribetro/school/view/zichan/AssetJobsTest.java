/*
 * Robolectric tests that drive the fixed-asset home screen and the screens it opens against a
 * scripted HTTP stub, then check toasts, started intents, list rows and the requests the app sent.
 * Each test gets a fresh ScriptedServer, the app's base URL points at it, and a user is signed in;
 * the server is stopped after the test. homeAs registers the tile list and module power before the
 * home activity is built, and tap turns a tile into the activity it starts. Some tests repoint the
 * base URL at server.url() + "/api" and seed data through helpers of other test classes, so
 * screens read records as the app's own forms store them.
 */
package com.pribetro.school.view.zichan;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fixed assets (ZYGL005), from 固定资产: tiles come from the user's power model; storage,
 * receive/borrow applications, the property register and the registers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AssetJobsTest extends ScreenTestBase {
    /**
     * Recreated before every test so scripted answers and recorded requests never carry over from
     * one test to the next.
     */
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        scripted = new ScriptedServer();
        // Redirected before sign-in and before any screen is built, so every request the app makes
        // from here on is answered by this stub.
        AskServer.url_pro = scripted.url();
        signIn("7");
    }

    @After
    public void stopScripted() {
        // Stopped after each test, since startScripted makes a new server for the next one.
        scripted.stop();
    }

    /**
     * Uses power "0", not the administrator value "1", so tiles open the ordinary user's screens.
     */
    private Activity home(String... tiles) {
        return homeAs("0", tiles);
    }

    /** power "1": the module's administrator. */
    private Activity homeAs(String power, String... tiles) {
        // Both answers must be registered before setup(), because the screen asks for them while
        // it is being created; home("入库") answers the tile call with a one-entry list.
        scripted.answer("/app/asset/assetRole/getUserPowerModel", Arrays.asList(tiles));
        scripted.answer("/app/asset/assetRole/getUserAssetModulePower", power);
        return Robolectric.buildActivity(ActivityAssetManagement.class).setup().get();
    }

    private Activity tap(Activity home, String tile) throws Exception {
        // Taps the row whose text matches the tile, then builds and shows whatever activity the
        // home screen started in response.
        RowTaps.tapRow(home.findViewById(R.id.brv_team), tile);
        return StartSupport.show(nextStarted(home));
    }

    @Test
    public void registeringAnAssetIntoStockNeedsItsName() throws Exception {
        scripted.answer("/app/asset/assetRole/getUserAssetPower", "0");
        // An empty list keeps the storage screen free of rows, so the only action is opening a new
        // application.
        scripted.answer("/app/assetInfo/getMyApplyAssetStorage", map("list", new java.util.ArrayList<>()));
        Activity storage = tap(home("入库"), "入库");
        assertTrue(storage instanceof com.pribetro.school.view.zichan.lx.ActivityWarehousing);
        storage.findViewById(R.id.btv_open).performClick();
        Intent open = nextStarted(storage);
        // The open button hands type "4" to the form it starts; the assertion pins that the
        // storage form is opened in that mode.
        assertEquals("4", open.getStringExtra("type"));
        Activity form = StartSupport.show(open);
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("请输入资产名称", waitForToast());
        assertTrue(scripted.requests("/app/assetInfo/insertAssetInfo").isEmpty());
    }

    @Test
    public void appliesToReceiveAnAsset() throws Exception {
        scripted.answer("/app/assetInfo/getMyAsset", map("list", new java.util.ArrayList<>()));
        scripted.answer("/app/asset/assetUseApply/getMyAssetApply", map("list", new java.util.ArrayList<>()));
        Activity mine = tap(home("资产信息"), "资产信息");
        assertTrue(mine instanceof com.pribetro.school.view.zichan.lx.ActivityMyAsset);
        // On this non-administrator path the tile opened the personal asset list, whose right
        // header opens the receive/borrow applications.
        mine.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        Activity applications = StartSupport.show(nextStarted(mine));
        applications.findViewById(R.id.btv_open).performClick();
        Activity form = StartSupport.show(nextStarted(applications));
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The first submit is blank on purpose, so the goods-name check fires before any request
        // is sent.
        assertEquals("请输入物品名称", waitForToast());

        ((EditText) form.findViewById(R.id.bet_goodsName)).setText("投影仪");
        ((RadioGroup) form.findViewById(R.id.rg_type)).check(R.id.rb_2);
        // Clearing earlier toasts lets waitForToast return the success toast rather than the
        // validation one.
        ShadowToast.reset();
        RowTaps.allowToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("提交成功", waitForToast());
        String sent = scripted.requests("/app/asset/assetUseApply/addAssetApply").get(0)[1];
        // The body is also the assertion message, so a failure shows exactly what was sent.
        assertTrue(sent, sent.contains("\"goodsName\":\"投影仪\"") && sent.contains("\"applyType\":2"));
    }

    @Test
    public void propertyRegisterSearchNeedsTextAndListsWhatContainsIt() throws Exception {
        Activity register = tap(home("资产管理"), "资产管理");
        register.findViewById(R.id.activity_zcgl_searchrl).performClick();
        EditText search = register.findViewById(R.id.activity_zcgl_searchcontent_et);
        // Searching with empty text must raise a toast and start nothing.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空", waitForToast());
        search.setText("电脑");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent detail = nextStarted(register);
        assertEquals("电脑", detail.getStringExtra("search"));
        // The register's assets as 资产登记 stores them: searchContent matches any field.
        AskServer.url_pro = server.url() + "/api";
        PropertyOverviewJobsTest.categories("电子设备");
        PropertyOverviewJobsTest.register("联想台式电脑", "4000", "5", 0);
        // Two assets are seeded but only 联想台式电脑 contains 电脑, so the search must leave exactly one
        // data row.
        PropertyOverviewJobsTest.register("激光打印机", "1500", "5", 0);
        Activity found = StartSupport.show(detail);
        RecyclerView rows = found.findViewById(R.id.activity_zcgl_detail_rvleft);
        // The first row of the list is its header.
        waitFor(() -> rows.getAdapter().getItemCount() > 1);
        settle();
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row views must be laid out before hasText can find text inside them.
        RowTaps.layout(rows);
        assertTrue(RowTaps.hasText(rows, "联想台式电脑"));
    }

    @Test
    public void registrationStillOffersTheCategoryTreeOnceAnAssetIsSaved() throws Exception {
        // The home screen is built while the base URL still points at the scripted stub, so its
        // tiles come from scripted answers.
        Activity home = home("资产管理");
        AskServer.url_pro = server.url() + "/api";
        PropertyOverviewJobsTest.categories("电子设备/计算机/台式机");
        PropertyOverviewJobsTest.register("投影仪", "3000", "5", 0, 0, 0);
        later();
        Activity register = tap(home, "资产管理");
        Activity again = registration(register);
        settle();
        // Confirming the category dialog without choosing must fill in the full saved path,
        // proving the category tree still loads after an asset exists.
        again.findViewById(R.id.fragment_zcgl_info_jbxx_leibie).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("电子设备/计算机/台式机", ((TextView) again.findViewById(R.id.fragment_zcgl_info_jbxx_leibie)).getText().toString());
    }

    /** 资产登记 from the register's menu. */
    private Activity registration(Activity register) throws Exception {
        // The menu opens a popup window; its ruzhang entry is the one that starts registration.
        register.findViewById(R.id.activity_zcgl_menurl).performClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.pop_zcgl_ruzhang).performClick();
        return StartSupport.show(nextStarted(register));
    }

    @Test
    public void propertyRegisterFiltersByUnitFromItsDrawer() throws Exception {
        Activity register = tap(home("资产管理"), "资产管理");
        // The first home-page request is awaited so that the size > 1 check later counts only the
        // reload caused by the filter.
        waitFor(() -> !scripted.requests("/app/property/getHomePage").isEmpty());
        settle();
        DrawerLayout drawer = register.findViewById(R.id.activity_zcgl_dl);
        register.findViewById(R.id.activity_zcgl_showdl).performClick();
        RowTaps.slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // Choosing the unit filter resets the path label to 全部单位.
        register.findViewById(R.id.activity_zcgl_type_danwei).performClick();
        assertEquals("全部单位", ((TextView) register.findViewById(R.id.activity_zcgl_path)).getText().toString());
        register.findViewById(R.id.activity_zcgl_type_oper_ok).performClick();
        RowTaps.slide(drawer);
        assertFalse(drawer.isDrawerVisible(Gravity.LEFT));
        waitFor(() -> scripted.requests("/app/property/getHomePage").size() > 1);
        List<String[]> asked = scripted.requests("/app/property/getHomePage");
        // The last request's URL must carry departmentType=0, the filter applied when the drawer
        // was confirmed.
        assertTrue(asked.get(asked.size() - 1)[0], asked.get(asked.size() - 1)[0].contains("departmentType=0"));
    }

    @Test
    public void administratorsSeeAssetInformationCounts() throws Exception {
        scripted.answer("/app/assetInfo/getAssetInfoCountByType", new ArrayList<>());
        // With power "1" the same 资产信息 tile opens the information screen instead of the personal
        // list seen with power "0".
        Activity info = tap(homeAs("1", "资产信息"), "资产信息");
        assertTrue(info instanceof com.pribetro.school.view.zichan.lx.ActivityAssetInformation);
        waitFor(() -> !scripted.requests("/app/assetInfo/getAssetInfoCountByType").isEmpty());
    }

    @Test
    public void stockTakingCountsForAdministrators() throws Exception {
        scripted.answer("/app/asset/accountVerifiy/getAccountCheckCountByType", new ArrayList<>());
        Activity check = tap(homeAs("1", "账实核对"), "账实核对");
        assertTrue(check instanceof com.pribetro.school.view.zichan.lx.ActivityRealAccountCheck);
        waitFor(() -> !scripted.requests("/app/asset/accountVerifiy/getAccountCheckCountByType").isEmpty());
    }

    @Test
    public void administratorsAssignRolesFromTheMenu() throws Exception {
        Activity home = homeAs("1", "资产信息");
        // The menu button is clicked only once it is visible and the module power has been asked
        // for.
        waitFor(() -> home.findViewById(R.id.ui_header_titleBar_rightrl).getVisibility() == android.view.View.VISIBLE
                && !scripted.requests("/app/asset/assetRole/getUserAssetModulePower").isEmpty());
        home.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.pop_teammenu_wd).performClick();
        Activity roles = StartSupport.show(nextStarted(home));
        assertTrue(roles instanceof com.pribetro.school.view.zichan.lx.ActivityRoleDistribution);
    }

    @Test
    public void aUsingDepartmentRoleShowsItsUnitManagerAndLeaderByName() throws Exception {
        // Repointed before sign-in and seeding, so the unit, staff and role all go through the
        // same server.
        AskServer.url_pro = server.url() + "/api";
        // 教务处 and its staff (with their accounts), through the unit and staff forms.
        signIn("1");
        SPUtil.getInstance().setValue("authStatus", "6");
        com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest.unit("教务处", null);
        com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest.staff("王老师", "教务处", "13900000041");
        com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest.staff("李主任", "教务处", "13900000042");
        // 使用部门角色's 添加: 部门 教务处, 资产管理员 王老师 and 领导 李主任 (按机构选择), each picked among 教务处's, then 确定.
        Intent open = new Intent().putExtra("page", 1);
        open.setClassName("com.pribetro.school", com.pribetro.school.view.zichan.lx.ActivityRoleDistribution.class.getName());
        androidx.fragment.app.FragmentActivity roles = (androidx.fragment.app.FragmentActivity) StartSupport.show(open);
        settle();
        View page = roles.getSupportFragmentManager().getFragments().stream()
                .filter(one -> one instanceof com.pribetro.school.view.zichan.lx.FragmentDepartmentRole).findFirst().get().getView();
        RecyclerView rows = page.findViewById(R.id.activity_apply_rv);
        // The add icon opens a popup form whose fields each start a picker.
        page.findViewById(R.id.iv_add).performClick();
        settle();
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.btv_departmentName).performClick();
        Intent pickUnit = nextStarted(roles);
        Activity units = StartSupport.show(pickUnit);
        RowTaps.tapRow(units.findViewById(R.id.brv_list), "教务处");
        // Results are handed back by hand with receiveResult; the picker's own result intent is
        // forwarded to the screen that started it.
        Shadows.shadowOf(roles).receiveResult(pickUnit, Activity.RESULT_OK, Shadows.shadowOf(units).getResultIntent());
        popup.findViewById(R.id.btv_managerName).performClick();
        pickAmongTheUnit(roles, nextStarted(roles), "王老师");
        popup.findViewById(R.id.btv_leaderName).performClick();
        Intent pickLeader = nextStarted(roles);
        Activity leaders = StartSupport.show(pickLeader);
        leaders.findViewById(R.id.btv_menu).performClick();
        pickAmongTheUnit(leaders, nextStarted(leaders), "李主任");
        Shadows.shadowOf(roles).receiveResult(pickLeader, Activity.RESULT_OK, Shadows.shadowOf(leaders).getResultIntent());
        popup.findViewById(R.id.btv_queding).performClick();
        // After 确定 exactly one role row must appear, showing the unit, manager and leader by name.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        settle();
        assertEquals(1, rows.getAdapter().getItemCount());
        RowTaps.layout(rows);
        assertTrue(RowTaps.hasText(rows, "教务处") && RowTaps.hasText(rows, "王老师") && RowTaps.hasText(rows, "李主任"));
    }

    /** In the people picker the screen opened: 教务处's 人员, the named member tapped, the choice handed back to the screen. */
    private void pickAmongTheUnit(Activity screen, Intent pickUnit, String name) throws Exception {
        Activity units = StartSupport.show(pickUnit);
        RecyclerView unitRows = units.findViewById(R.id.brv_list);
        // Only 教务处 was seeded, so the unit picker must show exactly one row.
        waitFor(() -> unitRows.getAdapter().getItemCount() == 1);
        RowTaps.layout(unitRows);
        ((View) RowTaps.findText(unitRows, "教务处").getParent()).findViewById(R.id.tv_total).performClick();
        Intent pickPeople = nextStarted(units);
        Activity people = StartSupport.show(pickPeople);
        RowTaps.tapRow(people.findViewById(R.id.activity_selectperson_rv), name);
        // People hand their choice to the unit picker first; only then does the unit picker's
        // result intent carry the person back to the screen.
        Shadows.shadowOf(units).receiveResult(pickPeople, Activity.RESULT_OK, Shadows.shadowOf(people).getResultIntent());
        Shadows.shadowOf(screen).receiveResult(pickUnit, Activity.RESULT_OK, Shadows.shadowOf(units).getResultIntent());
    }

    @Test
    public void theRegistrationsGoodsPickerListsTheAssetNamesOfThePickedCategory() throws Exception {
        AskServer.url_pro = server.url() + "/api";
        // Two categories with ids 5 and 6, matched by the typeId of the asset names below.
        server.put("/api/app/lv/category", map("lvCategories", Arrays.asList(map("id", "5", "name", "电子设备"),
                map("id", "6", "name", "家具"))));
        // As 资产名称's form stores them, beside an asset registered before.
        server.put("/api/app/assetName", map("name", "投影仪", "typeId", "5", "status", 1));
        server.put("/api/app/assetName", map("name", "办公桌", "typeId", "6", "status", 1));
        // An already registered property of 投影仪 sits beside the names; the list must still show
        // two rows, one per stored name.
        server.put("/api/app/property", map("name", "投影仪", "model", "X1", "propertyParamIds", "5"));
        // Type "2", single selection and no add button open the goods picker the way registration
        // does.
        Intent open = new Intent().putExtra("type", "2").putExtra("canMultiSelect", false).putExtra("showAdd", false);
        open.setClassName("com.pribetro.school", com.pribetro.school.view.setting.ActivitySelectGoodsMulti.class.getName());
        Activity picker = StartSupport.show(open);
        RecyclerView rows = picker.findViewById(R.id.activity_selectgoods_multi_rv);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        settle();
        assertEquals(2, rows.getAdapter().getItemCount());

        picker.findViewById(R.id.activity_selectgoods_multi_categroyll).performClick();
        // Once a category is picked, only 投影仪, whose typeId is 5 (电子设备), must remain.
        com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.pick(1);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        RowTaps.layout(rows);
        assertTrue(RowTaps.hasText(rows, "投影仪"));
    }
}
