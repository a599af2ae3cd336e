/*
 * Shows class progress scores for a college, built from the filters held by the hosting
 * ActivityTeacheHome2, with one generated header row at the top. Becoming visible or a call to
 * refreshData starts a refresh that resets the page to 1 and calls getData. getData sends paging
 * fields and a filter body through the base class's requestPostData. The result goes to setData,
 * which clears the rows on refresh, prepends the header row and notifies the adapter that shares
 * the list. Tapping a class opens another ActivityTeacheHome2 for that class with the current
 * filters.
 */
package com.pribetro.school.view.teache._2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterTeache_Jbf;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.teache.ActivityTeacheHome2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentTeache_Jbf_Tuanti2 extends BaseFragment {

    /**
     * Page number sent as pageNum; a refresh resets it to 1 and a load-more adds 1.
     */
    private int page = 1;

    /**
     * Row maps backing the adapter; setData changes this same list in place and then notifies the
     * adapter.
     */
    private List list;

    private RecyclerView fragment_teache_jbf_tuanti_rv;
    private AdapterTeache_Jbf adapterTeache_jbf_tuanti;
    private String showType = "";
    private ActivityTeacheHome2 activityTeacheHome;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_teache_jbf_tuanti2, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        // Load-more is switched off here, so only the refresh listener fetches data while this
        // stays false.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        fragment_teache_jbf_tuanti_rv = (RecyclerView) mView.findViewById(R.id.fragment_teache_jbf_tuanti_rv);
        fragment_teache_jbf_tuanti_rv.setLayoutManager(new LinearLayoutManager(activity));
    }


    protected void setFieldData(Bundle savedInstanceState) {
    }

    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh tells setData whether to clear the old rows or to append the new ones
                // after them.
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
        // Arguments are read without a null check, so they must be set before initData runs; a
        // missing showType becomes the text "null".
        showType = getArguments().getString("showType") + "";
        list = new ArrayList();
        adapterTeache_jbf_tuanti = new AdapterTeache_Jbf(activity, list, "2", mScreenWidth, mDensity);
        // Row taps are passed on to itemClick with that row's map.
        adapterTeache_jbf_tuanti.setListener(new AdapterTeache_Jbf.OnItemClickListener() {
            @Override
            public void onItemClick(Map map, int posi) {
                itemClick(map);
            }
        });
        fragment_teache_jbf_tuanti_rv.setAdapter(adapterTeache_jbf_tuanti);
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
        Map map1 = new HashMap<>();
        // The post info supplies userId and the default collegeId; pageNum and a page size of 20
        // are added to this same map before it is sent.
        Map map2 = askServer.getPostInfo();
        map2.put("pageNum", page);
        map2.put("pageSize", 20);
        // A collegeId argument takes priority over the one in the post info; userId comes from the
        // post info in both branches.
        if (getArguments().getString("collegeId") != null) {
            map1.put("collegeId", getArguments().getString("collegeId"));
            map1.put("userId", map2.get("userId"));
        } else {
            map1.put("collegeId", map2.get("collegeId"));
            map1.put("userId", map2.get("userId"));
        }
        // The filters are read from the host activity at call time, so a refresh after they change
        // sends the new values.
        map1.put("unitType", activityTeacheHome.getGradeId());
        map1.put("sessionName", activityTeacheHome.getSessionId());
        map1.put("schoolYear", activityTeacheHome.getTime1());
        map1.put("typeId", activityTeacheHome.getTypeId());
        map1.put("branch", activityTeacheHome.getExamId1());
        map1.put("subject", activityTeacheHome.getExamName2());

        requestPostData(map2, map1, "/app/teachEvaluate/progressTrend/getCollegeClassProgressTrend", new RequestData() {
            @Override
            public void onObject(Object o) {
                setNeedRefresh(false);
                // objToMap converts the result into the Map that setData expects.
                setData(objToMap(o));
            }
        });
    }

    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    private void setData(Map map) {
        // An empty map returns early. A refresh clears the current rows first, so a refresh with
        // no data leaves the screen empty.
        if (isRefresh) {
            list.clear();
            adapterTeache_jbf_tuanti.notifyDataSetChanged();
        }
        if (map.isEmpty()) return;
        List listSource = (List) map.get("list");
        if (listSource == null || listSource.size()==0){
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        List list1 = new ArrayList();

        // The first data row's own list decides how many header columns are built; a missing list
        // gives an empty header row.
        Map stringObjectMap = (Map) listSource.get(0);
        List listx = (List) stringObjectMap.get("list");
        if (listx == null) {
            listx = new ArrayList();
        }
        int index = 1;
        // Example with a row list of 5 entries: i from 0 to 2 gives the three fixed titles, i=3
        // gives C1 and skips 4, so 4 headers are made.
        for (int i = 0; i < listx.size(); i++) {
            Map map1 = new HashMap();
            switch (i) {
                case 0:
                    map1.put("name", "排名");
                    break;
                case 1:
                    map1.put("name", "班级");
                    break;
                case 2:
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
        this.list.addAll(listSource);

        adapterTeache_jbf_tuanti.notifyDataSetChanged();
    }

    public void itemClick(Map item) {
        // A null row opens nothing.
        if (item == null) return;
        Intent intent = new Intent(activity, ActivityTeacheHome2.class);
        intent.putExtra("unitType", activityTeacheHome.getIntent().getStringExtra("unitType"));
        // Opens the same activity type again with pageType "2", outer page 0 and inner page 1,
        // passing the current grade list as JSON along with the grade, session and collegeId.
        intent.putExtra("pageType", "2");
        intent.putExtra("pageIndex", 0);
        intent.putExtra("innerPageIndex", 1);
        intent.putExtra("list_grade", JsonHelper.getInstance().listToJson(activityTeacheHome.getList_grade()));
        intent.putExtra("gradeId", activityTeacheHome.getGradeId());
        intent.putExtra("sessionId", activityTeacheHome.getSessionId());
        intent.putExtra("collegeId", activityTeacheHome.getIntent().getStringExtra("collegeId"));
        // Adding "" turns className into a string, so a missing value is sent as "null"; unitName
        // joins the host's getGName text directly with the className.
        intent.putExtra("className", item.get("className") + "");
        intent.putExtra("unitName", activityTeacheHome.getGName() + item.get("className"));
        startActivity(intent);

    }

    private void showJiBieDialog(TextView tv_jibie) {
    }

}
