/*
 * A RecyclerView whose measured height is capped at a pixel limit set through setListViewHeight,
 * while it can still be shorter than that when its content is.
 */
package com.pribetro.school.view.zichan.lx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可限制最大高度的 RecyclerView：内容不足时随内容变高，超过最大高度后在内部滚动。
 */
public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * 最大高度（px），0 表示不限制。
     */
    private int listViewHeight;

    public MaxHeightRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
        // The new cap only takes effect at the next measure pass, which requestLayout asks for.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (listViewHeight > 0) {
            int size = MeasureSpec.getSize(heightSpec);
            // An UNSPECIFIED parent gives no usable size, so the cap becomes the bound; otherwise
            // the smaller of parent size and cap wins, e.g. parent 800 and cap 500 give 500.
            if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED || size > listViewHeight) {
                size = listViewHeight;
            }
            // AT_MOST lets short content keep its own height even when the parent asked for an
            // exact size.
            heightSpec = View.MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
