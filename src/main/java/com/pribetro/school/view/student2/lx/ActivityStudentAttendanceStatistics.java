/*
 * Shows student attendance statistics as tabbed pages, one page per subordinate unit returned by
 * the server. initView binds the views and sets a header whose right-hand button opens
 * ActivityCheckAttendance. initData builds the breadcrumb labels, writes them back into the intent
 * and then calls getHsConnHeader. That request's callback builds one fragment per unit, each
 * getting the activity's intent extras as arguments, and binds them to the pager and indicator.
 * The dropdown menu opens other attendance screens, and a result from the face-brush screen either
 * continues a finish chain or refreshes the visible page.
 */
package com.pribetro.school.view.student2.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import androidx.annotation.Nullable;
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
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityStudentAttendanceStatistics extends BaseActivity {
    private ImageView iv_menu;
    /**
     * Breadcrumb path shown in brv_navigation; after initData it is also stored back into the
     * intent as JSON.
     */
    List labels;
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    /**
     * Pages in the same order as titles and pager positions; filled only in the request callback,
     * and read by current pager index in onActivityResult.
     */
    private List<Fragment> fragments;
    private List titles = new ArrayList();
    /**
     * A single instance is kept so that showMenuPop can check whether its window is already
     * showing.
     */
    private PopUtil popUtil =new PopUtil();
    private BaseRecyclerView brv_navigation;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewpage_title);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The subtitle comes from the stored "unitNameTwo" value, or is empty when none is stored;
        // the button text is "签到".
        setTitleHeader("学生考勤", SPUtil.getInstance().getValue("unitNameTwo",""),"签到", new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ActivityCheckAttendance.class, false);
            }
        });
        btv_menu.setBackgroundResource(R.drawable.bg_cheng_yuan2);
        btv_menu.setTextColor(getResources().getColor(R.color.white));
        iv_menu = findViewById(R.id.iv_menu);
        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);
        brv_navigation = findViewById(R.id.brv_navigation);
        // The breadcrumb list scrolls horizontally.
        brv_navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Clicks on the menu icon reach onClick below.
        setClickListener(iv_menu,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The code handles both a null result and an empty list from this parse.
        labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        if(labels != null && labels.size() != 0) {
            // A parent path is extended with this college, e.g. ["A"] with collegeName "B" becomes
            // ["A", "/B"].
            labels.add("/" + getIntent().getStringExtra("collegeName"));
        } else {
            // Without a parent path, the breadcrumb is just the stored unit name.
            labels = new ArrayList<>();
            labels.add(SPUtil.getInstance().getValue("unitNameTwo", ""));
        }
        // Done before the request because each fragment later gets getIntent().getExtras() as its
        // arguments, so it sees the extended path.
        getIntent().putExtra("labels", JsonHelper.getInstance().listToJson(labels));
        // Made visible only here, when a parent path exists; the single-label fallback does not
        // make it visible.
        if(labels.size()>1){
            brv_navigation.setVisibility(View.VISIBLE);
        }
        brv_navigation.setAdapter(new AdapterNavigation(activity,labels));
        // Created before the request so that the callback can clear and refill it.
        fragments = new ArrayList<>();
        getHsConnHeader();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.iv_menu){
            showMenuPop();
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used only for the face-brush screen launched from the menu.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                // finishNumber counts how many screens in the chain still have to close; e.g. 3 is
                // passed back as 2 and this screen finishes, while 1 or 0 leaves this screen open.
                if (data != null && data.getBooleanExtra("isFinish", false)) {
                    if(data.getIntExtra("finishNumber",0) > 1){
                        data.putExtra("finishNumber", data.getIntExtra("finishNumber",0)-1);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                } else if(data != null){
                    // Any other non-null result marks this screen's result OK and reloads the page
                    // currently shown.
                    setResult(RESULT_OK);
                    ((BaseFragment) fragments.get(aactivity_oaface_vp.getCurrentItem())).onVisible();
                }
            }
        }
    }


    /**
     * 获取下级单位标题并创建对应页面
     */
    private void getHsConnHeader() {
        // Starts from the shared post parameters and adds collegeId when one was passed in.
        Map<String, Object> map = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            map.put("collegeId", getIntent().getStringExtra("collegeId"));
            // With a collegeId the menu icon's visibility is not changed here; only the other two
            // branches change it or the header button.
            btv_header_title2.setText(getIntent().getStringExtra("collegeName"));
        } else if( LoginStateHelper.isSchool() && LoginStateHelper.isXueSheng()){
            iv_menu.setVisibility(View.VISIBLE);
        }else{
            // Hides the header's sign-in button when neither a college is given nor both login
            // checks pass.
            btv_menu.setVisibility(View.GONE);
        }

        requestGetData(map, "/app/info/college/getSubordinateTitle", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Clearing first keeps a repeated callback from adding duplicate pages.
                fragments.clear();
                titles.clear();
                List<Object> fragmentList = objToList(object);
                for (Object f : fragmentList) {
                    Map map = objToMap(f);
                    BaseFragment fragment = null;
                    // unitType "0" gets the record page; any other value is parsed to an int for
                    // setType, e.g. "2" gives setType(2), and a non-numeric value makes parseInt
                    // throw.
                    if("0".equals(StringUtil.formatNullTo_(map.get("unitType")))){
                        fragment = new FragmentStudentAttendanceStatisticsRecord();
                        titles.add(StringUtil.formatNullTo_(map.get("unitName")));
                    }else{
                        fragment = new FragmentStudentAttendanceStatistics();
                        ((FragmentStudentAttendanceStatistics)fragment).setType(Integer.parseInt(StringUtil.formatNullTo_(map.get("unitType"))));
                        titles.add(StringUtil.formatNullTo_(map.get("unitName")));
                    }

                    fragment.setArguments(getIntent().getExtras());
                    fragments.add(fragment);
                }
                // With no units the pager gets no adapter and stays empty.
                if(titles.size() == 0){
                    return;
                }
                // A single tab named "本单位" needs no tab strip, so the indicator is hidden.
                if(titles.size() == 1 && "本单位".equals(titles.get(0).toString())){
                    activity_oaface_indicator.setVisibility(View.GONE);
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                addFragmentToList(activity,fragments,fragmentManager);
                // With this behaviour only the current page is resumed; other pages are held at
                // STARTED, so pages are refreshed through onVisible.
                CFragmentPagerAdapter fragmentPagerAdapter = new CFragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
                // The limit equals the page count, so the pager keeps every page once it has been
                // created.
                aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
                aactivity_oaface_vp.setAdapter(fragmentPagerAdapter);
                activity_oaface_indicator.setBackgroundResource(R.color.white);
                // Selected titles are drawn green and the others gray; tapping a tab switches
                // pages and calls onVisible for that page.
                IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List data, int position, ViewPager vp_info) {
                        vp_info.setCurrentItem(position);
                        ((BaseFragment) fragments.get(position)).onVisible();
                    }
                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int index) {
                    }
                });
                // The first page is refreshed through the same onVisible hook, passed to whenMade
                // rather than called directly.
                BaseFragment page = (BaseFragment) fragments.get(aactivity_oaface_vp.getCurrentItem());
                page.whenMade(page::onVisible);
            }
        });

    }
    private void showMenuPop() {
        // Returning here stops a second popup opening over one that is still shown.
        if(popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()){
            return;
        }
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View v) {
                BaseTextView pop_teammenu_sys =v.findViewById(R.id.pop_teammenu_sys);
                BaseTextView pop_teammenu_wd = v.findViewById(R.id.pop_teammenu_wd);
                BaseTextView pop_teammenu_sb =v.findViewById(R.id.pop_teammenu_sb);
                BaseTextView pop_teammenu_kp =v.findViewById(R.id.pop_teammenu_kp);
                BaseTextView pop_teammenu_bg =v.findViewById(R.id.pop_teammenu_bg);
                BaseTextView pop_teammenu_fkyq =v.findViewById(R.id.pop_teammenu_fkyq);
                // The face-brush and time-setting items stay visible only for a super manager, or
                // when the intent has isVerifyPurview set to 1; a missing extra reads as 0 and
                // hides them.
                if(!LoginStateHelper.isSuperManager() && getIntent().getIntExtra("isVerifyPurview",0) !=1 ) {
                    pop_teammenu_wd.setVisibility(View.GONE);
                    pop_teammenu_sb.setVisibility(View.GONE);
                }
                // The shared team menu layout is reused, so its unrelated items are hidden and
                // three of them are relabelled.
                pop_teammenu_kp.setVisibility(View.GONE);
                pop_teammenu_bg.setVisibility(View.GONE);
                pop_teammenu_fkyq.setVisibility(View.GONE);
                pop_teammenu_sys.setText("考勤流水记录");
                pop_teammenu_wd.setText("应用刷脸通数据");
                pop_teammenu_sb.setText("考勤时间设置");
                pop_teammenu_sys.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent =new Intent();
                        // collegeId is forwarded only when this screen received one.
                        if(getIntent().getStringExtra("collegeId") != null) {
                            intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                        }
                        intent.setClass(activity, ActivityStudentAttendanceFlowRecord.class);
                        startActivity(intent);
                    }
                });
                pop_teammenu_wd.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(popUtil.getmPopWindow()!=null){
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent =new Intent();
                        intent.setClass(activity, ActivityHealthManagementApplicationFaceBrush.class);
                        // Started with request code 1, so its result is handled in
                        // onActivityResult.
                        intent.putExtra("useType",7);
                        startActivityForResult(intent, 1);
                    }
                });
                pop_teammenu_sb.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(popUtil.getmPopWindow()!=null){
                            popUtil.getmPopWindow().dismiss();
                        }
                        // Opens the time settings screen with extra "page" set to 2.
                        startActivity(ActivityAttendanceTimeSetting.class, "page", 2, false);
                    }
                });
                // This view only closes the popup.
                v.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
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
}
