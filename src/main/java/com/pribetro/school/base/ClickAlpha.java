/*
 * Gives a view press feedback: on touch down the target view fades to a lower alpha over 100 ms,
 * and on up, cancel or outside it fades back to the alpha recorded at the press. The recorded
 * alpha and the last-press time are static, so every view registered here shares them. A press
 * within 500 ms of the previous accepted one is consumed without any fade.
 */
package com.pribetro.school.base;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

/**
 * 改变view的透明度
 */
public class ClickAlpha {

    /**
     * Shared by every registered view and overwritten on each accepted press.
     */
    private static float originalAlpha;//可见的情况下一般都是1
    private static final float DEFAULT_ALPHA = 0.5f;//点击变化的透明度

    /**
     * 为一个View设置点击变换透明度的效果
     *
     * @param v
     */
    public static void setClickAlpha(View v) {
        // A null workView means the touched view itself fades, to 0.5.
        setClickAlpha(v, null, DEFAULT_ALPHA);
    }

    /**
     * 为一个View设置点击变换透明度的效果
     *
     * @param touchView      要监听Touch事件的View
     * @param workView       要进行动画处理的View（可设置为同touchView，且当参数为null时就是这种情况）
     * @param alpha_0_1
     */
    public static void setClickAlpha(final View touchView, final View workView, final float alpha_0_1) {
        if (touchView == null) return;
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A repeat press, e.g. 300 ms after the last, returns true, which consumes
                        // the down event so the view's own touch handling never sees it.
                        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {   //间隔过快则不处理
                            return true;
                        } else {
                            lastClickTime = System.currentTimeMillis();
                        }

                        if (workView != null) {
                            originalAlpha = workView.getAlpha();
                            toLowerAlpha(workView,alpha_0_1);
                        }else {
                            originalAlpha = touchView.getAlpha();
                            toLowerAlpha(touchView,alpha_0_1);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                    case MotionEvent.ACTION_UP:
                        if (workView != null)
                            resetAlpha(workView, originalAlpha);
                        else resetAlpha(touchView, originalAlpha);
                        break;
                }
                // Returning false lets the view's own click handling still run for accepted
                // presses.
                return false;
            }
        });
    }

    private static long lastClickTime = 0; // 记录上次点击的时间
    private static final int FAST_CLICK_DELAY_TIME = 500; // 快速点击的时间间隔

    private static void toLowerAlpha(View view, float alpha_0_1) {
        view.clearAnimation();//清除动画
        // The animation starts from the current alpha, so a press during a fade continues from
        // where the view is.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "Alpha", view.getAlpha(), alpha_0_1);
        objectAnimator.setDuration(100);
        objectAnimator.start();//开启动画
    }

    private static void resetAlpha(View view, float alpha) {
        view.clearAnimation();//清除动画
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "Alpha", view.getAlpha(), alpha);
        objectAnimator.setDuration(100);
        objectAnimator.start();//开启动画
    }
}
