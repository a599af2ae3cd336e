/*
 * Shows one student's exam assessment: an overall score, a three-row table of counts, ranks and
 * positional scores, and a set of strong subjects. The refresh layout drives loading: making the
 * fragment visible or calling refreshData triggers onRefresh, which resets the page and calls
 * getData. getData builds POST parameters from the host ActivityTeacheStudent's intent and
 * selections, and on a 200 result hands the body map to setData. setData fills this fragment's
 * views and passes parts of the body up to the parent FragmentTeacheStudent.
 */
package com.pribetro.school.view.teache.student;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTeacheStudentWcScore;
import com.pribetro.school.adapter.AdapterTeacheStudent_Wc;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * refreshLoadmoreLayout, isRefresh, mView, activity and askServer come from BaseFragment; this
 * class assigns or reads them but does not declare them.
 */
public class FragmentTeacheStudent_wc extends BaseFragment {
    private RecyclerView fragment_student_bfw_rv;
    /**
     * Sent as pageNo. onRefresh resets it to 1 and onLoadMore increments it before each request.
     */
    private int page = 1;
    private AdapterTeacheStudent_Wc adapterTeacheStudent_wc;
    /**
     * Rows for the table adapter; each row is a Map with a "name" label and columns under the keys
     * "1", "2" and "3". setData changes it and then notifies the adapter built on it in initData.
     */
    private List list;
    /**
     * Source of every filter sent with the request; getData reads its intent extras and getters on
     * each call.
     */
    private ActivityTeacheStudent activityTeacheStudent;
    /**
     * Receives the studentaccess and default maps from each successful response.
     */
    private FragmentTeacheStudent fragmentTeacheStudent;
    /**
     * Three fixed subject/score slot pairs, filled from the first three entries of youshixueke;
     * any further entries go to the grid below.
     */
    private BaseTextView fragment_teache_student_wc_xueke1;
    private BaseTextView fragment_teache_student_wc_score1;
    private BaseTextView fragment_teache_student_wc_xueke2;
    private BaseTextView fragment_teache_student_wc_score2;
    private BaseTextView fragment_teache_student_wc_xueke3;
    private BaseTextView fragment_teache_student_wc_score3;
    /**
     * Holds strong subjects from the fourth entry on, laid out in three columns.
     */
    private BaseRecyclerView fragment_teache_student_wc_srorerv;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout goes into the inherited mView field, which initView and setData use for every
        // view lookup.
        mView = inflater.inflate(R.layout.fragment_teache_student_wc, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // With load more off, only the refresh path normally runs, so page stays 1 and the row
        // list is cleared before each fill.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        fragment_student_bfw_rv = (RecyclerView) mView.findViewById(R.id.fragment_student_bfw_rv);
        fragment_student_bfw_rv.setLayoutManager(new LinearLayoutManager(activity));
        fragment_teache_student_wc_xueke1 = (BaseTextView) mView.findViewById(R.id.fragment_teache_student_wc_xueke1);
        fragment_teache_student_wc_score1 = (BaseTextView) mView.findViewById(R.id.fragment_teache_student_wc_score1);
        fragment_teache_student_wc_xueke2 = (BaseTextView) mView.findViewById(R.id.fragment_teache_student_wc_xueke2);
        fragment_teache_student_wc_score2 = (BaseTextView) mView.findViewById(R.id.fragment_teache_student_wc_score2);
        fragment_teache_student_wc_xueke3 = (BaseTextView) mView.findViewById(R.id.fragment_teache_student_wc_xueke3);
        fragment_teache_student_wc_score3 = (BaseTextView) mView.findViewById(R.id.fragment_teache_student_wc_score3);
        fragment_teache_student_wc_srorerv = mView.findViewById(R.id.fragment_teache_student_wc_srorerv);
        fragment_teache_student_wc_srorerv.setLayoutManager(new GridLayoutManager(activity,3));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh is read later in setData to decide whether the old rows are cleared
                // before the new three are added.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Keeps the existing rows, so the three rows from this page are added after them.
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both casts throw ClassCastException if this fragment is hosted anywhere other than an
        // ActivityTeacheStudent inside a FragmentTeacheStudent.
        activityTeacheStudent = (ActivityTeacheStudent) getActivity();
        fragmentTeacheStudent = (FragmentTeacheStudent) getParentFragment();
        // Needs fragment_student_bfw_rv, so initView must run before initData.
        list=new ArrayList();
        adapterTeacheStudent_wc = new AdapterTeacheStudent_Wc(activity,list);
        // Gives the adapter a reference back to this fragment.
        adapterTeacheStudent_wc.setFragmentTeacheStudent_wc(this);
        fragment_student_bfw_rv.setAdapter(adapterTeacheStudent_wc);
    }

