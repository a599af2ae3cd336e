/*
 * Loads student rows from a POST endpoint into a RecyclerView and offers a button that swaps the
 * list for a line chart drawn from the same rows. Load-more is disabled in initView, so in
 * practice each load is a refresh of page 1 that replaces the list. Besides filling the list,
 * setData relabels the column headers depending on the response's IsInterschool flag. Filters come
 * from the fragment's arguments and from the host ActivityTeacheHome2, both read in getData, so
 * initData must run first. The adapter is given this fragment, and the public onItemClick turns a
 * row map into a student detail screen.
 */
package com.pribetro.school.view.teache._3;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterTeache_Bfw_Tuanti3;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.teache.ActivityTeacheHome2;
import com.pribetro.school.view.teache.student.ActivityTeacheStudent;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标准分 -- 学校
 */
public class FragmentTeache_Bfw_Tuanti3 extends BaseFragment {
    /**
     * Set in initData. This reference supplies the request filters, the chart helper and the
     * header set-up.
     */
    private ActivityTeacheHome2 activityTeacheHome;
    /**
     * Because load-more is disabled in initView, the refresh listener normally sets this to 1
     * before each request.
     */
    private int page = 1;
    private AdapterTeache_Bfw_Tuanti3 adapterTeache_bfw_tuanti;

