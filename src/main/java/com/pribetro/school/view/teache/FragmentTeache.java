/*
 * Drives a two-page report screen inside ActivityTeacheHome. The host activity keeps every filter
 * value in two parallel slot sets per report type: a plain set for page 0 and an R-suffixed set
 * for page 1. The values are grade, school year or year range, exam id and name, and subject id.
 * The type string given through setType decides which slots each method reads or writes.
 * setDataByType builds the child fragment pair for that type, passes this fragment's arguments to
 * them and puts them in the pager. Tabs, pickers and the subject list then update the host's
 * slots, ask it to load exams through getExam, getExamR and superSB, and reload the shown child
 * through onVisible.
 */
package com.pribetro.school.view.teache;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTeacheType;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.view.teache._1.FragmentTeache_Bfw_Shizi1_B;
import com.pribetro.school.view.teache._1.FragmentTeache_Bfw_Tuanti1_B;
import com.pribetro.school.view.teache._1.FragmentTeache_Bfw_Tuanti1_N;
import com.pribetro.school.view.teache._1.FragmentTeache_Bfw_Xuesheng_Z;
import com.pribetro.school.view.teache._1.FragmentTeache_Jbf_Shizi1_B;
import com.pribetro.school.view.teache._1.FragmentTeache_Jbf_Tuanti1_B;
import com.pribetro.school.view.teache._1.FragmentTeache_Jbf_Tuanti1_N;
import com.pribetro.school.view.teache._1.FragmentTeache_Jbf_Xuesheng_Z;
import com.pribetro.school.view.teache._2.FragmentTeache_Bfw_Shizi;
import com.pribetro.school.view.teache._2.FragmentTeache_Bfw_Tuanti2;
import com.pribetro.school.view.teache._2.FragmentTeache_Bfw_Xuesheng_S;
import com.pribetro.school.view.teache._2.FragmentTeache_Jbf_Shizi;
import com.pribetro.school.view.teache._2.FragmentTeache_Jbf_Tuanti2;
import com.pribetro.school.view.teache._2.FragmentTeache_Jbf_Xuesheng_S;
import com.pribetro.school.view.teache._3.FragmentTeache_Bfw_Tuanti3;
import com.pribetro.school.view.teache._3.FragmentTeache_Jbf_Tuanti3;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Deprecated
public class FragmentTeache extends BaseFragment {
    /**
     * Meant to hold "1", "2", "3", "B", "BS" or "N"; the switches that touch host slots key on it,
     * and any other value, including this initial "", matches no case, so nothing is loaded or
     * stored.
     */
    private String type="";//根据获取的考试类型设置类型

    /**
     * Copied from the "showType" argument in initData; because it is prefixed with "", a missing
     * key becomes the text "null", which matches no case. Only setDataByType reads it, for types
     * "1" and "2".
     */
    private String showType="";
    /**
     * Copied from the "loginType" argument the same way as showType; setDataByType uses it for
     * types "1", "2" and "3" to choose which child fragment pair is built.
     */
    private String loginType="";

    /**
     * Tapping it runs filterData, which checks the selections and reloads the shown child page.
     */
    private BaseTextView fragment_teache_filter;

    /**
     * The two tabs select pager page 0 (bfw) and page 1 (jbf); setTabStyle highlights the active
     * one and setDataByType sets their texts.
     */
    private BaseTextView fragment_teache_tab_bfw;
    private BaseTextView fragment_teache_tab_jbf;

    /**
     * Shows the subject chips built by setKemuData, laid out by the flexbox manager configured in
     * initView.
     */
    private RecyclerView fragment_teache_type_rv;
    /**
     * Start and end of the year range used by page 1; showYearPicker joins their texts with a dash
     * to form the host's R-suffixed time.
     */
    private BaseTextView fragment_teache_type_startTime;
    private BaseTextView fragment_teache_type_endTime;
    /**
     * Single school-year label used by page 0; its parent row is shown on page 0 and hidden on
     * page 1, the opposite of the start-time row.
     */
    private BaseTextView fragment_teache_type_timequjian;
    /**
     * Tapping this frame opens the exam picker, whose chosen name is written into
     * fragment_teache_type_examtypetv.
     */
    private FrameLayout fragment_teache_type_examtypefl;
    private BaseTextView fragment_teache_type_examtypetv;

    /**
     * Holds the two child pages; onClick moves between page 0 and page 1, and many methods use
     * getCurrentItem to choose between plain and R-suffixed host slots.
     */
    private NoScrollViewPager fragment_teache_type_vp;

    /**
     * Host that owns all filter state; set in initData by casting getActivity, so the cast fails
     * if this fragment is placed in any other activity.
     */
    private ActivityTeacheHome activityTeacheHome;
    /**
     * Backing list for the subject adapter, created on first use in setKemuData and cleared and
     * refilled on each later call.
     */
    private List list_type;
    /**
     * Child pages in pager order: index 0 belongs to the bfw tab and index 1 to the jbf tab. Null
     * until setDataByType first runs.
     */
    private List<Fragment> fragments;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout goes into the inherited mView field, from which initView looks up every
        // widget; what the base class's onCreateView returns is what this method returns.
        mView = inflater.inflate(R.layout.fragment_teache, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_teache_filter=(BaseTextView)mView.findViewById(R.id.fragment_teache_filter);

        fragment_teache_tab_bfw=(BaseTextView)mView.findViewById(R.id.fragment_teache_tab_bfw);
        fragment_teache_tab_jbf=(BaseTextView)mView.findViewById(R.id.fragment_teache_tab_jbf);


        fragment_teache_type_rv=(RecyclerView)mView.findViewById(R.id.fragment_teache_type_rv);

        FlexboxLayoutManager manager = new FlexboxLayoutManager(activity); //传入context
        manager.setFlexWrap(FlexWrap.WRAP);//设置换行方式
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START); //水平方向的对齐方式（或者是flexDirection主轴为纵向时的垂直方向）
        manager.setAlignItems(AlignItems.STRETCH); //交叉轴方向的对齐方式
        fragment_teache_type_rv.setLayoutManager(manager);


        fragment_teache_type_startTime=(BaseTextView)mView.findViewById(R.id.fragment_teache_type_startTime);
        fragment_teache_type_endTime=(BaseTextView)mView.findViewById(R.id.fragment_teache_type_endTime);
        fragment_teache_type_timequjian=(BaseTextView)mView.findViewById(R.id.fragment_teache_type_timequjian);
        fragment_teache_type_examtypefl=(FrameLayout)mView.findViewById(R.id.fragment_teache_type_examtypefl);
        fragment_teache_type_examtypetv=(BaseTextView)mView.findViewById(R.id.fragment_teache_type_examtypetv);



        fragment_teache_type_vp=(NoScrollViewPager)mView.findViewById(R.id.fragment_teache_type_vp);

    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each view registered here has a matching case in onClick, keyed on its view id.
        setClickListener(fragment_teache_filter,true);

