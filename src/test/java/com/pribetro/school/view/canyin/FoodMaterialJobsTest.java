/*
 * Robolectric tests of the catering materials screens, reached from the catering home's tiles or
 * opened directly. Each test starts with a ScriptedServer that AskServer.url_pro points at,
 * preloaded with a one-row material list and an empty element list. Tests that need stored records
 * repoint url_pro at the shared server under "/api" and fill it with put before opening screens.
 * Screens are then driven by taps, and results are checked through rows, toasts, started intents
 * and the requests or records each server kept.
 */
package com.pribetro.school.view.canyin;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.canyin.activity.activity.AddShiCaiActivity;
import com.pribetro.school.view.canyin.activity.activity.AddYingYangYuanSuActivity;
import com.pribetro.school.view.canyin.activity.activity.CanYinGuanLiActivity;
import com.pribetro.school.view.canyin.activity.activity.TongYongShiCaiActivity;
import com.pribetro.school.view.canyin.activity.activity.YingYangShaiXuanActivity;
import com.pribetro.school.view.RowTaps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Catering (ZNHQ001), from 餐饮管理: the tile 食材营养 (materials searched and one edited; a new
 * material needs its category and picture; materials picked by a nutrient element); the catering rules of the catering category → one
 * read in the rules module.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FoodMaterialJobsTest extends ScreenTestBase {
    /**
     * Answers fixed JSON per path and records every request it receives, so tests can check what a
     * screen sent or that it sent nothing.
     */
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        // Made fresh for each test, so answers and recorded requests never carry over from one
        // test to the next.
        scripted = new ScriptedServer();
        AskServer.url_pro = scripted.url();
        // Loading the class runs its static initialisation before any screen is opened.
        Class.forName("com.pribetro.school.base.BaseFragment");
        // Scripted tests see this single 鸡蛋 row in any material list.
        scripted.answer("/app/repast/foodmaterial/get", map("list", Collections.singletonList(
                map("id", "m1", "name", "鸡蛋", "typeName", "蛋类"))));
        scripted.answer("/app/repast/nutrientelement/get", new ArrayList<>());
    }

    @After
    public void stopScripted() throws Exception {
        // The pause and idle let late answers and their posted main-thread callbacks run while the
        // scripted server still listens; stopping it comes last.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    @Test
    public void searchesMaterialsAndSavesAnEditedOne() throws Exception {
        // Records on the shared server are stored under "/api", so the prefix makes the app's
        // paths match them.
        AskServer.url_pro = server.url() + "/api";
        // As 食材类别设置 and the 食材 form store them.
        server.put("/api/app/repast/foodtype", java.util.Map.of("id", "t3", "name", "蛋类"));
        // Both materials share category t3, which is why the list waits for two rows.
        server.put("/api/app/repast/foodmaterial", java.util.Map.of("id", "m0", "name", "牛肉", "typeId", "t3"));
        server.put("/api/app/repast/foodmaterial", java.util.Map.of("id", "m1", "name", "鸡蛋", "typeId", "t3", "largeImageUrl", "img/egg.png"));
        signIn("u1");

        CanYinGuanLiActivity home = Robolectric.buildActivity(CanYinGuanLiActivity.class).setup().get();
        Rows.click(home.findViewById(R.id.brv_team), "食材营养");
        TongYongShiCaiActivity materials = (TongYongShiCaiActivity) StartSupport.show(nextStarted(home));
        RecyclerView list = materials.findViewById(R.id.rv_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        EditText search = materials.findViewById(R.id.et_search);
        // Searching with an empty box sends nothing and only shows the toast checked next.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", waitForToast());
        search.setText("鸡");
        // Only 鸡蛋 contains "鸡", so the search narrows the two rows to one.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // The row sits inside the swipe-to-delete wrapper: the tap goes to the row itself.
        Rows.layout(list);
        assertTrue(Rows.texts(list), Rows.texts(list).contains("鸡蛋"));
        ((android.view.View) list.getChildAt(0).findViewById(R.id.tv_name).getParent()).performClick();
        Intent open = nextStarted(materials);
        // The row tap passes the material's id, so the form loads m1 rather than the first row.
        assertEquals("m1", open.getStringExtra("id"));
        AddShiCaiActivity edit = (AddShiCaiActivity) StartSupport.show(open);
        EditText name = edit.findViewById(R.id.et_name);
        waitFor(() -> "鸡蛋".equals(name.getText().toString()));
        // The form shows the category by name, here the name of t3, not its id.
        assertEquals("蛋类", ((android.widget.TextView) edit.findViewById(R.id.tv_object)).getText().toString());
        name.setText("土鸡蛋");
        edit.findViewById(R.id.btv_menu).performClick();
        waitFor(() -> edit.isFinishing());
        // Index 1 is the record put for m1; the expected string checks the new name with the
        // category and picture kept.
        java.util.Map<String, Object> sent = server.records("/api/app/repast/foodmaterial").get(1);
        assertEquals("土鸡蛋 t3 img/egg.png", sent.get("name") + " " + sent.get("typeId") + " " + sent.get("largeImageUrl"));
    }

    @Test
    public void pickingAnElementListsOnlyTheMaterialsHoldingIt() throws Exception {
        // Against the school server stand-in: two elements saved through 添加营养元素, and two materials
        // as the new-material form (which needs a picture upload) stores them: each element row it
        // listed, by id, with the amount typed or none.
        AskServer.url_pro = server.url() + "/api";
        // Each call stores one element and returns its generated id, used as "id" in the element
        // rows below.
        Object calcium = addElement("钙");
        Object vitaminC = addElement("维生素C");
        // 牛奶 has calcium 104 and no vitamin C amount; 橙子 is the reverse, with vitamin C 33.
        // Picking 钙 should therefore keep only 牛奶, since 橙子 holds calcium with an empty amount.
        server.put("/api/app/repast/foodmaterial", map("name", "牛奶", "elementList", Arrays.asList(
                map("elementId", "", "id", calcium, "content", "104"), map("elementId", "", "id", vitaminC, "content", ""))));
        server.put("/api/app/repast/foodmaterial", map("name", "橙子", "elementList", Arrays.asList(
                map("elementId", "", "id", calcium, "content", ""), map("elementId", "", "id", vitaminC, "content", "33"))));

        CanYinGuanLiActivity home = Robolectric.buildActivity(CanYinGuanLiActivity.class).setup().get();
        Rows.click(home.findViewById(R.id.brv_team), "食材营养");
        TongYongShiCaiActivity materials = (TongYongShiCaiActivity) StartSupport.show(nextStarted(home));
        RecyclerView list = materials.findViewById(R.id.rv_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The menu button opens the element picker with a request, so its result can be fed back
        // below.
        materials.findViewById(R.id.btv_menu).performClick();
        Intent pick = nextStarted(materials);
        YingYangShaiXuanActivity elements = (YingYangShaiXuanActivity) StartSupport.show(pick);
        RecyclerView groups = elements.findViewById(R.id.rv_recyclerview);
        waitFor(() -> groups.getAdapter().getItemCount() == 3);
        Rows.click(groups, "钙");
        elements.findViewById(R.id.btv_menu).performClick();
        // Robolectric does not deliver activity results by itself; this hands the picker's result
        // intent to the list as its answer to that request.
        shadowOf(materials).receiveResult(pick, Activity.RESULT_OK, shadowOf(elements).getResultIntent());
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(list), Rows.texts(list).contains("牛奶"));
    }

    /** Saves an element through 营养元素设置 (its unit as the unit picker leaves it) and answers its id. */
    private Object addElement(String name) throws Exception {
        // Counting first makes the returned id the new record's: the first call reads index 0, the
        // second index 1.
        int before = server.records("/api/app/repast/nutrientelement").size();
        AddYingYangYuanSuActivity add = Robolectric.buildActivity(AddYingYangYuanSuActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.tv_paixu)).setText("1");
        // The unit is filled the way the picker leaves it: the text is shown and the tag holds the
        // unit's id.
        TextView unit = add.findViewById(R.id.tv_danwei);
        unit.setText("毫克");
        unit.setTag("u1");
        add.findViewById(R.id.btv_menu).performClick();
        waitFor(add::isFinishing);
        return server.records("/api/app/repast/nutrientelement").get(before).get("id");
    }

    @Test
    public void aNewMaterialNeedsItsCategoryAndPicture() throws Exception {
        // The general materials settings (opened from the platform settings) can add materials.
        TongYongShiCaiActivity settings = Robolectric.buildActivity(TongYongShiCaiActivity.class).setup().get();
        // The add icon opens an empty material form, with no id extra.
        settings.findViewById(R.id.iv_add).performClick();
        AddShiCaiActivity add = (AddShiCaiActivity) StartSupport.show(nextStarted(settings));
        ((EditText) add.findViewById(R.id.et_name)).setText("豆腐");
        // Only a name is given, so the form stops at the first missing field, the category.
        add.findViewById(R.id.btv_menu).performClick();
        assertEquals("请选择食材类别", waitForToast());

        TextView category = add.findViewById(R.id.tv_object);
        category.setText("豆类");
        // The tag carries the category id the form checks, and the text is what it shows.
        category.setTag("t5");
        // Clearing the earlier toast makes waitForToast read the next one, not the category
        // message again.
        ShadowToast.reset();
        RowTaps.allowToast();
        add.findViewById(R.id.btv_menu).performClick();
        assertEquals("请添加图片", waitForToast());
        // A form held back by a missing picture must not send a save request to the scripted
        // server.
        assertTrue(scripted.requests("/app/repast/foodmaterial/save").isEmpty());
    }

    @Test
    public void cateringRulesAreListedAndOneOpens() throws Exception {
        // The rules list first fetches the catering category, then pages rules filtered by its id.
        scripted.answer("/app/manageSystem/category/getRepastCategory", map("id", "c7", "name", "餐饮"));
        scripted.answer("/app/manageSystem/getManageSystemByPage", map("list", Collections.singletonList(
                map("id", "s1", "name", "食堂卫生管理办法", "categoryName", "餐饮"))));

        CanYinGuanLiActivity home = Robolectric.buildActivity(CanYinGuanLiActivity.class).setup().get();
        Rows.click(home.findViewById(R.id.brv_team), "餐饮管理制度");
        android.app.Activity rules = StartSupport.show(nextStarted(home));
        RecyclerView list = rules.findViewById(R.id.brv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The first page request must carry the category id c7 taken from the category answer.
        assertTrue(scripted.requests("/app/manageSystem/getManageSystemByPage").get(0)[0].contains("categoryId=c7"));
        Rows.click(list, "食堂卫生管理办法");
        Intent open = nextStarted(rules);
        // Tapping a rule opens the rules module's detail screen with that rule's id.
        assertEquals(com.pribetro.school.view.glzd.ActivityManagementSystemDetails.class.getName(), open.getComponent().getClassName());
        assertEquals("s1", open.getStringExtra("id"));
    }
}
