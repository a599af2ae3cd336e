/*
 * Hosts the repair-review screen as three pages in a NoScrollViewPager, one FragmentWXShenHe for
 * each review status 0, 1 and 2, switched by three tab labels. A tab click moves the pager through
 * changeType and then calls onVisible on that page's fragment, so the activity, not swiping, tells
 * each page to show itself. The right header button opens ActivityWxShenheShaixuan, and its OK
 * result is handed to the fragment on the current page.
 */
package com.pribetro.school.view.weixiu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/*送修审核首页*/
public class ActivityWXShenHe extends BaseActivity {

    private RelativeLayout back;
    private RelativeLayout right;
    private NoScrollViewPager activity_wxsh_vp;
    private BaseTextView activity_wxsh_wsh;
    private BaseTextView activity_wxsh_ytg;
    private BaseTextView activity_wxsh_wtg;
    private BaseTextView activity_wxsh_wsh_line;
    private BaseTextView activity_wxsh_ytg_line;
    private BaseTextView activity_wxsh_wtg_line;

    /**
     * Holds the pages in pager order. onClick and onActivityResult index it by tab number 0–2 and
     * cast to FragmentWXShenHe, so the order built in initData must match the tabs.
     */
    private List<Fragment> fragments;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wxsh);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        activity_wxsh_vp = findViewById(R.id.activity_wxsh_vp);
        activity_wxsh_wsh = findViewById(R.id.activity_wxsh_wsh);
        activity_wxsh_ytg = findViewById(R.id.activity_wxsh_ytg);
        activity_wxsh_wtg = findViewById(R.id.activity_wxsh_wtg);
        activity_wxsh_wsh_line = findViewById(R.id.activity_wxsh_wsh_line);
        activity_wxsh_ytg_line = findViewById(R.id.activity_wxsh_ytg_line);
        activity_wxsh_wtg_line = findViewById(R.id.activity_wxsh_wtg_line);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_wxsh_wsh, true);
        setClickListener(activity_wxsh_ytg, true);
        setClickListener(activity_wxsh_wtg, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList();
        FragmentWXShenHe fragmentWXShenHe1 = new FragmentWXShenHe();
        fragmentWXShenHe1.setReviewStatus(0);
        FragmentWXShenHe fragmentWXShenHe2 = new FragmentWXShenHe();
        fragmentWXShenHe2.setReviewStatus(1);
        FragmentWXShenHe fragmentWXShenHe3 = new FragmentWXShenHe();
        fragmentWXShenHe3.setReviewStatus(2);

        FragmentManager fm = getSupportFragmentManager();
        addFragmentToList(activity, fragments, fm, fragmentWXShenHe1, fragmentWXShenHe2, fragmentWXShenHe3);
        // With this behavior only the shown fragment is resumed. The offscreen limit of
        // fragments.size(), here 3, keeps all three pages created instead of rebuilding them on a
        // tab change.
        CFragmentPagerAdapter fragmentPagerAdapter = new CFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        activity_wxsh_vp.setOffscreenPageLimit(fragments.size());
        activity_wxsh_vp.setAdapter(fragmentPagerAdapter);
        // changeType(0) only selects the first page and styles its tab. The opening page gets its
        // onVisible from its onReady callback below, since no tab click happens for it.
        changeType(0);
        fragmentWXShenHe1.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                fragmentWXShenHe1.onVisible();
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
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                shaixuan();
                break;
            case R.id.activity_wxsh_wsh:
                changeType(0);
                ((FragmentWXShenHe) fragments.get(0)).onVisible();
                break;
            case R.id.activity_wxsh_ytg:
                changeType(1);
                ((FragmentWXShenHe) fragments.get(1)).onVisible();
                break;
            case R.id.activity_wxsh_wtg:
                changeType(2);
                ((FragmentWXShenHe) fragments.get(2)).onVisible();
                break;
        }
    }

    private void shaixuan() {
        Intent intent = new Intent(activity, ActivityWxShenheShaixuan.class);
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, or not OK, are dropped. The filter result goes only
        // to the page shown now: with tab 2 selected, only the status-2 fragment receives it.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            fragments.get(activity_wxsh_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * type is both the pager index and the review status of that page. For 0–2, the chosen label
     * turns green_s, the other two turn text_lightgray, and only the chosen underline stays
     * visible. Any other value moves the pager but leaves the tab styling as it was.
     */
    public void changeType(int type) {
        activity_wxsh_vp.setCurrentItem(type, true);
        switch (type) {
            case 0:
                activity_wxsh_wsh.setTextColor(getResources().getColor(R.color.green_s));
                activity_wxsh_ytg.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_wxsh_wtg.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_wxsh_wsh_line.setVisibility(View.VISIBLE);
                activity_wxsh_ytg_line.setVisibility(View.INVISIBLE);
                activity_wxsh_wtg_line.setVisibility(View.INVISIBLE);
                break;
            case 1:
                activity_wxsh_wsh.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_wxsh_ytg.setTextColor(getResources().getColor(R.color.green_s));
                activity_wxsh_wtg.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_wxsh_wsh_line.setVisibility(View.INVISIBLE);
                activity_wxsh_ytg_line.setVisibility(View.VISIBLE);
                activity_wxsh_wtg_line.setVisibility(View.INVISIBLE);
                break;
            case 2:
                activity_wxsh_wsh.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_wxsh_ytg.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_wxsh_wtg.setTextColor(getResources().getColor(R.color.green_s));
                activity_wxsh_wsh_line.setVisibility(View.INVISIBLE);
                activity_wxsh_ytg_line.setVisibility(View.INVISIBLE);
                activity_wxsh_wtg_line.setVisibility(View.VISIBLE);
                break;
        }
    }
}
