/*
 * Shows the workers of one repair team, whose id comes from the "id" Intent extra, as a paged list
 * that reloads on pull-to-refresh and appends on load-more. Unless the "type" extra is "0", the
 * title action and swipe-to-delete are active. The title action starts a two-step pick:
 * ActivitySelectMechanismPeople returns the chosen people through DataTransfer, then
 * ActivityAddTeamWorks returns the completed worker entries as JSON. save() posts those entries
 * and reloads from page 1. Deleting a swiped row removes it on the server first and only then from
 * the list.
 */
package com.pribetro.school.view.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterRepairWorkAdmin;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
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

//维修工管理
public class ActivityRepairWorkAdmin extends BaseActivity {


    /**
     * Swipe-capable list; swipe-to-delete is attached to it only when type is not "0".
     */
    private BaseSwipRecyclerView activity_selectperson_rv;
    private AdapterRepairWorkAdmin adapterSelectPerson;
    /**
     * Row maps shown by the adapter; they are mutated in place by setData and del so the adapter
     * sees each change.
     */
    private List list;
    private int page = 1;
    /**
     * Right-hand title label; it stays as set here in initView.
     */
    private String type = "";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_repair_work_administration);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_selectperson_rv = findViewById(R.id.activity_selectperson_rv);
        // With "type" equal to "0" the right title label is left empty and no delete listener is
        // attached, so the screen only lists workers.
        if (StringUtil.formatNullTo_(getIntent().getStringExtra("type")).equals("0")) {
            type = "";
        } else {
            type = "添加";
            SwipeRvHelper.setDel(activity, activity_selectperson_rv, new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int posi) {
                    del(posi);
                }
            });
        }
        setTitleParams("维修工管理", type, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("type", 6);
                // Request code 5 is the first step of the add flow handled in onActivityResult.
                startActivityForResult(intent, 5);

            }
        });

        list = new ArrayList();
        activity_selectperson_rv.setLayoutManager(new LinearLayoutManager(activity));
        // refreshLoadmoreLayout is an inherited field; bindListener and initData both use it, so
        // it must be assigned here first.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRefresh = true;
                // Pull-to-refresh restarts at page 1, and isRefresh=true makes setData replace the
                // rows rather than append.
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRefresh = false;
                // Load-more asks for the next page, e.g. page 2 with pageSize 10 covers items
                // 11-20, which setData appends because isRefresh is false.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter is bound to this list instance, so all later changes go through it; it
        // depends on initView having found the RecyclerView.
        list = new ArrayList();
        adapterSelectPerson = new AdapterRepairWorkAdmin(activity, list);
        activity_selectperson_rv.setAdapter(adapterSelectPerson);

        // autoRefresh triggers the refresh listener, which loads page 1 for the first display.
        refreshLoadmoreLayout.autoRefresh();

    }

    /**
     * Fetches one page of the team's workers; the team id is the "id" extra, the same id that
     * save() and del() use.
     */
    private void getData() {
        Map params = askServer.getPostInfo();
        params.put("pageNum", page);
        params.put("pageSize", 10);
        params.put("teamId", getIntent().getStringExtra("id"));
        requestGetData(params, "/app/repair/setting/group/getTeamWorker", new RequestData() {
            @Override
            public void onObject(Object object) {
                List data = objToList(object);
                setData(data);
            }
        });
    }

    private void setData(List data) {
        // A null result leaves the current rows untouched; an empty page during load-more also
        // adds nothing.
        if (data == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        adapterSelectPerson.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 5) {
                // The selection from request 5 is read from DataTransfer, not from the result
                // Intent, and its "list" entry holds the picked people.
                Map data1 = (Map) DataTransfer.getData();
                if (data1 == null) {
                    return;
                }
                List list = objToList(data1.get("list"));
                if (list == null || list.size() == 0) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(activity, ActivityAddTeamWorks.class);
                intent.putExtra("json", JsonHelper.getInstance().listToJson(list));
                // Request code 6 returns the workers' JSON in the "data" extra, which the next
                // branch parses and hands to save().
                startActivityForResult(intent, 6);
            } else if (requestCode == 6) {
                List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
                if (list == null) {
                    return;
                }
                save(list);
            }
        }
    }

    /**
     * Renames the fields of each returned entry for the server, e.g. {memberId:"12",
     * telephone:"555", laborId:"3"} becomes {employeeId:"12", phone:"555", laborId:"3"}. Missing
     * values pass through StringUtil.formatNullTo_, and an empty list omits the "teamWorkers" key.
     */
    private void save(List teamWorkers) {
        Map params = askServer.getPostInfo();
        Map body = new HashMap();
        body.put("id", getIntent().getStringExtra("id"));
        if (teamWorkers.size() > 0) {
            List teamWorkers1 = new ArrayList();
            for (Object teamWorker : teamWorkers) {
                Map teamWorker1 = new HashMap();
                teamWorker1.put("employeeId", StringUtil.formatNullTo_(objToMap(teamWorker).get("memberId")));
                teamWorker1.put("phone", StringUtil.formatNullTo_(objToMap(teamWorker).get("telephone")));
                teamWorker1.put("laborId", StringUtil.formatNullTo_(objToMap(teamWorker).get("laborId")));
                teamWorkers1.add(teamWorker1);
            }
            body.put("teamWorkers", teamWorkers1);
        }
        requestPostData(params, body, "/app/repair/setting/group/addRepairTeamWorkers", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("添加成功");

                // Reload from page 1 as a refresh so the rows are replaced, not appended.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }


    /**
     * Posts a single worker id, taken from dataMap's "id", together with the project list parsed
     * from the "json" extra. On success it returns RESULT_OK and closes the screen.
     */
    public void getAcceptWorkerSet(Map dataMap) {
        List list = new ArrayList();
        list.add(StringUtil.formatNullTo_(dataMap.get("id")));
        if (list.size() == 0) {
            ToastUtil.showToast("当前未选中");
            return;
        }
        Map params = askServer.getPostInfo();
        Map body = new HashMap();
        body.put("workerIds", list);
        body.put("premisesProjectVos", JsonHelper.getInstance().jsonToList(StringUtil.formatNullTo_(getIntent().getStringExtra("json"))));
        requestPostData(params, body, "/app/repair/setting/accept/acceptWorkerSet", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("添加成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * The server delete uses the row's "id" as workerId. The local row is removed only in the
     * success callback, and notifyItemRemoved shifts the later positions up by one.
     */
    private void del(int posi) {
        Map params = askServer.getPostInfo();
        params.put("teamId", getIntent().getStringExtra("id"));
        params.put("workerId", objToMap(list.get(posi)).get("id"));
        requestDeleteData(params, "/app/repair/setting/team/worker/delete", new RequestData() {
            @Override
            public void onObject(Object object) {
                list.remove(posi);
                adapterSelectPerson.notifyItemRemoved(posi);
            }
        });
    }
}
