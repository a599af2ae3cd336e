package com.pribetro.school.aliupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pribetro.school.http.AskServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.SchoolServer;

/**
 * Media job "attach pictures/video to a form → upload": the chosen files go to the object store
 * (here the local server stand-in) and the form gets their addresses back.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ALiUploadHelperTest {
    private SchoolServer server;
    private String oldFileUrl;
    private final List<Map> succeeded = new ArrayList<>();
    private final List<Map> failed = new ArrayList<>();
    private boolean completed;

    @Before
    public void startServer() throws Exception {
        server = new SchoolServer(0).start();
        oldFileUrl = AskServer.url_file;
        AskServer.url_file = server.url();
    }

    @After
    public void stopServer() {
        AskServer.url_file = oldFileUrl;
        server.stop();
    }

    @Test
    public void uploadedFilesComeBackWithTheirAddresses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<File> files = new ArrayList<>();
        files.add(file(activity, "a.jpg", 10));
        files.add(file(activity, "b.jpg", 20));

        ALiUploadHelper.getInstance().asyncUpload(activity, files, ALiUploadHelper.bucketName, null, listener());
        waitForCompletion();

        assertEquals(2, succeeded.size());
        assertTrue(failed.isEmpty());
        String url = "" + succeeded.get(0).get("url");
        assertTrue(url, url.startsWith(server.url() + "/" + ALiUploadHelper.bucketName + "/"));
        assertTrue(url.endsWith(".jpg"));
        assertEquals(20L, succeeded.get(1).get("size"));
    }

    @Test
    public void aVideoAndItsCoverGoUpAsAPair() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<File> videos = new ArrayList<>();
        videos.add(file(activity, "v.mp4", 30));
        List<File> covers = new ArrayList<>();
        covers.add(file(activity, "v.jpg", 5));

        ALiUploadHelper.getInstance().asyncUpload(activity, videos, covers, ALiUploadHelper.bucketName, null, listener());
        waitForCompletion();

        assertEquals(1, succeeded.size());
        assertTrue(("" + succeeded.get(0).get("url1")).endsWith(".mp4"));
        assertTrue(("" + succeeded.get(0).get("url2")).endsWith(".jpg"));
    }

    @Test
    public void aMissingFileIsReportedAsFailed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<File> files = new ArrayList<>();
        files.add(file(activity, "c.jpg", 10));
        files.add(new File(activity.getCacheDir(), "gone.jpg"));

        ALiUploadHelper.getInstance().asyncUpload(activity, files, ALiUploadHelper.bucketName, null, listener());
        waitForCompletion();

        assertEquals(1, succeeded.size());
        assertEquals(1, failed.size());
    }

    private ALiUploadHelper.OSSListResultListener listener() {
        return new ALiUploadHelper.OSSListResultListener() {
            @Override
            public void onSuccess(List<Map> list) {
                succeeded.addAll(list);
            }

            @Override
            public void onFail(List<Map> list_success, List<Map> list_failed) {
                succeeded.addAll(list_success);
                failed.addAll(list_failed);
            }

            @Override
            public void onCompleted() {
                completed = true;
            }
        };
    }

    private void waitForCompletion() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!completed && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("upload did not complete", completed);
    }

    private static File file(Activity activity, String name, int bytes) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }
}
