/*
 * Wraps AndPermission requests for runtime permissions, APK installation and the overlay window,
 * and gets a file's Uri through the same library. Runtime permission results come back through the
 * PermissionResult callback, while the install and overlay requests pass the library's Action
 * callbacks straight through.
 */
package com.pribetro.school.permission;

import android.content.Context;
import android.net.Uri;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求助手
 */
public class PermissionHelper {

    /**
     * 请求动态权限
     */
    public static void requestRuntimePermission(Context context, final PermissionResult granted, final PermissionResult denied, String... permissions) {
        // If the permissions are already held, granted is called at once on the caller's thread
        // with a copy of the requested names. No request is started in that case.
        if (AndPermission.hasPermissions(context, permissions)) {// 有 权限
            List<String> temp = new ArrayList<String>();
            for (int i = 0; i < permissions.length; i++)
                temp.add(permissions[i]);
            granted.onResult(temp);
        } else {// 没 权限，申请
            // Otherwise the library asks the user, and the result arrives later through one of the
            // two Action callbacks, each forwarding the list it receives.
            AndPermission.with(context).runtime().permission(permissions).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    granted.onResult(permissions);
                }
            }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    denied.onResult(permissions);
                }
            }).start();
        }
    }

    /**
     * The methods here use this callback raw and pass it a List<String> of permission names.
     */
    public interface PermissionResult<T> {
        public void onResult(T data);
    }

    /**
     * 请求安装apk
     */
    public static void requestInstallApk(Context context, File apkFile, Action granted, Action denied) {
        AndPermission.with(context).install().file(apkFile).onGranted(granted).onDenied(denied).start();
    }

    /**
     * 请求“显示窗口”权限
     */
    public static void requestOverlay(Context context, Action granted, Action denied) {
        AndPermission.with(context).overlay().onGranted(granted).onDenied(denied).start();
    }

    /**
     * 获取文件打开的Uri
     */
    public static Uri getFileUri(File file, Context context) {
        // A null file returns null without calling the library.
        if (file == null)
            return null;
        return AndPermission.getFileUri(context, file);
    }
}
