/*
 * Shows a unit's or a department's leaders on two pages, current and successive, in a pager with a
 * tab indicator, and keeps an edit or delete mode shared by both pages. The mode lives as the int
 * extras "isEdit" and "isDelete" on the activity's own Intent. The menu popup sets one of them to
 * 1 and calls getEdit or getDelete on both fragments. The cancel button or a tab switch resets
 * both to 0 and calls getEnd on the page now shown. initData extends the "labels" extra into a
 * breadcrumb path before the fragments get their arguments, and activity results are passed on to
 * the visible page and reported to the caller as RESULT_OK.
 */
package com.pribetro.school.view.basic_data;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

//单位领导   部门领导
public class ActivityUnitLeaders extends BaseActivity {
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewpage_title);
    }

    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    /**
     * Both pages are created with the activity so that the menu, tab and cancel callbacks can call
     * them directly; these same instances are the ones placed in the pager.
     */
    private FragmentCurrentLeader fragmentOne = new FragmentCurrentLeader();
    private FragmentSuccessive fragmentTwo = new FragmentSuccessive();
    private List<Fragment> fragments;
    private LabelsView lv_course;
    /**
     * The breadcrumb path shown in lv_course, built from the JSON "labels" extra; its last entry
     * is always the current level.
     */
    List labels;
    private BaseTextView btv_menu;
    private ImageView iv_menu;
    /**
     * Holds the one menu popup; showMenuPop checks it so that a second popup is not opened while
     * one is showing.
     */
    private PopUtil popUtil = new PopUtil();
    @Override
    protected void initView(Bundle savedInstanceState) {
        //有部门id时为部门领导，否则为单位领导
        String title = getIntent().getStringExtra("departmentId")!=null?"部门领导":"单位领导";
        // The subtitle falls back to the stored "unitNameTwo" preference when the caller passed no
        // collegeName extra.
        setTitleHeader(title,getIntent().getStringExtra("collegeName")==null?SPUtil.getInstance().getValue("unitNameTwo", ""):getIntent().getStringExtra("collegeName"));
        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
        lv_course = (LabelsView) findViewById(R.id.lv_course);
        btv_menu = (BaseTextView) findViewById(R.id.btv_menu);
        iv_menu = (ImageView) findViewById(R.id.iv_menu);
        // The menu icon is shown here by default, and initData hides it again for users who are
        // not super managers.
        iv_menu.setVisibility(View.VISIBLE);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_menu, true);
        setClickListener(iv_menu, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // An inherited path is extended with this level's name: labels ["A"] with name "B" gives
        // ["A", "/B"]. With null or empty labels the path starts fresh with the stored unit name
        // alone.
        labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        if (labels !=null && labels.size() != 0){
            labels.add("/"+getIntent().getStringExtra("name"));
        }else {
            labels = new ArrayList<>();
            labels.add(SPUtil.getInstance().getValue("unitNameTwo", ""));
        }
        // The extended path is written back before setArguments below, so that screens opened from
        // here carry the same breadcrumb.
        getIntent().putExtra("labels", JsonHelper.getInstance()
                .listToJson(labels));
        // Only a path of more than one level shows the breadcrumb row.
        if (labels.size()>1){
            lv_course.setVisibility(View.VISIBLE);
        }
        lv_course.setLabels(labels, new LabelsView.LabelTextProvider<Object>() {
            @Override
            public CharSequence getLabelText(TextView textView, int position, Object data) {
                // The last label is the current level and is drawn black; the earlier levels use
                // the accent colour.
                if (position == labels.size() - 1) {
                    textView.setTextColor(getResources().getColor((R.color.text_black)));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.c00A17A));
                }
                textView.setBackgroundResource(R.color.transparent);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                return data.toString();
            }
        });
        // Only super managers keep the menu icon, so only they can reach edit or delete mode.
        if (!LoginStateHelper.isSuperManager()) {
            iv_menu.setVisibility(View.GONE);
        }
        fragments = new ArrayList<>();
        // Both pages get the activity's extras as arguments; FragmentCurrentLeader reads
        // departmentId from them to choose its server endpoints.
        fragmentOne.setArguments(getIntent().getExtras());
        fragmentTwo.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        addFragmentToList(activity, fragments, fragmentManager, fragmentOne, fragmentTwo);
        // With resume-only-current behaviour, only the visible fragment is resumed. The offscreen
        // limit equals the page count, so both pages stay alive.
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adapter);
        List<String> titles = new ArrayList<>();
        // The titles must stay in the same order as the fragments list, because a tab index is
        // used as the page index.
        titles.add("现任领导");
        titles.add("历任领导");
        // indicator 背景色
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        // Selected tab titles are green and the others gray; true is passed through to
        // IndicatorHelper unchanged.
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int position) {
            }

            @Override
            public void onItemClick(List titles, int index, ViewPager viewPager) {
                // A tab switch always leaves edit or delete mode: both flags are reset, the cancel
                // button is hidden, and the menu icon comes back only for super managers.
                viewPager.setCurrentItem(index);
                getIntent().putExtra("isEdit", 0);
                getIntent().putExtra("isDelete", 0);
                btv_menu.setVisibility(View.GONE);
                if (!LoginStateHelper.isSuperManager()) {
                    iv_menu.setVisibility(View.GONE);
                }else {
                    iv_menu.setVisibility(View.VISIBLE);
                }
                // getEnd is called only on the page being switched to.
                if (index == 0) {
                    fragmentOne.getEnd();
                } else {
                    fragmentTwo.getEnd();
                }
                ((BaseFragment) fragments.get(index)).onVisible();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reports a success result on to this activity's caller so that it knows the data changed.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
        // Also passed on to the visible page, which reloads on RESULT_OK with request code 1.
        fragments.get(aactivity_oaface_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // During edit or delete mode btv_menu is the cancel button: it clears both flags,
            // restores the menu icon and ends the mode on the visible page.
            case R.id.btv_menu:
                getIntent().putExtra("isEdit", 0);
                getIntent().putExtra("isDelete", 0);
                btv_menu.setVisibility(View.GONE);
                iv_menu.setVisibility(View.VISIBLE);
                if (aactivity_oaface_vp.getCurrentItem() == 0) {
                    fragmentOne.getEnd();
                } else {
                    fragmentTwo.getEnd();
                }
                break;
            case R.id.iv_menu:
                showMenuPop();
                break;

            // Opens the add screen for a current leader with request code 1; onActivityResult
            // relays its result to the visible page.
            case R.id.iv_add:
                Intent intent = new Intent();
                intent.putExtra("isCurrent",1);
                intent.setClass(activity, ActivityAddLeader.class);
                startActivityForResult(intent, 1);
                break;

        }
    }

    /**
     * Reuses the pop_team_menu layout, so its four other entries are hidden and blanked, and only
     * edit, delete and the settings entry act.
     */
    private void showMenuPop() {//菜单
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
            return;
        }
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {
                final BaseTextView tv_edit = (BaseTextView) view.findViewById(R.id.pop_teammenu_sys);
                BaseTextView tv_delete = (BaseTextView) view.findViewById(R.id.pop_teammenu_wd);
                BaseTextView pop_teammenu_sb = (BaseTextView) view.findViewById(R.id.pop_teammenu_sb);
                BaseTextView pop_teammenu_kp = (BaseTextView) view.findViewById(R.id.pop_teammenu_kp);
                BaseTextView pop_teammenu_bg = (BaseTextView) view.findViewById(R.id.pop_teammenu_bg);
                BaseTextView pop_teammenu_fkyq = (BaseTextView) view.findViewById(R.id.pop_teammenu_fkyq);
                //编辑 删除
                pop_teammenu_sb.setVisibility(View.GONE);
                pop_teammenu_kp.setVisibility(View.GONE);
                pop_teammenu_bg.setVisibility(View.GONE);
                pop_teammenu_fkyq.setVisibility(View.GONE);
                tv_edit.setText("编辑");
                tv_delete.setText("删除");
                pop_teammenu_sb.setText("");
                pop_teammenu_kp.setText("");
                pop_teammenu_bg.setText("");
                pop_teammenu_fkyq.setText("");
                tv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        // Edit mode: sets isEdit on the Intent, swaps the menu icon for a cancel
                        // button, and switches both pages.
                        getIntent().putExtra("isEdit", 1);
                        getIntent().putExtra("isDelete", 0);
                        iv_menu.setVisibility(View.GONE);
                        btv_menu.setVisibility(View.VISIBLE);
                        btv_menu.setText("取消");
                        fragmentOne.getEdit();
                        fragmentTwo.getEdit();
                    }
                });
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        getIntent().putExtra("isEdit", 0);
                        // Delete mode works the same way with isDelete set; both pages show their
                        // delete bar.
                        getIntent().putExtra("isDelete", 1);
                        iv_menu.setVisibility(View.GONE);
                        btv_menu.setVisibility(View.VISIBLE);
                        btv_menu.setText("取消");
                        fragmentOne.getDelete();
                        fragmentTwo.getDelete();
                    }
                });
                // The settings entry only closes the popup.
                view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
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
     * Passes the selection recount to whichever page is visible.
     */
    public void getStatistics() {
        if (aactivity_oaface_vp.getCurrentItem() == 0) {
            fragmentOne.getStatistics();
        } else {
            fragmentTwo.getStatistics();
        }
    }
}
