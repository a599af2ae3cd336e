/*
 * Shows a paged, sortable table of student progress scores and reloads it from the server each
 * time the fragment becomes visible or the sort order is flipped. Filter values come from the
 * hosting ActivityTeacheHome2, while the page number and sort order are kept in fields. getData
 * posts all of these and hands a successful reply to setData. On the first page setData puts a
 * generated header row in front of the data rows, then appends them to the list the adapter
 * shares. Tapping that header row flips the sort and refreshes; tapping any other row opens a
 * student detail screen with that row's identifiers.
 */
package com.pribetro.school.view.teache._1;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTeache_Jbf;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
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

public class FragmentTeache_Jbf_Xuesheng_Z extends BaseFragment {
    private RecyclerView fragment_teache_jbf_xuesheng_rv;
    /**
     * The value is sent to the server as sortType + 1, so ascending sends 1 and descending sends
     * 2; setData also uses it to pick the rank column's heading.
     */
    private int sortType = 0;//0升序 1降序
    private AdapterTeache_Jbf adapterTeache_jbf_xuesheng;
    private ActivityTeacheHome2 activityTeacheHome;//取要传递的参数
    private String time = "";
    /**
     * One-based page number: refresh resets it to 1, load more advances it, and a failed load more
     * steps it back; setData adds the header row only while it is 1.
     */
    private int page = 1;
    /**
     * The adapter holds this same list object from initData, so rows are changed in place and
     * followed by notifyDataSetChanged rather than handing the adapter a new list.
     */
    private List list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView and the later methods read every view from mView, so it is assigned here before
        // delegating to super.
        mView = inflater.inflate(R.layout.fragment_teache_jbf_xuesheng_z, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_teache_jbf_xuesheng_rv = mView.findViewById(R.id.fragment_teache_jbf_xuesheng_rv);
        fragment_teache_jbf_xuesheng_rv.setLayoutManager(new LinearLayoutManager(activity));
        // Pins item views of type 0 to the top while the list scrolls; which rows have that type
        // is decided by the adapter.
        PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration.Builder(0).create();
        fragment_teache_jbf_xuesheng_rv.addItemDecoration(decoration);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With isRefresh set, setData clears the old rows, and a failed request leaves
                // page at 1 instead of stepping it back.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // The page number is advanced before the request is sent and stepped back if
                // that request fails.
                page = page + 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        activityTeacheHome = (ActivityTeacheHome2) getActivity();
        list = new ArrayList();
        adapterTeache_jbf_xuesheng = new AdapterTeache_Jbf(activity, list, "5", mScreenWidth, mDensity);
        adapterTeache_jbf_xuesheng.setListener(new AdapterTeache_Jbf.OnItemClickListener() {
            @Override
            public void onItemClick(Map map, int posi) {
                // Position 0 is the header row that setData inserts on the first page, so a tap
                // there flips the order, and autoRefresh reloads from page 1 with the new sort
                // value.
                if (posi == 0) {//排序
                    if (sortType == 1)//降序改升序
                        sortType = 0;
                    else if (sortType == 0)//升序改降序
                        sortType = 1;
                    refreshLoadmoreLayout.autoRefresh();
                } else {//其他点击
                    itemClick(map);
                }
            }
        });
        fragment_teache_jbf_xuesheng_rv.setAdapter(adapterTeache_jbf_xuesheng);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Every time the fragment becomes visible it reloads from page 1, reading the host
        // activity's current filter values again in getData.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Same toggle as tapping the header row in the list.
            case R.id.fragment_teache_bfw_xuesheng_sortll:
                if (sortType == 1)//降序改升序
                    sortType = 0;
                else if (sortType == 0)//升序改降序
                    sortType = 1;
                refreshLoadmoreLayout.autoRefresh();
                break;
        }
    }


    /**
     * Public hook for other code to force a reload from page 1 with the current filters.
     */
    public void refreshData() {
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * 获取数据
     */
    private void getData() {
        Map api_info = new HashMap();
        final Map post_parmas = new HashMap();
        // pageNo is put before putAll, so a pageNo entry in the shared post info would replace it,
        // while every key put after putAll overrides the shared post info.
        post_parmas.put("pageNo", page);
        post_parmas.putAll(askServer.getPostInfo());
        post_parmas.put("unitType2", activityTeacheHome.getGradeId());
        post_parmas.put("sessionId", activityTeacheHome.getSessionId());
        post_parmas.put("subjectId", activityTeacheHome.getKemuId2());
        post_parmas.put("time", activityTeacheHome.getTime2());
        post_parmas.put("types", activityTeacheHome.getExamId2());
        post_parmas.put("level", activityTeacheHome.getExamId2());
        post_parmas.put("unitType", spUtil.getValue("unitType",""));
        post_parmas.put("sort", sortType+1);
        // collegeId is sent only when the host activity's intent carries one; otherwise the
        // request has no collegeId key.
        if (getActivity().getIntent().getStringExtra("collegeId") != null) {
            post_parmas.put("collegeId", "" + getActivity().getIntent().getStringExtra("collegeId"));
        }
        askServer.request_content(activity, "POST_CONTENT", "api",
                AskServer.url_pro + "/app/education/progress/getStudentProgressList", api_info, post_parmas, new AskServer.OnResult() {
                    @Override
                    public void success(Object object) {
                        ApiResultEntity result = (ApiResultEntity) object;
                        // Only code 200 counts as success; any other code steps a load-more page
                        // back and passes the result to apiNotDone.
                        if (result.getCode() == 200) {
                            setNeedRefresh(false);
                            setData(objToMap(result.getBody()), post_parmas);
                        } else {
                            if (!isRefresh)
                                page = page - 1;
                            apiNotDone(result);
                        }
                    }

                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        // Stepping back on a network failure makes the next load more ask for the
                        // same page again, e.g. page 3 fails and returns to 2, so the retry
                        // requests 3.
                        if (!isRefresh)
                            page = page - 1;
                        onFailer(call, e, response);
                    }

                    @Override
                    public void complete() {
                        // Both indicators are finished here because the same request serves both
                        // refresh and load more.
                        refreshLoadmoreLayout.finishLoadMore();
                        refreshLoadmoreLayout.finishRefresh();
                    }
                }, 0);
    }

    /**
     * 设置数据
     *
     * @param map   返回map
     * @param parma 传递参数
     */
    private void setData(Map map, Map parma) {
        // A missing page returns before the clear; a refresh that comes back empty clears the
        // previous rows.
        if (map == null)
            return;
        List missionsList = (List) map.get("list");
        if (isRefresh)
            list.clear();
        // After a refresh has cleared the list, notifying the adapter removes the old rows from
        // view; no header row is added for an empty page.
        if (missionsList == null || missionsList.size() == 0) {
            adapterTeache_jbf_xuesheng.notifyDataSetChanged();
            return;
        }

        //表头
        List _list = new ArrayList();
        // The column count is taken from the first row's own "list"; if it is missing, the count
        // is zero and the header row has no cells.
        List list1 = (List) (((Map) missionsList.get(0))).get("list");
        if(list1==null){
            list1 = new ArrayList();
        }
        int xiabiao=1;
        // The first four columns get fixed headings; from the fifth on, each heading covers two
        // columns and the extra i++ skips its partner. With 8 columns: i=0..3 give four headings,
        // i=4 gives C1 (skipping 5), i=6 gives C2 (skipping 7), so there are 6 headings. With 7
        // columns, C2 covers only column 6.
        for (int i = 0; i < list1.size(); i++) {
            Map e = new HashMap();
            if(i==0){
                if(this.sortType==0){
                    e.put("name", "排名\n升序");
                }else{
                    e.put("name", "排名\n降序");
                }
            }else if(i==1){
                e.put("name", "姓名");
            }else if(i==2){
                e.put("name", "所在学校");
            }else if(i==3){
                e.put("name", "进步积分");
            }else {
                //其余列每两列一个表头
                e.put("name", "C"+(xiabiao++));
                i++;
            }
            _list.add(e);
        }
        Map _map = new HashMap();
        _map.put("list", _list);
        // The header row is a map with the same "list" key as a data row; it is added only on page
        // 1, so load-more pages append data rows only.
        if (page == 1)
            missionsList.add(0, _map);

        list.addAll(missionsList);
        adapterTeache_jbf_xuesheng.notifyDataSetChanged();
    }

    /**
     * item点击事件
     */
    private void itemClick(Map item) {
        // A null row is ignored and opens nothing.
        if (item == null)
            return;
        Intent intent = new Intent(activity, ActivityTeacheStudent.class);
        intent.putExtra("gradeId", activityTeacheHome.getGradeId());
        intent.putExtra("time", activityTeacheHome.getTime1());
        intent.putExtra("examId", activityTeacheHome.getExamId1());
        intent.putExtra("examName", activityTeacheHome.getExamName1());
        // Values come from the tapped row; a missing key is sent as the text "null" because of the
        // string concatenation.
        intent.putExtra("collegeId", ""+item.get("collegeId"));
        intent.putExtra("identityId", ""+item.get("identityNo"));
        intent.putExtra("unitType", ""+item.get("unitType"));
        intent.putExtra("sessionId", activityTeacheHome.getSessionId());
        startActivity(intent);
    }
}
