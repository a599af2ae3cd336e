/*
 * Runs the work-log screen under Robolectric against a local SchoolServer and checks what reaches
 * /api/smartoffice/workjournal. The first test sends a summary after an empty send is refused,
 * then reopens the screen to see the saved log loaded back without a second record. The second
 * writes files into external storage, picks one through the real FilePickerActivity and checks the
 * annex entry that is sent. Both wait for the screen's opening request through server.lastActive()
 * before tapping, and the AskServer statics are replaced in @Before and restored in @After.
 */
package com.pribetro.school.view.oa.lx;

import com.pribetro.school.view.StartSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.oa.filepicker.FilePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.SchoolServer;

/**
 * OA, work log: today's summary is required; the written summary and tomorrow's plan are sent for
 * today's date and the team as a new log, and the log comes back for editing when the screen opens
 * again; a document picked on the device is attached to today's summary.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ActivityAddWorkLogTest {
    /**
     * Record path for sent logs; the assertions count and read the records here.
     */
    private static final String JOURNALS = "/api/smartoffice/workjournal";
    private SchoolServer server;
    private String oldUrl;
    private String oldFileUrl;

    @Before
    public void startServer() throws Exception {
        server = new SchoolServer(0).start();
        oldUrl = AskServer.url_pro;
        oldFileUrl = AskServer.url_file;
        // API calls go under /api, while file addresses use the bare server root.
        AskServer.url_pro = server.url() + "/api";
        AskServer.url_file = server.url();
    }

    @After
    public void stopServer() throws Exception {
        // Put back so the local server's address does not remain in the statics for later tests.
        AskServer.url_pro = oldUrl;
        AskServer.url_file = oldFileUrl;
        StartSupport.stop(server);
    }

    @Test
    public void sendsTodaysSummary() throws Exception {
        Intent intent = new Intent().putExtra("teamId", "12");
        intent.setClassName("com.pribetro.school", ActivityAddWorkLog.class.getName());
        ActivityAddWorkLog activity = Robolectric.buildActivity(ActivityAddWorkLog.class, intent).setup().get();
        // The screen first asks for today's log of this user; there is none yet.
        waitUntil(() -> server.lastActive() > 0);
        idle();

        RowTaps.allowToast();
        // An empty summary is refused on the client: the toast appears and no record reaches the
        // server.
        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入今日总结", ShadowToast.getTextOfLatestToast());
        assertTrue(server.records(JOURNALS).isEmpty());

        ((EditText) activity.findViewById(R.id.activity_addWork)).setText("完成三年级期中试卷分析");
        ((EditText) activity.findViewById(R.id.activity_addWork2)).setText("组织教研活动");
        // allowToast is called again before the second tap because the success toast is checked
        // below.
        RowTaps.allowToast();
        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();

        // The screen finishes with RESULT_OK first; the success toast is then waited for by its
        // exact text.
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.records(JOURNALS).size());
        Map<String, Object> log = server.records(JOURNALS).get(0);
        assertEquals("完成三年级期中试卷分析", log.get("todaySummarize"));
        assertEquals("组织教研活动", log.get("tomorrowPlay"));
        assertEquals("12", log.get("teamId"));
        // todayTime must equal today's date formatted yyyy-MM-dd in the test JVM's default zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), log.get("todayTime"));

        // A second screen built from the same intent loads today's log back into the summary; the
        // count still at 1 shows that reopening only read the log.
        ActivityAddWorkLog again = Robolectric.buildActivity(ActivityAddWorkLog.class, intent).setup().get();
        EditText summary = again.findViewById(R.id.activity_addWork);
        waitUntil(() -> "完成三年级期中试卷分析".equals(summary.getText().toString()));
        assertEquals(1, server.records(JOURNALS).size());
    }

    @Test
    public void sendsAPickedDocumentWithTodaysSummary() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // Two files are written, a 2048-byte PDF and a 10-byte JPEG; the picker must list only the
        // PDF, which the item count of 1 below checks.
        write(new File(storage, "Documents/plan.pdf"), 2048);
        write(new File(storage, "DCIM/photo.jpg"), 10);
        Intent intent = new Intent().putExtra("teamId", "12");
        intent.setClassName("com.pribetro.school", ActivityAddWorkLog.class.getName());
        ActivityAddWorkLog activity = Robolectric.buildActivity(ActivityAddWorkLog.class, intent).setup().get();
        waitUntil(() -> server.lastActive() > 0);
        idle();

        // The file button of today's media row opens the file picker, which lists documents only.
        activity.findViewById(R.id.fragment_yhs_choosemedia).findViewWithTag(4).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pick.intent).setup().get();
        RecyclerView files = picker.findViewById(R.id.rv_files);
        RowTaps.tapRow(files, "plan.pdf");
        assertEquals(1, files.getAdapter().getItemCount());
        picker.findViewById(R.id.btv_menu).performClick();
        // btv_menu confirms the choice and sets RESULT_OK on the picker, whose result intent is
        // then handed back to the log screen.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Back on the log the file goes to the object store and is listed under today's summary.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        RecyclerView attached = activity.findViewById(R.id.rl_file);
        // The attached list may have no adapter until the upload completes, so both the null check
        // and the count of 1 are polled.
        waitUntil(() -> attached.getAdapter() != null && attached.getAdapter().getItemCount() == 1);
        ((EditText) activity.findViewById(R.id.activity_addWork)).setText("完成三年级期中试卷分析");
        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();

        waitUntil(activity::isFinishing);
        Map<String, Object> log = server.records(JOURNALS).get(server.records(JOURNALS).size() - 1);
        // todayAnnex is a JSON string of file entries; the 2048-byte file must read "2 KB" (2048 /
        // 1024 = 2) and its .pdf ending "PDF".
        List annex = JsonHelper.getInstance().jsonToList("" + log.get("todayAnnex"));
        assertEquals(1, annex.size());
        Map file = (Map) annex.get(0);
        assertEquals("plan.pdf", file.get("name"));
        assertEquals("PDF", file.get("suffix"));
        assertEquals("2 KB", file.get("size"));
        assertEquals("type_file", file.get("type"));
        String address = "" + file.get("file_url");
        // The address must begin with the server url followed by ALiUploadHelper.bucketName, so
        // the upload went to the local server.
        assertTrue(address, address.startsWith(server.url() + "/" + ALiUploadHelper.bucketName + "/"));
    }

    /**
     * Creates missing parent folders, then writes the given count of zero bytes.
     */
    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    /**
     * About 200 ms (10 × 20 ms) of sleeping and idling the main looper, used where there is no
     * condition to wait on.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Polls up to 250 rounds of 20 ms, about 5 seconds, idling the main looper each round, then
     * asserts the condition once more.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
