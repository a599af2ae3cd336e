/*
 * Shows per-class home-school communication statistics for one college over a date range, filtered
 * by session and duty and sortable by one of three columns. Each time the fragment becomes visible
 * it requests the session list and the duty list. Each of those callbacks puts the first entry
 * into its filter view and requests statistics only if the other filter already has text, so the
 * first statistics request waits for both lookups. Sort taps, date picks, picker choices and
 * pull-to-refresh all reach getData through the refresh layout. getData reads the current text of
 * every filter view plus the three sort flags.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterManagementCommunicationStatistics;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FragmentClassCommunicationStatistics extends BaseFragment {
    private BaseTextView btv_startDate;//开始时间
    private BaseTextView btv_endDate;//结束时间
    private BaseTextView btv_commCountSort;
    private BaseTextView btv_avgCommCountSort;
    private BaseTextView btv_rateSort;
    private BaseTextView btv_session;//届
    private BaseTextView btv_duty;//职务
    private BaseRecyclerView brv_list;

    /**
     * Rows shown by the adapter; getData clears and refills this same list object, so the adapter
     * never needs a new reference.
     */
    private List list;
    private AdapterManagementCommunicationStatistics adapter;
    private int page = 1;
    /**
     * Sort flags use 0 for ascending, 1 for descending and 2 for unsorted; the screen starts
     * sorted by communication count, descending.
     */
    private int commCountSort = 1;//沟通次数
    private int avgCommCountSort = 2;//平均沟通次数
    private int rateSort = 2;//沟通覆盖率

    /**
     * Picker options loaded from the server; null until the lookups return, and the pickers do
     * nothing while they are null or empty.
     */
    private List sessions;
    private List dutys;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_class_communication_statistics, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_startDate = mView.findViewById(R.id.btv_startDate);
        btv_endDate = mView.findViewById(R.id.btv_endDate);
        btv_commCountSort = mView.findViewById(R.id.btv_commCountSort);
        btv_avgCommCountSort = mView.findViewById(R.id.btv_avgCommCountSort);
        btv_rateSort = mView.findViewById(R.id.btv_rateSort);
        btv_session = mView.findViewById(R.id.btv_session);
        btv_duty = mView.findViewById(R.id.btv_duty);
        brv_list = mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // Load-more is off because getData replaces the whole list from a single response rather
        // than paging.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_commCountSort, true);
        setClickListener(btv_avgCommCountSort, true);
        setClickListener(btv_rateSort, true);
        setClickListener(btv_startDate, true);
        setClickListener(btv_endDate, true);
        setClickListener(btv_session, true);
        setClickListener(btv_duty, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // page is reset here but getData does not send it, so the request is the same for
                // every refresh.
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The initial range runs from the start of the current year to today, as strings that go
        // straight into the request.
        btv_startDate.setText(DateUtil.getYearStart());
        btv_endDate.setText(DateUtil.getToday());
        list = new ArrayList();
        adapter = new AdapterManagementCommunicationStatistics(activity, list, null);
        brv_list.setAdapter(adapter);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Both lookups run at the same time; whichever finishes second with a non-empty list
        // triggers the first getData.
        showLoading();
        getCollegeSessionName();
        getAllTeachDuty();
    }

    /**
     * Used when a fixed range is supplied from outside: it hides both date views and the separator
     * so the range can't be changed, then runs the same loading as becoming visible.
     */
    public void autoRefresh(String start_date, String end_date) {
        btv_startDate.setText(start_date);
        btv_endDate.setText(end_date);
        btv_startDate.setVisibility(View.GONE);
        btv_endDate.setVisibility(View.GONE);
        mView.findViewById(R.id.btv_gang).setVisibility(View.GONE);
        onVisible();
    }

    private void getData() {
        Map m = askServer.getPostInfo();
        // The fragment arguments must contain collegeId; getArguments() returning null would throw
        // here.
        m.put("collegeId", getArguments().getString("collegeId"));
        m.put("startDate", btv_startDate.getText().toString().trim());//String，开始时间
        m.put("endDate", btv_endDate.getText().toString().trim());//String，结束时间
        m.put("sessionName", btv_session.getText().toString().trim());//String，届
        m.put("subjectName", btv_duty.getText().toString().trim());//String，职务
        m.put("commCountSort", commCountSort);//Integer,沟通次数排序,0从小到大 1：从大到小 2：不排序（默认）
        m.put("avgCommCountSort", avgCommCountSort);//Integer，平均沟通次数排序，0从小到大 1：从大到小 2：不排序（默认）
        m.put("rateSort", rateSort);//Integer,沟通覆盖率排序，0从小到大 1：从大到小 2：不排序（默认）

        requestGetData(m, "/app/homeSchoolConn/communicate/getCommCountForClass", new RequestData() {
            @Override
            public void onObject(Object o) {
                // Every response fully replaces the rows, so a refresh never leaves stale entries
                // mixed with new ones.
                list.clear();
                List<Map<String, Object>> l = objToList(o);
                list.addAll(l);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Each tap flips between ascending and descending: from the initial 1 a tap gives 0
            // (↑), and a second tap gives 1 (↓); from 2 the first tap gives 0. The other two flags
            // and their labels are reset, so only one column sorts at a time.
            case R.id.btv_commCountSort:
                if (commCountSort == 0) {
                    commCountSort = 1;
                    btv_commCountSort.setText("沟通次数↓");
                } else {
                    commCountSort = 0;
                    btv_commCountSort.setText("沟通次数↑");
                }
                avgCommCountSort = 2;
                rateSort = 2;

                btv_avgCommCountSort.setText("平均沟通次数");
                btv_rateSort.setText("沟通覆盖率");
                // autoRefresh fires the OnRefreshListener bound in bindListener, which resets page
                // and calls getData.
                refreshLoadmoreLayout.autoRefresh();
                break;

            case R.id.btv_avgCommCountSort:
                if (avgCommCountSort == 0) {
                    avgCommCountSort = 1;
                    btv_avgCommCountSort.setText("平均沟通次数↓");
                } else {
                    avgCommCountSort = 0;
                    btv_avgCommCountSort.setText("平均沟通次数↑");
                }
                commCountSort = 2;
                rateSort = 2;

                btv_commCountSort.setText("沟通次数");
                btv_rateSort.setText("沟通覆盖率");
                refreshLoadmoreLayout.autoRefresh();
                break;

            case R.id.btv_rateSort:
                if (rateSort == 0) {
                    rateSort = 1;
                    btv_rateSort.setText("沟通覆盖率↓");
                } else {
                    rateSort = 0;
                    btv_rateSort.setText("沟通覆盖率↑");
                }
                commCountSort = 2;
                avgCommCountSort = 2;

                btv_commCountSort.setText("沟通次数");
                btv_avgCommCountSort.setText("平均沟通次数");
                refreshLoadmoreLayout.autoRefresh();
                break;

            case R.id.btv_startDate:
                showDatePicker(btv_startDate);
                break;

            case R.id.btv_endDate:
                showDatePicker(btv_endDate);
                break;

            case R.id.btv_session:
                seleteSessionNames();
                break;

            case R.id.btv_duty:
                seleteDutys();
                break;
        }
    }

    /**
     * 选择日期
     */
    private void showDatePicker(BaseTextView textView) {
        // The soft keyboard is hidden first so it doesn't cover the wheel picker.
        new InputManager(activity).hideSoftInput(100);
        //起始时间
        Calendar startDate = Calendar.getInstance();
        // Month is zero-based in Calendar, so the earliest selectable date is 1 January 1900; the
        // latest is the current moment.
        startDate.set(1900, 0, 1);
        //终止时间
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                // Dates are stored as yyyy-MM-dd text, for example 2024-03-05, and sent to the
                // server as they are shown.
                String t = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(t);
                // A refresh runs only when both ends of the range have text.
                if (!btv_startDate.getText().toString().equals("") && !btv_endDate.getText().toString().equals("")) {
                    refreshLoadmoreLayout.autoRefresh();
                }
            }
        });
    }

    private void getCollegeSessionName() {
        Map m = askServer.getPostInfo();
        m.put("collegeId", getArguments().getString("collegeId"));
        requestGetData(m, "/app/homeSchoolConn/common/getCollegeSessionName", new RequestData() {
            @Override
            public void onObject(Object o) {
                sessions = objToList(o);
                // An empty list leaves the session text unchanged and sends no statistics request.
                if (sessions.size() > 0) {
                    btv_session.setText(StringUtil.formatNullTo_(sessions.get(0)));
                    showLoading();
                    // Waits for the duty lookup: if btv_duty is still empty, the duty callback
                    // sends the request instead.
                    if (!"".equals(btv_duty.getText().toString().trim()))
                        getData();
                }
            }
        });
    }

    private void seleteSessionNames() {
        if (sessions == null || sessions.size() <= 0) {
            return;
        }
        new WheelPickerHelper().showOnePicker(activity, sessions, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index of the chosen row in sessions, so the text shown is that
                // entry's toString().
                btv_session.setText(sessions.get(options1).toString());
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    private void getAllTeachDuty() {
        Map m = askServer.getPostInfo();
        m.put("collegeId", getArguments().getString("collegeId"));
        requestGetData(m, "/app/homeSchoolConn/common/getAllTeachDuty", new RequestData() {
            @Override
            public void onObject(Object o) {
                dutys = objToList(o);
                // Mirrors the session lookup: the first duty is preselected and statistics load
                // only if a session is already shown.
                if (dutys.size() > 0) {
                    btv_duty.setText(StringUtil.formatNullTo_(dutys.get(0)));
                    showLoading();
                    if (!"".equals(btv_session.getText().toString().trim()))
                        getData();
                }
            }
        });
    }

    private void seleteDutys() {
        if (dutys == null || dutys.size() <= 0) {
            return;
        }
        new WheelPickerHelper().showOnePicker(activity, dutys, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The chosen duty is sent as subjectName on the refresh that follows.
                btv_duty.setText(dutys.get(options1).toString());
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

}
