package com.pribetro.school.charts;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Marker whose layout the screen fills itself: before each draw the listener gets the selected
 * entry and this marker (to find its views).
 */
public class CustomMarkerView extends MarkerView {
    private OnRefreshContentListener onRefreshContentListener;

    public interface OnRefreshContentListener {
        void onRefreshContent(Entry e, Highlight highlight, CustomMarkerView marker);
    }

    public CustomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    public void setOnRefreshContentListener(OnRefreshContentListener onRefreshContentListener) {
        this.onRefreshContentListener = onRefreshContentListener;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (onRefreshContentListener != null) {
            onRefreshContentListener.onRefreshContent(e, highlight, this);
        }
        super.refreshContent(e, highlight);
    }
}
