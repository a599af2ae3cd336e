/*
 * Shows two FragmentPersonMaybe pages, created with types "0" and "1", in a pager with a tab bar,
 * and routes search results to them. initData builds the pages and uses the pager looked up in
 * initView, so initView has to run first. The search entry opens ActivityPersonSearchWgz with
 * request code 618, and when that screen returns, both pages auto-refresh. Results for any other
 * request code go to the fragment on the current page. Tapping a tab both switches the page and
 * calls onVisible on its fragment.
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

public class ActivityPersonMaybe extends BaseActivity {

    private RelativeLayout back;
    private RelativeLayout right;
    private MagicIndicator activity_personmaybe_indicator;
    private NoScrollViewPager activity_personmaybe_vp;
    private RelativeLayout activity_personmaybe_searchrl;
    
    /**
     * Index 0 holds the type "0" page and index 1 the type "1" page. Pager positions, tab titles
     * and the casts in onActivityResult all depend on this order.
     */
    private List<Fragment>fragments;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_maybe);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back =findViewById(R.id.ui_header_titleBar_leftrl);
        right =findViewById(R.id.ui_header_titleBar_rightrl);
        activity_personmaybe_indicator =findViewById(R.id.activity_personmaybe_indicator);
        activity_personmaybe_vp =findViewById(R.id.activity_personmaybe_vp);
        activity_personmaybe_searchrl =findViewById(R.id.activity_personmaybe_searchrl);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        setClickListener(activity_personmaybe_searchrl,true);
    }

    /*data数据处理*/
    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();

        FragmentPersonMaybe fragmentPersonMaybe =new FragmentPersonMaybe();
        fragmentPersonMaybe.setType("0");
        FragmentPersonMaybe fragmentPersonMaybe2 =new FragmentPersonMaybe();
        fragmentPersonMaybe2.setType("1");

        FragmentManager fragmentManager=getSupportFragmentManager();
        addFragmentToList(this,fragments,fragmentManager,fragmentPersonMaybe,fragmentPersonMaybe2);

        ((BaseFragment)fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            // The first page appears without any tab click, so instead it is told it is visible
            // once it reports ready.
            @Override
            public void onReady() {
                ((BaseFragment)fragments.get(0)).onVisible();
            }
        });
        CFragmentPagerAdapter cFragmentPagerAdapter =new CFragmentPagerAdapter(fragmentManager,1,fragments);
        // The limit equals the page count, two here, so both pages stay alive off screen and can
        // be refreshed directly after a search.
        activity_personmaybe_vp.setOffscreenPageLimit(fragments.size());
        activity_personmaybe_vp.setAdapter(cFragmentPagerAdapter);

        List<String>stringList =new ArrayList<>();
        stringList.add("推荐");
        stringList.add("关注我的");
        // Titles are given in the same order as fragments, so tab position n maps to
        // fragments.get(n).
        IndicatorHelper.bindIndicator(activity, activity_personmaybe_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), activity_personmaybe_vp, stringList, false, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List data, int position, ViewPager viewPager) {
                viewPager.setCurrentItem(position);
                ((BaseFragment)fragments.get(position)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView titleView, int index) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 618 is the request code that toSearch uses, so this branch runs when the search screen
        // returns.
        if(requestCode==618){
            ((FragmentPersonMaybe)fragments.get(0)).autoRefresh();
            ((FragmentPersonMaybe)fragments.get(1)).autoRefresh();
        }else {
            // Any other result goes only to the fragment at the pager's current position.
            fragments.get(activity_personmaybe_vp.getCurrentItem()).onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id =v.getId();
        if(id ==R.id.ui_header_titleBar_leftrl){
            finish();
        }else if(id ==R.id.activity_personmaybe_searchrl){
            toSearch();
        }
    }

    /**
     * The screen is started for a result so that onActivityResult receives request code 618 when
     * it finishes.
     */
    private void toSearch(){
        Intent intent =new Intent(activity,ActivityPersonSearchWgz.class);
        startActivityForResult(intent,618);
    }
}
