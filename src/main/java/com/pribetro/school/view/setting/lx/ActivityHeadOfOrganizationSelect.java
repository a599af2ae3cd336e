/*
 * Shows the principals assigned to one organization and lets the user add or remove them. The
 * organization id comes from the launching Intent's "id" extra and is sent with each load and add
 * request. list is the one backing store shared by the adapter, the swipe-delete callback and the
 * loaders. A pull-to-refresh, also started automatically in initData, calls getData, which
 * replaces the whole list. Adding goes through a member picker started with request code 1; its
 * result is posted to the server and the list is then reloaded.
 */
package com.pribetro.school.view.setting.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.setting.lx.adapter.AdapterHeadOfOrganizaionSelect;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机构-负责人设置
 */
public class ActivityHeadOfOrganizationSelect extends BaseActivity {
    private ImageView iv_add;
    private BaseSwipRecyclerView brv_list;
    /**
     * Raw list of server-returned maps; the adapter holds this same instance, so each change here
     * must be followed by an adapter notify call.
     */
    private List list;
    private AdapterHeadOfOrganizaionSelect adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_head_of_organization_select);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("机构负责人设置", getIntent().getStringExtra("title"));
        iv_add = findViewById(R.id.iv_add);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used; getData replaces the list with one response, so load-more
        // is turned off.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                Map<String, Object> postInfo = askServer.getPostInfo();
                // The item itself is captured, not just posi, because the list may be reloaded
                // before the delete response arrives; the position is looked up again in the
                // callback.
                final Object item = list.get(posi);
                postInfo.put("id", objToMap(item).get("id"));
                requestDeleteData(postInfo, "/app/organization/set/deleteOrgPrincipal", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("删除成功");
                        int index = list.indexOf(item);
                        // A negative index means a refresh replaced the list in the meantime, so
                        // nothing is removed locally.
                        if (index >= 0) {
                            list.remove(index);
                            adapter.notifyItemRemoved(index);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_add, false);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapter = new AdapterHeadOfOrganizaionSelect(activity, list);
        brv_list.setAdapter(adapter);
        // Fires the refresh listener, which runs the first getData; list and adapter must already
        // exist at this point.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_add: {
                Intent intent = new Intent();
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("type", 6);//跳转机构人员选择
                intent.putExtra("isUser", 1);
                // Request code 1 is the one onActivityResult handles.
                startActivityForResult(intent, 1);
            }
            break;
        }
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("orgId", getIntent().getStringExtra("id"));
        requestGetData(postInfo, "/app/organization/set/getOrgPrincipal", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Clearing and refilling the same instance keeps the adapter pointing at it;
                // assigning a new list would leave the adapter showing the old rows.
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    // The picker's selection is read from DataTransfer, not from the result
                    // Intent; it is expected to be a map whose "list" holds maps with a "memberId"
                    // key.
                    Map map = (Map) DataTransfer.getData();
                    if (map == null)
                        return;
                    List<Map> arr = (List) map.get("list");
                    if (arr == null || arr.size() == 0) {
                        return;
                    }
                    // Example: two picked members with memberId 7 and 9 give memberIds [7, 9],
                    // posted together with orgId in the request body.
                    List memberIds = new ArrayList();
                    for (Object o : arr) {
                        memberIds.add(objToMap(o).get("memberId"));
                    }
                    Map<String, Object> postInfo = askServer.getPostInfo();
                    Map params = new HashMap();
                    params.put("orgId", getIntent().getStringExtra("id"));
                    params.put("memberIds", memberIds);
                    requestPostData(postInfo, params, "/app/organization/set/setOrgPrincipal", new RequestData() {
                        @Override
                        public void onObject(Object object) {
                            ToastUtil.showToast("添加成功");
                            // Reload so the new principals appear with their server-side ids,
                            // which the swipe delete sends.
                            showLoading();
                            getData();
                            // Marks the result as OK for the screen that started this one, once
                            // this one finishes.
                            setResult(RESULT_OK);
                        }
                    });
                }
                break;
            }
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
