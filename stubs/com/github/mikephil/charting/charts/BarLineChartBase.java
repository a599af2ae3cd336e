// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served here): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;
import java.util.Locale;

/**
 * Base of bar and line charts: the x axis and the two y axes, the value range, grid, labels,
 * zero and limit lines. Values map to pixels through toPixel (turned sideways for horizontal bars).
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    /**
     * These three flags are stored but never read, so this stub has no dragging or pinch zoom,
     * both of which MPAndroidChart supports.
     */
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;

    /** Range drawn and the content rectangle of the last draw. */
    protected float mXMin, mXMax, mYMin, mYMax;
    protected final RectF mContent = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    /** Grows the values from the bottom over durationMillis. */
    public void animateY(int durationMillis) {
        animatePhase(durationMillis);
    }

    /** True when x runs up the side and values run across (horizontal bars). */
    protected boolean isHorizontal() {
        return false;
    }

    /** Room on each side of the outermost x values, in x units. */
    protected abstract float getXPadding();

    /** Whether the automatic value range must reach 0 (bars grow from 0). */
    protected abstract boolean rangeIncludesZero();

    /** The screen point of the value y at x. */
    protected PointF toPixel(float x, float y) {
        float fx = (x - mXMin) / (mXMax - mXMin);
        float fy = (y - mYMin) / (mYMax - mYMin);
        if (isHorizontal()) {
            return new PointF(mContent.left + fy * mContent.width(), mContent.bottom - fx * mContent.height());
        }
        return new PointF(mContent.left + fx * mContent.width(), mContent.bottom - fy * mContent.height());
    }

    private void computeRange() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (rangeIncludesZero()) {
            yMin = Math.min(yMin, 0);
            yMax = Math.max(yMax, 0);
        }
        float pad = Math.max(getXPadding(), xMin == xMax ? 0.5f : 0f);
        mXMin = xMin - pad;
        mXMax = xMax + pad;
        float range = yMax - yMin;
        // Both y axes share one range, taken only from the left axis's minimum, maximum and bottom
        // space, while MPAndroidChart keeps a separate range for each axis. The top space is also
        // fixed at 10% here instead of being read from the axis's space-top setting.
        float min = Float.isNaN(mAxisLeft.getAxisMinimum())
                ? (rangeIncludesZero() && yMin == 0 ? 0 : yMin - range * mAxisLeft.getSpaceBottom() / 100f)
                : mAxisLeft.getAxisMinimum();
        float max = Float.isNaN(mAxisLeft.getAxisMaximum()) ? yMax + range * 0.1f : mAxisLeft.getAxisMaximum();
        if (max <= min) {
            max = min + 1;
        }
        mYMin = min;
        mYMax = max;
    }

    /** Value-axis step: 1, 2 or 5 times a power of ten, about five steps over the range. */
    private float valueStep() {
        // The step always aims at about five intervals and never reads the y axis's label count or
        // granularity, whereas MPAndroidChart works out the step from those settings.
        double raw = (mYMax - mYMin) / 5.0;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double residual = raw / magnitude;
        return (float) ((residual > 5 ? 10 : residual > 2 ? 5 : residual > 1 ? 2 : 1) * magnitude);
    }

    private static String formatTick(float value, float step) {
        if (step >= 1) {
            return String.valueOf(Math.round(value));
        }
        int decimals = (int) Math.ceil(-Math.log10(step));
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        computeRange();
        float step = valueStep();
        float xStep = mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : 1f;
        float firstX = (float) Math.ceil(mXMin / xStep) * xStep;
        int xCount = (int) Math.floor((mXMax - firstX) / xStep) + 1;
        if (mXAxis.getLabelCount() > 0 && xCount > mXAxis.getLabelCount()) {
            xStep *= (float) Math.ceil(xCount / (float) mXAxis.getLabelCount());
        }
        boolean drawXLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        float xLabelExtent = 0;
        if (drawXLabels) {
            float widest = 0;
            for (float x = firstX; x <= mXMax; x += xStep) {
                widest = Math.max(widest, mTextPaint.measureText(mXAxis.getValueFormatter().getAxisLabel(x, mXAxis)));
            }
            double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
            float textHeight = mTextPaint.getFontSpacing();
            xLabelExtent = isHorizontal() ? widest + dp(4)
                    : (float) (Math.abs(Math.sin(angle)) * widest + Math.abs(Math.cos(angle)) * textHeight) + dp(4);
        }
        mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        float valueLabelExtent = isHorizontal() ? mTextPaint.getFontSpacing() + dp(4)
                : mTextPaint.measureText(formatTick(mYMax, step)) + dp(6);
        mContent.set(content);
        if (isHorizontal()) {
            mContent.left += drawXLabels ? xLabelExtent : 0;
            mContent.bottom -= mAxisLeft.isEnabled() ? valueLabelExtent : 0;
            mContent.top += mAxisRight.isEnabled() ? valueLabelExtent : 0;
        } else {
            mContent.bottom -= drawXLabels ? xLabelExtent : 0;
            mContent.left += mAxisLeft.isEnabled() ? valueLabelExtent : 0;
            mContent.right -= mAxisRight.isEnabled() ? valueLabelExtent : 0;
        }
        mContent.top += dp(8);
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }

        // value axis: grid and labels
        mPaint.setStyle(Paint.Style.STROKE);
        for (float v = (float) Math.ceil(mYMin / step) * step; v <= mYMax + step / 1000; v += step) {
            PointF p = toPixel(mXMin, v);
            mPaint.setColor(Color.rgb(230, 230, 230));
            mPaint.setStrokeWidth(1);
            if (isHorizontal()) {
                canvas.drawLine(p.x, mContent.top, p.x, mContent.bottom, mPaint);
            } else {
                canvas.drawLine(mContent.left, p.y, mContent.right, p.y, mPaint);
            }
            // The tick text always comes from formatTick, so any value formatter set on the y axis
            // is ignored here, whereas MPAndroidChart would use it.
            drawValueLabel(canvas, mAxisLeft, formatTick(v, step), p, true);
            drawValueLabel(canvas, mAxisRight, formatTick(v, step), p, false);
        }
        drawZeroLine(canvas, mAxisLeft);
        drawZeroLine(canvas, mAxisRight);

        // x axis: grid, axis line, labels
        if (mXAxis.isEnabled()) {
            for (float x = firstX; x <= mXMax; x += xStep) {
                PointF p = toPixel(x + (mXAxis.isCenterAxisLabelsEnabled() ? xStep / 2 : 0), mYMin);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setColor(mXAxis.getGridColor());
                    mPaint.setStrokeWidth(dp(mXAxis.getGridLineWidth()));
                    if (isHorizontal()) {
                        canvas.drawLine(mContent.left, p.y, mContent.right, p.y, mPaint);
                    } else {
                        canvas.drawLine(p.x, mContent.top, p.x, mContent.bottom, mPaint);
                    }
                }
                if (drawXLabels) {
                    String label = mXAxis.getValueFormatter().getAxisLabel(x, mXAxis);
                    mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
                    mTextPaint.setColor(mXAxis.getTextColor());
                    if (isHorizontal()) {
                        mTextPaint.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText(label, mContent.left - dp(3), p.y + mTextPaint.getTextSize() / 3, mTextPaint);
                    } else {
                        float angle = mXAxis.getLabelRotationAngle();
                        mTextPaint.setTextAlign(angle == 0 ? Paint.Align.CENTER : angle > 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                        canvas.save();
                        canvas.translate(p.x, mContent.bottom + dp(3) + mTextPaint.getTextSize());
                        canvas.rotate(angle);
                        canvas.drawText(label, 0, 0, mTextPaint);
                        canvas.restore();
                    }
                }
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(mXAxis.getAxisLineColor());
                mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
                if (isHorizontal()) {
                    canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
                } else {
                    canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
                }
            }
        }
        drawSeries(canvas);
        drawLimitLines(canvas, mAxisLeft);
        drawLimitLines(canvas, mAxisRight);
    }

    /** Draws the data sets inside mContent using toPixel. */
    protected abstract void drawSeries(Canvas canvas);

    private void drawValueLabel(Canvas canvas, YAxis axis, String text, PointF p, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        if (isHorizontal()) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, p.x, left ? mContent.bottom + mTextPaint.getFontSpacing() : mContent.top - dp(3), mTextPaint);
        } else {
            mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(text, left ? mContent.left - dp(3) : mContent.right + dp(3),
                    p.y + mTextPaint.getTextSize() / 3, mTextPaint);
        }
    }

    private void drawZeroLine(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawZeroLineEnabled() || mYMin > 0 || mYMax < 0) {
            return;
        }
        drawValueLine(canvas, 0, axis.getZeroLineColor(), axis.getZeroLineWidth());
    }

    private void drawValueLine(Canvas canvas, float value, int color, float widthDp) {
        PointF p = toPixel(mXMin, value);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(dp(widthDp));
        if (isHorizontal()) {
            canvas.drawLine(p.x, mContent.top, p.x, mContent.bottom, mPaint);
        } else {
            canvas.drawLine(mContent.left, p.y, mContent.right, p.y, mPaint);
        }
    }

    private void drawLimitLines(Canvas canvas, YAxis axis) {
        for (LimitLine line : axis.getLimitLines()) {
            if (!line.isEnabled() || line.getLimit() < mYMin || line.getLimit() > mYMax) {
                continue;
            }
            drawValueLine(canvas, line.getLimit(), line.getLineColor(), line.getLineWidth());
            if (line.getLabel() == null || line.getLabel().length() == 0) {
                continue;
            }
            PointF p = toPixel(mXMin, line.getLimit());
            mTextPaint.setTextSize(dp(line.getTextSize()));
            mTextPaint.setColor(line.getTextColor());
            boolean right = line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP;
            mTextPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
            if (isHorizontal()) {
                canvas.drawText(line.getLabel(), p.x, right ? mContent.top + mTextPaint.getTextSize() : mContent.bottom - dp(2), mTextPaint);
            } else {
                canvas.drawText(line.getLabel(), right ? mContent.right - dp(2) : mContent.left + dp(2), p.y - dp(3), mTextPaint);
            }
        }
    }

    /** Draws text for a value at a point, in the data set's value settings. */
    protected void drawValueText(Canvas canvas, DataSet<? extends Entry> set, Entry e, float x, float y) {
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), x, y, mTextPaint);
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return null;
        }
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            for (Entry e : sets.get(i).getEntries()) {
                PointF p = toPixel(e.getX(), e.getY());
                float distance = isHorizontal() ? Math.abs(p.y - y) : Math.abs(p.x - x);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        float unit = isHorizontal() ? mContent.height() / (mXMax - mXMin) : mContent.width() / (mXMax - mXMin);
        return bestDistance <= unit / 2 ? best : null;
    }

    @Override
    protected PointF getHighlightPoint(Highlight highlight) {
        return toPixel(highlight.getX(), highlight.getY() * mPhase);
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                labels.add(set.getLabel());
                // Only the first colour of each set is shown here, while MPAndroidChart gives one
                // legend form for each colour when a set has several.
                colors.add(set.getColor(0));
            }
        }
    }
}
