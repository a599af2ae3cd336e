/*
 * Shows the circulation log of one workflow item along with a label for its current status.
 * initData requests getWorkflowLogList using the "id" and "teamId" extras, and when the list
 * arrives it sets a new AdapterWorkFileFlowLogList on the RecyclerView. It also maps the
 * "workflowStatus" extra to a Chinese status label.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterWorkFileFlowLogList;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class ActivityWorkFileFlowLogList extends BaseActivity {

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_file_flow_log);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("文件流转详情", null, null);
        btv_status = (BaseTextView) findViewById(R.id.btv_status);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_log_list = (RecyclerView) findViewById(R.id.rl_log_list);
        // A LinearLayoutManager lays items out vertically by default.
        rl_log_list.setLayoutManager(new LinearLayoutManager(activity));

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    RecyclerView rl_log_list;
    private BaseTextView btv_status;
    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        getWorkflowLogList();
        // A switch on a null String throws NullPointerException, so the Intent must carry
        // "workflowStatus".
        String workflowStatus = getIntent().getStringExtra("workflowStatus");
            // There is no default case, so a status not listed leaves btv_status with whatever
            // text the layout gives it.
            switch (workflowStatus){
                case "unRead":
                    btv_status.setText("未读");
                    break;
                case "read":
                    btv_status.setText("已读");
                    break;
                case "flowing":
                    btv_status.setText("流转中");
                    break;
                case "fail":
                    btv_status.setText("未通过");
                    break;
                case "passed":
                    btv_status.setText("通过");
                    break;
                case "waitModify":
                    btv_status.setText("待修改");
                    break;
                case "alreadyModify":
                    btv_status.setText("已修改");
                    break;
                case "archived":
                    btv_status.setText("已归档");
                    break;
                case "prevRefuse":
                    btv_status.setText("前面的拒绝");
                    break;
                case "alreadyRefuse":
                    btv_status.setText("已驳回");
                    break;
                case "waitApprove":
                    btv_status.setText("待审批");
                    break;
                case "alreadyApprove":
                    btv_status.setText("已审批");
                    break;
                case "end":
                    btv_status.setText("结束");
                    break;
                case "circulationEnd":
                    btv_status.setText("流转结束");
                    break;
            }

    }

    private void getWorkflowLogList() {
        Map postInfo = this.askServer.getPostInfo();
        // Both values are read from the launch Intent; a missing extra puts null into the map.
        postInfo.put("id", getIntent().getStringExtra("id"));
        postInfo.put("teamId", getIntent().getStringExtra("teamId"));
        this.requestGetData(postInfo, "/app/workflow/getWorkflowLogList", new RequestData() {
            @Override
            public void onObject(Object data) {

                // Each response builds a new adapter from the converted list instead of updating
                // an existing one.
                List list = objToList(data);
                AdapterWorkFileFlowLogList playList = new AdapterWorkFileFlowLogList(activity, list);
                rl_log_list.setAdapter(playList);

            }
        });
    }

}
