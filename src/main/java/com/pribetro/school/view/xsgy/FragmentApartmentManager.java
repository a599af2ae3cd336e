/*
 * Fragment that lists apartment management members, with pull-to-refresh, swipe-to-delete, and
 * adding members picked on another screen. Each time the fragment becomes visible it triggers the
 * refresh, whose listener calls getData; load-more is disabled, so the whole list comes from one
 * request. A delete sends the row's id and removes that position locally once the server succeeds.
 * Adding starts the picker screen with request code 1, reads the selection from DataTransfer in
 * onActivityResult, posts the member ids and reloads.
 */
package com.pribetro.school.view.xsgy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.xsgy.adapter.AdapterApartmentManager;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//学生公寓-公寓授权
public class FragmentApartmentManager extends BaseFragment {

    private ImageView iv_add;
    private BaseSwipRecyclerView brv_list;
    /**
     * Rows from getApartmentManageMember, each a map whose "id" identifies the member record to
     * delete.
     */
    private List list;
    private AdapterApartmentManager adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_apartment_manager, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_add = mView.findViewById(R.id.iv_add);
        brv_list = mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is active; there is no paging.
        refreshLoadmoreLayout.setEnableLoadMore(false);

        SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(final int position) {
                Map<String, Object> postInfo = askServer.getPostInfo();
                // The row's id is taken at swipe time from the position the helper reports.
                postInfo.put("id", objToMap(list.get(position)).get("id"));
                requestDeleteData(postInfo, "/apartment/studentApartment/deleteApartmentManageMember", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("删除成功");
                        // The row is removed locally only after the server confirms, at the same
                        // position that was swiped.
                        list.remove(position);
                        adapter.notifyItemRemoved(position);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_add,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh sets the flags and reloads the full list.
                isRefresh = true;
                page = 1;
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
        list = new ArrayList();
        adapter = new AdapterApartmentManager(activity,list);
        brv_list.setAdapter(adapter);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // autoRefresh fires the refresh listener, so the list is fetched again every time the
        // fragment becomes visible.
        refreshLoadmoreLayout.autoRefresh();
    }

    //获取权限数据列表
    private void getData(){
        requestGetData(askServer.getPostInfo(), "/apartment/studentApartment/getApartmentManageMember", new RequestData() {
            @Override
            public void onObject(Object object) {
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_add:
                Intent intent = new Intent();
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("type",6);
                intent.putExtra("isUser",1);
                // Request code 1 is the only one onActivityResult handles.
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            if(requestCode == 1){
                // The selection is read from DataTransfer, not from the result intent; a null map
                // or a missing or empty "list" ends the handler without a request.
                Map tempMap = (Map) DataTransfer.getData();
                if(tempMap == null){
                    return;
                }
                List selectList = (List)tempMap.get("list");
                if(selectList == null || selectList.size()==0){
                    return;
                }
                List idList = new ArrayList();
                // Only memberId is kept from each picked entry. For example, picks with memberId 7
                // and 9 give memberIds [7, 9].
                for (Object o : selectList) {
                    idList.add(objToMap(o).get("memberId"));
                }
                Map<String, Object> postInfo = askServer.getPostInfo();
                // The ids travel in the body map, while postInfo carries the common parameters
                // from askServer.
                Map postMp = new HashMap<>();
                postMp.put("memberIds",idList);
                requestPostData(postInfo, postMp, "/apartment/studentApartment/addApartmentManageMember", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("添加成功");
                        // The list is reloaded instead of being extended locally, so new rows
                        // arrive with the ids the server assigned for later deletes.
                        showLoading();
                        getData();
                    }
                });
            }
        }
    }
}
