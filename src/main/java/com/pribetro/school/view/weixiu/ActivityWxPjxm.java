/*
 * Lets the user edit rows handed in through DataTransfer, each a map with a name, a weight and a
 * standard, and lets the screen close only when the weights total exactly 100. initData copies the
 * handed-in rows into list, which AdapterWxPjxm displays. add appends a blank row. del removes a
 * row locally, or through a DELETE request when the row has an id. save, the title-bar back button
 * and the system back key each sum the weights with BigDecimal before finishing. Only save puts
 * the list back into DataTransfer and sets RESULT_OK.
 */
package com.pribetro.school.view.weixiu;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWxPjxm;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityWxPjxm extends BaseActivity {
    private RecyclerView activity_wx_pjxm_rv;
    private RelativeLayout right;
    private RelativeLayout back;

    private BaseTextView activity_wx_pjxm_add;
    /**
     * Rows are raw Maps keyed by name, weight and standard. Rows that came from the server also
     * carry an id, which decides how del removes them. save hands back this same list object.
     */
    private List list;
    private AdapterWxPjxm adapterWxPjxm;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wx_pjxm);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_wx_pjxm_add = findViewById(R.id.activity_wx_pjxm_add);
        activity_wx_pjxm_rv = findViewById(R.id.activity_wx_pjxm_rv);
        activity_wx_pjxm_rv.setLayoutManager(new LinearLayoutManager(activity));
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // With both gestures switched off, the rows shown are the ones initData gives the adapter
        // plus those that add appends.
        refreshLoadmoreLayout.setEnableRefresh(false);
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_wx_pjxm_add, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // getData reads a shared slot, so the rows are copied into a fresh ArrayList before
        // clearData empties it. Only the list is new: the row maps inside are the same objects
        // that were put in.
        List data = (List) DataTransfer.getData();
        DataTransfer.clearData();
        list = new ArrayList();
        list.addAll(data);
        // The adapter gets this same list object, so add and del change it in place and then only
        // need a notify call.
        adapterWxPjxm = new AdapterWxPjxm(activity, list);
        activity_wx_pjxm_rv.setAdapter(adapterWxPjxm);
    }

    private int page = 1;
    private void getData(){
        Map<String,String> params = new HashMap<>();
        params.putAll(askServer.getPostInfo());
        showLoading();
        askServer.request_get(activity,"api", AskServer.url_pro + "/app/repair/system/setting/getSystemSetting", params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                if(entity.getCode() == 200){
                    List data = objToList(entity.getBody());
                    setData(data);
                }else{
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        },0);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                // leaving is only allowed once the weights add up to 100
                BigDecimal total = BigDecimal.ZERO;
                // A missing or non-numeric weight throws a NumberFormatException here; a null
                // weight becomes the text "null". The row shows the empty-weight toast and the
                // loop carries on, so that row adds nothing to the total and each bad row shows
                // its own toast.
                for (int i = 0; i < list.size(); i++) {
                    Map item = (Map) list.get(i);
                    try {
                        // BigDecimal.valueOf goes through Double.toString, so weights 33.3, 33.3
                        // and 33.4 add up to exactly 100.0, with no binary rounding drift.
                        total = total.add(BigDecimal.valueOf(Double.parseDouble("" + item.get("weight"))));
                    } catch (Exception e) {
                        ToastUtil.showToast("权重不能为空");
                    }
                }
                // compareTo ignores scale, so 100.0 passes against 100. An empty list totals 0 and
                // cannot leave, and weights of 50 and 40 give 90, which shows the sum toast and
                // keeps the screen open.
                if (total.compareTo(BigDecimal.valueOf(100)) != 0) {
                    ToastUtil.showToast("权重之和必须为100");
                } else {
                    finish();
                }
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
            case R.id.activity_wx_pjxm_add:
                add();
                break;
        }
    }

    private void add() {
        // A new row starts with weight "0", so adding rows never changes the total.
        // notifyDataSetChanged redraws every row.
        Map data = new HashMap();
        data.put("name","");
        data.put("weight","0");
        data.put("standard","");
        list.add(data);
        adapterWxPjxm.notifyDataSetChanged();
    }

    public void del(Map item) {
        // rows not yet saved on the server are removed locally only
        if(item.get("id") == null){
            // list.indexOf matches maps by their contents. Among rows with equal contents, such as
            // two untouched blank rows, the first one is removed.
            int posi = list.indexOf(item);
            list.remove(posi);
            adapterWxPjxm.notifyItemRemoved(posi);
            ToastUtil.showToast("删除成功");
            return;
        }
        showLoading();
        HashMap<String, String> headParams = new HashMap<>();
        Map<String,String> params = new HashMap<>();
        params.putAll(askServer.getPostInfo());
        // The server row is identified by its id, sent as evaluateId. The row stays in the list
        // until the server answers 200.
        params.put("evaluateId",""+item.get("id"));
        askServer.request_content(activity, "DELETE_CONTENT","api",AskServer.url_pro + "/app/repair/system/setting/deleteEvaluateObjectSetting",headParams,params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                if(entity.getCode() == 200){
                    // The position is looked up again on success rather than before the request,
                    // because the list can change while the request is in flight.
                    int posi = list.indexOf(item);
                    list.remove(posi);
                    adapterWxPjxm.notifyItemRemoved(posi);
                    ToastUtil.showToast("删除成功");
                }else{
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        },0);
    }

    @Override
    public void onBackPressed() {
        // Runs the same check as the title-bar back button and does not call super, so the back
        // key closes the screen only through finish() once the weights total 100. Unlike save, it
        // sets no result and hands nothing back.
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < list.size(); i++) {
            Map item = (Map) list.get(i);
            try {
                total = total.add(BigDecimal.valueOf(Double.parseDouble("" + item.get("weight"))));
            } catch (Exception e) {
                ToastUtil.showToast("权重不能为空");
            }
        }
        if (total.compareTo(BigDecimal.valueOf(100)) != 0) {
            ToastUtil.showToast("权重之和必须为100");
        } else {
            finish();
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Nothing is sent to the server here. The edited rows go back through DataTransfer with result
     * RESULT_OK.
     */
    private void save() {
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < list.size(); i++) {
            Map item = (Map) list.get(i);
            try {
                total = total.add(BigDecimal.valueOf(Double.parseDouble("" + item.get("weight"))));
            } catch (Exception e) {
                ToastUtil.showToast("权重不能为空");
                // Unlike the back checks, save stops at the first unreadable weight, so a bad row
                // shows one toast and returns nothing.
                return;
            }
        }
        if (total.compareTo(BigDecimal.valueOf(100)) != 0) {
            ToastUtil.showToast("权重之和必须为100");
        } else {
            // the edited list is handed back to the caller
            DataTransfer.setData(list);
            setResult(RESULT_OK);
            finish();
        }
    }

    private void setData(List data) {
    }
}
