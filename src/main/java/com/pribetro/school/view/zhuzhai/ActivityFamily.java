/*
 * Lists the family members of the employee given by the empId extra and returns the ones the user
 * ticks. cb_all ticks or clears every row. btv_queding gathers rows whose isChecked is "1", hands
 * them to DataTransfer.setData under "list" and finishes with RESULT_OK. Adding a member through
 * ActivityAddPerson (request 1) reloads the list on success. A keyboard search opens
 * ActivitySelectPeople (request 2) and, on success, finishes this screen with RESULT_OK without
 * storing anything in DataTransfer here.
 */
package com.pribetro.school.view.zhuzhai;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterFamily;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectPeople;
import com.pribetro.school.view.setting.ActivityAddPerson;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加入住家属
 */
public class ActivityFamily extends BaseActivity {
    private BaseSwipRecyclerView activity_apply_rv;
    /**
     * Created at declaration and handed to AdapterFamily in initData, so getData refills this same
     * instance instead of replacing it.
     */
    private List list = new ArrayList();
    private AdapterFamily adapterFaceEquipment;
    private BaseEditText activity_selectorg_searchet;
    private BaseTextView btv_queding;
    private CheckBox cb_all;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_family);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("添加入住家属", "添加家属", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, ActivityAddPerson.class);
                // Forwards this screen's empId. A successful return under request code 1 reloads
                // the family list in onActivityResult.
                intent.putExtra("type", 4);
                intent.putExtra("empId", getIntent().getStringExtra("empId"));
                startActivityForResult(intent, 1);
            }
        });

        activity_selectorg_searchet = (BaseEditText) findViewById(R.id.activity_selectorg_searchet);
        btv_queding = (BaseTextView) findViewById(R.id.btv_queding);
        cb_all = (CheckBox) findViewById(R.id.cb_all);


        activity_apply_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is off because getData fetches the employee's whole family list in one
        // request.
        refreshLoadmoreLayout.setEnableLoadMore(false);


    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Clicks on cb_all and btv_queding are handled by view id in this activity's onClick.
        setClickListener(cb_all, true);
        setClickListener(btv_queding, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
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
        activity_selectorg_searchet.showSearchOnKeyboard();
        activity_selectorg_searchet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled. It is consumed even when the box is
                // empty, in which case nothing opens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String input = activity_selectorg_searchet.getText().toString();
                    if (input.length() != 0) {
                        Intent intent = new Intent();
                        // Copies every extra of this screen's intent, empId included, before
                        // search, name and type overwrite their own keys.
                        intent.putExtras(getIntent());
                        intent.setClass(activity, ActivitySelectPeople.class);
                        intent.putExtra("search", input);
                        intent.putExtra("name", "找人");
                        intent.putExtra("type", 3);
                        startActivityForResult(intent, 2);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapterFaceEquipment = new AdapterFamily(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        map.put("empId", getIntent().getStringExtra("empId"));
        requestGetData(map, "/app/orgMember/empFamily/getByEmpId", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Each response replaces the whole list, which also drops any ticks made before
                // the refresh.
                List objToList = objToList(object);
                list.clear();
                list.addAll(objToList);
                adapterFaceEquipment.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_queding:
                List checkedPeople = new ArrayList();
                // Collects the row maps whose isChecked equals "1" after StringUtil.formatNullTo_.
                // With rows A(1), B(0) and C(1), the result is [A, C].
                for (int i = 0; i < list.size(); i++) {
                    Map map = (Map) list.get(i);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        checkedPeople.add(map);
                    }
                }
                // If nothing is ticked, a toast is shown and the screen stays open with no result
                // set.
                if (checkedPeople.size() == 0) {
                    ToastUtil.showToast("当前未选中任何一个人员");
                    return;
                }
                Map map = new HashMap();
                map.put("list", checkedPeople);
                DataTransfer.setData(map);
                // The selection travels through DataTransfer, not the intent. The result intent is
                // this screen's own incoming one.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            case R.id.cb_all:
                for (int i = 0; i < list.size(); i++) {
                    // A CheckBox has already toggled by the time onClick runs, so its new state is
                    // written as 1 or 0 into each row's map as given by objToMap. With the box
                    // ticked, three rows all get isChecked 1 and are redrawn.
                    objToMap(list.get(i)).put("isChecked", cb_all.isChecked() ? 1 : 0);
                }
                adapterFaceEquipment.notifyDataSetChanged();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes act only on RESULT_OK, so a cancelled child leaves this screen as it
        // was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                refreshLoadmoreLayout.autoRefresh();
            } else if (requestCode == 2) {
                // Finishes with RESULT_OK but no data intent, so the caller gets no extras from
                // this path.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

}
