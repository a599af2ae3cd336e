/*
 * Shows one user's reward and punishment records in two tabs, each a JiangChengUser1Fragment built
 * with type "1" or "2" and the userId taken from the launching intent. The add button opens
 * JiangChengTiJiaoActivity with the type that matches the selected tab, and the header's left area
 * finishes the activity.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Map;

/**
 * 奖惩方式的点击用户的跳转
 */
public class ChengJieFenLeiUserActivity extends BaseActivity {

    private SlidingTabLayout mTablayout;
    private NoScrollViewPager mViewpager;
    /**
     * Titles pair with fragments by position: index 0 goes with type "1" and index 1 with type
     * "2".
     */
    private String[] mTitles = { "表彰奖励","惩戒"};
    private ArrayList mFragments = new ArrayList();
    private String userId;
    private Map map;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cheng_jie_fen_lei_user);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTablayout = (SlidingTabLayout) findViewById(R.id.st_tablayout);
        mViewpager = (NoScrollViewPager) findViewById(R.id.vp_viewpager);
        findViewById(R.id.ui_header_titleBar_leftrl).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);
        // Read under the key userId but forwarded in onClick under UserId, so the two spellings
        // differ.
        userId = getIntent().getStringExtra("userId");
        map = objToMap(userId);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mFragments.add(JiangChengUser1Fragment.newInstance("1",userId));
        mFragments.add(JiangChengUser1Fragment.newInstance("2",userId));
        mTablayout.setViewPager(mViewpager,mTitles,this,mFragments);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, before this class's own cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.iv_add://跳转
                // Example: with the second tab selected, getCurrentTab() returns 1 and the intent
                // carries type "2"; any other index starts nothing.
                if (mTablayout.getCurrentTab() == 0){
                    Intent intent = new Intent(this, JiangChengTiJiaoActivity.class);
                    intent.putExtra("type","1");
                    intent.putExtra("UserId",userId);
                    startActivity(intent);

                }else if (mTablayout.getCurrentTab() == 1){
                    Intent intent = new Intent(this, JiangChengTiJiaoActivity.class);
                    intent.putExtra("type","2");
                    intent.putExtra("UserId",userId);
                    startActivity(intent);
                }

                break;
        }
    }
}
