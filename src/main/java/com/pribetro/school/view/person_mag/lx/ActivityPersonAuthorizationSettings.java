/*
 * Shows and edits the list of members authorized for the "model" passed in the intent. A
 * pull-to-refresh fetches the list, and setData either replaces or appends rows depending on the
 * inherited isRefresh flag. Tapping a row confirms and deletes it on the server. The add icon
 * opens a member picker whose selection is posted in onActivityResult and followed by a reload.
 * Each successful change sets RESULT_OK, so the caller can see that something changed even if the
 * user then leaves with the back button.
 */
package com.pribetro.school.view.person_mag.lx;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterAuthorizationSettings;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户授权设置
 */
public class ActivityPersonAuthorizationSettings extends BaseActivity {
    private ImageView iv_add;
    private BaseRecyclerView activity_apply_rv;
    private AdapterAuthorizationSettings adapterFaceEquipment;
    /**
     * Backing list shared with the adapter. It is changed in place, never replaced, so
     * notifyDataSetChanged shows the edits.
     */
    private List list;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_authorization_settings);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("用户授权设置");
        iv_add=(ImageView) findViewById(R.id.iv_add);
        activity_apply_rv=(BaseRecyclerView) findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout=(RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is turned off, so in practice only the refresh path, which sets page 1, runs
        // getData.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_add,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // page and isRefresh are inherited from BaseActivity. Only isRefresh is read here,
                // in setData, and getData sends only the model, not the page.
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterFaceEquipment = new AdapterAuthorizationSettings(activity, list);
        adapterFaceEquipment.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, final Map map) {
                new AlertDialog.Builder(activity).setMessage("确认删除吗？删除后，数据将无法恢复？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String,Object> map1=askServer.getPostInfo();
                        // Only the row's id is sent. Both map arguments are the same map.
                        map1.put("id",map.get("id"));
                        requestDeleteData(map1, map1, "/app/common/modelManager/deleteModelManager", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                // Removes the tapped map object itself from the list instead of
                                // refetching, so the row disappears without a network reload.
                                list.remove(map);
                                adapterFaceEquipment.notifyDataSetChanged();
                                setResult(Activity.RESULT_OK);
                            }
                        });
                    }
                }).create().show();
            }
        });
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        // Starts the first load through the refresh listener, which sets isRefresh and page before
        // calling getData.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {

        Map<String,Object> map=askServer.getPostInfo();
        map.put("model",getIntent().getStringExtra("model"));
        requestGetData(map, "/app/common/modelManager/getModelManager", new RequestData() {
            @Override
            public void onObject(Object object) {
               List list=objToList(object);
               setData(list);
            }
        });
    }

    private void setData(List list1) {
        // A null result leaves the current rows untouched.
        if (list1==null)return;
        // On refresh the old rows are cleared first, so a reload replaces rather than duplicates
        // them.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(list1);
        adapterFaceEquipment.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId()==R.id.iv_add){
            Intent intent =new Intent();
            intent.setClass(activity, ActivitySelectMechanismPeople.class);
            // Extras that configure the member picker. The same request code 1 is matched in
            // onActivityResult.
            intent.putExtra("type",6);
            intent.putExtra("isUser",1);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            //获取选择的人员
            Map<String, Object> taskDetail = (Map<String, Object>) DataTransfer.getData();
            if (taskDetail == null) return;
            List<Map> list = (List<Map>) taskDetail.get("list");
            // An empty selection sends nothing to the server.
            if (list == null || list.size() == 0) return;
            List<String> list1=new ArrayList<>();
            for (Map map : list) {
                // Ids are converted with formatNullTo_, so memberIds is posted as a list of
                // strings.
                list1.add(StringUtil.formatNullTo_(map.get("id")));
            }
            Map<String,Object> map=askServer.getPostInfo();
            Map<String,Object> map1=new HashMap<>();
            map1.put("model",getIntent().getStringExtra("model"));
            map1.put("memberIds",list1);
            requestPostData(map, map1, "/app/common/modelManager/insertModelManager", new RequestData() {
                @Override
                public void onObject(Object object) {
                    ToastUtil.showToast("添加成功");
                    setResult(Activity.RESULT_OK);
                    showLoading();
                    // Reloads the list from the server so newly added members show with their
                    // server-side ids, which the delete action needs. isRefresh is left as it was,
                    // and it is still true after the only refresh path.
                    getData();
                }
            });

        }

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
}
