/*
 * Shows one annotation for editing and lets the user save a new note or delete the annotation.
 * initData loads it by the workflow and annotation id extras and fills the author and time, the
 * quoted text and the editable note. Save posts the trimmed note, then sets RESULT_OK and
 * finishes. Delete first shows a confirmation popup whose callback reaches onItemClick, which
 * calls the delete endpoint and finishes with RESULT_OK on code 200.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.popup.PopupWorkMessage;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityWorkAnnotationEdit extends BaseActivity implements OnItemClickListener {

    BaseTextView btv_name_time;
    BaseTextView btv_text;
    BaseEditText bet_postil;
    BaseTextView btv_delete;
    private PopupWorkMessage popupWorkMessage;
    /**
     * Hold the loaded annotation's range and quoted text as strings taken from the response.
     */
    public String mStart, mEnd, mContent;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_annotation_edit);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The save action refuses a note that is empty after trimming. Otherwise it sends the
        // annotation id, workflow id, user id, the current time as "yyyy-MM-dd HH:mm:ss" and the
        // trimmed note.
        setTitleParams("批注详情", "保存", new View.OnClickListener() {
            public void onClick(View v) {
                if ("".equals(bet_postil.getText().toString().trim())) {
                    ToastUtil.showToast("请输入批注信息");
                    return;
                }
                Map postInfo = askServer.getPostInfo();
                postInfo.put("teamId", getIntent().getStringExtra("teamId"));
                Map data = new HashMap();
                data.put("id", getIntent().getStringExtra("id"));
                data.put("workflowId", getIntent().getStringExtra("workflowId"));
                data.put("userId", postInfo.get("userId"));
                data.put("updateTime", DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
                data.put("postil", bet_postil.getText().toString().trim());
                requestPostData(postInfo, data, "/app/workflow/editPostil", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        getWorkflowPostil();
                        // RESULT_OK lets the starting activity know it should reload its
                        // annotations.
                        setResult(RESULT_OK);
                        finish();
                        ToastUtil.showToast("修改成功");
                    }
                });
            }
        });
        btv_name_time = findViewById(R.id.btv_name_time);
        btv_text = findViewById(R.id.btv_text);
        bet_postil = findViewById(R.id.bet_postil);
        btv_delete = findViewById(R.id.btv_delete);
        popupWorkMessage = new PopupWorkMessage(activity);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Only the delete button is wired here; the save action is attached through
        // setTitleParams.
        setClickListener(btv_delete, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        getWorkflowPostil();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_delete:
                // The popup reports its confirm to this activity's onItemClick, so the delete
                // happens only after the user confirms.
                popupWorkMessage.setTitle("提示")
                        .setMessage("确认删除吗？删除后，他人将无法查看此批注")
                        .setOnItemClickListener(this).toShow();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests one annotation by workflow id, team id and annotation id.
     */
    private void getWorkflowPostil() {
        Map params = askServer.getPostInfo();
        params.put("id", getIntent().getStringExtra("workflowId"));
        params.put("teamId", getIntent().getStringExtra("teamId"));
        params.put("workflowPostilId", getIntent().getStringExtra("id"));
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/workflow/getWorkflowPostil", params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    // On an empty body the method returns without touching the views, so they keep
                    // their layout contents.
                    if (apiResultEntity.getBody() == null || "".equals(apiResultEntity.getBody())) {
                        return;
                    }
                    Map bodyMap = objToMap(apiResultEntity.getBody());
                    // Author name and creation time are joined with no separator. Each value is
                    // turned into a string with +"" and then passed through
                    // StringUtil.formatNullTo_ before display.
                    btv_name_time.setText(StringUtil.formatNullTo_(((Map) bodyMap.get("member")).get("name") + "") + StringUtil.formatNullTo_(bodyMap.get("createTime") + ""));
                    btv_text.setText(StringUtil.formatNullTo_(bodyMap.get("text") + ""));
                    bet_postil.setText(StringUtil.formatNullTo_(bodyMap.get("postil") + ""));
                    mStart = StringUtil.formatNullTo_(bodyMap.get("startIndex") + "");
                    mEnd = StringUtil.formatNullTo_(bodyMap.get("endIndex") + "");
                    mContent = StringUtil.formatNullTo_(bodyMap.get("text") + "");
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    /**
     * Ignores both arguments, so any callback from the confirmation popup deletes the annotation
     * named by the "id" extra.
     */
    @Override
    public void onItemClick(View view, Map map) {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("teamId", getIntent().getStringExtra("teamId"));
        postInfo.put("workflowPostilId", getIntent().getStringExtra("id"));
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/workflow/deletePostil", postInfo, postInfo, new AskServer.OnResult() {
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                // On success the screen closes with RESULT_OK. Any other code goes to apiNotDone
                // and the screen stays open.
                if (apiResultEntity.getCode() == 200) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    apiNotDone(apiResultEntity);
                }
            }
            @Override
            public void complete() {
            }
        }, 0);
    }
}
