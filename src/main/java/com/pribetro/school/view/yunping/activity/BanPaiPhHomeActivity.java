/*
 * Shows a full-screen landscape display for one device: a header with the logo, name, location and
 * device name, a clock, and six tabs. initView reads the device's mac from the "mac" extra into
 * static mMacPh. It also starts the clock and registers a receiver for the system's once-a-minute
 * time tick, which onDestroy unregisters. initData asks getByMac for that mac. The reply fills the
 * header and only then builds the tab fragments, passing the collegeId, principal name and mac to
 * the first one.
 */
package com.pribetro.school.view.yunping.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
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
import com.pribetro.school.view.yunping.fragment.BanPaiPhHomeFragment;
import com.pribetro.school.view.yunping.fragment.BanPaiXiaoLiFragment;
import com.pribetro.school.widget.NoScrollViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class BanPaiPhHomeActivity extends BaseActivity {
    private ImageView iv_back, iv_image;
    private TextView tv_collegename, tv_fucollegename, tv_title,tv_week,tv_date,tv_time;
    private SlidingTabLayout mTablayout;
    private NoScrollViewPager mViewpager;
    /**
     * This field is static, so all instances share it and the last screen opened overwrites the
     * value. getData sends it, and the first tab receives it.
     */
    public static String mMacPh; //全局  mac

    private Calendar calendar = Calendar.getInstance();
    private String mYear;
    private String mMonth;
    private String mWay;
    private String mDay;
    private String mMinyte;
    private SimpleDateFormat simpleDateFormat;
    private String datestr;
    private Date date;

    /**
     * The six titles are matched by position to the six fragments that initFramgnet adds. The
     * first maps to BanPaiPhHomeFragment; each of the rest maps to a new BanPaiXiaoLiFragment.
     */
    private String[] mTitles = new String[]{"首页","行事历","管理制度","领导","员工","常用电话"};
    /**
     * Only initFramgnet fills this list, and it appends without clearing, so the list holds six
     * entries after one reply.
     */
    private ArrayList mFragments = new ArrayList();

    private String collegeId = "";


    @Override
    protected void setView(Bundle savedInstanceState) {
        // Full screen is requested before setContentView, while the window is still being set up.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ban_pai_ph_home);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_image = findViewById(R.id.iv_image); //企业标识
        tv_collegename = findViewById(R.id.tv_collegename); //企业名称
        tv_fucollegename = findViewById(R.id.tv_fucollegename); // 区域、楼宇、房间号
        tv_title = findViewById(R.id.tv_title); // 班牌名称 、标题
        tv_week = findViewById(R.id.tv_week); // 时间  周几
        tv_date = findViewById(R.id.tv_date);// 日期
        tv_time = findViewById(R.id.tv_time); // 时间
        mTablayout = findViewById(R.id.st_tablayout);// 选项卡
        mViewpager = findViewById(R.id.vp_viewpager);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The hour comes from Date and the minute from the Calendar. Only the minute is zero-padded,
        // so 9 h 5 min shows as "9:05".
        int hours = new Date().getHours();
        //获取年
        mYear = String.valueOf(calendar.get(Calendar.YEAR));
        //获取月（0 = 1月）
        mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        //月中的第几天
        mDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        //星期
        mWay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        //分钟
        mMinyte = String.format("%02d", calendar.get(Calendar.MINUTE));
        datestr = TimeUtils.getDateString();
        tv_time.setText(hours+":"+mMinyte);

        // Month and day are not padded, so the seventh day of the third month shows as year/3/7.
        tv_date.setText(mYear + "/" + mMonth + "/" + mDay);
        tv_week.setText(TimeUtils.getWeekOfDate(datestr));
        // The system sends ACTION_TIME_TICK once a minute, and only to receivers registered in
        // code. The clock therefore refreshes when the minute changes, not every second.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(receiver, filter);

        //横屏
        landscape();

        Intent intent = getIntent();
        // getStringExtra returns null when the "mac" extra is missing, and getData then sends that
        // null.
        mMacPh = intent.getStringExtra("mac");
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData(); //获取数据
    }

    //获取数据
    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.clear();
        postInfo.put("mac",mMacPh);
        requestGetData(postInfo, "/app/cloudScreen/manage/getByMac", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map<String,Object> map = objToMap(object);
                GlideUtil.showImageView(appContext,StringUtil.formatNullTo_(map.get("collegeLogo")),iv_image);
                tv_collegename.setText(StringUtil.formatNullTo_(map.get("collegeName")));
                // Area, premises and room number are joined with no separator.
                tv_fucollegename.setText(StringUtil.formatNullTo_(map.get("areaName")) + StringUtil.formatNullTo_(map.get("premisesName")) + StringUtil.formatNullTo_(map.get("roomNum")));
                tv_title.setText(StringUtil.formatNullTo_(map.get("name")));
                collegeId = StringUtil.formatNullTo_(map.get("collegeId"));
                // The tabs are built only inside the reply, so the pager has no fragments until
                // the server answers. principalName becomes the first fragment's name argument.
                initFramgnet( StringUtil.formatNullTo_(map.get("principalName")));

            }
        });
    }
    private void initFramgnet(String name) {
        Log.e("TAG", "initFramgnet: mMacPh===="+mMacPh );
        mFragments.add(BanPaiPhHomeFragment.newInstance(collegeId,name,mMacPh));
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        // Titles and fragments are paired by index here, so adding a tab means adding to both.
        mTablayout.setViewPager(mViewpager, mTitles, this, mFragments);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back){
            finish();
        }
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(receiver != null)
            unregisterReceiver(receiver);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the minute tick is handled, and it is the one action the receiver is registered
            // for.
            if(intent.getAction().equals(Intent.ACTION_TIME_TICK)){
                // A new Calendar is needed on each tick because a Calendar instance keeps the time
                // it was created with.
                calendar = Calendar.getInstance();
                //获取年
                mYear = String.valueOf(calendar.get(Calendar.YEAR));
                //获取月（0 = 1月）
                mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                //月中的第几天
                mDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                //星期
                mWay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
                //年月日时间
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                int hours = new Date().getHours();
                //分钟
                mMinyte = String.format("%02d", calendar.get(Calendar.MINUTE));
                datestr = TimeUtils.getDateString();
                // As in initView, the hour is not padded and the minute is padded to two digits.
                tv_time.setText(hours+":"+mMinyte);

                tv_date.setText(mYear + "/" + mMonth + "/" + mDay);
                tv_week.setText(TimeUtils.getWeekOfDate(datestr));
            }
        }
    };
}
