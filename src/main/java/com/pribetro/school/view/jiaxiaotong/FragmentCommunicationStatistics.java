/*
 * Shows a teacher's communication-count statistics: summary figures, grade and school ranks, and a
 * per-record list, filtered by date range, class, learning stage and sort direction. Each time the
 * fragment becomes visible, a chain of requests runs in order: getUserDuty sets whether the rank
 * rows show, getCollegeStuSystemParam checks whether the school uses learning stages,
 * getStagesByCollege (only in stage mode) picks a stage, getTeacherConditionByUser loads class
 * names and selects the first, and only then does getData fetch the statistics. Later changes to
 * dates, class or sort go through the refresh layout's autoRefresh, whose listener calls getData
 * with the filter fields as they stand.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterCommunicationStatistics;
import com.pribetro.school.view.student2.lx.adapter.AdapterStage;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**沟通次数统计**/
public class FragmentCommunicationStatistics extends BaseFragment {
    private BaseTextView btv_startDate;
    private BaseTextView btv_endDate;
    private BaseTextView btv_student;//班级
    private BaseTextView btv_commCount;//沟通次数排序
    private BaseTextView btv_commCount_number;//沟通次数
    private BaseTextView btv_avgCommCount;//平均每人沟通
    private BaseTextView btv_percentage;//占全校沟通总人次占比
    private BaseTextView btv_commCountGradeRank;
    private BaseTextView btv_avgCommCountGradeRank;
    private BaseTextView btv_rateGradeRank;
    private BaseTextView btv_commCountSchoolRank;
    private BaseTextView btv_avgCommCountSchoolRank;
    private BaseTextView btv_rateSchoolRank;
    private BaseRecyclerView brv_list;
    private AdapterCommunicationStatistics adapter;
    /**
     * list backs the adapter and is refilled in place; classNames stays null until
     * getTeacherConditionByUser answers, so the class picker does nothing before then.
     */
    private List list, classNames;
    /**
     * Only 0 or 1, sent unchanged as commCountSort; it starts at 0, and the first tap on the sort
     * header turns it to 1 and shows the down arrow.
     */
    private int commCountSort = 0;
    private BaseRecyclerView brv_stage;
    /**
     * Sent with every getData call; it stays empty in schools without learning stages and is
     * otherwise set from the default stage, the first stage, or the tapped stage.
     */
    private String stage = "";
    private List listStage = new ArrayList();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_communication_statistics, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_startDate = mView.findViewById(R.id.btv_startDate);
        btv_endDate = mView.findViewById(R.id.btv_endDate);
        btv_student = mView.findViewById(R.id.btv_student);
        btv_commCount = mView.findViewById(R.id.btv_commCount);
        btv_commCount_number = mView.findViewById(R.id.btv_commCount_number);
        btv_avgCommCount = mView.findViewById(R.id.btv_avgCommCount);
        btv_percentage = mView.findViewById(R.id.btv_percentage);
        btv_commCountGradeRank = mView.findViewById(R.id.btv_commCountGradeRank);
        btv_avgCommCountGradeRank = mView.findViewById(R.id.btv_avgCommCountGradeRank);
        btv_rateGradeRank = mView.findViewById(R.id.btv_rateGradeRank);
        btv_commCountSchoolRank = mView.findViewById(R.id.btv_commCountSchoolRank);
        btv_avgCommCountSchoolRank = mView.findViewById(R.id.btv_avgCommCountSchoolRank);
        btv_rateSchoolRank = mView.findViewById(R.id.btv_rateSchoolRank);
        brv_stage = mView.findViewById(R.id.brv_stage);
        // Stages are shown as a horizontal strip above the statistics list.
        brv_stage.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        brv_list = mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used, because getData always replaces the whole list and has no
        // paging.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_commCount, true);
        setClickListener(btv_startDate, true);
        setClickListener(btv_endDate, true);
        setClickListener(btv_student, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads only the statistics; the class list and stages keep their
                // current values.
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The default range runs from the start of this month to today, so both date fields are
        // filled before the first getData and the both-dates check in the picker passes.
        btv_startDate.setText(DateUtil.getMonthStart());
        btv_endDate.setText(DateUtil.getToday());
        list = new ArrayList();
        adapter = new AdapterCommunicationStatistics(activity, list);
        brv_list.setAdapter(adapter);
    }

