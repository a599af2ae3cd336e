/*
 * Lists the handlers (经手人) fetched from the server in a vertical RecyclerView through AdapterBlank
 * and lets the user delete one or pick one to hand back to the calling screen. Each load path that
 * changes the rows ends the list with a placeholder row labelled "+ 添加经手人", and after a failed or
 * rejected load that placeholder is the only row. del confirms, sends a delete request by
 * handlerId, and removes matching rows locally. choose returns the picked row's name and id with
 * result code 2 and closes. The field list is the single store shared with the adapter, so
 * initData must build it and the adapter before getData runs.
 */
package com.pribetro.school.view.note;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterBlank;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 经手人管理
 */
public class ActivityShowJSR extends BaseActivity {

    private RelativeLayout back;
    private RecyclerView activity_showjsr_rv;
    /**
     * Raw list of row maps, the same instance handed to the adapter; it is only ever cleared and
     * refilled in place so the adapter keeps seeing the current rows.
     */
    private List list;
    private AdapterBlank adapterBlank;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_showjsr);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        TextView ui_header_titleBar_midtv = (TextView) findViewById(R.id.ui_header_titleBar_midtv);
        ui_header_titleBar_midtv.setText("设置经手人");

        activity_showjsr_rv = (RecyclerView) findViewById(R.id.activity_showjsr_rv);
        activity_showjsr_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // List and adapter are created before getData because its callbacks write into list and
        // notify adapterBlank.
        list = new ArrayList();
        adapterBlank = new AdapterBlank(activity,list);
        activity_showjsr_rv.setAdapter(adapterBlank);

        getData();
    }

    /**
     * A null row returns without showing a dialog; otherwise the confirmation text shows the row's
     * handlerName and nothing is sent until the user presses 确定.
     */
    public void del(final Map map) {
        if (map == null)
            return;
        AlertDialog.Builder confirm_builder = new AlertDialog.Builder(activity).setMessage("确认删除经手人" + map.get("handlerName")).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showLoading();
                HashMap pathParams = new HashMap();
                Map postInfo = new HashMap();
                postInfo.putAll(askServer.getPostInfo());
                // The id is turned into a String by concatenation, so a missing handlerId is sent
                // as the text "null".
                postInfo.put("handlerId", "" + map.get("handlerId"));
                askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/wanwutech/bookkeeping/deleteBookHandlerSetting", pathParams, postInfo, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object result) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                        if (apiResultEntity.getCode() == 200) {
                            ToastUtil.showToast("删除成功!");
                            // Ids are compared as strings, so a numeric 5 in one map matches the
                            // text "5" in the other.
                            for (int i = 0; i < list.size(); i++) {
                                Map m = (Map) list.get(i);
                                if (("" + m.get("handlerId")).equals("" + map.get("handlerId"))) {
                                    list.remove(m);
                                    adapterBlank.notifyDataSetChanged();
                                }
                            }
                        } else {
                            ToastUtil.showToast("删除失败!");
                        }
                    }

                    @Override
                    public void complete() {
                        stopLoading();
                    }
                }, 0);

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        confirm_builder.create().show();
    }

    /**
     * The name is put under both "handlerName" and "name", so a caller reading either key gets the
     * same value.
     */
    public void choose(Map map) {
        Intent intent = new Intent();
        intent.putExtra("handlerName", "" + map.get("handlerName"));
        intent.putExtra("handlerId", "" + map.get("handlerId"));
        intent.putExtra("name", "" + map.get("handlerName"));
        // Result code 2 is the same code onActivityResult below waits for.
        setResult(2, intent);
        finish();
    }

    /**
     * Sends a GET with only the base post info from askServer; loading is shown here and hidden in
     * complete whatever the outcome.
     */
    private void getData() {
        showLoading();
        Map params = new HashMap();
        params.putAll(askServer.getPostInfo());
        askServer.request_get(activity, "api", AskServer.url_pro + "/wanwutech/bookkeeping/getAllBookHandlerSetting", params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);

                // On a transport failure the rows are reset to the placeholder alone, so the add
                // entry stays visible.
                list.clear();
                Map m = new HashMap();
                m.put("id", "");
                m.put("userId", "");
                m.put("handlerId", "");
                m.put("handlerName", "+ 添加经手人");
                m.put("createTime", "");
                list.add(m);
                adapterBlank.notifyDataSetChanged();
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    setData(objToList(apiResultEntity.getBody()));
                } else {
                    // A non-200 answer also resets the list to the placeholder alone, after
                    // apiNotDone has handled the result.
                    list.clear();
                    apiNotDone(apiResultEntity);

                    Map m = new HashMap();
                    m.put("id", "");
                    m.put("userId", "");
                    m.put("handlerId", "");
                    m.put("handlerName", "+ 添加经手人");
                    m.put("createTime", "");
                    list.add(m);
                    adapterBlank.notifyDataSetChanged();
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 that comes back with result code 2 reloads the list; any other pair
        // is ignored.
        if (requestCode == 1) {
            if (resultCode == 2) {
                getData();
            }
        }
    }

    /**
     * The parameter shadows the field, so this.list is the adapter's list and list is the new
     * data; a null argument leaves the current rows, placeholder included, untouched.
     */
    private void setData(List list) {
        if (list == null)
            return;
        this.list.clear();
        this.list.addAll(list);

        // The placeholder has empty ids and goes last, after the server rows.
        Map m = new HashMap();
        m.put("id", "");
        m.put("userId", "");
        m.put("handlerId", "");
        m.put("handlerName", "+ 添加经手人");
        m.put("createTime", "");
        this.list.add(m);

        adapterBlank.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the header back button is handled here; every click first goes to the base class.
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
        }
    }
}
