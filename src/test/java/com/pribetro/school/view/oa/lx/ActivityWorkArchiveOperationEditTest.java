/*
 * Covers the pending-document detail screen for document 33 and the archive form it opens, against
 * a local SchoolServer. @Before puts the document, with one node member, under /api/app/workflow
 * and an archive category under /api/common/config. One test archives through
 * ActivityAddWorkArchiveOperations; the other two switch to editing with btv_huifu and save with
 * btv_open_piyue. They check the saved headline, and that a save retried after a failed connection
 * keeps exactly one attachment.
 */
package com.pribetro.school.view.oa.lx;

import com.pribetro.school.view.StartSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.RowTaps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.SchoolServer;

/**
 * Official documents, archive a document: the pending document is shown, "归档" opens the archive
 * form, which needs a file category and then posts the archive for that document.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ActivityWorkArchiveOperationEditTest {
    private SchoolServer server;
    private String oldUrl;

    @Before
    public void startServer() throws Exception {
        server = new SchoolServer(0).start();
        oldUrl = AskServer.url_pro;
        AskServer.url_pro = server.url() + "/api";
        // The document fixture; each test passes its id "33" as the intent extra and waits for its
        // headline in btv_title.
        Map<String, Object> document = new HashMap<>();
        document.put("id", "33");
        document.put("headline", "关于期末考试的通知");
        document.put("text", "请各位老师按时阅卷");
        document.put("workflowType", "0");
        document.put("modify", "1");
        Map<String, Object> member = new HashMap<>();
        member.put("userId", "5");
        member.put("name", "张老师");
        // nodeList is a one-element list of nodes, each wrapping a member map with userId and
        // name.
        Map<String, Object> node = new HashMap<>();
        node.put("member", member);
        document.put("nodeList", Collections.singletonList(node));
        server.put("/api/app/workflow", document);
        // One category entry: "教务文件" is the text btv_catalog must show, and key "2" is what the
        // archive must send as fileCategory.
        Map<String, Object> category = new HashMap<>();
        category.put("model", "41");
        category.put("key", "2");
        category.put("value", "教务文件");
        server.put("/api/common/config", category);
    }

    @After
    public void stopServer() throws Exception {
        AskServer.url_pro = oldUrl;
        StartSupport.stop(server);
    }

    @Test
    public void archivesTheDocumentUnderACategory() throws Exception {
        Intent intent = new Intent().putExtra("id", "33").putExtra("teamId", "12");
        intent.setClassName("com.pribetro.school", ActivityWorkArchiveOperationEdit.class.getName());
        ActivityWorkArchiveOperationEdit detail = Robolectric.buildActivity(ActivityWorkArchiveOperationEdit.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.btv_title);
        waitUntil(() -> "关于期末考试的通知".equals(title.getText().toString()));

        // Before editing, btv_open_piyue starts the archive form; after btv_huifu the same button
        // saves instead, as the later tests use it.
        detail.findViewById(R.id.btv_open_piyue).performClick();
        Intent archive = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityAddWorkArchiveOperations.class.getName(), archive.getComponent().getClassName());
        // Built from the intent the detail screen started, the form must show the same headline.
        ActivityAddWorkArchiveOperations form = Robolectric.buildActivity(ActivityAddWorkArchiveOperations.class, archive).setup().get();
        assertEquals("关于期末考试的通知", ((TextView) form.findViewById(R.id.btv_title)).getText().toString());

        RowTaps.allowToast();
        // With no category chosen, the save is refused with 请选择文件类型.
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请选择文件类型", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.btv_catalog).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("教务文件", ((TextView) form.findViewById(R.id.btv_catalog)).getText().toString());
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();

        waitUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The first record under /api/app/workflow must carry document id "33" together with
        // category key "2".
        Map<String, Object> archived = server.records("/api/app/workflow").get(0);
        assertEquals("33", archived.get("id"));
        assertEquals("2", archived.get("fileCategory"));
    }

    @Test
    public void anEditedDocumentIsSavedOverItself() throws Exception {
        Intent intent = new Intent().putExtra("id", "33").putExtra("teamId", "12");
        intent.setClassName("com.pribetro.school", ActivityWorkArchiveOperationEdit.class.getName());
        ActivityWorkArchiveOperationEdit detail = Robolectric.buildActivity(ActivityWorkArchiveOperationEdit.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.btv_title);
        waitUntil(() -> "关于期末考试的通知".equals(title.getText().toString()));

        // btv_huifu switches to editing; the headline is changed directly on btv_title and then
        // saved.
        detail.findViewById(R.id.btv_huifu).performClick();
        title.setText("关于期末考试的补充通知");
        detail.findViewById(R.id.btv_open_piyue).performClick();

        waitUntil(detail::isFinishing);
        // A single record afterwards means the edit was saved over document 33 rather than as a
        // second document.
        assertEquals(1, server.records("/api/app/workflow").size());
        assertEquals("关于期末考试的补充通知", server.records("/api/app/workflow").get(0).get("headline"));
    }

    @Test
    public void anEditSavedAgainAfterALostConnectionCarriesItsFileOnce() throws Exception {
        // One attachment is stored on the document as a JSON string before the screen opens, so
        // the screen loads it as an existing file.
        server.records("/api/app/workflow").get(0).put("attachmentId",
                "[{\"type\":\"type_file\",\"name\":\"plan.pdf\",\"suffix\":\"PDF\",\"size\":\"2 KB\",\"file_url\":\"" + server.url() + "/plan.pdf\"}]");
        Intent intent = new Intent().putExtra("id", "33").putExtra("teamId", "12");
        intent.setClassName("com.pribetro.school", ActivityWorkArchiveOperationEdit.class.getName());
        ActivityWorkArchiveOperationEdit detail = Robolectric.buildActivity(ActivityWorkArchiveOperationEdit.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.btv_title);
        waitUntil(() -> "关于期末考试的通知".equals(title.getText().toString()));
        detail.findViewById(R.id.btv_huifu).performClick();

        // The API address points where no connection can be made, so the first save fails with a
        // toast; the real address is restored before the retry.
        AskServer.url_pro = "http://127.0.0.1:1/api";
        RowTaps.allowToast();
        detail.findViewById(R.id.btv_open_piyue).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        AskServer.url_pro = server.url() + "/api";
        // The retried save must send the attachment list with its single entry, not one copy per
        // attempt.
        detail.findViewById(R.id.btv_open_piyue).performClick();

        waitUntil(detail::isFinishing);
        List attached = JsonHelper.getInstance().jsonToList("" + server.records("/api/app/workflow").get(0).get("attachmentId"));
        assertEquals(1, attached.size());
    }

    /**
     * Polls up to 250 rounds of 20 ms, about 5 seconds, idling the main looper each round, then
     * asserts once more.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
