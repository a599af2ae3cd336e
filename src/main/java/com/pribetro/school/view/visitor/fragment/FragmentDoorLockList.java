/*
 * Shows a list of entrance devices or locks, chosen by type, and submits that list back to the
 * server. When the fragment becomes visible, or when a screen started with request code 1 returns
 * OK, getData loads rows from the get endpoint that matches type and puts them into the adapter.
 * setCallBack lets the host push the adapter's current rows to the matching set endpoint, and the
 * list reloads after a successful submit. Set type before the first load, because each request
 * reads it at the moment it runs.
 */
package com.pribetro.school.view.visitor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.view.visitor.adapter.DoorLockAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentDoorLockList extends BaseFragment {
    private BaseSwipRecyclerView fragment_oa_flow_rv;
    private DoorLockAdapter adapterOAFlow;
    private List<HashMap> list;
    /**
     * Only 0 selects the entrance endpoints; any other value selects the lock endpoints.
     */
    private int type;//0 门禁 1 门锁

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_door_lock_list, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_oa_flow_rv = mView.findViewById(R.id.brv_vistor);
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts empty, and rows arrive only after getData runs when the fragment becomes visible.
        list = new ArrayList<>();
        adapterOAFlow = new DoorLockAdapter(R.layout.item_door_lock_list, list, activity);
        adapterOAFlow.setType(0);
        fragment_oa_flow_rv.setAdapter(adapterOAFlow);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 外界通知可以点击提交
     */
    public void setCallBack() {
        Log.e("TAG", "setCallBack: ---------------------");
        setData();
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads each time the fragment becomes visible, so the rows shown follow what the server
        // holds.
        getData();
    }

    private void setData() {
        Map<String, Object> params = askServer.getPostInfo();
        String url = "";
        if (type == 0) {
            url = "/app/visitor/device/setEntranceList";
        } else {
            url = "/app/visitor/device/setLockList";
        }
        // The request body is the adapter's current row list, and afterwards the field points at
        // that same list.
        list = adapterOAFlow.getData();
        requestPostData(params, list, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("授权成功");
                // Reloading after a successful submit replaces the local rows with what the server
                // now stores.
                getData();
            }
        });
    }

    /**
     * 获取门禁或门锁列表
     */
    private void getData() {
        Map<String, Object> params = askServer.getPostInfo();
        String url = "";
        if (type == 0) {
            url = "/app/visitor/device/getEntranceList";
        } else {
            url = "/app/visitor/device/getLockList";
        }
        requestGetData(params, url,
                new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        // Clearing before adding makes each load a full replacement rather than an
                        // append.
                        list.clear();
                        list.addAll(objToList(object));
                        adapterOAFlow.replaceData(list);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i("=======");
        // Only request code 1 with RESULT_OK reloads; any other result leaves the list as it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getData();
        }
    }


}
