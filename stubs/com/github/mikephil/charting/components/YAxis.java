// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served here): only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** A value (y) axis: its range, the zero line and limit lines. */
public class YAxis extends AxisBase {

    private float mAxisMinimum = Float.NaN;
    private float mAxisMaximum = Float.NaN;
    private float mSpaceBottom = 10f;
    private boolean mDrawZeroLine;
    private int mZeroLineColor = Color.GRAY;
    private float mZeroLineWidth = 1f;
    private final List<LimitLine> mLimitLines = new ArrayList<>();

    /** Fixes the axis bottom; until then it follows the data. */
    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void resetAxisMinimum() {
        mAxisMinimum = Float.NaN;
    }

    /** The fixed bottom, or NaN when it follows the data. */
    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public void resetAxisMaximum() {
        mAxisMaximum = Float.NaN;
    }

    /** The fixed top, or NaN when it follows the data. */
    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Space below the lowest value, in percent of the range (when the bottom follows the data). */
    public void setSpaceBottom(float percent) {
        mSpaceBottom = percent;
    }

    public float getSpaceBottom() {
        return mSpaceBottom;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public void setZeroLineColor(int color) {
        mZeroLineColor = color;
    }

    public int getZeroLineColor() {
        return mZeroLineColor;
    }

    public void setZeroLineWidth(float width) {
        mZeroLineWidth = width;
    }

    public float getZeroLineWidth() {
        return mZeroLineWidth;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }
}
