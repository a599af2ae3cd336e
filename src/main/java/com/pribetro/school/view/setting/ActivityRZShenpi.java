/*
 * Hosts two FragmentRenZhengSp pages, of type "1" and "2", in a NoScrollViewPager. A
 * MagicIndicator tab bar switches between them. Both pages receive the same Bundle, which carries
 * the intent's "type" extra under "from". Each tab click selects the page, calls its onVisible,
 * and shows the right header button only for the second tab. Activity results are passed on to
 * whichever page is showing.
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

public class ActivityRZShenpi extends BaseActivity {

    private MagicIndicator activity_setting_rzshenpi_indicator;
    private NoScrollViewPager activity_setting_rzshenpi_vp;
    private List<Fragment> fragments;
    private RelativeLayout back, right;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_rzshenpi);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        activity_setting_rzshenpi_indicator = findViewById(R.id.activity_setting_rzshenpi_indicator);
        activity_setting_rzshenpi_vp = findViewById(R.id.activity_setting_rzshenpi_vp);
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

        fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        // The same Bundle is used for both fragments. When the extra is missing, "from" holds the
        // text "null".
        bundle.putString("from", "" + getIntent().getStringExtra("type"));
        FragmentRenZhengSp fm1 = new FragmentRenZhengSp();
        // fm1 and fm2 differ only by this type. Their order must match the titles list further
        // down.
        fm1.setType("1");
        fm1.setArguments(bundle);
        FragmentRenZhengSp fm2 = new FragmentRenZhengSp();
        fm2.setType("2");
        fm2.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        // Later code indexes fragments by tab position, so the fragments are passed in tab order,
        // with fm1 first.
        addFragmentToList(activity, fragments, fm, fm1, fm2);

        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });

        CFragmentPagerAdapter fPagerAdapter = new CFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // Setting the limit to the page count (2) keeps both pages alive, so switching tabs does
        // not recreate them.
        activity_setting_rzshenpi_vp.setOffscreenPageLimit(fragments.size());
        activity_setting_rzshenpi_vp.setAdapter(fPagerAdapter);

        // Titles must be in the same order as fragments; tab index 0 maps to fm1 and index 1 maps
        // to fm2.
        List titles = new ArrayList();
        titles.add("认证成功");
        titles.add("认证驳回");

        IndicatorHelper.bindIndicator(activity, activity_setting_rzshenpi_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_lightgray), activity_setting_rzshenpi_vp, titles, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {

            }

            @Override
            public void onItemClick(List data, int adapterPosition, ViewPager vp) {
                // onVisible runs on every tab click, including a click on the tab already shown.
                vp.setCurrentItem(adapterPosition);
                ((BaseFragment) fragments.get(adapterPosition)).onVisible();

                // The right header button is shown only on the second tab. Its click goes to the
                // base onClick, because this class handles only the back button itself.
                if (adapterPosition == 1) {
                    right.setVisibility(View.VISIBLE);
                } else {
                    right.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ui_header_titleBar_leftrl) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the page that is current when it arrives, chosen by using the pager's
        // index into fragments.
        fragments.get(activity_setting_rzshenpi_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

}