    @Override
    public void onVisible() {
        // The whole setup chain restarts on every visit, so the selected class is reset to the
        // first class in the list each time.
        super.onVisible();
        showLoading();
        getUserDuty();
    }
    //03 获取学校选中的模式
    private void getCollegeStuSystemParam() {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        // These two setup requests take collegeId from the activity intent, while the other
        // requests read it from the fragment arguments.
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        requestGetData(postInfo, "/app/org/student/getCollegeStuSystemParam", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // "1" means the school works by learning stage, so a stage must be chosen before
                // classes and statistics load.
                if ("1".equals(StringUtil.formatNullTo_(map.get("isLearnStage")))) {
                    //按学习阶段：先获取阶段列表
                    getStagesByCollege();
                }else{
                    getTeacherConditionByUser();
                }
            }
        });
    }
    //04 / 获取学校学习阶段列表
    private void getStagesByCollege() {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        requestGetData(postInfo, "/app/baseDate/stuSystem/getStagesByCollege", new RequestData() {
            @Override
            public void onObject(Object object) {
                listStage.clear();
                listStage.addAll(objToList(object));
                // Tapping a stage reloads the class list first, which puts the first class back
                // into btv_student before getData runs.
                brv_stage.setAdapter(new AdapterStage(activity, listStage).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Map map) {
                        stage = StringUtil.formatNullTo_(map.get("stage"));
                        showLoading();
                        getTeacherConditionByUser();
                    }
                }));
                // If several stages are marked default, the last one in the list wins.
                for (Object obj : listStage) {
                    Map stageMap = objToMap(obj);
                    if ("1".equals(StringUtil.formatNullTo_(stageMap.get("isDefault")))) {
                        stage = StringUtil.formatNullTo_(stageMap.get("stage"));
                    }
                }
                // stage is not cleared before the loop, so a stage chosen on an earlier visit is
                // kept when no entry is marked default.
                if (listStage.size() > 0) {
                    if ("".equals(StringUtil.formatNullTo_(stage))) {
                        // With no stage chosen, the first stage is marked as default in its map
                        // and the strip is redrawn, so the adapter shows the same stage that is
                        // sent.
                        objToMap(listStage.get(0)).put("isDefault", 1);
                        stage = StringUtil.formatNullTo_(objToMap(listStage.get(0)).get("stage"));
                        brv_stage.getAdapter().notifyDataSetChanged();
                    }
                    brv_stage.setVisibility(View.VISIBLE);
                } else {
                    brv_stage.setVisibility(View.GONE);
                }
                // Both a non-empty and an empty stage list continue to the class request, so the
                // chain never stops here.
                showLoading();
                getTeacherConditionByUser();
            }
        });
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("userId", getArguments().getString("userId"));
        postInfo.put("collegeId", getArguments().getString("collegeId"));
        // The request uses the class shown in btv_student, so whatever text it holds is what gets
        // filtered.
        postInfo.put("className", btv_student.getText().toString().trim());//班级名称
        postInfo.put("startDate", btv_startDate.getText().toString().trim());//开始时间
        postInfo.put("endDate", btv_endDate.getText().toString().trim());//结束时间
        postInfo.put("commCountSort", commCountSort);
        postInfo.put("stage", stage);
        requestGetData(postInfo, "/app/homeSchoolConn/communicate/getMyCommCountForTeacher", new RequestData() {
            @Override
            public void onObject(Object object) {
               Map map = objToMap(object);
                btv_commCount_number.setText(StringUtil.formatNullTo_(map.get("commCount")));
                btv_avgCommCount.setText(StringUtil.formatNullTo_(map.get("avgCommCount")));
                btv_percentage.setText(StringUtil.formatNullTo_(map.get("percentage")));
                // Each rank is shown as rank over total, e.g. a grade rank of 3 with gradeNum 12
                // displays "3/12".
                btv_commCountGradeRank.setText(StringUtil.formatNullTo_(map.get("commCountGradeRank")) + "/" + StringUtil.formatNullTo_(map.get("gradeNum")));
                btv_commCountSchoolRank.setText(StringUtil.formatNullTo_(map.get("commCountSchoolRank")) + "/" + StringUtil.formatNullTo_(map.get("schoolNum")));
                btv_avgCommCountGradeRank.setText(StringUtil.formatNullTo_(map.get("avgCommCountGradeRank")) + "/" + StringUtil.formatNullTo_(map.get("gradeNum")));
                btv_avgCommCountSchoolRank.setText(StringUtil.formatNullTo_(map.get("avgCommCountSchoolRank")) + "/" + StringUtil.formatNullTo_(map.get("schoolNum")));
                btv_rateGradeRank.setText(StringUtil.formatNullTo_(map.get("rateGradeRank")) + "/" + StringUtil.formatNullTo_(map.get("gradeNum")));
                btv_rateSchoolRank.setText(StringUtil.formatNullTo_(map.get("rateSchoolRank")) + "/" + StringUtil.formatNullTo_(map.get("schoolNum")));

                // The list is cleared and refilled on each response rather than appended to.
                list.clear();
                list.addAll(objToList(map.get("communicateCounts")));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_startDate:
                showDatePicker(btv_startDate);
                break;

            case R.id.btv_endDate:
                showDatePicker(btv_endDate);
                break;

            case R.id.btv_student:
                seleteClassNames();
                break;

            case R.id.btv_commCount:
                // Toggles between 0 and 1, updates the arrow, then autoRefresh triggers getData
                // with the new value.
                if (commCountSort == 0) {
                    commCountSort = 1;
                    btv_commCount.setText("沟通次数↓");
                } else {
                    btv_commCount.setText("沟通次数↑");
                    commCountSort = 0;
                }

                refreshLoadmoreLayout.autoRefresh();
                break;
        }
    }

    private void showDatePicker(BaseTextView textView) {
        // The soft keyboard is hidden before the wheel picker opens.
        new InputManager(activity).hideSoftInput(100);
        // The picker range runs from the lower bound below to the current moment, so no future
        // date can be chosen.
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so this is 1 January 1900. The upper bound is the current
        // moment.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        OnTimeSelectListener onTimeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is written into whichever field opened the picker, in yyyy-MM-dd
                // form.
                String formatStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(formatStr);
                // Reloads only when both fields are non-empty; the code does not check that the
                // start date comes before the end date.
                if (!btv_startDate.getText().toString().equals("") && !btv_endDate.getText().toString().equals("")) {
                    refreshLoadmoreLayout.autoRefresh();
                }
            }
        };

        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate
                , true
                , true
                , true
                , false
                , false
                , false
                , onTimeSelectListener);
    }
    //获取老师可选的班级
    private void getTeacherConditionByUser() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("collegeId", getArguments().getString("collegeId"));
        postInfo.put("userId", getArguments().getString("userId"));
        requestGetData(postInfo, "/app/homeSchoolConn/common/getTeacherConditionByUser", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // classNames is replaced with a new list on every response.
                classNames = objToList(map.get("classNames"));
                //默认获取第一条数据
                if (classNames.size() > 0) {
                    btv_student.setText(StringUtil.formatNullTo_(classNames.get(0)));

                    showLoading();
                    getData();//获取数据
                }
            }
        });
    }

    private void seleteClassNames() {
        // Does nothing while classNames is null or empty.
        if (classNames != null && classNames.size() > 0) {
            WheelPickerHelper wph = new WheelPickerHelper();
            wph.showOnePicker(activity, classNames, false, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect( int options1, int option2, int options3, View view) {
                    // With a single column, only options1 is used, as an index into classNames.
                    btv_student.setText(classNames.get(options1).toString());

                    refreshLoadmoreLayout.autoRefresh();
                }
            });
        }
    }

    //请求老师的组织岗位
    private void getUserDuty() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("collegeId", getArguments().getString("collegeId"));
        postInfo.put("userId", getArguments().getString("userId"));
        requestGetData(postInfo, "/app/homeSchoolConn/common/getUserDuty", new RequestData() {
            @Override
            public void onObject(Object object) {
                //岗位为1时显示年级、全校排名
                if ("1".equals(StringUtil.formatNullTo_(object))) {
                    mView.findViewById(R.id.ll_nj).setVisibility(View.VISIBLE);
                    mView.findViewById(R.id.ll_qx).setVisibility(View.VISIBLE);
                } else {
                    mView.findViewById(R.id.ll_nj).setVisibility(View.GONE);
                    mView.findViewById(R.id.ll_qx).setVisibility(View.GONE);
                }

                // The chain goes on to the school-mode check whatever the duty value is.
                getCollegeStuSystemParam();
            }
        });
    }
}
