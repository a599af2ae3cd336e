/*
 * Lists the departments of one organization, fetched from the server, and either opens a row for
 * editing or returns it to the caller. The "data" extra (JSON of the parent organization) supplies
 * the id to query. The "from" extra chooses what a row tap does. initData builds the list and
 * adapter and calls autoRefresh, whose listener runs getData. A successful response goes through
 * setData into the shared list, and complete() stops the refresh animation. Coming back from the
 * add/edit screen with RESULT_OK reloads the list.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterSettingYuanxi;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivitySettingYuanxi extends BaseActivity {


    private RelativeLayout back;
    private RelativeLayout right;
    private BaseSwipRecyclerView activity_setting_yuanxi_rv;
    private BaseTextView activity_setting_yuanxi_add;
    /**
     * Parent organization parsed from the "data" extra; getData falls back to the stored collegeId
     * when it is null, and add() forwards it to the form as "cData".
     */
    private Map data;
    /**
     * Mode read from the "from" extra: onItemClick acts only on "0" (open row for editing) or "1"
     * (return row to caller), and does nothing for other values.
     */
    private String from = "";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_yuanxi);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_setting_yuanxi_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_setting_yuanxi_rv);
        activity_setting_yuanxi_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // With load-more off, each load comes from the refresh listener, which sets isRefresh so
        // the list is replaced rather than appended.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        activity_setting_yuanxi_add = (BaseTextView) findViewById(R.id.activity_setting_yuanxi_add);


    }
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_setting_yuanxi_add, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Makes setData clear the old rows first, so a refresh shows only the latest
                // response.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        from = getIntent().getStringExtra("from");
        // The list and adapter must exist before autoRefresh below, because the refresh path ends
        // in setData, which writes into both.
        list = new ArrayList();
        adapterSettingYuanxi = new AdapterSettingYuanxi(activity,list);
        activity_setting_yuanxi_rv.setAdapter(adapterSettingYuanxi);
        // Starts the first load: autoRefresh fires the OnRefreshListener, which calls getData.
        refreshLoadmoreLayout.autoRefresh();
    }
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
    /******************** 联网请求 **********************/
    private void getData() {
        Map map = new HashMap();
        // organizationId is the parent's id when one was passed, else the stored collegeId. With
        // data {"id":12} it is "12"; a map without "id" yields the string "null".
        if(data==null){
            map.put("organizationId", spUtil.getValue("collegeId", ""));
        }else{
            map.put("organizationId", data.get("id")+"");
        }
        // Added after organizationId, so any same-named key from getPostInfo replaces it.
        map.putAll(askServer.getPostInfo());
        // Put after putAll so the parent's id wins over any collegeId that getPostInfo supplies;
        // with data {"id":12} both organizationId and collegeId are "12".
        if(data!=null){
            map.put("collegeId",data.get("id")+"");
        }
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/orgMember/getDepartment", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }
            @Override
            public void success(Object obj) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                // Only code 200 converts the body with objToList and shows it; any other code goes
                // to apiNotDone and the current rows stay.
                if (apiResultEntity.getCode() == 200) {
                    setData(objToList(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }
            @Override
            public void complete() {
                // Ends both indicators so the spinner started by autoRefresh stops.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }
    /******************** 数据处理 **********************/
    private List list;
    private AdapterSettingYuanxi adapterSettingYuanxi;
    private int page = 1;
    private void setData(List data) {
        // A null list returns before the clear, so the rows already shown are kept.
        if(data==null){
            return;
        }
        if(isRefresh){
            list.clear();
        }
        list.addAll(data);
        adapterSettingYuanxi.notifyDataSetChanged();
    }
    /******************** 点击事件 **********************/
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.ui_header_titleBar_leftrl) {
            finish();
        } else if (id == R.id.ui_header_titleBar_rightrl) {
            save();
        } else if (id == R.id.activity_setting_yuanxi_add) {
            add();
        }
    }
    /**
     * Sends only the parent as "cData" and no "data", so the form opens empty and saves a new
     * record; request code 1 is what onActivityResult checks.
     */
    private void add() {
        Intent intent = new Intent(activity, ActivitySettingYuanxiAdd.class);
        intent.putExtra("cData",JsonHelper.getInstance().mapToJson(data));
        startActivityForResult(intent,1);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The form sets RESULT_OK only after a successful save, so the list reloads only when
        // something changed.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
    private void save() {
    }

    public void onItemClick(Map map) {
        // Mode "0" passes both the parent ("cData") and the tapped row ("data"), so the form opens
        // filled and saves as an update.
        if(from.equals("0")){
            Intent intent = new Intent(activity, ActivitySettingYuanxiAdd.class);
            intent.putExtra("cData",JsonHelper.getInstance().mapToJson(data));
            intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
            startActivityForResult(intent,1);
        }else if(from.equals("1")){
            // Rows without an id cannot be returned; a toast is shown and the screen stays open.
            if(map.get("id")==null){
                ToastUtil.showToast("该院系不可选择");
                return;
            }
            // Returns the tapped row as JSON under "data" with RESULT_OK, then closes.
            Intent intent = new Intent();
            intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
