/*
 * Searches users by nickname one page at a time and lets one of them be added as a share target
 * for the user's bookkeeping. The search button resets the paging state and calls getData().
 * Pulling up to load more raises page and calls getData() again, and the "list" entries of each
 * reply are appended to the list that backs the adapter. add() is public and takes a row map. It
 * posts that row's id and returns the server's reply to the caller as JSON in the "data" extra
 * with result code 2, which ActivityShareNote reads.
 */
package com.pribetro.school.view.note;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterAddSharePerson;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityAddShare extends BaseActivity {
    private RelativeLayout back;
    private AdapterAddSharePerson adapterAddSharePerson;
    /**
     * This is the one list object the adapter was built with. It is only cleared or appended to in
     * place and never reassigned, so the adapter always sees the current rows.
     */
    private List list;
    private RecyclerView activity_addshare_rv;
    private RelativeLayout activity_addshare_search;
    /**
     * Page number sent as curPage. It starts at 1 and search() sets it back to 1.
     */
    private int page = 1;
    /**
     * Keyword of the last search. Load-more pages reuse it, so text typed afterwards counts only
     * once the search button is pressed again.
     */
    private String keyword = "";
    private BaseEditText activity_addshare_et;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addshare);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_addshare_et = findViewById(R.id.activity_addshare_et);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableRefresh(false);//关闭下拉刷新，只保留加载更多
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        ((TextView) findViewById(R.id.ui_header_titleBar_midtv)).setText("添加分享人");
        activity_addshare_rv = findViewById(R.id.activity_addshare_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        activity_addshare_rv.setLayoutManager(linearLayoutManager);
        activity_addshare_search = findViewById(R.id.activity_addshare_search);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(activity_addshare_search, true);
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request so that getData() asks for the next page.
                // getData() lowers it again if that request fails.
                page += 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterAddSharePerson = new AdapterAddSharePerson(activity, list);
        activity_addshare_rv.setAdapter(adapterAddSharePerson);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_addshare_search:
                search();
                break;
        }
    }

    private void search() {
        // Order matters here: the page goes back to 1 and the list is emptied and redrawn before
        // getData(). Without this, the new results would be appended after the old ones.
        page = 1;
        keyword = activity_addshare_et.getText().toString();
        list.clear();
        adapterAddSharePerson.notifyDataSetChanged();
        getData();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    public void add(Map mapp) {
        if (mapp == null) {
            return;
        }
        List listId = new ArrayList();
        // The id is turned into a string, so a row without an id sends the text "null".
        listId.add(mapp.get("id") + "");
        Map map_header = new HashMap();
        map_header.putAll(askServer.getPostInfo());
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", askServer.url_pro + "/wanwutech/bookkeeping/shareMyBookKeeping", JsonHelper.getInstance().listToJson(listId), map_header, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {
                    // This local list shadows the field. It holds the server's reply, not the
                    // search results.
                    List list = objToList(apiResultEntity.getBody());
                    // If objToList gives null, the screen still closes but no result is set, so
                    // the caller receives the default cancelled result.
                    if (list != null) {
                        Intent intent = new Intent();
                        intent.putExtra("data", JsonHelper.getInstance().listToJson(list));
                        setResult(2, intent);
                    }
                    finish();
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

    private void getData() {
        String s = keyword;
        Map map = new HashMap();
        map.put("curPage", page);
        map.putAll(askServer.getPostInfo());
        // nickName is put after the post info, so it keeps the keyword even if getPostInfo() has
        // the same key. curPage is put first and would be replaced by such a key.
        map.put("nickName", s);
        showLoading();
        askServer.request_get(activity, "api", askServer.url_pro + "/wanwutech/bookkeeping/getFuzzySearchUser", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Rolling the page back makes the next load-more ask for the same page again. For
                // example, if page 3 fails, page returns to 2 and the next pull requests 3. Page 1
                // is never lowered.
                if (page > 1) {
                    page -= 1;
                }
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {
                    setData(objToMap(apiResultEntity.getBody()));
                } else {
                    if (page > 1) {
                        page -= 1;
                    }
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
                refreshLoadmoreLayout.finishRefresh();
                // finishLoadMore stops the spinner started by a pull. Pull-to-refresh was turned
                // off in initView.
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);

    }

    /**
     * Appends the "list" entry of a page reply. A null map or a missing "list" leaves the rows as
     * they were, and an empty list adds nothing.
     */
    private void setData(Map mapp) {
        if (mapp == null) {
            return;
        }
        List listData = (List) mapp.get("list");
        if (listData != null) {
            list.addAll(listData);
            adapterAddSharePerson.notifyDataSetChanged();
        }
    }
}
