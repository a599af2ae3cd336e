/*
 * Shows policy documents in tabs for superior units, the user's own unit and subordinate units,
 * built after one server call returns which related units exist. The superior and subordinate tabs
 * appear only when their lists are non-empty, so the pager holds one to three pages, with
 * fragments and titles filled in the same order. Every page gets the activity's intent extras as
 * arguments, after initData has normalized the "labels" extra. Super managers also get a header
 * menu that opens category setting or authorization setting. Search and menu screens return under
 * request code 1, and that result is forwarded to the page on screen.
 */
package com.pribetro.school.view.glzd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.view.person_mag.lx.ActivityPersonAuthorizationSettings;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

//政策法规制度（上级单位 本单位 下级单位）
public class ActivityManagementSystem extends BaseActivity {
    /**
     * Pager whose pages are the fragments list; page i is labelled by titles entry i.
     */
    private NoScrollViewPager aactivity_oaface_vp;
    private MagicIndicator activity_oaface_indicator;
    private List<Fragment> fragments;
    /**
     * Tab labels, appended in getSupSubTitle in the same order fragments are added.
     */
    private List titles = new ArrayList();
    private ImageView iv_search;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewpage_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header shows the unit name stored under unitNameTwo and opens the menu popup when
        // its menu control is tapped.
        setTitleHeader("政策法规制度", spUtil.getValue("unitNameTwo", ""), 1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPop();
            }
        });
        // The header menu is only offered to super managers; initData also hides iv_menu for
        // everyone else.
        if (!LoginStateHelper.isSuperManager()) {
            btv_menu.setVisibility(View.GONE);
        }
        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);
        iv_search = findViewById(R.id.iv_search);
        iv_search.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_search, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Labels arrive as a JSON list in the intent; when missing or empty they fall back to a
        // single entry holding the stored unit name.
        List labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        if (labels == null || labels.size() == 0) {
            labels = new ArrayList();
            labels.add(SPUtil.getInstance().getValue("unitNameTwo", ""));
        }
        // Written back into the intent so every fragment, whose arguments are built from
        // getIntent().getExtras(), receives the normalized labels.
        getIntent().putExtra("labels", JsonHelper.getInstance().listToJson(labels));
        // The pager and indicator are only set up once this request answers, so fragments stays
        // null until then.
        getSupSubTitle();
        if (!LoginStateHelper.isSuperManager()) {
            iv_menu.setVisibility(View.GONE);
        }
    }

    private void getSupSubTitle() {
        requestGetData(askServer.getPostInfo(), "/app/manageSystem/getSupSubTitle", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Page order is superior (if any), own unit, subordinate (if any). With both lists
                // present that gives [sup, own, sub], so own unit sits at index 1.
                fragments = new ArrayList<>();
                List supList = objToList(objToMap(object).get("sup"));
                List subList = objToList(objToMap(object).get("sub"));
                if (supList.size() > 0) {
                    // The first superior unit is flagged isChecked = 1 before the list is handed
                    // to the fragment.
                    objToMap(supList.get(0)).put("isChecked", 1);
                    titles.add("上级单位");
                    FragmentSuperiorSubordinate fragment = new FragmentSuperiorSubordinate();
                    fragment.setArguments(getIntent().getExtras());
                    // Type 1 marks the superior tab; the subordinate tab below uses type 2 with
                    // the same fragment class.
                    fragment.setType(1);
                    fragment.setMenuList(supList);
                    fragments.add(fragment);
                }
                // The own-unit page is always added, so there is at least one page.
                titles.add("本单位");
                FragmentManagementSystem ms = new FragmentManagementSystem();
                ms.setArguments(getIntent().getExtras());
                fragments.add(ms);
                if (subList.size() > 0) {
                    objToMap(subList.get(0)).put("isChecked", 1);
                    titles.add("下级单位");
                    FragmentSuperiorSubordinate fragment = new FragmentSuperiorSubordinate();
                    fragment.setMenuList(subList);
                    fragment.setType(2);
                    fragment.setArguments(getIntent().getExtras());
                    fragments.add(fragment);
                }

                FragmentManager supportFragmentManager = getSupportFragmentManager();
                addFragmentToList(activity, fragments, supportFragmentManager);
                CFragmentPagerAdapter cFragmentPagerAdapter = new CFragmentPagerAdapter(supportFragmentManager, 1, fragments);
                // Setting the limit to the page count keeps every page alive, e.g. 3 pages with
                // limit 3, so switching tabs does not recreate them.
                aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
                aactivity_oaface_vp.setAdapter(cFragmentPagerAdapter);
                activity_oaface_indicator.setBackgroundResource(R.color.white);
                IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List datas, int i, ViewPager cviewPager) {
                        // Besides switching pages, the tapped fragment is told explicitly that it
                        // became visible.
                        cviewPager.setCurrentItem(i);
                        ((BaseFragment) fragments.get(i)).onVisible();
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int i) {

                    }
                });
                // With only the own-unit page there is nothing to switch between, so the indicator
                // is hidden.
                if (fragments.size() <= 1) {
                    activity_oaface_indicator.setVisibility(View.GONE);
                }
                if (supList.size() > 0) {
                    //有上级单位时默认选中本单位
                    aactivity_oaface_vp.setCurrentItem(1);
                }
                // The page loads once its view exists (the fragments were only just added).
                BaseFragment page = (BaseFragment) fragments.get(supList.size() > 0 ? 1 : 0);
                page.whenMade(page::onVisible);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Search, like both menu entries, uses request code 1, which onActivityResult forwards.
        if (id == R.id.iv_search) {
            Intent intent = new Intent();
            intent.setClass(activity, ActivitySearchManagementSystem.class);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arriving before the tabs exist are ignored; otherwise only the page currently
        // shown receives them.
        if (requestCode == 1 && resultCode == RESULT_OK && fragments != null) {
            fragments.get(aactivity_oaface_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }

    private PopUtil popUtil = new PopUtil();

    private void showMenuPop() {
        // Stops a second popup from opening while one is already showing.
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
            return;
        }
        // The popup drops down from the header's menu icon and reuses a shared menu layout.
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View v) {
                BaseTextView btv_sys = v.findViewById(R.id.pop_teammenu_sys);
                BaseTextView btv_wd = v.findViewById(R.id.pop_teammenu_wd);
                BaseTextView btv_sb = v.findViewById(R.id.pop_teammenu_sb);
                BaseTextView btv_kp = v.findViewById(R.id.pop_teammenu_kp);
                BaseTextView btv_bg = v.findViewById(R.id.pop_teammenu_bg);
                BaseTextView btv_fkyq = v.findViewById(R.id.pop_teammenu_fkyq);
                // Four entries of the shared layout are hidden and the remaining two are
                // relabelled for this screen.
                btv_sb.setVisibility(View.GONE);
                btv_kp.setVisibility(View.GONE);
                btv_bg.setVisibility(View.GONE);
                btv_fkyq.setVisibility(View.GONE);
                btv_sys.setText("类别设置");
                btv_wd.setText("授权设置");
                btv_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityCategoriesSetting.class);
                        // Started for result so a successful return reaches onActivityResult and
                        // then the current page.
                        startActivityForResult(intent, 1);
                    }
                });
                btv_wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        // Opens the authorization settings screen with the "model" extra set to
                        // "3".
                        intent.putExtra("model", "3");
                        intent.setClass(activity, ActivityPersonAuthorizationSettings.class);
                        startActivityForResult(intent, 1);
                    }
                });

                // This entry only closes the popup.
                v.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });
            }
        });
    }

}
