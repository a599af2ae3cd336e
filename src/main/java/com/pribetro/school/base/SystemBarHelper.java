/*
 * Static helpers that change an activity window's system bars: the full-screen flag hides the
 * status bar, and systemUiVisibility bits hide the navigation bar.
 */
package com.pribetro.school.base;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SystemBarHelper {

    /**
     * 隐藏状态栏
     *
     * @param activity
     */
    public static void aa(Activity activity) {
        //去掉信号栏的代码
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 隐藏虚拟按键
     *
     * @param activity
     * @param canReOut
     */
    public static void hideNavigationBar(Activity activity, boolean canReOut) {
        Window _window = activity.getWindow();
        WindowManager.LayoutParams params = _window.getAttributes();
        // Without canReOut the immersive flag is added too; these bits are only ORed in and never
        // cleared here.
        if (!canReOut)
            params.systemUiVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        else params.systemUiVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        _window.setAttributes(params);
    }
}
