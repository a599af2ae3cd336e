package com.pribetro.school.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.HorizontalBarChart;

/**
 * The horizontal bar chart the teaching statistics layouts use; it adds nothing to the library
 * chart.
 */
public class CustomHorizontalBarChart extends HorizontalBarChart {
    public CustomHorizontalBarChart(Context context) {
        super(context);
    }

    public CustomHorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
