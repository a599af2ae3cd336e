/*
 * Shows short toasts from any thread by handing the text and gravity to a Handler on the main
 * looper, which builds and shows the Toast with the application context. The Object-content
 * overloads drop a toast if one was accepted within the previous 2000 ms. The resource-id overload
 * skips that check and does not update the timestamp.
 */
package com.pribetro.school.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.pribetro.school.app.App;

public class ToastUtil {

    private static long startTime = 0;//时间/毫秒
    private static final int waitTime = 1500;

    private static final int GRAVITY_BOTTOM = Gravity.BOTTOM;
    private static final int gravity = Gravity.CENTER;

    public static void showToast(final Context context, final Object content) {
        // This is the throttle: a call made, say, 1500 ms after the last accepted one is ignored.
        if ((System.currentTimeMillis() - startTime) > 2000) {
            showToast(content, gravity);
            startTime = System.currentTimeMillis();
        }
    }

    public static void showToast(final Context context, int content_resId) {
        String content = context.getString(content_resId);
        showToast(content, gravity);
    }

    public static void showToast(final Object content){
        if ((System.currentTimeMillis() - startTime) > 2000) {
            showToast(content, gravity);
            startTime = System.currentTimeMillis();
        }
    }



    public static void showToast(final Object content, final int Gravity_) {//能在子线程中使用
        Thread.currentThread();
        Looper.getMainLooper().getThread();
        // A short-lived thread only obtains and sends the message; the Toast itself is built on
        // the main thread.
        new Thread() {

            @Override
            public void run() {
                super.run();

                Message message = handler.obtainMessage();
                message.obj = content;
                message.arg1 = Gravity_;

                message.sendToTarget();
            }
        }.start();
    }

    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The content is converted by string concatenation, so a null value shows as null.
            Toast toast = Toast.makeText(App.getInstance().getApplicationContext(), msg.obj + "",
                    Toast.LENGTH_SHORT);
            // arg1 carries the gravity, which is centre for the convenience overloads.
            toast.setGravity(msg.arg1, 0, 0);

            toast.show();
        }
    };
}
