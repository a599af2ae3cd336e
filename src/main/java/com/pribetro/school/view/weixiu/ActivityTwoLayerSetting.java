/*
 * Edits a two-level tree of items held as maps, where each top-level map keeps its children in a
 * list stored under the key held by key_list. getData fetches the tree, and setData sets each
 * node's c flag from isOpen and fills list, which AdapterMember shows. selectedData records the
 * layer, node, containing list and adapter of the current selection, and add and del act on
 * whatever it last recorded. save turns the tree back into isOpen and orderNum fields, posts it
 * whole, and then reloads by refreshing.
 */
package com.pribetro.school.view.weixiu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterMember;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/*两层菜单设置*/
public class ActivityTwoLayerSetting extends BaseActivity {

    private RelativeLayout back;
    private RelativeLayout right;
    private TextView title;
    private RelativeLayout activity_setting_twolayer_addnew;
    private RelativeLayout activity_setting_twolayer_pingji;
    private RelativeLayout activity_setting_twolayer_ziji;
    private RelativeLayout activity_setting_twolayer_del;
    private RecyclerView activity_selectmember_rv;
    private List list;//数据列表
    private AdapterMember adapterMember;//列表适配器

    private String type;//要设置什么类型 1：维修项目 2：区域建筑
    /**
     * Set by selectedData or by the add-new button, and add reads it to choose where a new node
     * goes. While it is still 0, add changes nothing and only refreshes the adapter.
     */
    private int layer = 0;//0:无选择项 1：第一层 2：第二层（最小子项）
    private Map selectedMap;//选择的对象
    private List selectedList;//选择的列表
    private RecyclerView.Adapter selectedAdapter;//适配器
    /**
     * Stays null when the intent's type is neither "1" nor "2", because initData sets it only in
     * those two cases.
     */
    private String key_list;//子列表在数据中的键

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_twolayer);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_setting_twolayer_addnew = findViewById(R.id.activity_setting_twolayer_addnew);
        activity_setting_twolayer_pingji = findViewById(R.id.activity_setting_twolayer_pingji);
        activity_setting_twolayer_ziji = findViewById(R.id.activity_setting_twolayer_ziji);
        activity_setting_twolayer_del = findViewById(R.id.activity_setting_twolayer_del);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load-more is switched off, so the refresh path, which replaces the list, is the one
        // normally used. The load-more listener below would append instead.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        activity_selectmember_rv = findViewById(R.id.activity_selectmember_rv);
        activity_selectmember_rv.setLayoutManager(new LinearLayoutManager(activity));
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        title = findViewById(R.id.ui_header_titleBar_midtv);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_setting_twolayer_addnew, true);
        setClickListener(activity_setting_twolayer_pingji, true);
        setClickListener(activity_setting_twolayer_ziji, true);
        setClickListener(activity_setting_twolayer_del, true);
        setClickListener(back, true);
        setClickListener(right, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh tells setData whether to clear list before adding the fetched nodes.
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
        KeyBoardUtil.setKeyboard(activity);

        // Appending "" turns a missing extra into the string "null", which matches no case, so the
        // switch never receives null. In that case title and key_list stay unset.
        String type = getIntent().getStringExtra("type") + "";
        this.type = type;
        switch (type) {
            case "1":
                title.setText("维修项目设置");
                key_list = "repairProList";
                break;
            case "2":
                title.setText("区域建筑设置");
                key_list = "projectList";
                break;
        }

        list = new ArrayList();
        adapterMember = new AdapterMember(activity, list);
        activity_selectmember_rv.setAdapter(adapterMember);
        // autoRefresh fires the refresh listener, so the first load goes through getData with
        // isRefresh true.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_setting_twolayer_addnew:
                // Pointing the selection at the top-level list with layer 1 makes add(false)
                // append a new top-level node, whatever was selected before. selectedMap keeps its
                // old value.
                selectedList = list;
                layer = 1;
                add(false);
                break;
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
            case R.id.activity_setting_twolayer_pingji:
                add(false);
                break;
            case R.id.activity_setting_twolayer_ziji:
                add(true);
                break;
            case R.id.activity_setting_twolayer_del:
                // del runs only after the positive button is pressed.
                new AlertDialog.Builder(activity).setMessage("确认删除吗？删除后，数据将无法恢复？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                del();
                            }
                        }).create().show();
                break;
        }
    }

    /**
     * isChild true adds a child under selectedMap, and false adds a sibling at the selected level.
     * Example: with layer 1 and a selected top node, add(true) appends a child to that node's
     * key_list list. With layer 2, add(true) is refused with a toast, while add(false) appends to
     * selectedList.
     */
    private void add(boolean isChild) {
        if (layer == 2 && isChild) {
            ToastUtil.showToast("当前层级不能在添加子级");
            return;
        }

        if (isChild) {
            // Nothing is added when no node is selected or when layer is 0.
            if (layer == 1 && selectedMap != null) {
                List list = (List) selectedMap.get(key_list);
                // A node loaded without a child list gets one created and stored on it, so later
                // adds reuse that list.
                if (list == null) {
                    list = new ArrayList();
                    selectedMap.put(key_list, list);
                }
                Map map = new HashMap();
                map.put("name", "请添加内容");
                map.put("c", false);
                map.put("collegeId", spUtil.getValue("collegeId", ""));
                list.add(map);
            }
        } else {
            if (layer == 1) {
                // New top-level nodes go straight into list, not selectedList. They carry an empty
                // child list so that a later add(true) on them finds one.
                Map map = new HashMap();
                map.put("name", "请添加内容");
                map.put("c", false);
                map.put("zk", true);
                map.put("collegeId", spUtil.getValue("collegeId", ""));
                map.put(key_list, new ArrayList());
                list.add(map);
            } else if (layer == 2) {
                Map map = new HashMap();
                map.put("name", "请添加内容");
                map.put("c", false);
                map.put("collegeId", spUtil.getValue("collegeId", ""));
                selectedList.add(map);
            }
        }
        adapterMember.notifyDataSetChanged();
    }

    private void del() {
        if (selectedMap == null) {
            return;
        }

        // A node without an id exists only on the device, so it is removed locally and no request
        // is sent.
        if (selectedMap.get("id") == null) {
            int position = selectedList.indexOf(selectedMap);
            if (position >= 0) {
                selectedList.remove(position);
                // The removal is reported to the adapter recorded by selectedData, which may be a
                // child adapter rather than adapterMember.
                selectedAdapter.notifyItemRemoved(position);
            }
            return;
        }

        Map headers = new HashMap();
        Map params = new HashMap();
        params.putAll(askServer.getPostInfo());
        params.put("id", selectedMap.get("id") + "");
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/repairPro/deleteById", headers, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object responseObject) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) responseObject;
                // The node leaves the screen only after the server answers 200. Any other code
                // keeps it and goes to apiNotDone.
                if (apiResultEntity.getCode() == 200) {
                    int position = selectedList.indexOf(selectedMap);
                    if (position >= 0) {
                        selectedList.remove(position);
                        selectedAdapter.notifyItemRemoved(position);
                    }
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
            }

        }, 0);
    }

    //layer:层级，selectedMap：选中的对象，selectedList：选中的列表，selectedAdapter:适配器
    public void selectedData(int layer, Map selectedMap, List selectedList, RecyclerView.Adapter selectedAdapter) {
        this.layer = layer;
        this.selectedMap = selectedMap;
        this.selectedList = selectedList;
        this.selectedAdapter = selectedAdapter;
        // Marking the selected node with updateFlag lets save pass the flag between that node and
        // its children. This writes into the live map, so selectedMap must not be null.
        this.selectedMap.put("updateFlag", 1);
    }

    public String getKey_list() {
        return key_list;
    }

    public void setKey_list(String key_list) {
        this.key_list = key_list;
    }

    private void getData() {
        Map params = new HashMap();
        String uri = "";
        // Only type "1" sets a path. For any other type uri stays empty and the request goes to
        // AskServer.url_pro itself.
        switch (type) {
            case "1":
                uri = "/app/repairPro/getAllByCollegeId";//维修事项
                break;
            case "2":
                break;
        }
        params.putAll(askServer.getPostInfo());
        askServer.request_get(activity, "api", AskServer.url_pro + uri, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object responseObject) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) responseObject;
                if (apiResultEntity.getCode() == 200) {
                    List listTemp = objToList(apiResultEntity.getBody());
                    setData(listTemp);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Stopping both indicators covers whichever of refresh or load-more started this
                // request.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }

        }, 0);
    }

    private void setData(List listTemp) {
        // A null body leaves list untouched, even on refresh.
        if (listTemp == null) return;
        if (isRefresh) {
            list.clear();
        }
        for (int i = 0; i < listTemp.size(); i++) {
            Map map1 = (Map) listTemp.get(i);
            map1.put("zk", true);
            // c is false only when isOpen reads "0". Any other value gives true, including a
            // missing one, which reads "null". The same rule is applied to each child below.
            if (("" + map1.get("isOpen")).equals("0")) {
                map1.put("c", false);
            } else {
                map1.put("c", true);
            }

            List list2 = (List) map1.get(key_list);
            Map map2 = new HashMap();
            if (list2 != null) {
                for (int j = 0; j < list2.size(); j++) {
                    Map map3 = (Map) list2.get(j);
                    if (("" + map3.get("isOpen")).equals("0")) {
                        map3.put("c", false);
                    } else {
                        map3.put("c", true);
                    }
                }
            }


        }
        // The fetched maps themselves, already marked, become the nodes the adapter shows.
        list.addAll(listTemp);
        adapterMember.notifyDataSetChanged();
    }

    //保存
    private void save() {
        // The JSON round trip gives a separate list to rewrite, so removing c and zk below does
        // not strip them from the nodes on screen.
        List list = JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(this.list));
        for (int i = 0; i < list.size(); i++) {
            Map map1 = (Map) list.get(i);
            map1.remove("zk");
            // Every node must hold c as a boolean, as setData and add ensure. A missing one makes
            // this unboxing throw.
            boolean c = (boolean) map1.get("c");
            if (c) {
                map1.put("isOpen", "1");
            } else {
                map1.put("isOpen", "0");
            }
            map1.remove("c");
            // orderNum is the node's current position. For example, the first top-level node gets
            // 0, and the third child of a node gets 2.
            map1.put("orderNum", i);
            List list2 = (List) map1.get(key_list);
            if (list2 == null) {
                continue;
            }
            for (int j = 0; j < list2.size(); j++) {
                Map map3 = (Map) list2.get(j);
                map3.remove("zk");
                boolean c3 = (boolean) map3.get("c");
                if (c3) {
                    map3.put("isOpen", "1");
                } else {
                    map3.put("isOpen", "0");
                }
                map3.remove("c");
                map3.put("orderNum", j);

                // The flag spreads both ways, one child at a time. Example: take an unflagged
                // parent with children A, B (flagged) and C. A stays unflagged, B flags the
                // parent, and C is then flagged through the first branch because the parent now
                // holds the flag.
                if (map1.get("updateFlag") != null) {
                    map3.put("updateFlag", 1);
                } else if (map3.get("updateFlag") != null) {
                    map1.put("updateFlag", 1);
                }
            }
        }

        Map params = new HashMap();
        params.putAll(askServer.getPostInfo());
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/repairPro/insertRepairPros", JsonHelper.getInstance().listToJson(list), params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object responseObject) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) responseObject;
                if (apiResultEntity.getCode() == 200) {
                    ToastUtil.showToast("保存成功");
                    // Reloading after a save replaces list with the server's copy of the tree.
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

}
