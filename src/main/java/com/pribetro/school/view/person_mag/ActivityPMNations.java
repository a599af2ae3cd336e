/*
 * Shows staff counts per ethnic group, narrowed by the college, department and staff status passed
 * in the launching intent. initData decodes the breadcrumb "path" extra into a horizontal list,
 * then getData posts the filters to the server; a 200 reply's "list" feeds the detail list and a
 * horizontal bar chart through setData and setBarchart. Tapping a group opens ActivityPMPersonList
 * with the path extended by that group's name. Going back to an earlier breadcrumb closes a chain
 * of screens: each one passes a decreasing "num" up through setResult and onActivityResult.
 */
package com.pribetro.school.view.person_mag;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterPMNations;
import com.pribetro.school.adapter.AdapterPath;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.NumFormat;
import com.pribetro.school.view.teache.ColorTeache;
import com.pribetro.school.widget.BaseRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//职工详情-民族分布
public class ActivityPMNations extends BaseActivity{
	private HorizontalBarChart activity_pm_nations_hbarchart;
	private PieChart activity_pm_nations_piechart;
	private RecyclerView activity_pm_nations_rv;
	private BaseRecyclerView activity_pm_mulu_rv;
	private AdapterPMNations adapterPMNations;
	/**
	 * Breadcrumb entries decoded from the "path" extra; onItemClick builds the child screen's path
	 * from these entries plus one more.
	 */
	private List listPath=null;//目录
	private AdapterPath adapterPath;

	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_pm_nations);
	}
	protected void initView(Bundle savedInstanceState) {
		setTitleParams("各民族人员统计",null,null);
		activity_pm_nations_piechart= findViewById(R.id.activity_pm_nations_piechart);//饼图描述
		activity_pm_nations_hbarchart= findViewById(R.id.activity_pm_nations_hbarchart);//条形图
		activity_pm_nations_rv=findViewById(R.id.activity_pm_nations_rv);//明细-民族分布列表
		activity_pm_nations_rv.setLayoutManager(new LinearLayoutManager(activity));
		activity_pm_mulu_rv=findViewById(R.id.activity_pm_mulu_rv);//目录列表
		// Horizontal so the breadcrumb entries read left to right in one row.
		activity_pm_mulu_rv.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));
	}
	protected void setFieldData(Bundle savedInstanceState) {}
	protected void bindListener(Bundle savedInstanceState) {}

	protected void initData(Bundle savedInstanceState) {
		//目录
		String state=getIntent().getStringExtra("path")+"";
		listPath= JsonHelper.getInstance().jsonToList(state);
		if(listPath==null)
			listPath=new ArrayList();
		adapterPath=new AdapterPath(activity,listPath);
		adapterPath.setOnPathClickListener(new AdapterPath.OnPathClickListener() {
			@Override
			public void onPathClick(Map path, int posi, List listMulu_Hou) {
				clickPath(path,posi,listMulu_Hou);
			}
		});
		activity_pm_mulu_rv.setAdapter(adapterPath);
		// Runs after the breadcrumb adapter is attached, so the path shows while the request is
		// loading.
		getData();
	}
	/*************************获取数据*********************************/
	private void getData(){
		// Paired with stopLoading in complete().
		showLoading();
		Map postMap=new HashMap();
		Map param=askServer.getPostInfo();
		// A missing extra becomes the string "null" through +"", so the equals("null") checks
		// below leave that key out of the request. Example: no "collegeId" extra gives "null", so
		// collegeId is not sent.
		String id=getIntent().getStringExtra("collegeId")+"";
		String departMentId=getIntent().getStringExtra("id")+"";
		if(!id.equals("null"))
			param.put("collegeId",id);
		if(!departMentId.equals("null"))
			param.put("departMentId",departMentId);
		// Unlike the two ids this key is always sent, and a missing extra is sent as the text
		// "null".
		param.put("employeeStatus",getIntent().getStringExtra("personStatus")+"");
		String url = AskServer.url_pro + "/app/education/humen/queryNationEmplList";
		askServer.request_content(activity, "POST_CONTENT", "api", url, postMap, param, new AskServer.OnResult() {
			@Override
			public void complete() { stopLoading();}
			@Override
			public void success(Object object) {
				ApiResultEntity result=(ApiResultEntity)object;
				// Only code 200 counts as success; the body is turned into a map by objToMap and
				// passed to setData, and any other code goes to apiNotDone.
				if(result.getCode()==200){
					Map map=objToMap(result.getBody());
					setData(map);
				}else{
					apiNotDone(result);
				}
			}
			@Override
			public void fail(Call call, IOException e, Response response) { onFailer(call,e,response);}
		},0);
	}
	//设置数据
	private void setData(Map map){
		// An empty body or a missing "list" closes the screen through a dialog that cannot be
		// cancelled.
		if(map.isEmpty()){
			showStopDialog("数据获取失败");
			return;
		}
		List<Map> list =(List<Map>) map.get("list");//民族列表
		if(list==null){
			showStopDialog("数据获取失败");
			return;
		}

		List<BarEntry> values_field=new ArrayList<>();//条形图数据
		List<String> formatX_field=new ArrayList<>();//分类数据
		List<Integer> colors_field =new ArrayList<>();//颜色数据
		//分布数据
		List<PieEntry> pie_person=new ArrayList<>();
		ColorTeache colorTeache=new ColorTeache();
		// One color string per nation, matched by index; it is also written back into each item
		// under "color", so the detail list has the same color as the bar.
		List<String> colorsList=colorTeache.getColorList(list.size());
		for(int i=0;i<list.size();i++){
			Map mulu=list.get(i);
			mulu.put("color",colorsList.get(i));
			float value_pie=0;
			// Missing or non-numeric totalEmpl parses as 0. Example: "12" gives 12f, while a
			// missing value becomes "null", throws, and stays 0.
			try {value_pie=Float.parseFloat(mulu.get("totalEmpl")+"");} catch (Exception e) {}
			String colorStr=mulu.get("nationName")+"";
			pie_person.add(new PieEntry(value_pie,colorStr));
			colors_field.add(Color.parseColor(colorsList.get(i)+""));
			//设置条形图数据
			float value=0;
			formatX_field.add(colorStr);
			try {value=Float.parseFloat(mulu.get("totalEmpl")+"");} catch (Exception e) {}
			// The bar's x is the index i, which the x-axis formatter maps back to
			// formatX_field.get(i) for the nation name.
			values_field.add(new BarEntry(i, value));
		}
		//设置民族列表数据
		adapterPMNations=new AdapterPMNations(activity,list);
		activity_pm_nations_rv.setAdapter(adapterPMNations);
		//设置条形图
		setBarchart(activity_pm_nations_hbarchart,values_field,formatX_field,colors_field);
	}

	/******************提示框（不可取消）******************/
	private void showStopDialog(String msg){
		// No dialog is shown once the activity is no longer active.
		if(!((BaseActivity)activity).isActive())
			return;
		new AlertDialog.Builder(activity).setMessage(msg).setTitle("提示")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Since setCancelable(false), this button is the only way out, and it also
						// closes the screen.
						ActivityPMNations.this.finish();
					}
				}).setCancelable(false).create().show();
	}
	/*****************回调*********************/
	protected void onActivityResult(int requestCode,  int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 comes from onItemClick. A received num above 0 means this screen must
		// close too, so it passes num-1 up to its own caller. Example: num 2 closes this screen,
		// its caller gets 1 and closes, and the next caller gets 0 and stays open.
		if(requestCode==1 && resultCode==RESULT_OK && data!=null){
			int num=data.getIntExtra("num",0);//表示需要finish的个数
			if(num>0){
				Intent intent=new Intent();
				intent.putExtra("num",num-1);
				setResult(RESULT_OK,intent);
				finish();
				// Turns off the transition so a chain of finishes does not animate at each step.
				overridePendingTransition(0, 0);
			}
		}
	}
	//点击目录
	private void clickPath(Map path,int posi,List listMulu_Hou){
		// The last entry is the current screen, so tapping it does nothing.
		if(posi==listMulu_Hou.size()-1)
			return;
		Intent intent=new Intent();
		// num = size-posi-2 is the number of callers that still close after this one. Example:
		// size 4, posi 1 gives num 1, so this screen and its caller close and the screen for entry
		// 1 is shown; posi 2 gives 0, so only this screen closes.
		intent.putExtra("num",listMulu_Hou.size()-posi-2);
		setResult(RESULT_OK,intent);
		finish();
		overridePendingTransition(0, 0);

	}

	//点击民族
	public void onItemClick(Map item){
		// Serialising listPath and parsing it back gives a separate list, so the appended nation
		// name does not enter this screen's own breadcrumb.
		List list=JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(listPath));
		Map group=new HashMap();
		group.put("name",item.get("nationName")+"");
		list.add(group);
		Intent intent=new Intent(activity,ActivityPMPersonList.class);
		intent.putExtra("departMentId", getIntent().getStringExtra("id")+"");
		intent.putExtra("personStatus", getIntent().getStringExtra("personStatus")+"");
		// collegeId comes from the tapped item, while the department id and personStatus are
		// passed on from this screen's own intent.
		intent.putExtra("collegeId", item.get("collegeId")+"");
		intent.putExtra("nationId",item.get("nationId")+"");
		intent.putExtra("title", item.get("nationName")+"");
		intent.putExtra("unitType", item.get("unitType")+"");
		intent.putExtra("path",JsonHelper.getInstance().listToJson(list));
		// Request code 1 is the one onActivityResult checks for the close chain.
		startActivityForResult(intent,1);
	}
	/***********************创建条形图*********************************/
	public void setBarchart(BarChart barChart, List<BarEntry> values, final List<String> formatX, List<Integer> colors) {
		// No chart is built for a null chart or no entries.
		if (barChart == null || values == null || values.size()==0)
			return;
		BarDataSet set1;
		set1 = new BarDataSet(values,"");
		set1.setColors(colors);
		set1.setLabel("");
		BarData data = new BarData(set1);
		// Bars sit one unit apart (granularity 1), so a width of 0.85 leaves a small gap between
		// neighbours.
		data.setBarWidth(0.85f); // set custom bar width

		data.setHighlightEnabled(false);
		barChart.setDrawBarShadow(false);
		barChart.setDrawValueAboveBar(true);
		barChart.setFitBars(true);//使X轴刚好容下所有条例，充分使用空间
		barChart.setHighlightFullBarEnabled(false);
		barChart.setTouchEnabled(true);
		barChart.setScaleXEnabled(false);
		barChart.setScaleYEnabled(true);
		barChart.setDragEnabled(true);
		barChart.setNoDataText("");//没有数据时显示的字符串
		Description des=new Description();
		des.setText("");
		barChart.setDescription(des);
		XAxis topAxis = barChart.getXAxis();
		YAxis leftAxis = barChart.getAxisLeft();
		YAxis rightAxis = barChart.getAxisRight();
		leftAxis.setEnabled(true);
		rightAxis.setEnabled(true);
		if(barChart instanceof HorizontalBarChart){
			HorizontalBarChart chart=(HorizontalBarChart)barChart;
		}
		// A single negative count is enough to take the else branch; when all counts are zero or
		// more, both value axes are pinned at 0 with no bottom space, so bars start right at the
		// axis.
		boolean isNegative=false;
		for(int i=0;i<values.size();i++){
			if(values.get(i).getY()<0){
				isNegative=true;
				break;
			}
		}
		if(isNegative==false){
			leftAxis.setAxisMinimum(0);
			leftAxis.setSpaceBottom(0);
			rightAxis.setAxisMinimum(0);
			rightAxis.setSpaceBottom(0);
		}else{
			// The zero-line width and color are set, but drawing stays off.
			leftAxis.setDrawZeroLine(false);//Y值为0的那条灰色竖线
			leftAxis.setZeroLineWidth(1);
			leftAxis.setZeroLineColor(Color.parseColor("#959595"));
			rightAxis.setDrawZeroLine(false);//Y值为0的那条灰色竖线
			rightAxis.setZeroLineWidth(1);
			rightAxis.setZeroLineColor(Color.parseColor("#959595"));
		}
		topAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		topAxis.setAvoidFirstLastClipping(false);
		topAxis.setDrawLabels(true);
		topAxis.setTextColor(Color.BLACK);//X轴文字颜色
		topAxis.setTextSize(10);//X轴文字大小
		topAxis.setDrawAxisLine(true);//X轴线
		topAxis.setAxisLineColor(Color.parseColor("#959595"));
		topAxis.setAxisLineWidth(1);
		topAxis.setCenterAxisLabels(false);
		topAxis.setDrawGridLines(false);//不绘制网格线
		topAxis.setGridColor(Color.GREEN);
		topAxis.setGridLineWidth(2);
		topAxis.setGranularityEnabled(true);
		topAxis.setGranularity(1);//刻度最小间隔
		// One label per bar, so each nation gets its name.
		topAxis.setLabelCount(values.size());//显示数量

		topAxis.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				// Maps a bar index back to its nation name with "人" appended; an index outside the
				// list shows "E". Example: x=2.0 gives formatX.get(2)+"人".
				if (value < 0 || ((int) value) >= formatX.size())
					return "E";
				else
					return formatX.get((int) value)+"人";
			}
		});
		Legend legend = barChart.getLegend();
		// The legend is turned off, so the styling below only shows if it is turned back on.
		legend.setEnabled(false);
		legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);//图例方向
		legend.setForm(Legend.LegendForm.DEFAULT);//图例形状
		legend.setFormLineWidth(20);
		legend.setFormSize(10f);
		legend.setDrawInside(false);
		legend.setTextColor(Color.GREEN);
		legend.setTextSize(10);
		legend.setFormToTextSpace(20f);
		data.setDrawValues(true);
		data.setValueTextSize(10);
		data.setValueTextColor(Color.parseColor("#333333"));
		data.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				// Shows the raw float text, so a count of 12 is drawn as "12.0".
				return value +"";
			}
		});
		leftAxis.removeAllLimitLines();
		// The data must be set before animateY, which animates over 2000 ms.
		barChart.setData(data);
		barChart.animateY(2000);
	}

	/*********************饼图**************************/
	private void setPieChart(PieChart pieChart, List<PieEntry> list,List<Integer> colors) {
		// Each slice needs its own color, so mismatched list sizes build nothing.
		if(pieChart == null || list==null || colors==null || (list.size()!=colors.size()))
			return;
		Description description=new Description();//设置描述，会在图表的右下角显示
		description.setText("");
		pieChart.setDescription(description);
		PieDataSet data=new PieDataSet(list, "");
		pieChart.setRotationAngle(91);//初始化时图像的偏转角度
		pieChart.setRotationEnabled(true);//是否可以手动旋转图表
		pieChart.setExtraOffsets(20f, 20f, 20f, 20f);
		data.setValueLineVariableLength(true);
		// Slice labels are drawn outside the pie on leader lines, which the 20-unit extra offsets
		// leave room for.
		data.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
		data.setValueLinePart1Length(0.6f);//线的长度
		data.setValueLinePart2Length(0.6f);//线的长度
		data.setValueLinePart1OffsetPercentage(50);
		pieChart.setDrawHoleEnabled(true);//是否显示中间的洞
		pieChart.setHoleColor(activity.getResources().getColor(R.color.white));//洞的颜色
		pieChart.setHoleRadius(30);//占整个半径的大小
		pieChart.setDrawCenterText(false);//显示中间洞的文字
		pieChart.setCenterText("民族统计");
		pieChart.setCenterTextColor(Color.BLACK);
		pieChart.setCenterTextSize(10);
		pieChart.setCenterTextOffset(0,0);//字体偏移量
		pieChart.setCenterTextSizePixels(10);
		pieChart.setCenterTextRadiusPercent(80);//距离中心的字体半径占图像半径百分比
		Legend legend= pieChart.getLegend();
		legend.setEnabled(false);
		legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);//图例方向
		legend.setForm(Legend.LegendForm.CIRCLE);//图例形状
		legend.setFormSize(8f);
		legend.setFormToTextSpace(11f);
		legend.setXEntrySpace(16f);
		legend.setDrawInside(false);
		legend.setOrientation(Legend.LegendOrientation.VERTICAL);//摆放方式
		legend.setWordWrapEnabled(true);
		pieChart.setDrawEntryLabels(true);
		pieChart.setEntryLabelColor(Color.parseColor("#666666"));//设置图表中的文字的颜色
		pieChart.setEntryLabelTextSize(12);
		// With percent values on, the formatter below gets each slice's share of the total rather
		// than its raw count.
		pieChart.setUsePercentValues(true);
		data.setColors(colors);
		data.setSelectionShift(20f);
		data.setSliceSpace(0);//切片的距离
		data.setDrawValues(true);//是否显示百分比的数值
		data.setValueTextSize(12);
		data.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				// Example: 3 of 12 staff arrives as 25, which NumFormat.formatFloat formats with 2
				// and then gets "%" appended.
				return "" + NumFormat.formatFloat(value,2)+"%";
			}
		});
		PieData pieData=new PieData(data);
		pieChart.setData(pieData);
		pieChart.animateX(500);

	}
}
