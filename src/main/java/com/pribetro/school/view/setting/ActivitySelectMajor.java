/*
 * Lets the user pick majors across four tabbed pages, one per degree level, and hands the picks
 * back to the caller as JSON. The caller's intent supplies the already-selected ids and a
 * multi-select flag, which are kept here for the public getters. Each page is a FragmentMajor
 * given its own specialty type. A tab click both switches the pager and tells that page it is
 * visible. Saving walks every page in tab order, merges what each reports as checked, and returns
 * the result under the "data" extra with RESULT_OK.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

//选择专业界面
public class ActivitySelectMajor extends BaseActivity{
    private RelativeLayout back,right;
    private NoScrollViewPager activity_selectmajor_vp;
    private MagicIndicator activity_selectmajor_indicator;

    private List<Fragment> fragments;

    /**
     * Read from the "canMultiSelect" extra in initData and left false when the extra is absent.
     */
    private boolean canMultiSelect = false;//是否允许多选
    /**
     * Parsed from the "selectedIds" JSON extra in initData; setSelectedIds can replace it
     * afterwards.
     */
    private List selectedIds; //已选的专业

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_selectmajor);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_selectmajor_indicator = (MagicIndicator) findViewById(R.id.activity_selectmajor_indicator);
        activity_selectmajor_vp = (NoScrollViewPager) findViewById(R.id.activity_selectmajor_vp);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Specialty types "1" to "4" are added in the same order as the four titles below, so tab i
     * labels fragments.get(i); reordering one list without the other mislabels the pages.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        //已选专业
        selectedIds = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("selectedIds"));
        //是否允许多选
        canMultiSelect = getIntent().getBooleanExtra("canMultiSelect", false);

        fragments = new ArrayList<>();
        FragmentMajor fma1 = new FragmentMajor();
        fma1.setSpecialtyType("1");
        FragmentMajor fma2 = new FragmentMajor();
        fma2.setSpecialtyType("2");
        FragmentMajor fma3 = new FragmentMajor();
        fma3.setSpecialtyType("3");
        FragmentMajor fma4 = new FragmentMajor();
        fma4.setSpecialtyType("4");

        FragmentManager fManager = getSupportFragmentManager();
        addFragmentToList(activity, fragments, fManager, fma1, fma2, fma3, fma4);
        CFragmentPagerAdapter pagerAdapter = new CFragmentPagerAdapter(fManager, 1, fragments);
        // A limit equal to the page count keeps all four pages within ViewPager's retained range,
        // so none is torn down while the user switches tabs.
        activity_selectmajor_vp.setOffscreenPageLimit(fragments.size());
        activity_selectmajor_vp.setAdapter(pagerAdapter);
        List<String> titles = new ArrayList<>();
        titles.add("专科专业");
        titles.add("本科专业");
        titles.add("研究生专业");
        titles.add("博士专业");
        IndicatorHelper.bindIndicator(activity, activity_selectmajor_indicator, activity.getResources().getColor(R.color.green_s), activity.getResources().getColor(R.color.text_gray), activity_selectmajor_vp, titles, true,
                new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List datas, int position, ViewPager vp) {
                        // The cast to FragmentMajor holds because every entry in fragments is one;
                        // onVisible runs on each tab click, including a click on the tab already
                        // shown.
                        vp.setCurrentItem(position);
                        ((FragmentMajor) fragments.get(position)).onVisible();
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int position) {
                    }
                });

        ((BaseFragment) fragments.get(activity_selectmajor_vp.getCurrentItem())).setFragmentListener(new BaseFragment.FragmentListener() {
            // Registered on the current item, which is index 0 right after setAdapter, so only the
            // first page is made visible on its own; the other pages get onVisible only from a tab
            // click.
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(activity_selectmajor_vp.getCurrentItem())).onVisible();
            }
        });
    }


    public boolean isCanMultiSelect() {
        return canMultiSelect;
    }

    public List getSelectedIds() {
        return selectedIds;
    }

    public void setSelectedIds(List selectedIds) {
        this.selectedIds = selectedIds;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl://返回
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl://保存
                save();
                break;
        }
    }

    private void save() {
        // Results are concatenated in tab order with no de-duplication, e.g. two majors checked on
        // page 1 and one on page 3 give a three-item list.
        List majors = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            FragmentMajor fMajor = (FragmentMajor) fragments.get(i);
            majors.addAll(fMajor.getCheckedMajor());
        }

        // The caller receives the merged list as a JSON string in "data" with RESULT_OK; the back
        // button finishes without setting any result.
        Intent intent = new Intent();
        intent.putExtra("data", JsonHelper.getInstance().listToJson(majors));
        setResult(RESULT_OK, intent);
        finish();
    }
}
