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
        for (String name : new String[]{"蔬菜", "肉类"}) {
            types.findViewById(R.id.activity_fileflow_add).performClick();
            Rows.layout(rows);
            ((EditText) rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.item_fileflow_name)).setText(name);
        }
        types.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("操作成功", waitForToast());

        RecyclerView again = open().findViewById(R.id.activity_fileflow_rv);
        waitFor(() -> again.getAdapter().getItemCount() == 2);
        Rows.layout(again);
        assertEquals("蔬菜", ((EditText) again.getChildAt(0).findViewById(R.id.item_fileflow_name)).getText().toString());
        assertEquals("肉类", ((EditText) again.getChildAt(1).findViewById(R.id.item_fileflow_name)).getText().toString());
    }

    private Activity open() throws Exception {
        // As 食材营养's 食材类别 menu (TongYongShiCaiActivity) opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShuLiangDanWeiActivity.class)
                .putExtra("model", "60").putExtra("title", "数量单位设置").putExtra("isDM", true);
        Activity types = Robolectric.buildActivity(ShuLiangDanWeiActivity.class, intent).setup().get();
        settle();
        return types;
    }
}
