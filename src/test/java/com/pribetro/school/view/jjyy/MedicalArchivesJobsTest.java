/*
 * Adds a medical examination result through 医疗档案's menu and checks it by reopening the archive,
 * which reads it back from the scripted server. The first test stores a unit and a staff member,
 * signs in as that member, checks the header card, saves an empty form and expects today's date.
 * The second test puts an examination item with one sub-item on the server, fills the sub-item's
 * result and checks the saved record. It then follows the sub-item's row to its results listed by
 * date. The field helper finds the text box inside a sub-item row.
 */
package com.pribetro.school.view.jjyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 医疗档案 (我的 → 体检结果): a result added for today is listed by its date when the archive opens again; its card shows the
 * person's sex and age and 部门 from the staff record.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalArchivesJobsTest extends ScreenTestBase {

    @Test
    public void anAddedResultIsListedByItsDate() throws Exception {
        // 张三 of 教务处, stored by the staff form with his account (机构设置's unit), signed in.
        signIn("7");
        // The unit has to exist before the staff form can file 张三 under 教务处.
        com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest.organs(server, "教务处", null);
        // The returned map is the stored member, and its userId is the account signed in next, so
        // the archive loads 张三's own record.
        Map<String, Object> member = com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest.staff(server, "张三", "教务处",
                "13800000007", "320102198001011234", null, false);
        signIn(String.valueOf(member.get("userId")));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityMedicalArchives.class);
        Activity archive = StartSupport.show(open);
        settle();
        // The card: name, sex and age (the ID number's), 部门.
        ViewGroup card = (ViewGroup) ((ViewGroup) archive.findViewById(android.R.id.content)).getChildAt(0);
        // Period.getYears counts only completed years, so the expected age goes up by one each New
        // Year's Day.
        int age = java.time.Period.between(java.time.LocalDate.of(1980, 1, 1), java.time.LocalDate.now()).getYears();
        // The 部门 text comes last, from the staff record, so waiting on it makes sure the name and
        // age beside it are filled in before they are read.
        waitFor(() -> "教务处".equals(((TextView) card.getChildAt(5)).getText().toString()));
        // Child 1 holds the name and child 2 holds the sex and age; a space joins them for the
        // comparison.
        assertEquals("张三 男 " + age + "岁", ((TextView) card.getChildAt(1)).getText() + " " + ((TextView) card.getChildAt(2)).getText());
        archive.findViewById(R.id.iv_menu).performClick();
        RowTaps.tapMenu("添加");
        Activity add = RowTaps.follow(archive);
        settle();
        add.findViewById(R.id.btv_menu).performClick();
        waitFor(add::isFinishing);

        // Reusing the first intent opens a new archive screen, which fetches the list again and so
        // includes the result just saved.
        TextView date = StartSupport.show(open).findViewById(R.id.tv_date);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        waitFor(() -> today.equals(date.getText().toString()));
        assertEquals(today, date.getText().toString());
    }

    /** 添加 offers the items 体检项目设置 stored, sub-items too, named with their range, and 保存 keeps them for the day, where a sub-item's row opens its results by date. */
    @Test
    public void anAddedResultOffersTheSetItems() throws Exception {
        signIn("7");
        server.put("/api/social/login", Map.of("id", "7", "phone", "13800000007", "realName", "张三"));
        // put returns the stored item with its id, which is compared later with what 保存 sends.
        Map<String, Object> item = server.put("/api/app/homeCare/medicalItem", Map.of("name", "血常规", "level", "1",
                "childItemList", List.of(Map.of("id", "71", "name", "白细胞", "level", "2", "metricsLower", "3.5", "metricsUpper", "9.5", "dataUnit", "10^9/L"))));
        Activity archive = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityMedicalArchives.class));
        settle();
        archive.findViewById(R.id.iv_menu).performClick();
        RowTaps.tapMenu("添加");
        Activity add = RowTaps.follow(archive);
        settle();
        RecyclerView items = add.findViewById(R.id.rv_medical_archives);
        // Rows are laid out first so that getChildAt finds views to read.
        RowTaps.layout(items);
        assertTrue(RowTaps.hasText(items, "血常规"));
        RecyclerView subItems = items.getChildAt(0).findViewById(R.id.bsrv_list);
        assertEquals(1, subItems.getAdapter().getItemCount());
        RowTaps.layout(subItems);
        assertTrue(RowTaps.hasText(subItems, "白细胞"));
        // The range label is metricsLower, a dash, metricsUpper, a space, then dataUnit.
        assertTrue(RowTaps.hasText(subItems, "3.5-9.5 10^9/L"));
        field(subItems.getChildAt(0)).setText("10.2");
        add.findViewById(R.id.btv_menu).performClick();
        waitFor(add::isFinishing);
        // The saved record's first medicalRecordList entry carries the id of the parent item 血常规,
        // not the sub-item's 71.
        List<?> kept = (List<?>) server.records("/api/app/homeCare/medical").get(0).get("medicalRecordList");
        assertEquals(item.get("id"), ((Map<?, ?>) kept.get(0)).get("itemId"));

        // The day's 白细胞 row opens 历年体检结果: its result by date.
        Activity again = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityMedicalArchives.class));
        settle();
        RecyclerView shown = again.findViewById(R.id.rv_medical_archives);
        RowTaps.layout(shown);
        RecyclerView shownSubItems = shown.getChildAt(0).findViewById(R.id.bsrv_list);
        RowTaps.layout(shownSubItems);
        shownSubItems.getChildAt(0).performClick();
        Activity past = StartSupport.show(nextStarted(again));
        RecyclerView results = past.findViewById(R.id.rv_medical_archives);
        // Only one result was saved, so the by-date list should settle at a single row.
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        settle();
        RowTaps.layout(results);
        // The row must show both today's date and the value 10.2 entered above.
        assertTrue(RowTaps.hasText(results, new SimpleDateFormat("yyyy-MM-dd").format(new Date())) && RowTaps.hasText(results, "10.2"));
    }

    /** The row's first text field (a sub-item's 结果). */
    private static EditText field(View view) {
        // The search is depth-first and returns the first EditText in child order, or null when
        // the tree has none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof test in the loop condition stops the search at views that have no
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
