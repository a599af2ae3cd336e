/*
 * Shows a paged, pull-to-refresh list of property name entries fetched from the server, with
 * swipe-to-delete and screens for adding or editing an entry. initData builds the shared backing
 * list and adapter, then starts an automatic refresh. The refresh and load-more listeners set page
 * and isRefresh, getData fetches that page, and setData either replaces or appends rows. Deleting
 * sends the row's id and removes the row locally only after the server answers with code 200.
 * Adding or editing opens ActivitySettingAddZichanInfo for a result, and a RESULT_OK return
 * reloads the list from page one.
 */
package com.pribetro.school.view.zichan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterSettingZichanInfo;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.setting.ActivitySettingAddZichanInfo;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivitySettingZcmc extends BaseActivity {
    private RelativeLayout back;
    private RelativeLayout right;
    private BaseSwipRecyclerView activity_setting_zcmc_rv;
    /**
     * Raw list whose elements are handled as Maps, one per row (del casts them). The adapter holds
     * this same instance, so every change here must be followed by a notify call.
     */
    private List list;
    private AdapterSettingZichanInfo adapterSettingZichanInfo;
    /**
     * Page number of the latest request, starting at 1. Refresh resets it to 1, load-more raises
     * it, and a failed load-more lowers it again.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_zcmc);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        activity_setting_zcmc_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_setting_zcmc_rv);
        activity_setting_zcmc_rv.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        // Dragging and swipe-to-dismiss are turned off, so rows can be deleted only through the
        // swipe menu set up below.
        activity_setting_zcmc_rv.setLongPressDragEnabled(false);
        activity_setting_zcmc_rv.setItemViewSwipeEnabled(false);
        // The swipe menu gives the row's position, which del uses to find the row's map.
        SwipeRvHelper.setDel(activity, activity_setting_zcmc_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Both header areas report their clicks to onClick, which decides by view id.
        setClickListener(back,true);
        setClickListener(right,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh sets isRefresh and returns to page 1, so setData clears the old rows
                // before adding the new ones.
                isRefresh=true;
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request is sent. If the request fails, getData lowers
                // it again so the next load-more asks for the same page.
                isRefresh=false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        // The adapter gets the same list object, so the rows that setData and del change are the
        // rows it shows.
        adapterSettingZichanInfo = new AdapterSettingZichanInfo(activity,list,null);
        activity_setting_zcmc_rv.setAdapter(adapterSettingZichanInfo);
        // autoRefresh triggers the refresh listener, which makes the first getData call, so no
        // direct call is needed here.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData(){
        // Starts from the shared post info and adds pageNo. For example, after two load-mores the
        // request sends pageNo 3.
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        map.put("pageNo",page);
        askServer.request_get(activity, "api",AskServer.url_pro+"/app/property/getPropertyNamesByCollegeId",map,new AskServer.OnResult(){

            @Override
            public void fail(Call call, IOException e, Response response) {
                // Undoes the load-more increment so page still names the last page that loaded.
                // For example, a failed page 3 sets it back to 2. Refresh requests stay at 1.
                if(!isRefresh&&page>1)page--;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                // Only code 200 counts as success. Any other code is passed to apiNotDone and
                // rolls page back, the same as a transport failure.
                if(apiResultEntity.getCode()==200){
                    setData(objToList(apiResultEntity.getBody()));
                }else{
                    if(!isRefresh&&page>1)page--;
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both finish calls run after every request, whichever gesture started it, so the
                // indicator stops on success and on failure.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        },0);
    }

    private void setData(List listTemp){
        // A null body leaves the list untouched, so on a refresh the old rows stay visible.
        if(listTemp==null)return;
        if(isRefresh)list.clear();
        list.addAll(listTemp);
        adapterSettingZichanInfo.notifyDataSetChanged();
    }

    private void del(int posi) {
        // The row map is captured here and reused in the callback, because the row's position may
        // have changed by the time the server answers.
        Map map = (Map) list.get(posi);
        Map mapNet = new HashMap();
        mapNet.put("id", map.get("id"));
        Map mapPost = new HashMap();
        // The id goes into both maps passed to request_content. Only the post map also carries the
        // shared post info.
        mapPost.put("id", map.get("id"));
        mapPost.putAll(askServer.getPostInfo());
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/property/deletePropertyNameById", mapNet, mapPost, new AskServer.OnResult() {
            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    // Looks the row up again with indexOf, which matches by equals. If it returns
                    // -1, for example because a refresh already replaced the list, nothing is
                    // removed.
                    int current = list.indexOf(map);
                    if (current >= 0) {
                        list.remove(current);
                        // Only the removed row is notified, so the rest of the list is not
                        // rebound.
                        adapterSettingZichanInfo.notifyItemRemoved(current);
                    }
                }else {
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                // Request code 1 is also used by edit, so onActivityResult handles adding and
                // editing the same way.
                startActivityForResult(new Intent(activity,ActivitySettingAddZichanInfo.class),1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when request 1 returns RESULT_OK. A cancelled add or edit leaves
        // it as it is.
        if(requestCode==1&&resultCode==Activity.RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Ignores a null row. Otherwise the row is serialized to JSON in the "data" extra for the edit
     * screen, which returns through request code 1.
     */
    public void edit(Map map) {
        if(map==null)return;
        Intent intent = new Intent(activity,ActivitySettingAddZichanInfo.class);
        intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
        startActivityForResult(intent,1);
    }
}
