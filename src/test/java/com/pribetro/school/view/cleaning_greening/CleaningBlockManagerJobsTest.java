package com.pribetro.school.view.cleaning_greening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * 地块划分: a block another manager drew is listed on its type's page, and a class named its 自维护 manager shows as its 管护人;
 * a 管护人员 named under 专人维护 shows too, and 切换列表 pools the blocks by their 管护人.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CleaningBlockManagerJobsTest extends ScreenTestBase {

    @Test
    public void aClassNamedABlocksManagerIsShown() throws Exception {
        // As 管理授权设置 grants 保洁 and the fence form stores a block (by u1).
        server.put("/api/app/orgMember", Map.of("id", "m5", "userId", "u5", "name", "王五"));
        server.put("/api/app/cg/set/power", Map.of("memberId", "m5", "type", "1"));
        server.put("/api/app/cg/block", Map.of("id", "b7", "blockName", "东操场", "blockNum", "A-01", "type", "1", "area", "1200", "userId", "u1"));
        signIn("u5");
        Intent open = new Intent().putExtra("types", "1").putExtra("power", "2");
        open.setClassName("com.pribetro.school", ActivityPlotDivision.class.getName());
        Activity plots = StartSupport.show(open);
        waitFor(() -> plots.findViewById(R.id.brv_list) != null && Rows.texts(plots.findViewById(R.id.brv_list)).contains("东操场"));
        RecyclerView rows = plots.findViewById(R.id.brv_list);
        Rows.layout(rows);
        rows.getChildAt(0).findViewById(R.id.btv_managerName).performClick();
        // The dialog's first choice, 自维护.
        android.widget.ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        Intent pick = nextStarted(plots);
        // 选择班级 (ActivitySelectClass) hands back the grade with the class picked, its second.
        shadowOf(plots).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data",
                "{\"stage\":\"高中\",\"sessionName\":\"2024级\",\"className\":\"2班\",\"classList\":[{\"className\":\"1班\"},{\"className\":\"2班\"}]}"));
        waitFor(() -> "高中2024级2班".equals(((TextView) rows.getChildAt(0).findViewById(R.id.btv_managerName)).getText().toString()));
    }

    /** A block's detail under 班级: the class picked for 负责人 is saved as the block's manager. */
    @Test
    public void aClassPickedOnABlocksDetailBecomesItsManager() throws Exception {
        // As 管理授权设置 grants 保洁 and the fence form stores a block (by u1), a class named its manager on the list.
        server.put("/api/app/orgMember", Map.of("id", "m5", "userId", "u5", "name", "王五"));
        server.put("/api/app/cg/set/power", Map.of("memberId", "m5", "type", "1"));
        server.put("/api/app/cg/block", Map.of("id", "b7", "blockName", "东操场", "blockNum", "A-01", "type", "1", "area", "1200",
                "userId", "u1", "mode", "1", "manager", "高中2024级1班", "fence",
                "[{\"latitude\":30.0,\"longitude\":120.0},{\"latitude\":30.0,\"longitude\":120.001},{\"latitude\":30.001,\"longitude\":120.001}]"));
        signIn("u5");
        Intent open = new Intent().putExtra("types", "1").putExtra("power", "2");
        open.setClassName("com.pribetro.school", ActivityPlotDivision.class.getName());
        Activity plots = StartSupport.show(open);
        waitFor(() -> plots.findViewById(R.id.brv_list) != null && Rows.texts(plots.findViewById(R.id.brv_list)).contains("高中2024级1班"));
        RecyclerView rows = plots.findViewById(R.id.brv_list);
        Rows.layout(rows);
        // The row sits inside the swipe-to-delete wrapper: the tap goes to the row itself.
        ((android.view.View) rows.getChildAt(0).findViewById(R.id.btv_num).getParent()).performClick();
        Intent detail = nextStarted(plots);
        Activity block = StartSupport.show(detail);
        block.findViewById(R.id.btv_manager).performClick();
        Intent pick = nextStarted(block);
        assertEquals(1, pick.getIntExtra("isSingle", 0));
        // 选择班级 (ActivitySelectClass, single) hands back the grade's entry with the class tapped.
        shadowOf(block).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data",
                "{\"stage\":\"高中\",\"sessionName\":\"2024级\",\"classList\":[{\"className\":\"1班\"},{\"className\":\"2班\"}],\"className\":\"2班\"}"));
        waitFor(block::isFinishing);
        shadowOf(plots).receiveResult(detail, shadowOf(block).getResultCode(), shadowOf(block).getResultIntent());
        waitFor(() -> Rows.texts(plots.findViewById(R.id.brv_list)).contains("高中2024级2班"));
    }

    @Test
    public void blocksArePooledByTheirKeeperBeforeAnyTypeIsGranted() throws Exception {
        // A 管护人员 (an employee, with the 工种 参数设置 lists) and a block the fence form stored; no type granted to anyone yet.
        server.put("/api/app/orgMember", Map.of("id", "m6", "userId", "u6", "name", "赵六", "workType", "k1"));
        server.put("/api/common/config", Map.of("model", "44", "key", "k1", "value", "保洁员"));
        server.put("/api/app/cg/block", Map.of("id", "b8", "blockName", "西花园", "type", "1", "area", "800", "userId", "u1"));
        signIn("u1");
        Activity home = Robolectric.buildActivity(ActivityCleaningGreening.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_team);
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        Rows.click(tiles, "地块划分");
        Activity plots = StartSupport.show(nextStarted(home));
        // Every type is a tab, the first (保洁) listing the block.
        waitFor(() -> RowTaps.hasText(plots.findViewById(R.id.activity_oaface_indicator), "保洁+绿化"));
        waitFor(() -> plots.findViewById(R.id.brv_list) != null && Rows.texts(plots.findViewById(R.id.brv_list)).contains("西花园"));
        RecyclerView rows = plots.findViewById(R.id.brv_list);
        rows.getChildAt(0).findViewById(R.id.btv_managerName).performClick();
        // 专人维护 opens the 管护人员 list, which hands back the one picked.
        android.widget.ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        Intent pick = nextStarted(plots);
        Activity keepersList = StartSupport.show(pick);
        waitFor(() -> keepersList.findViewById(R.id.brv_list) != null && Rows.texts(keepersList.findViewById(R.id.brv_list)).contains("赵六"));
        assertTrue(Rows.texts(keepersList.findViewById(R.id.brv_list)).contains("保洁员"));
        Rows.click(keepersList.findViewById(R.id.brv_list), "赵六");
        shadowOf(plots).receiveResult(pick, shadowOf(keepersList).getResultCode(), shadowOf(keepersList).getResultIntent());
        waitFor(() -> Rows.texts(rows).contains("赵六"));

        RowTaps.findText(plots.getWindow().getDecorView(), "切换列表").performClick();
        java.lang.reflect.Field pages = ActivityPlotDivision.class.getDeclaredField("fragments");
        pages.setAccessible(true);
        waitFor(() -> ((List<?>) pages.get(plots)).get(0) instanceof FragmentPlotDivisionTwo
                && ((Fragment) ((List<?>) pages.get(plots)).get(0)).getView() != null);
        RecyclerView keepers = ((Fragment) ((List<?>) pages.get(plots)).get(0)).getView().findViewById(R.id.brv_list);
        waitFor(() -> Rows.texts(keepers).contains("赵六"));
        assertEquals("1 保洁员 1 800㎡ 赵六", Rows.texts(keepers).replaceAll("\\s+", " "));
    }
}
