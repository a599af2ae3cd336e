/*
 * Handles app updates. checkVersion sends the installed version name to the server, parses the
 * reply as an AppVersionRep, and calls back only when compareVersion finds the reply newer.
 * installApk hands a downloaded apk to the system installer through a FileProvider URI.
 * getVersionName, compareVersion and part are helpers of these two.
 */
package com.pribetro.school.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.config.Config;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.view.rep.AppVersionRep;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新：检查新版本、安装下载好的 apk
 */
public class AppUtil {

    public interface OnNewVersionListener {
        void onNewVersion(AppVersionRep rep);
    }

    /**
     * Asks the server for the newest version; the listener is called (on OkHttp's thread) only
     * when that version is higher than the installed one.
     */
    public static void checkVersion(final OnNewVersionListener listener) {
        // Read once before the request, and the callback compares against this same value.
        final String currentVersion = getVersionName(App.context);
        Map<String, Object> params = new HashMap<>();
        // Login values come from SPUtil and default to empty when absent.
        params.put("userId", SPUtil.getInstance().getValue("userId", ""));
        params.put("tokenId", SPUtil.getInstance().getValue("tokenId", ""));
        params.put("platformType", 2);
        params.put("versionName", currentVersion);
        HttpUtil.getInstance().httpGet(Config.CHECK_NEW_VERSION, params, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
            }

            // Failures and errors call nothing, so a failed check looks the same as "no update".
            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, String resultStr) {
                AppVersionRep rep;
                try {
                    rep = new Gson().fromJson(resultStr, AppVersionRep.class);
                } catch (JsonSyntaxException e) {
                    // A body that is no version object offers no update (and must not end this thread).
                    return;
                }
                // Gson gives null for an empty body. For example, server "2.0" against installed
                // "1.9.9" compares 2 with 1 in the first part and gives a positive result.
                if (rep != null && compareVersion(rep.getVersionName(), currentVersion) > 0) {
                    listener.onNewVersion(rep);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    public static void installApk(File file) {
        Context context = App.context;
        // The authority is the package name plus ".FileProvider", and a FileProvider must be
        // declared under that authority for this call to succeed.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because App.context is not an activity. The read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name compares as all zeros, so any server version with a non-zero part
            // counts as newer.
            return "";
        }
    }

    /**
     * Dotted versions compared part by part as numbers: "1.10.0" is higher than "1.9". A part
     * that is no number counts as 0.
     */
    private static int compareVersion(String a, String b) {
        // null becomes "", which splits to one empty part that counts as 0.
        String[] pa = (a == null ? "" : a).split("\\.");
        String[] pb = (b == null ? "" : b).split("\\.");
        // Runs to the longer length; missing parts are 0, so "1.0" equals "1".
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int diff = Integer.compare(part(pa, i), part(pb, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            // Each part is trimmed before parsing, so " 2" counts as 2.
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
