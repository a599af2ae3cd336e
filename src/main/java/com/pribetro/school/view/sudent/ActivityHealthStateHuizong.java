/*
 * Shows a student health-state summary as pages of FragmentHealthStateHuizong in a
 * NoScrollViewPager under a MagicIndicator tab strip, with a drop-down menu in the title bar.
 * initData builds the pages in one of two ways: from a server list of units when the intent
 * carries "net", or as a single page chosen by the "showType" extra. In both cases addData copies
 * the intent's filter extras into the page arguments. getMenu fetches menu codes into list_menu
 * asynchronously, and showMenuPop reads them to decide which entries appear. Results from screens
 * started with request code 1 are passed on to the page currently shown.
 */
package com.pribetro.school.view.sudent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Overrides BaseActivity hooks for layout, views and data, and uses the inherited askServer,
 * spUtil and activity members for requests and stored preferences.
 */
public class ActivityHealthStateHuizong extends BaseActivity {

    private MagicIndicator activity_healthstate_huizong_indicator;
    private NoScrollViewPager activity_healthstate_huizong_vp;
    /**
     * Pages shown by the pager, in tab order. The tab listeners, wsb and onActivityResult all look
     * pages up by pager index, so the order here must match titles.
     */
    private List<Fragment> fragments;
    /**
     * Menu codes from the studentMenu request. This stays null until that request succeeds, and
     * showMenuPop treats null as having no codes.
     */
    private List list_menu;
    /**
     * One PopUtil is kept for the whole screen so showMenuPop and every menu entry reach the same
     * window to check or dismiss it.
     */
    private PopUtil popUtil = new PopUtil();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_healthstate_huizong);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The listener given with the title opens the drop-down menu built in showMenuPop.
        setTitleHeader("学生健康状况汇总", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenuPop();
            }
        });
        activity_healthstate_huizong_indicator = (MagicIndicator) findViewById(R.id.activity_healthstate_huizong_indicator);
        activity_healthstate_huizong_vp = (NoScrollViewPager) findViewById(R.id.activity_healthstate_huizong_vp);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        L.i("type=" + getIntent().getStringExtra("type"));
        String showType = getIntent().getStringExtra("showType");
        fragments = new ArrayList();
        final Bundle bundle = new Bundle();
        FragmentHealthStateHuizong fragmentCollege = new FragmentHealthStateHuizong();
        fragmentCollege.setArguments(getIntent().getExtras());
        FragmentHealthStateHuizong fragmentMiddle = new FragmentHealthStateHuizong();
        fragmentMiddle.setArguments(getIntent().getExtras());
        FragmentHealthStateHuizong fragmentPrimary = new FragmentHealthStateHuizong();
        fragmentPrimary.setArguments(getIntent().getExtras());
        FragmentHealthStateHuizong fragmentKindergarten = new FragmentHealthStateHuizong();
        fragmentKindergarten.setArguments(getIntent().getExtras());
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final List titles = new ArrayList();
        // A non-null "net" extra selects the server-driven layout with one page per unit.
        // Otherwise showType picks one fixed page and the indicator is hidden. The four fragments
        // built above with the raw extras are used only in the matching showType case, where their
        // arguments are replaced by the addData bundle.
        if (getIntent().getStringExtra("net") != null) {
            HashMap dataMap = new HashMap();
            Map headMap = askServer.getPostInfo();
            // The request runs asynchronously, so fragments stays empty and the pager has no
            // adapter until success runs. getMenu below is started without waiting for it.
            askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/jiankang/getAllUnitName", dataMap, headMap, new AskServer.OnResult() {

                @Override
                public void success(Object result) {
                    ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                    if (apiResultEntity.getCode() == 200) {
                        // The body is turned into a list of maps, one per unit, read by the keys
                        // unitType, unitName and totalUnit. A null list leaves the indicator and
                        // pager untouched.
                        List certificateDatas = objToList(apiResultEntity.getBody());
                        if (certificateDatas != null) {
                            activity_healthstate_huizong_indicator.setVisibility(View.VISIBLE);
                            Fragment[] fs = new Fragment[certificateDatas.size()];
                            for (int j = 0; j < certificateDatas.size(); j++) {
                                Map dd = (Map) certificateDatas.get(j);
                                FragmentHealthStateHuizong fg = new FragmentHealthStateHuizong();
                                // addData rewrites the same keys on the one shared bundle each
                                // pass, so every unit page gets the same argument values and
                                // differs only by the show type set next.
                                addData(bundle);
                                fg.setArguments(bundle);
                                fg.setShowType(dd.get("unitType") + "");
                                // The tab label joins name and count. For example, unitName "A"
                                // with totalUnit 12 gives "A(12)", and a missing key prints as
                                // null.
                                titles.add(dd.get("unitName") + "(" + dd.get("totalUnit") + ")");
                                fs[j] = fg;
                            }
                            addFragmentToList(activity, fragments, fragmentManager, fs);
                            CFragmentPagerAdapter adapter1 = new CFragmentPagerAdapter(fragmentManager, 1, fragments);
                            // The limit equals the page count so every page stays alive when
                            // moving across tabs; three units keep all three pages.
                            activity_healthstate_huizong_vp.setOffscreenPageLimit(fragments.size());
                            activity_healthstate_huizong_vp.setAdapter(adapter1);
                            // True when there are four or fewer units, so 4 gives true and 5 gives
                            // false. The value is passed as bindIndicator's boolean argument.
                            boolean avg = certificateDatas.size() <= 4;
                            IndicatorHelper.bindIndicator(activity, activity_healthstate_huizong_indicator, getResources().getColor(R.color.green_s),
                                    getResources().getColor(R.color.text_gray), activity_healthstate_huizong_vp, titles, avg, new IndicatorHelper.IndicatorListener() {
                                        // Calls stopR on the page being left, read from the pager
                                        // before it changes, then switches and calls onVisible on
                                        // the new page. The cast assumes every page is a
                                        // FragmentHealthStateHuizong, which holds for pages built
                                        // here.
                                        @Override
                                        public void onItemClick(List titles, int index, ViewPager vp) {
                                            ((FragmentHealthStateHuizong) fragments.get(vp.getCurrentItem())).stopR();
                                            vp.setCurrentItem(index);
                                            ((BaseFragment) fragments.get(index)).onVisible();
                                        }

                                        @Override
                                        public void onGetIPagerTitleView(IPagerTitleView titleView, int index) {

                                        }
                                    });

                        }
                    } else {
                        apiNotDone(apiResultEntity);
                    }
                }

                @Override
                public void complete() {

                }

                @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
                }

            }, 0);
        } else {
            // Only "2", "3", "4", "9" and "5" add a page, and any other value leaves fragments
            // empty. Case "5" adds its page without a title.
            switch (showType) {
                case "2":
                    activity_healthstate_huizong_indicator.setVisibility(View.GONE);
                    addData(bundle);
                    fragmentCollege.setArguments(bundle);
                    fragmentCollege.setShowType("2");
                    addFragmentToList(activity, fragments, fragmentManager, fragmentCollege);
                    titles.add("高中");
                    break;
                case "3":
                    activity_healthstate_huizong_indicator.setVisibility(View.GONE);
                    addData(bundle);
                    fragmentMiddle.setArguments(bundle);
                    fragmentMiddle.setShowType("3");
                    addFragmentToList(activity, fragments, fragmentManager, fragmentMiddle);
                    titles.add("初中");
                    break;
                case "4":
                    activity_healthstate_huizong_indicator.setVisibility(View.GONE);
                    addData(bundle);
                    fragmentPrimary.setArguments(bundle);
                    fragmentPrimary.setShowType("4");
                    addFragmentToList(activity, fragments, fragmentManager, fragmentPrimary);
                    titles.add("中心小学");
                    break;
                case "9":
                    activity_healthstate_huizong_indicator.setVisibility(View.GONE);
                    addData(bundle);
                    fragmentKindergarten.setArguments(bundle);
                    fragmentKindergarten.setShowType("9");
                    addFragmentToList(activity, fragments, fragmentManager, fragmentKindergarten);
                    titles.add("幼儿园");
                    break;
                case "5":
                    activity_healthstate_huizong_indicator.setVisibility(View.GONE);
                    FragmentHealthStateHuizong fragmentOther = new FragmentHealthStateHuizong();
                    addData(bundle);
                    fragmentOther.setArguments(bundle);
                    fragmentOther.setShowType("5");
                    addFragmentToList(activity, fragments, fragmentManager, fragmentOther);
                    break;
            }
            // This is the same pager setup as in the server branch, but it runs at once, and
            // titles holds at most one entry here.
            CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fragmentManager, 1, fragments);
            activity_healthstate_huizong_vp.setOffscreenPageLimit(fragments.size());
            activity_healthstate_huizong_vp.setAdapter(adapter);
            // Passes true for the boolean argument because there is at most one page. Unlike the
            // server branch, this listener does not call stopR before switching.
            IndicatorHelper.bindIndicator(activity, activity_healthstate_huizong_indicator, getResources().getColor(R.color.green_s),
                    getResources().getColor(R.color.text_gray), activity_healthstate_huizong_vp, titles, true, new IndicatorHelper.IndicatorListener() {
                        @Override
                        public void onItemClick(List titles, int index, ViewPager vp) {
                            vp.setCurrentItem(index);
                            ((BaseFragment) fragments.get(index)).onVisible();
                        }

                        @Override
                        public void onGetIPagerTitleView(IPagerTitleView titleView, int index) {

                        }
                    });
        }
        // Menu codes are fetched in both branches, independently of the unit request.
        getMenu();
    }


    //获取页面需要传的参数
    private void addData(Bundle bundle) {
        // Writes type, name, st and et into the given bundle for every page, then adds the id keys
        // that match type, so each page queries with the caller's filters.
        String type = getIntent().getStringExtra("type");
        String st = getIntent().getStringExtra("st");
        String et = getIntent().getStringExtra("et");
        // type goes through StringUtil.formatNullTo_ before being stored and switched on, while st
        // and et are stored exactly as given.
        bundle.putString("type", StringUtil.formatNullTo_(getIntent().getStringExtra("type")));
        // Appending "" turns a missing name extra into the text "null".
        bundle.putString("name", getIntent().getStringExtra("name") + "");
        bundle.putString("st", st);
        bundle.putString("et", et);
        // Types "1" and "2" add only collegeId2, "3" also adds gradeId, "4" also adds classId, and
        // other values add no id keys. Keys put by an earlier call on the same bundle are kept.
        switch (StringUtil.formatNullTo_(type)) {
            case "1":
                bundle.putString("collegeId2", getIntent().getStringExtra("collegeId2"));
                break;
            case "2":
                bundle.putString("collegeId2", getIntent().getStringExtra("collegeId2"));
                break;
            case "3":
                bundle.putString("collegeId2", getIntent().getStringExtra("collegeId2"));
                bundle.putString("gradeId", getIntent().getStringExtra("gradeId"));
                break;
            case "4":
                bundle.putString("collegeId2", getIntent().getStringExtra("collegeId2"));
                bundle.putString("classId", getIntent().getStringExtra("classId"));
                break;
        }
    }

    /**
     * Opens ActivityWsbList with the intent's college, grade, class and sessionName extras. The
     * name is taken from the page only when exactly one page exists, as with a single showType
     * page.
     */
    private void wsb() {
        Intent intent = new Intent(activity, ActivityWsbList.class);
        intent.putExtra("collegeId2", getIntent().getStringExtra("collegeId2"));
        intent.putExtra("gradeId", getIntent().getStringExtra("gradeId"));
        intent.putExtra("classId", getIntent().getStringExtra("classId"));
        intent.putExtra("sessionName", getIntent().getStringExtra("sessionName"));
        if (fragments.size() == 1)
            intent.putExtra("name", ((FragmentHealthStateHuizong) fragments.get(0)).getName());
        startActivity(intent);
    }

    /**
     * Sends the stored unitTypeTwo and userType preferences as headers, empty text when unset,
     * with an empty body map.
     */
    private void getMenu() {
        final Map dataMap = new HashMap();
        Map headMap = askServer.getPostInfo();
        headMap.put("unitType", spUtil.getValue("unitTypeTwo", ""));
        headMap.put("userType", spUtil.getValue("userType", ""));
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/jiankang/studentMenu", dataMap, headMap, new AskServer.OnResult() {
            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    // list_menu is replaced only on code 200. On any other code or a failure it
                    // keeps its previous value, which is null at first.
                    list_menu = objToList(apiResultEntity.getBody());
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    private void showMenuPop() {
        // Returns early when the menu is already showing, so a second tap does not open another
        // window.
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing())
            return;
        // The drop-down is anchored at iv_menu. Its six entries come from the pop_team_menu layout
        // and are retitled and shown or hidden here each time it opens.
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View v) {
                BaseTextView menu1 = (BaseTextView) v.findViewById(R.id.pop_teammenu_sys);
                BaseTextView menu2 = (BaseTextView) v.findViewById(R.id.pop_teammenu_wd);
                BaseTextView menu3 = (BaseTextView) v.findViewById(R.id.pop_teammenu_sb);
                BaseTextView menu4 = (BaseTextView) v.findViewById(R.id.pop_teammenu_kp);
                BaseTextView menu5 = (BaseTextView) v.findViewById(R.id.pop_teammenu_bg);
                BaseTextView menu6 = (BaseTextView) v.findViewById(R.id.pop_teammenu_fkyq);

                // The first entry appears only when the menu codes include "2", so opening the
                // menu before getMenu succeeds hides it.
                if (list_menu != null && list_menu.contains("2")) {
                    menu1.setVisibility(View.VISIBLE);
                } else {
                    menu1.setVisibility(View.GONE);
                }
                // The second and third entries are shown only when LoginStateHelper reports a
                // super manager.
                if (LoginStateHelper.isSuperManager()) {
                    menu2.setVisibility(View.VISIBLE);
                    menu3.setVisibility(View.VISIBLE);
                } else {
                    menu2.setVisibility(View.GONE);
                    menu3.setVisibility(View.GONE);
                }
                // Entries four to six are always hidden, blanked, and their listeners only dismiss
                // the window.
                menu4.setVisibility(View.GONE);
                menu5.setVisibility(View.GONE);
                menu6.setVisibility(View.GONE);

                menu1.setText("健康申报");
                menu2.setText("设置正常体温范围");
                menu3.setText("应用刷脸通数据");
                menu4.setText("");
                menu5.setText("");
                menu6.setText("");
                menu1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                        // Opens ActivityHealthStateTotal only when the codes also include "3";
                        // with "2" alone the tap just closes the menu. This entry is visible only
                        // when list_menu is non-null.
                        if (list_menu.contains("3")) {
                            Intent intent = new Intent(activity, ActivityHealthStateTotal.class);
                            startActivity(intent);
                        }
                    }
                });

                //设置正常体温范围
                menu2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                        Intent intent = new Intent(activity, ActivitySetTemperatureRange.class);
                        // Request code 1 makes onActivityResult pass the result on to the current
                        // page.
                        startActivityForResult(intent, 1);
                    }
                });
                //应用刷脸通数据
                menu3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityHealthManagementApplicationFaceBrush.class);
                        // useType 5 is sent as an int extra, and this screen is also started with
                        // request code 1.
                        intent.putExtra("useType", 5);
                        startActivityForResult(intent, 1);
                    }
                });

                menu4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();

                    }
                });

                menu5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                    }
                });
                menu6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();

                    }
                });
                // The pop_setting_m view only dismisses the window.
                v.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();

                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both menu screens started for a result use request code 1, and only RESULT_OK results
        // are forwarded.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The empty check covers the server branch before its request succeeds, when no page
            // exists yet. The result goes to the page at the pager's current index.
            if (fragments != null && !fragments.isEmpty())
                fragments.get(activity_healthstate_huizong_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }

}
