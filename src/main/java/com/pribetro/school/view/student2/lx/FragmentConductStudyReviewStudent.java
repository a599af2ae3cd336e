/*
 * Shows a student's study or conduct commentaries in a list, picking the query by the integer
 * type: by school year and term, by subject, or conduct commentaries with no filter. When the
 * fragment becomes visible it first loads the filter choices (years with their terms, or subject
 * labels) and puts the first choice in the header. Only then does it call getData, which posts the
 * student id and optional college id from the arguments plus the current filter, and replaces the
 * list with the response's commentaries. Year and term pickers, subject labels, pull-to-refresh
 * and activity results all lead back into getData.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.view.student2.lx.adapter.AdapterConductStudyReview;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 品德学习点评
 */
public class FragmentConductStudyReviewStudent extends BaseFragment{
    private TextView tv_Title,tv_schoolYear, tv_schoolTerm;
    private BaseRecyclerView brv_list;
    private LabelsView lv_course;
    /**
     * list backs the adapter and is cleared and refilled in place after initData creates it.
     * labels holds subject values and is replaced by each subject fetch. listSchoolYear holds year
     * maps with "schoolYear" and "schoolTerms" keys. listSchoolTerm holds the plain term values of
     * the year currently shown.
     */
    private List list,labels = new ArrayList(),listSchoolYear = new ArrayList(),listSchoolTerm = new ArrayList();
    private AdapterConductStudyReview adapter;
    private int type; //1按学年学期查看学习点评 2按学科查看学习点评 其他为品德点评
    private String subject;//学习学科
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView looks up every view through the inherited mView, so the layout must be inflated
        // into it here.
        mView = inflater.inflate(R.layout.fragment_conduct_study_review_student, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_Title = mView.findViewById(R.id.tv_Title);
        brv_list = mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));

        lv_course = mView.findViewById(R.id.lv_course);
        tv_schoolYear = mView.findViewById(R.id.tv_schoolYear);
        tv_schoolTerm = mView.findViewById(R.id.tv_schoolTerm);
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // Load-more is off, so pull-to-refresh is the only gesture, and it reloads the whole list.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    //页面加载数据
    @Override
    public void onVisible(){
        super.onVisible();
        // Each filter branch fetches only while its list is still empty, so coming back to the
        // fragment keeps the chosen year, term or subject. The conduct branch has no filter and
        // refreshes on every visit.
        if (type == 1){
            if (listSchoolYear.size() == 0){
                getSchoolYear();
                tv_Title.setText("课程");
                lv_course.setVisibility(View.GONE);
            }
        }else if (type == 2){
            if (labels.size() == 0){
                tv_Title.setText("学年学期");
                tv_schoolYear.setVisibility(View.GONE);
                tv_schoolTerm.setVisibility(View.GONE);
                getProgressSubjectByCondition();
            }
        }else {
            tv_schoolYear.setVisibility(View.GONE);
            tv_schoolTerm.setVisibility(View.GONE);
            lv_course.setVisibility(View.GONE);
            // autoRefresh fires the refresh listener bound in bindListener, which calls getData.
            refreshLoadmoreLayout.autoRefresh();
        }
    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_schoolYear, true);
        setClickListener(tv_schoolTerm, true);
        lv_course.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                getAdapterLabels(position);
            }
        });

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets the inherited refresh and paging fields. getData sends no page number, so
                // each refresh reloads the full result.
                isRefresh = true;
                page = 1;
                getData();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapter = new AdapterConductStudyReview(activity,list);
        // The adapter gets the type only here, so setType must run before this method for the
        // adapter and the query to agree.
        adapter.setType(type);
        brv_list.setAdapter(adapter);
        if (type == 1){
            lv_course.setVisibility(View.GONE);
        }
    }

    //获取学年
    private void getSchoolYear(){
        Map<String, Object> postInfo = askServer.getPostInfo();
        // collegeId is sent only when the arguments carry one, while studentId is always put.
        // getArguments() is read without a null check, so the arguments bundle must be set.
        if(getArguments().getString("collegeId") != null)
            postInfo.put("collegeId",getArguments().getString("collegeId"));
        postInfo.put("studentId",getArguments().getString("studentId"));
        requestGetData(postInfo, "/app/stuManage/commentary/getStuStudyCommentaryYear", new RequestData() {
            @Override
            public void onObject(Object object) {
                listSchoolYear.clear();
                listSchoolYear.addAll(objToList(object));
                // If no years come back, the year and term texts stay as they were, and getData
                // still runs with whatever text they hold.
                if (listSchoolYear.size() > 0) {
                    tv_schoolYear.setText(StringUtil.formatNullTo_(objToMap(listSchoolYear.get(0)).get("schoolYear")));
                    listSchoolTerm.clear();
                    listSchoolTerm.addAll(objToList(objToMap(listSchoolYear.get(0)).get("schoolTerms")));
                    if (listSchoolTerm.size() > 0) {
                        tv_schoolTerm.setText(StringUtil.formatNullTo_(listSchoolTerm.get(0)));
                    }
                }
                // getData is chained inside this callback so the year and term texts are filled
                // before getData reads them.
                showLoading();
                getData();
            }
        });
    }

    //获取数据
    private void getData(){
        Map<String, Object> postInfo = askServer.getPostInfo();
        if(getArguments().getString("collegeId") != null)
            postInfo.put("collegeId",getArguments().getString("collegeId"));
        postInfo.put("studentId",getArguments().getString("studentId"));
        String url;
        // Type 1 reads its filter straight from the two TextViews, so their text is the only
        // record of the chosen year and term. Type 2 sends the subject set in getAdapterLabels,
        // passed through StringUtil.formatNullTo_.
        if (type == 1){
            postInfo.put("schoolYear",tv_schoolYear.getText().toString().trim());
            postInfo.put("schoolTerm",tv_schoolTerm.getText().toString().trim());
            url = "/app/stuManage/commentary/getStuStudyCommentaryBySubject";
        }else if (type == 2){
            postInfo.put("subject", StringUtil.formatNullTo_(subject));
            url = "/app/stuManage/commentary/getStuStudyCommentaryByYear";
        }else {
            url = "/app/stuManage/commentary/getStuConductCommentary";
        }

        requestGetData(postInfo, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                list.clear();
                // Expects a map whose "commentaries" entry is a list. The list object given to the
                // adapter in initData is kept and refilled rather than replaced.
                list.addAll(objToList(objToMap(object).get("commentaries")));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_schoolYear: //学年
                // The year picker is skipped when no years were loaded. The term picker has no
                // such check and opens even with an empty term list.
                if (listSchoolYear.size() == 0) return;
                selectType(listSchoolYear,tv_schoolYear);
                break;
            case R.id.tv_schoolTerm: //学期
                selectType(listSchoolTerm,tv_schoolTerm);
                break;
        }
    }

    //选择
    private void selectType(List list,TextView tv){
        // strList follows the order of the source list, so the picked index options1 also indexes
        // listSchoolYear. For example, picking the second year name reads listSchoolYear.get(1)
        // for its terms.
        List strList = new ArrayList();
        for (Object object : list) {
            switch (tv.getId()){
                case R.id.tv_schoolYear: //学年
                    strList.add(objToMap(object).get("schoolYear"));
                    break;
                case R.id.tv_schoolTerm: //学期
                    strList.add(object);
                    break;
            }
        }
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv.setText(strList.get(options1).toString());
                // Choosing a year resets the terms to that year's list and selects its first term.
                // If the year has no terms, the old term text stays in place. Either choice
                // reloads.
                if (tv == tv_schoolYear){
                    listSchoolTerm.clear();
                    listSchoolTerm.addAll(objToList(objToMap(listSchoolYear.get(options1)).get("schoolTerms")));
                    if (listSchoolTerm.size() > 0) {
                        tv_schoolTerm.setText(StringUtil.formatNullTo_(listSchoolTerm.get(0)));
                    }
                }
                getData();
            }
        });
    }

    /**
     * Fetches the subject names for type 2. When the response has entries, the first subject is
     * selected, and that selection starts the first data load. An empty response sets no labels
     * and loads nothing.
     */
    private void getProgressSubjectByCondition(){
        Map<String, Object> postInfo = askServer.getPostInfo();
        if(getArguments().getString("collegeId") != null)
            postInfo.put("collegeId",getArguments().getString("collegeId"));
        postInfo.put("studentId",getArguments().getString("studentId"));
        String url = "/app/stuManage/commentary/getStuStudyCommentarySubject";
        requestGetData(postInfo, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                labels = objToList(object);
                if (labels.size() > 0){
                    getAdapterLabels(0);
                }
            }
        });
    }

    private void getAdapterLabels(int posi) {
        // Selection happens inside the text provider. For the label whose position equals posi, it
        // highlights the label, stores its value as subject and starts the load. Every other label
        // gets the gray style.
        lv_course.setLabels(labels, new LabelsView.LabelTextProvider() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                if (position == posi){
                    subject = StringUtil.formatNullTo_(labels.get(posi));
                    label.setTextColor(getResources().getColor(R.color.white));
                    label.setBackgroundResource(R.drawable.bg_lv_yuan20);
                    // Position 0 calls getData directly behind a loading indicator, both on the
                    // first load and on a later click. Any other position goes through
                    // autoRefresh, whose listener sets page 1 and calls getData. For example, with
                    // labels [a, b], clicking b sets subject to b and triggers one refresh.
                    if (posi == 0){
                        showLoading();
                        getData();
                    }else {
                        refreshLoadmoreLayout.autoRefresh();
                    }
                }else {
                    label.setTextColor(getResources().getColor(R.color.text_gray));
                    label.setBackgroundResource(R.drawable.bg_qianhui_yuan20);
                }
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                return data.toString();
            }
        });
    }

    /**
     * Reloads after any returning activity, whatever the request or result code. It checks only
     * the year list: if it is empty, the years are fetched, which then loads the data; otherwise
     * the list refreshes with the current filter.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (listSchoolYear.size() == 0){
            getSchoolYear();
        }else {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    public int getType() {
        return type;
    }

    /**
     * type is read by initData and onVisible, so it must be set before initData runs, or the
     * adapter keeps the old value.
     */
    public void setType(int type) {
        this.type = type;
    }
}
