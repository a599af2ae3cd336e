/*
 * Manages platform super-administrator grants in two tabs, authorized and cancelled, each a
 * FragmentPlatformSuperManagement with the launch extras and type 1 or 2. The header's right
 * action opens ActivitySelectMechanismPeople with request code 1 to pick a person to authorize
 * directly. That result is not handled here but forwarded to the fragment on the current page. A
 * tab click switches pages and calls onVisible, and the first page calls onVisible on itself once
 * it is ready.
 */
package com.pribetro.school.view.setting.lx;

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
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**平台超管*/
public class ActivityPlatformSuperManagement extends BaseActivity {
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    private List<Fragment> fragments;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewpage_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The launch extra "name" goes to setTitleHeader together with the title and the right
        // button's text.
        setTitleHeader("平台超管管理", getIntent().getStringExtra("name"), "直接授权", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                // Picker flags: type 6 is the member-picking type the staff transfer screen also
                // uses, isInput 1 allows typed entry, and isUser 1 limits the popup to person
                // entries.
                intent.putExtra("type",6);
                intent.putExtra("isInput",1);// 是否支持手动输入
                intent.putExtra("isUser",1);// 是否人员信息才弹窗
                // Request code 1 is not handled by this activity; onActivityResult passes the
                // result to the visible tab's fragment.
                startActivityForResult(intent, 1);
            }
        });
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
        FragmentPlatformSuperManagement fragmentPlatformSuperManagement1 = new FragmentPlatformSuperManagement();
        fragmentPlatformSuperManagement1.setArguments(getIntent().getExtras());
        // Types start at 1 here, with 1 for the authorized tab and 2 for the cancelled tab,
        // matching the title order below.
        fragmentPlatformSuperManagement1.setType(1);
        FragmentPlatformSuperManagement fragmentPlatformSuperManagement2 = new FragmentPlatformSuperManagement();
        fragmentPlatformSuperManagement2.setArguments(getIntent().getExtras());
        fragmentPlatformSuperManagement2.setType(2);
        FragmentManager fm = getSupportFragmentManager();
        addFragmentToList(activity, fragments, fm, fragmentPlatformSuperManagement1, fragmentPlatformSuperManagement2);
        CFragmentPagerAdapter fa = new CFragmentPagerAdapter(fm, CFragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // An offscreen limit equal to the page count keeps both tab fragments alive when
        // switching.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(fa);
        List<String> titles = new ArrayList<>();
        titles.add("已授权");
        titles.add("已取消");
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List data, int postion, ViewPager viewPager) {
                // onVisible is called explicitly after switching, so the selected fragment is told
                // it is shown.
                viewPager.setCurrentItem(postion);
                ((BaseFragment) fragments.get(postion)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int postion) {
            }
        });
        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            // Readiness is watched on page 0 specifically, because it is the page shown first.
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded, so a grant picked while the cancelled tab is
        // showing goes to that tab's fragment.
        if(resultCode== RESULT_OK){
            fragments.get(aactivity_oaface_vp.getCurrentItem()).onActivityResult(requestCode,resultCode,data);
        }
    }
}
