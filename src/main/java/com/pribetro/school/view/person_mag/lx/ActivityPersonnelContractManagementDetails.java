/*
 * Shows a person's personnel contract as two swipeable tabs: the contract fragment and an "other"
 * fragment. Both fragments get the launching intent's extras, so they read the same title and
 * data. When the intent carries isCollegeManager equal to 1, the header gains a save action that
 * calls the first fragment's saveFile and shows an image button that opens the employee
 * information screen. OK activity results go to whichever tab is showing, and request code 1 also
 * marks this activity's own result as OK.
 */
package com.pribetro.school.view.person_mag.lx;

import android.app.Activity;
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
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationEmployees;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

//人事合同管理详情
public class ActivityPersonnelContractManagementDetails extends BaseActivity {


    private List<Fragment> fragments;
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    private BaseTextView btv_menu;
    private ImageView iv_search;
    private FragmentPersonnelContractManagementDetails fragmentOne;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewpage_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The extra defaults to 0 when absent, so only an explicit 1 turns on the manager
        // controls; any other value gets a title-only header.
        if(getIntent().getIntExtra("isCollegeManager",0)==1){
            iv_search= (ImageView) findViewById(R.id.iv_search);
            iv_search.setVisibility(View.VISIBLE);
            iv_search.setImageResource(R.mipmap.personnel_archives);
            setTitleHeader(getIntent().getStringExtra("title")+"的人事合同", " 保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads fragmentOne when the button is tapped, not when the listener is built,
                    // so it relies on initData having already created the fragment.
                    fragmentOne.saveFile();
                }
            });
        }else{
            setTitleHeader(getIntent().getStringExtra("title")+"的人事合同");
        }
        btv_menu= (BaseTextView) findViewById(R.id.btv_menu);
        activity_oaface_indicator= (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp= (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
    }
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_search, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        fragmentOne = new FragmentPersonnelContractManagementDetails();
        fragmentOne.setArguments(getIntent().getExtras());
        FragmentPersonnelContractManagementDetailsOther  fragmentTwo= new FragmentPersonnelContractManagementDetailsOther();
        fragmentTwo.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        // List order becomes tab order: index 0 is the contract fragment and index 1 is the other
        // fragment, which the title list below and the index checks rely on.
        addFragmentToList(activity, fragments, fragmentManager, fragmentOne, fragmentTwo);
        CFragmentPagerAdapter adp_face = new CFragmentPagerAdapter(fragmentManager, 1, fragments);
        // With the limit equal to the fragment count (2), the pager keeps both pages alive, so
        // switching tabs does not tear down a fragment's state.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adp_face);

        // Titles must stay in the same order as the fragments list, since a tab click uses its
        // index for both.
        List buttomList = new ArrayList();
        buttomList.add("聘任合同书");
        buttomList.add("其他");
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, buttomList, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {

            }

            @Override
            public void onItemClick(List listName, int index, ViewPager aactivity_oaface_vp) {
                aactivity_oaface_vp.setCurrentItem(index);
                // The menu text is shown only on the contract tab and only for managers; INVISIBLE
                // rather than GONE keeps its space in the header.
                if(index ==0&&getIntent().getIntExtra("isCollegeManager",0)==1){
                    btv_menu.setVisibility(View.VISIBLE);
                }else{
                    btv_menu.setVisibility(View.INVISIBLE);
                }
                ((BaseFragment)fragments.get(index)).onVisible();
            }

        });
        ((BaseFragment)fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment)fragments.get(0)).onVisible();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_search:
                Intent intent = new Intent();
                intent.setClass(activity, ActivityBasicInformationEmployees.class);
                // Passes the intent's data extra through unchanged, with type 1, to the employee
                // information screen.
                intent.putExtra("type", 1);
                intent.putExtra("data", getIntent().getStringExtra("data"));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are dropped and are not forwarded to any fragment.
        if(resultCode== Activity.RESULT_OK){
            if(requestCode==1){
                // Request code 1 also sets this activity's result to OK, so whoever started it
                // receives RESULT_OK when it finishes.
                setResult(Activity.RESULT_OK);
            }
            // Only the fragment on the current page receives the result; for example, if the
            // "other" tab is showing, index 1 handles it.
            fragments.get(aactivity_oaface_vp.getCurrentItem()).onActivityResult( requestCode, resultCode, data);
        }
    }

}
