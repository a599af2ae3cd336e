/*
 * Shows three FragmentSuperRenZhengSp pages in a NoScrollViewPager under a MagicIndicator tab bar.
 * Page types "0", "1" and "2" line up by position with the unreviewed, passed and not-passed tabs.
 * All three pages share one Bundle that carries the launch "type" extra under the key "from".
 * onVisible is called on the first page once it reports ready, and on each page whose tab is
 * tapped. Activity results are passed on to the page currently shown.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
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

public class ActivitySuperRZShenpi extends BaseActivity {
    private RelativeLayout back;
    private RelativeLayout right;
    private List<Fragment> fragments;
    private MagicIndicator activity_setting_superrzshenpi_indicator;
    private NoScrollViewPager activity_setting_superrzshenpi_vp;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_superrzshenpi);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);

        activity_setting_superrzshenpi_indicator = (MagicIndicator) findViewById(R.id.activity_setting_superrzshenpi_indicator);
        activity_setting_superrzshenpi_vp = (NoScrollViewPager) findViewById(R.id.activity_setting_superrzshenpi_vp);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();

        Bundle bundle = new Bundle();
        // "" + turns a missing extra into the text "null".
        bundle.putString("from", "" + getIntent().getStringExtra("type"));

        FragmentSuperRenZhengSp fragmentSuperRenZhengSp1 = new FragmentSuperRenZhengSp();
        fragmentSuperRenZhengSp1.setType("0");
        // The same Bundle object goes to all three pages; only setType tells them apart.
        fragmentSuperRenZhengSp1.setArguments(bundle);
        FragmentSuperRenZhengSp fragmentSuperRenZhengSp2 = new FragmentSuperRenZhengSp();
        fragmentSuperRenZhengSp2.setType("1");
        fragmentSuperRenZhengSp2.setArguments(bundle);
        FragmentSuperRenZhengSp fragmentSuperRenZhengSp3 = new FragmentSuperRenZhengSp();
        fragmentSuperRenZhengSp3.setType("2");
        fragmentSuperRenZhengSp3.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        // Tab order in tabList and the index used in onItemClick both rely on this list's order.
        addFragmentToList(activity, fragments, fm,
                fragmentSuperRenZhengSp1,
                fragmentSuperRenZhengSp2,
                fragmentSuperRenZhengSp3);

        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            // The first page is shown without any tab tap, so its onVisible is called once that
            // fragment signals it is ready.
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });

        // With this behavior only the page being shown is resumed, which is why the code calls
        // onVisible itself.
        CFragmentPagerAdapter mPagerAdapter = new CFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // The limit equals the page count (3), so the ViewPager keeps every page alive while tabs
        // switch.
        activity_setting_superrzshenpi_vp.setOffscreenPageLimit(fragments.size());
        activity_setting_superrzshenpi_vp.setAdapter(mPagerAdapter);

        List<String> tabList = new ArrayList<>();
        tabList.add("未审核");
        tabList.add("已通过");
        tabList.add("未通过");

        IndicatorHelper.bindIndicator(activity, activity_setting_superrzshenpi_indicator, getResources().getColor
                (R.color.green_s), getResources().getColor(R.color.text_lightgray), activity_setting_superrzshenpi_vp, tabList, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List data, int index, ViewPager viewPager) {
                // Switches the page and then calls onVisible on the fragment at the same index as
                // the tapped tab.
                viewPager.setCurrentItem(index);
                ((BaseFragment) fragments.get(index)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView titleView, int index) {

            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl://返回
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment on the current page receives the result, so a request should be
        // started from the page that is showing.
        fragments.get(activity_setting_superrzshenpi_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

}
