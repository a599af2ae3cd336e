/*
 * Shows a paged list of catering staff for either a canteen or one of its windows, chosen by the
 * "type" extra, and lets the user add or remove people. Pages of 20 come from the worker page
 * endpoint: pull to refresh resets page to 1 and replaces the rows, load more advances page and
 * appends. Adding opens a people picker with request code 5, whose selection is read from
 * DataTransfer and saved one person at a time, each save reloading page 1. Swipe-to-delete asks
 * for confirmation, calls the delete endpoint and removes the row locally on success.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.adapter.ShiTangRenYuanAdapter;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.person_mag.ActivityEmpInfo;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//全部人员
public class AllRenYuanActivity extends BaseActivity {
    /**
     * Backing list handed to the adapter; getRenYuan, del and the item click all index into it.
     */
    private List<HashMap> mRenList = new ArrayList<>();
    private ShiTangRenYuanAdapter mAdapter;
    private BaseSwipRecyclerView mRecycler;
    /**
     * "1" selects canteen scope and any other value window scope; it must be present, since
     * getRenYuan and addRenYuan call equals on it.
     */
    private String type;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_all_ren_yuan);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecycler = (BaseSwipRecyclerView) findViewById(R.id.rv_recyclerview);
        TextView tv_xuexiao = (TextView) findViewById(R.id.tv_xuexiao);
        tv_xuexiao.setText(showCollageName());
        TextView tv_dangkou = (TextView) findViewById(R.id.tv_dangkou);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // The header shows the school name followed by "/" and the name extra.
        tv_dangkou.setText("/" + getIntent().getStringExtra("name"));
        setTitleHeader("餐饮从业人员管理");
        ImageView iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this);

        // A swipe only opens a confirmation dialog; the delete request is sent from its positive
        // button.
        SwipeRvHelper.setDel(activity, mRecycler, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(final int posi) {
                new AlertDialog.Builder(activity).
                        setMessage("确认删除吗？删除后，数据将无法恢复？").
                        setNegativeButton("取消", null).
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                del(posi);
                            }
                        }).create().show();
            }
        });
        // The adapter is given mRenList itself, so later replaceData calls receive the same list.
        mAdapter = new ShiTangRenYuanAdapter(R.layout.item_shitangrenyuan, mRenList);
        mRecycler.setLayoutManager(new LinearLayoutManager(activity));
        mRecycler.setAdapter(mAdapter);
        // Read here, before initData's first getRenYuan, which depends on it.
        type = getIntent().getStringExtra("type");
    }

    /**
     * The row is removed locally only after the server call succeeds. posi is captured at swipe
     * time only to pick the row; its current index is looked up again when the callback runs.
     */
    private void del(final int posi) {
        Map<String, Object> map = askServer.getPostInfo();
        final HashMap row = mRenList.get(posi);
        map.put("id", StringUtil.formatNullTo_(row.get("id")));
        requestDeleteData(map, "/app/repast/worker/delete", new RequestData() {
            @Override
            public void onObject(Object object) {
                // indexOf compares with equals, and HashMap equality is by content, so if two rows
                // hold identical data the first one is removed; a row already dropped by a reload
                // gives -1 and nothing is removed.
                int index = mRenList.indexOf(row);
                if (index >= 0) {
                    mRenList.remove(index);
                    mAdapter.notifyItemRemoved(index);
                }
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Resetting page to 1 makes getRenYuan clear the rows before adding the response.
                page = 1;
                getRenYuan();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // page is advanced before the request: after pages 1 and 2 are shown, load more
                // asks for page 3 and appends its rows.
                page++;
                getRenYuan();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row goes on as JSON under "data", and its empId separately as a
                // string.
                Map map = mRenList.get(position);
                Intent intent = new Intent(activity, ActivityEmpInfo.class);
                intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                // Concatenating with "" turns a missing empId into the text "null" rather than a
                // null extra.
                intent.putExtra("employyeeId", "" + map.get("empId"));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getRenYuan();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_add) {
            Intent intent = new Intent();
            intent.setClass(activity, ActivitySelectMechanismPeople.class);
            // Request code 5 must match the check in onActivityResult; type 6 and dandu "1" are
            // passed to the picker as they are.
            intent.putExtra("type", 6);
            intent.putExtra("dandu", "1");
            startActivityForResult(intent, 5);
        }
    }

    private void getRenYuan() {
        Map<String, Object> map = askServer.getPostInfo();
        // In canteen scope the id extra is the canteen and windowId is sent empty; otherwise the
        // id extra is the window and the canteenId extra supplies its canteen.
        if (type.equals("1")){
            map.put("canteenId", getIntent().getStringExtra("id"));
            map.put("windowId", "");
        }else {
            map.put("canteenId", getIntent().getStringExtra("canteenId"));
            map.put("windowId", getIntent().getStringExtra("id"));
        }

        map.put("pageNum", page);
        map.put("pageSize", 20);
        requestGetData(map, "/app/repast/worker/getByPage", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                List list = (List) map.get("list");
                // Only page 1 clears the rows, so later pages accumulate: two loads of 20 give 40
                // rows.
                if (page == 1) {
                    mRenList.clear();
                }
                mRenList.addAll(list);
                // The adapter is refreshed with the whole accumulated list.
                mAdapter.replaceData(mRenList);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 5) {
                // The picker's selection is expected as a map holding a "list"; without a map
                // nothing is added.
                Map map = (Map) DataTransfer.getData();
                if (map == null) return;
                List<HashMap> list = (List<HashMap>) objToList(map.get("list"));
                // One save request per selected person, each followed by its own reload of page 1;
                // picking three people sends three saves and three reloads.
                for (HashMap child : list) {
                    addRenYuan(StringUtil.formatNullTo_(child.get("id")));
                }
            }
        }
    }

    /**
     * Builds the save body in the same scope as getRenYuan and adds type "1" or "2" to match it.
     */
    private void addRenYuan(String id) {
        Map<String, Object> map = askServer.getPostInfo();
        HashMap data = new HashMap();
        data.put("empId", id);
        if (type.equals("1")){
            data.put("type", "1");
            data.put("canteenId", getIntent().getStringExtra("id"));
            data.put("windowId", "");
        }else {
            data.put("canteenId", getIntent().getStringExtra("canteenId"));
            data.put("windowId", getIntent().getStringExtra("id"));
            data.put("type", "2");
        }
        requestPostData(map, data, "/app/repast/worker/save", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Going back to page 1 makes the reload replace the rows so the new person
                // appears.
                page = 1;
                getRenYuan();
            }
        });
    }
}
