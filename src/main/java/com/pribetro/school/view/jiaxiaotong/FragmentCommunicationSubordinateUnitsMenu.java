/*
 * Shows one tab per subordinate unit type that the server reports, each tab holding its own
 * FragmentCommunicationSubordinateUnits page. Every time the fragment becomes visible, onVisible
 * empties the page list and getHsConnHeader posts the college and unit-type filters to the server.
 * The response callback builds the child pages and their titles, attaches them to the ViewPager
 * and the MagicIndicator, and then loads the page that is currently shown. A child page's
 * onVisible runs only when its tab is clicked or when it is the current page after a rebuild. An
 * OK result from a launched screen closes the host activity and passes the data back.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 下属单位沟通情况菜单
 */
public class FragmentCommunicationSubordinateUnitsMenu extends BaseFragment {

    /**
     * Child pages, one per item in the server response, kept index-aligned with titles so that tab
     * i shows page i.
     */
    private List<Fragment> fragments;
    /**
     * Tab labels taken from each item's unitName, in the same order as fragments.
     */
    private List  titles = new ArrayList<>();
    private NoScrollViewPager aactivity_oaface_vp;
    private MagicIndicator activity_oaface_indicator;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_viewpage_title, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both views come from mView, which onCreateView must have inflated first.
        activity_oaface_indicator = mView.findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = mView.findViewById(R.id.aactivity_oaface_vp);
    }

    @Override
    public void onVisible() {
       super.onVisible();
        // A new list object on each visit, so the pages built by the coming request go into a list
        // that earlier adapters do not share.
        fragments =new ArrayList<>();
        getHsConnHeader();
    }

    private void getHsConnHeader() {
        Map<String, Object> map = askServer.getPostInfo();

        // collegeId is sent only when the caller passed one in the arguments.
        if (getArguments().getString("collegeId")!=null){
            map.put("collegeId",getArguments().getString("collegeId"));
        }

        // An explicit unitType argument wins; otherwise the stored "unitTypeTwo" preference is
        // used, or an empty string if it is not set.
        if (getArguments().getString("unitType")!=null){
            map.put("unitType",getArguments().getString("unitType"));
        }else {
            map.put("unitType",spUtil.getValue("unitTypeTwo", ""));
        }
        requestPostData(map, "/smartoffice/team/getAllJurisdiction", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Clearing both lists together keeps titles and pages aligned.
                fragments.clear();
                titles.clear();
                List<Object> menuItems = objToList(object);
                for (Object item : menuItems) {
                    Map<String, Object> menuItem = objToMap(item);
                    FragmentCommunicationSubordinateUnits f = new FragmentCommunicationSubordinateUnits();
                    // Each item's unitType becomes the child's type and is parsed with
                    // Integer.parseInt, so a non-numeric value throws NumberFormatException.
                    f.setType(Integer.parseInt(StringUtil.formatNullTo_(menuItem.get("unitType"))));
                    titles.add(StringUtil.formatNullTo_(menuItem.get("unitName")));
                    // All children share this menu's argument bundle, so they see the same
                    // collegeId and unitType.
                    f.setArguments(getArguments());
                    fragments.add(f);

                }

                FragmentManager fragmentManager = getChildFragmentManager();
                activity.addFragmentToList(activity, fragments, fragmentManager);
                CFragmentPagerAdapter fragmentAdapter = new CFragmentPagerAdapter(fragmentManager, 1, fragments);
                // The limit equals the page count, so every page stays alive. With 4 units, all 4
                // stay attached and are not recreated when the user swipes.
                aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
                aactivity_oaface_vp.setAdapter(fragmentAdapter);
                // With zero or one unit, a tab bar has nothing to choose between, so it is hidden.
                if (fragments.size() <= 1) {
                    activity_oaface_indicator.setVisibility(View.GONE);
                } else {
                    activity_oaface_indicator.setVisibility(View.VISIBLE);
                }

                activity_oaface_indicator.setBackgroundResource(R.color.white);
                //默认指示器
                IndicatorHelper.bindIndicator(activity, activity_oaface_indicator
                        , getResources().getColor(R.color.green_s)
                        , getResources().getColor(R.color.text_gray)
                        , aactivity_oaface_vp,titles, true, new IndicatorHelper.IndicatorListener() {
                            @Override
                            public void onItemClick(List list, int index, ViewPager viewPager) {
                                // Switching pages does not load data by itself; the explicit
                                // onVisible call makes the clicked page fetch.
                                viewPager.setCurrentItem(index);
                                BaseFragment f = (BaseFragment) fragments.get(index);
                                f.onVisible();
                            }

                            @Override
                            public void onGetIPagerTitleView(IPagerTitleView commonPagerTitleView, int index) {

                            }
                        });
                // The size check avoids calling get on an empty list. Otherwise the page at the
                // pager's current position, normally index 0 after setAdapter, loads its data.
                if (fragments.size() > 0) {
                    BaseFragment fragment = (BaseFragment) fragments.get(aactivity_oaface_vp.getCurrentItem());
                    fragment.onVisible();
                }
            }
        });
    }



    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from a child screen is forwarded as this activity's own result, and
        // the activity then closes.
        if (resultCode==activity.RESULT_OK){
            activity.setResult(activity.RESULT_OK,data);
            activity.finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }


}
