/*
 * Shows a paged, sortable list of home-visit counts for one college, fetched from a server
 * endpoint and filtered by a date range, a session name and a duty. When the fragment becomes
 * visible it requests the session-name list and the duty list separately. Each callback puts the
 * first entry into its text view and calls getData only if the other filter text is already
 * non-empty, so the list loads once both have arrived. Pull-to-refresh resets the page and
 * replaces the list, while load-more advances the page and appends to it. Sort headers, date
 * pickers and option pickers change the filter state and then call the refresh layout's
 * autoRefresh, which runs the refresh listener. All three requests read collegeId from the
 * fragment arguments.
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterHomeCisitLogLeader;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FragmentHomeVisitLogLeader extends BaseFragment {
    private BaseRecyclerView brv_list;
    /**
     * Backing list shared with the adapter: refresh responses clear it before adding rows, and
     * load-more responses append to it.
     */
    private List list;
    private BaseTextView btv_startDate, btv_endDate,btv_countSort,btv_session,btv_duty, btv_avgCountSort, btv_rateSort;
    private AdapterHomeCisitLogLeader adapter;
    // Sort flags: 0 = ascending, 1 = descending, 2 = not sorted by this column
    private int page = 1, countSort = 1, avgCountSort = 2, rateSort = 2;
    /**
     * Option lists from the server; they stay null until their responses arrive, and the picker
     * methods return early while they are null or empty.
     */
    private List sessions,dutys;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home_visit_log_leader, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_startDate = mView.findViewById(R.id.btv_startDate);
        btv_endDate = mView.findViewById(R.id.btv_endDate);
        btv_countSort = mView.findViewById(R.id.btv_countSort);
        btv_avgCountSort = mView.findViewById(R.id.btv_avgCountSort);
        btv_rateSort = mView.findViewById(R.id.btv_rateSort);
        btv_session = mView.findViewById(R.id.btv_session);
        btv_duty = mView.findViewById(R.id.btv_duty);

        brv_list = mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        // The refresh layout is an inherited field, and bindListener attaches listeners to it, so
        // it has to be looked up here before listeners are bound.
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_countSort,true);
        setClickListener(btv_avgCountSort,true);
        setClickListener(btv_rateSort,true);
        setClickListener(btv_startDate,true);
        setClickListener(btv_endDate,true);
        setClickListener(btv_session,true);
        setClickListener(btv_duty,true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh is read in getData's callback to decide between replacing and
                // appending rows.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // The page is advanced before the request, so with pageSize 20 the second load
                // asks for rows 21 to 40.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        btv_startDate.setText(DateUtil.getYearStart());
        btv_endDate.setText(DateUtil.getToday());

        list = new ArrayList();
        // The adapter gets the same list instance, so getData only needs notifyDataSetChanged
        // after changing the list.
        adapter = new AdapterHomeCisitLogLeader(activity, list, null);
        brv_list.setAdapter(adapter);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Paging is reset here, but the list is not requested directly; it is loaded from the
        // session and duty callbacks once both filters have text.
        page = 1;
        isRefresh = true;
        showLoading();
        getCollegeSessionName();
        getAllTeachDuty();
    }

    /**
     * Fixes the date range from outside, hides both date fields and the btv_gang view so the range
     * can't be edited, then reloads through onVisible instead of the refresh layout.
     */
    public void autoRefresh(String startDate,String endDate){
        btv_startDate.setText(startDate);
        btv_endDate.setText(endDate);
        btv_startDate.setVisibility(View.GONE);
        btv_endDate.setVisibility(View.GONE);
        mView.findViewById(R.id.btv_gang).setVisibility(View.GONE);
        onVisible();
    }

    private void getData() {
        Map m = askServer.getPostInfo();
        // Every filter is read from the text currently shown in its view, so whatever a view
        // displays is exactly what is sent.
        m.put("collegeId", getArguments().getString("collegeId"));
        m.put("startDate", btv_startDate.getText().toString().trim());
        m.put("endDate", btv_endDate.getText().toString().trim());
        m.put("sessionName", btv_session.getText().toString().trim());
        m.put("duty", btv_duty.getText().toString().trim());
        m.put("countSort", countSort);
        m.put("avgCountSort", avgCountSort);
        m.put("rateSort", rateSort);
        m.put("pageNum", page);
        m.put("pageSize", 20);
        requestGetData(m, "/app/homeSchoolConn/homeVisit/getHomeVisitCountForLeader", new RequestData() {
            @Override
            public void onObject(Object object) {
                // On load-more isRefresh is false, so the returned page is added after the rows
                // already shown.
                if (isRefresh)
                    list.clear();
                Map map = objToMap(object);
                List l = objToList(map.get("list"));
                list.addAll(l);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_endDate:
                showDatePicker(btv_endDate);
                break;
            case R.id.btv_startDate:
                showDatePicker(btv_startDate);
                break;
            case R.id.btv_countSort:
                // Starting from the default countSort of 1, the first tap gives 0 (ascending, ↑)
                // and the next gives 1 again. Any other value, such as 2 after another column was
                // chosen, falls into the else branch, so a newly chosen column always starts
                // ascending.
                if (countSort == 0) {
                    countSort = 1;
                    btv_countSort.setText("家访次数↓");
                } else  {
                    countSort = 0;
                    btv_countSort.setText("家访次数↑");
                }
                // The other two columns are reset to 2 and their labels lose the arrow, so the
                // request sorts by only one column at a time.
                avgCountSort = 2;
                rateSort = 2;
                btv_avgCountSort.setText("平均家访次数");
                btv_rateSort.setText("家访覆盖率");
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.btv_avgCountSort:
                // Same toggle as the visit-count column: 0 becomes 1, and 1 or 2 becomes 0.
                if (avgCountSort == 0) {
                    avgCountSort = 1;
                    btv_avgCountSort.setText("平均家访次数↓");
                } else  {
                    avgCountSort = 0;
                    btv_avgCountSort.setText("平均家访次数↑");
                }
                countSort = 2;
                rateSort = 2;
                btv_countSort.setText("家访次数");
                btv_rateSort.setText("家访覆盖率");
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.btv_rateSort:
                // Same toggle again, after which the count and average-count columns are cleared
                // to 2.
                if (rateSort == 0) {
                    rateSort = 1;
                    btv_rateSort.setText("家访覆盖率↓");
                } else  {
                    rateSort = 0;
                    btv_rateSort.setText("家访覆盖率↑");
                }
                countSort = 2;
                avgCountSort = 2;
                btv_countSort.setText("家访次数");
                btv_avgCountSort.setText("平均家访次数");
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.btv_session:
                seleteSessionNames();
                break;
            case R.id.btv_duty:
                seleteDutys();
                break;
            default:
                break;
        }
    }

    private void showDatePicker(BaseTextView textView) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so the earliest date is 1 January 1900. The end bound is the
        // current moment, which keeps future dates out of the picker.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is written in yyyy-MM-dd form, which is the text later sent as
                // startDate or endDate.
                String day = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(day);
                // The list is reloaded only when both ends of the range have text. Otherwise the
                // new date is just shown.
                if (btv_startDate.getText().toString().equals("") || btv_endDate.getText().toString().equals(""))
                    return;
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    private void getCollegeSessionName() {
        Map map = askServer.getPostInfo();
        map.put("collegeId", getArguments().getString("collegeId"));
        requestGetData(map, "/app/homeSchoolConn/common/getCollegeSessionName", new RequestData() {
            @Override
            public void onObject(Object object) {
                sessions = objToList(object);
                // An empty response leaves the session text unchanged and does not load the list
                // from this callback.
                if (sessions.size() > 0) {
                    btv_session.setText(StringUtil.formatNullTo_(sessions.get(0)));
                    showLoading();
                    // The list is requested only when the duty filter is already filled. Otherwise
                    // the duty callback makes the call once it arrives.
                    if (!"".equals(btv_duty.getText().toString().trim()))
                        getData();
                }
            }
        });
    }

    private void seleteSessionNames() {
        if (sessions == null || sessions.size() <= 0)
            return;

        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, sessions, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index of the chosen entry in sessions. The new value is applied
                // through a refresh, which restarts paging at page 1.
                btv_session.setText(sessions.get(options1).toString());
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    private void getAllTeachDuty() {
        Map map = askServer.getPostInfo();
        map.put("collegeId", getArguments().getString("collegeId"));
        requestGetData(map, "/app/homeSchoolConn/common/getAllTeachDuty", new RequestData() {
            @Override
            public void onObject(Object object) {
                dutys = objToList(object);
                // Mirrors the session callback: the first duty becomes the default, and getData
                // runs only when a session name is already set.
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
        if (dutys == null || dutys.size() <= 0)
            return;

        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, dutys, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes into dutys. The refresh reloads the list from page 1 with the
                // new duty.
                btv_duty.setText(dutys.get(options1).toString());
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }
}
