/*
 * Shows teachers' class-hour counts for one term and lets the user narrow them by school year,
 * term, subject, teaching weeks and a search word. getCollegeYearsAndTerms fills the year, term
 * and week choices and sends the first list request. Every later filter change ends in getData,
 * either directly or through the refresh layout's autoRefresh. The chosen term travels as the
 * intent extra calendarId, which getData, getCalendarTeacherSubject and the edit screen all read,
 * so setTerm must run before a reload for a newly picked term to be queried. Super managers get a
 * header button that opens TeacherKeShiXiuGaiActivity, and the list reloads when that screen
 * returns.
 */
package com.pribetro.school.view.kebiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupTeacherKeshi;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.adapter.TeacherKeShiAdapter;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherKeShiActivity extends BaseActivity {
    private BaseSwipRecyclerView mRecycler;
    private String calendarId = "";
    BaseTextView btv_school_year;//年
    BaseTextView btv_semester;//学期（上学期、下学期）
    BaseTextView btv_kecheng;
    BaseTextView btv_zhouci;
    private TextView tv_chongzhi;
    /**
     * Rows shown by mAdapter. The adapter is built over this same list, and getData clears and
     * refills it on each response, so every request replaces the rows rather than appending to
     * them.
     */
    List<HashMap> mListData = new ArrayList<>();
    private TeacherKeShiAdapter mAdapter;
    /**
     * Week numbers of the shown term joined by commas. For example, weeks 1, 2 and 3 build
     * "1,2,3,". The trailing comma is cut before the text goes to btv_zhouci, and getData then
     * sends that label text as weeks.
     */
    private String ZhouCi = "";
    /**
     * Year names for the year picker, added in the same order as years, so a picked index in
     * setZhanKai points at the matching entry of years.
     */
    private List<String> nianList = new ArrayList<>();
    /**
     * Term names for the term picker, kept in the same order as terms, so a picked index selects
     * the right term for setTerm.
     */
    private List<String> xueQiList = new ArrayList<>();
    private List<String> zhouCiList = new ArrayList<>();
    private List<HashMap> years = new ArrayList<>();//年（含其学期）
    private List<HashMap> terms = new ArrayList<>();//所示学年的学期
    BaseEditText bet_search;
    /**
     * Search word sent with every request. It changes only when the search key is pressed or the
     * reset button is tapped, so typing alone does not filter.
     */
    String search = "";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teacher_ke_shi);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        if (LoginStateHelper.isSuperManager()) {
            setTitleHeader("教师课时量", showCollageName(), "修改课时量", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(activity,TeacherKeShiXiuGaiActivity.class);
                    // Forwarding this intent's extras passes calendarId, including a term picked
                    // here through setTerm, so the edit screen queries the same term.
                    intent.putExtras(getIntent());
                    // Request code 1 is what onActivityResult checks to reload the list after
                    // editing.
                    startActivityForResult(intent,1);
                }
            });
        } else {
            setTitleHeader("教师课时量", showCollageName());
        }

        mRecycler = (BaseSwipRecyclerView) findViewById(R.id.rv_recyclerview);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        btv_school_year = (BaseTextView) findViewById(R.id.btv_school_year);
        btv_semester = (BaseTextView) findViewById(R.id.btv_semester);
        btv_kecheng = (BaseTextView) findViewById(R.id.btv_kecheng);
        btv_zhouci = (BaseTextView) findViewById(R.id.btv_zhouci);
        bet_search = (BaseEditText) findViewById(R.id.bet_search);
        tv_chongzhi = (TextView) findViewById(R.id.tv_chongzhi);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        btv_school_year.setOnClickListener(this);
        btv_semester.setOnClickListener(this);
        btv_kecheng.setOnClickListener(this);
        btv_zhouci.setOnClickListener(this);
        tv_chongzhi.setOnClickListener(this);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads with the current week label, such as "1,2,3", and sort type "0".
                isRefresh = true;
                //请求数据
                getData(btv_zhouci.getText().toString(), "0");
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more sends the same request as refresh. Because getData clears mListData,
                // the response replaces the list instead of adding a page.
                isRefresh = false;
                //请求数据
                getData(btv_zhouci.getText().toString(), "0");
            }
        });


        bet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3：键盘上的搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The query is taken only on the search key, and autoRefresh then runs the
                    // refresh listener above, which sends it.
                    inputManager.hideSoftInput();
                    search = bet_search.getText().toString();
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });


    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The adapter is set up before getCollegeYearsAndTerms, so the first response has a bound
        // list to fill.
        mAdapter=new TeacherKeShiAdapter(R.layout.item_teacher_keshi,mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(activity));
        mRecycler.setAdapter(mAdapter);

        // The first list request is sent only from this call's callback, once the labels that
        // getData reads are filled.
        getCollegeYearsAndTerms();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_school_year://学年
                // A picked year takes its first term and a picked term itself (setZhanKai), so
                // getData sends that term's id as calendarId.
                setZhanKai(nianList, btv_school_year);
                break;
            case R.id.btv_semester://学期
                setZhanKai(xueQiList, btv_semester);
                break;
            case R.id.btv_kecheng:
                getCalendarTeacherSubject(1);
                break;
            case R.id.btv_zhouci:
                // The popup offers single weeks from zhouCiList. A pick overwrites the comma-list
                // label and requests at once, without going through the refresh layout.
                PopupTeacherKeshi keshi=new PopupTeacherKeshi(activity,zhouCiList);
                keshi.setOnClickMyTextView(new PopupTeacherKeshi.onClickMyTextView() {
                    @Override
                    public void myTextViewClick(String content) {
                        btv_zhouci.setText(content);
                        getData(content,"0");
                    }
                });
                keshi.toShow();
                break;
            case R.id.tv_chongzhi:
                // Reset clears both the box and the stored search word, then reloads with the
                // other filters unchanged.
                bet_search.setText("");
                search = "";
                refreshLoadmoreLayout.autoRefresh();
                break;
        }
    }

    /**
     * 获取学校学年及学期与教学周次信息接口：/timetable/teachroom/getSchoolTermWeek
     */
    private void getCollegeYearsAndTerms() {
        // Walks every year, but only the year flagged isCurrentYear "1" fills terms and the term
        // names, and only its term flagged isCurrent "1" fills the weeks. Every year name still
        // goes into nianList. This is called once, from initData, so ZhouCi and the lists start
        // empty here.
        requestGetData(askServer.getPostInfo(), "/timetable/teachroom/getSchoolTermWeek", new RequestData() {
            @Override
            public void onObject(Object data) {
                List<HashMap> schoolYear = objToList(data);
                // Kept so that a year picked later can be looked up by index to load its terms.
                years = schoolYear;
                for (HashMap yearItem : schoolYear) {
                    if (StringUtil.formatNullTo_(yearItem.get("isCurrentYear")).equals("1")) {
                        btv_school_year.setText(StringUtil.formatNullTo_(yearItem.get("name")));
                        List<HashMap> schoolTerms = (List<HashMap>) yearItem.get("schoolTermList");
                        terms = schoolTerms;
                        for (HashMap termItem : schoolTerms) {
                            if (StringUtil.formatNullTo_(termItem.get("isCurrent")).equals("1")) {
                                btv_semester.setText(StringUtil.formatNullTo_(termItem.get("termName")));
                                List<HashMap> calendarWeeks = (List<HashMap>) termItem.get("calendarWeeks");
                                for (HashMap weekItem : calendarWeeks) {
                                    zhouCiList.add(StringUtil.formatNullTo_(weekItem.get("weekNum")));
                                    ZhouCi+=StringUtil.formatNullTo_(weekItem.get("weekNum"))+",";
                                }
                            }
                            xueQiList.add(StringUtil.formatNullTo_(termItem.get("termName")));
                        }
                    }
                    nianList.add(StringUtil.formatNullTo_(yearItem.get("name")));
                }
                // 去掉末尾的逗号
                if (ZhouCi.length() > 0) {
                    // For example, "1,2,3," becomes "1,2,3". With no weeks, the label keeps its
                    // layout text.
                    btv_zhouci.setText(ZhouCi.substring(0,ZhouCi.length()-1));
                }
                // First list request: the subject comes from btv_kecheng's initial text and
                // calendarId from the launching intent.
                getData(btv_zhouci.getText().toString(),"0");
            }
        });
    }

    /**
     * type 0 shows the first returned subject directly. Any other value opens a picker over the
     * returned names, and a pick reloads the list.
     */
    private void getCalendarTeacherSubject(int type) {
        Map<String,Object> postInfo=askServer.getPostInfo();
        // calendarId comes from the launching intent, or from the term picked since (setTerm).
        postInfo.put("calendarId",getIntent().getStringExtra("calendarId"));
        requestGetData(postInfo, "/timetable/course/teacher/classHour/getCalendarTeacherSubject", new RequestData() {
            @Override
            public void onObject(Object data) {
                List<String> list = objToList(data);
                if (type == 0) {
                    btv_kecheng.setText(StringUtil.formatNullTo_(list.get(0)));
                } else {
                    WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
                    wheelPickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            btv_kecheng.setText(StringUtil.formatNullTo_(list.get(options1)));
                            refreshLoadmoreLayout.autoRefresh();
                        }
                    });
                }
            }
        });
    }

    private void getData(String weeks,String sortType){
        Map<String,Object> postInfo=askServer.getPostInfo();
        // The 全部课程 label is sent as an empty subject, and any other label is sent as the subject
        // name.
        if (btv_kecheng.getText().toString().equals("全部课程")){
            postInfo.put("subject","");
        }else {
            postInfo.put("subject",btv_kecheng.getText().toString());
        }
        postInfo.put("calendarId",getIntent().getStringExtra("calendarId"));
        // weeks is whatever the caller passes: the comma list such as "1,2,3", or a single week
        // from the popup.
        postInfo.put("weeks",weeks);
        postInfo.put("sortType",sortType);
        postInfo.put("search",search);
        requestGetData(postInfo, "/timetable/course/teacher/classHour/getTeacherClassHours", new RequestData() {
            @Override
            public void onObject(Object data) {
                mListData.clear();
                mListData.addAll(objToList(data));
                mAdapter.replaceData(mListData);
            }
        });

    }

    /**
     * 设置展开（下拉选择型）
     *
     * @param list 可选项
     * @param textView 要设置内容的TextView
     */
    private void setZhanKai(List list, TextView textView) {
        // One picker serves both the year and the term label. The identity check against
        // btv_school_year or btv_semester decides what else the pick changes.
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                textView.setText(StringUtil.formatNullTo_(list.get(options1)));
                // A year with no terms changes only the label, leaving terms, xueQiList and
                // calendarId as they were. Otherwise its terms replace both lists and its first
                // term is selected. years.get(options1) finds the right year because nianList and
                // years share order.
                if (textView == btv_school_year && objToList(years.get(options1).get("schoolTermList")).size() > 0) {
                    terms = objToList(years.get(options1).get("schoolTermList"));
                    xueQiList.clear();
                    for (HashMap termItem : terms) {
                        xueQiList.add(StringUtil.formatNullTo_(termItem.get("termName")));
                    }
                    setTerm(terms.get(0));
                } else if (textView == btv_semester) {
                    // The term index lines up with terms because xueQiList is built from terms in
                    // the same order.
                    setTerm(terms.get(options1));
                }
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    /**
     * Makes the picked term the one asked for: its id becomes the intent's calendarId (sent by
     * the list, the subject picker and 修改课时量), and its name and weeks are shown.
     */
    private void setTerm(HashMap term) {
        getIntent().putExtra("calendarId", StringUtil.formatNullTo_(term.get("id")));
        btv_semester.setText(StringUtil.formatNullTo_(term.get("termName")));
        // The week list is rebuilt from scratch; for example, weeks 1 and 2 give the label "1,2".
        // A term without weeks empties zhouCiList but leaves the old label text.
        zhouCiList.clear();
        ZhouCi = "";
        for (HashMap weekItem : (List<HashMap>) objToList(term.get("calendarWeeks"))) {
            zhouCiList.add(StringUtil.formatNullTo_(weekItem.get("weekNum")));
            ZhouCi+=StringUtil.formatNullTo_(weekItem.get("weekNum"))+",";
        }
        if (ZhouCi.length() > 0) {
            btv_zhouci.setText(ZhouCi.substring(0,ZhouCi.length()-1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads when the request code is 1, which is the edit-screen launch, or when the result
        // code is 1, which that screen's save returns.
        if (requestCode==1||resultCode==1){
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
