/*
 * Shows one account list filtered by open status, chosen by the "t" extra: "2" builds a
 * FragmentZGKtzh with type 1, "3" with type 2 and "4" with type 3. initData reads "t" and the
 * "cData" map, then addFragmentByUnitType puts that single fragment into a ViewPager that cannot
 * be swiped and whose tab indicator is hidden. The fragment is told it is visible through its
 * onReady callback rather than by a tab tap. The header back button finishes the activity.
 */
package com.pribetro.school.view.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityZGKtzh extends BaseActivity {
    private RelativeLayout back, right, activity_setting_rygl_gsearch;
    private BaseTextView activity_rygl_add,activity_rygl_addone,activity_rygl_addmulit;
    private LinearLayout activity_rygl_allll;
    private TextView activity_rygl_allnum;
    private TextView activity_rygl_allcheck;
    private MagicIndicator activity_setting_rygl_indicator;
    private boolean all;
    private List<Fragment> fragments;
    private FragmentZGKtzh fragmentKtzh_ed, fragmentKtzh_none,fragmentKtzh_close;
    private NoScrollViewPager activity_setting_rygl_vp;
    private String type = "";
    private String t;
    private Map data;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_ktzh);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        activity_rygl_add = (BaseTextView) findViewById(R.id.activity_rygl_add);
        activity_setting_rygl_indicator = findViewById(R.id.activity_setting_rygl_indicator);
        // The indicator is still bound in addFragmentByUnitType but stays hidden, so the page
        // cannot be switched by tab.
        activity_setting_rygl_indicator.setVisibility(View.GONE);
        activity_setting_rygl_vp = findViewById(R.id.activity_setting_rygl_vp);
        // setScanScroll(false) stops swipe paging, keeping the user on the page picked by "t".
        activity_setting_rygl_vp.setScanScroll(false);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_rygl_addmulit = (BaseTextView) findViewById(R.id.activity_rygl_addmulit);
        activity_rygl_addone = (BaseTextView) findViewById(R.id.activity_rygl_addone);
        activity_setting_rygl_gsearch = (RelativeLayout) findViewById(R.id.activity_setting_rygl_gsearch);
        activity_rygl_allll = (LinearLayout) findViewById(R.id.activity_rygl_allll);
        activity_rygl_allcheck = (TextView) findViewById(R.id.activity_rygl_allcheck);
        activity_rygl_allnum = (TextView) findViewById(R.id.activity_rygl_allnum);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_rygl_add, true);
        setClickListener(activity_rygl_addmulit, true);
        setClickListener(activity_rygl_addone, true);
        setClickListener(activity_setting_rygl_gsearch, true);
        setClickListener(activity_rygl_allll, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Appending "" makes t a non-null String, which the string switch in addFragmentByUnitType
        // needs, since switching on a null String throws NullPointerException.
        t = getIntent().getStringExtra("t") + "";

        // This is the map that ActivityZGAccountManage puts on intent1 for statuses 2 to 4; it is
        // serialized back into the fragment's "data" argument.
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("cData"));
        fragments = new ArrayList<>();

        addFragmentByUnitType();
    }

    /**
     * 根据 t 添加对应开通状态的 fragment（2：未开通、3：已开通、4：已关闭）
     */
    private void addFragmentByUnitType() {
        List tabItems = new ArrayList();
        FragmentManager childFragmentManager = getSupportFragmentManager();

        String unitType = spUtil.getValue("unitType", "");
        if(data == null){
            unitType = spUtil.getValue("unitType", "");
        }else {
            unitType =  data.get("unitType") + "";
        }
        // Three labels go to the indicator, in the same order as the three status cases, while
        // fragments holds one entry.
        tabItems.add("未开通");
        tabItems.add("已开通");
        tabItems.add("已关闭");

        Bundle args = new Bundle();
        // Serializing data back to JSON hands the fragment the same map as a string argument;
        // appending "" keeps the value a non-null String.
        args.putString("data", JsonHelper.getInstance().mapToJson(data) + "");
        // Each case builds one fragment with its own setType value, so fragments.size() is 1 after
        // the switch when t is "2", "3" or "4".
        switch (t) {
            case "2":
                fragmentKtzh_none = new FragmentZGKtzh();
                fragmentKtzh_none.setArguments(args);
                fragmentKtzh_none.setType(1);
                addFragmentToList(activity, fragments, childFragmentManager, fragmentKtzh_none);
                // Reads index 0 back so the field refers to the instance addFragmentToList stored
                // in the list.
                fragmentKtzh_none =  (FragmentZGKtzh)fragments.get(0);
                break;
            case "3":
                fragmentKtzh_ed = new FragmentZGKtzh();
                fragmentKtzh_ed.setArguments(args);
                fragmentKtzh_ed.setType(2);
                addFragmentToList(activity, fragments, childFragmentManager, fragmentKtzh_ed);
                fragmentKtzh_ed =  (FragmentZGKtzh)fragments.get(0);
                break;
            case "4":
                fragmentKtzh_close = new FragmentZGKtzh();
                fragmentKtzh_close.setArguments(args);
                fragmentKtzh_close.setType(3);
                addFragmentToList(activity, fragments, childFragmentManager, fragmentKtzh_close);
                fragmentKtzh_close =  (FragmentZGKtzh)fragments.get(0);
                break;
        }

        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the current page reaches the resumed
        // state; the adapter takes its pages from fragments.
        CFragmentPagerAdapter mAdapter = new CFragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // The offscreen limit equals the fragment count, so every created page stays in memory.
        activity_setting_rygl_vp.setOffscreenPageLimit(fragments.size());
        activity_setting_rygl_vp.setAdapter(mAdapter);
        // Passes the green and gray color resources; the listener switches page, calls onVisible
        // on that fragment and sets activity_rygl_addmulit to the matching status label.
        IndicatorHelper.bindIndicator(activity, activity_setting_rygl_indicator, getResources().getColor(R.color.green), getResources().getColor(R.color.gray), activity_setting_rygl_vp, tabItems, true, new IndicatorHelper.IndicatorListener() {

            @Override
            public void onItemClick(List list, int i, ViewPager viewPager) {
                // i indexes both tabItems and fragments, so page i has to exist in fragments for
                // the page switch and the onVisible call.
                activity_setting_rygl_vp.setCurrentItem(i);
                ((BaseFragment) fragments.get(i)).onVisible();
                switch (i) {
                    case 0:
                        activity_rygl_addmulit.setText("未开通");
                        break;
                    case 1:
                        activity_rygl_addmulit.setText("已开通");
                        break;
                    case 2:
                        activity_rygl_addmulit.setText("已关闭");
                        break;
                }
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for the shared handling; only the header back view is handled
        // here.
        super.onClick(v);
        if (v.getId() == R.id.ui_header_titleBar_leftrl) {
            finish();
        }

    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

}
