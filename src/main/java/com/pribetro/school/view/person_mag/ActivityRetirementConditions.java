/*
 * Edits the list of retirement-age rules, one row each for male and female retirement age, and
 * saves the whole list back to the server. When the screen opens, an automatic refresh calls
 * getData, which fetches the rules and fills one list that this activity and its adapter share.
 * The add button appends blank rows to that list. The title-bar save button checks every row and
 * then posts the list. A successful save returns RESULT_OK to the caller and closes the screen.
 * initData uses the recycler view that initView looks up, so initView must already have run.
 */
package com.pribetro.school.view.person_mag;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterRetirementConditions;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退休条件设置
 **/
public class ActivityRetirementConditions extends BaseActivity {

    private BaseRecyclerView activity_apply_rv;
    private ImageView iv_add;
    private AdapterRetirementConditions adapterFaceEquipment;
    /**
     * The adapter receives this same list instance in initData. Every change is therefore made in
     * place (clear, addAll, add) and followed by notifyDataSetChanged. Assigning a new list to
     * this field would leave the adapter showing the old one.
     */
    private List list;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_retirement_conditions);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("退休条件设置","保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same post info is used twice: as the request parameters and as the source of
                // collegeId for each row.
                Map postInfo = askServer.getPostInfo();
                // Rows are checked in order, and the first row without an age stops the save
                // before any request is sent. With an empty list the loop does nothing, and an
                // empty retirementSets is posted.
                for (Object object : list) {
                    Map map = objToMap(object);
                    // A row added with the add button starts as an empty map, so both ages are
                    // missing until the adapter fills them. Male age is checked first, so a row
                    // missing both shows a single toast.
                    if ("".equals(StringUtil.formatNullTo_(map.get("maleAge")))){
                        ToastUtil.showToast("请输入年龄");
                        return;
                    }else if ("".equals(StringUtil.formatNullTo_(map.get("femaleAge")))){
                        ToastUtil.showToast("请输入年龄");
                        return;
                    }
                    // The collegeId is written into each row's map only after both ages pass. Rows
                    // checked before a failing row keep the collegeId already written to them.
                    map.put("collegeId",postInfo.get("collegeId"));
                }
                Map mapPost = new HashMap();
                // The server receives the whole list in one body under the key retirementSets, not
                // one request per row.
                mapPost.put("retirementSets",list);
                requestPostData(postInfo, mapPost, "/app/retirement/setRetireCondition", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("提交成功");
                        // Setting RESULT_OK is what tells the screen that started this one that
                        // the rules changed.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
        iv_add = (ImageView) findViewById(R.id.iv_add);
        activity_apply_rv = (BaseRecyclerView) findViewById(R.id.brv_floor);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is switched off, so in practice only pull-to-refresh calls getData.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_add, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterFaceEquipment = new AdapterRetirementConditions(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);

        // autoRefresh fires the refresh listener registered in bindListener, which sets isRefresh
        // and page and then calls getData.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        requestGetData(askServer.getPostInfo(), "/app/retirement/getRetireCondition", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The server response replaces the list entirely, so rows added but not yet saved
                // are lost on refresh.
                list.clear();
                list.addAll(objToList(object));
                adapterFaceEquipment.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.iv_add) {
            // The new row has no keys, and the save check rejects it until both ages are entered.
            Map map = new HashMap();
            list.add(map);
            adapterFaceEquipment.notifyDataSetChanged();
        }
    }
}
