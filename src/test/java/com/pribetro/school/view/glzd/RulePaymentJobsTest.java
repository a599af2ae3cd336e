package com.pribetro.school.view.glzd;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.media_scan.ActivityScanMedia;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Payments job "pay for a priced rule file" (order type 11): the rule's details open the pay sheet;
 * WeChat Pay fetches the WeChat order and hands it to WeChat (not installed), Alipay fails in the
 * real SDK (its lookups fail here). Nothing is paid; only the test, as the payment service would,
 * marks the rule paid and, as WeChat would, opens wxapi.WXPayEntryActivity with its pay answer
 * (sent through the served SDK's own channel); a paid answer makes the details reload and download.
 * The Alipay SDK refuses a call within 3 s of the device clock's start, so 4 s pass first.
 */
@RunWith(RobolectricTestRunner.class)
public class RulePaymentJobsTest extends ScreenTestBase {
    private ScriptedServer scripted;
    private ActivityController<ActivityManagementSystemDetails> screen;
    private EventBus sharedBus;

    @Before
    public void startScripted() throws Exception {
        // A fresh default bus, as in a freshly started app: screens other tests left open never
        // unregister. The shared one is put back afterwards.
        sharedBus = EventBus.getDefault();
        defaultBus(null);
        scripted = new ScriptedServer();
        AskServer.url_pro = scripted.url();
        signIn("u1");
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        scripted.answer("/app/manageSystem/getById", map("id", "m2", "name", "财务报销制度", "fee", 3.5,
                "docOrderId", "r2", "uploadUser", "u9", "metadata", map("ext", "png")));
    }

    @After
    public void stopScripted() throws Exception {
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        scripted.stop();
        defaultBus(sharedBus);
    }

    @Test
    public void paysARuleByWeChatAndDownloadsItOnThePaymentEvent() throws Exception {
        scripted.answer("/app/wepay/pay", map("appId", "wx-test", "prepayId", "p2", "pkg", "Sign=WXPay"));
        ActivityManagementSystemDetails details = details();
        assertEquals("3.5", text(details, R.id.btv_fee));

        details.findViewById(R.id.btv_save).performClick();
        PopupWindow sheet = shownPopup();
        assertEquals("3.5", ((TextView) sheet.getContentView().findViewById(R.id.tv_fee)).getText().toString());
        sheet.getContentView().findViewById(R.id.rb1).performClick();
        sheet.getContentView().findViewById(R.id.tv_save).performClick();
        // The WeChat order is fetched (fee in cents) and handed to WeChat, which is not installed.
        waitFor(() -> details.msgApi != null);
        String query = scripted.requests("/app/wepay/pay").get(0)[0];
        assertTrue(query, query.contains("orderId=r2") && query.contains("orderType=11") && query.contains("fee=350"));
        assertTrue(scripted.requests("/app/manageSystem/download").isEmpty());
        assertEquals(1, scripted.requests("/app/manageSystem/getById").size());

        // Paid (the test's own call): the server's record has no order left and the event comes.
        scripted.answer("/app/manageSystem/getById", map("id", "m2", "name", "财务报销制度", "fee", 3.5,
                "uploadUser", "u9", "metadata", map("ext", "png")));
        scripted.answer("/app/manageSystem/download", map("path", "http://127.0.0.1/f/rule.png", "ext", "png"));
        WXPayEntryActivity answer = Robolectric.buildActivity(WXPayEntryActivity.class,
                payAnswer(BaseResp.ErrCode.ERR_OK)).setup().get();
        assertTrue(answer.isFinishing());
        waitFor(() -> scripted.requests("/app/manageSystem/getById").size() == 2);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        details.findViewById(R.id.btv_save).performClick();
        Intent media = nextStarted(details);
        assertEquals(ActivityScanMedia.class.getName(), media.getComponent().getClassName());
        assertTrue(media.getStringExtra("imgs").contains("rule.png"));
    }

    @Test
    public void aRulePaidByAlipayStaysUnpaidWhenAlipayFails() throws Exception {
        scripted.answer("/app/alipay/turePay", map("payInfo", "app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%22r2%22%7D&sign=x"));
        ActivityManagementSystemDetails details = details();
        details.findViewById(R.id.btv_save).performClick();
        PopupWindow sheet = shownPopup();
        sheet.getContentView().findViewById(R.id.rb2).performClick();
        sheet.getContentView().findViewById(R.id.tv_save).performClick();

        assertEquals("支付失败", waitForToast());
        String query = scripted.requests("/app/alipay/turePay").get(0)[0];
        assertTrue(query, query.contains("orderId=r2") && query.contains("orderType=11") && query.contains("fee=3.5"));
        assertNull(details.msgApi);
        // Unpaid: the details are not reloaded and the next tap opens the pay sheet again.
        assertEquals(1, scripted.requests("/app/manageSystem/getById").size());
        details.findViewById(R.id.btv_save).performClick();
        assertTrue(shownPopup().isShowing());
        assertTrue(scripted.requests("/app/manageSystem/download").isEmpty());
    }

    @Test
    public void aCancelledWeChatPaymentLeavesTheRuleUnpaid() throws Exception {
        scripted.answer("/app/wepay/pay", map("appId", "wx-test", "prepayId", "p2", "pkg", "Sign=WXPay"));
        ActivityManagementSystemDetails details = details();
        details.findViewById(R.id.btv_save).performClick();
        PopupWindow sheet = shownPopup();
        sheet.getContentView().findViewById(R.id.rb1).performClick();
        sheet.getContentView().findViewById(R.id.tv_save).performClick();
        waitFor(() -> details.msgApi != null);

        WXPayEntryActivity answer = Robolectric.buildActivity(WXPayEntryActivity.class,
                payAnswer(BaseResp.ErrCode.ERR_USER_CANCEL)).setup().get();
        assertTrue(answer.isFinishing());
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, scripted.requests("/app/manageSystem/getById").size());
        details.findViewById(R.id.btv_save).performClick();
        assertTrue(shownPopup().isShowing());
        assertTrue(scripted.requests("/app/manageSystem/download").isEmpty());
    }

    /**
     * The intent WeChat opens WXPayEntryActivity with: its pay answer sent through the served SDK's
     * channel (MMessageActV2 adds the checksum the SDK's handleIntent checks), with WeChat's token.
     */
    private static Intent payAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "p2";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=wx-test";
        args.bundle = extras;
        assertTrue(MMessageActV2.send(app, args));
        Intent sent;
        do {
            sent = shadowOf(app).getNextStartedActivity();
        } while (!WXPayEntryActivity.class.getName().equals(sent.getComponent().getClassName()));
        return sent;
    }

    private static void defaultBus(EventBus bus) throws Exception {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, bus);
    }

    private ActivityManagementSystemDetails details() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityManagementSystemDetails.class).putExtra("id", "m2");
        screen = Robolectric.buildActivity(ActivityManagementSystemDetails.class, open).setup();
        ActivityManagementSystemDetails details = screen.get();
        waitFor(() -> "财务报销制度".equals(text(details, R.id.btv_headline)));
        return details;
    }

    private PopupWindow shownPopup() throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
