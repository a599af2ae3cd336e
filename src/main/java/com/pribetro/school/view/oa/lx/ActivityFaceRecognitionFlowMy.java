/*
 * A screen that shows the user's own face-recognition sign records for a team, one month at a
 * time, filtered by in/out type and fetched 20 per page. initData fills the tv_date filter with
 * the current month, builds the adapter over a shared list, then requests the user's profile for
 * the header. Only when that profile response arrives does it call getData, so the record list
 * loads after the header. Refresh and load-more listeners share page and isRefresh with getData.
 * The month and type pickers both call autoRefresh to reload from the first page.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.adapter.AdapterFaceRecognitionFlowMy;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 类描述：人脸识别流水-我的
 */
public class ActivityFaceRecognitionFlowMy extends BaseActivity {

    private ImageView iv_photo;
    /**
     * tv_sex_age shows sex and age joined by a middle dot.
     */
    private TextView tv_name, tv_sex_age;
    /**
     * tv_date holds the yyyy-MM month sent as date; tv_inOutType's tag holds the chosen type
     * index.
     */
    private TextView tv_inOutType, tv_date;
    private BaseRecyclerView brv_list;

    /**
     * Handed to the adapter and changed in place by getData, so it must stay the same instance.
     */
    private List list;
    private AdapterFaceRecognitionFlowMy adapter;
    /**
     * 1-based page number sent as pageNum.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_face_recognition_flow_my);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("我的人脸识别流水");

        iv_photo = findViewById(R.id.iv_photo);
        tv_name = findViewById(R.id.tv_name);
        tv_sex_age = findViewById(R.id.tv_sex_age);
        tv_inOutType = findViewById(R.id.tv_inOutType);
        tv_date = findViewById(R.id.tv_date);

        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));

        // Assigns the inherited refresh layout that the listeners and autoRefresh calls use.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_inOutType, true);
        setClickListener(tv_date, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and marks the response to replace the list.
                isRefresh = true;
                page = 1;
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more moves to the next page and appends.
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
        // The month is set before any request reads it.
        tv_date.setText(DateUtil.getCurrentTime("yyyy-MM"));
        KeyBoardUtil.setKeyboard(activity);

        list = new ArrayList();
        adapter = new AdapterFaceRecognitionFlowMy(activity, list);
        brv_list.setAdapter(adapter);

        // The profile request carries only the common post info, without teamId.
        requestGetData(askServer.getPostInfo(), "/smartoffice/teamuser/getTeamUserInfo", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);

                // Concatenating with "" turns a missing realImage into the text "null"; the
                // default head drawable is passed for both image fallbacks.
                GlideUtil.setRoundBmp_centerCrop(activity, map.get("realImage") + "", R.drawable.default_head, R.drawable.default_head, iv_photo, true);
                SingleImgScan.scan(activity, iv_photo, map.get("realImage") + "");

                tv_name.setText(StringUtil.formatNullTo_(map.get("realName")));
                // A sex of "1" shows 女 (female) and any other value shows 男 (male); sex "1" with
                // age 30 gives "女·30".
                tv_sex_age.setText(("1".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "女" : "男") + "·" + StringUtil.formatNullTo_(map.get("age")));

                // The first record load starts here, inside the profile callback, not through
                // autoRefresh, so it runs only if the profile request succeeds.
                showLoading();
                getData();
            }
        });
    }

    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        map.put("teamId", getIntent().getStringExtra("teamId"));
        // One month per query, sent as the yyyy-MM text shown.
        map.put("date", tv_date.getText().toString().trim());
        // Sends the index picked in selectType (0 all, 1 in, 2 out), not the label.
        map.put("inOutType", tv_inOutType.getTag());
        map.put("pageNum", page);
        // With 20 per page, pageNum 2 covers records 21 to 40.
        map.put("pageSize", 20);
        requestGetData(map, "/smartoffice/workAttendance/getUserFaceSignRecord", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Only a refresh clears old rows; load-more keeps them.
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
        List list = new ArrayList();
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_date:
                showDatePicker(tv_date);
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
                true, true, false,
                false, false, false,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Only year and month are kept, matching the yyyy-MM form set in initData.
                        String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM");
                        tv.setText(time);
                        // A new month reloads from page 1.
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
                        // The label is shown to the user while the index goes into the tag for
                        // getData.
                        tv.setTag(options1);
                        refreshLoadmoreLayout.autoRefresh();
                    }
                });
    }
}
