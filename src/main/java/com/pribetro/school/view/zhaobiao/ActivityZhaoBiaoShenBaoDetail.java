/*
 * Shows one tendering record, passed as JSON in the "data" intent extra, together with its item
 * rows loaded page by page from the detail endpoint. The record's status decides the mode. With
 * status "0", the name field and the adapter are editable and the approver and remark views are
 * hidden. Any other status locks editing and shows the approver's photo, name and time, plus the
 * remark if it has text. Saving checks each row's passNum and the name, posts the rows with the
 * record id to the update endpoint, and returns RESULT_OK.
 */
package com.pribetro.school.view.zhaobiao;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterZhaoBiaoShenbaoDetail;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityZhaoBiaoShenBaoDetail extends BaseActivity {
    private BaseEditText activity_zhaobiao_shenbaodetail_et;
    private BaseTextView activity_zhaobiao_shenbaodetail_remarklable;
    private BaseTextView activity_zhaobiao_shenbaodetail_remark;
    private LinearLayout activity_zhaobiao_shenbaodetail_shenpill;
    private ImageView activity_zhaobiao_shenbaodetail_shenpiIcon;
    private BaseTextView activity_zhaobiao_shenbaodetail_shenpiName;
    private BaseTextView activity_zhaobiao_shenbaodetail_shenpiTime;
    private RecyclerView activity_zhaobiao_shenbaodetail_rv;
    private RelativeLayout back;
    private RelativeLayout right;
    private AdapterZhaoBiaoShenbaoDetail adapterZhaoBiaoShenbaoDetail;
    /**
     * Row maps shown by the adapter. The same list object is sent in save(), so whatever the rows
     * hold at that moment is what gets posted.
     */
    private List list;
    private int page = 1;
    /**
     * The record parsed from the intent extra; its id selects the rows in getData and the record
     * to change in save().
     */
    private Map data;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_shenbaodetail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_zhaobiao_shenbaodetail_remarklable = findViewById(R.id.activity_zhaobiao_shenbaodetail_remarklable);
        activity_zhaobiao_shenbaodetail_remark = findViewById(R.id.activity_zhaobiao_shenbaodetail_remark);
        activity_zhaobiao_shenbaodetail_shenpill = findViewById(R.id.activity_zhaobiao_shenbaodetail_shenpill);
        activity_zhaobiao_shenbaodetail_shenpiIcon = findViewById(R.id.activity_zhaobiao_shenbaodetail_shenpiIcon);
        activity_zhaobiao_shenbaodetail_shenpiName = findViewById(R.id.activity_zhaobiao_shenbaodetail_shenpiName);
        activity_zhaobiao_shenbaodetail_shenpiTime = findViewById(R.id.activity_zhaobiao_shenbaodetail_shenpiTime);
        activity_zhaobiao_shenbaodetail_et = findViewById(R.id.activity_zhaobiao_shenbaodetail_et);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        activity_zhaobiao_shenbaodetail_rv = findViewById(R.id.activity_zhaobiao_shenbaodetail_rv);
        activity_zhaobiao_shenbaodetail_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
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
                // The page is raised before the request, and the fail and non-200 paths here do
                // not lower it again.
                page++;
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The intent extra is read as a JSON string and turned into a map of the record's fields.
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        // String concatenation turns a missing name into the text "null" before formatNullTo_
        // receives it.
        activity_zhaobiao_shenbaodetail_et.setText(StringUtil.formatNullTo_(data.get("name")+""));
        list = new ArrayList();
        adapterZhaoBiaoShenbaoDetail = new AdapterZhaoBiaoShenbaoDetail(activity, list);
        if(data!=null){
            // Status is compared as text, so only a value that prints exactly as "0" selects the
            // editable mode.
            if((data.get("status")+"").equals("0")){
                activity_zhaobiao_shenbaodetail_shenpill.setVisibility(View.GONE);
                activity_zhaobiao_shenbaodetail_et.setEnabled(true);
                adapterZhaoBiaoShenbaoDetail.setCanEdit(true);
                activity_zhaobiao_shenbaodetail_remarklable.setVisibility(View.GONE);
                activity_zhaobiao_shenbaodetail_remark.setVisibility(View.GONE);
            }else{
                activity_zhaobiao_shenbaodetail_shenpill.setVisibility(View.VISIBLE);
                // default_head serves as both the placeholder and the error image when the
                // approver photo cannot be shown.
                GlideUtil.setRoundBmp_centerCrop(activity, data.get("approverPhoto")+"", R.drawable.default_head, R.drawable.default_head, activity_zhaobiao_shenbaodetail_shenpiIcon, true);
                activity_zhaobiao_shenbaodetail_shenpiName.setText(StringUtil.formatNullTo_(data.get("approveName")+""));
                activity_zhaobiao_shenbaodetail_shenpiTime.setText(StringUtil.formatNullTo_(data.get("approveTime")+""));
                activity_zhaobiao_shenbaodetail_shenpill.setVisibility(View.VISIBLE);
                activity_zhaobiao_shenbaodetail_et.setEnabled(false);
                adapterZhaoBiaoShenbaoDetail.setCanEdit(false);
                String remark = StringUtil.formatNullTo_(data.get("remark")+"");
                // An empty remark hides both the label and the text, so no blank remark row
                // appears.
                if(remark.equals("")){
                    activity_zhaobiao_shenbaodetail_remarklable.setVisibility(View.GONE);
                    activity_zhaobiao_shenbaodetail_remark.setVisibility(View.GONE);
                }else{
                    activity_zhaobiao_shenbaodetail_remarklable.setVisibility(View.VISIBLE);
                    activity_zhaobiao_shenbaodetail_remark.setVisibility(View.VISIBLE);
                    activity_zhaobiao_shenbaodetail_remark.setText(remark);
                }
            }
        }
        // The adapter is attached only after setCanEdit, so the first binding of rows already uses
        // the chosen mode.
        activity_zhaobiao_shenbaodetail_rv.setAdapter(adapterZhaoBiaoShenbaoDetail);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map params = new HashMap();
        // This local map shadows the field of the same name, which is why the record is read
        // through this.data below.
        Map data = new HashMap();
        data.putAll(askServer.getPostInfo());
        data.put("collegeId", ZhaoBiaoConfig.collegeId);
        data.put("pageNo", page);
        // The id is sent only when the extra parsed to a map; without it the request still goes
        // out with paging and collegeId.
        if(this.data!=null){
            data.put("id", this.data.get("id")+"");
        }
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/purchase/tendering/detail", params, data, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if(apiResultEntity.getCode()==200){
                    setData(objToList(apiResultEntity.getBody()));
                }else{
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are finished because the same callback serves refresh and
                // load-more.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    private void setData(List data){
        // A null list leaves the rows unchanged. On refresh, a non-null list replaces them; on
        // load-more, it is added to the end.
        if(data==null){
            return;
        }
        if(isRefresh){
            list.clear();
        }
        list.addAll(data);
        adapterZhaoBiaoShenbaoDetail.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ui_header_titleBar_leftrl) {
            finish();
        }else if (id == R.id.ui_header_titleBar_rightrl) {
            save();
        }
    }

    /**
     * Walks every row and stops at the first passNum that does not parse, showing one toast;
     * "12.5" passes, while "" or a missing value (which becomes "null") fails. An empty list
     * passes.
     */
    private boolean checkNum(){
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            try {
                // The parsed value is thrown away; the call is only a test that the text is a
                // number, and a NumberFormatException lands in the catch.
                Double.parseDouble(map.get("passNum")+"");
            }catch (Exception e){
                ToastUtil.showToast("计划数量不正确");
                return false;
            }
        }
        return true;
    }

    private void save() {
        // Checks run in order, quantities first and then the name, and either failure returns
        // before any request or loading indicator.
        if(!checkNum()){
            return;
        }
        String s = activity_zhaobiao_shenbaodetail_et.getText().toString();
        // Only an exactly empty name is rejected; a name made of spaces passes.
        if(s.equals("")){
            ToastUtil.showToast("招标名称不能为空");
            return;
        }
        Map params = new HashMap();
        // The edited rows and the name go in params, while the post info, collegeId and record id
        // go in data.
        params.put("list", list);
        params.put("name", s);
        Map data = new HashMap();
        data.putAll(askServer.getPostInfo());
        data.put("collegeId", ZhaoBiaoConfig.collegeId);
        // Reads the id from the record parsed in initData.
        data.put("id", this.data.get("id")+"");
        // The loading indicator is closed in complete(), so it is dismissed after both success and
        // failure.
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/purchase/tendering/update", params, data, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if(apiResultEntity.getCode()==200){
                    ToastUtil.showToast("操作成功");
                    // RESULT_OK lets the caller reload; ActivityZhaoBiaoJihua, for example,
                    // refreshes on request code 0 only when the result is RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                }else{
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
