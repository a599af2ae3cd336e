/*
 * Shows the repair categories and their projects for the premises passed in the intent, and
 * returns the one the user picks. initData creates the empty list and adapter, then fetches the
 * categories. The fetched categories are marked collapsed, appended to the shared list and
 * redrawn. When onItemChoosed receives a map, it is sent back as JSON under the "data" extra with
 * RESULT_OK, and the screen closes.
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
import com.pribetro.school.adapter.AdapterRepairItem;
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

public class ActivityRepairItem extends BaseActivity {
    private AdapterRepairItem adapterRepairItem;
    /**
     * Backing list shared with AdapterRepairItem. Rows are appended in place so the adapter, which
     * was given this same list, sees them after notifyDataSetChanged.
     */
    private List list;
    private RecyclerView activity_repair_item_rv;
    private RelativeLayout back;
    private RelativeLayout right;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_repair_item);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        activity_repair_item_rv = findViewById(R.id.activity_repair_item_rv);
        ((SimpleItemAnimator)activity_repair_item_rv.getItemAnimator()).setSupportsChangeAnimations(false);
        activity_repair_item_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        // The adapter must be attached before the request starts, because setData only appends to
        // the list and notifies this adapter.
        adapterRepairItem = new AdapterRepairItem(activity, list);
        activity_repair_item_rv.setAdapter(adapterRepairItem);
        getRepairItem();
    }

    private void getRepairItem() {
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        // Concatenating with "" turns a missing extra into the text "null" rather than a null
        // value in the request map.
        map.put("premisesId", getIntent().getStringExtra("premisesId") + "");
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repair/setting/project/category/getCategoryAndProjectByPremisesId", map, new AskServer.OnResult() {
            @Override
            public void success(Object data) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) data;
                if (apiResultEntity.getCode() == 200) {
                    // Only code 200 is treated as success. Any other code goes to apiNotDone and
                    // leaves the list untouched.
                    setData(objToList(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    private void setData(List data) {
        if (data == null) {
            return;
        }
        //分类默认折叠
        for (int i = 0; i < data.size(); i++) {
            Map disasterCategoryEntity = (Map) data.get(i);
            // The "c" key is the per-category fold flag. Every fetched category map gets it set to
            // false before being shown.
            disasterCategoryEntity.put("c", false);
            data.set(i, disasterCategoryEntity);
        }
        list.addAll(data);
        adapterRepairItem.notifyDataSetChanged();
    }
    /**
     * Ends this screen with the chosen map serialized to JSON. A null item is ignored and the
     * screen stays open.
     */
    public void onItemChoosed(Map item){
        if(item == null){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(item));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.ui_header_titleBar_leftrl){
            finish();
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
}
