/*
 * Search-and-pick screen for a goods item, returning its choice to the calling screen. Each edit
 * of the search box, each pull-to-refresh and each load-more calls getData, which queries one of
 * two endpoints chosen by the "type" extra. Results are put into a list shared with AdapterGoods.
 * The page and isRefresh fields are shared by these triggers and by the response callbacks, which
 * use them to decide between replacing and appending rows and whether to roll back the page. The
 * caller gets RESULT_OK with a "data" JSON string and the echoed "posi" extra, either from a
 * tapped item or from the typed name via the right header button.
 */
package com.pribetro.school.view.yihaopin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterGoods;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.setting.ActivitySettingAddGoodsInfo;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivitySelectGoodsBySearch extends BaseActivity {
    private RelativeLayout back;
    private RelativeLayout right;
    private RecyclerView activity_selectgoodsbysearch_rv;
    private BaseEditText activity_selectgoodsbysearch_et;
    private BaseTextView activity_selectgoodsbysearch_add;
    /**
     * Page sent as "pageNo". Refresh and text changes reset it to 1, load-more raises it before
     * the request, and a failed load-more lowers it again.
     */
    private int page=1;
    /**
     * Latest search-box text. It is sent as "param" and handed to the adapter through setSearch
     * after each successful load.
     */
    private String content="";
    private AdapterGoods adapterGoods;
    /**
     * The same list object is given to AdapterGoods. Responses are cleared into or added to it,
     * followed by notifyDataSetChanged.
     */
    private List list;
    /**
     * Chooses the endpoint in getData: "0" and "1" each map to a path. Any other value leaves the
     * path empty.
     */
    private String type="";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_selectgoodsbysearch);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout)findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout)findViewById(R.id.ui_header_titleBar_rightrl);
        // Not declared in this class. bindListener and initData both dereference it, so it has to
        // be assigned here first.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        activity_selectgoodsbysearch_rv = findViewById(R.id.activity_selectgoodsbysearch_rv);
        activity_selectgoodsbysearch_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_selectgoodsbysearch_et = findViewById(R.id.activity_selectgoodsbysearch_et);
        activity_selectgoodsbysearch_et.showSearchOnKeyboard();
        activity_selectgoodsbysearch_add = findViewById(R.id.activity_selectgoodsbysearch_add);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        setClickListener(activity_selectgoodsbysearch_add,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh=true;
                page=1;
                getData();
            }
        });
        // Load-more raises page before requesting, e.g. 1 → 2. If the request fails, the callbacks
        // bring it back to 1 so the next load-more asks for page 2 again.
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh=false;
                page++;
                getData();
            }
        });
        activity_selectgoodsbysearch_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change starts a fresh page-1 request with the full current text, so
                // clearing the box reloads the unfiltered first page.
                content = activity_selectgoodsbysearch_et.getText().toString();
                page=1;
                isRefresh=true;
                getData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Appending "" turns a missing extra into the string "null" instead of null, so the equals
        // checks in getData cannot throw. Neither endpoint branch matches in that case.
        type = getIntent().getStringExtra("type")+"";

        list = new ArrayList();
        // content is still "" here, since no text change has happened yet.
        adapterGoods = new AdapterGoods(activity,list,content);
        adapterGoods.setOnItemClickListener(new AdapterGoods.OnItemClickListener() {
            @Override
            public void onItemClick(Map map) {
                Intent intent = new Intent();
                // Echoes the caller's own "posi" extra, defaulting to 0, so the caller can match
                // the result to the position it sent.
                intent.putExtra("posi",getIntent().getIntExtra("posi",0));
                intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        activity_selectgoodsbysearch_rv.setAdapter(adapterGoods);
        // Triggers the refresh listener, which loads page 1 with the empty query.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map map = new HashMap();
        // Copying into a new map means adding "param" and "pageNo" does not change the map
        // returned by getPostInfo.
        map.putAll(askServer.getPostInfo());
        map.put("param",content);
        map.put("pageNo",page);

        String url = "";
        if(type.equals("0")){
            url="/app/lv/goods/getByCode";
        }else if(type.equals("1")){
            url="/app/lv/goods/getByCode1";
        }


        askServer.request_get(activity, "api", AskServer.url_pro + url, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Only a load-more past page 1 is rolled back. A refresh already sits at page 1
                // and keeps it.
                if(!isRefresh&&page>1){
                    page--;
                }
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    List body = objToList(apiResultEntity.getBody());
                    // A refresh or new search replaces the rows, while a load-more appends them
                    // after the existing ones.
                    if(isRefresh){
                        list.clear();
                    }
                    list.addAll(body);
                    adapterGoods.setSearch(content);
                    adapterGoods.notifyDataSetChanged();
                }else {
                    // A non-200 code rolls back the page the same way a transport failure does, so
                    // load-more can retry the same page.
                    if(!isRefresh&&page>1){
                        page--;
                    }
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        },0);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if(id == R.id.ui_header_titleBar_leftrl){
            finish();
        }else if(id == R.id.ui_header_titleBar_rightrl){
            save();
        }else if(id == R.id.activity_selectgoodsbysearch_add){
            add();
        }
    }

    private void add(){
        Intent intent = new Intent(activity, ActivitySettingAddGoodsInfo.class);
        // Request code 1 is the one onActivityResult checks before reloading.
        startActivityForResult(intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1&&resultCode==RESULT_OK){
            // Reloads page 1 with the current query once the add screen reports RESULT_OK.
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * Returns only a "name" entry built from the typed text, not a full item map as an item tap
     * does.
     */
    private void save(){
        String name = activity_selectgoodsbysearch_et.getText().toString();
        // Only an exactly empty string is rejected. The toast says the item name cannot be empty,
        // and the screen stays open.
        if(name.equals("")){
            ToastUtil.showToast("物品名称不能为空");
            return;
        }

        Map map = new HashMap();
        map.put("name",name);

        Intent intent = new Intent();
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
        intent.putExtra("posi",getIntent().getIntExtra("posi",0));
        setResult(RESULT_OK,intent);
        finish();
    }
}
