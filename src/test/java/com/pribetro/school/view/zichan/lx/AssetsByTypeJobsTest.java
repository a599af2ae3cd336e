/*
 * Exercises four asset-statistics screens under Robolectric against the test server that
 * ScreenTestBase supplies. Each test signs in as "7" and builds its data through other job tests'
 * helpers. It then opens a screen by intent and polls with waitFor until the expected rows load,
 * before asserting on the text of single rows. Asset records are read back from server.records by
 * position, so those indexes depend on the order in which the assets were registered.
 */
package com.pribetro.school.view.zichan.lx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.setting.ActivitySettingZichanInfo;
import com.pribetro.school.view.setting.lx.ActivitySelectAssetType;
import com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest;
import com.pribetro.school.view.zichan.AssetFlowJobsTest;
import com.pribetro.school.view.zichan.MyAssetJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** 资产信息 by type: each 资产类别 with the assets 登记入库 stored under it counted and valued; a row opens its assets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AssetsByTypeJobsTest extends ScreenTestBase {

    @Test
    public void theTypesCountAndValueTheirAssets() throws Exception {
        signIn("7");
        // 登记入库's laptop a year old of four years' use, its type 设备's 电脑 added in the form's 选择资产类别; another scrapped through 报废's request, 审批 and 报废.
        String bought = LocalDate.now().minusYears(1).toString();
        MyAssetJobsTest.registerAsset("笔记本电脑", "设备/电脑", "4800", "4", bought, null, null);
        MyAssetJobsTest.registerAsset("台式电脑", "设备/电脑", "3000", "4", bought, null, null);
        // Index 1 is the second asset registered, 台式电脑; scrapping it should keep its 3000 out of
        // the 设备 figures.
        AssetFlowJobsTest.scrap(server, String.valueOf(server.records("/api/app/assetInfo").get(1).get("id")), "台式电脑");
        Activity types = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityAssetInformation.class));
        View rows = types.findViewById(R.id.fragment_oa_flow_rv);
        // The rows arrive asynchronously, so the check is polled rather than asserted once.
        waitFor(() -> {
            RowTaps.layout(types.getWindow().getDecorView());
            return RowTaps.hasText(rows, "设备");
        });
        // The text's parent is taken as the 设备 row, so the amounts below must appear in that row,
        // not merely anywhere in the list.
        View row = (View) RowTaps.findText(rows, "设备").getParent();
        // The expected figures follow from the laptop alone: 4800 over four years of use is 1200 a
        // year, and after one year 4800 - 1200 = 3600 remains. Were the scrapped 3000 counted, the
        // total would read 7800.
        assertTrue(RowTaps.hasText(row, "4800"));
        assertTrue(RowTaps.hasText(row, "1200"));
        assertTrue(RowTaps.hasText(row, "3600"));
        // The 合计 line is looked for in the whole list, since it is not part of the 设备 row.
        assertTrue(RowTaps.hasText(rows, "合计"));

        row.performClick();
        Activity list = RowTaps.follow(types);
        assertEquals(ActivityAssetList.class, list.getClass());
        waitFor(() -> RowTaps.hasText(list.getWindow().getDecorView(), "笔记本电脑"));
        // This is checked only after the laptop has appeared, so a missing 台式电脑 means it was left
        // out, not that loading was unfinished.
        assertTrue(!RowTaps.hasText(list.getWindow().getDecorView(), "台式电脑"));
    }

    @Test
    public void theStockCheckCountsWhatWasChecked() throws Exception {
        signIn("7");
        // 登记入库's two assets put in the viewer's hands (教务处's 张老师, the viewer's phone), one checked in 我的核对.
        AssetFlowJobsTest.viewerInTheUnit(server);
        MyAssetJobsTest.registerAsset("笔记本电脑", "设备", "4800", "4", "2025-01-01", "教务处", "张老师");
        MyAssetJobsTest.registerAsset("台式电脑", "设备", "3000", "4", "2025-01-01", "教务处", "张老师");
        Activity mine = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityMyRealAccountCheck.class).putExtra("page", 3));
        waitFor(() -> {
            RowTaps.layout(mine.getWindow().getDecorView());
            return RowTaps.hasText(mine.getWindow().getDecorView(), "笔记本电脑");
        });
        View shown = RowTaps.findText(mine.getWindow().getDecorView(), "笔记本电脑");
        // tapRow takes the RecyclerView, so the loop climbs from the name's view to the list item
        // whose parent is that RecyclerView; the name must sit inside one.
        while (!(shown.getParent() instanceof RecyclerView)) {
            shown = (View) shown.getParent();
        }
        RowTaps.tapRow((RecyclerView) shown.getParent(), "笔记本电脑");
        Activity form = RowTaps.follow(mine);
        // Waits until the form has loaded the asset, so the choice below is not overwritten by
        // late data.
        waitFor(() -> "笔记本电脑".equals(((TextView) form.findViewById(R.id.bet_assetName)).getText().toString()));
        ((RadioGroup) form.findViewById(R.id.rg_check)).check(R.id.rb1);
        // Earlier toasts are cleared so that waitForToast returns the one this save shows.
        ShadowToast.reset();
        RowTaps.allowToast();
        form.findViewById(R.id.btv_save).performClick();
        assertEquals("提交成功", waitForToast());

        Activity check = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityRealAccountCheck.class));
        View rows = check.findViewById(R.id.fragment_oa_flow_rv);
        waitFor(() -> {
            RowTaps.layout(check.getWindow().getDecorView());
            return RowTaps.hasText(rows, "设备");
        });
        View row = (View) RowTaps.findText(rows, "设备").getParent();
        // One of the two assets held by 张老师 was checked, so 1 of 2 gives 50%.
        assertTrue(RowTaps.hasText(row, "50%"));
    }

    @Test
    public void theRankingValuesWhatEachHolds() throws Exception {
        signIn("7");
        SPUtil.getInstance().setValue("authStatus", "6");
        // 教务处's staff and the assets 登记入库 put in their hands, through their forms; a third of 王老师's scrapped through 报废.
        ConsumablesStoreJobsTest.unit("教务处", null);
        ConsumablesStoreJobsTest.staff("王老师", "教务处", "13900000041");
        ConsumablesStoreJobsTest.staff("李老师", "教务处", "13900000042");
        MyAssetJobsTest.registerAsset("笔记本电脑", "电脑", "4800", "4", "2025-01-01", "教务处", "李老师");
        MyAssetJobsTest.registerAsset("打印机", "电脑", "1200", "4", "2025-01-01", "教务处", "王老师");
        MyAssetJobsTest.registerAsset("台式电脑", "电脑", "3000", "4", "2025-01-01", "教务处", "王老师");
        // Index 2 is the third asset registered, 台式电脑, which leaves 王老师 holding only the 1200
        // printer.
        AssetFlowJobsTest.scrap(server, String.valueOf(server.records("/api/app/assetInfo").get(2).get("id")), "台式电脑");
        Activity rank = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityPersonnelAssetsRankingStatistics.class));
        View rows = rank.findViewById(R.id.brv_list);
        waitFor(() -> {
            RowTaps.layout(rank.getWindow().getDecorView());
            return RowTaps.hasText(rows, "王老师");
        });
        // After the scrap, 李老师 holds 4800 and 王老师 holds 1200, so the list is expected in
        // descending value: 李老师 on the first row and 1200 on the second.
        View first = ((android.view.ViewGroup) rows).getChildAt(0);
        assertTrue(RowTaps.hasText(first, "李老师"));
        assertTrue(RowTaps.hasText(first, "4800"));
        assertTrue(RowTaps.hasText(((android.view.ViewGroup) rows).getChildAt(1), "1200"));
    }

    @Test
    public void theCategorySettingsSaveTheTreeForThePicker() throws Exception {
        signIn("7");
        // 资产类别设置: 添加 a category, 添加子项 under it, each named, then 保存 (the title bar's right button).
        Activity settings = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivitySettingZichanInfo.class));
        settle();
        View tree = settings.findViewById(R.id.activity_setting_zichaninfo_rv);
        settings.findViewById(R.id.btv_bx).performClick();
        // Lays out the tree so the row just added exists as child 0 before its name field is
        // looked up.
        RowTaps.layout(tree);
        ((EditText) ((android.view.ViewGroup) tree).getChildAt(0).findViewById(R.id.bet_name)).setText("家具");
        settings.findViewById(R.id.btv_zx).performClick();
        RowTaps.layout(tree);
        ((EditText) ((android.view.ViewGroup) ((android.view.ViewGroup) tree).getChildAt(0).findViewById(R.id.bsrv_list)).getChildAt(0)
                .findViewById(R.id.bet_name)).setText("桌子");
        settings.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        settle();

        // A fresh screen is opened so the assertions read what was saved, not what the first
        // screen still holds in memory.
        Activity reopened = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivitySettingZichanInfo.class));
        View rows = reopened.findViewById(R.id.activity_setting_zichaninfo_rv);
        waitFor(() -> {
            RowTaps.layout(rows);
            return RowTaps.hasText(rows, "家具");
        });
        ((android.view.ViewGroup) rows).getChildAt(0).performClick();
        RowTaps.layout(rows);
        assertTrue(RowTaps.hasText(rows, "桌子"));

        // 登记入库's 选择资产类别 offers them.
        Activity picker = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivitySelectAssetType.class));
        View types = picker.findViewById(R.id.brv_floor);
        waitFor(() -> {
            RowTaps.layout(types);
            return RowTaps.hasText(types, "家具") && RowTaps.hasText(types, "桌子");
        });
    }
}
