/*
 * An Android screen that shows a paged list of one user's sign-in detail records for a date range,
 * using AdapterAbnormalStatistics. The intent supplies the title, a mode type, optional start and
 * end dates, userId and teamId. Each filter change (a period radio button, one of three filter
 * labels, or a picked date) rewrites the date fields or the count key and then calls autoRefresh,
 * which runs the refresh listener and so getData. getData sends the two date texts, the page and a
 * server type code chosen from count, and the reply either replaces or extends the shared list
 * depending on isRefresh.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterAbnormalStatistics;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityAbnormalStatistics extends BaseActivity {

    private BaseRecyclerView activity_apply_rv;
    private AdapterAbnormalStatistics adapterFaceEquipment;
    /**
     * The same list instance is given to the adapter in initData, so getData changes it in place
     * and then notifies the adapter instead of creating a new list.
     */
    private List list;
    /**
     * The page number starts at 1. A refresh resets it to 1 and a load-more adds 1, and it is sent
     * as pageNum with a fixed pageSize of 20.
     */
    private int page = 1;
    private RadioGroup rg_type;
    private int type = 0;
    /**
     * A key made of the type digit followed by the index of the selected label (0 to 2); for
     * example, type 4 with btv_2 gives "42", which getData sends as type 2. The initial "0", and
     * any key built from another type such as "01", match no case in getData, so no type parameter
     * is sent.
     */
    private String count = "0";
    private BaseTextView btv_0, btv_1, btv_2;
    /**
     * These text views hold the date range as yyyy-MM-dd text, and getData reads them directly as
     * the startDate and endDate parameters.
     */
    private BaseTextView fragment_oa_flow_startTime, fragment_oa_flow_endTime;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_abnormal_statistics);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams(getIntent().getStringExtra("title"), null, null);
        btv_0 = findViewById(R.id.btv_0);
        btv_1 = findViewById(R.id.btv_1);
        btv_2 = findViewById(R.id.btv_2);
        rg_type = findViewById(R.id.rg_type);
        fragment_oa_flow_startTime = findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = findViewById(R.id.fragment_oa_flow_endTime);
        activity_apply_rv = findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        // The inherited refreshLoadmoreLayout field must be set here, before bindListener attaches
        // listeners to it and initData calls autoRefresh.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_0,true);
        setClickListener(btv_1,true);
        setClickListener(btv_2,true);
        setClickListener(fragment_oa_flow_startTime, true);
        setClickListener(fragment_oa_flow_endTime, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh set to true makes the response clear the list before adding rows, so
                // page 1 replaces the old results.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // isRefresh set to false keeps the rows already loaded, so the next page is
                // appended after them.
                isRefresh = false;
                page++;
                getData();
            }
        });
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the start date is moved; the end date keeps whatever value it already has.
                // An id that matches no case still reaches autoRefresh below.
                switch (checkedId){
                    case R.id.rb_1://本年
                        fragment_oa_flow_startTime.setText(DateUtil.getYearStart());
                        break;
                    case R.id.rb_2://本月
                        fragment_oa_flow_startTime.setText(DateUtil.getMonthStart());
                        break;
                    case R.id.rb_3://本周
                        fragment_oa_flow_startTime.setText(DateUtil.getWeekStart("yyyy-MM-dd"));
                        break;
                    case R.id.rb_4://今日
                        fragment_oa_flow_startTime.setText(DateUtil.getToday());
                        break;
                }
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        list = new ArrayList<>();
        adapterFaceEquipment = new AdapterAbnormalStatistics(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);


        // When the caller passes a startDate, both fields take the passed values and the period
        // buttons are cleared so none of them appears selected; otherwise the range runs from the
        // start of this week to today.
        if(getIntent().getStringExtra("startDate") != null) {//起止日期由调用方传入
            rg_type.clearCheck();
            fragment_oa_flow_startTime.setText(StringUtil.formatNullTo_(getIntent().getStringExtra("startDate")));
            fragment_oa_flow_endTime.setText(StringUtil.formatNullTo_(getIntent().getStringExtra("endDate")));
        }else{
            fragment_oa_flow_startTime.setText(DateUtil.getWeekStart("yyyy-MM-dd"));
            fragment_oa_flow_endTime.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
        }
        // Modes 3 and 4 set count to "30" or "40", the key for the first label, and rename the
        // other two labels; mode 4 also switches the adapter to its type 1. Any other mode keeps
        // the initial count and layout text.
        if(type == 3) {
            count = this.type + "0";
            btv_1.setText("迟到");
            btv_2.setText("早退");
        }else if (type == 4) {
            count = this.type + "0";
            btv_1.setText("早到");
            btv_2.setText("延时");
            adapterFaceEquipment.setType(1);
        }

        // This first load goes through the refresh listener, so page is 1 and isRefresh is true.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        // The base parameters come from askServer, and the filter and paging values are added to
        // that map.
        Map map = askServer.getPostInfo();
        map.put("targetUserId", getIntent().getStringExtra("userId"));
        map.put("teamId", getIntent().getStringExtra("teamId"));
        map.put("startDate", fragment_oa_flow_startTime.getText().toString().trim());
        map.put("endDate", fragment_oa_flow_endTime.getText().toString().trim());
        map.put("pageNum", page);
        map.put("pageSize", 20);
        // This switch turns the count key into the server's type code, for example "31" into 3 and
        // "40" into 11; a key with no case sends the request without a type.
        switch (count) {
            case "30":
                map.put("type", 22);
                break;
            case "31"://迟到
                map.put("type", 3);
                break;
            case "32"://早退
                map.put("type", 4);
                break;
            case "40":
                map.put("type", 11);
                break;
            case "41"://早到
                map.put("type", 1);
                break;
            case "42"://延时
                map.put("type", 2);
                break;
        }
        requestPostData(map, "/smartoffice/mobilesign/getUserSigndetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                if (isRefresh) list.clear();
                // The rows are read from the "list" entry of the response object.
                list.addAll(objToList(objToMap(object).get("list")));
                adapterFaceEquipment.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each label click rebuilds count from the current type and its own index, colours itself
        // white and the other two c97CABE, and reloads from page 1.
        switch (v.getId()) {
            case R.id.btv_0:
                count = this.type + "0";
                btv_0.setTextColor(getResources().getColor(R.color.white));
                btv_1.setTextColor(getResources().getColor(R.color.c97CABE));
                btv_2.setTextColor(getResources().getColor(R.color.c97CABE));
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.btv_1:
                count = this.type + "1";
                btv_0.setTextColor(getResources().getColor(R.color.c97CABE));
                btv_1.setTextColor(getResources().getColor(R.color.white));
                btv_2.setTextColor(getResources().getColor(R.color.c97CABE));
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.btv_2:
                count = this.type + "2";
                btv_0.setTextColor(getResources().getColor(R.color.c97CABE));
                btv_1.setTextColor(getResources().getColor(R.color.c97CABE));
                btv_2.setTextColor(getResources().getColor(R.color.white));
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.fragment_oa_flow_startTime:
                showDatePicker(fragment_oa_flow_startTime);
                break;
            case R.id.fragment_oa_flow_endTime:
                showDatePicker(fragment_oa_flow_endTime);
                break;

        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
    /**
     * This hides the soft keyboard and opens a wheel date picker that cannot go past today, and it
     * writes the chosen date into the text view that was passed in.
     */
    private void showDatePicker(final BaseTextView textView) {
        new InputManager(activity).hideSoftInput(100);
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        // This sets the earliest selectable date. Calendar months start at 0, so this is 1
        // January 1900; calendar2 (now) is the latest.
        calendar1.set(1900, 0, 1);
        new WheelPickerHelper()
                .showTimePicker(activity, calendar1, calendar2, true, true, true, false, false
                        , false, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                // A hand-picked date no longer matches a preset period, so the
                                // radio selection is cleared. The list reloads only when both date
                                // fields hold text.
                                rg_type.clearCheck();
                                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(),"yyyy-MM-dd");
                                textView.setText(time);
                                if(!fragment_oa_flow_startTime.getText().toString().equals("") && !fragment_oa_flow_endTime.getText().toString().equals("")){
                                    refreshLoadmoreLayout.autoRefresh();
                                }
                            }
                        });
    }
}
