/*
 * Loads repair projects into a list, lets the user tick entries through AdapterRepairSelect and
 * returns the ticked ones as JSON. Loading runs only through refresh, since load-more is disabled,
 * and each response replaces the whole list. The title-bar save button filters the list by its
 * isChecked flag and sends the result back in the "data" extra with RESULT_OK.
 */
package com.pribetro.school.view.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterRepairSelect;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*选择维修项目*/
public class ActivityRepairSelect extends BaseActivity {
    private RecyclerView activity_selectpro_rv;
    private List list;
    private AdapterRepairSelect adapterWxproject;
    private int type = 1;//项目选择则为1
    private TextView title;
    private String key_list;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_repair_select);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title starts empty and is filled in initData only for type 1.
        setTitleParams("", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
                return;
            }
        });
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // With load-more off, getData is reached only from refresh, which matches its replace-all
        // handling of the response.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        activity_selectpro_rv = findViewById(R.id.activity_selectpro_rv);
        activity_selectpro_rv.setLayoutManager(new LinearLayoutManager(activity));
        title = findViewById(R.id.ui_header_titleBar_midtv);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // type defaults to 1 when the extra is absent; any other value leaves the title blank and,
        // in getData, the request path empty.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {//项目选择
            title.setText("维修项目选择");
            key_list = "projectList";
        }
        list = new ArrayList();

        adapterWxproject = new AdapterRepairSelect(activity, list);
        activity_selectpro_rv.setAdapter(adapterWxproject);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        String path = "";
        if (type == 1) {
            path = "/app/repairPro/getAllByCollegeId";
        }
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        requestGetData(map, path, new RequestData() {
            @Override
            public void onObject(Object object) {
                // Clearing before adding makes every response replace the list, so no paging state
                // is kept here.
                list.clear();
                list.addAll(objToList(object));
                adapterWxproject.notifyDataSetChanged();
            }
        });
    }

    private void save() {
        List selectList = new ArrayList();
        for (Object o : list) {
            // A row counts as selected only when its isChecked value, after formatNullTo_, equals
            // "1"; rows lacking the key are left out.
            if ("1".equals(StringUtil.formatNullTo_(objToMap(o).get("isChecked")))) {
                selectList.add(o);
            }
        }
        // With nothing ticked the screen stays open and no result is set.
        if (selectList.size() == 0) {
            ToastUtil.showToast("您还没有选择选项哦···");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("data", JsonHelper.getInstance().listToJson(selectList));
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
}
