/*
 * Builds or edits a demand plan: a list of goods rows, each a Map, that the user fills from a
 * goods picker and submits to the purchase demand API. The intent's "data" JSON is the plan
 * header. When it is absent the screen starts empty and editable. When it is present, refresh is
 * enabled, rows are fetched by the header id, and its status picks editable ("0") or read-only
 * ("1") mode. Goods are added through ActivitySelectGoodsMulti (request 1) and row details open in
 * ActivityViewGoodsInfo (request 2); both results are merged into list in onActivityResult. save()
 * checks every quantity, then posts to update or save and finishes with RESULT_OK.
 */
package com.pribetro.school.view.zhaobiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterZhaoBiaoShenbao;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.setting.ActivitySelectGoodsMulti;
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

public class ActivityZhaoBiaoShenbao extends BaseActivity {
    /**
     * Rows shown by the adapter, each a Map; rows added from the picker carry keys such as
     * goodsId, num, unit and remark, all as text.
     */
    private List list;
    private TextView title;
    private RelativeLayout back;
    private RelativeLayout right;
    private BaseSwipRecyclerView activity_zhaobiao_shenbao_rv;
    private BaseTextView activity_zhaobiao_shenbao_add;
    private AdapterZhaoBiaoShenbao adapterZhaoBiaoShenbao;
    /**
     * Plan header parsed from the intent; null means a new plan, and this decides the page mode,
     * which endpoint save() calls and which "type" onItemClick sends.
     */
    private Map data;
    /**
     * Sent as pageNo and reset to 1 on each refresh.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_shenbao);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Both gestures start off. initData turns refresh on only when a plan header exists,
        // because getData reads data.get("id"). Nothing in this class turns load-more on, so
        // pageNo goes out as 1.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        refreshLoadmoreLayout.setEnableRefresh(false);
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        title = (TextView) findViewById(R.id.ui_header_titleBar_midtv);
        activity_zhaobiao_shenbao_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_zhaobiao_shenbao_rv);
        activity_zhaobiao_shenbao_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_zhaobiao_shenbao_add = (BaseTextView) findViewById(R.id.activity_zhaobiao_shenbao_add);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_zhaobiao_shenbao_add, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                isRefresh = true;
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                isRefresh = false;
                getData();
            }
        });
    }

    /**
     * Called from the swipe-delete hook set up in setPageMode. It removes the row only from the
     * local list; because save() sends the whole list, the row is then missing from the next
     * payload.
     */
    private void del(int position) {
        list.remove(position);
        adapterZhaoBiaoShenbao.notifyItemRemoved(position);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        dragView(activity_zhaobiao_shenbao_add);
        // When this yields null, the screen runs in new-plan mode.
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        list = new ArrayList();
        // The adapter has to exist before setPageMode runs, because that method calls setCanEdit
        // on it.
        adapterZhaoBiaoShenbao = new AdapterZhaoBiaoShenbao(activity, list);

        if (data != null) {
            // Refresh is enabled only for an existing plan. autoRefresh starts the first getData
            // through the refresh listener set in bindListener.
            refreshLoadmoreLayout.setEnableRefresh(true);
            refreshLoadmoreLayout.autoRefresh();
            setPageMode(data);
        } else {
            setPageMode(null);
        }

        activity_zhaobiao_shenbao_rv.setAdapter(adapterZhaoBiaoShenbao);
    }

