/*
 * Manages the list of nutrient elements: loading them, opening an editor to add or change one, and
 * deleting a row after a swipe and a confirmation. mListData is the list the adapter shows and the
 * list that del and item clicks read by position, so every load clears and refills it. Adding and
 * editing both start AddYingYangYuanSuActivity with request code 1, and a RESULT_OK for that code
 * triggers a refresh whose listener reloads the list through getData. The header button opens the
 * unit-settings screen.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.canyin.activity.adapter.YiYangYuanSuAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YingYangYuanSuActivity extends BaseActivity {

    private YiYangYuanSuAdapter mAdapter;
    private BaseSwipRecyclerView mRecycler;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ying_yang_yuan_su);
    }

    /**
     * Rows shown by the adapter; editing and deletion look rows up here by position.
     */
    private List<HashMap> mListData = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {

        setTitleHeader("营养元素设置", "", "数量单位设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShuLiangDanWeiActivity.show(activity, "49", "数量单位设置", false);
            }
        });

        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);

        mRecycler = findViewById(R.id.rv_recyclerview);

        // The add button is routed to this activity's onClick override.
        findViewById(R.id.iv_add).setOnClickListener(this);
        // A swipe offers deletion, but nothing is sent until the user confirms in the dialog;
        // cancelling leaves the row as it was.
        SwipeRvHelper.setDel(activity, mRecycler, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                new AlertDialog.Builder(activity).setMessage("确认删除吗？删除后，数据将无法恢复？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        del(posi);
                    }
                }
                ).create().show();
            }
        });

        mAdapter = new YiYangYuanSuAdapter(R.layout.item_yingyang_yuansu, mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * The row is removed only after the server confirms. posi is used only to pick the row; its
     * current index is looked up again when the response arrives, since the list may have changed.
     */
    private void del(int posi) {
        Map<String, Object> postInfo = askServer.getPostInfo();
        final HashMap row = mListData.get(posi);
        // The row is passed through objToMap to read its id, which is sent unchanged as the delete
        // key.
        postInfo.put("id", objToMap(row).get("id"));
        requestDeleteData(postInfo, "/app/repast/nutrientelement/delete", new RequestData() {
            @Override
            public void onObject(Object object) {
                int index = mListData.indexOf(row);
                // If a reload has replaced the list's contents in the meantime, indexOf returns -1
                // and nothing is removed, instead of the wrong row.
                if (index >= 0) {
                    mListData.remove(index);
                    mAdapter.notifyItemRemoved(index);
                }
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Pull-to-refresh and the autoRefresh after editing both reach this listener, which
        // reloads the whole list.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(YingYangYuanSuActivity.this, AddYingYangYuanSuActivity.class);
                // The tapped row is sent to the editor as JSON under "data"; position is read
                // against mListData, the same list the adapter shows.
                intent.putExtra("data", JsonHelper.getInstance().mapToJson(mListData.get(position)));
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only pull-to-refresh is used; the list comes back whole, with no paging.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        getData();
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first. Here only the add button starts the editor, with the
        // same request code as editing, so both refresh the list on return.
        super.onClick(v);
        Intent intent = new Intent();
        if (v.getId() == R.id.iv_add) {
            intent.setClass(this, AddYingYangYuanSuActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add/edit editor refreshes; any other result leaves the
        // list unchanged.
        if (resultCode == RESULT_OK && requestCode == 1) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        requestGetData(postInfo, "/app/repast/nutrientelement/get", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The response replaces the list entirely: old rows are cleared, the new ones are
                // added, and the adapter is given the same list, so positions in del and item
                // clicks match what is shown.
                mListData.clear();
                List<HashMap> list = objToList(object);
                mListData.addAll(list);
                mAdapter.replaceData(mListData);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

}
