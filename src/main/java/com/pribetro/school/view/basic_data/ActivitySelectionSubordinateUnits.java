/*
 * Shows a tabbed picker of subordinate units: one request fetches groups of units, and each group
 * becomes a tab whose page lists that group's colleges. The header subtitle comes from the
 * collageName extra or, failing that, the stored unitNameTwo value. The response handler rebuilds
 * the page and title lists, hands them to the pager adapter and the tab indicator, then tells the
 * current page it is visible. When a page returns a choice through request code 1, the activity
 * passes that result on to its own caller and closes.
 */
package com.pribetro.school.view.basic_data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivitySelectionSubordinateUnits extends BaseActivity {
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    /**
     * Tab labels, kept at the same indexes as fragments so that label i names page i.
     */
    private List titles = new ArrayList<>();
    /**
     * One page per unit group; created in initData before the request starts, because the response
     * handler clears and fills it without a null check.
     */
    private List<Fragment> fragments;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewpage_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The stored unitNameTwo value is used only when the collageName extra is absent, not when
        // it is an empty string.
        setTitleHeader("辖属单位选择", getIntent().getStringExtra("collageName") != null ? getIntent().getStringExtra("collageName") : spUtil.getValue("unitNameTwo", ""));
        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        fragments = new ArrayList<>();
        showLoading();
        // Called after fragments exists, since the callback of this request writes into that list.
        getHsConnHeader();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /*******************************************************接收返回数据**********************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and non-null data ends this screen, and the same
        // Intent goes back to the caller; any other result leaves the picker open.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    activity.setResult(RESULT_OK, data);
                    finish();
                }

            }
        }

    }

    /******************************************HS************************************************/
    private void getHsConnHeader() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        // Without a collegeId extra the request carries only the default post fields.
        if (getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        requestGetData(postInfo, "/app/college/setUp/getAppModelDownCollege", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Clearing first keeps a repeated response from adding a second set of tabs after
                // the first.
                fragments.clear();
                titles.clear();
                // One tab per unit type, each listing its colleges
                for (Object item : objToList(object)) {
                    Map map = objToMap(item);
                    FragmentSelectionSubordinateUnits fragmentSelectionSubordinateUnits = new FragmentSelectionSubordinateUnits();
                    fragmentSelectionSubordinateUnits.setList(objToList(map.get("colleges")));
                    // A group with unitName A and unitCount 5 gets the label A(5); formatNullTo_
                    // handles a missing name or count.
                    titles.add(StringUtil.formatNullTo_(map.get("unitName")) + "(" + StringUtil.formatNullTo_(map.get("unitCount")) + ")");
                    // Every page receives the launching Intent's extras, so parameters passed to
                    // this screen reach each tab.
                    fragmentSelectionSubordinateUnits.setArguments(getIntent().getExtras());
                    fragments.add(fragmentSelectionSubordinateUnits);
                }
                // A single group needs no tab strip, so the indicator is hidden; with zero groups
                // it stays visible with no tabs.
                if (fragments.size() == 1) {
                    activity_oaface_indicator.setVisibility(View.GONE);
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                addFragmentToList(activity, fragments, fragmentManager);
                CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fragmentManager, 1, fragments);
                // Setting the offscreen limit to the page count keeps every tab's page alive while
                // moving between them.
                aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
                aactivity_oaface_vp.setAdapter(adapter);
                activity_oaface_indicator.setBackgroundResource(R.color.white);
                IndicatorHelper.bindIndicator(activity, activity_oaface_indicator,
                        getResources().getColor(R.color.green_s),
                        getResources().getColor(R.color.text_gray),
                        aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
                            @Override
                            public void onItemClick(List data, int index, ViewPager viewPager) {
                                // A tap both moves the pager to the chosen index and calls
                                // onVisible on that page.
                                viewPager.setCurrentItem(index);
                                BaseFragment fragment = (BaseFragment) fragments.get(index);
                                fragment.onVisible();
                            }

                            @Override
                            public void onGetIPagerTitleView(IPagerTitleView pagerTitleView, int index) {
                            }
                        });
                // The page shown first, index 0 on a fresh adapter, is notified here because the
                // listener above handles tab taps; the empty check avoids an out-of-range get when
                // no groups came back.
                if (!fragments.isEmpty()) {
                    BaseFragment fragment = (BaseFragment) fragments.get(aactivity_oaface_vp.getCurrentItem());
                    fragment.onVisible();
                }
            }
        });
    }

}
