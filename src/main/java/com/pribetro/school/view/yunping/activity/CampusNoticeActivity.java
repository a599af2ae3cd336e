/*
 * Shows a paged list of notices loaded from the server. Swiping a row asks for confirmation before
 * deleting it, and the plus icon opens the add screen. Rows live in mListData, which the adapter
 * receives at creation and again through replaceData after each load. The refresh and load-more
 * listeners set the inherited page counter and isRefresh flag before calling getData, which
 * replaces the list on page 1 and appends on any other page. A successful return from the add
 * screen calls autoRefresh so the new notice can appear.
 */
package com.pribetro.school.view.yunping.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.yunping.adapter.CampusNoticeAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CampusNoticeActivity extends BaseActivity {
    private BaseSwipRecyclerView mRecycler;
    private CampusNoticeAdapter mAdapter;
    /**
     * Shared with the adapter and with del. The positions that del receives index straight into
     * this list, so its order must match the adapter's rows.
     */
    private List<HashMap> mListData = new ArrayList<>();
    private ImageView iv_add;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_campus_notice);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("云屏通知", showCollageName());
        this.mRecycler = (BaseSwipRecyclerView) findViewById(R.id.brv_list);
        this.refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        this.iv_add = (ImageView) findViewById(R.id.iv_add);
        // The swipe only reports a row position. Nothing is removed until the user confirms, and
        // the captured position is used again when the server answers.
        SwipeRvHelper.setDel(activity, mRecycler, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(final int posi) {
                new AlertDialog.Builder(activity).setMessage("确认删除吗？删除后，数据将无法恢复？").setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                del(posi);
                            }
                        }).create().show();

            }
        });
        mAdapter = new CampusNoticeAdapter(R.layout.item_campusnotice, mListData);
        this.mRecycler.setLayoutManager(new LinearLayoutManager(this));
        this.mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        this.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CampusNoticeActivity.this, AddTongZhiActivity.class);
                // Request code 1 is checked in onActivityResult. The list reloads only if the add
                // screen finishes with RESULT_OK.
                startActivityForResult(intent, 1);

            }
        });
        this.refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Resetting to page 1 makes getData clear the list before adding rows, so a
                // pull-down replaces the data instead of duplicating it.
                page = 1;
                getData();
            }
        });
        this.refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // The page number is advanced before the request. For example, with pages 1 and 2
                // already shown, load-more asks for page 3 and appends its rows.
                page = page + 1;
                getData();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                this.refreshLoadmoreLayout.autoRefresh();
            }
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first load bypasses the refresh listener, so it uses whatever page value
        // BaseActivity holds at this point.
        getData();
    }

    private void getData() {
        Map<String, Object> params = askServer.getPostInfo();
        params.put("pageNum", page);
        params.put("pageSize", pageSize);
        requestGetData(params, "/app/cloudScreen/screenNotice/list", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The response is read as a map whose "list" entry holds this page's rows.
                Map hashMap = objToMap(object);
                // Old rows are discarded only for page 1. Later pages keep the existing rows and
                // add the new ones after them.
                if (page == 1) {
                    mListData.clear();
                }
                mListData.addAll(objToList(hashMap.get("list")));
                mAdapter.replaceData(mListData);
            }
        });
    }

    private void del(final int posi) {
        Map<String, Object> params = askServer.getPostInfo();
        // The server receives the "id" field of the entry at the swiped position.
        params.put("id", objToMap(mListData.get(posi)).get("id"));
        requestDeleteData(params, "/app/cloudScreen/screenNotice/delete", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The row is removed locally only inside the success callback, so a failed request
                // leaves it in place. notifyItemRemoved updates that single row instead of
                // rebinding the whole list.
                mListData.remove(posi);
                mAdapter.notifyItemRemoved(posi);
            }
        });
    }
}
