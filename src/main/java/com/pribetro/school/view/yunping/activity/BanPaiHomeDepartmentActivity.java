/*
 * Shows a campus screen's header, a live clock and six tabbed pages. Start-up fills the time, date
 * and weekday views and registers for the system's per-minute tick, which redraws the same three
 * views. It then reads the stored device address and asks the server for the screen record that
 * matches it. From the reply it fills the logo, school name, location and title, and only then
 * builds the tabs, because the first page needs the school key and the principal's name from that
 * reply. The back icon closes the screen, and the tick receiver is released in onDestroy.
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
import com.pribetro.school.view.yunping.fragment.BanPaiHomeDepartmentFragment;
import com.pribetro.school.view.yunping.fragment.BanPaiXiaoLiFragment;
import com.pribetro.school.widget.NoScrollViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class BanPaiHomeDepartmentActivity extends BaseActivity {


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
     * Created once with the activity, and initView reads this instance; each tick replaces it with
     * a fresh one so the date and minute follow the current time.
     */
    private Calendar calendar = Calendar.getInstance();
    private Date date;
    private String datestr;
    /**
     * Tab titles, in the same order as the fragments added in initFramgnet; both have six entries,
     * and index 0 is the home page.
     */
    private String[] mTitles = {"首页", "行事历", "管理制度", "领导", "员工", "常用电话"};
    /**
     * Filled only in initFramgnet after the server reply, so the pager has no pages until then.
     */
    private ArrayList mFragments = new ArrayList();
    /**
     * Empty until the server reply supplies the school key that is handed to the home fragment.
     */
    private String collegeId = "";
    private String mac;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ban_pai_home);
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
        // The hour comes from Date.getHours (local time, 0–23, not padded) and the minutes from
        // the calendar padded to two digits, so 9 h 5 min shows as 9:05.
        int hours = date.getHours();
        mYear = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so a raw 2 is shown as 3; neither month nor day is padded,
        // so the seventh of that month reads .../3/7.
        mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);//获取的月份少一个月
        mDay = String.valueOf(calendar.get(Calendar.DATE));
        mWay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        mMinyte = String.format("%02d", calendar.get(Calendar.MINUTE));
        datestr = TimeUtils.getDateString();
        tv_time.setText(hours + ":" + mMinyte);
        tv_date.setText(mYear + "/" + mMonth + "/" + mDay);
        // TimeUtils works out the weekday text from the date string it builds itself, not from the
        // calendar fields above.
        tv_week.setText(TimeUtils.getWeekOfDate(datestr));
        IntentFilter intentFilter = new IntentFilter();
        // ACTION_TIME_TICK is sent by the system once a minute and reaches only receivers
        // registered in code, which is why it is registered here.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(receiver, intentFilter);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }


    /**
     * Declared with an initializer, so it exists before initView registers it; onDestroy must
     * unregister this same object.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter holds only the tick action, so this branch runs on every delivery; it
            // repeats initView's clock steps with a new Calendar.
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
        // The device address saved under the key sysCacheMap identifies this screen to the server;
        // an empty default is used when nothing was stored.
        mac = StringUtil.formatNullTo_(SPUtil.getInstance().getValue("sysCacheMap", ""));
        Map<String, Object> postInfo = askServer.getPostInfo();
        // The post map is shared through askServer, so it is emptied first to keep parameters from
        // an earlier request out of this one.
        postInfo.clear();
        postInfo.put("mac", mac);
        requestGetData(postInfo, "/app/cloudScreen/manage/getByMac", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                GlideUtil.showImageView(appContext, StringUtil.formatNullTo_(map.get("collegeLogo")), iv_image);
                tv_collegename.setText(StringUtil.formatNullTo_(map.get("collegeName")));
                // Area, building and room are joined without separators, so A + B + 101 gives
                // AB101.
                tv_fucollegename.setText(StringUtil.formatNullTo_(map.get("areaName")) + StringUtil.formatNullTo_(map.get("premisesName")) + StringUtil.formatNullTo_(map.get("roomNum")));
                tv_title.setText(StringUtil.formatNullTo_(map.get("name")));
                collegeId = StringUtil.formatNullTo_(map.get("collegeId"));//学校主键
                // collegeId is assigned on the line above because initFramgnet builds the home
                // fragment from it.
                initFramgnet(StringUtil.formatNullTo_(map.get("principalName")));//校长姓名

            }
        });
    }

    private void initFramgnet(String principalName) {
        // Only the first page gets arguments; the other five are separate instances of the same
        // fragment, one for each remaining title.
        mFragments.add(BanPaiHomeDepartmentFragment.newInstance(collegeId, principalName));
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        // Binds the tabs to the pager in one call; the title array and the fragment list line up
        // by index.
        mTablayout.setViewPager(mViewpager, mTitles, this, mFragments);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first, then the back icon closes the activity.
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
