/*
 * Walks the batch import screen. The student tile opens the template screen with type "1": its
 * import button opens the file chooser, and its download button toasts an error for a template
 * whose url is empty. The score tile opens the score import for the school with pageType "1". Each
 * next screen is built from the intent the previous tap started, and only intents, extras and
 * toasts are checked.
 */
package com.pribetro.school.view.basic_data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.file.ActivityFileHandle;
import com.pribetro.school.view.setting.ActivityDownloadUploadTemp;
import com.pribetro.school.view.setting.SettingTestSupport;
import com.pribetro.school.view.teache.lx.ActivityScoreIntroduction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Job: batch import (批量数据导入) — from the basic data tiles of a school, the student template
 * screen offers import (a file is chosen) and the template download, which refuses a template
 * without a web address; scores go to the score import of a school.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchImportTest extends SettingTestSupport {

    @Test
    public void studentTemplateAndScores() {
        // Set before the home screen is opened, so the unit type is in place when that screen
        // starts.
        SPUtil.getInstance().setValue("unitTypeTwo", "2");
        Map<String, Object> template = new HashMap<>();
        // An empty url is the case under test: the download button must answer it with the 文件下载异常
        // toast instead of a download.
        template.put("url", "");
        server.document("/api/data/import/getTemplateInfo", template);

        ActivityBatchDataImport home = openFromBasicData("批量数据导入", ActivityBatchDataImport.class);
        home.findViewById(R.id.tv_xs).performClick();
        Intent toTemplate = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityDownloadUploadTemp.class.getName(), toTemplate.getComponent().getClassName());
        assertEquals("1", toTemplate.getStringExtra("type"));
        ActivityDownloadUploadTemp temp = open(ActivityDownloadUploadTemp.class, toTemplate);

        temp.findViewById(R.id.fragment_addperson_multi_in).performClick();
        Intent toFile = shadowOf(temp).getNextStartedActivity();
        assertEquals(ActivityFileHandle.class.getName(), toFile.getComponent().getClassName());

        // Cleared so the check below sees only the toast this tap raises.
        clearToast();
        temp.findViewById(R.id.fragment_addperson_multi_out).performClick();
        expectToast("文件下载异常");

        home.findViewById(R.id.tv_cj).performClick();
        Intent toScores = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityScoreIntroduction.class.getName(), toScores.getComponent().getClassName());
        assertEquals("1", toScores.getStringExtra("pageType"));
        assertEquals("实验中学", toScores.getStringExtra("collegeName"));
    }
}
