/*
 * Score-import screen that holds two fragments in a pager: FragmentTeache_ScoreIn_Auto at index 0
 * and FragmentTeache_ScoreIn_M at index 1. The tab indicator is bound to the pager but then
 * hidden. The header's right action opens ActivityScoreManualImport for a result. Any activity
 * result is passed on to whichever fragment is currently shown, so the fragments receive results
 * from launches made here.
 */
package com.pribetro.school.view.teache;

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
import com.pribetro.school.view.teache.lx.ActivityScoreManualImport;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

//成绩导入
public class ActivityTeacheScoreIn extends BaseActivity {
    private NoScrollViewPager activity_myguanzhu_vp;
    private MagicIndicator activity_myguanzhu_indicator;
    /**
     * Fragment order here matches the tab titles and the pager index used in onActivityResult.
     */
    private List<Fragment> fragments;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teache_scorein);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("成绩导入","手工录入",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(activity, ActivityScoreManualImport.class);
                // Request code 1. The reply comes back through onActivityResult, which forwards it
                // to the visible fragment.
                startActivityForResult(intent,1);
            }
        });
        activity_myguanzhu_indicator = (MagicIndicator) findViewById(R.id.activity_myguanzhu_indicator);
        activity_myguanzhu_vp = (NoScrollViewPager) findViewById(R.id.activity_myguanzhu_vp);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments =new ArrayList<>();
        FragmentTeache_ScoreIn_Auto f1=new FragmentTeache_ScoreIn_Auto();
        FragmentTeache_ScoreIn_M f2=new FragmentTeache_ScoreIn_M();
        FragmentManager fragmentManager=getSupportFragmentManager();
        addFragmentToList(activity, fragments, fragmentManager, f1,f2);
        CFragmentPagerAdapter adapter=new CFragmentPagerAdapter(fragmentManager, 1,fragments);
        // The off-screen limit equals the fragment count, so the pager keeps both pages alive and
        // neither is rebuilt when switching.
        activity_myguanzhu_vp.setOffscreenPageLimit(fragments.size());
        activity_myguanzhu_vp.setAdapter(adapter);
        List titleList=new ArrayList();
        titleList.add("批量导入");
        titleList.add("手动输入");
        //设置indicator
        IndicatorHelper.bindIndicator(activity, activity_myguanzhu_indicator,getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), activity_myguanzhu_vp, titleList, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List mDataList, int index, ViewPager viewPager) {
                // Switching tabs by click also calls onVisible on the target fragment, for example
                // index 1 notifies FragmentTeache_ScoreIn_M.
                viewPager.setCurrentItem(index);
                ((BaseFragment)fragments.get(index)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {

            }
        });
        // The indicator is configured first and then hidden, so the pager stays on its first page
        // unless it is switched by code.
        activity_myguanzhu_indicator.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding uses the current pager index. With the indicator hidden this is normally
        // index 0, the FragmentTeache_ScoreIn_Auto instance.
        fragments.get(activity_myguanzhu_vp.getCurrentItem()).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                history();
                break;
        }
    }

    private void history(){

    }
}
