/*
 * Shows platform account records in three tabs, each a FragmentPlatformAccount given the same
 * launch extras and a type of 0, 1 or 2. The pages sit in a NoScrollViewPager under a
 * MagicIndicator tab strip. A tab click switches the page and calls onVisible on that page's
 * fragment, and the first page shown calls onVisible on itself once it reports ready. OK activity
 * results go to whichever page is showing.
 */
package com.pribetro.school.view.setting.lx;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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

/**平台账目*/
public class ActivityPlatformAccount extends BaseActivity {
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    /**
     * Pages in tab order; a fragment's index here is its pager position and its title's position.
     */
    private List<Fragment> fragments;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewpage_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("平台账目");
        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        fragments = new ArrayList<>();
        FragmentPlatformAccount fragmentSend = new FragmentPlatformAccount();
        fragmentSend.setArguments(getIntent().getExtras());
        // Type 0 pairs with the first title, type 1 with the second and type 2 with the third.
        fragmentSend.setType(0);
        FragmentPlatformAccount fragmentReceive = new FragmentPlatformAccount();
        fragmentReceive.setArguments(getIntent().getExtras());
        fragmentReceive.setType(1);
        FragmentPlatformAccount fragmentShared = new FragmentPlatformAccount();
        fragmentShared.setArguments(getIntent().getExtras());
        fragmentShared.setType(2);
        FragmentManager fm = getSupportFragmentManager();
        addFragmentToList(activity, fragments, fm, fragmentSend, fragmentReceive, fragmentShared);
        CFragmentPagerAdapter fa = new CFragmentPagerAdapter(fm, CFragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // An offscreen limit equal to the page count keeps every page's fragment alive while the
        // user switches tabs.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(fa);
        // Titles match pages by position, so any new page needs its title at the same index.
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("微信钱包");
        titles.add("支付宝钱包");
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List data, int postion, ViewPager viewPager) {
                // onVisible is called explicitly after switching, so the chosen fragment is told
                // it is shown.
                viewPager.setCurrentItem(postion);
                ((BaseFragment) fragments.get(postion)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int postion) {
            }
        });
        ((BaseFragment) fragments.get(aactivity_oaface_vp.getCurrentItem())).setFragmentListener(new BaseFragment.FragmentListener() {
            // No tab click happens for the page shown at setup, so it calls onVisible on itself
            // once its onReady fires.
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(aactivity_oaface_vp.getCurrentItem())).onVisible();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are passed on, and only to the fragment on the page current when
        // the result arrives.
        if(resultCode== RESULT_OK){
            fragments.get(aactivity_oaface_vp.getCurrentItem()).onActivityResult(requestCode,resultCode,data);
        }
    }
}