    public void refreshData(){
        // Public way for other screens to reload: autoRefresh fires the onRefresh listener set in
        // bindListener, so the request starts with page 1.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        //当可见时自动请求数据
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map headers = new HashMap();
        Map postParams = new HashMap();
        // The server's fixed post info is merged in after pageNo, so a pageNo key from getPostInfo
        // would replace this one.
        postParams.put("pageNo", page);
        postParams.putAll(askServer.getPostInfo());

        // collegeId is sent only when the intent carries it; otherwise the key is left out
        // entirely.
        String collegeId = activityTeacheStudent.getIntent().getStringExtra("collegeId");
        if(null != collegeId){
            postParams.put("collegeId",collegeId);
        }
        // Unlike collegeId, identityId is always put, even when the extra is null.
        postParams.put("identityId",activityTeacheStudent.getIntent().getStringExtra("identityId"));
        postParams.put("unitType",activityTeacheStudent.getGradeId());
        postParams.put("subjectId",activityTeacheStudent.getKemuId1());
        // A null session id or the literal text "null" is sent as an empty string, so "null" never
        // reaches the server as a session.
        if(null != activityTeacheStudent.getSessionId() && !activityTeacheStudent.getSessionId().equals("null")){
            postParams.put("sessionId",activityTeacheStudent.getSessionId());
        }else{
            postParams.put("sessionId","");
        }
        // time and type come from the activity's current selections at the moment of the request,
        // so changing a selection and refreshing sends the new values.
        postParams.put("time",activityTeacheStudent.getTime1());
        postParams.put("type",activityTeacheStudent.getExamId1());
        // The final argument 0 and the "POST_CONTENT"/"api" markers are passed as they stand to
        // AskServer.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/studentassess/getStudentAssess", headers, postParams, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object entity) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) entity;
                // Only code 200 updates the views; any other code goes to apiNotDone and the
                // screen keeps its previous data.
                if (apiResultEntity.getCode() == 200) {
                    setNeedRefresh(false);
                    setData(objToMap(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both finish calls run on every outcome, so the spinner stops whichever gesture
                // started the request.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(Map map) {
        // An empty body changes nothing: the rows, slots, grid and parent fragment all keep their
        // previous values.
        if(map.isEmpty()){
            return;
        }
        Map studentaccess = (Map) map.get("studentaccess");
        // The parent gets studentaccess even when it is null, before the null check below.
        fragmentTeacheStudent.setData(studentaccess);
        if(null!=studentaccess){
            TextView chengji = mView.findViewById(R.id.chengji);
            chengji.setText(StringUtil.formatNullTo_(studentaccess.get("score")));
            // Each row reads one column from b, x and j fields. For example, with bcount 40,
            // xcount 300 and jcount 2000, the first row becomes {name: "考试人数", "1": 40, "2": 300,
            // "3": 2000}.
            Map bMap = new HashMap();
            bMap.put("name","考试人数");
            bMap.put("1",studentaccess.get("bcount"));
            bMap.put("2",studentaccess.get("xcount"));
            bMap.put("3",studentaccess.get("jcount"));
            Map mingci  = new HashMap();
            mingci.put("name","名次");
            mingci.put("1",studentaccess.get("brank"));
            mingci.put("2",studentaccess.get("xrank"));
            mingci.put("3",studentaccess.get("jrank"));
            Map baisfenMap  = new HashMap();
            baisfenMap.put("name","位次分");
            baisfenMap.put("1",studentaccess.get("bBaiFenWei"));
            baisfenMap.put("2",studentaccess.get("xBaiFenWei"));
            baisfenMap.put("3",studentaccess.get("jBaiFenWei"));
            // Clearing only on refresh means a refresh always ends with exactly three rows.
            if(isRefresh){
                list.clear();
            }
            list.add(bMap);
            list.add(mingci);
            list.add(baisfenMap);
            adapterTeacheStudent_wc.notifyDataSetChanged();
        }
        // When youshixueke is missing, the slots and grid keep whatever an earlier response left
        // in them.
        List youshixueke = (List) map.get("youshixueke");
        if(null!=youshixueke){
            int size = youshixueke.size();
            // Each case writes all three fixed slots, blanking the ones with no subject, so text
            // from an earlier response never lingers. The grid is emptied first, and only the
            // four-or-more case fills it.
            fragment_teache_student_wc_srorerv.setAdapter(new AdapterTeacheStudentWcScore(activity,new ArrayList()));
            switch (size){
                // With no strong subjects, all six slot texts are blank and the grid shows
                // nothing.
                case 0:
                    fragment_teache_student_wc_xueke1.setText("");
                    fragment_teache_student_wc_score1.setText("");
                    fragment_teache_student_wc_xueke2.setText("");
                    fragment_teache_student_wc_score2.setText("");
                    fragment_teache_student_wc_xueke3.setText("");
                    fragment_teache_student_wc_score3.setText("");
                    AdapterTeacheStudentWcScore adapterTeacheStudentWcScore = new AdapterTeacheStudentWcScore(activity,new ArrayList());
                    fragment_teache_student_wc_srorerv.setAdapter(adapterTeacheStudentWcScore);
                    break;
                case 1:
                    Map kecheng1 = (Map) youshixueke.get(0);
                    fragment_teache_student_wc_xueke1.setText(StringUtil.formatNullTo_(kecheng1.get("kemu")));
                    fragment_teache_student_wc_score1.setText(StringUtil.formatNullTo_(kecheng1.get("score")));
                    fragment_teache_student_wc_xueke2.setText("");
                    fragment_teache_student_wc_score2.setText("");
                    fragment_teache_student_wc_xueke3.setText("");
                    fragment_teache_student_wc_score3.setText("");
                    break;
                case 2:
                    Map kecheng1_2 = (Map) youshixueke.get(0);
                    fragment_teache_student_wc_xueke1.setText(StringUtil.formatNullTo_(kecheng1_2.get("kemu")));
                    fragment_teache_student_wc_score1.setText(StringUtil.formatNullTo_(kecheng1_2.get("score")));
                    Map kecheng2_2 = (Map) youshixueke.get(1);
                    fragment_teache_student_wc_xueke2.setText(StringUtil.formatNullTo_(kecheng2_2.get("kemu")));
                    fragment_teache_student_wc_score2.setText(StringUtil.formatNullTo_(kecheng2_2.get("score")));
                    fragment_teache_student_wc_xueke3.setText("");
                    fragment_teache_student_wc_score3.setText("");
                    break;
                case 3:
                    Map kecheng1_3 = (Map) youshixueke.get(0);
                    fragment_teache_student_wc_xueke1.setText(StringUtil.formatNullTo_(kecheng1_3.get("kemu")));
                    fragment_teache_student_wc_score1.setText(StringUtil.formatNullTo_(kecheng1_3.get("score")));
                    Map kecheng2_3 = (Map) youshixueke.get(1);
                    fragment_teache_student_wc_xueke2.setText(StringUtil.formatNullTo_(kecheng2_3.get("kemu")));
                    fragment_teache_student_wc_score2.setText(StringUtil.formatNullTo_(kecheng2_3.get("score")));
                    Map kecheng3 = (Map) youshixueke.get(2);
                    fragment_teache_student_wc_xueke3.setText(StringUtil.formatNullTo_(kecheng3.get("kemu")));
                    fragment_teache_student_wc_score3.setText(StringUtil.formatNullTo_(kecheng3.get("score")));
                    break;
                // For four or more entries, the first three fill the slots and the rest fill the
                // grid.
                default:
                    Map kecheng1_more = (Map) youshixueke.get(0);
                    fragment_teache_student_wc_xueke1.setText(StringUtil.formatNullTo_(kecheng1_more.get("kemu")));
                    fragment_teache_student_wc_score1.setText(StringUtil.formatNullTo_(kecheng1_more.get("score")));
                    Map kecheng2_more = (Map) youshixueke.get(1);
                    fragment_teache_student_wc_xueke2.setText(StringUtil.formatNullTo_(kecheng2_more.get("kemu")));
                    fragment_teache_student_wc_score2.setText(StringUtil.formatNullTo_(kecheng2_more.get("score")));
                    Map kecheng3_more = (Map) youshixueke.get(2);
                    fragment_teache_student_wc_xueke3.setText(StringUtil.formatNullTo_(kecheng3_more.get("kemu")));
                    fragment_teache_student_wc_score3.setText(StringUtil.formatNullTo_(kecheng3_more.get("score")));
                    List<Map> list = new ArrayList();
                    for (int i =0;i<youshixueke.size();i++){
                        Map map1 = (Map) youshixueke.get(i);
                        // Skips indices 0 to 2, which are already in the slots. With six entries,
                        // indices 3, 4 and 5 go to the grid as one full row of three.
                        if(i>2){
                            list.add(map1);
                        }
                    }
                    AdapterTeacheStudentWcScore adapterTeacheStudentWcScore1 = new AdapterTeacheStudentWcScore(activity,list);
                    fragment_teache_student_wc_srorerv.setAdapter(adapterTeacheStudentWcScore1);
                    break;
            }
        }
        // The default parameters go up to the parent only when the body includes them; without
        // them, the parent's current defaults stay.
        Map defaultMap = (Map) map.get("default");
        if(null!=defaultMap){
            fragmentTeacheStudent.setDefautParams(defaultMap);
        }
    }

    public void onItemClick(Map map) {
    }
}
