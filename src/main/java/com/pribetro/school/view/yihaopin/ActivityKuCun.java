/*
 * Shows a paged, searchable inventory list and links to related screens. initData builds the
 * adapter over a shared list and calls autoRefresh, which fires the refresh listener bound in
 * bindListener. Refresh resets page to 1 and load-more increments it, and both then call getData.
 * getData posts the page number and search text, and setData clears or appends rows depending on
 * the shared isRefresh flag. Toolbar buttons open other screens, show the search row, or close the
 * screen, and a RESULT_OK from the add screen reloads the list from page 1.
 */
package com.pribetro.school.view.yihaopin;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterKuCun;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityKuCun extends BaseActivity {
    private RelativeLayout activity_kucun_searchrl;
    private BaseEditText activity_kucun_searchet;
    private BaseTextView activity_kucun_add,activity_kucun_ckrk,activity_kucun_ffwp;
    private RelativeLayout back,right;
    private RecyclerView activity_kucun_rv;
    private AdapterKuCun adapterKuCun;
    /**
     * Next page number to request, where 1 is the first page. Refresh resets it and load-more
     * advances it before the request is sent.
     */
    private int page=1;
    /**
     * Backing list shared with the adapter. setData changes it in place, so the adapter sees new
     * rows without being rebuilt.
     */
    private List list;
    /**
     * Last submitted search text. It changes only on the keyboard search action, so typing alone
     * does not change what getData sends.
     */
    private String search="";
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kucun);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_kucun_searchrl=findViewById(R.id.activity_kucun_searchrl);
        activity_kucun_searchet=findViewById(R.id.activity_kucun_searchet);
        activity_kucun_searchet.showSearchOnKeyboard();
        activity_kucun_add=findViewById(R.id.activity_kucun_add);
        activity_kucun_ckrk=findViewById(R.id.activity_kucun_ckrk);
        activity_kucun_ffwp=findViewById(R.id.activity_kucun_ffwp);
        back=findViewById(R.id.ui_header_titleBar_leftrl);
        right=findViewById(R.id.ui_header_titleBar_rightrl);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        activity_kucun_rv=findViewById(R.id.activity_kucun_rv);
        activity_kucun_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        activity_kucun_searchet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed here. Returning false for any
                // other action leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputManager.hideSoftInput();
                    search=activity_kucun_searchet.getText().toString();
                    // autoRefresh goes through the refresh listener below, so a search restarts at
                    // page 1 and replaces the list instead of appending to it.
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        setClickListener(activity_kucun_add,true);
        setClickListener(activity_kucun_ckrk,true);
        setClickListener(activity_kucun_ffwp,true);
        setClickListener(back,true);
        setClickListener(right,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // isRefresh tells setData to clear the old rows before adding the rows from the
                // response.
                isRefresh=true;
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh=false;
                // The page is advanced before the request goes out. The fail and non-200 paths in
                // getData step it back.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list=new ArrayList();
        adapterKuCun=new AdapterKuCun(activity,list);
        activity_kucun_rv.setAdapter(adapterKuCun);
        refreshLoadmoreLayout.autoRefresh();
    }
    private void getData(){
        Map header=new HashMap();
        // The search text travels in the header map under goodsName. Paging and the post info from
        // askServer go in the body map.
        header.put("goodsName",search);
        Map map=new HashMap();
        // Snapshot of the page this request asks for, so the callbacks can tell whether page has
        // moved on since. Example: if page 3 is requested and fails while page is still 3, page
        // becomes 2. If a refresh set page to 1 in the meantime, the check fails and page stays 1.
        final int requestPage=page;
        map.put("pageNo",page);
        map.putAll(askServer.getPostInfo());
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/app/lv/store/getPage", header,map, new AskServer.OnResult() {

            @Override
            public void fail(Call call, IOException e, Response response) {
                // A failed load-more steps the page back so the same page is asked for again.
                if (requestPage>1&&page==requestPage){
                    page--;
                }
                onFailer(call, e, response);
            }

            @Override
            public void success(Object resultMessage) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) resultMessage;
                if (apiResultEntity.getCode()==200){
                    setData(objToMap(apiResultEntity.getBody()));
                }else {
                    // Same rollback as a transport failure, applied when the server answers with a
                    // code other than 200.
                    if (requestPage>1&&page==requestPage){
                        page--;
                    }
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are finished because the same callback serves refresh and
                // load-more.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    /**设置数据
     * @param map
     */
    private void setData(Map map) {
        // With no body map or no list entry, the rows already shown are left as they are.
        if (map==null){
            return;
        }
        List list= (List) map.get("list");
        if (list==null){
            return;
        }
        // isRefresh is read when the response arrives, so it reflects whichever refresh or
        // load-more was started last.
        if(isRefresh){
            this.list.clear();
        }
        this.list.addAll(list);
        adapterKuCun.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.activity_kucun_add:
                // Request code 0 is matched in onActivityResult to reload the list after the add
                // screen returns.
                startActivityForResult(new Intent(activity,ActivityAddPurchaseGoods.class),0);
                break;
            case R.id.activity_kucun_ckrk:
                startActivity(ActivityKuCunCRLog.class,false);
                break;
            case R.id.activity_kucun_ffwp:
                startActivity(ActivityFaFang.class,false);
                break;
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                // This only reveals the search row and focuses it. The query is sent once the
                // keyboard search action fires.
                search();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the list untouched.
        if (requestCode==0&&resultCode==RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**搜索
     *
     */
    private void search() {
        activity_kucun_searchrl.setVisibility(View.VISIBLE);
        activity_kucun_searchet.requestFocus();
    }
}
