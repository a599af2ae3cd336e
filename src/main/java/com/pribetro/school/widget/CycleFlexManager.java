/*
 * Flexbox layout manager that gives the impression of an endless list: each time scrolling stops
 * near either end, it jumps by half the item count so the user does not reach an edge. The jump
 * only looks seamless when items half the count apart look alike. It also offers a cached
 * measurement of the first item's height.
 */
package com.pribetro.school.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

public class CycleFlexManager extends FlexboxLayoutManager {
    private RecyclerView mRecyclerView;

    public CycleFlexManager(Context context, int flexDirection, int flexWrap) {
        super(context, flexDirection, flexWrap);
    }

    public CycleFlexManager(Context context, int flexDirection) {
        super(context, flexDirection);
    }

    public CycleFlexManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public CycleFlexManager(Context context, RecyclerView mRecyclerView) {
        super(context);
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The checks run only once scrolling has stopped, so a jump never cuts into a fling.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {

            int firstPosition = findFirstVisibleItemPosition();
            int lastPosition = findLastCompletelyVisibleItemPosition();
            Log.e("TEST", "findFirstVisibleItemPosition" + firstPosition);
            Log.e("TEST", "findLastVisibleItemPosition" + lastPosition);
            // 滚动到两端附近时跳回中间位置，实现循环效果
            if (lastPosition > getItemCount() - 5) {
                int childconut = lastPosition - (getItemCount() / 2);
                Log.e("TEST", "childconut" + childconut);
                scrollToPosition(childconut + 1);
            }
            // At the top with 100 items, 0 + 50 = 50 and the list jumps to 49. The two checks are
            // independent, so on a short list both can fire in one pass.
            if (firstPosition == 0) {
                int childconut = firstPosition + (getItemCount() / 2);
                Log.e("TEST", "childconut" + childconut);
                scrollToPosition(childconut - 1);
            }
        }
    }

    /**
     * Cached height of the item at position 0; 0 means not measured yet.
     */
    private int mItemViewHeight = 0;

    /**
     * Measures position 0 once and caches the result. It returns 0 while that item is not laid
     * out, and once the value is nonzero it is never measured again.
     */
    public int getmItemViewHeight() {
        if (mItemViewHeight == 0) {
            View view = findViewByPosition(0);
            if (view != null) {
                measureChildWithMargins(view, 0, 0);
                mItemViewHeight = view.getMeasuredHeight();
            }
        }
        return mItemViewHeight;
    }
}
