package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.ActivityRegisterSearchDanwei;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.visitor.activity.AddVisitorApplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs: platform (General tab) — 单位设置 lists, under a type tab 单位类型/类别参数 added, the units 添加单位 saved
 * of that type; 访客's 被访单位 picks the unit its search finds by name, and its 被访者 picker offers that unit's
 * own units (机构设置's) to a visitor of another unit; an empty search is refused, a search
 * with text shows the reset button.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitListSearchTest extends SettingTestSupport {

    @Test
    public void unitsAddedOfATypeAreListedUnderIt() {
        addUnitType("学校", "中学");
        SPUtil.getInstance().setValue("authStatus", "7");
        ActivitySettingUnit units = openFromSettings(R.id.fragment_setting_general_danweisetting, ActivitySettingUnit.class);
        RecyclerView tabs = units.findViewById(R.id.activity_setting_xzqh_type_rv);
        waitUntil("the type tabs", () -> tabs.getAdapter() != null && !rows(tabs).isEmpty());
        assertTrue(RowTaps.hasText(tabs, "学校"));
        addUnit(units, "实验中学");
        addUnit(units, "第二中学");
        RecyclerView list = units.findViewById(R.id.activity_setting_xzqh_detail_rv);
        waitUntil("the units load", () -> list.getAdapter().getItemCount() == 2);
        rows(list);
        assertTrue(RowTaps.hasText(list, "实验中学") && RowTaps.hasText(list, "第二中学"));
    }

    @Test
    public void aVisitPicksTheUnitItsSearchFinds() throws Exception {
        addUnitType("学校", "中学");
        SPUtil.getInstance().setValue("authStatus", "7");
        ActivitySettingUnit units = openFromSettings(R.id.fragment_setting_general_danweisetting, ActivitySettingUnit.class);
        addUnit(units, "实验中学");
        addUnit(units, "第二中学");
        // A visitor of another unit applies.
        SPUtil.getInstance().setValue("userId", "u2");
        SPUtil.getInstance().setValue("collegeIdTwo", "c2");
        Activity form = open(AddVisitorApplyActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddVisitorApplyActivity.class).putExtra("type", "1"));
        form.findViewById(R.id.et_vistored_unit).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        ActivitySettingUnit visited = open(ActivitySettingUnit.class, pick);
        visited.findViewById(R.id.iv_search).performClick();
        Intent find = shadowOf(visited).getNextStartedActivityForResult().intent;
        ActivityRegisterSearchDanwei search = open(ActivityRegisterSearchDanwei.class, find);
        RecyclerView found = search.findViewById(R.id.activity_register_searchdanwei_rv);
        waitUntil("the units of the type", () -> found.getAdapter().getItemCount() == 2);
        EditText words = search.findViewById(R.id.activity_register_searchdanwei_et);
        words.setText("实验");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the unit found", () -> found.getAdapter().getItemCount() == 1);
        rows(found);
        RowTaps.tapRow(found, "实验中学");
        shadowOf(visited).receiveResult(find, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(visited).getResultIntent());
        assertEquals("实验中学", ((TextView) form.findViewById(R.id.et_vistored_unit)).getText().toString());
    }

    @Test
    public void theVisitedPersonIsPickedAmongTheVisitedUnitsStaff() throws Exception {
        addUnitType("学校", "中学");
        SPUtil.getInstance().setValue("authStatus", "7");
        addUnit(openFromSettings(R.id.fragment_setting_general_danweisetting, ActivitySettingUnit.class), "实验中学");
        String school = (String) lastRecord("/api/app/info/college").get("id");
        SPUtil.getInstance().setValue("authStatus", "6");
        SPUtil.getInstance().setValue("collegeIdTwo", school);
        saveUnits();
        SPUtil.getInstance().setValue("userId", "u2");
        SPUtil.getInstance().setValue("collegeIdTwo", "c2");
        Activity form = open(AddVisitorApplyActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddVisitorApplyActivity.class).putExtra("type", "1"));
        form.findViewById(R.id.et_vistored_unit).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        ActivitySettingUnit visited = open(ActivitySettingUnit.class, pick);
        RecyclerView found = visited.findViewById(R.id.activity_setting_xzqh_detail_rv);
        waitUntil("the school", () -> found.getAdapter().getItemCount() == 1);
        RowTaps.tapRow(found, "实验中学");
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(visited).getResultIntent());
        form.findViewById(R.id.et_visitored_name).performClick();
        Activity people = open(com.pribetro.school.view.oa.ActivitySelectMechanismPeople.class, shadowOf(form).getNextStartedActivityForResult().intent);
        RecyclerView units = people.findViewById(R.id.brv_list);
        waitUntil("the school's units", () -> rows(units).size() == 2);
        assertTrue(RowTaps.hasText(units, "教务处") && RowTaps.hasText(units, "总务处"));
    }

    @Test
    public void searchUnits() {
        SPUtil.getInstance().setValue("authStatus", "7");
        ActivitySettingUnit units = openFromSettings(R.id.fragment_setting_general_danweisetting, ActivitySettingUnit.class);
        EditText search = units.findViewById(R.id.activity_setting_xzqh_et);

        clearToast();
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        expectToast("搜索内容不能为空");

        search.setText("实验");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(View.VISIBLE, units.findViewById(R.id.activity_setting_xzqh_reset).getVisibility());
    }
}
