/*
 * Checks the unit profile screen opened from settings. A unit record put at the unit-info path
 * fills the name field. The first menu tap turns the menu into 保存, and later taps with a malformed
 * website, then an empty name, each raise their own toast.
 */
package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.pribetro.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Job: unit profile (单位信息设置) — the unit's record loads into the form; in edit mode a bad website
 * and an empty name are refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitProfileTest extends SettingTestSupport {

    @Test
    public void editUnitProfile() {
        Map<String, Object> unit = new HashMap<>();
        unit.put("id", "c1");
        unit.put("name", "实验中学");
        unit.put("unitType", "3");
        unit.put("unitTypeName", "中学");
        unit.put("provinceCityCounty", "江苏省南京市鼓楼区");
        // The name waited for below comes only from this record, so it is put before the screen
        // opens.
        server.put("/api/app/info/college", unit);

        ActivityAddUnit screen = openFromSettings(R.id.fragment_setting_danwei_dwxx, ActivityAddUnit.class);
        EditText name = screen.findViewById(R.id.activity_addcollege_name);
        waitUntil("the unit loads", () -> "实验中学".equals(name.getText().toString()));

        TextView menu = screen.findViewById(R.id.btv_menu);
        // The first tap only enters edit mode, shown by the menu now reading 保存; each later tap is
        // a save attempt.
        menu.performClick();
        assertEquals("保存", menu.getText().toString());

        ((TextView) screen.findViewById(R.id.activity_addcollege_homeUrl)).setText("not a url");
        // Clearing first makes expectToast see only the toast this tap raises.
        clearToast();
        menu.performClick();
        expectToast("官网地址格式错误");

        ((TextView) screen.findViewById(R.id.activity_addcollege_homeUrl)).setText("");
        name.setText("");
        clearToast();
        menu.performClick();
        expectToast("请输入单位名称");
    }
}
