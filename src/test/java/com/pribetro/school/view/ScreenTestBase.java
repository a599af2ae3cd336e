package com.pribetro.school.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.HttpClient;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.view.setting.SettingTestSupport;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import server.SchoolServer;

/**
 * Shared set-up of the module's screen tests: the manifest's content providers, the server
 * stand-in as the app's server, the permissions the screens ask for granted, and waiting for the
 * answers to reach the main thread.
 */
public abstract class ScreenTestBase {
    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        StartSupport.installProviders();
        server = new SchoolServer(0).start();
        AskServer.url_pro = server.url() + "/api";
        AskServer.url_file = server.url();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        // ToastUtil drops a toast asked for within 2 s of the last one; each test starts afresh,
        // and with an AskServer of this test's application.
        RowTaps.allowToast();
        RowTaps.freshAskServer();
    }

    @After
    public void stopServer() throws Exception {
        StartSupport.stop(server);
    }

    /** Stores a signed-in user as the login screen does. */
    protected void signIn(String userId) {
        new SPUtil(RuntimeEnvironment.getApplication());
        SPUtil.getInstance().setValue("userId", userId);
        SPUtil.getInstance().setValue("tokenId", "token-" + userId);
        App.getInstance().setLogin(true);
    }

    /**
     * 第二中学 (单位设置 → 添加, by the operator) and a user 快速注册 made picking it, who is left signed in: SettingTestSupport's
     * steps, on this test's server (they load seed.json).
     */
    protected void registeredAtSecondSchool(String user) throws Exception {
        System.setProperty("school.url_ipServer", server.url() + "/api");
        new SettingTestSupport() {
            void register() throws Exception {
                server = ScreenTestBase.this.server;
                registeredAtSecondSchool("13700000000", user);
            }
        }.register();
    }

    /** Signs in at the login screen (SettingTestSupport's step). */
    protected void logIn(String phone, String password) {
        new SettingTestSupport() {
            void enter() {
                logIn(phone, password);
            }
        }.enter();
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Pulling up at a list's end: the load-more listener the screen gave its refresh layout runs. */
    protected static void loadMore(SmartRefreshLayout layout) throws Exception {
        Field listener = SmartRefreshLayout.class.getDeclaredField("loadMoreListener");
        listener.setAccessible(true);
        ((OnLoadMoreListener) listener.get(layout)).onLoadMore(layout);
    }

    /**
     * Runs the main looper until every request the screens sent (through AskServer or HttpUtil)
     * has been answered and its answer handled, so that none lands in a later step or test: the
     * app's OkHttp calls run on their own threads and post their answers to the main looper.
     */
    protected void settle() throws Exception {
        Field plain = HttpUtil.class.getDeclaredField("client");
        plain.setAccessible(true);
        OkHttpClient app = appClient();
        Dispatcher asked = app == null ? new Dispatcher() : app.dispatcher();
        Dispatcher direct = ((OkHttpClient) plain.get(HttpUtil.getInstance())).dispatcher();
        Callable<Boolean> idle = () -> asked.runningCallsCount() + asked.queuedCallsCount()
                + direct.runningCallsCount() + direct.queuedCallsCount() == 0;
        do {
            waitFor(idle);
            ShadowLooper.idleMainLooper();
        } while (!idle.call());
    }

    /** Some seconds later: the app serves a GET it made under ten seconds ago from its cache (max-stale 10), a later one afresh. */
    protected static void later() throws Exception {
        OkHttpClient app = appClient();
        if (app != null && app.cache() != null) {
            app.cache().evictAll();
        }
    }

    /** AskServer's OkHttp client; null while no screen has made an AskServer. */
    private static OkHttpClient appClient() throws Exception {
        Field single = AskServer.class.getDeclaredField("askServer");
        single.setAccessible(true);
        Field http = AskServer.class.getDeclaredField("client");
        http.setAccessible(true);
        Field ok = HttpClient.class.getDeclaredField("client");
        ok.setAccessible(true);
        Object askServer = single.get(null);
        return askServer == null ? null : (OkHttpClient) ok.get(http.get(askServer));
    }

    protected String waitForToast() throws Exception {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected Intent nextStarted(Activity activity) throws Exception {
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
