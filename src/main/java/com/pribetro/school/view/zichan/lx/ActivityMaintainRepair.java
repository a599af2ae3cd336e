/*
 * Shows maintenance and repair in three tabs: repair applications as a FragmentCollectReturnBorrow
 * with type 5, then repair records and expected maintenance as FragmentClearScrap with types 3 and
 * 4. It reuses the activity_collect_return layout and the same pager and indicator setup as the
 * collect/return screen. The type field tracks the visible tab, is set from the "page" extra and
 * from indicator taps, and decides which fragment reloads through onVisible after a RESULT_OK
 * return.
 */
package com.pribetro.school.view.zichan.lx;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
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

public class ActivityMaintainRepair extends BaseActivity {

    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    private RelativeLayout right;
    /**
     * Holds the three pages in title order; the tab index and type both index into this list.
     */
    private List<Fragment> fragments;
    private TextView ui_header_titleBar_unit;

    @Override
    protected void setView(Bundle savedInstanceState) {
        // Uses the collect/return layout, which supplies the indicator, pager and title bar ids
        // looked up in initView.
        setContentView(R.layout.activity_collect_return);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("维保维修",null,null);
        ui_header_titleBar_unit=findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo","")+"");
        activity_oaface_indicator = (MagicIndicator)findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager)findViewById(R.id.aactivity_oaface_vp);
        // The right title-bar menu area, registered through setClickListener in bindListener.
        right=findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(right,true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        fragments=new ArrayList<>();
        FragmentCollectReturnBorrow borrow=new FragmentCollectReturnBorrow();
        // The first tab uses the collect/return fragment class and the other two use
        // FragmentClearScrap; all three receive the activity's extras, and setType separates what
        // each one lists.
        borrow.setArguments(getIntent().getExtras());
        borrow.setType(5);
        FragmentClearScrap borrow1=new FragmentClearScrap();
        borrow1.setArguments(getIntent().getExtras());
        borrow1.setType(3);
        FragmentClearScrap borrow2=new FragmentClearScrap();
        borrow2.setArguments(getIntent().getExtras());
        borrow2.setType(4);

        FragmentManager fragment = getSupportFragmentManager();
        List<String>titles=new ArrayList<>();
        titles.add("维修申请");
        titles.add("维修记录");
        titles.add("预期维保");



        addFragmentToList(activity,fragments,fragment,borrow,borrow1,borrow2);
        // Only the visible page is resumed, while the offscreen limit of 3 keeps all three pages
        // attached.
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fragment, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,fragments);
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adapter);

        activity_oaface_indicator.setBackgroundResource(R.color.white);
        // Tab titles are green_s when selected and text_gray otherwise.
        IndicatorHelper.bindIndicator ( activity , activity_oaface_indicator,getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray),aactivity_oaface_vp,titles,true, new IndicatorHelper.IndicatorListener() {


            @Override
            public void onGetIPagerTitleView(IPagerTitleView pagerTitleView ,   int index) {
            }


            @Override
            public  void onItemClick (List dataList ,   int index ,  ViewPager viewPager) {
                // A tap moves the pager, stores the tab in type and reloads that fragment through
                // onVisible.
                viewPager . setCurrentItem ( index );
                L. i(index+"=====");

                type=index;
                ((BaseFragment) fragments. get(index )) . onVisible();
            }
        } );
        // "page" chooses the opening tab, defaulting to 0, and must lie in 0 to 2 because it
        // indexes fragments.
        type=getIntent().getIntExtra("page",0);
        aactivity_oaface_vp.setCurrentItem(type);
        ((BaseFragment) fragments. get(type)) . setFragmentListener( new BaseFragment.FragmentListener() {
            // The opening tab's first load is run from onReady, once the fragment reports it is
            // ready.
            @Override
            public void onReady() {
                // 初始化fragment后回调方法
                ((BaseFragment) fragments. get(type )) . onVisible();
            }

        });
    }

    /**
     * Tab on screen; onActivityResult reads it to decide which fragment to refresh.
     */
    private int type=0;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK refreshes only the tab on screen.
        if(resultCode==RESULT_OK){
            ((BaseFragment) fragments. get(type )) . onVisible();
        }
    }
}
