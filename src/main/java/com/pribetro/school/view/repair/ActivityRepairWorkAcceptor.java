/*
 * Shows and edits the officers of one team, identified by the "id" extra, in a paged swipe list.
 * getData asks the server for pages of 20 and setData appends them to the shared list shown by
 * AdapterRepairWorkAcceptor. Unless the "type" extra is "0", the title button is labelled 添加 and
 * swipe-to-delete is enabled. The button opens ActivitySelectMechanismPeople; the picked people
 * come back through DataTransfer, save posts them, and the list reloads from page 1. del removes
 * one officer on the server and then from the list.
 */
package com.pribetro.school.view.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterRepairWorkAcceptor;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*受理人-----用户添加的组员*/
public class ActivityRepairWorkAcceptor extends BaseActivity {
    /**
     * Officers accumulated across pages; refresh, save and the short-page load-more path clear it
     * before fetching.
     */
    private List list;
    private AdapterRepairWorkAcceptor adapterSelectPerson;
    private BaseSwipRecyclerView activity_selectperson_rv;
    /**
     * 1-based page number sent as pageNum.
     */
    private int page = 1;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_repair_work_acceptor);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_selectperson_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_selectperson_rv);
        String titleBtnName = "";
        // With type "0" the title button text is empty and rows cannot be swiped away; the click
        // listener below is attached in both cases.
        if (StringUtil.formatNullTo_(getIntent().getStringExtra("type")).equals("0")) {
            titleBtnName = "";
        } else {
            titleBtnName = "添加";
            SwipeRvHelper.setDel(activity, activity_selectperson_rv, new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int position) {
                    del(position);
                }
            });
        }
        setTitleParams("受理人管理", titleBtnName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("type", 6);
                // Request code 5 is what onActivityResult matches to read the chosen people.
                startActivityForResult(intent, 5);
            }
        });

        list = new ArrayList();
        activity_selectperson_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                list.clear();
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // With fewer than 20 rows loaded, page stays the same and the list is emptied and
                // refetched; e.g. 12 rows reload page 1 in full, while exactly 20 rows move to
                // page 2, whose rows are appended.
                if (list.size() < 20) {
                    list.clear();
                    getData();
                } else {
                    page++;
                    getData();
                }
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterSelectPerson = new AdapterRepairWorkAcceptor(activity, list);
        activity_selectperson_rv.setAdapter(adapterSelectPerson);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("pageNum", page);
        // pageSize must stay 20 to match the threshold in the load-more listener.
        postInfo.put("pageSize", 20);
        postInfo.put("teamId", getIntent().getStringExtra("id"));//班组Id
        requestGetData(postInfo, "/app/repair/setting/group/getTeamOfficer", new RequestData() {
            @Override
            public void onObject(Object object) {
                List data = objToList(object);
                setData(data);
            }
        });
    }

    /**
     * A null response leaves the list and adapter untouched; otherwise rows are appended, so
     * callers must clear the list first when they want a fresh load.
     */
    private void setData(List dataList) {
        if (dataList == null) {
            return;
        }
        list.addAll(dataList);
        adapterSelectPerson.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 5) {//选择受理人回调
            if (resultCode == RESULT_OK) {
                // The picker returns its selection through DataTransfer rather than the intent,
                // and the cast expects a map whose "list" entry holds the people.
                Map person = (Map) DataTransfer.getData();//选中的人员,可能是多人
                if (person == null) return;
                List mList = objToList(person.get("list"));
                // A missing or empty selection sends nothing to the server.
                if (mList == null || mList.size() == 0) return;
                save(mList);
            }
        }
    }

    private void save(List list) {
        Map<String, Object> postInfo = askServer.getPostInfo();
        Map params = new HashMap();
        params.put("id", getIntent().getStringExtra("id"));//班组的Id
        List teamOfficers = null;
        if (list.size() > 0) {//处理人信息
            teamOfficers = new ArrayList();
            for (Object o : list) {
                Map map = new HashMap();
                // Each chosen person becomes an officer entry: memberId is sent as employeeId and
                // telephone as phone.
                map.put("employeeId", StringUtil.formatNullTo_(objToMap(o).get("memberId")));
                map.put("phone", StringUtil.formatNullTo_(objToMap(o).get("telephone")));//电话
                teamOfficers.add(map);
            }
            params.put("teamOfficers", teamOfficers);
        }

        requestPostData(postInfo, params, "/app/repair/setting/group/addRepairTeamOffices", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("添加成功");
                // Reloads into an emptied list starting again from page 1.
                page = 1;
                // The outer class name is needed because the save parameter named list shadows the
                // field.
                ActivityRepairWorkAcceptor.this.list.clear();
                getData();
            }
        });
    }

    //移出班组成员
    private void del(final int posi) {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("teamId",getIntent().getStringExtra("id") );//工班ID
        // posi indexes the current list both here, to read the officer id, and in the success
        // callback, where that row is removed and animated out.
        postInfo.put("officerId", objToMap( list.get(posi)).get("id"));//成员ID
        requestDeleteData(postInfo, "/app/repair/setting/team/officer/delete", new RequestData() {
            @Override
            public void onObject(Object object) {
                list.remove(posi);
                adapterSelectPerson.notifyItemRemoved(posi);
            }
        });
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
