/*
 * Shows one bonus allocation, identified by the teamId and id extras: header lines plus a
 * per-person list, all from one detail request. getData keeps the response in dataMap and uses its
 * issueCount, unIssueCount and assignType to pick which lines and buttons show. The grant and edit
 * screens start with request code 1, and a RESULT_OK return triggers a refresh. Recalculate asks
 * for confirmation, posts the id read from dataMap, then reloads directly, so it relies on a
 * detail response already being loaded.
 */
package com.pribetro.school.view.oa.lx;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterBonusSharesDetails;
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

//分配详情
public class ActivityBonusSharesDetails extends BaseActivity {
    private BaseRecyclerView brv_refersh;
    private BaseTextView btv_open_grant,btv_open_edit,btv_again;
    private BaseTextView btv_awardsName,btv_bouns,btv_assignNum,btv_assignType,btv_assignWeight,btv_totalScore,btv_issueCount,btv_unIssueCount;

    private List list;
    private AdapterBonusSharesDetails adapter;

    /**
     * Latest detail response, replaced on each load; the recalculate handler reads its id.
     */
    private Map dataMap;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bonus_shares_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("分配详情",null,null);

        brv_refersh = ((BaseRecyclerView) findViewById(R.id.brv_refersh));
        brv_refersh.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = ((RefreshLoadmoreLayout) findViewById(R.id.refreshLayout));
        // Load-more is off, so each refresh reloads the whole detail in one request.
        refreshLoadmoreLayout.setEnableLoadMore(false);

        btv_awardsName = ((BaseTextView) findViewById(R.id.btv_awardsName));
        btv_bouns = ((BaseTextView) findViewById(R.id.btv_bouns));
        btv_assignNum = ((BaseTextView) findViewById(R.id.btv_assignNum));
        btv_assignType = ((BaseTextView) findViewById(R.id.btv_assignType));
        btv_open_edit = ((BaseTextView) findViewById(R.id.btv_open_edit));
        btv_open_grant = ((BaseTextView) findViewById(R.id.btv_open_grant));
        btv_again = ((BaseTextView) findViewById(R.id.btv_again));
        btv_assignWeight = ((BaseTextView) findViewById(R.id.btv_assignWeight));
        btv_totalScore = ((BaseTextView) findViewById(R.id.btv_totalScore));

