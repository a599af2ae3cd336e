/*
 * Lists the officers of one team and lets the user delete one with a swipe. The team arrives as
 * JSON in the "data" extra, and both the load request and the delete request send its id as
 * teamId. initData builds the list and its adapter and then starts a refresh, whose listener calls
 * getData. Each successful load replaces the list through setData, because isRefresh is true.
 * Load-more only closes its indicator, so the whole list comes from a single request.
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
import com.pribetro.school.adapter.AdapterSlrManage;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivitySlrManage extends BaseActivity {
    private RelativeLayout back;
    private BaseSwipRecyclerView activity_slrmanage_rv;
    /**
     * Shared with the adapter, so every change here must be followed by a notify call for the rows
     * on screen to update.
     */
    private List list;
    /**
     * The team parsed from the "data" extra; when it is null, both requests leave teamId out.
     */
    private Map data;
    private AdapterSlrManage adapterSlrManage;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_slrmanage);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        activity_slrmanage_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_slrmanage_rv);
        activity_slrmanage_rv.setLayoutManager(new LinearLayoutManager(activity));

        // A swipe-to-delete hands the row index to del.
        SwipeRvHelper.setDel(activity, activity_slrmanage_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
    }

    /**
     * The row is removed locally only after the server answers with code 200. posi is the index at
     * swipe time; the entry's current index is looked up again to drop it and notify the adapter.
     */
    private void del(final int posi) {
        // The row map is captured so the success callback can find the entry again, even if its
        // index has shifted.
        final Map map = (Map) list.get(posi);
        Map extra = new HashMap();
        Map params = new HashMap();
        // User, token and college ids come from stored preferences, with an empty string when a
        // key is absent.
        params.put("userId", spUtil.getValue("userId", ""));
        params.put("tokenId", spUtil.getValue("tokenId", ""));
        params.put("collegeId", spUtil.getValue("collegeId", ""));
        if (data != null) {
            // The concatenation sends teamId as a string.
            params.put("teamId", "" + data.get("id"));
        }
        // officerId is the id of the swiped row.
        params.put("officerId", map.get("id"));
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/repair/setting/team/officer/delete", extra, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                if (entity.getCode() == 200) {
                    int index = list.indexOf(map);
                    if (index >= 0) {
                        list.remove(index);
                        adapterSlrManage.notifyItemRemoved(index);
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

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull refresh sets isRefresh so setData clears the old rows before adding the
                // new ones.
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // No further page is requested; the indicator is just closed.
                refreshLoadmoreLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));

        list = new ArrayList();
        adapterSlrManage = new AdapterSlrManage(activity, list);
        activity_slrmanage_rv.setAdapter(adapterSlrManage);
        // autoRefresh fires the refresh listener above, so the first load goes through getData
        // with isRefresh set to true.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map params = new HashMap();
        // Starts from askServer.getPostInfo and adds teamId when a team is known.
        params.putAll(askServer.getPostInfo());
        if (data != null) {
            params.put("teamId", "" + data.get("id"));
        }
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repair/setting/team/officer/get", params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                if (entity.getCode() == 200) {
                    // objToList turns the response body into the list of rows; setData ignores a
                    // null result.
                    setData(objToList(entity.getBody()));
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are closed here, not in success, so closing them does not depend
                // on the response code.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }


    /**
     * Null input leaves the list untouched. On a refresh the old rows are cleared first, otherwise
     * the new rows are appended, and the whole adapter is then redrawn.
     */
    private void setData(List data) {
        if (data == null) return;
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        adapterSlrManage.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ui_header_titleBar_leftrl) {
            finish();
        }
    }
}
