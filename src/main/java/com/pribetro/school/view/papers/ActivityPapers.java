/*
 * Hosts two note-list pages behind a tab indicator, one for received notes and one for sent notes,
 * each a FragmentPapers with its own type. A page loads when the indicator selects it or, for the
 * first page, when it reports ready. The title bar's action, and any other caller of huizong,
 * opens ActivitySession. Results coming back are handed to whichever page is showing.
 */
package com.pribetro.school.view.papers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityPapers extends BaseActivity {
    private MagicIndicator activity_papers_indicator;    //顶部标签
    private NoScrollViewPager activity_papers_vp;        //底部viewPager
    /**
     * The order of fragments matches the order of the tab titles in mDataList, so an indicator
     * index can be used directly to look up its fragment.
     */
    private List<Fragment>   fragments;                    //底部fragment

    private TextView receive;
    private TextView send;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_papers);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The right-hand title action ("note summary") opens the session screen with a null list.
        setTitleParams("我的纸条", "纸条汇总", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                huizong(null);
            }
        });
        activity_papers_indicator = (MagicIndicator) findViewById(R.id.activity_papers_indicator);
        activity_papers_vp = (NoScrollViewPager) findViewById(R.id.activity_papers_vp);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        fragments = new ArrayList<>();

        FragmentPapers fragmentPapers2 = new FragmentPapers();
        // Type 2 is created first so that it sits under the first tab title (received notes), in
        // line with setType's note that 2 is the inbox; type 1 sits under the sent tab.
        fragmentPapers2.setType(2);

        FragmentPapers fragmentPapers1 = new FragmentPapers();
        fragmentPapers1.setType(1);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        addFragmentToList(activity, fragments, supportFragmentManager, fragmentPapers2, fragmentPapers1);

        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });

        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);

        // An offscreen limit equal to the page count keeps both pages alive, so switching tabs
        // does not recreate them.
        activity_papers_vp.setOffscreenPageLimit(fragments.size());        //设置预加载的页面数
        activity_papers_vp.setAdapter(adapter);

        List<String> mDataList = new ArrayList();
        mDataList.add("接收的纸条");
        mDataList.add("发出的纸条");
        IndicatorHelper.bindIndicator(activity, activity_papers_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), activity_papers_vp, mDataList, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List data, int index, ViewPager viewPager) {
                // Every tap on a tab, including the one already selected, calls onVisible on that
                // page, which for FragmentPapers reloads its list.
                viewPager.setCurrentItem(index);
                ((BaseFragment) fragments.get(index)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int i) {
                // The title views for index 0 and index 1 are kept in receive and send.
                if (i == 0) {
                    receive = (TextView) simplePagerTitleView;
                } else if (i == 1) {
                    send = (TextView) simplePagerTitleView;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the fragment on the current page gets the result; FragmentPapers answers any result
        // with a reload.
        fragments.get(activity_papers_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Serialises the given list to JSON as the "data" extra of ActivitySession and starts it with
     * request code 0x01.
     */
    public void huizong(List list) {
        Intent intent = new Intent(activity, ActivitySession.class);
        intent.putExtra("data", JsonHelper.getInstance().listToJson(list));
        startActivityForResult(intent, 0x01);
    }
}
