/*
 * Shows two views of school majors in a ViewPager with a MagicIndicator tab bar: an organization
 * view first and a professional view second. Both fragments receive the Intent's extras as their
 * arguments. Clicking a tab switches the page, calls the fragment's onVisible, and shows the
 * header "保存" button only on the professional tab. That button calls save on the professional
 * fragment. A "departmentId" extra hides the tab bar, and an "organizationId" extra opens the
 * screen on the professional page.
 */
package com.pribetro.school.view.setting;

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
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.view.setting.lx.FragmentOrganizationView;
import com.pribetro.school.view.setting.lx.FragmentProfessionalView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivitySettingMajor extends BaseActivity {
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    private List<Fragment> fragments;
    /**
     * Kept as a field so onClick can call save on it.
     */
    FragmentProfessionalView fragmentTwo;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewpage_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("专业设置", showCollageName());
        // btv_menu is the header button inherited from the base class; tab clicks below change its
        // visibility.
        btv_menu.setText("保存");
        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Registers the header button with the base click handling, which reaches the onClick
        // override.
        setClickListener(btv_menu, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With a department given, the tabs are hidden, so the user cannot switch pages by tapping
        // them.
        if(getIntent().getStringExtra("departmentId")!=null){
            activity_oaface_indicator.setVisibility(View.GONE);
        }
        fragments = new ArrayList<>();

        FragmentOrganizationView fragmentOne = new FragmentOrganizationView();
        fragmentOne.setArguments(getIntent().getExtras());
        fragmentTwo = new FragmentProfessionalView();
        fragmentTwo.setArguments(getIntent().getExtras());
        FragmentManager manager = getSupportFragmentManager();
        addFragmentToList(activity, fragments, manager, fragmentOne, fragmentTwo);

        CFragmentPagerAdapter fragmentPagerAdapter = new CFragmentPagerAdapter(manager, 1, fragments);
        // Setting the offscreen limit to the number of pages keeps both fragments alive while the
        // user switches between them.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(fragmentPagerAdapter);

        List<String> titles = new ArrayList<>();

        // Titles follow the order the fragments were passed above: organization first,
        // professional second.
        titles.add("按机构查看");
        titles.add("按专业查看");
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s),
                getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List data, int position, ViewPager vp) {
                        vp.setCurrentItem(position);
                        ((BaseFragment) fragments.get(position)).onVisible();
                        // Index 1 is the professional page, the only one whose data the save
                        // button acts on.
                        if(position==1){
                            btv_menu.setVisibility(View.VISIBLE);
                        }else {
                            btv_menu.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView pagerTitleView, int index) {
                    }
                });
        if (getIntent().getStringExtra("organizationId")!=null){
            // Jumps to the professional page when an organization is given; this jump does not
            // change btv_menu's visibility.
            aactivity_oaface_vp.setCurrentItem(1);
        }
        ((BaseFragment) fragments.get(aactivity_oaface_vp.getCurrentItem())).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(aactivity_oaface_vp.getCurrentItem())).onVisible();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.btv_menu){
            // The header button always saves the professional fragment, whichever page is showing.
            fragmentTwo.save();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
