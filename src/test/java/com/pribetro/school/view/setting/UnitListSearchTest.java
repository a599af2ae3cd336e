package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: platform (General tab) — the unit list of the platform: an empty search is refused, a
 * search with text shows the reset button.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitListSearchTest extends SettingTestSupport {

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
