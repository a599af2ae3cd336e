// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served here): only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** The data sets a chart draws; value-text settings made here apply to every set. */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

    private final List<T> mDataSets = new ArrayList<>();
    private boolean mHighlightEnabled = true;

    @SafeVarargs
    public ChartData(T... dataSets) {
        if (dataSets != null) {
            for (T set : dataSets) {
                if (set != null) {
                    mDataSets.add(set);
                }
            }
        }
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : mDataSets) {
            set.setValueFormatter(formatter);
        }
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) {
            set.setValueTextColor(color);
        }
    }

    public void setValueTextSize(float size) {
        for (T set : mDataSets) {
            set.setValueTextSize(size);
        }
    }

    /** Whether taps may select values of this data. */
    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }
}
