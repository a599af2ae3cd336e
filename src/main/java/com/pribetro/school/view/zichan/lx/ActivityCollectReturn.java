/*
 * Shows collected and returned assets in three tabs (全部, 领用, 退还), each a
 * FragmentCollectReturnBorrow given the intent extras and a type code of 10, 2 or 4.
 * IndicatorHelper draws the tab strip over the pager; a tap moves the pager, stores the index in
 * type and asks that fragment to reload through onVisible. The starting tab comes from the "page"
 * extra. The type field then lets onActivityResult refresh just the current tab when a child
 * screen returns RESULT_OK.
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

public class ActivityCollectReturn extends BaseActivity{

    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    private RelativeLayout right;
    /**
     * Fragment order matches the titles order, so a tab index, a list index and the type field all
     * refer to the same page.
     */
    private List<Fragment> fragments;
    private TextView ui_header_titleBar_unit;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collect_return);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("领用退还",null,null);
        ui_header_titleBar_unit=findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo","")+"");
        activity_oaface_indicator = (MagicIndicator)findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager)findViewById(R.id.aactivity_oaface_vp);
        // The right title-bar menu area is wired through setClickListener in bindListener.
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
        // Every tab gets the activity's extras as arguments; only the setType value differs
        // between them.
        borrow.setArguments(getIntent().getExtras());
        borrow.setType(10);
        FragmentCollectReturnBorrow borrow1=new FragmentCollectReturnBorrow();
        borrow1.setArguments(getIntent().getExtras());
        borrow1.setType(2);
        FragmentCollectReturnBorrow borrow2=new FragmentCollectReturnBorrow();
        borrow2.setArguments(getIntent().getExtras());
        borrow2.setType(4);

        FragmentManager fragment = getSupportFragmentManager();
        List<String>titles=new ArrayList<>();
        titles.add("全部");
        titles.add("领用");
        titles.add("退还");
        addFragmentToList(activity,fragments,fragment,borrow,borrow1,borrow2);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page on screen reach the resumed
        // state.
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fragment, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,fragments);
        // The offscreen limit equals the fragment count (3), so every page stays attached once it
        // has been created.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adapter);

        activity_oaface_indicator.setBackgroundResource(R.color.white);
        // Selected titles are drawn in green_s and the others in text_gray, on the white
        // background set just above.
        IndicatorHelper.bindIndicator ( activity , activity_oaface_indicator,getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray),aactivity_oaface_vp,titles,true, new IndicatorHelper.IndicatorListener() {


            @Override
            public void onGetIPagerTitleView(IPagerTitleView pagerTitleView ,   int index) {
            }


            @Override
            public  void onItemClick (List dataList ,   int index ,  ViewPager viewPager) {
                // Besides moving the pager, the handler records the index in type so later
                // refreshes target this tab.
                viewPager . setCurrentItem ( index );
                L. i(index+"=====");

                type=index;
                ((BaseFragment) fragments. get(index )) . onVisible();
            }
        } );
        // "page" picks the starting tab and defaults to 0; it must be 0 to 2, because the same
        // value indexes fragments on the next lines.
        type=getIntent().getIntExtra("page",0);
        aactivity_oaface_vp.setCurrentItem(type);
        ((BaseFragment) fragments. get(type)) . setFragmentListener( new BaseFragment.FragmentListener() {
            // The first load of the starting tab waits for onReady instead of calling onVisible
            // right away.
            @Override
            public void onReady() {
                // 初始化fragment后回调方法
                ((BaseFragment) fragments. get(type )) . onVisible();
            }

        });
    }

    /**
     * Index of the tab currently on screen, set at start from "page" and then on each indicator
     * tap.
     */
    private int type=0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK reloads only the current tab; the other tabs keep their
        // data until they are tapped again.
        if(resultCode==RESULT_OK){
            ((BaseFragment) fragments. get(type )) . onVisible();
        }
    }
}
