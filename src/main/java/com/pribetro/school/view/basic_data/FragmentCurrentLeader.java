/*
 * Loads and shows the current leaders of a unit, or of a department when the arguments hold a
 * departmentId, as three groups: formal, vice and other members. Each refresh reloads all three
 * groups from the server into the list the adapter shares, then recounts the checked entries. A
 * refresh runs on first load, each time the page becomes visible, after a successful add and after
 * a delete. getStatistics collects the ids of checked entries into deletList, and the delete
 * button posts those ids. getEdit, getDelete and getEnd toggle the delete bar and the add button
 * and redraw the list.
 */
package com.pribetro.school.view.basic_data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.adapter.AdapterCurrentLeader;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//现任领导
public class FragmentCurrentLeader extends BaseFragment {

    private AdapterCurrentLeader adapter;
    private BaseRecyclerView brv_list;
    /**
     * After a load it holds exactly three Map entries, one per group, each labelled under "name".
     */
    private List list;
    private ImageView iv_add;
    private LinearLayout ll_delete;
    private TextView tv_delete;
    private TextView tv_statistics;
    /**
     * Ids of the checked leaders; getStatistics rebuilds it from scratch, and the delete request
     * sends it as "leaderIds".
     */
    private List deletList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated into the base class field mView, which initView reads.
        mView = inflater.inflate(R.layout.fragment_current_leader, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_delete = (TextView) mView.findViewById(R.id.tv_delete);
        ll_delete = (LinearLayout) mView.findViewById(R.id.ll_delete);
        tv_statistics = (TextView) mView.findViewById(R.id.tv_statistics);
        iv_add = (ImageView) mView.findViewById(R.id.iv_add);
        brv_list = (BaseRecyclerView) mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        // All three groups come in one response, so only pull-to-refresh is enabled.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_add, true);
        setClickListener(tv_delete, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Flags a refresh for the base class, then reloads every group.
                isRefresh=true;
                page =1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list=new ArrayList();
        // The adapter keeps this same list instance, so getData fills it in place and only needs
        // to notify.
        adapter=new AdapterCurrentLeader(activity, list,this);
        brv_list.setAdapter(adapter);
        // autoRefresh fires the OnRefreshListener set in bindListener, which starts the first
        // getData.
        refreshLoadmoreLayout.autoRefresh();
        if (!LoginStateHelper.isSuperManager()) {
            iv_add.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The list reloads each time this page becomes visible, for example after a tab switch.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData(){
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        // collegeId comes from the activity's Intent, not from this fragment's arguments.
        if ( activity.getIntent().getStringExtra("collegeId")!=null) {
            postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        String url ;
        // A departmentId is sent and selects the department endpoint; without one, the unit
        // endpoint is used.
        if (getArguments().getString("departmentId")!=null) {
            postInfo.put("departmentId", getArguments().getString("departmentId"));
            url = "/app/baseInfo/orgLeader/getOrgCurrentLeader";
        }else {
            url = "/app/baseInfo/collegeLeader/getCurrentLeader";
        }
        requestGetData(postInfo,url, new RequestData() {
            @Override
            public void onObject(Object object) {
                // Clearing first keeps exactly three groups after every reload; each group gets
                // its section header text under "name".
                list.clear();
                Map objToMap = objToMap(object);
                Map formalObjToMap = objToMap(objToMap.get("formal"));
                formalObjToMap.put("name","正职");
                Map viceObjToMap = objToMap(objToMap.get("vice"));
                viceObjToMap.put("name","副职");
                Map otherObjToMap = objToMap(objToMap.get("other"));
                otherObjToMap.put("name","其他成员");
                list.add(formalObjToMap);
                list.add(viceObjToMap);
                list.add(otherObjToMap);
                adapter.notifyDataSetChanged();
                // Recounts so that deletList and the counter match the freshly loaded checked
                // states.
                getStatistics();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_add:
                Intent intent = new Intent();
                // Carries over all the activity's extras, then sets departmentId, isCurrent, name
                // and labels explicitly, so the add screen targets the same unit or department.
                intent.putExtras(activity.getIntent());
                intent.putExtra("departmentId", getArguments().getString("departmentId"));
                intent.putExtra("isCurrent",1);
                intent.putExtra("name",activity.getIntent().getStringExtra("name"));
                intent.putExtra("labels", activity.getIntent().getStringExtra("labels"));
                intent.setClass(activity, ActivityAddLeader.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_delete:
                Map<String, Object> postInfo = askServer.getPostInfo();
                if ( activity.getIntent().getStringExtra("collegeId")!=null) {
                    postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
                }
                HashMap<String, Object> hashMap = new HashMap<>();
                // deletList is posted as it stood after the last getStatistics call.
                hashMap.put("leaderIds", deletList);
                String url ;
                if (getArguments().getString("departmentId")!=null) {
                     url = "/app/baseInfo/orgLeader/deleteOrgLeader";
                }else {
                    url = "/app/baseInfo/collegeLeader/deleteCollegeLeader";
                }
                requestPostData(postInfo,hashMap, url, new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("删除成功");
                        // Marks the activity result as OK so its caller reloads too, then reloads
                        // this list.
                        activity.setResult(Activity.RESULT_OK);
                        showLoading();
                        getData();
                    }
                });
                break;
              }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the add-leader screen started from iv_add.
        if (resultCode==Activity.RESULT_OK&&requestCode==1){
            refreshLoadmoreLayout.autoRefresh();
        }

    }

    /**
     * Edit mode hides the delete bar and redraws the rows for the new mode.
     */
    public void getEdit() {//编辑
        adapter.notifyDataSetChanged();
        ll_delete.setVisibility(View.GONE);
    }

    /**
     * Delete mode shows the bar with the counter and delete button, and hides the add button.
     */
    public void getDelete() {//删除
        adapter.notifyDataSetChanged();
        ll_delete.setVisibility(View.VISIBLE);
        iv_add.setVisibility(View.GONE);
    }

    /**
     * Leaves either mode; the add button returns only for super managers.
     */
    public void getEnd() {
        ll_delete.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        if (LoginStateHelper.isSuperManager()) {
            iv_add.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Walks the partyList and businessList of every group and collects the ids whose isChecked
     * formats to "1". For example, one checked party entry plus two checked business entries gives
     * three ids and shows "3人".
     */
    public void getStatistics() {
        deletList.clear();
        for(Object item: list){
            Map<String, Object> reMap = objToMap(item);
            List partyList = JsonHelper.getInstance()
                    .objToList(reMap.get("partyList"));
            List businessList = JsonHelper.getInstance()
                    .objToList(reMap.get("businessList"));
            for(Object secondItem: partyList){
                if ("1".equals(StringUtil.formatNullTo_(objToMap(secondItem).get("isChecked")))) {
                    deletList.add(objToMap(secondItem).get("id"));
                }
            }
            for(Object businessItem :businessList){
                if ("1".equals(StringUtil.formatNullTo_(objToMap(businessItem).get("isChecked")))) {
                    deletList.add(objToMap(businessItem).get("id"));
                }
            }
        }
        tv_statistics.setText(deletList.size() + "人");
    }
}
