/*
 * Shows and hides the soft keyboard for one activity through the system input method service,
 * either at once or after a delay.
 */
package com.pribetro.school.keyboard;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputManager {

    /**
     * Looked up again in every method before use, so nothing has to set it first; the field only
     * holds the last lookup.
     */
    private InputMethodManager imm;
    private Activity activity;

    public InputManager(Activity activity){
        this.activity = activity;
    }

    /**
     * 显示软键盘
     */
    public void showSoftInput(){
        imm = ( InputMethodManager ) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no specific view given, the window's decor view is the target.
        View view = activity.getWindow().peekDecorView();

        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }


    public void showSoftInput(View editText){
        if (editText == null){
            return;
        }

        imm = ( InputMethodManager ) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput(){
        imm = ( InputMethodManager ) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getWindow().peekDecorView();//拿到当前窗口的decorView
        // Hiding is skipped when the decor view does not exist yet or the input method is not
        // active.
        if(view != null&&imm.isActive()){
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏软键盘
     * @param delay 延迟时间，单位为毫秒
     */
    public void hideSoftInput(final int delay){
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one, normally the main thread. The decor view is looked up when the task fires, not when
        // it is posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imm = ( InputMethodManager ) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = activity.getWindow().peekDecorView();//拿到当前窗口的decorView
                if(view != null&&imm.isActive()){
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }, delay);
    }

}
