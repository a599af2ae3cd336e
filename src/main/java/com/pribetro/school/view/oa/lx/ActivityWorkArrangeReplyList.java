/*
 * Lists the replies to one work arrangement. It posts the shared post info, with userId, id and
 * teamId taken from the intent extras, to the delivery comment list endpoint. The returned list is
 * shown with the same adapter that the arrangement detail screen uses. A successful result from
 * the add-comment screen reloads the list.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterOAWorkArrangePlan;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;
import java.util.Map;

public class ActivityWorkArrangeReplyList extends BaseActivity {
    private BaseRecyclerView brv_workScheduleComments;
    private AdapterOAWorkArrangePlan adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_arrange_reply_list);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("回复列表", null, null);
        brv_workScheduleComments = findViewById(R.id.item_img_mediacontainer);
        brv_workScheduleComments.setLayoutManager(new LinearLayoutManager(activity));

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
        switch (v.getId()){
            case R.id.btv_Comments:
                startActivityForResult(ActivityAddWorkArrangeComments.class, getIntent(), false);
                break;
        }
    }

    private void getData(){
        // userId here is overwritten with the intent extra rather than kept from the post info.
        Map map = askServer.getPostInfo();
        map.put("userId",getIntent().getStringExtra("userId"));
        map.put("id",getIntent().getStringExtra("id"));
        map.put("teamId",getIntent().getStringExtra("teamId"));
        requestPostData(map,"/smartoffice/workschedule/getDeliveryCommentList",new RequestData(){
            @Override
            public void onObject(Object object) {
                // Each response builds a new adapter, so a reload replaces the shown replies
                // instead of appending to them.
                List list = objToList(object);
                adapter = new AdapterOAWorkArrangePlan(activity, list);
                brv_workScheduleComments.setAdapter(adapter);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 returning RESULT_OK triggers a reload.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getData();
        }
    }
}
