/*
 * Searches students by name and shows the results in a paged list with pull-to-refresh and
 * load-more; tapping a result fetches that student's details and opens the student info screen.
 * The search key stores the typed text and starts a refresh, whose listener sets page to 1 before
 * calling getData, while load-more increments page instead. Both listeners set the shared
 * isRefresh flag, which setData reads to decide whether to replace or append rows. The list field
 * is handed to the adapter in initData and only changed in place afterwards, so each
 * notifyDataSetChanged shows the current rows.
 */
package com.pribetro.school.view.student2;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterPMSearch2;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.sudent.ActivityStudentInfo;
import com.pribetro.school.widget.BaseEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityPMSearch extends BaseActivity {
    private RecyclerView activity_pm_search_rv;
    private BaseEditText activity_pm_searchcontent_et;
    private RelativeLayout ui_header_titleBar_rightrl;
    private String content;
    private List list;
    /**
     * Zero means no page has been requested yet; the refresh listener sets it to 1 before the
     * first request is sent.
     */
    private int page = 0;
    private AdapterPMSearch2 adapterPMSearch;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pm_search2);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_pm_searchcontent_et = findViewById(R.id.activity_pm_searchcontent_et);
        activity_pm_searchcontent_et.showSearchOnKeyboard();
        ui_header_titleBar_rightrl = findViewById(R.id.ui_header_titleBar_rightrl);
        activity_pm_search_rv = findViewById(R.id.activity_pm_search_rv);
        activity_pm_search_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout =findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(ui_header_titleBar_rightrl, true);
        activity_pm_searchcontent_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputManager.hideSoftInput();//隐藏键盘
                    content = activity_pm_searchcontent_et.getText().toString();
                    // Going through autoRefresh rather than calling getData directly lets the
                    // refresh listener reset page and isRefresh, so a new search always starts
                    // from page 1 and replaces the old rows.
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                isRefresh = true;
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterPMSearch = new AdapterPMSearch2(activity,list);
        activity_pm_search_rv.setAdapter(adapterPMSearch);
    }
    private void getData(){
        // Captures the page this request asks for, so a failure rolls page back only if no later
        // request has moved it; for example, load-more to page 3 failing sets page back to 2, and
        // the next load-more asks for 3 again. Page 1 is never rolled back.
        final int requestPage = page;
        Map map = new HashMap();
        map = askServer.getPostInfo();
        map.put("pageNo",page);
        map.put("name",content);
        map.put("employeeStatus","-1");
        askServer.request_content(activity,"POST_CONTENT","api",AskServer.url_pro+"/app/eduction/newjiankang/getAllStudentByFangDajing","[]", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                if (page == requestPage && requestPage > 1) page = requestPage - 1;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity)result;
                if (apiResultEntity.getCode() == 200){
                    setData(objToMap(apiResultEntity.getBody()));
                }else {
                    if (page == requestPage && requestPage > 1) page = requestPage - 1;
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both animations are finished whichever one started the request, since the same
                // callback serves refresh and load-more.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        },0);
    }
    private void setData(Map map){
        // An empty body or a missing "list" leaves the current rows untouched, even on refresh,
        // because the clear below only happens once new rows are present.
        if (map.isEmpty()) return;
        List list1 = (List) map.get("list");
        if (list1 == null) return;
        // On refresh the old rows are dropped first; on load-more the new page is appended after
        // them.
        if (isRefresh)list.clear();
        this.list.addAll(list1);
        adapterPMSearch.notifyDataSetChanged();
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ui_header_titleBar_rightrl) {
            finish();
        }
    }
    /**
     * The map passed in is written to by getStuInfo, which adds a studentId key to it.
     */
    public void onItemClick(Map map) {
        getStuInfo(map);
    }

    private void getStuInfo(Map data) {
        // The row's "id" is copied into "studentId" as a string; with no id present the
        // concatenation yields the text "null".
        data.put("studentId", "" + data.get("id"));
        Map paramMap = new HashMap<>();
        Map map = askServer.getPostInfo();
        if (data != null) {
            map.put("studentId", "" + data.get("studentId"));
            // The row's collegeId is sent under the key collegeId2.
            map.put("collegeId2", "" + data.get("collegeId"));
        }
        map.put("userType", SPUtil.getInstance().getValue("userType", ""));
        // paramMap is empty; all parameters travel in map, together with the stored userType,
        // which defaults to an empty string.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/shenbao/studentDetail", paramMap, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                ToastUtil.showToast("获取数据失败");
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    Intent intent = new Intent(activity, ActivityStudentInfo.class);
                    // The screen receives two JSON strings: the tapped row including the added
                    // studentId as "data", and the detail response body as "pageData".
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(data));
                    Map studentData = null;
                    if (apiResultEntity.getBody() != null) {
                        studentData = (Map) apiResultEntity.getBody();
                    }
                    intent.putExtra("pageData", JsonHelper.getInstance().mapToJson(studentData));
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(apiResultEntity.getMessage());
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }
}
