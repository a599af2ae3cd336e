package com.pribetro.school.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RelativeLayout whose children added with addDragView can be dragged by the finger (a tap still
 * clicks them). The allowed directions, whether a dropped child stays inside the layout and
 * whether it springs back to where the layout put it, are set by the screen.
 */
public class DragChildRelativeLayout extends RelativeLayout {
    /**
     * Drag mode in which a child may be dragged anywhere, even partly out of the layout.
     */
    public static final int DRAG_MODE_FREE = 0;
    /**
     * Drag mode in which a child stays wholly inside the layout.
     */
    public static final int DRAG_MODE_INSIDE = 1;

    private final List<View> dragViews = new ArrayList<>();
    /**
     * Where each dropped child was left, so a new layout pass keeps it there.
     */
    private final Map<View, Point> dropped = new HashMap<>();
    private final ViewDragHelper dragHelper;
    private boolean canDragHorizontal = true;
    private boolean canDragVertical = true;
    private boolean moveToOriginalPosition = true;
    private int drag_mode = DRAG_MODE_INSIDE;
    private int originalLeft;
    private int originalTop;
    private View settlingChild;

    public DragChildRelativeLayout(Context context) {
        this(context, null);
    }

    public DragChildRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragChildRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return dragViews.contains(child);
            }

            @Override
            public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
                Point p = dropped.get(capturedChild);
                boolean resettling = capturedChild == settlingChild
                        && dragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING;
                if (p == null && !resettling) {
                    originalLeft = capturedChild.getLeft();
                    originalTop = capturedChild.getTop();
                }
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                if (!canDragHorizontal) {
                    return child.getLeft();
                }
                if (drag_mode == DRAG_MODE_INSIDE) {
                    int max = getWidth() - getPaddingRight() - child.getWidth();
                    return Math.max(getPaddingLeft(), Math.min(left, max));
                }
                return left;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                if (!canDragVertical) {
                    return child.getTop();
                }
                if (drag_mode == DRAG_MODE_INSIDE) {
                    int max = getHeight() - getPaddingBottom() - child.getHeight();
                    return Math.max(getPaddingTop(), Math.min(top, max));
                }
                return top;
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return canDragHorizontal ? getWidth() : 0;
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return canDragVertical ? getHeight() : 0;
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                if (moveToOriginalPosition) {
                    dropped.remove(releasedChild);
                    settlingChild = releasedChild;
                    dragHelper.settleCapturedViewAt(originalLeft, originalTop);
                    invalidate();
                } else {
                    dropped.put(releasedChild, new Point(releasedChild.getLeft(), releasedChild.getTop()));
                }
            }
        });
    }

    public void addDragView(View view) {
        if (!dragViews.contains(view)) {
            dragViews.add(view);
        }
    }

    public void setCanDragHorizontal(boolean canDragHorizontal) {
        this.canDragHorizontal = canDragHorizontal;
    }

    public void setCanDragVertical(boolean canDragVertical) {
        this.canDragVertical = canDragVertical;
    }

    /**
     * DRAG_MODE_INSIDE (1) keeps the dragged child inside the layout; DRAG_MODE_FREE (0) does not.
     */
    public void setDrag_mode(int drag_mode) {
        this.drag_mode = drag_mode;
    }

    /**
     * True: a released child slides back to where the layout put it; false: it stays where dropped.
     */
    public void setMoveToOriginalPosition(boolean moveToOriginalPosition) {
        this.moveToOriginalPosition = moveToOriginalPosition;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (Map.Entry<View, Point> e : dropped.entrySet()) {
            View child = e.getKey();
            child.offsetLeftAndRight(e.getValue().x - child.getLeft());
            child.offsetTopAndBottom(e.getValue().y - child.getTop());
        }
    }
}
