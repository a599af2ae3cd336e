/*
 * Lists office-space counts for a college in one of two variants: when the "page" intent extra is
 * 1, both the title and the endpoint switch to the view variant. initData creates a list shared
 * with AdapterBuildingDetailsTSBG in type 1, triggers autoRefresh and disables the apply button.
 * The refresh listener calls getData, which requests the chosen endpoint with collegeId and passes
 * the body to setData. complete stops the spinners and re-enables the button. The apply button
 * opens ActivityApplyUse with request code 1, and a RESULT_OK reply refreshes the list again.
 */
package com.pribetro.school.view.officespace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterBuildingDetailsTSBG;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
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

public class ActivityOfficeSpaceSetting extends BaseActivity {

    private BaseSwipRecyclerView activity_apply_rv;
    private AdapterBuildingDetailsTSBG adapterFaceEquipment;
    private List list;

    private BaseTextView activity_apply_toapply;


    /**
     * Starts at 1, is reset on refresh and incremented on load-more, but is not part of the
     * request that getData builds.
     */
    private int page = 1;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_office_space_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A "page" extra of 1 gives the view title; a missing extra reads as 0 and gives the
        // settings title.
        setTitleParams(getIntent().getIntExtra("page", 0) == 1 ? "图示办公状态" : "办公用房设置", "", null);
        activity_apply_toapply = (BaseTextView) findViewById(R.id.activity_apply_toapply);
        activity_apply_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is turned off, so only refresh calls getData.
        refreshLoadmoreLayout.setEnableLoadMore(false);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {


        setClickListener(activity_apply_toapply, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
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

        list = new ArrayList();
        // setType returns the adapter, so it is built and configured in one step before being
        // attached.
        adapterFaceEquipment = new AdapterBuildingDetailsTSBG(activity, list).setType(1);
        activity_apply_rv.setAdapter(adapterFaceEquipment);

        refreshLoadmoreLayout.autoRefresh();
        // The apply button stays disabled until the first request's complete callback re-enables
        // it.
        disabled(activity_apply_toapply);


    }


    private void getData() {
        Map param = new HashMap();
        Map PostInfo = askServer.getPostInfo();
        // collegeId is taken from the launching intent and sent with every load.
        PostInfo.put("collegeId",getIntent().getStringExtra("collegeId"));
        // The same "page" test as the title picks the endpoint, so the title and the data always
        // belong to the same variant.
        String url = getIntent().getIntExtra("page", 0) == 1 ? AskServer.url_pro + "/app/officeset/getOfficeCountListForView" : AskServer.url_pro + "/app/officeset/getOfficeCountListForSet";
        askServer.request_get(activity, "api", url, PostInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object data) {
                ApiResultEntity responseInfo = (ApiResultEntity) data;
                // Only code 200 updates the list; any other code goes to apiNotDone and leaves the
                // list as it was.
                if (responseInfo.getCode() == 200) {
                    setData(objToList(responseInfo.getBody()));
                } else {
                    apiNotDone(responseInfo);
                }
            }

            @Override
            public void complete() {
                // Ends both the refresh and load-more indicators, then re-enables the apply
                // button.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
                enabled(activity_apply_toapply);

            }
        }, 0);

    }

    /**
     * Deletes the item at posi on the server and removes it locally when the reply arrives, so
     * posi must still point at the same item when the reply comes back.
     */
    private void del(int posi) {
        Map data = (Map) list.get(posi);

        Map param = new HashMap();
        Map PostInfo = askServer.getPostInfo();
        // The id is sent as a string, so a map without "id" sends the text "null".
        PostInfo.put("id", data.get("id") + "");
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/cardsafe/devices/deleteById", PostInfo, PostInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object data) {
                ApiResultEntity responseInfo = (ApiResultEntity) data;
                if (responseInfo.getCode() == 200) {
                    list.remove(posi);
                    // notifyItemRemoved updates only the removed row instead of rebinding the
                    // whole list.
                    adapterFaceEquipment.notifyItemRemoved(posi);
                } else {
                    apiNotDone(responseInfo);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);


    }


    private void setData(List list) {
        // A null body leaves the current rows untouched.
        if (list == null) {
            return;
        }
        // A refresh replaces the rows and a load-more appends to them; for example, 3 rows
        // followed by a load-more returning 2 gives 5 rows.
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        adapterFaceEquipment.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The left side of the title bar closes the screen.
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_apply_toapply:
                startActivityForResult(new Intent(activity, ActivityApplyUse.class), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 1 reloads, and it goes through autoRefresh, so
        // the listener resets page to 1 and calls getData.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }


}