    /**
     * 设置页面状态
     */
    private void setPageMode(Map dd) {
        // A null header means a new plan: the add button, the right (save) button and
        // swipe-to-delete are all shown, and the adapter is put in edit mode.
        if (dd == null) {
            activity_zhaobiao_shenbao_add.setVisibility(View.VISIBLE);
            adapterZhaoBiaoShenbao.setCanEdit(true);
            right.setVisibility(View.VISIBLE);
            title.setText("制定需求计划");
            SwipeRvHelper.setDel(activity, activity_zhaobiao_shenbao_rv, new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int position) {
                    del(position);
                }
            });
        } else {
            // Status is turned into text before the comparison; a value other than "0" or "1"
            // leaves the views as the layout set them and attaches no swipe-delete.
            String status = "" + dd.get("status");

            if (status.equals("0")) {//可编辑
                activity_zhaobiao_shenbao_add.setVisibility(View.VISIBLE);
                adapterZhaoBiaoShenbao.setCanEdit(true);
                right.setVisibility(View.VISIBLE);
                title.setText("制定需求计划");
                SwipeRvHelper.setDel(activity, activity_zhaobiao_shenbao_rv, new SwipeRvHelper.OnDelListener() {
                    @Override
                    public void onDel(int position) {
                        del(position);
                    }
                });
            } else if (status.equals("1")) {//只读
                // Read-only: the add button is removed from the layout, the right button keeps its
                // space but is hidden, and no swipe-delete is attached.
                activity_zhaobiao_shenbao_add.setVisibility(View.GONE);
                adapterZhaoBiaoShenbao.setCanEdit(false);
                right.setVisibility(View.INVISIBLE);
                title.setText("需求计划详情");
            }
        }
    }

    /**
     * Fetches the plan's rows with parentId set to the header id. It is reached only through
     * refresh, which is enabled only when data is non-null. A 200 body goes through objToList into
     * setData, other codes go to apiNotDone, and complete() stops both spinners whatever the
     * outcome.
     */
    private void getData() {
        // Stays empty; it fills the same argument slot that save() uses for its row map.
        HashMap<String, String> shuzu = new HashMap();
        Map<String, Object> par = new HashMap();
        par.put("pageNo", page);
        par.putAll(askServer.getPostInfo());
        par.put("collegeId", ZhaoBiaoConfig.collegeId);
        par.put("parentId", data.get("id"));
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/purchase/demand/detail", shuzu, par, new AskServer.OnResult() {
            /*****执行失败回调****/
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            /*****执行成功回调****/
            public void success(Object success) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) success;
                if (apiResultEntity.getCode() == 200) {

                    List<Object> list = objToList(apiResultEntity.getBody());
                    setData(list);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            public void complete() {
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    /**
     * A null list leaves the rows untouched. On refresh the old rows are cleared first, so a
     * reload replaces the rows instead of appending to them.
     */
    private void setData(List<Object> data) {
        if (data == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        adapterZhaoBiaoShenbao.notifyDataSetChanged();
    }

    /**
     * The back button closes the screen, the right header button submits the plan, and the
     * floating add button opens the goods picker.
     */
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
            case R.id.activity_zhaobiao_shenbao_add:
                add();
                break;
        }
    }

    /**
     * Collects the goodsId of every current row into a JSON list under "selected"; for example,
     * rows with goodsId 7 and 9 give ["7","9"]. The picker's answer comes back as request code 1.
     */
    private void add() {
        Intent intent = new Intent(activity, ActivitySelectGoodsMulti.class);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Map dd = (Map) list.get(i);
            ids.add("" + dd.get("goodsId"));
        }
        intent.putExtra("selected", JsonHelper.getInstance().listToJson(ids));
        intent.putExtra("type", "1");
        intent.putExtra("canMultiSelect", true);
        intent.putExtra("showAdd", true);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Each picked item becomes a new row with every field turned to text, so a missing key
            // becomes "null". Both id and goodsId take the picked item's id: an item with id 7
            // gives id "7" and goodsId "7", and the next add() then lists "7" as selected.
            List result = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if (result == null) return;
            for (int i = 0; i < result.size(); i++) {
                Map dd = new HashMap();
                Map map = (Map) result.get(i);
                dd.put("name", "" + map.get("name"));
                dd.put("model", "" + map.get("model"));
                dd.put("specs", "" + map.get("specs"));
                dd.put("num", "" + map.get("num"));
                dd.put("unit", "" + map.get("unit"));
                dd.put("id", "" + map.get("id"));
                dd.put("goodsId", "" + map.get("id"));
                dd.put("categoryId", "" + map.get("categoryId"));
                dd.put("remark", "" + map.get("remark"));
                list.add(dd);
            }
            adapterZhaoBiaoShenbao.notifyDataSetChanged();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Request 2 is the answer from ActivityViewGoodsInfo opened in onItemClick. num,
            // remark and createName are written into selectMap, which is the same map object held
            // in list, so the row changes in place.
            if (data == null) return;
            Map result = JsonHelper.getInstance().jsonToMap("" + data.getStringExtra("data"));
            selectMap.put("num", "" + result.get("num"));
            selectMap.put("remark", "" + result.get("remark"));
            selectMap.put("createName", "" + result.get("createName"));
            // indexOf finds the row by map equality, which gives its position for a single-item
            // redraw.
            int index = list.indexOf(selectMap);
            adapterZhaoBiaoShenbao.notifyItemChanged(index);
        }
    }

    private void save() {
        // Stops at the first row whose num fails: "2" passes, "0.5" shows the too-small toast, and
        // "abc" or a missing num (the text "null") throws into the catch. An empty list passes and
        // is sent as an empty list.
        for (int i = 0; i < list.size(); i++) {
            Map dd = (Map) list.get(i);
            try {
                double out = Double.parseDouble("" + dd.get("num"));
                if (out < 1) {
                    ToastUtil.showToast("申请数量不能小于1");
                    return;
                }
            } catch (Exception e) {
                ToastUtil.showToast("申请数量不正确");
                return;
            }

        }

        // The rows are serialised and parsed back, and unit and id are stripped from the parsed
        // maps, so each payload row keeps goodsId, num, remark and the other picker fields.
        String json = JsonHelper.getInstance().listToJson(list);
        List temp = JsonHelper.getInstance().jsonToList(json);
        for (int i = 0; i < temp.size(); i++) {
            Map map = (Map) temp.get(i);
            map.remove("unit");
            map.remove("id");
        }
        // par1 carries only the rows. par carries the common post fields, collegeId and, for an
        // existing plan, its id.
        Map<String, Object> par1 = new HashMap();
        par1.put("list", temp);

        Map<String, Object> par = new HashMap();
        par.putAll(askServer.getPostInfo());
        par.put("collegeId", ZhaoBiaoConfig.collegeId);

        String api = null;
        // An existing header means the plan is updated by its id; otherwise a new plan is saved.
        if (data != null) {
            par.put("id", data.get("id"));
            api = "/app/purchase/demand/update";
        } else {
            api = "/app/purchase/demand/save";
        }

        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + api, par1, par, new AskServer.OnResult() {
            /*****执行失败回调****/
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            /*****执行成功回调****/
            public void success(Object success) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) success;
                if (apiResultEntity.getCode() == 200) {
                    ToastUtil.showToast("操作成功！");
                    // RESULT_OK tells the opener that the save worked; ActivityZhaoBiaoSjzr
                    // reloads its list when it receives it.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            public void complete() {
                // Clears the loading view that showLoading opened before the request.
                stopLoading();
            }
        }, 0);
    }

    /**
     * Row last opened by onItemClick; the request 2 result writes back into it.
     */
    private Map selectMap;

    /**
     * Opens ActivityViewGoodsInfo for one row and remembers that row in selectMap. The "type"
     * extra follows the plan: "1" for a new plan, "2" for status "0", "0" for status "1", and no
     * type for any other status.
     */
    public void onItemClick(Map map) {
        selectMap = map;
        Intent intent = new Intent(activity, ActivityViewGoodsInfo.class);
        if (data == null) {//新增
            intent.putExtra("type", "1");
        } else {
            String status = "" + data.get("status");

            if (status.equals("0")) {//可编辑
                intent.putExtra("type", "2");
            } else if (status.equals("1")) {//只读
                intent.putExtra("type", "0");
            }
        }
        // The row itself travels as JSON under "data", along with the useNativeData flag.
        intent.putExtra("useNativeData", true);
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
        startActivityForResult(intent, 2);
    }
}
