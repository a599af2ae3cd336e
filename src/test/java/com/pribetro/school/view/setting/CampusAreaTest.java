/*
 * Walks the area dialog from the unit settings tile: a save without a name is refused, a named
 * save is written to the areaPremises records, and the new area's row then opens the building list
 * for that area's id.
 */
package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.weixiu.ActivityBuildingsList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Job: campus areas (区域建筑) — add an area from the settings entry (the name is required) and open its buildings. */
@RunWith(RobolectricTestRunner.class)
public class CampusAreaTest extends SettingTestSupport {

    @Test
    public void addAreaFromSettings() {
        ActivityArea area = openFromSettings(R.id.fragment_setting_danwei_qyjz, ActivityArea.class);

        area.findViewById(R.id.activity_area_add).performClick();
        // The dialog gets a number and a sort but no name, so the first save raises 请输入区域名称.
        idle();
        ((EditText) dialogView(area, R.id.dialog_area_num)).setText("A01");
        ((EditText) dialogView(area, R.id.dialog_area_sortet)).setText("1");
        clearToast();
        dialogView(area, R.id.dialog_area_save).performClick();
        expectToast("请输入区域名称");

        ((EditText) dialogView(area, R.id.dialog_area_nameet)).setText("东校区");
        clearToast();
        dialogView(area, R.id.dialog_area_save).performClick();
        expectToast("操作成功");
        // The saved record supplies the id that the building list later receives as its areaId
        // extra.
        Map<String, Object> saved = lastRecord("/api/app/areaPremises");
        assertEquals("东校区", saved.get("name"));
        assertEquals("A01", saved.get("num"));

        RecyclerView list = area.findViewById(R.id.activity_area_rv);
        // After the total row, which opens nothing, the area: its row opens its buildings.
        waitUntil("the new area is listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Rows.layout lays the list out so its rows exist as views and the area's text can be
        // found.
        Rows.layout(list);
        ((View) RowTaps.findText(list, "东校区").getParent()).performClick();
        Intent buildings = shadowOf(area).getNextStartedActivity();
        assertEquals(ActivityBuildingsList.class.getName(), buildings.getComponent().getClassName());
        assertEquals(saved.get("id"), buildings.getStringExtra("areaId"));
    }
}
