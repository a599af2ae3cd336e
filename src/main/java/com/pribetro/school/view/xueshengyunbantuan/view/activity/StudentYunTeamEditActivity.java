/*
 * Edits one field of a team, chosen by the int "type" extra: 1 edits the introduction and any
 * other value shows the name title and hint. The "text" extra prefills the input. The "完成" button
 * in the title bar calls save, which posts the trimmed text with the "teamId" extra and, on
 * success, returns RESULT_OK and closes.
 */
package com.pribetro.school.view.xueshengyunbantuan.view.activity;

import android.os.Bundle;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.widget.BaseEditText;

import java.util.HashMap;
import java.util.Map;

public class StudentYunTeamEditActivity extends BaseActivity {
    private BaseEditText bet_content;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_edit);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // type is read with a default of 0, so a missing extra behaves as the name editor.
        setTitleParams(getIntent().getIntExtra("type", 0) == 1 ? "团队介绍" : "团队名称", "完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        bet_content = findViewById(R.id.bet_content);
        bet_content.setHint(getIntent().getIntExtra("type", 0) == 1 ? "请输入团队介绍" : "请输入团队名称");
        String text = getIntent().getStringExtra("text");
        bet_content.setText(text);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    //保存修改内容
    private void save() {
        Map map = new HashMap();
        // The team id goes both into the shared post info and into the request body, each read
        // from the "teamId" extra.
        Map<String, Object> postInfo = askServer.getPostInfo();
        //获取团队Id
        postInfo.put("teamId", getIntent().getStringExtra("teamId"));
        HashMap body = new HashMap<String, Object>();
        //获取团队Id
        body.put("teamId", getIntent().getStringExtra("teamId"));
        //团队名称
        if (getIntent().getIntExtra("type", 0) == 0) {
            body.put("teamName", bet_content.getText().toString().trim());
        } else if (getIntent().getIntExtra("type", 0) == 1) {//介绍
            body.put("teamIntro", bet_content.getText().toString().trim());

        }

        requestPostData(postInfo, body, "/app/cloudClass/team/updateTeamInfo", new RequestData() {
            @Override
            public void onObject(Object data) {
                // Runs only on a successful response; it also empties the shared PickerManager
                // file list before returning RESULT_OK and finishing.
                ToastUtil.showToast("提交成功");
                //清除已选的文件
                PickerManager.getInstance().files.clear();
                StudentYunTeamEditActivity.this.setResult(RESULT_OK);
                StudentYunTeamEditActivity.this.finish();
            }
        });
    }
}
