/*
 * Hosts three tabs of FragmentRealAccountCheck, set to types 0, 1 and 2 for grouping by category,
 * department and building, over a shared start and end date range. The field type tracks the
 * visible tab. Date picks, tab clicks and returning results act only on the fragment at that
 * index. The range starts at the beginning of the year and ends today. Once both ends are filled,
 * each new pick passes the trimmed dates to the current fragment's getRefresh. The header link and
 * the search icon open other screens with request code 1, and a RESULT_OK from them makes the
 * current tab reload.
 */
package com.pribetro.school.view.zichan.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityRealAccountCheck extends BaseActivity {
    /**
     * Three instances of one fragment class, told apart only by setType; all get this activity's
     * extras as arguments.
     */
    private FragmentRealAccountCheck fragmentOne;
    private FragmentRealAccountCheck fragmentTwo;
    private FragmentRealAccountCheck fragmentThere;
    /**
     * Pager order: an index here equals the tab index and the value kept in type.
     */
    private List<Fragment> fragments;
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    private TextView ui_header_titleBar_unit;
    private RelativeLayout right;
    private BaseTextView fragment_oa_flow_startTime;
    private BaseTextView fragment_oa_flow_endTime;
    private ImageView iv_search;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_real_accoun_check);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    /**
     * Index of the current tab. It starts from the "page" extra and follows tab clicks.
     */
    private int type=0;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("账实核对", "我的核对", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                // Opens ActivityMyRealAccountCheck with page 3 under request code 1, so returning
                // with RESULT_OK reloads the current tab.
                intent.putExtra("page",3);
                intent.setClass(activity, ActivityMyRealAccountCheck.class);
                startActivityForResult(intent,1);
            }
        });
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText("" + spUtil.getValue("unitNameTwo",""));
        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);
        right = findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
        fragment_oa_flow_startTime=findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime=findViewById(R.id.fragment_oa_flow_endTime);
        iv_search = findViewById(R.id.iv_search);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_oa_flow_endTime,true);
        setClickListener(fragment_oa_flow_startTime,true);
        setClickListener(right,true);
        iv_search.setVisibility(View.VISIBLE);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent();
                // Opens ActivityRealAccountList with page 4, also under request code 1, handled
                // the same way in onActivityResult.
                intent.putExtra("page",4);
                intent.setClass(activity, ActivityRealAccountList.class);
                startActivityForResult(intent,1);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Default range runs from DateUtil.getYearStart() through today, so both ends are filled
        // from the start.
        fragment_oa_flow_startTime.setText(DateUtil.getYearStart());
        fragment_oa_flow_endTime.setText(DateUtil.getToday());
        fragments = new ArrayList<Fragment>();
        fragmentOne = new FragmentRealAccountCheck();
      // Every fragment receives the same extras, so each one sees the "page" value sent to this
      // activity.
      fragmentOne.setArguments(getIntent().getExtras());
        fragmentOne.setType(0);
        fragmentTwo = new FragmentRealAccountCheck();
        fragmentTwo.setArguments(getIntent().getExtras());
        fragmentTwo.setType(1);
        fragmentThere = new FragmentRealAccountCheck();
        fragmentThere.setArguments(getIntent().getExtras());
        fragmentThere.setType(2);
        FragmentManager fs = getSupportFragmentManager();
        List<String> list = new ArrayList<>();
        list.add("按类别");
        list.add("按部门");
        list.add("按楼宇");
        // Fragments are added in type order, matching the three titles in list.
        addFragmentToList(activity, fragments, fs, fragmentOne, fragmentTwo, fragmentThere);
        CFragmentPagerAdapter cc = new CFragmentPagerAdapter(fs, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // Keeps all three pages alive, so switching tabs does not recreate them. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page is resumed, and tab clicks
        // call onVisible themselves to load the chosen tab.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(cc);
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, list, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List data, int index, ViewPager viewPager) {
                viewPager.setCurrentItem(index);
                L.i(index + "=====");
                // type must follow the tab so that date picks and forwarded results reach the
                // fragment on screen.
                type = index;
                ((FragmentRealAccountCheck) fragments.get(index)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView itv, int index) {

            }
        });
         // The "page" extra picks the opening tab; with no extra it is index 0, the category tab.
         type=getIntent().getIntExtra("page",0);
        // Only the opening fragment gets a ready listener. It reads type when it fires, so it
        // loads whichever tab is current at that moment.
        aactivity_oaface_vp.setCurrentItem(type);


        ((BaseFragment) fragments.get(type)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(type)).onVisible();
            }
        });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.fragment_oa_flow_startTime:
                showDatePicker(fragment_oa_flow_startTime);
                break;
            case R.id.fragment_oa_flow_endTime:
                showDatePicker(fragment_oa_flow_endTime);
                break;
        }
    }
    private void showDatePicker(BaseTextView timeTv) {
        InputManager inputManager = new InputManager(activity);
        inputManager.hideSoftInput(100);
        // The selectable range runs from the date set below up to the moment the picker opens.
        Calendar startTime = Calendar.getInstance();
        // Calendar months are zero-based, so this is 1 January 1900, the earliest selectable
        // date.
        startTime.set(1900, 0, 1);// 开始时间
        Calendar endTime = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startTime, endTime, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Keeps only the day, formatted as yyyy-MM-dd, which is the form sent to
                // getRefresh.
                String nowTime = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                timeTv.setText(nowTime);
                // While either end is empty no request is made; once both are set, picking a new
                // start or end reloads the current tab with the full range.
                if (fragment_oa_flow_startTime.getText().toString().equals("") || fragment_oa_flow_endTime.getText().toString().equals("")) {
                } else {
                    ((FragmentRealAccountCheck) fragments.get(type)).getRefresh(fragment_oa_flow_startTime.getText().toString().trim(), fragment_oa_flow_endTime.getText().toString().trim());
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 8 with result code 9 is handed unchanged to the current tab's fragment;
        // other pairs are ignored except the request code 1 case below.
        if (requestCode == 8 && resultCode == 9) {
            ((BaseFragment) fragments.get(type)).onActivityResult(requestCode, resultCode, data);
        }else if (requestCode==1&&resultCode== Activity.RESULT_OK) {
            ((BaseFragment) fragments.get(type)).onVisible();

        }
    }

}
