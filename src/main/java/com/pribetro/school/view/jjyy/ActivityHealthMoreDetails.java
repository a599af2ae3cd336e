/*
 * Shows one patient's declared readings for a chosen health index and month, both as a list and as
 * a line chart. initData reads the starting data from the intent: a JSON list of indices, a
 * position in it and a month text. The selected entry's fields go into cMap. getMorePatientDeclare
 * sends cMap's ids and the month text to the server. Each response refills the adapter's list and
 * rebuilds the chart through setLineChart. Tapping the header title picks another index, and
 * tapping btv_select picks another month; both then request the data again.
 */
package com.pribetro.school.view.jjyy;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jjyy.adapter.AdapterHealthMoreDetails;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 更多健康详情
* */
public class ActivityHealthMoreDetails extends BaseActivity {
    private BaseTextView btv_select;
    private LineChart activity_xqtjdetail_linchart;//走势图

    /**
     * Holds the fields of the currently selected index. putAll merges into it, so a key missing
     * from a newly picked entry keeps its earlier value.
     */
    private Map cMap = new HashMap();

    private BaseRecyclerView brv_list;
    private AdapterHealthMoreDetails adapter;
    /**
     * `list` stays null until initData assigns it. dataList starts empty and is then replaced by
     * the parsed intent list.
     */
    private List list,dataList = new ArrayList();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_health_more_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("健康状况");
        activity_xqtjdetail_linchart = (LineChart) findViewById(R.id.activity_xqtjdetail_linchart);
        btv_select = (BaseTextView) findViewById(R.id.btv_select);
        //字体加粗
        btv_select.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        //设置向下的尖头
        Drawable drawable = getResources().getDrawable(R.mipmap.education_arrow_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btv_select.setCompoundDrawables(null, null, drawable, null);
        // The same arrow drawable also goes on the header title, since both views open pickers in
        // onClick.
        btv_header_title1.setCompoundDrawables(null, null, drawable, null);

        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Both views are handled in onClick below.
        setClickListener(btv_select, true);
        setClickListener(btv_header_title1, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);

        // The first month text comes from the intent. Later, the month picker replaces it with
        // yyyy-MM text.
        btv_select.setText(getIntent().getStringExtra("time"));
        dataList =  JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("list"));
        // Position defaults to 0. An empty list, or a position past its end, makes get throw
        // before any request is sent.
        cMap.putAll(objToMap(dataList.get(getIntent().getIntExtra("position",0))));

        setTitleHeader(StringUtil.formatNullTo_(cMap.get("name")),getIntent().getStringExtra("name"));
        // The adapter keeps this one instance. onObject clears and refills it rather than
        // replacing it, so notifyDataSetChanged shows the new rows.
        list = new ArrayList();
        adapter = new AdapterHealthMoreDetails(activity, list);
        brv_list.setAdapter(adapter);

