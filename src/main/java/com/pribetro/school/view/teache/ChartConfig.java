/*
 * Configures MPAndroidChart line and bar charts from lists of entries. X-axis labels come from a
 * parallel formatX list, indexed by each entry's x value. Each public method stands alone: it
 * returns early on a null chart or null or empty data, then builds the dataset, styles the axes,
 * installs label and value formatters, and hands the data to the chart with setData before
 * starting an animation. The class keeps no fields, so one instance can serve any number of
 * charts.
 */
package com.pribetro.school.view.teache;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.charts.CustomMarkerView;
import com.pribetro.school.util.NumFormat;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChartConfig {

    /**
     * Draws one curve per inner list of value and colors curve i with colorList.get(i). When there
     * is exactly one curve it fits the y axis to the data. Value labels show the raw float, so a y
     * of 85 is printed as 85.0.
     */
    public void setLineChartMulti(LineChart mLineChart, List<List<Entry>> value, final List formatX, List colorList) {
        // Returning here changes nothing on the chart, so whatever it showed before stays on
        // screen.
        if(null == mLineChart || null == value || value.size() == 0){
            return;
        }
        // An empty description keeps the library's default corner description label from being
        // drawn.
        Description description = new Description();
        description.setText("");
        mLineChart.setDescription(description);

        // Index i must line up in this array, in value and in colorList, so colorList needs at
        // least value.size() entries.
        LineDataSet lineDataSets[] = new LineDataSet[value.size()];
        List<Entry> lineDataset = null;
        LineDataSet lineDataSet = null;
        for (int i = 0; i < value.size(); i++){
            lineDataset = value.get(i);
            //折线
            lineDataSet = new LineDataSet(lineDataset, "");
            // Each color entry is turned into a string and parsed, so it must be a form
            // Color.parseColor accepts, such as "#FF8C00". An unparseable entry, or a colorList
            // shorter than value, throws here. ColorTeache.getColorList(n) returns at least 50
            // such strings.
            lineDataSet.setColor(Color.parseColor(colorList.get(i)+""), 255);//折线的颜色

            //	   线型：附属于线条的数值;填充区域颜色等
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//设置贝塞尔曲线 LINEAR-为直线
            lineDataSet.setDrawFilled(false);//线下不填充色
            lineDataSet.setFillColor(Color.parseColor("#AEEEEE"));//线下填充色
            lineDataSet.setFillAlpha(130);//线下填充色透明度

            lineDataSet.setDrawHighlightIndicators(false);//不画高亮指示线

            lineDataSet.setDrawCircles(true);//画拐点圆点
            lineDataSet.setCircleColor(Color.parseColor(""+colorList.get(i)));//拐点颜色
            lineDataSet.setCircleRadius(2f);//拐点半径
            lineDataSet.setLineWidth(1.5f);
            lineDataSet.setDrawCircleHole(false);//拐点为实心圆点

            //	   值：附属于坐标图的线条数值
            lineDataSet.setDrawValues(true);
            lineDataSet.setValueTextColor(Color.parseColor("#ea6c5d"));//数值字体色
            lineDataSet.setValueTextSize(9.0f);//数值大小

            lineDataSet.setValueFormatter(new ValueFormatter() {//数值格式化
                @Override
                public String getFormattedValue(float value) {
                    return value+"";
                }
            });

            lineDataSets[i] = lineDataSet;
        }
        //	坐标轴
        YAxis leftYAxis = mLineChart.getAxisLeft();
        YAxis rightYAxis = mLineChart.getAxisRight();
        leftYAxis.setSpaceBottom(5f);
        // The zero floor is only a default. The single-curve branch replaces it with the fitted
        // minimum unless the curve is empty, and the multi-curve branch resets it.
        leftYAxis.setAxisMinimum(0);//y轴起点
        rightYAxis.setEnabled(false);
        leftYAxis.setEnabled(true);
        // 单条曲线时按数据的最小、最大值设置Y轴范围
        if(value.size() == 1) {
            // max starts at 0, so an all-negative curve still gets a top of 1: for values -5 and
            // -2 the axis runs from -5 to 1.
            float max = 0;
            float min = Float.MAX_VALUE;
            List<Entry> listData = value.get(0);
            for (int i = 0; i < listData.size(); i++) {
                Entry entry = listData.get(i);
                if(entry.getY() > max){
                    max = entry.getY();
                }
                if(entry.getY() < min){
                    min = entry.getY();
                }
            }
            // minInt rounds down and maxInt truncates plus one. For y values 3.2 and 7.8, minInt is 3 and maxInt is
            // 7+1 = 8, so the highest point stays below the top.
            int minInt = (int) Math.floor(min);
            int maxInt = (int) max +1;
            // For a non-empty curve of ordinary values, floor(min) is never above max+1, so this
            // check fails only when the first list is empty. Then min stays Float.MAX_VALUE,
            // minInt casts to Integer.MAX_VALUE, and the axis keeps its zero minimum.
            if(minInt <= maxInt) {
                leftYAxis.setAxisMaximum(maxInt);
                leftYAxis.setAxisMinimum(minInt);
            }
        }else{
            // With several curves both limits go back to automatic. This drops the zero minimum
            // set above and any range a previous single-curve call left on this chart.
            leftYAxis.resetAxisMaximum();
            leftYAxis.resetAxisMinimum();
        }

        //		横轴
        XAxis bottomXAxis = mLineChart.getXAxis();
        bottomXAxis.setEnabled(true);
        bottomXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴整体轴线位置：设置X轴的显示位置，TOP在上方，BOTTOM在下方，default是BOTTOM
        bottomXAxis.setDrawLabels(true);//设置是否显示X轴轴线上刻度的标签值，true显示
        bottomXAxis.setTextColor(Color.BLACK);//X轴文字颜色
        bottomXAxis.setTextSize(10f);//X轴文字大小
        bottomXAxis.setAvoidFirstLastClipping(false);//不避免首尾标签被裁剪
        bottomXAxis.setLabelRotationAngle(45f);

        bottomXAxis.setAxisLineColor(Color.parseColor("#959595"));//X轴轴线颜色
        bottomXAxis.setAxisLineWidth(2.0f);//X轴轴线宽度
        bottomXAxis.setDrawAxisLine(true);//显示X轴轴线

        bottomXAxis.setCenterAxisLabels(false);//标签不居中显示
        bottomXAxis.setDrawGridLines(true);//纵向网格线
        bottomXAxis.setGridColor(Color.parseColor("#CFCFCF"));//纵向网格线颜色
        bottomXAxis.setGridLineWidth(1f);//纵向网格线宽度

        bottomXAxis.setGranularity(1f);//强制x轴刻度间隔为整数
        bottomXAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // The axis value is truncated to an index, so 2.0 shows formatX.get(2). Values
                // outside 0 to formatX.size()-1 get an empty label.
                if(value >= 0 && value < formatX.size()) {
                    return formatX.get((int) value) + "";
                }else{
                    return "";
                }
            }
        });
        mLineChart.setTouchEnabled(true);//是否可以触摸
        mLineChart.setDragEnabled(true);//是否可以拖拽
        mLineChart.setScaleYEnabled(false);//Y轴不可缩放
        mLineChart.setScaleXEnabled(true);

        mLineChart.getLegend().setEnabled(false);
        // All curves go into one LineData, so the chart's ranges cover every series together.
        mLineChart.setData(new LineData(lineDataSets));
        mLineChart.animateY(1000);

        mLineChart.setExtraBottomOffset(10);
        mLineChart.setExtraLeftOffset(10);
        mLineChart.setExtraRightOffset(20);

    }
    /**
     * Single-series variant that fills the area under the line and truncates value labels to
     * integers. It has no marker, and horizontal scaling stays enabled.
     */
    public void setLineChart(LineChart mLineChart, List<Entry> value, final List formatX) {
        if(null == mLineChart || null == value || value.size() == 0){
            return;
        }
        Description description = new Description();
        description.setText("");
        mLineChart.setDescription(description);

        //折线
        LineDataSet lineDataSet = new LineDataSet(value, "");
        lineDataSet.setColor(Color.parseColor("#ea6c5d"), 255);//折线的颜色

        //	   线型：附属于线条的数值;填充区域颜色等
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//设置贝塞尔曲线 LINEAR-为直线
        lineDataSet.setDrawFilled(true);//线下填充色
        lineDataSet.setFillColor(Color.parseColor("#AEEEEE"));//线下填充色
        lineDataSet.setFillAlpha(130);//线下填充色透明度

        lineDataSet.setDrawHighlightIndicators(false);//不画高亮指示线
        lineDataSet.setDrawCircles(true);//画拐点圆点
        lineDataSet.setCircleColor(Color.parseColor("#ea6c5d"));//拐点颜色
        lineDataSet.setCircleRadius(2f);//拐点半径
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setDrawCircleHole(false);//拐点为实心圆点

        //	   值：附属于坐标图的线条数值
        lineDataSet.setDrawValues(true);
        lineDataSet.setValueTextColor(Color.parseColor("#ea6c5d"));//数值字体色
        lineDataSet.setValueTextSize(10.0f);//数值大小
        lineDataSet.setValueFormatter(new ValueFormatter() {//数值格式化，只显示整数
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates toward zero, so 85.9 shows as 85 and -0.5 as 0.
                return (int)value+"";
            }
        });

        //	坐标轴
        YAxis leftYAxis = mLineChart.getAxisLeft();
        YAxis rightYAxis = mLineChart.getAxisRight();
        leftYAxis.setSpaceBottom(5f);
        leftYAxis.setAxisMinimum(0);//y轴起点
        rightYAxis.setEnabled(false);
        leftYAxis.setEnabled(true);

        //		横轴
        XAxis bottomXAxis = mLineChart.getXAxis();
        bottomXAxis.setEnabled(true);
        bottomXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴整体轴线位置：设置X轴的显示位置，TOP在上方，BOTTOM在下方，default是BOTTOM
        bottomXAxis.setDrawLabels(true);//设置是否显示X轴轴线上刻度的标签值，true显示
        bottomXAxis.setTextColor(Color.BLACK);//X轴文字颜色
        bottomXAxis.setTextSize(10f);//X轴文字大小
        bottomXAxis.setAvoidFirstLastClipping(false);//不避免首尾标签被裁剪
        bottomXAxis.setLabelRotationAngle(45f);

        bottomXAxis.setAxisLineColor(Color.parseColor("#959595"));//X轴轴线颜色
        bottomXAxis.setAxisLineWidth(2.0f);//X轴轴线宽度
        bottomXAxis.setDrawAxisLine(true);//显示X轴轴线

        bottomXAxis.setCenterAxisLabels(false);//标签不居中显示
        bottomXAxis.setDrawGridLines(true);//纵向网格线
        bottomXAxis.setGridColor(Color.parseColor("#CFCFCF"));//纵向网格线颜色
        bottomXAxis.setGridLineWidth(1f);//纵向网格线宽度

        bottomXAxis.setGranularity(1f);//强制x轴刻度间隔为整数
        bottomXAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                if(value >= 0 && value < formatX.size()) {
                    return formatX.get((int) value) + "";
                }else{
                    // Ticks outside formatX are labelled "E" here rather than left blank as in
                    // setLineChartMulti.
                    return "E";
                }
            }
        });

        mLineChart.setTouchEnabled(true);//是否可以触摸
        mLineChart.setDragEnabled(true);//是否可以拖拽
        mLineChart.setScaleYEnabled(false);//Y轴不可缩放
        mLineChart.setScaleXEnabled(true);

        mLineChart.getLegend().setEnabled(false);
        mLineChart.setData(new LineData(lineDataSet));
        mLineChart.animateY(1000);

        mLineChart.setExtraBottomOffset(10);
        mLineChart.setExtraLeftOffset(10);
        mLineChart.setExtraRightOffset(20);

    }

    /**
     * Same filled single-series chart as setLineChart, plus a marker for the highlighted point
     * that shows details from listData. listData must be parallel to value, so the entry with x =
     * k has its details at listData.get(k).
     */
    public void setLineChart1(LineChart mLineChart, List<Entry> value, final List formatX, final List listData) {
        if(null == mLineChart || null == value || value.size() == 0){
            return;
        }
        Description description = new Description();
        description.setText("");
        mLineChart.setDescription(description);

        // The marker is inflated with the application context taken from App, not with the chart's
        // own context.
        CustomMarkerView marker = new CustomMarkerView(App.getInstance().getApplicationContext(), R.layout.lmk);
        marker.setChartView(mLineChart); // For bounds control
        marker.setOnRefreshContentListener(new CustomMarkerView.OnRefreshContentListener() {
            @Override
            public void onRefreshContent(Entry e, Highlight highlight, CustomMarkerView marker) {
                BaseTextView lmk_banji = (BaseTextView) marker.findViewById(R.id.lmk_banji);
                BaseTextView lmk_examname = (BaseTextView) marker.findViewById(R.id.lmk_examname);
                BaseTextView lmk_b = (BaseTextView) marker.findViewById(R.id.lmk_b);
                // The x value is truncated to an index, so it must be a whole number below
                // listData.size(), and each element must be a Map. Its className and typeName
                // entries fill two text views, while the y value is shown after "b:".
                Map map = (Map) listData.get((int) e.getX());
                lmk_b.setText("b:" + e.getY());
                lmk_banji.setText(StringUtil.formatNullTo_(map.get("className")));
                lmk_examname.setText(StringUtil.formatNullTo_(map.get("typeName")));
            }
        });
        mLineChart.setMarker(marker); // Set the marker to the chart

        //折线
        LineDataSet lineDataSet = new LineDataSet(value, "");
        lineDataSet.setColor(Color.parseColor("#ea6c5d"), 255);//折线的颜色

        //	   线型：附属于线条的数值;填充区域颜色等
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//设置贝塞尔曲线 LINEAR-为直线
        lineDataSet.setDrawFilled(true);//线下填充色
        lineDataSet.setFillColor(Color.parseColor("#AEEEEE"));//线下填充色
        lineDataSet.setFillAlpha(130);//线下填充色透明度

        // Highlight lines in both directions mark the touched point alongside the marker.
        lineDataSet.setDrawHighlightIndicators(true);//画高亮指示线
        lineDataSet.setDrawHorizontalHighlightIndicator(true);
        lineDataSet.setDrawVerticalHighlightIndicator(true);

        lineDataSet.setDrawCircles(true);//画拐点圆点
        lineDataSet.setCircleColor(Color.parseColor("#ea6c5d"));//拐点颜色
        lineDataSet.setCircleRadius(2f);//拐点半径
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setDrawCircleHole(false);//拐点为实心圆点

        //	   值：附属于坐标图的线条数值
        lineDataSet.setDrawValues(true);
        lineDataSet.setValueTextColor(Color.parseColor("#ea6c5d"));//数值字体色
        lineDataSet.setValueTextSize(10.0f);//数值大小
        lineDataSet.setValueFormatter(new ValueFormatter() {//数值格式化，只显示整数
            @Override
            public String getFormattedValue(float value) {
                return (int)value+"";
            }
        });

        //	坐标轴
        YAxis leftYAxis = mLineChart.getAxisLeft();
        YAxis rightYAxis = mLineChart.getAxisRight();
        leftYAxis.setSpaceBottom(5f);
        leftYAxis.setAxisMinimum(0);//y轴起点
        rightYAxis.setEnabled(false);
        leftYAxis.setEnabled(true);

        //		横轴
        XAxis bottomXAxis = mLineChart.getXAxis();
        bottomXAxis.setEnabled(true);
        bottomXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴整体轴线位置：设置X轴的显示位置，TOP在上方，BOTTOM在下方，default是BOTTOM
        bottomXAxis.setDrawLabels(true);//设置是否显示X轴轴线上刻度的标签值，true显示
        bottomXAxis.setTextColor(Color.BLACK);//X轴文字颜色
        bottomXAxis.setTextSize(10f);//X轴文字大小
        bottomXAxis.setAvoidFirstLastClipping(false);//不避免首尾标签被裁剪
        bottomXAxis.setLabelRotationAngle(45f);

        bottomXAxis.setAxisLineColor(Color.parseColor("#959595"));//X轴轴线颜色
        bottomXAxis.setAxisLineWidth(2.0f);//X轴轴线宽度
        bottomXAxis.setDrawAxisLine(true);//显示X轴轴线

        bottomXAxis.setCenterAxisLabels(false);//标签不居中显示
        bottomXAxis.setDrawGridLines(true);//纵向网格线
        bottomXAxis.setGridColor(Color.parseColor("#CFCFCF"));//纵向网格线颜色
        bottomXAxis.setGridLineWidth(1f);//纵向网格线宽度

        bottomXAxis.setGranularity(1f);//强制x轴刻度间隔为整数
        bottomXAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                if(value >= 0 && value < formatX.size()) {
                    return formatX.get((int) value) + "";
                }else{
                    return "E";
                }
            }
        });

        mLineChart.setTouchEnabled(true);//是否可以触摸
        mLineChart.setDragEnabled(true);//是否可以拖拽
        mLineChart.setScaleYEnabled(false);//Y轴不可缩放
        // Unlike the other line charts, horizontal scaling is off here; dragging stays enabled.
        mLineChart.setScaleXEnabled(false);

        mLineChart.getLegend().setEnabled(false);
        mLineChart.setData(new LineData(lineDataSet));
        mLineChart.animateY(1000);

        mLineChart.setExtraBottomOffset(10);
        mLineChart.setExtraLeftOffset(10);
        mLineChart.setExtraRightOffset(20);

    }

    /**
     * Draws one bar per entry and colors each bar against the mean of all y values. A limit line
     * on the left axis marks that mean. Both y axes start at 0 when no value is negative and draw
     * a zero line otherwise.
     */
    public void setBarchart(BarChart mBarchart, List<BarEntry> value, final List formatX) {
        if(null ==  mBarchart || null == value || value.size() ==0) {
            return;
        }

        float avg = 0;//平均值
        for (int i = 0; i < value.size(); i++) {
            final BarEntry entry = value.get(i);
            avg = avg + entry.getY();
        }
        // The mean is the sum divided by the count, passed through NumFormat.formatFloat with 2.
        // For 60, 80 and 90 the raw mean is 230 / 3 = 76.666…, and the same processed value drives
        // the bar colors, the limit line and its label.
        avg = NumFormat.formatFloat(avg / value.size(), 2);

        BarDataSet mBarDataSet = new BarDataSet(value, "");
        // 高于平均值、非负、负值分别着色
        List<Integer> colorList = new ArrayList<>();
        for (int i = 0; i < value.size(); i++) {
            final BarEntry entry = value.get(i);
            // The mean test comes first, so a negative bar above a negative mean takes the
            // above-mean color. For -4 and -2 the mean is -3, so the -2 bar gets #00B388 and only
            // -4 gets #FF6347. For 60, 80 and 90, bars 80 and 90 are above the mean and 60 gets
            // #7CCD7C.
            if(entry.getY() > avg){
                colorList.add(Color.parseColor("#00B388"));
            }else if(entry.getY() >= 0){
                colorList.add(Color.parseColor("#7CCD7C"));
            }else{
                colorList.add(Color.parseColor("#FF6347"));
            }
        }
        // colorList is filled in entry order, so color k applies to bar k.
        mBarDataSet.setColors(colorList);//每个bar的颜色
        mBarDataSet.setLabel("");
        BarData mBarData = new BarData(mBarDataSet);
        mBarData.setBarWidth(0.85f);//柱子宽度
        mBarData.setHighlightEnabled(false);
        mBarchart.setDrawBarShadow(false);
        mBarchart.setDrawValueAboveBar(true);//顶部显示
        mBarchart.setFitBars(true);//柱子完整显示在x轴范围内
        mBarchart.setHighlightFullBarEnabled(false);//不整柱高亮
        mBarchart.setTouchEnabled(true);
        mBarchart.setScaleXEnabled(false);
        mBarchart.setScaleYEnabled(true);
        mBarchart.setDragEnabled(true);
        mBarchart.setNoDataText("");


        Description description = new Description();//右下角描述文字
        description.setText("");
        mBarchart.setDescription(description);

        XAxis mXaxis = mBarchart.getXAxis();
        YAxis leftAixs = mBarchart.getAxisLeft();
        YAxis rightAixs = mBarchart.getAxisRight();
        leftAixs.setEnabled(true);
        rightAixs.setEnabled(true);
        if (mBarchart instanceof HorizontalBarChart) {
            HorizontalBarChart horizontalBar = (HorizontalBarChart) mBarchart;
        }
        // One negative value is enough to switch the axis style, so the scan stops at the first
        // one found.
        boolean isNegative = false;
        for (int i = 0; i < value.size(); i++) {
            final BarEntry entry = value.get(i);
            if(entry.getY() < 0){
                isNegative = true;
                break;
            }
        }
        if(!isNegative) {
            // With only non-negative values the bars stand directly on the axis: both axes get
            // minimum 0 and no bottom padding.
            leftAixs.setAxisMinimum(0f);
            leftAixs.setSpaceBottom(0);
            rightAixs.setAxisMinimum(0f);
            rightAixs.setSpaceBottom(0);
        }else{
            // No minimum is set in this branch; instead both axes draw a grey zero line between
            // positive and negative bars.
            leftAixs.setDrawZeroLine(true);
            leftAixs.setZeroLineWidth(1f);
            leftAixs.setZeroLineColor(Color.parseColor("#959595"));

            rightAixs.setDrawZeroLine(true);
            rightAixs.setZeroLineWidth(1f);
            rightAixs.setZeroLineColor(Color.parseColor("#959595"));
        }

        mXaxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 位置，下x轴
        mXaxis.setAvoidFirstLastClipping(false);// 不避免首尾标签被裁剪

        mXaxis.setDrawLabels(true);// 显示刻度数值
        mXaxis.setTextColor(Color.BLACK);// 刻度的颜色
        mXaxis.setTextSize(10f);// 刻度文字的大小

        mXaxis.setDrawAxisLine(true);// 轴线
        mXaxis.setAxisLineColor(Color.parseColor("#959595"));//X轴轴线颜色
        mXaxis.setAxisLineWidth(1.0f);//X轴轴线宽度

        mXaxis.setCenterAxisLabels(false);
        mXaxis.setDrawGridLines(false);// 网格线
        mXaxis.setGridColor(Color.GREEN);// 网格线颜色
        mXaxis.setGridLineWidth(2f);// 网格线宽度

        mXaxis.setGranularityEnabled(true);
        mXaxis.setGranularity(1f);
        // Requests one label per bar. With granularity 1 the ticks land on the integer x values
        // that index formatX.
        mXaxis.setLabelCount(value.size());

        mXaxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Same lookup as the line charts: the axis value is truncated to an index into
                // formatX, and anything outside its range shows "E".
                if(value >= 0 && value < formatX.size()) {
                    return formatX.get((int) value) + "";
                }else{
                    return "E";
                }
            }
        });
        // ---图例

        Legend mLegend = mBarchart.getLegend();

        // Because the legend is disabled, the styling below has no visible effect unless it is
        // enabled again.
        mLegend.setEnabled(false);//不显示图例
        mLegend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);// 图例方向：从左到右
        mLegend.setForm(Legend.LegendForm.DEFAULT);// 图例条目的形状， 	默认
        mLegend.setFormLineWidth(20f);//图例条目的线宽
        mLegend.setFormSize(10f);// 图例条目的大小
        mLegend.setDrawInside(false);//图例画在图表外
        mLegend.setTextColor(Color.GREEN);// 图例文本的颜色
        mLegend.setTextSize(10f);// 图例文本的大小
        mLegend.setFormToTextSpace(20f);// 图例中文本到形态的空间的间隙

        mBarData.setDrawValues(true);// 是否绘制显示数据
        mBarData.setValueTextSize(10f);// 数值文本大小
        mBarData.setValueTextColor(Color.parseColor("#333333") );// 数值文本颜色

        mBarData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Bar values are printed as raw floats, so 80 appears as 80.0.
                return value+"";
            }
        });

        // 平均值参考线
        leftAixs.removeAllLimitLines();
        LimitLine limitLine = new LimitLine(avg);
        limitLine.setLineColor(Color.parseColor("#FF7F00"));
        limitLine.setTextColor(Color.parseColor("#FF7F00"));
        limitLine.setLineWidth(1.5f);
        limitLine.setLabel("平均值 " + avg);
        limitLine.setTextSize(10f);
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        leftAixs.addLimitLine(limitLine);

        // Data is set only after the axes, formatters and limit line are configured; then the bars
        // grow over two seconds.
        mBarchart.setData(mBarData);
        mBarchart.animateY(2000);// 动画

    }

}
