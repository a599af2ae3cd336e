/*
 * A NestedScrollView that reports direction changes, hits on the top and bottom edges, and a stop
 * event to one OnScrollListener. onScrollChanged tracks the direction in scrollState and calls
 * scrollUp or scrollDown only when it changes. onOverScrolled uses that direction to tell a top
 * clamp from a bottom clamp and restarts a background countdown, which calls onStop roughly 500 ms
 * after the last over-scroll callback. It can also measure a child's offset in the content and
 * smooth-scroll the child to the top.
 */
package com.pribetro.school.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class XNestedScrollView extends NestedScrollView {
    private static final int STOP = 0;
    private static final int UP = 2;
    private static final int DOWN = 1;
    private static final int REACH_TOP = 11;
    private static final int REACH_BOTTOM = 12;

    private OnScrollListener onScrollListener;

    private boolean isThreadStart = false;
    private int tickCount = 0;
    /**
     * Volatile because the countdown thread writes STOP while the UI thread reads and writes this
     * field.
     */
    private volatile int scrollState = STOP;
    /**
     * Starts at REACH_TOP, so reachTop is not reported again until a bottom hit has been recorded.
     */
    private int posiState = REACH_TOP;

    public XNestedScrollView(Context context) {
        super(context);
    }

    public XNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener l) {
        this.onScrollListener = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (onScrollListener != null) {
            onScrollListener.onScrolling(l, t, oldl, oldt);
            // A positive delta means the offset grew, moving further down the content, and that is
            // reported as scrollUp.
            int scrollY = t - oldt;
            if (scrollY > 0 && scrollState != UP) {
                onScrollListener.scrollUp();
                scrollState = UP;
            }
            if (scrollY < 0 && scrollState != DOWN) {
                onScrollListener.scrollDown();
                scrollState = DOWN;
            }
        }


        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

        // Whether this is the top or the bottom is decided by the last recorded direction: DOWN
        // means the top, UP means the bottom.
        if (clampedY) {    // 到底或者到顶
            if (null != onScrollListener) {
                if (scrollState == DOWN) {
                    if (posiState != REACH_TOP) {
                        onScrollListener.reachTop();
                        posiState = REACH_TOP;
                    }
                } else if (scrollState == UP) {
                    if (posiState != REACH_BOTTOM) {
                        onScrollListener.reachBottom();
                        posiState = REACH_BOTTOM;
                    }
                }
            }
        }
        timeDown();
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * Synchronized on the view, like the worker's blocks, so checking isThreadStart and resetting
     * tickCount cannot interleave with the countdown.
     */
    public synchronized void timeDown() {
        if (false == isThreadStart) {
            isThreadStart = true;
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    while (true) {
                        synchronized (XNestedScrollView.this) {
                            // Five ticks of 100 ms make about 500 ms. Each timeDown call while the
                            // thread runs sets tickCount back to 0 and extends the wait.
                            if (tickCount >= 5) {
                                //计时结束，允许再次启动计时线程
                                isThreadStart = false;
                                //反初始化,重新计时
                                tickCount = 0;
                                break;
                            }
                        }
                        try {
                            // An interrupt is only logged, and the countdown carries on.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        synchronized (XNestedScrollView.this) {
                            tickCount++;
                        }
                    }
                    // onStop runs on this worker thread, not the UI thread. Setting STOP lets the
                    // next move in either direction fire scrollUp or scrollDown again.
                    if (onScrollListener != null) {
                        onScrollListener.onStop();
                        scrollState = STOP;
                    }
                }
            }.start();
        } else {
            tickCount = 0;
        }
    }


    /**
     * 获取子view上边距父view的距离
     * @param childView 子view
     * @return 距离（单位像素）
     */
    public int getChildViewTopDistance(View childView){
        // Adds getTop of the child and of each ancestor until it reaches the scroll view's direct
        // child, whose own top is not counted. For example, a child at 30 inside a layout at 200
        // gives 230. childView must sit inside that direct child rather than be it, because the
        // walk stops only there.
        int distance = 0;
        if(childView==null){
            return distance;
        }
        View temp = childView;
        while (true){
            int top = temp.getTop();
            distance += top;
            // 再次获取父布局
            View parent = (View) temp.getParent();
            // 父布局的父布局是本ScrollView时停止查找
            if (parent.getParent() == XNestedScrollView.this) {
                break;
            }
            temp = parent;
        }
        return distance;
    }

    /**
     * 平滑下拉将子view置顶
     * @param childView 子view
     */
    public void scrollChildViewToTop(View childView){
        // The distance is measured from the top of the scroll view's content child, so it serves
        // as the target scrollY.
        int childViewTopDistance = getChildViewTopDistance(childView);
        this.fling(childViewTopDistance);//设置惯性滚动
        this.smoothScrollTo(0, childViewTopDistance);
    }

    /**
     * scrollUp fires when the offset grows and scrollDown when it shrinks. reachTop and
     * reachBottom fire once per edge, and onStop fires after over-scroll callbacks have been idle.
     */
    public interface OnScrollListener {
        void onScrolling(int l, int t, int oldl, int oldt);

        void onStop();

        void reachTop();

        void reachBottom();

        void scrollUp();

        void scrollDown();
    }


}
