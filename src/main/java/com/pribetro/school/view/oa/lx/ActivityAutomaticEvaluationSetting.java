/*
 * Loads a team's two automatic-assessment values into edit fields and saves them back. initData
 * calls getData, which fills both fields from the server's "noWrite" and "lack" values. The save
 * button requires both fields to be non-empty, posts them with the "teamId" extra, and on success
 * calls getData again, so the fields then show what the server stored.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;

import java.util.Map;

/**
 * 自动考评参数设置
 */
public class ActivityAutomaticEvaluationSetting extends BaseActivity{
    private BaseEditText bet_noWrite;
    private BaseEditText bet_lack;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_automatic_evaluation_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("自动考评参数设置", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed but not parsed; any non-empty text is sent as typed.
                String noWrite = bet_noWrite.getText().toString().trim();
                String lack = bet_lack.getText().toString().trim();
                if("".equals(noWrite)) {
                    ToastUtil.showToast("请输入未写日志折扣");
                    return;
                }
                if("".equals(lack)) {
                    ToastUtil.showToast("缺旷惩处系数");
                    return;
                }
                Map<String, Object> postInfo = askServer.getPostInfo();
                postInfo.put("noWrite", noWrite);
                postInfo.put("lack", lack);
                postInfo.put("teamId", getIntent().getStringExtra("teamId"));
                // postInfo is passed as both arguments, so the common post data and the two values
                // travel in one map.
                requestPostData(postInfo, postInfo, "/smartoffice/team/setTeamAutoAssess", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        // Reloads rather than closing, so the screen stays open showing the saved
                        // values.
                        getData();
                    }
                });
            }
        });

        bet_noWrite = (BaseEditText) findViewById(R.id.bet_noWrite);
        bet_lack = (BaseEditText) findViewById(R.id.bet_lack);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);//点击编辑框之外的区域 软件盘消失
        getData();
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("teamId", getIntent().getStringExtra("teamId"));
        requestPostData(postInfo, postInfo, "/smartoffice/team/getTeamAutoAssess", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map mapData = objToMap(object);
                // StringUtil.formatNullTo_ handles values missing from the response before they
                // are shown.
                bet_noWrite.setText(StringUtil.formatNullTo_(mapData.get("noWrite")));
                bet_lack.setText(StringUtil.formatNullTo_(mapData.get("lack")));
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }


}
