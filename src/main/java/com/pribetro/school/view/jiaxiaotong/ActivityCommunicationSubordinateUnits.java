/*
 * Lets the user pick a unit on two pages, one for the units where they work or teach and one for
 * subordinate units, and both pages get this screen's intent extras. The tab indicator starts
 * visible and is hidden when any of four checks fails: isLeader is not 1, page is 1, the server
 * reports no sub-colleges, or the jurisdiction list comes back empty. Nothing here shows it again.
 * A RESULT_OK result from any screen started here is passed back to the caller, and this screen
 * closes.
 */
package com.pribetro.school.view.jiaxiaotong;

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
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityCommunicationSubordinateUnits extends BaseActivity{
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;

    private List<Fragment> fragments;
    private List titles= new ArrayList<>();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewpage_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("选择单位", showCollageName());
        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        // The indicator must be assigned before getData1 runs, because getData1's callback may
        // hide it.
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);

        getData1();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        FragmentCommunicationSubordinateUnits f1 = new FragmentCommunicationSubordinateUnits();
        // Each fragment receives this screen's intent extras as its arguments, so both pages see
        // the same collegeId, unitType and other values.
        f1.setArguments(getIntent().getExtras());
        FragmentCommunicationSubordinateUnitsMenu f2 = new FragmentCommunicationSubordinateUnitsMenu();
        f2.setArguments(getIntent().getExtras());

        FragmentManager fm = getSupportFragmentManager();
        addFragmentToList(activity,fragments,fm,f1,f2);
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm, 1,fragments);

        // The offscreen limit equals the page count, so with two pages neither page is dropped
        // when the other is shown.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adapter);

        // Titles follow the order in which f1 and f2 are passed to addFragmentToList: index 0 is
        // the work or teach units page and index 1 is the subordinate units page.
        List<String> list=new ArrayList<>();
        list.add("任职任教单位");
        list.add("辖属单位");

        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator,
                getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray),
                aactivity_oaface_vp, list, true, new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List titles, int position, ViewPager aactivity_oaface_vp) {
                        // A click moves to that page and then calls onVisible on that page's
                        // fragment directly.
                        aactivity_oaface_vp.setCurrentItem(position);
                        ((BaseFragment)fragments.get(position)).onVisible();
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {

                    }
                });
        // A missing isLeader extra defaults to 0, so the indicator is hidden unless the caller
        // passes exactly 1.
        if (getIntent().getIntExtra("isLeader",0)!=1){
            activity_oaface_indicator.setVisibility(View.GONE);
        }
        // A page extra of 1 opens straight on the subordinate units page and hides the indicator,
        // whatever isLeader is.
        if (getIntent().getIntExtra("page",0)==1){
            activity_oaface_indicator.setVisibility(View.GONE);
            aactivity_oaface_vp.setCurrentItem(1);
        }

        ((BaseFragment)fragments.get(aactivity_oaface_vp.getCurrentItem())).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment)fragments.get(aactivity_oaface_vp.getCurrentItem())).onVisible();
            }
        });
        getHsConnHeader();
    }

    private void getHsConnHeader() {
        // collegeId is sent only when the intent carries one. unitType falls back to the stored
        // unitTypeTwo value, or to an empty string when none is stored.
        Map<String, Object> maps = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId")!=null) {
            maps.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        if (getIntent().getStringExtra("unitType")!=null){
            maps.put("unitType",getIntent().getStringExtra("unitType"));
        }else {
            maps.put("unitType", spUtil.getValue("unitTypeTwo",""));
        }
        requestPostData(maps, "/smartoffice/team/getAllJurisdiction", new RequestData() {
            @Override

            public void onObject(Object o) {
                List list = objToList(o);
                // An empty jurisdiction list means there is nothing to switch to, so the indicator
                // is hidden.
                if (list.size()==0){
                    activity_oaface_indicator.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getData1() {
        Map<String, Object> maps = askServer.getPostInfo();
        maps.put("type", "2");
        requestGetData(maps, "/app/homeSchoolConn/common/getWorkOrTeachColleges", new RequestData() {
            @Override

            public void onObject(Object o) {
                Map map = objToMap(o);
                // Only the exact string "0" hides the indicator; any other value leaves its
                // visibility unchanged.
                if (StringUtil.formatNullTo_(map.get("isHaveSubCollege")).equals("0")){
                    activity_oaface_indicator.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so RESULT_OK from any launched screen is forwarded with its
        // data and closes this screen.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            setResult(RESULT_OK,data);
            finish();
        }
    }
}
