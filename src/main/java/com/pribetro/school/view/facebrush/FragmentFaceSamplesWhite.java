/*
 * Shows upload counts for students or staff on one device at a time, chosen from a row of device
 * labels. On becoming visible it loads the devices for the "id" argument, marks the first as
 * selected and fetches its counts. Clicking a label moves the selection, redraws the labels and
 * refreshes, which fetches the counts again for that device's macAddress. The selected device's
 * code and name are also passed to the adapter with each result.
 */
package com.pribetro.school.view.facebrush;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.adapter.AdapterFaceSamplesWhite;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能:白名单数量
 */

public class FragmentFaceSamplesWhite extends BaseFragment {
    private BaseRecyclerView fragment_oa_flow_rv;
    private AdapterFaceSamplesWhite adapterOAFlow;
    private List list;
    /**
     * Device maps from the server; exactly one carries isChecked 1 after a load or a label click,
     * and getAdapterLabels styles labels from that flag.
     */
    private List listDevices;
    private int type = 0;
    /**
     * Code of the selected device, sent as "macAddress" in getData and handed to the adapter.
     */
    private String macAddress;//设备码
    private String devicesName;//设备名
    private LabelsView lv_course;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_face_samples_white, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        lv_course = mView.findViewById(R.id.lv_course);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        fragment_oa_flow_rv = (BaseRecyclerView) mView.findViewById(R.id.fragment_oa_flow_rv);
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        lv_course.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The clicked label's data is one of the maps in listDevices, so clearing every
                // flag and then setting it on this map leaves a single selection.
                Map map = objToMap(data);
                macAddress = StringUtil.formatNullTo_(map.get("macAddress"));
                devicesName = StringUtil.formatNullTo_(map.get("name"));
                for (Object object : listDevices) {
                    objToMap(object).put("isChecked", 0);
                }
                map.put("isChecked", 1);
                getAdapterLabels();
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        listDevices = new ArrayList();
        list = new ArrayList();
        adapterOAFlow = new AdapterFaceSamplesWhite(activity, list);
        adapterOAFlow.setType(type);
        fragment_oa_flow_rv.setAdapter(adapterOAFlow);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Devices are fetched again each time the fragment becomes visible, which resets the
        // selection to the first device.
        getDevicesBySystemId();
    }

    private void getDevicesBySystemId() {
        Map map = askServer.getPostInfo();
        map.put("systemId", getArguments().getString("id"));
        requestGetData(map, "/cardsafe/devices/getDevicesBySystemId", new RequestData() {
            @Override
            public void onObject(Object object) {
                listDevices.clear();
                listDevices.addAll(objToList(object));
                // With no devices nothing is selected and no counts are requested, so the list
                // keeps what it last showed.
                if (listDevices.size() > 0) {
                    objToMap(listDevices.get(0)).put("isChecked", 1);
                    macAddress = StringUtil.formatNullTo_(objToMap(listDevices.get(0)).get("macAddress"));
                    devicesName = StringUtil.formatNullTo_(objToMap(listDevices.get(0)).get("name"));
                    getAdapterLabels();
                    showLoading();
                    getData();
                }
            }
        });
    }

    private void getAdapterLabels() {
        lv_course.setLabels(listDevices, new LabelsView.LabelTextProvider<Object>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                Map map = objToMap(data);
                // The selected label gets the green background with white text and the rest grey,
                // all in 12sp text.
                if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                    label.setBackgroundResource(R.color.c00A17A);
                    label.setTextColor(getResources().getColor(R.color.white));
                } else {
                    label.setBackgroundResource(R.color.cF6F6F6);
                    label.setTextColor(getResources().getColor(R.color.text_gray));
                }
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                String valueType = StringUtil.formatNullTo_(map.get("inout"));//0--入 1--出
                // A device named "Gate A" with inout "0" is labelled "Gate A-入"; any other inout
                // value gives "-出".
                return StringUtil.formatNullTo_(map.get("name")) + "-" + (valueType.equals("0") ? "入" : "出");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * 获取数据
     */
    private void getData() {
        Map map = askServer.getPostInfo();
        map.put("macAddress", macAddress);
        String url = "";
        // Only students (1, filtered by sessionName) and staff (2, filtered by departmentId) have
        // endpoints; any other type leaves the url empty.
        switch (type) {
            case 1://学生
                adapterOAFlow.setType(1);
                url = "/cardsafe/faceSampleEntry/getSampleUploadStudentCount";
                map.put("sessionName", StringUtil.formatNullTo_(getArguments().getString("sessionName")));
                break;
            case 2://员工
                adapterOAFlow.setType(2);
                url = "/cardsafe/faceSampleEntry/getSampleUploadMemberCount";
                map.put("departmentId", StringUtil.formatNullTo_(getArguments().getString("departmentId")));
                break;
        }
        requestGetData(map, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                // Each response replaces the rows entirely; there is no paging here.
                list.clear();
                list.addAll(objToList(object));
                // The device code and name are set before notifying, so the redrawn rows use the
                // device these counts were requested for.
                adapterOAFlow.setMacAddress(macAddress);
                adapterOAFlow.setDevicesName(devicesName);
                adapterOAFlow.notifyDataSetChanged();
            }
        });
    }
}
