/*
 * Shows a paged, searchable list fetched from the getDoubleEmp endpoint, with no delete or edit
 * actions. Every load goes through the refresh layout: the search key, the reset button, the
 * fragment becoming visible and any successful activity result each call autoRefresh. Its refresh
 * listener resets page to 1 and replaces the list, while load more increments page and appends.
 * The list is shared with the adapter, which is notified after each response.
 */
package com.pribetro.school.view.setting.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.setting.lx.adapter.AdapterPersonnelManagementDoubleStaff;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentPersonnelManagementDoubleStaff extends BaseFragment {
    /**
     * Exposed through getType and setType but not read anywhere else in this class, and the
     * requests here carry no type.
     */
    private int type = 2;  // 类型（1学生2职工）
    private BaseSwipRecyclerView brv_list;
    private EditText et_search;
    private TextView tv_reset;
    /**
     * Raw response maps shared by reference with the adapter; cleared on refresh and appended on
     * load more.
     */
    private List list;
    private AdapterPersonnelManagementDoubleStaff adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_personnel_management_double_staff, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        brv_list = mView.findViewById(R.id.brv_list);
        et_search = mView.findViewById(R.id.et_search);
        tv_reset = mView.findViewById(R.id.tv_reset);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a refresh; returning false leaves other
                // actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text before refreshing makes the next request send an empty search.
                et_search.setText("");
                refreshLoadmoreLayout.autoRefresh();
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts over at page 1, and the response replaces the list.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load more advances page, and the response is appended.
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The same list instance is handed to the adapter; brv_list must already have been found
        // in initView.
        list = new ArrayList();
        adapter = new AdapterPersonnelManagementDoubleStaff(activity, list);
        brv_list.setAdapter(adapter);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, it reloads from page 1 through the refresh
        // listener.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map infoMap = askServer.getPostInfo();
        infoMap.put("pageNum", page);
        // Pages have a fixed size of 20, with page coming from the listeners and the search text
        // trimmed. For example, the second load more after a refresh asks for pageNum 3.
        infoMap.put("pageSize", 20);
        infoMap.put("search", et_search.getText().toString().trim());
        requestGetData(infoMap, "/app/orgMember/empFamily/getDoubleEmp", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The isRefresh value set by the listener that started this request decides
                // between replacing the list and appending to it.
                if (isRefresh) {
                    list.clear();
                }
                list.addAll(objToList(objToMap(object).get("list")));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result reloads from page 1, whatever its request code.
        if (resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }


}
