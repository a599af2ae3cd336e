/*
 * Shows a personnel roster as tabs, one fragment per person category, chosen from the unit type
 * stored in preferences and from the issueIcCard intent flag. initView sets up the title bar in
 * one of three ways: card-issuing mode with a search icon, a super-manager bar with a menu, or a
 * plain header. initData then builds the fragments and a parallel titles list, binds both to the
 * pager and indicator, and opens the tab given by the "type" extra. The menu popup and
 * onActivityResult both act on whichever page the pager currently shows, so pages and titles must
 * stay in the same order.
 */
package com.pribetro.school.view.basic_data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.view.setting.ActivityPersonChoose;
import com.pribetro.school.view.setting.ActivityRygl;
import com.pribetro.school.view.setting.lx.ActivityPersonnelOrganizationTransfer;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityPersonnelManagementStatistics extends BaseActivity {
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    private List<Fragment> fragments;
    /**
     * Raw list of tab labels where position i labels fragments.get(i); showMenuPop reads it at the
     * current pager index to decide which menu items to show.
     */
    private List titles;
    private PopUtil popUtil = new PopUtil();
    private FragmentPersonnelManagementStatistics fragmentThree;//家属
    private FragmentPersonnelManagementStatisticsStudent fragmentTwo;//学生
    private FragmentPersonnelManagementAlumnusStatistics fragmentFour;//校友
    /**
     * Read once in initView; when true the dual-staff tab is left out and the title bar switches
     * to card-issuing with a search icon.
     */
    private boolean issueIcCard;//发卡

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewpage_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Card-issuing mode is checked before the super-manager test, so a super manager opening
        // this screen to issue cards gets the search icon and no management menu.
        issueIcCard = getIntent().getBooleanExtra("issueIcCard", false);
        if (issueIcCard) {
            setTitleHeader("人员发卡", spUtil.getValue("unitNameTwo", ""));
            ImageView ivSearch = (ImageView) findViewById(R.id.iv_search);
            ivSearch.setVisibility(View.VISIBLE);
            ivSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivitySearchIssueIcCard.startActivity(ActivityPersonnelManagementStatistics.this);
                }
            });
        } else if (LoginStateHelper.isSuperManager()) {
            // Only super managers get the right-hand "管理操作" action, which opens showMenuPop.
            setTitleHeader("人员管理", spUtil.getValue("unitNameTwo", ""),"管理操作", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenuPop();
                }
            });
        } else {
            setTitleHeader("人员管理", showCollageName());
        }
        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When an "id" extra is present the tab strip is hidden; the same extras are still handed
        // to every fragment as arguments.
        if (getIntent().getStringExtra("id") != null) {
            activity_oaface_indicator.setVisibility(View.GONE);
        }
        // Appending "" turns whatever getValue returns into a String, so the equals checks below
        // compare text; unit types 1, 2, 3, 4 and 9 add the student and alumni tabs.
        String type = SPUtil.getInstance().getValue("unitTypeTwo", "") + "";
        fragments = new ArrayList<>();
        FragmentPersonnelManagementStatistics fragmentOne = new FragmentPersonnelManagementStatistics();//职工
        fragmentOne.setArguments(getIntent().getExtras());
        // The value given to setType differs from the tab position: 0 staff, 1 student, 2 family,
        // 3 alumni, 4 dual-staff. With all five tabs the family page sits at position 3 but has
        // type 2.
        fragmentOne.setType(0);

        fragmentThree = new FragmentPersonnelManagementStatistics();//家属
        fragmentThree.setArguments(getIntent().getExtras());
        fragmentThree.setType(2);
        // fragmentTwo and fragmentFour are only created for these unit types and stay null
        // otherwise; they are only passed on in the matching branch below.
        if (type.equals("1") || type.equals("2") || type.equals("3") || type.equals("4") || type.equals("9")) {
            fragmentTwo = new FragmentPersonnelManagementStatisticsStudent();
            fragmentTwo.setArguments(getIntent().getExtras());
            fragmentTwo.setType(1);
            fragmentFour = new FragmentPersonnelManagementAlumnusStatistics();//校友
            fragmentFour.setArguments(getIntent().getExtras());
            fragmentFour.setType(3);
        }
        FragmentPersonnelManagementStatistics fragmentFive = new FragmentPersonnelManagementStatistics();//双职工
        fragmentFive.setArguments(getIntent().getExtras());
        fragmentFive.setType(4);
        FragmentManager fm = getSupportFragmentManager();
        titles = new ArrayList<>();
        titles.add("职工");
        // The argument order to addFragmentToList sets the page order, and titles is built
        // alongside it. For a listed unit type the pages are staff, student, alumni, family and,
        // outside card-issuing mode, dual-staff; otherwise they are staff, family and optionally
        // dual-staff.
        if ("1".equals(type) || "2".equals(type) || "3".equals(type) || "4".equals(type) || "9".equals(type)) {
            titles.add("学生");
            titles.add("校友");
            if (issueIcCard) {
                addFragmentToList(activity, fragments, fm, fragmentOne, fragmentTwo, fragmentFour, fragmentThree);
            } else {
                addFragmentToList(activity, fragments, fm, fragmentOne, fragmentTwo, fragmentFour, fragmentThree, fragmentFive);
            }
        } else {
            if (issueIcCard) {
                addFragmentToList(activity, fragments, fm, fragmentOne, fragmentThree);
            } else {
                addFragmentToList(activity, fragments, fm, fragmentOne, fragmentThree, fragmentFive);
            }
        }

        // Family and dual-staff labels are appended after the branch so they land at the end,
        // matching the last fragments passed above.
        titles.add("家属");
        if (!issueIcCard) {
            titles.add("双职工");
        }

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the selected page is resumed and the
        // others stop at started; tab clicks and onReady call onVisible explicitly to signal the
        // shown page.
        CFragmentPagerAdapter fragmentPagerAdapter = new CFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // An offscreen limit equal to the page count keeps every page's fragment alive once
        // created, so switching tabs does not rebuild them.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(fragmentPagerAdapter);
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List list, int pos, ViewPager vp) {
                // Selecting a tab both moves the pager and calls onVisible on the fragment at the
                // same index, so fragments and titles must line up position for position.
                vp.setCurrentItem(pos);
                BaseFragment baseFragment = (BaseFragment) fragments.get(pos);
                baseFragment.onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int i) {

            }
        });
        // The "type" extra, default 0, is used as a tab index and must be below fragments.size();
        // with only staff and family tabs that means 0 or 1.
        aactivity_oaface_vp.setCurrentItem(getIntent().getIntExtra("type", 0));
        BaseFragment baseFragment = (BaseFragment) fragments.get(getIntent().getIntExtra("type", 0));
        // The first page is notified through onReady rather than directly, so onVisible runs once
        // that fragment reports it is ready; the index is read from the intent again inside the
        // callback.
        baseFragment.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                BaseFragment baseFragment = (BaseFragment) fragments.get(getIntent().getIntExtra("type", 0));
                baseFragment.onVisible();
            }
        });
    }

    //菜单弹窗
    private void showMenuPop() {
        // Returns early while the popup is already showing, so a second tap does not open another
        // one.
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) return;
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.btv_menu), 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {
                BaseTextView pop_teammenu_sys = view.findViewById(R.id.pop_teammenu_sys);
                BaseTextView pop_teammenu_wd = view.findViewById(R.id.pop_teammenu_wd);
                BaseTextView pop_teammenu_sb = view.findViewById(R.id.pop_teammenu_sb);
                BaseTextView pop_teammenu_kp = view.findViewById(R.id.pop_teammenu_kp);
                BaseTextView pop_teammenu_bg = view.findViewById(R.id.pop_teammenu_bg);
                BaseTextView pop_teammenu_fkyq = view.findViewById(R.id.pop_teammenu_fkyq);
                // The adjustment and filter items appear only while the staff tab is current; the
                // edit item is always shown, and the other three are hidden with blank text.
                if ("职工".equals(titles.get(aactivity_oaface_vp.getCurrentItem()))) {
                    pop_teammenu_sb.setVisibility(View.VISIBLE);
                } else {
                    pop_teammenu_sb.setVisibility(View.GONE);
                }
                if ("职工".equals(titles.get(aactivity_oaface_vp.getCurrentItem()))) {
                    pop_teammenu_sys.setVisibility(View.VISIBLE);
                } else {
                    pop_teammenu_sys.setVisibility(View.GONE);
                }
                pop_teammenu_kp.setVisibility(View.GONE);
                pop_teammenu_bg.setVisibility(View.GONE);
                pop_teammenu_fkyq.setVisibility(View.GONE);
                pop_teammenu_sys.setText("人员调配");
                pop_teammenu_wd.setText("人员编辑");

                pop_teammenu_sb.setText("按条件筛选");
                pop_teammenu_kp.setText("");
                pop_teammenu_bg.setText("");
                pop_teammenu_fkyq.setText("");

                pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityPersonnelOrganizationTransfer.class);
                        // Both adjustment and filter are started with request code 1; their
                        // RESULT_OK results reach the current fragment through onActivityResult.
                        startActivityForResult(intent, 1);
                    }
                });
                pop_teammenu_wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                        startActivity(ActivityRygl.class, "page", 1, false);
                    }
                });
                pop_teammenu_sb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                        Intent intent = new Intent(activity, ActivityPersonChoose.class);
                        // The current tab position is sent as a String; because this item is shown
                        // only on the staff tab, which is always position 0, the value sent is
                        // "0".
                        intent.putExtra("type", aactivity_oaface_vp.getCurrentItem() + "");
                        startActivityForResult(intent, 1);
                    }
                });
                // This view only closes the popup.
                view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) popUtil.getmPopWindow().dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded, and only to the page shown now, with requestCode
        // passed unchanged.
        if (resultCode == RESULT_OK) {
            fragments.get(aactivity_oaface_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }
}