    private String showType = "";//当前显示类型
    private String loginType = "";//登录身份

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_teache_bfw_tuanti3, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // Without load-more, only the first page of up to 20 rows is ever requested.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        fragment_teache_bfw_tuanti_rv = mView.findViewById(R.id.fragment_teache_bfw_tuanti_rv);
        fragment_teache_bfw_tuanti_rv.setLayoutManager(new LinearLayoutManager(activity));
        fragment_teache_bfw_tuanti3_zxtll = mView.findViewById(R.id.fragment_teache_bfw_tuanti3_zxtll);
        fragment_teache_bfw_tuanti3_fanweill = mView.findViewById(R.id.fragment_teache_bfw_tuanti3_fanweill);
        fragment_teache_bfw_tuanti3_fanwei = mView.findViewById(R.id.fragment_teache_bfw_tuanti3_fanwei);
        fragment_teache_bfw_tuanti3_linechart = mView.findViewById(R.id.fragment_teache_bfw_tuanti3_linechart);
        fragment_teache_bfw_tuanti_zzt = mView.findViewById(R.id.fragment_teache_bfw_tuanti_zzt);
    }

    protected void bindListener(Bundle savedInstanceState) {
        // Taps on the chart toggle button reach the handling in onClick below.
        setClickListener(fragment_teache_bfw_tuanti_zzt, true);
        setClickListener(fragment_teache_bfw_tuanti3_fanweill, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }


    protected void initData(Bundle savedInstanceState) {
        activityTeacheHome = (ActivityTeacheHome2) getActivity();
        // A missing argument gives the text "null" here rather than a null reference.
        loginType = getArguments().getString("loginType") + "";
        showType = getArguments().getString("showType") + "";
        // setPageStyle needs activityTeacheHome, which is assigned first for that reason.
        setPageStyle();
        list = new ArrayList();
        adapterTeache_bfw_tuanti = new AdapterTeache_Bfw_Tuanti3(activity, list);
        adapterTeache_bfw_tuanti.setFragmentTeache_bfw_tuanti(this);
        fragment_teache_bfw_tuanti_rv.setAdapter(adapterTeache_bfw_tuanti);
    }

    private void setPageStyle() {
        // The six column header views of this layout are handed to the host activity in this fixed
        // order.
        activityTeacheHome.setEvaScreen(new View[]{mView.findViewById(R.id.fragment_teacht_bfw_tuanti3_sort),
                mView.findViewById(R.id.fragment_teacht_bfw_tuanti3_name),
                mView.findViewById(R.id.fragment_teacht_bfw_tuanti3_sex),
                mView.findViewById(R.id.fragment_teacht_bfw_tuanti3_score),
                mView.findViewById(R.id.fragment_teacht_bfw_tuanti3_banji),
                mView.findViewById(R.id.fragment_teacht_bfw_tuanti3_xiaoji)});
    }

    public void refreshData() {
        refreshLoadmoreLayout.autoRefresh();
    }

    public void onVisible() {
        super.onVisible();
        refreshLoadmoreLayout.autoRefresh();
    }

    private List list;
    private RecyclerView fragment_teache_bfw_tuanti_rv;
    private BaseTextView fragment_teache_bfw_tuanti_zzt;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.fragment_teache_bfw_tuanti_zzt:
                // The toggle checks whether the list is visible. If it is, the list is hidden and
                // a chart is built from the current rows; otherwise the list comes back and the
                // chart is hidden.
                if (refreshLoadmoreLayout.getVisibility() == View.VISIBLE) {
                    fragment_teache_bfw_tuanti_zzt.setText("查看详细数据");
                    refreshLoadmoreLayout.setVisibility(View.GONE);
                    fragment_teache_bfw_tuanti3_zxtll.setVisibility(View.VISIBLE);
                    // Each row becomes one point: x is its index, y is parsed from bBaiFenWei and
                    // the label comes from name. A missing value becomes "null", fails to parse
                    // and plots as 0.
                    List<Entry> pointValues = new ArrayList<Entry>();
                    List<String> mXVals = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        Map objb = (Map) list.get(i);
                        mXVals.add(objb.get("name") + "");
                        float bBaiFenWei = 0f;
                        try {
                            bBaiFenWei = Float.parseFloat(objb.get("bBaiFenWei") + "");
                        } catch (Exception e) {
                        }
                        pointValues.add(new Entry(i, bBaiFenWei));
                    }
                    activityTeacheHome.setLineChart(fragment_teache_bfw_tuanti3_linechart, pointValues, mXVals);
                } else {
                    fragment_teache_bfw_tuanti_zzt.setText("查看折线图");
                    refreshLoadmoreLayout.setVisibility(View.VISIBLE);
                    fragment_teache_bfw_tuanti3_zxtll.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 获取学生列表
     */
    private void getData() {
        Map map = new HashMap();
        Map mapContent = askServer.getPostInfo();
        // Paging keys are written directly into the map returned by getPostInfo and are sent as
        // the request content.
        mapContent.put("pageNum", page);
        mapContent.put("pageSize", 20);
        // A collegeId passed in the arguments takes precedence; otherwise the value from the post
        // info is used. userId always comes from the post info.
        if (getArguments().getString("collegeId") != null) {
            map.put("collegeId", getArguments().getString("collegeId"));
            map.put("userId", mapContent.get("userId"));
        } else {
            map.put("collegeId", mapContent.get("collegeId"));
            map.put("userId", mapContent.get("userId"));
        }
        // The request keys differ from the names of the host getters that fill them, so keep both
        // sides in step when changing either.
        map.put("unitType", activityTeacheHome.getGradeId());
        map.put("sessionName", activityTeacheHome.getSessionId());
        map.put("schoolYear", activityTeacheHome.getTime1());
        map.put("typeId", activityTeacheHome.getTypeId());
        map.put("branch", activityTeacheHome.getExamId1());
        map.put("subject", activityTeacheHome.getExamName2());
        map.put("className", activityTeacheHome.getIntent().getStringExtra("className"));
        // Only the success callback is overridden here; the body, converted to a map, goes to
        // setData.
        requestPostData(mapContent, map, "/app/teachEvaluate/rankStatus/getClassStudentStandard", new RequestData() {
            @Override
            public void onObject(Object object) {
                setNeedRefresh(false);
                setData(objToMap(object));
            }
        });
    }

    private void setData(Map objMap) {
        // An empty body returns before the list or the headers change.
        if (objMap.isEmpty()) return;
        List listStr = (List) objMap.get("list");
        // A null list leaves the rows untouched, but the header labels below are still updated.
        if (listStr != null) {
            if (isRefresh) {
                list.clear();
            }
            for (int i = 0; i < listStr.size(); i++) {
                Map objArrayz = (Map) listStr.get(i);
                // The response-level IsInterschool flag is copied onto each row as text.
                objArrayz.put("IsInterschool", objMap.get("IsInterschool") + "");
            }
            list.addAll(listStr);
            adapterTeache_bfw_tuanti.notifyDataSetChanged();
        }
        // A missing total shows as "null" in the header text.
        String totalStudentForCollege = objMap.get("totalStudentForCollege") + "";
        String totalStudentForCounty = objMap.get("totalStudentForCounty") + "";

        BaseTextView fragment_teache_bfw_tuanti3_banji = mView.findViewById(R.id.fragment_teacht_bfw_tuanti3_banji);
        fragment_teache_bfw_tuanti3_banji.setText(objMap.get("level") + "");
        BaseTextView fragment_teache_bfw_tuanti3_quxian = mView.findViewById(R.id.fragment_teacht_bfw_tuanti3_quxian);
        fragment_teache_bfw_tuanti3_quxian.setText("校际排名\n(" + totalStudentForCounty + "人)");
        String IsInterschool = objMap.get("IsInterschool") + "";
        // The flag is compared as text: a Boolean true becomes "true", and anything else,
        // including a missing key, takes the else branch, which hides the county column.
        if (IsInterschool.equals("true")) {//是否校际联考
            TextView fragment_teache_bfw_item3_banji = mView.findViewById(R.id.fragment_teacht_bfw_tuanti3_banji);
            fragment_teache_bfw_item3_banji.setText("校际\n位次分");
            fragment_teache_bfw_tuanti3_quxian.setVisibility(View.VISIBLE);
            BaseTextView fragment_teache_bfw_item3_xiaoji = mView.findViewById(R.id.fragment_teacht_bfw_tuanti3_xiaoji);
            fragment_teache_bfw_item3_xiaoji.setText("校内排名\n(" + totalStudentForCollege + "人)");
        } else {
            TextView fragment_teache_bfw_item3_banji = mView.findViewById(R.id.fragment_teacht_bfw_tuanti3_banji);
            fragment_teache_bfw_item3_banji.setText("校级\n位次分");
            fragment_teache_bfw_tuanti3_quxian.setVisibility(View.GONE);
            BaseTextView fragment_teache_bfw_item3_xiaoji = mView.findViewById(R.id.fragment_teacht_bfw_tuanti3_xiaoji);
            fragment_teache_bfw_item3_xiaoji.setText("校内排名\n(" + totalStudentForCollege + "人)");
        }
    }

    /**
     * Exposes the showType argument read in initData.
     */
    public String getShowType() {
        return showType;
    }

    private BaseTextView fragment_teache_bfw_tuanti3_fanwei;
    private LinearLayout fragment_teache_bfw_tuanti3_fanweill;
    private LineChart fragment_teache_bfw_tuanti3_linechart;
    private LinearLayout fragment_teache_bfw_tuanti3_zxtll;

    public void onItemClick(Map map) {
        // A null row is ignored.
        if (map == null) return;
        List list_kemu_ = activityTeacheHome.getList_kemu1();
        Intent intent = new Intent(activity, ActivityTeacheStudent.class);
        intent.putExtra("gradeId", activityTeacheHome.getGradeId());//年级id
        intent.putExtra("gradeName", "");//年级名称
        // The host's subject list is serialized to JSON because an Intent extra cannot hold the
        // raw list.
        intent.putExtra("list_kemu", JsonHelper.getInstance().listToJson(list_kemu_));
        intent.putExtra("time", activityTeacheHome.getTime1());//考试时间
        intent.putExtra("examId", activityTeacheHome.getExamId1());//考试类型id
        intent.putExtra("examName", activityTeacheHome.getExamName1());//考试类型名称
        // collegeId and unitType are forwarded from the host's own intent, not from the tapped
        // row, and may be null.
        intent.putExtra("collegeId", activityTeacheHome.getIntent().getStringExtra("collegeId"));
        intent.putExtra("identityId", map.get("identityNo") + "");
        intent.putExtra("unitType", activityTeacheHome.getIntent().getStringExtra("unitType"));
        intent.putExtra("sessionId", activityTeacheHome.getSessionId());
        startActivity(intent);
    }

    /**
     * This fragment needs no field set-up, so the base hook is left empty.
     */
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
