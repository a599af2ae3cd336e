/*
 * Shows a per-nation breakdown of headcounts for a department, college, session or class chosen by
 * the screen that opened it. The filters come from the Intent extras and are posted to the
 * getAllNation endpoint. Each returned row gets a percentage share of the summed totalStudent
 * values before it is handed to AdapterPMNations2. A breadcrumb list decoded from the "path" extra
 * is shown across the top. Picking a row opens ActivityPMPersonList with that breadcrumb plus the
 * row's name, and the "num" result extra tells each screen on the way back how many more screens
 * to close. Two helpers set up the styling, axes and labels for bar and pie charts.
 */
package com.pribetro.school.view.student2;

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
import com.pribetro.school.adapter.AdapterPMNations2;
import com.pribetro.school.adapter.AdapterPath;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.NumFormat;
import com.pribetro.school.widget.BaseRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityPMNations extends BaseActivity {

    /**
     * Vertical list of nation rows; its adapter is only created in setData once the server
     * response has been processed.
     */
    private RecyclerView activity_pm_nations_rv;
    /**
     * Looked up in initView; setPieChart configures a PieChart with slices, colors and percentage
     * labels.
     */
    private PieChart activity_pm_nations_piechart;
    private HorizontalBarChart activity_pm_nations_hbarchart;
    /**
     * Horizontal breadcrumb strip built from listPath; clicks on it go to clickPath.
     */
    private BaseRecyclerView activity_pm_mulu_rv;
    private AdapterPath adapterPath;
    /**
     * Breadcrumb entries for the screens above this one; onItemClick copies it and appends the
     * chosen row's name for the next screen.
     */
    private List listPath;
    private AdapterPMNations2 adapterPMNations;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pm_nations2);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("各民族人员统计", null, null);
        activity_pm_nations_piechart = (PieChart) findViewById(R.id.activity_pm_nations_piechart);

        activity_pm_nations_hbarchart = (HorizontalBarChart) findViewById(R.id.activity_pm_nations_hbarchart);
        activity_pm_nations_rv = (RecyclerView) findViewById(R.id.activity_pm_nations_rv);
        activity_pm_nations_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_pm_mulu_rv = (BaseRecyclerView) findViewById(R.id.activity_pm_mulu_rv);
        activity_pm_mulu_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra turns into the text "null" here; if decoding gives null, an empty list
        // is used so AdapterPath always receives a list.
        listPath = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("path") + "");
        if (listPath == null) {
            listPath = new ArrayList();
        }
        adapterPath = new AdapterPath(activity, listPath);
        adapterPath.setOnPathClickListener(new AdapterPath.OnPathClickListener() {
            @Override
            public void onPathClick(Map item, int positio, List listMulu) {
                clickPath(item, positio, listMulu);
            }
        });
        // Relies on activity_pm_mulu_rv having been found in initView before this runs.
        activity_pm_mulu_rv.setAdapter(adapterPath);
        getData();
    }

    private void getData() {
        showLoading();
        HashMap mapParams = new HashMap();

        // The filters are added to the map returned by getPostInfo; mapParams stays empty.
        Map postInfo = askServer.getPostInfo();
        // getStringExtra returns null for an absent key, and the + "" turns that into "null", so
        // each equals("null") check below leaves out filters the caller did not send.
        String collegeId = getIntent().getStringExtra("collegeId") + "";
        String id = getIntent().getStringExtra("id") + "";
        String sessionName = getIntent().getStringExtra("sessionName")+"";
        String className = getIntent().getStringExtra("className")+"";
        if(!sessionName.equals("null"))postInfo.put("sessionName", sessionName);
        if(!className.equals("null"))postInfo.put("className", className );
        if (!collegeId.equals("null")) {
            postInfo.put("collegeId", collegeId);
        }
        if (!id.equals("null")) {
            // The caller's "id" extra is sent as departMentId.
            postInfo.put("departMentId", id);
        }
        // Unlike the filters above, employeeStatus and unitType are always sent, as the text
        // "null" when the extra is absent.
        postInfo.put("employeeStatus", getIntent().getStringExtra("personStatus") + "");
        postInfo.put("unitType", getIntent().getStringExtra("unitType") + "");

        // fail goes to onFailer, a 200 code sends the body to setData, any other code goes to
        // apiNotDone, and complete hides the loading indicator shown above.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/newjiankang/getAllNation", mapParams, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException ex, Response response) {
                onFailer(call, ex, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                if (entity.getCode() == 200) {
                    setData(objToMap(entity.getBody()));
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    /**
     * Makes two passes over the rows: the first sums totalStudent, the second stores each row's
     * share under "rands". For example, totals 30 and 10 give a sum of 40 and shares of 75.0 and
     * 25.0 before they are formatted to 2 places. Each row must carry a numeric totalStudent,
     * because parseDouble throws on anything else.
     */
    private void setData(Map objMap) {
        // An empty body or a missing "list" both end in a blocking dialog whose button closes the
        // screen.
        if (objMap.isEmpty()) {
            showStopDialog("数据获取失败");
            return;
        }
        List list = (List) objMap.get("list");
        if (list == null) {
            showStopDialog("数据获取失败");
            return;
        }
        double totalRand = 0;
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            totalRand += Double.parseDouble(map.get("totalStudent") + "");
        }
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            double num= Double.parseDouble(map.get("totalStudent") + "");
            // A zero sum gives every row a share of 0 instead of dividing by zero.
            double rand = totalRand == 0 ? 0 : num * 100.0 / totalRand;
            map.put("rands", NumFormat.formatDouble(rand, 2));
        }
        // The rows were changed in place, so the adapter sees the added "rands" values.
        adapterPMNations=new AdapterPMNations2(activity,list);
        activity_pm_nations_rv.setAdapter(adapterPMNations);
    }

    /**
     * Shows nothing when BaseActivity reports this activity as inactive. Otherwise the dialog
     * cannot be cancelled, and its only button dismisses it and finishes the activity.
     */
    private void showStopDialog(String msg) {
        if (!((BaseActivity) activity).isActive()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg)
                .setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    /**
     * Keeps the unwind chain started by clickPath going. When a child opened with request code 1
     * returns num > 0, this screen also finishes and passes num - 1 upward. For example, if num 1
     * arrives here, this screen closes with 0, and a receiver applying the same rule stops at 0
     * and stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            int num = data.getIntExtra("num", 0);
            if (num > 0) {
                Intent intent = new Intent();
                intent.putExtra("num", num - 1);
                setResult(RESULT_OK, intent);
                finish();
                // Passing 0 and 0 turns off the transition animation, so screens closing one after
                // another do not each animate.
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * The last crumb is the current screen, so clicking it does nothing. For any other crumb, num
     * counts the extra screens still to close. With 4 crumbs and a click on position 1, num is 4 -
     * 1 - 2 = 1: this screen closes, and one more screen closes as onActivityResult above
     * describes.
     */
    private void clickPath(Map item, int positio, List<Map> listMulu) {
        if (positio == listMulu.size() - 1) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("num", listMulu.size() - positio - 2);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Copying listPath through JSON and back gives a new list, so adding the new crumb leaves this
     * screen's path unchanged. The row supplies collegeId, nationId, title, sessionName and
     * className, while this screen's own extras supply departMentId, personStatus and unitType.
     * unitType is passed without + "", so it stays null when absent. Request code 1 links the
     * child's result to onActivityResult.
     */
    public void onItemClick(Map item) {
        List list = JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(listPath));
        HashMap map = new HashMap();
        map.put("name", item.get("name") + "");
        list.add(map);
        Intent intent = new Intent(activity, ActivityPMPersonList.class);
        intent.putExtra("departMentId", getIntent().getStringExtra("id") + "");
        intent.putExtra("personStatus", getIntent().getStringExtra("personStatus") + "");
        intent.putExtra("collegeId", item.get("collegeId") + "");
        intent.putExtra("nationId", item.get("id") + "");
        intent.putExtra("title", item.get("name") + "");
        intent.putExtra("unitType", getIntent().getStringExtra("unitType"));
        intent.putExtra("path", JsonHelper.getInstance().listToJson(list));
        intent.putExtra("sessionName", item.get("sessionName") + "");
        intent.putExtra("className", item.get("className") + "");
        startActivityForResult(intent, 1);
    }

    /**
     * Returns without drawing when the chart is null or has no entries. It scans for negative
     * values: if there are none, both Y axes start exactly at 0 with no space below. Otherwise
     * only the zero-line style is set, and drawing of that line stays turned off.
     */
    public void setBarchart(BarChart chart, List<BarEntry> entries, final List formatX, List lColor) {
        if (chart == null || entries == null || entries.size() == 0) {
            return;
        }
        BarDataSet set1 = new BarDataSet(entries, "");
        set1.setColors(lColor);
        set1.setLabel("");
        BarData data = new BarData(set1);
        data.setBarWidth(0.85f);
        data.setHighlightEnabled(false);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.setFitBars(true);
        chart.setHighlightFullBarEnabled(false);
        chart.setTouchEnabled(true);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(true);
        chart.setDragEnabled(true);
        chart.setNoDataText("");
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        XAxis xAxis = chart.getXAxis();
        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        leftAxis.setEnabled(true);
        rightAxis.setEnabled(true);

        boolean isMinus = false;
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getY() < 0) {
                isMinus = true;
                break;
            }
        }
        if (!isMinus) {
            leftAxis.setAxisMinimum(0f);
            leftAxis.setSpaceBottom(0f);
            rightAxis.setAxisMinimum(0f);
            rightAxis.setSpaceBottom(0f);
        } else {
            leftAxis.setDrawZeroLine(false);
            leftAxis.setZeroLineWidth(1f);
            leftAxis.setZeroLineColor(Color.parseColor("#959595"));

            rightAxis.setDrawZeroLine(false);
            rightAxis.setZeroLineWidth(1f);
            rightAxis.setZeroLineColor(Color.parseColor("#959595"));
        }

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(false);

        xAxis.setDrawLabels(true);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setTextSize(10);

        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.parseColor("#959595"));
        xAxis.setAxisLineWidth(1f);

        xAxis.setCenterAxisLabels(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(Color.GREEN);
        xAxis.setGridLineWidth(2f);

        xAxis.setGranularityEnabled(true);
        // A granularity of 1 keeps X labels on whole-number positions, so each label maps to one
        // index in formatX.
        xAxis.setGranularity(1f);

        xAxis.setLabelCount(entries.size());
        // An X value is used as an index into formatX and suffixed with "人", so value 2.0 with
        // three labels shows the third label plus "人". Negative or out-of-range values show "E".
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value >= 0) {
                    int index = (int) value;
                    if (index < formatX.size()) {
                        return formatX.get(index) + "人";
                    }
                }
                return "E";
            }
        });
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        legend.setForm(Legend.LegendForm.DEFAULT);
        legend.setFormLineWidth(20f);
        legend.setFormSize(10f);
        legend.setDrawInside(false);
        legend.setTextColor(Color.GREEN);
        legend.setTextSize(10f);
        legend.setFormToTextSpace(20);


        data.setDrawValues(true);
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.parseColor("#333333"));
        // Bar values are shown as the plain float text, so 12 appears as "12.0".
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value + "";
            }
        });

        leftAxis.removeAllLimitLines();

        chart.setData(data);
        // Bars grow upward over 2000 ms once the data is set.
        chart.animateY(2000);
    }

    /**
     * Returns early unless every slice has a matching color, which the equal-size check on
     * lPieEntry and lColor enforces. Percent mode is on, so the value formatter receives each
     * slice's share rather than its raw value, and shows it to 2 places followed by "%". Labels
     * sit outside the slices on leader lines. The center text is configured, but drawing of it is
     * turned off.
     */
    private void setPieChart(PieChart chart, List<PieEntry> lPieEntry, List<Integer> lColor) {
        if (chart == null || lPieEntry == null || lColor == null || lPieEntry.size() != lColor.size()) {
            return;
        }
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        PieDataSet dataSet = new PieDataSet(lPieEntry, "");
        chart.setRotationAngle(91);
        chart.setRotationEnabled(true);

        chart.setExtraOffsets(20, 20, 20, 20);
        dataSet.setValueLineVariableLength(true);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLinePart1Length(0.6f);
        dataSet.setValueLinePart2Length(0.6f);
        dataSet.setValueLinePart1OffsetPercentage(50);//从饼状图哪个地方开始画线


        chart.setDrawHoleEnabled(true);//设置圆环中间空是否显示
        chart.setHoleColor(activity.getResources().getColor(R.color.white));
        chart.setHoleRadius(30f);//设置圆环中间空半径
        chart.setDrawCenterText(false);
        chart.setCenterText("民族统计");
        chart.setCenterTextColor(Color.BLACK);
        chart.setCenterTextSize(10f);
        chart.setCenterTextOffset(0f, 0f);
        chart.setCenterTextSizePixels(10f);
        chart.setCenterTextRadiusPercent(80f);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setFormSize(8f);
        legend.setFormToTextSpace(11f);
        legend.setXEntrySpace(16f);
        legend.setDrawInside(false);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setWordWrapEnabled(true);


        chart.setDrawEntryLabels(true);
        chart.setEntryLabelColor(Color.parseColor("#666666"));
        chart.setEntryLabelTextSize(12f);
        chart.setUsePercentValues(true);
        dataSet.setColors(lColor);
        dataSet.setSelectionShift(20f);
        dataSet.setSliceSpace(0f);

        dataSet.setDrawValues(true);
        dataSet.setValueTextSize(12f);
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return NumFormat.formatFloat(value, 2) + "%";
            }
        });
        PieData data = new PieData(dataSet);

        chart.setData(data);
        // Slices sweep in over 500 ms after the data is set.
        chart.animateX(500);
    }
}
