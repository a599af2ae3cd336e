/*
 * Draws a vertical wheel of adapter items around a centered selection row. The position is
 * initPosition plus totalScrollY pixels. A drag changes totalScrollY directly, and a fling starts
 * an InertiaTimerTask on a Timer every 5 ms. A release or a WHAT_SETTLE message calls settle,
 * which snaps totalScrollY to whole rows and reports getCurrentItem. The handler runs on the main
 * looper, so code on the timer thread can reach invalidate and settle through getHandler().
 */
package com.pribetro.school.view.kebiao.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 滚轮选择器：上下拖动或快速滑动选择一项，松手后停在最近的一项上并回调选中的下标
 */
public class WheelView extends View {

    /**
     * 重绘
     */
    private static final int WHAT_INVALIDATE = 1000;
    /**
     * 滑动结束，停到最近的一项
     */
    private static final int WHAT_SETTLE = 2000;
    /**
     * 可见的项数（奇数，中间一项为选中项）
     */
    private static final int ITEMS_VISIBLE = 7;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean isLoop = false;
    /**
     * 设置的初始项
     */
    private int initPosition;
    /**
     * 相对初始项滚动的距离
     */
    private int totalScrollY;
    /**
     * Row height, 2.4 times the 16 sp text size; every scroll and index calculation divides or
     * multiplies by it.
     */
    private float itemHeight;
    /**
     * lastY is the previous raw touch Y, used for drag deltas; downY is where the touch began,
     * used to tell a tap from a drag.
     */
    private float lastY;
    private float downY;

    private Paint paintOuter;
    private Paint paintCenter;
    private Paint paintLine;

    private Timer timer;
    private TimerTask future;
    private GestureDetector gestureDetector;

    /**
     * Runs these messages on the main thread, where invalidate and settle must be called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_INVALIDATE:
                    invalidate();
                    break;
                case WHAT_SETTLE:
                    settle();
                    break;
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        itemHeight = textSize * 2.4F;
        paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOuter.setTextSize(textSize);
        paintOuter.setColor(Color.parseColor("#a8a8a8"));
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCenter.setTextSize(textSize);
        paintCenter.setColor(Color.parseColor("#2a2a2a"));
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintLine = new Paint();
        paintLine.setColor(Color.parseColor("#d5d5d5"));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling hands its vertical speed to the inertia task; onTouchEvent then skips
                // settle for that release.
                scrollBy(velocityY);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setCurrentItem(int currentItem) {
        cancelFuture();
        this.initPosition = currentItem;
        // Resets the scroll so the given index sits in the center; the value is not clamped here,
        // and no listener is called.
        this.totalScrollY = 0;
        invalidate();
    }

    /**
     * 当前选中项的下标
     */
    public int getCurrentItem() {
        int count = getItemsCount();
        if (count <= 0) {
            return 0;
        }
        // Float division, rounded to the nearest row. Example with itemHeight 48 and initPosition
        // 2: totalScrollY 100 gives round(2.08)=2, so index 4. In loop mode with 5 items,
        // totalScrollY -150 gives -3, so index -1, which wraps to 4.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        return index;
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public boolean isLoop() {
        return isLoop;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public int getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(int totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * 停止惯性滑动
     */
    public void cancelFuture() {
        // Stops the running inertia task and purges cancelled tasks from the Timer's queue; the
        // Timer thread itself is kept for the next fling.
        if (future != null) {
            future.cancel();
            future = null;
        }
        if (timer != null) {
            timer.purge();
        }
    }

    /**
     * 以速度velocityY惯性滑动
     */
    private void scrollBy(float velocityY) {
        cancelFuture();
        if (timer == null) {
            timer = new Timer(true);
        }
        future = new InertiaTimerTask(this, velocityY);
        timer.schedule(future, 0, 5);
    }

    /**
     * 停到最近的一项，并回调选中项
     */
    private void settle() {
        cancelFuture();
        int count = getItemsCount();
        if (count > 0) {
            // Snaps to the nearest whole row. Without looping, steps is clamped so initPosition +
            // steps stays within 0..count-1; for example, initPosition 2 with 5 items allows
            // -2..2.
            int steps = Math.round(totalScrollY / itemHeight);
            if (!isLoop) {
                steps = Math.max(-initPosition, Math.min(count - 1 - initPosition, steps));
            }
            // The cast truncates, so the stored offset can fall just short of a row edge, e.g. 3 *
            // 38.4 becomes 115; getCurrentItem rounds 115 / 38.4 back to 3.
            totalScrollY = (int) (steps * itemHeight);
        }
        invalidate();
        if (onItemSelectedListener != null && count > 0) {
            onItemSelectedListener.onItemSelected(getCurrentItem());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the gesture detector first; with this listener, fling is true only
        // on the release that ends in a fling.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                downY = lastY;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                // Dragging the finger down makes dy negative, which lowers totalScrollY toward
                // earlier items.
                totalScrollY += dy;
                if (!isLoop) {
                    // Without looping, the offset stays between the first and last item, e.g.
                    // -96..96 px for initPosition 2, 5 items and 48 px rows.
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = (int) Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            default:
                // UP, CANCEL and any other action land here; after a fling the inertia task owns
                // the motion, so settling is skipped.
                if (!fling) {
                    if (Math.abs(event.getRawY() - downY) < itemHeight / 4) {
                        //点击：滚到点中的那一项
                        int offset = (int) Math.floor((event.getY() - getHeight() / 2F + itemHeight / 2) / itemHeight);
                        totalScrollY += (int) (offset * itemHeight);
                    }
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxText = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            maxText = Math.max(maxText, paintCenter.measureText(getItemText(i)));
        }
        // Widest item text plus padding plus one row height as side space; the height fits seven
        // rows.
        int width = resolveSize((int) maxText + getPaddingLeft() + getPaddingRight() + (int) itemHeight, widthMeasureSpec);
        int height = resolveSize((int) (itemHeight * ITEMS_VISIBLE) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count <= 0) {
            return;
        }
        float centerY = getHeight() / 2F;
        float centerX = getWidth() / 2F;
        // The int cast truncates toward zero, so offset keeps the sign of totalScrollY and is
        // smaller than one row.
        int steps = (int) (totalScrollY / itemHeight);
        float offset = totalScrollY - steps * itemHeight;
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        // Shifts the baseline by half of ascent plus descent, so each string is vertically
        // centered on its row's y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // Four rows on each side of the center, one more than the three visible, so rows partly
        // scrolled in at the edges are also drawn.
        int half = ITEMS_VISIBLE / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = initPosition + steps + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            canvas.drawText(getItemText(index), centerX, y + baseline, center ? paintCenter : paintOuter);
        }
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintLine);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintLine);
    }

    /**
     * 显示的文字：IPickerViewData给出自己的文字，其它数据显示toString
     */
    private String getItemText(int index) {
        // Called only when getItemsCount is above zero, which requires a non-null adapter.
        Object item = adapter.getItem(index);
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the inertia task and the Timer thread when the view leaves the window; a later
        // fling creates a new Timer.
        cancelFuture();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
