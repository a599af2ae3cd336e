package com.pribetro.school.view.zichan;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

/** Job: 资产管理's overview — an asset 资产登记 stored is counted under its category, with its value and depreciation; a row lists its own assets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PropertyOverviewJobsTest extends ScreenTestBase {

    @Test
    public void aRegisteredAssetIsCountedUnderItsCategoryWithItsWorth() throws Exception {
        signIn("7");
        // The tree as 资产类别设置 posts it.
        server.put("/api/app/property", map("type", "0", "propertyParams", Arrays.asList(map("id", "c1", "name", "电子设备",
                "propertyParamList", Collections.singletonList(map("id", "c2", "name", "计算机"))), map("id", "c3", "name", "办公家具"))));
        // Bought a year ago for 1200, used four years; a bookcase for 500 over five.
        register("台式电脑", "电子设备/计算机", "c1,c2", "1200", "4");
        register("书柜", "办公家具", "c3", "500", "5");

        Activity overview = Robolectric.buildActivity(ActivityZiChanGL.class).setup().get();
        RecyclerView rows = overview.findViewById(R.id.activity_zcgl_rv);
        waitFor(() -> rows.getAdapter().getItemCount() > 1);
        settle();
        assertEquals(3, rows.getAdapter().getItemCount());
        RowTaps.layout(rows);
        for (String shown : new String[]{"电子设备", "1200", "300", "900", "办公家具", "500", "100", "400"}) {
            assertTrue(shown, RowTaps.hasText(rows, shown));
        }

        // Tapping a category lists its assets alone.
        RowTaps.tapRow(rows, "电子设备");
        Activity list = StartSupport.show(nextStarted(overview));
        RecyclerView assets = list.findViewById(R.id.activity_zcgl_detail_rvleft);
        waitFor(() -> assets.getAdapter().getItemCount() > 1);
        settle();
        RowTaps.layout(assets);
        assertEquals(2, assets.getAdapter().getItemCount());
        assertTrue(RowTaps.hasText(assets, "台式电脑"));
    }

    /** Registers an asset through 资产登记: its name and category (names and ids) picked, its price, purchase a year ago and years of use. */
    private void register(String name, String category, String path, String price, String years) throws Exception {
        ShadowToast.reset();
        RowTaps.allowToast();
        Activity register = Robolectric.buildActivity(ActivityZiChanGL.class).setup().get();
        register.findViewById(R.id.activity_zcgl_menurl).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_zcgl_ruzhang).performClick();
        Activity form = StartSupport.show(nextStarted(register));
        form.findViewById(R.id.fragment_zcgl_info_jbxx_name).performClick();
        Shadows.shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent().putExtra("data",
                "{\"id\":\"g-" + path + "\",\"name\":\"" + name + "\",\"specs\":\"X1\",\"propertyParamName\":\"" + category + "\",\"propertyParamIds\":\"" + path + "\"}"));
        ((TextView) form.findViewById(R.id.fragment_zcgl_info_jbxx_gmjg)).setText(price);
        ((TextView) form.findViewById(R.id.fragment_zcgl_info_jbxx_gmrq)).setText(LocalDate.now().minusYears(1).toString());
        ((TextView) form.findViewById(R.id.fragment_zcgl_info_jbxx_sysm)).setText(years);
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("操作成功", waitForToast());
    }
}
