/*
 * Shows a parent's home-visit logs, filtered by an optional start date, end date and search text,
 * and loads them page by page from the server into a recycler list. Every reload goes through the
 * refresh layout. Search on the keyboard, closing the search box, and picking a date once both
 * dates are set all call autoRefresh. The refresh listener then resets the page and marks the load
 * as a refresh, so the response replaces the list. The list field is the instance given to the
 * adapter. Responses change it in place and then notify the adapter.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterHomeCisitLogParent;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityHomeVisitLogParent extends BaseActivity {

    /**
     * Their text is sent as startDate and endDate. A date that has not been picked is sent as an
     * empty string.
     */
    private BaseTextView btv_startDate;
    private BaseTextView btv_endDate;
    private ImageView iv_search;
    private BaseEditText bet_search;
    private BaseRecyclerView brv_list;

    /**
     * Backs the adapter. getData changes this instance with clear and addAll rather than replacing
     * it, and the adapter was built on it.
     */
    private List list;
    /**
     * Sent as pageNum. It is set to 1 on refresh and incremented on load more.
     */
    private int page = 1;
    private AdapterHomeCisitLogParent adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_visit_log_parent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("家访日志");
        btv_startDate = (BaseTextView) findViewById(R.id.btv_startDate);
        btv_endDate = (BaseTextView) findViewById(R.id.btv_endDate);
        bet_search = (BaseEditText) findViewById(R.id.bet_search);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_search.setVisibility(View.VISIBLE);
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // With load more switched off, loads come through the refresh path.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_search, true);
        setClickListener(btv_startDate, true);
        setClickListener(btv_endDate, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh makes onObject clear the old rows before adding. The page goes back to
                // 1 so a new filter starts from the first page.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Keeps the rows already shown and asks for the next page, for example page 1
                // becomes 2.
                isRefresh = false;
                page++;
                getData();
            }
        });

        bet_search.showSearchOnKeyboard();
        bet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed. Returning false for any other
                // action leaves it to default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    inputManager.hideSoftInput();
                    // Goes through onRefresh, so the new search text replaces the results rather
                    // than adding to them.
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapter = new AdapterHomeCisitLogParent(activity, list);
        brv_list.setAdapter(adapter);
        // The first load uses the same refresh path as later ones.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData(){
        Map<String, Object> postInfo = askServer.getPostInfo();
        // Null when the launching intent has no collegeId extra.
        postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        postInfo.put("startDate", btv_startDate.getText().toString().trim());
        postInfo.put("endDate", btv_endDate.getText().toString().trim());
        postInfo.put("search", bet_search.getText().toString().trim());
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        requestGetData(postInfo, "/app/homeSchoolConn/homeVisit/getHomeVisitForParent", new RequestData() {
            @Override
            public void onObject(Object object) {
                // On a refresh the old rows are dropped first. Otherwise the page is appended, so
                // two pages of 20 give up to 40 rows.
                if(isRefresh){
                    list.clear();
                }
                // The response is read as a map whose "list" entry holds the rows.
                Map dataMap = objToMap(object);
                List list = objToList(dataMap.get("list"));
                // The local list shadows the field, so the field is named through the outer
                // instance.
                ActivityHomeVisitLogParent.this.list.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_startDate:
                showDatePicker(btv_startDate);
                break;
            case R.id.btv_endDate:
                showDatePicker(btv_endDate);
                break;
            case R.id.iv_search:
                // Closing the box clears the text and reloads, so the results drop the search
                // filter. Opening it only shows the field, and nothing loads until a search is
                // made.
                if(bet_search.getVisibility() == View.VISIBLE){
                    bet_search.setVisibility(View.GONE);
                    bet_search.setText("");
                    refreshLoadmoreLayout.autoRefresh();
                }else{
                    bet_search.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
    private void showDatePicker(final BaseTextView textView) {
        new InputManager(activity).hideSoftInput(100);//延迟隐藏软键盘
        /*时间选择器*/
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so the lower bound is 1 January 1900 at the current time
        // of day; the upper bound is now, so future dates cannot be picked.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity,  startDate, endDate, true,true,true,false,false,false,new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");//日期默认到天
                textView.setText(dateStr);

                // The list reloads only when both ends of the range are set. Picking a single date
                // just updates its label.
                if(!btv_startDate.getText().toString().equals("") && !btv_endDate.getText().toString().equals("")){
                    //筛选列表
                    refreshLoadmoreLayout.autoRefresh();
                }
            }
        });
    }
}
