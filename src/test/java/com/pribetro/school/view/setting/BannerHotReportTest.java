package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Job: the unit's banner (单位轮播图) and hot reports (单位热报) for the feed, from the unit tab of
 * the settings: a banner link is checked, then the banners are saved and listed so on reopening;
 * hot reports whose start time has no end time are refused, complete ones are saved.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerHotReportTest extends SettingTestSupport {

    @Test
    public void setBannerLinkAndSave() {
        Map<String, Object> banner = new HashMap<>();
        banner.put("id", "7");
        banner.put("picture", "/files/gate.jpg");
        banner.put("sort", "1");
        banner.put("isEnable", "1");
        banner.put("type", "0");
        banner.put("time", "5");
        server.put("/api/app/info/wheel", banner);

        ActivityBannerSetting screen = openFromSettings(R.id.fragment_setting_danwei_dwbanner, ActivityBannerSetting.class);
        RecyclerView list = screen.findViewById(R.id.activity_banner_setting_rv);
        waitUntil("the banner is listed", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("5", ((TextView) screen.findViewById(R.id.activity_banner_setting_time)).getText().toString());

        rows(list).get(0).findViewById(R.id.item_banner_setting_url).performClick();
        idle();
        ((EditText) dialogView(screen, R.id.dialog_banner_seturl_et)).setText("not a link");
        clearToast();
        dialogView(screen, R.id.dialog_banner_seturl_ok).performClick();
        expectToast("链接不正确");
        ((EditText) dialogView(screen, R.id.dialog_banner_seturl_et)).setText("https://school.example/news/1");
        dialogView(screen, R.id.dialog_banner_seturl_ok).performClick();
        idle();

        clearToast();
        screen.findViewById(R.id.btv_menu).performClick();
        expectToast("修改成功");
        assertTrue(screen.isFinishing());
        assertEquals("5", lastRecord("/api/app/info/wheel").get("time"));

        ActivityBannerSetting again = openFromSettings(R.id.fragment_setting_danwei_dwbanner, ActivityBannerSetting.class);
        RecyclerView saved = again.findViewById(R.id.activity_banner_setting_rv);
        waitUntil("the saved banner is listed", () -> saved.getAdapter().getItemCount() == 1);
        assertEquals("https://school.example/news/1", ((TextView) rows(saved).get(0).findViewById(R.id.item_banner_setting_url)).getText().toString());
        assertEquals("5", ((TextView) again.findViewById(R.id.activity_banner_setting_time)).getText().toString());
    }

    @Test
    public void hotReportsNeedBothTimes() {
        Map<String, Object> report = new HashMap<>();
        report.put("id", "3");
        report.put("content", "开学典礼");
        report.put("sort", "1");
        report.put("startTime", "2026-09-01 08:00:00");
        report.put("endTime", "");
        report.put("isEnable", "1");
        Map<String, Object> body = new HashMap<>();
        body.put("time", "4");
        body.put("list", Arrays.asList(report));
        server.document("/api/app/info/hotReport/getListForSet", body);

        ActivityRebaoSetting screen = openFromSettings(R.id.fragment_setting_danwei_dwrebao, ActivityRebaoSetting.class);
        RecyclerView list = screen.findViewById(R.id.activity_rebao_setting_rv);
        waitUntil("the report is listed", () -> list.getAdapter().getItemCount() == 1);
        clearToast();
        screen.findViewById(R.id.btv_menu).performClick();
        expectToast("开始和结束时间需要同时设置");

        // Clearing the lone start time (its ×) leaves a report without times, which is saved.
        rows(list).get(0).findViewById(R.id.item_rebaosetting_startTimeClose).performClick();
        idle();
        clearToast();
        screen.findViewById(R.id.btv_menu).performClick();
        expectToast("操作成功");
        assertTrue(screen.isFinishing());
        assertEquals("4", lastRecord("/api/app/info/hotReport").get("time"));
    }
}
