/*
 * Shows user authorization as a flattened list: the user-list response holds groups, each with a
 * nested "list" of members, and setData turns them into group rows (type "0") followed by their
 * member rows (type "1"). A swipe on a member row deletes that user-role link on the server, while
 * group rows cannot be deleted. add() runs two screens in order: first ActivitySelectOrg (code 1)
 * picks a user, which is kept in person, then ActivityZhaoBiao_Xtqx_selectRole (code 2) picks a
 * role. addPerson then posts the link and reloads. Every request sends the stored tokenId and
 * ZhaoBiaoConfig.collegeId.
 */
package com.pribetro.school.view.zhaobiao;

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
import com.pribetro.school.adapter.AdapterZhaoBiaoYhsq;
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

public class FragmentZhaoBiao_xtqx_yhsq extends BaseFragment {
    private BaseTextView fragment_zhaobiao_xtqx_yhsq_save;
    private BaseSwipRecyclerView fragment_zhaobiao_xtqx_yhsq_rv;
    private List list;
    private AdapterZhaoBiaoYhsq adapterZhaoBiaoYhsq;
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_zhaobiao_xtqx_yhsq, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_zhaobiao_xtqx_yhsq_save = mView.findViewById(R.id.fragment_zhaobiao_xtqx_yhsq_save);
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_zhaobiao_xtqx_yhsq_rv = mView.findViewById(R.id.fragment_zhaobiao_xtqx_yhsq_rv);
        fragment_zhaobiao_xtqx_yhsq_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Builder(0) names the adapter view type that stays pinned at the top while scrolling.
        fragment_zhaobiao_xtqx_yhsq_rv.addItemDecoration(new PinnedHeaderItemDecoration.Builder(0).create());
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                // Load-more also sets isRefresh, so its response replaces the rows instead of
                // appending, and page is never sent in the request.
                isRefresh = true;
                getData();
            }
        });
        setClickListener(fragment_zhaobiao_xtqx_yhsq_save, true);
        SwipeRvHelper.setDel(activity, fragment_zhaobiao_xtqx_yhsq_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
    }

    private void del(int posi) {
        Map map = (Map) (list.get(posi));
        // Group rows were tagged "0" in setData and are refused here.
        if (("" + map.get("type")).equals("0")) {
            ToastUtil.showToast("标签不可删除");
            return;
        }
        HashMap headMap = new HashMap();
        Map requestMap = new HashMap();
        requestMap.put("tokenId", spUtil.getValue("tokenId", ""));
        requestMap.put("collegeId", ZhaoBiaoConfig.collegeId);
        // uid comes from the member row, and rid was copied onto it in setData from its enclosing
        // group.
        requestMap.put("userId", "" + (map.get("uid")));
        requestMap.put("roleId", "" + (map.get("rid")));
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/purchase/auth/deleteByKey", headMap, requestMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity entity = (ApiResultEntity) object;
                if (entity.getCode() == 200) {
                    int current = list.indexOf(map);
                    if (current >= 0) {
                        list.remove(current);
                        adapterZhaoBiaoYhsq.notifyItemRemoved(current);
                    }
                } else {
                    apiNotDone(entity);
                }
            }

            // No loading indicator is shown for this request, so there is nothing to stop here.
            @Override
            public void complete() {
            }
        }, 0);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterZhaoBiaoYhsq = new AdapterZhaoBiaoYhsq(activity, list, this);
        fragment_zhaobiao_xtqx_yhsq_rv.setAdapter(adapterZhaoBiaoYhsq);

    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (needRefresh) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    private void getData() {
        HashMap headMap = new HashMap();
        Map requestMap = new HashMap();
        requestMap.put("tokenId", spUtil.getValue("tokenId", ""));
        requestMap.put("collegeId", ZhaoBiaoConfig.collegeId);

        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/purchase/auth/getUserList", headMap, requestMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity entity = (ApiResultEntity) object;
                if (entity.getCode() == 200) {
                    setNeedRefresh(false);
                    setData(objToList(entity.getBody()));
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    private void setData(List list0) {
        if (list0 == null) return;
        List rows = new ArrayList();
        for (int lx = 0; lx < list0.size(); lx++) {
            // Each server map is changed in place by adding the type tag, so the same objects end
            // up in the displayed rows.
            Map label = (Map) (list0.get(lx));
            label.put("type", "0");//0表示标签
            rows.add(label);
            List labelItems = (List) (label.get("list"));
            if (labelItems != null) {
                // For example, group A with members a1 and a2, followed by group B with a null or
                // empty "list", becomes four rows: A, a1, a2, B.
                for (int i = 0; i < labelItems.size(); i++) {
                    Map item = (Map) (labelItems.get(i));
                    item.put("type", "1");//1表示角色
                    item.put("rid", "" + (label.get("rid")));//沿用所属标签的rid
                    rows.add(item);
                }
            }
        }
        // Clearing happens only after rows is fully built, so a cast failure while building
        // leaves the current rows in place.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(rows);
        adapterZhaoBiaoYhsq.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_zhaobiao_xtqx_yhsq_save:
                save();
                break;
        }
    }

    private void save() {

    }

    /**
     * 添加普通用户
     */
    public void add() {
        List<String> Ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Ids come from every row, group and member alike, and are passed to the picker as
            // already selected.
            Ids.add("" + (((Map) (list.get(i))).get("id")));
        }
        Intent intent = new Intent(activity, ActivitySelectOrg.class);
        intent.putExtra("type", "7");
        intent.putExtra("selectType", "1");
        intent.putExtra("selected", JsonHelper.getInstance().listToJson(Ids));
        startActivityForResult(intent, 1);
    }

    /**
     * 变更角色
     */
    public void changeRole(Map map) {

    }

    /**
     * Holds the user picked on the first screen until the role picker returns; null means no
     * usable user was picked.
     */
    private Map person;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Reset first so a user left over from an earlier round is never linked to the newly
            // chosen role.
            person = null;
            Intent intent = new Intent(activity, ActivityZhaoBiao_Xtqx_selectRole.class);
            // The role picker opens before the picked user is read. If that read finds nothing,
            // person stays null and the role result is ignored.
            startActivityForResult(intent, 2);
            Map map = (Map) DataTransfer.getData();
            // Cleared once read, so a later round cannot pick up this selection again.
            DataTransfer.clearData();
            if (map == null) return;
            List list = (List) map.get("list");
            if (list == null || list.size() == 0) return;
            person = new HashMap();
            // Only the first picked user is used.
            person = ((Map) list.get(0));
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // The role comes back as a JSON string in the "data" extra.
            String dataStr = data.getStringExtra("data");
            Map map = JsonHelper.getInstance().jsonToMap(dataStr);
            if (map == null || person == null) return;
            addPerson(map, person);

        }
    }

    private void addPerson(Map role, Map person) {
        HashMap headMap = new HashMap();
        Map requestMap = new HashMap();
        requestMap.put("tokenId", spUtil.getValue("tokenId", ""));
        requestMap.put("collegeId", ZhaoBiaoConfig.collegeId);
        requestMap.put("userId", person.get("userId") + "");
        requestMap.put("roleId", role.get("id") + "");
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/purchase/auth/addUserRelationRole", headMap, requestMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity entity = (ApiResultEntity) object;
                if (entity.getCode() == 200) {
                    // On success the list reloads from the server instead of inserting the new
                    // link locally.
                    refreshLoadmoreLayout.autoRefresh();
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);

    }


}
