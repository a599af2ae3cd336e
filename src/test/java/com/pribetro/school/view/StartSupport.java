package com.pribetro.school.view;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.AskServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import server.SchoolServer;

/**
 * What the start's tests and StartRun share: the manifest's content providers, the school server
 * stand-in with its seed, the addresses pointed at it, the launcher activity of the manifest, and
 * following a started screen.
 */
public class StartSupport {

    /**
     * What Android does at a process's start and the host leaves out: the content providers the
     * manifest declares are created and attached (okdownload's OkDownloadProvider keeps the app
     * context so); the host would create one only when its authority is first asked for.
     */
    public static void installProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A new process has no FileProvider roots cached; the host keeps a library's statics, and
        // so the folders of an earlier test's application, from test to test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
            provider.attachInfo(app, info);
            for (String authority : info.authority.split(";")) {
                ShadowContentResolver.registerProviderInternal(authority, provider);
            }
        }
    }

    /** Starts the stand-in with stubs/server/seed.json and points AskServer's addresses at it. */
    public static SchoolServer startServer() throws Exception {
        installProviders();
        SchoolServer server = new SchoolServer(0);
        server.load(new File("stubs/server/seed.json"));
        server.start();
        System.setProperty("school.url_pro", server.url() + "/api");
        System.setProperty("school.url_file", server.url());
        System.setProperty("school.url_ipConfig", server.url() + "/api/app/ipConfig");
        AskServer.url_pro = server.url() + "/api";
        AskServer.url_file = server.url();
        // ToastUtil drops a toast asked for within 2 s of the last one; each test starts afresh,
        // and with an AskServer of this test's application.
        RowTaps.allowToast();
        RowTaps.freshAskServer();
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
