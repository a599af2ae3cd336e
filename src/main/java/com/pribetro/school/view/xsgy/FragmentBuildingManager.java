/*
 * Shows buildings, each with its premises and their manager names, and lets a super manager assign
 * or change the managers of a premises. The list is loaded from getPremisesManager whenever the
 * fragment becomes visible or the user pulls to refresh. The fragment's list instance is shared
 * with AdapterBuildingManager, so getData clears and refills it in place. Tapping a manager-name
 * cell in the nested item adapter calls setPosition, which remembers premisesId and opens either a
 * people picker (request 1) or an edit screen (request 2). onActivityResult then posts the picked
 * members to the server, or refreshes, and reloads the list.
 */
package com.pribetro.school.view.xsgy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.xsgy.adapter.AdapterBuildingManager;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *	宿舍管理-楼宇管理权限配置
 */
public class FragmentBuildingManager extends BaseFragment {
    private ImageView iv_add;
    private BaseRecyclerView brv_list;
    /**
     * Raw list of server maps; this same instance is handed to AdapterBuildingManager in initData,
     * so it is changed in place rather than reassigned.
     */
    private List list;
    private AdapterBuildingManager adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is stored in the inherited mView, which initView then searches by id; the
        // returned view comes from the superclass call.
        mView = inflater.inflate(R.layout.fragment_refresh_recycler, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_add = mView.findViewById(R.id.iv_add);
        brv_list = mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used; nothing in this fragment handles load-more.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        super.setClickListener(iv_add, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Resets the inherited paging state before the whole list is reloaded.
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        // The fragment itself is passed so the nested item adapter can call setPosition when a
        // manager cell is tapped.
        adapter = new AdapterBuildingManager(activity, list,this);
        brv_list.setAdapter(adapter);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads each time the fragment becomes visible, so changes made in other screens show
        // up; autoRefresh goes through the listener set in bindListener.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Only the success callback is handled; on success the list is cleared before adding, so
     * repeated refreshes do not duplicate rows.
     */
    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        requestGetData(postInfo, "/apartment/studentApartment/getPremisesManager", new RequestData() {
            @Override
            public void onObject(Object object){
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Id of the premises last tapped, kept from setPosition until onActivityResult, because the
     * add request needs it and the picker result carries only members.
     */
    private String premisesId;
    /**
     *点击
     */
    public void setPosition(Map itemMap){
        premisesId=StringUtil.formatNullTo_(itemMap.get("id"));
        // For anyone who is not a super manager a tap does nothing.
        if(LoginStateHelper.isSuperManager()){
            Intent intent = new Intent();
            // A premises with no manager names yet goes straight to the people picker; one that
            // already has managers opens the edit screen for that premises.
            if("".equals(StringUtil.formatNullTo_(itemMap.get("managerNames")))){
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("type",6);
                intent.putExtra("isUser",1);
                // Request code 1 is matched in onActivityResult to add the picked people to
                // premisesId.
                startActivityForResult(intent,1);
            }else{
                intent.setClass(activity, ActivityBuildingManagerSelect.class);
                intent.putExtra("title",StringUtil.formatNullTo_(itemMap.get("name")));
                intent.putExtra("id",StringUtil.formatNullTo_(itemMap.get("id")));
                // Request code 2 only causes a refresh when it returns OK.
                startActivityForResult(intent,2);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {//选择成员
                // The picker hands back its selection through the DataTransfer holder, not through
                // the result Intent, so data is not read.
                Map postData = (Map) DataTransfer.getData();
                if (postData == null)
                    return;
                // An absent or empty selection sends no request.
                List plist = (List) postData.get("list");
                if (plist == null || plist.size() == 0)
                    return;
                // Keeps only memberId from each picked entry; two picked people give a memberIds
                // list of their two ids.
                List memberIds=new ArrayList();
                for (Object object:plist){
                    Map map=objToMap(object);
                    memberIds.add(map.get("memberId"));
                }
                Map<String, Object> postInfo = askServer.getPostInfo();
                //请求添加
                Map postMap = new HashMap<>();
                // premisesId is the value set by the most recent setPosition call.
                postMap.put("premisesId", premisesId);
                postMap.put("memberIds", memberIds);
                requestPostData(postInfo, postMap, "/apartment/studentApartment/addPremisesManager", new RequestData() {
                    @Override
                    public void onObject(Object object){
                        ToastUtil.showToast("添加成功");
                        // Shows the inherited loading indicator and reloads so the new manager
                        // names appear.
                        showLoading();
                        getData();
                    }
                });
            } else if (requestCode == 2) {//修改成功
                // autoRefresh triggers the refresh listener, which resets page and calls getData.
                refreshLoadmoreLayout.autoRefresh();

            }
        }
    }
}
