/*
 * Hosts three follow lists (people, units, family) as fragments in a pager, with a tab indicator
 * bound to the same pager. The title bar's left button closes the screen and the right button runs
 * search on the fragment of the current page, which does something only for the first two tabs.
 * Activity results are passed on to that current fragment as well.
 */
package com.pribetro.school.view.guanzhu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 我的关注
 */
public class ActivityMyGuanZhu extends BaseActivity {
    //返回
    private RelativeLayout back;
    //搜索
    private RelativeLayout right;
    //指示器
    private MagicIndicator activity_myguanzhu_indicator;
    private NoScrollViewPager activity_myguanzhu_vp;
    //装载各个页面的fragment
    private List<Fragment> fragments;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myguanzhu);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back=findViewById(R.id.ui_header_titleBar_leftrl);
        right=findViewById(R.id.ui_header_titleBar_rightrl);
        activity_myguanzhu_indicator=findViewById(R.id.activity_myguanzhu_indicator);
        activity_myguanzhu_vp=findViewById(R.id.activity_myguanzhu_vp);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments=new ArrayList<>();
        FragmentGuanzhuPerson fragmentGuanzhuPerson=new FragmentGuanzhuPerson();
        FragmentGuanzhuDanwei fragmentGuanzhuDanwei=new FragmentGuanzhuDanwei();
        FragmentGuanzhuJiashu fragmentGuanzhuJiashu=new FragmentGuanzhuJiashu();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // List order fixes the tab indexes (0 people, 1 units, 2 family); the titles below, the
        // indicator and the switch in search all rely on this order.
        addFragmentToList(activity,fragments,supportFragmentManager,fragmentGuanzhuPerson,fragmentGuanzhuDanwei,fragmentGuanzhuJiashu);
        //第一个页面准备好后再显示
        ((BaseFragment)fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            // The first page is shown without any tab click, so it is made visible only once its
            // fragment reports ready.
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });
        CFragmentPagerAdapter cFragmentPagerAdapter = new CFragmentPagerAdapter(supportFragmentManager, 1, fragments);
        // The limit equals the page count, so all three fragments stay alive while the user
        // switches tabs.
        activity_myguanzhu_vp.setOffscreenPageLimit(fragments.size());
        activity_myguanzhu_vp.setAdapter(cFragmentPagerAdapter);

        List<String> titles = new ArrayList<>();
        titles.add("关注的人");
        titles.add("单位");
        titles.add("家属");

        IndicatorHelper.bindIndicator(activity,activity_myguanzhu_indicator,getResources().getColor(R.color.green_s),getResources().getColor(R.color.text_gray),
                activity_myguanzhu_vp,titles,true, new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List titles, int i, ViewPager viewPager) {
                        // Tab clicks call onVisible by hand, so each fragment is told when its
                        // page is selected through the indicator.
                        viewPager.setCurrentItem(i);
                        ((BaseFragment)fragments.get(i)).onVisible();
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int i) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment on the page shown when the result arrives receives it.
        fragments.get(activity_myguanzhu_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id=v.getId();
        if(id==R.id.ui_header_titleBar_leftrl) {
            finish();
        }else if(id==R.id.ui_header_titleBar_rightrl) {
            search();
        }
    }

    private void search() {
        int currentItem=activity_myguanzhu_vp.getCurrentItem();
        // There is no case for index 2, so the search button does nothing on the family tab.
        switch (currentItem) {
            case 0:
                FragmentGuanzhuPerson fragmentGuanzhuPerson=(FragmentGuanzhuPerson)fragments.get(0);
                fragmentGuanzhuPerson.search();
                break;
            case 1:
                FragmentGuanzhuDanwei fragmentGuanzhuDanwei=(FragmentGuanzhuDanwei)fragments.get(1);
                fragmentGuanzhuDanwei.search();
                break;
        }
    }
}
