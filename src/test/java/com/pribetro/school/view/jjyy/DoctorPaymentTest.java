package com.pribetro.school.view.jjyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.pay.PayUtil;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Payments job "pay for a paid doctor service (order type 14) before binding a doctor": choosing a
 * doctor creates an order; with an order id the pay sheet opens and nothing is bound until the
 * payment is confirmed (WeChat is not installed); without one the doctor is bound at once.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorPaymentTest extends ScreenTestBase {

    @After
    public void forgetPayment() {
        PayUtil.getInstance().cancel();
    }

    @Test
    public void aPaidDoctorOpensThePaySheetAndIsNotBoundUnpaid() throws Exception {
        Map<String, Object> order = new HashMap<>();
        order.put("orderId", "o-9");
        server.document("/api/app/homeCare/pay/generateOrder", order);
        // PayUtil reads the WeChat order on OkHttp's thread: an answer it cannot read throws there.
        List<Throwable> thrown = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        Activity screen = chooseDoctor();

        PopupWindow sheet = shownPopup();
        assertEquals("20", ((TextView) sheet.getContentView().findViewById(R.id.tv_fee)).getText().toString());
        sheet.getContentView().findViewById(R.id.rb1).performClick();
        long chosen = System.currentTimeMillis();
        sheet.getContentView().findViewById(R.id.tv_save).performClick();

        // The WeChat order is fetched and handed to WeChat, which is not installed: nothing is bound.
        waitFor(() -> server.lastActive() >= chosen);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals(List.of(), thrown);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aDoctorWithoutOrderIsBoundAtOnce() throws Exception {
        Activity screen = chooseDoctor();

        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("李医生", shadowOf(screen).getResultIntent().getStringExtra("name"));
        List<Map<String, Object>> orders = server.records("/api/app/homeCare/pay");
        assertEquals("p1", orders.get(0).get("patientId"));
        assertEquals(server.records("/api/app/homeCare/doctor").get(0).get("id"), orders.get(0).get("doctorId"));
    }

    /**
     * 李医生 registered through 注册医生 with a fee of 20; the patient's health page opens the doctor list in select mode; the user
     * taps the doctor.
     */
    private Activity chooseDoctor() throws Exception {
        signIn("7");
        server.put("/api/app/orgMember", Map.of("id", "m5", "userId", "5", "name", "李医生"));
        Activity form = Robolectric.buildActivity(ActivityDoctorManagementAdd.class).setup().get();
        TextView named = form.findViewById(R.id.tv_name);
        named.setText("李医生");
        named.setTag("m5");
        ((android.widget.EditText) form.findViewById(R.id.et_fee)).setText("20");
        form.findViewById(R.id.btv_menu).performClick();
        waitFor(form::isFinishing);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDoctorManagement.class);
        intent.putExtra("isSelect", 1);
        intent.putExtra("patientId", "p1");
        Activity screen = Robolectric.buildActivity(ActivityDoctorManagement.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.brv_list);
        waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() == 1;
        });
        list.getChildAt(0).performClick();
        return screen;
    }

    private PopupWindow shownPopup() throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
