/*
 * Shows unit super-admin records in four status tabs, 未审批, 已授权, 未通过 and 已取消. Each tab is a
 * FragmentCompanySuperManagement that gets the intent's extras and a type from 1 to 4. The title
 * bar shows the intent's "name" and a 直接授权 action that opens ActivitySelectMechanismPeople with
 * request code 1 for the intent's collegeId. A result with RESULT_OK is forwarded to the page on
 * screen. The pages are built synchronously in initData, and the first page's onVisible runs when
 * that fragment reports ready.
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

/**
 * 单位超管管理
 */
public class ActivityCompanySuperManagement extends BaseActivity {
    private MagicIndicator activity_oaface_indicator;
    private     NoScrollViewPager aactivity_oaface_vp;
    /**
     * The list order is the tab order, so index i here, pager position i and title i all refer to
     * the same page.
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
        // The subtitle is the "name" extra, and the right-hand 直接授权 action starts the person
        // picker.
        setTitleHeader("单位超管管理", getIntent().getStringExtra("name"),"直接授权", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                // The type, isInput and isUser values are read by the picker activity; they are
                // passed unchanged, together with the caller's collegeId.
                intent.putExtra("type", 6);
                intent.putExtra("isInput", 1);
                intent.putExtra("isUser", 1);
                intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                // Request code 1 comes back through onActivityResult, which hands it to whichever
                // status page is current when the picker closes.
                startActivityForResult(intent, 1);
            }
        });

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

        // Types 1 to 4 follow the same order as the titles added below, so type 3, for example, is
        // position 2 under 未通过.
        Fragment unapproved = new FragmentCompanySuperManagement();
        unapproved.setArguments(getIntent().getExtras());
        ((FragmentCompanySuperManagement) unapproved).setType(1);
        Fragment approved = new FragmentCompanySuperManagement();
        approved.setArguments(getIntent().getExtras());
        ((FragmentCompanySuperManagement) approved).setType(2);
        Fragment nopass = new FragmentCompanySuperManagement();
        nopass.setArguments(getIntent().getExtras());
        ((FragmentCompanySuperManagement) nopass).setType(3);
        Fragment cancel = new FragmentCompanySuperManagement();
        cancel.setArguments(getIntent().getExtras());
        ((FragmentCompanySuperManagement) cancel).setType(4);

        FragmentManager fragmentManager = getSupportFragmentManager();
        addFragmentToList(activity,fragments,fragmentManager,unapproved,approved,nopass,cancel);

        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fragmentManager, 1,fragments);
        // With four pages the limit is 4, so every status page stays alive once it has been made.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adapter);
        List<String> list = new ArrayList();
        list.add("未审批");
        list.add("已授权");
        list.add("未通过");
        list.add("已取消");

        //设置背景
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray) ,aactivity_oaface_vp,list,true,new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List data, int index, ViewPager viewPager) {
                // Switching tabs also calls onVisible directly, so the chosen page runs its
                // visible handling on each click.
                viewPager.setCurrentItem(index);
                ((BaseFragment)fragments.get(index)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int index) {

            }
        });

        ((BaseFragment)fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            // The initial page is shown without any tab click, so its onVisible is tied to the
            // fragment's onReady callback instead of being called right away.
            @Override
            public void onReady() {
                ((BaseFragment)fragments.get(0)).onVisible();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Results with other result codes stop here; a RESULT_OK result is forwarded with its
            // original request code.
            fragments.get(aactivity_oaface_vp.getCurrentItem()).onActivityResult(requestCode,resultCode,data);
        }
    }
}
