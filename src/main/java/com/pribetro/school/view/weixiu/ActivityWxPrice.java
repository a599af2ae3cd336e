/*
 * Shows rows loaded for the stored collegeId, each a map with a name and a rate, and lets the user
 * add rows or swipe them away. It then posts the whole list back in one request. initData creates
 * the list and adapter and starts a refresh, whose listener sets isRefresh and calls getData;
 * setData then replaces the rows. Edits stay local until save sends the list as JSON. The screen
 * closes only on a 200 reply.
 */
package com.pribetro.school.view.weixiu;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWxPrice;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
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

public class ActivityWxPrice extends BaseActivity {
    private RelativeLayout back;
    private RelativeLayout right;
    private BaseSwipRecyclerView activity_wxprice_rv;
    private BaseTextView activity_wxprice_add;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wxprice);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        activity_wxprice_rv = findViewById(R.id.activity_wxprice_rv);
        activity_wxprice_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_wxprice_add = findViewById(R.id.activity_wxprice_add);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_wxprice_add, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh and page come from BaseActivity. setData reads isRefresh to decide
                // whether to replace the rows.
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
        // A swipe-delete reports the adapter position, and del uses it directly as an index into
        // list. The list and the adapter must therefore stay in the same order.
        SwipeRvHelper.setDel(activity, activity_wxprice_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
    }

    /**
     * Rows are raw Maps with keys name and rate, plus id for rows that came from the server. save
     * sends this list as it stands.
     */
    private List list;
    private AdapterWxPrice adapterWxPrice;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list and adapter must exist before autoRefresh, because the load it starts ends in
        // setData writing into list.
        list = new ArrayList<>();
        adapterWxPrice = new AdapterWxPrice(activity, list);
        activity_wxprice_rv.setAdapter(adapterWxPrice);
        refreshLoadmoreLayout.autoRefresh();
    }

    // removes the row locally; the request parameters are built but never sent
    private void del(int posi) {
        Map data = (Map) list.get(posi);
        HashMap<String, String> headParams = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.putAll(askServer.getPostInfo());
        params.put("laborIds", "" + data.get("id"));
        list.remove(posi);
        adapterWxPrice.notifyItemRemoved(posi);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    private int page = 1;

    private void getData() {
        Map<String, String> params = new HashMap<>();
        // Only collegeId is sent, read from stored preferences as text with "" as the fallback
        // given to getValue.
        params.put("collegeId", "" + spUtil.getValue("collegeId", ""));
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repair/setting/labor/get", params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                if (entity.getCode() == 200) {
                    List data = objToList(entity.getBody());
                    setData(data);
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are finished, so the spinner stops whichever gesture started the
                // request.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    private void setData(List data) {
        if (data == null) {
            return;
        }
        // A refresh replaces the rows. The request carries no page, so a load-more returns the same
        // rows and leaves the list as it is.
        if (!isRefresh) {
            return;
        }
        // Clearing and refilling the existing list, rather than swapping in the new one, keeps the
        // adapter and del pointing at the same object.
        list.clear();
        list.addAll(data);
        adapterWxPrice.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
            case R.id.activity_wxprice_add:
                add();
                break;
        }
    }

    private void add() {
        Map data = new HashMap();
        data.put("name", "级别");
        data.put("rate", "0");
        list.add(data);
        // The new row always sits at the last index. With 3 rows it lands at position 3, and only
        // that item is animated in.
        adapterWxPrice.notifyItemInserted(list.size() - 1);
    }

    private void save() {
        HashMap<String, String> headerParam = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.putAll(askServer.getPostInfo());
        showLoading();
        // The body is the whole current list as JSON. It includes added rows, which have no id,
        // and leaves out rows swiped away. The post-info params travel alongside the body.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/repair/setting/labor/saveList", JsonHelper.getInstance().listToJson(list), params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                if (entity.getCode() == 200) {
                    ToastUtil.showToast("保存成功");
                    finish();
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
}
