/*
 * Tests the rule form and the screens that list rules, against a local SchoolServer. Before each
 * test the server starts, AskServer's static base URLs are pointed at it, and one category is
 * seeded; afterwards the old URLs are restored. Each test fills the form: unit picker result,
 * headline, category dialog, body. It presses btv_menu, waits for the form to finish, then checks
 * either the posted record or the home, total and search screens. waitUntil pumps the main looper
 * while the server answers on its own thread.
 */
package com.pribetro.school.view.glzd;

import com.pribetro.school.view.StartSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.SchoolServer;

/**
 * Rules & regulations, publish a rule: the body text is required; a written rule with its
 * category is stored as a text file, uploaded and posted to /app/manageSystem/add.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ActivityAddManagementSystemTest {
    private SchoolServer server;
    private String oldUrl;
    private String oldFileUrl;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port; url() reports the address it actually got.
        server = new SchoolServer(0).start();
        oldUrl = AskServer.url_pro;
        oldFileUrl = AskServer.url_file;
        // Requests go under /api, where records are later read as "/api/app/manageSystem"; file
        // uploads go under /oss.
        AskServer.url_pro = server.url() + "/api";
        AskServer.url_file = server.url() + "/oss";
        Map<String, Object> category = new HashMap<>();
        category.put("id", "4");
        category.put("category", "教学管理");
        // The only category, so the picker's submit selects it and the posted rule is expected to
        // carry categoryId "4".
        server.put("/api/app/manageSystem/category", category);
    }

    @After
    public void stopServer() throws Exception {
        AskServer.url_pro = oldUrl;
        AskServer.url_file = oldFileUrl;
        StartSupport.stop(server);
    }

    @Test
    public void publishesAWrittenRule() throws Exception {
        ActivityAddManagementSystem activity = Robolectric.buildActivity(ActivityAddManagementSystem.class).setup().get();

        // Enabled before the first click so the refusal toast gets recorded.
        RowTaps.allowToast();
        // Publishing with every field empty must be refused with "请输入内容".
        activity.findViewById(R.id.btv_menu).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.bet_headline)).setText("教师考勤管理办法");
        activity.findViewById(R.id.tv_category).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // Confirms the dialog's current choice, which is the single seeded category.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("教学管理", ((TextView) activity.findViewById(R.id.tv_category)).getText().toString());
        ((EditText) activity.findViewById(R.id.bet_content)).setText("第一条 教师应按时到岗。");
        activity.findViewById(R.id.btv_menu).performClick();

        // The form finishes only after a successful post, with RESULT_OK set.
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<Map<String, Object>> rules = server.records("/api/app/manageSystem");
        // The last record is the one this test just posted.
        Map<String, Object> rule = rules.get(rules.size() - 1);
        assertEquals("教师考勤管理办法", rule.get("name"));
        assertEquals("4", rule.get("categoryId"));
        // purviewType may come back as the string "1" or as a parsed number such as 1.0;
        // String.valueOf followed by dropping ".0" turns both into "1".
        assertEquals("1", String.valueOf(rule.get("purviewType")).replace(".0", ""));
        // The body is stored as a text file and uploaded, so the rule keeps the file's path.
        assertTrue(String.valueOf(rule.get("path")).endsWith(".txt"));
    }

    @Test
    public void aRulePublishedUnderACategoryShowsInItsUnitsAllRulesAndInSearch() throws Exception {
        // The unit as 机构设置's form stores it (the unit picker lists it).
        Map<String, Object> unit = new HashMap<>();
        unit.put("id", "d1");
        unit.put("name", "后勤处");
        unit.put("parentId", "0");
        server.put("/api/app/orgMember", unit);
        ActivityAddManagementSystem form = Robolectric.buildActivity(ActivityAddManagementSystem.class).setup().get();
        form.findViewById(R.id.tv_department).performClick();
        // Hands the form the unit a picker would return (id d1) without running the picker screen.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new android.content.Intent().putExtra("orgId", "d1").putExtra("orgName", "后勤处"));
        ((EditText) form.findViewById(R.id.bet_headline)).setText("教师考勤管理办法");
        form.findViewById(R.id.tv_category).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        ((EditText) form.findViewById(R.id.bet_content)).setText("第一条 教师应按时到岗。");
        form.findViewById(R.id.btv_menu).performClick();
        waitUntil(form::isFinishing);

        // The unit's 所有制度: its categories, the first picked, and the rule.
        Activity home = Robolectric.buildActivity(ActivityManagementSystem.class).setup().get();
        // Polls until the list view exists before reading it.
        waitUntil(() -> home.findViewById(R.id.brv_list) != null);
        RecyclerView units = home.findViewById(R.id.brv_list);
        // Exactly one unit row: the seeded 后勤处.
        waitUntil(() -> units.getAdapter() != null && units.getAdapter().getItemCount() == 1);
        // Laid out so that getChildAt(0) returns a real row.
        Rows.layout(units);
        units.getChildAt(0).findViewById(R.id.tv_totalCount).performClick();
        // The total screen is built from the intent the count tap started, so it gets that unit's
        // extras.
        Activity total = Robolectric.buildActivity(ActivityManagementSystemTotal.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rules = total.findViewById(R.id.brv_list);
        waitUntil(() -> rules.getAdapter().getItemCount() == 1);
        // Only one category exists, so the menu's joined text is that single name.
        assertEquals("教学管理", Rows.texts(total.findViewById(R.id.brv_menu)));
        assertTrue(Rows.texts(rules).contains("教师考勤管理办法"));

        // 搜索 finds it by a word of its name, in every category.
        home.findViewById(R.id.iv_search).performClick();
        Activity search = Robolectric.buildActivity(ActivitySearchManagementSystem.class, shadowOf(home).getNextStartedActivity()).setup().get();
        EditText field = search.findViewById(R.id.bet_search);
        field.setText("考勤");
        // Fires the keyboard's search action, the same path as pressing search on the soft
        // keyboard.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.brv_list);
        // One hit, found by the partial word "考勤" of the title.
        waitUntil(() -> found.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(found).contains("教师考勤管理办法"));
    }

    @Test
    public void aKindCountOfNoneOpensNothingWhileItsUnitHasRules() throws Exception {
        Map<String, Object> unit = new HashMap<>();
        unit.put("id", "d1");
        unit.put("name", "后勤处");
        unit.put("parentId", "0");
        server.put("/api/app/orgMember", unit);
        // A 公开 rule published for the unit through the form.
        ActivityAddManagementSystem form = Robolectric.buildActivity(ActivityAddManagementSystem.class).setup().get();
        form.findViewById(R.id.tv_department).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new android.content.Intent().putExtra("orgId", "d1").putExtra("orgName", "后勤处"));
        ((EditText) form.findViewById(R.id.bet_headline)).setText("教师考勤管理办法");
        form.findViewById(R.id.tv_category).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        ((EditText) form.findViewById(R.id.bet_content)).setText("第一条 教师应按时到岗。");
        form.findViewById(R.id.btv_menu).performClick();
        waitUntil(form::isFinishing);

        Activity home = Robolectric.buildActivity(ActivityManagementSystem.class).setup().get();
        waitUntil(() -> home.findViewById(R.id.brv_list) != null);
        RecyclerView units = home.findViewById(R.id.brv_list);
        waitUntil(() -> units.getAdapter() != null && units.getAdapter().getItemCount() == 1);
        Rows.layout(units);
        android.view.View row = units.getChildAt(0);
        // Total, open and shared counts: the default-purview rule counts in total and open, and
        // none is shared.
        assertEquals("1 1 0", ((TextView) row.findViewById(R.id.tv_totalCount)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_openCount)).getText() + " " + ((TextView) row.findViewById(R.id.tv_shareCount)).getText());
        // 共享 counts none, so its tap opens no list.
        row.findViewById(R.id.tv_shareCount).performClick();
        // null shows that the zero count's tap started no activity.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aPrivateRuleIsOpenToThePurviewTicked() throws Exception {
        // The platform's purview options (seed.json).
        server.load(new java.io.File("stubs/server/seed.json"));
        ActivityAddManagementSystem form = Robolectric.buildActivity(ActivityAddManagementSystem.class).setup().get();
        ((EditText) form.findViewById(R.id.bet_headline)).setText("财务管理办法");
        form.findViewById(R.id.tv_category).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        ((EditText) form.findViewById(R.id.bet_content)).setText("第一条 经费按预算使用。");
        // 查看权限 offers the options by name; one is ticked and the rule is saved with it.
        form.findViewById(R.id.rb2).performClick();
        RecyclerView options = form.findViewById(R.id.brv_list);
        waitUntil(() -> options.getAdapter() != null && options.getAdapter().getItemCount() == 3);
        // Rows.texts joins row texts with "|", in list order.
        assertEquals("校领导|部门负责人|本部门人员", Rows.texts(options));
        RowTaps.tapRow(options, "部门负责人");
        form.findViewById(R.id.btv_menu).performClick();
        waitUntil(form::isFinishing);
        List<Map<String, Object>> rules = server.records("/api/app/manageSystem");
        // The record keeps the ticked option's stored value.
        assertEquals("purview2", rules.get(rules.size() - 1).get("purviewRange"));
    }

    /**
     * Up to 250 rounds of a 20 ms sleep plus a main-looper idle, about 5 s, stopping as soon as
     * the condition holds. The sleep gives the server thread time to answer, and the idle runs the
     * callbacks posted with the reply. The final assert fails with "timed out".
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
