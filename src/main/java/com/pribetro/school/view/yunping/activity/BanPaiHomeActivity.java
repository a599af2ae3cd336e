/*
 * Shows the home screen of a class-board display. The header holds the college logo, names, room
 * and board title; a clock with date and weekday refreshes every minute; and a six-tab pager fills
 * the rest. initView binds the views, writes the current time and registers a receiver for the
 * system minute tick, and onDestroy unregisters it. initData asks the server for the board record
 * keyed by a mac value read from SPUtil. It fills the header from the reply and only then builds
 * the tabs, because the first tab needs collegeId and principalName from that reply.
 */
package com.pribetro.school.view.yunping.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xiaoliyuan.TimeUtils;
import com.pribetro.school.view.yunping.fragment.BanPaiHomeFragment;
import com.pribetro.school.view.yunping.fragment.BanPaiXiaoLiFragment;
import com.pribetro.school.widget.NoScrollViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class BanPaiHomeActivity extends BaseActivity {



    private SlidingTabLayout mTablayout;
    private NoScrollViewPager mViewpager;
    /**
     * One title per fragment added in initFramgnet, in the same order.
     */
    private String[] mTitles = {"首页", "行事历", "管理制度", "领导", "员工", "常用电话"};
    /**
     * Appended to by each successful getData reply and never cleared.
     */
    private ArrayList mFragments = new ArrayList();


    private String mac;
    private ImageView iv_image;
    private TextView tv_collegename;
    private TextView tv_fucollegename;
    private TextView tv_title;


    private ImageView iv_back;

    private TextView tv_week;
    private TextView tv_date;
    private TextView tv_time;

    private Date date;


    private SimpleDateFormat simpleDateFormat;

    /**
     * Shared by initView and the tick receiver. The receiver replaces it on each tick because a
     * Calendar keeps the moment it was created.
     */
    private Calendar calendar = Calendar.getInstance();
    private String mYear;
    private String mMonth;
    private String mDay;
    private String mWay;
    private String mMinyte;
    private String datestr;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ban_pai_home);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_image = findViewById(R.id.iv_image);
        tv_collegename = findViewById(R.id.tv_collegename);
        tv_fucollegename =findViewById(R.id.tv_fucollegename);
        tv_title = findViewById(R.id.tv_title);
        tv_week = findViewById(R.id.tv_week);
        tv_date = findViewById(R.id.tv_date);
        tv_time = findViewById(R.id.tv_time);

        mTablayout = findViewById(R.id.st_tablayout);
        mViewpager = findViewById(R.id.vp_viewpager);


        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
//        对日期格式化
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

//        获取时间
        int hour = new Date().getHours();

        mYear=String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar months are zero-based, so March (2) is shown as 3.
        mMonth=String.valueOf(calendar.get(Calendar.MONTH)+1);
        mDay=String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        mWay=String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        // %02d pads single-digit minutes, for example 5 becomes "05".
        mMinyte=String.format("%02d", calendar.get(Calendar.MINUTE));
        datestr=TimeUtils.getDateString();

        tv_time.setText(hour+":"+mMinyte);
        tv_date.setText(mYear+"/"+mMonth+"/"+mDay);
        // The weekday label is derived by TimeUtils from datestr, not from mWay.
        tv_week.setText(TimeUtils.getWeekOfDate(datestr));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_TIME_TICK is sent once a minute, and only to receivers registered at runtime like
        // this one.
        registerReceiver(receiver, intentFilter);
    }
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats initView's clock steps with a fresh Calendar so the header follows the wall
            // clock.
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                calendar = Calendar.getInstance();
                mYear=String.valueOf(calendar.get(Calendar.YEAR));
                mMonth=String.valueOf(calendar.get(Calendar.MONTH)+1);
                mDay=String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                mWay=String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));

//        对日期格式化
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

//        获取时间
                int hour = new Date().getHours();

                mMinyte=String.format("%02d", calendar.get(Calendar.MINUTE));
                datestr=TimeUtils.getDateString();

                tv_time.setText(hour+":"+mMinyte);
                tv_date.setText(mYear+"/"+mMonth+"/"+mDay);
                tv_week.setText(TimeUtils.getWeekOfDate(datestr));
            }
        }
    };
    /**
     * Stays empty until the server reply arrives; initFramgnet reads it, so tabs must not be built
     * earlier.
     */
    private String collegeId="";
    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    private void getData() {
        // The mac is read from SPUtil under the key "sysCacheMap". A missing value goes through
        // formatNullTo_ before it is sent.
        mac = StringUtil.formatNullTo_(SPUtil.getInstance().getValue("sysCacheMap", ""));
        Map<String, Object> sendMap = askServer.getPostInfo();
        // Cleared so the request carries only the mac.
        sendMap.clear();
        sendMap.put("mac", mac);
        requestGetData(sendMap, "/app/cloudScreen/manage/getByMac", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);

                GlideUtil.showImageView(appContext, StringUtil.formatNullTo_(map.get("collegeLogo")), iv_image);
                tv_collegename.setText(StringUtil.formatNullTo_(map.get("collegeName")));
                // Area, premises and room number are joined with no separator.
                tv_fucollegename.setText(StringUtil.formatNullTo_(map.get("areaName"))+StringUtil.formatNullTo_(map.get("premisesName"))+StringUtil.formatNullTo_(map.get("roomNum")));
                tv_title.setText(StringUtil.formatNullTo_(map.get("name")));
                collegeId=StringUtil.formatNullTo_(map.get("collegeId"));

                // Tabs are built inside the callback, after collegeId is set, and only when the
                // request succeeds.
                initFramgnet(StringUtil.formatNullTo_(map.get("principalName")));
            }
        });
    }


    /** 初始化Fragment并显示对应指示标签 */
    private void initFramgnet(String principalName) {

        // Only the first tab receives collegeId and principalName; the remaining five are plain
        // BanPaiXiaoLiFragment instances.
        mFragments.add(BanPaiHomeFragment.newInstance(collegeId,principalName));
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        mTablayout.setViewPager(mViewpager, mTitles, this, mFragments);

    }



    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tick receiver registered in initView goes with the screen.
        unregisterReceiver(receiver);
    }
    @Override
    protected void setFieldData(Bundle savedInstanceState)
    {

    }
}