        getMorePatientDeclare();
    }

    /**
     * Builds its parameters from cMap and the current text of btv_select, so callers must update
     * both before calling. The picker callbacks do exactly that.
     */
    private void getMorePatientDeclare(){
        Map<String, Object> params = askServer.getPostInfo();
        params.put("patientId", StringUtil.formatNullTo_(cMap.get("patientId")));
        params.put("doctorId", StringUtil.formatNullTo_(cMap.get("doctorId")));
        params.put("healthIndexId", StringUtil.formatNullTo_(cMap.get("healthIndexId")));
        params.put("date", btv_select.getText().toString().trim());
        showLoading();

        requestGetData(params, "/app/homeCare/doctor/getItemDeclareList", new RequestData() {

            public void onObject(Object object) {
                // Rows from the previous query are removed, so the list only ever shows the latest
                // month and index.
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();

                List<Entry> values = new ArrayList<>();
                List<String> formatX = new ArrayList<>();

                for (int i = 0 ; i<list.size();i++){
                    Map tcMap = objToMap(list.get(i));
                    // The x value is the row index, not the time; the time only becomes the axis
                    // label. For example, a third row with value "36.8" becomes Entry(2, 36.8f),
                    // and its declareTime becomes formatX[2]. Value text that is not a number
                    // makes parseFloat throw NumberFormatException.
                    values.add(new Entry(i, Float.parseFloat(StringUtil.formatNullTo_(tcMap.get("value")))));
                    formatX.add(StringUtil.formatNullTo_(tcMap.get("declareTime")));
                }

                setLineChart(activity_xqtjdetail_linchart, values, formatX);
            }
        });
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_header_title1:
                // Names are collected in dataList order, so the picker's options1 indexes both
                // strList and dataList.
                List strList = new ArrayList();
                for (Object item : dataList) {
                    strList.add(objToMap(item).get("name"));
                }
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    public void onOptionsSelect(int options1, int options2, int options3, View view) {
                        btv_header_title1.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        // Merges the chosen entry's fields over the old ones before refetching
                        // with its ids.
                        cMap.putAll(objToMap(dataList.get(options1)));
                        getMorePatientDeclare();
                    }
                });
                break;
            case R.id.btv_select:
                showDatePicker(btv_select);
                break;
        }
    }

    private void showDatePicker(final BaseTextView textView) {
        // Hides the soft keyboard before the wheel picker appears.
        new InputManager(activity).hideSoftInput(100);

        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so month 0 makes the earliest selectable date 1 January
        // 1900.
        startDate.set(1900, 0, 1);
        // The range ends at the current moment.
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, false, false, false, false, new OnTimeSelectListener() {
            public void onTimeSelect(Date date, View v) {
                // Only year and month are kept, so the day and time picked are dropped before the
                // text is sent as the date parameter.
                String str = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM");
                textView.setText(str);

                getMorePatientDeclare();
            }
        });
    }

    /*
     *
     * 设置折线图
     *
     * */
    private void setLineChart(LineChart mLineChart, List<Entry> values, final List formatX) {
        // With no rows the chart is cleared and the method returns before setData, so no line from
        // the previous query is left showing.
        if (mLineChart == null || values == null || values.size() == 0) {
            if (mLineChart != null) {
                mLineChart.setData(null);
                mLineChart.invalidate();
            }
            return;
        }

        // An empty description hides the chart's default description label.
        Description desc = new Description();
        desc.setText("");
        mLineChart.setDescription(desc);
        LineDataSet mLineDataSet = new LineDataSet(values, "");
        // 255 keeps the line fully opaque.
        mLineDataSet.setColor(Color.parseColor("#ea6c5d"), 255);
        // 折线的模式
        mLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        //区域填充设置
        mLineDataSet.setDrawFilled(true);
        mLineDataSet.setFillColor(Color.parseColor("#AEEEEE"));
        mLineDataSet.setFillAlpha(130);//透明度

        mLineDataSet.setDrawHighlightIndicators(false);//是否绘制高亮线

        mLineDataSet.setDrawCircles(true);//绘制圆点
        mLineDataSet.setCircleColor(Color.parseColor("#ea6c5d"));//圆点颜色
        mLineDataSet.setCircleRadius(2f);//圆点半径
        mLineDataSet.setLineWidth(1.5f);//折线宽度
        mLineDataSet.setDrawCircleHole(false);//是否绘制圆点中心孔
        mLineDataSet.setDrawValues(true);//圆点上显示数字
        mLineDataSet.setValueTextColor(Color.parseColor("#ea6c5d"));
        mLineDataSet.setValueTextSize(10f);
        mLineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Whole values drop the decimal part; others keep it, so a point of 36.8 is labelled "36.8".
                int num = (int) value;
                return num == value ? num + "" : value + "";
            }
        });

        YAxis axisLeft = mLineChart.getAxisLeft();
        YAxis axisRight = mLineChart.getAxisRight();
        axisLeft.setSpaceBottom(5);//Y轴保留 bottom 空间
        // A floor of 0 means negative values are drawn below the visible range.
        axisLeft.setAxisMinimum(0);//Y轴保留大于0

        // Only the left axis carries values.
        axisRight.setEnabled(false);
        axisLeft.setEnabled(true);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);//是否显示标签
        xAxis.setTextColor(Color.BLACK);
        xAxis.setTextSize(10f);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setLabelRotationAngle(45f);//左下角标注旋转角度

        xAxis.setAxisLineColor(Color.parseColor("#959595"));
        xAxis.setAxisLineWidth(2f);
        xAxis.setDrawAxisLine(true);//X轴线
        xAxis.setCenterAxisLabels(false);//x轴坐标显示的位置
        xAxis.setDrawGridLines(true);//绘制列表格线
        xAxis.setGridColor(Color.parseColor("#CFCFCF"));
        xAxis.setGridLineWidth(1f);
        // A granularity of 1 keeps labels on whole x values, which match the row indices used as
        // entries.
        xAxis.setGranularity(1f);

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // The fallback "E" appears for negative values and for indices past the last row.
                // With three rows, value 3 gives "E", while 1.7 is truncated to 1 and gives
                // formatX[1].
                String str = "E";

                if (value >= 0) {
                    int num = (int) value;
                    if (num < formatX.size()) {//健康状况x轴数据源
                        str = "" + formatX.get(num);
                    }
                }
                return str;
            }
        });

        // Touch and horizontal drag or zoom let crowded rotated labels be spread out; vertical
        // scaling stays fixed.
        mLineChart.setTouchEnabled(true);//点击状态图显示具体数值
        mLineChart.setDragEnabled(true);//拖动
        mLineChart.setScaleYEnabled(false);//y轴不可缩放
        mLineChart.setScaleXEnabled(true);
        mLineChart.getLegend().setEnabled(false);//隐藏底部标注
        // Data is set only after the whole data set and the axes are configured. animateY then
        // redraws the chart over one second.
        mLineChart.setData(new LineData(mLineDataSet));
        mLineChart.animateY(1000);

        // The extra offsets leave room for the 45-degree x labels and the value text near the
        // edges.
        mLineChart.setExtraBottomOffset(10);//底部预留空间
        mLineChart.setExtraLeftOffset(10);
        mLineChart.setExtraRightOffset(20);
    }

}
