/*
 * Exercises the catering screens under Robolectric against two servers. One is the shared server
 * from ScreenTestBase, which stores records per path. The other is a ScriptedServer created for
 * each test, which returns a fixed answer per path and records the requests it gets. The static
 * AskServer.url_pro decides which server the app calls: @Before points it at the scripted one, and
 * tests that need stored data repoint it at server.url() + "/api". Each test follows started
 * Intents through nextStarted and StartSupport.show, and it polls with waitFor because replies
 * arrive asynchronously.
 */
package com.pribetro.school.view.canyin;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.RatingBar;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.canyin.activity.activity.AddChuangKouActivity;
import com.pribetro.school.view.canyin.activity.activity.AddShiTangActivity;
import com.pribetro.school.view.canyin.activity.activity.AllRenYuanActivity;
import com.pribetro.school.view.canyin.activity.activity.CanYinCongYeActivity;
import com.pribetro.school.view.canyin.activity.activity.CanYinGuanLiActivity;
import com.pribetro.school.view.canyin.activity.activity.FaBiaoPingJiaActivity;
import com.pribetro.school.view.canyin.activity.activity.PingJiaChuangKouActivity;
import com.pribetro.school.view.canyin.activity.activity.ShiTangChuangKouActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * Catering (ZNHQ001), from 餐饮管理: rating a canteen window with the dishes it serves; setting
 * up canteens and their windows (a window needs its manager); a canteen's staff.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CanteenWindowJobsTest extends ScreenTestBase {
    /**
     * Replaced before each test and stopped after it, so answers set in one test never reach
     * another.
     */
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        scripted = new ScriptedServer();
        // url_pro is static, so it is set again before each test. The scripted paths below
        // therefore carry no "/api" prefix, for example "/app/repast/canteen/save".
        AskServer.url_pro = scripted.url();
        // Loads BaseFragment and runs its static initialisation before any screen opens.
        Class.forName("com.pribetro.school.base.BaseFragment");
    }

    @After
    public void stopScripted() throws Exception {
        // The pause and the main-looper idle let requests and callbacks still in flight finish
        // before the scripted server stops.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    @Test
    public void ratesAWindowWithTheDishesChosen() throws Exception {
        // With the "/api" suffix, the app's path "/app/repast/canteen" reaches the stored records
        // at "/api/app/repast/canteen", the paths used by the puts below.
        AskServer.url_pro = server.url() + "/api";
        // As 添加食堂, 添加窗口 and 添加到菜单 store them, by the manager u1.
        server.put("/api/app/repast/canteen", Map.of("id", "1", "name", "一食堂", "userId", "u1"));
        server.put("/api/app/repast/canteen/window", Map.of("id", "9", "name", "面食窗口", "canteenId", "1", "userId", "u1"));
        server.put("/api/app/repast/window/recipe", Map.of("id", "21", "name", "拉面", "windowId", "9", "userId", "u1"));
        server.put("/api/app/repast/window/recipe", Map.of("id", "22", "name", "刀削面", "windowId", "9", "userId", "u1"));
        // A diner rates it.
        signIn("u2");
        CanYinGuanLiActivity home = Robolectric.buildActivity(CanYinGuanLiActivity.class).setup().get();
        Rows.click(home.findViewById(R.id.brv_team), "窗口评价");
        PingJiaChuangKouActivity canteens = (PingJiaChuangKouActivity) StartSupport.show(nextStarted(home));
        RecyclerView list = canteens.findViewById(R.id.rv_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(list), Rows.texts(list).contains("面食窗口"));
        RecyclerView windows = list.getChildAt(0).findViewById(R.id.rv_recyclerview);
        // Lays out the nested RecyclerView so that getChildAt returns real rows.
        Rows.layout(windows);
        // The window's row names the dishes it serves and offers 发表评价.
        assertEquals("主供菜品：拉面,刀削面", ((TextView) windows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        TextView rateIt = windows.getChildAt(0).findViewById(R.id.tv_pingjia);
        assertEquals("发表评价", rateIt.getText().toString());
        rateIt.performClick();

        Intent open = nextStarted(canteens);
        // The window's id "9" travels as the id extra to the rating form.
        assertEquals("9", open.getStringExtra("id"));
        FaBiaoPingJiaActivity rate = (FaBiaoPingJiaActivity) StartSupport.show(open);
        RecyclerView dishes = rate.findViewById(R.id.rv_recyclerview);
        waitFor(() -> dishes.getAdapter() != null && dishes.getAdapter().getItemCount() == 2);
        // Only 刀削面 is tapped, so only dish 22 should be sent.
        Rows.click(dishes, "刀削面");
        ((RatingBar) rate.findViewById(R.id.repairQualityStarLevel3)).setStar(5f);
        ((EditText) rate.findViewById(R.id.et_remark)).setText("分量足");
        rate.findViewById(R.id.btv_menu).performClick();
        assertEquals("发布成功", waitForToast());
        Map<String, Object> sent = server.records("/api/app/repast/window/evaluate").get(0);
        // Worked through: windowId 9, canteenId 1, recipeIds holding only dish 22, the comment,
        // and quality 5. Quality may come back as 5.0, so ".0" is stripped before comparing.
        assertEquals("9 1 22, 分量足 5", sent.get("windowId") + " " + sent.get("canteenId") + " " + sent.get("recipeIds") + " "
                + sent.get("comment") + " " + sent.get("quality").toString().replace(".0", ""));
        assertTrue(rate.isFinishing());
    }

    @Test
    public void aWorkerPickedForACanteenIsListedByName() throws Exception {
        AskServer.url_pro = server.url() + "/api";
        signIn("u1");
        // The member as the staff form stores it.
        server.put("/api/app/orgMember", Map.of("id", "m3", "name", "李师傅", "userId", "u3"));
        // The canteen form opens directly with id "1" instead of through the list.
        AddShiTangActivity canteen = (AddShiTangActivity) StartSupport.show(
                new Intent(RuntimeEnvironment.getApplication(), AddShiTangActivity.class).putExtra("id", "1"));
        canteen.findViewById(R.id.tv_gongzuorenyuan).performClick();
        Intent pick = nextStarted(canteen);
        // The selection is placed in DataTransfer, not in the result Intent, and it is set before
        // receiveResult because the screen reads it when the result arrives.
        com.pribetro.school.util.DataTransfer.setData(Map.of("list", java.util.List.of(new java.util.HashMap<>(Map.of("id", "m3", "name", "李师傅")))));
        shadowOf(canteen).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent());
        RecyclerView staff = canteen.findViewById(R.id.rv_recyclerview);
        waitFor(() -> Rows.texts(staff).contains("李师傅"));
    }

    @Test
    public void setsUpACanteenAndAsksForAWindowManager() throws Exception {
        // One canteen with no windows, and an "ok" reply to every save.
        scripted.answer("/app/repast/canteen/get", Collections.singletonList(
                map("id", "1", "name", "一食堂", "windowCount", "3", "windows", new ArrayList<>())));
        scripted.answer("/app/repast/canteen/save", "ok");

        CanYinGuanLiActivity home = Robolectric.buildActivity(CanYinGuanLiActivity.class).setup().get();
        home.findViewById(R.id.iv_menu).performClick();
        // The menu icon opens a popup; its pop_teammenu_sys item starts the canteen and window
        // setup screen.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.pop_teammenu_sys).performClick();
        ShiTangChuangKouActivity canteens = (ShiTangChuangKouActivity) StartSupport.show(nextStarted(home));
        RecyclerView list = canteens.findViewById(R.id.rv_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        Rows.layout(list);
        // The row's tv_chuangkou starts the add-window form with the canteen's id "1".
        list.getChildAt(0).findViewById(R.id.tv_chuangkou).performClick();

        Intent window = nextStarted(canteens);
        assertEquals("1", window.getStringExtra("id"));
        AddChuangKouActivity addWindow = (AddChuangKouActivity) StartSupport.show(window);
        ((EditText) addWindow.findViewById(R.id.et_name)).setText("面食窗口");
        // The window has a name but no manager, so saving stops at the 请选择食堂负责人 toast.
        addWindow.findViewById(R.id.btv_menu).performClick();
        assertEquals("请选择食堂负责人", waitForToast());

        canteens.findViewById(R.id.tv_add).performClick();
        AddShiTangActivity addCanteen = (AddShiTangActivity) StartSupport.show(nextStarted(canteens));
        ((EditText) addCanteen.findViewById(R.id.et_name)).setText("二食堂");
        addCanteen.findViewById(R.id.btv_menu).performClick();
        waitFor(() -> addCanteen.isFinishing());
        // Each recorded request is a pair: index 0 holds the request with its query, as checked
        // for canteenId below, and index 1 holds the body. A new canteen is sent with an empty id.
        String sent = scripted.requests("/app/repast/canteen/save").get(0)[1];
        assertTrue(sent, sent.contains("\"name\":\"二食堂\"") && sent.contains("\"id\":\"\""));
    }

    @Test
    public void listsACanteensStaff() throws Exception {
        // The first entry has no id or name; it becomes the totals row, so the list starts with
        // "合计 3 8" ahead of canteen 1.
        scripted.answer("/app/repast/worker/getByCanteen", Arrays.asList(
                map("windowCount", "3", "workerCount", "8"),
                map("id", "1", "name", "一食堂", "windowCount", "2", "workerCount", "5")));
        scripted.answer("/app/repast/worker/getByPage", map("list", Collections.singletonList(
                map("id", "w1", "name", "李师傅", "workType", "厨师"))));

        CanYinGuanLiActivity home = Robolectric.buildActivity(CanYinGuanLiActivity.class).setup().get();
        Rows.click(home.findViewById(R.id.brv_team), "从业人员管理");
        CanYinCongYeActivity canteens = (CanYinCongYeActivity) StartSupport.show(nextStarted(home));
        RecyclerView list = canteens.findViewById(R.id.rv_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(Rows.texts(list), Rows.texts(list).startsWith("合计 3 8"));
        // Taps tv_3 on the second row, canteen 1, not on the totals row.
        list.getChildAt(1).findViewById(R.id.tv_3).performClick();

        Intent open = nextStarted(canteens);
        assertEquals("1", open.getStringExtra("type"));
        AllRenYuanActivity staff = (AllRenYuanActivity) StartSupport.show(open);
        RecyclerView people = staff.findViewById(R.id.rv_recyclerview);
        waitFor(() -> people.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(people), Rows.texts(people).contains("李师傅") && Rows.texts(people).contains("厨师"));
        // The staff page asks for the tapped canteen's workers by canteenId=1 in its query.
        assertTrue(scripted.requests("/app/repast/worker/getByPage").get(0)[0].contains("canteenId=1"));
    }

    @Test
    public void anEditedWindowStaysWithItsCanteen() throws Exception {
        AskServer.url_pro = server.url() + "/api";
        signIn("u1");
        CanYinGuanLiActivity home = Robolectric.buildActivity(CanYinGuanLiActivity.class).setup().get();
        home.findViewById(R.id.iv_menu).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.pop_teammenu_sys).performClick();
        ShiTangChuangKouActivity canteens = (ShiTangChuangKouActivity) StartSupport.show(nextStarted(home));

        // A canteen, then a window of it with its manager.
        canteens.findViewById(R.id.tv_add).performClick();
        // Kept so receiveResult can answer this exact request and make the list reload.
        Intent addCanteen = nextStarted(canteens);
        AddShiTangActivity canteen = (AddShiTangActivity) StartSupport.show(addCanteen);
        ((EditText) canteen.findViewById(R.id.et_name)).setText("一食堂");
        canteen.findViewById(R.id.btv_menu).performClick();
        waitFor(() -> canteen.isFinishing());
        // A RESULT_OK answer makes the list fetch the canteens again, which brings in the new one.
        shadowOf(canteens).receiveResult(addCanteen, android.app.Activity.RESULT_OK, null);
        RecyclerView list = canteens.findViewById(R.id.rv_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        Rows.layout(list);
        list.getChildAt(0).findViewById(R.id.tv_chuangkou).performClick();
        Intent addWindow = nextStarted(canteens);
        AddChuangKouActivity window = (AddChuangKouActivity) StartSupport.show(addWindow);
        ((EditText) window.findViewById(R.id.et_name)).setText("面食窗口");
        // Tapping tv_starttime starts the member picker; its result carries the manager's name and
        // memberId.
        window.findViewById(R.id.tv_starttime).performClick();
        shadowOf(window).receiveResult(nextStarted(window), android.app.Activity.RESULT_OK,
                new Intent().putExtra("name", "李师傅").putExtra("memberId", "m3"));
        window.findViewById(R.id.btv_menu).performClick();
        waitFor(() -> window.isFinishing());
        shadowOf(canteens).receiveResult(addWindow, android.app.Activity.RESULT_OK, null);

        // The window opened from its canteen, edited and saved.
        waitFor(() -> Rows.texts(list).contains("面食窗口"));
        // Laid out again after the reload, so the canteen row and its window rows exist before
        // getChildAt.
        Rows.layout(list);
        RecyclerView windows = list.getChildAt(0).findViewById(R.id.rv_recyclerview);
        Rows.layout(windows);
        windows.getChildAt(0).performClick();
        AddChuangKouActivity detail = (AddChuangKouActivity) StartSupport.show(nextStarted(canteens));
        EditText name = detail.findViewById(R.id.et_name);
        waitFor(() -> name.getText().toString().equals("面食窗口"));
        // On the first round the loaded form is submitted through the menu as it stands. On the
        // second round it is renamed and the manager is picked again before submitting. The form
        // is expected to finish after these two rounds.
        for (int tap = 0; tap < 2; tap++) {
            if (tap == 1) {
                name.setText("面点窗口");
                detail.findViewById(R.id.tv_starttime).performClick();
                shadowOf(detail).receiveResult(nextStarted(detail), android.app.Activity.RESULT_OK,
                        new Intent().putExtra("name", "李师傅").putExtra("memberId", "m3"));
            }
            detail.findViewById(R.id.iv_menu).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.pop_teammenu_sys).performClick();
        }
        waitFor(() -> detail.isFinishing());
        // The stored id is turned into a string with "" + so it compares equal to the window's
        // canteenId whatever type the record holds. A match shows the edited window is still tied
        // to its canteen.
        String canteenId = "" + server.records("/api/app/repast/canteen").get(0).get("id");
        assertEquals(canteenId, server.records("/api/app/repast/canteen/window").get(0).get("canteenId"));
    }
}
