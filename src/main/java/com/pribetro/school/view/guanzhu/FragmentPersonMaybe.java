/*
 * Lists the users who follow the current user, loaded page by page with a pageNo parameter and
 * bound to a RecyclerView through AdapterPersonMaybe over the list field. Refresh and load-more
 * set page and isRefresh and then call getData. getData posts the request and hands the body list
 * to setData, which resets each item's "c" flag and replaces or extends the rows. Follow and
 * unfollow taps arrive through the adapter's listener at guanzhu and quxiaoGuanzhu. On success,
 * those methods update the same item map and redraw its row. The type string can be set from
 * outside and decides the adapter's setShowHxgz value.
 */
package com.pribetro.school.view.guanzhu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterPersonMaybe;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 人--关注我的人列表
 */
public class FragmentPersonMaybe extends BaseFragment  {
    private AdapterPersonMaybe adapterPersonMaybe;
    private List list;
    private RecyclerView fragment_person_maybe_rv;
    private int page = 1;
    /**
     * "0" turns setShowHxgz off and "1" turns it on; any other value leaves the adapter's default.
     * It is read only in initData, so setType must be called before that runs to take effect.
     */
    private String type = "0";

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_person_maybe, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    protected void setFieldData(Bundle savedInstanceState) {

    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_person_maybe_rv = mView.findViewById(R.id.fragment_person_maybe_rv);
        fragment_person_maybe_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh = true together with page 1 makes setData clear the rows before adding
                // the first page.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Moves to the next page; its rows are appended because isRefresh is false.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapterPersonMaybe = new AdapterPersonMaybe(activity, list);
        if (type.equals("0")) {
            adapterPersonMaybe.setShowHxgz(false);
        } else if (type.equals("1")) {
            adapterPersonMaybe.setShowHxgz(true);
        }
        fragment_person_maybe_rv.setAdapter(adapterPersonMaybe);
        adapterPersonMaybe.setOnGuanzhuStateClickListener(new AdapterPersonMaybe.OnGuanzhuStateClickListener() {
            @Override
            public void startguanzhu(Map map) {
                guanzhu(map);
            }

            @Override
            public void startquxiaoguanzhu(Map map) {
                quxiaoGuanzhu(map);
            }
        });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Every time the fragment becomes visible, the list reloads from page 1 through the
        // refresh listener.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Public hook so that a host screen can force the same reload.
     */
    public void autoRefresh(){
        refreshLoadmoreLayout.autoRefresh();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 获取数据
     */
    private void getData() {
        Map param = new HashMap();
        Map params = new HashMap();
        params.putAll(askServer.getPostInfo());
        // Sends the current page, for example 3 after a refresh followed by two load-more calls.
        params.put("pageNo", page);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/info/follow/getFollowMeList", param, params, new AskServer.OnResult() {
            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {
                    setNeedRefresh(false);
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
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    /**
     * A null list is ignored, but an empty list on refresh still clears the shown rows.
     */
    private void setData(List temp) {
        if (temp==null)return ;
        if (isRefresh){
            list.clear();
        }
        for (int i = 0; i < temp.size(); i++) {
            Map tempMap = (Map) temp.get(i);
            // Each incoming item gets "c" = false before it is added to the shared list.
            tempMap.put("c", false);
        }
        list.addAll(temp);
        adapterPersonMaybe.notifyDataSetChanged();
    }

    /**
     * 添加关注
     */
    private void guanzhu(final Map map) {
        Map param = new HashMap();
        Map params = new HashMap();
        params.putAll(askServer.getPostInfo());
        // The row's userId is sent as followId; appending "" turns a numeric id into its string
        // form.
        params.put("followId", map.get("userId") + "");
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/info/follow/followPerson", param, params, new AskServer.OnResult() {
            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {
                    Map tem = objToMap(apiResultEntity.getBody());
                    // Stores the new follow record's id, which quxiaoGuanzhu later sends to cancel
                    // it, and marks the row as followed with "ed" = true.
                    map.put("id", tem.get("id") + "");
                    map.put("ed", true);
                    // indexOf finds the row because map is the same object that is held in list.
                    adapterPersonMaybe.notifyItemChanged(list.indexOf(map));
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

    /**
     * 取消关注
     */
    private void quxiaoGuanzhu(final Map map) {
        Map param = new HashMap();
        Map params = new HashMap();
        params.putAll(askServer.getPostInfo());
        // Cancels by the follow record id kept in the item map, where guanzhu stores it after a
        // follow made here.
        params.put("id", map.get("id") + "");
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/info/follow/cancelPersonFollow", param, params, new AskServer.OnResult() {
            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {//取消成功
                    // Only the "ed" flag is cleared; the stored id stays in the map.
                    map.put("ed", false);
                    adapterPersonMaybe.notifyItemChanged(list.indexOf(map));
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
}
