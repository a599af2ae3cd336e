/*
 * Shows one student's profile header above two filtered analysis pages, switched by a pair of
 * tabs. Page 0 is filtered by a single academic year and page 1 by a start and end year range. The
 * filter values live in the host ActivityTeacheStudent in two parallel slots: time1, examId1 and
 * kemuId1 for page 0, and time2, examId2 and kemuId2 for page 1. The exam-type picker and the
 * subject chips write to the slot of the current page, the single-year picker always writes time1,
 * and the range pickers always write time2. addData must run before ref or the filter button is
 * used, because it creates the child pages that those calls reload through onVisible.
 */
package com.pribetro.school.view.teache.student;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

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
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentTeacheStudent  extends BaseFragment {
    private ActivityTeacheStudent activityTeacheStudent;

    private BaseTextView fragment_teache_student_name;
    private BaseTextView fragment_teache_student_info;
    private BaseTextView fragment_teache_student_rxnj;
    private BaseTextView fragment_teache_student_banji;
    private ImageView fragment_teache_student_icon;
    private BaseTextView fragment_student_tab_bfw;
    private BaseTextView fragment_student_tab_jbf;
    private BaseRecyclerView fragment_student_type_rv;
    private BaseTextView fragment_student_type_startTime;
    private BaseTextView fragment_student_type_endTime;
    private BaseTextView fragment_student_type_timequjian;
    private FrameLayout fragment_student_type_examtypefl;
    private BaseTextView fragment_student_type_examtypetv;
    /**
     * Swiping is disabled on this pager, so the current page changes only when a tab is clicked.
     * Its current item (0 or 1) chooses which activity slot each picker and subject click writes
     * to.
     */
    private NoScrollViewPager fragment_student_type_vp;
    /**
     * Created in addData. Index 0 holds FragmentTeacheStudent_wc and index 1 holds
     * FragmentTeacheStudent_jb, matching the two tabs and pager positions.
     */
    private List<Fragment> fragments;
    private BaseTextView fragment_teache_student_filter;

    @Override
    public void onVisible() {
        super.onVisible();
    }

    /**
     * Reloads whichever page is showing by calling its onVisible. This needs addData to have
     * filled fragments first.
     */
    public void ref(){
        ((BaseFragment) fragments.get(fragment_student_type_vp.getCurrentItem())).onVisible();
    }

    /**
     * index picks the page that loads itself as soon as it reports ready. Other pages load when
     * their tab is clicked or when the filter runs.
     */
    public void addData(final int index) {
        fragments = new ArrayList<>();
        FragmentManager fm = getChildFragmentManager();
        FragmentTeacheStudent_wc fragmentTeacheStudent_wc = new FragmentTeacheStudent_wc();
        FragmentTeacheStudent_jb fragmentTeacheStudent_jb = new FragmentTeacheStudent_jb();
        addFragmentToList(this, fragments, fm, fragmentTeacheStudent_wc,fragmentTeacheStudent_jb);
        ((BaseFragment) fragments.get(index)).setFragmentListener(new FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(index)).onVisible();
            }
        });
        CFragmentPagerAdapter fpa = new CFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // Both pages are kept in memory, so switching tabs does not destroy the other page and its
        // chart.
        fragment_student_type_vp.setOffscreenPageLimit(fragments.size());
        fragment_student_type_vp.setAdapter(fpa);

    }

    /**
     * Holds the exam list shown by the exam-type picker. It is reassigned on every opening, so the
     * selection callback reads the list for the page that was current at that time.
     */
    private List list_spinner;
    /**
     * Fills the header from a student map. The info line joins age, sex and school with "▪". For
     * example, age 15, sex "1" and school "X" give "15岁▪女▪X".
     */
    public void setData(Map map) {
        if (map == null) return;
        String age = StringUtil.formatNullTo_("" + map.get("age"));
        // The age suffix is added only when the formatted age is not empty, so a missing age does
        // not show as a bare suffix.
        age = "".equals(age) ? age : age + "岁";
        String sex = StringUtil.formatNullTo_("" + map.get("sex"));
        // "0" and "1" map to the two gender labels. Any other value, including a missing one,
        // shows the unknown-gender label.
        if (sex.equals("0")) {
            sex = "男";
        } else if (sex.equals("1")) {
            sex = "女";
        } else {
            sex = "性别未知";
        }
        String school = StringUtil.formatNullTo_("" + map.get("school"));
        String name = StringUtil.formatNullTo_("" + map.get("name"));
        fragment_teache_student_name.setText("" + name);
        fragment_teache_student_info.setText("" + age + "▪" + sex + "▪" + school + "");
        String sessionName = StringUtil.formatNullTo_("" + map.get("sessionName"));
        fragment_teache_student_rxnj.setText("" + sessionName);
        String classname = StringUtil.formatNullTo_("" + map.get("classname"));
        // The class suffix is added only when the name lacks it. For example, "3" becomes "3班",
        // while "3班" stays unchanged.
        if (!classname.contains("班")) {
            classname = classname + "班";
        }
        fragment_teache_student_banji.setText("" + classname);
        String image_url = "" + map.get("image_url");
        // The default head drawable is passed as both the placeholder and the error image, so a
        // bad or missing URL still shows a head.
        GlideUtil.setRoundBmp_centerCrop(activity, image_url, R.drawable.default_head, R.drawable.default_head, fragment_teache_student_icon, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is assigned before the base call, because the base class's onCreateView supplies
        // the returned view and initView looks up children from mView.
        mView = inflater.inflate(R.layout.fragment_teache_student, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_teache_student_name = mView.findViewById(R.id.fragment_teache_student_name);
        fragment_teache_student_info = mView.findViewById(R.id.fragment_teache_student_info);
        fragment_teache_student_rxnj = mView.findViewById(R.id.fragment_teache_student_rxnj);
        fragment_teache_student_banji = mView.findViewById(R.id.fragment_teache_student_banji);
        fragment_teache_student_icon = mView.findViewById(R.id.fragment_teache_student_icon);
        fragment_student_tab_bfw = mView.findViewById(R.id.fragment_student_tab_bfw);
        fragment_student_tab_jbf = mView.findViewById(R.id.fragment_student_tab_jbf);
        fragment_student_type_rv = mView.findViewById(R.id.fragment_student_type_rv);
        // Subject chips flow left to right and wrap onto new rows when a row is full, instead of
        // scrolling sideways.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(activity);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        fragment_student_type_rv.setLayoutManager(flexboxLayoutManager);
        fragment_student_type_startTime = mView.findViewById(R.id.fragment_student_type_startTime);
        fragment_student_type_endTime = mView.findViewById(R.id.fragment_student_type_endTime);
        fragment_student_type_timequjian = mView.findViewById(R.id.fragment_student_type_timequjian);
        fragment_student_type_examtypefl = mView.findViewById(R.id.fragment_student_type_examtypefl);
        fragment_student_type_examtypetv = mView.findViewById(R.id.fragment_student_type_examtypetv);
        fragment_student_type_vp = mView.findViewById(R.id.fragment_student_type_vp);

        fragment_teache_student_filter = mView.findViewById(R.id.fragment_teache_student_filter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_teache_student_filter, true);
        setClickListener(fragment_student_tab_bfw, true);
        setClickListener(fragment_student_tab_jbf, true);
        setClickListener(fragment_student_type_startTime, true);
        setClickListener(fragment_student_type_endTime, true);
        setClickListener(fragment_student_type_timequjian, true);
        setClickListener(fragment_student_type_examtypefl, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        activityTeacheStudent = (ActivityTeacheStudent) getActivity();
        list_spinner = new ArrayList<>();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both tab branches change the tab style and pager page before the null check. If addData
        // has not run yet, the tab still switches visually but no page reloads and the filter rows
        // stay as they were.
        int id = v.getId();
        switch (id) {
            case R.id.fragment_teache_student_filter:
                filterData();
                break;
            case R.id.fragment_student_tab_bfw:
                setTabStyle(1);
                fragment_student_type_vp.setCurrentItem(0);
                if (fragments == null || fragments.size() == 0) {
                    return;
                }
                ((BaseFragment) fragments.get(0)).onVisible();
                ((ViewGroup) fragment_student_type_timequjian.getParent()).setVisibility(View.VISIBLE);//按考试
                ((ViewGroup) fragment_student_type_startTime.getParent()).setVisibility(View.GONE);//按时间
                setExamNameTime(activityTeacheStudent.getExamName1(), activityTeacheStudent.getTime1());
                setKemuData(activityTeacheStudent.getList_kemu1(),activityTeacheStudent.getKemuId1());
                break;
            case R.id.fragment_student_tab_jbf:
                setTabStyle(2);
                fragment_student_type_vp.setCurrentItem(1);
                if (fragments == null || fragments.size() == 0) {
                    return;
                }
                ((BaseFragment) fragments.get(1)).onVisible();
                ((ViewGroup) fragment_student_type_timequjian.getParent()).setVisibility(View.GONE);//按考试
                ((ViewGroup) fragment_student_type_startTime.getParent()).setVisibility(View.VISIBLE);//按时间
                setExamNameTime(activityTeacheStudent.getExamName2(), activityTeacheStudent.getTime2());
                setKemuData(activityTeacheStudent.getList_kemu2(),activityTeacheStudent.getKemuId2());
                break;

            case R.id.fragment_student_type_timequjian:
                showTimeQujianPicker(fragment_student_type_timequjian);
                break;
            case R.id.fragment_student_type_examtypefl:
                showExamTypePicker(fragment_student_type_examtypetv);
                break;
            case R.id.fragment_student_type_startTime:
                showYearPicker(fragment_student_type_startTime, true);
                break;
            case R.id.fragment_student_type_endTime:
                showYearPicker(fragment_student_type_endTime, false);
                break;
        }

    }

    /**
     * Used by FragmentTeacheStudent_jb to write back the start year pair after it normalizes
     * time2.
     */
    public void setStartTime(String time) {
        fragment_student_type_startTime.setText(time);
    }

    public void setEndTime(String time) {
        fragment_student_type_endTime.setText(time);
    }

    private void filterData() {
        ((BaseFragment) fragments.get(fragment_student_type_vp.getCurrentItem())).onVisible();
    }

    public int getCurrentPageIndex(){
        return fragment_student_type_vp.getCurrentItem();
    }

    private List<Map> list_type;
    /**
     * Marks one subject as selected ("c") and shows the list as chips. The maps are changed in
     * place, so the caller's list also gains the name, id and c keys. An empty kemuId, or the
     * string "null", selects the first subject.
     */
    public void setKemuData(List data,String kemuId) {
        if (data == null) return;
        if(kemuId==null)return;
        L.i("ddddddddddddddddddd"+data);
        List list_temp=new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Map map_temp= (Map) data.get(i);
            map_temp.put("name",""+map_temp.get("kemuName"));
            map_temp.put("id",""+map_temp.get("kemuCode"));
            if(kemuId.equals("")||kemuId.equals("null")){
                if(i==0){
                    map_temp.put("c",true);
                }else{
                    map_temp.put("c",false);
                }
            }else {
                // Apart from an exact id match, a comma-containing kemuId selects every subject
                // whose id also contains a comma. For example, kemuId "1,2" selects an item with
                // id "3,4".
                if(kemuId.equals(""+map_temp.get("id"))){
                    map_temp.put("c",true);
                }else{
                    if(kemuId.contains(",")&&(""+map_temp.get("id")).contains(",")){
                        map_temp.put("c",true);
                    }else{
                        map_temp.put("c",false);
                    }
                }
            }
            list_temp.add(map_temp);
        }
        L.i("==========="+list_temp);
        AdapterTeacheType adapterTeacheType = new AdapterTeacheType(activity, list_temp);
        // The adapter gets a reference back to this fragment, and onTeacheTypeClick updates the
        // slot of the current page.
        adapterTeacheType.setFragmentTeacheStudent(this);
        fragment_student_type_rv.setAdapter(adapterTeacheType);
    }

    /**
     * Picks one academic year for page 0. The year is always written to time1, and getExamLeft is
     * asked for that year. A null list means the years are still loading; an empty list gets its
     * own message.
     */
    private void showTimeQujianPicker(TextView textView) {
        InputManager imm = new InputManager(activity);
        imm.hideSoftInput(100);
        List list = activityTeacheStudent.getList_xn_two();
        if (list == null) {
            ToastUtil.showToast("学年数据获取中");
            return;
        }
        if (list.size() == 0) {
            ToastUtil.showToast("学年数据为空");
            return;
        }
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String data = "" + list.get(options1);
                textView.setText("" + data);
                activityTeacheStudent.setTime1("" + data);
                activityTeacheStudent.getExamLeft("" + data, false);
            }
        });
    }

    /**
     * Picks the start or end year pair for page 1. The chosen item is split at its first "-", so
     * "2018-2019" gives year 2018. This year is then compared with the first number of the
     * opposite field, and that check is skipped while the opposite field reads "null".
     */
    private void showYearPicker(TextView textView, boolean isStartTime) {
        InputManager imm = new InputManager(activity);
        imm.hideSoftInput(100);
        List time = activityTeacheStudent.getList_xn_two();
        if (time == null) {
            ToastUtil.showToast("时间获取中");
            return;
        }
        if (time.size() == 0) {
            ToastUtil.showToast("没有考试数据");
            return;
        }
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, time, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String d = "" + time.get(options1);
                String year = "null";
                if (d.contains("-")) {
                    year = d.split("-")[0];
                }
                String _time;
                if (isStartTime) {
                    _time = "" + fragment_student_type_endTime.getText().toString();
                    if (!_time.equals("null")) {
                        String y = _time.split("-")[0];
                        // A start year that is later than the end year is rejected and the text is
                        // left unchanged. For example, end "2019-2020" with start "2020-2021"
                        // fails because 2020 > 2019.
                        if (Integer.parseInt(year) > Integer.parseInt(y)) {
                            ToastUtil.showToast("开始时间需要小于结束时间");
                            return;
                        }
                    }
                } else {
                    _time = "" + fragment_student_type_startTime.getText().toString();
                    if (!_time.equals("null")) {
                        String y = _time.split("-")[0];
                        if (Integer.parseInt(y) > Integer.parseInt(year)) {
                            ToastUtil.showToast("开始时间需要小于结束时间");
                            return;
                        }
                    }
                }
                textView.setText("" + d);
                String startTime = "" + fragment_student_type_startTime.getText();
                String endTime = "" + fragment_student_type_endTime.getText();
                // The year suffix is removed, and start and end are joined into time2. For
                // example, "2018-2019" and "2020-2021" give "2018-2019-2020-2021". time2 is always
                // stored, but getExamRight is called only when both fields are set.
                String s = startTime.replaceAll("年", "");
                String e = endTime.replaceAll("年", "");
                activityTeacheStudent.setTime2(s+"-"+e);
                if (s.equals("null") || e.equals("null")) {
                } else {
                    activityTeacheStudent.getExamRight(s+"-"+e, false);
                }
            }
        });

    }

    /**
     * Lists the exam names of the current page's slot. The chosen exam's map is stored as the text
     * view's tag, and its id becomes examId1 or examId2.
     */
    private void showExamTypePicker(TextView textView) {
        InputManager imm = new InputManager(activity);
        imm.hideSoftInput(100);
        list_spinner = null;
        if (fragment_student_type_vp.getCurrentItem() == 0) {
            list_spinner = activityTeacheStudent.getList_exam1();
        } else {
            list_spinner = activityTeacheStudent.getList_exam2();
        }
        if (list_spinner == null) {
            ToastUtil.showToast("考试类型获取中");
            return;
        }
        if (list_spinner.size() == 0) {
            ToastUtil.showToast("考试类型数据为空");
            return;
        }
        List examNames = new ArrayList();
        for (int i = 0; i < list_spinner.size(); i++) {
            examNames.add("" + ((Map) list_spinner.get(i)).get("name"));
        }
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, examNames, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                Map map = (Map) list_spinner.get(options1);
                textView.setText("" + map.get("name"));
                textView.setTag(map);
                if (fragment_student_type_vp.getCurrentItem() == 0) {
                    activityTeacheStudent.setExamId1("" + map.get("id"));
                } else {
                    activityTeacheStudent.setExamId2("" + map.get("id"));
                }
            }
        });
    }


    /**
     * 1 highlights the by-exam tab and 2 highlights the by-time tab. The selected tab gets the
     * green rounded background with white text, and the other gets a transparent background
     * (Color.alpha(0) is 0) with gray text.
     */
    private void setTabStyle(int index) {
        switch (index) {
            case 1:
                fragment_student_tab_bfw.setBackgroundResource(R.drawable.bg_green_conner20);
                fragment_student_tab_bfw.setTextColor(getResources().getColor(R.color.white));
                fragment_student_tab_jbf.setBackgroundColor(Color.alpha(0));
                fragment_student_tab_jbf.setTextColor(getResources().getColor(R.color.text_gray));
                break;
            case 2:
                fragment_student_tab_bfw.setBackgroundColor(Color.alpha(0));
                fragment_student_tab_bfw.setTextColor(getResources().getColor(R.color.text_gray));
                fragment_student_tab_jbf.setBackgroundResource(R.drawable.bg_green_conner20);
                fragment_student_tab_jbf.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * A 19-character time is treated as two year pairs: "2018-2019-2020-2021" gives start
     * "2018-2019" (chars 0-8) and end "2020-2021" (chars 10-18). Any other length only updates the
     * single-year label.
     */
    public void setExamNameTime(String examName, String time) {
        fragment_student_type_examtypetv.setText(examName);
        fragment_student_type_timequjian.setText("" + time + "学年");
        if (time.length() == 19) {
            fragment_student_type_startTime.setText(time.substring(0, 9));
            fragment_student_type_endTime.setText(time.substring(10, 19));
        }

    }

    /**
     * The map's id is the kemuCode copied in by setKemuData. It goes to kemuId1 or kemuId2
     * depending on the page showing, and no reload happens until the filter runs.
     */
    public void onTeacheTypeClick(Map map) {
        L.i(map +"===================="+map.get("id"));
        if(fragment_student_type_vp.getCurrentItem()==0){
            activityTeacheStudent.setKemuId1(""+map.get("id"));
        }else{
            activityTeacheStudent.setKemuId2(""+map.get("id"));
        }
    }

    public void setDefautParams(Map params) {

    }
}
