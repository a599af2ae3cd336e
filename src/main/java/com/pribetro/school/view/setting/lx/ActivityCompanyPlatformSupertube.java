/*
 * Shows a two-tab pager of unit super admins and platform super admins, with each tab title
 * carrying a count fetched from the server. The pager, its two fragments and the tabs are all
 * built inside the count request's callback, so the pager has no adapter and the fragment list
 * stays empty until that answer arrives. Both pages get the launching intent's extras plus a type
 * value of 1 or 2. A tab click switches the page and calls onVisible on it, and activity results
 * with RESULT_OK go to whichever page is current.
 */
package com.pribetro.school.view.setting.lx;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 单位超管/平台超管
 */
public class ActivityCompanyPlatformSupertube extends BaseActivity {
    private MagicIndicator activity_oaface_indicator;
    private     NoScrollViewPager aactivity_oaface_vp;
    /**
     * Filled only in the count request's callback; its order must match the title list built
     * there, because tab index i selects fragments.get(i) and pager position i.
     */
    private List<Fragment> fragments;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewpage_title);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {}

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("单位超管/平台超管");

        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        fragments = new ArrayList();

        // The response object is read as a map, and its two count fields become the tab titles.
        requestGetData(askServer.getPostInfo(),"/app/common/adminManage/getAdminManageCount",new RequestData(){
            @Override
            public void onObject(Object object) {
                // Type 1 is added first, so it sits at pager position 0 under the
                // collegeAdminCount title; type 2 sits at position 1.
                Fragment unapproved = new FragmentCompanyPlatformSupertube();//collegeAdminCount单位超管  platformAdminCount平台超管
                unapproved.setArguments(getIntent().getExtras());
                ((FragmentCompanyPlatformSupertube) unapproved).setType(1);
                Fragment approved = new FragmentCompanyPlatformSupertube();
                approved.setArguments(getIntent().getExtras());
                ((FragmentCompanyPlatformSupertube) approved).setType(2);

                FragmentManager fragmentManager = getSupportFragmentManager();
                addFragmentToList(activity,fragments,fragmentManager,unapproved,approved);
                CFragmentPagerAdapter cFragmentPagerAdapter = new CFragmentPagerAdapter(fragmentManager, 1,fragments);
                // The offscreen limit equals the page count (2 here), so once both pages are made,
                // switching tabs keeps them rather than destroying one.
                aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
                aactivity_oaface_vp.setAdapter(cFragmentPagerAdapter);

                List<String> list = new ArrayList();
                // The title takes the form 单位超管(n), where n is the collegeAdminCount value passed
                // through StringUtil.formatNullTo_ rather than concatenated directly.
                list.add("单位超管("+ StringUtil.formatNullTo_(objToMap(object).get("collegeAdminCount"))+")");
                list.add("平台超管("+ StringUtil.formatNullTo_(objToMap(object).get("platformAdminCount"))+")");
                //设置背景
                activity_oaface_indicator.setBackgroundResource(R.color.white);
                // After binding, page 0 gets onVisible once made, since the first page is shown
                // without a tab click.
                IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray) ,aactivity_oaface_vp,list,true,new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List data, int index, ViewPager viewPager) {
                        // onVisible is called by hand after switching, so the chosen page's
                        // visible handling runs on every tab click, including a click on the tab
                        // already shown.
                        viewPager.setCurrentItem(index);
                        ((BaseFragment)fragments.get(index)).onVisible();
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int index) {
                    }
                });
                // The pager makes the page after this answer: it loads once made (whenMade).
                BaseFragment page = (BaseFragment) fragments.get(0);
                page.whenMade(page::onVisible);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The result reaches only the page at the pager's current position, with the request
            // code unchanged; any other result code is dropped here.
            fragments.get(aactivity_oaface_vp.getCurrentItem()).onActivityResult(requestCode,resultCode,data);
        }
    }

}
