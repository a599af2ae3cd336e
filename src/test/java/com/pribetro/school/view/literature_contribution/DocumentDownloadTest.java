package com.pribetro.school.view.literature_contribution;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.literature_contribution.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Media job "download files": a document a colleague uploaded with the fee 0 shows as free to
 * another viewer, and one that is neither picture nor media is downloaded (okdownload, here from
 * the local server) into the download folder under its headline, holding the text the form uploaded; the button then reads 打开 and
 * opens the saved file. One uploaded with a fee above 0 stays unpaid to another viewer: 下载 shows
 * the pay sheet with its fee and downloads nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DocumentDownloadTest extends ScreenTestBase {

    @Test
    public void aColleaguesFreeDocumentIsDownloadedWithTheUploadedTextAndThenOpened() throws Exception {
        String id = uploaded("期末复习提纲", "0");
        signIn("u2");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityDocumentSharingDetails.class).putExtra("id", id);
        ActivityDocumentSharingDetails details = Robolectric.buildActivity(ActivityDocumentSharingDetails.class, open).setup().get();
        TextView save = details.findViewById(R.id.btv_save);
        waitFor(() -> "期末复习提纲".contentEquals(((TextView) details.findViewById(R.id.btv_headline)).getText()));
        assertEquals("免费", ((TextView) details.findViewById(R.id.btv_fee)).getText().toString());
        assertEquals("0", ((TextView) details.findViewById(R.id.btv_downloadCount)).getText().toString());

        save.performClick();

        waitFor(() -> "打开".contentEquals(save.getText()));
        // Reopened, its 下载次数 counts the download.
        Activity again = Robolectric.buildActivity(ActivityDocumentSharingDetails.class, open).setup().get();
        waitFor(() -> "1".contentEquals(((TextView) again.findViewById(R.id.btv_downloadCount)).getText()));
        File saved = new File(FileUtils.SDPATH, "期末复习提纲.txt");
        assertEquals("第一章到第三章", new String(java.nio.file.Files.readAllBytes(saved.toPath()), java.nio.charset.StandardCharsets.UTF_8));
        save.performClick();
        Intent viewer = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("text/plain", viewer.getType());
    }

    @Test
    public void aColleaguesPaidDocumentGoesToThePaySheetAndDownloadsNothing() throws Exception {
        String id = uploaded("物理竞赛题集", "5");
        signIn("u2");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityDocumentSharingDetails.class).putExtra("id", id);
        ActivityDocumentSharingDetails details = Robolectric.buildActivity(ActivityDocumentSharingDetails.class, open).setup().get();
        TextView save = details.findViewById(R.id.btv_save);
        waitFor(() -> "物理竞赛题集".contentEquals(((TextView) details.findViewById(R.id.btv_headline)).getText()));

        save.performClick();

        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("5.0", ((TextView) sheet.getContentView().findViewById(R.id.tv_fee)).getText().toString());
        settle();
        assertEquals("下载", save.getText().toString());
    }

    /** Uploads a document as u1 through the upload form, with the fee typed; answers its id. */
    private String uploaded(String headline, String fee) throws Exception {
        signIn("u1");
        Map<String, Object> column = new HashMap<>();
        column.put("id", "7");
        column.put("name", "教学资料");
        server.put("/api/app/document/column", column);
        Map<String, Object> type = new HashMap<>();
        type.put("id", "9");
        type.put("columnId", "7");
        type.put("name", "课件");
        server.put("/api/app/document/type", type);
        Activity upload = Robolectric.buildActivity(ActivityAddDocumentSharing.class).setup().get();
        ((EditText) upload.findViewById(R.id.bet_headline)).setText(headline);
        upload.findViewById(R.id.btv_columnName).performClick();
        choose();
        upload.findViewById(R.id.btv_typeName).performClick();
        choose();
        ((EditText) upload.findViewById(R.id.bet_fee)).setText(fee);
        ((EditText) upload.findViewById(R.id.bet_content)).setText("第一章到第三章");
        upload.findViewById(R.id.btv_menu).performClick();
        waitFor(upload::isFinishing);
        List<Map<String, Object>> documents = server.records("/api/app/document");
        return String.valueOf(documents.get(documents.size() - 1).get("id"));
    }

    /** Confirms the first entry of the wheel picker the tap opens. */
    private void choose() throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
    }
}
