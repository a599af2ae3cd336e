/*
 * Lists a team's bonus allocation records, fetched from the server with the teamId extra from the
 * launching Intent. A pull to refresh, or a programmatic autoRefresh, runs getData, whose callback
 * replaces the rows of the list shared with the adapter. Two entry points, the title-bar listener
 * and the total button, open follow-up screens with request code 1, and a RESULT_OK return from
 * either reloads the list. Both entry points are hidden unless the userRole extra is "0" or "1".
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterBonusShares;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//奖金分配
public class ActivityBonusShares extends BaseActivity {
    private BaseRecyclerView brv_refersh;
    private BaseTextView btv_open_bonus_total;

    /**
     * Raw list shared by reference with the adapter; getData mutates it in place, so it must not
     * be reassigned after the adapter is built.
     */
    private List list;
    private AdapterBonusShares adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bonus_shares);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("奖金分配","分配权值设置",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("teamId",getIntent().getStringExtra("teamId"));
                intent.setClass(activity,ActivityBonusSharesWeightSetting.class);
                // Request code 1 is also used by the total button, so onActivityResult cannot tell
                // which screen returned.
                startActivityForResult(intent,1);
            }
        });

        brv_refersh = ((BaseRecyclerView) findViewById(R.id.brv_refersh));
        brv_refersh.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = ((RefreshLoadmoreLayout) findViewById(R.id.refreshLayout));
        // With load-more off, only refresh loads data, and each refresh replaces the whole list.
        refreshLoadmoreLayout.setEnableLoadMore(false);

        btv_open_bonus_total = ((BaseTextView) findViewById(R.id.btv_open_bonus_total));

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_open_bonus_total, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh and page are inherited fields; getData's request carries only the base
                // post info plus teamId, not the page.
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
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapter = new AdapterBonusShares(activity,list);
        brv_refersh.setAdapter(adapter);

        // Goes through the refresh listener bound above, which calls getData, instead of calling
        // getData directly.
        refreshLoadmoreLayout.autoRefresh();

        //userRole 不是 0 或 1 时隐藏编辑操作按钮
        if(!"0".equals(getIntent().getStringExtra("userRole")) && !"1".equals(getIntent().getStringExtra("userRole"))){
            findViewById(R.id.ui_header_titleBar_rightrl).setVisibility(View.GONE);
            btv_open_bonus_total.setVisibility(View.GONE);
        }

    }

    private void getData(){
        Map map = askServer.getPostInfo();
        map.put("teamId",getIntent().getStringExtra("teamId"));
        requestGetData(map, "/smartoffice/bounsAssign/getBounsAssignRecord",new RequestData() {
            @Override
            public void onObject(Object object) {
                List mList = objToList(object);
                // A null conversion leaves the earlier rows on screen; otherwise the rows are
                // cleared and refilled before the adapter is notified.
                if(mList == null) return;
                list.clear();
                list.addAll(mList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btv_open_bonus_total:
                Intent intent = new Intent();
                intent.putExtra("teamId",getIntent().getStringExtra("teamId"));
                intent.setClass(activity,ActivityBonusSharesTotal.class);
                startActivityForResult(intent,1);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including a cancelled screen, leaves the list as it is.
        if(requestCode == 1 && resultCode == RESULT_OK){
            //更新完成刷新页面
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
