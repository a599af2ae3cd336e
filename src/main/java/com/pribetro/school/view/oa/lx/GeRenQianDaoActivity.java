/*
 * Shows one person's outside sign-in records over a chosen date range, and opens one day's details
 * when a row is tapped. initView works out whose records these are from the launching intent: type
 * "1" takes the team from the extras and the user from stored preferences, while any other type
 * parses a JSON "user" extra. The resolved teamId and userId are kept in fields, which getData
 * reuses for the query and the row click reuses for the detail screen. The two date fields get
 * default values, can be changed with a wheel picker, and are read back as text on every fetch.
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
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.view.oa.adapter.GeRenQianDaoAdapter;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeRenQianDaoActivity extends BaseActivity {
    private RecyclerView mRecycler;
    /**
     * One map per row as returned by the server; this is the list given to the adapter's
     * constructor, and getData refills it in place.
     */
    private List<HashMap> mListData = new ArrayList<>();
    private GeRenQianDaoAdapter mAdapter;
    private BaseTextView fragment_oa_flow_startTime,
            fragment_oa_flow_endTime;
    private String type;/** 1：个人记录  2：团队记录   ***/
    private String teamId,userId,fuTitle;
    /**
     * Parsed form of the "user" extra, set only when type is not "1"; getData declares a local map
     * of the same name, so requests never touch this field.
     */
    private Map map;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ge_ren_qian_dao);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // A type "1" launch, such as the team screen's header action, carries no user, so the user
        // comes from preferences; other types carry the chosen member as JSON.
        if (type.equals("1")) {
            teamId = getIntent().getStringExtra("teamId");//团队id
            // Appending an empty string makes the stored real name a String for use as the header
            // subtitle.
            fuTitle = spUtil.getValue("realName","")+"";
            userId=SPUtil.getInstance().getValue("userId","");//用户id
        }else {
            String user = getIntent().getStringExtra("user");
            // The JSON is read for three keys: teamId, name (used as the subtitle) and userId.
            map = JsonHelper.getInstance().jsonToMap(user);
            teamId = StringUtil_LX.toNull(map.get("teamId"));
            fuTitle = StringUtil_LX.toNull(map.get("name"));
            userId=StringUtil_LX.toNull(map.get("userId"));
        }

        // The header click handler is empty, so the header action does nothing on this screen.
        setTitleHeader("外出签到记录", fuTitle,0,new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mRecycler = findViewById(R.id.rv_recyclerview);
        fragment_oa_flow_startTime = findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = findViewById(R.id.fragment_oa_flow_endTime);
        refreshLoadmoreLayout= findViewById(R.id.refreshLayout);
        mAdapter = new GeRenQianDaoAdapter(R.layout.item_gerenqiandao,mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_oa_flow_startTime, true);
        setClickListener(fragment_oa_flow_endTime, true);

        // Pull-to-refresh and load-more both call getData, which fetches the whole range again and
        // replaces the list, so load-more does not add a further page.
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
                // A row whose day value is the literal 合计 opens nothing; every other row opens
                // that day's detail screen.
                if (mListData.get(position).get("day").equals("合计")){
                    return;
                }
                Intent intent = new Intent(activity , WaiChuDingWeiActivity.class);
                intent.putExtra("day",StringUtil_LX.toNull(mListData.get(position).get("day")));
                intent.putExtra("teamId",teamId);
                intent.putExtra("userId",userId);
                // userRole is passed through unchanged from whatever launched this screen.
                intent.putExtra("userRole", getIntent().getStringExtra("userRole"));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The defaults must be in the text fields before getData runs, because getData reads its
        // start and end dates from them.
        fragment_oa_flow_startTime.setText(DateUtil.getMonthStart());
        fragment_oa_flow_endTime.setText(DateUtil.getToday());
        getData();
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the two date fields are matched by id; any other id
        // does nothing here.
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
        // Calendar months are 0-based, so this is 1 January 1900, the earliest selectable date.
        // The end is now, so future dates cannot be picked.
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
                        // The yyyy-MM-dd pattern keeps only the day, so any time of day from the
                        // picker is dropped; the text written here is what getData later sends as
                        // startDate or endDate.
                        String toDateTime = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        textView.setText(toDateTime);
                    }
                });
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Request parameters; this local shadows the field named map.
        Map map = new HashMap<>();
        map.put("tokenId", SPUtil.getInstance().getValue("tokenId", ""));
        map.put("userId", userId);
        // tokenId and collegeId come from preferences, with collegeId read under the key
        // collegeIdTwo; userId and teamId come from the fields set in initView.
        map.put("collegeId", SPUtil.getInstance().getValue("collegeIdTwo", ""));
        map.put("teamId", teamId);
        map.put("startDate", fragment_oa_flow_startTime.getText().toString());
        map.put("endDate", fragment_oa_flow_endTime.getText().toString());
        showLoading();
        requestGetData(map, "/smartoffice/mobilesign/out/getUserOutSignIn", new RequestData() {

            @Override
            public void onObject(Object obj) {
                // Old rows are cleared first, so a repeated fetch from refresh or load-more
                // replaces the list instead of adding duplicates.
                mListData.clear();
                mListData.addAll(objToList(obj));
                // replaceData is given the refilled list so the adapter redraws with the new rows.
                mAdapter.replaceData(mListData);
            }
        });
    }
}
