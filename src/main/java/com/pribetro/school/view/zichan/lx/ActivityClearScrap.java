/*
 * Builds a three-tab pager on the same layout as the borrow screen. The first tab is the list
 * fragment with type 6 for scrap applications, and the other two are scrap fragments with types 1
 * (expected scrap) and 2 (scrap records). Tab clicks switch the page, record the index in type and
 * reload that fragment. The "page" extra picks the starting tab, which loads from its ready
 * callback, and an OK result from any started screen reloads the recorded tab.
 */
package com.pribetro.school.view.zichan.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 清理报废
 */
public class ActivityClearScrap extends BaseActivity {
    private TextView ui_header_titleBar_unit;
    private NoScrollViewPager aactivity_oaface_vp;
    private MagicIndicator  activity_oaface_indicator;
    private List<Fragment> fragments;
    /**
     * Tab index into fragments, not a fragment type; it is set from the "page" extra and then by
     * tab clicks.
     */
    private int type = 0;
    private RelativeLayout right;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collect_return);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("清理报废",null,null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo","")+"");
        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);
        right = findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(right,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        /*报废申请*/
        FragmentCollectReturnBorrow f1 = new FragmentCollectReturnBorrow();
        f1.setArguments(getIntent().getExtras());
        // This tab reuses FragmentCollectReturnBorrow rather than FragmentClearScrap, with type 6
        // selecting its record kind.
        f1.setType(6);
        /*预期报废*/
        FragmentClearScrap f2 = new FragmentClearScrap();
        f2.setArguments(getIntent().getExtras());
        // Types 1 and 2 select which FragmentClearScrap list is shown, matching the titles added
        // below.
        f2.setType(1);
        /*报废记录*/
        FragmentClearScrap f3 = new FragmentClearScrap();
        f3.setArguments(getIntent().getExtras());
        f3.setType(2);

        FragmentManager fragmentManager = getSupportFragmentManager();
        List<String> titles = new ArrayList<>();
        titles.add("报废申请");
        titles.add("预期报废");
        titles.add("报废记录");
        // Fragment order must match the titles order, because the indicator maps titles to pages
        // by position.
        addFragmentToList(activity,fragments,fragmentManager,f1,f2,f3);
        CFragmentPagerAdapter fragmentPagerAdapter = new CFragmentPagerAdapter(fragmentManager,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,fragments);
        // Keeping every tab alive offscreen lets onVisible be invoked on any of them.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(fragmentPagerAdapter);
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity,activity_oaface_indicator,getResources().getColor(R.color.green_s),getResources().getColor(R.color.text_gray),aactivity_oaface_vp,titles,true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List tagList, int index, ViewPager viewPager) {
                viewPager.setCurrentItem(index);
                L.i(index+"=====");
                // Recorded so onActivityResult refreshes the tab the user last chose.
                type = index;
                ((BaseFragment)fragments.get(index)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {

            }
        });
        // The value must be within 0-2 or fragments.get throws; the default of 0 opens the scrap
        // application tab.
        type = getIntent().getIntExtra("page", 0);
        aactivity_oaface_vp.setCurrentItem(type);
        ((BaseFragment) fragments.get(type)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment)fragments.get(type)).onVisible();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the result code is checked, so an OK from any child screen reloads the current tab.
        if (resultCode == Activity.RESULT_OK) {
            ((BaseFragment)fragments.get(type)).onVisible();
        }
    }
}
