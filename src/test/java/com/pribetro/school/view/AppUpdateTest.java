package com.pribetro.school.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.MapsInitializer;
import com.pribetro.school.R;
import com.pribetro.school.config.Config;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Media job "download and install an app update": home asks for the newest version; a newer one
 * is offered in the update reminder, and confirming downloads its apk and hands it to the
 * package installer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends ScreenTestBase {
    private static final byte[] APK = "PK\u0003\u0004 apk of version 2.1.0".getBytes();
    private HttpServer files;
    private String checkAddress;

    @Before
    public void startFileServer() throws Exception {
        MapsInitializer.setNetWorkEnable(false);
        // Config copies the server address into its endpoints once, when the class is loaded.
        checkAddress = Config.CHECK_NEW_VERSION;
        Config.CHECK_NEW_VERSION = server.url() + "/api/appFile/version/check";
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/apk/school-2.1.0.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(APK);
            }
        });
        files.start();
        // FileProvider keeps the folders of the first application it served; each test's
        // application has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopFileServer() {
        files.stop(0);
        Config.CHECK_NEW_VERSION = checkAddress;
    }

    @Test
    public void aNewerVersionIsDownloadedAndInstalled() throws Exception {
        server.document("/api/appFile/version/check", version("2.1.0"));
        signIn("5");
        FragmentActivity home = Robolectric.buildActivity(ActivityHome.class).setup().get();

        waitFor(() -> reminder(home) != null && reminder(home).getView() != null);
        DialogFragment reminder = reminder(home);
        assertEquals("2.1.0", ((TextView) reminder.getView().findViewById(R.id.tv_version_code)).getText().toString());
        reminder.getView().findViewById(R.id.tv_confirm).performClick();

        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.pribetro.school.FileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "school-2.1.0.apk");
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void noReminderWhenTheInstalledVersionIsTheNewest() throws Exception {
        server.document("/api/appFile/version/check", version("1.0"));
        signIn("5");
        FragmentActivity home = Robolectric.buildActivity(ActivityHome.class).setup().get();

        settle();
        assertNull(reminder(home));
    }

    private Map<String, Object> version(String name) {
        Map<String, Object> version = new HashMap<>();
        version.put("versionName", name);
        version.put("url", "http://127.0.0.1:" + files.getAddress().getPort() + "/apk/school-" + name + ".apk");
        version.put("updateContentList", Arrays.asList("课表可按周查看", "修复考勤打卡"));
        return version;
    }

    private static DialogFragment reminder(FragmentActivity home) {
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialogFragment");
    }
}
