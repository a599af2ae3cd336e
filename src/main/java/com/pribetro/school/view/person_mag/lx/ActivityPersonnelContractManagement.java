/*
 * Hosts two tabs of personnel contract lists. Each tab is a FragmentPersonnelContractManagement
 * given the same Intent extras and told apart by setType: 1 for the first tab and 2 for the
 * second. An isCollegeManager extra of 1 adds an add-contract button to the header, and that flag
 * is passed on to the add and search screens. Tab taps switch the pager and call onVisible, and
 * the first tab gets onVisible once its fragment reports ready. Activity results are passed to the
 * fragment of the selected tab.
 */
package com.pribetro.school.view.person_mag.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/*
 *描述：     人事合同
 */
public class ActivityPersonnelContractManagement extends BaseActivity {

    private NoScrollViewPager aactivity_oaface_vp;
    private MagicIndicator activity_oaface_indicator;
    private ImageView iv_search;


    private List<Fragment> fragments;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewpage_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing extra defaults to 0, so only an explicit 1 shows the add button.
        if (getIntent().getIntExtra("isCollegeManager", 0) == 1) {
            setTitleHeader("人事合同管理", SPUtil.getInstance().getValue("unitNameTwo", ""), "添加合同", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("isCollegeManager", getIntent().getIntExtra("isCollegeManager", 0));
                    intent.setClass(activity, ActivityPersonnelContractManagementAdd.class);
                    // The add screen is started from the activity, so its result arrives in this
                    // activity's onActivityResult and is forwarded from there.
                    startActivityForResult(intent, 1);
                }
            });
        } else {
            setTitleHeader("人事合同管理", SPUtil.getInstance().getValue("unitNameTwo", ""));
        }

        iv_search = findViewById(R.id.iv_search);
        iv_search.setVisibility(View.VISIBLE);

        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_search, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        FragmentPersonnelContractManagement fragmentOne = new FragmentPersonnelContractManagement();
        // Both fragments get the same extras bundle, so only the type value set next tells them
        // apart.
        fragmentOne.setArguments(getIntent().getExtras());
        fragmentOne.setType(1);

        FragmentPersonnelContractManagement fragmentTwo = new FragmentPersonnelContractManagement();
        fragmentTwo.setArguments(getIntent().getExtras());
        fragmentTwo.setType(2);

        FragmentManager fragmentManager = getSupportFragmentManager();
        addFragmentToList(activity, fragments, fragmentManager, fragmentOne, fragmentTwo);

        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fragmentManager, 1, fragments);
        // With the limit equal to the fragment count, all pages stay alive while tabs are
        // switched.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adapter);

        // Label order must match the order the fragments were added: index 0 is type 1 and index 1
        // is type 2.
        List<String> items = new ArrayList<>();
        items.add("在职人员");
        items.add("非在职人员");
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, items, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List mDataList, int position, ViewPager vp) {
                // onVisible is called after the page switch, so the tapped tab's fragment is
                // notified as the one now shown.
                vp.setCurrentItem(position);
                ((BaseFragment) fragments.get(position)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView commonPagerTitleView, int position) {

            }
        });
        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            // The first page is shown without a tab tap, so its onVisible is triggered here once
            // the fragment reports it is ready.
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_search) {
            Intent intent = new Intent();
            intent.putExtra("isCollegeManager", getIntent().getIntExtra("isCollegeManager", 0));
            intent.setClass(activity, ActivitySearchPersonContractManagement.class);
            // Search is started without a request code, so returning from it sends nothing to the
            // fragments.
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the fragment of the selected tab, whatever its request or
        // result code, and that fragment decides whether to reload.
        fragments.get(aactivity_oaface_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

}
