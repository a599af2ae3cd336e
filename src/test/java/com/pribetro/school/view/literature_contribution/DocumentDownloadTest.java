package com.pribetro.school.view.literature_contribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Media job "download files": a free document that is neither picture nor media is downloaded
 * (okdownload, here from the local server) into the download folder under its headline; the
 * button then reads 打开 and opens the saved file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DocumentDownloadTest extends ScreenTestBase {

    @Test
    public void aFreeDocumentIsDownloadedAndThenOpened() throws Exception {
        signIn("u1");
        Map<String, Object> document = new HashMap<>();
        document.put("id", "d3");
        document.put("headline", "期末复习提纲");
        document.put("fee", 0.0);
        server.put("/api/app/document", document);
        Map<String, Object> metadata = new HashMap<>();
        metadata.put("fileUrl", server.url() + "/files/outline.pdf");
        metadata.put("ext", "pdf");
        Map<String, Object> download = new HashMap<>();
        download.put("metadata", metadata);
        server.document("/api/app/document/downloadNew", download);
        server.document("/files/outline.pdf", "提纲");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityDocumentSharingDetails.class).putExtra("id", "d3");
        ActivityDocumentSharingDetails details = Robolectric.buildActivity(ActivityDocumentSharingDetails.class, open).setup().get();
        TextView save = details.findViewById(R.id.btv_save);
        waitFor(() -> "期末复习提纲".contentEquals(((TextView) details.findViewById(R.id.btv_headline)).getText()));

        save.performClick();

        waitFor(() -> "打开".contentEquals(save.getText()));
        File saved = new File(FileUtils.SDPATH, "期末复习提纲.pdf");
        assertTrue(saved.length() > 0);
        save.performClick();
        Intent viewer = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
    }
}
