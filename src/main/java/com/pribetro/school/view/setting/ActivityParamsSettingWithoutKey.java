/*
 * Edits one configuration group, chosen by the "model" extra, as a swipeable list of value rows
 * whose keys the user never sets. Opening the screen starts an auto refresh, which loads the
 * group's rows into a list that the adapter also displays. The add button appends a blank row with
 * the fixed key "100". Swiping deletes a row locally or on the server. The right header button
 * posts the whole list to the update endpoint and closes the screen on success. Rows are plain
 * maps carrying "id", "key", "value" and "model".
 */
package com.pribetro.school.view.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterKeywordFilter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityParamsSettingWithoutKey extends BaseActivity {

    private BaseSwipRecyclerView activity_keywordfilter_rv;
    private BaseTextView activity_keywordfilter_add;

    private RelativeLayout back;
    private RelativeLayout right;
    private TextView title;

    /**
     * Rows as maps. The same list object is given to adapterKeywordFilter, and each add, remove or
     * reload is followed by a notify call.
     */
    private List list;
    private AdapterKeywordFilter adapterKeywordFilter;
    private int page = 1;
    /**
     * Config group sent with every load, save and delete request.
     */
    private String model = "";

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_keywordfilter);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title = ((TextView) findViewById(R.id.ui_header_titleBar_midtv));
        activity_keywordfilter_rv = ((BaseSwipRecyclerView) findViewById(R.id.activity_keywordfilter_rv));
        activity_keywordfilter_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_keywordfilter_add = ((BaseTextView) findViewById(R.id.activity_keywordfilter_add));
        back = ((RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl));
        right = ((RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load-more is turned off, so rows arrive only through refresh.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        setClickListener(activity_keywordfilter_add,true);
        SwipeRvHelper.setDel(activity, activity_keywordfilter_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
        // Refresh sets isRefresh so that setData clears the old rows before adding the reply.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // A missing extra becomes the text "null" rather than a null reference.
        model = "" + getIntent().getStringExtra("model");
        String titleName = "" + getIntent().getStringExtra("title");
        title.setText(titleName);
        KeyBoardUtil.setKeyboard(activity);


        list = new ArrayList();
        adapterKeywordFilter = new AdapterKeywordFilter(activity, list);
        activity_keywordfilter_rv.setAdapter(adapterKeywordFilter);

        // Triggers the refresh listener, so the first load runs through the same path as
        // pull-to-refresh.
        refreshLoadmoreLayout.autoRefresh();

    }

    /**
     * Fetches every row of the model in one GET request. Code 200 feeds setData, other codes go to
     * apiNotDone, and complete stops both indicators after either result.
     */
    private void getData() {
        Map<String,Object> map = new HashMap<>();
        map.putAll(askServer.getPostInfo());
        map.put("model", model);
        askServer.request_get(activity,
                "api",
                AskServer.url_pro + "/common/config/getConfigDetailByModel",
                map,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {
                        ApiResultEntity entity = (ApiResultEntity) object;
                        if (entity.getCode() == 200) {
                            setData(objToList(entity.getBody()));
                        } else {
                            apiNotDone(entity);
                        }
                    }

                    @Override
                    public void complete() {
                        refreshLoadmoreLayout.finishLoadMore();
                        refreshLoadmoreLayout.finishRefresh();
                    }
                }, 0
        );
    }

    /**
     * A null body keeps the current rows. A refresh clears the rows before the new ones are added;
     * a load-more appends to them.
     */
    private void setData(List objToList) {
        if (objToList == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        list.addAll(objToList);
        adapterKeywordFilter.notifyDataSetChanged();
    }

    /**
     * Starts the screen for one config group; the title extra fills the header text.
     */
    public static void show(Context context, String model, String title) {
        Intent intent = new Intent(context, ActivityParamsSettingWithoutKey.class);
        intent.putExtra("model", model);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.activity_keywordfilter_add:
                add();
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
     * Every new row gets the same string key "100" and no "id". The missing id is what makes del
     * drop the row locally, without a server call.
     */
    private void add(){

        Map<String,Object> map = new HashMap<>();
        map.put("value", "");
        map.put("model", model);
        map.put("key", "100");
        list.add(map);
        adapterKeywordFilter.notifyItemInserted(list.size() - 1);
        activity_keywordfilter_rv.scrollToPosition(list.size()-1);
    }

    /**
     * Posts all rows, new and saved alike, as "configDetails" in the body, with the base post info
     * as parameters. Loading starts before the request and stops in complete, whether the request
     * succeeds or fails. The screen closes only on code 200.
     */
    private void save(){

        Map<String,Object> map = new HashMap<>();
        map.put("configDetails", list);
        Map<String,Object> params = new HashMap<>();
        params.putAll(askServer.getPostInfo());
        showLoading();
        askServer.request_content(activity,
                "POST_CONTENT",
                "api",
                AskServer.url_pro + "/common/config/updateConfigDetails",
                map,
                params,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {
                        ApiResultEntity entity = (ApiResultEntity) object;
                        if (entity.getCode() == 200) {
                            ToastUtil.showToast("操作成功");
                            finish();
                        } else {
                            apiNotDone(entity);
                        }
                    }

                    @Override
                    public void complete() {
                        stopLoading();
                    }
                }, 0
        );
    }

    /**
     * A row without an id is removed at once. A saved row is sent to deleteConfigDetail by id, key
     * and model, and stays in the list until the server answers 200.
     */
    private void del(int posi) {
        Map<String,Object> map = (Map) list.get(posi);
        if (map.get("id") == null) {
            list.remove(posi);
            adapterKeywordFilter.notifyItemRemoved(posi);
        } else {
            Map<String,Object> map2 = new HashMap<>();
            Map<String,Object> params = new HashMap<>();
            params.putAll(askServer.getPostInfo());
            params.put("id", map.get("id") + "");
            params.put("key", map.get("key") + "");
            params.put("model", model);
            askServer.request_content(activity,
                    "DELETE_CONTENT",
                    "api",
                    AskServer.url_pro + "/common/config/deleteConfigDetail",
                    map2,
                    params,
                    new AskServer.OnResult() {
                        @Override
                        public void fail(Call call, IOException e, Response response) {
                            onFailer(call, e, response);
                        }

                        @Override
                        public void success(Object object) {
                            ApiResultEntity entity = (ApiResultEntity) object;
                            if (entity.getCode() == 200) {
                                // Finds the row again because posi may be stale after other edits
                                // or a refresh during the request. Map equality is by contents,
                                // and -1 means the row is no longer listed.
                                int index = list.indexOf(map);
                                if (index >= 0) {
                                    list.remove(index);
                                    adapterKeywordFilter.notifyItemRemoved(index);
                                }
                            } else {
                                apiNotDone(entity);
                            }
                        }

                        @Override
                        public void complete() {

                        }
                    }, 0);
        }
    }
}
