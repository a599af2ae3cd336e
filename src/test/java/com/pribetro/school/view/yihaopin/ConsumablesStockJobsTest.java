package com.pribetro.school.view.yihaopin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.yihaopin.lx.ActivityAddPurchaseGoods;
import com.pribetro.school.view.yihaopin.lx.ActivityKuCun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** 低值品 → 入库: goods stocked into the chosen store are listed on its 库存 with their model and quantity, the store itself not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ConsumablesStockJobsTest extends ScreenTestBase {

    @Test
    public void stockedGoodsAreListedWithModelAndQuantity() throws Exception {
        signIn("u1");
        // The store as 建库 keeps it, chosen on 选择低值品库.
        server.put("/api/app/lowValue/base", Map.of("id", "b1", "baseName", "总库", "userId", "u1"));
        SPUtil.getInstance().setValue("baseId", "b1");
        Activity form = Robolectric.buildActivity(ActivityAddPurchaseGoods.class).setup().get();
        ((EditText) form.findViewById(R.id.bet_goodsName)).setText("粉笔");
        ((EditText) form.findViewById(R.id.bet_modelName)).setText("白色");
        ((EditText) form.findViewById(R.id.bet_quantity)).setText("10");
        // The category and unit pickers' choices.
        ((TextView) form.findViewById(R.id.btv_category)).setText("文具/粉笔");
        form.findViewById(R.id.btv_category).setTag("c2");
        ((TextView) form.findViewById(R.id.tv_unit)).setText("盒");
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("提交成功", waitForToast());

        Activity stock = Robolectric.buildActivity(ActivityKuCun.class).setup().get();
        RecyclerView rows = stock.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        settle();
        Rows.layout(rows);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("粉笔", ((TextView) rows.getChildAt(0).findViewById(R.id.btv_goodsName)).getText().toString());
        assertEquals("白色", ((TextView) rows.getChildAt(0).findViewById(R.id.btv_modelName)).getText().toString());
        assertEquals("10盒", ((TextView) rows.getChildAt(0).findViewById(R.id.btv_stockQuantity)).getText().toString());
    }
}
