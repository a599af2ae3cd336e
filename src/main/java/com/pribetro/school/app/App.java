package com.pribetro.school.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.services.core.ServiceSettings;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.config.Config;
import com.pribetro.school.util.StringUtil;

import java.util.Map;

import io.rong.imkit.RongIM;

/**
 * The application class the manifest names. It keeps the application context for code that has
 * no Activity at hand, and the in-memory login flag that LoginStateHelper reads; the flag is set
 * by ActivityLogo (remembered login) and ActivityLogin, and cleared on logout.
 */
public class App extends Application {
    /**
     * Application context, set in onCreate.
     */
    public static Context context;
    private static App instance;
    private boolean isLogin = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        // The map search classes refuse to be built until the app has shown and agreed AMap's privacy terms.
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
    }

    public static App getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        this.isLogin = login;
    }

    /**
     * 连接即时通讯服务器
     *
     * @param token 服务端返回的IM token
     */
    public void connect(String token) {
        RongIM.connect(token, null);
    }

    /**
     * 分享
     * Opens the system share sheet with the post's title (or its content when it has none) and
     * the share link, which carries the post kind (as "model") and the post id.
     *
     * @param map  the post
     * @param id   the post's id
     * @param type the post kind, e.g. "05"
     */
    public static void shareOpen(Activity activity, Map map, String id, String type) {
        if (activity == null || map == null) {
            return;
        }
        String title = StringUtil.formatNullTo_(map.get("title"));
        if ("".equals(title)) {
            title = StringUtil.formatNullTo_(map.get("content"));
        }
        String link = Config.SHARE_APP_LINK + Uri.encode(type) + "&id=" + Uri.encode(id);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + link);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * 开启定位
     * Starts the location service (gaode.location.LocationService) that reports the user's
     * position while out of office. It is named by class name, so the start of the app does not
     * need the map module to compile.
     */
    public static void initDingWei(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        activity.startService(new Intent().setClassName(activity, "com.pribetro.school.gaode.location.LocationService"));
    }
}
