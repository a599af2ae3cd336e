/*
 * Checks stocking into a chosen store and the purchase form's price total. It also supplies the
 * helpers other tests use to set up goods and stock. stockIn fills the purchase form's fields
 * directly, sets the category text and tag without opening the chooser, and waits for the form to
 * close with 提交成功. goods adds a goods name in settings through the real category chooser, adding
 * 文具 or a sub-category when missing, so later calls reuse what earlier calls added. named answers
 * whichever name dialog opened last.
 */
package com.pribetro.school.view.yihaopin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.setting.ActivitySettingAddGoodsInfo;
import com.pribetro.school.view.yihaopin.lx.ActivityAddDZPKF;
import com.pribetro.school.view.yihaopin.lx.ActivityAddPurchaseGoods;
import com.pribetro.school.view.yihaopin.lx.ActivityKuCun;
import com.pribetro.school.view.yihaopin.lx.ActivitySelectDZPKF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 低值品 → 入库: goods stocked into the chosen store are listed on its 库存 with their model and quantity, the store itself not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ConsumablesStockJobsTest extends ScreenTestBase {

    @Test
    public void stockedGoodsAreListedWithModelAndQuantity() throws Exception {
        signIn("u1");
        // The store built on 新建低值品库房 (建库), chosen on 选择低值品库.
        Activity build = Robolectric.buildActivity(ActivityAddDZPKF.class).setup().get();
        // The store is saved with nothing typed into its form.
        build.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("保存成功", waitForToast());
        // Opened with page 1. Tapping the store's row, found by its 服务范围 text, chooses it and
        // closes the chooser.
        Activity stores = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivitySelectDZPKF.class).putExtra("page", 1));
        RowTaps.tapRow(stores.findViewById(R.id.brv_list), "服务范围");
        waitFor(stores::isFinishing);
        // No brand, model 白色, 10 boxes.
        stockIn("粉笔", null, "白色", "10");

        Activity stock = Robolectric.buildActivity(ActivityKuCun.class).setup().get();
        RecyclerView rows = stock.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // Lets later loads finish, so the exact count below is that of the final list.
        settle();
        Rows.layout(rows);
        // Only the goods row is listed, with no row for the store itself.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("粉笔", ((TextView) rows.getChildAt(0).findViewById(R.id.btv_goodsName)).getText().toString());
        assertEquals("白色", ((TextView) rows.getChildAt(0).findViewById(R.id.btv_modelName)).getText().toString());
        // Quantity and unit are joined: 10 and 盒 give 10盒.
        assertEquals("10盒", ((TextView) rows.getChildAt(0).findViewById(R.id.btv_stockQuantity)).getText().toString());
    }

    @Test
    public void theTotalFollowsAUnitPriceTypedFromItsPoint() throws Exception {
        signIn("u1");
        Activity form = Robolectric.buildActivity(ActivityAddPurchaseGoods.class).setup().get();
        ((EditText) form.findViewById(R.id.bet_quantity)).setText("3");
        // ".5" typed: the field holds its point alone first.
        EditText price = form.findViewById(R.id.bet_unitPrice);
        // Setting "." first passes through the state typing reaches, a lone point. The total must
        // still come to 3 × 0.5 = 1.50, with two decimals.
        price.setText(".");
        price.setText(".5");
        assertEquals("1.50", ((TextView) form.findViewById(R.id.btv_totalPrice)).getText().toString());
    }

    /** Stocks boxes of the goods (of the brand and model typed, if any) into the chosen store through 入库, its category and unit pickers' choices set. */
    public static void stockIn(String goods, String brand, String model, String quantity) throws Exception {
        // Stocks with no expiry date.
        stockIn(goods, brand, model, quantity, null);
    }

    /** As above, the expiry date (yyyy-MM-dd, null: none) set as its date picker sets it. */
    public static void stockIn(String goods, String brand, String model, String quantity, String expiry) throws Exception {
        Activity form = Robolectric.buildActivity(ActivityAddPurchaseGoods.class).setup().get();
        // The date picker is not opened. The text it would show is set directly.
        if (expiry != null) {
            ((TextView) form.findViewById(R.id.btv_expiryDate)).setText(expiry);
        }
        ((EditText) form.findViewById(R.id.bet_goodsName)).setText(goods);
        if (brand != null) {
            ((EditText) form.findViewById(R.id.bet_brandName)).setText(brand);
        }
        if (model != null) {
            ((EditText) form.findViewById(R.id.bet_modelName)).setText(model);
        }
        ((EditText) form.findViewById(R.id.bet_quantity)).setText(quantity);
        ((TextView) form.findViewById(R.id.btv_category)).setText("文具/" + goods);
        // The category is set without its chooser, as the path text 文具/<goods> and this tag.
        form.findViewById(R.id.btv_category).setTag("c2");
        ((TextView) form.findViewById(R.id.tv_unit)).setText("盒");
        RowTaps.allowToast();
        // Earlier toasts are cleared so the wait below finds this submit's 提交成功.
        ShadowToast.reset();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The form finishes when its submit succeeds, within 5000 ms at most.
        assertTrue("提交成功", StartSupport.waitFor(form::isFinishing, 5000));
        assertTrue(StartSupport.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        ShadowToast.reset();
        RowTaps.allowToast();
    }

    /** Stores goods through 物品设置's 添加低值品名称, under the category 文具 that its category chooser lists or adds (添加类别). */
    public static void goods(String name) throws Exception {
        // Passing no sub-category files the goods under 文具 itself.
        goods(name, null);
    }

    /** As above, under the sub-category of that name (null: 文具 itself) the chooser lists, or adds on 文具 (添加子类别). */
    public static void goods(String name, String category) throws Exception {
        Activity form = Robolectric.buildActivity(ActivitySettingAddGoodsInfo.class).setup().get();
        ((EditText) form.findViewById(R.id.activity_setting_addzcmc_name)).setText(name);
        form.findViewById(R.id.activity_setting_addzcmc_leibie).performClick();
        // The chooser is shown from the intent the form started, and that intent is kept for
        // handing the chooser's result back.
        Intent choose = Shadows.shadowOf(form).getNextStartedActivity();
        Activity chooser = StartSupport.show(choose);
        RecyclerView types = chooser.findViewById(R.id.brv_floor);
        // If no category appears within 1000 ms, none exists yet, so 文具 is added and then awaited.
        if (!StartSupport.waitFor(() -> types.getAdapter().getItemCount() > 0, 1000)) {
            chooser.findViewById(R.id.ll_add).performClick();
            named("文具");
            assertTrue("添加类别", StartSupport.waitFor(() -> types.getAdapter().getItemCount() > 0, 5000));
        }
        if (category == null) {
            RowTaps.tapRow(types, "文具");
        } else {
            // A missing sub-category is added on the first top-level row, which is 文具 when this
            // helper added it.
            if (!StartSupport.waitFor(() -> Rows.texts(types).contains(category), 1000)) {
                types.getChildAt(0).findViewById(R.id.ll_add).performClick();
                named(category);
                assertTrue("添加子类别", StartSupport.waitFor(() -> Rows.texts(types).contains(category), 5000));
            }
            Rows.click(types, category);
        }
        // Confirming sets the chooser's result, which Robolectric does not deliver to the form by
        // itself, so it is passed on here.
        chooser.findViewById(R.id.btv_queding).performClick();
        Shadows.shadowOf(form).receiveResult(choose, Activity.RESULT_OK, Shadows.shadowOf(chooser).getResultIntent());
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // Saving closes the form when it succeeds.
        assertTrue("操作成功", StartSupport.waitFor(form::isFinishing, 5000));
        ShadowToast.reset();
        RowTaps.allowToast();
    }

    /** Types the name into the open name dialog (添加类别, 添加品牌, 添加型号规格) and confirms it. */
    static void named(String name) {
        // The dialog taken is whichever opened last, so this must be called right after the click
        // that opens the name dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bet_text)).setText(name);
        // The positive button saves the name typed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
