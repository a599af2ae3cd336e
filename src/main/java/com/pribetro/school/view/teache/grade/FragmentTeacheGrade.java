/*
 * Shows a teacher's grade screen with subject chips, year or school-year pickers and an exam-name
 * picker above a pager of detail pages, all held inside ActivityTeacheGrade. Each picker checks
 * that the values it depends on are already stored in the host activity. Its choice is then
 * written back there through setters such as setTime1, setKemuId and setExamId1, or getExam is
 * asked to fetch exams for the chosen time. The host must be an ActivityTeacheGrade, and the grade
 * must be chosen first. The filter button checks the grade, time, subject and exam in that order,
 * then tells the current page to reload via onVisible.
 */
package com.pribetro.school.view.teache.grade;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTeacheType;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.teache.ActivityExamSelect;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentTeacheGrade extends BaseFragment {
    /**
     * Two tab labels; setTabStyle highlights one, and onClick switches which time pickers are
     * shown for each.
     */
    private BaseTextView fragment_student_tab_bfw, fragment_student_tab_jbf;
    private BaseRecyclerView fragment_student_type_rv;
    private BaseTextView fragment_student_type_startTime, fragment_student_type_endTime, fragment_student_type_timequjian;
    private FrameLayout fragment_student_type_examtypefl;
    private BaseTextView fragment_student_type_examtypetv;
    private NoScrollViewPager fragment_student_type_vp;
    /**
     * Exam list captured when the exam-type picker opens; its selection callback indexes into it
     * by wheel position.
     */
    private List list_spinner;
    private List<Fragment> fragments;
    private BaseTextView fragment_teache_student_filter;
    /**
     * Subject entries shown as chips in fragment_student_type_rv, rebuilt on every setKemuData
     * call.
     */
    private List list_type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView must hold the layout before initView looks every view up in it.
        mView = inflater.inflate(R.layout.fragment_teache_grade, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_student_tab_bfw = (BaseTextView) mView.findViewById(R.id.fragment_student_tab_bfw);
        fragment_student_tab_jbf = (BaseTextView) mView.findViewById(R.id.fragment_student_tab_jbf);

        fragment_student_type_rv = (BaseRecyclerView) mView.findViewById(R.id.fragment_student_type_rv);
        // Wrapping row flex layout, so subject chips flow left to right and continue on new lines
        // when a row fills.
        FlexboxLayoutManager flexboxLayoutManager1 = new FlexboxLayoutManager(activity);
        flexboxLayoutManager1.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager1.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager1.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager1.setAlignItems(AlignItems.STRETCH);
        fragment_student_type_rv.setLayoutManager(flexboxLayoutManager1);

        fragment_student_type_startTime = (BaseTextView) mView.findViewById(R.id.fragment_student_type_startTime);
        fragment_student_type_endTime = (BaseTextView) mView.findViewById(R.id.fragment_student_type_endTime);
        fragment_student_type_timequjian = (BaseTextView) mView.findViewById(R.id.fragment_student_type_timequjian);
        fragment_student_type_examtypefl = (FrameLayout) mView.findViewById(R.id.fragment_student_type_examtypefl);
        fragment_student_type_examtypetv = (BaseTextView) mView.findViewById(R.id.fragment_student_type_examtypetv);
        fragment_student_type_vp = (NoScrollViewPager) mView.findViewById(R.id.fragment_student_type_vp);

        fragment_teache_student_filter = (BaseTextView) mView.findViewById(R.id.fragment_teache_student_filter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each view registered here is handled by its id in onClick.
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
        // The cast makes this fragment usable only inside ActivityTeacheGrade; any other host
        // throws ClassCastException here.
        activityTeacheGrade = (ActivityTeacheGrade) getActivity();
        list_spinner = new ArrayList();

        addData();
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    private ActivityTeacheGrade activityTeacheGrade;

    private void addData() {
        fragments = new ArrayList<>();
        // Pages are child fragments, so they live under this fragment's lifecycle rather than the
        // activity's.
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTeacheGradeDetail fragment = new FragmentTeacheGradeDetail();
        addFragmentToList(this, fragments, childFragmentManager, fragment);

        ((BaseFragment) (fragments.get(0))).setFragmentListener(new FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment) (fragments.get(0))).onVisible();
            }
        });

        CFragmentPagerAdapter vpAdapter = new CFragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // The offscreen limit equals the page count, so the pager keeps every page alive instead
        // of recreating it on switch.
        fragment_student_type_vp.setOffscreenPageLimit(fragments.size());
        fragment_student_type_vp.setAdapter(vpAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_student_tab_bfw:
                // Tab one shows the school-year range row and hides the start/end year row, then
                // refills the labels from the activity's stored exam name and time.
                setTabStyle(1);
                fragment_student_type_vp.setCurrentItem(0);
                ((BaseFragment) (fragments.get(0))).onVisible();
                ((ViewGroup) fragment_student_type_timequjian.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup) fragment_student_type_startTime.getParent()).setVisibility(View.GONE);

                setExamNameTime(activityTeacheGrade.getExamName1(), activityTeacheGrade.getTime1());
                break;
            case R.id.fragment_student_tab_jbf:
                setTabStyle(2);
                fragment_student_type_vp.setCurrentItem(1);
                // addData adds one page, so the size check keeps get(1) from throwing while this
                // tab is selected.
                if (fragments.size() > 1) {
                    ((BaseFragment) (fragments.get(1))).onVisible();
                }
                ((ViewGroup) fragment_student_type_timequjian.getParent()).setVisibility(View.GONE);
                ((ViewGroup) fragment_student_type_startTime.getParent()).setVisibility(View.VISIBLE);
                break;
            case R.id.fragment_teache_student_filter:
                filterData();
                break;
            case R.id.fragment_student_type_timequjian: // 已分学年选择区间
                showTimeQujianPicker(fragment_student_type_timequjian);
                break;
            case R.id.fragment_student_type_startTime: // 未分开始时间
                showYearPicker(fragment_student_type_startTime, true);
                break;
            case R.id.fragment_student_type_endTime: // 未分结束时间
                showYearPicker(fragment_student_type_endTime, false);
                break;
            case R.id.fragment_student_type_examtypefl: // 已分考试名称
                // Page 0 uses the in-place wheel picker; other pages open ActivityExamSelect, with
                // the exam list passed as JSON.
                if (fragment_student_type_vp.getCurrentItem() == 0) {
                    showExamTypePicker(fragment_student_type_examtypetv);
                    return;
                }
                //未分考试名称
                List list_exam = activityTeacheGrade.getList_exam();
                if (list_exam == null) {
                    ToastUtil.showToast("获取考试名称失败");
                    return;
                }
                if (list_exam.size() == 0) {
                    ToastUtil.showToast("考试名称为空");
                    return;
                }
                Intent intent = new Intent(activityTeacheGrade, ActivityExamSelect.class);
                intent.putExtra("data", JsonHelper.getInstance().listToJson(list_exam));
                // Started from the activity with request code 1, so the chosen exam comes back to
                // the activity's result handler, not to this fragment.
                activityTeacheGrade.startActivityForResult(intent, 1);
                break;
        }
    }

    private void filterData() {
        // The "null" comparisons cover ids built by string concatenation from a null value, which
        // yields the text "null".
        if (activityTeacheGrade.getGradeId().equals("") || activityTeacheGrade.getGradeId().equals("null")) {
            ToastUtil.showToast("请先选择年级");
            return;
        }
        // A time is accepted only when it is nine characters long, the length of a school-year
        // range such as "2019-2020".
        if (activityTeacheGrade.getTime1().length() != 9) {
            ToastUtil.showToast("请先选择时间");
            return;
        }
        if (activityTeacheGrade.getKemuId().equals("") || activityTeacheGrade.getKemuId().equals("null")) {
            ToastUtil.showToast("请先选择科目");
            return;
        }
        if (activityTeacheGrade.getExamId1().equals("") || activityTeacheGrade.getExamId1().equals("null")) {
            ToastUtil.showToast("请先选择考试名称");
            return;
        }
        ((BaseFragment) (fragments.get(fragment_student_type_vp.getCurrentItem()))).onVisible();
    }

    /**
     * Turns raw subject maps into chip entries and selects the first, writing its id to the
     * activity. The caller's list is changed in place: keys are added, and an entry may be
     * inserted.
     */
    public void setKemuData(List data) {
        if (list_type == null) {
            list_type = new ArrayList();
        }
        list_type.clear();
        StringBuilder allKemuIds = new StringBuilder();
        // The first pass adds name/id keys and joins all subject ids with commas, so codes "1" and
        // "2" become "1,2" after the trailing comma is cut.
        for (int i = 0; i < data.size(); i++) {
            Map map = (Map) data.get(i);
            map.put("name", "" + map.get("kemuName"));
            map.put("id", "" + map.get("kemuCode"));
            allKemuIds.append(map.get("id") + ",");
        }
        String str = "";
        if (allKemuIds.length() != 0) {
            str = allKemuIds.substring(0, allKemuIds.length() - 1);
        }
        //添加科目混考
        if (data.size() > 1) {
            Map map = new HashMap();
            map.put("kemuName", "全科");
            map.put("kemuCode", str);
            data.add(0, map);
        }
        // The second pass repeats the key copy so the inserted entry also gets name and id.
        // Exactly index 0 is marked selected, and on empty input no subject id is stored.
        for (int i = 0; i < data.size(); i++) {
            Map map = (Map) data.get(i);
            map.put("name", "" + map.get("kemuName"));
            map.put("id", "" + map.get("kemuCode"));
            if (i == 0) { // 默认第一个选中
                map.put("c", true);
                activityTeacheGrade.setKemuId("" + map.get("id"));
            } else {
                map.put("c", false);
            }
            list_type.add(map);
        }
        // The adapter receives this fragment so chip taps can reach onTeacheTypeClick.
        AdapterTeacheType breedingTypeListAdapter = new AdapterTeacheType(activity, list_type);
        breedingTypeListAdapter.setFragmentTeacheGrade(this);
        fragment_student_type_rv.setAdapter(breedingTypeListAdapter);
    }

    /**
     * dialog 选择学年
     */
    private void showTimeQujianPicker(final TextView textView) {
        InputManager inputManager = new InputManager(activity);
        inputManager.hideSoftInput(100);

        if (activityTeacheGrade.getGradeId().equals("") || activityTeacheGrade.getGradeId().equals("null")) {
            ToastUtil.showToast("请先选择年级");
            return;
        }
        // A null list means the school years are still loading, while an empty list means none
        // exist; each case shows its own message.
        final List list = activityTeacheGrade.getList_xn_two();
        if (list == null) {
            ToastUtil.showToast("学年数据获取中");
            return;
        }
        if (list.size() == 0) {
            ToastUtil.showToast("学年数据为空");
            return;
        }

        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String str = list.get(options1) + "";
                // The chosen school year becomes time1, the value later checked for nine
                // characters, and exams for it are requested at once.
                textView.setText(str + "学年");
                activityTeacheGrade.setTime1(str);
                activityTeacheGrade.getExam(str); //查看学年的考试名称
            }
        });
    }

    /**
     * 选择 年份 未分名称 未分区间
     */
    private void showYearPicker(final TextView textView, final boolean isStartTime) {
        InputManager inputManager = new InputManager(activity);
        inputManager.hideSoftInput(100);

        if (activityTeacheGrade.getGradeId().equals("") || activityTeacheGrade.getGradeId().equals("null")) {
            ToastUtil.showToast("请先选择年级");
            return;
        }
        // Needs at least two whole-number years: the first is the earliest year offered and the
        // last is the one preselected.
        final List list = activityTeacheGrade.getList_xn_one();
        if (list == null) {
            ToastUtil.showToast("时间获取中");
            return;
        }
        if (list.size() == 0) {
            ToastUtil.showToast("没有考试数据");
            return;
        } else if (list.size() == 1) {
            ToastUtil.showToast("时间数据错误");
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            if (!(list.get(i) instanceof Integer)) {
                ToastUtil.showToast("时间格式错误");
                return;
            }
        }

        int nowYear = (int) list.get(list.size() - 1);
        int previousYear = (int) list.get(0);
        Calendar calendarSelected = Calendar.getInstance();
        // Only the year is read back from the picked date, so the month and day set here do not
        // change the result.
        calendarSelected.set(nowYear, 1, 1);
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.set(previousYear, 1, 1);
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, calendarSelected, calendarStart, true, false, false, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String str = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy") + "";
                // 开始时间必须小于结束时间
                if (isStartTime) {
                    // A picker without a tag has never been set, and its tag prints as "null"; the
                    // ordering check only runs once the other bound exists.
                    String endTimeTag = fragment_student_type_endTime.getTag() + "";
                    if (!endTimeTag.equals("null")) {
                        // Example: a start of 2020 against a stored end of 2019 gives 2020 >=
                        // 2019, so the pick is rejected and the label and tag stay unchanged.
                        if (Integer.parseInt(str) >= Integer.parseInt(endTimeTag)) {
                            ToastUtil.showToast("开始时间需要小于结束时间");
                            return;
                        }
                    }
                } else {
                    String startTimeTag = fragment_student_type_startTime.getTag() + "";
                    if (!startTimeTag.equals("null")) {
                        if (Integer.parseInt(startTimeTag) >= Integer.parseInt(str)) {
                            ToastUtil.showToast("开始时间需要小于结束时间");
                            return;
                        }
                    }
                }
                textView.setText(str + "年");
                // The tag holds the bare year used by the ordering checks, while the text carries
                // the display suffix.
                textView.setTag(str + "");

                // 开始时间和结束时间都已选择时才获取考试
                String startTimeTag = fragment_student_type_startTime.getTag() + "";
                String endTimeTag = fragment_student_type_endTime.getTag() + "";
                if (!startTimeTag.equals("null") && !endTimeTag.equals("null")) {
                    // Exams are fetched only when both years are set, using the range "start-end",
                    // such as "2018-2020".
                    activityTeacheGrade.getExam(startTimeTag + "-" + endTimeTag);
                }
            }
        });
    }

    /**
     * dialog 选择考试类型
     */
    private void showExamTypePicker(final TextView textView) {
        InputManager inputManager = new InputManager(activity);
        inputManager.hideSoftInput(100);

        // Cleared first so a failed precondition leaves no earlier list for a later callback to
        // index.
        list_spinner = null;
        if (activityTeacheGrade.getTime1().length() != 9) {
            ToastUtil.showToast("请先选择考试时间");
            return;
        }
        list_spinner = activityTeacheGrade.getList_exam();
        if (list_spinner == null) {
            ToastUtil.showToast("考试类型获取中");
            return;
        } else if (list_spinner.size() == 0) {
            ToastUtil.showToast("考试类型数据为空");
            return;
        }
        // Display names are built in the same order as list_spinner, so the wheel position maps
        // directly to the matching exam map.
        List list = new ArrayList<>();
        for (int i = 0; i < list_spinner.size(); i++) {
            list.add(((Map) list_spinner.get(i)).get("name") + "");
        }
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                Map map = (Map) list_spinner.get(options1);
                textView.setText(map.get("name") + "");
                // The whole exam map is kept on the label, while only its id goes to the activity.
                textView.setTag(map);
                activityTeacheGrade.setExamId1(map.get("id") + "");
            }
        });
    }

    /**
     * @param style 1已分  2未分
     */
    private void setTabStyle(int style) {
        // Style 1 highlights the first tab and greys the second, and style 2 does the reverse; any
        // other value leaves both unchanged.
        switch (style) {
            case 1:
                fragment_student_tab_bfw.setBackgroundResource(R.drawable.bg_green_conner20);
                fragment_student_tab_bfw.setTextColor(getResources().getColor(R.color.white));
                fragment_student_tab_jbf.setBackgroundColor(Color.TRANSPARENT);
                fragment_student_tab_jbf.setTextColor(getResources().getColor(R.color.text_gray));
                break;
            case 2:
                fragment_student_tab_bfw.setBackgroundColor(Color.TRANSPARENT);
                fragment_student_tab_bfw.setTextColor(getResources().getColor(R.color.text_gray));
                fragment_student_tab_jbf.setBackgroundResource(R.drawable.bg_green_conner20);
                fragment_student_tab_jbf.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * 已分 设置考试名称和时间
     */
    public void setExamNameTime(String name, String time) {
        // Both labels are always set, but the start and end year labels are filled only for a
        // nine-character time containing "-".
        fragment_student_type_examtypetv.setText(name);
        fragment_student_type_timequjian.setText(time + "学年");

        if (time.length() != 9 || !time.contains("-")) { // 区间
            return;
        }
        // For "2019-2020", the start label becomes "2019年" and the end label "2020年".
        fragment_student_type_startTime.setText(time.split("-")[0] + "年");
        fragment_student_type_endTime.setText(time.split("-")[1] + "年");

    }

    public void onItemClick(Map map) {

    }

    public void onTeacheTypeClick(Map map) {
        // A chip tap replaces the subject id in the activity; for the all-subjects chip this is
        // the comma-joined id list.
        activityTeacheGrade.setKemuId(map.get("id") + "");
    }
}
