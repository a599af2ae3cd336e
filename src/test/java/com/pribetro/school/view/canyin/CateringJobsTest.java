/*
 * Drives catering screens end to end under Robolectric against two kinds of server. The recording
 * server from the base class holds data that is put in and records what the app sends. The
 * ScriptedServer answers chosen paths with fixed replies and keeps the raw requests. Before each
 * test, setup points AskServer at the scripted server, and a test that needs the recording server
 * repoints it itself. Each test walks from the catering home, or straight from a screen, through
 * the Intents it starts. It then checks the shown rows, the toasts and the sent fields.
 */
package com.pribetro.school.view.canyin;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.RatingBar;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.canyin.activity.activity.AddYiJianActivity;
import com.pribetro.school.view.canyin.activity.activity.CaiDanGuanLiActivity;
import com.pribetro.school.view.canyin.activity.activity.CaiPinXiangQingActivity;
import com.pribetro.school.view.canyin.activity.activity.CanYinGuanLiActivity;
import com.pribetro.school.view.canyin.activity.activity.CanYinYiJianActivity;
import com.pribetro.school.view.canyin.activity.activity.DishEvaluationActivity;
import com.pribetro.school.view.canyin.activity.activity.JinRiCaiPuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;

/**
 * Catering (ZNHQ001), from 餐饮管理: today's menu → a dish's details with its grouped materials →
 * rating the dish; menu management's add-dish dialog lists the windows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CateringJobsTest extends ScreenTestBase {
    /**
     * Created fresh for each test and stopped after it, so canned answers never carry over from
     * one test to another.
     */
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        scripted = new ScriptedServer();
        // Every request goes to the scripted server by default. Tests that seed the recording
        // server overwrite this URL at their start.
        AskServer.url_pro = scripted.url();
        // In the app the home tabs load BaseFragment on the main thread first; its static handler
        // needs that thread's looper (the dish screen builds its fragments on the reply thread).
        Class.forName("com.pribetro.school.base.BaseFragment");
    }

    @After
    public void stopScripted() throws Exception {
        // Lets a reload the last step started get its answer before the server goes away.
        Thread.sleep(300);
        // Runs the main-thread work queued by that late answer before the server is stopped.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    @Test
    public void todaysMenuOpensTheDishWithItsMaterialsAndSendsARating() throws Exception {
        // This test reads data seeded on the recording server, so the scripted server set up
        // before it is bypassed.
        AskServer.url_pro = server.url() + "/api";
        // As 添加食堂, 添加窗口, the 食材 form and 添加到菜单 store them.
        server.put("/api/app/repast/canteen", java.util.Map.of("id", "c1", "name", "一食堂"));
        server.put("/api/app/repast/canteen/window", java.util.Map.of("id", "w1", "name", "一窗口", "canteenId", "c1"));
        server.put("/api/app/repast/foodmaterial", java.util.Map.of("id", "f1", "name", "五花肉", "desc", "猪肉"));
        server.put("/api/app/repast/foodmaterial", java.util.Map.of("id", "f2", "name", "盐", "desc", "海盐"));
        // One recipe on window w1 with two materials: f1 of type "0" and f2 of type "2". This puts
        // them under different groups on the dish screen.
        server.put("/api/app/repast/window/recipe", java.util.Map.of("id", "7", "name", "红烧肉", "price", "12", "windowId", "w1",
                "description", "肥而不腻", "foodMaterialList", java.util.List.of(java.util.Map.of("foodMaterialId", "f1", "content", "500克", "type", "0"),
                        java.util.Map.of("foodMaterialId", "f2", "content", "10克", "type", "2"))));
        signIn("u9");
        CanYinGuanLiActivity home = Robolectric.buildActivity(CanYinGuanLiActivity.class).setup().get();
        Rows.click(home.findViewById(R.id.brv_team), "今日菜谱");
        JinRiCaiPuActivity menu = (JinRiCaiPuActivity) show(nextStarted(home));
        RecyclerView dishes = menu.findViewById(R.id.rv_recyclerview);
        waitFor(() -> dishes.getAdapter().getItemCount() == 1);
        Rows.click(dishes, "红烧肉");

        Intent open = nextStarted(menu);
        assertEquals("7", open.getStringExtra("id"));
        CaiPinXiangQingActivity dish = (CaiPinXiangQingActivity) show(open);
        TextView name = dish.findViewById(R.id.tv_name);
        waitFor(() -> "红烧肉".equals(name.getText().toString()));
        waitFor(() -> dish.findViewById(R.id.rv_recyclerview) != null);
        RecyclerView rows = dish.findViewById(R.id.rv_recyclerview);
        // Five rows are expected: a header for each of the three groups, plus one row for each
        // material. The 配料 group has no material, so it adds only its header.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
        // Main materials, the empty 配料, then seasonings. The rows are data-bound, so their texts
        // arrive with the next frame.
        String expected = "主料|五花肉 500克 猪肉|配料|调料|盐 10克 海盐";
        waitFor(() -> expected.equals(Rows.texts(rows)));
        // Two materials are linked to the recipe, so the count reads "2种".
        assertEquals("2种", ((TextView) dish.findViewById(R.id.tv_total_num)).getText().toString());

        dish.findViewById(R.id.tv_evaluate).performClick();
        DishEvaluationActivity rate = (DishEvaluationActivity) show(nextStarted(dish));
        assertEquals("红烧肉", ((TextView) rate.findViewById(R.id.tv_caiming)).getText().toString());
        ((RatingBar) rate.findViewById(R.id.rb_cp)).setStar(4f);
        ((EditText) rate.findViewById(R.id.et_remark)).setText("好吃");
        ((RadioButton) rate.findViewById(R.id.rb_anon)).setChecked(true);
        // Publishing should send the recipe id, the star value, the remark and the anonymous flag,
        // and then close the rating screen.
        rate.findViewById(R.id.btv_menu).performClick();
        assertEquals("发布成功", waitForToast());
        java.util.Map<String, Object> sent = server.records("/api/app/repast/window/recipe/evaluate").get(0);
        // The star may come back as "4.0", so ".0" is stripped before comparing. The checked radio
        // button is sent as anon 1.
        assertEquals("7 4 好吃 1", sent.get("recipeId") + " " + sent.get("star").toString().replace(".0", "") + " "
                + sent.get("comment") + " " + sent.get("anon"));
        assertTrue(rate.isFinishing());
    }

    @Test
    public void menuManagementAddDishListsTheWindows() throws Exception {
        // Two windows come back, so the add-dish dialog must list both of them.
        scripted.answer("/app/repast/canteen/window/getPowerWindow", Arrays.asList(
                map("id", "1", "name", "一窗口"), map("id", "2", "name", "清真窗口")));
        CaiDanGuanLiActivity menu = Robolectric.buildActivity(CaiDanGuanLiActivity.class).setup().get();
        menu.findViewById(R.id.tv_button).performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.rv_recyclerview);
        RecyclerView windows = (RecyclerView) dialog;
        waitFor(() -> windows.getAdapter() != null && windows.getAdapter().getItemCount() == 2);
        Rows.click(windows, "清真窗口");
        Intent chosen = nextStarted(menu);
        // Tapping a window starts the next screen with type "4" and the chosen window packed in
        // "data". That value is URL-encoded, so it is decoded before its name is looked for.
        assertEquals("4", chosen.getStringExtra("type"));
        assertTrue(URLDecoder.decode(chosen.getStringExtra("data"), "UTF-8").contains("清真窗口"));
    }

    private static Activity show(Intent intent) throws Exception {
        // Routes through StartSupport so that each screen in these tests is shown the same way.
        return com.pribetro.school.view.StartSupport.show(intent);
    }

    @Test
    public void suggestionsAreListedAndANewOneIsSentAnonymously() throws Exception {
        // The list answer holds one suggestion, and the save answer returns a new id, which lets
        // publishing succeed.
        scripted.answer("/app/repast/suggest/getByPage", map("list", Collections.singletonList(
                map("id", "3", "content", "米饭偏硬", "userName", "张三"))));
        scripted.answer("/app/repast/suggest/save", map("id", "4"));
        CanYinGuanLiActivity home = Robolectric.buildActivity(CanYinGuanLiActivity.class).setup().get();
        Rows.click(home.findViewById(R.id.brv_team), "意见与反馈");
        CanYinYiJianActivity suggestions = (CanYinYiJianActivity) show(nextStarted(home));
        RecyclerView list = suggestions.findViewById(R.id.rv_recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(list), Rows.texts(list).contains("米饭偏硬"));

        suggestions.findViewById(R.id.iv_add).performClick();
        AddYiJianActivity write = (AddYiJianActivity) show(nextStarted(suggestions));
        ((EditText) write.findViewById(R.id.fragment_yhs_content)).setText("希望增加素菜");
        // Tapping the anonymous row is what turns isAnonymous to 1 in the saved body.
        write.findViewById(R.id.ll_niming).performClick();
        write.findViewById(R.id.btv_menu).performClick();
        assertEquals("发布成功", waitForToast());
        // Element 1 of a recorded request is its body as sent, which is checked here as JSON text.
        String sent = scripted.requests("/app/repast/suggest/save").get(0)[1];
        assertTrue(sent, sent.contains("\"content\":\"希望增加素菜\"") && sent.contains("\"isAnonymous\":1"));
    }
}
