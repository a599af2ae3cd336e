/*
 * Shows the score weighting parameter settings screen by placing one settings fragment into the
 * R.id.ll_fragment container, with the activity's intent extras passed on as the fragment's
 * arguments. The header's "提交" (submit) button hands saving to that fragment through
 * fragment.save(). Once the fragment reports it is ready, the activity calls its onVisible.
 */
package com.pribetro.school.view.teache.lx;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * @类名描述：成绩加权参数设置
 */
public class ActivityScoreWeightingParameterSetting extends BaseActivity {

    private List titles = new ArrayList();
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);
        setTitleHeader("成绩加权参数设置", spUtil.getValue("unitNameTwo", ""), "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment field is only assigned in getHeader (run from initData), so a tap
                // before that does nothing instead of throwing.
                if (fragment != null) {
                    fragment.save();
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

    private FragmentScoreWeightingParameterSetting fragment;


    @Override
    protected void initData(Bundle savedInstanceState) {
        getHeader();
    }

    private void getHeader() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragment = new FragmentScoreWeightingParameterSetting();
        // All extras of the launching intent go to the fragment as they are, so it gets whatever
        // parameters the caller supplied.
        fragment.setArguments(getIntent().getExtras());
        transaction.replace(R.id.ll_fragment, fragment);
        transaction.commit();
        // The listener is attached after commit. The fragment's onVisible runs from onReady, the
        // fragment's own ready signal, not from the transaction.
        fragment.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                fragment.onVisible();
            }
        });
    }


}
