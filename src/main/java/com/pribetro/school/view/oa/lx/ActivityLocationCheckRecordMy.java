/*
 * Shows one user's location check-in records for a chosen month and check-in type as a paged list.
 * initData sets the month to the current one and loads the user's profile header. Only once that
 * reply arrives does it fetch page 1 through getData. The month and type pickers write their
 * choice into the two filter TextViews, where getData reads it (text for the month, tag for the
 * type), and then call autoRefresh. Pull-to-refresh resets page to 1 and replaces the rows, while
 * load-more bumps page and appends, with isRefresh telling the shared response handler which to
 * do.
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
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.adapter.AdapterLocationCheckRecordMy;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityLocationCheckRecordMy extends BaseActivity {
    private ImageView iv_photo;
    private TextView tv_name;
    private TextView tv_sex_age;
    private TextView tv_inOutType;
    private TextView tv_date;
    private BaseRecyclerView brv_list;
    private AdapterLocationCheckRecordMy adapter;
    /**
     * Backing list shared with the adapter; getData changes it in place and then notifies the
     * adapter, so it must stay the same instance after initData.
     */
    private List list;
    /**
     * 1-based page number sent as pageNum; refresh sets it back to 1 and load-more increments it
     * before requesting.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_location_check_record_my);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("我的定位签到记录");
        iv_photo=(ImageView) findViewById(R.id.iv_photo);
        tv_name=findViewById(R.id.tv_name);
        tv_sex_age=findViewById(R.id.tv_sex_age);
        tv_inOutType = (TextView) findViewById(R.id.tv_inOutType);
        tv_date = (TextView) findViewById(R.id.tv_date);
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_date, true);
        setClickListener(tv_inOutType, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh is set before getData so the response handler clears the old rows
                // instead of appending to them.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Example: with pageSize 20, the second load-more sends pageNum 3, which asks for
                // rows 41 to 60 and appends them below the 40 already shown.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Same yyyy-MM format the date picker writes, since getData sends this text unchanged as
        // the date filter.
        tv_date.setText(DateUtil.getCurrentTime("yyyy-MM"));
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapter = new AdapterLocationCheckRecordMy(activity,list);
        brv_list.setAdapter(adapter);
        requestGetData(askServer.getPostInfo(), "/smartoffice/teamuser/getTeamUserInfo", new RequestData() {
            @Override
            public void onObject(Object o) {
                Map map=objToMap(o);
                GlideUtil.setRoundBmp_centerCrop(activity,map.get("realImage") + "", R.drawable.default_head, R.drawable.default_head, iv_photo, true);
                SingleImgScan.scan(activity,iv_photo,map.get("realImage") + "");

                tv_name.setText(StringUtil.formatNullTo_(map.get("realName")));
                // A sex value of "1" shows 女 and any other value, including a missing one, shows
                // 男; the age follows after a middle dot.
                tv_sex_age.setText(("1".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "女":"男") + "·" + StringUtil.formatNullTo_(map.get("age")));

                // Record loading starts inside the profile callback, so the list is requested only
                // after the profile reply has arrived.
                showLoading();
                getData();
            }
        });
    }

    private void getData() {
        Map<String, Object> postData = askServer.getPostInfo();
        postData.put("teamId", getIntent().getStringExtra("teamId"));
        postData.put("date", tv_date.getText().toString().trim());
        // The tag holds the picker index stored by selectType, so the 0/1/2 meaning depends on the
        // order of the three options built in onClick.
        postData.put("inOutType", tv_inOutType.getTag());//类型(0：所有签到,1:上班签到，2:下班签到)
        postData.put("pageNum", page);
        postData.put("pageSize", 20);
        requestGetData(postData,"/smartoffice/workAttendance/getUserLocationSignRecord", new RequestData() {
            @Override
            public void onObject(Object o) {
                // Without clearing on refresh, a new month or type filter would leave the old rows
                // above the new ones.
                if (isRefresh) {
                    list.clear();
                }
                Map<String, Object> map = objToMap(o);
                list.addAll(objToList(map.get("list")));
                adapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // Local option list that shadows the field of the same name; it is rebuilt on every click
        // and handed only to the type picker.
        List list = new ArrayList();
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_inOutType:
                list.add("所有签到");
                list.add("上班签到");
                list.add("下班签到");
                selectType(list, tv_inOutType);
                break;
            case R.id.tv_date:
                showDatePicker(tv_date);
                break;
        }
    }

    private void showDatePicker(TextView textView) {
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from ten years before to ten years after the current moment.
        startDate.add(Calendar.YEAR,-10);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR,10);
        WheelPickerHelper helper = new WheelPickerHelper();
        helper.showTimePicker(activity,startDate,endDate,true,true,false,false,false,false,new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only year and month are kept, so any picked day becomes its yyyy-MM month,
                // matching the initial value.
                String dateString = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(),"yyyy-MM");
                textView.setText(dateString);
                // autoRefresh starts the refresh set up in bindListener, reloading from page 1
                // with the new month.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    private void selectType(List list, TextView tv) {
        WheelPickerHelper helper = new WheelPickerHelper();
        helper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv.setText(list.get(options1).toString());
                // Stores the index (0, 1 or 2) rather than the label, because getData sends the
                // tag as inOutType.
                tv.setTag(options1);
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

}
