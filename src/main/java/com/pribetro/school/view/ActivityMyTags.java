/*
 * Two-page tag screen: page 0 is a FragmentMyTag that gets the caller's "data" extra, and page 1
 * is a FragmentOtherGiveMeTag. Both pages sit in a NoScrollViewPager with a MagicIndicator title
 * bar. Activity results are handed to the fragment on the current page. Leaving through the
 * header's back area or the system back key returns RESULT_OK with the current page-0 tags as JSON
 * under "data".
 */
package com.pribetro.school.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityMyTags extends BaseActivity {

    private RelativeLayout back, right;
    private NoScrollViewPager activity_mytags_vp;
    private MagicIndicator activity_mytags_indicator;
    /**
     * Used after setup for result forwarding and for the tags returned on exit. It must be the
     * instance the pager shows.
     */
    private FragmentMyTag fragmentMyTag;
    private FragmentOtherGiveMeTag fragmentOtherGiveMeTag;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mytags);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        activity_mytags_vp = findViewById(R.id.activity_mytags_vp);
        activity_mytags_indicator = findViewById(R.id.activity_mytags_indicator);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        List<Fragment> fragments = new ArrayList<>();
        fragmentMyTag = new FragmentMyTag();
        Bundle arg1 = new Bundle();
        // The caller's "data" extra is passed unchanged to the "my tags" page as its own "data"
        // argument.
        arg1.putString("data", getIntent().getStringExtra("data"));
        fragmentMyTag.setArguments(arg1);
        fragmentOtherGiveMeTag = new FragmentOtherGiveMeTag();
        FragmentManager fm = getSupportFragmentManager();
        addFragmentToList(activity, fragments, fm, fragmentMyTag, fragmentOtherGiveMeTag);
        // The fields are taken back from the list after addFragmentToList, so they refer to the
        // instances the pager shows. Index 0 must hold a FragmentMyTag and index 1 a
        // FragmentOtherGiveMeTag, or these casts fail.
        fragmentMyTag = (FragmentMyTag) fragments.get(0);
        fragmentOtherGiveMeTag = (FragmentOtherGiveMeTag) fragments.get(1);
        // With this behaviour only the visible page is resumed; the other page stays at most
        // started.
        CFragmentPagerAdapter adapter1 = new CFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // A limit equal to the page count, here 2, keeps both fragments alive when switching
        // pages, so page 0 still has its tags when the screen closes from page 1.
        activity_mytags_vp.setOffscreenPageLimit(fragments.size());
        activity_mytags_vp.setAdapter(adapter1);
        List<String> lists = new ArrayList<>();
        // The title order must match the fragment order, because a tap on title i moves the pager
        // to page i.
        lists.add("我的标签");
        lists.add("大家眼中的我");
        IndicatorHelper.bindIndicator(activity, activity_mytags_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), activity_mytags_vp, lists, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List list, int i, ViewPager viewPager) {
                viewPager.setCurrentItem(i);
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int index) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result reaches only the fragment on the page showing now. Any other page index is
        // ignored.
        switch (activity_mytags_vp.getCurrentItem()) {
            case 0:
                fragmentMyTag.onActivityResult(requestCode, resultCode, data);
                break;
            case 1:
                fragmentOtherGiveMeTag.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Same result as the header back click, so both ways out hand the caller the edited tags.
        intent.putExtra("data", JsonHelper.getInstance().listToJson(fragmentMyTag.getMyTags()));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ui_header_titleBar_leftrl) {
            Intent intent = new Intent();
            intent.putExtra("data", JsonHelper.getInstance().listToJson(fragmentMyTag.getMyTags()));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
