/*
 * Adds the same bottom gap, in pixels, under each item by setting only the bottom of its offset
 * rect.
 */
package com.pribetro.school.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space (in pixels) below every item of a vertical list.
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public RecyclerViewSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // No position is checked, so the last item gets the gap too.
        outRect.bottom = space;
    }
}
