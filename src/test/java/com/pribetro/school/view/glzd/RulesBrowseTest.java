/*
 * Browses rules and regulations against records seeded before each test: two top-level units (d1,
 * d2), two categories (4, 5) and three rules, two of them in unit d1 and category 4. One test
 * walks from the units to a category, then to its rules and a rule's details; one searches by
 * keyword and opens the details of the rule it finds; one adds a college linked above, which makes
 * the superior tab appear. Each screen a tap starts is read off the recorded intent and then built
 * again with Robolectric, since a recorded start does not launch anything. The row helper lays a
 * list out at a fixed size so that its rows exist before they are read.
 */
package com.pribetro.school.view.glzd;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Rules & regulations (政策法规制度): browse the own unit's counts → a category's counts → its rules →
 * a rule's details; search rules by keyword → details; a unit linked above adds the 上级单位 tab, which
 * lists it with its rules counted.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesBrowseTest extends ScreenTestBase {

    @Before
    public void seed() {
        signIn("u1");
        // The unit the unit picker lists and the categories 类别设置 stored; the rules as 新建制度 stores them.
        server.put("/api/app/orgMember", count("id", "d1", "name", "后勤处", "parentId", "0"));
        server.put("/api/app/orgMember", count("id", "d2", "name", "人事处", "parentId", "0"));
        server.put("/api/app/manageSystem/category", count("id", "4", "category", "安全制度"));
        server.put("/api/app/manageSystem/category", count("id", "5", "category", "人事制度"));
        // Unit d1's two rules differ only in purviewType, 1 and 2, and the category row later
        // counts one of them as open and the other as secret.
        server.put("/api/app/manageSystem", count("name", "实验室安全守则", "categoryId", "4", "departmentId", "d1", "purviewType", 1, "userId", "u2"));
        server.put("/api/app/manageSystem", count("name", "消防演练办法", "categoryId", "4", "departmentId", "d1", "purviewType", 2));
        server.put("/api/app/manageSystem", count("name", "教师请假规定", "categoryId", "5", "departmentId", "d2", "purviewType", 1));
    }

    @Test
    public void browsesByUnitAndCategoryToARule() throws Exception {
        Activity home = Robolectric.buildActivity(ActivityManagementSystem.class).setup().get();
        // The unit list's page is added once the titles are answered.
        waitFor(() -> home.findViewById(R.id.brv_list) != null);
        RecyclerView units = home.findViewById(R.id.brv_list);
        waitFor(() -> units.getAdapter() != null && units.getAdapter().getItemCount() == 2);
        assertEquals("后勤处", text(row(units, 0), R.id.tv_name));
        // For 后勤处 (d1): its category count is 1 because both of its rules are in category 4, and
        // its total is 2 because it has two rules.
        assertEquals("1", text(row(units, 0), R.id.tv_categoryCount));
        assertEquals("2", text(row(units, 0), R.id.tv_totalCount));
        row(units, 0).findViewById(R.id.tv_categoryCount).performClick();
        Intent open = nextStarted(home);
        assertEquals(ActivityNumberCategories.class.getName(), open.getComponent().getClassName());

        Activity categories = Robolectric.buildActivity(ActivityNumberCategories.class, open).setup().get();
        RecyclerView cats = categories.findViewById(R.id.brv_list);
        waitFor(() -> cats.getAdapter().getItemCount() == 1);
        assertEquals("安全制度", text(row(cats, 0), R.id.tv_name));
        assertEquals("1", text(row(cats, 0), R.id.tv_openCount));
        assertEquals("1", text(row(cats, 0), R.id.tv_secretCount));
        row(cats, 0).findViewById(R.id.tv_totalCount).performClick();
        open = nextStarted(categories);
        assertEquals(ActivityManagementSystemTotal.class.getName(), open.getComponent().getClassName());
        // The rules screen's title is built from the category name followed by 所有制度.
        assertEquals("安全制度所有制度", open.getStringExtra("title"));

        Activity total = Robolectric.buildActivity(ActivityManagementSystemTotal.class, open).setup().get();
        RecyclerView rules = total.findViewById(R.id.brv_list);
        waitFor(() -> rules.getAdapter().getItemCount() == 2);
        // The rules are expected in the order they were stored; the second one, 消防演练办法, is the one
        // opened.
        assertEquals("实验室安全守则", text(row(rules, 0), R.id.tv_name));
        assertEquals("消防演练办法", text(row(rules, 1), R.id.tv_name));
        row(rules, 1).performClick();
        readDetails(nextStarted(total), "消防演练办法");
    }

    @Test
    public void searchesRulesByKeyword() throws Exception {
        Activity home = Robolectric.buildActivity(ActivityManagementSystem.class).setup().get();
        home.findViewById(R.id.iv_search).performClick();
        Intent open = nextStarted(home);
        assertEquals(ActivitySearchManagementSystem.class.getName(), open.getComponent().getClassName());

        Activity search = Robolectric.buildActivity(ActivitySearchManagementSystem.class, open).setup().get();
        RecyclerView found = search.findViewById(R.id.brv_list);
        // The search list stays empty until a search is made.
        assertEquals(0, found.getAdapter().getItemCount());
        EditText field = search.findViewById(R.id.bet_search);
        field.setText("请假");
        // The search runs on the keyboard's search action and not as the text changes; 请假 matches
        // only 教师请假规定.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("教师请假规定", text(row(found, 0), R.id.tv_name));
        row(found, 0).performClick();
        readDetails(nextStarted(search), "教师请假规定");
    }

    @Test
    public void aUnitLinkedAboveAddsTheSuperiorTabWithItsKind() throws Exception {
        // A unit the unit form stored, linked above the unit by 所属单位 (the settings' forms).
        server.put("/api/app/info/college", count("id", "31", "name", "市教育局", "unitType", "5", "unitTypeName", "教育局"));
        // This setUp record of type "1", pointing at college 31, is what makes the 上级单位 tab
        // appear; the rule below is stored under collegeId 31.
        server.put("/api/app/college/setUp", count("type", "1", "toCollegeId", "31"));
        // A rule 新建制度 stored there (its poster's unit as collegeId).
        server.put("/api/app/manageSystem", count("name", "局属单位安全办法", "categoryId", "4", "departmentId", "d9",
                "purviewType", 3, "collegeId", "31", "userId", "u9"));
        Activity home = Robolectric.buildActivity(ActivityManagementSystem.class).setup().get();
        waitFor(() -> RowTaps.hasText(home.findViewById(R.id.activity_oaface_indicator), "上级单位"));
        RecyclerView kinds = home.findViewById(R.id.brv_menu);
        // The first kind row shows the linked college's unitTypeName, 教育局.
        assertEquals("教育局", text(row(kinds, 0), R.id.tv_stage));
        // The tab lists that unit with its rules counted.
        RowTaps.findText(home.findViewById(R.id.activity_oaface_indicator), "上级单位").performClick();
        // The tab's list belongs to the FragmentSuperiorSubordinate page, so it is looked up in
        // that fragment's view instead of in the home screen's own brv_list.
        RecyclerView units = ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentSuperiorSubordinate).findFirst().get().getView().findViewById(R.id.brv_list);
        waitFor(() -> units.getAdapter().getItemCount() == 1);
        // The columns read: name, total 1, categories 1, open 0, secret 0, share 1. The college's
        // only rule has purviewType 3, so it is counted under share and under neither open nor
        // secret.
        assertEquals("市教育局 1 1 0 0 1", text(row(units, 0), R.id.tv_name) + " " + text(row(units, 0), R.id.tv_totalCount) + " "
                + text(row(units, 0), R.id.tv_categoryCount) + " " + text(row(units, 0), R.id.tv_openCount) + " "
                + text(row(units, 0), R.id.tv_secretCount) + " " + text(row(units, 0), R.id.tv_shareCount));
        // Its category count opens that unit's categories.
        row(units, 0).findViewById(R.id.tv_categoryCount).performClick();
        Intent open = nextStarted(home);
        assertEquals(ActivityNumberCategories.class.getName(), open.getComponent().getClassName());
        // The category screen is told which college to show by id and name, here 31 and 市教育局.
        assertEquals("31 市教育局", open.getStringExtra("collegeId") + " " + open.getStringExtra("collegeName"));
        settle();
    }

    /**
     * Checks that the intent targets the details screen, builds that screen and waits until its
     * headline shows the rule's name, which appears only after the record has loaded.
     */
    private void readDetails(Intent open, String name) throws Exception {
        assertEquals(ActivityManagementSystemDetails.class.getName(), open.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(ActivityManagementSystemDetails.class, open).setup().get();
        TextView headline = details.findViewById(R.id.btv_headline);
        waitFor(() -> name.equals(headline.getText().toString()));
    }

    /**
     * A RecyclerView creates view holders only during layout, so each call measures and lays the
     * list out at exactly 1080 by 1920 first; without this, findViewHolderForAdapterPosition
     * returns null. Doing it on every call also picks up any change to the adapter.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The arguments alternate key, value, key, value. An odd count throws
     * ArrayIndexOutOfBoundsException, a key that is not a String throws ClassCastException, and a
     * repeated key keeps its last value.
     */
    private static Map<String, Object> count(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
