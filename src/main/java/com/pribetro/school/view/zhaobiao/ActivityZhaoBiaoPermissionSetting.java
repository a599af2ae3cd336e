/*
 * Lists the available permission resources and lets the user mark which ones a role has. initData
 * reads the "type" and "selectedList" extras, binds an adapter to the shared list and fetches
 * getResourceList. setData then gives each fetched row a boolean "c" flag by matching its id
 * against selectedList. save() collects the rows whose flag is true and returns them as JSON in
 * the "data" extra with RESULT_OK. Type "2" hides the save button and turns off editing in the
 * adapter, giving a read-only view.
 */
package com.pribetro.school.view.zhaobiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterZhaoBiaoPermissions;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//  权限设置
public class ActivityZhaoBiaoPermissionSetting extends BaseActivity {
    private RecyclerView activity_zhaobiao_permission_setting_rv;
    private RelativeLayout back;
    private RelativeLayout right;
    /**
     * Replaced in initData by the "type" extra.
     */
    private String type = "1";
    private List list;
    /**
     * Entries the caller pre-selected; when this is null, setData marks no row as selected.
     */
    private List selectedList;
    private AdapterZhaoBiaoPermissions adapterZhaoBiaoPermissions;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_permission_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        activity_zhaobiao_permission_setting_rv = findViewById(R.id.activity_zhaobiao_permission_setting_rv);
        activity_zhaobiao_permission_setting_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra becomes the text "null", which matches neither case in setStyleByType,
        // so the button and adapter keep their defaults.
        type = getIntent().getStringExtra("type") + "";
        selectedList = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("selectedList"));
        list = new ArrayList();
        adapterZhaoBiaoPermissions = new AdapterZhaoBiaoPermissions(activity, list);
        activity_zhaobiao_permission_setting_rv.setAdapter(adapterZhaoBiaoPermissions);
        // Must run after the adapter is created, because it calls setCanEdit on it.
        setStyleByType();
        getData();
    }

    private void setStyleByType() {
        switch (type) {
            case "1":
                right.setVisibility(View.VISIBLE);
                adapterZhaoBiaoPermissions.setCanEdit(true);
                break;
            case "2":
                right.setVisibility(View.GONE);
                adapterZhaoBiaoPermissions.setCanEdit(false);
                break;
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void getData() {
        showLoading();
        Map headMap = new HashMap();
        Map postInfo = new HashMap();
        postInfo.putAll(askServer.getPostInfo());
        postInfo.put("collegeId", ZhaoBiaoConfig.collegeId);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/purchase/auth/getResourceList", headMap, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                if (entity.getCode() == 200) {
                    setData(objToList(entity.getBody()));
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    private void setData(List listAll) {
        if (listAll == null) {
            return;
        }
        L.i(selectedList);
        for (int i = 0; i < listAll.size(); i++) {
            Map map = (Map) listAll.get(i);
            // Ids are compared as strings, so a numeric 5 on one side and "5" on the other still
            // match.
            String id = map.get("id") + "";
            if (selectedList != null)
                for (int j = 0; j < selectedList.size(); j++) {
                    String selectedId = ((Map) selectedList.get(j)).get("id") + "";
                    if (id.equals(selectedId)) {
                        map.put("c", true);
                    }
                }
            // Every row ends up with a non-null "c", which save() relies on when it casts the
            // value to boolean.
            if (map.get("c") == null) {
                map.put("c", false);
            }
        }
        // Rows are replaced rather than appended, because the whole resource list arrives in one
        // response.
        list.clear();
        list.addAll(listAll);
        adapterZhaoBiaoPermissions.notifyDataSetChanged();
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
        List data = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            // Only rows flagged true are kept, and their whole maps are returned, so the caller
            // receives both id and name.
            if ((boolean) map.get("c")) {
                data.add(map);
            }
        }
        Intent intent=new Intent();
        // An empty selection still returns RESULT_OK, with an empty JSON list.
        intent.putExtra("data",JsonHelper.getInstance().listToJson(data));
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
