/*
 * Hosts three tabs of the same list fragment, each given a different record type (100 all, 1
 * borrow, 3 return) and all given this intent's extras. Tapping a tab title switches the pager and
 * asks that fragment to reload through onVisible, remembering the tab index in type. The starting
 * tab comes from the "page" extra, and that fragment loads once it reports ready. Any OK result
 * from a screen started here reloads the tab last recorded in type.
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
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 借用归还
 */
public class ActivityBorrowGuiHuan extends BaseActivity {


    private TextView ui_header_titleBar_unit;
    private NoScrollViewPager aactivity_oaface_vp;
    private MagicIndicator activity_oaface_indicator;
    private List<Fragment> fragments;
    /**
     * Index of the current tab in fragments, not the fragment's record type; it is set from the
     * "page" extra and updated by tab clicks.
     */
    private int type = 0;
    private RelativeLayout right;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collect_return);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("借用归还", null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") + "");
        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);
        right = findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(right, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        fragments = new ArrayList<>();
        /*全部*/
        FragmentCollectReturnBorrow f1 = new FragmentCollectReturnBorrow();
        // All three fragments share the same extras bundle from the launching intent.
        f1.setArguments(getIntent().getExtras());
        f1.setType(100);
        /*借用*/
        FragmentCollectReturnBorrow f2 = new FragmentCollectReturnBorrow();
        f2.setArguments(getIntent().getExtras());
        f2.setType(1);
        /*退还*/
        FragmentCollectReturnBorrow f3 = new FragmentCollectReturnBorrow();
        f3.setArguments(getIntent().getExtras());
        f3.setType(3);
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("借用");
        titles.add("退还");
        // Titles and fragments are matched by position, so both lists must stay in the same order.
        addFragmentToList(activity, fragments, fragmentManager, f1, f2, f3);
        CFragmentPagerAdapter fragmentPagerAdapter = new CFragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // A limit equal to the tab count keeps all three fragments alive, so onVisible can be
        // called on any of them.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(fragmentPagerAdapter);
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List tagList, int index, ViewPager viewPager) {
                // Switching pages alone does not reload; the explicit onVisible call does, and
                // type is recorded so later results refresh this tab.
                viewPager.setCurrentItem(index);
                L.i(index + "=====");
                type = index;
                ((BaseFragment) fragments.get(index)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {

            }
        });
        // "page" indexes fragments directly, so it must be 0, 1 or 2; the default of 0 opens the
        // all tab.
        type = getIntent().getIntExtra("page", 0);
        // The starting fragment is loaded from its onReady callback rather than by calling
        // onVisible directly here.
        aactivity_oaface_vp.setCurrentItem(type);
        ((BaseFragment) fragments.get(type)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(type)).onVisible();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any request code counts; only the result code is checked.
        if (resultCode == Activity.RESULT_OK) {
            ((BaseFragment) fragments.get(type)).onVisible();
        }
    }
}
