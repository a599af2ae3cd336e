/*
 * Shows a menu screen with two entries that open the team-creation and team-search screens. When a
 * child returns OK under request code 1, this screen passes RESULT_OK to its own caller and
 * closes. A helper fetches an IM token from the server and hands it to the app-wide connect.
 */
package com.pribetro.school.view.oa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.oa.lx.ActivityTeamFind;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityTeam extends BaseActivity {

    private BaseTextView activity_team_create;
    private BaseTextView activity_team_find;


    @Override
    protected void setView(Bundle savedInstanceState) {
         setContentView(R.layout.activity_team);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("智能云办公",null,null);
        activity_team_create=(BaseTextView)findViewById(R.id.activity_team_create);
        activity_team_find=(BaseTextView)findViewById(R.id.activity_team_find);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_team_create,true);
        setClickListener(activity_team_find,true);
    }
    /**
     * Requests the IM token. A 200 code with a body passes the token to connect, a null body stops
     * without connecting, other codes go to apiNotDone, and transport failures go to onFailer.
     */
    private void getRongIMtoken(){
        Map<String,Object> parameters = askServer.getPostInfo();
        askServer.request_get(activity, "api", AskServer.url_pro + "/social/im/getToken", parameters, new AskServer.OnResult() {

            @Override
            public void complete() {

            }

            @Override
            public void success(Object info) {
                ApiResultEntity entity = (ApiResultEntity) info;
                if (entity.getCode() == 200) {
                    Map body = objToMap(entity.getBody());
                    if(body == null)
                        return;
                    // String concatenation turns the token value into a String before it is passed
                    // on.
                    connect(body.get("token") + "");

                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }
        }, 0);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.activity_team_create:
                // Both entries launch through the base helper, and their results arrive in
                // onActivityResult.
                startActivityForResult(ActivityCreate.class,false);
                break;
            case R.id.activity_team_find:
                startActivityForResult(ActivityTeamFind.class,false);
                break;
        }
    }
    private void connect(String token) {
        App.getInstance().connect(token);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1 with RESULT_OK passes success up and closes this menu; any other
        // result keeps it open.
        if(requestCode==1&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}
