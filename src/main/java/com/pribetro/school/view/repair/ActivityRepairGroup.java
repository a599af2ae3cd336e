/*
 * Hosts two FragmentRepairGroup pages in a non-swiping pager, switched by a two-tab indicator
 * labelled 本单位 and 非本单位. Each tab tap moves the pager and calls onVisible on the matching
 * fragment, while the first page is shown through its onReady callback. onActivityResult refreshes
 * a page or closes the activity depending on the request code. getAcceptTeamSet posts one chosen
 * team together with the repair items from the "json" extra and returns RESULT_OK on success.
 */
package com.pribetro.school.view.repair;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/*维修管理--维修组案例
维修组*/
public class ActivityRepairGroup extends BaseActivity {
    private MagicIndicator activity_oaface_indicator;
    private List<Fragment> fragments;
    private NoScrollViewPager aactivity_oaface_vp;
    private int type = 0;//0-本单位，1-非本单位

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_repair_group);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("维修组", null, null);

        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();

        // The first fragment created gets type 1 and the second type 0, and both are passed to
        // addFragmentToList in that order.
        FragmentRepairGroup fragmentRepairGroup = new FragmentRepairGroup();
        fragmentRepairGroup.setType(1);
        FragmentRepairGroup fragmentRepairGroup1 = new FragmentRepairGroup();
        fragmentRepairGroup1.setType(0);

        FragmentManager fm = getSupportFragmentManager();
        addFragmentToList(activity, fragments, fm, fragmentRepairGroup, fragmentRepairGroup1);
        CFragmentPagerAdapter mFragmentPagerAdapter = new CFragmentPagerAdapter(fm, 1, fragments);
        // With the limit equal to the page count, ViewPager keeps both fragments alive, so
        // switching tabs does not destroy the other page.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(mFragmentPagerAdapter);

        List<String> items = new ArrayList();
        items.add("本单位");
        items.add("非本单位");
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp
                , items, true, new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List data, int i, ViewPager viewPager) {
                        // Tab index i is used as the pager index and the fragments index alike, so
                        // tab order and fragment order must stay aligned.
                        viewPager.setCurrentItem(i);
                        L.i(i + "=====");
                        type = i;
                        ((BaseFragment) fragments.get(i)).onVisible();
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int index) {

                    }
                });
        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            // No tab tap happens at start, so the first page's onVisible is driven from its
            // onReady callback instead.
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Request 1 with data refreshes the page whose index is in the
        // "type" extra, defaulting to 0, and sets this activity's result to OK while staying open;
        // request 2 passes RESULT_OK up and closes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (data != null) {
                    // An index outside 0..1 would throw from fragments.get.
                    int i = data.getIntExtra("type", 0);
                    ((BaseFragment) fragments.get(i)).onVisible();
                    setResult(RESULT_OK);
                }
            } else if (requestCode == 2) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    //受理设置：添加维修组
    public void getAcceptTeamSet(Map map) {
        // teamIds is always a one-element list built from the map's id after formatNullTo_.
        List list = new ArrayList<>();
        list.add(StringUtil.formatNullTo_(map.get("id")));
        if (list == null || list.size() == 0) {
            ToastUtil.showToast("当前未选中");
            return;
        }
        Map<String, Object> postInfo = askServer.getPostInfo();
        Map params = new HashMap<>();
        params.put("teamIds", list);
        // Repair sub-items come from the "json" extra this activity was started with and are sent
        // as premisesProjectVos.
        List repairItems = JsonHelper.getInstance().jsonToList(StringUtil.formatNullTo_(getIntent().getStringExtra("json")));
        params.put("premisesProjectVos", repairItems);//维修小项信息
        requestPostData(postInfo, params, "/app/repair/setting/accept/acceptTeamSet", new RequestData() {
            @Override
            public void onObject(Object object) {
                // On success the caller gets RESULT_OK with no data and this screen closes.
                ToastUtil.showToast("添加成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
