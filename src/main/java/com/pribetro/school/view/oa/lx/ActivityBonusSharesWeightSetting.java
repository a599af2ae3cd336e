/*
 * Lets the user edit a weight for each member of the team whose id arrives in the "teamId" intent
 * extra. initData attaches the adapter to the shared list and calls autoRefresh. That fires the
 * refresh listener, whose getData fetches the team's current weights into the list. The title
 * bar's right button reads the assignWeight held in each row map when tapped and posts them.
 * Load-more is turned off, so only pull-to-refresh reloads.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterBonusSharesWeightSetting;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityBonusSharesWeightSetting extends BaseActivity {
    /**
     * Row maps as returned by the server and shared with the adapter. The save handler reads the
     * id and assignWeight from these same maps, so it must stay the instance the adapter was built
     * with.
     */
    private List list;
    private AdapterBonusSharesWeightSetting adapter;

    private BaseRecyclerView brv_refersh;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bonus_shares_weight_setting);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("个人分配权值设置", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> post = askServer.getPostInfo();
                post.put("teamId", getIntent().getStringExtra("teamId"));

                // Builds one {id, assignWeight} map per row for the teamUsers body. The first row
                // whose assignWeight compares equal to "" after StringUtil.formatNullTo_ shows a
                // toast and returns, so nothing is sent unless every row has a value.
                List list1 = new ArrayList();
                for (Object o : list) {
                    Map map = new HashMap();
                    map.put("id", StringUtil.formatNullTo_(objToMap(o).get("id")));
                    if ("".equals(StringUtil.formatNullTo_(objToMap(o).get("assignWeight")))) {
                        ToastUtil.showToast("权值数不能为空");
                        return;
                    }
                    map.put("assignWeight", StringUtil.formatNullTo_(objToMap(o).get("assignWeight")));
                    list1.add(map);
                }

                Map body = new HashMap();
                body.put("teamUsers", list1);

                requestPostData(post, body, "/smartoffice/bounsAssign/setTeamAssignWeight", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("修改成功");
                        // Marks the result OK for the caller but leaves this screen open.
                        setResult(RESULT_OK);
                    }
                });
            }
        });

        brv_refersh = (BaseRecyclerView) findViewById(R.id.brv_refersh);
        brv_refersh.setLayoutManager(new LinearLayoutManager(activity));

        /*** 上部刷新布局****/
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is active while load-more stays disabled; the load-more listener
        // below is registered but has no gesture to start it.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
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
        adapter = new AdapterBonusSharesWeightSetting(activity, list);
        brv_refersh.setAdapter(adapter);

        // autoRefresh triggers the refresh listener, so the first getData runs only after the
        // adapter and list are in place.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> post = askServer.getPostInfo();
        post.put("teamId", getIntent().getStringExtra("teamId"));

        requestGetData(post, "/smartoffice/bounsAssign/getTeamAssignWeight", new RequestData() {
            @Override
            public void onObject(Object object) {
                // A null parse keeps the current rows. Otherwise the list is replaced wholesale,
                // since the request carries only teamId and the reply is taken as the full set.
                List list0 = objToList(object);
                if (list0 == null) return;
                list.clear();
                list.addAll(list0);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
