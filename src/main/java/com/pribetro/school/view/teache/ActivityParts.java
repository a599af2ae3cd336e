/*
 * Shows one tab per subordinate unit, each backed by a FragmentParts built from that unit's data.
 * initData calls getData, which picks an endpoint by the "page" extra and, on success, stores the
 * unit list in titles and calls loadData. loadData builds the tab labels and fragments, wires the
 * ViewPager and indicator, and tells the visible fragment when to load. Page 1 is a selection
 * mode: a result from request code 1 is handed back to this screen's caller, and the screen then
 * closes.
 */
package com.pribetro.school.view.teache;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.widget.NoScrollViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 辖属单位页面
 */
public class ActivityParts extends BaseActivity {
    private MagicIndicator activity_teache_parts_indicator;
    private NoScrollViewPager activity_teache_parts_vp;
    /**
     * titles holds the unit maps from the server and fragments holds one page per map. loadData
     * builds both in the same order, so tab i, title map i and page i match.
     */
    private List fragments, titles;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teache_parts);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Page 1 means selecting a unit; any other value, including a missing extra, means
        // evaluating. The same test chooses the request in getData and the labels in loadData.
        if (getIntent().getIntExtra("page", 0) == 1) {
            setTitleParams("辖属单位选择", null, null);
        } else {
            setTitleParams("辖属单位评估", null, null);
        }

        activity_teache_parts_indicator = findViewById(R.id.activity_teache_parts_indicator);
        activity_teache_parts_vp = findViewById(R.id.activity_teache_parts_vp);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData(savedInstanceState);
    }

    private void getData(Bundle savedInstanceState) {
        Map infoMap = askServer.getPostInfo();
        infoMap.put("collegeId", getIntent().getStringExtra("collegeId"));
        infoMap.put("unitType", getIntent().getStringExtra("unitType"));
        if (getIntent().getIntExtra("page", 0) == 1) {
            // Selection mode loads the jurisdiction list through AskServer directly. A code other
            // than 200 goes to apiNotDone, and loadData is then not called.
            AskServer.getInstance(activity).request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/team/getAllJurisdiction", new HashMap(), infoMap, new AskServer.OnResult() {
                @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
                }

                @Override
                public void success(Object result) {
                    ApiResultEntity resultEntity = (ApiResultEntity) result;
                    if (resultEntity.getCode() == 200) {
                        titles = objToList(resultEntity.getBody());
                        loadData(savedInstanceState);
                    } else {
                        apiNotDone(resultEntity);
                    }
                }

                @Override
                public void complete() {

                }
            }, 0);
        } else {
            // Evaluation mode uses requestGetData, whose callback delivers the data object that
            // objToList turns into titles.
            requestGetData(infoMap, "/app/teachEvaluate/eduCommon/getEduSubUnitCount", new RequestData() {
                @Override
                public void onObject(Object tepmData) {
                    titles = objToList(tepmData);
                    loadData(savedInstanceState);
                }
            });
        }
    }

    private void loadData(Bundle savedInstanceState) {
        List titleStrs = new ArrayList();
        // There is one fragment slot per unit, so an empty titles list gives no tabs and no pages.
        FragmentParts[] tepmFragments = new FragmentParts[titles.size()];
        for (int i = 0; i < titles.size(); i++) {
            Map item = (Map) titles.get(i);
            // The count shown next to a name comes from totalUnit in selection mode and from
            // unitCount otherwise. unitName "A" with unitCount 3 gives "A(3)", while a null count
            // gives just "A".
            if (getIntent().getIntExtra("page", 0) == 1) {
                if (item.get("totalUnit") == null) {
                    titleStrs.add(item.get("unitName") + "");
                } else {
                    titleStrs.add(item.get("unitName") + "(" + item.get("totalUnit") + ")");
                }
            } else {
                if (item.get("unitCount") == null) {
                    titleStrs.add(item.get("unitName") + "");
                } else {
                    titleStrs.add(item.get("unitName") + "(" + item.get("unitCount") + ")");
                }
            }
            // Each page receives its whole unit map as JSON under "data", plus the same page mode
            // as this screen.
            Bundle bundle = new Bundle();
            bundle.putString("data", JsonHelper.getInstance().mapToJson(item));
            bundle.putInt("page", getIntent().getIntExtra("page", 0));
            FragmentParts fragmentPartsItem = new FragmentParts();
            fragmentPartsItem.setArguments(bundle);
            tepmFragments[i] = fragmentPartsItem;
        }
        fragments = new ArrayList<>();
        FragmentManager fragmentManager = getSupportFragmentManager();
        addFragmentToList(activity, fragments, fragmentManager, tepmFragments);
        // titles may be empty, so the first page is only looked up when at least one exists.
        // The first page is not opened by a tab click, so it is told it is visible once it reports
        // ready.
        if (!fragments.isEmpty()) {
            FragmentParts fragmentParts = (FragmentParts) fragments.get(0);
            fragmentParts.setFragmentListener(new BaseFragment.FragmentListener() {
                @Override
                public void onReady() {
                    fragmentParts.onVisible();
                }
            });
        }
        // Only the current page reaches the resumed state. The first-page listener above and the
        // tab click below call onVisible explicitly.
        CFragmentPagerAdapter cFragmentPagerAdapter = new CFragmentPagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // The offscreen limit equals the page count, so every page stays created once built
        // instead of being destroyed when out of view.
        activity_teache_parts_vp.setOffscreenPageLimit(fragments.size());
        activity_teache_parts_vp.setAdapter(cFragmentPagerAdapter);
        IndicatorHelper.bindIndicator(activity, activity_teache_parts_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), activity_teache_parts_vp, titleStrs, false, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List datas, int position, ViewPager viewPager) {
                // A tab click moves the pager, and the next line calls onVisible on the page at
                // the same index.
                viewPager.setCurrentItem(position);
                ((BaseFragment) fragments.get(position)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView pagerTitleView, int position) {

            }
        });


        // After recreation the indicator is resynced to the pager's restored page, and that page,
        // not the first one, is told it is visible.
        if (savedInstanceState != null && !fragments.isEmpty()) {
            FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(activity_teache_parts_indicator);
            fragmentContainerHelper.handlePageSelected(activity_teache_parts_vp.getCurrentItem(), false);
            ((BaseFragment) fragments.get(activity_teache_parts_vp.getCurrentItem())).onVisible();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A selection returned under request code 1 is passed on unchanged to whoever opened this
        // screen. A result without data is ignored and the screen stays open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                activity.setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }
}
