/*
 * Hosts the file-circulation screen: a pager with three pages (received, sent, archived) under a
 * MagicIndicator tab strip. initData builds the fragments, gives each one the launch Intent's
 * extras, and binds the adapter and the indicator. It then asks the first fragment to load once
 * that fragment reports ready. The type field follows the selected tab and goes out as the "type"
 * extra when the title-bar button or the right header menu opens ActivityAddWorkFile.
 * onActivityResult reloads the page a result points to and then sets this activity's own result to
 * OK.
 */
package com.pribetro.school.view.oa.lx;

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
import com.pribetro.school.base.L;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityWorkFile extends BaseActivity {

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_file);
    }

    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    private RelativeLayout right;
    private List<Fragment> fragments;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("文件流转", "创建", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // putExtra writes "type" into this activity's own launch Intent, which is then
                // passed on, so the extra stays on that Intent with the latest tab.
                startActivityForResult(ActivityAddWorkFile.class, getIntent().putExtra("type", type), false);
            }
        });
        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(right, true);
    }

    /**
     * Holds the selected tab index, 0 to 2, in the same order as fragments and tables; onItemClick
     * is the only place that changes it.
     */
    private int type = 0;//0我的收件  1我的发件  2归档文件

    @Override
    protected void initData(Bundle savedInstanceState) {
        //创建fragment
        fragments = new ArrayList<>();
        // The same fragment class serves the first two tabs, and setType(0) or setType(1) picks
        // received or sent files.
        FragmentWorkFile fragment_workSchedule = new FragmentWorkFile();
        fragment_workSchedule.setArguments(getIntent().getExtras());
        fragment_workSchedule.setType(0);

        FragmentWorkFile fragment_overview = new FragmentWorkFile();
        fragment_overview.setArguments(getIntent().getExtras());
        fragment_overview.setType(1);

        // The archived tab uses its own fragment class and gets no type.
        FragmentWorkFileArchiving fragment_workSchedule_my = new FragmentWorkFileArchiving();
        fragment_workSchedule_my.setArguments(getIntent().getExtras());


        FragmentManager fm = getSupportFragmentManager();
        // The fragments are passed in the same order as the tab titles below, so a tab position,
        // the type value and the fragments index all match.
        addFragmentToList(activity, fragments, fm, fragment_workSchedule, fragment_overview, fragment_workSchedule_my);
        // With this behavior only the page on screen is moved to the resumed state, and the other
        // pages stop at started.
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // The limit equals the page count (3), so pages already created stay attached when the
        // user switches tabs.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adapter);

        //指示器
        List<String> tables = new ArrayList<>();
        tables.add("我的收件");
        tables.add("我的发件");
        tables.add("归档文件");
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, tables, true, new IndicatorHelper.IndicatorListener() {

            @Override
            public void onItemClick(List data, int position, ViewPager vp) {
                vp.setCurrentItem(position);
                L.i(position + "=====");
                // The position is stored so that a create request sent later carries the tab the
                // user is on.
                type = position;
                //当前展示的fragment去改变数据
                ((BaseFragment) fragments.get(position)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int position) {
            }
        });

        //激活第一页
        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            // Only the first page gets this hook, because no tab click fires for the page shown at
            // start; the others load through onItemClick.
            @Override
            public void onReady() {
                //激活第一个
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ui_header_titleBar_rightrlfacemenu) {
            // The right header menu opens ActivityAddWorkFile, as the title-bar button does.
            startActivityForResult(ActivityAddWorkFile.class, getIntent().putExtra("type", type), false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                // This local shadows the field, so the selected tab is left unchanged. The value
                // must be 0 to 2, and a missing extra reloads the received page; for example, a
                // type of 1 reloads the sent page.
                int type = data.getIntExtra("type", 0);
                ((BaseFragment) fragments.get(type)).onVisible();
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            ((BaseFragment) fragments.get(2)).onVisible();
        }
        // This runs for every result, including cancelled ones, so the caller gets OK whenever
        // anything returns here.
        setResult(RESULT_OK);
    }
}
