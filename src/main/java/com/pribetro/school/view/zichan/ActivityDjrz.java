/*
 * Asset registration screen with two tabs, basic information and additional information, each held
 * as a fragment in a pager that cannot be swiped and is driven by a MagicIndicator. The basic-info
 * fragment is handed the additional-info fragment before either is added to the pager. Saving goes
 * only through the basic-info fragment's save, whose success callback closes the screen with
 * RESULT_OK. Results from launched activities are forwarded to whichever tab is current.
 */
package com.pribetro.school.view.zichan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 资产登记页面
 */

public class ActivityDjrz extends BaseActivity {

    private MagicIndicator activity_djrz_indicator;
    private NoScrollViewPager activity_djrz_vp;
    private RelativeLayout back;
    private RelativeLayout right;
    /**
     * Both fragments are kept in fields so that save and onActivityResult can reach them after the
     * pager has taken them over.
     */
    private FragmentZcglInfoDjrz fragmentZcglInfoDjrz;
    private FragmentZcglInfoFjxx fragmentZcglInfoFjxx;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_djrz);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_djrz_indicator = (MagicIndicator) findViewById(R.id.activity_djrz_indicator);
        activity_djrz_vp = (NoScrollViewPager) findViewById(R.id.activity_djrz_vp);

        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        //左边 基本信息
        fragmentZcglInfoDjrz = new FragmentZcglInfoDjrz();
        fragmentZcglInfoFjxx = new FragmentZcglInfoFjxx();
        // Links the two tabs before they are added to the pager.
        fragmentZcglInfoDjrz.setFragmentZcglInfoFjxx(fragmentZcglInfoFjxx);

        List<Fragment> fList = new ArrayList<>();
        FragmentManager fmManager = getSupportFragmentManager();
        addFragmentToList(activity,fList,fmManager,fragmentZcglInfoDjrz,fragmentZcglInfoFjxx);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab is resumed, and the
        // other tab is held at a lower lifecycle state.
        CFragmentPagerAdapter myAdapter = new CFragmentPagerAdapter(fmManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fList);

        // An offscreen limit equal to the page count keeps both tabs alive, so input entered on
        // one tab survives switching to the other.
        activity_djrz_vp.setOffscreenPageLimit(fList.size());
        activity_djrz_vp.setAdapter(myAdapter);
        List<String> tlist = new ArrayList();
        tlist.add("基本信息");
        tlist.add("附加信息");
        // Titles are listed in the same order in which the fragments are passed to
        // addFragmentToList.
        IndicatorHelper.bindIndicator(activity, activity_djrz_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), activity_djrz_vp, tlist,true);


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                this.finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;

        }


    }

    /**
     * 保存
     */
    private void save() {
        //设置监听器
        fragmentZcglInfoDjrz.setOnDjrzSuccessListener(new FragmentZcglInfoDjrz.OnDjrzSuccessListener() {
            @Override
            public void onSuccess() {
                ToastUtil.showToast("操作成功");
                setResult(RESULT_OK);
                finish();
            }
        });
        fragmentZcglInfoDjrz.save();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment on the current tab receives the result; a result that arrives while
        // the other tab is showing is not passed to the other fragment.
        switch (activity_djrz_vp.getCurrentItem()) {
            case 0:
                fragmentZcglInfoDjrz.onActivityResult(requestCode,  resultCode,  data);
                break;
            case 1:
                fragmentZcglInfoFjxx.onActivityResult(requestCode,  resultCode,  data);
                break;
        }
    }
}
