/*
 * Shows an organisation's principal settings in a pull-to-refresh list and sets new principals
 * chosen on another screen. initData binds the adapter to a shared list and triggers a refresh,
 * which loads data from the server into that list. A result with request code 1 simply refreshes.
 * Request code 2 reads the picked entries from DataTransfer, sends their member ids for the
 * organisation id in the intent extras, and reloads on success.
 */
package com.pribetro.school.view.setting.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.pribetro.school.view.setting.lx.adapter.AdapterHeadOfOrganizaion;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityHeadOfOrganization extends BaseActivity {
    private BaseRecyclerView brv_list;
    /**
     * The adapter holds this same instance, so getData changes it in place instead of replacing
     * it.
     */
    private List list;
    private AdapterHeadOfOrganizaion adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_head_of_organization);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's save action has an empty listener; principals are sent from
        // onActivityResult instead.
        setTitleHeader("机构负责人设置", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used; the whole list is loaded at once, with no paging.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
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
        adapter = new AdapterHeadOfOrganizaion(activity, list);
        brv_list.setAdapter(adapter);
        // Triggers the refresh listener, which performs the first getData.
        refreshLoadmoreLayout.autoRefresh();
    }


    /**
     * Replaces the list contents with the server's result and redraws the adapter.
     */
    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        requestGetData(postInfo, "/app/organization/set/getOrgPrincipalSet", new RequestData() {
            @Override
            public void onObject(Object object) {
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                refreshLoadmoreLayout.autoRefresh();
            } else if (requestCode == 2) {
                // DataTransfer supplies the picked entries under "list"; a null map or an empty
                // list returns without sending a request.
                Map<String, Object> map = (Map<String, Object>) DataTransfer.getData();
                if (map == null) return;
                List<Map<String, Object>> list = (List) map.get("list");
                if (list == null || list.size() == 0) return;
                List<Object> list1 = new ArrayList<>();
                // Any entry with an empty memberId stops the whole submission with a toast.
                // Example: if the second of three picks has "", nothing is sent, even though the
                // first pick was valid.
                for (Object obj : list) {
                    if ("".equals(objToMap(obj).get("memberId"))) {
                        ToastUtil.showToast("非职工不能添加");
                        return;
                    } else {
                        list1.add(objToMap(obj).get("memberId"));
                    }
                }
                Map<String, Object> postInfo = askServer.getPostInfo();
                Map<String, Object> map1 = new HashMap<>();
                map1.put("orgId", getIntent().getStringExtra("id"));
                map1.put("memberIds", list1);
                // On success, the list is reloaded and RESULT_OK is set for the caller, but this
                // screen is not finished.
                requestPostData(postInfo, map1, "/app/organization/set/setOrgPrincipal", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("添加成功");
                        showLoading();
                        getData();
                        setResult(RESULT_OK);
                    }
                });
            }
        }
    }
}
