/*
 * Shows the child entries stored under one parent id and lets the user add or delete them. Every
 * change goes to the server and is followed by a reload or a local removal. The parent id arrives
 * as the "type" extra and is sent as parentId with each list load and each insert. Loads run
 * through the refresh layout's listeners into getData, whose result setData merges into the list
 * the adapter renders. The add button opens a dialog whose confirm button calls save. A
 * swipe-delete calls del, which either drops the row locally or asks the server to delete it by
 * code.
 */
package com.pribetro.school.view.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterKechengSettingDetail;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseEditText;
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

public class ActivityKechengSettingDetail extends BaseActivity {
    private BaseSwipRecyclerView activity_fileflow_rv;
    private BaseTextView activity_fileflow_add;
    private RelativeLayout back,right;
    /**
     * Refresh resets page to 1 and load-more increments it. initView turns load-more off, so in
     * this screen each load comes from a refresh.
     */
    private int page=1;
    /**
     * Rows are raw Maps held in the same list instance that is handed to the adapter. setData and
     * del change it in place and then notify the adapter, so it must never be replaced by a new
     * list.
     */
    private List list;
    private AdapterKechengSettingDetail adapterKechengSettingDetail;
    /**
     * Parent id for this screen, filled from the "type" extra in initData and sent as parentId by
     * both getData and save.
     */
    private String type="";
    private TextView title;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kecheng_settingdetail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title=(TextView) this.findViewById(R.id.ui_header_titleBar_midtv);
        activity_fileflow_rv=(BaseSwipRecyclerView)this.findViewById(R.id.activity_fileflow_rv);
        activity_fileflow_rv.setLayoutManager(new LinearLayoutManager(activity));

