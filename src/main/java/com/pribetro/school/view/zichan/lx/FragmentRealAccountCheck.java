/*
 * Shows asset account-check counts grouped by category, department or building, chosen by the type
 * field, in a pull-to-refresh list without paging. A refresh can come from pulling, from the
 * fragment becoming visible, from getRefresh, or from an OK return from the register screen. Each
 * one runs getData, which posts the id argument and the date range to the endpoint for the type
 * and replaces the list the adapter reads. The scan button asks for camera and storage permissions
 * and then starts the barcode scanner, and onActivityResult opens ActivityRegisterWarehousing for
 * the scanned code.
 */
package com.pribetro.school.view.zichan.lx;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.zxing.client.android.CaptureActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.barcode.ZxingHelper;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zichan.lx.adapter.AdapterRealAccountCheck;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentRealAccountCheck extends BaseFragment {
    private AdapterRealAccountCheck adapterOAFlow;
    /**
     * Row data shared with the adapter by reference; getData clears and refills this same
     * instance, so the adapter sees new rows without being handed a new list.
     */
    private List list;
    private BaseRecyclerView fragment_oa_flow_rv;
    private ZxingHelper zxingHelper;
    private BaseTextView btv_open;
    private BaseTextView btv_childCount;
    private BaseTextView btv_type;
    /**
     * type picks the headings and the endpoint (0, 1 or 2) and must be set through setType before
     * initData runs, since initData copies it into the adapter once.
     */
    private int type,type1=0;
    /**
     * Date range sent with every request; initData sets it to the start of the year and today, and
     * getRefresh can replace it.
     */
    private String startTime = "",endTime="";
    public void setType(int type){
        this.type = type;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_real_account_check, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_open =  mView.findViewById(R.id.btv_open);
        btv_childCount =  mView.findViewById(R.id.btv_childCount);
        btv_type =  mView.findViewById(R.id.btv_type);
        refreshLoadmoreLayout =  mView.findViewById(R.id.refreshLayout);
        fragment_oa_flow_rv = mView.findViewById(R.id.fragment_oa_flow_rv);
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
        // The counts arrive as one complete response, so only pull-to-refresh is enabled.
        refreshLoadmoreLayout.setEnableLoadMore(false);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_open, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The inherited paging flags are reset before each fetch, but the response here
                // always replaces the whole list.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);

        zxingHelper = new ZxingHelper(activity);
        startTime = DateUtil.getYearStart();
        endTime = DateUtil.getToday();

        list = new ArrayList();
        adapterOAFlow = new AdapterRealAccountCheck(activity, list);
        // The adapter receives the type only here, so a later setType call does not reach it.
        adapterOAFlow.setType(type);
        fragment_oa_flow_rv.setAdapter(adapterOAFlow);
        // Column headings follow the type; any other value keeps the layout's own text.
        if (type==0)
        {
            btv_childCount.setText("子类别" );
            btv_type.setText("类别");
        } else if (type==1)
        {
            btv_childCount.setText("子机构" );
            btv_type.setText("机构");
        }else if (type==2)
        {
            btv_childCount.setText("楼宇");
            btv_type.setText("楼宇");
        }


        // When an id argument is given, the child-count column is hidden and the adapter is
        // switched to its type1 value of 2.
        if (getArguments().getString("id")!=null)
        {
            btv_childCount.setVisibility(View.GONE);
            adapterOAFlow.setType1(2);
        }
    }
    @Override
    public void onVisible() {
        super.onVisible();
        // The counts reload through the refresh listener each time the fragment becomes visible.
        refreshLoadmoreLayout.autoRefresh();
    }
    /**
     * Lets a host apply a new date range; the values are used by the request that autoRefresh
     * starts through the refresh listener.
     */
    public  void getRefresh(String startTime,String endTime)
    {
        this.startTime= startTime;
       this.endTime = endTime;
        refreshLoadmoreLayout.autoRefresh();
    }
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void getData() {
        Map<String, Object> object = askServer.getPostInfo();
        object.put("id", StringUtil.formatNullTo_(getArguments().getString("id")));
        object.put("startTime", startTime);
        object.put("endTime", endTime);
        String interfaceUrl = "";
        // Type 0 maps to counts by type, 1 to counts by department and 2 to counts by premise; any
        // other value leaves the path empty.
        switch (type) {
            case 0:
                interfaceUrl ="/app/asset/accountVerifiy/getAccountCheckCountByType";
                break;
            case 1:
                interfaceUrl ="/app/asset/accountVerifiy/getAccountCheckCountByDepartment";
                break;
            case 2:
                interfaceUrl ="/app/asset/accountVerifiy/getAccountCheckCountByPremise";
                break;
        }
        requestGetData(object, interfaceUrl, new RequestData() {
            @Override
            public void onObject(Object object) {
                // The adapter gets the range inside the callback, so its rows carry the range that
                // produced the data shown.
                adapterOAFlow.setEndTime(endTime);
                adapterOAFlow.setStartTime(startTime);
                // Every response fully replaces the rows, since this screen loads no further
                // pages.
                list.clear();
                list.addAll(objToList(object));
                adapterOAFlow.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_open:
                scan();
                break;
        }

    }
    /**
     * The scanner starts only when both camera and external-storage permissions are granted;
     * otherwise a toast asks the user to enable them.
     */
    private void scan() {
        PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object obj) {
                zxingHelper.scan_useCamera(false);
            }
        }, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object obj) {
                ToastUtil.showToast("请开启相机和读写内存卡权限");
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The pair request code 8 and result code 9 is the scan result handled here; request code
        // 1 belongs to the register screen started below.
        if (requestCode == 8 && resultCode == 9) {
            String img = data.getStringExtra("IMG");
            CaptureActivity.base64ToBitmap(img);
            // Prefixing "" turns a missing RESULT extra into the text "null", which splits into
            // one part and so opens nothing.
            String result = "" + data.getStringExtra("RESULT");
            data.getStringExtra("TIME");
            data.getStringExtra("FORMAT");
            data.getStringExtra("TYPE");
            data.getStringArrayListExtra("META_DATA");
            // The second line of the scanned text is used as the asset id: a RESULT of "A\nB"
            // splits into two parts and "B" is sent.
            String[] sp = result.split("\n");
            if (sp.length > 1) {
                String archives = sp[1];
                L.i(archives);
                // The register screen is opened with check=1, isUserApply=1 and operateType 7
                // under request code 1, so its result comes back to the branch below.
                Intent intent = new Intent();
                intent.putExtra("id", archives);
                intent.putExtra("isUserApply", 1);
                intent.putExtra("check", 1);
                intent.putExtra("operateType", 7);
                intent.setClass(activity, ActivityRegisterWarehousing.class);
                startActivityForResult(intent,1);
            }
        } else if (requestCode == 1 && resultCode == activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
