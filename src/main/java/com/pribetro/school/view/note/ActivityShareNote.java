/*
 * Shows the people the user's bookkeeping is shared with and lets a share be cancelled. getData()
 * loads the people once. Each outcome that builds the list ends it with a "+ 添加分享人" entry and sets
 * a new AdapterSharePerson over it. People returned by ActivityAddShare arrive through
 * onActivityResult and are inserted before that entry. cancleShare() removes the rows whose ids
 * appear in the server's reply. Every one of these paths edits the same list field in place.
 */
package com.pribetro.school.view.note;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterSharePerson;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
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

public class ActivityShareNote extends BaseActivity {
    private RelativeLayout back;
    private RecyclerView activity_sharenote_rv;
    /**
     * Rows are maps. After a load, the last row is the add entry, which has a nickName but no id.
     */
    private List list;
    private AdapterSharePerson adapterSharePerson;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sharenote);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        ((TextView) findViewById(R.id.ui_header_titleBar_midtv)).setText("账簿分享");
        activity_sharenote_rv = findViewById(R.id.activity_sharenote_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        activity_sharenote_rv.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter is not built here. adapterSharePerson stays null until the first load ends.
        list = new ArrayList();
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: {
                // Result code 2 and the "data" extra match what ActivityAddShare sets after a
                // successful add.
                if (resultCode == 2) {
                    if (data != null) {
                        String peopleJson = data.getStringExtra("data");
                        List addedPeople = JsonHelper.getInstance().jsonToList(peopleJson);
                        // addAll at size() - 1 needs the trailing add entry to be present. It also
                        // needs the adapter that is created once loading ends.
                        if (addedPeople != null) {
                            // 插在末尾的“添加分享人”项之前
                            list.addAll(list.size() - 1, addedPeople);
                            // For example, [A, B, add] has size 3, so C is inserted at index 2 and
                            // the list becomes [A, B, C, add] before the redraw.
                            adapterSharePerson.notifyDataSetChanged();
                        }
                    }
                }
            }
            break;
        }
    }

    private void getData() {
        showLoading();
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        askServer.request_get(activity, "api", askServer.url_pro + "/wanwutech/bookkeeping/getMyBookKeepingSharePeoples", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
                // After a transport failure the list holds only the add entry and a new adapter is
                // set, so the add row is still shown.
                list.clear();
                Map map = new HashMap();
                map.put("nickName", "+ 添加分享人");
                list.add(map);
                adapterSharePerson = new AdapterSharePerson(activity, list);
                activity_sharenote_rv.setAdapter(adapterSharePerson);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {
                    setData(objToList(apiResultEntity.getBody()));
                } else {
                    // For a non-200 code the same fallback is used as for a transport failure: the
                    // list is reset to just the add entry before apiNotDone reports the code.
                    list.clear();
                    Map map = new HashMap();
                    map.put("nickName", "+ 添加分享人");
                    list.add(map);
                    adapterSharePerson = new AdapterSharePerson(activity, list);
                    activity_sharenote_rv.setAdapter(adapterSharePerson);
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    private void setData(List list1) {
        // When the argument is null nothing is built. The rows stay as they were and no adapter is
        // set.
        if (list1 == null) {
            return;
        }
        list.clear();
        list.addAll(list1);
        Map mapp = new HashMap();
        mapp.put("nickName", "+ 添加分享人");
        // The server's people come first and the add entry is appended last. This keeps the add
        // row at the end, where onActivityResult expects it.
        list.add(mapp);
        adapterSharePerson = new AdapterSharePerson(activity, list);
        activity_sharenote_rv.setAdapter(adapterSharePerson);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
        }
    }

    /**
     * Asks the server to remove one share by sending the row's id as a string inside a one-item
     * list. It then removes every row whose id matches a record in the reply. A null map does
     * nothing and shows no loading indicator.
     */
    public void cancleShare(Map map) {
        if (map == null) {
            return;
        }
        showLoading();
        List list1 = new ArrayList();
        list1.add(map.get("id") + "");
        Map map_header = new HashMap();
        map_header.putAll(askServer.getPostInfo());
        askServer.request_content(activity, "DELETE_CONTENT", "api", askServer.url_pro + "/wanwutech/bookkeeping/deleteMySharePeopleIds", JsonHelper.getInstance().listToJson(list1), map_header, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {
                    // The reply body is read as a list of records, and their ids are matched
                    // against the rows.
                    List list1 = objToList(apiResultEntity.getBody());
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < list1.size(); j++) {
                            Map map_list = (Map) list.get(i);
                            Map map_lists = (Map) list1.get(j);
                            // Both ids are turned into strings before comparing, so the number 5
                            // and the text "5" match. The add entry has no id, so it compares as
                            // "null".
                            if ((map_list.get("id") + "").equals(map_lists.get("id") + "")) {
                                list.remove(map_list);
                                // The adapter is notified after each removed row, so the display
                                // follows the list as each match is taken out.
                                adapterSharePerson.notifyDataSetChanged();
                            }
                        }
                    }
                    // The toast is shown after any 200 reply, even one that matched no rows.
                    ToastUtil.showToast("取消分享成功");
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
