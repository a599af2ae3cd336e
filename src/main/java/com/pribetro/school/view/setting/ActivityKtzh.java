/*
 * Hosts one account list page, picked by the "t" extra, inside a pager whose swiping and tab
 * indicator are both turned off. initData reads the extras and builds the single FragmentKtzh. It
 * gives the fragment the full intent extras and a numeric type, and then wires the pager and
 * indicator around the fragment list. The page is made visible through the fragment's ready
 * callback rather than through a tab click.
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

public class ActivityKtzh extends BaseActivity {
    private NoScrollViewPager activity_setting_rygl_vp;
    private MagicIndicator activity_setting_rygl_indicator;
    private RelativeLayout back;
    private BaseTextView activity_rygl_add;
    private RelativeLayout right;
    private LinearLayout activity_rygl_allll;
    private BaseTextView activity_rygl_addmulit;
    private BaseTextView activity_rygl_addone;
    private RelativeLayout activity_setting_rygl_gsearch;
    private List<Fragment> fragments;
    private FragmentKtzh fragmentKtzh_none;
    private FragmentKtzh fragmentKtzh_ed;
    private FragmentKtzh fragmentKtzh_close;
    private String t;
    private Map data;
    private TextView activity_rygl_allcheck;//全选
    private TextView activity_rygl_allnum;//数量
    private boolean all;//是否全选
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_ktzh);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back=(RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        activity_rygl_add=(BaseTextView)findViewById(R.id.activity_rygl_add);
        activity_setting_rygl_indicator=(MagicIndicator)findViewById(R.id.activity_setting_rygl_indicator);
        activity_setting_rygl_vp=(NoScrollViewPager)findViewById(R.id.activity_setting_rygl_vp);
        // Swiping between pages is turned off through the pager's setScanScroll flag.
        activity_setting_rygl_vp.setScanScroll(false);
        right=(RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_rygl_addmulit=(BaseTextView)findViewById(R.id.activity_rygl_addmulit);
        activity_rygl_addone=(BaseTextView)findViewById(R.id.activity_rygl_addone);
        activity_setting_rygl_gsearch=(RelativeLayout) findViewById(R.id.activity_setting_rygl_gsearch);
        activity_rygl_allll=(LinearLayout) findViewById(R.id.activity_rygl_allll);
        activity_rygl_allcheck=(TextView) findViewById(R.id.activity_rygl_allcheck);
        activity_rygl_allnum=(TextView) findViewById(R.id.activity_rygl_allnum);
        // The indicator is hidden, although it is still bound to the pager in
        // addFragmentByUnitType.
        activity_setting_rygl_indicator.setVisibility(View.GONE);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        setClickListener(activity_rygl_add,true);
        setClickListener(activity_rygl_addmulit,true);
        setClickListener(activity_rygl_addone,true);
        setClickListener(activity_setting_rygl_gsearch,true);
        setClickListener(activity_rygl_allll,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra becomes the text "null", which matches none of the cases in
        // addFragmentByUnitType.
        t=getIntent().getStringExtra("t")+"";
        // The caller's record arrives as a JSON string in "cData" and is turned into a map here.
        // addFragmentByUnitType checks it for null.
        data=JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("cData"));
        fragments=new ArrayList<>();
        addFragmentByUnitType();
    }
    private  void addFragmentByUnitType(){
        List<String> titles = new ArrayList<>();
        String unitType=""+spUtil.getValue("unitType", "");
        // unitType comes from the caller's record when one was passed, and falls back to the
        // stored "unitType" value otherwise.
        if(data==null){
            unitType=""+spUtil.getValue("unitType", "");
        }else{
            unitType=""+data.get("unitType");
        }
        // Three tab titles are always built, one for each status, while the switch below adds a
        // single fragment.
        titles.add("未开通");
        titles.add("已开通");
        titles.add("已关闭");
        FragmentManager fragmentManager=getSupportFragmentManager();
        // The text code in t maps to the fragment type: "2" gives type 1, "3" gives type 2, and
        // "4" gives type 4. Each fragment receives all of this activity's extras as its arguments.
        switch (t) {
            case "2"://未开通
                fragmentKtzh_none = new FragmentKtzh();
                fragmentKtzh_none.setArguments(getIntent().getExtras());
                fragmentKtzh_none.setType(1);
                addFragmentToList(activity, fragments,fragmentManager, fragmentKtzh_none);
                // The field is re-read from the list, so it refers to the same instance that
                // addFragmentToList stored at index 0.
                fragmentKtzh_none=(FragmentKtzh)fragments.get(0);
                break;
            case "3"://已开通
                fragmentKtzh_ed = new FragmentKtzh();
                fragmentKtzh_ed.setArguments(getIntent().getExtras());
                fragmentKtzh_ed.setType(2);
                addFragmentToList(activity, fragments, fragmentManager, fragmentKtzh_ed);
                fragmentKtzh_ed=(FragmentKtzh)fragments.get(0);
                break;
            case "4"://已关闭
                fragmentKtzh_close = new FragmentKtzh();
                fragmentKtzh_close.setArguments(getIntent().getExtras());
                fragmentKtzh_close.setType(4);
                addFragmentToList(activity, fragments, fragmentManager, fragmentKtzh_close);
                fragmentKtzh_close=(FragmentKtzh)fragments.get(0);
                break;
        }
        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });
        // With this behavior, only the page currently shown is moved to the resumed state, and the
        // others stop at started.
        CFragmentPagerAdapter adapter=new CFragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // The limit equals the number of pages, so the pager keeps every page it has instead of
        // destroying pages it has scrolled away from.
        activity_setting_rygl_vp.setOffscreenPageLimit(fragments.size());
        activity_setting_rygl_vp.setAdapter(adapter);
        IndicatorHelper.bindIndicator(activity, activity_setting_rygl_indicator, getResources().getColor(R.color.green), getResources().getColor(R.color.gray), activity_setting_rygl_vp, titles, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List data, int index, ViewPager vp) {
                // A tab click switches the page, calls onVisible on the chosen page, and copies
                // that tab's title into the addmulit label. For example, index 1 shows the 已开通
                // page and sets the same text.
                activity_setting_rygl_vp.setCurrentItem(index);
                ((BaseFragment) fragments.get(index)).onVisible();
                switch (index) {
                    case 0://未开通
                        activity_rygl_addmulit.setText("未开通");
                        break;
                    case 1://已开通
                        activity_rygl_addmulit.setText("已开通");
                        break;
                    case 2://已关闭
                        activity_rygl_addmulit.setText("已关闭");
                        break;
                }
            }
            @Override
            public void onGetIPagerTitleView(IPagerTitleView indicator, int index) {
            }
        });
    }
    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back header finishes the screen. The other registered views have no case here.
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
        }
    }
}
