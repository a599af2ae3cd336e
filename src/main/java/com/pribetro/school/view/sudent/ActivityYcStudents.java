/*
 * Lists abnormal-student records between a start date and an end date, paged with pull-to-refresh
 * and load-more, and opens a person's history when a row is chosen. The range comes from the "st"
 * and "et" intent extras or today. It is held only in two text views, which getData reads on each
 * request together with intent filters and the stored unitType. The date picker refuses a start
 * later than the end, and each accepted change calls autoRefresh, which reloads from page 1.
 * onItemClick forwards the current range to the history screen.
 */
package com.pribetro.school.view.sudent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterYcStudent;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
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

public class ActivityYcStudents extends BaseActivity {


    private RecyclerView activity_yistudents_rv;
    private LinearLayout fragment_healthstate_huizong_startll;
    private LinearLayout fragment_healthstate_huizong_endll;
    /**
     * Start of the range as yyyy-MM-dd; getData, the picker check and onItemClick all read the
     * range from these two text views.
     */
    private BaseTextView fragment_healthstate_huizong_starttv;
    private BaseTextView fragment_healthstate_huizong_endtv;
    private AdapterYcStudent adapterYcStudent;
    /**
     * Backing list shared with the adapter; setData clears or appends it in place.
     */
    private List list;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yistudents);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("异常学生汇总", null, null);
        activity_yistudents_rv = findViewById(R.id.activity_yistudents_rv);
        activity_yistudents_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        fragment_healthstate_huizong_startll = findViewById(R.id.fragment_healthstate_huizong_startll);
        fragment_healthstate_huizong_starttv = findViewById(R.id.fragment_healthstate_huizong_starttv);
        fragment_healthstate_huizong_endll = findViewById(R.id.fragment_healthstate_huizong_endll);
        fragment_healthstate_huizong_endtv = findViewById(R.id.fragment_healthstate_huizong_endtv);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_healthstate_huizong_startll, true);
        setClickListener(fragment_healthstate_huizong_endll, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // page and isRefresh are set before getData because the callbacks and setData read
                // both.
                page = 1;
                isRefresh=true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; the failure paths step it back if the page does not
                // load.
                page++;
                isRefresh=false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String currentTime = DateUtil.getCurrentTime("yyyy-MM-dd");
        // Each end falls back to today on its own, so a caller may pass only "st" or only "et".
        if (getIntent().getStringExtra("st") != null)
            fragment_healthstate_huizong_starttv.setText(getIntent().getStringExtra("st"));
        else
            fragment_healthstate_huizong_starttv.setText(currentTime);

        if (getIntent().getStringExtra("et") != null)
            fragment_healthstate_huizong_endtv.setText(getIntent().getStringExtra("et"));
        else
            fragment_healthstate_huizong_endtv.setText(currentTime);

        list = new ArrayList();
        adapterYcStudent = new AdapterYcStudent(activity, list);
        activity_yistudents_rv.setAdapter(adapterYcStudent);
        // Starts the first load through the refresh listener from bindListener, with the dates
        // just set.
        refreshLoadmoreLayout.autoRefresh();

    }

    private void getData() {
        // query with the dates currently shown, so picking a date takes effect
        String st = fragment_healthstate_huizong_starttv.getText().toString();
        String et = fragment_healthstate_huizong_endtv.getText().toString();
        HashMap<String, String> header = new HashMap();
        Map postMap = askServer.getPostInfo();
        // The collegeId2 extra feeds collegeId2 here and, for non-center schools, collegeId3 as
        // well.
        postMap.put("collegeId2", StringUtil.formatNullTo_(getIntent().getStringExtra("collegeId2")));
        // unitType comes from spUtil with "" as default, while unitType2 comes from the showType
        // intent extra.
        postMap.put("unitType", spUtil.getValue("unitType", "") );
        postMap.put("unitType2", getIntent().getStringExtra("showType"));
        postMap.put("beginTime", st);
        postMap.put("endTime", et);
        postMap.put("sessionName", StringUtil.formatNullTo_(getIntent().getStringExtra("sessionName")));
        postMap.put("classId", StringUtil.formatNullTo_(getIntent().getStringExtra("classId") + ""));
        postMap.put("type", getIntent().getStringExtra("type") + "");
        postMap.put("pageNo", page);
        // Concatenating with "" makes a missing extra the text "null", which is not "1", so
        // absence takes the non-center branch. Example: "1" sends only isCenterSchool=1; null or
        // "0" sends isCenterSchool=0 plus collegeId3.
        if ((getIntent().getStringExtra("isCenterSchool") + "").equals("1")) {
            postMap.put("isCenterSchool", "1");
        } else {
            postMap.put("isCenterSchool", "0");
            postMap.put("collegeId3", StringUtil.formatNullTo_(getIntent().getStringExtra("collegeId2")));
        }

        String url = AskServer.url_pro + "/app/eduction/shenbao/getYiChangList";
        askServer.request_content(activity, "POST_CONTENT", "api", url, header, postMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e,Response response) {
                // Only load-more rolls back, so a failed page 2 returns page to 1 and the next
                // load-more requests 2 again.
                if(!isRefresh) page--;
                onFailer(call, e,response);
            }

            @Override
            public void success(Object response) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) response;
                if (apiResultEntity.getCode() == 200) {
                    List data = objToList(apiResultEntity.getBody());
                    setData(data);
                } else {
                    if(!isRefresh) page--;
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are finished because either a refresh or a load-more may have
                // started this request.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.fragment_healthstate_huizong_startll:
                // The flag tells the picker which side of the range is being set, so it can check
                // it against the other side.
                showDatePicker(fragment_healthstate_huizong_starttv, true);
                break;
            case R.id.fragment_healthstate_huizong_endll:
                showDatePicker(fragment_healthstate_huizong_endtv, false);

                break;
        }
    }

    private void showDatePicker(BaseTextView textView, boolean isStartTime) {
        InputManager inputManager = new InputManager(activity);
        inputManager.hideSoftInput(100);
        /*时间选择器*/
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months count from zero, so this sets 1 February 2000 on the first calendar
        // passed to the picker; the second holds the current moment.
        selectedDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, selectedDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                // A new start is compared with the current end, and a new end with the current
                // start. A positive compareTime result shows a toast and returns before the text
                // changes or any refresh runs. An empty opposite field skips the check.
                if (isStartTime) {
                    String ettime = fragment_healthstate_huizong_endtv.getText().toString();
                    if (!ettime.equals("")) {
                        if (DateUtil.compareTime("yyyy-MM-dd", time, ettime) > 0) {
                            ToastUtil.showToast("开始时间必须小于结束时间");
                            return;
                        }
                    }
                } else {
                    String sttime = fragment_healthstate_huizong_starttv.getText().toString();
                    if (!sttime.equals("")) {
                        if (DateUtil.compareTime("yyyy-MM-dd", sttime, time) > 0) {
                            ToastUtil.showToast("开始时间必须小于结束时间");
                            return;
                        }
                    }
                }
                // Reached only after the check passes; the text is set before autoRefresh so
                // getData reads the new date.
                textView.setText(time);


                refreshLoadmoreLayout.autoRefresh();
            }
        });

    }

    private void setData(List data) {
        // A null body leaves the list unchanged, even on refresh.
        if (data == null)
            return;

        // Refresh replaces the rows, load-more appends after them.
        if (isRefresh)
            list.clear();
        list.addAll(data);
        adapterYcStudent.notifyDataSetChanged();
    }

    /**
     * Builds the history intent from the tapped row map: studentId goes as personId, collegeId as
     * collegeId2, and the range now shown as st and et. Appending "" turns a missing key into the
     * text "null".
     */
    public void onItemClick(Map item) {
        Intent intent = new Intent(activity, ActivityPersonHistory.class);
        intent.putExtra("personId", item.get("studentId") + "");
        intent.putExtra("sessionName", item.get("sessionName") + "");
        intent.putExtra("classId", item.get("classId") + "");
        intent.putExtra("collegeId2", item.get("collegeId") + "");
        intent.putExtra("name", item.get("name") + "");
        intent.putExtra("st", fragment_healthstate_huizong_starttv.getText().toString());
        intent.putExtra("et", fragment_healthstate_huizong_endtv.getText().toString());
        startActivity(intent);
    }


}
