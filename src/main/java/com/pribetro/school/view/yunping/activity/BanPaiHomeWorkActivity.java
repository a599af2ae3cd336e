/*
 * Shows a board for one device: a header with the college logo, names and room, a live clock and
 * date, and six tabs paged by a NoScrollViewPager. initView binds the views, draws the current
 * time and registers a receiver for the per-minute time tick, which onDestroy unregisters.
 * initData calls getData, which reads the device mac from SPUtil's "sysCacheMap" value and posts
 * it to the getByMac endpoint. The response fills the header and sets collegeId before the tab
 * fragments are built. A fragment may also take over key handling: once
 * setFragmentKeyEventListener stores a listener, dispatchKeyEvent forwards key events to it.
 */
package com.pribetro.school.view.yunping.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.pribetro.school.view.yunping.fragment.BanPaiHomeWorkFragment;
import com.pribetro.school.view.yunping.fragment.BanPaiXiaoLiFragment;
import com.pribetro.school.view.yunping.listener.FragmentOnKeyListener;
import com.pribetro.school.widget.NoScrollViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class BanPaiHomeWorkActivity extends BaseActivity {
    private ImageView iv_image;
    private TextView tv_collegename;
    private TextView tv_fucollegename;
    private TextView tv_title;
    private TextView tv_week;
    private TextView tv_date;
    private TextView tv_time;
    private SlidingTabLayout mTablayout;
    private NoScrollViewPager mViewpager;
    private ImageView iv_back;
    private SimpleDateFormat simpleDateFormat;
    private String mYear;
    private String mMonth;
    private String mDay;
    private String mWay;
    private String mMinyte;
    private Date date;
    private String datestr;
    private String mac;
    /**
     * Set only through setFragmentKeyEventListener; null by default, so keys take the normal path
     * until a fragment registers.
     */
    private FragmentOnKeyListener mFragmentOnKeyListener;

    /**
     * Captured when the activity is constructed and read once by initView; the tick receiver
     * replaces it each minute.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Titles by tab position; index i names the fragment added i-th in initFramgnet, so both must
     * hold six entries.
     */
    private String[] mTitles = {"首页", "行事历", "管理制度", "领导", "员工", "常用电话"};
    private ArrayList mFragments = new ArrayList();
    /**
     * Stays empty until the getByMac response sets it, right before initFramgnet hands it to the
     * first fragment.
     */
    private String collegeId = "";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ban_pai_home);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_image = findViewById(R.id.iv_image);
        tv_collegename = findViewById(R.id.tv_collegename);
        tv_fucollegename = findViewById(R.id.tv_fucollegename);
        tv_title = findViewById(R.id.tv_title);
        tv_week = findViewById(R.id.tv_week);
        tv_date = findViewById(R.id.tv_date);
        tv_time = findViewById(R.id.tv_time);
        mTablayout = findViewById(R.id.st_tablayout);
        mViewpager = findViewById(R.id.vp_viewpager);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        // Hours are shown unpadded while minutes are padded, so 9 hours and 5 minutes display as
        // "9:05".
        int hours = date.getHours();
        mYear = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so index 0 is shown as 1.
        mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        mDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        mWay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        mMinyte = String.valueOf(calendar.get(Calendar.MINUTE));
        datestr = TimeUtils.getDateString();
        if (mMinyte.length() == 1) {
            mMinyte = "0" + mMinyte;
        }
        tv_time.setText(hours + ":" + mMinyte);
        tv_date.setText(mYear + "/" + mMonth + "/" + mDay);
        // The weekday text comes from TimeUtils, working from the date string fetched above rather
        // than from the calendar fields.
        tv_week.setText(TimeUtils.getWeekOfDate(datestr));
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_TIME_TICK is sent once a minute and only to receivers registered in code;
        // onDestroy unregisters this one.
        registerReceiver(receiver, filter);
    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    /**
     * Fragment按键事件传递到Activity
     */
    public void setFragmentKeyEventListener(FragmentOnKeyListener fragmentKeyeventListener) {
        // Only one listener is kept. A later call replaces it, and passing null sends key events
        // back to super.dispatchKeyEvent.
        this.mFragmentOnKeyListener = fragmentKeyeventListener;
    }

    /**
     * Activity事件分发
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While a listener is set, every key event, Back included, goes to it and is reported as
        // handled, so the activity never acts on keys itself. With no listener the event goes to
        // super.dispatchKeyEvent and is handled as usual.
        if (mFragmentOnKeyListener != null) {
            mFragmentOnKeyListener.dispatchKeyEvent(event);
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }


    private void getData() {
        // The mac is read from SPUtil under "sysCacheMap" with "" as default and passed through
        // formatNullTo_; it is read on each getData call, so the stored value at request time is
        // what gets sent.
        mac = StringUtil.formatNullTo_(SPUtil.getInstance().getValue("sysCacheMap", ""));
        Map<String, Object> postInfo = askServer.getPostInfo();
        // The post map comes from askServer and is cleared so that mac is the only entry sent with
        // this request.
        postInfo.clear();
        postInfo.put("mac", mac);
        requestGetData(postInfo, "/app/cloudScreen/manage/getByMac", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map itemMap = objToMap(object);
                // The logo URL goes through formatNullTo_ before Glide loads it; default_head
                // serves as both placeholder and error image.
                GlideUtil.setRoundBmp_fitCenter(appContext, StringUtil.formatNullTo_(itemMap.get("collegeLogo")), R.drawable.default_head, R.drawable.default_head, iv_image, true);
                tv_collegename.setText(StringUtil.formatNullTo_(itemMap.get("collegeName")));
                // Area, premises and room number are joined with no separator.
                tv_fucollegename.setText(StringUtil.formatNullTo_(itemMap.get("areaName")) + StringUtil.formatNullTo_(itemMap.get("premisesName")) + StringUtil.formatNullTo_(itemMap.get("roomNum")));
                tv_title.setText(StringUtil.formatNullTo_(itemMap.get("name")));
                // Set before initFramgnet because the first fragment is created with this value.
                collegeId = StringUtil.formatNullTo_(itemMap.get("collegeId"));
                initFramgnet(StringUtil.formatNullTo_(itemMap.get("principalName")));
            }
        });
    }

    private void initFramgnet(String principalName) {
        // Only the first tab gets collegeId and principalName; the other five are separate
        // BanPaiXiaoLiFragment instances created without arguments.
        mFragments.add(BanPaiHomeWorkFragment.newInstance(collegeId, principalName));
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        mFragments.add(BanPaiXiaoLiFragment.newInstance());
        // Titles, this activity and the six fragments go to the tab layout together; fragment
        // order matches mTitles.
        mTablayout.setViewPager(mViewpager, mTitles, this, mFragments);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // iv_back is the only view given this listener in this class, and tapping it closes the
        // activity.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != receiver)
            unregisterReceiver(receiver);
    }


    /**
     * Field initializers run before any lifecycle method, so this receiver exists by the time
     * initView registers it.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                // A Calendar instance holds the moment it was created, so a new one is needed to
                // read the current time on each tick.
                calendar = Calendar.getInstance();
                mYear = String.valueOf(calendar.get(Calendar.YEAR));
                mMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                mDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                mWay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date();
                int hours = date.getHours();
                mMinyte = String.valueOf(calendar.get(Calendar.MINUTE));
                if (mMinyte.length() == 1) {
                    mMinyte = "0" + mMinyte;
                }
                datestr = TimeUtils.getDateString();
                // Uses the same format as initView, so the clock text stays consistent across
                // ticks.
                tv_time.setText(hours + ":" + mMinyte);
                tv_date.setText(mYear + "/" + mMonth + "/" + mDay);
                tv_week.setText(TimeUtils.getWeekOfDate(datestr));
            }
        }
    };
}
