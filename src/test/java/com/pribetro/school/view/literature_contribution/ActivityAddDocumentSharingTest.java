/*
 * Publishing a document runs end to end against a local SchoolServer that each test starts and
 * stops: setup points AskServer's two static base URLs at it and seeds one column, one type under
 * that column and the document home page, and teardown puts the old URLs back. The test moves
 * through the home, the upload form, the file picker and the detail screen, building each activity
 * from the intent the screen before it started. It checks the records stored on the server, not
 * just the screen, and waitUntil is used wherever a reply has to come back before the next step.
 */
package com.pribetro.school.view.literature_contribution;

import com.pribetro.school.view.StartSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.SchoolServer;

/**
 * Document sharing, upload a document from the home's "+": the title is required; with a column and type chosen and
 * a body text written, the text is stored as a .txt file, uploaded, and the document posted to
 * /app/document/uploadNew with the file's address; its detail names its column, category and size.
 * A file picked under 文件 and left for 正文 is dropped: one document is published, the text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ActivityAddDocumentSharingTest {
    /**
     * A new server for each test, created in startServer and stopped in stopServer.
     */
    private SchoolServer server;
    /**
     * The AskServer URLs are static, so their old values are kept here and restored afterwards;
     * otherwise later tests in the same JVM would still call this server.
     */
    private String oldUrl;
    private String oldFileUrl;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is why the URLs are only assigned after
        // start, from server.url().
        server = new SchoolServer(0).start();
        oldUrl = AskServer.url_pro;
        oldFileUrl = AskServer.url_file;
        // The app's request paths are appended to these bases, so the "/api" prefix is what makes
        // a request for "/app/document/column" hit the "/api/app/document/column" record seeded
        // below; uploads go under "/oss".
        AskServer.url_pro = server.url() + "/api";
        AskServer.url_file = server.url() + "/oss";
        // Id "7" is the columnId the seeded type names, which ties 课件 to 教学资料.
        Map<String, Object> column = new HashMap<>();
        column.put("id", "7");
        column.put("name", "教学资料");
        server.put("/api/app/document/column", column);
        Map<String, Object> type = new HashMap<>();
        type.put("id", "9");
        type.put("columnId", "7");
        type.put("name", "课件");
        server.put("/api/app/document/type", type);
        // The home page record gives the screen one column name with an empty typeList.
        Map<String, Object> page = new HashMap<>();
        page.put("name", "教学资料");
        page.put("typeList", new ArrayList<>());
        server.put("/api/app/document", page);
    }

    @After
    public void stopServer() throws Exception {
        // The URLs are restored before the server is stopped, so no later code picks up the
        // address of a stopped server.
        AskServer.url_pro = oldUrl;
        AskServer.url_file = oldFileUrl;
        StartSupport.stop(server);
    }

    @Test
    public void publishesAWrittenDocumentAndNotAFileDroppedBeforeIt() throws Exception {
        // From the document sharing home: its columns are listed, "+" opens the upload form.
        ActivityDocumentSharing home = Robolectric.buildActivity(ActivityDocumentSharing.class).setup().get();
        // The column list fills in only after the server replies, so the test waits for its single
        // row before tapping "+".
        RecyclerView columns = home.findViewById(R.id.brv_list);
        waitUntil(() -> columns.getAdapter().getItemCount() == 1);
        home.findViewById(R.id.iv_add).performClick();
        // Robolectric records the started intent rather than launching it, so the form is built
        // from that same intent and keeps its extras.
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityAddDocumentSharing.class.getName(), add.getComponent().getClassName());
        ActivityAddDocumentSharing activity = Robolectric.buildActivity(ActivityAddDocumentSharing.class, add).setup().get();

        RowTaps.allowToast();
        // At this first submit every field is still empty, so the headline check is what answers.
        activity.findViewById(R.id.btv_menu).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.bet_headline)).setText("期中复习提纲");
        activity.findViewById(R.id.btv_columnName).performClick();
        // With one column and one type seeded, the first wheel entry is the only one, so
        // confirming it must select 教学资料 here and 课件 below.
        choose(activity, R.id.btv_columnName, "教学资料");
        activity.findViewById(R.id.btv_typeName).performClick();
        choose(activity, R.id.btv_typeName, "课件");
        // A file picked under 文件, then 正文 chosen instead.
        File picked = new File(Environment.getExternalStorageDirectory(), "Documents/plan.pdf");
        picked.getParentFile().mkdirs();
        // Writes 2048 zero bytes so the picker has a real, non-empty file to list.
        Files.write(picked.toPath(), new byte[2048]);
        activity.findViewById(R.id.rb_2).performClick();
        activity.findViewById(R.id.fragment_yhs_choosemedia).findViewWithTag(4).performClick();
        // The picker is not run by the framework: its request is taken from the shadow, the picker
        // activity is built from it, and its result intent is fed back through receiveResult,
        // which reproduces the round trip.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pick.intent).setup().get();
        RowTaps.tapRow(picker.findViewById(R.id.rv_files), "plan.pdf");
        picker.findViewById(R.id.btv_menu).performClick();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        activity.findViewById(R.id.rb_1).performClick();
        // The count is taken after the file was picked and then left, and just before the submit,
        // so the "+1" check below shows that this one submit posted only one document.
        int before = server.records("/api/app/document").size();
        ((EditText) activity.findViewById(R.id.bet_content)).setText("第一章到第三章");
        activity.findViewById(R.id.btv_menu).performClick();

        waitUntil(activity::isFinishing);
        // After the form finishes, the test also waits until the server has been quiet for at
        // least 200 ms, so any further post caused by the submit is recorded before the count is
        // taken.
        waitUntil(() -> System.currentTimeMillis() - server.lastActive() >= 200);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<Map<String, Object>> documents = server.records("/api/app/document");
        assertEquals(before + 1, documents.size());
        // The newest record is the one this submit posted.
        Map<String, Object> document = documents.get(documents.size() - 1);
        assertEquals("期中复习提纲", document.get("headline"));
        assertEquals("9", document.get("typeId"));
        // A fileUrl under server.url()+"/oss/" that ends in ".txt" shows that the typed body was
        // uploaded as a text file and not plan.pdf.
        assertTrue(String.valueOf(document.get("fileUrl")).startsWith(server.url() + "/oss/"));
        assertTrue(String.valueOf(document.get("fileUrl")).endsWith(".txt"));

        // Its detail names the column and category it was filed under and the file's size.
        Intent open = new Intent().putExtra("id", String.valueOf(document.get("id")));
        // A class name is set explicitly because the intent is built here and not started from
        // another screen.
        open.setClassName("com.pribetro.school", ActivityDocumentSharingDetails.class.getName());
        Activity detail = Robolectric.buildActivity(ActivityDocumentSharingDetails.class, open).setup().get();
        // The detail fills its fields from a server reply, so the looper is idled inside the
        // condition; once the type name shows, the column and size are read.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "课件".equals(((TextView) detail.findViewById(R.id.btv_typeName)).getText().toString());
        });
        assertEquals("教学资料", ((TextView) detail.findViewById(R.id.btv_columnName)).getText().toString());
        // The size shown must equal the prettySize the server stored for the record.
        assertEquals(document.get("prettySize"), ((TextView) detail.findViewById(R.id.btv_prettySize)).getText().toString());
    }

    /** Waits for the wheel picker and confirms its first entry. */
    private static void choose(Activity activity, int field, String expected) throws InterruptedException {
        // The dialog showing before the tap is remembered so that the wait ignores one left over
        // from an earlier choose; otherwise the second call would confirm the column wheel again.
        Dialog before = ShadowDialog.getLatestDialog();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        // Idling runs the posted update before the field's text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, ((TextView) activity.findViewById(field)).getText().toString());
    }

    /**
     * Polls up to 250 times with a 20 ms sleep between tries, about 5 s in all, idling the main
     * looper each round so that callbacks posted from background replies run; the final assert
     * fails with "timed out" and does not just return.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
