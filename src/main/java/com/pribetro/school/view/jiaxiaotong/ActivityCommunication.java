/*
 * Hosts two FragmentCommunication pages, received (type 0) and sent (type 1), in a ViewPager with
 * a tab indicator whose titles follow the same order. The title action opens a statistics screen
 * chosen by the stored userType, and the add button opens ActivityAddCommunication; both pass on
 * all of this screen's extras. When an OK result arrives for request code 1, both pages get
 * onVisible again and the pager switches to the sent page.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityCommunication extends BaseActivity {

    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    private BaseTextView btv_add;

    private List<Fragment> fragments;
    private FragmentCommunication fragmentOne;
    private FragmentCommunication fragmentTwo;
    /**
     * Index of the last tapped tab.
     */
    private int type=0;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_communication);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // userType "2" opens ActivityCommunicationStatistics, any other value opens
        // ActivityCommunicationStatisticsMy; title text and action label are the same in both
        // branches.
        if ("2".equals(SPUtil.getInstance().getValue("userType",""))){
            setTitleHeader(StringUtil.formatNullTo_(getIntent().getStringExtra("title"))+"沟通交流", "沟通统计", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The statistics screen receives every extra this screen was started with.
                    intent.putExtras(getIntent());
                    intent.setClass(activity,ActivityCommunicationStatistics.class);
                    startActivityForResult(intent,1);
                }
            });
        }else {
            setTitleHeader(StringUtil.formatNullTo_(getIntent().getStringExtra("title"))+"沟通交流", "沟通统计", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtras(getIntent());
                    intent.setClass(activity,ActivityCommunicationStatisticsMy.class);
                    startActivityForResult(intent,1);
                }
            });
        }
        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);
        btv_add = findViewById(R.id.btv_add);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_add, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //添加ViewPager切换的每一页到集合
        fragments = new ArrayList<>();
        fragmentOne = new FragmentCommunication();
        // Both pages get the same extras and differ only by the type set next to them.
        fragmentOne.setArguments(getIntent().getExtras());
        fragmentOne.setType(0);
        fragmentTwo = new FragmentCommunication();
        fragmentTwo.setArguments(getIntent().getExtras());
        fragmentTwo.setType(1);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Order here gives the page indices that the titles list and the onItemClick position
        // depend on.
        addFragmentToList(activity, fragments, fragmentManager, fragmentOne, fragmentTwo);
        CFragmentPagerAdapter fragmentPagerAdapter = new CFragmentPagerAdapter(fragmentManager, 1, fragments);
        //让viewpager缓存多一点
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        //设置适配器
        aactivity_oaface_vp.setAdapter(fragmentPagerAdapter);
        List<String> titles = new ArrayList<>();
        titles.add("我收到的");
        titles.add("我发送的");
        //设置背景色
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        //绑定指示器
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List titles, int position, ViewPager viewPager) {
                //切换ViewPager的条目
                viewPager.setCurrentItem(position);
                L.i(position+"=====");
                // Tapping a tab both switches the page and calls onVisible on it; swiping is not
                // handled here.
                type=position;
                ((BaseFragment) fragments.get(position)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView titleView, int position) {

            }
        });

        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            // The first page is shown without a tab tap, so it gets onVisible once it reports
            // ready.
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // Opens the add screen with this screen's extras.
        if (i == R.id.btv_add) {
            Intent intent = new Intent();
            intent.putExtras(getIntent());
            startActivityForResult(ActivityAddCommunication.class, intent, false);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pages are refreshed, then the pager moves to index 1, the sent page, and the OK
        // result is passed up to the caller.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (fragmentTwo!=null){
                fragmentTwo.onVisible();
            }
            if (fragmentOne!=null){
                fragmentOne.onVisible();
            }
            aactivity_oaface_vp.setCurrentItem(1);
            setResult(RESULT_OK);


        }

    }
}
