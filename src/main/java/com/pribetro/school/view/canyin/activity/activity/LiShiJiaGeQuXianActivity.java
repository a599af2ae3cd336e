/*
 * Draws a line chart of sale prices for the item whose "id" the launching Intent carries, and
 * shows the Intent's "name" and "text" beside it. initView sets the start year to the current year
 * and the end year to one later. initData then calls getData, which sends the id and both years to
 * the history endpoint. getData keeps the returned records in list_chart, draws every one through
 * setChartData(list_chart, -1), and fills a six-column colour legend that starts with an "全部"
 * entry. Tapping the start year loads the years on offer into a one-column picker, and a pick
 * resets both years and calls getData again.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.adapter.AdapterSchoorJBQSZXT1;
import com.pribetro.school.view.teache.ChartConfig;
import com.pribetro.school.view.teache.ColorTeache;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description 历史价格曲线
 */
public class LiShiJiaGeQuXianActivity extends BaseActivity {

    private LineChart fragment_teache_jbf_tuanti1_n_linechart;
    private BaseRecyclerView fragment_teache_jbf_tuanti1_n_colorrv;

    private TextView tv_schoolYearStart, tv_schoolYearEnd;

    /**
     * Built when the activity object is created; initView reads its year once to seed the default
     * range.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_li_shi_jia_ge_qu_xian);//界面
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {


    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("历史价格曲线");


        tv_schoolYearStart = (TextView) findViewById(R.id.tv_schoolYearStart);
        tv_schoolYearEnd = (TextView) findViewById(R.id.tv_schoolYearEnd);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        // Both extras are shown as given; the "id" extra is read separately for each request.
        tv_name.setText(getIntent().getStringExtra("name"));
        TextView tv_context = (TextView) findViewById(R.id.tv_context);
        tv_context.setText(getIntent().getStringExtra("text"));


        String year = String.valueOf(calendar.get(Calendar.YEAR));
        tv_schoolYearStart.setText(year);
        // The end year is always the start year plus one, so a start year N asks for the range N
        // to N+1.
        tv_schoolYearEnd.setText((Integer.valueOf(year) + 1) + "");
        // Only the start year opens a picker; the end year is always derived from it and has no
        // listener.
        tv_schoolYearStart.setOnClickListener(this);

        fragment_teache_jbf_tuanti1_n_linechart = findViewById(R.id.fragment_teache_jbf_tuanti1_n_linechart);
        fragment_teache_jbf_tuanti1_n_colorrv = findViewById(R.id.fragment_teache_jbf_tuanti1_n_colorrv);
        // Six colour entries per row, with the "全部" entry taking the first cell.
        fragment_teache_jbf_tuanti1_n_colorrv.setLayoutManager(new GridLayoutManager(activity, 6));

        fragment_teache_jbf_tuanti1_n_colorrv.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    private void getData() {
        Map<String, Object> params = askServer.getPostInfo();
        params.put("id", getIntent().getStringExtra("id"));
        params.put("startYear", tv_schoolYearStart.getText().toString());
        params.put("endYear", tv_schoolYearEnd.getText().toString());
        requestGetData(params, "/app/repast/window/recipe/cost/getHistory", new RequestData() {
            @Override
            public void onObject(Object obj) {
                // Used only for its size, which sets how many colours the palette returns.
                List list_option = objToList(obj);
                // Clearing first means each response replaces the previous records rather than
                // adding to them.
                list_chart.clear();
                list_chart.addAll(objToList(obj));
                // Position -1 draws all records, each in its own palette colour.
                setChartData(list_chart, -1);

                List colorList = new ArrayList<>();
                Map m = new HashMap<>();
                m.put("isChecked", 1);
                m.put("name", "全部");
                colorList.add(m);
                colorList.addAll(list_chart);
                // Index 0 is the "全部" entry, so the record at index k takes palette colour k-1;
                // with three records, colours 0, 1 and 2 go to entries 1, 2 and 3.
                for (int k = 1; k < colorList.size(); k++) {
                    Map option = objToMap(colorList.get(k));
                    option.put("color", new ColorTeache().getColorList(list_option.size()).get(k - 1));
                }

                // The adapter is built on every response, with isChecked 1 on the "全部"
                // entry.
                AdapterSchoorJBQSZXT1 adaptern = new AdapterSchoorJBQSZXT1(activity, colorList);
                adaptern.setFragmentTeache_jbf_tuanti1_n(LiShiJiaGeQuXianActivity.this);
                fragment_teache_jbf_tuanti1_n_colorrv.setAdapter(adaptern);
            }
        });
    }

    /**
     * Holds the latest history response; getData replaces its contents and setChartData reads it
     * directly.
     */
    List list_chart = new ArrayList();

