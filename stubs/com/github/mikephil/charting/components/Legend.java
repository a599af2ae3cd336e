// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served here): only the members this app calls.
package com.github.mikephil.charting.components;

/** The key of colours and labels drawn under the chart. */
public class Legend extends ComponentBase {

    public enum LegendDirection {
        LEFT_TO_RIGHT
    }

    /** DEFAULT draws a square. */
    public enum LegendForm {
        DEFAULT, CIRCLE
    }

    /** Unset means one row. */
    public enum LegendOrientation {
        VERTICAL
    }

    private LegendDirection mDirection = LegendDirection.LEFT_TO_RIGHT;
    private LegendForm mForm = LegendForm.DEFAULT;
    private LegendOrientation mOrientation;
    /**
     * Draw-inside, word wrap and form line width have no getter here, so they change nothing,
     * whereas in the library they place the legend inside the chart, wrap it over rows and set the
     * width of line forms.
     */
    private boolean mDrawInside;
    private boolean mWordWrapEnabled;
    private float mFormSize = 8f;
    private float mFormLineWidth = 3f;
    private float mFormToTextSpace = 5f;
    private float mXEntrySpace = 6f;

    public void setDirection(LegendDirection direction) {
        mDirection = direction;
    }

    public LegendDirection getDirection() {
        return mDirection;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public LegendForm getForm() {
        return mForm;
    }

    public void setOrientation(LegendOrientation orientation) {
        mOrientation = orientation;
    }

    public LegendOrientation getOrientation() {
        return mOrientation;
    }

    public void setDrawInside(boolean drawInside) {
        mDrawInside = drawInside;
    }

    public void setWordWrapEnabled(boolean enabled) {
        mWordWrapEnabled = enabled;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public void setFormLineWidth(float width) {
        mFormLineWidth = width;
    }

    public void setFormToTextSpace(float space) {
        mFormToTextSpace = space;
    }

    public float getFormToTextSpace() {
        return mFormToTextSpace;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }
}