        setClickListener(fragment_teache_tab_bfw,true);
        setClickListener(fragment_teache_tab_jbf,true);
        setClickListener(fragment_teache_type_startTime,true);
        setClickListener(fragment_teache_type_endTime,true);
        setClickListener(fragment_teache_type_timequjian,true);
        setClickListener(fragment_teache_type_examtypefl,true);
    }



    @Override
    protected void setFieldData(Bundle savedInstanceState) {}
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Type is not read from the arguments, so setType has to be called before this point for
        // loadExamByTime to match a case.
        activityTeacheHome=(ActivityTeacheHome)getActivity();
        L.i(type+"=="+getArguments());
        // Prefixing with "" turns a missing argument into the string "null" rather than null, so
        // the later switches never see null; the call still needs getArguments to be non-null.
        showType=""+getArguments().getString("showType");
        loginType=""+getArguments().getString("loginType");

        list_spinner=new ArrayList();

        loadExamByTime();
    }

    /**
     * Starts empty from initData; showExamTypePicker replaces it with the exam list for the
     * current type and page, and its picker callback reads the chosen entry from it by index.
     */
    private List list_spinner;
    /**
     * Requests the exam list for the current type using its plain (page 0) time, passing true as
     * the third argument, while every other getExam call here passes false. Nothing happens when
     * the host's grade id is "" or "null", or when type matches no case.
     */
    public void loadExamByTime() {
        if (activityTeacheHome.getGradeId().equals("")||activityTeacheHome.getGradeId().equals("null")){
            return;
        }
        switch (type){
            case "1"://单科
                activityTeacheHome.getExam(activityTeacheHome.getTime1(),type,true);
                break;
            case "2"://单科
                activityTeacheHome.getExam(activityTeacheHome.getTime2(),type,true);
                break;
            case "3"://学生
                activityTeacheHome.getExam(activityTeacheHome.getTime3(),type,true);
                break;
            case "B"://班级
                activityTeacheHome.getExam(activityTeacheHome.getTimeB(),type,true);
                break;
            case "BS"://班级-赛班
                activityTeacheHome.getExam(activityTeacheHome.getTimeBS(),type,true);
                break;
            case "N"://年级
                activityTeacheHome.getExam(activityTeacheHome.getTimeN(),type,true);
                break;
        }
    }


    /**
     * 重新请求当前的fragment
     */
    public void refreshCurrentFragment() {
        // Reloads the visible child by calling its onVisible; before setDataByType has built the
        // pages there is nothing to reload.
        if (fragments==null){return;}
        ((BaseFragment)fragments.get(fragment_teache_type_vp.getCurrentItem())).onVisible();
    }
    /**
     * Returns the first two dash-separated parts of a 19-character range joined with no separator,
     * and "" for any other length; for an input such as "2019-2020-2020-2021" the result is
     * "20192020".
     */
    public String get19Time1SBSBSBSBSB(String time) {
        if (time.length()!=19){return "";}
        return time.split("-")[0]+time.split("-")[1];
    }
    /**
     * Counterpart for the last two parts: "2019-2020-2020-2021" gives "20202021", and any length
     * other than 19 gives "". Both methods expect at least four dash-separated parts once the
     * length check passes.
     */
    public String get19Time2SBSBSBSBSB(String time) {
        if (time.length()!=19){return "";}
        return time.split("-")[2]+time.split("-")[3];
    }
    /**
     * 根据type 设置页面
     */
    public void setDataByType() {
        // The exam picker frame and the filter button are made visible for every type before the
        // type-specific layout is applied.
        fragment_teache_type_examtypefl.setVisibility(View.VISIBLE);

        fragment_teache_filter.setVisibility(View.VISIBLE);


         // A new list is built on each call, and the child fragment manager hosts the new pages.
         fragments = new ArrayList<Fragment>();
        FragmentManager fragmentManager = getChildFragmentManager();


        // For each type, the plain time feeds the single-year label and the R time is split into
        // start and end labels; a range that is not 19 characters long splits into two empty
        // strings.
        final String timeN = activityTeacheHome.getTimeN();
        String timeNR = activityTeacheHome.getTimeNR();
        String timeNR_s=get19Time1SBSBSBSBSB(timeNR);
        String timeNR_e=get19Time2SBSBSBSBSB(timeNR);



        final String timeB = activityTeacheHome.getTimeB();
        String timeBR = activityTeacheHome.getTimeBR();
        String timeBR_s=get19Time1SBSBSBSBSB(timeBR);
        String timeBR_e=get19Time2SBSBSBSBSB(timeBR);


        final String timeBS = activityTeacheHome.getTimeBS();
        String timeBSR = activityTeacheHome.getTimeBSR();
        String timeBSR_s=get19Time1SBSBSBSBSB(timeBSR);
        String timeBSR_e=get19Time2SBSBSBSBSB(timeBSR);


        final String time1 = activityTeacheHome.getTime1();
        String time1R = activityTeacheHome.getTime1R();
        String time1R_s=get19Time1SBSBSBSBSB(time1R);
        String time1R_e=get19Time2SBSBSBSBSB(time1R);


        final String time2 = activityTeacheHome.getTime2();
        String time2R = activityTeacheHome.getTime2R();
        String time2R_s=get19Time1SBSBSBSBSB(time2R);
        String time2R_e=get19Time2SBSBSBSBSB(time2R);


        final String time3 = activityTeacheHome.getTime3();
        String time3R = activityTeacheHome.getTime3R();
        String time3R_s=get19Time1SBSBSBSBSB(time3R);
        String time3R_e=get19Time2SBSBSBSBSB(time3R);
        L.i("time3_s="+time3R_s+"====time3_e"+time3R_e);
        L.i("=========================case \"N\"://年级----"+type);

        // Stays 0 for types "N", "B" and "BS"; types "1", "2" and "3" read it from the
        // defautPage1, defautPage2 or defautPage3 argument, and it is finally passed to
        // setCurrentItem.
        int defautPage=0;
        switch (type){
            case "N"://年级
                // Page 0 layout: the single-year row is visible and the range row hidden, yet the
                // start and end labels are filled now so they hold the range once that row
                // appears.
                fragment_teache_tab_bfw.setText("位次状况");
                fragment_teache_tab_jbf.setText("进步趋势");
                ((ViewGroup)fragment_teache_type_timequjian.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup)fragment_teache_type_startTime.getParent()).setVisibility(View.GONE);

                fragment_teache_type_startTime.setText(""+timeNR_s);
                fragment_teache_type_endTime.setText(""+timeNR_e);
                // The suffix is added only when a year is stored, so an empty time leaves the
                // label text as it was.
                if (!timeN.equals("")){
                    fragment_teache_type_timequjian.setText(timeN+"学年");
                }


                // The first fragment passed becomes page 0 and the second page 1, the order that
                // every fragments.get(0) and get(1) call relies on.
                FragmentTeache_Bfw_Tuanti1_N f_bfw_tuanti1_n=new FragmentTeache_Bfw_Tuanti1_N();
                FragmentTeache_Jbf_Tuanti1_N f_jbf_tuanti1_n=new FragmentTeache_Jbf_Tuanti1_N();
                // Page 0's first load waits for the child's onReady signal, which then calls its
                // onVisible, instead of running here.
                addFragmentToList(this,fragments,fragmentManager,f_bfw_tuanti1_n,f_jbf_tuanti1_n);

                ((BaseFragment)fragments.get(0)).setFragmentListener(new FragmentListener() {
                    @Override
                    public void onReady() {
                        ((BaseFragment)fragments.get(0)).onVisible();
                    }
                });
                break;
            // Same layout as "N" but with the Tuanti1_B pair and no ready listener, so nothing in
            // this branch starts page 0's first load.
            case "B"://班级
                fragment_teache_tab_bfw.setText("位次状况");
                fragment_teache_tab_jbf.setText("进步趋势");
                ((ViewGroup)fragment_teache_type_timequjian.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup)fragment_teache_type_startTime.getParent()).setVisibility(View.GONE);

                fragment_teache_type_startTime.setText(""+timeBR_s);
                fragment_teache_type_endTime.setText(""+timeBR_e);
                if (!timeB.equals("")){
                    fragment_teache_type_timequjian.setText(timeB+"学年");
                }

                FragmentTeache_Bfw_Tuanti1_B f_bfw_tuanti1_b=new FragmentTeache_Bfw_Tuanti1_B();
                FragmentTeache_Jbf_Tuanti1_B f_jbf_tuanti1_b=new FragmentTeache_Jbf_Tuanti1_B();
                addFragmentToList(this,fragments,fragmentManager,f_bfw_tuanti1_b,f_jbf_tuanti1_b);
                break;
            // Uses the Shizi1_B pair; onTeacheTypeClick later passes subject ids to the
            // FragmentTeache_Bfw_Shizi1_B page through setLable.
            case "BS"://班级赛班
                fragment_teache_tab_bfw.setText("位次状况");
                fragment_teache_tab_jbf.setText("进步趋势");
                ((ViewGroup)fragment_teache_type_timequjian.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup)fragment_teache_type_startTime.getParent()).setVisibility(View.GONE);

                fragment_teache_type_startTime.setText(""+timeBSR_s);
                fragment_teache_type_endTime.setText(""+timeBSR_e);
                if (!timeBS.equals("")){
                    fragment_teache_type_timequjian.setText(timeBS+"学年");
                }


                FragmentTeache_Bfw_Shizi1_B f_bfw_shizi1_b=new FragmentTeache_Bfw_Shizi1_B();
                FragmentTeache_Jbf_Shizi1_B f_jbf_shizi1_b=new FragmentTeache_Jbf_Shizi1_B();
                addFragmentToList(this,fragments,fragmentManager,f_bfw_shizi1_b,f_jbf_shizi1_b);
                break;
            case "1"://单科
                // Before building pages, the exam list is fetched for whichever page the pager
                // shows now: the plain time on page 0 or the R time on page 1, skipping times that
                // are "" or "null". setExamName then shows the stored exam's name if it is already
                // in the host's list.
                if (fragment_teache_type_vp.getCurrentItem()==0){
                    if (!time1.equals("")&&!time1.equals("null")){
                        activityTeacheHome.getExam(time1,type,false);
                    }
                }else if (fragment_teache_type_vp.getCurrentItem()==1&&!time1R.equals("")&&!time1R.equals("null")){
                    activityTeacheHome.getExamR(time1R,type,false);
                }
                setExamName();
                // loginType and showType together pick the page pair: login "1" with show "3" or
                // "4", and login "2" with show "2", "3" or "4". Any other combination adds no
                // pages, which the size check further down takes into account.
                switch (loginType){
                    case "1":
                        switch (showType){
                            case "3":
                                fragment_teache_tab_bfw.setText("位次状况");
                                fragment_teache_tab_jbf.setText("进步趋势");
                                ((ViewGroup)fragment_teache_type_timequjian.getParent()).setVisibility(View.VISIBLE);
                                ((ViewGroup)fragment_teache_type_startTime.getParent()).setVisibility(View.GONE);

                                fragment_teache_type_startTime.setText(""+time1R_s);
                                fragment_teache_type_endTime.setText(""+time1R_e);
                                if (!time1.equals("")){
                                    fragment_teache_type_timequjian.setText(time1+"学年");
                                }
                                FragmentTeache_Bfw_Tuanti2 f_bfw_tuanti2a=new FragmentTeache_Bfw_Tuanti2();
                                FragmentTeache_Jbf_Tuanti2 f_jbf_tuanti2a=new FragmentTeache_Jbf_Tuanti2();
                                addFragmentToList(this,fragments,fragmentManager,f_bfw_tuanti2a,f_jbf_tuanti2a);
                                break;
                            case "4":
                                fragment_teache_tab_bfw.setText("位次状况");
                                fragment_teache_tab_jbf.setText("进步趋势");
                                ((ViewGroup)fragment_teache_type_timequjian.getParent()).setVisibility(View.VISIBLE);
                                ((ViewGroup)fragment_teache_type_startTime.getParent()).setVisibility(View.GONE);

                                fragment_teache_type_startTime.setText(""+time1R_s);
                                fragment_teache_type_endTime.setText(""+time1R_e);
                                if (!time1.equals("")){
                                    fragment_teache_type_timequjian.setText(time1+"学年");
                                }
                                FragmentTeache_Bfw_Tuanti3 f_bfw_tuanti3a=new FragmentTeache_Bfw_Tuanti3();
                                FragmentTeache_Jbf_Tuanti3 f_jbf_tuanti3a=new FragmentTeache_Jbf_Tuanti3();
                                addFragmentToList(this,fragments,fragmentManager,f_bfw_tuanti3a,f_jbf_tuanti3a);
                                break;
                        }
                        break;
                    case "2":
                        switch (showType){
                            case "2":
                                // For login "2" with show "2" or "3", the range row is shown
                                // instead of the single-year row, unlike the login "1" branches.
                                fragment_teache_tab_bfw.setText("位次状况");
                                fragment_teache_tab_jbf.setText("进步趋势");
                                ((ViewGroup)fragment_teache_type_timequjian.getParent()).setVisibility(View.GONE);
                                ((ViewGroup)fragment_teache_type_startTime.getParent()).setVisibility(View.VISIBLE);

                                fragment_teache_type_startTime.setText(""+time1R_s);
                                fragment_teache_type_endTime.setText(""+time1R_e);
                                FragmentTeache_Bfw_Tuanti1_N f_bfw_tuanti1_n1=new FragmentTeache_Bfw_Tuanti1_N();
                                FragmentTeache_Jbf_Tuanti1_N f_jbf_tuanti1_n1=new FragmentTeache_Jbf_Tuanti1_N();
                                addFragmentToList(this,fragments,fragmentManager,f_bfw_tuanti1_n1,f_jbf_tuanti1_n1);
                                break;
                            case "3":
                                fragment_teache_tab_bfw.setText("位次状况");
                                fragment_teache_tab_jbf.setText("进步趋势");
                                ((ViewGroup)fragment_teache_type_timequjian.getParent()).setVisibility(View.GONE);
                                ((ViewGroup)fragment_teache_type_startTime.getParent()).setVisibility(View.VISIBLE);

                                fragment_teache_type_startTime.setText(""+time1R_s);
                                fragment_teache_type_endTime.setText(""+time1R_e);
                                FragmentTeache_Bfw_Tuanti2 f_bfw_tuanti2=new FragmentTeache_Bfw_Tuanti2();
                                FragmentTeache_Jbf_Tuanti2 f_jbf_tuanti2=new FragmentTeache_Jbf_Tuanti2();
                                addFragmentToList(this,fragments,fragmentManager,f_bfw_tuanti2,f_jbf_tuanti2);
                                break;
                            case "4":
                                fragment_teache_tab_bfw.setText("位次状况");
                                fragment_teache_tab_jbf.setText("进步趋势");
                                ((ViewGroup)fragment_teache_type_timequjian.getParent()).setVisibility(View.VISIBLE);
                                ((ViewGroup)fragment_teache_type_startTime.getParent()).setVisibility(View.GONE);

                                // Here the suffix is set without checking time1, so an empty time
                                // shows only the suffix.
                                fragment_teache_type_timequjian.setText(time1+"学年");
                                FragmentTeache_Bfw_Tuanti3 f_bfw_tuanti32=new FragmentTeache_Bfw_Tuanti3();
                                FragmentTeache_Jbf_Tuanti3 f_jbf_tuanti32=new FragmentTeache_Jbf_Tuanti3();
                                addFragmentToList(this,fragments,fragmentManager,f_bfw_tuanti32,f_jbf_tuanti32);
                                break;
                        }
                        break;
                }

                // defautPage1 chooses the starting page, and setTabStyle takes 1 or 2, so page 0
                // highlights the bfw tab and page 1 the jbf tab. With defautPage1 = 1 and two
                // pages, jbf is highlighted and page 1 gets the ready listener.
                defautPage = getArguments().getInt("defautPage1",0);
                setTabStyle(defautPage+1);
                // The size check keeps get(defautPage) inside the list when no pair was added or
                // the argument is too large; values other than 0 and 1 install no listener.
                if (defautPage<fragments.size())
                switch (defautPage) {//根据默认的页面来加载
                    case 0: {
                        ((BaseFragment)fragments.get(0)).setFragmentListener(new FragmentListener() {
                            @Override
                            public void onReady() {
                                ((BaseFragment)fragments.get(0)).onVisible();
                            }
                        });
                    }
                    break;
                    case 1: {
                        ((BaseFragment)fragments.get(1)).setFragmentListener(new FragmentListener() {
                            @Override
                            public void onReady() {
                                ((BaseFragment)fragments.get(1)).onVisible();
                            }
                        });
                    }
                    break;
                }
                break;
            case "2"://单科
                // Type "2" always uses the Shizi pair. The single-year label gets the time here
                // with no suffix, and the loginType and showType switches below only set the same
                // two tab texts again.
                fragment_teache_type_timequjian.setText(activityTeacheHome.getTime2());


                fragment_teache_tab_bfw.setText("位次状况");
                fragment_teache_tab_jbf.setText("进步趋势");
                ((ViewGroup)fragment_teache_type_timequjian.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup)fragment_teache_type_startTime.getParent()).setVisibility(View.GONE);

                fragment_teache_type_startTime.setText(""+time2R_s);
                fragment_teache_type_endTime.setText(""+time2R_e);
                switch (loginType){
                    case "1":
                        switch (showType){
                            case "2":
                                fragment_teache_tab_bfw.setText("位次状况");
                                fragment_teache_tab_jbf.setText("进步趋势");
                                break;
                            case "3":
                                fragment_teache_tab_bfw.setText("位次状况");
                                fragment_teache_tab_jbf.setText("进步趋势");
                                break;
                            case "4":
                                fragment_teache_tab_bfw.setText("位次状况");
                                fragment_teache_tab_jbf.setText("进步趋势");
                                break;
                        }
                        break;
                    case "2":
                        switch (showType){
                            case "2":
                                fragment_teache_tab_bfw.setText("位次状况");
                                fragment_teache_tab_jbf.setText("进步趋势");
                                break;
                            case "3":
                                fragment_teache_tab_bfw.setText("位次状况");
                                fragment_teache_tab_jbf.setText("进步趋势");
                                break;
                            case "4":
                                fragment_teache_tab_bfw.setText("位次状况");
                                fragment_teache_tab_jbf.setText("进步趋势");
                                break;
                        }
                        break;
                }


                // onTeacheTypeClick passes subject ids to the FragmentTeache_Bfw_Shizi page
                // through setLable.
                FragmentTeache_Bfw_Shizi f_bfw_shizi=new FragmentTeache_Bfw_Shizi();
                FragmentTeache_Jbf_Shizi f_jbf_shizi=new FragmentTeache_Jbf_Shizi();
                addFragmentToList(this,fragments,fragmentManager,f_bfw_shizi,f_jbf_shizi);

                // No ready listener is installed for type "2", unlike types "N" and "1".
                defautPage = getArguments().getInt("defautPage2",0);
                setTabStyle(defautPage+1);
                break;
            case "3"://学生
                ((ViewGroup)fragment_teache_type_timequjian.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup)fragment_teache_type_startTime.getParent()).setVisibility(View.GONE);

                fragment_teache_type_timequjian.setText(time3);
                fragment_teache_type_startTime.setText(""+time3R_s);
                fragment_teache_type_endTime.setText(""+time3R_e);
                switch (loginType){
                    case "1":
                        FragmentTeache_Bfw_Xuesheng_S f_student_bfw=new FragmentTeache_Bfw_Xuesheng_S();
                        FragmentTeache_Jbf_Xuesheng_S f_student_jbf=new FragmentTeache_Jbf_Xuesheng_S();
                        addFragmentToList(this,fragments,fragmentManager,f_student_bfw,f_student_jbf);
                        break;
                    case "2":
                        FragmentTeache_Bfw_Xuesheng_Z f_teacher=new FragmentTeache_Bfw_Xuesheng_Z();
                        FragmentTeache_Jbf_Xuesheng_Z f_teacher_jbf=new FragmentTeache_Jbf_Xuesheng_Z();
                        addFragmentToList(this,fragments,fragmentManager,f_teacher,f_teacher_jbf);
                        break;
                }


                defautPage = getArguments().getInt("defautPage3",0);
                setTabStyle(defautPage+1);
                break;
        }


        // Each child receives this fragment's arguments merged into its own. Its existing keys
        // stay unless the parent has the same key, in which case the parent's value wins. A child
        // holding {a} under a parent holding {showType, a} ends with the parent's a plus showType.
        // A child with no bundle gets a new one.
        for (int i = 0; i <fragments.size() ; i++) {
            Fragment fragment = fragments.get(i);
            Bundle bundle = fragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            Bundle argument = getArguments();
            if (argument == null) {
                argument = new Bundle();
            }
            bundle.putAll(argument);//合并后设置
            fragment.setArguments(bundle);
        }

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the shown page reach the resumed state.
        // An offscreen limit equal to the page count keeps every page's fragment attached as tabs
        // switch, and setCurrentItem then opens defautPage.
        CFragmentPagerAdapter fragmentPagerAdapter=new CFragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,fragments);
        fragment_teache_type_vp.setOffscreenPageLimit(fragments.size());
        fragment_teache_type_vp.setAdapter(fragmentPagerAdapter);
        fragment_teache_type_vp.setCurrentItem(defautPage);
    }












    public void setStartTime(String date) {}
    public void setEndTime(String date) {}
    public void setDefautParams(Map map) {}
    public void resetParams() {}


    @Override
    public void onClick(View v) {
        // The base class handles the click first; each case below matches a view registered in
        // bindListener.
        super.onClick(v);
        switch (v.getId()){
            case R.id.fragment_teache_filter:
                filterData();
                break;
            case R.id.fragment_teache_tab_bfw:
                // Switches to page 0 and reloads it, shows the single-year row, then refreshes the
                // year label, exam name and subject chips from the type's plain host slots.
                // setExamName finally resolves the name from the stored exam id.
                if (fragments==null){return;}
                setTabStyle(1);
                fragment_teache_type_vp.setCurrentItem(0);
                ((BaseFragment)fragments.get(0)).onVisible();
                ((ViewGroup)fragment_teache_type_timequjian.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup)fragment_teache_type_startTime.getParent()).setVisibility(View.GONE);

                switch (type){
                    case "1"://单科
                        fragment_teache_type_timequjian.setText(activityTeacheHome.getTime1()+"学年");
                        fragment_teache_type_examtypetv.setText(activityTeacheHome.getExamName1());
                        setKemuData(activityTeacheHome.getList_kemu1(),activityTeacheHome.getKemuId1());
                        break;
                    case "2"://单科
                        fragment_teache_type_timequjian.setText(activityTeacheHome.getTime2()+"学年");
                        fragment_teache_type_examtypetv.setText(activityTeacheHome.getExamName2());
                        setKemuData(activityTeacheHome.getList_kemu2(),activityTeacheHome.getKemuId2());
                        break;
                    case "3"://学生
                        fragment_teache_type_timequjian.setText(activityTeacheHome.getTime3()+"学年");
                        fragment_teache_type_examtypetv.setText(activityTeacheHome.getExamName3());
                        setKemuData(activityTeacheHome.getList_kemu3(),activityTeacheHome.getKemuId3());
                        break;
                    case "B"://班级
                        fragment_teache_type_timequjian.setText(activityTeacheHome.getTimeB()+"学年");
                        fragment_teache_type_examtypetv.setText(activityTeacheHome.getExamNameB());
                        setKemuData(activityTeacheHome.getList_kemuB(),activityTeacheHome.getKemuIdB());
                        break;
                    case "BS"://班级赛班
                        fragment_teache_type_timequjian.setText(activityTeacheHome.getTimeBS()+"学年");
                        fragment_teache_type_examtypetv.setText(activityTeacheHome.getExamNameBS());
                        setKemuData(activityTeacheHome.getList_kemuBS(),activityTeacheHome.getKemuIdBS());
                        break;
                    case "N"://年级
                        fragment_teache_type_timequjian.setText(activityTeacheHome.getTimeN()+"学年");
                        fragment_teache_type_examtypetv.setText(activityTeacheHome.getExamNameN());
                        setKemuData(activityTeacheHome.getList_kemuN(),activityTeacheHome.getKemuIdN());
                        break;
                }
                setExamName();
                break;
            case R.id.fragment_teache_tab_jbf:
                // Mirror of the bfw tab for page 1: the range row is shown, set2Time splits the R
                // time into start and end labels, and exam name and subjects come from the
                // R-suffixed slots.
                if (fragments==null){return;}
                setTabStyle(2);
                fragment_teache_type_vp.setCurrentItem(1);
                ((BaseFragment)fragments.get(1)).onVisible();

                ((ViewGroup)fragment_teache_type_timequjian.getParent()).setVisibility(View.GONE);
                ((ViewGroup)fragment_teache_type_startTime.getParent()).setVisibility(View.VISIBLE);

                switch (type){
                    case "1"://单科
                        set2Time(activityTeacheHome.getTime1R());
                        fragment_teache_type_examtypetv.setText(activityTeacheHome.getExamName1R());
                        setKemuData(activityTeacheHome.getList_kemu1R(),activityTeacheHome.getKemuId1R());
                        break;
                    case "2"://单科
                        set2Time(activityTeacheHome.getTime2R());
                        fragment_teache_type_examtypetv.setText(activityTeacheHome.getExamName2R());
                        setKemuData(activityTeacheHome.getList_kemu2R(),activityTeacheHome.getKemuId2R());
                        break;
                    case "3"://学生
                        set2Time(activityTeacheHome.getTime3R());
                        fragment_teache_type_examtypetv.setText(activityTeacheHome.getExamName3R());
                        setKemuData(activityTeacheHome.getList_kemu3R(),activityTeacheHome.getKemuId3R());
                        break;
                    case "B"://班级
                        set2Time(activityTeacheHome.getTimeBR());
                        setKemuData(activityTeacheHome.getList_kemuBR(),activityTeacheHome.getKemuIdBR());
                        break;
                    case "BS"://班级赛班
                        set2Time(activityTeacheHome.getTimeBSR());
                        fragment_teache_type_examtypetv.setText(activityTeacheHome.getExamNameBSR());
                        setKemuData(activityTeacheHome.getList_kemuBSR(),activityTeacheHome.getKemuIdBSR());
                        break;
                    case "N"://年级
                        L.i("******getTimeNR()"+activityTeacheHome.getTimeNR());
                        set2Time(activityTeacheHome.getTimeNR());
                        fragment_teache_type_examtypetv.setText(activityTeacheHome.getExamNameNR());
                        setKemuData(activityTeacheHome.getList_kemuNR(),activityTeacheHome.getKemuIdNR());
                        break;
                }

                setExamName();
                break;
            case R.id.fragment_teache_type_startTime:
                // Start and end labels share showYearPicker, which writes the chosen year into the
                // tapped label.
                showYearPicker(fragment_teache_type_startTime,true);
                break;
            case R.id.fragment_teache_type_endTime:
                showYearPicker(fragment_teache_type_endTime,false);
                break;

            case R.id.fragment_teache_type_timequjian:
                showTimeQujianPicker(fragment_teache_type_timequjian);
                break;
            case R.id.fragment_teache_type_examtypefl:
                // The whole frame, not just its text view, opens the exam picker.
                selectExam();
                break;
        }
    }

    /**
     * Opens the exam picker for each of the six known types; any other type does nothing.
     */
    private void selectExam() {
        switch (type){
            case "1"://单科
                showExamTypePicker(fragment_teache_type_examtypetv);
                break;
            case "2":
                showExamTypePicker(fragment_teache_type_examtypetv);
                break;
            case "3"://学生
                showExamTypePicker(fragment_teache_type_examtypetv);
                break;
            case "B"://班级
                showExamTypePicker(fragment_teache_type_examtypetv);
                break;
            case "N"://年级
                showExamTypePicker(fragment_teache_type_examtypetv);
                break;
            case "BS"://赛班
                showExamTypePicker(fragment_teache_type_examtypetv);
                break;
        }
    }


    /**
     * Handles the multi-exam selection that showExamActivity starts with request code 1. The
     * "data" extra is a JSON list of maps whose ids and names are joined with commas. For [{id 3,
     * name A}, {id 5, name B}] the host gets ids "3,5" and names "A,B". A null intent, or a list
     * that comes back null or empty, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1&&resultCode== Activity.RESULT_OK){
            if (data==null){return;}
            String str = data.getStringExtra("data");
            List list = JsonHelper.getInstance().jsonToList(str);
            if (list==null||list.size()==0){
                return;
            }
            // sb1 gathers names and sb2 gathers ids; each item adds a trailing comma, which the
            // substring steps below remove. A missing key becomes "null" in the joined text.
            StringBuilder sb1=new StringBuilder();
            StringBuilder sb2=new StringBuilder();
            for (int i = 0; i <list.size() ; i++) {
                Map map = (Map) list.get(i);
                sb2.append(map.get("id")+",");
                sb1.append(map.get("name")+",");
            }
            String ids = sb2.toString();
            if (ids.length()!=0){
                ids=ids.substring(0,ids.length()-1);
            }
            String names = sb1.toString();
            if (names.length()!=0){
                names=names.substring(0,names.length()-1);
            }
            // The results always go to the R-suffixed slots, whatever page is showing; an unknown
            // type stores nothing, but the label is still updated.
            switch (type) {
                case "1"://单科
                    activityTeacheHome.setExamId1R(ids);
                    activityTeacheHome.setExamName1R(names);
                    break;
                case "2"://单科
                    activityTeacheHome.setExamId2R(ids);
                    activityTeacheHome.setExamName2R(names);
                    break;
                case "3"://学生
                    activityTeacheHome.setExamId3R(ids);
                    activityTeacheHome.setExamName3R(names);
                    break;
                case "B"://班级
                    activityTeacheHome.setExamIdBR(ids);
                    activityTeacheHome.setExamNameBR(names);
                    break;
                case "N": //年级
                    activityTeacheHome.setExamIdNR(ids);
                    activityTeacheHome.setExamNameNR(names);
                    break;
                case "BS": //赛班
                    activityTeacheHome.setExamIdBSR(ids);
                    activityTeacheHome.setExamNameBSR(names);
                    break;
            }
            fragment_teache_type_examtypetv.setText(names);
        }
    }

    /**
     * Opens ActivityExamSelect with the current ids and the exam list as JSON, and its answer
     * comes back to onActivityResult under request code 1. A null or empty list shows a toast
     * instead.
     */
    private void showExamActivity(List list,String ids ) {
        if (list==null){
            ToastUtil.showToast("获取考试名称失败");
            return;
        }
        if (list.size()==0){
            ToastUtil.showToast("考试名称为空");
            return;
        }
        Intent i_select_exam=new Intent(mContext,ActivityExamSelect.class);
        i_select_exam.putExtra("ids",ids);
        i_select_exam.putExtra("data",JsonHelper.getInstance().listToJson(list));
        startActivityForResult(i_select_exam,1);
    }

    /**
     * Splits a 19-character range that contains a dash into start and end halves, keeping a dash
     * inside each: "2019-2020-2020-2021" sets "2019-2020" and "2020-2021". Other values leave both
     * labels unchanged.
     */
    public void set2Time(String time) {
        if (time.length()==19&&time.contains("-")){
            fragment_teache_type_startTime.setText(time.split("-")[0]+"-"+time.split("-")[1]);
            fragment_teache_type_endTime.setText(time.split("-")[2]+"-"+time.split("-")[3]);
        }
    }

    /**
     * 考试变化后，用请求的考试id列表与考试id列表做比对，实现考试名称的改变
     */
    public void setExamName() {
        // Takes the exam list and stored id from the plain slots on page 0 or the R slots on page
        // 1. It does nothing when the list is missing or the id is null, "" or "null".
        List list=null;
        String id="";
        //只是为了赋值考试id和考试名称
        if (fragment_teache_type_vp.getCurrentItem()==0){
            switch (type){
                case "1"://单科
                    list=activityTeacheHome.getList_exam1();
                    id = activityTeacheHome.getExamId1();
                    break;
                case "2"://单科
                    list=activityTeacheHome.getList_exam2();
                    id = activityTeacheHome.getExamId2();
                    break;
                case "3"://学生
                    list=activityTeacheHome.getList_exam3();
                    id = activityTeacheHome.getExamId3();
                    break;
                case "B"://班级
                    list=activityTeacheHome.getList_examB();
                    id = activityTeacheHome.getExamIdB();
                    break;
                case "N"://年级
                    list=activityTeacheHome.getList_examN();
                    id = activityTeacheHome.getExamIdN();
                    break;
                case "BS"://赛班
                    list=activityTeacheHome.getList_examBS();
                    id = activityTeacheHome.getExamIdBS();
                    break;
            }
        }else if (fragment_teache_type_vp.getCurrentItem()==1){
            switch (type){
                case "1"://单科
                    list=activityTeacheHome.getList_exam1R();
                    id = activityTeacheHome.getExamId1R();
                    break;
                case "2"://单科
                    list=activityTeacheHome.getList_exam2R();
                    id = activityTeacheHome.getExamId2R();
                    break;
                case "3"://学生
                    list=activityTeacheHome.getList_exam3R();
                    id = activityTeacheHome.getExamId3R();
                    break;
                case "B"://班级
                    list=activityTeacheHome.getList_examBR();
                    id = activityTeacheHome.getExamIdBR();
                    break;
                case "N"://年级
                    list=activityTeacheHome.getList_examNR();
                    id = activityTeacheHome.getExamIdNR();
                    break;
                case "BS"://赛班
                    list=activityTeacheHome.getList_examBSR();
                    id = activityTeacheHome.getExamIdBSR();
                    break;
            }
        }
        if (list==null){
            return;
        }
        if (id==null||id.equals("")||id.equals("null")){
            return;
        }

        // Every entry whose id equals the stored id updates the label and the host's name slot, so
        // with duplicates the last match wins; with no match the label keeps its old text.
        if (fragment_teache_type_vp.getCurrentItem()==0){
            for (int i = 0; i < list.size(); i++) {
                Map map = (Map) list.get(i);
                String id_temp=""+map.get("id");
                String name_temp=""+map.get("name");
                if (id_temp.equals(id)){
                    fragment_teache_type_examtypetv.setText(name_temp);
                    switch (type){
                        case "1"://单科
                            activityTeacheHome.setExamName1(name_temp);
                            break;
                        case "2"://单科
                            activityTeacheHome.setExamName2(name_temp);
                            break;
                        case "3"://学生
                            activityTeacheHome.setExamName3(name_temp);
                            break;
                        case "B"://班级
                            activityTeacheHome.setExamNameB(name_temp);
                            break;
                        case "N"://年级
                            activityTeacheHome.setExamNameN(name_temp);
                            break;
                        case "BS"://赛班
                            activityTeacheHome.setExamNameBS(name_temp);
                            break;
                    }
                }
            }
        }else if (fragment_teache_type_vp.getCurrentItem()==1){
            // Same search for page 1, writing into the R-suffixed name slots.
            for (int i = 0; i < list.size(); i++) {
                Map map = (Map) list.get(i);
                String id_temp=""+map.get("id");
                String name_temp=""+map.get("name");
                if (id_temp.equals(id)){
                    fragment_teache_type_examtypetv.setText(name_temp);
                    switch (type){
                        case "1"://单科
                            activityTeacheHome.setExamName1R(name_temp);
                            break;
                        case "2"://单科
                            activityTeacheHome.setExamName2R(name_temp);
                            break;
                        case "3"://学生
                            activityTeacheHome.setExamName3R(name_temp);
                            break;
                        case "B"://班级
                            activityTeacheHome.setExamNameBR(name_temp);
                            break;
                        case "N"://年级
                            activityTeacheHome.setExamNameNR(name_temp);
                            break;
                        case "BS"://赛班
                            activityTeacheHome.setExamNameBSR(name_temp);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Checks the grade, then the type's plain subject and exam ids. The first value that is "" or
     * "null" shows a toast and stops. Otherwise, or when type matches no case, the page at
     * getPageIndex reloads through onVisible, which needs fragments to be built already.
     */
    private void filterData() {
        //根据type判断是否合规
        if (activityTeacheHome.getGradeId().equals("")||activityTeacheHome.getGradeId().equals("null")){
            ToastUtil.showToast("请先选择年级");
            return;
        }

        switch (type){
            case "1"://单科
                if (activityTeacheHome.getKemuId1().equals("")||activityTeacheHome.getKemuId1().equals("null")){
                    ToastUtil.showToast("请先选择科目");
                    return;
                }
                if (activityTeacheHome.getExamId1().equals("")||activityTeacheHome.getExamId1().equals("null")){
                    ToastUtil.showToast("请先选择考试名称");
                    return;
                }
                break;
            case "2"://单科
                if (activityTeacheHome.getKemuId2().equals("")||activityTeacheHome.getKemuId2().equals("null")){
                    ToastUtil.showToast("请先选择科目");
                    return;
                }
                if (activityTeacheHome.getExamId2().equals("")||activityTeacheHome.getExamId2().equals("null")){
                    ToastUtil.showToast("请先选择考试名称");
                    return;
                }
                break;
            case "3"://学生
                if (activityTeacheHome.getKemuId3().equals("")||activityTeacheHome.getKemuId3().equals("null")){
                    ToastUtil.showToast("请先选择科目");
                    return;
                }
                if (activityTeacheHome.getExamId3().equals("")||activityTeacheHome.getExamId3().equals("null")){
                    ToastUtil.showToast("请先选择考试名称");
                    return;
                }
                break;
            case "B"://班级
                if (activityTeacheHome.getKemuIdB().equals("")||activityTeacheHome.getKemuIdB().equals("null")){
                    ToastUtil.showToast("请先选择科目");
                    return;
                }
                if (activityTeacheHome.getExamIdB().equals("")||activityTeacheHome.getExamIdB().equals("null")){
                    ToastUtil.showToast("请先选择考试名称");
                    return;
                }
                break;
            case "N"://年级
                if (activityTeacheHome.getKemuIdN().equals("")||activityTeacheHome.getKemuIdN().equals("null")){
                    ToastUtil.showToast("请先选择科目");
                    return;
                }
                if (activityTeacheHome.getExamIdN().equals("")||activityTeacheHome.getExamIdN().equals("null")){
                    ToastUtil.showToast("请先选择考试名称");
                    return;
                }
                break;
            case "BS"://赛班
                if (activityTeacheHome.getKemuIdBS().equals("")||activityTeacheHome.getKemuIdBS().equals("null")){
                    ToastUtil.showToast("请先选择科目");
                    return;
                }
                if (activityTeacheHome.getExamIdBS().equals("")||activityTeacheHome.getExamIdBS().equals("null")){
                    ToastUtil.showToast("请先选择考试名称");
                    return;
                }
                break;
        }
        ((BaseFragment)fragments.get(getPageIndex())).onVisible();
    }

    /**
     * 设置考试科目
     * @param list 科目数据
     * @param id  当前的科目id
     */
    public void setKemuData(List list, String id) {
        // list_type is reused across calls; a null list returns early after only making sure
        // list_type exists, leaving the current adapter in place.
        if (list_type==null){
            list_type = new ArrayList();
        }
        L.i(list+"==");
        if (list==null){
            return;
        }
        // A null id is treated like "", which selects the first subject.
        if (id==null){
            id="";
        }
        // Each map gets display keys copied from kemuName and kemuCode and a boolean "c" marking
        // the selected chip. With id "" only the first item is marked; with id "102" and codes
        // 101, 102 and 103 only the second is. When the id holds a comma, every item whose code
        // also holds a comma is marked too.
        list_type.clear();
        for (int i = 0; i <list.size() ; i++) {
            Map map =(Map)list.get(i);
            map.put("name",""+map.get("kemuName"));
            map.put("id",""+map.get("kemuCode"));
            if (id.equals("")){
                if (i==0){
                    map.put("c",true);
                }else {
                    map.put("c",false);
                }
            }else {
                if (id.equals(""+map.get("id"))){
                    map.put("c",true);
                }else {
                    if (id.contains(",")&&(""+map.get("id")).contains(",")){
                        map.put("c",true);
                    }else {
                        map.put("c",false);
                    }

                }
            }
            list_type.add(map);
        }
        // A new adapter is built on each call and is given this fragment as well as the list.
        AdapterTeacheType adapterTeacheType=new AdapterTeacheType(activity,list_type);
        adapterTeacheType.setFragmentTeache(this);
        fragment_teache_type_rv.setAdapter(adapterTeacheType);

    }

    private void showTimeQujianPicker(final TextView textView) {
        // Hides the soft keyboard, then requires a grade and a non-empty school-year list from
        // getList_xn_two, with separate toasts for a null list (still loading) and an empty one.
        new InputManager(activity).hideSoftInput(100);
        if (activityTeacheHome.getGradeId().equals("")||activityTeacheHome.getGradeId().equals("null")){
            ToastUtil.showToast("请先选择年级");
            return;
        }
        final List list=activityTeacheHome.getList_xn_two();
        if (list==null){
            ToastUtil.showToast("学年数据获取中");
            return;
        }
        if (list.size()==0){
            ToastUtil.showToast("学年数据为空");
            return;
        }
        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The chosen year is shown with the suffix and stored as the type's plain time,
                // and the matching plain exam id is read for superSB. Type "BS" stores the time
                // but reads no exam id, so superSB gets "".
                String time=""+list.get(options1);
                textView.setText(time+"学年");
                String examId="";
                switch (type){
                    case "1": //单科
                        activityTeacheHome.setTime1(time);
                        examId=activityTeacheHome.getExamId1();
                        break;
                    case "2": //单科
                        activityTeacheHome.setTime2(time);
                        examId=activityTeacheHome.getExamId2();
                        break;
                    case "3": //学生
                        activityTeacheHome.setTime3(time);
                        examId=activityTeacheHome.getExamId3();
                        break;
                    case "B": //班级
                        activityTeacheHome.setTimeB(time);
                        examId=activityTeacheHome.getExamIdB();
                        break;
                    case "N"://年级
                        activityTeacheHome.setTimeN(time);
                        examId=activityTeacheHome.getExamIdN();

                        break;
                    case "BS"://赛班
                        activityTeacheHome.setTimeBS(time);

                        break;
                }
                // The exam list is requested for the new year, and superSB receives grade,
                // session, exam id, year and this fragment; both calls run even when type matches
                // no case.
                activityTeacheHome.getExam(time,type,false);
                activityTeacheHome.superSB(activityTeacheHome.getGradeId()
                  ,activityTeacheHome.getSessionId()
                        ,examId
                        ,time,FragmentTeache.this);
            }
        });
    }
    /**
     * Writes the chosen year into the tapped label, then rebuilds the type's R time from the
     * current texts of both labels.
     */
    private void showYearPicker(final TextView textView, final boolean isStartTime) {
        new InputManager(activity).hideSoftInput(100);
        if (activityTeacheHome.getGradeId().equals("")||activityTeacheHome.getGradeId().equals("null")){
            ToastUtil.showToast("请先选择年级");
            return;
        }
        final List times=activityTeacheHome.getList_xn_two();
        if (times==null||times.size()==0){
            ToastUtil.showToast("时间为空");
            return;
        }
        new WheelPickerHelper().showOnePicker(activity, times, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String time=""+times.get(options1);
                if (time.contains("-")){
                    String time_start=time.split("-")[0];
                }

                textView.setText(""+time);
                // Start "2019-2020" and end "2020-2021" store "2019-2020-2020-2021", the
                // 19-character form that getExamList and set2Time check for. The range is stored
                // before the emptiness check, so a half-filled range is saved but no request is
                // made.
                String time1=""+fragment_teache_type_startTime.getText();
                String time2=""+fragment_teache_type_endTime.getText();

                String examId="";
                switch (type) {
                    case "1":
                        activityTeacheHome.setTime1R(time1+"-"+time2);
                        examId=activityTeacheHome.getExamId1R();
                        break;
                    case "2":
                        activityTeacheHome.setTime2R(time1+"-"+time2);
                        examId=activityTeacheHome.getExamId2R();
                        break;
                    case "3":
                        activityTeacheHome.setTime3R(time1+"-"+time2);
                        examId=activityTeacheHome.getExamId3R();
                        break;
                    case "B":
                        activityTeacheHome.setTimeBR(time1+"-"+time2);
                        examId=activityTeacheHome.getExamIdBR();
                        break;
                    case "N":
                        activityTeacheHome.setTimeNR(time1+"-"+time2);
                        examId=activityTeacheHome.getExamIdNR();
                        break;
                    case "BS":
                        activityTeacheHome.setTimeBSR(time1+"-"+time2);
                        examId=activityTeacheHome.getExamIdBSR();
                        break;
                }

                if (time1.equals("null") || time2.equals("null") || time1.equals("") || time2.equals("")) {
                    return;
                }

                // A complete range fetches exams through getExam on page 0 or getExamR on any
                // other page, then superSB is called with the R exam id as text and the joined
                // range.
                if (fragment_teache_type_vp.getCurrentItem() == 0) {
                    activityTeacheHome.getExam(time1 + "-" + time2, type, false);
                }else {
                    activityTeacheHome.getExamR(time1 + "-" + time2, type, false);
                }
                activityTeacheHome.superSB(activityTeacheHome.getGradeId()
                        ,activityTeacheHome.getSessionId()
                        ,""+examId
                        ,time1+"-"+time2,FragmentTeache.this);
            }
        });
    }


    /**
     * Returns the type's exam list only when its time is complete. On page 0 the plain time must
     * be 9 characters, as in "2019-2020"; on page 1 the R range must be 19 characters. A wrong
     * length shows a toast and returns null; an unknown type or page returns null without that
     * toast.
     */
    private List getExamList() {
        List list_exam=null;
        L.i(type+"-------------"+activityTeacheHome.getTimeNR());
        if (fragment_teache_type_vp.getCurrentItem()==0){
            switch (type){
                case "1": //单科
                    if (activityTeacheHome.getTime1().length() != 9) {
                        ToastUtil.showToast("请先选择考试时间");
                        return null;
                    }
                    list_exam=activityTeacheHome.getList_exam1();
                    break;
                case "2": //单科
                    if (activityTeacheHome.getTime2().length() != 9) {
                        ToastUtil.showToast("请先选择考试时间");
                        return null;
                    }
                    list_exam=activityTeacheHome.getList_exam2();
                    break;
                case "3": //学生
                    if (activityTeacheHome.getTime3().length() != 9) {
                        ToastUtil.showToast("请先选择考试时间");
                        return null;
                    }
                    list_exam=activityTeacheHome.getList_exam3();
                    break;
                case "B": //班级
                    if (activityTeacheHome.getTimeB().length() != 9) {
                        ToastUtil.showToast("请先选择考试时间");
                        return null;
                    }
                    list_exam=activityTeacheHome.getList_examB();
                    break;
                case "N"://年级
                    if (activityTeacheHome.getTimeN().length() != 9) {
                        ToastUtil.showToast("请先选择考试时间");
                        return null;
                    }
                    list_exam=activityTeacheHome.getList_examN();
                    break;
                case "BS"://班级赛班
                    if (activityTeacheHome.getTimeBS().length() != 9) {
                        ToastUtil.showToast("请先选择考试时间");
                        return null;
                    }
                    list_exam=activityTeacheHome.getList_examBS();
                    break;
            }
        }else if (fragment_teache_type_vp.getCurrentItem() == 1) {
            switch (type){
                case "1": //单科
                    if (activityTeacheHome.getTime1R().length() != 19) {
                        ToastUtil.showToast("请先选择考试时间");
                        return null;
                    }
                    list_exam=activityTeacheHome.getList_exam1R();
                    break;
                case "2": //单科
                    if (activityTeacheHome.getTime2R().length() != 19) {
                        ToastUtil.showToast("请先选择考试时间");
                        return null;
                    }
                    list_exam=activityTeacheHome.getList_exam2R();
                    break;
                case "3": //学生
                    if (activityTeacheHome.getTime3R().length() != 19) {
                        ToastUtil.showToast("请先选择考试时间");
                        return null;
                    }
                    list_exam=activityTeacheHome.getList_exam3R();
                    break;
                case "B": //班级
                    if (activityTeacheHome.getTimeBR().length() != 19) {
                        ToastUtil.showToast("请先选择考试时间");
                        return null;
                    }
                    list_exam=activityTeacheHome.getList_examBR();
                    break;
                case "N":
                    if (activityTeacheHome.getTimeNR().length() != 19) {
                        ToastUtil.showToast("请先选择考试时间");
                        return null;
                    }
                    list_exam=activityTeacheHome.getList_examNR();
                    break;
                case "BS"://赛班
                    if (activityTeacheHome.getTimeBSR().length() != 19) {
                        ToastUtil.showToast("请先选择考试时间");
                        return null;
                    }
                    list_exam=activityTeacheHome.getList_examBSR();
                    break;
            }
        }




        return list_exam;
    }

    private void showExamTypePicker(final TextView textView) {
        new InputManager(activity).hideSoftInput(100);
        // A null result from getExamList falls into the first toast below, and an empty list into
        // the second.
        final List list1=getExamList();
        list_spinner=list1;
        if (list_spinner==null){
            ToastUtil.showToast("考试类型获取失败");
            return;
        }
        if (list_spinner.size()==0){
            ToastUtil.showToast("考试类型数据为空");
            return;
        }
        // The picker shows only each exam map's "name"; list_spinner keeps the maps so the
        // callback can read the chosen one by index.
        List list_spinner_temp = new ArrayList();
        for (int i = 0; i < list_spinner.size(); i++) {
            Map map =(Map)list_spinner.get(i);
            list_spinner_temp.add(""+map.get("name"));
        }

        new WheelPickerHelper().showOnePicker(activity, list_spinner_temp, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String time1="";
                // The chosen map is kept as the label's tag besides its name. Its id and name go
                // to the plain slots on page 0 or the R slots on page 1, and time1 takes the
                // matching time.
                Map map =(Map)list_spinner.get(options1);
                textView.setText(""+map.get("name"));
                textView.setTag(map);


                if (fragment_teache_type_vp.getCurrentItem()==0){
                    switch (type){
                        case "1": //单科
                            activityTeacheHome.setExamId1(""+map.get("id"));
                            activityTeacheHome.setExamName1(""+map.get("name"));
                            time1=activityTeacheHome.getTime1();
                            break;
                        case "2": //单科
                            activityTeacheHome.setExamId2(""+map.get("id"));
                            activityTeacheHome.setExamName2(""+map.get("name"));
                            time1=activityTeacheHome.getTime2();

                            break;
                        case "3": //学生
                            activityTeacheHome.setExamId3(""+map.get("id"));
                            activityTeacheHome.setExamName3(""+map.get("name"));
                            time1=activityTeacheHome.getTime3();

                            break;
                        case "B": //班级
                            activityTeacheHome.setExamIdB(""+map.get("id"));
                            activityTeacheHome.setExamNameB(""+map.get("name"));
                            time1=activityTeacheHome.getTimeB();
                            break;
                        case "N"://年级
                            activityTeacheHome.setExamIdN(""+map.get("id"));
                            activityTeacheHome.setExamNameN(""+map.get("name"));
                            time1=activityTeacheHome.getTimeN();

                            break;
                        // On page 0 type "BS" sets no time1, so superSB receives "" as the time.
                        case "BS":
                            activityTeacheHome.setExamIdBS(""+map.get("id"));
                            activityTeacheHome.setExamNameBS(""+map.get("name"));

                            break;

                    }
                }else if (fragment_teache_type_vp.getCurrentItem()==1){
                    switch (type){
                        case "1": //单科
                            activityTeacheHome.setExamId1R(""+map.get("id"));
                            activityTeacheHome.setExamName1R(""+map.get("name"));
                            time1=activityTeacheHome.getTime1R();
                            break;
                        case "2": //单科
                            activityTeacheHome.setExamId2R(""+map.get("id"));
                            activityTeacheHome.setExamName2R(""+map.get("name"));
                            time1=activityTeacheHome.getTime2R();
                            break;
                        case "3": //学生
                            activityTeacheHome.setExamId3R(""+map.get("id"));
                            activityTeacheHome.setExamName3R(""+map.get("name"));
                            time1=activityTeacheHome.getTime3R();
                            break;
                        case "B": //班级
                            activityTeacheHome.setExamIdBR(""+map.get("id"));
                            activityTeacheHome.setExamNameBR(""+map.get("name"));
                            time1=activityTeacheHome.getTimeBR();
                            break;
                        case "N"://年级
                            activityTeacheHome.setExamIdNR(""+map.get("id"));
                            activityTeacheHome.setExamNameNR(""+map.get("name"));
                            time1=activityTeacheHome.getTimeNR();
                            break;
                        case "BS"://赛班
                            activityTeacheHome.setExamIdBSR(""+map.get("id"));
                            activityTeacheHome.setExamNameBSR(""+map.get("name"));
                            time1=activityTeacheHome.getTimeBSR();
                            break;

                    }
                }


                // superSB gets the grade, session, chosen exam id and the type's time for the
                // current page, together with this fragment.
                activityTeacheHome.superSB(activityTeacheHome.getGradeId()
                        ,activityTeacheHome.getSessionId()
                        ,""+map.get("id")
                        ,time1,FragmentTeache.this);


            }
        });
    }

    /**
     * 1 highlights the bfw tab and greys jbf, and 2 does the reverse; a background color of 0 is
     * fully transparent. Any other value changes nothing.
     */
    private void setTabStyle(int i) {
        switch (i){
            case 1:
                fragment_teache_tab_bfw.setBackgroundResource(R.drawable.bg_green_conner20);
                fragment_teache_tab_bfw.setTextColor(getResources().getColor(R.color.white));
                fragment_teache_tab_jbf.setBackgroundColor(0);
                fragment_teache_tab_jbf.setTextColor(getResources().getColor(R.color.text_gray));
                break;
            case 2:
                fragment_teache_tab_bfw.setBackgroundColor(0);
                fragment_teache_tab_bfw.setTextColor(getResources().getColor(R.color.text_gray));
                fragment_teache_tab_jbf.setBackgroundResource(R.drawable.bg_green_conner20);
                fragment_teache_tab_jbf.setTextColor(getResources().getColor(R.color.white));
                break;
        }

    }


    public String getType() {
        return type;
    }
    /**
     * Has to be called before initData and setDataByType for them to match a case, since neither
     * reads the type from the arguments.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 选择的科目变更后保存科目id并更新标签
     */
    public void onTeacheTypeClick(Map map) {
        // The chosen subject id goes into the plain slot on page 0 and into the R slot on any
        // other page.
        L.i(map.get("id")+"************");
        int pageIndex = getPageIndex();
        if (pageIndex==0){
            switch (type){
                case "1"://单科
                    activityTeacheHome.setKemuId1(""+map.get("id"));
                    break;
                case "2": //单科
                    activityTeacheHome.setKemuId2(""+map.get("id"));
                    break;
                case "3"://学生
                    activityTeacheHome.setKemuId3(""+map.get("id"));
                    break;
                case "B"://班级
                    activityTeacheHome.setKemuIdB(""+map.get("id"));
                    break;
                case "N"://年级
                    activityTeacheHome.setKemuIdN(""+map.get("id"));
                    break;
                case "BS":
                    activityTeacheHome.setKemuIdBS(""+map.get("id"));
                    break;

            }
        }else {
            switch (type){
                case "1"://单科
                    activityTeacheHome.setKemuId1R(""+map.get("id"));
                    break;
                case "2": //单科
                    activityTeacheHome.setKemuId2R(""+map.get("id"));
                    break;
                case "3"://学生
                    activityTeacheHome.setKemuId3R(""+map.get("id"));
                    break;
                case "B": //班级
                    activityTeacheHome.setKemuIdBR(""+map.get("id"));
                    break;
                case "N"://年级
                    activityTeacheHome.setKemuIdNR(""+map.get("id"));
                    break;
                case "BS"://赛班
                    activityTeacheHome.setKemuIdBSR(""+map.get("id"));
                    break;

            }
        }

        // Only FragmentTeache_Bfw_Shizi1_B and FragmentTeache_Bfw_Shizi pages receive the id
        // through setLable; other pages get nothing here.
        for (int i = 0; i <fragments.size() ; i++) {
            if (fragments.get(i) instanceof FragmentTeache_Bfw_Shizi1_B){
                ((FragmentTeache_Bfw_Shizi1_B)fragments.get(i)).setLable(""+map.get("id"));
            }
            if (fragments.get(i) instanceof FragmentTeache_Bfw_Shizi){
                ((FragmentTeache_Bfw_Shizi)fragments.get(i)).setLable(""+map.get("id"));
            }
        }

    }

    /**
     * The pager position decides plain (0) or R-suffixed (any other) slots in onTeacheTypeClick
     * and which page filterData reloads.
     */
    public int getPageIndex(){
        return fragment_teache_type_vp.getCurrentItem();
    }




    /**
     * Parses the text as an integer and returns it minus one, so "2021" gives "2020". If parsing
     * fails the fallback 2000 is used, giving "1999".
     */
    private String offsetTime(String s) {
        int year2=2000;
        try {
            year2=Integer.parseInt(""+s);
        }catch (Exception e){}
        year2=year2-1;
        return ""+year2;
    }

}
