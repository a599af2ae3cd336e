/*
 * Builds a tabbed attendance statistics screen with one page per unit returned by the server.
 * initData extends the label path used by the navigation bar and writes it back into the intent.
 * getHsConnHeader then fetches the units and makes one fragment per unit, passing each fragment
 * the intent's extras. The fragment and title lists line up index for index with the pager pages,
 * and every place that makes a page visible calls onVisible on the matching fragment. A drop-down
 * menu links to the flow record, face-data and time-setting screens, and results under request
 * code 1 either pass a finish count back up the stack or reload the current page.
 */
package com.pribetro.school.view.person_mag.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterNavigation;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.ActivityAttendanceTimeSetting;
import com.pribetro.school.view.sudent.ActivityHealthManagementApplicationFaceBrush;
import com.pribetro.school.view.wode.lx.ActivityCheckAttendance;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
职工考勤统计
 **/
public class ActivityEmployeeAttendanceStatistics extends BaseActivity {
    private BaseRecyclerView brv_navigation;
    private ImageView iv_menu;
    /**
     * Navigation path shown in brv_navigation; initData extends it and writes it back into the
     * intent as JSON.
     */
    List labels;
    /**
     * Index-aligned with titles and the pager pages; indicator clicks and onActivityResult look up
     * the current fragment by pager position.
     */
    private List<Fragment> fragments;
    private List titles = new ArrayList<>();
    private NoScrollViewPager aactivity_oaface_vp;
    private MagicIndicator activity_oaface_indicator;
    /**
     * One shared instance, so showMenuPop can check whether its window is already showing.
     */
    private PopUtil popUtil = new PopUtil();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewpage_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("职工考勤", SPUtil.getInstance().getValue("unitNameTwo", ""),"签到",new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                startActivity(ActivityCheckAttendance.class,false);
            }
        });
        btv_menu.setBackgroundResource(R.drawable.bg_cheng_yuan2);
        btv_menu.setTextColor(getResources().getColor(R.color.white));
        iv_menu = (ImageView) findViewById(R.id.iv_menu);
        brv_navigation = (BaseRecyclerView) findViewById(R.id.brv_navigation);
        brv_navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_menu,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Labels arrive as JSON in the intent. When there are none, the path starts from the
        // stored unit name; otherwise "/" plus collegeName is appended. For example, ["A"] with
        // collegeName "B" becomes ["A", "/B"].
        labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        if(labels==null||labels.size()==0){
            labels = new ArrayList();
            labels.add(SPUtil.getInstance().getValue("unitNameTwo", ""));
        }else {
            labels.add("/"+getIntent().getStringExtra("collegeName"));
        }
        // The extended path is written back into the intent because its extras are passed as
        // arguments to every fragment.
        getIntent().putExtra("labels",JsonHelper.getInstance().listToJson(labels));
        // The navigation bar is only made visible when the path has more than one entry.
        if (labels.size() > 1) {
            brv_navigation.setVisibility(View.VISIBLE);
        }
        brv_navigation.setAdapter(new AdapterNavigation(activity, labels));
        // The list must exist before getHsConnHeader, whose callback clears it and fills it.
        fragments = new ArrayList<>();
        getHsConnHeader();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_menu:
                showMenuPop();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                // A result under code 1 with isFinish set is a request to close several screens.
                // If finishNumber is above 1, this screen passes it on reduced by one and
                // finishes; for example, 3 is passed on as 2. A value of 1 or less leaves this
                // screen open.
                if(resultCode ==RESULT_OK){
                    if(data!=null&&data.getBooleanExtra("isFinish",false)){
                        if(data.getIntExtra("finishNumber",0)>1){
                            data.putExtra("finishNumber",data.getIntExtra("finishNumber",0)-1);
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }else if(data!=null) {
                        // Any other non-null result marks this screen's own result OK and reloads
                        // the current page by calling onVisible on its fragment.
                        setResult(RESULT_OK);
                        BaseFragment fragment = (BaseFragment) fragments.get(aactivity_oaface_vp.getCurrentItem());
                        fragment.onVisible();
                    }
                }
                break;
        }
    }


    private void getHsConnHeader() {
        Map param = askServer.getPostInfo();//请求数据对象
        // With a collegeId, the request is scoped to that college, its name becomes the subtitle
        // and the sign-in button is hidden. Without one, the menu icon is shown only to a super
        // manager or when isVerifyPurview is 1.
        if (getIntent().getStringExtra("collegeId") != null) {
            param.put("collegeId", getIntent().getStringExtra("collegeId"));
            btv_header_title2.setText(getIntent().getStringExtra("collegeName"));
            btv_menu.setVisibility(View.GONE);
        }else if (LoginStateHelper.isSuperManager()||getIntent().getIntExtra("isVerifyPurview",0)==1) {
            iv_menu.setVisibility(View.VISIBLE);
        }
        Map dataMap = new HashMap();
        // The second argument is an empty map.
        requestPostData(param, dataMap, "/app/education/humen/getAllUnitName", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Both lists are cleared before refilling, so a repeated response rebuilds the
                // pages and does not duplicate them.
                fragments.clear();
                titles.clear();
                List list = objToList(object);
                for (Object obj : list) {
                    BaseFragment fragment = null;
                    Map map = objToMap(obj);
                    // unitType "0" gets the record fragment. Any other value must be a numeric
                    // string, because it goes through Integer.parseInt and becomes the fragment's
                    // type.
                    if ("0".equals(StringUtil.formatNullTo_(map.get("unitType")))) {
                        fragment = new FragmentEmployeeAttendanceStatisticsRecord();
                        titles.add(StringUtil.formatNullTo_(map.get("unitName")));
                    } else {
                        fragment = new FragmentEmployeeAttendanceStatistics();
                        ((FragmentEmployeeAttendanceStatistics)fragment).setType(Integer.parseInt(StringUtil.formatNullTo_(map.get("unitType"))));
                        titles.add(StringUtil.formatNullTo_(map.get("unitName")));
                    }
                    fragment.setArguments(getIntent().getExtras());
                    fragments.add(fragment);
                }
                // With no units, the method returns without setting an adapter, so the pager stays
                // empty.
                if(titles.size()==0){
                    return;
                }
                // A single unit titled "本单位" hides the tab indicator, since there is nothing to
                // switch between.
                if(titles.size()==1&&"本单位".equals(titles.get(0).toString())){
                    activity_oaface_indicator.setVisibility(View.GONE);
                }
                FragmentManager mFragmentManager = getSupportFragmentManager();
                addFragmentToList(activity, fragments, mFragmentManager);
                // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the current page is resumed,
                // which is why page changes call onVisible explicitly.
                CFragmentPagerAdapter mPagerAdapter = new CFragmentPagerAdapter(mFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
                // Setting the offscreen limit to the page count keeps every page's fragment alive
                // once it has been created.
                aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
                aactivity_oaface_vp.setAdapter(mPagerAdapter);
                activity_oaface_indicator.setBackgroundResource(R.color.white);
                IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {
                    }

                    @Override
                    public void onItemClick(List titles, int pos, ViewPager viewPager) {
                        // A tab click switches the page and calls onVisible on that fragment
                        // directly so that it loads.
                        viewPager.setCurrentItem(pos);
                        BaseFragment fragment = (BaseFragment) fragments.get(pos);
                        fragment.onVisible();
                    }
                });
                // The first page shown also needs an explicit onVisible to load its data, once the pager has made its view.
                BaseFragment fragment0 = (BaseFragment) fragments.get(aactivity_oaface_vp.getCurrentItem());
                fragment0.whenMade(fragment0::onVisible);
            }
        });
    }


    private void showMenuPop() {
        // Returns early while the popup is already showing, so a second tap does not open another
        // one.
        if(popUtil.getmPopWindow()!=null&&popUtil.getmPopWindow().isShowing()){
            return;
        }
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0,0,new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {
                BaseTextView pop_teammenu_sys = (BaseTextView) view.findViewById(R.id.pop_teammenu_sys);
                BaseTextView pop_teammenu_wd = (BaseTextView) view.findViewById(R.id.pop_teammenu_wd);
                BaseTextView pop_teammenu_sb = (BaseTextView) view.findViewById(R.id.pop_teammenu_sb);
                BaseTextView pop_teammenu_kp = (BaseTextView) view.findViewById(R.id.pop_teammenu_kp);
                BaseTextView pop_teammenu_bg = (BaseTextView) view.findViewById(R.id.pop_teammenu_bg);
                BaseTextView pop_teammenu_fkyq = (BaseTextView) view.findViewById(R.id.pop_teammenu_fkyq);
                // The face-data and time-setting items use the same permission rule that shows the
                // menu icon in getHsConnHeader.
                if(!LoginStateHelper.isSuperManager()&&getIntent().getIntExtra("isVerifyPurview",0)!=1){
                    pop_teammenu_wd.setVisibility(View.GONE);
                    pop_teammenu_sb.setVisibility(View.GONE);
                }
                // The shared pop_team_menu layout is reused: three items are always hidden, and
                // the remaining ones are given new labels below.
                pop_teammenu_kp.setVisibility(View.GONE);
                pop_teammenu_bg.setVisibility(View.GONE);
                pop_teammenu_fkyq.setVisibility(View.GONE);
                pop_teammenu_sys.setText("考勤流水记录");
                pop_teammenu_wd.setText("应用刷脸通数据");
                pop_teammenu_sb.setText("考勤时间设置");
                pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(popUtil.getmPopWindow()!=null){
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        // Forwards the college scope so that the flow record screen queries the
                        // same college.
                        if(getIntent().getStringExtra("collegeId") != null){
                            intent.putExtra("collegeId",getIntent().getStringExtra("collegeId"));
                        }
                        intent.setClass(activity, ActivityEmployeeAttendanceFlowRecord.class);
                        startActivity(intent);
                    }
                });
                pop_teammenu_wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(popUtil.getmPopWindow()!=null){
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityHealthManagementApplicationFaceBrush.class);
                        // Started under request code 1, so its result is handled in
                        // onActivityResult.
                        intent.putExtra("useType", 8);
                        startActivityForResult(intent,1);
                    }
                });
                pop_teammenu_sb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(popUtil.getmPopWindow()!=null){
                            popUtil.getmPopWindow().dismiss();
                        }
                        startActivity(ActivityAttendanceTimeSetting.class, "page", 1, false);
                    }
                });
                // This item only dismisses the popup.
                view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if(popUtil.getmPopWindow()!=null){
                            popUtil.getmPopWindow().dismiss();
                        }

                    }
                });
            }
        });
    }
}
