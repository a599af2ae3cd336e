/*
 * Robolectric tests for the medical-item settings screen. One test seeds a two-level item tree on
 * the stub server, waits for the list, forces layout and the first row's binding, and checks the
 * top item's name. It then toggles edit mode with the menu button, adds an item and saves, waiting
 * for the label to return from 保存 to 编辑. The other test checks that 添加子项, tapped in edit mode with
 * no item picked, gives a toast. `bindNow` reaches into a row holder to run its data binding.
 */
package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Job: unit services and misc — physical exam items (体检项目设置): the item tree loads, edit mode
 * adds a level-1 item, and saving returns to view mode.
 */
@RunWith(RobolectricTestRunner.class)
public class PhysicalExaminationItemsTest extends SettingTestSupport {

    @Test
    public void loadAddAndSaveItems() {
        // One level-1 item 血常规 holds a level-2 child 白细胞 in `childItemList`; the list counts only
        // the top item, so it shows 1 row, not 2.
        Map<String, Object> wbc = new HashMap<>();
        wbc.put("name", "白细胞");
        wbc.put("level", "2");
        wbc.put("metricsLower", "4");
        wbc.put("metricsUpper", "10");
        wbc.put("dataUnit", "10^9/L");
        List<Object> children = new ArrayList<>();
        children.add(wbc);
        Map<String, Object> blood = new HashMap<>();
        blood.put("name", "血常规");
        blood.put("level", "1");
        blood.put("childItemList", children);
        server.put("/api/app/homeCare/medicalItem", blood);

        // Set before the screen opens, as in the tax bracket test that also reads it.
        SPUtil.getInstance().setValue("authStatus", "7");
        ActivityPhysicalExaminationItemsSetting screen = openFromSettings(R.id.fragment_physical_examination_items, ActivityPhysicalExaminationItemsSetting.class);
        RecyclerView items = screen.findViewById(R.id.brv_list);
        waitUntil("the items load", () -> items.getAdapter().getItemCount() == 1);
        frames();
        // A fixed 1000×2000 measure and layout makes the `RecyclerView` create its child views;
        // without it, `getChildAt(0)` has no row to return.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 2000);
        // The row's binding may still be pending, so it runs now, before the name text is read.
        bindNow(items.getChildViewHolder(items.getChildAt(0)));
        TextView name = items.getChildAt(0).findViewById(R.id.et_name);
        assertEquals("血常规", name.getText().toString());

        TextView menu = screen.findViewById(R.id.btv_menu);
        // The first tap switches to edit mode, and the menu label becomes 保存.
        menu.performClick();
        assertEquals("保存", menu.getText().toString());
        // `btv_bx` adds a level-1 item, so the count goes from 1 to 2.
        screen.findViewById(R.id.btv_bx).performClick();
        assertEquals(2, items.getAdapter().getItemCount());
        menu.performClick();
        // The save finishes later, so the test waits for the label to return to 编辑.
        waitUntil("saved, back to view mode", () -> "编辑".equals(menu.getText().toString()));
    }

    /** 添加子项 in edit mode with no item picked asks for one instead of closing the screen. */
    @Test
    public void addingAChildWithNoItemPickedAsksForOne() {
        SPUtil.getInstance().setValue("authStatus", "7");
        ActivityPhysicalExaminationItemsSetting screen = openFromSettings(R.id.fragment_physical_examination_items, ActivityPhysicalExaminationItemsSetting.class);
        // Nothing is seeded here, so the list has no item that could be picked.
        frames();
        screen.findViewById(R.id.btv_menu).performClick();
        clearToast();
        // 添加子项 (`btv_zx`) in edit mode with no item picked must give a toast, and the screen stays
        // open.
        screen.findViewById(R.id.btv_zx).performClick();
        expectToast("不能添加子项");
    }

    /** Runs the row's pending data binding now (its holder keeps the binding in "binding"). */
    private static void bindNow(RecyclerView.ViewHolder holder) {
        try {
            // `getDeclaredField` only finds fields the holder's own class declares, so "binding"
            // must be declared there, not inherited.
            java.lang.reflect.Field f = holder.getClass().getDeclaredField("binding");
            f.setAccessible(true);
            ((androidx.databinding.ViewDataBinding) f.get(holder)).executePendingBindings();
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an `AssertionError`, so the test fails with the cause
            // attached.
            throw new AssertionError(e);
        }
    }
}
