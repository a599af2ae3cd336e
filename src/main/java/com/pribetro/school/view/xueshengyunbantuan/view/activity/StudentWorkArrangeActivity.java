/*
 * Shows a team's messages in two tabs. Each tab is a StudentYunWorkArrangeFragment that gets the
 * team id from the launching intent and a type: 0 for the first tab, 1 for the second. initData
 * wires the pager, its adapter and a MagicIndicator bound through IndicatorHelper, and tapping a
 * tab calls that fragment's onVisible to load it. The add button opens AddWorkArrangeActivity; an
 * OK result with a type extra reloads the matching tab.
 */
package com.pribetro.school.view.xueshengyunbantuan.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.view.xueshengyunbantuan.view.fragment.StudentYunWorkArrangeFragment;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class StudentWorkArrangeActivity extends BaseActivity {
    /**
     * Pages in tab order, so index 0 and 1 line up with the titles list and with the type each
     * fragment was given.
     */
    private List<Fragment> fragments;
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    private ImageView activity_add;
    private String teamId;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_arrange);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("沟通交流",getIntent().getStringExtra("teamName"));
        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);
        activity_add=findViewById(R.id.activity_add);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_add,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        // Read before the fragments are built, because both fragments are given the same team id.
        teamId=getIntent().getStringExtra("teamId");
        StudentYunWorkArrangeFragment studentYunWorkArrangeFragment=new StudentYunWorkArrangeFragment();
        studentYunWorkArrangeFragment.setTeamId(teamId);
        // Type 0 backs the first tab (我的收件, received) and type 1 the second (我的发件, sent), matching
        // the order of titles below.
        studentYunWorkArrangeFragment.setType(0);

        StudentYunWorkArrangeFragment studentYunWorkArrangeFragment2=new StudentYunWorkArrangeFragment();
        studentYunWorkArrangeFragment2.setTeamId(teamId);
        studentYunWorkArrangeFragment2.setType(1);
        FragmentManager fm = getSupportFragmentManager();
        addFragmentToList(activity, fragments, fm, studentYunWorkArrangeFragment,studentYunWorkArrangeFragment2);
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // A limit equal to the page count keeps both fragments attached while switching, so
        // neither is rebuilt.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adapter);
        List<String> titles=new ArrayList<>();
        titles.add("我的收件");
        titles.add("我的发件");
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity,activity_oaface_indicator,getResources().getColor(R.color.green_s),getResources().getColor(R.color.text_gray),aactivity_oaface_vp, titles,true,new IndicatorHelper.IndicatorListener() {
            // A tab tap moves the pager, records the index in type and calls onVisible. The chosen
            // list therefore reloads on every tap, even when it is already showing.
            @Override
            public void onItemClick(List t, int index, ViewPager viewPager) {
                viewPager.setCurrentItem(index);
                type=index;
                ((BaseFragment) fragments.get(index)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int i) {

            }
        });
        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            // The first tab's fragment is made visible only after it reports ready, so its first
            // load waits for its own setup.
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });
    }
    /**
     * Index of the last tapped tab; 0 until a tab is tapped.
     */
    private int type = 0;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.activity_add:
                // Hands over this screen's incoming intent, so its teamId and teamName extras go
                // to the add screen.
                startActivityForResult(AddWorkArrangeActivity.class,getIntent(),false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for request code 1 with RESULT_OK and a data intent. The type extra defaults
        // to 0, indexes fragments, and so must be 0 or 1.
        if(requestCode==1&&resultCode== Activity.RESULT_OK&&data!=null){
            int type=data.getIntExtra("type",0);
            ((BaseFragment) fragments.get(type)).onVisible();
            // Signals OK to this screen's own caller as well.
            setResult(Activity.RESULT_OK);
        }
    }
}
