/*
 * Hosts two settings fragments in a non-swiping pager with a tab indicator above it. The fragment
 * list built in initData fixes the page indices, and the tab titles, the add() switch and result
 * forwarding all rely on those indices. Tapping a tab moves the pager and calls onVisible on that
 * fragment. The first fragment also gets onVisible once it reports ready. The right header button
 * and activity results both go to whichever fragment is on the current page.
 */
package com.pribetro.school.view.zhaobiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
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

public class ActivityZhaoBiaoSetting extends BaseActivity {
    private RelativeLayout back;
    private MagicIndicator activity_zhaobiao_setting_indicator;
    private NoScrollViewPager activity_zhaobiao_setting_vp;
    /**
     * Page order is index 0 = FragmentZhaoBiao_xtqx and index 1 = FragmentZhaoBiao_gysmd; titles
     * and the add() switch must keep to this order.
     */
    private List<Fragment> fragments;
    private FragmentZhaoBiao_gysmd fragmentYHP_gysmd;
    private FragmentZhaoBiao_xtqx fragmentYHP_xtqx;
    private RelativeLayout right;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        activity_zhaobiao_setting_vp = findViewById(R.id.activity_zhaobiao_setting_vp);
        activity_zhaobiao_setting_indicator = findViewById(R.id.activity_zhaobiao_setting_indicator);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        // Title order must match the fragment order from initData: the first title labels page 0
        // and the second labels page 1.
        List<String> titles = new ArrayList<>();
        titles.add("系统权限");
        titles.add("供应商名单");
        IndicatorHelper.bindIndicator(activity, activity_zhaobiao_setting_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), activity_zhaobiao_setting_vp, titles, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List title, int position, ViewPager viewPager) {
                // Uses the fragments list assigned in initData, and calls onVisible so the chosen
                // fragment is told it is now shown.
                viewPager.setCurrentItem(position);
                ((BaseFragment) fragments.get(position)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView badgePagerTitleView, int position) {
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        fragmentYHP_xtqx = new FragmentZhaoBiao_xtqx();
        fragmentYHP_gysmd = new FragmentZhaoBiao_gysmd();
        FragmentManager fm = getSupportFragmentManager();
        // addFragmentToList fills fragments from these two objects and the fragment manager. Page
        // 0 then gets a listener that calls its own onVisible when it reports ready, because no
        // tab click happens for the first page.
        addFragmentToList(activity, fragments, fm, fragmentYHP_xtqx, fragmentYHP_gysmd);
        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });
        // The fields are re-read from the list so that add() calls the same instances the pager
        // shows, rather than the objects built just above.
        fragmentYHP_xtqx = (FragmentZhaoBiao_xtqx) fragments.get(0);
        fragmentYHP_gysmd = (FragmentZhaoBiao_gysmd) fragments.get(1);
        // With this behaviour only the current page's fragment is resumed, while the others stay
        // at a lower lifecycle state.
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // Setting the limit to the page count (2) keeps both fragments attached, so moving between
        // tabs does not destroy and rebuild them.
        activity_zhaobiao_setting_vp.setOffscreenPageLimit(fragments.size());// 预加载
        activity_zhaobiao_setting_vp.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the fragment on the current page, whichever fragment started the
        // request.
        fragments.get(activity_zhaobiao_setting_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ui_header_titleBar_leftrl) {
            finish();
        }else if (id == R.id.ui_header_titleBar_rightrl) {
            add();
        }
    }

    private void add() {
        int currentItem = activity_zhaobiao_setting_vp.getCurrentItem();
        // Page indices follow the fragments list; any index other than 0 or 1 does nothing.
        switch (currentItem){
            case 0:fragmentYHP_xtqx.add();break;
            case 1:fragmentYHP_gysmd.add();break;
        }
    }
}
