package com.pribetro.school.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * The list with swipe menus and drag sorting (see SwipeRvHelper) the app's layouts use; it adds
 * nothing to SwipeRecyclerView.
 */
public class BaseSwipRecyclerView extends SwipeRecyclerView {
    public BaseSwipRecyclerView(Context context) {
        super(context);
    }

    public BaseSwipRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSwipRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
