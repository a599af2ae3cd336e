/*
 * Shows one level of a department list for staff-account management. initData parses the optional
 * "data" extra into cData to label the header, then autoRefresh fires the refresh listener, which
 * resets page and calls getData to post to getAllDepartment, adding the "id" extra when one is
 * present. setData replaces or appends rows in the list shared with AdapterZGAcount. onItemClick
 * either reopens this same screen for the clicked department or opens ActivityZGKtzh for an
 * account-status list.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterZGAcount;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityZGAccountManage extends BaseActivity {
    private RecyclerView activity_account_rv;
    private AdapterZGAcount adapterAcount;
    private List list;
    private Map cData;
    /**
     * page starts at 1 and is reset to 1 on every refresh; load-more increments it.
     */
    private int page = 1;
    private BaseTextView btv_name;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zgacount);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        btv_name = (BaseTextView) findViewById(R.id.btv_name);
        // Only pull-to-refresh is enabled here, so fetches go through the refresh path with
        // isRefresh true and replace the list.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        setTitleParams("职工账号管理", null, null);
        activity_account_rv = (RecyclerView) findViewById(R.id.activity_account_rv);
        activity_account_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before fetching so a refresh restarts from the first page; isRefresh tells
                // setData to clear the old rows.
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The "data" extra is the department map that onItemClick passes when one level is opened
        // from another; when cData is null the name header keeps its layout state.
        cData = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if (cData != null) {
            btv_name.setVisibility(View.VISIBLE);
            // When both names match they are shown once; otherwise both are joined, e.g.
            // sessionName "A" and name "B" give "A/B".
            if(StringUtil.formatNullTo_(cData.get("sessionName")).equals(StringUtil.formatNullTo_(cData.get("name")))){
                btv_name.setText(StringUtil.formatNullTo_(cData.get("sessionName")));
            }else {
                btv_name.setText(StringUtil.formatNullTo_(cData.get("sessionName"))+"/"+StringUtil.formatNullTo_(cData.get("name")));
            }
        }
        // autoRefresh fires the refresh listener, which calls getData, whose result is written
        // into list through setData.
        refreshLoadmoreLayout.autoRefresh();
        list = new ArrayList();
        adapterAcount = new AdapterZGAcount(activity, list, "3");
        activity_account_rv.setAdapter(adapterAcount);
    }


    private void getData() {
        Map map = new HashMap();
        Map params = askServer.getPostInfo();
        String unitType = spUtil.getValue("unitType", "");
        if(cData != null) {
            unitType = cData.get("unitType") + "";
        }
        // The "id" extra comes from onItemClick case 1 and carries the clicked department's id;
        // without it the request sends only the base post info.
        String id = getIntent().getStringExtra("id");
        if (id != null) {
            params.put("id", id);
        }
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/education/authNewAccount/getAllDepartment", map, params,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object data) {
                        ApiResultEntity resultEntity = (ApiResultEntity) data;
                        // Only code 200 is parsed into rows; any other code goes to apiNotDone and
                        // the list keeps its current rows.
                        if (resultEntity.getCode() == 200) {
                            List<Map<String, Object>> list = objToList(resultEntity.getBody());
                            setData(list);
                        } else {
                            apiNotDone(resultEntity);
                        }
                    }


                    @Override
                    public void complete() {
                        // Both finish calls run after success or failure, so whichever animation
                        // started this request stops.
                        refreshLoadmoreLayout.finishLoadMore();
                        refreshLoadmoreLayout.finishRefresh();
                    }
                }, 0);
    }

    private void setData(List<Map<String, Object>> dataAll) {
        // A null body leaves the list untouched instead of clearing it.
        if (dataAll == null) {
            return;
        }
        // Refresh replaces the rows, while load-more appends, e.g. 10 rows plus a page of 5 gives
        // 15.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(dataAll);
        adapterAcount.notifyDataSetChanged();
    }

    /**
     * t 为1时打开下级列表，为2、3、4时打开对应开通状态的账号列表
     * @param cData
     * @param t
     */
    public void onItemClick(Map cData, int t) {
        // Case 1 reopens this screen with the clicked map as "data" and its id as "id", so the new
        // screen titles itself with that department and queries with its id.
        Intent intent = new Intent(activity, ActivityZGAccountManage.class);
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(cData));
        // intent1 targets ActivityZGKtzh, which reads "t" to choose its single status fragment and
        // "cData" for the fragment arguments.
        Intent intent1 = new Intent(activity, ActivityZGKtzh.class);
        intent1.putExtra("cData", JsonHelper.getInstance().mapToJson(cData));
        intent1.putExtra("t", t+"");
        switch (t) {
            case 1:
                intent.putExtra("id", cData.get("id") + "");
                startActivity(intent);
                break;

            case 2:
            case 3:
            case 4:
                intent1.putExtra("type", "0");
                intent1.putExtra("id", cData.get("id") + "");
                // Overwrites the "cData" set above with this screen's own cData, so the account
                // list receives the current level's map while "id" still carries the clicked
                // item's id; for t outside 1 to 4 neither intent is started.
                intent1.putExtra("cData", JsonHelper.getInstance().mapToJson(this.cData));
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
