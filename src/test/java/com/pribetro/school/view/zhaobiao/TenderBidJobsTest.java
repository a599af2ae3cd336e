/*
 * Drives the tender screens from the home activity against a ScriptedServer. Each test registers
 * canned answers by path, taps a tile or row, launches the started intent with StartSupport.show,
 * and then checks both the screens and the requests the app recorded. A recorded request is a
 * string array: the first element is checked for query parameters and the second is parsed as the
 * JSON body. Answers are registered before the tap that opens a screen, because screens ask the
 * server as they open. The server is created and set as AskServer.url_pro before sign-in and
 * before the home screen is built, and it is stopped after each test.
 */
package com.pribetro.school.view.zhaobiao;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.zhaobiao.lx.ActivityZhaoBiaoSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Tenders (ZYGL004), from 竞价采购: confirming the winning bids, the winning-bid list and the
 * settings (bid directors, supplier units).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TenderBidJobsTest extends ScreenTestBase {
    /**
     * Path of the tender list; its query carries type=1 for the unconfirmed tab and type=2 for the
     * winning-bid list, and the list asks for it again after a confirmation returns.
     */
    private static final String BIDS = "/app/bidPurchase/winningBid/getWinningBidList";
    /**
     * Path of one tender's items and their quoting suppliers, asked for with the tender's id.
     */
    private static final String BID_DETAIL = "/app/bidPurchase/winningBid/getWinningBidDetail";
    /**
     * Path of the confirmation submit; its body names the tender id and gives each supplier of
     * each item a status.
     */
    private static final String SUBMIT = "/app/bidPurchase/winningBid/submitWinningBid";
    private ScriptedServer scripted;
    private Activity home;
    /**
     * Intent of the supplier-choice screen, kept so that the list screen can later be handed that
     * screen's result.
     */
    private Intent picked;

    @Before
    public void openHome() throws Exception {
        scripted = new ScriptedServer();
        // Points the app's base address at the scripted server before anything is built, so the
        // home screen and every screen it opens ask that server.
        AskServer.url_pro = scripted.url();
        signIn("7");
        home = Robolectric.buildActivity(ActivityZhaoBiaoHome.class).setup().get();
    }

    @After
    public void stopServers() {
        scripted.stop();
    }

    private Activity tap(String tile) throws Exception {
        // Finds the home grid row that shows the tile's text and taps it; the intent that tap
        // started is then launched and returned as the new screen.
        RowTaps.tapRow(home.findViewById(R.id.brv_team), tile);
        return StartSupport.show(nextStarted(home));
    }

    /** 中标确认 with one tender whose item has two quoting suppliers, its row on the tab opened. */
    private Activity confirmation(int tab) throws Exception {
        // Both answers go in before the tap: the list asks for BIDS as it opens, and the detail is
        // asked for when the choice screen starts.
        scripted.answer(BIDS, map("list", Collections.singletonList(
                map("id", "80", "name", "办公用品招标", "code", "ZB-80", "typeCount", "1", "supplierCount", "2"))));
        scripted.answer(BID_DETAIL, map("planDetails", Collections.singletonList(
                map("id", "81", "name", "打印纸", "approveCount", "5", "approveUnit", "包", "suppliers", Arrays.asList(
                        map("id", "91", "name", "甲公司", "unitPrice", "20", "totalPrice", "100"),
                        map("id", "92", "name", "乙公司", "unitPrice", "22", "totalPrice", "110"))))));
        Activity bids = tap("中标确认");
        // Tab 1 is reached by clicking the indicator title 已确认; tab 0 is showing from the start.
        if (tab == 1) {
            ArrayList<View> title = new ArrayList<>();
            bids.findViewById(R.id.activity_zhaobiao_zbqr_indicator).findViewsWithText(title, "已确认", View.FIND_VIEWS_WITH_TEXT);
            title.get(0).performClick();
        }
        // The fragment index is taken to match the tab index, so tab 0 reads the first fragment's
        // list and tab 1 the second's.
        RecyclerView rows = ((FragmentActivity) bids).getSupportFragmentManager().getFragments().get(tab)
                .getView().findViewById(R.id.fragment_zhaobiao_zbqr_rv);
        // The row tap only starts the choice screen; suppliers launches it, which lets a test
        // inspect the started intent first.
        RowTaps.tapRow(rows, "办公用品招标");
        return bids;
    }

    private Activity suppliers(Activity bids) throws Exception {
        picked = nextStarted(bids);
        Activity pick = StartSupport.show(picked);
        RecyclerView items = pick.findViewById(R.id.activity_zhaobiao_selectgys_rv);
        // One item is expected, the single plan detail in the scripted answer; the layout pass
        // then makes its rows children that RowTaps can find.
        waitFor(() -> items.getAdapter().getItemCount() == 1);
        RowTaps.layout(items);
        return pick;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> supplier(String body, int index) {
        // Gson turns the body into maps and lists and reads every number as a Double, which is why
        // statuses are compared as 0.0 and 1.0.
        Map<String, Object> sent = new Gson().fromJson(body, Map.class);
        Map<String, Object> item = ((List<Map<String, Object>>) sent.get("planDetails")).get(0);
        // Returns the quote at the given index under the first plan detail; index 1 is the second
        // quote, the one the test chooses.
        return ((List<Map<String, Object>>) item.get("suppliers")).get(index);
    }

    @Test
    public void confirmsTheChosenWinningSupplier() throws Exception {
        Activity bids = confirmation(0);
        // The list was read for the unconfirmed tab.
        assertTrue(scripted.requests(BIDS).get(0)[0].contains("type=1"));
        Activity pick = suppliers(bids);
        // The detail was asked for by the tapped tender's id, 80.
        assertTrue(scripted.requests(BID_DETAIL).get(0)[0].contains("id=80"));
        assertEquals("项目名称：办公用品招标", ((TextView) pick.findViewById(R.id.activity_zhaobiao_selectgys_name_code)).getText().toString());

        // The first (lowest) quote comes chosen; the manager chooses 乙公司 instead.
        RowTaps.tapRow(pick.findViewById(R.id.activity_zhaobiao_selectgys_rv), "乙公司");
        // The menu button submits the choice and the result is shown as a toast.
        pick.findViewById(R.id.btv_menu).performClick();
        assertEquals("操作完成", waitForToast());
        String body = scripted.requests(SUBMIT).get(0)[1];
        // The submit marks the first supplier 0.0 and the second 1.0, so the tap moved the choice
        // off the first quote; the body is the failure message if either check fails.
        assertEquals(body, 0.0, supplier(body, 0).get("status"));
        assertEquals(body, 1.0, supplier(body, 1).get("status"));
        assertEquals(body, "80", new Gson().fromJson(body, Map.class).get("id"));
        // A successful submit closes the choice screen.
        assertTrue(pick.isFinishing());

        // Back on the list, the unconfirmed tenders are read again.
        Shadows.shadowOf(bids).receiveResult(picked, Activity.RESULT_OK, new Intent());
        // After the RESULT_OK is handed back, the list reads BIDS a second time.
        waitFor(() -> scripted.requests(BIDS).size() == 2);
    }

    @Test
    public void confirmedBidsAreOnlyShownAndARefusedConfirmationStays() throws Exception {
        Activity bids = confirmation(1);
        Intent shown = Shadows.shadowOf(bids).peekNextStartedActivity();
        // The confirmed tab starts the choice screen with type 2, which opens it read-only, with
        // no menu button and a details title.
        assertEquals("2", shown.getStringExtra("type"));
        Activity view = suppliers(bids);
        assertEquals(View.GONE, view.findViewById(R.id.btv_menu).getVisibility());
        assertEquals("中标供应商详情", ((TextView) view.findViewById(R.id.btv_header_title1)).getText().toString());
        // A tap on another supplier leaves the first one chosen (its prices stay marked).
        RecyclerView items = view.findViewById(R.id.activity_zhaobiao_selectgys_rv);
        // The second supplier is tapped to check whether the read-only screen lets the choice
        // move.
        RowTaps.tapRow(items, "乙公司");
        RowTaps.layout(items);
        // The first item's own quote list; the price colour of each row shows whether that
        // supplier is chosen.
        RecyclerView quotes = items.getChildAt(0).findViewById(R.id.item_zhaobiao_zbqr_selectgys_rv);
        int marked = view.getResources().getColor(R.color.c438FE2);
        assertEquals(marked, ((TextView) quotes.getChildAt(0).findViewById(R.id.item_zhaobiao_zbqr_selectgys_detail_price)).getCurrentTextColor());
        // The first quote keeps the marked colour and the second does not, so the tap changed
        // nothing.
        assertTrue(marked != ((TextView) quotes.getChildAt(1).findViewById(R.id.item_zhaobiao_zbqr_selectgys_detail_price)).getCurrentTextColor());

        // Confirming an unconfirmed tender the server refuses shows why and stays open.
        view.finish();
        // The read-only screen is closed first; confirmation then answers and taps again from the
        // same home screen, this time on the unconfirmed tab.
        Activity unconfirmed = confirmation(0);
        Activity pick = suppliers(unconfirmed);
        // The refusal is set only after the detail has loaded, so the submit is the request it
        // meets; its message is what the toast must show.
        scripted.refuse("投标尚未截止");
        pick.findViewById(R.id.btv_menu).performClick();
        assertEquals("投标尚未截止", waitForToast());
        // A refused submit leaves the screen open for another try.
        assertTrue(!pick.isFinishing());
    }

    @Test
    public void winningBidListShowsItemsBySupplierThenByType() throws Exception {
        // Three answers back this flow: the tender list, and then the per-supplier and per-type
        // breakdowns, each asked for with tenderPlanId=80.
        scripted.answer(BIDS, map("list", Collections.singletonList(
                map("id", "80", "code", "ZB-80", "name", "办公用品招标", "typeCount", "1", "supplierCount", "1"))));
        scripted.answer("/app/bidPurchase/winningBid/getWinningBidListBySupplier", Collections.singletonList(
                map("supplierName", "乙公司", "totalPrice", "110", "planDetailSuppliers", Collections.singletonList(
                        map("name", "打印纸", "approveCount", "5", "approveUnit", "包", "unitPrice", "22", "totalPrice", "110")))));
        scripted.answer("/app/bidPurchase/winningBid/getWinningBidListByType", Collections.singletonList(
                map("name", "打印纸", "approveCount", "5", "approveUnit", "包", "totalPrice", "110", "supplierName", "乙公司")));
        Activity list = tap("中标清单");
        RowTaps.tapRow(list.findViewById(R.id.activity_zhaobiao_zbqd_rv), "办公用品招标");
        // The winning-bid list reads tenders with type=2.
        assertTrue(scripted.requests(BIDS).get(0)[0].contains("type=2"));
        Activity bySupplier = StartSupport.show(nextStarted(list));
        assertEquals("办公用品招标", ((TextView) bySupplier.findViewById(R.id.activity_zhaobiao_zbqd_detail_gys_name_code)).getText().toString());
        // shows lays out the whole window before it searches, so text in rows bound after the
        // asynchronous load is found.
        waitFor(() -> shows(bySupplier, "乙公司") && shows(bySupplier, "打印纸"));
        assertTrue(scripted.requests("/app/bidPurchase/winningBid/getWinningBidListBySupplier").get(0)[0].contains("tenderPlanId=80"));

        // The switch control finishes the per-supplier screen and starts the per-type screen in
        // its place.
        bySupplier.findViewById(R.id.activity_zhaobiao_zbqd_detail_gys_changell).performClick();
        assertTrue(bySupplier.isFinishing());
        Activity byType = StartSupport.show(nextStarted(bySupplier));
        assertTrue(byType instanceof ActivityZhaoBiaoZbqdDetail_Pz);
        waitFor(() -> shows(byType, "打印纸") && shows(byType, "乙公司"));
        assertTrue(scripted.requests("/app/bidPurchase/winningBid/getWinningBidListByType").get(0)[0].contains("tenderPlanId=80"));
    }

    @Test
    public void settingsAddAndRemoveBidDirectors() throws Exception {
        // One director is already on the list, with id 11; the delete later sends that id.
        scripted.answer("/app/bidPurchase/bidPurchaseSet/getUserBpDirector", Collections.singletonList(
                map("id", "11", "name", "赵主任", "bpDireUserId", "201")));
        home.findViewById(R.id.btv_menu).performClick();
        Activity settings = StartSupport.show(nextStarted(home));
        assertTrue(settings instanceof ActivityZhaoBiaoSetting);
        assertEquals("招标负责人设置", ((TextView) settings.findViewById(R.id.btv_header_title1)).getText().toString());
        // The directors list lives in the first fragment of the settings screen.
        View directors = ((FragmentActivity) settings).getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView rows = directors.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);

        directors.findViewById(R.id.iv_add).performClick();
        Intent picker = nextStarted(settings);
        assertEquals(ActivitySelectMechanismPeople.class.getName(), picker.getComponent().getClassName());
        // The people picker is opened with isUser 1.
        assertEquals(1, picker.getIntExtra("isUser", 0));
        // The picked people are passed through DataTransfer, not the result intent, so the intent
        // handed back is empty; the picker's userId 301 and memberId 401 reach the add request as
        // bpDireUserId and bpDireMemberId.
        DataTransfer.setData(map("list", Collections.singletonList(map("userId", "301", "memberId", "401", "name", "钱老师"))));
        Shadows.shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent());
        assertEquals("添加成功", waitForToast());
        assertEquals(1, scripted.requests("/app/bidPurchase/bidPurchaseSet/addUserBpDirector").size());
        String sent = scripted.requests("/app/bidPurchase/bidPurchaseSet/addUserBpDirector").get(0)[1];
        assertTrue(sent, sent.contains("\"bpDireUserId\":\"301\"") && sent.contains("\"bpDireMemberId\":\"401\""));

        // Clearing the earlier toast makes waitForToast return the delete's own message rather
        // than the add's.
        ShadowToast.reset();
        RowTaps.allowToast();
        // The row's delete text is tapped, and the request names that row's id, 11.
        RowTaps.tapRow(rows, "删除");
        assertEquals("删除成功", waitForToast());
        assertTrue(scripted.requests("/app/bidPurchase/bidPurchaseSet/deleteUserBpDirector").get(0)[0].contains("id=11"));
    }

    /** 商家准入 → a tender's admission setting → 批量添加: the supplier unit form. */
    private Activity supplierForm() throws Exception {
        // Answers for the admission list and for the tender's empty supplier set, read as each of
        // the two screens opens.
        scripted.answer("/app/bidPurchase/supplierAccess/getAccessSuppliers", map("list", Collections.singletonList(
                map("id", "70", "name", "办公用品招标"))));
        scripted.answer("/app/bidPurchase/supplierAccess/getAccessSupplierDetail", map("id", "70", "tenderPlanSupplers", new ArrayList<>()));
        Activity list = tap("商家准入");
        RowTaps.tapRow(list.findViewById(R.id.activity_zhaobiao_shenbaolog_rv), "办公用品招标");
        Activity setting = StartSupport.show(nextStarted(list));
        // 批量添加 starts the supplier unit form.
        setting.findViewById(R.id.activity_zhaobiao_sjzr_setting_pladd).performClick();
        Activity form = StartSupport.show(nextStarted(setting));
        assertTrue(form instanceof ActivityZhaoBiaoAddGys);
        return form;
    }

    @Test
    public void addsANewSupplierUnitWithTypeAndRegion() throws Exception {
        // The search finds no registered unit, so the form is filled in as a new unit.
        scripted.answer("/app/info/college/searchCollegeByName", new ArrayList<>());
        Activity form = supplierForm();
        ((EditText) form.findViewById(R.id.et_name)).setText("丙文具公司");
        // Typing the name on its own sends the search request.
        waitFor(() -> !scripted.requests("/app/info/college/searchCollegeByName").isEmpty());
        form.findViewById(R.id.tv_unitType).performClick();
        // Submitting the type dialog unchanged takes its first entry, which is shown as 本科院校 and
        // sent as unitType 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("本科院校", ((TextView) form.findViewById(R.id.tv_unitType)).getText().toString());
        // The region picker opens once the areas are read.
        Object before = ShadowDialog.getLatestDialog();
        // The areas load asynchronously, so the field is clicked again on each poll until a dialog
        // other than the type dialog appears.
        waitFor(() -> {
            form.findViewById(R.id.tv_provinceCode).performClick();
            return ShadowDialog.getLatestDialog() != before;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        // Submitted unchanged, the picker takes the first province, city and district; their names
        // are joined with hyphens on screen, and their codes the same way in provinceCode.
        assertEquals("北京市-北京市-东城区", ((TextView) form.findViewById(R.id.tv_provinceCode)).getText().toString());
        ((EditText) form.findViewById(R.id.et_principal)).setText("孙经理");
        ((EditText) form.findViewById(R.id.et_principalPhone)).setText("13800000000");
        form.findViewById(R.id.btv_menu).performClick();
        waitFor(() -> !scripted.requests("/app/info/college/addSpplierCollege").isEmpty());
        String sent = scripted.requests("/app/info/college/addSpplierCollege").get(0)[1];
        // A new unit is sent with an empty collegeGoodsVos list.
        assertTrue(sent, sent.contains("\"name\":\"丙文具公司\"") && sent.contains("\"unitType\":\"1\"")
                && sent.contains("\"provinceCode\":\"11-1101-110101\"") && sent.contains("\"principalPhone\":\"13800000000\"")
                && sent.contains("\"collegeGoodsVos\":[]"));
        // After the add request, the form closes with RESULT_OK.
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(form).getResultCode());
    }

    @Test
    public void supplierUnitNeedsNameAndTypeOrIsPickedFromTheSearch() throws Exception {
        scripted.answer("/app/info/college/searchCollegeByName", Collections.singletonList(
                map("id", "55", "name", "丁办公用品公司", "unitType", "8", "unitTypeName", "其他单位", "location", "北京市-北京市-西城区",
                        "province", "11", "city", "1101", "county", "110102", "principal", "周经理", "principalPhone", "13900000000")));
        Activity form = supplierForm();
        // The checks run name first, so with nothing typed only the missing name is reported.
        form.findViewById(R.id.btv_menu).performClick();
        assertEquals("请输入供应商名称", waitForToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("丁办公");
        ShadowToast.reset();
        RowTaps.allowToast();
        form.findViewById(R.id.btv_menu).performClick();
        // With a name but no type, the unit type is the next check.
        assertEquals("请选择单位类型", waitForToast());

        // The search offers the registered unit; picking it fills and locks its fields.
        waitFor(() -> Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The pop-up of search results shows once the typed name has been searched; tapMenu picks
        // the registered unit from it.
        RowTaps.tapMenu("丁办公用品公司");
        assertEquals("其他单位", ((TextView) form.findViewById(R.id.tv_unitType)).getText().toString());
        // Picking a registered unit copies its fields and disables editing them, as the principal
        // field shows.
        assertTrue(!form.findViewById(R.id.et_principal).isEnabled());
        form.findViewById(R.id.btv_menu).performClick();
        waitFor(() -> !scripted.requests("/app/info/college/addSpplierCollege").isEmpty());
        String sent = scripted.requests("/app/info/college/addSpplierCollege").get(0)[1];
        // An existing unit is sent by its id, with provinceCode built from its province, city and
        // county codes joined by hyphens, and without a collegeGoodsVos list.
        assertTrue(sent, sent.contains("\"id\":\"55\"") && sent.contains("\"provinceCode\":\"11-1101-110102\"")
                && !sent.contains("collegeGoodsVos"));
    }

    /** A tap beside the supplier search's results closes only them; what was typed on the form stays. */
    @Test
    public void aTapBesideTheSearchResultsKeepsTheForm() throws Exception {
        scripted.answer("/app/info/college/searchCollegeByName", Collections.singletonList(
                map("id", "55", "name", "丁办公用品公司", "unitType", "8", "unitTypeName", "其他单位")));
        Activity form = supplierForm();
        ((EditText) form.findViewById(R.id.et_principal)).setText("孙经理");
        ((EditText) form.findViewById(R.id.et_name)).setText("丁办公");
        waitFor(() -> Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        android.widget.PopupWindow results = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Clicking the pop-up's own content view must dismiss it without closing the form or
        // clearing what was typed.
        results.getContentView().performClick();
        assertTrue(!results.isShowing());
        assertTrue(!form.isFinishing());
        assertEquals("孙经理", ((EditText) form.findViewById(R.id.et_principal)).getText().toString());
    }

    /** Each edit of the supplier name searches again, so the results follow the name as typed. */
    @Test
    public void eachEditOfTheSupplierNameSearches() throws Exception {
        String search = "/app/info/college/searchCollegeByName";
        scripted.answer(search, new ArrayList<>());
        Activity form = supplierForm();
        EditText name = form.findViewById(R.id.et_name);
        // Each setText is one edit, so the search count goes from 1 to 2.
        name.setText("丁");
        waitFor(() -> scripted.requests(search).size() == 1);
        name.setText("丁办公");
        waitFor(() -> scripted.requests(search).size() == 2);
    }

    private static boolean shows(Activity screen, String text) {
        // Layout runs first, so rows bound since the last pass are children of the decor view when
        // its text is searched.
        RowTaps.layout(screen.getWindow().getDecorView());
        return RowTaps.hasText(screen.getWindow().getDecorView(), text);
    }
}
