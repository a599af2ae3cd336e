/*
 * Shows a paged list of shared resources from the server, with pull-to-refresh and load-more, and
 * a button that opens ActivityAddHome. initView finds the views and bindListener connects the
 * refresh and load-more gestures to getData, which shares a page counter and an isRefresh flag
 * with them. initData reads the stored coordinates and gives the adapter the same list instance
 * that getData later changes. onVisible and getRefresh start a refresh that requests page 1. The
 * adapter gets `type` only once, in initData, while getData reads it on every request, so setType
 * should be called before initData.
 */
package com.pribetro.school.view.house_share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.house_share.adapter.AdapterHouseAssetsShare;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentHouseAssetsShare extends BaseFragment {
    private BaseRecyclerView fragment_oa_flow_rv;
    private List list;
    private String latitude;
    private String longitude;
    private BaseTextView btv_open;

    private static int RESULT_NUM = 2;

    public void setType(int type){
        this.type = type;
    }


    private int type=1;

    private AdapterHouseAssetsShare adapterOAFlow;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView looks up its views through the inherited mView, so the layout must be assigned
        // here before the base class continues.
        mView=inflater.inflate(R.layout.fragment_house_assets_share,container,false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_open = (BaseTextView) mView.findViewById(R.id.btv_open);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        fragment_oa_flow_rv = (BaseRecyclerView) mView.findViewById(R.id.fragment_oa_flow_rv);
        // Without a layout manager the RecyclerView lays out no rows, so it is set before the
        // adapter is attached in initData.
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(
                btv_open,true
        );

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh resets to page 1 and sets isRefresh, so the response replaces the list
                // instead of being appended to it.
                isRefresh=true;
                page=1;
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more increments the page before requesting, so the second load asks for
                // pageNum 2 and the response is appended.
                isRefresh=false;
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
        KeyBoardUtil.setKeyboard(activity);

        // Coordinates come from shared preferences with an empty default and are sent as they are;
        // getRefresh can replace them later.
        latitude = SPUtil.getInstance().getValue("latitude","");
        longitude = SPUtil.getInstance().getValue("longitude","");

        // This list instance is shared with the adapter, so the clear and addAll calls in getData
        // change what the adapter shows once it is notified.
        list= new ArrayList();
        adapterOAFlow = new AdapterHouseAssetsShare(activity,list);
        adapterOAFlow.setType(type);
        fragment_oa_flow_rv.setAdapter(adapterOAFlow);
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // autoRefresh plays the refresh animation and fires the OnRefreshListener above, so every
        // time the fragment becomes visible it reloads from page 1.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Stores new coordinates first, so the refresh that follows sends them in its request.
     */
    public void getRefresh(String latitude ,String longitude){
        this.latitude = latitude;
        this.longitude = longitude;
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btv_open:
                startActivity(ActivityAddHome.class,false);
                break;
        }
    }

    private void getData(){
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        postInfo.put("longitude", longitude);
        postInfo.put("latitude", latitude);

        // Bundle.getInt returns 0 when the "page" argument is absent, so a fragment with no such
        // argument uses sortModel "0".
        L.i(getArguments().getInt("page"));

        int pageIndex=getArguments().getInt("page");
        // Each argument value from 0 to 4 becomes the same digit as sortModel; for example, 3
        // sends sortModel "3". All five cases send sortType "0", the current type and an empty
        // deviceServiceConfig. Any other value adds none of these keys.
        if (pageIndex==0){
            postInfo.put("sortModel","0");
            postInfo.put("sortType","0");
            postInfo.put("type",type);
            postInfo.put("deviceServiceConfig","");
        }else if(pageIndex==1){

            postInfo.put("sortModel","1");
            postInfo.put("sortType","0");
            postInfo.put("type",type);
            postInfo.put("deviceServiceConfig","");
        }else if(pageIndex==2){
            postInfo.put("sortModel","2");
            postInfo.put("sortType","0");
            postInfo.put("type",type);
            postInfo.put("deviceServiceConfig","");
        }else if(pageIndex==3){
            postInfo.put("sortModel","3");
            postInfo.put("sortType","0");
            postInfo.put("type",type);
            postInfo.put("deviceServiceConfig","");
        }else if(pageIndex==4){
            postInfo.put("sortModel","4");
            postInfo.put("sortType","0");
            postInfo.put("type",type);
            postInfo.put("deviceServiceConfig","");
        }

        requestGetData(postInfo, "/app/resourceShare/manage/getByPage", new RequestData() {
            @Override
            public void onObject(Object o) {
                // The list is cleared only inside the callback, so the old rows stay on screen
                // until new data arrives.
                if(isRefresh)
                    list.clear();
                List list1 = objToList(objToMap(o).get("list"));
                list.addAll(list1);
                adapterOAFlow.notifyDataSetChanged();

                // Load-more stays on only when a full page came back. With a pageSize of 20,
                // returning 20 items enables it, while returning 7 turns it off because the last
                // page has been reached.
                if(Integer.parseInt(StringUtil.formatNullTo_(objToMap(o).get("pageSize")))<=list1.size())
                    refreshLoadmoreLayout.setEnableLoadMore(true);
                else
                    refreshLoadmoreLayout.setEnableLoadMore(false);
            }
        });
    }
}
