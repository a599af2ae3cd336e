/*
 * Edits one field of a team. If the intent's "type" extra is 1 the field is the team intro,
 * otherwise it is the team name. The title, the hint and the endpoint all follow that same test.
 * The title bar's action calls save, which posts the trimmed text and the intent's teamId. On code
 * 200 it clears the shared file-picker list, sets RESULT_OK and finishes.
 */
package com.pribetro.school.view.oa.lx;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.widget.BaseEditText;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityTeamEdit extends BaseActivity {
    private BaseEditText bet_content;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_edit);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing "type" extra defaults to 0 and so selects the name mode; only the exact value
        // 1 selects intro.
        setTitleParams(getIntent().getIntExtra("type", 0) == 1?"团队介绍":"团队名称", "完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();

            }
        });
        bet_content = findViewById(R.id.bet_content);
        bet_content.setHint(getIntent().getIntExtra("type", 0) == 1?"请输入团队介绍":"请输入团队名称");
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
    /**
     * No length or emptiness check is made, so an empty box is submitted as an empty content
     * string.
     */
    private void save(){
        Map map = new HashMap();
        // The content and teamId are written into the map returned by getPostInfo, and that map
        // serves as both map arguments of the request.
        Map postInfo = askServer.getPostInfo();
        postInfo.put("content",bet_content.getText().toString().trim());
        postInfo.put("teamId",getIntent().getStringExtra("teamId"));
        String url="";
        // This repeats the type test from initView, so the endpoint always matches the title the
        // user saw.
        if (getIntent().getIntExtra("type", 0) == 1){
            url= "/smartoffice/team/setTeamIntro";
        }else {
            url= "/smartoffice/team/setTeamName";
        }
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro +url, postInfo, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity result= (ApiResultEntity) obj;
                if(result.getCode()==200){
                    ToastUtil.showToast("提交成功");
                    // The shared picker's file list is cleared only after a successful submit; on
                    // failure it is kept.
                    PickerManager.getInstance().files.clear();
                    setResult(Activity.RESULT_OK);
                    finish();
                }else
                    apiNotDone(result);

            }

            @Override
            public void complete() {

            }
        },0);
    }
}
