/*
 * Shows a tabbed set of face-sample list pages, titled as black-list or white-list management from
 * the "type" extra. initData builds four fragments that all receive the launching intent's extras.
 * It keeps two or four of them, depending on the stored unitTypeTwo value, and binds them to a
 * NoScrollViewPager with a MagicIndicator through IndicatorHelper. The field type holds the
 * selected tab index. It is set from the "page" extra at start and on every tab click, and it
 * picks which fragment to refresh when a result comes back. The right header button opens
 * ActivityAddWorkArrange and passes that index along.
 */
package com.pribetro.school.view.facebrush;

import android.content.Intent;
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
import com.pribetro.school.base.L;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.view.oa.lx.ActivityAddWorkArrange;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 黑白名单管理
 */
public class ActivityFaceSamplesWhite extends BaseActivity {
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    private TextView ui_header_titleBar_unit;
    private RelativeLayout right;
    private String teamId;
    /**
     * Holds a tab position, not the value given to a fragment's setType; it starts at 0 and is
     * overwritten from the "page" extra and on each tab click.
     */
    private int type=0;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_face_samples_input);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only a "type" extra of 1 gives the black-list title; any other value, or a missing extra
        // (default 0), gives the white-list title.
        if(getIntent().getIntExtra("type", 0)==1){
            setTitleParams("黑名单管理", null, null);
        }else{
            setTitleParams("白名单管理", null, null);
        }

        ui_header_titleBar_unit=findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(getIntent().getStringExtra("title"));

        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);
        right = findViewById(R.id.ui_header_titleBar_rightrlfacemenu);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(right, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * The order here must match the labels in str, because type is used directly as an index into
     * this list.
     */
    private List<Fragment> fragments;

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        teamId = getIntent().getStringExtra("teamId");
        // The four fragments differ only in class and setType value, and those values are not tab
        // positions: the first tab, 职工, is age1 with setType 2.
        FragmentFaceSamplesWhite age1=new FragmentFaceSamplesWhite();
        age1.setArguments(getIntent().getExtras());
        age1.setType(2);

        FragmentFaceSamplesWhite age2=new FragmentFaceSamplesWhite();
        age2.setArguments(getIntent().getExtras());
        age2.setType(1);

        FragmentFaceSamplesWhiteList age3=new FragmentFaceSamplesWhiteList();
        age3.setArguments(getIntent().getExtras());
        age3.setType(3);

        FragmentFaceSamplesWhiteList age4=new FragmentFaceSamplesWhiteList();
        age4.setArguments(getIntent().getExtras());
        age4.setType(4);


        FragmentManager fragmentManager = getSupportFragmentManager();

        List<String> str = new ArrayList<>();
        String unitTypeTwo = spUtil.getValue("unitTypeTwo","");
        // For unitTypeTwo 5, 6, 7, 8 or 10 only two tabs exist, so index 1 is age4 (职工家属). Any
        // other value, including the empty default, gives all four tabs.
        if("5".equals(unitTypeTwo)||"6".equals(unitTypeTwo)||"7".equals(unitTypeTwo)||"8".equals(unitTypeTwo)||"10".equals(unitTypeTwo)){
            str.add("职工");
            str.add("职工家属");
            addFragmentToList(activity, fragments, fragmentManager, age1, age4);
        }else{
            str.add("职工");
            str.add("学生");
            str.add("校友");
            str.add("职工家属");
            addFragmentToList(activity, fragments, fragmentManager, age1,age2, age3, age4);
        }

        CFragmentPagerAdapter adapterLeave = new CFragmentPagerAdapter(fragmentManager,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // The limit equals the page count (2 or 4), so the ViewPager keeps every page alive
        // instead of destroying distant ones.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());//设置缓存页面
        aactivity_oaface_vp.setAdapter(adapterLeave);

        activity_oaface_indicator.setBackgroundResource(R.color.white);
        // On a tab click the pager moves, type records the new index, and onVisible is called on
        // that fragment so it reloads each time its tab is chosen.
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, str, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List data, int evPosition, ViewPager aactivity_oaface_vp) {
                aactivity_oaface_vp.setCurrentItem(evPosition);
                L.i(evPosition + "=====");
                type = evPosition;
                ((BaseFragment) fragments.get(evPosition)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int evPosition) {

            }
        });

        // The listener below is attached only to the starting fragment; when it reports ready it
        // gets onVisible. Other tabs rely on the click callback.
        type=getIntent().getIntExtra("page", 0);
        aactivity_oaface_vp.setCurrentItem(type);
        ((BaseFragment)fragments.get(type)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(type)).onVisible();
            }
        });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_rightrlfacemenu:
                // putExtra writes into this activity's own Intent and returns it, so the current
                // tab index overwrites this activity's "type" extra and is also what the started
                // screen receives.
                startActivityForResult(ActivityAddWorkArrange.class, getIntent().putExtra("type", type), false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reloads the current tab. Code 3 always reloads index 2, which is age3 in
        // the four-tab layout. Any other result is forwarded to the current tab's fragment.
        if(requestCode==1&&resultCode==RESULT_OK){
            ((BaseFragment)fragments.get(type)).onVisible();
        }else if(requestCode==3&&resultCode==RESULT_OK){
            ((BaseFragment)fragments.get(2)).onVisible();
        }else{
            ((BaseFragment)fragments.get(type)).onActivityResult(requestCode,resultCode,data);
        }
        // RESULT_OK is set after every returned result, whatever its outcome, so the caller sees
        // OK when this screen finishes.
        setResult(RESULT_OK);
    }
}
