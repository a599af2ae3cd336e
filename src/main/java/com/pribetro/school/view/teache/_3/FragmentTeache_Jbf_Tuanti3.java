/*
 * Shows a pull-to-refresh, paginated list of student progress rows for a class in a RecyclerView
 * backed by AdapterTeache_Jbf. The refresh and load-more listeners set isRefresh and page and then
 * call getData. getData posts filters read from the host ActivityTeacheHome2 and its launch intent
 * to the progress endpoint, and setData merges the returned rows into the list the adapter was
 * built over. initData must run after initView, because it attaches the adapter to the
 * RecyclerView found there and sets activityTeacheHome, which getData reads. Tapping a row opens
 * ActivityTeacheStudent.
 */
package com.pribetro.school.view.teache._3;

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
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.teache.ActivityTeacheHome2;
import com.pribetro.school.view.teache.student.ActivityTeacheStudent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentTeache_Jbf_Tuanti3 extends BaseFragment {
    private ActivityTeacheHome2 activityTeacheHome;
    /**
     * One-based page number sent as pageNo. A refresh resets it to 1, and a load-more increments
     * it before the request and takes it back on failure.
     */
    private int page = 1;
    /**
     * Filled from the "showType" argument and exposed through the getter and setter, but getData
     * does not send it.
     */
    private String showType = "";
    /**
     * Rows handed to the adapter. setData changes this list in place and then calls
     * notifyDataSetChanged on the adapter built over it.
     */
    private List list;
    private AdapterTeache_Jbf adapterTeache_jbf_tuanti;
    private RecyclerView fragment_teache_jbf_tuanti_rv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_teache_jbf_tuanti3, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_teache_jbf_tuanti_rv = mView.findViewById(R.id.fragment_teache_jbf_tuanti_rv);

        fragment_teache_jbf_tuanti_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh tells setData to clear the old rows instead of appending. Resetting
                // page makes the request start again from the first page.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request goes out, so the fail and non-200 paths
                // must decrement it. Otherwise a failed page would be skipped.
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        activityTeacheHome = (ActivityTeacheHome2) getActivity();
        // Appending "" turns a missing argument into the text "null" rather than null.
        // getArguments() must be non-null here or this line throws.
        showType = getArguments().getString("showType") + "";

        list = new ArrayList();
        adapterTeache_jbf_tuanti = new AdapterTeache_Jbf(activity, list, "3", mScreenWidth, mDensity);
        adapterTeache_jbf_tuanti.setListener(new AdapterTeache_Jbf.OnItemClickListener() {
            @Override
            public void onItemClick(Map item, int posi) {
                itemClick(item);
            }
        });
        fragment_teache_jbf_tuanti_rv.setAdapter(adapterTeache_jbf_tuanti);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        refreshLoadmoreLayout.autoRefresh();
    }

    public void refreshData() {
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {

        Map paramsMap = new HashMap();
        Map postMap = new HashMap();
        postMap.put("pageNo", page);
        // putAll runs after pageNo is set, so a same-named key from getPostInfo overwrites it.
        postMap.putAll(askServer.getPostInfo());

        String collegeId = activityTeacheHome.getIntent().getStringExtra("collegeId");
        // collegeId is sent only when the launch intent carries it. unitType and className below
        // are always sent, as the text "null" when absent.
        if (collegeId != null) {
            postMap.put("collegeId", collegeId);
        }

        postMap.put("unitType2", activityTeacheHome.getGradeId());
        postMap.put("sessionId", activityTeacheHome.getSessionId());
        postMap.put("subjectId", activityTeacheHome.getKemuId2());

        postMap.put("time", activityTeacheHome.getTime2());
        postMap.put("types", activityTeacheHome.getExamId2());
        postMap.put("level", activityTeacheHome.getExamId2());

        postMap.put("unitType", activityTeacheHome.getIntent().getStringExtra("unitType") + "");
        postMap.put("className", activityTeacheHome.getIntent().getStringExtra("className") + "");
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/education/progress/getStudentProgressForClassList",
                paramsMap, postMap, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        // Undo the increment made in onLoadMore. For example, page 2 goes to 3,
                        // the request fails and page returns to 2, so the next load-more asks for
                        // page 3 again. A refresh keeps page at 1.
                        if (!isRefresh) {
                            page--;
                        }
                        FragmentTeache_Jbf_Tuanti3.this.onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {

                        ApiResultEntity resultEntity = (ApiResultEntity) object;
                        if (resultEntity.getCode() == 200) {
                            setNeedRefresh(false);
                            // Only a 200 code reaches setData. Any other code rolls back the page
                            // like a transport failure and is passed to apiNotDone.
                            setData(objToMap(resultEntity.getBody()));
                        } else {
                            if (!isRefresh) {
                                page--;
                            }
                            apiNotDone(resultEntity);
                        }
                    }

                    @Override
                    public void complete() {
                        // Both indicators are ended whichever one started the request, so the
                        // spinner also stops after a failure.
                        refreshLoadmoreLayout.finishLoadMore();
                        refreshLoadmoreLayout.finishRefresh();
                    }
                }, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    /**
     * An empty body returns before clearing. An empty "list" on a refresh clears the rows already
     * shown.
     */
    private void setData(Map resultMap) {
        // The body must carry a "list" of row maps. The first row's inner "list" fixes how many
        // header cells are built.
        if (resultMap.isEmpty()) {
            return;
        }
        List list1 = (List) resultMap.get("list");
        if (list1 == null || list1.size() == 0) {
            if (isRefresh) {
                list.clear();
                adapterTeache_jbf_tuanti.notifyDataSetChanged();
            }
            return;
        }
        if (isRefresh) {
            list.clear();
        }

        // Builds the header row. It holds four fixed labels, then numbered "C" labels for the
        // remaining columns of the first row.
        List list3 = new ArrayList();
        Map tempMap = (Map) list1.get(0);
        List list2 = (List) tempMap.get("list");
        if (list2 == null) {
            list2 = new ArrayList();
        }
        int index = 1;
        for (int i = 0; i < list2.size(); i++) {
            Map map = new HashMap();
            switch (i) {
                case 0:
                    map.put("name", "排名");
                    break;
                case 1:
                    map.put("name", "姓名");
                    break;
                case 2:
                    map.put("name", "班级");
                    break;
                case 3:
                    map.put("name", "进步积分");
                    break;
                // Trace for an inner list of 8 columns: i=0..3 give the fixed labels, i=4 gives C1
                // and jumps to 5, and the loop moves to 6, which gives C2. That makes six header
                // cells. Seven columns also give six cells.
                default:
                    map.put("name", "C" + (index++));
                    // each C header spans two columns
                    i++;
                    break;
            }
            list3.add(map);
        }
        Map map = new HashMap();
        map.put("list", list3);
        // The header is inserted into the response list only for the first page, so appended pages
        // do not repeat it.
        if (page == 1) {
            list1.add(0, map);
        }
        // On a refresh, list was cleared above, so this replaces the rows. On a load-more, it
        // appends them after the existing ones.
        list.addAll(list1);
        adapterTeache_jbf_tuanti.notifyDataSetChanged();
    }


    public void itemClick(Map item) {
        // A null item is ignored.
        if (item == null) {
            return;
        }
        // The student screen gets the host's "1" set of time, exam and subject list, while getData
        // filters with the "2" getters. gradeName is always empty.
        List list_kemu = activityTeacheHome.getList_kemu1();
        Intent intent = new Intent(activity, ActivityTeacheStudent.class);
        intent.putExtra("gradeId", activityTeacheHome.getGradeId());
        intent.putExtra("gradeName", "");
        intent.putExtra("list_kemu", JsonHelper.getInstance().listToJson(list_kemu));
        intent.putExtra("time", activityTeacheHome.getTime1());
        intent.putExtra("examId", activityTeacheHome.getExamId1());
        intent.putExtra("examName", activityTeacheHome.getExamName1());
        intent.putExtra("collegeId", activityTeacheHome.getIntent().getStringExtra("collegeId"));
        // A missing identityNo becomes the text "null" through the string concatenation.
        intent.putExtra("identityId", item.get("identityNo") + "");
        intent.putExtra("unitType", activityTeacheHome.getIntent().getStringExtra("unitType"));
        intent.putExtra("sessionId", activityTeacheHome.getSessionId());

        startActivity(intent);
    }

}
