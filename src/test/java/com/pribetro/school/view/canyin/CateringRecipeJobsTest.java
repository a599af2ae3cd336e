/*
 * Covers the catering management screens that hang off the catering home, using the same
 * two-server setup. Most tests give the ScriptedServer a fixed reply for each path a screen calls,
 * while a few seed the recording server and sign in instead. They reach screens either through the
 * home grid or through entries in its header popup via menu(). Each test then checks rows, dialogs
 * and toasts. Requests are inspected as string pairs, where element 0 holds the path with its
 * query and element 1 holds the body. Three helpers support the tests. tapSwipeRow taps rows that
 * sit inside a swipe wrapper, collect finds the wheels of a picker dialog, and cost() builds one
 * material-price row.
 */
package com.pribetro.school.view.canyin;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.canyin.activity.activity.AddBiaoZhunCaiPuActivity;
import com.pribetro.school.view.canyin.activity.activity.BiaoZhunCaiPuActivity;
import com.pribetro.school.view.canyin.activity.activity.CaiDanGuanLiActivity;
import com.pribetro.school.view.canyin.activity.activity.CanYinGuanLiActivity;
import com.pribetro.school.view.canyin.activity.activity.TongYongShiCaiActivity;
import com.pribetro.school.view.canyin.activity.activity.YingYangCaiPuXiangQingActivity;
import com.pribetro.school.view.person_mag.lx.ActivityPersonAuthorizationSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Catering (ZNHQ001), from 餐饮管理: standard recipes and their nutrition, a recipe made from
 * picked materials, a recipe added to a window's menu, the menu's supply status and prices,
 * recipe and dish price analysis, evaluation standards, material prices, granting managers,
 * today's menu search, a suggestion's replies and a rated window's evaluations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CateringRecipeJobsTest extends ScreenTestBase {
    /**
     * Replaced before each test and stopped after it, so replies set in one test never answer
     * another.
     */
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        scripted = new ScriptedServer();
        // The scripted server is the default target. A test that seeds the recording server sets
        // the URL again itself.
        AskServer.url_pro = scripted.url();
        // Loads BaseFragment on the main thread first, so its static handler binds to the main
        // looper. Without this, a fragment built on a reply thread would load it there.
        Class.forName("com.pribetro.school.base.BaseFragment");
    }

    @After
    public void stopScripted() throws Exception {
        // Gives a request started by the last step time to be answered before the server shuts
        // down.
        Thread.sleep(300);
        // Runs whatever main-thread work that late answer queued.
        ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    /**
     * Builds and fully sets up a new catering home each time. Tests that change stored values
     * therefore get a screen built after the change.
     */
    private CanYinGuanLiActivity home() {
        return Robolectric.buildActivity(CanYinGuanLiActivity.class).setup().get();
    }

    /** Taps an entry of the header menu of 餐饮管理 and shows the screen it starts. */
    private Activity menu(CanYinGuanLiActivity home, int entry) throws Exception {
        // The header button opens a popup. The entry is looked up in that popup's content, and the
        // screen it starts is then shown.
        home.findViewById(R.id.iv_menu).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(entry).performClick();
        return StartSupport.show(nextStarted(home));
    }

    /** Taps a row that sits inside the swipe-to-delete wrapper: the tap goes to the row itself. */
    private static void tapSwipeRow(RecyclerView list, int row) {
        // Lays the list out first so that getChildAt finds the row; getChildAt only reaches rows
        // that are currently attached.
        Rows.layout(list);
        ((View) list.getChildAt(row).findViewById(R.id.tv_name).getParent()).performClick();
    }

    @Test
    public void recipeNutritionListsRecipesAndOpensOnesNutrients() throws Exception {
        // One recipe for the list, plus a detail reply with two nutrient rows for the nutrition
        // screen.
        scripted.answer("/app/repast/recipe/get", map("list", Collections.singletonList(
                map("id", "r1", "name", "番茄炒蛋", "number", "C01", "heat", "120", "protein", "8"))));
        scripted.answer("/app/repast/recipe/getById", map("id", "r1", "name", "番茄炒蛋",
                "elementTotalList", Arrays.asList(map("element", "蛋白质", "unit", "8克", "function", "构成肌肉"),
                        map("element", "脂肪", "unit", "6克", "function", "供能"))));

        CanYinGuanLiActivity home = home();
        Rows.click(home.findViewById(R.id.brv_team), "菜谱营养");
        BiaoZhunCaiPuActivity recipes = (BiaoZhunCaiPuActivity) StartSupport.show(nextStarted(home));
        // When this screen is reached from the catering home, it has no add button. The screen
        // opened directly in the next test does show one.
        assertEquals(View.GONE, recipes.findViewById(R.id.iv_add).getVisibility());
        RecyclerView list = recipes.findViewById(R.id.rv_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(list), Rows.texts(list).contains("番茄炒蛋") && Rows.texts(list).contains("120"));

        EditText search = recipes.findViewById(R.id.et_search);
        // Searching with an empty box only shows a toast. The request count stays at the single
        // initial load.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", waitForToast());
        assertEquals(1, scripted.requests("/app/repast/recipe/get").size());
        search.setText("番茄");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> scripted.requests("/app/repast/recipe/get").size() == 2);
        // The second load carries the search text, percent-encoded as UTF-8, in its query.
        assertTrue(scripted.requests("/app/repast/recipe/get").get(1)[0].contains("search=%E7%95%AA%E8%8C%84"));

        tapSwipeRow(list, 0);
        Intent open = nextStarted(recipes);
        assertEquals("r1", open.getStringExtra("id"));
        YingYangCaiPuXiangQingActivity nutrients = (YingYangCaiPuXiangQingActivity) StartSupport.show(open);
        assertEquals("番茄炒蛋", ((TextView) nutrients.findViewById(R.id.btv_header_title2)).getText().toString());
        waitFor(() -> ((RecyclerView) nutrients.findViewById(R.id.rv_recyclerview)).getAdapter() != null);
        RecyclerView rows = nutrients.findViewById(R.id.rv_recyclerview);
        // Each nutrient row shows its element, amount and function, and its index appears twice in
        // the row.
        assertEquals("1 蛋白质 8克 1 构成肌肉|2 脂肪 6克 2 供能", Rows.texts(rows));
    }

    @Test
    public void createsAStandardRecipeFromPickedMaterials() throws Exception {
        // The recipe list starts empty. The material picker offers two materials, and the save
        // reply is plain "ok".
        scripted.answer("/app/repast/recipe/get", map("list", new ArrayList<>()));
        scripted.answer("/app/repast/foodmaterial/get", map("list", Arrays.asList(
                map("id", "m1", "name", "鸡蛋", "number", "S01"), map("id", "m2", "name", "番茄", "number", "S02"))));
        scripted.answer("/app/repast/recipe/save", "ok");

        // The standard recipes of the platform settings can add recipes.
        BiaoZhunCaiPuActivity recipes = Robolectric.buildActivity(BiaoZhunCaiPuActivity.class).setup().get();
        recipes.findViewById(R.id.iv_add).performClick();
        AddBiaoZhunCaiPuActivity add = (AddBiaoZhunCaiPuActivity) StartSupport.show(nextStarted(recipes));
        ((EditText) add.findViewById(R.id.et_name)).setText("番茄炒蛋");
        RecyclerView groups = add.findViewById(R.id.rv_recyclerview);
        Rows.layout(groups);
        // The add button of the first group starts the picker with position "0", which tells the
        // result which group to fill.
        groups.getChildAt(0).findViewById(R.id.tv_add).performClick();

        Intent pick = nextStarted(add);
        assertEquals("0", pick.getStringExtra("position"));
        TongYongShiCaiActivity materials = (TongYongShiCaiActivity) StartSupport.show(pick);
        RecyclerView list = materials.findViewById(R.id.rv_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Only the first material is ticked, so the group must hold one material and not the
        // other.
        tapSwipeRow(list, 0);
        materials.findViewById(R.id.btv_menu).performClick();
        assertTrue(materials.isFinishing());
        // Hands the picker's own result Intent back to the add screen, as the system would when
        // the picker finishes.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(materials).getResultIntent());

        Rows.layout(groups);
        RecyclerView main = groups.getChildAt(0).findViewById(R.id.rv_recyclerview);
        Rows.layout(main);
        assertTrue(Rows.texts(main), Rows.texts(main).contains("鸡蛋") && !Rows.texts(main).contains("番茄"));
        ((EditText) main.getChildAt(0).findViewById(R.id.btv_brandName)).setText("2个");
        add.findViewById(R.id.btv_menu).performClick();
        waitFor(() -> add.isFinishing());
        String sent = scripted.requests("/app/repast/recipe/save").get(0)[1];
        // The saved body carries type "0" for the material, because it was added to the first
        // group.
        assertTrue(sent, sent.contains("\"name\":\"番茄炒蛋\"") && sent.contains("\"foodMaterialId\":\"m1\"")
                && sent.contains("\"content\":\"2个\"") && sent.contains("\"type\":\"0\""));
    }

    @Test
    public void menuManagementStopsADishAndSetsItsPrice() throws Exception {
        // This test uses the recording server, so stored changes can be read back from what was
        // put into it.
        AskServer.url_pro = server.url() + "/api";
        // As 添加食堂, 添加窗口 and 添加到菜单 store them.
        server.put("/api/app/repast/canteen", Map.of("id", "c1", "name", "一食堂"));
        server.put("/api/app/repast/canteen/window", Map.of("id", "w1", "name", "一窗口", "canteenId", "c1"));
        // The dish starts with supplyStatus "1". Tapping stop must store "2".
        server.put("/api/app/repast/window/recipe", Map.of("id", "d1", "name", "红烧肉", "price", "12", "supplyStatus", "1", "windowId", "w1"));
        signIn("u1");
        CaiDanGuanLiActivity menu = (CaiDanGuanLiActivity) menu(home(), R.id.pop_teammenu_bg);
        RecyclerView list = menu.findViewById(R.id.rv_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(list), Rows.texts(list).contains("红烧肉") && Rows.texts(list).contains("一食堂/一窗口")
                && Rows.texts(list).contains("0人评"));
        list.getChildAt(0).findViewById(R.id.tv_tingshou).performClick();
        assertEquals("设置成功", waitForToast());
        assertEquals("2", server.records("/api/app/repast/window/recipe").get(0).get("supplyStatus"));

        // Lays the list out again before taking the first child, so the tap reaches a row that is
        // currently laid out.
        Rows.layout(list);
        list.getChildAt(0).findViewById(R.id.tv_xiugai).performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_name).getRootView();
        assertEquals("红烧肉", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_1)).setText("15");
        dialog.findViewById(R.id.tv_baocun).performClick();
        // Saving the dialog puts the new price of "15" into the stored dish.
        waitFor(() -> "15".equals(server.records("/api/app/repast/window/recipe").get(0).get("price")));
    }

    @Test
    public void recipeAnalysisShowsTheMaterialGroupsOfARecipe() throws Exception {
        // The list shows counts, and the detail groups its materials by the map keys "0" and "2".
        scripted.answer("/app/repast/recipe/get", map("list", Collections.singletonList(map("id", "r1",
                "name", "番茄炒蛋", "materialCount", "3", "mainCount", "2", "matchCount", "0", "seasoningCount", "1"))));
        scripted.answer("/app/repast/recipe/getById", map("id", "r1", "desc", "家常菜", "foodMaterialCount", "3",
                "foodMaterialMap", map("0", Arrays.asList(
                        map("content", "2个", "foodMaterial", map("name", "鸡蛋", "number", "S01")),
                        map("content", "1个", "foodMaterial", map("name", "番茄", "number", "S02"))),
                        "2", Collections.singletonList(map("content", "3克", "foodMaterial", map("name", "盐", "number", "S05"))))));

        CanYinGuanLiActivity home = home();
        Rows.click(home.findViewById(R.id.brv_team), "菜谱解析");
        Activity recipes = StartSupport.show(nextStarted(home));
        RecyclerView list = recipes.findViewById(R.id.rv_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(list), Rows.texts(list).contains("番茄炒蛋"));
        tapSwipeRow(list, 0);

        Intent open = nextStarted(recipes);
        assertEquals("r1", open.getStringExtra("id"));
        Activity analysis = StartSupport.show(open);
        assertEquals("番茄炒蛋", ((TextView) analysis.findViewById(R.id.btv_header_title2)).getText().toString());
        TextView remark = analysis.findViewById(R.id.et_remark);
        waitFor(() -> "家常菜".equals(remark.getText().toString()));
        RecyclerView groups = analysis.findViewById(R.id.rv_recyclerview);
        Rows.layout(groups);
        // Group rows, split on "|". Entry 0 is the 主料 group holding both "0" materials with their
        // numbers and amounts. Entry 2 is 调料 with the "2" material, and entry 1 is the empty
        // middle group.
        String[] shown = Rows.texts(groups).split("\\|");
        assertTrue(Rows.texts(groups), shown[0].contains("主料") && shown[0].contains("S01 鸡蛋")
                && shown[0].contains("2个") && shown[0].contains("S02 番茄") && shown[2].contains("调料")
                && shown[2].contains("S05 盐") && shown[2].contains("3克"));
        // The fourth row is the total, and it shows foodMaterialCount, which is 3.
        TextView total = groups.getChildAt(3).findViewById(R.id.tv_num);
        assertEquals(View.VISIBLE, total.getVisibility());
        assertEquals("3", total.getText().toString());
        // This screen is read-only, so group headers have no add button, unlike on the add-recipe
        // screen.
        assertEquals(View.GONE, groups.getChildAt(0).findViewById(R.id.tv_add).getVisibility());
    }

    @Test
    public void dishPriceAnalysisShowsTheCostsAndSavesTheMakingCost() throws Exception {
        scripted.answer("/app/repast/window/recipe/cost/get", map("list", Collections.singletonList(map("id", "p1",
                "name", "红烧肉", "windowName", "一窗口", "price", "12", "accountPrice", "10.5", "diff", "1.5", "rateStr", "12"))));
        scripted.answer("/app/repast/window/recipe/cost/getById", map("id", "p1", "name", "红烧肉",
                "canteenName", "一食堂", "windowName", "一窗口", "price", "12", "accountPrice", "10.5", "diff", "1.5",
                "rateStr", "12%", "foodMaterialCost", "8.5", "recipeMakeCost", "2",
                "total", map("name", "3种", "price", "8.5"),
                "mainList", Collections.singletonList(map("name", "五花肉", "number", "S03", "price", "30",
                        "content", "250克", "recipeFoodMaterialPrice", "7.5"))));
        // The reply for setMakeCost is plain "ok". The test only checks that the request was sent.
        scripted.answer("/app/repast/window/recipe/cost/setMakeCost", "ok");

        Activity prices = menu(home(), R.id.pop_teammenu_fkyq);
        RecyclerView list = prices.findViewById(R.id.rv_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(list), Rows.texts(list).contains("红烧肉") && Rows.texts(list).contains("12%"));
        tapSwipeRow(list, 0);

        Intent open = nextStarted(prices);
        assertEquals("p1", open.getStringExtra("id"));
        Activity dish = StartSupport.show(open);
        TextView name = dish.findViewById(R.id.tv_name);
        waitFor(() -> "红烧肉".equals(name.getText().toString()));
        assertEquals("一食堂/一窗口", ((TextView) dish.findViewById(R.id.tv_context)).getText().toString());
        // diff and rateStr are joined with "/", giving "1.5/12%". The next field joins the
        // material cost and the making cost with "+", giving "8.5+2".
        assertEquals("1.5/12%", ((TextView) dish.findViewById(R.id.tv_jiage3)).getText().toString());
        assertEquals("8.5+2", ((TextView) dish.findViewById(R.id.tv_jiage4)).getText().toString());
        RecyclerView rows = dish.findViewById(R.id.rv_recyclerview);
        Rows.layout(rows);
        // The material rows start with a total row that carries the total's name and price,
        // followed by each main material.
        assertTrue(Rows.texts(rows), Rows.texts(rows).startsWith("合计 3种 8.5") && Rows.texts(rows).contains("五花肉")
                && Rows.texts(rows).contains("250克"));

        ((EditText) dish.findViewById(R.id.et_chengben)).setText("3");
        // Typing the making cost sends it without pressing any button, so the test waits for the
        // request.
        waitFor(() -> scripted.requests("/app/repast/window/recipe/cost/setMakeCost").size() == 1);
        String[] sent = scripted.requests("/app/repast/window/recipe/cost/setMakeCost").get(0);
        // The parameters may travel in the query or in the body, so both parts are searched
        // together.
        assertTrue(sent[0] + sent[1], (sent[0] + sent[1]).contains("makeCost=3") && (sent[0] + sent[1]).contains("id=p1"));
    }

    /** 菜品价格分析 → a dish → 历史价格曲线: a picked start year asks the history of that year and the next. */
    @Test
    public void aPickedStartYearAsksTheHistoryUpToTheYearAfterIt() throws Exception {
        scripted.answer("/app/repast/window/recipe/cost/get", map("list", Collections.singletonList(map("id", "p1",
                "name", "红烧肉", "windowName", "一窗口", "price", "12", "accountPrice", "10.5", "diff", "1.5", "rateStr", "12"))));
        scripted.answer("/app/repast/window/recipe/cost/getById", map("id", "p1", "name", "红烧肉",
                "canteenName", "一食堂", "windowName", "一窗口", "price", "12"));
        scripted.answer("/app/repast/window/recipe/cost/getHistory", Collections.emptyList());
        // The offered years are "2021" and "2022". The first wheel index therefore picks "2021".
        scripted.answer("/app/repast/window/recipe/cost/getHistoryYear", map("years", Arrays.asList("2021", "2022")));

        Activity prices = menu(home(), R.id.pop_teammenu_fkyq);
        RecyclerView list = prices.findViewById(R.id.rv_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tapSwipeRow(list, 0);
        Activity dish = StartSupport.show(nextStarted(prices));
        TextView name = dish.findViewById(R.id.tv_name);
        waitFor(() -> "红烧肉".equals(name.getText().toString()));
        dish.findViewById(R.id.tv_quxian).performClick();
        Activity history = StartSupport.show(nextStarted(dish));
        // The history is asked for once when the screen opens, and settle lets that load finish
        // before the picker is used.
        waitFor(() -> scripted.requests("/app/repast/window/recipe/cost/getHistory").size() == 1);
        settle();

        history.findViewById(R.id.tv_schoolYearStart).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        // Index 0 of the first wheel found is the first offered year.
        wheels.get(0).setValue(0);
        picker.findViewById(R.id.btnSubmit).performClick();
        // The end year is filled in as the start year plus one, giving "2022". The history is then
        // asked for a second time with both years.
        assertEquals("2022", ((TextView) history.findViewById(R.id.tv_schoolYearEnd)).getText().toString());
        waitFor(() -> scripted.requests("/app/repast/window/recipe/cost/getHistory").size() == 2);
        String asked = scripted.requests("/app/repast/window/recipe/cost/getHistory").get(1)[0];
        assertTrue(asked, asked.contains("startYear=2021") && asked.contains("endYear=2022"));
    }

    @Test
    public void evaluationStandardsAreLoadedAndAnEditedScoreSaved() throws Exception {
        // Two star rates are given, with scores 100 and 80, along with one score section.
        scripted.answer("/app/repast/starrate/getCollegeStarRate", Arrays.asList(
                map("orderNum", "1", "starCount", "5", "score", "100"), map("orderNum", "2", "starCount", "4", "score", "80")));
        scripted.answer("/app/repast/starrate/getCollegeSection", Collections.singletonList(
                map("orderNum", "1", "starCount", "5", "lowerLimit", "90", "upperLimit", "100")));
        scripted.answer("/app/repast/starrate/edit", "ok");

        Activity standards = menu(home(), R.id.pop_teammenu_wd);
        RecyclerView rates = standards.findViewById(R.id.rv_team_star_rate);
        RecyclerView sections = standards.findViewById(R.id.rv_team_section);
        waitFor(() -> rates.getAdapter().getItemCount() == 2 && sections.getAdapter().getItemCount() == 1);
        // The rows are data-bound, so their texts arrive with the next frame.
        waitFor(() -> Rows.texts(rates).equals("1 100|2 80"));
        // The second child of the second rate row is its score field.
        EditText score = (EditText) ((ViewGroup) rates.getChildAt(1)).getChildAt(1);
        score.setText("85");
        standards.findViewById(R.id.tv_team_star_rate).performClick();
        assertEquals("操作成功", waitForToast());
        String sent = scripted.requests("/app/repast/starrate/edit").get(0)[1];
        // The save sends the whole list, so the unchanged score of 100 travels with the edited
        // score of 85.
        assertTrue(sent, sent.contains("\"starCount\":\"4\",\"score\":\"85\"") && sent.contains("\"score\":\"100\""));
    }

    private static Map<String, Object> cost(String id, String name, String kgPrice) {
        // Builds one price row whose derived fields follow the id. For example, cost("1", "鸡蛋",
        // "12") gives foodMaterialId "m1" and number "S01", with net rate 90 and loss rate 5 shown
        // in the list.
        return map("id", id, "foodMaterialId", "m" + id, "collegeId", "c1", "rateofNet", "90",
                "rateofNutrientLoss", "5", "kgPrice", kgPrice, "updateTime", "2026-12-01 10:00:00", "dateStatus", "1",
                "foodMaterial", map("name", name, "number", "S0" + id));
    }

    @Test
    public void materialPriceIsEditedInLinkedUnits() throws Exception {
        scripted.answer("/app/repast/foodmaterial/cost/get", map("list", Collections.singletonList(cost("1", "鸡蛋", "12"))));
        scripted.answer("/app/repast/foodmaterial/cost/save", "ok");

        Activity prices = menu(home(), R.id.pop_teammenu_sb);
        RecyclerView list = prices.findViewById(R.id.rv_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The row reads name, number, both rates and kg price, and it ends with the day part of
        // updateTime.
        assertTrue(Rows.texts(list), Rows.texts(list).contains("鸡蛋 S01 90 5 12") && Rows.texts(list).endsWith("2026-12-01"));
        tapSwipeRow(list, 0);

        Activity edit = StartSupport.show(nextStarted(prices));
        assertEquals("鸡蛋", ((TextView) edit.findViewById(R.id.tv_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_3)).setText("30");
        // Typing 30 per kg fills half of it, 15.0, into the 斤 field and a tenth of it, 3.0, into
        // the third field. All three values are saved.
        assertEquals("15.0", ((EditText) edit.findViewById(R.id.et_4)).getText().toString());
        assertEquals("3.0", ((EditText) edit.findViewById(R.id.et_5)).getText().toString());
        edit.findViewById(R.id.btv_menu).performClick();
        waitFor(() -> edit.isFinishing());
        String sent = scripted.requests("/app/repast/foodmaterial/cost/save").get(0)[1];
        assertTrue(sent, sent.contains("\"id\":\"1\"") && sent.contains("\"foodMaterialId\":\"m1\"")
                && sent.contains("\"kgPrice\":\"30\"") && sent.contains("\"jinPrice\":\"15.0\"")
                && sent.contains("\"price\":\"3.0\""));
    }

    @Test
    public void aMaterialsNewPriceShowsInThePriceList() throws Exception {
        // Against the school server stand-in, holding a material as 食材营养 stores it.
        AskServer.url_pro = server.url() + "/api";
        // The material is stored without any price, so its row starts with no prices.
        server.put("/api/app/repast/foodmaterial", map("name", "鸡蛋", "number", "S01", "typeId", "t1"));
        Activity prices = menu(home(), R.id.pop_teammenu_sb);
        RecyclerView list = prices.findViewById(R.id.rv_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tapSwipeRow(list, 0);
        Intent open = nextStarted(prices);
        Activity edit = StartSupport.show(open);
        ((EditText) edit.findViewById(R.id.et_3)).setText("30");
        edit.findViewById(R.id.btv_menu).performClick();
        waitFor(() -> edit.isFinishing());
        // Delivers RESULT_OK without data, which is what makes the price list load again.
        shadowOf(prices).receiveResult(open, Activity.RESULT_OK, null);
        // 更新时间 shows the day the price was saved.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // Blank rate columns leave three spaces after the number. The row then shows 30.0 and the
        // two prices derived from it, followed by the date of the save.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && Rows.texts(list).contains("鸡蛋 S01   30.0 15.0 3.0 " + today));
    }

    @Test
    public void materialPricesAreChangedInABatch() throws Exception {
        scripted.answer("/app/repast/foodmaterial/cost/get", map("list", Arrays.asList(
                cost("1", "鸡蛋", "12"), cost("2", "豆腐", "6"), cost("3", "白菜", "4"))));
        scripted.answer("/app/repast/foodmaterial/cost/save", "ok");

        Activity prices = menu(home(), R.id.pop_teammenu_sb);
        prices.findViewById(R.id.iv_menu).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // On the price screen, the popup entry that the home menu uses for standards is labelled
        // 批量修改 and opens the batch screen.
        assertEquals("批量修改", ((TextView) menu.findViewById(R.id.pop_teammenu_wd)).getText().toString());
        menu.findViewById(R.id.pop_teammenu_wd).performClick();
        Activity batch = StartSupport.show(nextStarted(prices));
        RecyclerView list = batch.findViewById(R.id.rv_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Tapping two of the three rows selects the first two materials, and the dialog names both
        // of them.
        tapSwipeRow(list, 0);
        tapSwipeRow(list, 1);
        batch.findViewById(R.id.btv_menu).performClick();

        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content).getRootView();
        assertEquals("已选择鸡蛋、豆腐食材", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_3)).setText("20");
        // A batch price of 20 per kg fills 10.0 into the 斤 field.
        assertEquals("10.0", ((EditText) dialog.findViewById(R.id.et_4)).getText().toString());
        dialog.findViewById(R.id.tv_baocun).performClick();
        waitFor(() -> scripted.requests("/app/repast/foodmaterial/cost/save").size() == 1);
        String sent = scripted.requests("/app/repast/foodmaterial/cost/save").get(0)[1];
        // Splitting on the kgPrice text gives 3 parts, so the text appears exactly twice: once for
        // each selected material. The third material is absent, and no updateTime is sent.
        assertTrue(sent, sent.contains("\"foodMaterialId\":\"m1\"") && sent.contains("\"foodMaterialId\":\"m2\"")
                && !sent.contains("\"m3\"") && sent.split("\"kgPrice\":\"20\"").length == 3
                && sent.contains("\"price\":\"2.0\"") && !sent.contains("updateTime"));
    }

    @Test
    public void managerGrantIsOfferedToSuperManagersOnly() throws Exception {
        signIn("u1");
        // With authStatus "1", the grant entry is hidden from the popup.
        SPUtil.getInstance().setValue("authStatus", "1");
        home().findViewById(R.id.iv_menu).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.pop_teammenu_kp).getVisibility());

        // A new home is built after the value changes, because the popup checked above came from
        // the earlier screen.
        SPUtil.getInstance().setValue("authStatus", "6");
        CanYinGuanLiActivity home = home();
        home.findViewById(R.id.iv_menu).performClick();
        View managerMenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView grant = managerMenu.findViewById(R.id.pop_teammenu_kp);
        assertEquals(View.VISIBLE, grant.getVisibility());
        assertEquals("管理授权", grant.getText().toString());
        grant.performClick();
        Intent open = nextStarted(home);
        assertEquals(ActivityPersonAuthorizationSettings.class.getName(), open.getComponent().getClassName());
        // The grant screen receives the model "6".
        assertEquals("6", open.getStringExtra("model"));
        StartSupport.show(open);
    }

    @Test
    public void todaysMenuSearchFindsADishAndOpensIt() throws Exception {
        scripted.answer("/app/repast/window/recipe/getTodayRecipe", map("list", Collections.singletonList(
                map("id", "7", "name", "红烧肉", "price", "12", "windowName", "一窗口", "canteenName", "一食堂"))));

        CanYinGuanLiActivity home = home();
        Rows.click(home.findViewById(R.id.brv_team), "今日菜谱");
        Activity menu = StartSupport.show(nextStarted(home));
        menu.findViewById(R.id.iv_search).performClick();
        Activity search = StartSupport.show(nextStarted(menu));
        // Notes how many loads the menu screen has already made, so the request at this index is
        // the search.
        int asked = scripted.requests("/app/repast/window/recipe/getTodayRecipe").size();
        EditText box = search.findViewById(R.id.activity_pm_searchcontent_et);
        box.setText("肉");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.rv_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        String query = scripted.requests("/app/repast/window/recipe/getTodayRecipe").get(asked)[0];
        // The search text is sent percent-encoded, and the search starts from page 1.
        assertTrue(query, query.contains("search=%E8%82%89") && query.contains("pageNum=1"));
        Rows.click(list, "红烧肉");
        assertEquals("7", nextStarted(search).getStringExtra("id"));
    }

    @Test
    public void aRefusedPriceShowsTheServersMessage() throws Exception {
        scripted.answer("/app/repast/window/recipe/getRecipeManageList", map("list", Collections.singletonList(
                map("id", "d1", "name", "红烧肉", "price", "12", "supplyStatus", "1"))));
        CaiDanGuanLiActivity menu = (CaiDanGuanLiActivity) menu(home(), R.id.pop_teammenu_bg);
        RecyclerView list = menu.findViewById(R.id.rv_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        Rows.layout(list);
        list.getChildAt(0).findViewById(R.id.tv_xiugai).performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_name).getRootView();
        ((EditText) dialog.findViewById(R.id.et_1)).setText("1");

        // Set after the list and dialog have loaded. This way only the save that follows is
        // refused, and its message is shown as a toast.
        scripted.refuse("价格低于成本");
        dialog.findViewById(R.id.tv_baocun).performClick();
        assertEquals("价格低于成本", waitForToast());
    }

    /** 菜单管理 pulled to refresh once no dish is left: the row shown before goes, leaving none to tap. */
    @Test
    public void aRefreshWithNoDishesEmptiesTheMenu() throws Exception {
        scripted.answer("/app/repast/window/recipe/getRecipeManageList", map("list", Collections.singletonList(
                map("id", "d1", "name", "红烧肉", "price", "12", "supplyStatus", "1"))));
        CaiDanGuanLiActivity menu = (CaiDanGuanLiActivity) menu(home(), R.id.pop_teammenu_bg);
        RecyclerView list = menu.findViewById(R.id.rv_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        Rows.layout(list);
        assertEquals(1, list.getChildCount());

        // The new answer carries a total of "0" and no list. The refresh must clear the row that
        // was shown before.
        scripted.answer("/app/repast/window/recipe/getRecipeManageList", map("total", "0"));
        ((RefreshLoadmoreLayout) menu.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(() -> scripted.requests("/app/repast/window/recipe/getRecipeManageList").size() == 2);
        waitFor(() -> list.getChildCount() == 0);
    }

    /** 食材价格设置 → 编辑: a kg price typed from its point (".", then ".5") fills 元/斤 and 元/两. */
    @Test
    public void aKgPriceTypedFromItsPointFillsTheOtherTwo() throws Exception {
        scripted.answer("/app/repast/foodmaterial/cost/get", map("list", Collections.singletonList(cost("1", "鸡蛋", "12"))));
        Activity prices = menu(home(), R.id.pop_teammenu_sb);
        RecyclerView list = prices.findViewById(R.id.rv_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tapSwipeRow(list, 0);
        Activity edit = StartSupport.show(nextStarted(prices));
        EditText kg = edit.findViewById(R.id.et_3);
        // Typing "." first and then "5" makes the kg value 0.5. This gives 0.25 per 斤 (half) and
        // 0.05 in the third field (a tenth).
        kg.setText(".");
        kg.append("5");
        assertEquals("0.25", ((EditText) edit.findViewById(R.id.et_4)).getText().toString());
        assertEquals("0.05", ((EditText) edit.findViewById(R.id.et_5)).getText().toString());
    }

    @Test
    public void aSuggestionOpensWithItsReplies() throws Exception {
        scripted.answer("/app/repast/suggest/getByPage", map("list", Collections.singletonList(map("id", "3",
                "content", "米饭偏硬", "nickName", "张三", "isAnonymous", "0", "commentCount", "2", "likeCount", "1"))));
        // The second comment answers the first through commentId "c1" and names the user it
        // replies to.
        scripted.answer("/app/repast/suggest/comment/getBySuggestId", Arrays.asList(
                map("id", "c1", "suggestId", "3", "text", "已转告食堂", "nickName", "管理员"),
                map("id", "c2", "suggestId", "3", "commentId", "c1", "text", "谢谢", "nickName", "张三",
                        "replyUser", map("nickName", "管理员"))));

        CanYinGuanLiActivity home = home();
        Rows.click(home.findViewById(R.id.brv_team), "意见与反馈");
        Activity suggestions = StartSupport.show(nextStarted(home));
        RecyclerView list = suggestions.findViewById(R.id.rv_recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        Rows.click(list, "米饭偏硬");

        Activity detail = StartSupport.show(nextStarted(suggestions));
        assertEquals("米饭偏硬", ((TextView) detail.findViewById(R.id.activity_yhs_detail_content)).getText().toString());
        assertEquals("张三", ((TextView) detail.findViewById(R.id.activity_yhs_detail_name)).getText().toString());
        // Replies are loaded by suggestion id after the detail opens.
        waitFor(() -> scripted.requests("/app/repast/suggest/comment/getBySuggestId").size() == 1);
        assertTrue(scripted.requests("/app/repast/suggest/comment/getBySuggestId").get(0)[0].contains("suggestId=3"));
        View page = detail.findViewById(R.id.activity_yhs_container);
        waitFor(() -> {
            Rows.layout(page);
            // A reply's text is set after its row is laid out.
            return Rows.text(page).contains("已转告食堂") && Rows.text(page).contains("谢谢");
        });
    }

    @Test
    public void aRatedWindowShowsItsScoresAndEvaluations() throws Exception {
        // One canteen holding one window, id "9". Tapping that window opens its page with this id.
        scripted.answer("/app/repast/window/evaluate/get", Collections.singletonList(map("name", "一食堂",
                "starCount", "4", "windows", Collections.singletonList(
                        map("id", "9", "canteenId", "1", "name", "面食窗口", "starCount", "4", "recipeNames", "拉面")))));
        scripted.answer("/app/repast/window/evaluate/getById", map("name", "面食窗口", "recipeNames", "拉面、刀削面",
                "environmentCount", "4", "serviceCount", "3", "qualityCount", "5", "priceCount", "4", "starCount", "4",
                "score", "88"));
        scripted.answer("/app/repast/window/evaluate/getEvaluateListById", map("list", Collections.singletonList(
                map("nickName", "李四", "recipeNames", "拉面", "environment", "4", "service", "3", "quality", "5",
                        "price", "4", "comment", "汤很鲜"))));

        CanYinGuanLiActivity home = home();
        Rows.click(home.findViewById(R.id.brv_team), "窗口评价");
        Activity canteens = StartSupport.show(nextStarted(home));
        RecyclerView list = canteens.findViewById(R.id.rv_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        Rows.click(list, "面食窗口");

        Intent open = nextStarted(canteens);
        assertEquals("9", open.getStringExtra("id"));
        Activity window = StartSupport.show(open);
        TextView name = window.findViewById(R.id.tv_name);
        waitFor(() -> "面食窗口".equals(name.getText().toString()));
        assertEquals("88", ((TextView) window.findViewById(R.id.btv_pingfen)).getText().toString());
        assertEquals("拉面、刀削面", ((TextView) window.findViewById(R.id.tv_text)).getText().toString());
        RecyclerView evaluations = window.findViewById(R.id.rv_recyclerview);
        waitFor(() -> evaluations.getAdapter().getItemCount() == 1);
        String shown = Rows.texts(evaluations);
        // An evaluation row shows each rating with its label and "星", for example service 3 as "服务
        // 3星".
        assertTrue(shown, shown.contains("李四") && shown.contains("服务 3星") && shown.contains("汤很鲜"));
        // The evaluation list is asked for with the window id that was tapped.
        assertTrue(scripted.requests("/app/repast/window/evaluate/getEvaluateListById").get(0)[0].contains("windowId=9"));
    }

    /**
     * Walks the view tree depth-first in child order and gathers every NumberPicker. It does not
     * look inside a picker, so wheels.get(0) is the first wheel in layout order.
     */
    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }
}
