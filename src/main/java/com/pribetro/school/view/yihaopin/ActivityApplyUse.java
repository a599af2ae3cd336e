/*
 * Edits and submits one consumables application as a list of item rows. When the map parsed from
 * the "data" extra is not null, the screen loads that application's existing "detailList" from
 * getById and later saves it with PUT; otherwise it starts empty and saves with POST. Rows come in
 * from the ActivitySelectGoodsMulti result and leave by swipe-delete. save checks every row's
 * "num" before sending the whole list. The row list, the data map, page and the inherited
 * isRefresh flag are shared between the callbacks.
 */
package com.pribetro.school.view.yihaopin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterApplyUse;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.setting.ActivitySelectGoodsMulti;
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

/**
 * @PackName com.pribetro.school.view.yihaopin
 * 异耗品申请
 */
public class ActivityApplyUse extends BaseActivity {
    private RelativeLayout back,right; private BaseTextView activity_applyuse_tijiao,activity_applyuse_add;
    private BaseSwipRecyclerView activity_applyuse_rv;
    private AdapterApplyUse adapterApplyUse;
    /**
     * Row maps backing adapterApplyUse; every change (clear, addAll, add, remove) is made on this
     * same list and followed by an adapter notify call.
     */
    private List list;
    /**
     * data is the existing application being edited, or null for a new one; it decides whether
     * getData can run and whether save uses POST or PUT.
     */
    private int page=1; private Map data;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_applyuse);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout=findViewById(R.id.refreshLayout);
        // Both gestures start disabled; refresh is enabled in initData only when data exists, and
        // load-more is never re-enabled in this class, so in practice only the refresh path
        // reaches getData.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        refreshLoadmoreLayout.setEnableRefresh(false);
        back=findViewById(R.id.ui_header_titleBar_leftrl);
        right=findViewById(R.id.ui_header_titleBar_rightrl);
        activity_applyuse_rv=findViewById(R.id.activity_applyuse_rv);
        activity_applyuse_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_applyuse_add=findViewById(R.id.activity_applyuse_add);
        activity_applyuse_tijiao=findViewById(R.id.activity_applyuse_tijiao);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        setClickListener(activity_applyuse_add,true);
        setClickListener(activity_applyuse_tijiao,true);
        // Swipe-delete removes the row at the given position from the shared list, so the index
        // must match list order.
        SwipeRvHelper.setDel(activity, activity_applyuse_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int index) {

                list.remove(index);
                adapterApplyUse.notifyItemRemoved(index);
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts from page 1 and sets isRefresh so setData replaces the rows
                // instead of appending.
                page=1;
                isRefresh=true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
               page++;
               isRefresh=false;
               getData();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        dragView(activity_applyuse_add);
        // The caller passes the existing application as a JSON string under "data".
        data=JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if(data!=null){
            // autoRefresh fires onRefresh, which calls getData; getData reads data.get("id"), so
            // it is only started when data is not null.
            refreshLoadmoreLayout.setEnableRefresh(true);
            refreshLoadmoreLayout.autoRefresh();
        }
        list=new ArrayList();
        adapterApplyUse=new AdapterApplyUse(activity,list);
        activity_applyuse_rv.setAdapter(adapterApplyUse);

    }
    /**
     * GETs getById with pageNo, the post info and the application id; on code 200 the body is
     * turned into a map and handed to setData, and complete() stops both refresh indicators
     * whatever the outcome.
     */
    private void getData(){
        Map parms = new HashMap();
        parms.put("pageNo", page);
        parms.putAll(askServer.getPostInfo());
        // Requires data to be non-null; this method is only reached through the refresh that
        // initData enables when data exists.
        parms.put("id",data.get("id"));
        askServer.request_get(
                activity,//上下文
                "api",//baseurl的key
                AskServer.url_pro+"/app/lv/apply/getById",//路径
                parms,//get参数
                new AskServer.OnResult() {//回调
                    @Override
                    public void fail(Call call, IOException e, Response response) {//失败回调
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {//成功回调
                        ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                        if (apiResultEntity.getCode() == 200) {
                            // This local data is the response body and shadows the field holding
                            // the application being edited.
                            Map data = objToMap(apiResultEntity.getBody());
                            setData(data);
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
    }

    /**
     * A null body or a missing "detailList" leaves the rows untouched; otherwise a refresh clears
     * the rows first and the new details are appended.
     */
    private void setData(Map data){
        if (data == null) {
            return;
        }
        List list = (List<Map>)data.get("detailList");
        if (list == null) {
            return;
        }
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        adapterApplyUse.notifyDataSetChanged();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.ui_header_titleBar_leftrl) {
            finish();
        } else if (id == R.id.activity_applyuse_add) {
            add();
        }else if(id==R.id.activity_applyuse_tijiao){
            save();
        } else if (id == R.id.ui_header_titleBar_rightrl) {
            save();
        }


    }
    /**
     * Passes the goodsId of every current row as a list of strings under "selected", so two rows
     * with goodsId 5 and 9 give "5" and "9"; a row without goodsId contributes the string "null".
     */
    private void add(){
        Intent intent = new Intent(activity, ActivitySelectGoodsMulti.class);
        List list = new ArrayList<>();
        for (int i = 0; i < this.list.size(); i++) {
            list.add(((Map) this.list.get(i)).get("goodsId") + "");
        }
        intent.putExtra("selected", JsonHelper.getInstance().listToJson(list));
        intent.putExtra("type","0");
        intent.putExtra("canMultiSelect", true);
        intent.putExtra("showAdd", true);
        // Request code 0 is the one onActivityResult checks for the picked goods.
        startActivityForResult(intent, 0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // Each picked item is appended as a new row without checking for an existing row
                // with the same goodsId; the +"" on each field turns a missing key into the string
                // "null".
                List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
                if(list==null){
                    return;
                }
                for(int i=0;i<list.size();i++){
                    Map map=new HashMap();
                    Map m=(Map)list.get(i);
                    // The picker's name and id become goodsName and goodsId; new rows carry no
                    // "num" key, so save rejects them until a "num" is put on the row map.
                    map.put("goodsName",m.get("name")+"");
                    map.put("goodsId",m.get("id")+"");
                    map.put("model",m.get("model")+"");
                    map.put("specs",m.get("specs")+"");
                    map.put("categoryName",m.get("categoryName")+"");
                    map.put("categoryId",m.get("categoryId")+"");
                    this.list.add(map);
                }
                adapterApplyUse.notifyDataSetChanged();
            }

        } 
        
    }

    private void save(){
        // Checks rows in order and stops at the first bad one: "0.5" parses but is below 1, while
        // "abc" or a missing num (the string "null") throws and shows the invalid-quantity toast.
        // An empty list passes and is submitted with an empty detailList.
        for(int i=0;i<list.size();i++){
            Map map=(Map)list.get(i);
            try{
                double num=Double.parseDouble(map.get("num")+"");
                if(num<1){
                    ToastUtil.showToast("申请数量不能小于1");
                    return;
                }
            }catch (Exception e){
                ToastUtil.showToast("申请数量不正确");
                return;
            }
        }

        Map parms=new HashMap();
        parms.put("detailList",list);
        // The existing application's no and id are sent only when editing, which is also when PUT
        // is chosen below.
        if(data!=null){
            parms.put("no",data.get("no")+"");
            parms.put("id",data.get("id")+"");
        }

        Map header=new HashMap();
        // Here the post info goes into the request headers, whereas getData sends it among the GET
        // parameters.
        header.putAll(askServer.getPostInfo());
        String method;
        if(data==null){
            method = "POST_CONTENT";
        }else {
            method = "PUT_CONTENT";
        };

        // The loading indicator is closed in complete(), which runs on both success and failure.
        showLoading();
        askServer.request_content(
                activity,//上下文
                method,//请求方式
                "api",//baseurl的key
                AskServer.url_pro+"/app/lv/apply",//路径
                parms,//post参数
                header,//header参数
                new AskServer.OnResult() {//回调
                    @Override
                    public void fail(Call call, IOException e, Response response) {//失败回调
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {//成功回调
                        ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                        if (apiResultEntity.getCode() == 200) {
                           ToastUtil.showToast("申请成功！");
                           // RESULT_OK tells the caller the application was saved;
                           // ActivityApplylog uses it to reload its list.
                           setResult(RESULT_OK);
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
}
