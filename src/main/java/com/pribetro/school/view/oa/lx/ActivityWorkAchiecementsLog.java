/*
 * Shows the assessed work logs for one selected day, loaded from the getMyAssessJournal endpoint
 * for the current user, college and the teamId passed in by the launching Intent. The selected day
 * lives in todayTime as a yyyy-MM-dd string, set from the Intent or today's date and then changed
 * by the date picker or the previous and next day buttons. Every change goes through dateToWeek,
 * which relabels the header and calls autoRefresh. That fires onRefresh, which calls getData, and
 * the result replaces the rows shown by the adapter.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWorkAchiecementsLog;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我考核的日志
 */
public class ActivityWorkAchiecementsLog extends BaseActivity {
    /**
     * Header label that shows the selected date followed by its weekday name, and opens the date
     * picker when tapped.
     */
    private BaseTextView activity_time;
    private ImageView activity_increase;
    private ImageView activity_reduce;
    private BaseRecyclerView brv_workScheduleComments;
  /**
   * Rows bound to the adapter; getData clears and refills this same list in place so the adapter
   * keeps seeing it.
   */
  private       List list = new ArrayList();
    private AdapterWorkAchiecementsLog adapter;
      /**
       * Selected day in yyyy-MM-dd form, sent as the "date" request parameter and compared by
       * string with today's date in onClick.
       */
      private String todayTime;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_achievements_log);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("我考核的日志", null, null);
        activity_time = (BaseTextView) findViewById(R.id.activity_time);
        activity_increase = (ImageView) findViewById(R.id.activity_increase);
        activity_reduce= (ImageView) findViewById(R.id.activity_reduce);
        brv_workScheduleComments = (BaseRecyclerView) findViewById(R.id.activity_apply_rv);
        brv_workScheduleComments.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load more is switched off here and not switched back on in this screen, so each reload
        // fetches the whole day through pull-to-refresh.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_time,true);
        setClickListener(activity_increase,true);
        setClickListener(activity_reduce,true);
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
                isRefresh = true;
                page ++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        todayTime = getIntent().getStringExtra("todayTime");
        // A missing or empty extra falls back to today in the same yyyy-MM-dd pattern that
        // dateToWeek parses.
        if ("".equals(todayTime) || todayTime == null)
            todayTime = DateUtil.getCurrentTime("yyyy-MM-dd");
        // Fills the header label before the list exists; dateToWeek also calls autoRefresh.
        dateToWeek(todayTime);
        // A new list is created before the adapter is built so the adapter holds the instance that
        // getData later fills.
        list = new ArrayList();
        adapter = new AdapterWorkAchiecementsLog(activity, list);
        brv_workScheduleComments.setAdapter(adapter);
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.activity_time:
                showDatePicker(activity_time);
                break;
            case R.id.activity_increase:
                // activity_increase steps back one day, and activity_reduce below steps forward
                // one day.
                todayTime = DateUtil.getSpecifiedDayBefore(todayTime);
                dateToWeek(todayTime);
                break;
            case R.id.activity_reduce:
                // Stepping forward stops at today; the plain string comparison works only because
                // both sides use the yyyy-MM-dd pattern.
                if (DateUtil.getCurrentTime("yyyy-MM-dd").equals(todayTime)){
                    ToastUtil.showToast("已经是最新日期");
                    return;
                }
                todayTime = DateUtil.getSpecifiedDayAfter(todayTime);
                dateToWeek(todayTime);
                break;
        }
    }

    /**
     *    时间转成 星期
     */
    public  void dateToWeek(String datetime) {
        // If parsing fails, the exception is only printed and cal keeps the current time, so the
        // label shows the raw text with today's weekday.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        try {
            cal.setTime(f.parse(datetime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
        // weekDays directly; for example 7 becomes 6, which is 星期六.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
        if (w < 0)
            w = 0;
        activity_time.setText(datetime + " " + weekDays[w]);
        // Each date change reloads the list for the new day.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void showDatePicker(final TextView textView){
        inputManager.hideSoftInput(100);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so month index 1 here means February of 1920; the upper
        // bound is the current moment.
        calendar.set(1920, 1, 1);
        Calendar today = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(
                activity,
                calendar,//起始时间
                today,//终止时间
                true,
                true,
                true,
                false,
                false,
                false,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picked Date is cut to yyyy-MM-dd, so its time of day is dropped
                        // before dateToWeek relabels the header and reloads.
                        todayTime = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        dateToWeek(todayTime);
                    }
                });
    }
    private void getData() {
        Map map = new HashMap<>();
        // userId and collegeId come from the shared post info; teamId is read fresh from the
        // launching Intent on each request.
        map.put("userId", askServer.getPostInfo().get("userId"));
        map.put("collegeId", askServer.getPostInfo().get("collegeId"));
        map.put("teamId", getIntent().getStringExtra("teamId"));//所属组织团队ID
        map.put("date", todayTime);//时间
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/workjournal/getMyAssessJournal", map, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity entity = (ApiResultEntity) obj;
                if (entity.getCode() == 200) {
                    // A null body list leaves the current rows untouched, and complete() still
                    // stops the indicators.
                    List list = objToList(entity.getBody());
                    if (list == null)
                        return;
                    // A refresh replaces the rows for the day instead of appending to them.
                    if (isRefresh) {
                        ActivityWorkAchiecementsLog.this.list.clear();
                    }
                    ActivityWorkAchiecementsLog.this.list.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are finished because either one may have started this request.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Request code 1 with RESULT_OK reloads the current day.
                if (resultCode == RESULT_OK) {
                    refreshLoadmoreLayout.autoRefresh();
                }
                break;
        }
    }
}
