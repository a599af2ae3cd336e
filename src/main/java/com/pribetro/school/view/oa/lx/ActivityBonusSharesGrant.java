/*
 * Shows the details of one bonus assignment and lets the user choose which of its assigned users
 * receive the bonus, then posts that choice. initData creates the row list and adapter and starts
 * a refresh, whose listener calls getData to fill the header texts and reload the rows. The rows
 * are maps shared with the adapter, and each row's checked state lives in its own "isChecked"
 * entry. getData pre-sets that entry from the server status, the select-all box overwrites it for
 * every row, and the title-bar save button reads it to build the list of users to pay.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterBonusSharesGrant;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for confirming which assigned users are paid. It is opened with "teamId" and "id" extras
 * that identify the assignment.
 */
public class ActivityBonusSharesGrant extends BaseActivity {

    private BaseRecyclerView brv_refersh;
    private AdapterBonusSharesGrant adapter;
    /**
     * Rows of the assignment as maps, shared by reference with the adapter, so changes to a map
     * show after notifyDataSetChanged.
     */
    private List list;
    private BaseTextView btv_awardsName;
    private BaseTextView btv_bouns;
    private BaseTextView btv_assignNum;
    private BaseTextView btv_assignType;
    /**
     * Last detail response. The locals named dataMap in the save handler hide this field.
     */
    private Map dataMap;
    private CheckBox cb_all;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bonus_shares_grant);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The save handler builds the payload from every row whose "isChecked" entry reads as "1".
        setTitleParams("奖金确认发放","保存",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map postInfo = askServer.getPostInfo();
                postInfo.put("teamId", getIntent().getStringExtra("teamId"));
                List userList = new ArrayList();
                for(Object dataObj:list){
                    Map dataMap = objToMap(dataObj);
                    if("1".equals(StringUtil.formatNullTo_(dataMap.get("isChecked")))){
                        Map userMap = new HashMap();
                        // Only the row id is sent for each chosen user.
                        userMap.put("id",StringUtil.formatNullTo_(objToMap(dataObj).get("id")));
                        userList.add(userMap);
                    }
                }
                // The assignment id comes from the intent. If no row is checked, an empty
                // assignUsers list is still posted.
                Map dataMap = new HashMap();
                dataMap.put("id",getIntent().getStringExtra("id"));
                dataMap.put("assignUsers",userList);
                requestPostData(postInfo, dataMap, "/smartoffice/bounsAssign/issueBouns", new RequestData() {
                    @Override
                    public void onObject(Object data) {
                        ToastUtil.showToast("发放成功");
                        // RESULT_OK tells the opening screen that the bonus was issued before this
                        // screen closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                });

            }
        });
        brv_refersh = (BaseRecyclerView) findViewById(R.id.brv_refersh);
        brv_refersh.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load-more is turned off, so only the refresh listener can call getData. getData does not
        // send page, so every call reloads the whole detail.
        refreshLoadmoreLayout.setEnableLoadMore(false);

        btv_awardsName = findViewById(R.id.btv_awardsName);
        btv_bouns = findViewById(R.id.btv_bouns);
        btv_assignNum = findViewById(R.id.btv_assignNum);
        btv_assignType = findViewById(R.id.btv_assignType);
        cb_all = findViewById(R.id.cb_all);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Clicks on the select-all box are routed to onClick below.
        setClickListener(cb_all,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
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
        adapter = new AdapterBonusSharesGrant(activity,list);
        brv_refersh.setAdapter(adapter);
        // The first load goes through the refresh listener, which resets page and calls getData.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData(){
        Map postInfo = askServer.getPostInfo();
        postInfo.put("teamId", getIntent().getStringExtra("teamId"));
        postInfo.put("id", getIntent().getStringExtra("id"));
        requestGetData(postInfo, "/smartoffice/bounsAssign/getBounsAssignDetail", new RequestData() {
            @Override
            public void onObject(Object data) {
                dataMap = objToMap(data);
                btv_awardsName.setText(Html.fromHtml("<font color='#999999'>奖项名称：</font>"+StringUtil.formatNullTo_(dataMap.get("awardsName"))));
                btv_bouns.setText(Html.fromHtml("<font color='#999999'>奖金总额：</font>"+StringUtil.formatNullTo_(dataMap.get("bouns"))+"元"));
                btv_assignNum.setText(Html.fromHtml("<font color='#999999'>分配人数：</font>"+StringUtil.formatNullTo_(dataMap.get("assignNum"))+"人"));
                // The code picks the label for the distribution type. For example, "4" gives the
                // performance-score label with the period appended. An unknown code leaves the
                // label empty.
                String assignType = StringUtil.formatNullTo_(dataMap.get("assignType"));
                String assignTypeName =  "";
                switch (assignType) {
                    case "1":
                        assignTypeName = "等值分配";
                        break;
                    case "2":
                        assignTypeName = "不等值分配(按个人分配权值)";
                        break;
                    case "3":
                        assignTypeName = "不等值分配(按个人分配权值，按绩效考核得分："+StringUtil.formatNullTo_(dataMap.get("period")+")");
                        break;
                    case "4":
                        assignTypeName = "不等值分配(按绩效考核得分："+StringUtil.formatNullTo_(dataMap.get("period")+")");
                        break;
                }
                btv_assignType.setText(Html.fromHtml("<font color='#999999'>分配方式：</font>"+assignTypeName));
                List resultList = objToList(dataMap.get("assignUsers"));
                // Without an assignUsers list, the method returns before the rows are cleared, so
                // earlier rows stay on screen.
                if(resultList==null){
                    return;
                }
                list.clear();
                list.addAll(resultList);
                // Rows with status "1" start checked. Other rows keep whatever "isChecked" value
                // they came with.
                for(Object dataObj:list){
                    if("1".equals(StringUtil.formatNullTo_(objToMap(dataObj).get("status")))){
                        objToMap(dataObj).put("isChecked",1);
                    }
                }
                // The adapter gets the type code, and the refreshed rows are shown.
                adapter.setAssignType(StringUtil.formatNullTo_(dataMap.get("assignType")));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.cb_all:
                // Every row is set to 1 or 0 to match the box's new state.
                for(Object dataObj:list){
                    objToMap(dataObj).put("isChecked",cb_all.isChecked()?1:0);
                }
                adapter.notifyDataSetChanged();

                break;
        }
    }
}
