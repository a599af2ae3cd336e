/*
 * Hosts two tabs, storage applications and storage records, in a pager with a tab indicator. Both
 * fragments receive this activity's intent extras as their arguments, and the "page" extra picks
 * the starting tab. Each tap on a tab moves the pager and calls that fragment's onVisible to
 * reload it. The starting tab waits for its fragment to report ready before its first reload. Any
 * result returned with RESULT_OK switches to the records tab and reloads it.
 */
package com.pribetro.school.view.zichan.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityWarehousingAdmin extends BaseActivity {
    private TextView ui_header_titleBar_unit;
    private RelativeLayout right;
    private NoScrollViewPager aactivity_oaface_vp;
    private MagicIndicator activity_oaface_indicator;
    /**
     * Holds the two tab fragments. Position 0 is the application tab and position 1 is the record
     * tab.
     */
    private List<Fragment> fragments;//碎片列表
    /**
     * An index into fragments, so only 0 and 1 are valid.
     */
    private int type = 0;//当前页

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewpage);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("入库", null, null);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText("" + spUtil.getValue("unitNameTwo", ""));
        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(right, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        fragments = new ArrayList();
        Fragment fragment1 = new FragmentWarehousingAdmin();
        // Both fragments get the launching intent's extras as their arguments.
        fragment1.setArguments(getIntent().getExtras());
        Fragment fragment2 = new FragmentWarehousingRecord();
        fragment2.setArguments(getIntent().getExtras());
        FragmentManager childFragmentManager = getSupportFragmentManager();
        List<String> pagerTitleList = new ArrayList<>();
        // The titles are in the same order as the fragments passed below, so indicator position i
        // matches fragments.get(i).
        pagerTitleList.add("入库申请");
        pagerTitleList.add("入库记录");
        addFragmentToList(activity, fragments, childFragmentManager,
                fragment1, fragment2);
        /**vp*/
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(childFragmentManager,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // A limit equal to the page count keeps both fragments alive while switching. With the
        // resume-only-current behaviour, only the shown fragment is resumed.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adapter);

        /**indicator*/
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s),
                getResources().getColor(R.color.text_gray), aactivity_oaface_vp, pagerTitleList, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List indicatorList, int position, ViewPager viewPager) {
                viewPager.setCurrentItem(position);
                // type records the tapped index. The onVisible that follows reloads that tab on
                // every tap, even when the tab is already shown.
                type = position;
                ((BaseFragment) fragments.get(position)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int position) {
            }
        });
        // A "page" extra outside 0..1 makes fragments.get throw IndexOutOfBoundsException below.
        type = getIntent().getIntExtra("page", 0);
        aactivity_oaface_vp.setCurrentItem(type);

        ((BaseFragment) fragments.get(type)).setFragmentListener(new BaseFragment.FragmentListener() {
            // The starting tab's first reload waits for the fragment's ready callback instead of
            // running now. type is read when the callback fires, not when it is registered.
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(type)).onVisible();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // There is no requestCode check, so any child that returns RESULT_OK arrives here.
        if (resultCode == Activity.RESULT_OK) {
            // Index 1 is the record tab. The reload below uses getCurrentItem, which now returns
            // 1.
            aactivity_oaface_vp.setCurrentItem(1);
            ((BaseFragment) fragments.get(aactivity_oaface_vp.getCurrentItem())).onVisible();
        }
    }
}
