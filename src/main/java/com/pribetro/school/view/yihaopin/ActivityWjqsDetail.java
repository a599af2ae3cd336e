/*
 * Shows a price-trend line chart for one goods item over a date range. initData parses the item
 * from the "data" intent extra and the range from the "st" and "et" extras, and writes them into
 * the views. getData then posts the item ids with the two dates read back from those views, and
 * setData turns the response list into chart points that setLineChart styles and draws. Tapping
 * either date row opens a picker whose choice overwrites that date text and, once both dates are
 * filled, fetches and redraws the chart again. The two date TextViews are the only place the
 * current range is kept.
 */
package com.pribetro.school.view.yihaopin;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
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
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

//物价趋势详情
public class ActivityWjqsDetail extends BaseActivity {
	/**
	 * Tapping either row opens the picker for the matching date view, dispatched by id in onClick.
	 */
	private LinearLayout activity_wjqsdetail_startTimell,activity_wjqsdetail_endTimell;
	/**
	 * The two time views hold the current query range; getData reads its start and end dates from
	 * their text instead of from fields.
	 */
	private BaseTextView btv_modelName,activity_wjqsdetail_name,btv_brandName,activity_wjqsdetail_startTime,activity_wjqsdetail_endTime;
	private LineChart activity_wjqs_linchart;
	private RelativeLayout back,right;
	private TextView ui_header_titleBar_unit;
	/**
	 * Goods record parsed from the "data" extra; its goodsId, brandId and modelId key every
	 * request, and its names fill the header views.
	 */
	private Map data;
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wjqsdetail);
	}
	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleParams("物价趋势详情",null,null);
		ui_header_titleBar_unit=findViewById(R.id.ui_header_titleBar_unit);
		// The unit label shows the "baseName" value stored in preferences, or an empty string when
		// none is stored.
		ui_header_titleBar_unit.setText(spUtil.getValue("baseName",""));
		btv_modelName=findViewById(R.id.btv_modelName);
		activity_wjqsdetail_name=findViewById(R.id.activity_wjqsdetail_name);
		btv_brandName=findViewById(R.id.btv_brandName);
		activity_wjqsdetail_startTime=findViewById(R.id.activity_wjqsdetail_startTime);
		activity_wjqsdetail_endTime=findViewById(R.id.activity_wjqsdetail_endTime);
		activity_wjqsdetail_startTimell=findViewById(R.id.activity_wjqsdetail_startTimell);
		activity_wjqsdetail_endTimell=findViewById(R.id.activity_wjqsdetail_endTimell);
		activity_wjqs_linchart=findViewById(R.id.activity_wjqs_linchart);
		back = findViewById(R.id.ui_header_titleBar_leftrl);
	}
	@Override
	protected void bindListener(Bundle savedInstanceState) {
		// Each view registered here is routed by its id in onClick below.
		setClickListener(back, true);
		setClickListener(activity_wjqsdetail_startTimell,true);
		setClickListener(activity_wjqsdetail_endTimell,true);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
		String st = getIntent().getStringExtra("st");
		String et = getIntent().getStringExtra("et");
		// The dates must be in the text views before getData runs, because getData reads the range
		// back from them.
		activity_wjqsdetail_startTime.setText(st);
		activity_wjqsdetail_endTime.setText(et);
		// Without a parsed record nothing is requested and the name, brand and model views are
		// left unset.
		if (data != null) {
			getData();
			activity_wjqsdetail_name.setText(data.get("goodsName")+"");
			btv_brandName.setText(StringUtil.formatNullTo_(data.get("brandName")));
			btv_modelName.setText(StringUtil.formatNullTo_(data.get("modelName")));
		}
	}
	/**
	 * Builds the query from the item ids and the dates currently shown, posts it, and passes the
	 * response list to setData. Each call replaces the chart rather than adding to it.
	 */
	private void getData(){
		String startTime = activity_wjqsdetail_startTime.getText().toString();
		String endTime = activity_wjqsdetail_endTime.getText().toString();
		Map<String,Object> info= askServer.getPostInfo();
		info.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
		// page is not assigned anywhere in this class, so every request sends the same page number
		// with a page size of 20.
		info.put("pageNum",page);
		info.put("pageSize",20);
		info.put("goodsId",StringUtil.formatNullTo_(data.get("goodsId")));
		info.put("brandId",StringUtil.formatNullTo_(data.get("brandId")));
		info.put("modelId",StringUtil.formatNullTo_(data.get("modelId")));
		info.put("startDate",startTime);
		info.put("endDate",endTime);
		requestGetData(info, "/app/lowValue/statistics/getGoodsPriceTrendDetail", new RequestData() {
			@Override
			public void onObject(Object object) {
				setData(objToList(object));
			}
		});
	}
	/**
	 * Turns each response row into one point. x is the row's position and y is its unitPrice
	 * parsed as a float, and the row's date goes into formatX at the same position so the axis
	 * formatter can label it. For three rows the points sit at x 0, 1 and 2, and formatX holds
	 * their dates in that order. A null list returns before the chart is touched, so the previous
	 * chart stays.
	 */
	private void setData(List data){
		if(data == null){
			return;
		}
		List<Entry> values = new ArrayList<>();
		List formatX = new ArrayList<>();
		for(int i=0;i<data.size();i++){
			Map map = (Map) data.get(i);
			Entry entry = new Entry(i, Float.parseFloat(StringUtil.formatNullTo_(map.get("unitPrice"))));
			values.add(entry);
			formatX.add(map.get("date"));
		}
		// An empty list reaches setLineChart, which clears whatever the chart showed before and
		// returns early.
		setLineChart(activity_wjqs_linchart,values, formatX);
	}


	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; the switch then acts only on the back bar and
		// the two date rows.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.ui_header_titleBar_leftrl:
				finish();
				break;
			case R.id.activity_wjqsdetail_startTimell:
				showDatePicker(activity_wjqsdetail_startTime);
				break;
			case R.id.activity_wjqsdetail_endTimell:
				showDatePicker(activity_wjqsdetail_endTime);
				break;
		}
	}
	private void showDatePicker(TextView textView){
		// The soft keyboard is hidden before the wheel picker opens so it does not cover the
		// picker.
		new InputManager(activity).hideSoftInput(100);
		// The earliest pickable date is 1 January 2010; the latest is the current moment.
		Calendar startDate = Calendar.getInstance();
		startDate.set(2010,0,1);
		Calendar endDate = Calendar.getInstance();
		new WheelPickerHelper().showTimePicker(activity,startDate,endDate,true,true,true,false,false,false,new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				// The chosen date is formatted with the year-month-day pattern and written into
				// whichever date view opened the picker.
				String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(),"yyyy-MM-dd");
				textView.setText(time);

				String startTime = activity_wjqsdetail_startTime.getText().toString();
				String endTime = activity_wjqsdetail_endTime.getText().toString();
				// A request is made only when both ends of the range are filled; picking one date
				// while the other is still empty just updates its text.
				if(startTime.equals("") || endTime.equals("")){
					return;
				}
				getData();
			}
		});
	}
	/**
	 * Draws one filled, smoothed line series from values and labels each x position with the
	 * matching entry of formatX. Nothing is styled unless a chart and at least one point are
	 * present.
	 */
	private void setLineChart(LineChart mLineChart, List<Entry> values, final List formatX) {
		if(mLineChart == null || values == null || values.size() == 0){
			if(mLineChart != null){
				mLineChart.clear();
			}
			return;
		}
		Description des = new Description();
		des.setText("");
		mLineChart.setDescription(des);
		LineDataSet set1 = new LineDataSet(values,"");
		//设置折线的颜色
		set1.setColor(Color.parseColor("#ea6c5d"),255);
		set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
		//折线填充设置
		set1.setDrawFilled(true);
		set1.setFillColor(Color.parseColor("#AEEEEE"));
		set1.setFillAlpha(130);
		set1.setDrawHighlightIndicators(false);
		//点的设置(颜色及大小/是否填充等)//点的个数等于数据的个数
		set1.setDrawCircles(true);
		set1.setCircleColor(Color.parseColor("#ea6c5d"));
		set1.setCircleRadius(2f);//点的大小
		set1.setLineWidth(1.5f);//线的大小
		set1.setDrawCircleHole(false);//是否填充
		//点上文字的设置
		set1.setDrawValues(true);//展示点对应的数据
		set1.setValueTextColor(Color.parseColor("#ea6c5d"));
		set1.setValueTextSize(10);//点上文字的大小
		//点上文字的格式
		set1.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				
				// Each point's label is its value with a yuan sign in front, so 12.5 shows as
				// ¥12.5 and 3 shows as ¥3.0.
				return "¥"+value;
			}
		});

		//y左下方的轴设置
		YAxis yAxis = mLineChart.getAxisLeft();
		YAxis rightAxis = mLineChart.getAxisRight();
		//保证Y轴从0开始，不然会上移一点
		yAxis.setSpaceBottom(5);
		yAxis.setAxisMinimum(0f);
		// Only the left axis is drawn, so prices are scaled on a single axis.
		rightAxis.setEnabled(false);
		yAxis.setEnabled(true);
		//X轴设置显示位置在底部
		XAxis xAxis = mLineChart.getXAxis();//获取x轴
		xAxis.setEnabled(true);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawLabels(true);
		xAxis.setTextColor(Color.BLACK);
		xAxis.setTextSize(10f);
		xAxis.setAvoidFirstLastClipping(false);//数据是否靠边
		xAxis.setLabelRotationAngle(45f);//轴标注的倾斜
		//设置轴线
		xAxis.setAxisLineColor(Color.parseColor("#959595"));
		xAxis.setAxisLineWidth(2f);
		xAxis.setDrawAxisLine(true);
		//设置网格
		xAxis.setCenterAxisLabels(false);//标签是否居中
		xAxis.setDrawGridLines(true);
		xAxis.setGridColor(Color.parseColor("#CFCFCF"));
		xAxis.setGridLineWidth(1f);
		// Granularity 1 keeps axis labels on whole indices, which the formatter below maps to
		// dates. Without it, fractional positions would be cut down by the int cast and repeat a
		// neighbour's date, for example 1.5 showing the date at index 1.
		xAxis.setGranularity(1f);
		xAxis.setValueFormatter(new ValueFormatter(){
			@Override
			public String getAxisLabel(float value, AxisBase axis) {
				// Positions inside formatX show that row's date: with three rows, value 2 shows
				// the third date. Anything below 0 or at or past the size, such as 3 in that case,
				// shows E.
				if (value >= 0 && value < formatX.size()) {
					return ""+formatX.get((int) value);
				} else {
					return "E";
				}
			}
		});
		//设置可以触摸
		mLineChart.setTouchEnabled(true);
		mLineChart.setDragEnabled(true);
		// Only horizontal zoom is allowed, so dense dates can be stretched apart while the price
		// scale stays fixed.
		mLineChart.setScaleYEnabled(false);
		mLineChart.setScaleXEnabled(true);
		Legend mlegend = mLineChart.getLegend();//隐藏图例显示
		mlegend.setEnabled(false);
		LineData data = new LineData(set1);
		// Setting new data replaces any earlier series; animateY then replays a 1000 ms vertical
		// animation on every redraw.
		mLineChart.setData(data);
		mLineChart.animateY(1000);
		mLineChart.setExtraBottomOffset(10);
		mLineChart.setExtraLeftOffset(10f);
		mLineChart.setExtraRightOffset(20);
	}
}
