/*
 * Lets the user pick workers from one team, whose id comes from the "teamId" extra, for a
 * dispatch. The list is paged, with pull-to-refresh replacing rows and load-more appending them.
 * Confirming collects the ids of rows whose "isChecked" value is "1", returns them as a JSON array
 * in the "data" result extra, and closes the screen. It also holds the same add-worker result
 * handling, save() and getAcceptWorkerSet() as the team-management screen, but save() sends the
 * team id from the "id" extra and reads "id" and "phone" from each entry.
 */
package com.pribetro.school.view.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterRepairWorkDispatch;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//派工
public class ActivityRepairWorkDispatch extends BaseActivity {


    /**
     * Plain RecyclerView; this screen attaches no swipe-to-delete.
     */
    private RecyclerView activity_selectperson_rv;

    private AdapterRepairWorkDispatch adapterSelectPerson;
    private List list;
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_repair_work_administration);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("派工", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only rows flagged "1" count. For example, rows [{id:4,isChecked:"1"},
                // {id:7,isChecked:"0"}] give [4], and a row with no flag is skipped.
                List list1 = new ArrayList();
                for (Object o : list) {
                    if ("1".equals(StringUtil.formatNullTo_(objToMap(o).get("isChecked")))) {
                        list1.add(objToMap(o).get("id"));
                    }
                }
                // An empty selection shows a toast and keeps the screen open, so the caller never
                // receives an empty result.
                if(list1.size()==0){
                    ToastUtil.showToast("请选择维修工");
                    return;
                }


                Intent intent = new Intent();
                intent.putExtra("data", JsonHelper.getInstance().listToJson(list1));
                // The caller gets the ids under the "data" extra as a JSON list built by
                // JsonHelper.listToJson.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        activity_selectperson_rv = findViewById(R.id.activity_selectperson_rv);
        list = new ArrayList();
        activity_selectperson_rv.setLayoutManager(new LinearLayoutManager(activity));
        // Inherited refresh container; it is assigned here because bindListener and initData use
        // it next.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRefresh = true;
                // A refresh reloads from page 1 and sets isRefresh so setData clears the old rows
                // first.
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRefresh = false;
                // Load-more increments the page and appends; with pageSize 10, page 3 covers items
                // 21-30.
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
        // The adapter keeps this list instance, so setData must change it in place rather than
        // replace it.
        list = new ArrayList();
        adapterSelectPerson = new AdapterRepairWorkDispatch(activity, list);
        activity_selectperson_rv.setAdapter(adapterSelectPerson);

        // Fires the refresh listener once, so the first page loads without user action.
        refreshLoadmoreLayout.autoRefresh();

    }

    private void getData() {
        Map params = askServer.getPostInfo();
        params.put("pageNum", page);
        params.put("pageSize", 10);
        // The team comes from the "teamId" extra here, whereas save() reads "id".
        params.put("teamId", getIntent().getStringExtra("teamId"));
        requestGetData(params, "/app/repair/setting/group/getTeamWorker", new RequestData() {
            @Override
            public void onObject(Object object) {
                List data = objToList(object);
                setData(data);
            }
        });
    }

    private void setData(List data) {
        // A null response leaves the displayed rows and their check flags as they are.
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
                // Request 5's picked people arrive through DataTransfer under "list"; an empty or
                // missing list ends the flow without opening the next screen.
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
                startActivityForResult(intent, 6);
            } else if (requestCode == 6) {
                // Request 6 supplies the finished worker entries as JSON in the result's "data"
                // extra.
                List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
                if (list == null) {
                    return;
                }
                save(list);
            }
        }
    }

    private void save(List teamWorkers) {
        Map params = askServer.getPostInfo();
        Map body = new HashMap();
        body.put("id", getIntent().getStringExtra("id"));
        if (teamWorkers.size() > 0) {
            List teamWorkers1 = new ArrayList();
            for (Object teamWorker : teamWorkers) {
                Map teamWorker1 = new HashMap();
                // Entry "id" becomes employeeId and "phone" stays phone; each value goes through
                // StringUtil.formatNullTo_.
                teamWorker1.put("employeeId", StringUtil.formatNullTo_(objToMap(teamWorker).get("id")));
                teamWorker1.put("phone", StringUtil.formatNullTo_(objToMap(teamWorker).get("phone")));
                teamWorker1.put("laborId", StringUtil.formatNullTo_(objToMap(teamWorker).get("laborId")));
                teamWorkers1.add(teamWorker1);
            }
            body.put("teamWorkers", teamWorkers1);
        }
        requestPostData(params, body, "/app/repair/setting/group/addRepairTeamWorkers", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("添加成功");
                // After a successful add the list reloads from page 1 in replace mode.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }


    /**
     * Sends one worker id plus the projects parsed from the "json" extra, then returns RESULT_OK
     * and finishes on success.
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
}
