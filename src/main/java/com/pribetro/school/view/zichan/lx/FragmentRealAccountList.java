/*
 * Lists asset account-check records 20 at a time, with pull-to-refresh and load-more, from one of
 * five sources chosen by the "page" argument. The sources are records by category, department or
 * premises for an id and parent id, the user's own records, or a free-text search over all assets.
 * getData builds the request from that argument, the type field and the date range. It then
 * replaces or extends the shared list depending on isRefresh, and turns load-more on or off from
 * the size of the returned page. A scanned code opens ActivityRegisterWarehousing, and an OK
 * result from it reloads the list.
 */
package com.pribetro.school.view.zichan.lx;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.zxing.client.android.CaptureActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.barcode.ZxingHelper;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zichan.lx.adapter.AdapterRealAccountList;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentRealAccountList extends BaseFragment {
    private AdapterRealAccountList adapterOAFlow;
    /**
     * Shared with the adapter by reference; each response is either cleared into or appended onto
     * this one instance.
     */
    private List list;
    private BaseRecyclerView fragment_oa_flow_rv;
    private ZxingHelper zxingHelper;
    private BaseTextView btv_open;
    private BaseEditText bet_search;
    /**
     * Sent as the "type" parameter for sources 0 to 3; it defaults to 1 and must be set before
     * initData for the adapter to receive it.
     */
    private int type=1;
    private String startTime = "",endTime="";
    public void setType(int type){
        this.type = type;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_real_account_list, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bet_search =  mView.findViewById(R.id.bet_search);
        btv_open =  mView.findViewById(R.id.btv_open);
        refreshLoadmoreLayout =  mView.findViewById(R.id.refreshLayout);
        fragment_oa_flow_rv = mView.findViewById(R.id.fragment_oa_flow_rv);
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_open, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and marks the response to replace the current rows.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page and marks the response to be appended to the
                // rows already shown.
                isRefresh = false;
                page++;
                getData();
            }
        });
        bet_search.showSearchOnKeyboard();
        bet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only starts a refresh, which resets paging to page 1; getData
                // then reads the current text from the box.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshLoadmoreLayout.autoRefresh();

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The search box is shown only for source 4, the only source that sends its text.
        if (getArguments().getInt("page")==4)
        {
            bet_search.setVisibility(View.VISIBLE);
        }else
        {
            bet_search.setVisibility(View.GONE);
        }
        // The starting date range comes from the arguments through StringUtil.formatNullTo_;
        // getRefresh can later replace it.
        startTime = StringUtil.formatNullTo_(getArguments().getString("startTime"));
        endTime = StringUtil.formatNullTo_(getArguments().getString("endTime"));

        zxingHelper = new ZxingHelper(activity);


        list = new ArrayList();
        adapterOAFlow = new AdapterRealAccountList(activity, list);
        // The adapter receives the type only here, so a later setType call does not reach it.
        adapterOAFlow.setType(type);
        fragment_oa_flow_rv.setAdapter(adapterOAFlow);
    }
    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible the list reloads from page 1, so pages appended
        // earlier are dropped.
        refreshLoadmoreLayout.autoRefresh();
    }
    /**
     * New dates take effect in the request started by autoRefresh for sources 0 to 3; the search
     * source does not send them.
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_open:
                scan();
                break;
        }

    }

    private void getData() {
        Map<String, Object> object = askServer.getPostInfo();
        // page is inherited: 1 after a refresh, one higher after each load-more; the page size
        // requested is fixed at 20.
        object.put("pageNum", page);
        object.put("pageSize",20);
        String interfaceUrl = "";
        L.i(getArguments().getInt("page"));
        // Sources 0 to 2 send the same parameters and differ only in endpoint; 3 drops id and
        // parentId; 4 sends only the trimmed search text besides paging; any other value leaves
        // the path empty.
        switch (getArguments().getInt("page")) {
            case 0:
                object.put("id", StringUtil.formatNullTo_(getArguments().getString("id")));
                object.put("parentId", StringUtil.formatNullTo_(getArguments().getString("parentId")));
                object.put("type", type);
                object.put("startTime", startTime);
                object.put("endTime", endTime);
                interfaceUrl = "/app/asset/accountVerifiy/getAccountCheckListByType";
                break;
            case 1:
                object.put("id", StringUtil.formatNullTo_(getArguments().getString("id")));
                object.put("parentId", StringUtil.formatNullTo_(getArguments().getString("parentId")));
                object.put("type", type);
                object.put("startTime", startTime);
                object.put("endTime", endTime);
                interfaceUrl = "/app/asset/accountVerifiy/getAccountCheckListByDepart";
                break;
            case 2:
                object.put("id", StringUtil.formatNullTo_(getArguments().getString("id")));
                object.put("parentId", StringUtil.formatNullTo_(getArguments().getString("parentId")));
                object.put("type", type);
                object.put("startTime", startTime);
                object.put("endTime", endTime);
                interfaceUrl = "/app/asset/accountVerifiy/getAccountCheckListByPremises";
                break;
            case 3:
                object.put("type", type);
                object.put("startTime", startTime);
                object.put("endTime", endTime);
                interfaceUrl = "/app/asset/accountVerifiy/getMyAccountCheckList";
                break;
            case 4:
                object.put("search", bet_search.getText().toString().trim());
                interfaceUrl = "/app/asset/accountVerifiy/searchInAllAsset";
                break;
        }
        requestGetData(object, interfaceUrl, new RequestData() {
            @Override
            public void onObject(Object object) {
                // On refresh the old rows are cleared before the new page is added; on load-more
                // the page is appended to what is already shown.
                if (isRefresh) {
                    list.clear();
                }
                // Rows are read from the "list" entry of the response map.
                List newList =objToList(objToMap(object).get("list"));
                list.addAll(newList);
                adapterOAFlow.notifyDataSetChanged();
                // Load-more stays on only while a page comes back full against the pageSize the
                // response reports: with a pageSize of 20, 20 rows enable it and 12 rows disable
                // it, ending paging.
                if (Integer.parseInt(StringUtil.formatNullTo_(objToMap(object).get("pageSize"))) <= newList.size()) {
                    refreshLoadmoreLayout.setEnableLoadMore(true);
                } else {
                    refreshLoadmoreLayout.setEnableLoadMore(false);
                }
            }
        });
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
                // The register screen is opened with check=1, isUserApply=1 and operateType 7
                // under request code 1, so its result returns to the branch below.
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
