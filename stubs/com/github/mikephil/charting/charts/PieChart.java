// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served here): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Draws the entries as slices of a circle (optionally a ring with centre text), with entry labels
 * and values (raw, or percent of the total when usePercentValues is on).
 */
public class PieChart extends Chart<PieData> {

    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private boolean mDrawCenterText = true;
    private String mCenterText = "";
    private int mCenterTextColor = Color.BLACK;
    private float mCenterTextSizePx = -1f;
    private float mCenterTextOffsetX;
    private float mCenterTextOffsetY;
    private float mCenterTextRadiusPercent = 100f;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;
    private boolean mUsePercentValues;
    private final RectF mCircle = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Sweeps the slices in over durationMillis. */
    public void animateX(int durationMillis) {
        animatePhase(durationMillis);
    }

    /** Angle (degrees, clockwise from 3 o'clock) where the first slice starts. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        // Stored but never read in this stub, so dragging never turns the pie, whereas the library
        // lets the user spin it by touch when rotation is enabled.
        mRotationEnabled = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(String text) {
        mCenterText = text == null ? "" : text;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    /** Centre text size in dp. */
    public void setCenterTextSize(float sizeDp) {
        mCenterTextSizePx = dp(sizeDp);
    }

    public void setCenterTextSizePixels(float sizePx) {
        mCenterTextSizePx = sizePx;
    }

    /** Moves the centre text by x/y dp. */
    public void setCenterTextOffset(float x, float y) {
        mCenterTextOffsetX = x;
        mCenterTextOffsetY = y;
    }

    /** Share of the hole (percent) the centre text may use. */
    public void setCenterTextRadiusPercent(float percent) {
        // Stored but never read in this stub, which draws the centre text unclipped on one line,
        // whereas the library lays it out over several lines within this share of the hole.
        mCenterTextRadiusPercent = percent;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /** Entry label size in dp. */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    /** Values are drawn as percent of the total (the formatter gets the percentage). */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    private float total() {
        float total = 0;
        for (PieEntry e : mData.getDataSet().getEntries()) {
            total += Math.abs(e.getValue());
        }
        return total;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        PieDataSet set = mData.getDataSet();
        float total = total();
        if (set == null || total == 0) {
            return;
        }
        // Only the x (label) position is consulted here, and it places labels and values together,
        // whereas the library places values by their own y position setting.
        boolean outside = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float radius = Math.min(content.width(), content.height()) / 2f * (outside ? 0.7f : 0.95f);
        float cx = content.centerX();
        float cy = content.centerY();
        mCircle.set(cx - radius, cy - radius, cx + radius, cy + radius);
        Highlight highlight = getHighlighted();
        float angle = mRotationAngle;
        List<PieEntry> entries = set.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = Math.abs(e.getValue()) / total * 360f * mPhase;
            RectF oval = mCircle;
            // The selected slice is moved outward by the selection shift, whereas the library
            // leaves it in place and draws it with a radius larger by that shift.
            if (highlight != null && (int) highlight.getX() == i) {
                double mid = Math.toRadians(angle + sweep / 2);
                float shift = dp(set.getSelectionShift());
                oval = new RectF(mCircle);
                oval.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            angle += sweep;
        }
        // Only the solid hole is drawn, whereas the library by default also draws a
        // half-transparent ring just outside it.
        if (mDrawHole) {
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mPaint);
            if (mDrawCenterText && mCenterText.length() > 0) {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                mTextPaint.setColor(mCenterTextColor);
                mTextPaint.setTextSize(mCenterTextSizePx > 0 ? mCenterTextSizePx : dp(12));
                canvas.drawText(mCenterText, cx + dp(mCenterTextOffsetX),
                        cy + dp(mCenterTextOffsetY) + mTextPaint.getTextSize() / 3, mTextPaint);
            }
        }
        angle = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = Math.abs(e.getValue()) / total * 360f * mPhase;
            double mid = Math.toRadians(angle + sweep / 2);
            angle += sweep;
            String value = set.isDrawValuesEnabled() ? set.getValueFormatter().getFormattedValue(
                    mUsePercentValues ? e.getValue() / total * 100f : e.getValue()) : null;
            String label = mDrawEntryLabels ? e.getLabel() : null;
            if (value == null && (label == null || label.length() == 0)) {
                continue;
            }
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            float tx;
            float ty;
            if (outside) {
                float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r2 = radius * (1 + set.getValueLinePart1Length() * 0.5f);
                float x2 = cx + cos * r2;
                float y2 = cy + sin * r2;
                tx = x2 + (cos >= 0 ? 1 : -1) * radius * set.getValueLinePart2Length() * 0.3f;
                ty = y2;
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(1));
                mPaint.setColor(set.getColor(i));
                canvas.drawLine(cx + cos * r1, cy + sin * r1, x2, y2, mPaint);
                canvas.drawLine(x2, y2, tx, ty, mPaint);
                mTextPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            } else {
                float r = mDrawHole ? radius * (1 + mHoleRadiusPercent / 100f) / 2 : radius * 0.6f;
                tx = cx + cos * r;
                ty = cy + sin * r;
                mTextPaint.setTextAlign(Paint.Align.CENTER);
            }
            if (label != null && label.length() > 0) {
                mTextPaint.setColor(mEntryLabelColor);
                mTextPaint.setTextSize(dp(mEntryLabelTextSize));
                canvas.drawText(label, tx, ty, mTextPaint);
                ty += mTextPaint.getFontSpacing();
            }
            if (value != null) {
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextSize(dp(set.getValueTextSize()));
                canvas.drawText(value, tx, ty, mTextPaint);
            }
        }
    }

    /** The slice under the tap: its index as x and its value as y. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        PieDataSet set = mData.getDataSet();
        float total = total();
        float radius = mCircle.width() / 2;
        float dx = x - mCircle.centerX();
        float dy = y - mCircle.centerY();
        if (set == null || total == 0 || radius <= 0 || Math.hypot(dx, dy) > radius) {
            return null;
        }
        float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float relative = ((touchAngle - mRotationAngle) % 360 + 360) % 360;
        float angle = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            angle += Math.abs(set.getEntries().get(i).getValue()) / total * 360f;
            if (relative <= angle) {
                return new Highlight(i, set.getEntries().get(i).getValue(), 0);
            }
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight highlight) {
        PieDataSet set = mData == null ? null : mData.getDataSet();
        int index = (int) highlight.getX();
        return set == null || index < 0 || index >= set.getEntryCount() ? null : set.getEntries().get(index);
    }

    @Override
    protected PointF getHighlightPoint(Highlight highlight) {
        float total = total();
        float angle = mRotationAngle;
        List<PieEntry> entries = mData.getDataSet().getEntries();
        for (int i = 0; i < entries.size() && i < (int) highlight.getX(); i++) {
            angle += Math.abs(entries.get(i).getValue()) / total * 360f;
        }
        double mid = Math.toRadians(angle + Math.abs(highlight.getY()) / total * 180f);
        float r = mCircle.width() / 2 * 0.75f;
        return new PointF(mCircle.centerX() + (float) Math.cos(mid) * r, mCircle.centerY() + (float) Math.sin(mid) * r);
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        if (set == null) {
            return;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntries().get(i).getLabel();
            if (label != null && label.length() > 0) {
                labels.add(label);
                colors.add(set.getColor(i));
            }
        }
    }
}