        activity_fileflow_add=(BaseTextView) this.findViewById(R.id.activity_fileflow_add);
        back=(RelativeLayout) this.findViewById(R.id.ui_header_titleBar_leftrl);
        right=(RelativeLayout) this.findViewById(R.id.ui_header_titleBar_rightrl);
        refreshLoadmoreLayout=(RefreshLoadmoreLayout)this.findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);//是否启用加载更多
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        setClickListener(activity_fileflow_add,true);
        // The helper reports the swiped row's position, and del uses it as an index into list.
        SwipeRvHelper.setDel(activity, activity_fileflow_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);

            }
        });
        // A refresh sets isRefresh so setData replaces the rows instead of appending to them.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh=true;
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh=false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Appending "" turns a missing extra into the text "null", so type is never null. For
        // example, an intent without "type" sends parentId "null".
        type=getIntent().getStringExtra("type")+"";
        String titleStr=getIntent().getStringExtra("title")+"";
        title.setText(titleStr);
        KeyBoardUtil.setKeyboard(activity);
        list=new ArrayList();
        adapterKechengSettingDetail=new AdapterKechengSettingDetail(activity,list);
        activity_fileflow_rv.setAdapter(adapterKechengSettingDetail);
        // The refresh goes through the onRefresh listener above, so the first load also sets
        // isRefresh and page 1 before getData runs.
        refreshLoadmoreLayout.autoRefresh();//第一次进入触发自动刷新
    }
    private void getData(){
        Map files = new HashMap();
        Map params = new HashMap();
        // The common post fields are copied first, then parentId is added, so parentId wins if the
        // common fields hold the same key.
        params.putAll(askServer.getPostInfo());
        params.put("parentId", type);
        askServer.request_content(activity, "POST_CONTENT","api", AskServer.url_pro+"/app/eduction/kemu/selectByParentId",files,params,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call,e,response);
                    }
                    @Override
                    public void success(Object object) {
                        ApiResultEntity apiResultEntity=(ApiResultEntity)object;
                        // Only code 200 counts as success. Any other code is passed to apiNotDone,
                        // and the list is left as it was.
                        if(apiResultEntity.getCode()==200){
                            setData(objToList(apiResultEntity.getBody()));
                        }else{
                            apiNotDone(apiResultEntity);
                        }
                    }
                    @Override
                    public void complete() {
                        // Both finishers run whether the request succeeded or failed, so whichever
                        // indicator was spinning always stops.
                        refreshLoadmoreLayout.finishLoadMore();
                        refreshLoadmoreLayout.finishRefresh();
                    }
                },0);
    }
    private void setData(List listdata){
        // A null result changes nothing, while complete still stops the indicator.
        if(listdata==null)return;
        for(int i=0;i<listdata.size();i++){
            Map map=(Map)listdata.get(i);
            // Each incoming row gets "c" set to false before it is shown, replacing any value the
            // server sent. For example, two rows {id:1} and {id:2} become {id:1,c:false} and
            // {id:2,c:false}.
            map.put("c",false);
        }
        // With 5 rows shown, a refresh returning 3 rows leaves 3, while a load-more returning 3
        // rows would leave 8.
        if(isRefresh){//刷新时清空旧数据
            list.clear();
        }
        list.addAll(listdata);
        adapterKechengSettingDetail.notifyDataSetChanged();
    }
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back header and the add button have a case here. The right header is registered
        // as clickable but reaches no case.
        switch (v.getId()){
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;

            case R.id.activity_fileflow_add:
                add(null);
                break;
        }
    }
    //新增
    private void add(final Map data){
        // When data is null the dialog opens with empty fields, and the add button always passes
        // null. A non-null map would prefill its name and code.
        try {
            final DiyDialog dialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_add_kecheng);
            dialog.setArguments(bundle);
            dialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog diyDialog) {
                    BaseEditText dialog_add_kecheng_name=view.findViewById(R.id.dialog_add_kecheng_name);
                    BaseEditText dialog_add_kecheng_code=(BaseEditText)view.findViewById( R.id.dialog_add_kecheng_code);
                    BaseTextView dialog_add_kecheng_quxiao=(BaseTextView)view.findViewById( R.id.dialog_add_kecheng_quxiao);
                    BaseTextView dialog_add_kecheng_queding=(BaseTextView)view.findViewById( R.id.dialog_add_kecheng_queding);
                    if(data!=null){
                        // String concatenation shows a missing key as the text "null" instead of
                        // failing.
                        dialog_add_kecheng_name.setText(""+data.get("name"));
                        dialog_add_kecheng_code.setText(""+data.get("code"));
                    }
                    dialog_add_kecheng_quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The keyboard is hidden before dismissing, so it does not stay open
                            // over the list.
                            inputManager.hideSoftInput(100);
                            diyDialog.dismiss();
                        }
                    });
                    dialog_add_kecheng_queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String name=dialog_add_kecheng_name.getText().toString();
                            String code=dialog_add_kecheng_code.getText().toString();
                            // Only the name is required. The code may be empty, and on an empty
                            // name the dialog stays open so the user can correct it.
                            if(name.equals("")){
                                ToastUtil.showToast("请输入课程名称");
                                return;
                            }
                            inputManager.hideSoftInput(100);
                            // The dialog is not dismissed here. save closes it only after the
                            // server accepts the entry.
                            save(name,code,diyDialog);
                        }
                    });
                }
            });
            dialog.setCancelable(false);//点击外部不消失
            dialog.show(getSupportFragmentManager(), "");
            getSupportFragmentManager().executePendingTransactions();
            // getDialog() is read after the pending transactions have run, because the dim amount
            // is set on the dialog window that the committed show() creates.
            dialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends name, code and the screen's parent id to the insert endpoint, showing the loading
     * indicator for the duration of the request.
     */
    private void save(String name,String code,final DiyDialog diyDialog){
        Map files = new HashMap();
        Map params = new HashMap();
        params.putAll(askServer.getPostInfo());
        params.put("code",code);
        params.put("name",name);
        params.put("parentId",type);
        showLoading();
        askServer.request_content(activity, "POST_CONTENT","api", AskServer.url_pro+"/app/eduction/kemu/inserKeMuPlat",files,params,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call,e,response);
                    }
                    @Override
                    public void success(Object object) {
                        ApiResultEntity apiResultEntity=(ApiResultEntity)object;
                        if(apiResultEntity.getCode()==200){
                            // On failure the dialog stays open with the typed values, so the user
                            // can retry without re-entering them.
                            diyDialog.dismiss();
                            // Reloads through the refresh listener, so the new entry appears in
                            // the server's order and the old rows are replaced.
                            refreshLoadmoreLayout.autoRefresh();
                        }else{
                            apiNotDone(apiResultEntity);
                        }
                    }
                    @Override
                    public void complete() {
                        // Pairs with showLoading above, closing the indicator whatever the result.
                        stopLoading();
                    }
                },0);
    }
    private void del(final int posi){
        final Map map=(Map)list.get(posi);
        // A row without an id was never stored on the server, so it is only removed from the list
        // and the adapter.
        if(map.get("id")==null){
            list.remove(posi);
            adapterKechengSettingDetail.notifyItemRemoved(posi);
        }else{
            Map files = new HashMap();
            Map params = new HashMap();
            params.putAll(askServer.getPostInfo());
            // The server deletes by code, not by id. A row with no "code" key sends the text
            // "null".
            params.put("code",""+map.get("code"));
            askServer.request_content(activity, "POST_CONTENT","api", AskServer.url_pro+"/app/eduction/kemu/deleteByCode",files,params,
                    new AskServer.OnResult() {
                        @Override
                        public void fail(Call call, IOException e, Response response) {
                            onFailer(call,e,response);
                        }
                        @Override
                        public void success(Object object) {
                            ApiResultEntity apiResultEntity=(ApiResultEntity)object;
                            if(apiResultEntity.getCode()==200){
                                // The row is looked up again because the list may have changed
                                // while the request ran. indexOf compares maps by content, so it
                                // removes the first equal row, and if the row is gone (index -1)
                                // nothing is removed.
                                int index=list.indexOf(map);
                                if(index>=0){
                                    list.remove(index);
                                    adapterKechengSettingDetail.notifyItemRemoved(index);
                                }
                            }else{
                                apiNotDone(apiResultEntity);
                            }
                        }
                        @Override
                        public void complete() {
                        }
                    },0);
        }
    }

}
