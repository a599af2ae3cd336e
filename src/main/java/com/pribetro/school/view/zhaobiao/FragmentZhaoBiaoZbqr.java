/*
 * Shows a paged list of bid-award confirmation rows in a RecyclerView, fetched from the
 * winning-bid list endpoint. Pull-to-refresh reloads from page 1 and replaces the rows, while
 * load-more asks for the page after the last one loaded and appends to it. The fields page and
 * isRefresh carry state from the listeners to the response handler, and the page counter only
 * moves once a response arrives. A reload also starts when the fragment becomes visible while
 * needRefresh is set, and when a request with code 1 returns RESULT_OK.
 */
package com.pribetro.school.view.zhaobiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterZhaoBiaoZbqr;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//定标确认
public class FragmentZhaoBiaoZbqr extends BaseFragment {
    /**
     * Besides choosing the header titles, this value is sent as the "type" request parameter, so
     * it must be set before initData runs for the headers to match the data.
     */
    private int type=0;//type为1时使用另一组表头
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    /**
     * Last page that was loaded successfully; getData derives the next request page from it.
     */
    private int page = 1;
    private List list;
    private AdapterZhaoBiaoZbqr adapterZhaoBiaoZbqr;
    private RecyclerView fragment_zhaobiao_zbqr_rv;
    private BaseTextView btv_title1,btv_title2,btv_title3,btv_title4,btv_title5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_zhaobiao_zbqr, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_title1=mView.findViewById(R.id.btv_title1);
        btv_title2=mView.findViewById(R.id.btv_title2);
        btv_title3=mView.findViewById(R.id.btv_title3);
        btv_title4=mView.findViewById(R.id.btv_title4);
        btv_title5=mView.findViewById(R.id.btv_title5);
        refreshLoadmoreLayout=mView.findViewById(R.id.refreshLayout);
        fragment_zhaobiao_zbqr_rv=mView.findViewById(R.id.fragment_zhaobiao_zbqr_rv);
        fragment_zhaobiao_zbqr_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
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
                // Load-more leaves page alone; getData requests page + 1 and commits it only on
                // success.
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if(type==1){
            btv_title1.setText("招标名称");
            btv_title2.setText("招标品种数");
            btv_title3.setText("结束时间");
            btv_title4.setText("准入商家数");
            btv_title5.setText("已报价");
        }

        // The adapter keeps this same list instance, and setData mutates it in place, so replacing
        // the field would detach the adapter.
        list=new ArrayList();
        adapterZhaoBiaoZbqr = new AdapterZhaoBiaoZbqr(activity,list,this);
        fragment_zhaobiao_zbqr_rv.setAdapter(adapterZhaoBiaoZbqr);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if(needRefresh){
            refreshLoadmoreLayout.autoRefresh();
        }
    }


    /**
     * 定标列表
     */
    private void getData() {
        Map<String, Object> requestMap = askServer.getPostInfo();
        requestMap.put("type",type);
        // For example, with page 3 a load-more requests page 4, and if that request fails page
        // stays 3, so the next load-more asks for page 4 again. A refresh has already reset page
        // to 1, so it requests page 1.
        final int requestPage = isRefresh ? page : page + 1;
        requestMap.put("pageNum",requestPage);
        requestMap.put("pageSize",20);
        requestGetData(requestMap, "/app/bidPurchase/winningBid/getWinningBidList", new RequestData() {
            @Override
            public void onObject(Object result) {
                page = requestPage;
                Map resultMap=objToMap(result);
                // This local list shadows the field; it holds only the rows of this response.
                List list = objToList(resultMap.get("list"));
                setData(list);
                // Clearing the flag stops onVisible from starting another reload until something
                // sets it again.
                setNeedRefresh(false);
            }
        });
    }

    private void setData(List list0) {
        // A null response list leaves the rows untouched, but an empty list on a refresh still
        // clears them.
        if (list0 == null) return;
        if (isRefresh) {
            list.clear();
        }
        list.addAll(list0);
        adapterZhaoBiaoZbqr.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1&&resultCode== Activity.RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }




}
