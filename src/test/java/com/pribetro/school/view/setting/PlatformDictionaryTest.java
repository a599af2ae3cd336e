package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.setting.lx.ActivitySettingPublic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: platform dictionaries — a platform manager adds an exam name; an empty name is refused. */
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
}
