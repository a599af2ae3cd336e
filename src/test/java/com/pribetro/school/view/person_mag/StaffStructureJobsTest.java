/*
 * Checks the bar charts that ActivityJG draws for the unit 第一中学 when opened with type 1. The first
 * test seeds title levels and three staff records, then reads the age chart. It then taps 职称 and
 * reads both that chart and the second one. The other two tests replace the age and title
 * endpoints' answers, once with rows lacking their lists and once with no rows, and check that the
 * page still shows. Each test signs in, then seeds the server, then builds the activity, so the
 * screen's first requests find the seeded data.
 */
package com.pribetro.school.view.person_mag;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.ArrayList;

/** 人力资源结构: the unit's page charts the staff the staff form stored by age, and on 职称 by their titles' levels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StaffStructureJobsTest extends ScreenTestBase {

    @Test
    public void theUnitsPageChartsItsStaffByAgeAndTitle() throws Exception {
        signIn("7");
        SPUtil.getInstance().setValue("authStatus", "6");
        // 职称 as 职称职务设置 stores them (a level, the titles under it), and staff as the staff form stores them (other modules).
        server.put("/api/social/postName", map("id", "p1", "postName", "正高级", "parentCode", "0"));
        // parentCode "p1" files 教授 under the level 正高级, while the two levels themselves carry
        // parentCode "0".
        server.put("/api/social/postName", map("id", "p2", "postName", "教授", "parentCode", "p1"));
        server.put("/api/social/postName", map("id", "p3", "postName", "中级", "parentCode", "0"));
        // Both 45-year-olds share one birthday, so they land in the same age bucket and together
        // make a count of 2.
        String year = LocalDate.now().minusYears(45).toString();
        // At 25, 王老师 falls in the first bucket, 30岁及以下. His title p3 is the level 中级 itself.
        server.put("/api/app/orgMember", map("name", "王老师", "departmentId", "3", "birthday", LocalDate.now().minusYears(25).toString(), "jobNameCode", "p3"));
        server.put("/api/app/orgMember", map("name", "李老师", "departmentId", "3", "birthday", year, "jobNameCode", "p2"));
        server.put("/api/app/orgMember", map("name", "张老师", "departmentId", "3", "birthday", year, "jobNameCode", "p2"));
        // The path extra is a JSON array naming the single unit, matching the name extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityJG.class).putExtra("title", "人力资源结构").putExtra("type", 1)
                .putExtra("name", "第一中学").putExtra("path", "[{\"name\":\"第一中学\"}]");
        ActivityJG structure = Robolectric.buildActivity(ActivityJG.class, open).setup().get();
        // The 本单位 tab appearing in the indicator marks the unit's page as built before the chart
        // is read.
        waitFor(() -> RowTaps.hasText(structure.findViewById(R.id.activity_pm_indicator), "本单位"));
        BarChart ages = structure.findViewById(R.id.fragment_self_barchart);
        waitFor(() -> ages.getData() != null);
        // Entry 0 (30岁及以下) counts 王老师 alone; the third age entry holds the two born in the shared
        // year.
        assertEquals(1f, ages.getData().getDataSets().get(0).getEntries().get(0).getY(), 0);
        assertEquals(2f, ages.getData().getDataSets().get(0).getEntries().get(2).getY(), 0);
        assertEquals("30岁及以下", ages.getXAxis().getValueFormatter().getFormattedValue(0));

        // Tapping 职称 redraws the same first chart by title level instead of age, and fills the
        // second chart.
        View titles = structure.findViewById(R.id.fragment_self_zhicheng);
        titles.performClick();
        BarChart levels = structure.findViewById(R.id.fragment_self_barchart2);
        // The third label reading 中级 shows the redraw happened, since before the tap that label
        // was an age bucket.
        waitFor(() -> levels.getData() != null && "中级".equals(ages.getXAxis().getValueFormatter().getFormattedValue(2)));
        // Entry 0 is 2 because both 教授 holders count under their level 正高级, and entry 2 (中级)
        // counts 王老师.
        assertEquals(2f, ages.getData().getDataSets().get(0).getEntries().get(0).getY(), 0);
        assertEquals(1f, ages.getData().getDataSets().get(0).getEntries().get(2).getY(), 0);
        // 职称与年龄 of 正高级 (the first sub-button): the two aged 45.
        assertEquals(2f, levels.getData().getDataSets().get(0).getEntries().get(2).getY(), 0);
    }

    /** A unit whose rows come without their data lists (no staff counted) still shows its page, titled by the unit. */
    @Test
    public void rowsWithoutTheirDataStillShowThePage() throws Exception {
        signIn("7");
        // The rows carry only names and counts, with no per-bucket lists, so no staff are counted.
        server.document("/api/app/hrs/getAgeStructure", map("list", java.util.Arrays.asList(
                map("collegeName", "第一中学", "unitNum", "1", "totalNum", "0"), map("collegeName", "教务处", "unitNum", "0", "totalNum", "0"))));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityJG.class).putExtra("title", "人力资源结构").putExtra("type", 1)
                .putExtra("name", "第一中学").putExtra("path", "[{\"name\":\"第一中学\"}]");
        ActivityJG structure = Robolectric.buildActivity(ActivityJG.class, open).setup().get();
        // The first chart's title, filled from the unit, proves the page rendered even though no
        // list could be read.
        waitFor(() -> "本单位职工年龄分布情况".equals(((TextView) structure.findViewById(R.id.fragment_self_title1)).getText().toString()));
    }

    /** A unit whose structure comes back with no rows shows its page without charts, on 年龄 and on 职称 with its second chart. */
    @Test
    public void aStructureWithoutRowsShowsThePageWithoutCharts() throws Exception {
        signIn("7");
        server.document("/api/app/hrs/getAgeStructure", map("list", new ArrayList<>()));
        server.document("/api/app/hrs/getAgeByJobTitleStructure", map("list", new ArrayList<>()));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityJG.class).putExtra("title", "人力资源结构").putExtra("type", 1)
                .putExtra("name", "第一中学").putExtra("path", "[{\"name\":\"第一中学\"}]");
        ActivityJG structure = Robolectric.buildActivity(ActivityJG.class, open).setup().get();
        waitFor(() -> RowTaps.hasText(structure.findViewById(R.id.activity_pm_indicator), "本单位"));
        // settle lets pending requests finish, so the null data below reflects the empty answer
        // rather than a chart not yet loaded.
        settle();
        assertNull(((BarChart) structure.findViewById(R.id.fragment_self_barchart)).getData());

        structure.findViewById(R.id.fragment_self_zhicheng).performClick();
        settle();
        assertNull(((BarChart) structure.findViewById(R.id.fragment_self_barchart2)).getData());
        // The second chart's container stays visible on 职称 even though the chart has no data.
        assertEquals(View.VISIBLE, ((View) structure.findViewById(R.id.fragment_self_barchart2).getParent()).getVisibility());
    }
}
