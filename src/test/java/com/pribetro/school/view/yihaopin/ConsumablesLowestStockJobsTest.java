/*
 * Saves a lowest stock of 5 for one good in store b1, then reopens the screen to check that the
 * value is loaded back. The goods picker is never shown. Its result, a JSON list of the rows
 * ticked, is handed straight to the screen. The quantity is then typed into the first row before
 * saving.
 */
package com.pribetro.school.view.yihaopin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.yihaopin.lx.ActivityMinimumStock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 低值品 → 设置最低库存: a good's lowest stock, saved, is shown again when the screen opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ConsumablesLowestStockJobsTest extends ScreenTestBase {

    @Test
    public void aSavedLowestStockIsShownAgain() throws Exception {
        signIn("u1");
        // The lowest stocks are kept per store, the one baseId names.
        SPUtil.getInstance().setValue("baseId", "b1");
        Activity lowest = Robolectric.buildActivity(ActivityMinimumStock.class).setup().get();
        // Lets the screen's first load finish before any goods are added.
        settle();
        lowest.findViewById(R.id.iv_add).performClick();
        Intent pick = nextStarted(lowest);
        // 选择物品 (ActivitySelectGoods) hands back the stock rows ticked.
        shadowOf(lowest).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("list",
                "[{\"goodsName\":\"粉笔\",\"modelName\":\"白色\",\"unit\":\"盒\"}]"));
        RecyclerView rows = lowest.findViewById(R.id.brv_list);
        // Lays out the list so the picked row's views can be read.
        Rows.layout(rows);
        ((EditText) rows.getChildAt(0).findViewById(R.id.bet_lowestQuantity)).setText("5");
        lowest.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("保存成功", waitForToast());
        // Lets the save finish before a new screen asks for the saved rows.
        settle();

        // A fresh activity, so what it shows comes from the server and not from the first screen's
        // state.
        Activity again = Robolectric.buildActivity(ActivityMinimumStock.class).setup().get();
        RecyclerView saved = again.findViewById(R.id.brv_list);
        waitFor(() -> saved.getAdapter().getItemCount() == 1);
        Rows.layout(saved);
        assertEquals("粉笔", ((TextView) saved.getChildAt(0).findViewById(R.id.btv_goodsName)).getText().toString());
        assertEquals("5", ((EditText) saved.getChildAt(0).findViewById(R.id.bet_lowestQuantity)).getText().toString());
    }
}
