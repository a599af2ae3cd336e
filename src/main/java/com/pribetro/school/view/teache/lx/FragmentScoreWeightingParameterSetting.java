/*
 * Loads the score weighting parameters from the server into a pull-to-refresh list and posts the
 * edited list back. initData creates one list and hands it to the adapter. Each time the fragment
 * becomes visible, a refresh is started programmatically, which runs the refresh listener and then
 * getData. getData replaces the list's contents in place and notifies the adapter. save posts the
 * same list, marks the hosting activity's result as OK and reloads, so the screen shows what the
 * server stored.
 */
package com.pribetro.school.view.teache.lx;

import android.app.Activity;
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
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.teache.adapter.AdapterScoreWeightingParameterSetting;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentScoreWeightingParameterSetting extends BaseFragment {
    private int type;
    private ImageView iv_add;
    private BaseRecyclerView brv_list;
    /**
     * Created once in initData and shared with the adapter; getData refills it in place and save
     * posts it as it stands, so it must not be reassigned after initData.
     */
    private List list;
    private AdapterScoreWeightingParameterSetting adapter;
    private String typeName;

    public void setType(int type){
        this.type=type;
    }
    public void setTypeName(String typeName){
        this.typeName=typeName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout goes into mView before the superclass call, and initView looks up every view
        // from mView.
        mView = inflater.inflate(R.layout.fragment_score_weighting_parameter_setting, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_add=(ImageView)mView.findViewById(R.id.iv_add);
        brv_list=(BaseRecyclerView)mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout=(RefreshLoadmoreLayout)mView.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used, and each refresh reloads the whole list, so load-more is
        // switched off.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
    protected void bindListener(Bundle savedInstanceState){
        setClickListener(iv_add,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Marks this load as a refresh and resets the base class's page counter before
                // reloading.
                isRefresh=true;
                page=1;
                getData();
            }
        });
    }
    protected void initData(Bundle savedInstanceState) {
        list=new ArrayList();
        adapter=new AdapterScoreWeightingParameterSetting(activity,list);
        brv_list.setAdapter(adapter);
    }
    @Override
    public void onVisible() {
        super.onVisible();
        // Runs on every visibility change and reaches getData through the onRefresh listener bound
        // in bindListener.
        refreshLoadmoreLayout.autoRefresh();
    }
    private void getData() {
        Map<String, Object> m = askServer.getPostInfo();
        requestGetData(m, "/app/teachEvaluate/simulatedAdmission/getScoreWeightParam", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The server response replaces the rows completely, so local edits that were not
                // saved are dropped.
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }
    public void save(){
        Map<String, Object> m = askServer.getPostInfo();
        Map map=new HashMap();
        // The whole list, including edits made through the adapter, is sent under the single key
        // "params".
        map.put("params",list);
        requestPostData(m, map,"/app/teachEvaluate/simulatedAdmission/updateScoreWeightParam", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("保存成功");
                // Tells the hosting activity that data changed, then reloads so the rows match
                // what the server stored.
                activity.setResult(Activity.RESULT_OK);
                showLoading();
                getData();
            }
        });
    }
}
