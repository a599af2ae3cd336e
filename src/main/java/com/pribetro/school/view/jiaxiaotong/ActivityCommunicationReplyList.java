/*
 * Shows the replies to one home-school communication item, loaded from the server, and reloads
 * them after a reply is added. BaseActivity drives the steps: setView sets the layout, initView
 * sets the title and a vertical list, and initData sets up the keyboard and then calls getData.
 * getData posts ids from the launching intent and shows the response. Tapping the comments button
 * opens the add-comments screen, and a matching result reloads the list.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterCommunicationPlan;
import com.pribetro.school.view.oa.lx.ActivityAddWorkArrangeComments;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;
import java.util.Map;

public class ActivityCommunicationReplyList extends BaseActivity {
    private BaseRecyclerView brv_workScheduleComments;
    private AdapterCommunicationPlan adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_arrange_reply_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("回复列表", null, null);
        brv_workScheduleComments = findViewById(R.id.item_img_mediacontainer);
        brv_workScheduleComments.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Passes this screen's own intent, so the add-comments screen gets the same collegeId,
        // userId and id extras.
        if (v.getId() == R.id.btv_Comments)
            startActivityForResult(ActivityAddWorkArrangeComments.class, getIntent(), false);
    }

    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        map.put("collegeId", getIntent().getStringExtra("collegeId"));
        // The intent's "userId" extra is sent under the key replyUserId; a missing extra puts null
        // in the map.
        map.put("replyUserId", getIntent().getStringExtra("userId"));
        map.put("id", getIntent().getStringExtra("id"));

        requestGetData(map, "/app/homeSchoolConn/communicate/getCommSendReplyList", new RequestData() {
            @Override
            public void onObject(Object msg) {
                List listStudent = objToList(msg);
                // Each load builds a new adapter, so a reload replaces the whole list instead of
                // adding rows to the old one.
                adapter = new AdapterCommunicationPlan(activity,listStudent);
                brv_workScheduleComments.setAdapter(adapter);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads; a cancelled return leaves the current list
        // as it is.
        if (requestCode == 1 && resultCode == RESULT_OK)
            getData();
    }
}
