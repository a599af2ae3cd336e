/*
 * Lists outside sign-in records for a whole team over a date range, using the team id and user
 * role from the launching intent. Each returned row is a map; tapping a row turns it into JSON and
 * opens GeRenQianDaoActivity with type "2", which reads teamId, name and userId back out of it to
 * show that member's own records. The header action opens the same screen with type "1" for the
 * current user. The date fields and fetching work as on that screen: initData sets defaults, a
 * wheel picker changes them, and every fetch reads the dates back from the text fields.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.oa.adapter.TuanDuiQianDaoAdapter;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuanDuiQianDaoActivity extends BaseActivity {
    private RecyclerView mRecycler;
    /**
     * One map per server row; the adapter is built with this list, and getData refills it.
     */
    private List<HashMap> mListData = new ArrayList<>();
    private TuanDuiQianDaoAdapter mAdapter;
    private BaseTextView fragment_oa_flow_startTime,
            fragment_oa_flow_endTime;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tuan_dui_qian_dao);
        // The subtitle is the stored unitNameTwo preference; the right-hand label opens the
        // current user's own records.
        setTitleHeader("外出工作签到记录", spUtil.getValue("unitNameTwo",""), "我的记录" , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //个人的
                Intent intent = new Intent(activity , GeRenQianDaoActivity.class);
                // Type "1" makes the personal screen take the user from preferences; teamId and
                // userRole are forwarded from this screen's own intent.
                intent.putExtra("type","1");
                intent.putExtra("teamId",getIntent().getStringExtra("teamId"));
                intent.putExtra("userRole", getIntent().getStringExtra("userRole"));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecycler = findViewById(R.id.rv_recyclerview);
        fragment_oa_flow_startTime = findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = findViewById(R.id.fragment_oa_flow_endTime);
        refreshLoadmoreLayout= findViewById(R.id.refreshLayout);
        mAdapter = new TuanDuiQianDaoAdapter(R.layout.item_tuanduiqiandao,mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_oa_flow_startTime, true);
        setClickListener(fragment_oa_flow_endTime, true);

        // Refresh and load-more both fetch the full range again and replace the list, so no extra
        // page is appended.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity , GeRenQianDaoActivity.class);
                // The whole row map travels as a JSON string extra; the personal screen parses it
                // back and reads teamId, name and userId from it.
                String json = JsonHelper.getInstance().mapToJson(mListData.get(position));
                intent.putExtra("type","2");
                intent.putExtra("user",json);
                intent.putExtra("userRole", getIntent().getStringExtra("userRole"));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Defaults are written before getData because getData reads both dates from these fields.
        fragment_oa_flow_startTime.setText(DateUtil.getMonthStart());
        fragment_oa_flow_endTime.setText(DateUtil.getToday());
        getData();
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then only the two date fields are handled by id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_oa_flow_startTime:
                showDatePicker(fragment_oa_flow_startTime);
                break;
            case R.id.fragment_oa_flow_endTime:
                showDatePicker(fragment_oa_flow_endTime);
                break;
        }
    }

    private void showDatePicker(final BaseTextView textView) {
        InputManager inputManager = new InputManager(activity);
        inputManager.hideSoftInput(100);
        Calendar startCalendar = Calendar.getInstance();
        // Calendar months are 0-based, so this is 1 January 1900. The end is now, so future dates
        // cannot be picked.
        startCalendar.set(1900, 0, 1);
        Calendar endCalendar = Calendar.getInstance();

        new WheelPickerHelper().showTimePicker(activity,
                startCalendar,
                endCalendar,
                true,
                true,
                true,
                false,
                false,
                false,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The yyyy-MM-dd pattern keeps only the day, and this text is sent
                        // unchanged as startDate or endDate on the next fetch.
                        String toDateTime = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        textView.setText(toDateTime);
                    }
                });
    }

    /**
     * 获取团队数据
     */
    private void getData() {
        Map map = new HashMap<>();
        // The request starts from the common parameters returned by askServer.getPostInfo; keys
        // put afterwards replace any entries with the same name.
        map.putAll(askServer.getPostInfo());
        // teamId is read from this screen's intent on every fetch rather than stored in a field.
        map.put("teamId", getIntent().getStringExtra("teamId"));
        map.put("startDate", fragment_oa_flow_startTime.getText().toString());
        map.put("endDate", fragment_oa_flow_endTime.getText().toString());
        // sortType "1" and sort "0" are sent as the same fixed values on every request.
        map.put("sortType","1");
        map.put("sort","0");
        showLoading();
        requestGetData(map, "/smartoffice/mobilesign/out/getTeamOutSignIn", new RequestData() {

            @Override
            public void onObject(Object obj) {
                // Clearing before adding makes each response replace the rows rather than append
                // to them.
                mListData.clear();
                mListData.addAll(objToList(obj));
                // replaceData is given the refilled list so the adapter redraws with the new rows.
                mAdapter.replaceData(mListData);
            }
        });
    }
}
