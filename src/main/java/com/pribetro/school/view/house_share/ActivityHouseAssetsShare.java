/*
 * Tabbed management screen for shared houses. Five FragmentHouseAssetsShare pages sit in a
 * ViewPager driven by a MagicIndicator tab strip, and a search icon opens ActivityHouseSelect for
 * the current tab's category. While the screen is started it stays bound to LocationService, and
 * each location update is copied into the latitude and longitude fields and into SPUtil. The type
 * field is the shared state: a tab click sets it to the tab position, and it then picks both the
 * label sent to the search screen and the fragment that is told it is visible once ready. Each
 * page receives this activity's intent extras as its arguments.
 */
package com.pribetro.school.view.house_share;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.gaode.location.LocationService;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 房屋资源共享——房屋共享管理
 */
public class ActivityHouseAssetsShare extends ActivityAMap {

    private MagicIndicator activity_oaface_indicator;

    private List list;
    private List list1;
    private List<Fragment> fragments;

    private NoScrollViewPager aactivity_oaface_vp;
    private FragmentHouseAssetsShare fragmentOne;
    private FragmentHouseAssetsShare fragmentTwo;
    private FragmentHouseAssetsShare fragmentThere;
    private FragmentHouseAssetsShare fragmentFour;
    private FragmentHouseAssetsShare fragmentTFive;
    /**
     * Zero-based index of the selected tab, 0 to 4. It indexes both list and fragments, while the
     * fragments' own setType values run 1 to 5, so tab position 2 shows the fragment of type 3.
     */
    private int type = 0;
    private String houseName;
    private ImageView iv_search;
    /**
     * Assigned when the binding connects and reset to null when the service disconnects, so it is
     * null before the first connection.
     */
    public LocationService mService;
    private double longitude;
    private double latitude;
    private static int RESULT_NUM = 2;

    /**
     * Binds on every start and unbinds on every stop. BIND_AUTO_CREATE creates LocationService if
     * it is not already running.
     */
    @Override
    public void onStart() {
        super.onStart();
        Intent intent = new Intent(activity, LocationService.class);
        // 通过Intent向Service传递activity里的数据
        intent.putExtra("data", "msg from ");
        bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        unbindService(serviceConnection);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to LocationService.MyBinder to reach the service instance, and
            // the result listener is registered again on every new connection.
            mService = ((LocationService.MyBinder) service).getInstance();
            mService.setOnResultListener(new LocationService.OnResultListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Each update overwrites both fields and also stores the coordinates as
                    // strings in SPUtil under latitude and longitude, so the last fix stays
                    // readable through SPUtil after this activity ends.
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    SPUtil.getInstance().setValue("latitude",String.valueOf(latitude));
                    SPUtil.getInstance().setValue("longitude",String.valueOf(longitude));
                }

                @Override
                public void noPermission() {

                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_house_assets_share);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("房屋共享管理");
        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
        //右上角搜索
        iv_search = findViewById(R.id.iv_search);
        iv_search.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Registering the icon here lets its clicks reach the iv_search case in onClick.
        setClickListener(iv_search, true);
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getIntent();
        list = new ArrayList();
        list1 = new ArrayList();
        fragments = new ArrayList<>();

        // All five pages are the same fragment class, given the same intent extras (the strList
        // labels when started from ActivityHouseShareHome) and told their own type, 1 to 5, in tab
        // order.
        fragmentOne = new FragmentHouseAssetsShare();
        fragmentOne.setArguments(getIntent().getExtras());
        fragmentOne.setType(1);

        fragmentTwo = new FragmentHouseAssetsShare();
        fragmentTwo.setArguments(getIntent().getExtras());
        fragmentTwo.setType(2);

        fragmentThere = new FragmentHouseAssetsShare();
        fragmentThere.setArguments(getIntent().getExtras());
        fragmentThere.setType(3);

        fragmentFour = new FragmentHouseAssetsShare();
        fragmentFour.setArguments(getIntent().getExtras());
        fragmentFour.setType(4);

        fragmentTFive = new FragmentHouseAssetsShare();
        fragmentTFive.setArguments(getIntent().getExtras());
        fragmentTFive.setType(5);

        FragmentManager fm = getSupportFragmentManager();
        addFragmentToList(activity, fragments, fm, fragmentOne, fragmentTwo,
                fragmentThere,fragmentFour,fragmentTFive);
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // The offscreen limit equals the page count, five, so once built every page stays alive.
        // Meanwhile BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the shown page reach the
        // resumed state.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adapter);

        activity_oaface_indicator.setBackgroundResource(R.color.white);

        // Tab labels are fixed text with a count in parentheses. Their order must match the
        // fragments list, because a tab's position selects both its page and, in onClick, this
        // label.
        list.add("会议室(1)");
        list.add("办公室(1)");
        list.add("教室(0)");
        list.add("公寓(0)");
        list.add("场馆(0)");

        list1.add("1");
        list1.add("2");
        list1.add("3");
        list1.add("4");
        list1.add("5");

        // Clicking a tab moves the pager and records the position in type; after initData this
        // listener is the only code that changes type.
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator,
                getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray),
                aactivity_oaface_vp, list, true,
                new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List list, int position, ViewPager viewPager) {
                        viewPager.setCurrentItem(position);
                        type = position;
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int position) {

                    }

                });

        // The ready listener is attached only to the fragment at type, which is 0 at this point,
        // the first page. When it fires, onReady reads type again, so if a tab was clicked in the
        // meantime the newly selected fragment gets onVisible instead.
        BaseFragment baseFragment = (BaseFragment) fragments.get(type);
        baseFragment.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                BaseFragment baseFragment = (BaseFragment) fragments.get(type);
                baseFragment.onVisible();
            }
        });


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.iv_search:
                // Derives the category text by cutting the current label before its first '('. For
                // example, with type 0 the label 会议室(1) gives 会议室. Every label added in initData
                // contains '(', so index is never -1.
                String str = String.valueOf(list.get(type));
                int index = str.indexOf("(");
                String strType = str.substring(0, index);
                // Only strType is sent. The select screen also reads a type extra, which this
                // intent leaves unset.
                Intent intent = new Intent();
                intent.putExtra("strType",strType);
                intent.setClass(activity,ActivityHouseSelect.class);
                // RESULT_NUM is the request code that comes back in onActivityResult.
                startActivityForResult(intent,RESULT_NUM);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
