package com.pribetro.school.view.oa.filepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The forms' "file" button opens FilePickerActivity: it lists the documents on the device's
 * storage, and "确定" hands the chosen ones back through PickerManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FilePickerActivityTest {

    @After
    public void clearPicked() {
        PickerManager.getInstance().files.clear();
    }

    @Test
    public void listsTheDocumentsOnStorageAndReturnsTheChosenOne() throws IOException {
        File storage = Environment.getExternalStorageDirectory();
        write(new File(storage, "Documents/plan.pdf"), 2048);
        write(new File(storage, "Documents/notes.txt"), 10);
        write(new File(storage, "DCIM/photo.jpg"), 10);

        Intent intent = new Intent().putExtra("single", 1);
        intent.setClassName("com.pribetro.school", FilePickerActivity.class.getName());
        ActivityController<FilePickerActivity> controller = Robolectric.buildActivity(FilePickerActivity.class, intent).setup();
        FilePickerActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_files);
        waitFor(list, 2);

        // Only documents are listed, the picture is not.
        assertEquals(2, list.getAdapter().getItemCount());
        layout(list);
        int pdfRow = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView name = list.getChildAt(i).findViewById(R.id.btv_name);
            if ("plan.pdf".equals(name.getText().toString())) {
                pdfRow = i;
            }
        }
        list.getChildAt(pdfRow).performClick();
        activity.findViewById(R.id.btv_menu).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(1, PickerManager.getInstance().files.size());
        FileEntity picked = PickerManager.getInstance().files.get(0);
        assertEquals("plan.pdf", picked.getName());
        assertEquals("PDF", picked.getFileType().getTitle());
        assertEquals("2 KB", picked.getSize());
    }

    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    /** Lets the background scan finish and its result reach the main thread. */
    private static void waitFor(RecyclerView list, int count) {
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < count; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            Robolectric.flushBackgroundThreadScheduler();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
