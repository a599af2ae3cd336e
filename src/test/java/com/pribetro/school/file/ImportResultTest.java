/*
 * Covers what the import screen does with the server's reply to an upload. importAs places a file,
 * opens the screen and picks an import kind by the chooser's view id, and each test scripts that
 * kind's endpoint first. A reply with success, wrongCount and failDetail gives a count message,
 * and its negative button leads to the failed-rows list. A null reply gives a toast. The list
 * screen is also opened directly, with its data handed over through DataTransfer, to check the
 * student-number column.
 */
package com.pribetro.school.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.setting.ActivityUploadFiledList;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Media job "import data files", its result list: rows the import refused are listed with their
 * reason on the failed list; a reply without a result map gives a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportResultTest extends ScreenTestBase {

    @Test
    public void refusedRowsAreListedWithTheirReason() throws Exception {
        // One failDetail entry with a name, an identity number, a student number and a remark. The
        // remark is the reason the list must show.
        Map<String, Object> refused = new HashMap<>();
        refused.put("name", "李雷");
        refused.put("identityNo", "110101200001011234");
        refused.put("studentNo", "S001");
        refused.put("remark", "身份证号重复");
        List<Object> failDetail = new ArrayList<>();
        failDetail.add(refused);
        Map<String, Object> result = new HashMap<>();
        result.put("success", 2);
        result.put("wrongCount", 1);
        result.put("failDetail", failDetail);
        // The reply is scripted on the student import endpoint, which matches the student option
        // chosen below.
        server.document("/api/data/import/importStudent", result);

        ActivityFileHandle screen = importAs(R.id.dialog_choose_uploadtype_ryglxuesheng);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The message is built from the counts, so success 2 and wrongCount 1 give exactly this
        // text.
        assertEquals("上传成功2条数据，上传失败1条数据", message);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // The negative button's effect is checked through the next intent the screen started.
        Intent toList = nextStarted(screen);
        assertEquals(ActivityUploadFiledList.class.getName(), toList.getComponent().getClassName());
        // Robolectric records the start but does not launch it, so the list screen is shown from
        // that intent here.
        Activity list = StartSupport.show(toList);
        RecyclerView rows = list.findViewById(R.id.activity_uploadfailed_rv);
        // Rows are counted and read only after this layout helper has run, so they exist when
        // checked.
        RowTaps.layout(rows);
        assertEquals(1, rows.getChildCount());
        assertTrue(RowTaps.hasText(rows.getChildAt(0), "李雷"));
        assertTrue(RowTaps.hasText(rows.getChildAt(0), "身份证号重复"));
    }

    /** The failed list opened for students (type "2") shows each refused row's student number. */
    @Test
    public void theFailedListOfStudentsShowsTheirNumber() throws Exception {
        // Only name and studentNo are set, because this test reads nothing but the number column.
        Map<String, Object> refused = new HashMap<>();
        refused.put("name", "李雷");
        refused.put("studentNo", "S001");
        Map<String, Object> result = new HashMap<>();
        // List.of is unmodifiable, so copying it into an ArrayList hands the screen a list it can
        // change.
        result.put("failDetail", new ArrayList<>(List.of(refused)));
        // The result map goes through DataTransfer rather than an extra, so it must be set before
        // the screen is created.
        DataTransfer.setData(result);
        Activity list = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityUploadFiledList.class).putExtra("type", "2"));
        RecyclerView rows = list.findViewById(R.id.activity_uploadfailed_rv);
        RowTaps.layout(rows);
        assertEquals("S001", ((TextView) rows.getChildAt(0).findViewById(R.id.item_uploadfailed_num)).getText().toString());
    }

    @Test
    public void aReplyWithoutResultsIsReported() throws Exception {
        // A null document is the reply without a result map.
        server.document("/api/data/import/importTeachingInfo", null);

        // The rjxx option picks the teaching-info endpoint scripted just above.
        importAs(R.id.dialog_choose_uploadtype_rjxx);
        assertEquals("上传结果获取错误", waitForToast());
    }

    /** Opens the received files, taps the one there and chooses the import kind. */
    private ActivityFileHandle importAs(int kind) throws Exception {
        signIn("7");
        Intent intent = new Intent();
        intent.putExtra("cData", "{\"id\":\"5\",\"name\":\"第一中学\"}");
        // This file name differs from the other import test, but each test still finds exactly one
        // row.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("receivedFiles"), "import.xlsx");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        ActivityFileHandle screen = Robolectric.buildActivity(ActivityFileHandle.class, intent).setup().get();
        BaseSwipRecyclerView files = screen.findViewById(R.id.activity_filehandle_rv);
        waitFor(() -> files.getChildCount() == 1);
        files.getChildAt(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // kind is the chooser option's view id, and that option decides which import endpoint
        // receives the upload.
        ShadowDialog.getLatestDialog().findViewById(kind).performClick();
        return screen;
    }
}
