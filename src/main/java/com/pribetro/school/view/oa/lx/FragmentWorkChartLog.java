/*
 * Draws a pie chart of the journal assessments one user received in one team, for a start and end
 * date the user picks, with that user's photo and name above it. onVisible and each completed date
 * choice call getData, which posts the two dates. On success, getData passes the returned list to
 * setChartData and fills the header from the list's first item. setChartData turns each item with
 * a positive count into a labelled, colored slice, and setPieChart applies those slices along with
 * the fixed look of the chart.
 */
package com.pribetro.school.view.oa.lx;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.ColorTeache;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//饼状图
public class FragmentWorkChartLog extends BaseFragment{
    /**
     * The text these fields display is sent as-is as startTime and endTime in getData.
     */
    private BaseTextView fragment_oa_flow_startTime,fragment_oa_flow_endTime;//开始时间  结束时间
    private PieChart fragment_self_piechart;
    private ImageView iv_photo;//头像
    private BaseTextView btv_name;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView reads its views from mView, so the layout is inflated into it before delegating
        // to BaseFragment.
        mView=inflater.inflate(R.layout.fragment_work_chart_log,null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_oa_flow_startTime = (BaseTextView)mView.findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = (BaseTextView)mView.findViewById(R.id.fragment_oa_flow_endTime);
        fragment_self_piechart = (PieChart)mView.findViewById(R.id.fragment_self_piechart);
        iv_photo = (ImageView) mView.findViewById(R.id.iv_photo);
        btv_name = (BaseTextView)mView.findViewById(R.id.btv_name);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_oa_flow_startTime,true);
        setClickListener(fragment_oa_flow_endTime,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads every time the fragment becomes visible, using whatever the two date fields show
        // at that moment.
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.fragment_oa_flow_startTime:
                showDatePicker(fragment_oa_flow_startTime);
                break;
            case R.id.fragment_oa_flow_endTime:
                showDatePicker(fragment_oa_flow_endTime);
                break;
        }
    }

    private void getData() {//获取数据
        Map map=new HashMap();
        // The scored user is sent as userId, taken from journalUserId in the arguments; pageSize
        // 100 and the inherited page fill the paging fields.
        map.put("userId",getArguments().getString("journalUserId"));
        map.put("collegeId",askServer.getPostInfo().get("collegeId"));
        map.put("teamId",getArguments().getString("teamId"));
        map.put("startTime",fragment_oa_flow_startTime.getText().toString());
        map.put("endTime",fragment_oa_flow_endTime.getText().toString());
        map.put("pageSize",100);
        map.put("pageNum",page);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/smartoffice/workjournal/getMyRecicveJournalPie", map, map, new AskServer.OnResult() {
            @Override
            public void success(Object data) {
                ApiResultEntity result=(ApiResultEntity)data;
                if(200 == result.getCode()) {
                    Map body = objToMap(result.getBody());
                    // An empty or missing body returns before the chart is touched, so the
                    // previous chart stays.
                    if(body == null || body.size() == 0) {
                        return;
                    }
                    List<Map> list = objToList(body.get("list"));
                    // The chart is set before the empty check, so an empty list still replaces the
                    // chart with empty data, while the header changes only when at least one item
                    // came back.
                    setChartData(list);
                    if(list.isEmpty()) {
                        return;
                    }
                    // Photo and name are taken from the first item only.
                    Map mapBody = list.get(0);
                    GlideUtil.setRoundBmp_centerCrop(activity,""+mapBody.get("photo"),R.drawable.default_head,R.drawable.default_head,iv_photo, true);
                    SingleImgScan.scan(activity,iv_photo,""+mapBody.get("photo"));
                    btv_name.setText(StringUtil.formatNullTo_(""+mapBody.get("name")));
                }else{
                    apiNotDone(result);
                }
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }
            @Override
            public void complete() {
            }
        },0);
    }


    /**选择日期**/
    private void showDatePicker(final BaseTextView textView){
        InputManager im=new InputManager(activity);//隐藏键盘
        // The soft keyboard is hidden before the wheel picker opens.
        im.hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so this is 1 January 1900.
        startDate.set(1900,0,1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is written as yyyy-MM-dd into whichever field was tapped.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(),"yyyy-MM-dd");
                textView.setText(time);
                // No request is made until both ends of the range are set; after that, each new
                // pick reloads the chart.
                if(fragment_oa_flow_startTime.getText().toString().equals("") || fragment_oa_flow_endTime.getText().toString().equals("")) {
                    return;
                }
                getData();
            }
        });
    }

    /**设置饼状图**/
    private void setChartData(List list){
        List<PieEntry> data=new ArrayList<>();
        List<Integer> colorList=new ArrayList<>();
        // One color per list item, indexed like the list, so skipped items don't shift the colors
        // of later ones.
        List colors=new ColorTeache().getColorList(list.size());
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            // The color is stored on every item, including zero-count ones, before the skip below.
            map.put("color",colors.get(i));
            // Items with a count of zero or less get neither a slice nor a color entry, which
            // keeps data and colorList the same length as setPieChart requires. Example: counts 3,
            // 0, 5 give two slices, colored with colors 0 and 2.
            if(Double.parseDouble(""+map.get("count"))<=0){
                continue;
            }
            // The slice label is the assessment, or 未评分 when it is missing, followed by three
            // spaces and the server's percent text.
            data.add(new PieEntry(Float.parseFloat(""+map.get("count")),(map.get("assessment")==null?"未评分":(""+map.get("assessment")))+"   "+map.get("percent")+""));
            colorList.add(Color.parseColor(""+colors.get(i)));
        }
        setPieChart(fragment_self_piechart,data,colorList);
    }

    private void setPieChart(PieChart pieChart, List<PieEntry> pieEntries, List<Integer> colors){
        // A missing argument or mismatched entry and color counts leave the chart as it was.
        if (pieChart == null || pieEntries == null || colors == null || pieEntries.size() != colors.size()) {
            return;
        }
        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);
        // The data set label is empty, and the legend is turned off further down.
        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        pieChart.setRotationAngle(91); // 初始旋转角度
        pieChart.setRotationEnabled(true);// 可以手动旋转
        pieChart.setExtraOffsets(20, 20, 20, 20);
        pieDataSet.setValueLineVariableLength(true);// 连接线长度可变
        // Entry labels are drawn outside the slices on connector lines made of two segments, 1 and
        // 0.6 long.
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);//输入位置 OUTSIDE_SLICE INSIDE_SLICE
        pieDataSet.setValueLinePart1Length(1f);// 第一部分长度
        pieDataSet.setValueLinePart2Length(0.6f);// 第二部分长度
        pieDataSet.setValueLinePart1OffsetPercentage(70.f);// 偏移量
        // The hole takes 30 percent of the radius; the center text is configured, but
        // setDrawCenterText(false) keeps it from being drawn.
        pieChart.setDrawHoleEnabled(true); //显示内径
        pieChart.setHoleColor(activity.getResources().getColor(R.color.white));
        pieChart.setHoleRadius(30f); // //半径
        pieChart.setDrawCenterText(false);//绘制中间文字
        pieChart.setCenterText("民族统计");//中间文字
        pieChart.setCenterTextColor(Color.BLACK);
        pieChart.setCenterTextSize(10);
        pieChart.setCenterTextOffset(0, 0);
        pieChart.setCenterTextSizePixels(10f);
        pieChart.setCenterTextRadiusPercent(80f);
        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setFormSize(8);
        legend.setFormToTextSpace(11f);
        legend.setXEntrySpace(16f);
        legend.setDrawInside(false);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setWordWrapEnabled(true);
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelColor(Color.parseColor("#666666"));
        pieChart.setEntryLabelTextSize(12f);
        // Slices are sized as shares of the total, but the formatter below returns an empty
        // string, so only the entry labels appear on the chart.
        pieChart.setUsePercentValues(true);
        pieDataSet.setColors(colors);
        pieDataSet.setSelectionShift(20f); //选中态多出的长度
        pieDataSet.setSliceSpace(0f); // 设置个饼状图之间的距离
        pieDataSet.setDrawValues(true);
        pieDataSet.setValueTextSize(12f);
        pieDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "";
            }
        });
        PieData pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        // The chart animates in along the x axis over 500 milliseconds.
        pieChart.animateX(500);// 设置x轴动画
    }

}
