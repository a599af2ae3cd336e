/*
 * Search screen that lists units by name and unit type in a paged list with pull-to-refresh and
 * load-more. It first loads the unit-type config, marks the first type and runs an empty-name
 * query. A keyboard search or a type tap then refreshes from page 1. The "fromType" extra chooses
 * the endpoint and extra fields of each query, and also what a chosen row does: either return it
 * as JSON or open ActivityAddUnit.
 */
package com.pribetro.school.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterRegisterSearchDanwei;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivityAddUnit;
import com.pribetro.school.view.setting.lx.adapter.AdapterCollegeUnitTypeConfig;
import com.pribetro.school.view.zhaobiao.ZhaoBiaoConfig;
import com.pribetro.school.widget.BaseEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityRegisterSearchDanwei extends BaseActivity {
    private RecyclerView activity_register_searchdanwei_rv,activity_register_searchdanwei_typerv;
    private RelativeLayout activity_register_searchdanwei_cancle;
    private BaseEditText activity_register_searchdanwei_et;
    /**
     * Page number of the last request. A load-more that fails or returns nothing steps it back, so
     * the same page is asked for again.
     */
    private int page = 1;
    private List list;
    private AdapterRegisterSearchDanwei adapterRegisterSearchDanwei;
    private String content = "";
    /**
     * Starts at "1" until the type config sets it from its first entry or a type tap changes it.
     */
    private String unitType = "1";
    /**
     * Set from the intent on each getData; stays "" until the first query, and onItemClick uses
     * it.
     */
    private String fromType = "";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_searchdanwei);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarHeight(findViewById(R.id.activity_register_searchdanwei_statusbar));
        activity_register_searchdanwei_et = findViewById(R.id.activity_register_searchdanwei_et);
        activity_register_searchdanwei_et.showSearchOnKeyboard();
        activity_register_searchdanwei_cancle = findViewById(R.id.activity_register_searchdanwei_cancle);
        activity_register_searchdanwei_typerv = findViewById(R.id.activity_register_searchdanwei_typerv);
        activity_register_searchdanwei_typerv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,false));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        activity_register_searchdanwei_rv = findViewById(R.id.activity_register_searchdanwei_rv);
        activity_register_searchdanwei_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_register_searchdanwei_cancle,true);
        activity_register_searchdanwei_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    inputManager.hideSoftInput();
                    content = activity_register_searchdanwei_et.getText().toString();
                    // Returning false leaves the search action unconsumed after the toast, and
                    // nothing is requested.
                    if (content.equals("")){
                        ToastUtil.showToast("搜索内容不能为空");
                        return false;
                    }
                    if (unitType.equals("")){
                        ToastUtil.showToast("请先选择单位类型");
                        return false;
                    }
                    // autoRefresh goes through the refresh listener below, which resets page to 1
                    // before querying.
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, from page 2 a load-more asks for page 3; if that fails, page drops
                // back to 2.
                page++;
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterRegisterSearchDanwei = new AdapterRegisterSearchDanwei(activity,list);
        activity_register_searchdanwei_rv.setAdapter(adapterRegisterSearchDanwei);
        getCollegeUnitTypeConfig();
    }

    private void getData(){
        // Concatenating "" turns a missing extra into the text "null", so the equals checks below
        // never meet a null. A value that matches no branch leaves url empty.
        fromType = getIntent().getStringExtra("fromType") + "";
        HashMap hands = new HashMap<>();
        Map posts = new HashMap<>();
        // Copying into a new map keeps the page and filter keys out of the map that getPostInfo
        // returned.
        posts.putAll(askServer.getPostInfo());
        posts.put("pageNo",page);
        posts.put("unitType",unitType);
        posts.put("provinceCode","");
        posts.put("name",content);
        String url = "";
        if (fromType.equals("0") || fromType.equals("1")){
            url = "/app/info/college/getCollegeList";
        }else if (fromType.equals("2")){
            url = "/app/info/college/getCollegeListForFollow";
        }else if (fromType.equals("3")){
            // Only fromType "3" restricts the query to the college id held in ZhaoBiaoConfig.
            posts.put("collegeId",ZhaoBiaoConfig.collegeId);
            url = "/app/info/college/getCollegeList1";
        }else if (fromType.equals("4")){
            // Only fromType "4" sends the "shabi" extra, as the "type" field.
            posts.put("type",getIntent().getStringExtra("shabi"));
            url = "/app/education/shangxiaji/getCollegeListForShangxiaji";
        }
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url, hands, posts, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // A refresh is never stepped back, and neither is page 1, so page stays at least
                // 1.
                if (!isRefresh && page > 1){page--;}
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    // The type list is redrawn on every successful page, before the rows are
                    // applied.
                    if (activity_register_searchdanwei_typerv.getAdapter() != null){
                        activity_register_searchdanwei_typerv.getAdapter().notifyDataSetChanged();
                    }
                    setData(objToList(apiResultEntity.getBody()));
                } else {
                    if (!isRefresh && page > 1){page--;}
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Called after success and failure alike, so both the refresh and the load-more
                // indicators stop whichever one started.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(List _list){
        // A null body leaves the list as it is, and a load-more steps the page number back.
        if (_list == null){if (!isRefresh && page > 1){page--;}return;}
        // A refresh replaces the rows and a load-more appends. Page 1 with 10 rows followed by
        // page 2 with 10 rows leaves 20.
        if (isRefresh){
            list.clear();
        }
        list.addAll(_list);
        adapterRegisterSearchDanwei.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.activity_register_searchdanwei_cancle){
            finish();
        }
    }

    private void getCollegeUnitTypeConfig(){
        Map<String, Object> map = askServer.getPostInfo();
        map.put("type",1);
        requestGetData(map, "/common/config/getCollegeUnitTypeConfig", new RequestData() {
            @Override
            public void onObject(Object body) {
                List list = objToList(body);
                // The type adapter is created once, with this first list. Later calls only notify
                // the existing adapter.
                if (activity_register_searchdanwei_typerv.getAdapter() == null){
                    activity_register_searchdanwei_typerv.setAdapter(new AdapterCollegeUnitTypeConfig(activity,list).setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Map data) {
                            // A tap changes the type filter and then refreshes with whatever text
                            // is in the box.
                            unitType = StringUtil.formatNullTo_(data.get("unitType"));
                            onTypeClick(data);
                        }
                    }));
                }else {
                    activity_register_searchdanwei_typerv.getAdapter().notifyDataSetChanged();
                }
                // With at least one type, the first is marked checked and its unitType drives the
                // first query, so results show before any search. An empty config list leaves
                // unitType at "1" and loads no rows.
                if (list.size() > 0){
                    Map map = objToMap(list.get(0));
                    map.put("isChecked",1);
                    unitType = StringUtil.formatNullTo_(map.get("unitType"));
                    getData();
                }
            }
        });
    }

    public void onTypeClick(Map map){
        // Unlike the keyboard search, this path allows empty text and sends it as an empty name
        // filter.
        content = activity_register_searchdanwei_et.getText().toString();
        refreshLoadmoreLayout.autoRefresh();
    }

    public void onItemClick(Map map) {
        // Only fromType "1" keeps this screen open and opens ActivityAddUnit, with canEdit set
        // from the super-manager state. Types "0", "2", "3" and "4" return the row as JSON under
        // "data" with RESULT_OK and close.
        if (fromType.equals("0")){
            Intent intent = new Intent();
            intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
            setResult(RESULT_OK,intent);
            finish();
        }else if (fromType.equals("1")){
            Intent intent = new Intent(activity,ActivityAddUnit.class);
            intent.putExtra("canEdit",LoginStateHelper.isSuperManager());
            intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
            startActivity(intent);
        }else if (fromType.equals("2")){
            Intent intent = new Intent();
            intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
            setResult(RESULT_OK,intent);
            finish();
        }else if (fromType.equals("3")){
            Intent intent = new Intent();
            intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
            setResult(RESULT_OK,intent);
            finish();
        }else if (fromType.equals("4")){
            Intent intent = new Intent();
            intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
            setResult(RESULT_OK,intent);
            finish();
        }
    }

}
