/*
 * Hosts two management authorization tabs: apartment managers and building managers, each a
 * fragment given this activity's intent extras. initData builds the fragments, a pager adapter
 * over them and a tab indicator whose titles follow the same order. Each fragment's onVisible is
 * called when its tab is tapped, and the first fragment's is also called when it reports ready.
 * Results from activities the fragments start arrive here and are passed on to the tab that is on
 * screen.
 */
package com.pribetro.school.view.xsgy;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityStudentApartmentAuthorization extends BaseActivity{
    /**
     * Index 0 is the apartment manager fragment and index 1 the building manager fragment,
     * matching the title and pager positions.
     */
    private List<Fragment> fragments;


    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewpage_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setTitleHeader("管理授权设置", showCollageName());
        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        KeyBoardUtil.setKeyboard(activity);

        fragments = new ArrayList<>();



        FragmentApartmentManager fragmentMechanismStaff = new FragmentApartmentManager();
                        // Both fragments receive the same extras Bundle, so any key they read must
                        // be present in the Intent that opened this screen.
                        fragmentMechanismStaff.setArguments(getIntent().getExtras());

        FragmentBuildingManager fragmentBuildingManager = new FragmentBuildingManager();
        fragmentBuildingManager.setArguments(getIntent().getExtras());

        FragmentManager fragmentManager = getSupportFragmentManager();
        addFragmentToList(activity, fragments,fragmentManager,
                fragmentMechanismStaff,fragmentBuildingManager);

        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fragmentManager,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                fragments);
        // The limit equals the fragment count (2), so neither page is torn down when switching
        // tabs.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adapter);

        List titles = new ArrayList();
        // Title order must match the order in which the fragments are passed to addFragmentToList,
        // because tapping title i shows page i.
        titles.add("公寓管理负责人");titles.add("楼宇负责人");

        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator,
                getResources().getColor(R.color.green_s),
                getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, true,
                new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List data, int index, ViewPager aactivity_myschollingfragment_vp) {

                        // Switches to the tapped page and then calls onVisible on the fragment at
                        // the same index.
                        aactivity_myschollingfragment_vp.setCurrentItem(index);
                        ((BaseFragment) fragments.get(index)).onVisible();
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {

                    }
                });

        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            // The first tab is shown without a tap, so it is made visible once it signals onReady.
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded, and only to the fragment at the pager's current
        // position. Canceled results and the other tab never see them.
        if(resultCode == RESULT_OK){

            fragments.get(aactivity_oaface_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);

        }
    }
}
