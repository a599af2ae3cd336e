/*
 * Hosts the teaching-evaluation tab pages under one shared filter, which is a unit type plus a
 * session name. initData builds the pages and the tab strip, then fetches the filter options once
 * through getModel. The first option, or the one the launching intent already carries, is written
 * into this activity's intent extras, and the visible page is refreshed through onVisible. Later
 * taps on the filter button reuse the cached options in a popup, and each pick rewrites the same
 * extras before refreshing the current page. A header menu, shown according to the user's role or
 * a server permission check, opens related settings screens.
 */
package com.pribetro.school.view.teache.lx;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.popup.PopupSelectThree;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.lx.ActivityPersonAuthorizationSettings;
import com.pribetro.school.view.teache.ActivityTeacheSearch;
import com.pribetro.school.view.teache.ChartConfig;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityTeachingEvaluation extends BaseActivity {

    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    /**
     * Cached option lists keyed by model number; only model 1 is used here. A missing or empty
     * entry makes getModel fetch again instead of opening the popup.
     */
    Map<Integer, List> modelMap = new HashMap<>();
    private BaseTextView btv_select;
    /**
     * Built lazily on the first filter tap after the options have loaded, then reused, so it
     * always shows the list cached at that moment.
     */
    private PopupSelectThree popupSelectThree;
    private ImageView iv_search;
    /**
     * Page order matches the titles list and the pager indices, so fragments.get(currentItem) is
     * always the visible page.
     */
    private List<Fragment> fragments;
    /**
     * Holds the header drop-down menu; showMenuPop reads its window to avoid opening it twice and
     * to dismiss it from each item.
     */
    private PopUtil popUtil = new PopUtil();

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewpage_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's menu button opens the role-dependent drop-down built in showMenuPop.
        setTitleHeader("教学评估", showCollageName(), 1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPop();
            }
        });
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_search.setVisibility(View.VISIBLE);
        btv_select = (BaseTextView) findViewById(R.id.btv_select);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // natural size first; with empty bounds the arrow would not appear.
        Drawable right = getResources().getDrawable(R.mipmap.education_arrow_down);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        btv_select.setCompoundDrawables(null, null, right, null);
        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_search, true);
        setClickListener(btv_select, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // All four pages are created with the same launch extras and differ only in type 1 to 4,
        // but the first is added only for pageType "0".
        fragments = new ArrayList<>();
        FragmentTeachingEvaluation fragmentTeachingEvaluation1 = new FragmentTeachingEvaluation();
        fragmentTeachingEvaluation1.setArguments(getIntent().getExtras());
        fragmentTeachingEvaluation1.setType(1);
        FragmentTeachingEvaluation fragmentTeachingEvaluation2 = new FragmentTeachingEvaluation();
        fragmentTeachingEvaluation2.setArguments(getIntent().getExtras());
        fragmentTeachingEvaluation2.setType(2);
        FragmentTeachingEvaluation fragmentTeachingEvaluation3 = new FragmentTeachingEvaluation();
        fragmentTeachingEvaluation3.setArguments(getIntent().getExtras());
        fragmentTeachingEvaluation3.setType(3);
        FragmentTeachingEvaluation fragmentTeachingEvaluation4 = new FragmentTeachingEvaluation();
        fragmentTeachingEvaluation4.setArguments(getIntent().getExtras());
        fragmentTeachingEvaluation4.setType(4);
        List<String> titles = new ArrayList<>();
        // With pageType "0" there are four tabs and index 0 is the grade page (type 1); otherwise
        // there are three tabs, index 0 is the class page (type 2), and every later index shifts
        // down by one.
        if ("0".equals(StringUtil.formatNullTo_(getIntent().getStringExtra("pageType")))) {
            titles.add("年级水平");
            fragments.add(fragmentTeachingEvaluation1);
        }
        titles.add("班级水平");
        fragments.add(fragmentTeachingEvaluation2);
        titles.add("教师水平");
        fragments.add(fragmentTeachingEvaluation3);
        titles.add("学生水平");
        fragments.add(fragmentTeachingEvaluation4);
        FragmentManager manager = getSupportFragmentManager();
        addFragmentToList(activity,fragments,manager);
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(manager, 1, fragments);
        // A limit equal to the page count keeps every page alive once it has been built, so
        // switching tabs does not destroy pages or their loaded data.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adapter);
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        // A tap on a tab title moves the pager and then calls onVisible on that page, so the page
        // reloads with the current filter extras.
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List list, int i, ViewPager viewPager) {
                viewPager.setCurrentItem(i);
                ((BaseFragment) fragments.get(i)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int i) {

            }
        });

        // First load of the filter options; this also picks the default filter and refreshes the
        // first visible page when the response arrives.
        getModel(1, btv_select);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_search:
                // Opens the search screen; the second argument is passed unchanged to
                // BaseActivity.startActivity.
                startActivity(ActivityTeacheSearch.class, false);
                break;
            case R.id.btv_select:
                // Shows the filter popup when the options are cached, or fetches them again if an
                // earlier request left the cache empty.
                getModel(1, btv_select);
                break;
        }
    }

    /**
     * Fetches and caches the option list for the given model when it has none, or otherwise shows
     * the popup over the cached list. Both paths end by storing the chosen unit type and session
     * in the intent extras and calling onVisible on the current page. The btv argument is not
     * read; btv_select is used directly.
     */
    private void getModel(Integer model, BaseTextView btv) {
        if (modelMap.get(model) == null || modelMap.get(model).size() == 0) {
            Map<String, Object> postContent = askServer.getPostInfo();
            Map<String, Object> postData = new HashMap<>();
            // A collegeId passed by the launching screen overrides the logged-in user's college;
            // the userId always comes from the session post info.
            if (getIntent().getStringExtra("collegeId") != null) {
                postData.put("collegeId", getIntent().getStringExtra("collegeId"));
                postData.put("userId", postContent.get("userId"));
            } else {
                postData.put("collegeId", postContent.get("collegeId"));
                postData.put("userId", postContent.get("userId"));
            }
            String url = "";
            // Only model 1 has an endpoint, so any other model number posts to an empty path.
            if (model == 1) {
                url = "/app/teachEvaluate/eduCommon/getEduUnitTypeAndSessionName";
            }
            requestPostData(postContent, postData, url, new RequestData() {
                @Override
                public void onObject(Object object) {
                    // Each item's "sessionNames" arrives as a list of plain values and is turned
                    // into a list of maps keyed "sessionName". For example, ["a","b"] becomes
                    // [{sessionName:a},{sessionName:b}], the shape that the first-item read below
                    // and the popup's "sessionNames"/"sessionName" keys expect.
                    for (Object obj : objToList(object)) {
                        Map mapInfo = objToMap(obj);
                        List sessionNames = new ArrayList();
                        for (Object sessionNameList : objToList(mapInfo.get("sessionNames"))) {
                            Map map = new HashMap();
                            map.put("sessionName", sessionNameList);
                            sessionNames.add(map);
                        }
                        mapInfo.put("sessionNames", sessionNames);
                    }
                    modelMap.put(model, objToList(object));
                    // An empty response leaves the text and extras unchanged and refreshes no
                    // page; the next filter tap then fetches again.
                    if (modelMap.get(model).size() > 0) {
                        String sessionName = "";
                        String unitType = "";
                        String text = "";
                        // When no unitTypeId extra was passed in, the default is the first item
                        // and the first session in it, and the label is the unit type name and the
                        // session name on two lines, e.g. "X\nY". When the extra is present, all
                        // three values are taken unchanged from the intent.
                        if (getIntent().getStringExtra("unitTypeId") == null) {
                            Map mapInfo = objToMap(modelMap.get(model).get(0));
                            List sessionNames = objToList(mapInfo.get("sessionNames"));
                            if (sessionNames.size() > 0) {
                                sessionName = StringUtil.formatNullTo_(objToMap(sessionNames.get(0)).get("sessionName"));
                            }
                            unitType = StringUtil.formatNullTo_(mapInfo.get("unitType"));
                            text = StringUtil.formatNullTo_(mapInfo.get("unitTypeName") + "\n" + sessionName);
                        } else {
                            sessionName = getIntent().getStringExtra("sessionName");
                            unitType = getIntent().getStringExtra("unitTypeId");
                            text = getIntent().getStringExtra("unitTypeName_sessionName");
                        }
                        // The current choice is kept in this activity's intent extras; the menu
                        // items copy these extras into the screens they start.
                        getIntent().putExtra("unitTypeId", unitType);
                        getIntent().putExtra("sessionName", sessionName);
                        getIntent().putExtra("unitTypeName_sessionName", text);
                        btv_select.setText(text);

                        // A page the pager has not made yet is filled when it is made, once its
                        // tabs (added after its view) are there.
                        final BaseFragment page = (BaseFragment) fragments.get(aactivity_oaface_vp.getCurrentItem());
                        // A null view means the page has not been created yet, so its refresh
                        // waits for the page's ready callback. Posting to the pager runs it on a
                        // later pass of the message loop.
                        if (page.getView() == null) {
                            page.setFragmentListener(new BaseFragment.FragmentListener() {
                                @Override
                                public void onReady() {
                                    aactivity_oaface_vp.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            page.onVisible();
                                        }
                                    });
                                }
                            });
                        } else {
                            page.onVisible();
                        }
                    }
                }
            });
        } else {
            if (popupSelectThree == null) {
                // The popup walks each item's "unitTypeName", then its "sessionNames" list and
                // each entry's "sessionName"; the selection returns the chosen item under "one"
                // and the chosen session under "two".
                popupSelectThree = new PopupSelectThree(activity, modelMap.get(model), "unitTypeName", "sessionNames", "sessionName", "", "");
                popupSelectThree.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(View v, Map implicitInfo) {
                        // The label is rebuilt as the unit type name and the session name on two
                        // lines, and the trimmed label is stored so that a later getModel fetch
                        // can reuse it as the passed-in text.
                        btv_select.setText(StringUtil.formatNullTo_(objToMap(implicitInfo.get("one")).get("unitTypeName")) + "\n" + StringUtil.formatNullTo_(objToMap(implicitInfo.get("two")).get("sessionName")));
                        getIntent().putExtra("unitTypeName_sessionName", btv_select.getText().toString().trim());
                        getIntent().putExtra("unitTypeId", StringUtil.formatNullTo_(objToMap(implicitInfo.get("one")).get("unitType")));
                        getIntent().putExtra("sessionName", StringUtil.formatNullTo_(objToMap(implicitInfo.get("two")).get("sessionName")));
                        ((BaseFragment) fragments.get(aactivity_oaface_vp.getCurrentItem())).onVisible();
                    }
                });
            }
            popupSelectThree.toShow(true,true,false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the visible page. Menu items one and four start their
        // screens with request code 1 and land here.
        fragments.get(aactivity_oaface_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    private void showMenuPop() {
        // Returns early while the menu is open, so repeated taps on the header button do not stack
        // windows.
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) return;
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View popView) {
                BaseTextView pop_teammenu_1 = (BaseTextView) popView.findViewById(R.id.pop_teammenu_sys);
                BaseTextView pop_teammenu_2 = (BaseTextView) popView.findViewById(R.id.pop_teammenu_wd);
                BaseTextView pop_teammenu_3 = (BaseTextView) popView.findViewById(R.id.pop_teammenu_sb);
                BaseTextView pop_teammenu_4 = (BaseTextView) popView.findViewById(R.id.pop_teammenu_kp);
                BaseTextView pop_teammenu_bg = (BaseTextView) popView.findViewById(R.id.pop_teammenu_bg);
                BaseTextView pop_teammenu_fkyq = (BaseTextView) popView.findViewById(R.id.pop_teammenu_fkyq);
                BaseTextView pop_teachemenu_xsxx = (BaseTextView) popView.findViewById(R.id.pop_teachemenu_xsxx);
                // Super managers see all four items at once. For other users, visibility is set
                // only when the permission response arrives.
                if (LoginStateHelper.isSuperManager()) {
                    pop_teammenu_1.setVisibility(View.VISIBLE);
                    pop_teammenu_2.setVisibility(View.VISIBLE);
                    pop_teammenu_3.setVisibility(View.VISIBLE);
                    pop_teammenu_4.setVisibility(View.VISIBLE);
                } else {
                    //非超级管理权限查看
                    Map<String, Object> postContent = askServer.getPostInfo();
                    // Model 5 is the same value that the authorization item passes to its settings
                    // screen.
                    postContent.put("model", 5);
                    requestGetData(postContent, "/app/common/modelManager/verifyPurview", new RequestData() {
                        @Override
                        public void onObject(Object object) {
                            // A response of "1" shows score entry, layering count setting and
                            // student layering; any other response leaves only student layering
                            // visible. The authorization item stays hidden for every non-super
                            // user.
                            if ("1".equals(StringUtil.formatNullTo_(object))) {
                                pop_teammenu_1.setVisibility(View.VISIBLE);
                                pop_teammenu_2.setVisibility(View.VISIBLE);
                                pop_teammenu_3.setVisibility(View.VISIBLE);
                                pop_teammenu_4.setVisibility(View.GONE);
                            } else {
                                pop_teammenu_1.setVisibility(View.GONE);
                                pop_teammenu_2.setVisibility(View.GONE);
                                pop_teammenu_3.setVisibility(View.VISIBLE);
                                pop_teammenu_4.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                // These three items of the shared menu layout are hidden on this screen whatever
                // the role.
                pop_teammenu_bg.setVisibility(View.GONE);
                pop_teammenu_fkyq.setVisibility(View.GONE);
                pop_teachemenu_xsxx.setVisibility(View.GONE);
                pop_teammenu_1.setText("成绩录入");
                pop_teammenu_2.setText("分层人数设置");
                pop_teammenu_3.setText("学生分层");
                pop_teammenu_4.setText("授权设置");
                pop_teammenu_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intentActivityScoreIntroduction = new Intent(activity, ActivityScoreIntroduction.class);
                        // Copies every extra of this activity, including the current unit type and
                        // session choice, then sets the four named extras explicitly.
                        intentActivityScoreIntroduction.putExtras(ActivityTeachingEvaluation.this.getIntent());
                        intentActivityScoreIntroduction.putExtra("pageType", getIntent().getStringExtra("pageType"));
                        intentActivityScoreIntroduction.putExtra("unitType", getIntent().getStringExtra("unitType"));
                        intentActivityScoreIntroduction.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                        intentActivityScoreIntroduction.putExtra("collegeName", getIntent().getStringExtra("collegeName"));
                        startActivityForResult(intentActivityScoreIntroduction, 1);
                    }
                });
                pop_teammenu_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intentActivityScoreIntroduction = new Intent();
                        intentActivityScoreIntroduction.putExtras(ActivityTeachingEvaluation.this.getIntent());
                        intentActivityScoreIntroduction.setClass(activity, ActivityStudentLevelSetting.class);
                        startActivity(intentActivityScoreIntroduction);
                    }
                });
                pop_teammenu_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intentActivityScoreIntroduction = new Intent();
                        intentActivityScoreIntroduction.putExtras(ActivityTeachingEvaluation.this.getIntent());
                        intentActivityScoreIntroduction.setClass(activity, ActivityPredictionSimulatedAdmissionResults.class);
                        startActivity(intentActivityScoreIntroduction);
                    }
                });
                pop_teammenu_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intentActivityScoreIntroduction = new Intent();
                        // Only the model number is passed, with no college or filter extras.
                        intentActivityScoreIntroduction.putExtra("model", "5");
                        intentActivityScoreIntroduction.setClass(activity, ActivityPersonAuthorizationSettings.class);
                        startActivityForResult(intentActivityScoreIntroduction, 1);
                    }
                });
                // This item only closes the menu.
                popView.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });

            }
        });
    }

    /**
     * Delegates to a fresh ChartConfig on each call, so no chart settings are kept between calls.
     */
    public void setBarchart(BarChart barchart, final List<BarEntry> barEntries, final List xName) {
        new ChartConfig().setBarchart(barchart, barEntries, xName);
    }

    /**
     * Same delegation for multi-series line charts; values, names and filleds2 are passed
     * unchanged.
     */
    public void setLinechartMulti(LineChart lineChart, final List<List<Entry>> values, final List names, List filleds2) {
        new ChartConfig().setLineChartMulti(lineChart, values, names, filleds2);
    }
}
