/*
 * Shows a list of repair areas to pick from and returns the chosen one to the caller. After the
 * layout and an empty adapter are set up, the common-address request runs first. Its completion
 * callback then starts the area request, so the two calls are made one after the other. The common
 * addresses are wrapped in a single group entry at the front of the shared list, and the areas are
 * appended after it; all entries are plain maps read by the adapter. A picked map is sent back as
 * JSON under "data" with RESULT_OK.
 */
package com.pribetro.school.view.weixiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterGuZhangQuYu;
import com.pribetro.school.base.BaseActivity;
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

public class ActivityGuZhangQuYu extends BaseActivity {


    private RecyclerView activity_gzqy_rv;
    private AdapterGuZhangQuYu adapterGuZhangQuYu;
    /**
     * Backing list handed to the adapter by reference; it is assigned once in initData and
     * afterwards only added to, so the adapter keeps seeing the same object.
     */
    private List list;
    private RelativeLayout back;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guzhangquyu);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_gzqy_rv = findViewById(R.id.activity_gzqy_rv);
        activity_gzqy_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off, and on the next line change animations are disabled, so
        // item updates redraw in place without the change cross-fade.
        activity_gzqy_rv.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) activity_gzqy_rv.getItemAnimator()).setSupportsChangeAnimations(false);
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must exist before getAddressChangYong runs, because both response handlers write into
        // this list.
        list = new ArrayList();
        adapterGuZhangQuYu = new AdapterGuZhangQuYu(activity, list);
        activity_gzqy_rv.setAdapter(adapterGuZhangQuYu);
        getAddressChangYong();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * 获取地址区域和常用地址
     */
    private void getAddressChangYong() {
        Map params = new HashMap();
        params.putAll(askServer.getPostInfo());
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repair/address/get", params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) obj;

                if (apiResultEntity.getCode() == 200) {
                    setChangyong(objToList(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // The area request is started here, not in success, so it is not sent until the
                // common-address request has finished.
                getData();
            }
        }, 1000);
    }

    private void getData() {
        Map params = new HashMap();
        params.putAll(askServer.getPostInfo());
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repair/setting/area/getContainPremisesList", params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) obj;

                if (apiResultEntity.getCode() == 200) {
                    setData(objToList(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
            }
        }, 1000);
    }

    /**
     * Serializes the picked entry with JsonHelper and hands it back through setResult before
     * closing, so the caller reads it from the "data" extra of its result.
     */
    public void onAreaChoosed(Map map) {
        Intent intent = new Intent();
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setData(List data) {
        if (data == null) {
            return;
        }

        // Each area map gets "c" set to false; the group entry built in setChangyong is the only
        // one holding "c" true.
        for (int i = 0; i < data.size(); i++) {
            Map map = (Map) data.get(i);
            map.put("c", false);
            data.set(i, map);
        }

        list.addAll(data);
        // Refreshes the whole list, which also shows the group entry inserted earlier, since
        // setChangyong never notifies the adapter itself.
        adapterGuZhangQuYu.notifyDataSetChanged();
    }

    private void setChangyong(List data) {
        if (data == null) {
            return;
        }
        // Shallow copy holding the same map objects as data, so the "cy" and "name" keys added in
        // the loop below are visible through the copy too.
        List list = new ArrayList();
        list.addAll(data);
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) data.get(i);
            map.put("cy", "true");
            // For example, areaName "East", premisesName "Hall 2" and detailAddress "Room 5" give
            // "East-Hall 2-Room 5".
            String name = map.get("areaName") + "-" + map.get("premisesName") + "-" + map.get("detailAddress");
            map.put("name", name);
            data.set(i, map);
        }

        // One group entry, with "c" true and the addresses under "premisesList", goes to index 0
        // so it sits ahead of the areas that setData appends later.
        Map cymap = new HashMap();
        cymap.put("c", true);
        cymap.put("name", "常用地址");
        cymap.put("premisesList", list);
        this.list.add(0, cymap);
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
}
