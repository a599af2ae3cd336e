/*
 * Adds tag selection to FlowLayout. setAdapter rebuilds one child per adapter item, so a selected
 * index is both an item position and a child index. selected keeps the order tags were picked in,
 * which setMaxSelectCount uses to drop the oldest first. After each tap that changes the
 * selection, the select listener gets a copy of the set.
 */
package com.pribetro.school.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * FlowLayout of tags from a TagAdapter. Tapping a tag selects or unselects it (the tag view's
 * selected state shows it); with a maximum of 1 a tap moves the one selection, with a higher
 * maximum further taps are ignored once it is reached. Setting an adapter clears the selection.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter tagAdapter;
    /**
     * -1: no limit.
     */
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new LinkedHashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        /**
         * Returning true consumes the tap, so the selection stays as it is.
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
        // Trims the oldest picks until the new limit is met. Example: selected {4, 1, 7} and a new
        // max of 1 unselects 4 and then 1. A negative value trims nothing. Setting a limit does
        // not notify the select listener.
        while (maxSelectCount >= 0 && selected.size() > maxSelectCount) {
            Iterator<Integer> it = selected.iterator();
            int position = it.next();
            it.remove();
            getChildAt(position).setSelected(false);
        }
    }

    public void setAdapter(TagAdapter adapter) {
        // The adapter must not be null, since its count is read at once. Clearing here does not
        // notify the select listener.
        tagAdapter = adapter;
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            tagView.setSelected(false);
            final int position = i;
            // The index is captured in a final copy so each tag's click reports its own position.
            tagView.setOnClickListener(v -> onTagTapped(v, position));
            addView(tagView);
        }
    }

    private void onTagTapped(View view, int position) {
        // A listener that returns true stops the tap before the selection is touched, so no select
        // callback follows.
        if (onTagClickListener != null && onTagClickListener.onTagClick(view, position, this)) {
            return;
        }
        if (selected.contains(position)) {
            selected.remove(position);
            view.setSelected(false);
        } else if (maxSelectCount == 1 && selected.size() == 1) {
            int old = selected.iterator().next();
            selected.clear();
            getChildAt(old).setSelected(false);
            selected.add(position);
            view.setSelected(true);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            selected.add(position);
            view.setSelected(true);
        } else {
            // At the limit the tap changes nothing, so the listener is not called. Example: max 2,
            // selected {0, 3}, tap 5.
            return;
        }
        if (onSelectListener != null) {
            // A copy is passed, so the listener can keep or change it without touching the
            // internal set.
            onSelectListener.onSelected(new LinkedHashSet<>(selected));
        }
    }
}
