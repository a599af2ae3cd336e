/*
 * Shows a ranked list of teachers' progress scores for the filters chosen in the hosting
 * ActivityTeacheHome2, under a header row that stays pinned at the top while scrolling. Each time
 * the fragment becomes visible, or refreshData is called, the refresh layout starts a refresh,
 * whose listener resets the page to 1 and calls getData. getData reads its filters from the host
 * activity and posts them to the progress-list endpoint. On code 200 it passes the body to
 * setData, which prepends a generated header row and fills the list the adapter shares. Tapping a
 * row opens ActivityTeacher for that teacher.
 */
package com.pribetro.school.view.teache._2;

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
import com.pribetro.school.view.teache.teacher.ActivityTeacher;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentTeache_Jbf_Shizi extends BaseFragment {

    /**
     * Page number sent as pageNo; a refresh resets it to 1 and a load-more adds 1.
     */
    private int page = 1;
    /**
     * Row maps backing the adapter; the adapter is built with this same list, so setData changes
     * it in place and then calls notifyDataSetChanged.
     */
    private List list;
    private RecyclerView fragment_teache_jbf_shizi_rv;
    private BaseTextView fragment_teache_jbf_shizi_jibie;
    private AdapterTeache_Jbf adapterTeache_jbf_shizi;
    /**
     * Host activity, cast in initData; getData reads every filter from it, so it has to be set
     * before the first refresh reaches getData.
     */
    private ActivityTeacheHome2 activityTeacheHome;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_teache_jbf_shizi1, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        // Load-more is switched off here, so only the refresh listener fetches data while this
        // stays false.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        fragment_teache_jbf_shizi_rv = (RecyclerView) mView.findViewById(R.id.fragment_teache_jbf_shizi_rv);
        fragment_teache_jbf_shizi_rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Keeps header-type items pinned to the top while the list scrolls; the builder argument
        // is the adapter view type that it pins.
        fragment_teache_jbf_shizi_rv.addItemDecoration(new PinnedHeaderItemDecoration.Builder(0).create());
        fragment_teache_jbf_shizi_jibie = (BaseTextView) mView.findViewById(R.id.fragment_teache_jbf_shizi_jibie);
    }


    protected void setFieldData(Bundle savedInstanceState) {

    }

    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_teache_jbf_shizi_jibie, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh tells setData to clear the old rows before adding; the load-more
                // listener sets it false so new rows are appended instead.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page += 1;
                getData();
            }
        });
    }

    protected void initData(Bundle savedInstanceState) {
        activityTeacheHome = (ActivityTeacheHome2) getActivity();
        list = new ArrayList();
        adapterTeache_jbf_shizi = new AdapterTeache_Jbf(activity, list, "8", mScreenWidth, mDensity);
        // Row taps are passed on to itemClick with that row's map.
        adapterTeache_jbf_shizi.setListener(new AdapterTeache_Jbf.OnItemClickListener() {
            @Override
            public void onItemClick(Map map, int posi) {
                itemClick(map);
            }
        });
        fragment_teache_jbf_shizi_rv.setAdapter(adapterTeache_jbf_shizi);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads from page 1 on every show, so returning to this tab fetches the data again.
        refreshLoadmoreLayout.autoRefresh();
    }

    public void refreshData(){
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        // Stays empty; every parameter is put into urlParams.
        HashMap map = new HashMap();
        final Map urlParams = new HashMap();
        urlParams.put("pageNo", page);
        // The common post info is merged after pageNo, so a pageNo key inside it would replace the
        // page set above.
        urlParams.putAll(askServer.getPostInfo());
        // collegeId comes from the host activity's intent and is only added when it is present.
        String collegeId = activityTeacheHome.getIntent().getStringExtra("collegeId");
        if(collegeId!=null)urlParams.put("collegeId",collegeId);// 学院ID
        urlParams.put("unitType2", activityTeacheHome.getGradeId());
        urlParams.put("sessionId", activityTeacheHome.getSessionId());
        urlParams.put("subjectId", activityTeacheHome.getKemuId2());
        urlParams.put("time", activityTeacheHome.getTime2());
        urlParams.put("type", activityTeacheHome.getExamId2());
        urlParams.put("level", activityTeacheHome.getExamId2());

        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/education/progress/getTeacherProgressList", map, urlParams , new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object o) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) o;
                // 200 is the only success code; any other code goes to apiNotDone and leaves the
                // shown rows unchanged.
                switch (apiResultEntity.getCode()) {
                    case 200:
                        setNeedRefresh(false);
                        setData(objToMap(apiResultEntity.getBody()),urlParams);
                        break;
                    default:
                        apiNotDone(apiResultEntity);
                        break;
                }
            }

            @Override
            public void complete() {
                // Both indicators are stopped, since either the refresh or the load-more listener
                // may have started this request.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);

    }

    private void setData(Map map,Map urlParams) {
        // A null body returns before clearing. A missing or empty "list" on a refresh clears the
        // rows shown.
        if (map == null) return;
        List listSource = (List) map.get("list");
        if (listSource == null || listSource.size()==0){
            if (isRefresh) {
                list.clear();
                adapterTeache_jbf_shizi.notifyDataSetChanged();
            }
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        // Collects one header map per column; together they form the header row placed before the
        // data rows.
        List list1 = new ArrayList();

        // The first data row's own list decides how many header columns are built; a missing list
        // gives an empty header row.
        Map stringObjectMap = (Map) listSource.get(0);
        List listx = (List) stringObjectMap.get("list");
        if (listx == null) {
            listx = new ArrayList();
        }
        int index = 1;
        // Example with a row list of 8 entries: i from 0 to 3 gives the four fixed titles, i=4
        // gives C1 and skips 5, i=6 gives C2 and skips 7, so 6 headers are made.
        for (int i = 0; i < listx.size(); i++) {
            Map map1 = new HashMap();
            switch (i) {
                case 0:
                    map1.put("name", "排名");
                    break;
                case 1:
                    map1.put("name", "教师");
                    break;
                case 2:
                    map1.put("name", "所带班级");
                    break;
                case 3:
                    map1.put("name", "进步积分");
                    break;
                default:
                    map1.put("name", "C" + index);
                    // each further header covers two entries of the source row
                    i++;
                    index++;
                    break;
            }
            list1.add(map1);
        }
        Map map1 = new HashMap();
        map1.put("list", list1);
        // The header row is inserted at index 0 of the fetched rows, so after a refresh it is the
        // first item in the list.
        listSource.add(0, map1);
        list.addAll(listSource);

        adapterTeache_jbf_shizi.notifyDataSetChanged();
    }

    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    private void itemClick(Map map) {
        Intent intent = new Intent(activity, ActivityTeacher.class);
        // Adding "" turns each value into a string, so a missing key is sent as the text "null".
        intent.putExtra("collegeId", map.get("collegeId") + "");// 学院ID
        intent.putExtra("identityId", map.get("identityId") + "");// 身份id
        startActivity(intent);
    }

}
