/*
 * Drives the 保洁绿化 screens through their own forms and checks what later screens show. The helpers
 * build shared state in a fixed order. addKeeper creates the 保洁员 work type and a keeper who has
 * it. drawBlock stores a square block centred on (30.001, 120.001). nameKeeper makes that keeper
 * the block's 负责人. evaluate scores the block from a map centred on it. Each test signs in and
 * turns map networking off first, then reads the state back through the assessment counts, the pay
 * list (fixed or per-area salary) and the results map's marker.
 */
package com.pribetro.school.view.cleaning_greening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.popup.PopupAddPlotDivision;
import com.pribetro.school.popup.PopupSelect;
import com.pribetro.school.view.MapTaps;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.setting.ActivityParamsSettingWithKey;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationEmployees;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 保洁绿化 from its own forms: 管护人名单 adds a 管护人员, 地块划分 names them a block's 负责人, 评价 scores the block, and
 * 管护考核, 切换列表, 管护劳酬 and 图示管护结果 show it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CleaningKeeperJobsTest extends ScreenTestBase {

    @Test
    public void anEvaluationOfAKeepersBlockReachesTheAssessment() throws Exception {
        MapsInitializer.setNetWorkEnable(false);
        signIn("u1");
        addKeeper("王五");
        drawBlock();
        // nameKeeper returns the list that 切换列表 shows, so the keeper's row can be checked right
        // away.
        RecyclerView keepers = nameKeeper("王五");
        // Whitespace runs collapse to single spaces and each area run such as " 482.5㎡" is
        // removed, because the area depends on the drawn polygon; what remains must read exactly
        // "1 保洁员 1 王五".
        assertEquals("1 保洁员 1 王五", Rows.texts(keepers).replaceAll("\\s+", " ").replaceAll(" [\\d.]+㎡", ""));
        Activity scores = Robolectric.buildActivity(ActivityManagementProtectionScore.class).setup().get();
        RecyclerView levels = scores.findViewById(R.id.brv_list);
        // The level list fills asynchronously, so the test waits for all five rows before laying
        // out and tapping one.
        waitFor(() -> levels.getAdapter().getItemCount() == 5);
        settle();
        // The rows are laid out first so that getChildAt(0) has a view to return.
        Rows.layout(levels);
        // The first row's bet_lower opens an AlertDialog; 80 is typed into its bet_text and
        // confirmed with the positive button.
        levels.getChildAt(0).findViewById(R.id.bet_lower).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bet_text)).setText("80");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Earlier toasts are cleared so that waitForToast reads the one from this save.
        ShadowToast.reset();
        RowTaps.allowToast();
        scores.findViewById(R.id.btv_menu).performClick();
        assertEquals("保存成功", waitForToast());
        // The block is evaluated only after the levels are saved, and the assessment below is
        // checked against this 85.
        evaluate("85");

        Activity assess = StartSupport.show(new Intent().setClassName("com.pribetro.school", ActivityManagementProtectionEvaluation.class.getName()));
        // The list view may not exist yet when the screen opens, so both its presence and the
        // keeper's name are polled.
        waitFor(() -> assess.findViewById(R.id.brv_list) != null && Rows.texts(assess.findViewById(R.id.brv_list)).contains("王五"));
        RecyclerView rows = assess.findViewById(R.id.brv_list);
        Rows.layout(rows);
        // The keeper's btv_oneCount must read 1, the single evaluation made above. Tapping it
        // starts a details screen, which must list one rating naming 东操场 with 85.
        assertEquals("1", ((TextView) rows.getChildAt(0).findViewById(R.id.btv_oneCount)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.btv_oneCount).performClick();
        Activity details = StartSupport.show(nextStarted(assess));
        RecyclerView rated = details.findViewById(R.id.brv_list);
        waitFor(() -> rated.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(rated), Rows.texts(rated).contains("东操场") && Rows.texts(rated).contains("85"));
    }

    @Test
    public void aKeepersPayReadsTheirSalaryAndScores() throws Exception {
        MapsInitializer.setNetWorkEnable(false);
        signIn("u1");
        addKeeper("王五");
        drawBlock();
        nameKeeper("王五");
        evaluate("85");
        Activity salaries = Robolectric.buildActivity(ActivityPersonalSalarySetting.class).setup().get();
        RecyclerView set = salaries.findViewById(R.id.brv_list);
        // The salary list loads asynchronously; the keeper's row is awaited before it is laid out.
        waitFor(() -> Rows.texts(set).contains("王五"));
        Rows.layout(set);
        // Submitting the salary-type picker without turning its wheel keeps the first entry, which
        // the pay row later shows as 固定工资. The row is laid out again before et_salary is reached.
        set.getChildAt(0).findViewById(R.id.tv_salaryType).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        Rows.layout(set);
        ((EditText) set.getChildAt(0).findViewById(R.id.et_salary)).setText("3000");
        ShadowToast.reset();
        RowTaps.allowToast();
        salaries.findViewById(R.id.btv_menu).performClick();
        assertEquals("保存成功", waitForToast());

        // 管护劳酬 is opened with the "types" extra "1".
        Activity pay = StartSupport.show(new Intent().putExtra("types", "1")
                .setClassName("com.pribetro.school", ActivityManagementProtectionRemuneration.class.getName()));
        waitFor(() -> Rows.texts(pay.findViewById(R.id.brv_list)).contains("王五"));
        // The row must read: its number, 王五, 固定工资, the 85 from evaluate, the 3000 just saved, then
        // 0 and 3000.
        assertEquals("1 王五 固定工资 85 3000 0 3000", Rows.texts(pay.findViewById(R.id.brv_list)).replaceAll("\\s+", " ").trim());
    }

    @Test
    public void aKeeperPaidByAreaIsPaidTheUnitPriceOfTheBlocksLevel() throws Exception {
        MapsInitializer.setNetWorkEnable(false);
        signIn("u1");
        addKeeper("王五");
        drawBlock();
        nameKeeper("王五");
        // 管护等级单价's 保洁 tab offers the block form's levels; 一级 is priced 2 and saved, and reads back so.
        Activity prices = Robolectric.buildActivity(ActivityManagementProtectionGrade.class).setup().get();
        RecyclerView levels = levels(prices);
        // Rows.texts joins rows with "|"; the 保洁 tab must offer exactly the three levels,
        // unpriced, before the first is priced.
        waitFor(() -> Rows.texts(levels).equals("一级|二级|三级"));
        Rows.layout(levels);
        ((EditText) levels.getChildAt(0).findViewById(R.id.bet_unitPrice)).setText("2");
        ShadowToast.reset();
        RowTaps.allowToast();
        prices.findViewById(R.id.btv_menu).performClick();
        assertEquals("保存成功", waitForToast());
        // A fresh screen is built so that the price is read back from what was saved, not from the
        // field just edited.
        RecyclerView priced = levels(Robolectric.buildActivity(ActivityManagementProtectionGrade.class).setup().get());
        waitFor(() -> Rows.texts(priced).equals("一级 2|二级|三级"));
        // 个人薪资设置 pays 王五 by 管护量计薪; 管护劳酬 pays the block's area at 一级's price.
        Activity salaries = Robolectric.buildActivity(ActivityPersonalSalarySetting.class).setup().get();
        RecyclerView set = salaries.findViewById(R.id.brv_list);
        waitFor(() -> Rows.texts(set).contains("王五"));
        Rows.layout(set);
        set.getChildAt(0).findViewById(R.id.tv_salaryType).performClick();
        List<android.widget.NumberPicker> wheels = new java.util.ArrayList<>();
        // The dialog's NumberPickers are gathered in layout order; setting the first to 1 picks
        // its second entry, which the pay row shows as 管护量计薪.
        com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        ShadowToast.reset();
        RowTaps.allowToast();
        salaries.findViewById(R.id.btv_menu).performClick();
        assertEquals("保存成功", waitForToast());
        // Expected pay is the first stored block's area times the unit price 2, rounded half up to
        // two places with trailing zeros dropped. An area of 100.5 gives 201.0 and so "201"; an
        // area of 12.345 gives 24.69.
        String pay = new java.math.BigDecimal(server.records("/api/app/cg/block").get(0).get("area").toString()).multiply(java.math.BigDecimal.valueOf(2))
                .setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        Activity paid = StartSupport.show(new Intent().putExtra("types", "1")
                .setClassName("com.pribetro.school", ActivityManagementProtectionRemuneration.class.getName()));
        waitFor(() -> Rows.texts(paid.findViewById(R.id.brv_list)).contains("王五"));
        // Where the fixed-pay test shows 85, this row shows 0, as no evaluation is made in this
        // test.
        assertEquals("1 王五 管护量计薪 0 " + pay + " 0 " + pay, Rows.texts(paid.findViewById(R.id.brv_list)).replaceAll("\\s+", " ").trim());
    }

    /** 管护等级单价's first tab (保洁): its levels. */
    private RecyclerView levels(Activity prices) throws Exception {
        // settle lets the tabs' fragments attach before the first one's view is read.
        settle();
        return ((androidx.fragment.app.FragmentActivity) prices).getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.brv_list);
    }

    @Test
    public void theResultsMapShowsAnEvaluationAwayFromItsCentre() throws Exception {
        MapsInitializer.setNetWorkEnable(false);
        signIn("u1");
        drawBlock();
        evaluate("85");
        Activity map = Robolectric.buildActivity(ActivityPictureManagementProtectionResult.class).setup().get();
        // The camera settles at (30.0015, 120.0005), which is inside the drawn square but off its
        // centre (30.001, 120.001) where evaluate placed the rating.
        MapTaps.listener(map, AMap.OnCameraChangeListener.class).onCameraChangeFinish(new CameraPosition(new LatLng(30.0015, 120.0005), 17, 0, 0));
        // markerList is private and read by reflection; the same list object is then polled as it
        // fills.
        Field field = ActivityPictureManagementProtectionResult.class.getDeclaredField("markerList");
        field.setAccessible(true);
        List<?> markers = (List<?>) field.get(map);
        waitFor(() -> markers.size() == 1);
        ((AMap.OnMarkerClickListener) map).onMarkerClick((Marker) markers.get(0));
        TextView block = map.findViewById(R.id.btv_blockName);
        waitFor(() -> "东操场".equals(block.getText().toString()));
    }

    /** 参数设置 → 工种设置 adds 保洁员, and 管护人名单's + adds the person with it. */
    private void addKeeper(String name) throws Exception {
        Activity kinds = StartSupport.show(new Intent().putExtra("model", "44").putExtra("title", "工种设置")
                .setClassName("com.pribetro.school", ActivityParamsSettingWithKey.class.getName()));
        // The add button inserts an empty row at position 0; it is named 保洁员 and saved through the
        // title bar's right area, which answers 操作成功.
        kinds.findViewById(R.id.activity_fileflow_add).performClick();
        RecyclerView entries = kinds.findViewById(R.id.activity_fileflow_rv);
        Rows.layout(entries);
        ((EditText) entries.getChildAt(0).findViewById(R.id.item_fileflow_name)).setText("保洁员");
        ShadowToast.reset();
        RowTaps.allowToast();
        kinds.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("操作成功", waitForToast());

        Activity list = StartSupport.show(new Intent().setClassName("com.pribetro.school", ActivityManagementProtectionPersonnel.class.getName()));
        list.findViewById(R.id.iv_add).performClick();
        // The + starts the employee form; the started intent is opened to reach it.
        Activity form = StartSupport.show(nextStarted(list));
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_identityNo)).setText("320102198001011234");
        ((EditText) form.findViewById(R.id.et_telephone)).setText("13800138000");
        form.findViewById(R.id.tv_workType).performClick();
        // The work-type popup is a private field of ActivityBasicInformationEmployees, read by
        // reflection. Its list must hold exactly one entry, the 保洁员 type just added, before that
        // row is picked and confirmed.
        Field field = ActivityBasicInformationEmployees.class.getDeclaredField("popupSelectPeople");
        field.setAccessible(true);
        PopupSelect popup = (PopupSelect) field.get(form);
        RecyclerView kindRows = popup.findViewById(R.id.brv_list);
        waitFor(() -> kindRows.getAdapter() != null && kindRows.getAdapter().getItemCount() == 1);
        Rows.layout(kindRows);
        kindRows.getChildAt(0).performClick();
        popup.findViewById(R.id.btv_queding).performClick();
        form.findViewById(R.id.btv_menu).performClick();
        // The form finishing marks a completed save.
        waitFor(form::isFinishing);
    }

    /** 地块划分's 保洁 fence form stores 东操场 around (30.001, 120.001). */
    private void drawBlock() throws Exception {
        ActivityAddPlotDivision draw = (ActivityAddPlotDivision) StartSupport.show(new Intent().putExtra("type", 1)
                .setClassName("com.pribetro.school", ActivityAddPlotDivision.class.getName()));
        // The four taps are the corners of a square 0.002° on a side, from (30.0, 120.0) to
        // (30.002, 120.002). Its centre, (30.001, 120.001), is the point evaluate centres the map
        // on.
        draw.onMapClick(new LatLng(30.0, 120.0));
        draw.onMapClick(new LatLng(30.0, 120.002));
        draw.onMapClick(new LatLng(30.002, 120.002));
        draw.onMapClick(new LatLng(30.002, 120.0));
        draw.findViewById(R.id.btv_menu).performClick();
        // The menu opens the naming popup, which is held in a private field and read by
        // reflection.
        Field field = ActivityAddPlotDivision.class.getDeclaredField("popupAddPlotDivision");
        field.setAccessible(true);
        PopupAddPlotDivision popup = (PopupAddPlotDivision) field.get(draw);
        ((EditText) popup.findViewById(R.id.bet_blockNum)).setText("A-01");
        ((EditText) popup.findViewById(R.id.bet_blockName)).setText("东操场");
        ((TextView) popup.findViewById(R.id.btv_level)).setText("一级");
        // The level is given both as the text 一级 and as tag 1, with no pick made in the popup.
        popup.findViewById(R.id.btv_level).setTag(1);
        popup.findViewById(R.id.btv_queding).performClick();
        waitFor(draw::isFinishing);
    }

    /** 地块划分 → 专人维护 picks the keeper from 管护人名单 as the block's 负责人; answers 切换列表's list. */
    private RecyclerView nameKeeper(String name) throws Exception {
        Activity home = Robolectric.buildActivity(ActivityCleaningGreening.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_team);
        // The tiles load asynchronously; at least one must exist before 地块划分 is tapped by name.
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        Rows.click(tiles, "地块划分");
        Activity plots = StartSupport.show(nextStarted(home));
        waitFor(() -> plots.findViewById(R.id.brv_list) != null && Rows.texts(plots.findViewById(R.id.brv_list)).contains("东操场"));
        RecyclerView rows = plots.findViewById(R.id.brv_list);
        Rows.layout(rows);
        // The block row's btv_managerName opens a list dialog. Item 1, the second choice, starts
        // the keeper list for a result.
        rows.getChildAt(0).findViewById(R.id.btv_managerName).performClick();
        android.widget.ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        Intent pick = nextStarted(plots);
        Activity keepersList = StartSupport.show(pick);
        waitFor(() -> keepersList.findViewById(R.id.brv_list) != null && Rows.texts(keepersList.findViewById(R.id.brv_list)).contains(name));
        Rows.click(keepersList.findViewById(R.id.brv_list), name);
        // Robolectric does not pass results between activities on its own, so the keeper list's
        // result code and intent are handed back to plots for the intent it started.
        shadowOf(plots).receiveResult(pick, shadowOf(keepersList).getResultCode(), shadowOf(keepersList).getResultIntent());
        waitFor(() -> Rows.texts(rows).contains(name));

        // 切换列表 replaces the first page. The test waits until the first entry in the private
        // fragments list is a FragmentPlotDivisionTwo with a view, then returns that page's list
        // once it shows the name.
        RowTaps.findText(plots.getWindow().getDecorView(), "切换列表").performClick();
        Field pages = ActivityPlotDivision.class.getDeclaredField("fragments");
        pages.setAccessible(true);
        waitFor(() -> ((List<?>) pages.get(plots)).get(0) instanceof FragmentPlotDivisionTwo
                && ((Fragment) ((List<?>) pages.get(plots)).get(0)).getView() != null);
        RecyclerView keepers = ((Fragment) ((List<?>) pages.get(plots)).get(0)).getView().findViewById(R.id.brv_list);
        waitFor(() -> Rows.texts(keepers).contains(name));
        return keepers;
    }

    /** 保洁绿化评价 scores the 保洁 block under the map's centre (30.001, 120.001). */
    private void evaluate(String score) throws Exception {
        Activity rate = Robolectric.buildActivity(ActivityEvaluationCleaningGreening.class).setup().get();
        // The screen settles before its camera listener is called, so the listener is found on a
        // ready map.
        settle();
        // The camera lands on the block's centre at zoom 20. btv_open_baojie then opens the 保洁
        // form, whose btv_blockName must name the block found there.
        MapTaps.listener(rate, AMap.OnCameraChangeListener.class).onCameraChangeFinish(new CameraPosition(new LatLng(30.001, 120.001), 20, 0, 0));
        rate.findViewById(R.id.btv_open_baojie).performClick();
        waitFor(() -> "东操场".equals(((TextView) rate.findViewById(R.id.btv_blockName)).getText().toString()));
        ((TextView) rate.findViewById(R.id.bet_evaluateScore)).setText(score);
        // The menu submits the score; the screen finishing marks the rating as saved.
        rate.findViewById(R.id.btv_menu).performClick();
        waitFor(rate::isFinishing);
    }
}
