/*
 * Starts a local HTTP server on a free port, points AskServer at it and sends one repair payment
 * through the PayUtil singleton. The server's handler thread records each raw query, so both sides
 * lock the list. The test waits for the first query and gives the prepay answer time to be
 * handled. It then checks the query's fields and that the success callback never ran.
 */
package com.pribetro.school.util.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.ScreenTestBase;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Payments job "pay for a repair (order type 13)": the order goes to the server's WeChat Pay
 * endpoint with the fee in fen, the server's prepay answer is handed to WeChat, and nothing is
 * reported paid until WeChat itself confirms (it is not installed here).
 */
@RunWith(RobolectricTestRunner.class)
public class PayUtilTest extends ScreenTestBase {
    private HttpServer payServer;
    /**
     * Raw query strings added by the server thread; the test thread reads them only under
     * synchronized(queries).
     */
    private final List<String> queries = new ArrayList<>();
    /**
     * Set only by the success callback passed to pay.
     */
    private boolean paid;

    @After
    public void stopPayServer() {
        // The server exists only if the test got as far as creating it, hence the null check; the
        // shared PayUtil instance is cancelled after each test, failing ones included.
        if (payServer != null) payServer.stop(0);
        PayUtil.getInstance().cancel();
    }

    @Test
    public void aWeChatPaymentIsNotReportedPaidWithoutWeChat() throws Exception {
        signIn("7");
        // Port 0 lets the system pick a free port; the real port is read back below for the base
        // URL.
        payServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        payServer.createContext("/app/wepay/pay", exchange -> {
            synchronized (queries) {
                queries.add(exchange.getRequestURI().getRawQuery());
            }
            byte[] out = ("{\"code\":200,\"message\":\"\",\"body\":{\"appId\":\"wx-test\",\"partnerId\":\"p1\","
                    + "\"prepayId\":\"prepay-1\",\"pkg\":\"Sign=WXPay\",\"nonceStr\":\"n\",\"timeStamp\":\"1\",\"paySign\":\"s\"}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        payServer.start();
        // Every request the app sends from here on goes to this server.
        AskServer.url_pro = "http://127.0.0.1:" + payServer.getAddress().getPort();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The fee "12.5" is in yuan and must reach the server in fen: 12.5 × 100 = 1250.
        PayUtil.getInstance().pay(activity, "order-5", PayUtil.REPAIR, "12.5", () -> paid = true);

        waitFor(() -> {
            synchronized (queries) {
                return !queries.isEmpty();
            }
        });
        // The query is recorded before the answer is processed, so this pause lets the prepay
        // answer be handled before paid is checked.
        Thread.sleep(300);
        String query = queries.get(0);
        assertTrue(query, query.contains("orderId=order-5"));
        assertTrue(query, query.contains("orderType=13"));
        assertTrue(query, query.contains("fee=1250"));
        // userId comes from the signIn("7") above.
        assertTrue(query, query.contains("userId=7"));
        assertEquals(false, paid);
    }
}