        btv_issueCount = ((BaseTextView) findViewById(R.id.btv_issueCount));
        btv_unIssueCount = ((BaseTextView) findViewById(R.id.btv_unIssueCount));

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_open_grant, true);
        setClickListener(btv_open_edit, true);
        setClickListener(btv_again, true);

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
        adapter = new AdapterBonusSharesDetails(activity,list);
        brv_refersh.setAdapter(adapter);

        // Goes through the refresh listener bound in bindListener, which calls getData.
        refreshLoadmoreLayout.autoRefresh();


        //userRole 不是 0 或 1 时隐藏编辑操作按钮
        if(!"0".equals(getIntent().getStringExtra("userRole")) && !"1".equals(getIntent().getStringExtra("userRole"))){
            findViewById(R.id.ui_header_titleBar_rightrl).setVisibility(View.GONE);
            findViewById(R.id.ll_cz).setVisibility(View.GONE);
        }
    }

    private void getData(){
        Map map = askServer.getPostInfo();
        map.put("teamId",getIntent().getStringExtra("teamId"));
        // The intent id picks the allocation; teamId alone would not identify it.
        map.put("id",getIntent().getStringExtra("id"));
        requestGetData(map, "/smartoffice/bounsAssign/getBounsAssignDetail",new RequestData() {
            @Override
            public void onObject(Object object) {
                dataMap = objToMap(object);

                // Each value passes through StringUtil.formatNullTo_ before joining, and
                // Html.fromHtml draws the label prefix in grey with the value in default colour.
                btv_awardsName.setText(Html.fromHtml("<font color='#999999'>奖项名称：</font>" + StringUtil.formatNullTo_(dataMap.get("awardsName"))));
                btv_bouns.setText(Html.fromHtml("<font color='#999999'>奖金总额：</font>" + StringUtil.formatNullTo_(dataMap.get("bouns"))+"元"));
                btv_assignNum.setText(Html.fromHtml("<font color='#999999'>分配人数：</font>" + StringUtil.formatNullTo_(dataMap.get("assignNum"))+"人"));

                // Nothing issued yet: the count lines hide and edit and recalculate show. With
                // issueCount "3" and unIssueCount "2", the lines read 已发：3人 and 未发：2人, and edit
                // and recalculate hide.
                if("0".equals(StringUtil.formatNullTo_(dataMap.get("issueCount")))){
                    btv_unIssueCount.setVisibility(View.GONE);
                    btv_issueCount.setVisibility(View.GONE);
                    btv_open_edit.setVisibility(View.VISIBLE);
                    btv_again.setVisibility(View.VISIBLE);
                }else{
                    btv_issueCount.setText(Html.fromHtml("<font color='#999999'>已发：</font>" + StringUtil.formatNullTo_(dataMap.get("issueCount"))+"人"));
                    btv_unIssueCount.setText(Html.fromHtml("<font color='#999999'>未发：</font>" + StringUtil.formatNullTo_(dataMap.get("unIssueCount"))+"人"));
                    btv_unIssueCount.setVisibility(View.VISIBLE);
                    btv_issueCount.setVisibility(View.VISIBLE);
                    btv_open_edit.setVisibility(View.GONE);
                    btv_again.setVisibility(View.GONE);
                }

                // Grant depends only on unIssueCount. "0" hides it and any other string shows it,
                // so with issueCount "0" and unIssueCount "5", edit, recalculate and grant all
                // show.
                if("0".equals(StringUtil.formatNullTo_(dataMap.get("unIssueCount")))){
                    btv_open_grant.setVisibility(View.GONE);
                }else{
                    btv_open_grant.setVisibility(View.VISIBLE);
                }


                String assignType = StringUtil.formatNullTo_(dataMap.get("assignType"));
                String assignTypeStr = "";
                // Types 2 and 4 show the weight line and types 3 and 4 show the score line; both
                // are hidden first. An unlisted type leaves the method text empty.
                btv_assignWeight.setVisibility(View.GONE);
                btv_totalScore.setVisibility(View.GONE);
                // For type "3" with a period value, the period string is set inside the
                // parentheses after the label; period is read only for types 3 and 4.
                switch (assignType){
                    case "1"://等值分配
                        assignTypeStr = "等值分配";
                        break;
                    case "2"://不等值分配(按个人分配权值)
                        assignTypeStr = "不等值分配(按个人分配权值)";
                        btv_assignWeight.setVisibility(View.VISIBLE);
                        break;
                    case "3"://不等值分配(按绩效考核得分)
                        assignTypeStr = "不等值分配(按绩效考核得分：" + StringUtil.formatNullTo_(dataMap.get("period")) + ")";
                        btv_totalScore.setVisibility(View.VISIBLE);
                        break;
                    case "4"://不等值分配(按个人分配权值和绩效考核得分)
                        assignTypeStr = "不等值分配(按个人分配权值，按绩效考核得分：" + StringUtil.formatNullTo_(dataMap.get("period")) + ")";
                        btv_assignWeight.setVisibility(View.VISIBLE);
                        btv_totalScore.setVisibility(View.VISIBLE);
                        break;
                }
                btv_assignType.setText(Html.fromHtml("<font color='#999999'>分配方式：</font>" + assignTypeStr));


                // If assignUsers gives null, the header is already updated but the rows and the
                // adapter's assign type stay from the last load.
                List mList = objToList(dataMap.get("assignUsers"));
                if(mList == null) return;
                list.clear();
                list.addAll(mList);
                // The adapter gets the type before notify, so the redrawn rows use the same type
                // as the header.
                adapter.setAssignType(StringUtil.formatNullTo_(dataMap.get("assignType")));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One Intent serves both launch cases; the recalculate case leaves it unused.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.btv_open_grant:
                intent.putExtra("teamId",getIntent().getStringExtra("teamId"));
                // Here the id extra goes through formatNullTo_, unlike in getData, where it is
                // sent as read.
                intent.putExtra("id",StringUtil.formatNullTo_(getIntent().getStringExtra("id")));
                intent.setClass(activity,ActivityBonusSharesGrant.class);
                startActivityForResult(intent,1);
                break;
            case R.id.btv_open_edit:
                intent.putExtra("teamId",getIntent().getStringExtra("teamId"));
                intent.putExtra("id",StringUtil.formatNullTo_(getIntent().getStringExtra("id")));
                intent.setClass(activity,ActivityBonusSharesTotal.class);
                startActivityForResult(intent,1);
                break;



            //弹框提示,重新计算会把原先数据覆盖
            case R.id.btv_again:
                // Cancel has a null listener and only closes the dialog; the post runs only on
                // confirm.
                new AlertDialog.Builder(activity).setTitle("提示")
                        .setMessage("重新计算以后原来的数据将会被新数据覆盖，是否要重新计算？")
                        .setNegativeButton("取消",null)
                        .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Map map = askServer.getPostInfo();
                                map.put("teamId",getIntent().getStringExtra("teamId"));
                                // The id comes from the loaded response, not from the intent extra
                                // that the other requests use.
                                map.put("id",StringUtil.formatNullTo_(dataMap.get("id")));
                                requestPostData(map, new HashMap(), "/smartoffice/bounsAssign/recalculate", new com.pribetro.school.RequestData() {
                                    @Override
                                    public void onObject(Object object) {
                                        ToastUtil.showToast("重新计算成功");
                                        // The reload calls getData straight after showLoading
                                        // rather than through autoRefresh, so the refresh layout's
                                        // own animation is not started.
                                        showLoading();
                                        getData();
                                    }
                                });

                            }
                        })
                        .show();

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1 && resultCode == RESULT_OK){
            // Reloads after grant or edit return OK, since either may change the counts and so the
            // button states.
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
