/*
 * Lists the teaching-room counts that the server returns, shown one row per entry in a vertical
 * list. initData binds the list and adapter, then calls autoRefresh, which fires the refresh
 * listener to run getData. getData's success path hands the rows to setData, and its complete
 * callback stops the refresh indicator and re-enables the apply button. That button opens
 * ActivityApplyUse with request code 1, and a RESULT_OK return reloads the list.
 */
package com.pribetro.school.view.kebiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTeachingSpaceSetting;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.view.yihaopin.lx.ActivityApplyUse;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityTeachingSpaceSetting extends BaseActivity {


    private BaseSwipRecyclerView activity_apply_rv;
    private BaseTextView activity_apply_toapply;

    /**
     * The same list instance is given to the adapter in initData; setData only mutates it in
     * place, so the adapter sees every change without being rebuilt.
     */
    private List list;
    private AdapterTeachingSpaceSetting adapterFaceEquipment;
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teaching_space_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("教学用房设置", "", null);

        activity_apply_toapply =  findViewById(R.id.activity_apply_toapply);
        activity_apply_rv =  findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout =  findViewById(R.id.refreshLayout);
        // With load-more disabled, only pull-to-refresh and autoRefresh start a load, so the
        // load-more listener bound later does not normally fire.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_apply_toapply, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh must be set before getData so that setData clears the old rows instead
                // of appending to them.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList<>();
        // initData needs the recycler view found in initView, so initView has to run before it.
        adapterFaceEquipment = new AdapterTeachingSpaceSetting(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        // autoRefresh starts the first load through the refresh listener rather than calling
        // getData directly, so the refresh indicator shows and isRefresh and page are reset first.
        refreshLoadmoreLayout.autoRefresh();
        // The apply button stays disabled until the first request reaches complete(), which
        // re-enables it.
        disabled(activity_apply_toapply);

    }

    private void getData() {
        Map postInfo = askServer.getPostInfo();
        // collegeId is only sent when the launching intent carries it; otherwise the request goes
        // out with just what getPostInfo supplies.
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        askServer.request_get(activity, "api", AskServer.url_pro + "/timetable/teachroom/getTeachRoomCountList", postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                // Only code 200 changes the list; any other code goes to apiNotDone and the rows
                // already shown stay as they are.
                if (apiResultEntity.getCode() == 200) {
                    List list = objToList(apiResultEntity.getBody());
                    setData(list);
                } else {
                    apiNotDone(apiResultEntity);
                }

            }

            @Override
            public void complete() {
                // Both finish calls are made because either gesture may have started the request,
                // and only the active indicator is affected.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
                enabled(activity_apply_toapply);
            }
        }, 0);
    }


    private void del(int posi) {
        Map map = (Map) list.get(posi);
        Map hashMap = new HashMap();
        Map postInfo = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        postInfo.put("id", "" + map.get("id"));
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/cardsafe/devices/deleteById", postInfo, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    list.remove(posi);
                    adapterFaceEquipment.notifyItemRemoved(posi);
                } else {
                    apiNotDone(apiResultEntity);
                }

            }

            @Override
            public void complete() {

            }
        }, 0);
    }
    /**
     * A null result leaves the list untouched. On refresh the rows are replaced, otherwise
     * appended: with 3 rows shown and 2 returned, a refresh shows 2 and an append shows 5.
     */
    private void setData(List data) {
        if (data == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        adapterFaceEquipment.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_apply_toapply:
                Intent intent = new Intent(activity, ActivityApplyUse.class);
                // Copying all extras forwards collegeId and anything else this screen was started
                // with, so the apply screen works on the same context.
                intent.putExtras(getIntent());
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from request code 1 reloads the list; a cancelled apply screen
        // leaves it unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }


}
