package com.pribetro.school.view.canyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.canyin.activity.activity.AddBiaoZhunCaiPuActivity;
import com.pribetro.school.view.canyin.activity.activity.CaiDanGuanLiActivity;
import com.pribetro.school.view.canyin.activity.activity.CaiPinXiangQingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/**
 * 菜单管理: a standard recipe put on a window's menu is listed with its canteen and window, and its detail counts its food materials;
 * a diner's 评价 of the dish is among its 评论, where the comment box then opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CateringWindowDishJobsTest extends ScreenTestBase {

    /** The manager u1 puts the standard recipe 牛肉面 on 一食堂's 清真窗口 (添加到菜单). */
    private Activity dishOnTheMenu() throws Exception {
        signIn("u1");
        // The dish's detail builds its pages on OkHttp's thread, as on a device after the app's first fragment.
        Class.forName("com.pribetro.school.base.BaseFragment");
        // As 添加食堂, 添加窗口, the 食材 form and 标准菜谱 store them.
        server.put("/api/app/repast/canteen", Map.of("id", "c1", "name", "一食堂"));
        server.put("/api/app/repast/canteen/window", Map.of("id", "w1", "name", "清真窗口", "canteenId", "c1"));
        server.put("/api/app/repast/foodmaterial", Map.of("id", "f1", "name", "牛肉", "desc", "鲜"));
        server.put("/api/app/repast/recipe", Map.of("id", "r1", "name", "牛肉面",
                "foodMaterialList", List.of(Map.of("foodMaterialId", "f1", "content", "150克", "type", "0"))));
        // 从标准菜谱中选择 opens the recipe for the window picked; 添加到菜单 saves it there.
        Activity dish = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), AddBiaoZhunCaiPuActivity.class)
                .putExtra("type", "4").putExtra("id", "r1").putExtra("data", "{\"id\":\"w1\",\"name\":\"清真窗口\"}"));
        EditText name = dish.findViewById(R.id.et_name);
        waitFor(() -> "牛肉面".equals(name.getText().toString()));
        RecyclerView parts = dish.findViewById(R.id.rv_recyclerview);
        waitFor(() -> Rows.texts(parts).contains("牛肉"));
        dish.findViewById(R.id.tv_button).performClick();
        waitFor(dish::isFinishing);
        return dish;
    }

    @Test
    public void aDinerSeesTodaysMenuTheManagerSet() throws Exception {
        dishOnTheMenu();
        signIn("u2");
        Activity today = Robolectric.buildActivity(com.pribetro.school.view.canyin.activity.activity.JinRiCaiPuActivity.class).setup().get();
        RecyclerView rows = today.findViewById(R.id.rv_recyclerview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(rows), Rows.texts(rows).contains("牛肉面") && Rows.texts(rows).contains("一食堂/清真窗口"));
    }

    @Test
    public void aWindowsDishShowsItsCanteenAndMaterials() throws Exception {
        dishOnTheMenu();
        Activity menu = Robolectric.buildActivity(CaiDanGuanLiActivity.class).setup().get();
        RecyclerView rows = menu.findViewById(R.id.rv_recyclerview);
        settle();
        assertTrue(Rows.texts(rows), Rows.texts(rows).contains("一食堂/清真窗口") && Rows.texts(rows).contains("0人评"));

        Object id = server.records("/api/app/repast/window/recipe").get(0).get("id");
        Activity detail = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), CaiPinXiangQingActivity.class)
                .putExtra("id", String.valueOf(id)));
        waitFor(() -> detail.findViewById(R.id.tv_total_num) != null
                && "1种".equals(((TextView) detail.findViewById(R.id.tv_total_num)).getText().toString()));
        RecyclerView materials = detail.findViewById(R.id.fl_fragment).findViewById(R.id.rv_recyclerview);
        waitFor(() -> Rows.texts(materials).contains("牛肉"));
    }

    @Test
    public void aDinersRatingOfADishIsAmongItsComments() throws Exception {
        dishOnTheMenu();
        signIn("u2");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CaiPinXiangQingActivity.class)
                .putExtra("id", String.valueOf(server.records("/api/app/repast/window/recipe").get(0).get("id")));
        Activity dish = StartSupport.show(open);
        waitFor(() -> dish.findViewById(R.id.tv_total_num) != null
                && "1种".equals(((TextView) dish.findViewById(R.id.tv_total_num)).getText().toString()));
        // 评价 (DishEvaluationActivity): stars and words.
        dish.findViewById(R.id.tv_evaluate).performClick();
        Activity rate = StartSupport.show(nextStarted(dish));
        ((com.pribetro.school.util.RatingBar) rate.findViewById(R.id.rb_cp)).setStar(4f);
        ((EditText) rate.findViewById(R.id.et_remark)).setText("面很筋道");
        com.pribetro.school.view.RowTaps.allowToast();
        rate.findViewById(R.id.btv_menu).performClick();
        waitFor(rate::isFinishing);
        // The dish's 评论 page (its comment list and box, mounted once it has a comment) lists it.
        Activity again = StartSupport.show(open);
        waitFor(() -> again.findViewById(R.id.tv_total_num) != null
                && "1种".equals(((TextView) again.findViewById(R.id.tv_total_num)).getText().toString()));
        again.findViewById(R.id.ll_pj).performClick();
        waitFor(() -> again.findViewById(R.id.activity_yhs_container) != null
                && Rows.text(again.findViewById(R.id.activity_yhs_container)).contains("面很筋道"));
    }
}
