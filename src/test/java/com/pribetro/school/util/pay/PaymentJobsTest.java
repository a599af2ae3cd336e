/*
 * Drives two Alipay flows from their screens against a ScriptedServer that answers named paths
 * with canned maps and records each request. Each test gets a fresh server, a signed-in user 7 and
 * an advanced clock from the @Before. The @After drains pending work before it stops the server
 * and cancels the PayUtil singleton. The assertions check what the screens show and which paths
 * were or were not requested.
 */
package com.pribetro.school.util.pay;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.weixiu.ActivityMaintenanceManagement;
import com.pribetro.school.view.wode.ActivityWithdrawal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Payments through the real Alipay SDK, whose own lookups fail here (host names resolve only to
 * this machine): a repair paid by Alipay from its detail, and a withdrawal to Alipay from the
 * wallet. Nothing is paid; the tests check what the screens show on the SDK's failed answer.
 * The SDK refuses a call within 3 s of the device clock's start as a repeat; Robolectric's clock
 * starts at 0, so the tests first let 4 s pass, as on a device that has been up a while.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PaymentJobsTest extends ScreenTestBase {
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        scripted = new ScriptedServer();
        // All app requests now go to the scripted server, so each answer must be registered before
        // a screen asks for it.
        AskServer.url_pro = scripted.url();
        signIn("7");
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    }

    @After
    public void stopScripted() throws Exception {
        // Background answers may still be in flight; the pause and the idle let them finish and
        // their posted work run before the server stops.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        scripted.stop();
        PayUtil.getInstance().cancel();
    }

    @Test
    public void repairPaidByAlipayStaysUnpaidWhenAlipayFails() throws Exception {
        // One repair row whose serial number, WX-0090, is the text the list tap looks for.
        scripted.answer("/app/repairNew/getRepairAllByPage", map("list", Collections.singletonList(
                map("id", "90", "serialNumber", "WX-0090", "description", "灯不亮"))));
        // payStatus "1" with the repairUserWaitPay action is the state in which the detail offers
        // 去支付 and shows 未支付, as checked below.
        scripted.answer("/app/repairNew/getRepairDetail", map("id", "90", "description", "灯不亮", "serialNumber", "WX-0090",
                "totalCost", "12.5", "payStatus", "1", "actions", Collections.singletonList("repairUserWaitPay")));
        scripted.answer("/app/alipay/turePay", map("payInfo", "app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%2290%22%7D&sign=x"));
        Activity home = Robolectric.buildActivity(ActivityMaintenanceManagement.class).setup().get();
        // Each tap starts the next screen; nextStarted takes its intent and StartSupport.show
        // brings it up, so the module grid leads to the list and the list to the detail.
        RowTaps.tapRow(home.findViewById(R.id.rv_modular), "维修申报");
        Activity list = StartSupport.show(nextStarted(home));
        RowTaps.tapRow(list.findViewById(R.id.rv_data), "WX-0090");
        Activity detail = StartSupport.show(nextStarted(list));
        TextView operate = detail.findViewById(R.id.activity_wxd_operate);
        // The detail loads asynchronously, so the button text changes only once its answer is
        // applied.
        waitFor(() -> "去支付".equals(operate.getText().toString()));
        assertEquals("未支付", text(detail, R.id.tv_payStatus));

        operate.performClick();
        // The payment sheet is the latest popup window, and its fee shows totalCost from the
        // detail answer.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("12.5", ((TextView) sheet.getContentView().findViewById(R.id.tv_fee)).getText().toString());
        // rb2 picks the option whose save sends the order to /app/alipay/turePay, as the request
        // check below confirms.
        sheet.getContentView().findViewById(R.id.rb2).performClick();
        sheet.getContentView().findViewById(R.id.tv_save).performClick();

        assertEquals("支付失败", waitForToast());
        // This request carries the fee as given, 12.5, while the WeChat path sends it in fen.
        String query = scripted.requests("/app/alipay/turePay").get(0)[0];
        assertTrue(query, query.contains("orderId=90") && query.contains("orderType=13") && query.contains("fee=12.5"));
        // Unpaid: the detail is not reloaded and still shows 未支付.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // A single detail request means the failure did not reload the detail.
        assertEquals(1, scripted.requests("/app/repairNew/getRepairDetail").size());
        assertEquals("未支付", text(detail, R.id.tv_payStatus));
    }

    @Test
    public void withdrawalToAlipayChecksTheAmountAndStopsWhenAuthorisationFails() throws Exception {
        scripted.answer("/app/alipay/getAuthSignCode", "apiname=com.alipay.account.auth&app_id=2021000000000000&sign=x");
        // type 2 opens the screen in its Alipay mode, titled 支付宝提现, and balance sets the most that
        // may be withdrawn.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWithdrawal.class)
                .putExtra("type", 2).putExtra("balance", "35.5");
        ActivityWithdrawal withdrawal = Robolectric.buildActivity(ActivityWithdrawal.class, intent).setup().get();
        assertEquals("支付宝提现", text(withdrawal, R.id.btv_header_title1));
        // With the amount empty, the check stops at a toast.
        withdrawal.findViewById(R.id.tv_open).performClick();
        assertEquals("请输入提现金额", waitForToast());

        EditText money = withdrawal.findViewById(R.id.et_money);
        money.setText("40");
        nextToast();
        // 40 is more than the 35.5 balance, so it is refused before any authorisation request, as
        // the empty request list shows.
        withdrawal.findViewById(R.id.tv_open).performClick();
        assertEquals("超过可提现金额", waitForToast());
        assertTrue(scripted.requests("/app/alipay/getAuthSignCode").isEmpty());

        // 全部 fills in the whole balance; Alipay's authorisation then fails and nothing is transferred.
        withdrawal.findViewById(R.id.tv_all_balance).performClick();
        assertEquals("35.5", money.getText().toString());
        nextToast();
        withdrawal.findViewById(R.id.tv_open).performClick();
        assertEquals("授权失败", waitForToast());
        assertEquals(1, scripted.requests("/app/alipay/getAuthSignCode").size());
        // After the failed authorisation there is no token request and no transfer, and the screen
        // stays open.
        assertTrue(scripted.requests("/app/alipay/getAlipayAccessToken").isEmpty());
        assertTrue(scripted.requests("/social/user/wallet/aliPayTransfer").isEmpty());
        assertFalse(withdrawal.isFinishing());
    }

    /**
     * Run before each action whose toast is checked, so an earlier toast is not among those
     * recorded.
     */
    private static void nextToast() throws Exception {
        ShadowToast.reset();
        RowTaps.allowToast();
    }

    /**
     * Reads a TextView's text as a String for the equality checks.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
