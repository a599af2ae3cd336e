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

import java.time.LocalDate;
import java.util.Collections;

/** Job: 资产管理's overview — an asset 资产登记 stored is counted under its category, with its value and depreciation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PropertyOverviewJobsTest extends ScreenTestBase {

    @Test
    public void aRegisteredAssetIsCountedUnderItsCategoryWithItsWorth() throws Exception {
        signIn("7");
        // The tree as 资产类别设置 posts it.
        server.put("/api/app/property", map("type", "0", "propertyParams", Collections.singletonList(map("id", "c1",
                "name", "电子设备", "propertyParamList", Collections.singletonList(map("id", "c2", "name", "计算机"))))));
        Activity register = Robolectric.buildActivity(ActivityZiChanGL.class).setup().get();
        register.findViewById(R.id.activity_zcgl_menurl).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_zcgl_ruzhang).performClick();
        Activity form = StartSupport.show(nextStarted(register));
        form.findViewById(R.id.fragment_zcgl_info_jbxx_name).performClick();
        Shadows.shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent().putExtra("data",
                "{\"id\":\"g1\",\"name\":\"台式电脑\",\"specs\":\"X1\",\"propertyParamName\":\"电子设备/计算机\",\"propertyParamIds\":\"c1,c2\"}"));
        // Bought a year ago for 1200, used four years.
        ((TextView) form.findViewById(R.id.fragment_zcgl_info_jbxx_gmjg)).setText("1200");
        ((TextView) form.findViewById(R.id.fragment_zcgl_info_jbxx_gmrq)).setText(LocalDate.now().minusYears(1).toString());
        ((TextView) form.findViewById(R.id.fragment_zcgl_info_jbxx_sysm)).setText("4");
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("操作成功", waitForToast());

        Activity overview = Robolectric.buildActivity(ActivityZiChanGL.class).setup().get();
        RecyclerView rows = overview.findViewById(R.id.activity_zcgl_rv);
        waitFor(() -> rows.getAdapter().getItemCount() > 1);
        settle();
        assertEquals(2, rows.getAdapter().getItemCount());
        RowTaps.layout(rows);
        for (String shown : new String[]{"电子设备", "1200", "300", "900"}) {
            assertTrue(shown, RowTaps.hasText(rows, shown));
        }
    }
}
