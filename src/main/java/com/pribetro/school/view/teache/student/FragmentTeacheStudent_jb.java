/*
 * Second analysis page of the student view. Each time it becomes visible, it builds a query from
 * the host activity's page-1 filters (time2, kemuId2, examId2, grade) and the launching intent. It
 * posts the query to the person progress list endpoint and draws the returned rows as a line
 * chart. A two-number range in time2 is first expanded into the four-number form, and the parent
 * fragment's start and end labels are updated to match. initData must have set the host activity
 * and parent fragment before onVisible runs, since getData uses both.
 */
package com.pribetro.school.view.teache.student;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.teache.ChartConfig;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentTeacheStudent_jb extends BaseFragment {
    private ActivityTeacheStudent activityTeacheStudent;
    private LineChart fragment_teache_student_linechart;
    private BaseTextView fragment_teache_student_jb_fanwei;
    private LinearLayout fragment_teache_student_jb_fanweill;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_teache_student_jb, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_teache_student_jb_fanweill = mView.findViewById(R.id.fragment_teache_student_jb_fanweill);
        fragment_teache_student_jb_fanwei = mView.findViewById(R.id.fragment_teache_student_jb_fanwei);
        fragment_teache_student_linechart = mView.findViewById(R.id.fragment_teache_student_linechart);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_teache_student_jb_fanweill, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        activityTeacheStudent = (ActivityTeacheStudent) getActivity();
        // This page is created with the parent's child fragment manager in addData, so the parent
        // fragment is a FragmentTeacheStudent.
        fragmentTeacheStudent = (FragmentTeacheStudent) getParentFragment();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Every time the page is shown, a fresh request is made; no result is cached between
        // visits.
        getData();
    }

    private FragmentTeacheStudent fragmentTeacheStudent;
    /**
     * Only page 1 is ever requested, because page is never changed.
     */
    private int page=1;
    private void getData() {
        String time=activityTeacheStudent.getTime2();
        L.i("time2="+time);
        // Only a two-part range is expanded. For example, "2018-2021" becomes
        // "2018-2019-2020-2021", and the parent shows "2018-2019" and "2020-2021". A value already
        // in four-part form is sent as is. If a part fails to parse, the error is swallowed and
        // time stays unchanged.
        if(time.split("-").length==2){
            try{
                String temp1="";
                String temp2="";
                if(time.contains("-")){
                    temp1=time.split("-")[0];
                    temp2=time.split("-")[1];
                }
                time=Integer.parseInt(temp1)+"-"+(Integer.parseInt(temp1)+1)+"-"+(Integer.parseInt(temp2)-1)+"-"+Integer.parseInt(temp2);
                fragmentTeacheStudent.setStartTime(Integer.parseInt(temp1)+"-"+(Integer.parseInt(temp1)+1));
                fragmentTeacheStudent.setEndTime((Integer.parseInt(temp2)-1)+"-"+Integer.parseInt(temp2));
            }catch (Exception e){}
        }
        Map map = new HashMap();
        Map map1 = new HashMap();
        map1.put("pageNo", page);
        // The common post fields from askServer are merged after pageNo, so a pageNo key among
        // them would overwrite it.
        map1.putAll(askServer.getPostInfo());

        String collegeId=activityTeacheStudent.getIntent().getStringExtra("collegeId");
        if(collegeId!=null){
            map1.put("collegeId", collegeId);
        }

        map1.put("identityNo", activityTeacheStudent.getIntent().getStringExtra("identityId"));
        map1.put("gradeId", activityTeacheStudent.getGradeId());
        map1.put("subjectId", activityTeacheStudent.getKemuId2());
        map1.put("times", time);
        map1.put("types", activityTeacheStudent.getExamId2());
        map1.put("level", activityTeacheStudent.getExamId2());//与types保持一致
        map1.put("unitType2", activityTeacheStudent.getGradeId());
        showLoading();
        // map stays empty, so every parameter travels in map1. A non-200 code goes to apiNotDone,
        // and complete hides the loading indicator in both cases.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/education/progress/getPersonProgressList", map, map1, new AskServer.OnResult() {

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object t) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) t;
                int code = apiResultEntity.getCode();
                if (code == 200) {
                    setData(objToMap(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    private void setData(Map map) {
        // An empty body or a missing "list" leaves the chart as it was, instead of clearing it.
        if (map.isEmpty()) return;
        List list = (List) map.get("list");
        if (list == null) return;
        List<Entry> entryList = new ArrayList<>();
        List formatList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            Map map_temp = (Map) list.get(i);
            try {
                // x is the index among kept rows and y is xBaiFenWei. A row whose value does not
                // parse is skipped together with its "num" label.
                entryList.add(new Entry(entryList.size(), Float.parseFloat("" + map_temp.get("xBaiFenWei"))));
                formatList.add("" + map_temp.get("num"));
            }catch (Exception e){}

        }
        setLineChart(fragment_teache_student_linechart, entryList, formatList);
    }

    /**
     * The chart setup is delegated to ChartConfig, and formatX supplies the x-axis labels in the
     * same order as the entries.
     */
    public void setLineChart(LineChart lineChart, List<Entry> line,final List formatX) {
        ChartConfig lineChartMgr = new ChartConfig();
        lineChartMgr.setLineChart(lineChart,line,formatX);
    }
}
