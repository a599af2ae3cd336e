/*
 * Shows the system configuration screen: a header with a back button, a row of three text tabs and
 * a pager of settings fragments. initData picks the fragments by login role. Platform managers get
 * the danwei, general and platform fragments with the tab row shown. Unit managers get only the
 * danwei fragment and the tab row is hidden. Tab clicks and the first selection all go through
 * setCurrentPage, which recolours the tabs and moves the pager in one step, so the highlighted tab
 * and the visible page stay in step.
 */
package com.pribetro.school.view.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ActivityParamsSetting extends BaseActivity {


    private RelativeLayout back;
    /**
     * Row holding the three tabs; initData hides it for unit managers, which leaves them no way to
     * reach pages 1 and 2.
     */
    private LinearLayout activity_params_setting_menull;
    private BaseTextView activity_params_setting_general;
    private BaseTextView activity_params_setting_palteform;
    private BaseTextView activity_params_setting_danwei;
    private TextView activity_params_setting_lineleft;
    private TextView activity_params_setting_lineright;
    /**
     * Pager whose page indices must match the tab indices used in onClick and setCurrentPage.
     */
    private NoScrollViewPager activity_params_setting_vp;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {


    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_params_setting);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("系统配置",showCollageName());
        // The header's left area acts as the back button; onClick matches it by this id and
        // finishes the activity.
        back = ((RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl));
        activity_params_setting_menull =  findViewById(R.id.activity_params_setting_menull);
        activity_params_setting_general =  findViewById(R.id.activity_params_setting_general);
        activity_params_setting_palteform =  findViewById(R.id.activity_params_setting_palteform);
        activity_params_setting_danwei =  findViewById(R.id.activity_params_setting_danwei);
        activity_params_setting_lineleft =  findViewById(R.id.activity_params_setting_lineleft);
        activity_params_setting_lineright =  findViewById(R.id.activity_params_setting_lineright);
        activity_params_setting_vp =  findViewById(R.id.activity_params_setting_vp);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(activity_params_setting_general,true);
        setClickListener(activity_params_setting_palteform,true);
        setClickListener(activity_params_setting_danwei,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        List<Fragment> fragmentList = new ArrayList<>();
        FragmentSettingGeneral fragmentSettingGeneral = new FragmentSettingGeneral();
        FragmentSettingPlatform fragmentSettingPlatform = new FragmentSettingPlatform();
        FragmentSettingDanWei fragmentSettingDanWei = new FragmentSettingDanWei();
        FragmentManager manager = getSupportFragmentManager();
        // The platform-manager check runs first, so a user who passes both checks gets the full
        // three-page setup. A user who passes neither leaves fragmentList empty.
        if(LoginStateHelper.isPlateformManager()){
            // The argument order fixes the pager positions: danwei must stay first, general second
            // and platform third to match the indices in onClick and setCurrentPage.
            addFragmentToList(activity,fragmentList,manager,fragmentSettingDanWei,fragmentSettingGeneral,fragmentSettingPlatform);
            activity_params_setting_menull.setVisibility(View.VISIBLE);
        }else if(LoginStateHelper.isUnitManager()){
            addFragmentToList(activity,fragmentList,manager,fragmentSettingDanWei);
            activity_params_setting_menull.setVisibility(View.GONE);
        }


        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible fragment is moved to
        // RESUMED; the others stop at STARTED.
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(manager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList);
        // The limit equals the page count, so with three pages every page stays built while the
        // user switches tabs instead of being recreated.
        activity_params_setting_vp.setOffscreenPageLimit(fragmentList.size());
        activity_params_setting_vp.setAdapter(adapter);

        // Starts on the first position and colours the danwei tab as selected.
        setCurrentPage(0);

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below only adds tab and back
        // handling.
        super.onClick(v);
        // Each tab id maps to a fixed pager index: danwei 0, general 1, platform 2.
        switch (v.getId()){
            case R.id.activity_params_setting_general://通用
                setCurrentPage(1);
                break;
            case R.id.activity_params_setting_palteform://平台
                setCurrentPage(2);
                break;
            case R.id.activity_params_setting_danwei://单位
                setCurrentPage(0);
                break;
            case R.id.ui_header_titleBar_leftrl://返回

                finish();
                break;

        }
    }

    /**
     * Colours the tab for index i with R.color.green_s and the other two with #000033, then shows
     * page i. For example, i = 2 greens the platform tab and shows the third fragment. An index
     * other than 0, 1 or 2 skips the recolouring but is still passed to the pager.
     */
    private void setCurrentPage(int i) {
        switch (i){
            case 1:
                activity_params_setting_general.setTextColor(activity.getResources().getColor(R.color.green_s));
                activity_params_setting_palteform.setTextColor(Color.parseColor("#000033"));
                activity_params_setting_danwei.setTextColor(Color.parseColor("#000033"));
                break;
            case 2:
                activity_params_setting_general.setTextColor(Color.parseColor("#000033"));
                activity_params_setting_palteform.setTextColor(activity.getResources().getColor(R.color.green_s));
                activity_params_setting_danwei.setTextColor(Color.parseColor("#000033"));
                break;
            case 0:
                activity_params_setting_general.setTextColor(Color.parseColor("#000033"));
                activity_params_setting_palteform.setTextColor(Color.parseColor("#000033"));
                activity_params_setting_danwei.setTextColor(activity.getResources().getColor(R.color.green_s));
                break;
        }
        // The pager moves after the colours are set, so the tab state and the page change together
        // on each call.
        activity_params_setting_vp.setCurrentItem(i);


    }


}
