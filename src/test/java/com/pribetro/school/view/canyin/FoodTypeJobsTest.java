/*
 * Robolectric tests drive ShuLiangDanWeiActivity's add-row and save flow and then check what the
 * stub server kept, either by reopening the screen or by using the saved entry on another screen.
 * Each test signs in first. After every add click it fills the newest row's name, then taps the
 * header's right button and waits for the "操作成功" toast. The open helper builds the activity with
 * one fixed set of extras, while the second test builds it with different extras of its own.
 */
package com.pribetro.school.view.canyin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.canyin.activity.activity.ShuLiangDanWeiActivity;

import org.junit.Test;

import java.util.Map;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 餐饮 → 食材类别设置: the types added and saved there are listed by name when it opens again (the pickers read the same list). */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FoodTypeJobsTest extends ScreenTestBase {

    @Test
    public void savedFoodTypesAreListedByName() throws Exception {
        signIn("u1");
        Activity types = open();
        RecyclerView rows = types.findViewById(R.id.activity_fileflow_rv);
        // Each add click appends one row. Rows.layout lays out the RecyclerView so the new row's
        // view exists, and getChildCount() - 1 picks that newest row to fill.
        for (String name : new String[]{"蔬菜", "肉类"}) {
            types.findViewById(R.id.activity_fileflow_add).performClick();
            Rows.layout(rows);
            ((EditText) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.item_fileflow_name)).setText(name);
        }
        // One save covers every row typed so far, and the toast text is the only sign on screen
        // that it went through.
        types.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("操作成功", waitForToast());

        // A fresh instance has to load the types from the server, so the check reads what was
        // saved and not what the first screen still held.
        RecyclerView again = open().findViewById(R.id.activity_fileflow_rv);
        // The reload arrives after open() returns, so the test polls until exactly the two saved
        // types are listed.
        waitFor(() -> again.getAdapter().getItemCount() == 2);
        Rows.layout(again);
        // The rows are expected back in the order they were added, with 蔬菜 first and 肉类 second.
        assertEquals("蔬菜", ((EditText) again.getChildAt(0).findViewById(R.id.item_fileflow_name)).getText().toString());
        assertEquals("肉类", ((EditText) again.getChildAt(1).findViewById(R.id.item_fileflow_name)).getText().toString());
    }

    @Test
    public void aSavedUnitIsPickedForANutrientElement() throws Exception {
        signIn("u1");
        // 数量单位设置 (营养元素设置's units) saves 毫克.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShuLiangDanWeiActivity.class)
                .putExtra("model", "49").putExtra("title", "数量单位设置").putExtra("isDM", false);
        // This is the same screen as open() builds, but with model "49" and isDM false. settle
        // lets its first load finish before a row is added.
        Activity units = Robolectric.buildActivity(ShuLiangDanWeiActivity.class, intent).setup().get();
        settle();
        RecyclerView rows = units.findViewById(R.id.activity_fileflow_rv);
        units.findViewById(R.id.activity_fileflow_add).performClick();
        Rows.layout(rows);
        ((EditText) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.item_fileflow_name)).setText("毫克");
        units.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("操作成功", waitForToast());
        // 营养元素设置's form offers it and saves the element with it.
        com.pribetro.school.view.canyin.activity.activity.AddYingYangYuanSuActivity add = Robolectric.buildActivity(
                com.pribetro.school.view.canyin.activity.activity.AddYingYangYuanSuActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("钙");
        ((EditText) add.findViewById(R.id.tv_paixu)).setText("1");
        // Tapping the unit field opens a picker dialog. The test polls until that dialog and its
        // submit button exist, because they appear only after the units have loaded.
        add.findViewById(R.id.tv_danwei).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        // Only one unit was saved, so submitting the picker without moving it is expected to fill
        // in 毫克.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("毫克", ((android.widget.TextView) add.findViewById(R.id.tv_danwei)).getText().toString());
        // btv_menu saves the element, and the activity finishing is the signal that the save
        // completed.
        add.findViewById(R.id.btv_menu).performClick();
        waitFor(add::isFinishing);
        // The first nutrient-element record must carry the name, the unit text and the id the
        // server gave the saved unit. The three values are joined with spaces so that a single
        // assertion shows all of them.
        Map<String, Object> element = server.records("/api/app/repast/nutrientelement").get(0);
        assertEquals("钙 毫克 " + server.records("/api/app/repast/unit").get(0).get("id"),
                element.get("name") + " " + element.get("unit") + " " + element.get("unitId"));
    }

    /**
     * This helper opens the type list with model "60" and isDM true, then settles pending work
     * before handing the activity back.
     */
    private Activity open() throws Exception {
        // As 食材营养's 食材类别 menu (TongYongShiCaiActivity) opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShuLiangDanWeiActivity.class)
                .putExtra("model", "60").putExtra("title", "数量单位设置").putExtra("isDM", true);
        Activity types = Robolectric.buildActivity(ShuLiangDanWeiActivity.class, intent).setup().get();
        settle();
        return types;
    }
}
