/*
 * Drives the unit's banner and hot-report settings screens under Robolectric against server
 * records each test seeds, checking the toasts the screens raise and the records they write back.
 * The link test seeds one wheel record, edits its link through the row's dialog, saves, and
 * reopens the screen to see the stored values. The picture test writes an album file and hands the
 * picker and UCrop results back by hand, then follows the upload into a new wheel record. The
 * hot-report test seeds a report with only a start time and can save it only after that time is
 * cleared.
 */
package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.StartSupport;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Job: the unit's banner (单位轮播图) and hot reports (单位热报) for the feed, from the unit tab of
 * the settings: a banner link is checked, then the banners are saved and listed so on reopening;
 * a picked photo is cut to the banner's 16:8 on the crop screen, uploaded and saved as a new banner;
 * hot reports whose start time has no end time are refused, complete ones are saved.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerHotReportTest extends SettingTestSupport {

    @Test
    public void setBannerLinkAndSave() {
        // The seeded wheel record carries time 5; that value is later expected both on the screen
        // and in the saved record, so the save must send the interval back unchanged.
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
        // The list fills from the server asynchronously, so the row and the time field are read
        // only once the adapter holds the single seeded banner.
        waitUntil("the banner is listed", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("5", ((TextView) screen.findViewById(R.id.activity_banner_setting_time)).getText().toString());

        rows(list).get(0).findViewById(R.id.item_banner_setting_url).performClick();
        idle();
        ((EditText) dialogView(screen, R.id.dialog_banner_seturl_et)).setText("not a link");
        // Toasts are cleared before each tap so the expected toast can only be the one this tap
        // raises, not one left from an earlier step.
        clearToast();
        // A text that is not a URL is refused with 链接不正确 and the dialog stays up, which is why the
        // same dialog's field is filled again next.
        dialogView(screen, R.id.dialog_banner_seturl_ok).performClick();
        expectToast("链接不正确");
        ((EditText) dialogView(screen, R.id.dialog_banner_seturl_et)).setText("https://school.example/news/1");
        dialogView(screen, R.id.dialog_banner_seturl_ok).performClick();
        // idle() comes before the save so the accepted link has reached the row when the screen
        // sends it.
        idle();

        clearToast();
        screen.findViewById(R.id.btv_menu).performClick();
        // 修改成功 together with the screen finishing shows the save went through; the record's time
        // still being 5 shows the untouched interval was sent with it.
        expectToast("修改成功");
        assertTrue(screen.isFinishing());
        assertEquals("5", lastRecord("/api/app/info/wheel").get("time"));

        // Reopening reads the banners back from the server, so the link shows here only if the
        // save stored it on the record and not just on the screen.
        ActivityBannerSetting again = openFromSettings(R.id.fragment_setting_danwei_dwbanner, ActivityBannerSetting.class);
        RecyclerView saved = again.findViewById(R.id.activity_banner_setting_rv);
        waitUntil("the saved banner is listed", () -> saved.getAdapter().getItemCount() == 1);
        assertEquals("https://school.example/news/1", ((TextView) rows(saved).get(0).findViewById(R.id.item_banner_setting_url)).getText().toString());
        assertEquals("5", ((TextView) again.findViewById(R.id.activity_banner_setting_time)).getText().toString());
    }

    @Test
    public void addACroppedBannerPicture() throws Exception {
        // Permissions are granted first because the picker tap below is expected to start an
        // activity.
        StartSupport.grantPermissions();
        // A 400x300 photo in the album, green with a blue band between its top and bottom 50 rows.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        int[] band = new int[400 * 200];
        Arrays.fill(band, Color.BLUE);
        // setPixels writes a block 400 wide and 200 rows tall starting at row 50 (stride 400), so
        // rows 50 to 249 are blue and rows 0 to 49 and 250 to 299 stay green.
        photo.setPixels(band, 0, 400, 0, 50, 400, 200);
        File album = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(album)) {
            // JPEG at quality 95 keeps the colours close enough for the loose channel thresholds
            // checked after cropping.
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ActivityBannerSetting banners = openFromSettings(R.id.fragment_setting_danwei_dwbanner, ActivityBannerSetting.class);
        banners.findViewById(R.id.activity_banner_setting_add).performClick();
        // The intent that opened the form is kept so the form's result can be handed back to the
        // banner list at the end.
        Intent toAdd = shadowOf(banners).getNextStartedActivity();
        ActivityAddBannerImg form = open(ActivityAddBannerImg.class, toAdd);

        form.findViewById(R.id.activity_addbannerimg_imgrl).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        // The picker's result is delivered by hand, carrying the album file's Uri as the picked
        // photo; the form then starts the crop screen, which can take a moment, hence the wait.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(album)));
        waitUntil("the crop screen opens", () -> shadowOf(form).peekNextStartedActivity() != null);
        Intent crop = shadowOf(form).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());

        // StartSupport.show brings the crop intent up as a live activity so its 确定 button can be
        // tapped and its result read.
        Activity cropper = StartSupport.show(crop);
        RowTaps.findText(cropper.getWindow().getDecorView(), "确定").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent cropped = shadowOf(cropper).getResultIntent();
        // The centred 16:8 cut is the blue band alone.
        Bitmap cut = BitmapFactory.decodeFile(UCrop.getOutput(cropped).getPath());
        // With a 16:8 (2:1) ratio over the full 400 px width the cut is 400x200; centred in 300
        // rows it starts at row (300 - 200) / 2 = 50 and ends at row 249, exactly the blue band.
        assertEquals(400, cut.getWidth());
        assertEquals(200, cut.getHeight());
        // Pixel (200, 8) lies near the cut's top edge, where a cut shifted upward would land on
        // green; blue above 200 with green below 60 leaves room for JPEG loss.
        assertTrue(Color.blue(cut.getPixel(200, 8)) > 200 && Color.green(cut.getPixel(200, 8)) < 60);

        // The crop result is returned to the form as its own activity result; the form uploads the
        // cut and binds it through Glide, whose custom view-target tag being set marks that the
        // image was bound.
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, cropped);
        ImageView shown = form.findViewById(R.id.activity_addbannerimg_img);
        waitUntil("the uploaded cut shows on the form", () -> shown.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null);
        form.findViewById(R.id.ll_buxian).performClick();
        clearToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("设置成功");
        assertTrue(form.isFinishing());
        String picture = "" + lastRecord("/api/app/info/wheel").get("picture");
        // The stored picture must sit under the server's bucket path and end in .jpg, so the
        // uploaded cut is what was saved, not the local file's path.
        assertTrue(picture, picture.startsWith(server.url() + "/" + ALiUploadHelper.bucketName + "/") && picture.endsWith(".jpg"));

        // The form's result code is passed back to the banner list, which reloads and must then
        // list the one new banner.
        shadowOf(banners).receiveResult(toAdd, shadowOf(form).getResultCode(), null);
        RecyclerView list = banners.findViewById(R.id.activity_banner_setting_rv);
        waitUntil("the new banner is listed", () -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void hotReportsNeedBothTimes() {
        // The report has a start time but an empty end time, the half-set state the first save
        // must refuse.
        Map<String, Object> report = new HashMap<>();
        report.put("id", "3");
        report.put("content", "开学典礼");
        report.put("sort", "1");
        report.put("startTime", "2026-09-01 08:00:00");
        report.put("endTime", "");
        report.put("isEnable", "1");
        // As 热报设置's 保存 (beachUpdate) stored it for another manager of the unit.
        report.put("type", "0");
        // time, collegeId and userId come with the record as stored; the final check on time 4
        // shows the stored interval is sent back unchanged.
        report.put("time", "4");
        report.put("collegeId", "c1");
        report.put("userId", "u2");
        server.put("/api/app/info/hotReport", report);

        ActivityRebaoSetting screen = openFromSettings(R.id.fragment_setting_danwei_dwrebao, ActivityRebaoSetting.class);
        RecyclerView list = screen.findViewById(R.id.activity_rebao_setting_rv);
        waitUntil("the report is listed", () -> list.getAdapter().getItemCount() == 1);
        clearToast();
        screen.findViewById(R.id.btv_menu).performClick();
        // A start time without an end time is refused with this toast.
        expectToast("开始和结束时间需要同时设置");

        // Clearing the lone start time (its ×) leaves a report without times, which is saved.
        rows(list).get(0).findViewById(R.id.item_rebaosetting_startTimeClose).performClick();
        idle();
        clearToast();
        screen.findViewById(R.id.btv_menu).performClick();
        // With both times empty the save passes and the screen finishes; the record still carries
        // time 4 from the seeded report.
        expectToast("操作成功");
        assertTrue(screen.isFinishing());
        assertEquals("4", lastRecord("/api/app/info/hotReport").get("time"));
    }
}
