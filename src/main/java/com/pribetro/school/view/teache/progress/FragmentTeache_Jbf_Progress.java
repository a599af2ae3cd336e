/*
 * Shows a paged, filterable list of person progress rows inside ActivityTeacheProgress and opens a
 * student detail screen when a row is tapped. Pull-to-refresh resets page to 1 and load-more
 * increments it. Both then call getData, which posts the host activity's current subject, time,
 * level and class together with the selected flag. A successful response reaches setData, which
 * updates the counts on the filter buttons, prepends a header row on the first page and appends
 * rows to the list that backs the adapter. The host must be ActivityTeacheProgress, because
 * initData casts getActivity() to it and getData and itemClick read from it.
 */
package com.pribetro.school.view.teache.progress;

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
import com.pribetro.school.view.teache.student.ActivityTeacheStudent;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentTeache_Jbf_Progress extends BaseFragment {
    /**
     * Toggle button whose tag records whether the filter menu is hidden ("h") or shown ("s"); its
     * text shows the active filter.
     */
    private BaseTextView fragment_teache_jbf_progress_show;

    /**
     * The four filter buttons below show a label over a count from the last response and set flag
     * when tapped.
     */
    private BaseTextView fragment_teache_jbf_progress_up;
    private BaseTextView fragment_teache_jbf_progress_bo;
    private BaseTextView fragment_teache_jbf_progress_down;
    private BaseTextView fragment_teache_jbf_progress_all;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is assigned to mView before the base call, and initView looks up every child
        // view through mView.
        mView = inflater.inflate(R.layout.fragment_teache_jbf_progress, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    private RecyclerView fragment_teache_jbf_tuanti_rv;
    private ActivityTeacheProgress activityTeacheProgress;
    private AdapterTeache_Jbf adapterTeache_jbf_tuanti;
    /**
     * Rows shared with the adapter; it is cleared on refresh and appended to on load-more, so it
     * must stay the same instance.
     */
    private List list;
    /**
     * One-based page number sent as pageNo; it is reset to 1 on refresh and rolled back when a
     * load-more request fails.
     */
    private int page = 1;
    private String showType = "";
    /**
     * Filter value sent with each request: "1", "2" or "3" from the up, bo and down buttons, or ""
     * from the all button.
     */
    private String flag = "";
    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_teache_jbf_progress_show = (BaseTextView) mView.findViewById(R.id.fragment_teache_jbf_progress_show);

        fragment_teache_jbf_progress_up = (BaseTextView) mView.findViewById(R.id.fragment_teache_jbf_progress_up);
        fragment_teache_jbf_progress_bo = (BaseTextView) mView.findViewById(R.id.fragment_teache_jbf_progress_bo);
        fragment_teache_jbf_progress_down = (BaseTextView) mView.findViewById(R.id.fragment_teache_jbf_progress_down);
        fragment_teache_jbf_progress_all = (BaseTextView) mView.findViewById(R.id.fragment_teache_jbf_progress_all);

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        fragment_teache_jbf_tuanti_rv = (RecyclerView) mView.findViewById(R.id.fragment_teache_jbf_tuanti_rv);
        fragment_teache_jbf_tuanti_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_teache_jbf_progress_show, true);

        setClickListener(fragment_teache_jbf_progress_up, true);
        setClickListener(fragment_teache_jbf_progress_bo, true);
        setClickListener(fragment_teache_jbf_progress_down, true);
        setClickListener(fragment_teache_jbf_progress_all, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh tells setData to clear the list and tells the failure paths not to
                // roll back page.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The increment is undone in fail and in a non-200 success, so the next load-more
                // asks for the same page again.
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        activityTeacheProgress = (ActivityTeacheProgress) getActivity();
        // The concatenation gives a non-null String even when the "showType" argument is missing.
        showType = "" + getArguments().getString("showType");

        list = new ArrayList();
        // The adapter holds the same list instance, so the later clear and addAll calls followed
        // by notifyDataSetChanged update the RecyclerView.
        adapterTeache_jbf_tuanti = new AdapterTeache_Jbf(activity, list, "3", mScreenWidth, mDensity);
        adapterTeache_jbf_tuanti.setListener(new AdapterTeache_Jbf.OnItemClickListener() {
            @Override
            public void onItemClick(Map map,int posi) {
                itemClick(map);
            }
        });
        fragment_teache_jbf_tuanti_rv.setAdapter(adapterTeache_jbf_tuanti);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, autoRefresh fires the refresh listener, so data
        // is reloaded from page 1.
        refreshLoadmoreLayout.autoRefresh();
    }

    public void refreshData() {
        refreshLoadmoreLayout.autoRefresh();
    }


    private void getData() {
        Map<String, Object> sendMap = new HashMap<>();
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("pageNo", page);
        // Shared post fields from askServer are merged after pageNo, so a pageNo key in them would
        // replace the paging value.
        postMap.putAll(askServer.getPostInfo());

        // collegeId is sent only when the host intent carries it, but className is always sent,
        // and an absent extra turns into the text "null".
        String collegeId = activityTeacheProgress.getIntent().getStringExtra("collegeId");
        if (collegeId != null) {
            postMap.put("collegeId", collegeId);
        }

        postMap.put("subjectId", activityTeacheProgress.getKemuId2());
        postMap.put("times", activityTeacheProgress.getTime2());
        postMap.put("level",activityTeacheProgress.getExamId2());
        postMap.put("className",activityTeacheProgress.getIntent().getStringExtra("className")+"");
        postMap.put("flag", flag);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/education/teacherProgress/getPersonTeacherProgressList", sendMap, postMap,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        // Only a load-more advanced page, so only a load-more rolls it back.
                        if (!isRefresh) {
                            page--;
                        }
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object result) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                        if (apiResultEntity.getCode() == 200) {
                            // Only a 200 code passes the body to setData; any other code goes to
                            // apiNotDone.
                            setNeedRefresh(false);
                            setData(objToMap(apiResultEntity.getBody()));
                        } else {
                            if (!isRefresh) {
                                page--;
                            }
                            apiNotDone(apiResultEntity);
                        }
                    }

                    @Override
                    public void complete() {
                        // Both finish calls run for any outcome, which stops whichever indicator
                        // (refresh or load-more) is spinning.
                        refreshLoadmoreLayout.finishLoadMore();
                        refreshLoadmoreLayout.finishRefresh();
                    }
                }, 0);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.fragment_teache_jbf_progress_show:
                // Any tag other than "h", including an unset tag, makes this click hide the menu.
                if ((fragment_teache_jbf_progress_show.getTag() + "").equals("h")) {
                    showMenu();
                } else {
                    hideMenu();
                }
                break;

            case R.id.fragment_teache_jbf_progress_up:
                hideMenu();
                // Picking a filter closes the menu and stores flag before autoRefresh, so the
                // refresh request (page 1, list cleared) carries the new flag.
                flag = "1";
                refreshLoadmoreLayout.autoRefresh();
                fragment_teache_jbf_progress_show.setText("上升");
                break;
            case R.id.fragment_teache_jbf_progress_bo:
                hideMenu();
                flag = "2";
                refreshLoadmoreLayout.autoRefresh();
                fragment_teache_jbf_progress_show.setText("波动");
                break;
            case R.id.fragment_teache_jbf_progress_down:
                hideMenu();
                flag = "3";
                refreshLoadmoreLayout.autoRefresh();
                fragment_teache_jbf_progress_show.setText("下滑");
                break;
            case R.id.fragment_teache_jbf_progress_all:
                hideMenu();
                flag = "";
                refreshLoadmoreLayout.autoRefresh();
                fragment_teache_jbf_progress_show.setText("全部");
                break;
        }
    }

    private void showMenu() {
        fragment_teache_jbf_progress_show.setTag("s");
        fragment_teache_jbf_progress_up.setVisibility(View.VISIBLE);
        fragment_teache_jbf_progress_bo.setVisibility(View.VISIBLE);
        fragment_teache_jbf_progress_down.setVisibility(View.VISIBLE);
        fragment_teache_jbf_progress_all.setVisibility(View.VISIBLE);
    }

    private void hideMenu() {
        fragment_teache_jbf_progress_show.setTag("h");
        fragment_teache_jbf_progress_up.setVisibility(View.GONE);
        fragment_teache_jbf_progress_bo.setVisibility(View.GONE);
        fragment_teache_jbf_progress_down.setVisibility(View.GONE);
        fragment_teache_jbf_progress_all.setVisibility(View.GONE);
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    /**
     * Receives the response body as a map. A null body leaves the list and the counts unchanged.
     */
    private void setData(Map map1) {
        if (map1 == null) {
            return;
        }
        // Each button shows its label, a line break and the count from the body. A missing key
        // shows as "null".
        fragment_teache_jbf_progress_all.setText("全部\n" + map1.get("total")+"");
        fragment_teache_jbf_progress_up.setText("上升\n" + map1.get("upTotal"));
        fragment_teache_jbf_progress_down.setText("下滑\n" + map1.get("downTotal"));
        fragment_teache_jbf_progress_bo.setText("波动\n" + map1.get("upOrDownTotal"));

        List<Map> data = (List) map1.get("list");
        if (isRefresh) {
            // The list is cleared before the empty check, so a refresh that returns no rows still
            // empties the adapter.
            list.clear();
        }
        if (data==null||data.size()==0) {
            adapterTeache_jbf_tuanti.notifyDataSetChanged();
            return;
        }
        // Header row built from the column count of the first entry
        List listStuName = new ArrayList();
        // Header cells are built from the first row's inner list. If that list is missing, the
        // header row has no cells.
        List listClassName = (List) data.get(0).get("list");
        if(listClassName==null){
            listClassName = new ArrayList();
        }
        int k=1;
        for (int j = 0; j < listClassName.size(); j++) {
            Map stuName = new HashMap();
            String name = "";
            // The first four columns get fixed titles. Each later column consumes two indices (the
            // extra j++), numbered C1, C2 and so on. Example: 8 columns produce j=0..3 as titles,
            // j=4 as C1 and j=6 as C2, which gives 6 header cells.
            if(j==0){
                name = "排名";
            }else if(j==1){
                name = "姓名";
            }else if(j==2){
                name = "性别";
            }else if(j==3){
                name = "进步积分";
            }else{
                name = "C"+k;
                j++;
                k++;
            }
            stuName.put("name", name);
            listStuName.add(stuName);
        }
        Map map = new HashMap();
        map.put("list", listStuName);
        // The header goes in only for page 1, so load-more pages append bare rows under the
        // existing header.
        if (page == 1) {
            data.add(0, map);
        }
        list.addAll(data);
        adapterTeache_jbf_tuanti.notifyDataSetChanged();
    }

    /**
     * Also receives the header row when it is tapped. That row has no identityNo, so "null" is
     * sent as identityId.
     */
    public void itemClick(Map map) {
        if(map==null){
            return;
        }
        // Passes the host activity's current subject list (as JSON), time, exam and session to the
        // detail screen, and identifies the person by the row's identityNo.
        List listName = activityTeacheProgress.getList_kemu1();
        Intent intent = new Intent(activity, ActivityTeacheStudent.class);
        intent.putExtra("gradeId", activityTeacheProgress.getGradeId());
        // gradeName is always sent empty, while gradeId comes from the host activity.
        intent.putExtra("gradeName", "");
        intent.putExtra("list_kemu", JsonHelper.getInstance().listToJson(listName));
        intent.putExtra("time", activityTeacheProgress.getTime2());
        intent.putExtra("examId",activityTeacheProgress.getExamId2());
        intent.putExtra("examName",activityTeacheProgress.getExamName2());
        intent.putExtra("collegeId",activityTeacheProgress.getIntent().getStringExtra("collegeId"));
        intent.putExtra("identityId", map.get("identityNo") + "");
        intent.putExtra("unitType", activityTeacheProgress.getIntent().getStringExtra("unitType") );
        intent.putExtra("sessionId", activityTeacheProgress.getSessionId() );
        startActivity(intent);
    }


}
