/*
 * Material (parts) list screen. A side drawer lists categories, and choosing one filters the parts
 * list. The Intent extra "type" selects the mode. In "1", the title-bar right button adds a part,
 * a row opens the editor, and swipe deletes a row. In "2", tapping a row returns it as JSON to the
 * caller and closes. Rows are raw Maps from the server. Refresh replaces the list, load-more
 * appends to it, and both go through getData. The add and edit screens report back through
 * onActivityResult, which triggers a new refresh.
 */
package com.pribetro.school.view.weixiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterMaterialDetail;
import com.pribetro.school.adapter.AdapterMaterialType;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 物料项目
 */
public class ActivityMaterial extends BaseActivity {

    private RelativeLayout back, right, activity_material_opendl;
    private BaseSwipRecyclerView activity_material_rv;
    private RecyclerView activity_material_type_rv;
    /**
     * Untyped lists of Maps: list is the parts shown, list_type the categories in the drawer. Both
     * are created in initData and handed to their adapters by reference.
     */
    private List list, list_type;
    private AdapterMaterialDetail adapterMaterialDetail;
    private AdapterMaterialType adapterMaterialType;
    private DrawerLayout activity_material_dl;
    /**
     * Empty means no category filter, and getData then omits the parameter.
     */
    private String categoryId = "";
    /**
     * Mode from the Intent, "1" or "2". onItemClick reads it again.
     */
    private String type = "1";
    private TextView title;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_material);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_material_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_material_rv);
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is switched off here, so in practice getData runs from pull-to-refresh and
        // autoRefresh.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        activity_material_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_material_rv);
        activity_material_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_material_type_rv = (RecyclerView) findViewById(R.id.activity_material_type_rv);
        activity_material_type_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_material_dl = (DrawerLayout) findViewById(R.id.activity_material_dl);
        activity_material_opendl = (RelativeLayout) findViewById(R.id.activity_material_opendl);
        title = (TextView) findViewById(R.id.ui_header_titleBar_midtv);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        setClickListener(activity_material_opendl,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh true makes setData clear the list before adding the new rows.
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // isRefresh false makes setData append, keeping the current rows.
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Prefixing with "" turns a missing extra into "null". That matches neither case: no swipe
        // delete is installed, the right button keeps its layout visibility, and onItemClick does
        // nothing.
        type = "" + getIntent().getStringExtra("type");
        switch (type) {
            case "1":
                right.setVisibility(View.VISIBLE);
                // Swipe-to-delete only exists in mode "1". It reports the adapter position to del.
                SwipeRvHelper.setDel(activity, activity_material_rv, new SwipeRvHelper.OnDelListener() {
                    @Override
                    public void onDel(int posi) {
                        del(posi);
                    }
                });
                break;
            case "2":
                right.setVisibility(View.GONE);
                break;
        }
        // Both lists and adapters must exist before autoRefresh and getTypeData, whose callbacks
        // write into them.
        list = new ArrayList();
        adapterMaterialDetail = new AdapterMaterialDetail(activity, list);
        activity_material_rv.setAdapter(adapterMaterialDetail);
        list_type = new ArrayList();
        adapterMaterialType = new AdapterMaterialType(activity, list_type);
        activity_material_type_rv.setAdapter(adapterMaterialType);
        // Starts the refresh animation and fires onRefresh, which calls getData with isRefresh
        // true.
        refreshLoadmoreLayout.autoRefresh();
        // Categories are loaded once, in parallel with the first parts load.
        getTypeData();
    }

    private void getTypeData() {
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repair/setting/project/category/get", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                // Only code 200 is treated as success. Any other code is passed to apiNotDone and
                // leaves the drawer unchanged.
                if (apiResultEntity.getCode() == 200) {
                    List body = objToList(apiResultEntity.getBody());
                    seTypeData(body);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    /**
     * A null body keeps the current categories. Otherwise every category map gets "c" set to
     * false, and the whole list is replaced.
     */
    private void seTypeData(List body) {
        if (body == null) {
            return;
        }
        for (int i = 0; i < body.size(); i++) {
            Map map = (Map) body.get(i);
            map.put("c", false);
        }
        list_type.clear();
        list_type.addAll(body);
        adapterMaterialType.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                add();
                break;
            case R.id.activity_material_opendl:
                // Opens the category drawer from the left edge.
                activity_material_dl.openDrawer(Gravity.LEFT);
                break;
        }
    }

    /**
     * Fetches the parts, filtered by categoryId when one is set. The result goes to setData, which
     * replaces or appends depending on isRefresh.
     */
    private void getData() {
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        if (!categoryId.equals("")) {
            map.put("categoryId", categoryId);
        }
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repair/setting/parts/get", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    List body = objToList(apiResultEntity.getBody());
                    setData(body);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Runs after success or failure, so the refresh and load-more indicators always
                // stop.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    /**
     * A null body leaves the list as it is. Otherwise, for example, 5 rows shown plus 3 received
     * gives 3 rows on refresh and 8 on load-more.
     */
    private void setData(List body) {
        if (body == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        list.addAll(body);
        adapterMaterialDetail.notifyDataSetChanged();
    }

    private void add() {
        // Request code 1: a RESULT_OK from the add screen reloads the list in onActivityResult.
        startActivityForResult(new Intent(activity, ActivityAddMaterial.class), 1);
    }

    /**
     * The row at the position is read now. When the server answers, that row is looked up again and
     * removed only if it is still shown.
     */
    private void del(int posi) {
        Map map = (Map) list.get(posi);
        String url = AskServer.url_pro + "/app/repair/setting/parts/delete";
        HashMap hashMap = new HashMap();
        Map postInfo = new HashMap();
        postInfo.putAll(askServer.getPostInfo());
        // The id is sent as a string, so a row without "id" sends "null".
        postInfo.put("partsIds", "" + map.get("id"));
        askServer.request_content(activity, "DELETE_CONTENT", "api", url, hashMap, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    // indexOf compares maps by content. If the list was reloaded in the meantime,
                    // an equal row from the new data is still found. If the row is gone, nothing
                    // is removed.
                    int index = list.indexOf(map);
                    if (index >= 0) {
                        list.remove(index);
                        // notifyItemRemoved animates only this row, instead of redrawing the whole
                        // list.
                        adapterMaterialDetail.notifyItemRemoved(index);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 (add) and request code 2 (edit) both reload on RESULT_OK. A cancelled
        // screen changes nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {//添加物料项目
            refreshLoadmoreLayout.autoRefresh();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * Sets the category filter and shows the category name as the title. A map without "id" sets
     * the filter to the text "null". Closing the drawer and auto-refreshing reloads the list from
     * scratch with the new filter.
     */
    public void onTypeClick(Map value) {
        categoryId = "" + value.get("id");
        title.setText("" + value.get("name"));
        activity_material_dl.closeDrawers();
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Mode "1" opens the editor with the row as JSON under request code 2. Mode "2" returns that
     * JSON to the caller with RESULT_OK and closes this screen.
     */
    public void onItemClick(Map value) {
        if (type.equals("1")) {
            Intent intent = new Intent(activity, ActivityAddMaterial.class);
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(value));
            startActivityForResult(intent, 2);
        } else if (type.equals("2")) {
            Intent intent = new Intent();
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(value));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
