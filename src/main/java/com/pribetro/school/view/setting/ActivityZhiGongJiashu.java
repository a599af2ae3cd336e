/*
 * Lists the family members of one employee, whose map arrives as JSON in the "data" extra.
 * Pull-to-refresh, also started from initData, posts the employee id to getByEmpId and replaces
 * the list shared with AdapterZhigongJiashu. A swipe posts the row's id to the delete endpoint and
 * removes the row after success. The add button opens ActivityBasicInformationFamilyMembers, and a
 * RESULT_OK from it triggers a new refresh.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterZhigongJiashu;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationFamilyMembers;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityZhiGongJiashu extends BaseActivity {
    private BaseSwipRecyclerView brv_list;
    private ImageView iv_add;
    private List list;
    private AdapterZhigongJiashu adapterKuCun;
    private Map cMap;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhigong_jiashu);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_add = findViewById(R.id.iv_add);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Only refresh is enabled, because the whole family list comes back from one request.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                Map info = askServer.getPostInfo();
                // posi is the swiped row. Its item is removed locally only after the server confirms,
                // keeping list and server in step.
                final Object item = list.get(posi);
                // The server id is read from the row map, and the row itself is kept in item for
                // the lookup after the reply.
                info.put("id", objToMap(item).get("id"));
                requestDeleteData(info, "/app/orgMember/empFamily/delete", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        // The index is looked up again because a refresh may have rebuilt list
                        // during the request; if item is gone, indexOf gives -1 and nothing is
                        // removed.
                        int idx = list.indexOf(item);
                        if (idx < 0) {
                            return;
                        }
                        list.remove(idx);
                        // notifyItemRemoved with the current index animates just that row instead
                        // of rebinding the whole list.
                        adapterKuCun.notifyItemRemoved(idx);
                    }
                });
            }
        });

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_add, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        // cMap must be non-null here; its "name" titles the screen and its "id" is used both for
        // the fetch and for the add screen.
        setTitleHeader(cMap.get("name") + "家属");
        list = new ArrayList();
        adapterKuCun = new AdapterZhigongJiashu(activity, list);
        brv_list.setAdapter(adapterKuCun);
        // Runs after the adapter is attached, so the refresh result lands in the list the adapter
        // shows.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_add) {
            Intent intent = new Intent();
            // The employee id goes to the add screen as "id"; request code 1 is the one checked in
            // onActivityResult.
            intent.putExtra("id", StringUtil.formatNullTo_(cMap.get("id")));
            intent.setClass(activity, ActivityBasicInformationFamilyMembers.class);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    private void getData() {
        Map info = askServer.getPostInfo();
        info.put("empId", cMap.get("id"));
        requestGetData(info, "/app/orgMember/empFamily/getByEmpId", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Clearing before adding makes each fetch a full replacement, so deleted or edited
                // members do not linger.
                list.clear();
                list.addAll(objToList(object));
                adapterKuCun.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
