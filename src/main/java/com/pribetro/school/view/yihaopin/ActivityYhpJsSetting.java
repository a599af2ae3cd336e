/*
 * Edits an existing role or creates a new one, depending on whether a role was passed in. initData
 * parses the "data" extra into a map, and when there is one, setData fills in the name, sort
 * number, joined permission names and description. The chosen permissions live in the permission
 * view's tag: setData and onActivityResult write it, selectPermissions hands it to
 * ActivityYhpPermissionSetting, and save turns it into resourceId entries. save then posts to the
 * add or the update endpoint, chosen by whether data is null, and finishes with RESULT_OK on code
 * 200.
 */
package com.pribetro.school.view.yihaopin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 角色编辑，除编辑外还有新增功能
 */
public class ActivityYhpJsSetting extends BaseActivity {
    private RelativeLayout back, right;
    private BaseEditText activity_yhp_jssetting_name,activity_yhp_jssetting_sortNum, activity_yhp_jssetting_beizhu;
    private BaseTextView activity_yhp_jssetting_permission;
    /**
     * The role parsed from the "data" extra; null makes save add a role, otherwise save updates
     * the role with this map's "id".
     */
    private Map data;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yhp_jssetting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_yhp_jssetting_name = findViewById(R.id.activity_yhp_jssetting_name);
        activity_yhp_jssetting_sortNum = findViewById(R.id.activity_yhp_jssetting_sortNum);
        activity_yhp_jssetting_permission = findViewById(R.id.activity_yhp_jssetting_permission);
        activity_yhp_jssetting_beizhu = findViewById(R.id.activity_yhp_jssetting_beizhu);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_yhp_jssetting_permission, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if (data != null) {
            setData(data);
        }
    }

    private void setData(Map data) {
        if (data == null) {
            return;
        }
        activity_yhp_jssetting_name.setText("" + data.get("name"));
        activity_yhp_jssetting_sortNum.setText(StringUtil.formatNullTo_(data.get("sortNum") + ""));
        // Each modelList entry is a map whose "name" is shown; the whole list is also stored as
        // the tag so later steps can reuse it.
        List modelList = (List) data.get("modelList");
        if (modelList != null) {
            String modelNames = "";
            for (int i = 0; i < modelList.size(); i++) {
                Map modleInfo = (Map) modelList.get(i);
                // A "、" is appended after every name; for names A and B this builds "A、B、", which
                // the next step trims to "A、B".
                modelNames = modelNames + modleInfo.get("name") + "、";
            }
            // For an empty list the string stays empty, and this check stops substring(0, -1) from
            // throwing.
            if (modelNames.length() != 0) {
                modelNames = modelNames.substring(0, modelNames.length() - 1);
            }
            activity_yhp_jssetting_permission.setText(modelNames);
            // The tag is the one place the selected permission maps are kept; selectPermissions
            // and save read them back from here.
            activity_yhp_jssetting_permission.setTag(modelList);
        }
        activity_yhp_jssetting_beizhu.setText(StringUtil.formatNullTo_("" + data.get("description")));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_yhp_jssetting_permission:
                selectPermissions();
                break;
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
        }
    }

    /**
     * 选择模块细分权限
     */
    private void selectPermissions() {
        // A null tag, as when the role had no modelList, opens the picker with nothing
        // preselected.
        List selectedList = (List) activity_yhp_jssetting_permission.getTag();
        Intent intent = new Intent(activity, ActivityYhpPermissionSetting.class);
        // Type "1" opens the picker in edit mode, where its save button is visible.
        intent.putExtra("type", "1");
        if (selectedList != null) {
            intent.putExtra("selectedList", JsonHelper.getInstance().listToJson(selectedList));
        }
        // onActivityResult matches request code 1 to read the picked permissions.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns its checked permission maps as a JSON list in the "data"
                    // extra; a null parse keeps the earlier selection.
                    List selectList = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
                    if (selectList == null) {
                        return;
                    }
                    String modelNames = "";
                    for (int i = 0; i < selectList.size(); i++) {
                        Map modleInfo = (Map) selectList.get(i);
                        modelNames = modelNames + modleInfo.get("name") + "、";
                    }
                    if (modelNames.length() != 0) {
                        modelNames = modelNames.substring(0, modelNames.length() - 1);
                    }
                    activity_yhp_jssetting_permission.setText(modelNames);
                    // The shown text and the tag are replaced together, so what save sends always
                    // matches what the user sees.
                    activity_yhp_jssetting_permission.setTag(selectList);
                }
                break;
        }
    }

    /**
     * 保存整个页面的配置
     */
    private void save() {
        String name = activity_yhp_jssetting_name.getText().toString();
        String sortNum = activity_yhp_jssetting_sortNum.getText().toString();
        List postList = new ArrayList();
        // Each selected map is reduced to its "id", sent as the string value of resourceId.
        List list = (List) activity_yhp_jssetting_permission.getTag();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Map selectedModel = (Map) list.get(i);
                Map model = new HashMap();
                model.put("resourceId", "" + selectedModel.get("id"));
                postList.add(model);
            }
        }
        String description = activity_yhp_jssetting_beizhu.getText().toString();
        // Both checks run before any request: an empty name is rejected first, then an empty
        // permission list.
        if (name.length() == 0) {
            ToastUtil.showToast("名称不能为空");
            return;
        }
        if (postList.size() == 0) {
            ToastUtil.showToast("请选择角色权限");
            return;
        }
        Map params = new HashMap();
        Map extraParams = new HashMap();
        extraParams.putAll(askServer.getPostInfo());
        extraParams.put("name", name);
        // sortNum is sent exactly as typed, which may be an empty string.
        extraParams.put("sortNum", sortNum);
        extraParams.put("description", description);
        String url = "";
        // A null data map means nothing was passed in, so the add endpoint is used; otherwise the
        // role's id is added and the update endpoint is used.
        if (data == null) {
            url = "/app/lv/auth/addRole";//新增角色接口
        } else {
            extraParams.put("id", data.get("id"));
            url = "/app/lv/auth/updateRole";//更新角色接口
        }
        showLoading();
        // The resourceId list goes, as JSON text, in the argument where the other screens pass an
        // empty params map, while the form fields travel in extraParams.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url, JsonHelper.getInstance().listToJson(postList), extraParams, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {
                    ToastUtil.showToast("操作成功");
                    // RESULT_OK is set before finishing, so a screen that started this one for a
                    // result can see that the save succeeded.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    apiNotDone(apiResultEntity);
                }
            }
            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }
}
