// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served here): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the charts: keeps the data, description, legend, offsets and tap listener, draws the
 * legend, description and marker, and turns a tap into a selected entry. Subclasses draw the data.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected T mData;
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private String mNoDataText = "No chart data available.";
    private boolean mTouchEnabled = true;
    private OnChartValueSelectedListener mSelectionListener;
    private MarkerView mMarker;
    private float mExtraLeftOffset;
    private float mExtraTopOffset;
    private float mExtraRightOffset;
    private float mExtraBottomOffset;
    private Highlight mHighlight;
    /** Share of the data drawn so far by an animation, 0..1. */
    protected float mPhase = 1f;
    private ValueAnimator mAnimator;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data and any highlight; the empty chart shows the no-data text. */
    public void clear() {
        setData(null);
    }

    public void setDescription(Description description) {
        mDescription = description;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    /** Extra space around the drawing, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = left;
        mExtraTopOffset = top;
        mExtraRightOffset = right;
        mExtraBottomOffset = bottom;
        invalidate();
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = offset;
        invalidate();
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = offset;
        invalidate();
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
        invalidate();
    }

    /** The value last selected by a tap, or null. */
    public Highlight getHighlighted() {
        return mHighlight;
    }

    /** Draws the data growing from nothing over durationMillis. */
    protected void animatePhase(int durationMillis) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(durationMillis);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhase = 0f;
        mAnimator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Draws the data inside content. */
    protected abstract void drawData(Canvas canvas, RectF content);

    /** The selected value under a tap at x/y, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Where on screen the selected value is drawn (the marker's anchor). */
    protected abstract PointF getHighlightPoint(Highlight highlight);

    /** Legend rows: one label and colour each. */
    protected abstract void collectLegendEntries(List<String> labels, List<Integer> colors);

    /** The entry a highlight points at. */
    protected Entry getEntryForHighlight(Highlight highlight) {
        if (mData == null || highlight.getDataSetIndex() >= mData.getDataSets().size()) {
            return null;
        }
        for (Entry e : mData.getDataSets().get(highlight.getDataSetIndex()).getEntries()) {
            if (e.getX() == highlight.getX() && e.getY() == highlight.getY()) {
                return e;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getEntryCount() == 0) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                mTextPaint.setColor(Color.rgb(247, 189, 51));
                mTextPaint.setTextSize(dp(12));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        RectF content = new RectF(getPaddingLeft() + dp(mExtraLeftOffset), getPaddingTop() + dp(mExtraTopOffset),
                getWidth() - getPaddingRight() - dp(mExtraRightOffset),
                getHeight() - getPaddingBottom() - dp(mExtraBottomOffset));
        content.bottom -= drawLegend(canvas, content);
        drawDescription(canvas);
        drawData(canvas, content);
        if (mHighlight != null && mMarker != null) {
            Entry e = getEntryForHighlight(mHighlight);
            PointF point = getHighlightPoint(mHighlight);
            if (e != null && point != null) {
                mMarker.refreshContent(e, mHighlight);
                mMarker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mMarker.layout(0, 0, mMarker.getMeasuredWidth(), mMarker.getMeasuredHeight());
                // The marker is always centred above the point and kept inside the view. Any
                // offset set on the marker is ignored, whereas MPAndroidChart's MarkerView places
                // the marker using that offset, which is zero unless changed.
                float left = Math.max(0, Math.min(point.x - mMarker.getWidth() / 2f, getWidth() - mMarker.getWidth()));
                float top = Math.max(0, point.y - mMarker.getHeight());
                canvas.save();
                canvas.translate(left, top);
                mMarker.draw(canvas);
                canvas.restore();
            }
        }
    }

    /** Draws the legend under content and returns the height it took. */
    private float drawLegend(Canvas canvas, RectF content) {
        if (!mLegend.isEnabled()) {
            return 0;
        }
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegendEntries(labels, colors);
        if (labels.isEmpty()) {
            return 0;
        }
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float rowHeight = Math.max(mTextPaint.getFontSpacing(), dp(mLegend.getFormSize()));
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float height = (vertical ? labels.size() : 1) * rowHeight + dp(4);
        float x = content.left;
        float y = content.bottom - height + rowHeight;
        float form = dp(mLegend.getFormSize());
        for (int i = 0; i < labels.size(); i++) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(colors.get(i));
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + form / 2, y - rowHeight / 2, form / 2, mPaint);
            } else {
                canvas.drawRect(x, y - rowHeight / 2 - form / 2, x + form, y - rowHeight / 2 + form / 2, mPaint);
            }
            float textX = x + form + dp(mLegend.getFormToTextSpace());
            canvas.drawText(labels.get(i), textX, y - dp(2), mTextPaint);
            if (vertical) {
                y += rowHeight;
            } else {
                // Horizontal entries never wrap to a new row here, whereas MPAndroidChart can wrap
                // them when word wrap is enabled.
                x = textX + mTextPaint.measureText(labels.get(i)) + dp(mLegend.getXEntrySpace());
            }
        }
        return height;
    }

    private void drawDescription(Canvas canvas) {
        if (mDescription == null || !mDescription.isEnabled() || mDescription.getText() == null
                || mDescription.getText().length() == 0) {
            return;
        }
        mTextPaint.setTextSize(dp(mDescription.getTextSize()));
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - dp(5),
                getHeight() - getPaddingBottom() - dp(5), mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        // This stub handles only a finger being lifted, as a tap. It has none of MPAndroidChart's
        // drag, fling, pinch or double-tap zoom gestures.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            if (mData.isHighlightEnabled()) {
                Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                Entry e = h == null ? null : getEntryForHighlight(h);
                if (e == null || (mHighlight != null && mHighlight.getX() == h.getX()
                        && mHighlight.getDataSetIndex() == h.getDataSetIndex())) {
                    mHighlight = null;
                    if (mSelectionListener != null) {
                        mSelectionListener.onNothingSelected();
                    }
                } else {
                    mHighlight = h;
                    if (mSelectionListener != null) {
                        mSelectionListener.onValueSelected(e, h);
                    }
                }
                invalidate();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
