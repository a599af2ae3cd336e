/*
 * Exercises the rewards and punishments home screen under Robolectric. It covers listing and
 * opening a record, the add form's checks and submission, adding categories from the menu,
 * granting management rights, the rules tab, and editing a record that has an attachment. Some
 * tests script a reply for each path on a ClosingScriptedServer and then read back the requests it
 * recorded. Others point AskServer.url_pro at the base class's server, so that one screen reads
 * what an earlier screen stored. Each test starts signed in as user "7" with authStatus "6", and
 * some tests switch users partway through. Private helpers walk view trees to click a text, to
 * find the rules list or to find the first clickable view, and `again` clears toasts so that the
 * next waitForToast reads a new one.
 */
package com.pribetro.school.view.student2.lx;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.dialog.JiangLiTypeDialog1;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.ClosingScriptedServer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.person_mag.lx.ActivityPersonAuthorizationSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Rewards and punishments (QT004), from 奖励与惩戒. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RewardsPunishmentsJobsTest extends ScreenTestBase {
    /**
     * Created again before each test and stopped after it, so one test's scripted answers and
     * recorded requests are not seen by the next test.
     */
    private ClosingScriptedServer scripted;

    /**
     * Signs in as user "7" with authStatus "6", the identity the tests use when they tap the add
     * button and the menu. Tests that need someone else call signIn again later.
     */
    @Before
    public void signInAsManager() throws Exception {
        scripted = new ClosingScriptedServer();
        signIn("7");
        SPUtil.getInstance().setValue("authStatus", "6");
    }

    @After
    public void stopScripted() throws Exception {
        scripted.stop();
    }

    /**
     * Scripts one list row and that row's detail. The test taps the row, checks the extras of the
     * started intent, and checks that the detail screen fills in the name and the category from
     * the getById reply.
     */
    @Test
    public void browsesAwardsAndOpensARecord() throws Exception {
        scripted.answer("/app/rewardPunish/getByPage", map("list", Collections.singletonList(
                map("id", "81", "name", "三好学生", "typeName", "校级", "typeId", "3", "createTime", "2026-06-01"))));
        scripted.answer("/app/rewardPunish/getById", map("id", "81", "name", "三好学生", "date", "2026-06-01", "typeName", "校级", "type", "1",
                "personalObject", Collections.singletonList(map("objectType", "1", "personId", "501", "name", "张小明", "stage", "高中", "sessionName", "2025级", "className", "一班", "rewardLevel", "一等")),
                "groupObject", new java.util.ArrayList<>(), "attached", "[]"));
        JiangChengActivity home = Robolectric.buildActivity(JiangChengActivity.class).setup().get();
        // The list fills in after setup returns, so the test waits first for the view and then for
        // the single scripted row in its adapter.
        waitFor(() -> home.findViewById(R.id.rv_recyclerview) != null);
        RecyclerView rows = home.findViewById(R.id.rv_recyclerview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // The RecyclerView creates its children only when it is laid out, so getChildAt(0) below
        // needs this call first.
        RowTaps.layout(rows);
        // The swipe list wraps each row in its swipe-menu layout; the row's own view takes the tap.
        android.view.ViewGroup swipe = (android.view.ViewGroup) rows.getChildAt(0);
        // The row itself has no listener, so clickable() goes down to the first descendant that
        // has one and taps that view.
        clickable(swipe).performClick();
        Intent open = nextStarted(home);
        assertEquals("81", open.getStringExtra("id"));
        // The intent is expected to carry "1" even though the scripted row has no "type" key.
        assertEquals("1", open.getStringExtra("type"));
        Activity record = StartSupport.show(open);
        EditText name = record.findViewById(R.id.et_name);
        waitFor(() -> "三好学生".equals(name.getText().toString()));
        assertEquals("校级", ((TextView) record.findViewById(R.id.tv_type)).getText().toString());
        // In a recorded request, element 0 holds the URL and query, and element 1 holds the body
        // that the add checks below read.
        assertTrue(scripted.requests("/app/rewardPunish/getById").get(0)[0].contains("id=81"));
    }

    /**
     * Walks the form's checks in order. With only a date set, submitting toasts "请选择类别". With
     * category 校级 (id 3) picked, it toasts "请输入名称". With a name added, it succeeds, and the body
     * carries the name, typeId "3" and type "1".
     */
    @Test
    public void recordsAnAwardWithCategoryAndName() throws Exception {
        JiangChengActivity home = Robolectric.buildActivity(JiangChengActivity.class).setup().get();
        home.findViewById(R.id.iv_add).performClick();
        Intent add = nextStarted(home);
        assertEquals("1", add.getStringExtra("type"));
        Activity form = StartSupport.show(add);
        ((TextView) form.findViewById(R.id.tv_starttime)).setText("2026-06-01");
        form.findViewById(R.id.tv_comment).performClick();
        assertEquals("请选择类别", waitForToast());

        form.findViewById(R.id.tv_type).performClick();
        Intent pick = nextStarted(form);
        assertEquals(JiangLiTypeDialog1.class.getName(), pick.getComponent().getClassName());
        // Delivers the picker's result without running it. The "list" extra is a JSON array of
        // picked categories, and the id "3" given here is the typeId checked in the sent body.
        Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("list", "[{\"name\":\"校级\",\"id\":\"3\"}]"));
        // Clears the earlier toast before the next tap, so that waitForToast returns the new
        // message.
        again();
        form.findViewById(R.id.tv_comment).performClick();
        assertEquals("请输入名称", waitForToast());

        ((EditText) form.findViewById(R.id.et_name)).setText("三好学生");
        again();
        form.findViewById(R.id.tv_comment).performClick();
        assertEquals("操作成功", waitForToast());
        // Element 1 of the first add request is its JSON body.
        String sent = scripted.requests("/app/rewardPunish/add").get(0)[1];
        assertTrue(sent, sent.contains("\"name\":\"三好学生\"") && sent.contains("\"typeId\":\"3\"") && sent.contains("\"type\":\"1\""));
    }

    /**
     * Saves a record through the real form against the base server, then opens a fresh home and
     * expects one row with the name and today's date.
     */
    @Test
    public void anAwardRecordedOnTheFormIsListedOnTheHome() throws Exception {
        // Against the school server stand-in: the home lists by typeId "" and object "", which
        // filter nothing.
        AskServer.url_pro = server.url() + "/api";
        // This first home only serves to open the form.
        JiangChengActivity home = Robolectric.buildActivity(JiangChengActivity.class).setup().get();
        home.findViewById(R.id.iv_add).performClick();
        Activity form = StartSupport.show(nextStarted(home));
        ((TextView) form.findViewById(R.id.tv_starttime)).setText("2026-06-01");
        form.findViewById(R.id.tv_type).performClick();
        Shadows.shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK,
                new Intent().putExtra("list", "[{\"name\":\"校级\",\"id\":\"3\"}]"));
        ((EditText) form.findViewById(R.id.et_name)).setText("三好学生");
        form.findViewById(R.id.tv_comment).performClick();
        assertEquals("操作成功", waitForToast());

        // A second home is built after the save, so that its first load already includes the
        // stored record.
        JiangChengActivity again = Robolectric.buildActivity(JiangChengActivity.class).setup().get();
        waitFor(() -> again.findViewById(R.id.rv_recyclerview) != null);
        RecyclerView rows = again.findViewById(R.id.rv_recyclerview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        RowTaps.layout(rows);
        assertTrue(RowTaps.hasText(rows, "三好学生"));
        // Stored without a time, it shows the time the server stored it.
        assertTrue(RowTaps.hasText(rows, new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        // Lets pending work finish before the test ends.
        settle();
    }

    /**
     * As member "21" with authStatus "1", the add button and the menu are GONE. After the manager
     * grants that member through 授权设置, a new home for the member shows the add button.
     */
    @Test
    public void addAndMenuStayHiddenWithoutManagementRights() throws Exception {
        // Against the stand-in: hidden from a member until 授权设置 (model 7) grants him.
        AskServer.url_pro = server.url() + "/api";
        // The member record whose id "61" the grant below picks.
        server.put("/api/app/orgMember", map("id", "61", "userId", "21", "name", "王老师"));
        signIn("21");
        SPUtil.getInstance().setValue("authStatus", "1");
        JiangChengActivity home = Robolectric.buildActivity(JiangChengActivity.class).setup().get();
        settle();
        assertEquals(View.GONE, home.findViewById(R.id.iv_add).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_menu).getVisibility());

        // Switches back to the manager to run the settings screen with model "7", the same model
        // the home's menu opens in the grants test.
        signIn("7");
        SPUtil.getInstance().setValue("authStatus", "6");
        Activity settings = Robolectric.buildActivity(ActivityPersonAuthorizationSettings.class, new Intent().putExtra("model", "7")).setup().get();
        settings.findViewById(R.id.iv_add).performClick();
        Intent pick = nextStarted(settings);
        // The picked people go through DataTransfer before the result is delivered, and the result
        // Intent itself is empty.
        DataTransfer.setData(map("list", Collections.singletonList(map("id", "61", "name", "王老师"))));
        Shadows.shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals("添加成功", waitForToast());
        signIn("21");
        SPUtil.getInstance().setValue("authStatus", "1");
        JiangChengActivity granted = Robolectric.buildActivity(JiangChengActivity.class).setup().get();
        // Rights are checked after the screen loads, so the test waits for the button rather than
        // reading it once.
        waitFor(() -> granted.findViewById(R.id.iv_add).getVisibility() == View.VISIBLE);
    }

    /**
     * Adds a punishment category 警告 on one page and a reward level under the existing group on the
     * other page. It then expects a single group that holds both the stored group name and the new
     * level.
     */
    @Test
    public void addsAnAwardCategoryFromTheMenu() throws Exception {
        // Against the stand-in, holding a reward level (no form adds one); a 惩戒 category is added first, beside it.
        AskServer.url_pro = server.url() + "/api";
        // The server already holds a reward group, id "3", named 校级表彰.
        server.put("/api/app/rewardPunish/type", map("id", "3", "name", "校级表彰"));
        JiangChengActivity home = Robolectric.buildActivity(JiangChengActivity.class).setup().get();
        home.findViewById(R.id.iv_menu).performClick();
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.pop_teammenu_sys).performClick();
        ChengJieFenLeiActivity categories = (ChengJieFenLeiActivity) StartSupport.show(nextStarted(home));
        // Fragment 1 holds the punishment list and fragment 0 the reward groups. The punishment
        // list's single row is the one tapped as "+添加".
        RecyclerView punishments = categories.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_recyclerview);
        waitFor(() -> punishments.getAdapter() != null && punishments.getAdapter().getItemCount() == 1);
        RowTaps.layout(punishments);
        RowTaps.tapRow(punishments, "+添加");
        addInDialog("警告", "1");
        RecyclerView groups = categories.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_recyclerview);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1);
        RowTaps.layout(groups);
        // The add row sits in the nested list inside the first group's row.
        RowTaps.tapRow(groups.getChildAt(0).findViewById(R.id.rv_recyclerview), "+添加");
        addInDialog("市级三好学生", "1");
        settle();
        RowTaps.layout(groups);
        // Adding a level does not add a group: the count stays at 1.
        assertEquals(1, groups.getAdapter().getItemCount());
        assertTrue(RowTaps.hasText(groups.getChildAt(0), "校级表彰") && RowTaps.hasText(groups.getChildAt(0), "市级三好学生"));
    }

    /**
     * Must be called after the tap that opens the dialog, because it fills whichever dialog is
     * latest. It types the name and the order, presses the positive button, expects "添加成功", and
     * clears toasts for the next step.
     */
    private void addInDialog(String name, String order) throws Exception {
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_text)).setText(name);
        ((EditText) ask.findViewById(R.id.et_num)).setText(order);
        ((androidx.appcompat.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("添加成功", waitForToast());
        again();
    }

    /**
     * Grants rights to two staff picked from one unit, going home menu to settings (model "7") to
     * unit picker to people picker. It then expects both names in the settings list.
     */
    @Test
    public void grantsTwoPeoplePickedFromTheirUnitAndListsThemByName() throws Exception {
        // Against the school server stand-in, holding a unit and its two staff as the picker lists them.
        AskServer.url_pro = server.url() + "/api";
        // Unit 50 has no child units and two staff, and the two members stored next belong to it,
        // so the picker lists them under 教务处.
        server.put("/api/app/orgMember", map("id", "50", "parentId", "null", "name", "教务处", "childOrgCount", "0", "empCount", "2"));
        server.put("/api/app/orgMember", map("id", "61", "orgId", "50", "userId", "21", "name", "王老师"));
        server.put("/api/app/orgMember", map("id", "62", "orgId", "50", "userId", "22", "name", "李老师"));
        JiangChengActivity home = Robolectric.buildActivity(JiangChengActivity.class).setup().get();
        home.findViewById(R.id.iv_menu).performClick();
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.pop_teammenu_wd).performClick();
        Intent grant = nextStarted(home);
        assertEquals("7", grant.getStringExtra("model"));
        Activity settings = StartSupport.show(grant);
        settings.findViewById(R.id.iv_add).performClick();
        Intent pickUnit = nextStarted(settings);
        Activity units = StartSupport.show(pickUnit);
        RecyclerView unitRows = units.findViewById(R.id.brv_list);
        waitFor(() -> unitRows.getAdapter().getItemCount() > 0);
        RowTaps.layout(unitRows);
        ((View) RowTaps.findText(unitRows, "教务处").getParent()).findViewById(R.id.tv_total).performClick();
        Intent pickPeople = nextStarted(units);
        Activity people = StartSupport.show(pickPeople);
        RecyclerView rows = people.findViewById(R.id.activity_selectperson_rv);
        RowTaps.tapRow(rows, "王老师");
        RowTaps.tapRow(rows, "李老师");
        people.findViewById(R.id.btv_menu).performClick();
        // Results are passed back innermost first: from people to units, then from units to
        // settings. Each step uses the result intent set by the finished screen.
        Shadows.shadowOf(units).receiveResult(pickPeople, Activity.RESULT_OK, Shadows.shadowOf(people).getResultIntent());
        Shadows.shadowOf(settings).receiveResult(pickUnit, Activity.RESULT_OK, Shadows.shadowOf(units).getResultIntent());
        assertEquals("添加成功", waitForToast());

        RecyclerView granted = settings.findViewById(R.id.activity_apply_rv);
        // Waits for both granted rows, since the list reloads after the add.
        waitFor(() -> granted.getAdapter().getItemCount() == 2);
        RowTaps.layout(granted);
        assertTrue(RowTaps.hasText(granted, "王老师") && RowTaps.hasText(granted, "李老师"));
        settle();
    }

    /**
     * Scripts the rule category (id "8") and one rule document. Opening the 奖惩制度 tab lists the
     * document, and tapping it starts the details screen with its id. The list request carries
     * categoryId=8, and the add button then starts the publish screen.
     */
    @Test
    public void readsAndPublishesRewardRules() throws Exception {
        scripted.answer("/app/manageSystem/category/getRewardPunishCategory", map("id", "8", "name", "奖惩制度"));
        scripted.answer("/app/manageSystem/getManageSystemByPage", map("list", Collections.singletonList(
                map("id", "91", "name", "学生奖惩办法", "categoryName", "奖惩制度"))));
        JiangChengActivity home = Robolectric.buildActivity(JiangChengActivity.class).setup().get();
        android.view.ViewGroup tabs = home.findViewById(R.id.st_tablayout);
        clickText(tabs, "奖惩制度");
        RecyclerView rules = null;
        // Up to 50 rounds. Each round pauses 100 ms through a waitFor whose condition is never
        // true, then searches the whole decor view, because the rules page is built after the tab
        // click.
        for (int i = 0; i < 50 && rules == null; i++) {
            StartSupport.waitFor(() -> false, 100);
            rules = findRules(home.getWindow().getDecorView());
        }
        RowTaps.tapRow(rules, "学生奖惩办法");
        Intent read = nextStarted(home);
        assertEquals("com.pribetro.school.view.glzd.ActivityManagementSystemDetails", read.getComponent().getClassName());
        assertEquals("91", read.getStringExtra("id"));
        assertTrue(scripted.requests("/app/manageSystem/getManageSystemByPage").get(0)[0].contains("categoryId=8"));

        home.findViewById(R.id.iv_add).performClick();
        Intent publish = nextStarted(home);
        assertEquals("com.pribetro.school.view.glzd.ActivityAddManagementSystem", publish.getComponent().getClassName());
        // The publish screen is started with the extra "xingzhi" set to "leibie".
        assertEquals("leibie", publish.getStringExtra("xingzhi"));
    }

    /**
     * Stores a 奖惩制度 category through the category settings screen. Publishing from the home's
     * rules tab then preselects that category, showing its name and carrying the stored record's
     * id as the tag.
     */
    @Test
    public void publishingTakesTheRewardCategoryTheCategorySettingsAdded() throws Exception {
        AskServer.url_pro = server.url() + "/api";
        // 管理制度 → 类别设置 adds the school's 奖惩制度 category.
        com.pribetro.school.view.glzd.ActivityCategoriesSetting categories = Robolectric.buildActivity(
                com.pribetro.school.view.glzd.ActivityCategoriesSetting.class).setup().get();
        // Lets the settings screen finish loading before its add button is tapped.
        settle();
        categories.findViewById(R.id.iv_add).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_num)).setText("1");
        ((EditText) dialog.findViewById(R.id.et_text)).setText("奖惩制度");
        // Called before the save so that its toast can be read.
        RowTaps.allowToast();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("保存成功", waitForToast());

        JiangChengActivity home = Robolectric.buildActivity(JiangChengActivity.class).setup().get();
        clickText(home.findViewById(R.id.st_tablayout), "奖惩制度");
        home.findViewById(R.id.iv_add).performClick();
        Activity publish = StartSupport.show(nextStarted(home));
        TextView category = publish.findViewById(R.id.tv_category);
        waitFor(() -> "奖惩制度".equals(category.getText().toString()));
        // Both sides go through String.valueOf, so a numeric id and a string tag still compare
        // equal.
        assertEquals(String.valueOf(server.records("/api/app/manageSystem/category").get(0).get("id")), String.valueOf(category.getTag()));
    }

    /**
     * Searches depth first. A matching TextView is clicked and ends the loop at its own level,
     * while any ViewGroup child is searched recursively.
     */
    private static void clickText(android.view.ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                child.performClick();
                return;
            }
            if (child instanceof android.view.ViewGroup) {
                clickText((android.view.ViewGroup) child, text);
            }
        }
    }

    /** The rules tab's list: the one whose adapter lists rule documents. */
    private static RecyclerView findRules(View view) {
        // Only a RecyclerView with this adapter type and at least one item matches, so a list that
        // is still empty is skipped and the caller's loop tries again.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof com.pribetro.school.view.glzd.adapter.AdapterManagementSystemTotal1
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRules(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no view in the subtree matches.
        return null;
    }

    /**
     * Returns the view itself if it has a click listener. Otherwise the view must be a ViewGroup,
     * or the cast throws. The method goes only into children that are groups or have listeners,
     * and returns null when none of them has one.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof android.view.ViewGroup || group.getChildAt(i).hasOnClickListeners()) {
                View found = clickable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * allowToast comes first and then the reset, so the previous toast is gone and the next one
     * can be recorded.
     */
    private static void again() throws Exception {
        RowTaps.allowToast();
        ShadowToast.reset();
    }

    /**
     * An order typed as "一" instead of digits makes the dialog toast "排序码不得大于当前表彰", and nothing is
     * stored.
     */
    @Test
    public void anAwardCategoryOrderWrittenAsAWordIsRefusedWithAToast() throws Exception {
        // Against the stand-in, holding a reward level (no form adds one).
        AskServer.url_pro = server.url() + "/api";
        server.put("/api/app/rewardPunish/type", map("id", "3", "name", "校级表彰"));
        JiangChengActivity home = Robolectric.buildActivity(JiangChengActivity.class).setup().get();
        home.findViewById(R.id.iv_add).performClick();
        Activity form = StartSupport.show(nextStarted(home));
        form.findViewById(R.id.tv_type).performClick();
        Activity types = StartSupport.show(nextStarted(form));
        RecyclerView groups = types.findViewById(R.id.brv_floor);
        waitFor(() -> groups.getAdapter().getItemCount() == 1);
        RowTaps.layout(groups);
        // ll_add in the first group's row opens the dialog for a new level under that group.
        groups.getChildAt(0).findViewById(R.id.ll_add).performClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_text)).setText("市级三好学生");
        ((EditText) ask.findViewById(R.id.et_num)).setText("一");
        ((androidx.appcompat.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("排序码不得大于当前表彰", waitForToast());
        settle();
        // The count stays at 1, the record stored above, so the refused dialog posted nothing.
        assertEquals(1, server.records("/api/app/rewardPunish/type").size());
    }

    /**
     * Picks 警告, tries to add 記過 with the server set to refuse, then confirms. The picked 警告 still
     * comes back to the form.
     */
    @Test
    public void aPunishmentCategoryTheServerRefusedLeavesThePickedOneToConfirm() throws Exception {
        // This path is answered with a bare list, not a map.
        scripted.answer("/app/rewardPunish/type/getPunishType", Collections.singletonList(map("id", "5", "name", "警告")));
        JiangChengActivity home = Robolectric.buildActivity(JiangChengActivity.class).setup().get();
        clickText(home.findViewById(R.id.st_tablayout), "惩戒");
        home.findViewById(R.id.iv_add).performClick();
        Intent add = nextStarted(home);
        // The 惩戒 tab starts the form with type "2".
        assertEquals("2", add.getStringExtra("type"));
        Activity form = StartSupport.show(add);
        form.findViewById(R.id.tv_type).performClick();
        Intent pick = nextStarted(form);
        Activity types = StartSupport.show(pick);
        RecyclerView rows = types.findViewById(R.id.brv_floor);
        RowTaps.tapRow(rows, "警告");
        // 记过 goes first in order, and the server refuses it.
        scripted.refuse("名称已存在");
        types.findViewById(R.id.ll_add).performClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_text)).setText("记过");
        ((EditText) ask.findViewById(R.id.et_num)).setText("1");
        ((androidx.appcompat.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("名称已存在", waitForToast());
        RowTaps.layout(rows);
        // 記過 still appears as the first row, although the server refused it.
        assertTrue(RowTaps.hasText(rows.getChildAt(0), "记过"));
        types.findViewById(R.id.btv_queding).performClick();
        Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(types).getResultIntent());
        // The confirmed result carries the pick made before the refused add.
        assertEquals("警告", ((TextView) form.findViewById(R.id.tv_type)).getText().toString());
    }

    /**
     * Loads a record with one attached file, edits its name, and submits. The sent body is
     * expected to keep the attachment's file_url along with the new name.
     */
    @Test
    public void aRecordChangedAndSubmittedKeepsItsAttachedFile() throws Exception {
        scripted.answer("/app/rewardPunish/getById", map("id", "81", "name", "三好学生", "date", "2026-06-01", "typeName", "校级", "type", "1",
                "personalObject", new java.util.ArrayList<>(), "groupObject", new java.util.ArrayList<>(),
                "attached", "[{\"type\":\"type_file\",\"name\":\"表彰决定.pdf\",\"suffix\":\"PDF\",\"size\":\"12 KB\",\"file_url\":\"http://127.0.0.1/school-media/app/award.pdf\"}]"));
        // Opens the submit screen directly with the record's id, type and typeId, without going
        // through the home.
        Activity record = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), JiangChengTiJiaoActivity.class)
                .putExtra("id", "81").putExtra("type", "1").putExtra("typeId", "3"));
        EditText name = record.findViewById(R.id.et_name);
        waitFor(() -> "三好学生".equals(name.getText().toString()));
        // 修改, a new name, then 提交.
        for (int tap = 0; tap < 2; tap++) {
            record.findViewById(R.id.iv_menu).performClick();
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.pop_teammenu_sys).performClick();
            name.setText("市级三好学生");
        }
        assertEquals("操作成功", waitForToast());
        String sent = scripted.requests("/app/rewardPunish/add").get(0)[1];
        // The body is read from the first add request, and it still holds the attached file's
        // file_url.
        assertTrue(sent, sent.contains("市级三好学生") && sent.contains("http://127.0.0.1/school-media/app/award.pdf"));
    }
}
