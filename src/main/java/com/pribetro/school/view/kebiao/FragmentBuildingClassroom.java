/*
 * Fragment that lists classroom counts for the calendar given through setCalendarId. Every time
 * the fragment becomes visible, onVisible calls autoRefresh, which runs the refresh listener, then
 * getData, then setData. setCalendarId must be called before that point, because getData reads
 * calendarId when it builds each request. type is only stored and returned and is not sent.
 */
package com.pribetro.school.view.kebiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterBuildingClassroom;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentBuildingClassroom extends BaseFragment {

    private BaseRecyclerView brv_school_timetable;
    private AdapterBuildingClassroom adapterOAFlow;
    private int page = 1;
    private int type = 0;
    private List list;
    /**
     * Sent as an empty string if setCalendarId was never called.
     */
    private String calendarId = "";

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root view's layout parameters from XML are not applied
        // by a parent.
        mView = inflater.inflate(R.layout.fragment_building_classroom, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    /**
     * @see 初始化View
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        brv_school_timetable = (BaseRecyclerView) mView.findViewById(R.id.brv_school_timetable);
        brv_school_timetable.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        // Load more is disabled, so rows come only from refreshes, and each refresh replaces the
        // list.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    /**
     * @see 绑定控件监听器
     */
    @Override
    protected void bindListener(Bundle savedInstanceState) {

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh makes setData clear the rows; page is reset but not sent in the
                // request.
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

    /**
     * @see 绑定数据
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        //注册软键盘的改变监听
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapterOAFlow = new AdapterBuildingClassroom(activity, list);
        brv_school_timetable.setAdapter(adapterOAFlow);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads on each visibility change, so a calendarId set while the fragment was hidden is
        // picked up when it is next shown.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    private void getData() {
        Map postInfo = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        // Uses the calendarId held at the moment of the request.
        postInfo.put("calendarId", calendarId);
        askServer.request_get(activity, "api", AskServer.url_pro + "/timetable/teachroom/getClassRoomCountList",
                postInfo, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {
                        ApiResultEntity result = (ApiResultEntity) object;
                        // Only code 200 fills the list; other codes go to apiNotDone and the old
                        // rows stay.
                        if (result.getCode() == 200) {
                            setData(objToList(result.getBody()));
                        } else {
                            apiNotDone(result);
                        }
                    }

                    @Override
                    public void complete() {
                        // Both indicators are finished because one callback serves refresh and
                        // load more.
                        refreshLoadmoreLayout.finishRefresh();
                        refreshLoadmoreLayout.finishLoadMore();
                    }
                }, 0);
    }

    private void setData(List dataList) {
        if (dataList == null) {
            return;
        }
        // A null list returns earlier, so a failed parse leaves the rows unchanged instead of
        // clearing them.
        if (isRefresh) {
            list.clear();
        }

        list.addAll(dataList);
        adapterOAFlow.notifyDataSetChanged();
    }

    /**
     * 用户回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK triggers a reload; other results are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
