/*
 * Edits a role's name, sort number, description and permissions, then submits them to addRole or
 * updateRole. initData parses the "data" extra from JSON; if it is present it fills the form, and
 * its presence later makes save() send an update carrying the role id instead of a create. The
 * permission text view's tag holds the current selection as a list. setData and onActivityResult
 * write that tag, and selectPermissions and save() read it. Tapping the permission field opens
 * ActivityZhaoBiaoPermissionSetting with request code 1, and its result replaces the selection. A
 * successful save returns RESULT_OK and closes the screen.
 */
package com.pribetro.school.view.zhaobiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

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

//   角色设置
public class ActivityZhaoBiaoJsSetting extends BaseActivity {
    private RelativeLayout back;
    private RelativeLayout right;
    /**
     * The role parsed from the "data" extra; null means a new role is being created.
     */
    private Map data;
    private BaseEditText activity_zhaobiao_jssetting_name;
    private BaseEditText activity_zhaobiao_jssetting_sortNum;
    private BaseTextView activity_zhaobiao_jssetting_permission;
    private BaseEditText activity_zhaobiao_jssetting_beizhu;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_jssetting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        activity_zhaobiao_jssetting_name = findViewById(R.id.activity_zhaobiao_jssetting_name);
        activity_zhaobiao_jssetting_sortNum = findViewById(R.id.activity_zhaobiao_jssetting_sortNum);
        activity_zhaobiao_jssetting_permission = findViewById(R.id.activity_zhaobiao_jssetting_permission);
        activity_zhaobiao_jssetting_beizhu = findViewById(R.id.activity_zhaobiao_jssetting_beizhu);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_zhaobiao_jssetting_permission, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Map jsonToMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        data = jsonToMap;
        // Without a "data" extra the form stays empty.
        if (data != null)
            setData(data);
    }

    private void setData(Map data) {
        if (data == null) {
            return;
        }
        activity_zhaobiao_jssetting_name.setText(data.get("name") + "");
        // The concatenation turns a missing sortNum into the text "null" before
        // StringUtil.formatNullTo_ receives it.
        activity_zhaobiao_jssetting_sortNum.setText(StringUtil.formatNullTo_(data.get("sortNum") + ""));
        // modelList holds the role's current permissions; each entry is a map whose name is shown
        // here and whose id save() sends.
        List list = (List) data.get("modelList");
        if(list!=null){
            String userNames = "";
            for (int i = 0; i < list.size(); i++) {
                // A 、 is added after each name, so names A and B give "A、B、". The substring below
                // drops the last separator to leave "A、B", and an empty list leaves the text
                // empty.
                userNames += ((Map) list.get(i)).get("name") + "、";
            }
            if (userNames.length() != 0) {
                userNames = userNames.substring(0, userNames.length() - 1);
            }
            activity_zhaobiao_jssetting_permission.setText(userNames);
            // selectPermissions and save() read the tag, not the text, so the two must always be
            // updated together.
            activity_zhaobiao_jssetting_permission.setTag(list);
        }

        activity_zhaobiao_jssetting_beizhu.setText(StringUtil.formatNullTo_(data.get("description") + ""));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
            case R.id.activity_zhaobiao_jssetting_permission:
                selectPermissions();
                break;
        }

    }

    private void selectPermissions() {
        List list = (List) activity_zhaobiao_jssetting_permission.getTag();
        Intent intent = new Intent(activity, ActivityZhaoBiaoPermissionSetting.class);
        // Type "1" makes the permission screen editable and shows its save button.
        intent.putExtra("type", "1");
        if (list != null) {
            // The current selection is sent as JSON so the next screen can pre-check rows with
            // matching ids.
            intent.putExtra("selectedList", JsonHelper.getInstance().listToJson(list));
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The returned list holds the full maps of the checked rows, so name and id are read
            // from it just as from modelList.
            List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if (list == null) {
                return;
            }
            String userNames = "";
            for (int i = 0; i < list.size(); i++) {
                userNames += ((Map) list.get(i)).get("name") + "、";
            }
            if (userNames.length() != 0) {
                userNames = userNames.substring(0, userNames.length() - 1);
            }
            activity_zhaobiao_jssetting_permission.setText(userNames);
            // Replaces the whole selection, including with an empty list when nothing was checked.
            activity_zhaobiao_jssetting_permission.setTag(list);
        }

    }

    private void save() {
        String name = activity_zhaobiao_jssetting_name.getText().toString();
        String sortNum = activity_zhaobiao_jssetting_sortNum.getText().toString();
        List permissions = new ArrayList();
        List list = (List) activity_zhaobiao_jssetting_permission.getTag();
        // 未选择权限时 tag 为空
        if (list != null) {
            // Only the id of each selected entry is sent, converted to a string under the key
            // resourceId.
            for (int i = 0; i < list.size(); i++) {
                Map map = (Map) list.get(i);
                Map map1 = new HashMap();
                map1.put("resourceId", map.get("id") + "");
                permissions.add(map1);
            }
        }
        String beizhu = activity_zhaobiao_jssetting_beizhu.getText().toString();

        // These checks run after the permission list is built; an empty name or an empty selection
        // stops the save with a toast, and no request is sent.
        if (name.length() == 0) {
            ToastUtil.showToast("名称不能为空");
            return;
        }
        if (permissions.size() == 0) {
            ToastUtil.showToast("请选择角色权限");
            return;
        }
        Map apiMap = new HashMap();
        Map postInfo = new HashMap();
        postInfo.putAll(askServer.getPostInfo());
        postInfo.put("collegeId", ZhaoBiaoConfig.collegeId);
        postInfo.put("name", name);
        postInfo.put("sortNum", sortNum);
        postInfo.put("description", beizhu);
        String url = "";
        // The data field set in initData decides between create and update; an update also carries
        // the role id.
        if (data == null) {
            url = "/app/purchase/auth/addRole";
        } else {
            postInfo.put("id", data.get("id"));
            url = "/app/purchase/auth/updateRole";
        }
        showLoading();
        // The permission list goes as JSON in the fifth argument, and the form fields go in the
        // map after it.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url, JsonHelper.getInstance().listToJson(permissions), postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                if (entity.getCode() == 200) {
                    ToastUtil.showToast("操作成功");
                    // RESULT_OK tells the opening screen that the role changed before this screen
                    // closes.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                // Runs after both outcomes, closing the loading indicator shown before the
                // request.
                stopLoading();
            }
        }, 0);
    }
}
