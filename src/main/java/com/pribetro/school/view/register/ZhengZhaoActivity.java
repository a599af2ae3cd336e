/*
 * Lists license records for the signed-in user or, in parent mode, for the person in the data
 * extra, and lets the user add, open or swipe-delete them. A type of "1" selects personal mode;
 * any other value reads a person map from the data JSON extra, which then supplies the title name
 * and the userId. Adding and opening both start ZCDetailsActivity with request code 1, and a
 * result code of 1 reloads the list through getData. The adapter and the activity share one
 * backing list, which getData replaces and del trims.
 */
package com.pribetro.school.view.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.adapter.ZhengZhaoAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ZhengZhaoActivity extends BaseActivity{

    private ImageView mIvAdd;
    private BaseSwipRecyclerView mRecycler;
    private List list;
    private ZhengZhaoAdapter adapter;
    private String type;//1是个人进入，其余为家长进入
    /**
     * Person map parsed from the data extra; parent mode needs it for the title name and the
     * userId.
     */
    private Map map;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zheng_zhao);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mIvAdd = findViewById(R.id.iv_add);
        mRecycler = findViewById(R.id.brv_list);
        refreshLoadmoreLayout =(RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used, since the whole list comes back in one request.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        type =getIntent().getStringExtra("type");
        String sonMap =getIntent().getStringExtra("data");
        if(sonMap !=null){
            map= JsonHelper.getInstance().jsonToMap(sonMap);
        }


    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Swipe delete reports an adapter position, which del resolves against the backing list.
        SwipeRvHelper.setDel(activity, mRecycler, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
               del(posi);
            }
        });
        mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a blank form with no id or personId extras, so the detail screen prefills
                // an order number and keeps the share row visible.
                Intent intent=new Intent(ZhengZhaoActivity.this,ZCDetailsActivity.class);
                startActivityForResult(intent,1);
            }
        });

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ZCDetailsActivity sets result 1 after a successful save; any other result, such as
        // backing out, leaves the list as it is.
        if(resultCode==1){
            getData();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // type must be present here and in getData, since both call equals on it.
        if(type.equals("1")){
            setTitleHeader("证照信息", spUtil.getValue("realName","")+"");
        }else{
            setTitleHeader("证照信息", (String) map.get("name"));
        }
        list =new ArrayList();
        adapter = new ZhengZhaoAdapter(activity, list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Map map) {
                Intent intent=new Intent(ZhengZhaoActivity.this,ZCDetailsActivity.class);
                // Only the id is passed, so the detail screen loads the record, and without a type
                // extra of "1" it opens editable.
                intent.putExtra("id",""+StringUtil.formatNullTo_(map.get("id")));
                startActivityForResult(intent,1);

            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(activity));
        mRecycler.setAdapter(adapter);
        refreshLoadmoreLayout.autoRefresh();
        getData();
    }

    void getData(){
        Map map = new HashMap();
        //个人
        if(type.equals("1")){
            map.putAll(askServer.getPostInfo());
        }else{//家长
            // Parent mode builds the request itself from the viewed person's id as userId, the
            // stored tokenId and the collegeIdTwo value, instead of the default post info.
            map.put("userId", this.map != null ? this.map.get("id") : null);
            map.put("tokenId", SPUtil.getInstance().getValue("tokenId", ""));
            map.put("collegeId", SPUtil.getInstance().getValue("collegeIdTwo", ""));
        }
        requestGetData(map, "/app/person/license/getByUser", new RequestData<Object>() {

            @Override
            public void onObject(Object object) {
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }

        });
    }
    /**
     * Rows with no id exist only locally and are removed at once; others are deleted on the server
     * first.
     */
    private void del(int posi) {
        Map map =(Map) list.get(posi);
        if(map.get("id")==null){
            list.remove(posi);
            adapter.notifyItemRemoved(posi);
        }else{
            Map mapHead = new HashMap();
            Map mapPostParams = new HashMap();
            mapPostParams.putAll(askServer.getPostInfo());
            mapPostParams.put("id",map.get("id")+"");
            askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/person/license/delete", mapHead, mapPostParams, new AskServer.OnResult() {
                @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
                }

                @Override
                public void success(Object object) {
                    ApiResultEntity result = (ApiResultEntity)object;
                    if (result.getCode() == 200) {
                        // The row is looked up again instead of trusting posi, since a refresh may
                        // have replaced or shifted the list while the request was pending; if it
                        // is gone, nothing is removed.
                        int index = list.indexOf(map);
                        if (index >= 0) {
                            list.remove(index);
                            adapter.notifyItemRemoved(index);
                        }
                    } else {
                        // Any code other than 200 leaves the row in place.
                        apiNotDone(result);

                    }
                }

                @Override
                public void complete() {

                }
            }, 0);
        }

    }
}
