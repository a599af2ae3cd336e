package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Job: platform (General tab) — the unit list of the platform lists the units of the server; an
 * empty search is refused, a search with text shows the reset button.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitListSearchTest extends SettingTestSupport {

    @Test
    public void listUnits() {
        Map<String, Object> kind = new HashMap<>();
        kind.put("type", "1");
        kind.put("unitType", "1");
        kind.put("unitTypeName", "中学");
        server.put("/api/common/config", kind);
        for (String name : new String[]{"实验中学", "第二小学"}) {
            Map<String, Object> unit = new HashMap<>();
            unit.put("name", name);
            unit.put("unitType", "1");
            server.put("/api/app/info/college", unit);
        }
        SPUtil.getInstance().setValue("authStatus", "7");
        ActivitySettingUnit units = openFromSettings(R.id.fragment_setting_general_danweisetting, ActivitySettingUnit.class);
        RecyclerView list = units.findViewById(R.id.activity_setting_xzqh_detail_rv);
        waitUntil("the units load", () -> list.getAdapter().getItemCount() == 2);
        rows(list);
        assertTrue(RowTaps.hasText(list, "实验中学") && RowTaps.hasText(list, "第二小学"));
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
