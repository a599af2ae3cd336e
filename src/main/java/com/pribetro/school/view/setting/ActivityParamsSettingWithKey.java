/*
 * Edits one configuration group, chosen by the "model" extra, as a swipeable list of key/value
 * rows. Opening the screen starts an auto refresh, which loads the group's rows from the server
 * into a list that the adapter also displays. The add button appends a local row with the next
 * key. Swiping a row deletes it, either locally or on the server. The header's right button saves
 * the whole list and closes the screen. Rows are plain maps, so the "id", "key", "value", "model"
 * and "orderNum" entries are the fields this screen reads and writes.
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
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterFileFlow;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityParamsSettingWithKey extends BaseActivity {

    private BaseSwipRecyclerView activity_fileflow_rv;
    private BaseTextView activity_fileflow_add;

    private RelativeLayout back;
    private RelativeLayout right;
    private TextView title;

    /**
     * Rows as maps. The same list object is given to adapterFileFlow, and every change here is
     * followed by a notify call so the view matches it.
     */
    private List list;
    private AdapterFileFlow adapterFileFlow;
    private BaseTextView item_fileflow_code;
    private BaseTextView mTvName;

    private int page = 1;
    /**
     * Config group sent with every load, save and delete. "49" switches save to the key-less
     * endpoint, and "50" changes the column labels.
     */
    private String model = "";

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fileflow);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Header cell of the code column. initData hides it when isDM is false and relabels it for
        // model "50".
        item_fileflow_code=((BaseTextView)findViewById(R.id.item_fileflow_code));
        title = ((TextView) findViewById(R.id.ui_header_titleBar_midtv));
        activity_fileflow_rv = ((BaseSwipRecyclerView) findViewById(R.id.activity_fileflow_rv));
        activity_fileflow_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_fileflow_add = ((BaseTextView) findViewById(R.id.activity_fileflow_add));
        back = ((RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl));
        right = ((RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl));
        mTvName = ((BaseTextView) findViewById(R.id.item_fileflow_name));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load-more is turned off, so only pull-to-refresh and autoRefresh reach getData.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        setClickListener(activity_fileflow_add,true);
        SwipeRvHelper.setDel(activity, activity_fileflow_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
        // Refresh sets isRefresh before the request so that setData replaces the list instead of
        // appending to it.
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

        // Defaults to true, so callers that use the three-argument show keep the code column
        // visible.
        boolean isDM=getIntent().getBooleanExtra("isDM",true);
        if(!isDM){
            item_fileflow_code.setVisibility(View.GONE);
        }
        // Prefixing "" turns a missing extra into the text "null" rather than a null reference, so
        // the model comparisons below cannot throw.
        model = "" + getIntent().getStringExtra("model");
        String titleName = "" + getIntent().getStringExtra("title");
        title.setText(titleName);
        KeyBoardUtil.setKeyboard(activity);


        list = new ArrayList();
        adapterFileFlow = new AdapterFileFlow(activity, list);
        activity_fileflow_rv.setAdapter(adapterFileFlow);

        // Fires the refresh listener, which makes the first load take the same path as a
        // pull-to-refresh.
        refreshLoadmoreLayout.autoRefresh();

        // Model "50" reuses this layout with its own column titles.
        if(model.equals("50")){
            mTvName.setText("证照类型");
            item_fileflow_code.setText("排序码");
        }

    }
    /**
     * Starts the screen for one config group. isDM controls whether the code column is shown.
     */
    public static void show(Context context, String model, String title,boolean isDM) {
        Intent intent = new Intent(context, ActivityParamsSettingWithKey.class);
        intent.putExtra("model", model);
        intent.putExtra("title", title);
        intent.putExtra("isDM",isDM);
        context.startActivity(intent);
    }

    public static void show(Context context, String model, String title) {
        Intent intent = new Intent(context, ActivityParamsSettingWithKey.class);
        intent.putExtra("model", model);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    /**
     * Loads every row of the current model in one GET request; page is not sent. On code 200 the
     * body goes to setData; other codes go to apiNotDone. complete stops both refresh indicators
     * whatever the outcome.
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
     * A null body leaves the current rows untouched. Otherwise a refresh replaces the rows and a
     * load-more appends to them.
     */
    private void setData(List objToList) {
        if (objToList == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        list.addAll(objToList);
        adapterFileFlow.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.activity_fileflow_add:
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
     * Appends a blank row whose key is one above the largest parsable key. For example, keys 3, 7
     * and 5 sort to 7, 5, 3, giving key 8 and an orderNum one above that of the key-7 row.
     */
    private void add(){

        // The JSON round trip sorts a copy, so the order shown to the user is not changed by the
        // sort.
        List listTemp = JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(list));
        Collections.sort(listTemp, new Comparator<Map>() {
            @Override
            public int compare(Map o1, Map o2) {
                int key1 = 0;
                int key2 = 0;
                try {
                    key1 = Integer.parseInt(o1.get("key") + "");
                } catch (Exception e) {
                }
                try {
                    key2 = Integer.parseInt(o2.get("key") + "");
                } catch (Exception e) {
                }
                // Sorts by descending key. A key that fails to parse leaves its value at 0.
                return key2 - key1;
            }
        });
        Map lastMap = null;
        if (listTemp.size() > 0) {
            lastMap = (Map) listTemp.get(0);
        }
        L.i(lastMap + "============");
        // Start values for an empty list. When the list is empty, lastMap is null, the lookup
        // inside the try throws and is caught, and both values stay 10000. If only orderNum fails
        // to parse, key is still advanced.
        int key = 10000;
        int orderNum = 10000;
        try {
            key = Integer.parseInt(lastMap.get("key") + "") + 1;
            orderNum = Integer.parseInt(lastMap.get("orderNum") + "") + 1;
        } catch (Exception e) {
        }
        Map<String,Object> map = new HashMap<>();
        map.put("value", "");
        map.put("model",model);
        map.put("key", key);
        map.put("orderNum", orderNum);
        // The new row has no "id", which is how del tells a row that exists only locally from a
        // saved one.
        list.add(map);
        adapterFileFlow.notifyItemInserted(list.size() - 1);

        activity_fileflow_rv.scrollToPosition(list.size()-1);

        }

    /**
     * Sends the whole list and closes the screen on success. For model "49" the raw list is posted
     * to addConfigUnNeedKey. Every other model wraps the list as "configDetails" for
     * updateConfigDetails. Local and saved rows go in the same request.
     */
    private void save(){

        Map<String,Object> map = askServer.getPostInfo();
        showLoading();
        if("49".equals(model)){
            requestPostData(map, list, "/common/config/addConfigUnNeedKey", new RequestData() {
                @Override
                public void onObject(Object object) {
                    ToastUtil.showToast("操作成功");
                    finish();
                }
            });
        }else{
            Map<String,Object> map2 = new HashMap<>();
            map2.put("configDetails", list);
            requestPostData(map, map2, "/common/config/updateConfigDetails", new RequestData() {
                @Override
                public void onObject(Object object) {
                    ToastUtil.showToast("操作成功");
                    finish();
                }
            });
        }

    }

    /**
     * A row without an id exists only on this screen and is dropped at once. A saved row is
     * deleted on the server first, identified by id, key and model, and removed here only after a
     * 200 reply.
     */
    private void del(int posi) {
        Map<String,Object> map = (Map) list.get(posi);
        if (map.get("id") == null) {
            list.remove(posi);
            adapterFileFlow.notifyItemRemoved(posi);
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
                                // The row is looked up again instead of reusing posi, because the
                                // list can change while the request runs. Map equality compares
                                // contents, so the first row with the same entries is the one
                                // removed. An index of -1 means the row is already gone, for
                                // example after a refresh.
                                int index = list.indexOf(map);
                                if (index >= 0) {
                                    list.remove(index);
                                    adapterFileFlow.notifyItemRemoved(index);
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
