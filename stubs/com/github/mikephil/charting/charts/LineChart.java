// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served here): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/** Draws each set as a line through its points, with optional fill, circles, values and highlight lines. */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getXPadding() {
        return 0;
    }

    @Override
    protected boolean rangeIncludesZero() {
        return false;
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        Highlight highlight = getHighlighted();
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            LineDataSet set = mData.getDataSets().get(s);
            if (set.getEntryCount() == 0) {
                continue;
            }
            List<PointF> points = new ArrayList<>();
            for (Entry e : set.getEntries()) {
                points.add(toPixel(e.getX(), mYMin + (e.getY() - mYMin) * mPhase));
            }
            Path line = new Path();
            line.moveTo(points.get(0).x, points.get(0).y);
            for (int i = 1; i < points.size(); i++) {
                PointF prev = points.get(i - 1);
                PointF cur = points.get(i);
                if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    float midX = (prev.x + cur.x) / 2;
                    line.cubicTo(midX, prev.y, midX, cur.y, cur.x, cur.y);
                } else {
                    line.lineTo(cur.x, cur.y);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                // The fill always closes along the bottom of the plot area, whereas the library's
                // default fill formatter closes it at zero when the data crosses zero.
                fill.lineTo(points.get(points.size() - 1).x, mContent.bottom);
                fill.lineTo(points.get(0).x, mContent.bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            // Only the set's first colour is used for the whole line, whereas the library in
            // linear mode draws each segment of a multi-colour set in its own colour.
            mPaint.setColor(set.getColor(0));
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(line, mPaint);
            for (int i = 0; i < points.size(); i++) {
                PointF p = points.get(i);
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(p.x, p.y, dp(set.getCircleRadius()), mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(Color.WHITE);
                        canvas.drawCircle(p.x, p.y, dp(set.getCircleRadius()) / 2, mPaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    drawValueText(canvas, set, set.getEntries().get(i), p.x, p.y - dp(set.getCircleRadius() + 3));
                }
            }
            if (highlight != null && highlight.getDataSetIndex() == s) {
                PointF p = toPixel(highlight.getX(), highlight.getY());
                mPaint.setStyle(Paint.Style.STROKE);
                // Highlight lines here always take this fixed colour and 1 dp width, whereas the
                // library takes the colour and width from the data set.
                mPaint.setColor(Color.rgb(255, 187, 115));
                mPaint.setStrokeWidth(dp(1));
                if (set.isVerticalHighlightIndicatorEnabled()) {
                    canvas.drawLine(p.x, mContent.top, p.x, mContent.bottom, mPaint);
                }
                if (set.isHorizontalHighlightIndicatorEnabled()) {
                    canvas.drawLine(mContent.left, p.y, mContent.right, p.y, mPaint);
                }
            }
        }
    }
}
