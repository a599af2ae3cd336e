/*
 * Shows and edits a flat list of entries chosen by the model extra: "49" uses the repast unit
 * endpoints, "60" food types and "61" recipe types. Opening the screen triggers a refresh whose
 * GET fills list, which FileFlowAdapter renders directly. add appends an empty row, a swipe
 * removes a row locally or through a DELETE request, and the title bar's right button posts the
 * whole list back and closes the screen. The list, model and the isRefresh flag are shared by
 * these steps, and whether a row has an "id" decides how del removes it.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.canyin.activity.adapter.FileFlowAdapter;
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

public class ShuLiangDanWeiActivity extends BaseActivity {

    private TextView title;
    private RelativeLayout back;
    private BaseSwipRecyclerView activity_fileflow_rv;
    private RelativeLayout right;
    private BaseTextView activity_fileflow_add;
    /**
     * Header of the code column, hidden when isDM is false and renamed for model "50".
     */
    private BaseTextView item_fileflow_code;
    private BaseTextView mTvName;
    private FileFlowAdapter adapterFileFlow;
    /**
     * Row maps shown by adapterFileFlow; the adapter is given this same list, so each change here
     * needs a notify call before it appears.
     */
    private List list;
    /**
     * Page counter, reset to 1 on pull-to-refresh and advanced on load-more.
     */
    private int page = 1;
    /**
     * Selects the endpoint set in getData, save and del; it is set once in initData from the
     * intent.
     */
    private String model = "";
    /**
     * Delete endpoint path last chosen by del, appended to AskServer.url_pro.
     */
    private String url = "";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fileflow);
    }
    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        item_fileflow_code = (BaseTextView) findViewById(R.id.item_fileflow_code);
        title = (TextView) findViewById(R.id.ui_header_titleBar_midtv);
        activity_fileflow_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_fileflow_rv);
        activity_fileflow_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_fileflow_add = (BaseTextView) findViewById(R.id.activity_fileflow_add);
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        mTvName = (BaseTextView) findViewById(R.id.item_fileflow_name);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is enabled; while load-more stays disabled, the onLoadMore path
        // below does not run.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_fileflow_add, true);
        // A swipe-delete hands the row's position to del.
        SwipeRvHelper.setDel(activity, activity_fileflow_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh tells setData to replace the rows instead of appending to them.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Appending mode for the next page of rows.
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // isDM defaults to true, so callers of the three-argument show keep the code column
        // visible.
        boolean isDM = getIntent().getBooleanExtra("isDM", true);
        if (!isDM) {
            item_fileflow_code.setVisibility(View.GONE);
        }
        // Concatenating with "" turns a missing extra into the text "null", which matches no model
        // branch, so nothing is fetched or saved.
        model = "" + getIntent().getStringExtra("model");
        String titleTxt = "" + getIntent().getStringExtra("title");
        title.setText(titleTxt);
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapterFileFlow = new FileFlowAdapter(activity, list);
        activity_fileflow_rv.setAdapter(adapterFileFlow);
        // autoRefresh fires the onRefresh listener, which calls getData; list and the adapter must
        // already exist here because setData writes into them.
        refreshLoadmoreLayout.autoRefresh();
        // Model "50" only relabels the name and code headers; getData has no branch for it, so its
        // refresh ends without a request.
        if (model.equals("50")) {
            mTvName.setText("证照类型");
            item_fileflow_code.setText("排序码");
        } else if (model.equals("60")) {
            // Replaces the title passed in the intent.
            title.setText("食材类别设置");
        }
    }

    /**
     * Starts the screen for the given model and title; isDM false hides the code column.
     */
    public static void show(Context context, String model, String title,boolean isDM) {
        Intent intent = new Intent(context, ShuLiangDanWeiActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("title", title);
        intent.putExtra("isDM",isDM);
        context.startActivity(intent);
    }
    /**
     * Same as the other show but without isDM, so initData falls back to showing the code column.
     */
    public static void show(Context context, String model, String title) {
        Intent intent = new Intent(context, ShuLiangDanWeiActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    /**
     * Copies the base post info into a query map and sends a GET to the model's list endpoint. On
     * code 200 the body goes through objToList into setData; other codes go to apiNotDone and
     * transport errors to onFailer. complete stops both indicators whether the call succeeded or
     * failed, so the spinner started by autoRefresh does not stay on.
     */
    private void getData() {
        Map map = new HashMap();
        Map postInfo = askServer.getPostInfo();
        map.putAll(postInfo);
        if ("49".equals(model)) {
            askServer.request_get(activity, "api", AskServer.url_pro + "/app/repast/unit/get", map, new AskServer.OnResult() {
                @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
                }

                @Override
                public void success(Object result) {
                    ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                    if (apiResultEntity.getCode() == 200) {
                        setData(objToList(apiResultEntity.getBody()));
                    } else {
                        apiNotDone(apiResultEntity);
                    }
                }

                @Override
                public void complete() {
                    refreshLoadmoreLayout.finishLoadMore();
                    refreshLoadmoreLayout.finishRefresh();
                }
            }, 0);
        } else if ("60".equals(model)) {
            askServer.request_get(activity, "api", AskServer.url_pro + "/app/repast/foodtype/get", map, new AskServer.OnResult() {
                @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
                }

                @Override
                public void success(Object result) {
                    ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                    if (apiResultEntity.getCode() == 200) {
                        setData(objToList(apiResultEntity.getBody()));
                    } else {
                        apiNotDone(apiResultEntity);
                    }
                }

                @Override
                public void complete() {
                    refreshLoadmoreLayout.finishLoadMore();
                    refreshLoadmoreLayout.finishRefresh();
                }
            }, 0);
        } else if ("61".equals(model)) {
            askServer.request_get(activity, "api", AskServer.url_pro + "/app/repast/recipeType/get", map, new AskServer.OnResult() {
                @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
                }

                @Override
                public void success(Object result) {
                    ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                    if (apiResultEntity.getCode() == 200) {
                        setData(objToList(apiResultEntity.getBody()));
                    } else {
                        apiNotDone(apiResultEntity);
                    }
                }

                @Override
                public void complete() {
                    refreshLoadmoreLayout.finishLoadMore();
                    refreshLoadmoreLayout.finishRefresh();
                }
            }, 0);
        } else {
            // No endpoint for this model, so only the refresh started by autoRefresh is ended.
            refreshLoadmoreLayout.finishLoadMore();
            refreshLoadmoreLayout.finishRefresh();
        }

    }

    /**
     * 设置列表数据
     */
    private void setData(List data) {

        // A null result leaves the current rows untouched, even during a refresh.
        if (data == null) {
            return;
        }

        // On refresh the old rows go first: with 5 rows shown and 3 returned, 3 remain, while an
        // append would leave 8.
        if (isRefresh) {
            list.clear();
        }

        list.addAll(data);
        // Whole-list notify, because a refresh can shrink the row count.
        adapterFileFlow.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click; the cases below handle only the three views
        // registered in bindListener.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_fileflow_add:
                add();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
        }
    }

    /**
     * 数据的添加
     */
    private void add() {
        // Sorting is applied to list1, rebuilt from list's JSON text, not to list, so the rows on
        // screen keep their order.
        String toJson1 = JsonHelper.getInstance().listToJson(list);
        List list1 = JsonHelper.getInstance().jsonToList(toJson1);
        Collections.sort(list1, new Comparator<Map>() {
            @Override
            public int compare(Map o1, Map o2) {//降序
                int no1 = 0;
                int no2 = 0;
                try {
                    no1 = Integer.parseInt("" + o1.get("key"));
                    no2 = Integer.parseInt("" + o2.get("key"));
                } catch (Exception e) {
                }
                return no2 - no1;
            }
        });
        Map map2 = null;
        // map2 is the row with the largest key, or null when there are no rows.
        if (list1.size() > 0) {
            map2 = (Map) list1.get(0);
        }
        L.i(map2 + "============");
        try {
            int no1 = Integer.parseInt("" + map2.get("key"));
            int no2 = Integer.parseInt("" + map2.get("orderNum"));

        } catch (Exception e) {

        }

        Map map = new HashMap();
        // Unit rows carry a single "unit" field; the other models use "name" and "sortNo". No "id"
        // is set, so del removes such a row without a server call.
        if (model.equals("49")) {
            Log.e("=====>>", "add: ");
            map.put("unit", "");
        } else {
            map.put("name", "");
            map.put("sortNo", "");
        }

        list.add(map);
        // Only the new last position is notified, then scrolled into view so the blank row can be
        // filled in.
        adapterFileFlow.notifyItemInserted(list.size() - 1);
        activity_fileflow_rv.scrollToPosition(list.size() - 1);
    }

    /**
     * 数据的保存到服务器
     */
    private void save() {
        // Posts {"list": list} with the base post info to the model's save endpoint; every row is
        // sent, both the loaded ones and those added here. On success it shows a toast and closes
        // the screen; for any other model no request is made and the screen stays open.
        Map<String, Object> postInfo = askServer.getPostInfo();
        HashMap map = new HashMap();
        map.put("list", list);
        // The loading indicator is shown only for "49", "60" and "61", the models that send a
        // request.
        if ("49".equals(model) || "60".equals(model) || "61".equals(model)) {
            showLoading();
        }
        if ("49".equals(model)) {
            requestPostData(postInfo, map, "/app/repast/unit/save", new RequestData() {
                @Override
                public void onObject(Object object) {
                    ToastUtil.showToast("操作成功");
                    finish();
                }
            });

        } else if ("60".equals(model)) {
            // Models "60" and "61" build their own body map with the same content as map.
            HashMap map1 = new HashMap();
            map1.put("list", list);
            requestPostData(postInfo, map1, "/app/repast/foodtype/save", new RequestData() {
                @Override
                public void onObject(Object object) {
                    ToastUtil.showToast("操作成功");
                    finish();
                }
            });
        } else if ("61".equals(model)) {
            HashMap map1 = new HashMap();
            map1.put("list", list);
            requestPostData(postInfo, map1, "/app/repast/recipeType/save", new RequestData() {
                @Override
                public void onObject(Object object) {
                    ToastUtil.showToast("操作成功");
                    finish();
                }
            });
        }
    }

    /**
     * 数据的删除
     */
    private void del(int posi) {
        // Rows without an "id", such as those from add, are removed at once at posi; rows with an
        // id are deleted on the server first.
        Map map = (Map) list.get(posi);
        if (map.get("id") == null) {
            list.remove(posi);
            adapterFileFlow.notifyItemRemoved(posi);
        } else {
            HashMap stringStringHashMap = new HashMap();
            Map map1 = new HashMap();
            Map postInfo = askServer.getPostInfo();
            map1.putAll(postInfo);
            // The id goes into the body map as text, next to the base post info; the header map
            // stays empty.
            map1.put("id", "" + map.get("id"));
            if (model.equals("49")) {
                url = "/app/repast/unit/delete";
            } else if (model.equals("60")) {
                url = "/app/repast/foodtype/delete";
            } else if (model.equals("61")) {
                url = "/app/repast/recipeType/delete";
            }
            // DELETE_CONTENT sends map1 as the request body; on a failure onFailer runs and the
            // row stays in the list.
            askServer.request_content(activity,
                    "DELETE_CONTENT", "api", AskServer.url_pro + url, stringStringHashMap,
                    map1,
                    new AskServer.OnResult() {
                        @Override
                        public void fail(Call call, IOException e, Response response) {
                            onFailer(call, e, response);
                        }

                        @Override
                        public void success(Object result) {
                            ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                            if (apiResultEntity.getCode() == 200) {
                                // The row is removed only after the server confirms with code 200,
                                // at its position in the list at that moment.
                                int index = list.indexOf(map);
                                if (index >= 0) {
                                    list.remove(index);
                                    adapterFileFlow.notifyItemRemoved(index);
                                }
                            } else {
                                apiNotDone(apiResultEntity);
                            }

                        }

                        @Override
                        public void complete() {
                        }
                    }
                    , 0);
        }

    }


}
