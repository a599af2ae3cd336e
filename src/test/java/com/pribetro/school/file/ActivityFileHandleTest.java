/*
 * Drives the received-file import screen end to end against the scripted server. A file placed in
 * the app's "receivedFiles" external directory must appear as the only list row. Tapping the row
 * opens the chooser of import kinds, and choosing the staff option must end in an AlertDialog
 * whose message starts with "上传成功". The server must also have recorded exactly one import request,
 * carrying collegeId "5". The unit arrives as JSON under the "cData" extra, and its "id" is the
 * value the request must echo.
 */
package com.pribetro.school.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pribetro.school.R;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/**
 * Media job "import data files": a received file is listed, tapping it offers the import kinds,
 * and choosing staff uploads it to the staff import with the unit's id; the counts come back in
 * a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityFileHandleTest extends ScreenTestBase {

    @Test
    public void aReceivedFileIsImportedAsStaff() throws Exception {
        signIn("7");
        Intent intent = new Intent();
        intent.putExtra("cData", "{\"id\":\"5\",\"name\":\"第一中学\"}");
        // The file is written before the screen is built, so it already exists whenever the screen
        // reads the directory.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("receivedFiles"), "staff.xlsx");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The test checks only that the file is listed and sent, not what it holds, so 64 zero
            // bytes are enough.
            out.write(new byte[64]);
        }
        ActivityFileHandle activity = Robolectric.buildActivity(ActivityFileHandle.class, intent).setup().get();
        BaseSwipRecyclerView list = activity.findViewById(R.id.activity_filehandle_rv);
        // The list fills asynchronously, so the test polls until exactly one row is laid out.
        waitFor(() -> list.getChildCount() == 1);

        list.getChildAt(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_uploadtype_ryglzhigong).performClick();

        // The loop ends once the latest dialog is an AlertDialog, the form in which the result is
        // shown.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The message is passed as the failure text, so a failing run shows the whole result.
        assertTrue(message.getText().toString(), message.getText().toString().startsWith("上传成功"));
        List<Map<String, Object>> imports = server.records("/api/data/import");
        assertEquals(1, imports.size());
        assertEquals("5", imports.get(0).get("collegeId"));
    }
}
