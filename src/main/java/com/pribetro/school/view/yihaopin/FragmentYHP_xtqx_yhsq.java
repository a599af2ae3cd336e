/*
 * Shows roles and their users as one flat list with pinned headers, and lets the user delete a
 * user from a role or add one. getData posts to getUserList, and setData turns each role into a
 * header row followed by its user rows in the list that the adapter shares. Adding runs in two
 * steps through onActivityResult: request 1 picks a person and keeps it in person, then request 2
 * picks a role and addPerson posts the pair. A successful add triggers autoRefresh, and a
 * successful swipe delete removes that row locally.
 */
package com.pribetro.school.view.yihaopin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterYhsq;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.weixiu.ActivitySelectOrg;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentYHP_xtqx_yhsq extends BaseFragment {
    private BaseSwipRecyclerView fragment_xtqx_yhsq_rv;
    private AdapterYhsq adapterYhsq;
    /**
     * Flattened rows that the adapter shares. Each row has "type" "0" for a role header or "1" for
     * a user, and user rows also carry their role's "rid".
     */
    private List list;
    private BaseTextView fragment_xtqx_yhsq_save;
    private int page=1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fragment_xtqx_yhsq,null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_xtqx_yhsq_save=(BaseTextView)mView.findViewById(R.id.fragment_xtqx_yhsq_save);
        refreshLoadmoreLayout=(RefreshLoadmoreLayout)mView.findViewById(R.id.refreshLayout);
        fragment_xtqx_yhsq_rv=(BaseSwipRecyclerView)mView.findViewById(R.id.fragment_xtqx_yhsq_rv);
        fragment_xtqx_yhsq_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        fragment_xtqx_yhsq_rv.addItemDecoration(new PinnedHeaderItemDecoration.Builder(0).create());
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page and setting isRefresh makes setData replace the list instead of
                // appending to it.
                page = 1;
                isRefresh=true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With isRefresh false, setData appends the new rows after the existing ones.
                page++;
                isRefresh=false;
                getData();
            }
        });
        setClickListener(fragment_xtqx_yhsq_save,true);

        // posi indexes list directly, because the adapter was built on the same list instance.
        SwipeRvHelper.setDel(activity, fragment_xtqx_yhsq_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                FragmentYHP_xtqx_yhsq.this.del(posi);
            }
        });
    }

    private void del(int posi) {
        Map map=(Map) list.get(posi);
        // Header rows are roles, not user-role links, so they are refused. The +"" turns a missing
        // value into "null", which is also not "0".
        if((map.get("type")+"").equals("0")) {
            ToastUtil.showToast("标签不可删除");
            return;
        }
        HashMap<String, String> urlMap = new HashMap();
        Map<String, Object> commonMap = new HashMap();
        commonMap.put("tokenId", spUtil.getValue("tokenId", ""));
        commonMap.put("collegeId", spUtil.getValue("collegeId", ""));
        // uid comes from the user row, and rid is the copy of the parent role's rid that setData
        // wrote.
        commonMap.put("userId",map.get("uid")+"");
        commonMap.put("roleId",map.get("rid")+"");
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/lv/auth/deleteByKey",
                urlMap, commonMap, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object b) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) b;
                        if (apiResultEntity.getCode() == 200) {
                            // The row is removed only after the server returns 200, and at
                            // whatever index posi points to when the reply arrives.
                            list.remove(posi);
                            adapterYhsq.notifyItemRemoved(posi);
                        } else {
                            apiNotDone(apiResultEntity);
                        }
                    }

                    @Override
                    public void complete() {

                    }
                }, 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list=new ArrayList();
        // The adapter holds this same list, so changes made in setData and del show up after a
        // notify call.
        adapterYhsq=new AdapterYhsq(activity, list, this);
        fragment_xtqx_yhsq_rv.setAdapter(adapterYhsq);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // autoRefresh fires the OnRefreshListener, so page goes back to 1. After a successful
        // load, needRefresh is false and later visits do not reload.
        if(needRefresh){
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    private void getData() {
        HashMap<String, String> urlMap = new HashMap();
        Map<String, Object> commonMap = new HashMap();
        commonMap.put("tokenId", spUtil.getValue("tokenId", ""));
        commonMap.put("collegeId", spUtil.getValue("collegeId", ""));
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/lv/auth/getUserList",
                urlMap, commonMap, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object b) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) b;
                        if (apiResultEntity.getCode() == 200) {
                            setNeedRefresh(false);
                            setData(objToList(apiResultEntity.getBody()));
                        } else {
                            apiNotDone(apiResultEntity);
                        }
                    }

                    @Override
                    public void complete() {
                        // Both indicators are finished because this callback cannot tell whether a
                        // refresh or a load-more started the request.
                        refreshLoadmoreLayout.finishRefresh();
                        refreshLoadmoreLayout.finishLoadMore();
                    }
                }, 0);
    }

    // Flattens each role (type "0", header row) and its users (type "1") into one list
    private void setData(List objToList) {
        // A null body leaves the current rows in place, even on a refresh.
        if(objToList==null) {
            return;
        }
        List list=new ArrayList();
        for (int i = 0; i < objToList.size(); i++) {
            Map map = (Map) objToList.get(i);
            // The server's maps are changed in place rather than copied.
            map.put("type","0");
            list.add(map);
            List l=(List)map.get("list");
            if(l!=null) {
                for (int j = 0; j < l.size(); j++) {
                    Map m=(Map)l.get(j);
                    m.put("type","1");
                    // For example, a role {rid:5, list:[u1,u2]} becomes the rows role(type "0"),
                    // u1(type "1", rid "5"), u2(type "1", rid "5").
                    m.put("rid",map.get("rid")+"");
                    list.add(m);
                }
            }
        }
        // The list is cleared only after the new rows are built, so a null body never empties it.
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        adapterYhsq.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.fragment_xtqx_yhsq_save:
                save();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                if(resultCode==Activity.RESULT_OK){
                    // person is cleared first, so an empty or cancelled selection cannot pass an
                    // earlier person to request 2.
                    person = null;
                    // The picker's result comes through the static DataTransfer holder, which is
                    // cleared right after it is read. Only the first entry of its "list" is used.
                    Map m=(Map)DataTransfer.getData();
                    DataTransfer.clearData();
                    if(m==null) {
                        return;
                    }
                    List lp=(List) m.get("list");
                    if(lp==null||lp.size()==0) {
                        return;
                    }
                    person = new HashMap();
                    person = (Map) lp.get(0);
                    // The second step is role selection, and its result comes back as request code
                    // 2.
                    startActivityForResult(new Intent(activity, ActivityYhp_Xtqx_selectRole.class),2);

                }
                break;
            case 2:
                if(resultCode==Activity.RESULT_OK){
                    // The chosen role comes as JSON in the "data" extra. It is used only if step 1
                    // left a person set.
                    Map map= JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
                    if(map==null||person==null) {
                        return;
                    }
                    addPerson(map,person);
                }
                break;
        }

    }

    private void addPerson(Map map, Map person) {
        HashMap<String, String> urlMap = new HashMap();
        Map<String, Object> commonMap = new HashMap();
        commonMap.put("tokenId", spUtil.getValue("tokenId", ""));
        commonMap.put("collegeId", spUtil.getValue("collegeId", ""));
        // userId comes from the selected person, and roleId comes from the chosen role's "id".
        commonMap.put("userId", person.get("userId")+"");
        commonMap.put("roleId", map.get("id")+"");
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/lv/auth/addUserRelationRole",
                urlMap, commonMap, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object b) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) b;
                        if (apiResultEntity.getCode() == 200) {
                            // On success the whole list reloads from page 1 through the refresh
                            // listener, instead of a row being inserted locally.
                            refreshLoadmoreLayout.autoRefresh();
                        } else {
                            apiNotDone(apiResultEntity);
                        }
                    }

                    @Override
                    public void complete() {
                        stopLoading();
                    }
                }, 0);
    }

    /**
     * Holds the person picked under request 1 until the role result under request 2 arrives.
     */
    private Map person=null;
    public void add() {
        // Collects the "id" of every row, headers included, and sends the list as JSON in the
        // "selected" extra.
        List lid=new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Map m=(Map)list.get(i);
            lid.add(m.get("id")+"");
        }
        Intent intent = new Intent(activity, ActivitySelectOrg.class);
        intent.putExtra("type", "0");
        intent.putExtra("selectType", "1");
        intent.putExtra("selected", JsonHelper.getInstance().listToJson(lid));
        // Request code 1 starts the two-step add in onActivityResult.
        startActivityForResult(intent, 1);
    }

    private void save() {
    }

    public void changeRole(Map map) {
    }
}
