/*
 * Hosts three face-recognition record lists in a pager driven by a tab indicator, plus a header
 * drop-down menu that opens related screens. initData builds three FragmentFlow pages configured
 * through setType and wraps them in a pager adapter. It then binds the indicator, whose titles
 * name flow, stranger and visitor records in that order. onVisible is called by the activity
 * itself: on an indicator click for the tapped page, and for the first page once it reports ready.
 * The header's right area opens the menu, whose items close the popup and may start another
 * activity.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.view.View;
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
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityOAFace extends BaseActivity {
    private NoScrollViewPager aactivity_oaface_vp;
    private MagicIndicator activity_oaface_indicator;
    private List<Fragment> fragments;
    private TextView ui_header_titleBar_unit;
    /**
     * Header's right area; onClick answers its click by opening the menu popup.
     */
    private RelativeLayout right;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_oa_face);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("人脸识别",null,null);
        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        // The team name comes from stored preferences; appending "" turns whatever the lookup
        // returns into a string.
        ui_header_titleBar_unit.setText(spUtil.getValue("teamName","") + "");
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(right,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        FragmentFlow fragmentFlow1 = new FragmentFlow();
        // setType values are passed through as they stand; the first and third pages get the same
        // type.
        fragmentFlow1.setType(2);
        FragmentFlow fragmentFlow2 = new FragmentFlow();
        fragmentFlow2.setType(3);
        FragmentFlow fragmentFlow3 = new FragmentFlow();
        fragmentFlow3.setType(2);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The order in this list decides which indicator title and click index each page is paired
        // with.
        addFragmentToList(activity, fragments, fragmentManager, fragmentFlow1, fragmentFlow2, fragmentFlow3);
        CFragmentPagerAdapter fragmentAdapter = new CFragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // An offscreen limit equal to the page count (3) keeps every page within reach of any
        // other, so switching tabs does not recreate a page or drop its loaded data.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(fragmentAdapter);
        List<String> list = new ArrayList<>();
        list.add("刷脸流水记录");
        list.add("陌生人记录");
        list.add("访客记录");
        // Title order must match the fragments list, because the click index below is used
        // directly to look up a fragment.
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, list, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {
            }

            @Override
            public void onItemClick(List data, int index,  ViewPager viewPager) {
                // After switching, the tapped page runs its visible-time work; for example, index
                // 1 runs it on the stranger records page.
                viewPager.setCurrentItem(index);
                ((BaseFragment) fragments.get(index)).onVisible();
            }
        });
        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the header menu area is handled here; every other id is left to the base handler
        // called just above.
        if(v.getId() == R.id.ui_header_titleBar_rightrlfacemenu){
            showMenuPop();
        }
    }

    /**
     * A fresh PopUtil is built on each open; every item reaches the window only through
     * getmPopWindow and checks it for null before dismissing.
     */
    private void showMenuPop() {
        PopUtil popUtil = new PopUtil();
        popUtil.showAsDropDown(activity, R.layout.pop_face_menu, right, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View invitePop) {
                BaseTextView tv_facemenu_shebei=invitePop.findViewById(R.id.pop_facemenu_shebei);
                BaseTextView tv_facemenu_yangben=invitePop.findViewById(R.id.pop_facemenu_yangben);
                BaseTextView tv_facemenu_msr=invitePop.findViewById(R.id.pop_facemenu_msr);
                BaseTextView tv_facemenu_team=invitePop.findViewById(R.id.pop_facemenu_team);
                tv_facemenu_shebei.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        startActivity(ActivityFaceEquipment.class, false);
                    }
                });
                tv_facemenu_yangben.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        startActivity(ActivityAddFaceSamples.class, false);
                    }
                });
                tv_facemenu_msr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the equipment and sample items, the stranger whitelist screen
                        // starts inside the null check, so it opens only when the popup window
                        // exists.
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                            startActivity(ActivityStrangerWhite.class, false);
                        }
                    }
                });
                // The team item and the settings entry below only close the popup and start
                // nothing.
                tv_facemenu_team.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });
                invitePop.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });
            }
        });
    }
}
