/*
 * Shows one item's yearly demand statistics as two charts: a line chart of publication counts and
 * a bar chart of requested quantities. The item comes in as a JSON "data" extra and the period
 * text as an "st" extra. initData shows them and calls getData, which posts the item ids and the
 * period shown in the start-time view to the server. The reply goes to setData, which splits it
 * into two lists and passes each to setLineChart or setBarchart. Picking a day in the picker
 * rewrites that text and repeats the request, so the view's text is the only record of the chosen
 * period.
 */
package com.pribetro.school.view.yihaopin;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityXqtjDetail extends BaseActivity
{
    private RelativeLayout back;
    private LineChart activity_xqtjdetail_linchart;//线型图
    private BarChart activity_xqtjdetail_barchart;//柱状图
    private BaseTextView activity_xqtjdetail_name;//物品名称
    private BaseTextView activity_xqtjdetail_xinghao;//物品型号
    private BaseTextView activity_xqtjdetail_guige;//物品规格
    private BaseTextView activity_xqtjdetail_startTime;//开始时间
    private LinearLayout activity_xqtjdetail_startTimell;//开始时间布局

    private TextView ui_header_titleBar_unit;//头部班级名称

    /**
     * Item record parsed from the "data" extra; getData reads goodsId, brandId and modelId from it
     * on every request, so it must be set before the first request.
     */
    private Map data ;

    @Override
    protected void setView(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_xqtj_detail);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState)
    {

    }

    /**
     * All views are looked up here; bindListener and initData use these fields, so they rely on
     * this having run first.
     */
    @Override
    protected void initView(Bundle savedInstanceState)
    {
        setTitleParams("年度需求统计详情",null,null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        // The header subtitle comes from the stored "baseName" value, with an empty string as the
        // fallback.
        ui_header_titleBar_unit.setText(spUtil.getValue("baseName",""));
        activity_xqtjdetail_name = findViewById(R.id.activity_xqtjdetail_name);
        activity_xqtjdetail_xinghao = findViewById(R.id.activity_xqtjdetail_xinghao);
        activity_xqtjdetail_guige = findViewById(R.id.activity_xqtjdetail_guige);
        activity_xqtjdetail_startTimell = findViewById(R.id.activity_xqtjdetail_startTimell);
        activity_xqtjdetail_startTime = findViewById(R.id.activity_xqtjdetail_startTime);
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        activity_xqtjdetail_linchart = findViewById(R.id.activity_xqtjdetail_linchart);
        activity_xqtjdetail_barchart = findViewById(R.id.activity_xqtjdetail_barchart);
    }


    @Override
    protected void bindListener(Bundle savedInstanceState)
    {
        setClickListener(back,true);
        setClickListener(activity_xqtjdetail_startTimell,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        KeyBoardUtil.setKeyboard(activity);
        String json = getIntent().getStringExtra("data");
        data = JsonHelper.getInstance().jsonToMap(json);

        // The "" prefix turns a missing extra into the text "null" rather than passing null to
        // setText.
        String st = ""+getIntent().getStringExtra("st");
        activity_xqtjdetail_startTime.setText(st);

        // getData dereferences data, so both the request and the labels are skipped when the JSON
        // did not parse into a map.
        if(data!=null)
        {

            getData();
            activity_xqtjdetail_name.setText(""+data.get("goodsName"));
            activity_xqtjdetail_xinghao.setText(StringUtil.formatNullTo_(data.get("brandName")));
            activity_xqtjdetail_guige.setText(StringUtil.formatNullTo_(data.get("modelName")));
        }
    }

    //获取列表数据
    private void getData()
    {
        // The period is read back from the view rather than from a field, so whatever
        // showDatePicker wrote last is what gets sent.
        String year = activity_xqtjdetail_startTime.getText().toString();

        Map m= askServer.getPostInfo();
        // Each id goes through formatNullTo_, so absent keys are sent in that helper's form
        // instead of as raw null.
        m.put("baseId",SPUtil.getInstance().getValue("baseId",""));
        m.put("pageNum",page);
        m.put("pageSize",20);//每页条数
        m.put("goodsId",StringUtil.formatNullTo_(data.get("goodsId")));
        m.put("brandId",StringUtil.formatNullTo_(data.get("brandId")));
        m.put("modelId",StringUtil.formatNullTo_(data.get("modelId")));
        m.put("year",year);

        requestGetData(m, "/app/lowValue/statistics/getRequireStatisticsDetail",new RequestData()
        {
            @Override
            public void onObject(Object object) {
                // The reply is turned into a map before setData, which calls isEmpty on it, so
                // this conversion must not yield null.
                setData(objToMap(object));
            }
        });
    }

    //设置数据
    private void setData(Map result)
    {


        // An empty result clears both charts and returns early.
        if(result.isEmpty())
        {
            activity_xqtjdetail_linchart.clear();
            activity_xqtjdetail_barchart.clear();
            return;
        }

        // Both lists are matched by position only: the i-th entry becomes x = i, and its "date"
        // string is stored at index i of the label list so the axis formatter can find it.
        List<Map> applyCounts = (List<Map>)result.get("applyCounts");//发布数量
        List<Map> applyQuantitys = (List<Map>)result.get("applyQuantitys");//需求数量

        List<Entry> line = new ArrayList<>();
        List formatX = new ArrayList<>();
        for(int i=0;i<applyCounts.size();i++)
        {
            Map m = applyCounts.get(i);
            // Each count is turned into text and parsed as a float, so an applyCount of 7 becomes
            // the point (i, 7.0).
            line.add(new Entry(i,Float.parseFloat(m.get("applyCount")+"")));
            formatX.add(m.get("date")+"");
        }
        setLineChart(activity_xqtjdetail_linchart,line,formatX);


        List<BarEntry> bar = new ArrayList<>();
        List formatB = new ArrayList<>();
        for(int i=0;i<applyQuantitys.size();i++)
        {
            Map m = applyQuantitys.get(i);
            // Quantities must be integer text: "12" gives a bar of height 12, while a decimal form
            // such as "12.5" would make parseInt throw.
            bar.add(new BarEntry(i,Integer.parseInt(StringUtil.formatNullTo_(m.get("applyQuantity")))));
            formatB.add(m.get("date")+"");
        }

        setBarchart(activity_xqtjdetail_barchart,bar,formatB);
    }


    /**
     * 设置图表
     * @param line
     */
    private void setLineChart(LineChart lineChart,List<Entry> line,final List formatX)
    {
        // Configures and fills the line chart; formatX must hold one label per entry, in the same
        // order as line, because x values are used as indexes into it.
        if(lineChart ==null)
            return;

        // With no points the chart is cleared.
        if(line==null||line.size()==0)
        {
            lineChart.clear();
            return;
        }

        Description description = new Description();
        description.setText("");
        lineChart.setDescription(description);//不显示Description的内容

        LineDataSet lineDataSet = new LineDataSet(line,"");
        lineDataSet.setColor(Color.parseColor("#ea6c5d"),255);//线条
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//设置线条为弧线
        lineDataSet.setDrawFilled(true);//线下是否填充
        lineDataSet.setFillColor(Color.parseColor("#AEEEEE")); //填充的颜色
        lineDataSet.setFillAlpha(130);//填充颜色的透明度
        lineDataSet.setDrawHighlightIndicators(false);//选中时显示十字线，否
        lineDataSet.setDrawCircles(true);//亮色圆圈
        lineDataSet.setCircleColor(Color.parseColor("#ea6c5d"));//圈的颜色
        lineDataSet.setCircleRadius(2f);//圆圈大小
        lineDataSet.setLineWidth(1.5f);//线条宽度
        lineDataSet.setDrawCircleHole(false);//空心圆不填充中心
        lineDataSet.setDrawValues(true);//是否显示y轴数值
        lineDataSet.setValueTextColor(Color.parseColor("#ea6c5d"));//y轴数值的颜色
        lineDataSet.setValueTextSize(10f);//y轴数值字体大小
        // Point labels drop the fraction by casting, so 4.8 is shown as "4".
        lineDataSet.setValueFormatter(new ValueFormatter() {//自定义y轴格式
            @Override
            public String getFormattedValue(float value) {
                return ""+(int)value;
            }
        });

        YAxis leftYAxis = lineChart.getAxisLeft();
        YAxis rightYAxis = lineChart.getAxisRight();
        leftYAxis.setSpaceBottom(5);//y轴与底部间的空白区域
        leftYAxis.setAxisMinimum(0);//取消显示左边的负数
        rightYAxis.setEnabled(false);
        leftYAxis.setEnabled(true);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(Color.BLACK);// 颜色
        xAxis.setTextSize(10);
        xAxis.setAvoidFirstLastClipping(false);//避免边缘超出时裁剪效果
        xAxis.setLabelRotationAngle(45);
        xAxis.setAxisLineColor(Color.parseColor("#959595"));//x轴线的颜色
        xAxis.setAxisLineWidth(2);
        xAxis.setDrawAxisLine(true);//绘制轴线条
        xAxis.setCenterAxisLabels(false);//(X轴标签是在刻度的中间位置)
        xAxis.setDrawGridLines(true);//绘制网格线条
        xAxis.setGridColor(Color.parseColor("#CFCFCF"));
        xAxis.setGridLineWidth(1);

        // Granularity 1 keeps axis labels on whole x steps, so each label maps to exactly one list
        // index even when the X axis is zoomed.
        xAxis.setGranularity(1);
        xAxis.setValueFormatter(new ValueFormatter() {
            public String getAxisLabel(float value, AxisBase axis) {
                // Maps an axis value back to a label by truncation: 2.0 gives formatX.get(2),
                // while values below 0 or at or past the list size show "E".
                if(value>=0&&value<formatX.size())
                {
                    return formatX.get((int)value)+"";
                }
                return "E";
            }

        });

        lineChart.setTouchEnabled(true);//触摸
        lineChart.setDragEnabled(true);//拖拽
        lineChart.setScaleYEnabled(false);//Y轴不可缩放
        lineChart.setScaleXEnabled(true);//X轴可缩放
        Legend legend = lineChart.getLegend();//图例  color
        legend.setEnabled(false);


        // animateY runs after setData so the rising animation plays over the new points.
        LineData lineData = new LineData(lineDataSet);
        lineChart.setData(lineData);//添加数据
        lineChart.animateY(1000);//Y轴上升动画
        lineChart.setExtraBottomOffset(10);
        lineChart.setExtraLeftOffset(10);//左边偏移
        lineChart.setExtraRightOffset(20);//右边偏移

    }


    /**
     * 设置柱状图
     * @param barChart
     */
    private void setBarchart(BarChart barChart,List<BarEntry> bar,final List formatX)
    {

        // Bar counterpart of setLineChart; the same index-to-label contract holds between bar and
        // formatX.
        if(barChart ==null)
            return;

        // An empty list clears the chart and returns before any bar settings are applied.
        if(bar==null||bar.size()==0)
        {
            barChart.clear();
            return;
        }

        BarDataSet barDataSet = new BarDataSet(bar,"");
        barDataSet.setColor(Color.parseColor("#ea6c5d"));
        barDataSet.setLabel("");


        BarData data = new BarData(barDataSet);
        // Widths are in x units, so each bar covers 0.85 of its slot and leaves a 0.15 gap before
        // the next index.
        data.setBarWidth(0.85f);
        data.setHighlightEnabled(false);


        barChart.setDrawBarShadow(false);//是否在柱状背后显示一个柱状图
        barChart.setDrawValueAboveBar(true);
        // setFitBars pads the x range by half a bar width so the first and last bars are not cut
        // off at the edges.
        barChart.setFitBars(true);//能够使最后一个柱状图完全显示
        barChart.setHighlightFullBarEnabled(false);
        barChart.setTouchEnabled(true);
        barChart.setScaleXEnabled(true);//X轴可缩放
        barChart.setScaleYEnabled(false);
        barChart.setDragEnabled(true);//可以拖拽
        barChart.setNoDataText("");//没有数据
        Description description = new Description();
        description.setText("");
        barChart.setDescription(description);

        //设置柱的显示特性
        XAxis xAxis = barChart.getXAxis();//X轴
        YAxis leftY = barChart.getAxisLeft();//左侧Y轴
        YAxis rightY = barChart.getAxisRight();//右侧Y轴

        //将左右两边的 y刻度隐藏，即不绘制刻度线，也不绘制刻度值
        leftY.setEnabled(false);//设置轴线与刻度线是否可用
        // Both Y axes are hidden, but the left one still sets the scale, and its minimum of 0
        // makes every bar start at zero.
        rightY.setEnabled(false);
        leftY.setAxisMinimum(0f);
        leftY.setSpaceBottom(0);
        //设置X轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(false);//避免边缘超出时裁剪效果
        xAxis.setDrawLabels(true);// 是否绘制标示文字
        xAxis.setTextColor(Color.BLACK);// 颜色
        xAxis.setTextSize(10);// 标示文字的尺寸
        xAxis.setDrawAxisLine(true);//是否绘製軸線(軸外側的線)
        xAxis.setLabelRotationAngle(45);//设置标示文字的旋转角度（0-360）
        xAxis.setAxisLineColor(Color.parseColor("#959595"));//x轴线的颜色
        xAxis.setAxisLineWidth(2);
        xAxis.setCenterAxisLabels(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(Color.GREEN);
        xAxis.setGridLineWidth(2);
        xAxis.setGranularityEnabled(true);
        xAxis.setValueFormatter(new ValueFormatter() {
            public String getAxisLabel(float value, AxisBase axis) {
                if(value>=0&&value<formatX.size())
                {
                    return formatX.get((int)value)+"";
                }
                return "E";
            }

        });
        //设置图例的显示特性
        Legend legend = barChart.getLegend();
        // The legend is disabled, so the style settings below have no visible effect unless it is
        // turned back on.
        legend.setEnabled(false);//是否使用图例
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);//设置图例依次显示在表格的左边
        legend.setForm(Legend.LegendForm.DEFAULT);//设置图例的表格形式
        legend.setFormLineWidth(20f);//设置图例表格的宽度
        legend.setFormSize(10f);//设置图例表格中的大小
        legend.setDrawInside(false);
        legend.setTextColor(Color.GREEN);//设置文本颜色(文本也就是图例旁边的大小)
        legend.setTextSize(10f);
        legend.setFormToTextSpace(20f);//表格和文本之间的间距


        data.setDrawValues(true);// 是否绘制数值(每个柱子上面的数字)
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.parseColor("#ea6c5d"));
        // Unlike the line chart, bar values are printed as floats, so a quantity of 12 shows as
        // "12.0".
        data.setValueFormatter(new ValueFormatter() {//自定义y轴格式
            @Override
            public String getFormattedValue(float value) {
                return  ""+value;
            }
        });


        barChart.setData(data);
        barChart.animateY(1000);//Y轴上升动画
        barChart.setExtraBottomOffset(10);
        barChart.setExtraLeftOffset(10);
        barChart.setExtraRightOffset(10);//右边偏移

    }



    @Override
    public void onClick(View v)
    {
        // The base handler runs first; the cases below only add the header back button and the
        // start-time row.
        super.onClick(v);
        switch (v.getId())
        {
            case  R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case  R.id.activity_xqtjdetail_startTimell:
                showDatePicker(activity_xqtjdetail_startTime);
                break;

        }
    }

    /**
     * 弹出时间选择框
     */
    private void showDatePicker(final TextView textView)
    {
        InputManager inputManager = new InputManager(activity);
        inputManager.hideSoftInput(100);
        // Calendar months are zero-based, so month 0 in the set call is January; the selectable
        // range ends at the current moment.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2010,0,1);
        //endDate可以不设置，默认是当前时间
        Calendar endDate =Calendar.getInstance();

        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate,endDate,true,true,true,false,false,false ,new OnTimeSelectListener()
        {

            @Override
            public void onTimeSelect(Date date, View v)
            {
                // The chosen day is written as yyyy-MM-dd, and getData sends this text unchanged
                // as the year parameter, after which the charts are rebuilt from the reply.
                String year = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(),"yyyy-MM-dd");
                textView.setText(year);
                getData();
            }

        });
    }



}
