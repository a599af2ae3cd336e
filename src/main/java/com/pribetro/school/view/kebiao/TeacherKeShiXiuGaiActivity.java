/*
 * Lets a super manager edit teachers' class hours for a single teaching week of the forwarded term
 * and save them. getCollegeYearsAndTerms fills the year, term and week choices and selects the
 * current week. That week's bare number is kept as the week label's tag. List requests and the
 * save read that tag rather than the label text, which reads like 第3周. save posts the adapter's
 * rows, sets result 1 and finishes, which makes the list screen reload.
 */
package com.pribetro.school.view.kebiao;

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
import com.pribetro.school.adapter.TianJiaTuanTiAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupTeacherKeshi;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.adapter.TeacherKeShiXiuGaiAdapter;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherKeShiXiuGaiActivity extends BaseActivity {
    private BaseSwipRecyclerView mRecycler;
    private String calendarId = "";
    BaseTextView btv_school_year;//年
    BaseTextView btv_semester;//学期（上学期、下学期）
    BaseTextView btv_kecheng;
    BaseTextView btv_zhouci;
    private TextView tv_chongzhi;
    List<HashMap> mListData = new ArrayList<>();
    private TeacherKeShiXiuGaiAdapter mAdapter;
    private String ZhouCi = "";
    private List<String> nianList = new ArrayList<>();
    private List<String> xueQiList = new ArrayList<>();
    /**
     * Week numbers offered by the week popup, filled from the current term only.
     */
    private List<String> zhouCiList = new ArrayList<>();
    BaseEditText bet_search;
    String search = "";
    private List<HashMap> mSaveList=new ArrayList<>();
    HashMap<String, Object> hashMap = new HashMap<>();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teacher_ke_shi_xiugai);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
         // Other users get no header and no save action from this screen.
         if (LoginStateHelper.isSuperManager()) {
            setTitleHeader("修改课时量", showCollageName(), "保存", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    save();
                }
            });
        }
        mRecycler = (BaseSwipRecyclerView) findViewById(R.id.rv_recyclerview);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        btv_school_year = (BaseTextView) findViewById(R.id.btv_school_year);
        btv_semester = (BaseTextView) findViewById(R.id.btv_semester);
        btv_kecheng = (BaseTextView) findViewById(R.id.btv_kecheng);
        btv_zhouci = (BaseTextView) findViewById(R.id.btv_zhouci);
        bet_search = (BaseEditText) findViewById(R.id.bet_search);
        tv_chongzhi = (TextView) findViewById(R.id.tv_chongzhi);
        // The adapter is bound to mListData here, before any data arrives, and getData refills
        // that same list.
        mAdapter = new TeacherKeShiXiuGaiAdapter(R.layout.item_teacher_keshi_xiugai, mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(activity));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * 超管修改课时量
     * 接口：/timetable/course/teacher/classHour/setTeacherClassHours
     */
    private void save(){
        // Posts the adapter's current rows as the body, with the term taken from the forwarded
        // calendarId and the week from the label's tag.
        Map<String,Object> postInfo=askServer.getPostInfo();
        postInfo.put("calendarId",getIntent().getStringExtra("calendarId"));
        // The tag holds the bare week number, such as "3", while the label shows 第3周.
        postInfo.put("week",btv_zhouci.getTag());
        requestPostData(postInfo, mAdapter.getData(), "/timetable/course/teacher/classHour/setTeacherClassHours", new RequestData() {
            @Override
            public void onObject(Object data) {
                mSaveList.clear();
                // Result 1 makes the list screen reload in its onActivityResult.
                setResult(1);
                finish();
            }
        });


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
                // Refresh and load more both send the tagged week with sort type "1", and each
                // response replaces the rows.
                isRefresh = true;
                //请求数据
                getData(StringUtil.formatNullTo_(btv_zhouci.getTag()), "1");
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                //请求数据
                getData(StringUtil.formatNullTo_(btv_zhouci.getTag()), "1");
            }
        });


        bet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3：键盘上的搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputManager.hideSoftInput();
                    // The search is applied only on the search key, then reloaded through the
                    // refresh layout.
                    search = bet_search.getText().toString();
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });

        mAdapter.setOnClickMyTextView(new TianJiaTuanTiAdapter.onClickMyTextView() {
            @Override
            public void myTextViewClick(String content, int position) {
            }

            @Override
            public void myNummerViewClick(String content, int position) {


            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {


        // Years are loaded first, and their callback selects the current week and sends the first
        // list request.
        getCollegeYearsAndTerms();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_school_year://学年
                setZhanKai(nianList, btv_school_year);
                break;
            case R.id.btv_semester://学期
                setZhanKai(xueQiList, btv_semester);
                break;
            case R.id.btv_kecheng:
                getCalendarTeacherSubject(1);
                break;
            case R.id.btv_zhouci:
                PopupTeacherKeshi keshi=new PopupTeacherKeshi(activity,zhouCiList);
                keshi.setType(1);
                keshi.setOnClickMyTextView(new PopupTeacherKeshi.onClickMyTextView() {
                    @Override
                    public void myTextViewClick(String content) {
                        // The label gets the 第…周 form for display, while the tag keeps the bare
                        // number for save and later refreshes.
                        btv_zhouci.setText("第"+content+"周");
                        btv_zhouci.setTag(content);
                        // Requests at once, without going through the refresh layout.
                        getData(content,"1");
                    }
                });
                keshi.toShow();
                break;
            case R.id.tv_chongzhi:
                // Reset clears the search word and reloads with the current week and subject.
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
        // Only the year flagged isCurrentYear "1" and its term flagged isCurrent "1" fill the
        // labels and weeks, while every year name is listed. Neither the years nor the terms are
        // kept, so later year or term picks cannot change calendarId.
        requestGetData(askServer.getPostInfo(), "/timetable/teachroom/getSchoolTermWeek", new RequestData() {
            @Override
            public void onObject(Object data) {
                List<HashMap> schoolYear = objToList(data);
                for (HashMap yearItem : schoolYear) {
                    if (StringUtil.formatNullTo_(yearItem.get("isCurrentYear")).equals("1")) {
                        btv_school_year.setText(StringUtil.formatNullTo_(yearItem.get("name")));
                        List<HashMap> schoolTerms = (List<HashMap>) yearItem.get("schoolTermList");
                        for (HashMap termItem : schoolTerms) {
                            if (StringUtil.formatNullTo_(termItem.get("isCurrent")).equals("1")) {
                                btv_semester.setText(StringUtil.formatNullTo_(termItem.get("termName")));
                                List<HashMap> calendarWeeks = (List<HashMap>) termItem.get("calendarWeeks");
                                for (HashMap weekItem : calendarWeeks) {
                                    // Only the week flagged "1" sets the label and tag.
                                    if (StringUtil.formatNullTo_(weekItem.get("isCurrent")).equals("1")) {
                                        btv_zhouci.setText("第"+StringUtil.formatNullTo_(weekItem.get("weekNum"))+"周");
                                        btv_zhouci.setTag(StringUtil.formatNullTo_(weekItem.get("weekNum")));
                                    }
                                    // Every week of the current term is offered. For example,
                                    // weeks 1 to 20 with week 3 flagged current give the label
                                    // 第3周, the tag "3" and a 20-entry popup.
                                    zhouCiList.add(StringUtil.formatNullTo_(weekItem.get("weekNum")));
                                    ZhouCi+=StringUtil.formatNullTo_(weekItem.get("weekNum"))+",";
                                }
                            }
                            // Every term of the current year is listed, not just the current one.
                            xueQiList.add(StringUtil.formatNullTo_(termItem.get("termName")));
                        }
                    }
                    nianList.add(StringUtil.formatNullTo_(yearItem.get("name")));
                }
                // The first load uses the current week of the current term as set above.
                getData(StringUtil.formatNullTo_(btv_zhouci.getTag()),"1");
            }
        });
    }

    /**
     * type 0 shows the first subject directly, and other values open a picker whose pick reloads
     * the list. The forwarded calendarId selects which term's subjects come back.
     */
    private void getCalendarTeacherSubject(int type) {
        Map<String,Object> postInfo=askServer.getPostInfo();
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
        // The 全部课程 label goes out as an empty subject.
        if (btv_kecheng.getText().toString().equals("全部课程")){
            postInfo.put("subject","");
        }else {
            postInfo.put("subject",btv_kecheng.getText().toString());
        }
        postInfo.put("calendarId",getIntent().getStringExtra("calendarId"));
        // weeks is one week number here, such as "3", taken from the tag or from the popup.
        postInfo.put("weeks",weeks);
        postInfo.put("sortType",sortType);
        postInfo.put("search",search);
        requestGetData(postInfo, "/timetable/course/teacher/classHour/getTeacherClassHours", new RequestData() {
            @Override
            public void onObject(Object data) {
                // Each response replaces the rows, so load more and refresh show the same result.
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
        // A pick here only changes the label text and reloads. The request still uses the
        // forwarded calendarId, so the rows stay on the launching term.
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                textView.setText(StringUtil.formatNullTo_(list.get(options1)));
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }
}
