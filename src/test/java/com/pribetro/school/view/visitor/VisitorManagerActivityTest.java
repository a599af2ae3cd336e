/*
 * Exercises the visitor module's home screen against the test server. The main test follows the
 * first tile to the visit list and then to the application form, checking the form's validations
 * and the fields it sends. The other tests check that the app grid's ZNHQ009 tile routes to the
 * home screen, that enabling a gate under 门锁授权 saves, and that the menu's 取消 closes it. Each test
 * signs in first, and the @After step drains late answers.
 */
package com.pribetro.school.view.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.visitor.activity.AddVisitorApplyActivity;
import com.pribetro.school.view.visitor.activity.VisitorApplyActivity;
import com.pribetro.school.view.visitor.activity.VisitorManagerActivity;
import com.pribetro.school.view.RowTaps;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Visitors job "apply for a visit": 约见申请 → my visits → new application, which checks the
 * visitor's name and the 18-character identity number before anything is sent, and then sends
 * the visitor's own name apart from the person visited, and each health answer as picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class VisitorManagerActivityTest extends ScreenTestBase {

    @Test
    public void aNewApplicationIsCheckedThenSentWithTheVisitorsName() throws Exception {
        signIn("u1");
        VisitorManagerActivity home = Robolectric.buildActivity(VisitorManagerActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_team);
        // Measured and laid out at a fixed 1080x1920, because the RecyclerView only creates child
        // views after layout and getChildAt needs them.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 1920);
        tiles.getChildAt(0).performClick();
        Intent apply = nextStarted(home);
        assertEquals(VisitorApplyActivity.class.getName(), apply.getComponent().getClassName());

        VisitorApplyActivity list = Robolectric.buildActivity(VisitorApplyActivity.class, apply).setup().get();
        list.findViewById(R.id.iv_add).performClick();
        Intent add = nextStarted(list);
        assertEquals(AddVisitorApplyActivity.class.getName(), add.getComponent().getClassName());
        // The list starts the form with type "2".
        assertEquals("2", add.getStringExtra("type"));
        // The form is filled from the member info getMemberInfo answers with.
        add.putExtra("data", "{\"name\":\"王五\",\"sex\":\"0\",\"identityNo\":\"110101199001011234\",\"telephone\":\"13800000003\","
                + "\"photo\":\"/files/p.jpg\",\"faceSample\":\"/files/f.jpg\"}");

        // Built with the data extra added above, so the form starts filled with that member's
        // details.
        AddVisitorApplyActivity form = Robolectric.buildActivity(AddVisitorApplyActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("");
        // With the name emptied, the first save stops at 请输入姓名.
        form.findViewById(R.id.btv_save).performClick();
        assertEquals("请输入姓名", waitForToast());

        // Clears the first toast so the next wait reads the identity-number message.
        ShadowToast.reset();
        RowTaps.allowToast();
        ((EditText) form.findViewById(R.id.et_name)).setText("王五");
        form.findViewById(R.id.et_visitored_name).setTag("m1");
        ((EditText) form.findViewById(R.id.et_identityNo)).setText("1101011990");
        // A 10-character identity number fails the 18-character format check, and nothing is
        // posted to the apply endpoint.
        form.findViewById(R.id.btv_save).performClick();
        assertEquals("身份证号格式不正确", waitForToast());
        assertTrue(server.records("/api/app/visitor/apply").isEmpty());

        // Completed, the application names the visitor and the person visited apart.
        ((EditText) form.findViewById(R.id.et_identityNo)).setText("110101199001011234");
        // The unit picker is started for a result; its answer (id c1, name 第一中学) is fed straight
        // back, which lets the visited-person field open its picker next.
        form.findViewById(R.id.et_vistored_unit).performClick();
        Shadows.shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent().putExtra("data", "{\"id\":\"c1\",\"name\":\"第一中学\"}"));
        // The visited-person picker's answer carries the department and the member 李老师, the name
        // later sent as visitMemberName.
        form.findViewById(R.id.et_visitored_name).performClick();
        Shadows.shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK,
                new Intent().putExtra("data", "{\"departmentId\":\"d1\",\"departmentName\":\"教务处\",\"memberId\":\"m1\",\"name\":\"李老师\"}"));
        ((TextView) form.findViewById(R.id.et_aplly_start_time)).setText("2026-12-20");
        ((TextView) form.findViewById(R.id.et_aplly_end_time)).setText("2026-12-20");
        ((EditText) form.findViewById(R.id.et_vistor_reson)).setText("家长会");
        // Temperature is answered true and the other two questions false; the sent flags read
        // 1/0/0 in that order.
        form.findViewById(R.id.temperature_radio_true).performClick();
        form.findViewById(R.id.epidemic_situation_false).performClick();
        form.findViewById(R.id.nucleic_acid_false).performClick();
        ShadowToast.reset();
        RowTaps.allowToast();
        form.findViewById(R.id.btv_save).performClick();
        assertEquals("添加成功", waitForToast());
        // The body of the first post to the apply endpoint.
        Map<String, Object> sent = server.records("/api/app/visitor/apply").get(0);
        assertEquals("王五", sent.get("name"));
        // The visitor's name and the visited person's name reach the server as separate fields.
        assertEquals("李老师", sent.get("visitMemberName"));
        assertEquals("1/0/0", sent.get("isTempAbnormal") + "/" + sent.get("isToEpidemicArea") + "/" + sent.get("isRnaReportOutDate"));
    }

    /** The app grid's tile ZNHQ009 opens this module's first screen through ToMoudle. */
    @Test
    public void theGridTileOpensTheModule() throws Exception {
        signIn("u1");
        // A plain Activity serves only as the context that ToMoudle.to starts the module from.
        android.app.Activity grid = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Map<String, Object> tile = new java.util.HashMap<>();
        tile.put("moudleId", "ZNHQ009");
        com.pribetro.school.view.yingyong.ToMoudle.to(grid, tile);
        Intent first = nextStarted(grid);
        assertEquals(VisitorManagerActivity.class.getName(), first.getComponent().getClassName());
        // Building the started screen with setup checks that it opens without throwing.
        Robolectric.buildActivity(VisitorManagerActivity.class, first).setup();
    }

    /** Menu 门锁授权 → the gates from the server are listed; enabling one and saving authorises it. */
    @Test
    public void enablingAGateForVisitorsIsSaved() throws Exception {
        signIn("u1");
        Map<String, Object> gate = new java.util.HashMap<>();
        gate.put("deviceName", "东门闸机");
        gate.put("address", "学校东门");
        // The gate starts disabled, with isEnable "0".
        gate.put("isEnable", "0");
        server.put("/api/app/visitor/device", gate);
        VisitorManagerActivity home = Robolectric.buildActivity(VisitorManagerActivity.class).setup().get();
        home.findViewById(R.id.iv_menu).performClick();
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.TextView locks = menu.getContentView().findViewById(R.id.pop_teammenu_wd);
        assertEquals("门锁授权", locks.getText().toString());
        locks.performClick();
        Intent open = nextStarted(home);
        com.pribetro.school.view.visitor.activity.DoorLockManagerActivity screen =
                Robolectric.buildActivity(com.pribetro.school.view.visitor.activity.DoorLockManagerActivity.class, open).setup().get();
        // The gate list lives in the screen's first fragment, so the RecyclerView is looked up in
        // that fragment's view.
        RecyclerView rows = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.brv_vistor);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("东门闸机", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.btv_door_lock_name)).getText().toString());
        ((android.widget.CheckBox) rows.getChildAt(0).findViewById(R.id.cb_select)).setChecked(true);
        RowTaps.allowToast();
        screen.findViewById(R.id.btv_save).performClick();
        assertEquals("授权成功", waitForToast());
    }

    /** The menu's 取消 closes the menu. */
    @Test
    public void cancelClosesTheMenu() throws Exception {
        signIn("u1");
        VisitorManagerActivity home = Robolectric.buildActivity(VisitorManagerActivity.class).setup().get();
        home.findViewById(R.id.iv_menu).performClick();
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.TextView cancel = menu.getContentView().findViewById(R.id.pop_setting_m);
        assertEquals("取消", cancel.getText().toString());
        // The popup is showing before the tap, so the check after the click can only pass if 取消
        // closes it.
        assertTrue(menu.isShowing());
        cancel.performClick();
        assertTrue(!menu.isShowing());
    }

    /** Answers still in flight when a test ends would otherwise reach the next test's main looper. */
    @After
    public void drainLateAnswers() throws Exception {
        // Fifteen rounds of a 30 ms sleep plus a main-looper idle, about 450 ms, let late answers
        // run inside this test.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }
}
