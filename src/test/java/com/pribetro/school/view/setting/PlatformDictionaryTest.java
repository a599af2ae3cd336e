package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.setting.lx.ActivitySettingPublic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job: platform dictionaries — a platform manager adds an exam name; an empty name is refused.
 * The settings tabs open their own pages.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformDictionaryTest extends SettingTestSupport {

    @Test
    public void addExamName() {
        SPUtil.getInstance().setValue("authStatus", "7");
        ActivitySettingPublic screen = openFromSettings(R.id.fragment_setting_platform_ksmcsz, ActivitySettingPublic.class);

        screen.findViewById(R.id.tv_add).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        clearToast();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        expectToast("输入信息不能为空！");

        screen.findViewById(R.id.tv_add).performClick();
        idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bet_text)).setText("期中考试");
        clearToast();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        expectToast("添加成功");
        assertEquals("期中考试", lastRecord("/api/common/config").get("typeName"));
    }

    /** Each tab of 系统配置 shows its own page. */
    @Test
    public void eachTabShowsItsPage() {
        SPUtil.getInstance().setValue("authStatus", "7");
        ActivityParamsSetting home = Robolectric.buildActivity(ActivityParamsSetting.class).setup().get();
        ViewPager pages = home.findViewById(R.id.activity_params_setting_vp);
        home.findViewById(R.id.activity_params_setting_general).performClick();
        assertTrue(((CFragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()) instanceof FragmentSettingGeneral);
        home.findViewById(R.id.activity_params_setting_palteform).performClick();
        assertTrue(((CFragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()) instanceof FragmentSettingPlatform);
        home.findViewById(R.id.activity_params_setting_danwei).performClick();
        assertTrue(((CFragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()) instanceof FragmentSettingDanWei);
    }
}
