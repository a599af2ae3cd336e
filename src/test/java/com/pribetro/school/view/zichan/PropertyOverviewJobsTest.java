/*
 * Exercises 资产管理 (ActivityZiChanGL) and the screens its menu popup opens. The categories helper
 * builds trees in the 资产类别 settings screen, and register saves assets through 资产登记. Each helper
 * builds its own fresh ActivityZiChanGL and reaches its target through the menu. Tests then open a
 * new overview to check per-category counts and worth, drill into a category's asset list and one
 * asset's detail, and check where a newly added category lands. When register is given picker
 * places, categories must have run first, because those places index the saved tree.
 */
package com.pribetro.school.view.zichan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** Job: 资产管理's overview — an asset 资产登记 stored is counted under its category, with its value and depreciation; a row lists its own assets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PropertyOverviewJobsTest extends ScreenTestBase {

    @Test
    public void aRegisteredAssetIsCountedUnderItsCategoryWithItsWorth() throws Exception {
        signIn("7");
        // This builds two top categories: 电子设备 with one child 计算机, and 办公家具 alone.
        categories("电子设备/计算机", "办公家具");
        // Bought a year ago for 1200, used four years; a bookcase for 500 over five.
        register("台式电脑", "1200", "4", 0, 0);
        register("书柜", "500", "5", 1);

        Activity overview = Robolectric.buildActivity(ActivityZiChanGL.class).setup().get();
        RecyclerView rows = overview.findViewById(R.id.activity_zcgl_rv);
        // More than one item only shows that loading has begun. settle lets the rest arrive before
        // the exact count of 3 is checked.
        waitFor(() -> rows.getAdapter().getItemCount() > 1);
        settle();
        assertEquals(3, rows.getAdapter().getItemCount());
        RowTaps.layout(rows);
        // Each figure is searched across all laid-out rows, so this proves the figure is present,
        // not which row holds it.
        for (String shown : new String[]{"电子设备", "1200", "300", "900", "办公家具", "500", "100", "400"}) {
            assertTrue(shown, RowTaps.hasText(rows, shown));
        }

        // Tapping a category lists its assets alone.
        RowTaps.tapRow(rows, "电子设备");
        // Tapping a row starts the list screen. Its intent is taken from the overview and shown by
        // hand.
        Activity list = StartSupport.show(nextStarted(overview));
        RecyclerView assets = list.findViewById(R.id.activity_zcgl_detail_rvleft);
        waitFor(() -> assets.getAdapter().getItemCount() > 1);
        settle();
        RowTaps.layout(assets);
        assertEquals(2, assets.getAdapter().getItemCount());
        assertTrue(RowTaps.hasText(assets, "台式电脑"));
    }

    @Test
    public void anAssetOfACategoryOpensItsDetails() throws Exception {
        signIn("7");
        categories("电子设备/计算机");
        register("台式电脑", "1200", "4", 0, 0);

        Activity overview = Robolectric.buildActivity(ActivityZiChanGL.class).setup().get();
        RecyclerView rows = overview.findViewById(R.id.activity_zcgl_rv);
        waitFor(() -> rows.getAdapter().getItemCount() > 1);
        settle();
        RowTaps.tapRow(rows, "电子设备");
        Activity list = StartSupport.show(nextStarted(overview));
        RecyclerView assets = list.findViewById(R.id.activity_zcgl_detail_rvleft);
        waitFor(() -> assets.getAdapter().getItemCount() > 1);
        settle();
        RowTaps.tapRow(assets, "台式电脑");

        // The detail's pages (basic, additional, stock check, upkeep) are set up and show the asset.
        Activity detail = StartSupport.show(nextStarted(list));
        // The detail fills in asynchronously, so the test waits until the name field shows the
        // asset.
        TextView name = detail.findViewById(R.id.fragment_zcgl_info_jbxx_name);
        waitFor(() -> "台式电脑".equals(name.getText().toString()));
    }

    @Test
    public void aNewCategoryAddedWhileASubCategoryIsPickedGoesToTheTop() throws Exception {
        signIn("7");
        // Builds 电子设备 with child 计算机 by hand, leaving focus on the child's name field.
        Activity register = Robolectric.buildActivity(ActivityZiChanGL.class).setup().get();
        register.findViewById(R.id.activity_zcgl_menurl).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_zcgl_leixing).performClick();
        Activity settings = StartSupport.show(Shadows.shadowOf(register).getNextStartedActivity());
        RecyclerView tree = settings.findViewById(R.id.activity_setting_zclb_rv);
        settings.findViewById(R.id.activity_setting_zclb1_addnew).performClick();
        node(tree, 0, 0).setText("电子设备");
        node(tree, 0, 0).requestFocus();
        settings.findViewById(R.id.activity_setting_zclb_add_ziji).performClick();
        node(tree, 0, 1).setText("计算机");
        node(tree, 0, 1).requestFocus();

        // With a sub-category focused, adding must still create a second top-level row, so the
        // adapter's count goes from 1 to 2.
        settings.findViewById(R.id.activity_setting_zclb1_addnew).performClick();
        assertEquals(2, tree.getAdapter().getItemCount());
    }

    /**
     * 资产管理 → 菜单 → 资产类别 (资产类别设置): each path ("类别/子类别/…") added as a new category with its sub-categories, each
     * named, then 保存; some seconds pass before the next screen reads the tree.
     */
    static void categories(String... paths) throws Exception {
        Activity register = Robolectric.buildActivity(ActivityZiChanGL.class).setup().get();
        register.findViewById(R.id.activity_zcgl_menurl).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_zcgl_leixing).performClick();
        Activity settings = StartSupport.show(Shadows.shadowOf(register).getNextStartedActivity());
        RecyclerView tree = settings.findViewById(R.id.activity_setting_zclb_rv);
        for (String path : paths) {
            // Focusing the first top row's name makes the add button create a new top category, as
            // the test above relies on.
            if (tree.getAdapter().getItemCount() > 0) {
                // The top list again takes the new category.
                node(tree, 0, 0).requestFocus();
            }
            settings.findViewById(R.id.activity_setting_zclb1_addnew).performClick();
            // The new category is the last top row, at index count − 1.
            int top = tree.getAdapter().getItemCount() - 1;
            String[] names = path.split("/");
            // For "电子设备/计算机", level 0 names the new row 电子设备. Level 1 focuses that field, adds a
            // child and names it 计算机. Each deeper level goes under the first node of the level
            // above.
            for (int level = 0; level < names.length; level++) {
                if (level > 0) {
                    node(tree, top, level - 1).requestFocus();
                    settings.findViewById(R.id.activity_setting_zclb_add_ziji).performClick();
                }
                node(tree, top, level).setText(names[level]);
            }
        }
        // Toasts are allowed before saving. After the screen finishes and time passes, toasts are
        // reset so a save toast from here cannot satisfy the toast wait in register.
        RowTaps.allowToast();
        settings.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        StartSupport.waitFor(settings::isFinishing, 5000);
        later();
        ShadowToast.reset();
        RowTaps.allowToast();
    }

    /** The name field of the first node at that depth (0: the category) under the top category at that place. */
    private static EditText node(RecyclerView tree, int top, int depth) {
        // Layout first, so getChildAt returns bound rows; top is an on-screen child index.
        RowTaps.layout(tree);
        View row = tree.getChildAt(top);
        int[] lists = {R.id.item_setting_zclb1_rv2, R.id.item_setting_zclb2_rv3};
        for (int level = 0; level < depth; level++) {
            // Descends through the first child of each nested list: rv2 for depth 1, then rv3 for
            // depth 2. Depth 3 or more would run past the arrays.
            row = ((ViewGroup) row.findViewById(lists[level])).getChildAt(0);
        }
        // The name field's id depends on the depth.
        return row.findViewById(new int[]{R.id.item_setting_zclb1_name, R.id.item_setting_zclb2_name, R.id.item_setting_zclb3_name}[depth]);
    }

    /**
     * Registers an asset through 资产登记: its name picked, its price, purchase a year ago and years of use, and, given the
     * picker's places, its category picked in 资产类别.
     */
    static void register(String name, String price, String years, int... category) throws Exception {
        Activity register = Robolectric.buildActivity(ActivityZiChanGL.class).setup().get();
        register.findViewById(R.id.activity_zcgl_menurl).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_zcgl_ruzhang).performClick();
        Activity form = StartSupport.show(Shadows.shadowOf(register).getNextStartedActivity());
        form.findViewById(R.id.fragment_zcgl_info_jbxx_name).performClick();
        // The name picker is not run. A JSON goods record with id "g-" + name, the name, and specs
        // "X1" is fed straight back to the form.
        Shadows.shadowOf(form).receiveResult(Shadows.shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", "{\"id\":\"g-" + name + "\",\"name\":\"" + name + "\",\"specs\":\"X1\"}"));
        ((TextView) form.findViewById(R.id.fragment_zcgl_info_jbxx_gmjg)).setText(price);
        ((TextView) form.findViewById(R.id.fragment_zcgl_info_jbxx_gmrq)).setText(LocalDate.now().minusYears(1).toString());
        ((TextView) form.findViewById(R.id.fragment_zcgl_info_jbxx_sysm)).setText(years);
        // When no places are given, no category is picked.
        if (category.length > 0) {
            // Once the form has read the tree.
            ShadowDialog.reset();
            // Taps repeatedly until a dialog appears, since the first tap may come before the form
            // has its tree. It gives up after five seconds.
            StartSupport.waitFor(() -> {
                form.findViewById(R.id.fragment_zcgl_info_jbxx_leibie).performClick();
                return ShadowDialog.getLatestDialog() != null;
            }, 5000);
            SchoolCalendarJobsTest.pick(category);
        }
        // Toasts are reset so only the save's toast is read, and success requires its text to be
        // "操作成功".
        ShadowToast.reset();
        RowTaps.allowToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        StartSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }
}
