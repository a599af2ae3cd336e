/*
 * Runs the fixed-asset module's approval, issue, lending, return, repair, scrap, check and value
 * screens end to end on the shared server, signed in as user 7. Most tests build their state
 * through the real screens: MyAssetJobsTest.registerAsset enters an asset, apply and request file
 * applications, approve passes them in 审批, and a tile's screen then acts on them. Outcomes are
 * read back from the server's APPLY and ASSETS records. open, tapRow and listShowing move through
 * tiles and tabbed lists, while toast, answerPopup and confirmDate handle feedback and input.
 * refuse switches to a ScriptedServer that rejects every call. The static viewerInTheUnit and
 * scrap let other test classes reuse these flows.
 */
package com.pribetro.school.view.zichan;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.setting.ActivityJggl;
import com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest;
import com.pribetro.school.view.zichan.lx.ActivityAddMaintainRepair;
import com.pribetro.school.view.zichan.lx.ActivityApprovalRepairScrapReturnDetails;
import com.pribetro.school.view.zichan.lx.ActivityRegisterWarehousingDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.SchoolServer;

/**
 * Fixed assets (ZYGL005), the jobs behind 审批, 领用退还, 借用归还, 维护维修 and 资产报废: from the
 * module's tile to the decision or record sent to the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetFlowJobsTest extends ScreenTestBase {
    /**
     * APPLY holds the applications and the decisions and records sent about them. ASSETS holds the
     * asset records, and asset() reads the first of them.
     */
    private static final String APPLY = "/api/app/asset/assetUseApply";
    private static final String ASSETS = "/api/app/assetInfo";
    /**
     * Only set by refuse, and null in every test that never calls it, which is why stopRefusing
     * checks it.
     */
    private ScriptedServer refusing;

    @Before
    public void seed() {
        // Every test runs as user 7, the same id as the login record that open and viewerInTheUnit
        // put.
        signIn("7");
    }

    @After
    public void stopRefusing() {
        if (refusing != null) {
            refusing.stop();
        }
    }

    /** 固定资产 opened by a unit's manager (who sees every tile), and the screen a tile opens. */
    private Activity open(String tile) throws Exception {
        server.put("/api/social/login", map("id", "7", "phone", "13900000007", "authStatus", "6"));
        Activity home = Robolectric.buildActivity(ActivityAssetManagement.class).setup().get();
        // The tile is found by its label text in brv_team, and the screen it starts is then
        // brought up.
        RowTaps.tapRow(home.findViewById(R.id.brv_team), tile);
        return StartSupport.show(nextStarted(home));
    }

    /** Taps the row showing the label in the tab list that shows it. */
    private Activity tapRow(Activity screen, String label) throws Exception {
        // The whole tree search is repeated until a list shows the label, because the lists fill
        // asynchronously. It is then run once more to get that list.
        waitFor(() -> listShowing(screen.getWindow().getDecorView(), label) != null);
        RowTaps.tapRow(listShowing(screen.getWindow().getDecorView(), label), label);
        return StartSupport.show(nextStarted(screen));
    }

    /**
     * A fragment_oa_flow_rv list with at least one row is laid out and returned only if it shows
     * the label. Its children are not searched in that case. A list that is empty or has no
     * adapter falls through to the ViewGroup branch and, having no children, yields null.
     */
    private static RecyclerView listShowing(View view, String label) {
        if (view instanceof RecyclerView && view.getId() == R.id.fragment_oa_flow_rv
                && ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            RowTaps.layout(view);
            return RowTaps.hasText(view, label) ? (RecyclerView) view : null;
        }
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() instanceof FragmentStatePagerAdapter) {
            // Only the tab shown: the pager keeps its neighbours' lists too.
            View page = ((FragmentStatePagerAdapter) ((ViewPager) view).getAdapter()).getItem(((ViewPager) view).getCurrentItem()).getView();
            // A page fragment with no view yet counts as not found, so the caller's wait tries
            // again.
            return page == null ? null : listShowing(page, label);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = listShowing(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the tab title showing the label. */
    private void tapTab(Activity screen, String label) throws Exception {
        View title = find(screen.findViewById(R.id.activity_oaface_indicator), label);
        // The label's TextView may have no click listener of its own, so the walk climbs to the
        // first ancestor that has one, the tab item, and clicks that.
        while (!title.hasOnClickListeners()) {
            title = (View) title.getParent();
        }
        title.performClick();
        // The condition holds at once; the call is there for the waiting waitFor does, not for a
        // check.
        waitFor(() -> true);
    }

    /**
     * Matches the full text exactly, depth first, and returns the first match in child order.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Writes in the popup shown last (驳回 / 通过) and confirms. */
    private void answerPopup(String words) throws Exception {
        // The popup must be showing, not merely the latest one, because getLatestPopupWindow can
        // still return an earlier popup that was dismissed.
        waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.bet_comment)).setText(words);
        popup.findViewById(R.id.btv_queding).performClick();
    }

    /** Confirms the date picker shown last (it opens on today). */
    private void confirmDate() throws Exception {
        // Checks isShowing for the same reason: the latest dialog may be an earlier one that has
        // closed.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        // btnSubmit accepts the picker's starting date, today. That is why the tests expect
        // DateUtil.getToday() in stored dates.
        picker.findViewById(R.id.btnSubmit).performClick();
    }

    private String toast() throws Exception {
        // Resetting after the read makes the next toast() call wait for a new toast instead of
        // returning this one again.
        String shown = waitForToast();
        ShadowToast.reset();
        RowTaps.allowToast();
        return shown;
    }

    /** The record of the collection whose field holds the value (numbers compare as whole numbers). */
    private Map<String, Object> record(String collection, String field, Object value) throws Exception {
        // Polls until a matching record exists, then searches once more to return it.
        waitFor(() -> find(collection, field, value) != null);
        return find(collection, field, value);
    }

    private Map<String, Object> find(String collection, String field, Object value) {
        // Iterates the records while holding the server's monitor.
        synchronized (server) {
            for (Map<String, Object> record : server.records(collection)) {
                // Both sides pass through whole, so a stored 6.0 matches the string "6".
                if (whole(record.get(field)).equals(whole(value))) {
                    return record;
                }
            }
        }
        return null;
    }

    private static String whole(Object value) {
        // Numbers parsed from JSON can be Doubles. longValue truncates, so 4.0 becomes "4" and 4.7
        // would also become "4". Anything else, null included, goes through String.valueOf, and
        // null becomes "null".
        return value instanceof Double ? String.valueOf(((Double) value).longValue()) : String.valueOf(value);
    }

    private Map<String, Object> asset() {
        // Tests that register a single asset read it here. requestsPassedAreRepairedAndScrapped
        // reads index 1 itself for its second asset.
        return server.records(ASSETS).get(0);
    }

    /** Waits for the success toast and checks the request and operation the asset record was sent for. */
    private void assertSent(String applyId, String operateType) throws Exception {
        assertEquals("提交成功", toast());
        // applyId ties the asset record to the application, and operateType matches the kind given
        // to request. For example, the return in takesBackAReceivedAsset sends 4.
        assertEquals(applyId, asset().get("applyId"));
        assertEquals(operateType, whole(asset().get("operateType")));
    }

    /** Waits until the embedded asset form shows the asset it loaded. */
    private void assetLoaded(Activity screen) throws Exception {
        // Waiting on the name field replaces a fixed delay. Tests that register another name wait
        // on that name themselves.
        waitFor(() -> "笔记本电脑".equals(text(screen, R.id.bet_assetName)));
    }

    @Test
    public void rejectsARequestAndShowsTheServersRefusal() throws Exception {
        // The viewer (教务处's 张老师) applies in 领借申请 to borrow a camera until 2027-01-31.
        viewerInTheUnit(server);
        // rb_1 is 借用, so the application carries the return date 2027-01-31 that the detail shows
        // below.
        apply(applications(), R.id.rb_1, "相机", "2027-01-31", "拍摄活动");
        Activity detail = tapRow(open("审批"), "相机");
        waitFor(() -> "相机".equals(text(detail, R.id.btv_goodsName)));
        assertEquals("借用", text(detail, R.id.btv_applyType));
        assertEquals("2027-01-31", text(detail, R.id.btv_predictReturnTime));

        // 驳回 opens the comment popup, and its 确定 sends the decision.
        detail.findViewById(R.id.btv_reject).performClick();
        answerPopup("设备不足");
        assertEquals("提交成功", toast());
        Map<String, Object> decision = record(APPLY, "approveDesc", "设备不足");
        // The decision's applyId is the id of the application with reason 拍摄活动. Both ids go
        // through whole because either side may be a Double.
        assertEquals(whole(record(APPLY, "applyReason", "拍摄活动").get("id")), whole(decision.get("applyId")));
        // approveStatus 2 is the value the rejection stores.
        assertEquals("2", whole(decision.get("approveStatus")));

        // From here every request is refused with this message, so a second rejection on the same
        // screen shows the server's text as the toast.
        refuse("该申请已处理");
        detail.findViewById(R.id.btv_reject).performClick();
        answerPopup("再次驳回");
        assertEquals("该申请已处理", toast());
    }

    @Test
    public void takesBackAReceivedAsset() throws Exception {
        // The laptop issued to the viewer, who asks in 我的资产 to hand it back; 审批 passes it.
        applyAndIssue();
        // Kind 4 is the request type for this return, and assertSent later expects operateType 4.
        request(String.valueOf(asset().get("id")), 4, "调岗交回");
        // The request has to be passed in 审批 before 领用退还 lists it under 退还.
        approve(tapRow(open("审批"), "退还"));
        Activity detail = tapRow(open("领用退还"), "退还");
        assertTrue(detail instanceof ActivityApprovalRepairScrapReturnDetails);
        assetLoaded(detail);
        waitFor(() -> "调岗交回".equals(text(detail, R.id.btv_applyReason)));
        assertEquals("退还申请", text(detail, R.id.btv_title));

        assertEquals("退还", text(detail, R.id.btv_adopt));
        detail.findViewById(R.id.btv_adopt).performClick();
        ((RadioGroup) detail.findViewById(R.id.rg_type)).check(R.id.rb_1);
        // Here rg_type is rb_1 and the asset ends with returnStatus 1. The damaged-return test
        // picks rb_2 and gets returnStatus 2 plus a repair screen.
        detail.findViewById(R.id.btv_return).performClick();

        assertSent(String.valueOf(record(APPLY, "applyReason", "调岗交回").get("id")), "4");
        assertEquals("1", whole(asset().get("returnStatus")));
        // returnTime is today's date as DateUtil formats it.
        assertEquals(DateUtil.getToday(), asset().get("returnTime"));
        // The detail finishes itself once the return is submitted.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void lendsAnAssetUntilAChosenDate() throws Exception {
        lend();
        // useType 1 marks the asset as lent. predictReturnTime is today because confirmDate
        // accepts the picker's starting date, not the 2027-01-31 typed into the application.
        assertEquals("1", whole(asset().get("useType")));
        assertEquals(DateUtil.getToday(), asset().get("predictReturnTime"));
    }

    @Test
    public void aBorrowedAssetReturnedDamagedGoesToRepair() throws Exception {
        // The laptop lent to the viewer, who asks in 我的资产 to give it back; 审批 passes it.
        lend();
        String assetId = String.valueOf(asset().get("id"));
        request(assetId, 3, "培训结束");
        approve(tapRow(open("审批"), "退还"));
        Activity detail = tapRow(open("借用归还"), "归还");
        assetLoaded(detail);
        waitFor(() -> "培训结束".equals(text(detail, R.id.btv_applyReason)));
        detail.findViewById(R.id.btv_adopt).performClick();
        ((RadioGroup) detail.findViewById(R.id.rg_type)).check(R.id.rb_2);
        detail.findViewById(R.id.btv_return).performClick();

        assertSent(String.valueOf(record(APPLY, "applyReason", "培训结束").get("id")), "3");
        assertEquals("2", whole(asset().get("returnStatus")));
        // A damaged return opens the asset's detail with applyType 5, the same kind the repair
        // requests in this class use, for the same asset id.
        Intent repair = nextStarted(detail);
        assertEquals(ActivityRegisterWarehousingDetail.class.getName(), repair.getComponent().getClassName());
        assertEquals(5, repair.getIntExtra("applyType", 0));
        assertEquals(assetId, repair.getStringExtra("id"));
    }

    @Test
    public void agreesToARepairRequestAndOpensRepairsOfAssetsDueForUpkeep() throws Exception {
        // The extra form step sets a repair due date of 2026-12-31. That date is what finds the
        // asset under 预期维保 later.
        MyAssetJobsTest.registerAsset("笔记本电脑", "电脑", "4800", "4", "2025-01-01", null, null,
                form -> ((TextView) form.findViewById(R.id.btv_repairDueDate)).setText("2026-12-31"));
        // Clears the registration's toast, so request reads its own 提交成功.
        ShadowToast.reset();
        RowTaps.allowToast();
        request(String.valueOf(asset().get("id")), 5, "屏幕闪烁");
        Activity application = tapRow(open("审批"), "笔记本电脑");
        assertEquals("通过", text(application, R.id.btv_adopt));
        approve(application);
        Activity repairs = open("维护维修");
        Activity detail = tapRow(repairs, "笔记本电脑");
        assetLoaded(detail);
        assertEquals("同意维修", text(detail, R.id.btv_adopt));
        detail.findViewById(R.id.btv_adopt).performClick();
        assertSent(String.valueOf(record(APPLY, "applyReason", "屏幕闪烁").get("id")), "5");

        // Rows in the due list are matched by the due date, not by the asset's name.
        tapTab(repairs, "预期维保");
        Activity due = tapRow(repairs, "2026-12-31");
        assetLoaded(due);
        assertEquals("维修", text(due, R.id.btv_adopt));
        due.findViewById(R.id.btv_adopt).performClick();
        Intent repair = nextStarted(due);
        assertEquals(ActivityAddMaintainRepair.class.getName(), repair.getComponent().getClassName());
        // Starting a repair from an asset that is due passes repairType 2 and the asset's name.
        assertEquals(2, repair.getIntExtra("repairType", 0));
        assertEquals("笔记本电脑", repair.getStringExtra("goodsName"));
    }

    @Test
    public void repairRecordsOpenReadOnly() throws Exception {
        // 我的资产's 维修 request, passed in 审批, agreed to and its repair saved in 维护维修 (新增维修).
        MyAssetJobsTest.registerAsset("笔记本电脑", "电脑", "4800", "4", "2025-01-01", null, null);
        ShadowToast.reset();
        RowTaps.allowToast();
        request(String.valueOf(asset().get("id")), 5, "电池鼓包");
        approve(tapRow(open("审批"), "笔记本电脑"));
        Activity agree = tapRow(open("维护维修"), "笔记本电脑");
        assetLoaded(agree);
        agree.findViewById(R.id.btv_adopt).performClick();
        assertEquals("提交成功", toast());
        // After 同意维修 the repair list shows the request as 维修中, and that row opens the repair form
        // filled in below.
        Activity repair = tapRow(open("维护维修"), "维修中");
        ((EditText) repair.findViewById(R.id.bet_repairSpend)).setText("120");
        ((EditText) repair.findViewById(R.id.bet_repairDesc)).setText("更换电池");
        repair.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("提交成功", toast());
        Activity repairs = open("维护维修");
        tapTab(repairs, "维修记录");
        // The repair record is listed under the date it was saved, today.
        Activity log = tapRow(repairs, DateUtil.getToday());
        assertTrue(log instanceof ActivityAddMaintainRepair);
        waitFor(() -> "更换电池".equals(text(log, R.id.bet_repairDesc)));
        assertEquals("120", text(log, R.id.bet_repairSpend));
        // Opened from the records, the form is read-only: it has a detail title, an empty
        // right-header action, and disabled fields.
        assertEquals("新增维修详情", text(log, R.id.ui_header_titleBar_midtv));
        assertEquals("", text(log, R.id.ui_header_titleBar_righttv));
        assertFalse(log.findViewById(R.id.bet_repairDesc).isEnabled());
    }

    @Test
    public void assetsDueForScrappingShowTheirDaysLeftAndOpenForScrapping() throws Exception {
        // Bought 2022-03-01 for five years: due 2027-03-01.
        MyAssetJobsTest.registerAsset("笔记本电脑", "电脑", "4800", "5", "2022-03-01", null, null);
        Activity scrap = open("资产报废");
        // The days from today to the due date 2027-03-01, as the due row must show them. The count
        // is negative once that date has passed.
        String left = String.valueOf(java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.of(2027, 3, 1)));
        tapTab(scrap, "预期报废");
        Activity detail = tapRow(scrap, "2027-03-01");
        // The scrap screen's list is found again after the detail opened and must show the
        // days-left count.
        assertTrue(RowTaps.hasText(listShowing(scrap.getWindow().getDecorView(), "2027-03-01"), left));
        assetLoaded(detail);
        assertEquals("报废", text(detail, R.id.btv_adopt));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_scrapTime).getVisibility());
    }

    @Test
    public void scrapsAnAssetOnAChosenDate() throws Exception {
        MyAssetJobsTest.registerAsset("笔记本电脑", "电脑", "4800", "4", "2025-01-01", null, null);
        ShadowToast.reset();
        RowTaps.allowToast();
        request(String.valueOf(asset().get("id")), 6, "屏幕损坏无法修复");
        approve(tapRow(open("审批"), "笔记本电脑"));
        Activity detail = tapRow(open("资产报废"), "笔记本电脑");
        assetLoaded(detail);
        waitFor(() -> "报废申请".equals(text(detail, R.id.btv_title)));
        assertEquals("报废", text(detail, R.id.btv_adopt));
        detail.findViewById(R.id.btv_adopt).performClick();
        // Submitting before a scrap date is picked is refused with a toast.
        detail.findViewById(R.id.btv_return).performClick();
        assertEquals("报废日期不能为空", toast());

        detail.findViewById(R.id.btv_scrapTime).performClick();
        confirmDate();
        detail.findViewById(R.id.btv_return).performClick();
        assertSent(String.valueOf(record(APPLY, "applyReason", "屏幕损坏无法修复").get("id")), "6");
        assertEquals(DateUtil.getToday(), asset().get("scrapTime"));
    }

    @Test
    public void withdrawsAScrapFromTheRecords() throws Exception {
        MyAssetJobsTest.registerAsset("笔记本电脑", "电脑", "4800", "4", "2025-01-01", null, null);
        String assetId = String.valueOf(asset().get("id"));
        // scrap runs the whole request, approval and scrap flow and leaves a scrap dated today,
        // which is the row tapped below.
        scrap(server, assetId, "笔记本电脑");
        Activity scrap = open("资产报废");
        tapTab(scrap, "报废记录");
        Activity detail = tapRow(scrap, DateUtil.getToday());
        assetLoaded(detail);
        assertEquals("撤回报废", text(detail, R.id.btv_adopt));
        detail.findViewById(R.id.btv_adopt).performClick();

        assertEquals("撤回成功", toast());
        // The withdrawal is the APPLY record with approveType 6. Its applyId points at the scrap
        // application, whose reason 无法修复 comes from scrap.
        Map<String, Object> recall = record(APPLY, "approveType", "6");
        assertEquals(whole(record(APPLY, "applyReason", "无法修复").get("id")), whole(recall.get("applyId")));
        assertEquals(assetId, whole(recall.get("assetId")));
        assertTrue(detail.isFinishing());
    }

    /** 资产管理 → 菜单 → 机构设置 lists the units the college's 机构设置 stored (insertOrgans). */
    @Test
    public void theMenusUnitSettingsListTheStoredUnits() throws Exception {
        // 组织机构's menu → 机构设置 (ActivityOrganizationSetup): 教务处 with 教研室 below it, and 总务处, 保存.
        ConsumablesStoreJobsTest.organs(server, "教务处", "教研室", "总务处");
        // settle lets the register screen finish loading before its menu is opened.
        Activity register = open("资产管理");
        settle();
        // The menu is a popup, and its pop_zcgl_danwei entry opens the unit settings list.
        register.findViewById(R.id.activity_zcgl_menurl).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_zcgl_danwei).performClick();
        RecyclerView rows = StartSupport.show(nextStarted(register)).findViewById(R.id.activity_setting_zclb_rv);
        // Three organs are stored but only two rows are listed, 教务处 and 总务处. 教研室 sits below 教务处.
        assertEquals(2, rows.getAdapter().getItemCount());
        RowTaps.layout(rows);
        assertTrue(RowTaps.hasText(rows, "教务处") && RowTaps.hasText(rows, "总务处"));
    }

    /** 领借申请 → 申请领用, 审批 → 通过, then 领用退还 → 发放 puts the asset in the applicant's hands; each list shows where it stands. */
    @Test
    public void aReceiveAppliedForIsApprovedAndIssued() throws Exception {
        Activity applications = applyAndIssue();
        RecyclerView mine = applications.findViewById(R.id.brv_list);
        // The applicant's own list shows 已发放 once the asset is issued. The layout is redone on
        // each poll because the reload replaces the rows.
        waitFor(() -> { RowTaps.layout(mine); return RowTaps.hasText(mine, "已发放"); });
        // The issued asset's usePeopleId is the id of 张老师's member record.
        assertEquals(record("/api/app/orgMember", "name", "张老师").get("id"), asset().get("usePeopleId"));
        Activity issued = open("领用退还");
        waitFor(() -> listShowing(issued.getWindow().getDecorView(), "已发放") != null);
    }

    /** 我的资产's 维修 and 报废 requests, passed in 审批, are acted on in 维护维修 (同意维修, then 新增维修) and 资产报废 (报废). */
    @Test
    public void requestsPassedAreRepairedAndScrapped() throws Exception {
        MyAssetJobsTest.registerAsset("笔记本电脑", "电脑", "4800", "4", "2025-01-01", null, null);
        MyAssetJobsTest.registerAsset("投影仪", "电脑", "5600", "5", "2025-01-01", null, null);
        ShadowToast.reset();
        RowTaps.allowToast();
        // Kinds 5 and 6 file a repair request for the first asset and a scrap request for the
        // second.
        request(String.valueOf(server.records(ASSETS).get(0).get("id")), 5, "屏幕闪烁");
        request(String.valueOf(server.records(ASSETS).get(1).get("id")), 6, "无法修复");
        Activity approvals = open("审批");
        approve(tapRow(approvals, "笔记本电脑"));
        approve(tapRow(approvals, "投影仪"));

        Activity detail = tapRow(open("维护维修"), "笔记本电脑");
        assetLoaded(detail);
        detail.findViewById(R.id.btv_adopt).performClick();
        assertEquals("提交成功", toast());
        Activity repair = tapRow(open("维护维修"), "维修中");
        assertTrue(repair instanceof ActivityAddMaintainRepair);
        ((EditText) repair.findViewById(R.id.bet_repairSpend)).setText("300");
        ((EditText) repair.findViewById(R.id.bet_repairDesc)).setText("更换屏幕");
        repair.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("提交成功", toast());
        Activity repairs = open("维护维修");
        // Once its repair is saved, the first asset shows as 已维修 in the repair lists.
        waitFor(() -> listShowing(repairs.getWindow().getDecorView(), "已维修") != null);

        Activity scrap = tapRow(open("资产报废"), "投影仪");
        waitFor(() -> "投影仪".equals(text(scrap, R.id.bet_assetName)));
        scrap.findViewById(R.id.btv_adopt).performClick();
        scrap.findViewById(R.id.btv_scrapTime).performClick();
        confirmDate();
        scrap.findViewById(R.id.btv_return).performClick();
        assertEquals("提交成功", toast());
        assertEquals(DateUtil.getToday(), server.records(ASSETS).get(1).get("scrapTime"));
        Activity scrapped = open("资产报废");
        waitFor(() -> listShowing(scrapped.getWindow().getDecorView(), "已报废") != null);
    }

    /** 账实核对 → 我的核对 lists the asset issued to the viewer; its 核对 saved, it counts as checked. */
    @Test
    public void myCheckChecksTheAssetIssuedToMe() throws Exception {
        applyAndIssue();
        Activity checks = open("账实核对");
        // The header's right button opens 我的核对.
        checks.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        Activity mine = StartSupport.show(nextStarted(checks));
        Activity check = tapRow(mine, "笔记本电脑");
        ((RadioGroup) check.findViewById(R.id.rg_check)).check(R.id.rb1);
        waitFor(() -> "笔记本电脑".equals(text(check, R.id.bet_assetName)));
        check.findViewById(R.id.btv_save).performClick();
        assertEquals("提交成功", toast());
        // Saving the check with rb1 chosen stores checkStatus 1 on the asset.
        assertEquals("1", whole(asset().get("checkStatus")));
        // The check screen is reopened on page 3, and its tab title must count the one checked
        // asset as 已核对(1).
        Activity again = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), com.pribetro.school.view.zichan.lx.ActivityMyRealAccountCheck.class)
                .putExtra("page", 3));
        waitFor(() -> find(again.findViewById(R.id.activity_oaface_indicator), "已核对(1)") != null);
    }

    /** 资产价值变动 values the asset 登记入库 put in a unit's use (its 使用人's, picked there) under that unit, one 机构设置 saved; its 资产价值变动表 lists it. */
    @Test
    public void valueChangesValueTheAssetsInUseByUnit() throws Exception {
        // The asset is registered in 教务处's use with 李四 as its user, so the value rows group it
        // under that unit.
        ConsumablesStoreJobsTest.organs(server, "教务处", null);
        ConsumablesStoreJobsTest.staff("李四", "教务处", "13900000040");
        MyAssetJobsTest.registerAsset("投影仪", "设备", "5600", "5", DateUtil.getToday(), "教务处", "李四");
        Activity values = open("资产价值变动");
        RecyclerView rows = values.findViewById(R.id.rv_value_change);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        RowTaps.layout(rows);
        assertTrue(RowTaps.hasText(rows, "教务处") && RowTaps.hasText(rows, "5600"));
        // Its 分类/数量 opens 资产价值变动表: the asset it counts, with its value.
        rows.getChildAt(0).findViewById(R.id.tv_quantity_type_count).performClick();
        // tv_quantity_type_count opened the unit's 资产价值变动表, which lists the one asset behind the
        // count.
        RecyclerView assets = StartSupport.show(nextStarted(values)).findViewById(R.id.rv_value_change_list);
        waitFor(() -> assets.getAdapter().getItemCount() == 1);
        RowTaps.layout(assets);
        assertTrue(RowTaps.hasText(assets, "投影仪") && RowTaps.hasText(assets, "5600"));
    }

    /** The viewer (教务处's 张老师) applies in 领借申请 to borrow 登记入库's laptop; 审批 passes it and 借用归还 lends it until today. */
    private void lend() throws Exception {
        viewerInTheUnit(server);
        MyAssetJobsTest.registerAsset("笔记本电脑", "电脑", "4800", "4", "2025-01-01", null, null);
        // The application is for 借用 with a typed return date. The lend form later sets the stored
        // date with the picker.
        apply(applications(), R.id.rb_1, "笔记本电脑", "2027-01-31", "外出培训");
        approve(tapRow(open("审批"), "笔记本电脑"));
        Activity detail = tapRow(open("借用归还"), "笔记本电脑");
        waitFor(() -> "借用".equals(text(detail, R.id.btv_applyType)));
        detail.findViewById(R.id.btv_adopt).performClick();
        // 发放-style adopt opens an asset picker, and the chosen asset opens the form that records
        // the loan.
        Activity picker = StartSupport.show(nextStarted(detail));
        RowTaps.tapRow(picker.findViewById(R.id.brv_list), "笔记本电脑");
        Activity form = StartSupport.show(nextStarted(picker));
        assetLoaded(form);
        assertEquals("借用", text(form, R.id.btv_operateType));

        // For this 借用 form the return date row is shown and must be filled before saving.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_predictReturnTime).getVisibility());
        form.findViewById(R.id.btv_predictReturnTime).performClick();
        confirmDate();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertSent(String.valueOf(record(APPLY, "applyReason", "外出培训").get("id")), "1");
    }

    /** The viewer (a unit's manager, 教务处's 张老师) applies to receive 笔记本电脑, passes it in 审批 and issues the laptop 登记入库 registered; 领借申请 is answered. */
    private Activity applyAndIssue() throws Exception {
        viewerInTheUnit(server);
        MyAssetJobsTest.registerAsset("笔记本电脑", "电脑", "4800", "4", "2025-01-01", null, null);
        Activity applications = applications();
        // rb_2 is 领用 with no return date. The form's intent is kept so its result can be delivered
        // to 领借申请.
        Intent adding = apply(applications, R.id.rb_2, "笔记本电脑", null, "办公");
        // The list is then polled until the new application appears as 待审批.
        Shadows.shadowOf(applications).receiveResult(adding, Activity.RESULT_OK, new Intent());
        RecyclerView mine = applications.findViewById(R.id.brv_list);
        waitFor(() -> { Rows.layout(mine); return RowTaps.hasText(mine, "待审批"); });

        Activity approval = tapRow(open("审批"), "笔记本电脑");
        approve(approval);
        Activity detail = tapRow(open("领用退还"), "笔记本电脑");
        waitFor(() -> "张老师".equals(text(detail, R.id.btv_applyUserName)));
        detail.findViewById(R.id.btv_adopt).performClick();
        Activity picker = StartSupport.show(nextStarted(detail));
        RowTaps.tapRow(picker.findViewById(R.id.brv_list), "笔记本电脑");
        Activity issue = StartSupport.show(nextStarted(picker));
        assetLoaded(issue);
        issue.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("提交成功", toast());
        // The same result is delivered again after issuing, so 领借申请 reloads and the caller can see
        // 已发放.
        Shadows.shadowOf(applications).receiveResult(adding, Activity.RESULT_OK, new Intent());
        return applications;
    }

    /** The viewer (7, a unit's manager) as 教务处's 张老师, through the unit and staff forms (its account found by the viewer's phone). */
    public static void viewerInTheUnit(SchoolServer server) throws Exception {
        server.put("/api/social/login", map("id", "7", "phone", "13900000007", "authStatus", "6"));
        SPUtil.getInstance().setValue("authStatus", "6");
        ConsumablesStoreJobsTest.unit("教务处", null);
        ConsumablesStoreJobsTest.staff("张老师", "教务处", "13900000007");
    }

    /** 领借申请 (ActivityCollarBorrow), its own applications listed. */
    private static Activity applications() throws Exception {
        return StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), com.pribetro.school.view.zichan.lx.ActivityCollarBorrow.class));
    }

    /** 领借申请's 申请: the kind (R.id.rb_1 借用, R.id.rb_2 领用), goods, return date (null: none typed) and reason, 提交; the form's intent. */
    private Intent apply(Activity applications, int kind, String goods, String until, String reason) throws Exception {
        // The list's first load ends before 申请, as a user sees it; a refresh asked while one runs is dropped.
        settle();
        ShadowToast.reset();
        RowTaps.allowToast();
        applications.findViewById(R.id.btv_open).performClick();
        // The form's intent is returned so that callers such as applyAndIssue can deliver its
        // result back to 领借申请.
        Intent adding = nextStarted(applications);
        Activity form = StartSupport.show(adding);
        ((RadioGroup) form.findViewById(R.id.rg_type)).check(kind);
        ((EditText) form.findViewById(R.id.bet_goodsName)).setText(goods);
        // With until null, the date field is left as the form set it.
        if (until != null) {
            ((TextView) form.findViewById(R.id.btv_predictReturnTime)).setText(until);
        }
        ((EditText) form.findViewById(R.id.bet_applyReason)).setText(reason);
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("提交成功", toast());
        return adding;
    }

    /** 我的资产's request on the asset: its detail opened with the request's kind, a reason, 提交. */
    private void request(String assetId, int kind, String reason) throws Exception {
        // The asset detail opened with applyType acts as the request form. The kind becomes the
        // operateType that assertSent checks later.
        Activity detail = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityRegisterWarehousingDetail.class)
                .putExtra("id", assetId).putExtra("applyType", kind));
        ((EditText) detail.findViewById(R.id.bet_applyReason)).setText(reason);
        detail.findViewById(R.id.btv_save).performClick();
        assertEquals("提交成功", toast());
    }

    /** 我的资产's 报废 request on the asset (its id), 通过 in 审批 and 报废 today in 资产报废, as 固定资产's manager (the viewer, 7) does them. */
    public static void scrap(SchoolServer server, String assetId, String name) throws Exception {
        // A separate instance reuses the private helpers. Its @Before does not run, and its server
        // field is set to the caller's so every helper works on the same records.
        AssetFlowJobsTest flow = new AssetFlowJobsTest();
        flow.server = server;
        ShadowToast.reset();
        RowTaps.allowToast();
        flow.request(assetId, 6, "无法修复");
        flow.approve(flow.tapRow(flow.open("审批"), name));
        Activity scrap = flow.tapRow(flow.open("资产报废"), name);
        flow.waitFor(() -> name.equals(text(scrap, R.id.bet_assetName)));
        scrap.findViewById(R.id.btv_adopt).performClick();
        scrap.findViewById(R.id.btv_scrapTime).performClick();
        flow.confirmDate();
        scrap.findViewById(R.id.btv_return).performClick();
        assertEquals("提交成功", flow.toast());
    }

    /** 通过 on an application's 审批 detail. */
    private void approve(Activity detail) throws Exception {
        // The adopt button is hidden until the detail has loaded.
        waitFor(() -> detail.findViewById(R.id.btv_adopt).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btv_adopt).performClick();
        answerPopup("同意");
        assertEquals("提交成功", toast());
    }

    /** From now on the app's server answers every request with an error carrying this message. */
    private void refuse(String message) throws Exception {
        // stopRefusing stops this server after the test. Until then AskServer points at it, so
        // every later request fails with the message.
        refusing = new ScriptedServer();
        refusing.refuse(message);
        AskServer.url_pro = refusing.url();
    }

    /** 资产价值变动's unit rows show 本期折旧: 教务处's projector of 6000 for 5 years, bought a year ago, loses 100 this month. */
    @Test
    public void valueChangesShowAUnitsDepreciationOfTheMonth() throws Exception {
        ConsumablesStoreJobsTest.organs(server, "教务处", null);
        ConsumablesStoreJobsTest.staff("李四", "教务处", "13900000040");
        // The asset was bought exactly one year before today.
        MyAssetJobsTest.registerAsset("投影仪", "设备", "6000", "5", java.time.LocalDate.now().minusYears(1).toString(), "教务处", "李四");
        Activity values = open("资产价值变动");
        RecyclerView rows = values.findViewById(R.id.rv_value_change);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        RowTaps.layout(rows);
        // 6000 over 5 years is 1200 a year, or 100 a month. One year in, 1200 has been taken and
        // 4800 is left, which matches the row's last three figures.
        assertEquals("教务处 0 1/1 6000 100 1200 4800", Rows.texts(rows));
    }
}
