/*
 * Shows one data set, passed in as the JSON string extra "cData", as three FragmentPersonByType
 * tabs of types 1, 2 and 3 inside a NoScrollViewPager. initData builds the tabs and gives them
 * shared arguments. Each of the three header text views selects its tab: it changes the header
 * alphas, moves the pager and calls that tab's onVisible. The right header button toggles check
 * mode on the current tab and sets the right header text to match. Switching tabs re-syncs that
 * text with the newly shown tab. The fragments list order is the tab index used throughout, so its
 * positions 0 to 2 must match the three header views.
 */
package com.pribetro.school.view.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityPersonByType extends BaseActivity{
    private RelativeLayout back,right;
    private BaseTextView activity_ptype_wfz,activity_ptype_bianzhi,activity_ptype_feibianzhi;
    private NoScrollViewPager activity_ptype_vp;

    private Map cData;
    /**
     * Holds the three tabs in header order. onClick and setAllOperStyle index it by pager position
     * and cast each entry to FragmentPersonByType.
     */
    private List<Fragment> fragments;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personbytype);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_ptype_wfz = (BaseTextView) findViewById(R.id.activity_ptype_wfz);
        activity_ptype_bianzhi = (BaseTextView) findViewById(R.id.activity_ptype_bianzhi);
        activity_ptype_feibianzhi = (BaseTextView) findViewById(R.id.activity_ptype_feibianzhi);

        activity_ptype_vp = (NoScrollViewPager) findViewById(R.id.activity_ptype_vp);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        setClickListener(activity_ptype_wfz,true);
        setClickListener(activity_ptype_bianzhi,true);
        setClickListener(activity_ptype_feibianzhi,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Concatenating with the empty string turns a missing extra into the text "null" rather
        // than passing a null reference to jsonToMap.
        cData = JsonHelper.getInstance().jsonToMap(""+getIntent().getStringExtra("cData"));

        fragments = new ArrayList<>();
        // One Bundle serves as the arguments of all three tabs, so every tab receives the same
        // cData JSON and differs only by its setType value.
        Bundle bundle = new Bundle();
        bundle.putString("cData",JsonHelper.getInstance().mapToJson(cData));
        FragmentPersonByType tab0 = new FragmentPersonByType();
        tab0.setArguments(bundle);
        tab0.setType(1);
        FragmentPersonByType tab1 = new FragmentPersonByType();
        tab1.setArguments(bundle);
        tab1.setType(2);
        FragmentPersonByType tab2 = new FragmentPersonByType();
        tab2.setType(3);
        tab2.setArguments(bundle);
        FragmentManager fm =getSupportFragmentManager();
        // Nothing else in this class calls onVisible for the first tab before a header click, so
        // it is called from the onReady callback registered next. Tabs 1 and 2 get onVisible only
        // from their header clicks.
        addFragmentToList(activity,fragments,fm,tab0,tab1,tab2);
        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {//加载完成后初始化数据
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm,1 ,fragments);
        // A limit equal to the tab count, 3 here, keeps every page attached, so each tab's check
        // mode remains when the user moves between tabs.
        activity_ptype_vp.setOffscreenPageLimit(fragments.size());
        activity_ptype_vp.setAdapter(adapter);
    }
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_ptype_wfz:
                setPageStyle(0);
                activity_ptype_vp.setCurrentItem(0, true);

                ((FragmentPersonByType) fragments.get(0)).onVisible();
                setAllOperStyle();
                break;
            case R.id.activity_ptype_bianzhi:
                setPageStyle(1);
                activity_ptype_vp.setCurrentItem(1, true);

                ((FragmentPersonByType) fragments.get(1)).onVisible();
                setAllOperStyle();
                break;
            case R.id.activity_ptype_feibianzhi:
                setPageStyle(2);
                activity_ptype_vp.setCurrentItem(2, true);

                ((FragmentPersonByType) fragments.get(2)).onVisible();
                setAllOperStyle();
                break;
            case R.id.ui_header_titleBar_rightrl: {
                // Acts only on the page currently shown. The right header text is then set to
                // match the state just entered: one text while check mode is on, the other while
                // it is off.
                if (!((FragmentPersonByType) fragments.get(activity_ptype_vp.getCurrentItem())).isShowCheck()) {
                    ((FragmentPersonByType) fragments.get(activity_ptype_vp.getCurrentItem())).showCheck();
                    ((TextView) findViewById(R.id.ui_header_titleBar_righttv)).setText("取消");
                } else {
                    ((FragmentPersonByType) fragments.get(activity_ptype_vp.getCurrentItem())).unShowCheck();
                    ((TextView) findViewById(R.id.ui_header_titleBar_righttv)).setText("批量");
                }
                break;
            }
        }
    }
    /*
  修改样式
   */
    private void setPageStyle(int index) {
        // Shows the chosen header view at full alpha and dims the other two to 0.7. An index
        // outside 0 to 2 leaves all three unchanged.
        switch (index) {
            case 0:
                activity_ptype_wfz.setAlpha(1);
                activity_ptype_bianzhi.setAlpha(0.7f);
                activity_ptype_feibianzhi.setAlpha(0.7f);
                break;
            case 1:
                activity_ptype_wfz.setAlpha(0.7f);
                activity_ptype_bianzhi.setAlpha(1);
                activity_ptype_feibianzhi.setAlpha(0.7f);
                break;
            case 2:
                activity_ptype_wfz.setAlpha(0.7f);
                activity_ptype_bianzhi.setAlpha(0.7f);
                activity_ptype_feibianzhi.setAlpha(1);
                break;
        }
    }
    /**
     * 修改头部右侧字段
     *
     */
    private void setAllOperStyle() {
        // Reads the page from getCurrentItem, so it must run after setCurrentItem. It reapplies
        // the newly shown tab's own check state and sets the header text to match. For example,
        // leaving tab 0 in check mode for an unchecked tab 1 calls unShowCheck on tab 1 and sets
        // the off-state text.
        if (((FragmentPersonByType) fragments.get(activity_ptype_vp.getCurrentItem())).isShowCheck()) {
            ((FragmentPersonByType) fragments.get(activity_ptype_vp.getCurrentItem())).showCheck();
            ((TextView) findViewById(R.id.ui_header_titleBar_righttv)).setText("取消");
        } else {
            ((FragmentPersonByType) fragments.get(activity_ptype_vp.getCurrentItem())).unShowCheck();
            ((TextView) findViewById(R.id.ui_header_titleBar_righttv)).setText("批量");
        }
    }
}