    private void setChartData(List lineList, int position) {
        if (lineList == null) {
            return;
        }
        // A position past the last index returns without redrawing; -1 always passes this check.
        if ((lineList.size() - 1) < position) {
            return;
        }
        List numList = new ArrayList();
        // The records are built from list_chart through a JSON round trip, not from lineList; the
        // else branch empties this and refills it from lineList.
        List list = JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(list_chart));
        // Every record is drawn, and the record at index i takes palette colour i.
        if (position == -1) {
            for (int i = 0; i < lineList.size(); i++) {
                numList.add(new ColorTeache().getColorList(lineList.size()).get(i));
            }
        } else {
            list.clear();
            // Starts at 1 because index 0 holds the "全部" entry. Only entries whose isChecked reads
            // "1" are kept. With [全部, A, B] and only B checked, the chart gets just B, drawn in
            // colour 1.
            for (int i = 1; i < lineList.size(); i++) {
                Map option = objToMap(lineList.get(i));
                if ("1".equals(StringUtil.formatNullTo_(option.get("isChecked")))) {
                    numList.add(new ColorTeache().getColorList(lineList.size()).get(i - 1));
                    list.add(option);
                }
            }
        }

        List<List<Entry>> listss = new ArrayList<>();
        List numList1 = new ArrayList<>();

        // Each record becomes its own series with one point at x = i and y = its salePrice, and
        // the x labels run "1" to "n".
        for (int i = 0; i < list.size(); i++) {
            Map c = (Map) list.get(i);
            //Y轴
            List<Entry> numList_ = new ArrayList<Entry>();
            float tagret_values = 0;
            try {
                // A missing or unparsable salePrice leaves the point at 0 rather than dropping the
                // record.
                tagret_values = Float.parseFloat(c.get("salePrice") + "");
            } catch (Exception ex) {

            }
            numList_.add(new BarEntry(i, tagret_values));
            numList1.add((i + 1) + "");
            listss.add(numList_);
        }
        // In the -1 call from getData, colours, series and labels all have one entry per record.
        new ChartConfig().setLineChartMulti(fragment_teache_jbf_tuanti1_n_linechart, listss, numList1, numList);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_schoolYearStart) {
            selectNations();
        }
    }

    /**
     * The year list is fetched again on every tap, and the picker opens only after it arrives.
     */
    private void selectNations() {
        List strList = new ArrayList();
        Map<String, Object> params = askServer.getPostInfo();
        params.put("id", getIntent().getStringExtra("id"));
        requestGetData(params, "/app/repast/window/recipe/cost/getHistoryYear", new RequestData() {
            @Override
            public void onObject(Object object) {
                strList.clear();
                Map result = objToMap(object);
                // The response must be a map with a "years" list; the picker shows those values in
                // order.
                List list = (List) result.get("years");
                strList.addAll(list);
                WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
                wheelPickerHelper.showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The end year follows the picked start year, as at the start, before the
                        // history is requested again.
                        tv_schoolYearStart.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        tv_schoolYearEnd.setText((Integer.valueOf(tv_schoolYearStart.getText().toString()) + 1) + "");
                        getData();

                    }
                });
            }
        });
    }

}
