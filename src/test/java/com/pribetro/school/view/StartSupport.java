package com.pribetro.school.view;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.AskServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import server.SchoolServer;

/**
 * What the start's tests and StartRun share: the school server stand-in with its seed, the
 * addresses pointed at it, the launcher activity of the manifest, and following a started screen.
 */
public class StartSupport {

    /** Starts the stand-in with stubs/server/seed.json and points AskServer's addresses at it. */
    public static SchoolServer startServer() throws Exception {
        SchoolServer server = new SchoolServer(0);
        server.load(new File("stubs/server/seed.json"));
        server.start();
        System.setProperty("school.url_pro", server.url() + "/api");
        System.setProperty("school.url_file", server.url());
        System.setProperty("school.url_ipConfig", server.url() + "/api/app/ipConfig");
        AskServer.url_pro = server.url() + "/api";
        AskServer.url_file = server.url();
        // ToastUtil drops a toast asked for within 2 s of the last one; each test starts afresh.
        RowTaps.allowToast();
        return server;
    }

    /**
     * Lets the answers of requests still on their way arrive and be handled on the main thread
     * before the server stops, so that they do not fail (and toast) or count in a later test:
     * runs the main looper until the server has answered nothing for 200 ms (at most 3 s).
     */
    public static void stop(SchoolServer server) throws Exception {
        long start = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - Math.max(start, server.lastActive()) >= 200, 3000);
        server.stop();
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** Creates, starts and resumes the manifest's launcher activity. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return show(intent);
    }

    /** Shows the screen an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the activity started last, shown; null when it started none. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : show(next);
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long wallEnd = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < wallEnd) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
