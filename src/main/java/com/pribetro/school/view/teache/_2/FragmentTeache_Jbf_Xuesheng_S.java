/*
 * Shows a paged list of student progress-score rows in a RecyclerView, filled from a POST request.
 * Pull-to-refresh resets to page 1 and load-more moves to the next page; both go through getData,
 * and its result is merged by setData into the shared list that backs the adapter. On page 1 a
 * header row is built from the first record's column list and placed at the top. Tapping that
 * header flips sortType and reloads, while tapping any other row opens a student detail screen.
 * Every request reads its filters from the host ActivityTeacheHome2, so initData must have run
 * before the first refresh.
 */
package com.pribetro.school.view.teache._2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTeache_Jbf;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.teache.ActivityTeacheHome2;
import com.pribetro.school.view.teache.student.ActivityTeacheStudent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentTeache_Jbf_Xuesheng_S extends BaseFragment {
    /**
     * The page number is sent as pageNo. A refresh sets it to 1 and load-more increments it; if a
     * load-more request fails, it is decremented back.
     */
    private int page = 1;
    private AdapterTeache_Jbf adapterTeache_jbf_xuesheng;
    private ActivityTeacheHome2 activityTeacheHome;
    private String time = "";
    /**
     * Only 0 and 1 are ever stored here, and getData sends sortType + 1, so the server receives 1
     * or 2.
     */
    private int sortType = 0;//升序

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into the shared mView field, which initView and setData later
        // search for child views.
        mView = inflater.inflate(R.layout.fragment_teache_jbf_xuesheng_s, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_teache_jbf_xuesheng_rv = mView.findViewById(R.id.fragment_teache_jbf_xuesheng_rv);
        fragment_teache_jbf_xuesheng_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    protected void bindListener(Bundle savedInstanceState) {
        // A refresh marks isRefresh, so setData clears the old rows and a failed request leaves
        // page at 1.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        // With isRefresh false, setData appends rows instead of replacing them, and a failure
        // rolls page back.
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }


    protected void initData(Bundle savedInstanceState) {
        // The cast throws if the host is not ActivityTeacheHome2. getData and itemClick read every
        // filter from this reference.
        activityTeacheHome = (ActivityTeacheHome2) getActivity();
        list = new ArrayList();
        // The adapter holds this same list instance, so setData only changes the list and calls
        // notifyDataSetChanged.
        adapterTeache_jbf_xuesheng = new AdapterTeache_Jbf(activity, list, "6", mScreenWidth, mDensity);
        adapterTeache_jbf_xuesheng.setListener(new AdapterTeache_Jbf.OnItemClickListener() {
            @Override
            public void onItemClick(Map map, int posi) {
                // Position 0 is the header row that setData inserts on page 1. Tapping it flips
                // the sort order and reloads from page 1 instead of opening a student.
                if (posi == 0) {
                    if (sortType == 1) {//降序
                        sortType = 0;
                    } else if (sortType == 0) {
                        sortType = 1;
                    }
                    refreshLoadmoreLayout.autoRefresh();
                    return;
                }
                itemClick(map);
            }
        });
        fragment_teache_jbf_xuesheng_rv.setAdapter(adapterTeache_jbf_xuesheng);
    }

    public void onVisible() {
        super.onVisible();
        // Data is reloaded every time the fragment becomes visible, so changed filters on the host
        // are picked up.
        refreshLoadmoreLayout.autoRefresh();
    }

    public void refreshData() {
        refreshLoadmoreLayout.autoRefresh();
    }

    private List list;

    private RecyclerView fragment_teache_jbf_xuesheng_rv;


    /**
     * 获取班级进步分学生内容
     */
    private void getData() {
        // mapUrl stays empty; all parameters travel in mapContent.
        Map mapUrl = new HashMap();
        Map mapContent = new HashMap();
        mapContent.put("pageNo", page);
        mapContent.putAll(askServer.getPostInfo());
        String collegeId = activityTeacheHome.getIntent().getStringExtra("collegeId");
        // collegeId is sent only when the host's intent carries one.
        if (collegeId != null) mapContent.put("collegeId", collegeId);
        mapContent.put("unitType2", activityTeacheHome.getGradeId());
        mapContent.put("sessionId", activityTeacheHome.getSessionId());
        mapContent.put("subjectId", activityTeacheHome.getKemuId2());
        mapContent.put("time", activityTeacheHome.getTime2());
        mapContent.put("types", activityTeacheHome.getExamId2());
        mapContent.put("level", activityTeacheHome.getExamId2());
        mapContent.put("unitType", activityTeacheHome.getIntent().getStringExtra("unitType"));
        // For example, sortType 0 is sent as sort 1.
        mapContent.put("sort", sortType + 1);
        askServer.request_content(activity, "POST_CONTENT", "api",
                AskServer.url_pro + "/app/education/progress/getStudentProgressList", mapUrl, mapContent, new AskServer.OnResult() {
                    @Override
                    public void success(Object object) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                        // Any code other than 200 is handled like a failed request.
                        if (apiResultEntity.getCode() == 200) {
                            setNeedRefresh(false);
                            setData(objToMap(apiResultEntity.getBody()), mapContent);
                        } else {
                            // Undoing page++ makes the next load-more ask for the same page again.
                            // For example, if page 3 fails, page returns to 2 and the retry
                            // requests 3.
                            if (!isRefresh) {
                                page--;
                            }
                            apiNotDone(apiResultEntity);
                        }
                    }

                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        if (!isRefresh) {
                            page--;
                        }
                        onFailer(call, e, response);
                    }

                    @Override
                    public void complete() {
                        // Both indicators are finished here, ending whichever one started this
                        // request.
                        refreshLoadmoreLayout.finishLoadMore();
                        refreshLoadmoreLayout.finishRefresh();
                    }
                }, 0);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.fragment_teache_bfw_xuesheng_sortll:
                if (sortType == 1) {//降序
                    sortType = 0;
                } else if (sortType == 0) {
                    sortType = 1;
                }
                refreshLoadmoreLayout.autoRefresh();
                break;
        }
    }

    private void setData(Map objMap, Map mapContent) {
        // A null body changes nothing, not even on a refresh.
        if (objMap == null) return;
        List listStr = (List) objMap.get("list");
        // A missing or empty list adds nothing. On a refresh the rows already shown are cleared
        // first.
        if (listStr == null || listStr.size() == 0) {
            if (isRefresh) {
                list.clear();
                adapterTeache_jbf_xuesheng.notifyDataSetChanged();
            }
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        // One title map is built per displayed column. The number of columns comes from the nested
        // list inside the first record.
        List title = new ArrayList();
        Map obj = (Map) listStr.get(0);
        List listTitles = (List) obj.get("list");
        if (listTitles == null) {
            listTitles = new ArrayList();
        }

        int c = 1;
        // Worked example with 8 entries: i = 0 to 3 give the four fixed titles. At i = 4, C1 is
        // added and i jumps to 6; there C2 is added and i jumps to 8, which ends the loop. That
        // gives 6 titles in all.
        for (int i = 0; i < listTitles.size(); i++) {
            Map item = new HashMap();
            switch (i) {
                case 0:
                    if (sortType == 0) {
                        item.put("name", "排名\n升序");
                    } else {
                        item.put("name", "排名\n降序");
                    }
                    break;
                case 1:
                    item.put("name", "姓名");
                    break;
                case 2:
                    item.put("name", "班级");
                    break;
                case 3:
                    item.put("name", "进步积分");
                    break;
                default:
                    item.put("name", "C" + c);
                    // each subject title covers two columns
                    i++;
                    c++;
                    break;
            }
            title.add(item);
        }
        Map headerRow = new HashMap();
        headerRow.put("list", title);
        // The header is added only on page 1. It goes into the server's list before that list is
        // appended, so after a refresh clears the rows it sits at position 0.
        if (page == 1) listStr.add(0, headerRow);
        list.addAll(listStr);
        adapterTeache_jbf_xuesheng.notifyDataSetChanged();
    }

    /**
     * The exam filters come from the host's "1" getters, and collegeId, identityNo and unitType
     * come from the tapped row. A missing row key becomes the text "null" through string
     * concatenation.
     */
    private void itemClick(Map map) {
        Intent intent = new Intent(activity, ActivityTeacheStudent.class);
        intent.putExtra("gradeId", activityTeacheHome.getGradeId());//年级id
        intent.putExtra("time", activityTeacheHome.getTime1());//考试时间
        intent.putExtra("examId", activityTeacheHome.getExamId1());//考试类型id
        intent.putExtra("examName", activityTeacheHome.getExamName1());//考试类型名称
        intent.putExtra("collegeId", map.get("collegeId") + "");
        intent.putExtra("identityId", map.get("identityNo") + "");
        intent.putExtra("unitType", map.get("unitType") + "");
        intent.putExtra("sessionId", activityTeacheHome.getSessionId());
        startActivity(intent);
    }

    /**
     * This fragment needs no field set-up, so the base hook is left empty.
     */
    protected void setFieldData(Bundle savedInstanceState) {

    }

}
