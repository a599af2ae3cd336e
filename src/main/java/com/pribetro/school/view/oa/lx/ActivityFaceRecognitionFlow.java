/*
 * A screen that lists a team's face-recognition sign records, filtered by in/out type and a start
 * and end date and fetched 20 at a time. initView finds the views, bindListener wires the filter
 * clicks and the refresh and load-more listeners, and initData builds the adapter over a shared
 * list, sets both dates to today and starts an auto refresh. Refresh resets page to 1 and sets
 * isRefresh so getData clears the list before adding the response; load-more increments page and
 * appends. Every picker selection calls autoRefresh, so changing a filter reloads from page 1.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.oa.adapter.AdapterFaceRecognitionFlow;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 类描述：人脸识别流水
 */
public class ActivityFaceRecognitionFlow extends BaseActivity {


    /**
     * Filter views; the text of the date views and the tag of tv_inOutType are what getData sends.
     */
    private TextView tv_inOutType, tv_startDate, tv_endDate;
    private BaseRecyclerView brv_list;

    /**
     * The same instance is handed to the adapter, so getData changes it in place and notifies
     * rather than replacing it.
     */
    private List list;
    private AdapterFaceRecognitionFlow adapter;
    /**
     * 1-based page number sent as pageNum.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_face_recognition_flow);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("人脸识别流水", "我的流水", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new intent copies every extra of this one, including teamId, so the personal
                // screen queries the same team.
                Intent intent = new Intent();
                intent.putExtras(getIntent());
                intent.setClass(activity, ActivityFaceRecognitionFlowMy.class);
                startActivity(intent);
            }
        });

        tv_inOutType = findViewById(R.id.tv_inOutType);
        tv_startDate = findViewById(R.id.tv_startDate);
        tv_endDate = findViewById(R.id.tv_endDate);

        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));

        // Assigns the inherited refresh layout so the listeners and autoRefresh calls below have a
        // target.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_inOutType, true);
        setClickListener(tv_startDate, true);
        setClickListener(tv_endDate, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts over at page 1 and marks the response to replace the list.
                isRefresh = true;
                page = 1;
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page and keeps the rows already shown.
                isRefresh = false;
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
        KeyBoardUtil.setKeyboard(activity);

        list = new ArrayList();
        adapter = new AdapterFaceRecognitionFlow(activity, list);
        brv_list.setAdapter(adapter);


        // Both ends of the range default to today, so the first load covers a single day.
        tv_startDate.setText(DateUtil.getToday());
        tv_endDate.setText(DateUtil.getToday());

        // First load runs through the refresh listener, so it uses page 1 and clears the list.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        map.put("teamId", getIntent().getStringExtra("teamId"));
        map.put("startDate", tv_startDate.getText().toString().trim());
        map.put("endDate", tv_endDate.getText().toString().trim());
        // Sends the index picked in selectType (0 all, 1 in, 2 out), not the label.
        map.put("inOutType", tv_inOutType.getTag());
        map.put("pageNum", page);
        // With 20 per page, pageNum 3 covers records 41 to 60.
        map.put("pageSize", 20);
        requestGetData(map, "/smartoffice/workAttendance/getTeamFaceSignRecord", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Only a refresh discards old rows; a load-more response is appended after them.
                if (isRefresh) {
                    list.clear();
                }

                // The page of records is read from the "list" entry of the response map.
                list.addAll(objToList(objToMap(object).get("list")));
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Option labels are built fresh on each click and used only by the type picker.
        List list = new ArrayList();
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_startDate:
                showDatePicker(tv_startDate);
                break;
            case R.id.tv_endDate:
                showDatePicker(tv_endDate);
                break;
            case R.id.tv_inOutType:
                // Label order sets the index stored as the tag, so reordering changes the
                // inOutType sent.
                list.add("所有出入");
                list.add("入");
                list.add("出");
                selectType(list, tv_inOutType);
                break;
        }
    }

    private void showDatePicker(TextView tv) {
        //设置可选时间范围-前后各10年
        Calendar startDate = Calendar.getInstance();
        // The picker offers ten years before and after the current moment.
        startDate.add(Calendar.YEAR, -10);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 10);

        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate,
                true, true, true,
                false, false, false,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The chosen date is written as yyyy-MM-dd, the form getData sends as
                        // startDate or endDate.
                        String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        tv.setText(time);

                        // A new date reloads from page 1.
                        refreshLoadmoreLayout.autoRefresh();
                    }
                });
    }

    private void selectType(List list, TextView tv) {
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, list, false,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        tv.setText(list.get(options1).toString());
                        // The label is shown to the user while the index goes into the tag for the
                        // request.
                        tv.setTag(options1);
                        refreshLoadmoreLayout.autoRefresh();
                    }
                });
    }
}
