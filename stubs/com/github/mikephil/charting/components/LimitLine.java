// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served here): only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A reference line across the chart at one value of its axis, with an optional label. */
public class LimitLine extends ComponentBase {

    /** Where the label sits; unset means the line's left end. */
    public enum LimitLabelPosition {
        RIGHT_TOP
    }

    private final float mLimit;
    private String mLabel = "";
    private LimitLabelPosition mLabelPosition;
    private int mLineColor = Color.RED;
    private float mLineWidth = 2f;

    public LimitLine(float limit) {
        mLimit = limit;
    }

    public float getLimit() {
        return mLimit;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabelPosition(LimitLabelPosition position) {
        mLabelPosition = position;
    }

    public LimitLabelPosition getLabelPosition() {
        return mLabelPosition;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }
}
