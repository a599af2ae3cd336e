/*
 * Hosts five tabbed pages of asset approvals in a view pager. Each page is a FragmentApprovalAsset
 * that gets the launching intent's extras and a type from 0 to 4, matching the tab titles 全部, 领借,
 * 退还, 维护维修 and 清理报废 in order. initData builds the pages, binds the MagicIndicator to the pager and
 * opens the page given by the "page" extra. The field type tracks the selected tab and is shared
 * by three places: the tab click handler, the start page's ready callback and onActivityResult.
 * Each of them loads that page by calling onVisible on fragments.get(type).
 */
package com.pribetro.school.view.zichan.lx;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityApprovalAsset  extends BaseActivity {
    private NoScrollViewPager aactivity_oaface_vp;
    private MagicIndicator activity_oaface_indicator;
    private List<Fragment> fragments;
    private TextView ui_header_titleBar_unit;
    private RelativeLayout right;
    /**
     * Index into fragments, so it must stay within 0 to 4. In the shown code it is set from the
     * "page" extra and afterwards only by tab clicks.
     */
    private int type=0;  //当前选中的页
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewpage);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("审批", null, null);
        ui_header_titleBar_unit=findViewById(R.id.ui_header_titleBar_unit);
        // The "" prefix turns whatever value is stored into a string for setText.
        ui_header_titleBar_unit.setText("" + spUtil.getValue("unitNameTwo", ""));

        activity_oaface_indicator= (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp= (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
        right= (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrlfacemenu);

    }



    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(right,true);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        fragments = new ArrayList<Fragment>();
        // All five pages share the same intent extras and differ only by setType. That value must
        // line up with the title order in myList below.
        FragmentApprovalAsset ff_mine = new FragmentApprovalAsset();
        ff_mine.setArguments(getIntent().getExtras());
        ff_mine.setType(0);
        FragmentApprovalAsset ff_partake = new FragmentApprovalAsset();
        ff_partake.setArguments(getIntent().getExtras());
        ff_partake.setType(1);
        FragmentApprovalAsset ff_Carbon= new FragmentApprovalAsset();
        ff_Carbon.setArguments(getIntent().getExtras());
        ff_Carbon.setType(2);
        FragmentApprovalAsset ff_leftside= new FragmentApprovalAsset();
        ff_leftside.setArguments(getIntent().getExtras());
        ff_leftside.setType(3);
        FragmentApprovalAsset ff_other= new FragmentApprovalAsset();
        ff_other.setArguments(getIntent().getExtras());
        ff_other.setType(4);
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<String> myList = new ArrayList<>();
        myList.add("全部");
        myList.add("领借");
        myList.add("退还");
        myList.add("维护维修");
        myList.add("清理报废");

        // The adapter and the offscreen limit below both read fragments, so this call fills it
        // first, in the same order as the titles.
        addFragmentToList(activity,fragments,fragmentManager,ff_mine,ff_partake,ff_Carbon,ff_leftside,ff_other);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page reaches the resumed
        // state. Data loading is driven separately by the onVisible calls.
        CFragmentPagerAdapter adsdapter = new CFragmentPagerAdapter(fragmentManager,FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // A limit of 5 keeps every page alive once created, so switching tabs does not rebuild a
        // fragment.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adsdapter);
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s),
                getResources().getColor(R.color.text_gray), aactivity_oaface_vp, myList, true, new  IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List list,int i,ViewPager viewPager) {
                        //点击事件
                        viewPager.setCurrentItem(i);
                        L.i(i+"=====");
                        // Recording the tab here lets onActivityResult reload the page the user is
                        // on.
                        type=i;
                        ((BaseFragment)fragments.get(i)).onVisible();
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView t, int i) {

                    }
                });
        // A "page" extra outside 0 to 4 makes fragments.get(type) throw below. With no extra, the
        // first tab opens.
        type = getIntent().getIntExtra("page",0);
        aactivity_oaface_vp.setCurrentItem(type);
        ((BaseFragment)fragments.get(type)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment)fragments.get(type)).onVisible();
            }
        });

    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the current tab is reloaded after a successful child screen.
        if(resultCode==RESULT_OK){
            ((BaseFragment)fragments.get(type)).onVisible();
        }
    }

}
