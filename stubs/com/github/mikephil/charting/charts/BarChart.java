// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served here): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;

/** Draws each entry as a bar from 0 to its value, in its set's colours, with optional value text. */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private boolean mFitBars;
    private boolean mHighlightFullBarEnabled;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** Bars are always fitted in the plain renderer (half a bar of room at each end). */
    public void setFitBars(boolean enabled) {
        // The flag is stored but never read: this stub always leaves half a bar of room at each
        // end through getXPadding, while MPAndroidChart adds that room only when fitting is turned
        // on.
        mFitBars = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    @Override
    protected float getXPadding() {
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected boolean rangeIncludesZero() {
        return true;
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        float halfWidth = mData.getBarWidth() / 2f;
        Highlight highlight = getHighlighted();
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            BarDataSet set = mData.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntries().get(i);
                float base = Math.max(mYMin, Math.min(mYMax, 0));
                if (mDrawBarShadow) {
                    drawBar(canvas, e.getX() - halfWidth, e.getX() + halfWidth, mYMin, mYMax, Color.rgb(240, 240, 240));
                }
                float top = base + (Math.max(mYMin, Math.min(mYMax, e.getY())) - base) * mPhase;
                RectF bar = drawBar(canvas, e.getX() - halfWidth, e.getX() + halfWidth, base, top, set.getColor(i));
                if (highlight != null && highlight.getDataSetIndex() == s && highlight.getX() == e.getX()) {
                    // The highlight here is always translucent black, whereas MPAndroidChart draws
                    // it in the data set's own highlight colour and alpha.
                    mPaint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(bar, mPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    float gap = dp(4);
                    boolean positive = e.getY() >= 0;
                    if (isHorizontal()) {
                        float x = mDrawValueAboveBar == positive ? bar.right + gap : bar.left - gap;
                        mTextPaint.setTextSize(dp(set.getValueTextSize()));
                        float textWidth = mTextPaint.measureText(set.getValueFormatter().getFormattedValue(e.getY()));
                        drawValueText(canvas, set, e, positive == mDrawValueAboveBar ? x + textWidth / 2 : x - textWidth / 2,
                                bar.centerY() + mTextPaint.getTextSize() / 3);
                    } else {
                        float y = mDrawValueAboveBar == positive ? bar.top - gap : bar.bottom + gap + dp(set.getValueTextSize());
                        drawValueText(canvas, set, e, bar.centerX(), y);
                    }
                }
            }
        }
    }

    private RectF drawBar(Canvas canvas, float x1, float x2, float y1, float y2, int color) {
        PointF a = toPixel(x1, y1);
        PointF b = toPixel(x2, y2);
        RectF rect = new RectF(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        canvas.drawRect(rect, mPaint);
        return rect;
    }
}
