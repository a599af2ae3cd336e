/*
 * Lists the team members who have not submitted a work log for one day and lets the user remind
 * each of them. The team and the day come from the starting intent as teamId and todayTime.
 * getData posts them to getUnSubmitUser whenever the refresh listener fires, starting with
 * autoRefresh in initData. A tap on a row's btv_txt view reaches onItemClick, which posts a
 * reminder for that row's user to remindSubmit and shows a toast on success.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterWorkUncommittedLog;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description:未提交日志人员
 */

public class ActivityWorkUncommittedLog extends BaseActivity implements OnItemClickListener{

    private RelativeLayout rl_time;
    private AdapterWorkUncommittedLog adapter;
    private BaseRecyclerView brv_workScheduleComments;
    /**
     * Replaced by a new list in initData; the adapter is built on that second list.
     */
    private List list = new ArrayList();

    @Override
    protected void setView(Bundle savedInstanceState) {
        // Uses the achievements log layout; its time bar is hidden in initView, since the day here
        // is fixed by the intent.
        setContentView(R.layout.activity_work_achievements_log);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("未提交日志人员",null,null);
        rl_time = (RelativeLayout)findViewById(R.id.rl_time);
        rl_time.setVisibility(View.GONE);

        brv_workScheduleComments = (BaseRecyclerView)findViewById(R.id.activity_apply_rv);
        brv_workScheduleComments.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = (RefreshLoadmoreLayout)findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(rl_time,true);
        //刷新
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });

        //加载
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // isRefresh is true here as well, so a load-more clears the rows and shows only
                // the new answer; page is changed but never sent.
                isRefresh = true;
                page += 1;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);

        list = new ArrayList();
        adapter = new AdapterWorkUncommittedLog(activity, list);
        brv_workScheduleComments.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        refreshLoadmoreLayout.autoRefresh();
    }
    //未提交日志人员列表
    private void getData() {
        // Body carries user, college, team and the intent's day; with no todayTime extra, date is
        // null.
        Map postData = new HashMap();
        postData.put("userId",askServer.getPostInfo().get("userId"));
        postData.put("collegeId",askServer.getPostInfo().get("collegeId"));
        postData.put("teamId",getIntent().getStringExtra("teamId"));
        postData.put("date",getIntent().getStringExtra("todayTime"));
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/smartoffice/workjournal/getUnSubmitUser", postData, postData, new AskServer.OnResult() {

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity resultEntity = (ApiResultEntity) object;
                // Non-200 codes go to apiNotDone and keep the current rows; a null body list
                // returns before the list is touched.
                if ( resultEntity.getCode() == 200) {
                    List data = objToList(resultEntity.getBody());
                    if (data == null ) {
                        return;
                    }
                    if (isRefresh) {
                        list.clear();
                    }
                    list.addAll(data);
                    adapter.notifyDataSetChanged();
                }else{
                    apiNotDone(resultEntity);
                }
            }

            @Override
            public void complete() {
                // Ends whichever indicator is running, since refresh and load-more share this
                // callback.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        },0);
    }
    //提醒提交日志
    @Override
    public void onItemClick(View view, Map dataMap) {
        switch (view.getId()){
            // Only the row's btv_txt view sends a reminder; other views and a null row map do
            // nothing.
            case R.id.btv_txt:
                if (dataMap != null){
                    // Starts from the shared post info and adds the target: the row's userId as
                    // remindUserId, the row's own teamId and the same day as the list.
                    Map postInfo = askServer.getPostInfo();
                    postInfo.put("remindUserId",dataMap.get("userId"));
                    postInfo.put("teamId",dataMap.get("teamId"));
                    postInfo.put("date",getIntent().getStringExtra("todayTime"));
                    requestPostData(postInfo, postInfo, "/smartoffice/workjournal/remindSubmit", new RequestData() {
                        @Override
                        public void onObject(Object object) {
                            // Shown only from onObject, after the remind request succeeds.
                            ToastUtil.showToast("提醒成功");
                        }
                    });
                }
                break;
        }
    }
}
