package com.pribetro.school.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * activity管理堆栈：BaseActivity 创建时加入、销毁时移除，finishAll 关闭全部
 */
public class ActivityManager {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // A copy is walked, because each finished BaseActivity removes itself in onDestroy.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
