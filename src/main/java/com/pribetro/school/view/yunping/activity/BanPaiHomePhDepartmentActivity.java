/*
 * Shows, full-screen, the header, a clock and six tabbed pages for a campus screen chosen by the
 * caller. Start-up draws the clock and registers for the system's per-minute tick that redraws it.
 * It also calls landscape() and reads the target screen's address from the launching intent.
 * getData sends that address to the server, fills the logo, school name, location and title from
 * the reply, and then builds the tabs. The home page receives the school key, the principal's name
 * and the address. Back closes the screen, and the tick receiver is released in onDestroy.
 */
package com.pribetro.school.view.yunping.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xiaoliyuan.TimeUtils;
import com.pribetro.school.view.yunping.fragment.BanPaiHomePhDepartmentFragment;
import com.pribetro.school.view.yunping.fragment.BanPaiXiaoLiFragment;
import com.pribetro.school.widget.NoScrollViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class BanPaiHomePhDepartmentActivity extends BaseActivity {


    private ImageView iv_image, iv_back;
    private TextView tv_collegename, tv_fucollegename, tv_title, tv_week, tv_date, tv_time;
    private SlidingTabLayout mTablayout;
    private NoScrollViewPager mViewpager;
    private String mYear;
    private String mMonth;
    private String mDay;
    private String mWay;
    private String mMinyte;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Created once with the activity and read by initView; each tick swaps in a fresh instance so
     * the displayed date and minute stay current.
     */
    private Calendar calendar = Calendar.getInstance();
    private Date date;
    private String datestr;
    /**
     * Six titles matched by index to the six fragments that initFramgnet adds; index 0 is the home
     * page.
     */
    private String[] mTitles = {"首页", "行事历", "管理制度", "领导", "员工", "常用电话"};
    /**
     * Stays empty until the server reply triggers initFramgnet, so the pager shows no pages before
     * then.
     */
    private ArrayList mFragments = new ArrayList();
    private String collegeId = "";
    private String mac;

    @Override
    protected void setView(Bundle savedInstanceState) {
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window flags are set before the layout is inflated, so the content is laid out
        // without the status bar.
        setContentView(R.layout.activity_ban_pai_ph_home);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_image = (ImageView) findViewById(R.id.iv_image);
        tv_collegename = (TextView) findViewById(R.id.tv_collegename);
        tv_fucollegename = (TextView) findViewById(R.id.tv_fucollegename);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_time = (TextView) findViewById(R.id.tv_time);


        mTablayout = (SlidingTabLayout) findViewById(R.id.st_tablayout);
        mViewpager = (NoScrollViewPager) findViewById(R.id.vp_viewpager);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        //设置时间
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        // The hour is unpadded local time from Date.getHours, while the minutes come from the
        // calendar padded to two digits, so 14 h 3 min shows as 14:03.
        int hours = date.getHours();
        mYear = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so a raw 11 is shown as 12; day and month are shown
        // without padding.
        mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);//获取的月份少一个月
        mDay = String.valueOf(calendar.get(Calendar.DATE));
        mWay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        mMinyte = String.format("%02d", calendar.get(Calendar.MINUTE));
        datestr = TimeUtils.getDateString();
        tv_time.setText(hours + ":" + mMinyte);
        tv_date.setText(mYear + "/" + mMonth + "/" + mDay);
        // TimeUtils derives the weekday from its own date string rather than from the calendar
        // fields set above.
        tv_week.setText(TimeUtils.getWeekOfDate(datestr));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // The per-minute tick can only be received by a receiver registered in code like this;
        // onDestroy removes it again.
        registerReceiver(receiver, intentFilter);
        landscape();
        // The key mac is read from the launching intent; if the extra is absent the field is null
        // until getData runs it through StringUtil.formatNullTo_.
        mac = getIntent().getStringExtra("mac");
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }


    /**
     * The field initializer runs before initView, so the receiver exists when it is registered;
     * the same instance is needed for unregisterReceiver.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the tick action is in the filter, so every delivery lands here and rebuilds the
            // clock from a new Calendar.
            if (action.equals(Intent.ACTION_TIME_TICK)) {
                calendar = Calendar.getInstance();
                //捕获时间变更的广播
                mYear = String.valueOf(calendar.get(Calendar.YEAR));
                mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);//获取的月份少一个月
                mDay = String.valueOf(calendar.get(Calendar.DATE));
                mWay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
                //格式化格式
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date();
                int hours = date.getHours();//小时
                mMinyte = String.format("%02d", calendar.get(Calendar.MINUTE));
                datestr = TimeUtils.getDateString();
                tv_time.setText(hours + ":" + mMinyte);
                tv_date.setText(mYear + "/" + mMonth + "/" + mDay);
                tv_week.setText(TimeUtils.getWeekOfDate(datestr));

            }
        }
    };


    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    private void getData() {
        // The mac is the watched screen's, from the intent extra read in initView (a phone is no
        // screen, so the stored value would name none or another).
        mac = StringUtil.formatNullTo_(mac);
        Map<String, Object> postInfo = askServer.getPostInfo();
        // askServer hands out a shared map, so it is cleared before the address is added to drop
        // keys left by earlier requests.
        postInfo.clear();
        postInfo.put("mac", mac);
        requestGetData(postInfo, "/app/cloudScreen/manage/getByMac", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                GlideUtil.showImageView(appContext, StringUtil.formatNullTo_(map.get("collegeLogo")), iv_image);
                tv_collegename.setText(StringUtil.formatNullTo_(map.get("collegeName")));
                // Area, building and room are concatenated with no separator, so North + Hall2 +
                // 305 reads NorthHall2305.
                tv_fucollegename.setText(StringUtil.formatNullTo_(map.get("areaName")) + StringUtil.formatNullTo_(map.get("premisesName")) + StringUtil.formatNullTo_(map.get("roomNum")));
                tv_title.setText(StringUtil.formatNullTo_(map.get("name")));
                collegeId = StringUtil.formatNullTo_(map.get("collegeId"));//学校主键
                // collegeId must be stored first, because initFramgnet reads the field when it
                // creates the home fragment.
                initFramgnet(StringUtil.formatNullTo_(map.get("principalName")));//校长姓名

            }
        });
    }

    private void initFramgnet(String principalName) {
        // The home fragment here gets the screen address as well, so it can act on the same screen
        // the header was loaded for.
        mFragments.add(BanPaiHomePhDepartmentFragment.newInstance(collegeId, principalName, mac));
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        // Connects the tabs and pager in one call; titles and fragments pair up by position.
        mTablayout.setViewPager(mViewpager, mTitles, this, mFragments);
    }

    @Override
    public void onClick(View view) {
        // The base click handling runs before the back icon finishes the activity.
        super.onClick(view);
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tick receiver registered in initView goes with the screen.
        unregisterReceiver(receiver);
    }


}
