/*
 * Robolectric tests that drive the low-value consumables manager screen, opened with base id 3 and
 * name 总库 stored in SPUtil, and follow the screens its tiles and header menu start. Most tests
 * script answers on a per-test ScriptedServer whose URL goes into AskServer.url_pro, then check
 * the requests it recorded and the toasts shown. Two tests instead point AskServer at the base
 * class's server plus "/api" and first store units, staff and goods through the real forms. The
 * public static helpers unit, organs and staff fill and save those forms, and other tests can call
 * them. Each helper awaits and clears its save's toast through toasted, so a later screen never
 * reads a stale toast.
 */
package com.pribetro.school.view.yihaopin;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.setting.ActivityJggl;
import com.pribetro.school.view.setting.ActivitySettingYuanxiAdd;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationEmployees;
import com.pribetro.school.view.yihaopin.lx.ActivitySearchInventory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Low-value consumables store (ZYGL006), from 低值品库房管理 with store 总库 chosen: role setting,
 * stock-taking and the statistics tables.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ConsumablesStoreJobsTest extends ScreenTestBase {
    /**
     * Built anew for each test in openManager and stopped in stopServers; the tests read its
     * recorded requests by path, taking element 0 as the query text and element 1 as the body.
     */
    private ScriptedServer scripted;
    /**
     * The manager screen built in openManager; tap and roles start every other screen from it.
     */
    private Activity home;
    /**
     * Set by searchFor: the stock-taking list screen and the Intent of the search screen it
     * started.
     */
    private Activity checking;
    private Intent searching;

    /**
     * The server URL, sign-in and SP values must all be in place before the manager activity is
     * built, because building it runs its first load against them.
     */
    @Before
    public void openManager() throws Exception {
        scripted = new ScriptedServer();
        AskServer.url_pro = scripted.url();
        signIn("7");
        // The asserts expect baseId=3 in the role and statistics requests, which shows the screens
        // take the store from this value.
        SPUtil.getInstance().setValue("baseId", "3");
        SPUtil.getInstance().setValue("baseName", "总库");
        // setup() takes the activity through create, start and resume, so it is showing when each
        // test begins.
        home = Robolectric.buildActivity(ActivityYiHaoPinManager.class).setup().get();
    }

    /**
     * Stops this test's scripted server so the next test's fresh instance starts clean.
     */
    @After
    public void stopServers() {
        scripted.stop();
    }

    /**
     * Taps the row of the manager's tile list that shows the given text, then shows and returns
     * the activity that tap started.
     */
    private Activity tap(String tile) throws Exception {
        RowTaps.tapRow(home.findViewById(R.id.brv_team), tile);
        return StartSupport.show(nextStarted(home));
    }

    /**
     * The role answer is scripted before the screen opens, so its first load gets one manager (id
     * 31) and one leader (id 32). The screen is reached through the header's right button, whose
     * popup is read back as the latest popup window, and then its pop_teammenu_wd item.
     */
    private Activity roles() throws Exception {
        scripted.answer("/app/lowValue/role/getLowValueRole", map(
                "manageRoles", Collections.singletonList(map("id", "31", "name", "王老师")),
                "leaderRole", map("id", "32", "name", "李主任")));
        home.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_teammenu_wd).performClick();
        return StartSupport.show(nextStarted(home));
    }

    /** Picks people in the organisation picker the button opens and returns them. */
    private Intent pick(Activity roles, int button, String userId) throws Exception {
        // The result Intent handed back is empty, so the picked list is put into DataTransfer
        // before the result is delivered; the screen reads the pick from there.
        roles.findViewById(button).performClick();
        Intent picker = nextStarted(roles);
        assertEquals(ActivitySelectMechanismPeople.class.getName(), picker.getComponent().getClassName());
        DataTransfer.setData(map("list", Collections.singletonList(map("userId", userId, "name", "新人"))));
        Shadows.shadowOf(roles).receiveResult(picker, Activity.RESULT_OK, new Intent());
        return picker;
    }

    /**
     * Adds a manager and then a leader, and checks the user id and role number each insert request
     * carries.
     */
    @Test
    public void assignsStoreManagersAndItsLeader() throws Exception {
        Activity roles = roles();
        RecyclerView managers = roles.findViewById(R.id.bsrv_list);
        RecyclerView leader = roles.findViewById(R.id.bsrv_list2);
        // Waits until the first load has bound the scripted answer, one row in each list.
        waitFor(() -> managers.getAdapter().getItemCount() == 1 && leader.getAdapter().getItemCount() == 1);
        assertTrue(scripted.requests("/app/lowValue/role/getLowValueRole").get(0)[0].contains("baseId=3"));

        pick(roles, R.id.btv_addkg, "301");
        assertEquals("添加成功", waitForToast());
        // The first insert request: its query carries the store and its body the picked user with
        // role 1.
        String[] sent = scripted.requests("/app/lowValue/role/insertLowValueRole").get(0);
        assertTrue(sent[0], sent[0].contains("baseId=3"));
        assertTrue(sent[1], sent[1].contains("\"userId\":\"301\"") && sent[1].contains("\"role\":1"));
        // A successful add makes the screen ask for the roles again, which gives two load
        // requests.
        waitFor(() -> scripted.requests("/app/lowValue/role/getLowValueRole").size() == 2);

        // The leader is picked alone.
        ShadowToast.reset();
        RowTaps.allowToast();
        Intent picker = pick(roles, R.id.btv_addkgld, "302");
        // The leader button asks the picker for a single person through the "single" extra set to
        // 1.
        assertEquals(1, picker.getIntExtra("single", 0));
        assertEquals("添加成功", waitForToast());
        // The second insert request, index 1, carries the leader with role 2.
        String leaderSent = scripted.requests("/app/lowValue/role/insertLowValueRole").get(1)[1];
        assertTrue(leaderSent, leaderSent.contains("\"userId\":\"302\"") && leaderSent.contains("\"role\":2"));
    }

    @Test
    public void removesAManagerAndSendsNothingWhenNoOneIsPicked() throws Exception {
        Activity roles = roles();
        RecyclerView managers = roles.findViewById(R.id.bsrv_list);
        waitFor(() -> managers.getAdapter().getItemCount() == 1);
        // A picker closed with nobody chosen adds no one.
        roles.findViewById(R.id.btv_addkg).performClick();
        // An empty list in DataTransfer stands for a picker closed with nobody chosen.
        DataTransfer.setData(map("list", new ArrayList<>()));
        Shadows.shadowOf(roles).receiveResult(nextStarted(roles), Activity.RESULT_OK, new Intent());
        assertTrue(scripted.requests("/app/lowValue/role/insertLowValueRole").isEmpty());

        // The row's swipe menu item 删除.
        RowTaps.tapRow(managers, "删除");
        assertEquals("删除成功", waitForToast());
        // Id 31 is the scripted manager's id, so the delete request names the row that was
        // removed.
        assertTrue(scripted.requests("/app/lowValue/role/deleteLowValueRole").get(0)[0].contains("id=31"));
        waitFor(() -> scripted.requests("/app/lowValue/role/getLowValueRole").size() == 2);
    }

    /** Stores a unit through the department form (院系设置 → 添加), under the parent picked in its unit picker. */
    public static void unit(String name, String parent) throws Exception {
        // The unit picker is used only when a parent is given; with null the unit is saved at the
        // top level.
        Activity form = Robolectric.buildActivity(ActivitySettingYuanxiAdd.class).setup().get();
        ((EditText) form.findViewById(R.id.activity_setting_yuanxi_name)).setText(name);
        if (parent != null) {
            form.findViewById(R.id.activity_setting_yuanxi_jigou).performClick();
            Intent pick = Shadows.shadowOf(form).getNextStartedActivity();
            Activity units = StartSupport.show(pick);
            RowTaps.tapRow(units.findViewById(R.id.brv_list), parent);
            // The picker's own result Intent is handed back to the form for the request that
            // started it.
            Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(units).getResultIntent());
        }
        // The toast state is reset before saving so toasted below matches this form's toast, not
        // an earlier one.
        RowTaps.allowToast();
        ShadowToast.reset();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The form finishing within 5000 ms counts as a successful save; the assertion message
        // names the toast that is expected.
        assertTrue("添加成功", StartSupport.waitFor(form::isFinishing, 5000));
        toasted("添加成功");
    }

    /**
     * 机构管理's menu → 机构设置 saves the units named at the top, the first with the unit below it (null: none), as a super
     * manager; answers the saved units' ids by name.
     */
    public static Map<String, String> organs(SchoolServer server, String first, String below, String... others) throws Exception {
        // True once the server has been idle for at least 300 ms, which is taken as the end of a
        // screen's loading.
        Callable<Boolean> answered = () -> System.currentTimeMillis() - server.lastActive() >= 300;
        SPUtil.getInstance().setValue("authStatus", "6");
        Activity organisation = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityJggl.class));
        // The result is not checked: after 3000 ms the steps go on even if the server is still
        // busy.
        StartSupport.waitFor(answered, 3000);
        organisation.findViewById(R.id.iv_menu).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_teammenu_sys).performClick();
        // follow shows the screen that the organisation screen's menu item started.
        Activity setup = StartSupport.follow(organisation);
        StartSupport.waitFor(answered, 3000);
        RecyclerView tree = setup.findViewById(R.id.brv_list);
        // first must not be null because List.of rejects null elements; others may be empty, which
        // gives one top unit.
        List<String> tops = new ArrayList<>(List.of(first));
        tops.addAll(Arrays.asList(others));
        // Each pass adds a row with btv_bx and lays the tree out, so the new row can be reached as
        // child i. For example, first "A" and others {"C"} give two passes that name rows 0 and 1.
        for (int i = 0; i < tops.size(); i++) {
            setup.findViewById(R.id.btv_bx).performClick();
            RowTaps.layout(tree);
            ((EditText) tree.getChildAt(i).findViewById(R.id.et_name)).setText(tops.get(i));
            // The sub-unit is added only in the first pass: tapping row 0 selects it, btv_zx adds
            // a row inside it, and that row's nested list is laid out before it is named.
            if (i == 0 && below != null) {
                tree.getChildAt(0).performClick();
                setup.findViewById(R.id.btv_zx).performClick();
                RowTaps.layout(tree);
                RecyclerView subs = tree.getChildAt(0).findViewById(R.id.bsrv_list);
                RowTaps.layout(subs);
                ((EditText) subs.getChildAt(0).findViewById(R.id.et_name)).setText(below);
            }
        }
        RowTaps.allowToast();
        ShadowToast.reset();
        setup.findViewById(R.id.btv_menu).performClick();
        toasted("保存成功");
        // Some seconds later: the units' reads are no longer served from the app's cache.
        later();
        Map<String, String> ids = new HashMap<>();
        // Reads the first saved request's organs list and maps each name to its id, including the
        // units in each organList. A repeated name keeps the last id read.
        for (Object one : (List<?>) server.records("/api/app/organ").get(0).get("organs")) {
            ids.put(String.valueOf(((Map<?, ?>) one).get("name")), String.valueOf(((Map<?, ?>) one).get("id")));
            Object sub = ((Map<?, ?>) one).get("organList");
            // A unit with no organList list adds no sub-units.
            for (Object inner : sub instanceof List ? (List<?>) sub : List.of()) {
                ids.put(String.valueOf(((Map<?, ?>) inner).get("name")), String.valueOf(((Map<?, ?>) inner).get("id")));
            }
        }
        return ids;
    }

    /** Stores a staff member of the unit through the staff form (创建账号 on, as it opens). */
    public static void staff(String name, String unit, String phone) throws Exception {
        // Passes a null server, so it returns null. It also passes no title, no photo, no wheel
        // picks and a fixed ID number.
        staff(null, name, unit, phone, "320102198001011234", null, false);
    }

    /**
     * Stores a staff member through the staff form (创建账号 on, as it opens): 部门 the unit tapped in its picker (a "/"-joined path
     * of units, each below the one before), the ID number typed (the form takes birthday and sex from it), 职称 the title tapped in
     * its picker (null: none), each wheel picker of picks ({field, item}: 人员类别, 在职状态...) turned to its item, and a picture
     * picked and uploaded as 照片 (photo). Answers, given the server, the record stored for the phone.
     */
    public static Map<String, Object> staff(SchoolServer server, String name, String unit, String phone, String identityNo, String title,
            boolean photo, int... picks) throws Exception {
        Activity form = Robolectric.buildActivity(ActivityBasicInformationEmployees.class).setup().get();
        form.findViewById(R.id.tv_department).performClick();
        // The for-result record is needed for its request code, which is used below to hand the
        // pick back to the form.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = Shadows.shadowOf(form).getNextStartedActivityForResult();
        // The same start stands in the queue the next screens are taken from too.
        Shadows.shadowOf(form).getNextStartedActivity();
        Activity units = StartSupport.show(pick.intent);
        // Each segment before the last is opened through its child-count view. For "A/B" the loop
        // runs once: it waits for row A, opens A's sub-units, then B is tapped below. A single "A"
        // skips the loop and taps A directly.
        String[] path = unit.split("/");
        for (int i = 0; i + 1 < path.length; i++) {
            RecyclerView rows = units.findViewById(R.id.brv_list);
            String above = path[i];
            StartSupport.waitFor(() -> RowTaps.findText(rows, above) != null, 5000);
            ((View) RowTaps.findText(rows, above).getParent()).findViewById(R.id.tv_childOrgCount).performClick();
            // Each opened level replaces units, so the final tap and the result Intent come from
            // the deepest screen.
            units = StartSupport.show(Shadows.shadowOf(units).getNextStartedActivity());
        }
        RowTaps.tapRow(units.findViewById(R.id.brv_list), path[path.length - 1]);
        // The pickers' intents are alike to Robolectric's receiveResult, so the pick is handed on by the form's request code.
        Shadows.shadowOf(form).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, Shadows.shadowOf(units).getResultIntent());
        ((EditText) form.findViewById(R.id.et_identityNo)).setText(identityNo);
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        // The phone typed, then the next field: the form sets the account's initial password (the phone's last six digits).
        form.findViewById(R.id.et_telephone).requestFocus();
        ((EditText) form.findViewById(R.id.et_telephone)).setText(phone);
        form.findViewById(R.id.et_name).requestFocus();
        if (title != null) {
            form.findViewById(R.id.tv_jobNameCode).performClick();
            Intent titles = Shadows.shadowOf(form).getNextStartedActivity();
            Activity picker = StartSupport.show(titles);
            RowTaps.tapRow(picker.findViewById(R.id.bsrv_sub), title);
            Shadows.shadowOf(form).receiveResult(titles, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        }
        // picks is read in pairs of view id and item index; an odd length fails on picks[i + 1].
        for (int i = 0; i < picks.length; i += 2) {
            RowTaps.wheel(form.findViewById(picks[i]), picks[i + 1]);
        }
        // The photo path reads server.lastActive, so it needs a server and cannot be used through
        // the short overload.
        if (photo) {
            StartSupport.grantPermissions();
            form.findViewById(R.id.iv_photo).performClick();
            // A small 40×30 bitmap written as a JPEG to the external cache is the picture the form
            // receives as its picked file.
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
            java.io.File file = new java.io.File(form.getExternalCacheDir(), "staff.jpg");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            long before = server.lastActive();
            // The photo click started a for-result request; the file URI is delivered under that
            // request code.
            Shadows.shadowOf(form).callOnActivityResult(Shadows.shadowOf(form).getNextStartedActivityForResult().requestCode, Activity.RESULT_OK,
                    new Intent().setData(android.net.Uri.fromFile(file)));
            // Waits until the server has seen a request after the pick and then stayed idle for
            // 300 ms, so the upload has ended before the save.
            StartSupport.waitFor(() -> server.lastActive() > before && System.currentTimeMillis() - server.lastActive() >= 300, 5000);
        }
        RowTaps.allowToast();
        ShadowToast.reset();
        form.findViewById(R.id.btv_menu).performClick();
        assertTrue("保存成功", StartSupport.waitFor(form::isFinishing, 5000));
        toasted("保存成功");
        // Returns the last stored staff record whose telephone equals the phone. get() throws if
        // none matches, and null is returned when no server was given.
        return server == null ? null : server.records("/api/app/orgMember").stream().filter(one -> phone.equals(one.get("telephone")))
                .reduce((first, last) -> last).get();
    }

    /** A form's toast comes through ToastUtil's own thread: awaited and cleared, so that no later screen's toast reads it. */
    private static void toasted(String text) throws Exception {
        // Waits up to 5000 ms for exactly this text as the latest toast before clearing it.
        assertTrue(text, StartSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000));
        ShadowToast.reset();
        RowTaps.allowToast();
    }

    @Test
    public void aManagerPickedFromTheUnitStoredByTheFormsShowsByName() throws Exception {
        // Against the school-server stand-in, holding what the unit and staff forms stored.
        AskServer.url_pro = server.url() + "/api";
        // Two top units and one sub-unit under 教务处, then one staff member in each top unit.
        unit("教务处", null);
        unit("总务处", null);
        unit("教务一科", "教务处");
        staff("王老师", "教务处", "13800138000");
        staff("张老师", "总务处", "13800138001");
        Activity roles = roles();
        roles.findViewById(R.id.btv_addkg).performClick();
        // The picker Intent is kept, because the role screen's result is delivered for it only
        // after the people step.
        Intent pickUnit = nextStarted(roles);
        Activity units = StartSupport.show(pickUnit);
        RecyclerView unitRows = units.findViewById(R.id.brv_list);
        waitFor(() -> unitRows.getAdapter().getItemCount() > 0);
        RowTaps.layout(unitRows);
        // The two top units, not the sub-unit or the staff stored beside them.
        assertEquals(2, unitRows.getAdapter().getItemCount());
        assertTrue(RowTaps.hasText(unitRows, "总务处"));
        View jiaowu = (View) RowTaps.findText(unitRows, "教务处").getParent();
        // 教务处's sub-unit and its staff member, counted.
        assertEquals("1", ((TextView) jiaowu.findViewById(R.id.tv_childOrgCount)).getText().toString());
        assertEquals("1", ((TextView) jiaowu.findViewById(R.id.tv_total)).getText().toString());
        // The member count opens the people list of that unit.
        jiaowu.findViewById(R.id.tv_total).performClick();
        Intent pickPeople = nextStarted(units);
        Activity people = StartSupport.show(pickPeople);
        RecyclerView rows = people.findViewById(R.id.activity_selectperson_rv);
        RowTaps.tapRow(rows, "王老师");
        assertEquals(1, rows.getAdapter().getItemCount());
        people.findViewById(R.id.btv_menu).performClick();
        // The people result goes to the unit picker first, and only then is the unit picker's
        // result Intent read and passed to the role screen.
        Shadows.shadowOf(units).receiveResult(pickPeople, Activity.RESULT_OK, Shadows.shadowOf(people).getResultIntent());
        ShadowToast.reset();
        RowTaps.allowToast();
        Shadows.shadowOf(roles).receiveResult(pickUnit, Activity.RESULT_OK, Shadows.shadowOf(units).getResultIntent());
        assertEquals("添加成功", waitForToast());
        RecyclerView managers = roles.findViewById(R.id.bsrv_list);
        waitFor(() -> managers.getAdapter().getItemCount() == 1);
        RowTaps.layout(managers);
        assertTrue(RowTaps.hasText(managers, "王老师"));
    }

    /** The stock-taking list, and the search screen its button opens, searched for the text. */
    private Activity searchFor(String text) throws Exception {
        // One stock-taking row and one searchable stock row, both for inventory 60, answer the two
        // lists.
        scripted.answer("/app/lowValue/stockInventory/getStockInventoryList", map("list", Collections.singletonList(
                map("inventoryId", "60", "goodsName", "口罩", "stockQuantity", "40", "unit", "盒", "profit", "0"))));
        scripted.answer("/app/lowValue/base/getStockInfoList", map("list", Collections.singletonList(
                map("inventoryId", "60", "goodsId", "8", "goodsName", "口罩", "stockQuantity", "40"))));
        checking = tap("库存盘点");
        // The list's apply button starts the search screen; the assert checks that this is the
        // screen that was started.
        checking.findViewById(R.id.activity_apply_toapply).performClick();
        searching = nextStarted(checking);
        assertEquals(ActivitySearchInventory.class.getName(), searching.getComponent().getClassName());
        Activity search = StartSupport.show(searching);
        EditText box = search.findViewById(R.id.bet_search);
        box.setText(text);
        // The search is triggered through the editor's IME search action rather than a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    @Test
    public void recordsTheCountedQuantityOfSearchedGoods() throws Exception {
        AskServer.url_pro = server.url() + "/api";
        // 物品设置's goods, and batches of them 入库 stored in the store.
        ConsumablesStockJobsTest.goods("口罩");
        ConsumablesStockJobsTest.goods("粉笔");
        ConsumablesStockJobsTest.stockIn("口罩", null, null, "40");
        ConsumablesStockJobsTest.stockIn("粉笔", null, null, "5");
        Activity search = searchFor("口罩");
        RecyclerView found = search.findViewById(R.id.brv_list);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        RowTaps.layout(found);
        assertTrue(RowTaps.hasText(found, "口罩"));
        // The row's count button opens a popup in which the counted quantity is typed and
        // confirmed.
        found.getChildAt(0).findViewById(R.id.btv_inventoryNum).performClick();
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.bet_inventoryNum)).setText("38");
        popup.findViewById(R.id.btv_queding).performClick();
        assertEquals("保存成功", waitForToast());
        // Compares the saved store, goods id and count as one string: store 3, the stored 口罩 goods
        // id, and 38.
        java.util.Map<String, Object> counted = server.records("/api/app/lowValue/stockInventory").get(0);
        Object masks = server.records("/api/app/lv/goods").stream().filter(goods -> "口罩".equals(goods.get("name"))).findFirst().get().get("id");
        assertEquals("3 " + masks + " 38", counted.get("baseId") + " " + counted.get("goodsId") + " " + counted.get("inventoryNum"));
        // A successful save sets RESULT_OK on the search screen.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(search).getResultCode());
        // 库存盘点 lists the count with its goods and stock.
        Activity list = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), com.pribetro.school.view.yihaopin.lx.ActivityInventoryChecking.class));
        RecyclerView counts = list.findViewById(R.id.activity_apply_rv);
        waitFor(() -> counts.getAdapter() != null && counts.getAdapter().getItemCount() == 1);
        RowTaps.layout(counts);
        assertTrue(RowTaps.hasText(counts, "口罩") && RowTaps.hasText(counts, "40盒"));
    }

    @Test
    public void stockTakingSearchNeedsTextAndShowsARefusedSave() throws Exception {
        // A blank search sends nothing; a refused save shows the server's message and leaves the
        // result as canceled.
        Activity search = searchFor("  ");
        // A condition that is never true makes this a plain 300 ms pause, giving a request time to
        // appear if one were sent.
        StartSupport.waitFor(() -> false, 300);
        assertTrue(scripted.requests("/app/lowValue/base/getStockInfoList").isEmpty());

        EditText box = search.findViewById(R.id.bet_search);
        box.setText("口罩");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.brv_list);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        RowTaps.layout(found);
        found.getChildAt(0).findViewById(R.id.btv_inventoryNum).performClick();
        // The refusal is set up after the popup opens, so the confirm that follows gets it.
        scripted.refuse("盘点已结束");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btv_queding).performClick();
        assertEquals("盘点已结束", waitForToast());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(search).getResultCode());
    }

    @Test
    public void statisticsShowCurrentStockSortedAndTheRestockList() throws Exception {
        scripted.answer("/app/lowValue/statistics/getCurrentInventoryTable", map("list", Collections.singletonList(
                map("goodsName", "口罩", "stockQuantity", "40", "totalPrice", "200"))));
        scripted.answer("/app/lowValue/statistics/getAddToStockTable", map("list", Collections.singletonList(
                map("goodsName", "手套", "lowestQuantity", "50", "stockQuantity", "10", "needAddNum", "40"))));
        Activity tables = tap("统计分析");
        waitFor(() -> shows(tables, "口罩"));
        String first = scripted.requests("/app/lowValue/statistics/getCurrentInventoryTable").get(0)[0];
        // The first load asks for store 3 with inventorySort=0.
        assertTrue(first, first.contains("baseId=3") && first.contains("inventorySort=0"));

        // Sorting by stock asks again, ascending.
        header(tables, R.id.btv_stockQuantity).performClick();
        waitFor(() -> scripted.requests("/app/lowValue/statistics/getCurrentInventoryTable").size() == 2);
        String sorted = scripted.requests("/app/lowValue/statistics/getCurrentInventoryTable").get(1)[0];
        assertTrue(sorted, sorted.contains("inventorySort=1") && sorted.contains("totalPriceSort=2"));

        // The 补库清单 tab shows what must be restocked.
        ArrayList<View> tab = new ArrayList<>();
        // The tab is found by its text inside the pager indicator.
        tables.findViewById(R.id.activity_oaface_indicator).findViewsWithText(tab, "补库清单", View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        waitFor(() -> !scripted.requests("/app/lowValue/statistics/getAddToStockTable").isEmpty());
        waitFor(() -> shows(tables, "手套"));
    }

    @Test
    public void demandDetailAsksForTheYearOfItsTable() throws Exception {
        scripted.answer("/app/lowValue/statistics/getRequireStatisticsTable", map("list", Collections.singletonList(
                map("goodsId", "8", "goodsName", "口罩", "applyCount", "2", "applyQuantity", "5"))));
        Activity tables = tap("统计分析");
        RowTaps.findText(tables.findViewById(R.id.activity_oaface_indicator), "需求统计").performClick();
        // Waits until the pager has made the demand fragment and its view, so its list can be
        // reached.
        FragmentXqtj demand = tab(tables, FragmentXqtj.class);
        waitFor(() -> shows(tables, "口罩"));
        RowTaps.tapRow(demand.getView().findViewById(R.id.fragment_xqtj_rv), "口罩");
        StartSupport.show(nextStarted(tables));
        waitFor(() -> !scripted.requests("/app/lowValue/statistics/getRequireStatisticsDetail").isEmpty());
        String sent = scripted.requests("/app/lowValue/statistics/getRequireStatisticsDetail").get(0)[0];
        // Compares with the year from the device calendar at run time.
        assertTrue(sent, sent.contains("year=" + java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)));
    }

    @Test
    public void perCapitaTableIsAskedAgainForThePickedYear() throws Exception {
        Activity tables = tap("统计分析");
        RowTaps.findText(tables.findViewById(R.id.activity_oaface_indicator), "人均消耗").performClick();
        FragmentRjnh perCapita = tab(tables, FragmentRjnh.class);
        waitFor(() -> !scripted.requests("/app/lowValue/statistics/getPercapitaConsumeTable").isEmpty());
        // Lets the tab's loading finish before the date dialog is opened.
        settle();
        perCapita.getView().findViewById(R.id.fragment_rjnh_time).performClick();
        List<android.widget.NumberPicker> wheels = new ArrayList<>();
        // Gathers the dialog's number pickers through SchoolCalendarJobsTest's helper; the first
        // one is the year wheel.
        com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.collect(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        // The year wheel starts at 2010.
        wheels.get(0).setValue(0);
        // Confirming the dialog sends a new request whose query carries the chosen year.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> scripted.requests("/app/lowValue/statistics/getPercapitaConsumeTable").stream()
                .anyMatch(r -> r[0].contains("year=2010")));
    }

    @Test
    public void flowTableIsAskedSortedByTotalValueWhenItsHeaderIsTapped() throws Exception {
        scripted.answer("/app/lowValue/statistics/getGoodsFlowTable", map("list", new ArrayList<>()));
        Activity tables = tap("统计分析");
        RowTaps.findText(tables.findViewById(R.id.activity_oaface_indicator), "物品流向").performClick();
        FragmentWplx flow = tab(tables, FragmentWplx.class);
        waitFor(() -> !scripted.requests("/app/lowValue/statistics/getGoodsFlowTable").isEmpty());
        settle();
        // Counts the requests made so far, so the request caused by the tap is the one at index
        // asked.
        int asked = scripted.requests("/app/lowValue/statistics/getGoodsFlowTable").size();
        flow.getView().findViewById(R.id.fragment_wplx_zjz).performClick();
        waitFor(() -> scripted.requests("/app/lowValue/statistics/getGoodsFlowTable").size() == asked + 1);
        String sorted = scripted.requests("/app/lowValue/statistics/getGoodsFlowTable").get(asked)[0];
        assertTrue(sorted, sorted.contains("totalPriceSort=0") && sorted.contains("receiverNumSort=2"));
        assertEquals("总价值↓", ((TextView) flow.getView().findViewById(R.id.fragment_wplx_zjz)).getText().toString());
    }

    /** The report tab of that class, once the pager made it. */
    private <T> T tab(Activity tables, Class<T> type) throws Exception {
        // A one-slot array lets the polling lambda hand out the fragment it finds; if several
        // match, the last one with a view wins.
        Object[] found = new Object[1];
        waitFor(() -> {
            for (androidx.fragment.app.Fragment f : ((FragmentActivity) tables).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The column header of the first table (a row of the table, in its list, holds a view of the same id). */
    private static View header(Activity tables, int id) {
        // Searches only the first fragment the manager holds, which these tests take to be the
        // current-stock table.
        View found = header((ViewGroup) ((FragmentActivity) tables).getSupportFragmentManager().getFragments().get(0).getView(), id);
        if (found == null) {
            throw new AssertionError("no header");
        }
        return found;
    }

    /**
     * Depth-first, in child order. A matching view is returned before its children are searched,
     * and RecyclerViews are not entered, so a row's view with the same id is never returned.
     */
    private static View header(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == id) {
                return child;
            }
            View inner = child instanceof ViewGroup && !(child instanceof RecyclerView) ? header((ViewGroup) child, id) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static boolean shows(Activity screen, String text) {
        // The decor view is laid out first so that rows bound since the last pass can be found by
        // text.
        RowTaps.layout(screen.getWindow().getDecorView());
        return RowTaps.hasText(screen.getWindow().getDecorView(), text);
    }
}
