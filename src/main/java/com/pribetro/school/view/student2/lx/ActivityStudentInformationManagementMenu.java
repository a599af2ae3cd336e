/*
 * Shows a student-management screen whose header, breadcrumb row and tabs depend on the launching
 * intent's "page", "labels", "name", "collegeId" and "unitType" extras. In initData the breadcrumb
 * list is extended and written back into the intent, and then the unit list is requested. When the
 * unit list arrives, one fragment is built per unit and each receives a copy of the intent extras,
 * so every tab sees the extended breadcrumb. The tabs go into a NoScrollViewPager with a
 * MagicIndicator strip. Activity results are either passed back to the caller or forwarded to the
 * fragment on the visible page.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityStudentInformationManagementMenu extends BaseActivity {
    private NoScrollViewPager aactivity_oaface_vp;
    private MagicIndicator activity_oaface_indicator;
    private List<Fragment> fragments;
    /**
     * Tab captions, kept in the same order as fragments so that indicator index i labels page i.
     */
    private List titles = new ArrayList<String>();
    private LabelsView lv_course;
    /**
     * Breadcrumb path shown in lv_course; the last entry is the current level.
     */
    List labels;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewpage_title);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        // With page == 1 only a plain "选择学生" (choose student) title is set, so there is no
        // subtitle and no statistics button.
        if (getIntent().getIntExtra("page", 0) == 1) {
            setTitleHeader("选择学生");
        }else{
            String number=spUtil.getValue("unitNameTwo","");
            // The subtitle is the stored unit name, and the right-hand button opens the per-level
            // statistics screen.
            setTitleHeader("学生信息管理",number, "各级学生统计", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    // Copying every extra lets the statistics screen see the same collegeId,
                    // unitType, labels and the other values this screen was given.
                    intent.putExtras(getIntent());
                    intent.setClass(activity,ActivityStudentStatistics.class);
                    startActivity(intent);
                }
            });
        }
        btv_menu.setBackgroundResource(R.color.white);
        btv_menu.setTextColor(getResources().getColor(R.color.c00A17A));
        lv_course = (LabelsView)findViewById(R.id.lv_course);
        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
    }

    /**
     * Returns the breadcrumb as JSON, including the "/name" entry that initData appends.
     */
    public String getLabels(){
        return JsonHelper.getInstance().listToJson(labels);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Without incoming labels the path starts from the stored unit name; otherwise the current
        // "name" is appended with a slash, e.g. ["School A"] plus name "Grade 1" becomes ["School
        // A", "/Grade 1"].
        labels=JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        if (labels==null||labels.size()==0){
            labels=new ArrayList<>();
            labels.add(SPUtil.getInstance().getValue("unitNameTwo",""));
        }else{
            labels.add("/"+getIntent().getStringExtra("name"));
        }
        // The label row appears only once the path has at least two levels, and it then takes the
        // place of the second header title line.
        if(labels!=null&&labels.size()>1){
            lv_course.setVisibility(View.VISIBLE);
            btv_header_title2.setVisibility(View.GONE);
        }
        // Must run before the request is made, because each fragment's arguments are copied from
        // these extras and must carry the extended path.
        getIntent().putExtra("labels",JsonHelper.getInstance().listToJson(labels));
        lv_course.setLabels(labels, new LabelsView.LabelTextProvider<Object>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                // The current (last) level is drawn black and the ancestor levels green.
                if(position==labels.size()-1){
                    label.setTextColor(getResources().getColor(R.color.text_black));
                }else{
                    label.setTextColor(getResources().getColor(R.color.c00A17A));
                }
                label.setBackgroundResource(R.color.transparent);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                return data.toString();
            }
        });
        fragments = new ArrayList<>();
        showLoading();
        // The tabs only exist after this request answers; until then fragments stays empty.
        getHsConnHeader();

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }




    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For requestCode 1 the result is handed back to the caller. finish() does not return
        // early, so the same result is still forwarded to the current page below.
        if (resultCode == RESULT_OK) {
            if (requestCode==1){
                setResult(RESULT_OK,data);
                finish();
            }
            fragments.get(aactivity_oaface_vp.getCurrentItem()).onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Builds the request parameters: collegeId is sent only when the intent has one, and unitType
     * falls back to the stored "unitTypeTwo" when the intent has none.
     */
    private void getHsConnHeader() {
        Map<String,Object> postInfo=askServer.getPostInfo();
        if(getIntent().getStringExtra("collegeId")!=null){
            postInfo.put("collegeId",getIntent().getStringExtra("collegeId"));
        }
        if(getIntent().getStringExtra("unitType")!=null){
            postInfo.put("unitType",getIntent().getStringExtra("unitType"));
        }else{
            postInfo.put("unitType",spUtil.getValue("unitTypeTwo",""));
        }
        requestPostData(postInfo, new HashMap(), "/app/eduction/newjiankang/getAllUnitName", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Both lists are cleared first so that a repeated response does not duplicate tabs
                // or misalign titles with fragments.
                fragments.clear();
                titles.clear();
                List<Map>maps=objToList(object);
                for (Object obj : maps) {
                    BaseFragment baseFragment;
                    Map map=objToMap(obj);
                    // The tab type is chosen per unit. "本单位" (own unit) gets a management page of
                    // type 0 with a bare title. unitType "5" gets a statistics page with the count
                    // in brackets. Any other unit gets a management page typed by its parsed
                    // unitType, e.g. unitName "Class 3", totalUnit "40", unitType "2" gives title
                    // "Class 3(40)" and type 2.
                    if("本单位".equals(StringUtil.formatNullTo_(map.get("unitName")))){
                       baseFragment = new FragmentStudentInformationManagementMenu();
                       ((FragmentStudentInformationManagementMenu)baseFragment).setType(0);
                        titles.add(StringUtil.formatNullTo_(map.get("unitName")));
                    }else  if("5".equals(StringUtil.formatNullTo_(map.get("unitType")))){
                        baseFragment = new FragmentStudentStatistics();
                        ((FragmentStudentStatistics)baseFragment).setType(5);
                        titles.add(StringUtil.formatNullTo_(map.get("unitName"))+"("+StringUtil.formatNullTo_(map.get("totalUnit"))+")");
                    }else{
                        baseFragment = new FragmentStudentInformationManagementMenu();
                        ((FragmentStudentInformationManagementMenu)baseFragment).setType(Integer.parseInt(StringUtil.formatNullTo_(map.get("unitType"))));
                        titles.add(StringUtil.formatNullTo_(map.get("unitName"))+"("+StringUtil.formatNullTo_(map.get("totalUnit"))+")");
                    }
                    baseFragment.setArguments(getIntent().getExtras());
                    fragments.add(baseFragment);
                }
                // With only one unit the tab strip is hidden.
                if(fragments.size()==1){
                    activity_oaface_indicator.setVisibility(View.GONE);
                }
                FragmentManager fm = getSupportFragmentManager();
                addFragmentToList(activity, fragments, fm);
                CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
                // A limit equal to the page count keeps every page's fragment alive instead of
                // recreating it on swipes.
                aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
                aactivity_oaface_vp.setAdapter(adapter);
                activity_oaface_indicator.setBackgroundResource(R.color.white);
                // Selected titles are drawn green and the others grey, and the indicator is tied
                // to the pager so that the two stay in step.
                IndicatorHelper.bindIndicator(activity,activity_oaface_indicator,
                        getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray)
                        , aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
                            @Override
                            public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {
                            }

                            @Override
                            public void onItemClick(List titles, int index, ViewPager viewPager) {
                                viewPager.setCurrentItem(index);//关联指示器文件
                                //点击后通知对应的fragment可见
                                ((BaseFragment) fragments.get(index)).onVisible();
                            }
                        });
                // The first page shown gets onVisible here because no tab click has happened yet
                // to trigger it.
                if (!fragments.isEmpty()) {
                    ((BaseFragment)fragments.get(aactivity_oaface_vp.getCurrentItem())).onVisible();
                }
            }
        });

    }


}
