/*
 * Builds a horizontal bar chart from twenty generated values to show how the chart styling is set
 * up. initData creates the entries and their index labels. setBarchart turns them into a single
 * data set, colours each bar by sign, and configures the axes, legend, value text and a limit
 * line. It then attaches the data and runs the animation. setBarchart does all the work in one
 * call and keeps no state besides the chart it is given.
 */
package com.pribetro.school.view.teache;

import android.graphics.Color;
import android.os.Bundle;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.charts.CustomHorizontalBarChart;

import java.util.ArrayList;
import java.util.List;

public class ActivityHBar extends BaseActivity {
    private CustomHorizontalBarChart activity_hbar_hbarchart;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hbar);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("柱状图", null, null);
        activity_hbar_hbarchart = findViewById(R.id.activity_hbar_hbarchart);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Even indices get their own index as the value and odd indices get -20. The entries
        // therefore run 0, -20, 2, -20, 4 and so on, with labels "0" to "19".
        List list = new ArrayList();
        List xList = new ArrayList();
        for (int i = 0; i < 20; i++) {
            xList.add("" + i);
            if (i % 2 == 0) {
                list.add(new BarEntry(i, i));
            } else {
                list.add(new BarEntry(i, -20));
            }
        }
        setBarchart(activity_hbar_hbarchart, list, xList);
    }

    /**
     * 横向的柱状图
     */
    private void setBarchart(BarChart barChart, List<BarEntry> barEntries, final List formatX) {
        // A missing chart or an empty entry list leaves the chart untouched, with no data set.
        if (barChart == null || barEntries == null || barEntries.size() == 0) {
            return;
        }

        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        List<Integer> col = new ArrayList<Integer>();
        // Colours are added in entry order, so colour i belongs to bar i. Zero and above get green
        // and negatives get red, so with the generated data bar 0 is green and bar 1 is red.
        for (int i = 0; i < barEntries.size(); i++) {
            if (((Entry) barEntries.get(i)).getY() >= 0) {
                col.add(Color.parseColor("#00B388"));//正数
            } else {
                col.add(Color.parseColor("#FF6347"));//负数
            }
        }

        barDataSet.setColors(col);
        barDataSet.setLabel("");

        BarData data = new BarData(barDataSet);
        // Bars sit one x unit apart, so a width of 0.85 leaves a 0.15 gap between neighbours.
        data.setBarWidth(0.85f);
        data.setHighlightEnabled(false);

        //无阴影
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(false);
        barChart.setFitBars(true);
        barChart.setHighlightFullBarEnabled(false);
        barChart.setTouchEnabled(true);
        //禁止X轴伸缩
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(true);

        barChart.setDragEnabled(true);
        //设置无数据时显示文案
        barChart.setNoDataText("");

        Description description = new Description();
        description.setText("");
        barChart.setDescription(description);

        XAxis xAxis = barChart.getXAxis();
        YAxis leftAxis = barChart.getAxisLeft();
        YAxis rightAxis = barChart.getAxisRight();
        leftAxis.setEnabled(true);
        rightAxis.setEnabled(true);

        if (barChart instanceof HorizontalBarChart) {
            HorizontalBarChart horizontalBarChart = (HorizontalBarChart) barChart;
        }

        boolean isNegative = false;
        // Stops at the first negative value; with the generated data that is the entry at index 1.
        for (int i = 0; i < barEntries.size(); i++) {
            float y = ((Entry) barEntries.get(i)).getY();
            if (y < 0) {
                isNegative = true;
                break;
            }
        }

        // All-positive data pins the axis floor at 0 with no bottom padding. Otherwise the axis
        // keeps room below zero and a grey line marks zero. The generated data takes the second
        // branch.
        if (!isNegative) {
            //没有负数时Y轴从0开始
            leftAxis.setAxisMinimum(0);
            leftAxis.setSpaceBottom(0);
        } else {
            //画零界限水平线
            leftAxis.setDrawZeroLine(true);
            leftAxis.setZeroLineWidth(1);
            leftAxis.setZeroLineColor(Color.parseColor("#959595"));
        }

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(false);
        //显示X轴标签
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setTextSize(10);
        //X轴线
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.parseColor("#959595"));
        xAxis.setAxisLineWidth(1);
        //标签不居中
        xAxis.setCenterAxisLabels(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(Color.GREEN);
        xAxis.setGridLineWidth(2);
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(1f);
        // There is one label per entry, and granularity 1 keeps labels on whole indices, so each
        // of the twenty bars gets its own label.
        xAxis.setLabelCount(barEntries.size());
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The axis value is truncated to an index into formatX: 3.0 gives "3". A negative
                // value, or one at or past the list size such as 20, gives "E".
                if (value >= 0) {
                    int pos = (int) value;
                    if (pos < formatX.size()) {
                        return "" + formatX.get(pos);
                    }
                }
                return "E";
            }
        });

        Legend legend = barChart.getLegend();
        // The legend is hidden, so the style settings that follow do not show on screen.
        legend.setEnabled(false);
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);//左到右
        legend.setForm(Legend.LegendForm.DEFAULT);//样式
        legend.setFormLineWidth(20f);
        legend.setFormSize(10f);//图例形状大小
        legend.setDrawInside(false);
        legend.setTextColor(Color.GREEN);
        legend.setTextSize(10f);
        //图示与说明文字的间距
        legend.setFormToTextSpace(20f);


        //设置数据
        //绘制数值文字
        data.setDrawValues(true);
        //绘制文字的 色，尺寸
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.parseColor("#333333"));
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Bar values print as Java float strings, so 4 shows as "4.0" and -20 as "-20.0".
                return "" + value;
            }
        });

        //标识坐标轴中y轴的某个值的线
        LimitLine limitLine = new LimitLine(10f);
        limitLine.setLineColor(Color.parseColor("#00B388"));
        limitLine.setTextColor(Color.parseColor("#00B388"));
        limitLine.setLineWidth(1.5f);
        limitLine.setLabel("平均值");
        limitLine.setTextSize(10);
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        leftAxis.addLimitLine(limitLine);

        // Data is attached only after all styling is configured.
        barChart.setData(data);
        //Y轴动画，时长2000毫秒
        barChart.animateY(2000);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
