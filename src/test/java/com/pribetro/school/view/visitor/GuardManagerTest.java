/*
 * Follows the gate-guard authorisation path of the visitor module against the test server. Two
 * guards are stored under a department and its sub-unit. The 门卫授权 menu entry then opens the
 * department list, whose department row and 合计 totals row are checked. Tapping the department's
 * guard count opens only that department's guards. The @After step gives late answers time to land
 * before the next test starts.
 */
package com.pribetro.school.view.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.visitor.activity.GuardManagerActivity;
import com.pribetro.school.view.visitor.activity.GuardPepManagerActivity;
import com.pribetro.school.view.visitor.activity.VisitorManagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/** Visitors (ZNHQ009), "authorise gate guards by department": menu 门卫授权 → departments → a department's guards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class GuardManagerTest extends ScreenTestBase {

    @Test
    public void aDepartmentsGuardCountOpensItsGuards() throws Exception {
        signIn("u1");
        // The units 机构设置 saves: 保卫处 at the top, 门岗 under it. No form adds a guard.
        Map<String, String> units = com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest.organs(server, "保卫处", "门岗");
        // The two guards go to different units, so the final list can show it keeps only guards
        // whose departmentId matches the tapped department.
        server.put("/api/app/visitor/guard", map("departmentId", units.get("保卫处"), "name", "王门卫", "sex", "0", "age", "50"));
        server.put("/api/app/visitor/guard", map("departmentId", units.get("门岗"), "name", "李门卫", "sex", "1", "age", "40"));

        VisitorManagerActivity home = Robolectric.buildActivity(VisitorManagerActivity.class).setup().get();
        home.findViewById(R.id.iv_menu).performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView guards = menu.getContentView().findViewById(R.id.pop_teammenu_sys);
        assertEquals("门卫授权", guards.getText().toString());
        guards.performClick();
        Intent open = nextStarted(home);
        assertEquals(GuardManagerActivity.class.getName(), open.getComponent().getClassName());

        Activity departments = Robolectric.buildActivity(GuardManagerActivity.class, open).setup().get();
        RecyclerView rows = departments.findViewById(R.id.brv_vistor);
        // Two rows are expected: the 保卫处 row and a 合计 totals row, asserted below.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        RowTaps.layout(rows);
        assertTrue(RowTaps.hasText(rows, "保卫处") && RowTaps.hasText(rows, "合计"));
        rows.getChildAt(1).findViewById(R.id.xitong).performClick();
        // peekNextStartedActivity looks without consuming, so a null here means tapping the totals
        // row started nothing.
        assertTrue("the totals row opens nothing", Shadows.shadowOf(departments).peekNextStartedActivity() == null);
        rows.getChildAt(0).findViewById(R.id.xitong).performClick();
        open = nextStarted(departments);
        assertEquals(GuardPepManagerActivity.class.getName(), open.getComponent().getClassName());
        // The tapped department's id travels as the departmentId string extra.
        assertEquals(units.get("保卫处"), open.getStringExtra("departmentId"));

        Activity people = Robolectric.buildActivity(GuardPepManagerActivity.class, open).setup().get();
        RecyclerView list = people.findViewById(R.id.brv_vistor);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        RowTaps.layout(list);
        assertTrue(RowTaps.hasText(list, "王门卫"));
        // "男/50" comes from 王门卫's sex "0" and age "50".
        assertTrue(RowTaps.hasText(list, "男/50"));
        // 李门卫 belongs to 门岗, the unit under 保卫处, so that guard is not listed under 保卫处.
        assertFalse(RowTaps.hasText(list, "李门卫"));
    }

    @After
    public void drainLateAnswers() throws Exception {
        // Fifteen rounds of a 30 ms sleep plus idling the main looper, about 450 ms in all, let
        // answers still in flight run here instead of in the next test.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Reads the arguments as alternating key/value pairs; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its last value.
     */
    private static Map<String, Object> map(String... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
