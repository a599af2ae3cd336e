/*
 * Lets the user tick contact members of an organization, pick a target department and move the
 * ticked members into it. initData builds the shared list and adapter, then autoRefresh fires the
 * refresh listener, which loads page 1; each load-more asks for the next page and appends it.
 * Every entry carries an "isChecked" flag, and getStatistics rebuilds users from those flags after
 * each load or select-all tap. Save posts users together with the department id kept as the tag of
 * btv_superOrgId, which onActivityResult fills in from the picker started with request code 1.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterStaffingDepartment;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**人员配置部门
 */
public class ActivityStaffingDepartment extends BaseActivity {
    /**
     * Raw list of member entries that the adapter shows; it is cleared or appended here and then
     * the adapter is notified, so the rows follow it.
     */
    private List list;
    private AdapterStaffingDepartment adapterWxproject;
    private RecyclerView activity_selectpro_rv;
    private CheckBox cb_all;
    private BaseTextView btv_superOrgId;
    private BaseTextView btv_statistics;
    private BaseTextView btv_save;
    /**
     * memberId strings of the ticked entries, rebuilt by getStatistics and sent as memberIds on
     * save.
     */
    private List users;
    /**
     * Page number sent as pageNo. The field starts at 0, but the refresh listener sets it to 1
     * before the first request.
     */
    private int page;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_staffing_department);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("人员配置部门", null, null);
        // refreshLoadmoreLayout is inherited and must be assigned here, because bindListener
        // attaches its listeners next.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        activity_selectpro_rv = (RecyclerView) findViewById(R.id.activity_selectpro_rv);
        activity_selectpro_rv.setLayoutManager(new LinearLayoutManager(activity));
        cb_all = (CheckBox) findViewById(R.id.cb_all);
        btv_statistics = findViewById(R.id.btv_statistics);
        btv_superOrgId = findViewById(R.id.btv_superOrgId);
        btv_save = findViewById(R.id.btv_save);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(cb_all, true);
        setClickListener(btv_superOrgId, true);
        setClickListener(btv_save, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//用于下拉刷新
                // Go back to the first page; isRefresh makes onObject replace the list instead of
                // appending to it.
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {//用于加载更多
                // For example, once pages 1 and 2 are loaded, the next load-more asks for pageNo 3
                // and appends it.
                page++;
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        users = new ArrayList<>();
        list = new ArrayList<>();
        adapterWxproject = new AdapterStaffingDepartment(activity, list);
        activity_selectpro_rv.setAdapter(adapterWxproject);
        // Starts the first load through onRefresh, so list and the adapter must already exist
        // above this line.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map map = new HashMap<>();
        // Entries are copied into a fresh map, so the query keys below go into this map only.
        map.putAll(askServer.getPostInfo());
        map.put("orgId", getIntent().getStringExtra("orgId"));
        // containSub "true" also returns members of subgroups, and type "2" limits the result to
        // contacts, as the Chinese notes say.
        map.put("containSub", "true");//false：表示只查询改组下的成员；true：表示查询组及以下的组的成员
        map.put("pageNo", page);//分页
        map.put("type", "2");//成员类型（1：用户；2：联系人）不传表示全部（可以单独传用户或者联系人）
        map.put("search", "");//搜索内容
        requestGetData(map, "/app/orgMember/getAllMemberByOrgId", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                List employees = objToList(map.get("employeeMember"));
                // If the response has no employeeMember list, the rows and the selected count stay
                // as they were.
                if (employees == null) return;
                if (isRefresh) {
                    list.clear();
                }
                list.addAll(employees);
                adapterWxproject.notifyDataSetChanged();
                //收集选择的人
                getStatistics();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cb_all:
                Map map;
                // Gives every entry loaded so far the checkbox state, 1 or 0. Pages loaded later
                // keep whatever flags they arrive with.
                for (Object o : list) {
                    map = objToMap(o);
                    map.put("isChecked", cb_all.isChecked() ? 1 : 0);
                }
                adapterWxproject.notifyDataSetChanged();
                //收集选择的人
                getStatistics();
                break;
            case R.id.btv_superOrgId:
                // Opens the organization picker; its answer comes back to onActivityResult under
                // request code 1.
                Intent intent=new Intent();
                intent.setClass(activity,ActivitySelectMechanismPeople.class);
                intent.putExtra("isOrganization",1);
                startActivityForResult(intent, 1);
                break;
            case R.id.btv_save:
                // Members are checked before the department, and each failed check shows a toast
                // and returns without sending a request.
                if(users.size() == 0){
                    ToastUtil.showToast("请选择人员");
                    return;
                }
                // The department text stays empty until onActivityResult writes a name into it.
                if("".equals(btv_superOrgId.getText().toString().trim())){
                    ToastUtil.showToast("请选择部门");
                    return;
                }
                Map header = askServer.getPostInfo();
                Map data = new HashMap();
                // The tag holds the id that onActivityResult stored, while the text only shows the
                // name.
                data.put("departmentId",btv_superOrgId.getTag());
                data.put("memberIds",users);
                requestPostData(header, data, "/app/orgMember/updateMemberDepartment", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("添加成功");
                        // Returns RESULT_OK to the caller before this screen closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
        }
    }
    /**收集选择的人
     */
    public void getStatistics() {
        // The list is rebuilt from scratch, so entries that were unticked drop out. For example,
        // if 3 of 5 entries have a flag that formats to "1", users holds 3 ids and the label reads
        // 已选3人.
        users.clear();
        for (Object o : list) {
            Map map = objToMap(o);
            if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                users.add(StringUtil.formatNullTo_(map.get("memberId")));
            }
        }
        // Html.fromHtml colors only the number in the label.
        btv_statistics.setText(Html.fromHtml("已选<font color='#FF9600'>" + users.size() + "</font>人"));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择的部门
        if (resultCode == RESULT_OK && requestCode == 1) {
            // A result with no Intent leaves the department unchanged.
            if (data == null) return;
            String id = StringUtil.formatNullTo_(data.getStringExtra("orgId"));
            String name = StringUtil.formatNullTo_(data.getStringExtra("orgName"));
            btv_superOrgId.setText(name);
            // The id goes on the tag so that save can read it separately from the displayed name.
            btv_superOrgId.setTag(id);
        }
    }
}
