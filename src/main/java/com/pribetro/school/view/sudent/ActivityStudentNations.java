/*
 * Shows per-nation student counts for one organization unit in a paged pull-to-refresh list. The
 * unit arrives as a JSON string in the "data" intent extra. initData parses it into a map, which
 * then sets the request filters in getData and the fields added to each row in setData. A refresh
 * resets the page to 1 and replaces the list, while a load-more moves to the next page and
 * appends. A failed load-more steps the page back.
 */
package com.pribetro.school.view.sudent;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterStudentNations;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//各民族人数
public class ActivityStudentNations extends BaseActivity {

    private RecyclerView activity_student_nations_rv;
    /**
     * Parsed "data" extra; the code reads its "id", "type" and "orgName" keys for filtering and
     * for tagging rows.
     */
    private Map data;

    /**
     * One-based page number sent as pageNo; refresh resets it to 1 and load-more increments it
     * before the request goes out.
     */
    private int page = 1;//页码
    private AdapterStudentNations adapterStudentNations;
    /**
     * Backing list shared with the adapter, so it is cleared or appended in place and the adapter
     * notified, never replaced.
     */
    private List list;
    private RelativeLayout activity_student_list_searchrl;
    private BaseTextView activity_student_nations_orgname;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_nations);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("各民族学生统计", null, null);
        activity_student_list_searchrl = findViewById(R.id.activity_student_list_searchrl);
        activity_student_nations_orgname = findViewById(R.id.activity_student_nations_orgname);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        activity_student_nations_rv = findViewById(R.id.activity_student_nations_rv);
        activity_student_nations_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_student_list_searchrl, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh tells setData to clear the list first and tells the failure paths not
                // to roll the page back.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Incremented before the request, so the callbacks must undo it if this page fails
                // to load.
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
        String sdata = getIntent().getStringExtra("data");

        data = JsonHelper.getInstance().jsonToMap(sdata);
        // Concatenating with "" turns a missing orgName into the text "null" instead of throwing.
        activity_student_nations_orgname.setText(data.get("orgName") + "");
        list = new ArrayList();
        adapterStudentNations = new AdapterStudentNations(activity, list);
        activity_student_nations_rv.setAdapter(adapterStudentNations);
        // Starts the first load through the refresh listener registered in bindListener, so that
        // listener must already be in place.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        HashMap<String, String> header = new HashMap();
        Map postMap = askServer.getPostInfo();
        postMap.put("pageNo", page);
        // The request type is always "5"; the unit's own type only chooses which extra id filter
        // is added below.
        postMap.put("type", "5");
        postMap.put("collegeId2", data.get("id") + "");
        if (data != null) {
            // Type "2" adds the unit id as gradeId and "3" adds it as classId; any other type
            // sends only collegeId2, which carries the same id in every case.
            switch (data.get("type") + "") {
                case "2":
                    postMap.put("gradeId", data.get("id") + "");
                    break;
                case "3":
                    postMap.put("classId", data.get("id") + "");
                    break;


            }
        }
        String url = AskServer.url_pro + "/app/eduction/jiankang/sunOrSearchStudent";
        askServer.request_content(activity, "POST_CONTENT", "api", url, header, postMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Only a load-more rolls back: if page 3 fails, page returns to 2, so the next
                // load-more asks for 3 again.
                if (!isRefresh) page--;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object response) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) response;
                if (apiResultEntity.getCode() == 200) {
                    List data = objToList(apiResultEntity.getBody());
                    setData(data);
                } else {
                    if (!isRefresh) page--;
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are finished because either a refresh or a load-more may have
                // started this request.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(List data) {
        // A null body leaves the list untouched, even on refresh, whereas an empty list on refresh
        // still clears it.
        if (data == null)
            return;
        for (int i = 0; i < data.size(); i++) {
            if (this.data != null) {
                Map item = (Map) data.get(i);
                item.put("orgName", this.data.get("orgName") + "");
                item.put("type", this.data.get("type") + "");
                // The row's own id is saved as nationId before being overwritten with the unit id,
                // so swapping these two lines would lose it. Example: row {id:"7"} with unit
                // {id:"12", type:"2"} becomes {nationId:"7", id:"12", type:"2", orgName:...}.
                item.put("nationId", item.get("id") + "");
                item.put("id", this.data.get("id") + "");

            }
        }
        if (isRefresh)
            list.clear();
        list.addAll(data);
        adapterStudentNations.notifyDataSetChanged();

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_student_list_searchrl:
                search();
                break;
        }
    }

    private void search() {

    }
}
