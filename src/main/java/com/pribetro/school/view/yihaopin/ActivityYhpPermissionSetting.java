/*
 * Lists every permission resource from the server as a checkable list and returns the ones that
 * are checked. The "type" extra chooses between edit mode ("1"), which has a save button, and
 * view-only mode ("2"); the optional "selectedList" extra holds the permissions already chosen.
 * setData gives each fetched entry a boolean "c", which is true when its id matches a preselected
 * one. save collects the entries whose "c" is true and returns them as JSON in the "data" extra.
 * initData creates the adapter before setStyleByType, which sets the adapter's edit flag.
 */
package com.pribetro.school.view.yihaopin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterYhpPermissions;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 权限详细设置界面
 */
public class ActivityYhpPermissionSetting extends BaseActivity {
    private RelativeLayout back, right;
    private String type = "1";//类型1或2，1：编辑，2：查看
    private RecyclerView activity_yhp_permission_setting_rv;
    private AdapterYhpPermissions adapterYhpPermissions;
    private List list;
    /**
     * Permissions chosen before this screen opened, parsed from the intent; null when parsing
     * yields no list.
     */
    private List selectedList;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yhp_permission_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_yhp_permission_setting_rv = findViewById(R.id.activity_yhp_permission_setting_rv);
        activity_yhp_permission_setting_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Prefixing "" turns a missing extra into the text "null", which matches neither case in
        // setStyleByType.
        type = "" + getIntent().getStringExtra("type");
        selectedList = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("selectedList"));
        list = new ArrayList();
        adapterYhpPermissions = new AdapterYhpPermissions(activity, list);
        activity_yhp_permission_setting_rv.setAdapter(adapterYhpPermissions);
        setStyleByType();
        getData();
    }

    /**
     * 基于type进行页面的初始化
     */
    private void setStyleByType() {
        // Any type other than "1" or "2" leaves the right button and the adapter's edit flag as
        // they were.
        switch (type) {
            case "1":
                right.setVisibility(View.VISIBLE);
                adapterYhpPermissions.setCanEdit(true);
                break;
            case "2":
                right.setVisibility(View.GONE);
                adapterYhpPermissions.setCanEdit(false);
                break;
        }
    }

    /**
     * 获取权限数据
     */
    private void getData() {
        showLoading();
        Map params = new HashMap();
        Map extraParams = new HashMap();
        extraParams.putAll(askServer.getPostInfo());
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/lv/auth/getResourceList", params, extraParams, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {
                    setData(objToList(apiResultEntity.getBody()));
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

    private void setData(List listTemp) {
        if (listTemp == null) {
            return;
        }
        L.i(selectedList);
        for (int i = 0; i < listTemp.size(); i++) {
            Map map = (Map) listTemp.get(i);
            // Ids are compared as strings on both sides; for fetched ids 3 and 5 and one
            // preselected entry with id 5, entry 5 gets "c" true and entry 3 gets false.
            String id1 = "" + map.get("id");
            if (selectedList != null) {
                for (int j = 0; j < selectedList.size(); j++) {
                    Map map2 = (Map) selectedList.get(j);
                    String id2 = "" + map2.get("id");
                    if (id1.equals(id2)) {
                        map.put("c", true);
                    }
                }
            }
            // After this step every entry has a "c" value, which save relies on when it unboxes it
            // to a boolean.
            if (map.get("c") == null) {
                map.put("c", false);
            }
        }
        // The same list object that was given to the adapter is refilled, then redrawn.
        list.clear();
        list.addAll(listTemp);
        adapterYhpPermissions.notifyDataSetChanged();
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
        }
    }

    private void save() {
        // This local list shadows the field of the same name and collects whole entry maps, so the
        // caller can read each one's "id" and "name".
        List selectedList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            Boolean isChecked = (Boolean) map.get("c");
            if(isChecked){
                selectedList.add(map);
            }
        }
        Intent intent = new Intent();
        // All checked entries are returned, and the list may be empty; the calling screen decides
        // whether an empty choice is allowed.
        intent.putExtra("data", JsonHelper.getInstance().listToJson(selectedList));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
