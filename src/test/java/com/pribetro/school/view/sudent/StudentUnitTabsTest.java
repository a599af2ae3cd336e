/*
 * Drives StudentManageActivity for a unit that oversees others (unitType 6) and for one that does
 * not (unitType 1), against a scripted server. getAllUnitName supplies one tab per unit. In these
 * tests the 本单位 tab's grades come from getAllGradeForCollege and the other tab's from getAllGrade.
 * A grade tap loads classes from getAllClass, scripted empty here. Tapping 未分配 in the breadcrumb
 * reloads that same tab's grades. Assertions read the recorded requests to check which endpoint
 * was asked and with which collegeId.
 */
package com.pribetro.school.view.sudent;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.ClosingScriptedServer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The student screen of a unit that oversees others: a tab per unit, each listing its grades, a
 * grade its classes, and the breadcrumb's first title (未分配) going back to the tab's grades.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StudentUnitTabsTest extends ScreenTestBase {

    @Test
    public void theFirstTitleGoesBackToTheTabsOwnGrades() throws Exception {
        ClosingScriptedServer scripted = new ClosingScriptedServer();
        try {
            signIn("7");
            // Two units: 本单位 (collegeId 31, totalUnit 1) and 第二中学 (collegeId 32, totalUnit 2).
            scripted.answer("/app/eduction/newjiankang/getAllUnitName", Arrays.asList(
                    map("unitName", "本单位", "unitType", "1", "collegeId", "31", "totalUnit", "1"),
                    map("unitName", "第二中学", "unitType", "2", "collegeId", "32", "totalUnit", "2")));
            scripted.answer("/app/eduction/newjiankang/getAllGradeForCollege", map("list", Collections.singletonList(
                    map("name", "2025级", "collegeId", "31", "unitType", "1", "num", "40"))));
            // An empty class list, so tapping a grade only adds a breadcrumb step.
            scripted.answer("/app/eduction/newjiankang/getAllClass", map("list", new ArrayList<>()));
            // The screen itself is opened for collegeId 9, so a reload carrying 31 can only come
            // from the tab's own unit.
            Activity students = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), StudentManageActivity.class)
                    .putExtra("unitType", "6").putExtra("collegeId", "9").putExtra("collegeName", "教育局"));
            settle();

            // Tapping a grade on the first tab moves the breadcrumb past 未分配.
            RowTaps.tapRow(students.findViewById(R.id.recycleView), "2025级");
            settle();
            // 未分配 is the breadcrumb's first title; tapping it goes back to the grade list.
            RowTaps.tapRow(students.findViewById(R.id.recycleTopView), "未分配");
            settle();

            List<String[]> grades = scripted.requests("/app/eduction/newjiankang/getAllGradeForCollege");
            // Two requests: the tab's opening load and the reload after 未分配.
            assertEquals(2, grades.size());
            // The reload carries the tab's collegeId 31, not the screen's 9.
            assertTrue(grades.get(1)[0], grades.get(1)[0].contains("collegeId=31"));
            // The first tab never falls back to the other grade endpoint.
            assertEquals(0, scripted.requests("/app/eduction/newjiankang/getAllGrade").size());
        } finally {
            scripted.stop();
        }
    }

    @Test
    public void aUnitWithoutOthersListsItsGrades() throws Exception {
        ClosingScriptedServer scripted = new ClosingScriptedServer();
        try {
            signIn("7");
            // A single unit, so the screen is expected to list its grades directly.
            scripted.answer("/app/eduction/newjiankang/getAllUnitName", Collections.singletonList(
                    map("unitName", "本单位", "unitType", "1", "collegeId", "31", "totalUnit", "1")));
            scripted.answer("/app/eduction/newjiankang/getAllGradeForCollege", map("list", Collections.singletonList(
                    map("name", "2025级", "collegeId", "31", "unitType", "1", "num", "40"))));
            Activity students = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), StudentManageActivity.class)
                    .putExtra("unitType", "1").putExtra("collegeId", "31").putExtra("collegeName", "第一中学"));
            settle();

            RecyclerView grades = students.findViewById(R.id.recycleView);
            // Laid out so the rows exist as child views that hasText can search.
            RowTaps.layout(grades);
            assertTrue(RowTaps.hasText(grades, "2025级"));
        } finally {
            scripted.stop();
        }
    }

    @Test
    public void theFirstTitleOfAnotherTabGoesBackToItsGrades() throws Exception {
        ClosingScriptedServer scripted = new ClosingScriptedServer();
        try {
            signIn("7");
            scripted.answer("/app/eduction/newjiankang/getAllUnitName", Arrays.asList(
                    map("unitName", "本单位", "unitType", "1", "collegeId", "31", "totalUnit", "1"),
                    map("unitName", "第二中学", "unitType", "2", "collegeId", "32", "totalUnit", "2")));
            // Only getAllGrade is scripted, and its grade belongs to collegeId 32.
            scripted.answer("/app/eduction/newjiankang/getAllGrade", map("list", Collections.singletonList(
                    map("name", "初一", "collegeId", "32", "unitType", "2", "num", "30"))));
            scripted.answer("/app/eduction/newjiankang/getAllClass", map("list", new ArrayList<>()));
            Activity students = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), StudentManageActivity.class)
                    .putExtra("unitType", "6").putExtra("collegeId", "9").putExtra("collegeName", "教育局"));
            settle();
            ((ViewPager) students.findViewById(R.id.viewPager)).setCurrentItem(1);
            settle();

            // The fragment at index 1 is taken to be the second tab's, so its own lists are the
            // ones searched.
            View second = ((FragmentActivity) students).getSupportFragmentManager().getFragments().get(1).getView();
            RowTaps.tapRow(second.findViewById(R.id.recycleView), "初一");
            settle();
            RowTaps.tapRow(second.findViewById(R.id.recycleTopView), "未分配");
            settle();

            List<String[]> grades = scripted.requests("/app/eduction/newjiankang/getAllGrade");
            // The opening load on the second tab plus the reload after 未分配.
            assertEquals(2, grades.size());
            // The reload asks for the second tab's collegeId 32.
            assertTrue(grades.get(1)[0], grades.get(1)[0].contains("collegeId=32"));
        } finally {
            scripted.stop();
        }
    }
}
