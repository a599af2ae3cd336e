/*
 * Tests the category settings screen, reached from the rules home's popup menu. Each test starts a
 * local server, redirects AskServer.url_pro to it, and seeds one category with orderNum 1; @After
 * restores the URL and stops the server. An empty sort code must be refused with a toast and no
 * new record. A filled-in category must be posted and show once the list reloads to two rows.
 */
package com.pribetro.school.view.glzd;

import com.pribetro.school.view.StartSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.RowTaps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.SchoolServer;

/**
 * Rules & regulations, "类别设置" (from the rules home's menu): the categories are listed from the server, and a new one
 * (sort code and name) is saved and shown after the list reloads; an empty sort code is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ActivityCategoriesSettingTest {
    /**
     * Categories are both posted to and read back from this path.
     */
    private static final String CATEGORIES = "/api/app/manageSystem/category";
    private SchoolServer server;
    private String oldUrl;

    @Before
    public void startServer() throws Exception {
        server = new SchoolServer(0).start();
        oldUrl = AskServer.url_pro;
        AskServer.url_pro = server.url() + "/api";
        Map<String, Object> rule = new HashMap<>();
        // orderNum "1" on the only seed: the list starts with one row, and the next dialog offers
        // sort code 2.
        rule.put("orderNum", "1");
        rule.put("category", "安全制度");
        server.put(CATEGORIES, rule);
    }

    @After
    public void stopServer() throws Exception {
        AskServer.url_pro = oldUrl;
        StartSupport.stop(server);
    }

    @Test
    public void addsACategoryAndRefusesAnEmptySortCode() throws Exception {
        // A unit administrator opens 类别设置 from the menu of the rules home (政策法规制度).
        new SPUtil(RuntimeEnvironment.getApplication()).setValue("authStatus", "6");
        ActivityManagementSystem home = Robolectric.buildActivity(ActivityManagementSystem.class).setup().get();
        // Runs the home screen's posted startup work before its menu is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.iv_menu).performClick();
        // The menu is a PopupWindow, found through the application shadow rather than as a dialog.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView settings = menu.getContentView().findViewById(R.id.pop_teammenu_sys);
        assertEquals("类别设置", settings.getText().toString());
        settings.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityCategoriesSetting.class.getName(), open.getComponent().getClassName());

        ActivityCategoriesSetting activity = Robolectric.buildActivity(ActivityCategoriesSetting.class, open).setup().get();
        RecyclerView list = activity.findViewById(R.id.brv_list);
        // The seeded category must be listed before anything is added.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // An empty sort code is refused.
        activity.findViewById(R.id.iv_add).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_num)).setText("");
        ((EditText) dialog.findViewById(R.id.et_text)).setText("考勤制度");
        RowTaps.allowToast();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "请输入排序码！".equals(ShadowToast.getTextOfLatestToast()));
        // Still one record, so the refused save posted nothing.
        assertEquals(1, server.records(CATEGORIES).size());

        // A filled-in category is saved and listed.
        activity.findViewById(R.id.iv_add).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With one category at orderNum 1 stored, the dialog proposes 2.
        assertEquals("2", ((EditText) dialog.findViewById(R.id.et_num)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_text)).setText("考勤制度");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two rows only appear after the save succeeds and the list reloads.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        List<Map<String, Object>> saved = server.records(CATEGORIES);
        assertEquals(2, saved.size());
        // The seeded category is first, so the new one is at index 1.
        assertEquals("考勤制度", saved.get(1).get("category"));
        assertEquals("2", saved.get(1).get("orderNum"));
        // Measuring and laying out at 1080×1920 makes the RecyclerView create row views, so
        // getChildAt(1) finds the second row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView name = list.getChildAt(1).findViewById(R.id.btv_name);
        assertEquals("考勤制度", name.getText().toString());
    }

    /**
     * Polls up to 250 times, sleeping 20 ms and idling the main looper each round, about 5 s;
     * fails with "timed out" if the condition never holds.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
