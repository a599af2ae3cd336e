/*
 * Hosts the blacklist management screen as a pager of FragmentFaceSamplesBlack tabs, each given
 * the launching intent's extras and a numeric type. The unitTypeTwo preference chooses between two
 * tabs (types 2 and 4) and four tabs (types 2, 1, 3, 4). The type field tracks the selected page
 * index, and it is used to refresh that page and to tell the add screen which page started it.
 * Results from that screen are routed back to the current page or to the fragment named by the
 * result.
 */
package com.pribetro.school.view.facebrush;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.view.oa.lx.ActivityAddWorkArrange;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityFaceSamplesBlack extends BaseActivity {

    private NoScrollViewPager aactivity_oaface_vp;
    private MagicIndicator activity_oaface_indicator;
    private TextView ui_header_titleBar_unit;
    /**
     * Holds the pager's fragments in tab order; list indexes are page indexes and match
     * listIndicator position by position.
     */
    private List<Fragment> fragments;//主加载页
    /**
     * Index of the selected page, not a fragment's own setType value. For example, in the two-tab
     * layout index 1 is the fragment created with type 4.
     */
    private int type = 0;
    private RelativeLayout right;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_face_samples_input);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("黑名单管理", null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(getIntent().getStringExtra("title"));

        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);
        right = findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(right, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        FragmentFaceSamplesBlack innerTrainingFragment = new FragmentFaceSamplesBlack();
        innerTrainingFragment.setArguments(getIntent().getExtras());
        innerTrainingFragment.setType(2);

        FragmentFaceSamplesBlack outsideTrainingFragment = new FragmentFaceSamplesBlack();
        outsideTrainingFragment.setArguments(getIntent().getExtras());
        outsideTrainingFragment.setType(1);

        FragmentFaceSamplesBlack challengeTrainingFragment = new FragmentFaceSamplesBlack();
        challengeTrainingFragment.setArguments(getIntent().getExtras());
        challengeTrainingFragment.setType(3);

        FragmentFaceSamplesBlack examineTrainingFragment = new FragmentFaceSamplesBlack();
        examineTrainingFragment.setArguments(getIntent().getExtras());
        examineTrainingFragment.setType(4);

        FragmentManager fm = getSupportFragmentManager();

        List<String> listIndicator = new ArrayList<>();//indicator标题
        String unitTypeTwo = spUtil.getValue("unitTypeTwo", "");
        // Units of type 5, 6, 7, 8 or 10 get only the staff and staff-family tabs. Every other
        // value, including an empty one, gets all four.
        if ("5".equals(unitTypeTwo) || "6".equals(unitTypeTwo) || "7".equals(unitTypeTwo) || "8".equals(unitTypeTwo)
                || "10".equals(unitTypeTwo)) {
            listIndicator.add("职工");
            listIndicator.add("职工家属");
            addFragmentToList(activity, fragments, fm, innerTrainingFragment, examineTrainingFragment);
        } else {
            listIndicator.add("职工");
            listIndicator.add("学生");
            listIndicator.add("校友");
            listIndicator.add("职工家属");
            addFragmentToList(activity, fragments, fm, innerTrainingFragment, outsideTrainingFragment,
                    challengeTrainingFragment, examineTrainingFragment);
        }

        CFragmentPagerAdapter myAdapter = new CFragmentPagerAdapter(fm, 1, fragments);
        // A limit equal to the page count keeps every tab's fragment alive while switching, so
        // onVisible can be called on any of them.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(myAdapter);

        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator,
                getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray),
                aactivity_oaface_vp, listIndicator, true, new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List data, int index, ViewPager viewpager) { //indicator点击事件
                        viewpager.setCurrentItem(index);
                        L.i(index + "=====");
                        // type changes only here and in the initial page setup below, so it
                        // follows indicator taps.
                        type = index;
                        ((BaseFragment) fragments.get(index)).onVisible();
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView colorTransitionPagerTitleView, int i) {
                    }
                });

        // The starting page comes from the "page" extra, defaulting to 0. The onReady callback
        // reads type when it fires, so it refreshes whichever page is current at that moment.
        type = getIntent().getIntExtra("page", 0);
        aactivity_oaface_vp.setCurrentItem(type);
        ((BaseFragment) fragments.get(type)).setFragmentListener(new BaseFragment.FragmentListener() {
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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_rightrlfacemenu:
                // putExtra writes "type" into this activity's own intent, which is then passed to
                // the add screen, so the value stays on it for later launches and for the extras
                // given to fragments.
                startActivityForResult(ActivityAddWorkArrange.class, getIntent().putExtra("type", type), false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with OK and data refreshes the current page. Any other OK result with
        // data is forwarded to the fragment at the result's "type" index, defaulting to the first
        // page.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                ((BaseFragment) fragments.get(type)).onVisible();
            }
        } else if (resultCode == RESULT_OK && data != null) {
            ((BaseFragment) fragments.get(data.getIntExtra("type", 0))).onActivityResult(requestCode, resultCode, data);
        }
        // RESULT_OK is set for every result, including cancelled ones, so the caller always sees
        // this screen as changed.
        setResult(RESULT_OK);
    }
}
