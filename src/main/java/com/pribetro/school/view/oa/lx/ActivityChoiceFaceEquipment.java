/*
 * Serves as either a device picker or a list of already chosen devices, depending on the "page"
 * intent extra. With page 1 it loads devices for the counties in the "adCode" extra and lets the
 * user tick rows or tick all. It then returns the ticked rows as JSON in "data". Otherwise it
 * shows the rows parsed from the "json" extra with refresh and load-more off. There a swipe
 * removes a row, and the title button opens this same class in picker mode, whose picks
 * onActivityResult appends.
 */
package com.pribetro.school.view.oa.lx;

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
import com.pribetro.school.adapter.AdapterChoiceFaceEquipment;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.lx.ActivityApplyUse;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityChoiceFaceEquipment extends BaseActivity {

    private BaseTextView btv_AllChecked;
    private BaseTextView activity_apply_toapply;
    private AdapterChoiceFaceEquipment adapterFaceEquipment;
    private BaseSwipRecyclerView activity_apply_rv;
    /**
     * Row maps shared with the adapter; the picker reads and writes each row's isChecked key. In
     * list mode initData swaps this for the parsed json rows before the adapter is built.
     */
    private List list;
    /**
     * Page number sent by getData; the refresh listener resets it to 1 and load-more advances it.
     */
    private int page = 1;
    /**
     * The value the next select-all tap writes into every row. It flips after each tap, so the
     * first tap ticks all rows, the second unticks them, the third ticks them again.
     */
    private boolean isChecked = true;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choice_face_equipment);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        /****标题栏参数***/
        String title = "";
        String rightText = "";
        // A page value of 1 selects picker mode; any other value, including an absent extra
        // (default 0), selects the chosen-list mode.
        if (getIntent().getIntExtra("page", 0) == 1) {
            title = "选择设备";
            rightText = "保存";
        } else {
            title = "已选择的设备";
            rightText = "添加";
        }
        setTitleParams(title, rightText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntent().getIntExtra("page", 0) == 1) {
                    // Collects the rows whose isChecked, read through StringUtil.formatNullTo_,
                    // parses as true; rows that were never ticked are left out.
                    List checkedItems = new ArrayList();
                    for (int i = 0; i < list.size(); i++) {
                        Map map = (Map) list.get(i);
                        if (Boolean.parseBoolean(StringUtil.formatNullTo_(map.get("isChecked")))) {
                            checkedItems.add(map);
                        }
                    }
                    // An empty selection shows a toast and returns without setting a result or
                    // closing.
                    if (checkedItems.size() == 0) {
                        ToastUtil.showToast("请选择人员");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("data", JsonHelper.getInstance().listToJson(checkedItems));
                    // The incoming id extra is echoed back alongside the picked rows.
                    intent.putExtra("id", getIntent().getStringExtra("id"));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    // The adCode and county extras are forwarded so the picker queries the same
                    // counties. Its result returns to onActivityResult under request code 1.
                    intent.putExtra("adCode", getIntent().getStringExtra("adCode"));
                    intent.putExtra("county", getIntent().getStringExtra("county"));
                    intent.putExtra("page", 1);
                    intent.setClass(activity, ActivityChoiceFaceEquipment.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        btv_AllChecked = (BaseTextView) findViewById(R.id.btv_AllChecked);

        activity_apply_toapply = (BaseTextView) findViewById(R.id.activity_apply_toapply);
        activity_apply_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        /*** 上部刷新布局****/
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);

        // Select-all exists only in picker mode, and swipe delete is wired only in list mode.
        if (getIntent().getIntExtra("page", 0) == 1) {
            btv_AllChecked.setVisibility(View.VISIBLE);
        } else {
            btv_AllChecked.setVisibility(View.GONE);
            SwipeRvHelper.setDel(activity, activity_apply_rv, new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int posi) {
                    // This removal is local only. No request is sent; the remaining rows are set
                    // as the result.
                    list.remove(posi);
                    adapterFaceEquipment.notifyItemRemoved(posi);
                    Intent intent = new Intent();
                    intent.putExtra("data", JsonHelper.getInstance().listToJson(list));
                    setResult(RESULT_OK, intent);
                }
            });
        }

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_AllChecked, true);
        setClickListener(activity_apply_toapply, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList<>();
        // In picker mode autoRefresh triggers the first getData. In list mode both gestures are
        // off, so getData never runs and rows come only from the json extra and later picks.
        if (getIntent().getIntExtra("page", 0) == 1) {
            adapterFaceEquipment = new AdapterChoiceFaceEquipment(activity, list);
            activity_apply_rv.setAdapter(adapterFaceEquipment);
            refreshLoadmoreLayout.autoRefresh();
        } else {
            list = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("json"));
            adapterFaceEquipment = new AdapterChoiceFaceEquipment(activity, list);
            activity_apply_rv.setAdapter(adapterFaceEquipment);

            refreshLoadmoreLayout.setEnableLoadMore(false);
            refreshLoadmoreLayout.setEnableRefresh(false);
        }
    }

    private void getData() {
        Map params = new HashMap();
        Map<String, Object> post = askServer.getPostInfo();
        post.put("pageNum", page);
        post.put("pageSize", pageSize);

        // The adCode extra is a JSON list of maps, and each map's adCode value is collected into a
        // string list sent as the POST body. For example, two maps with codes A and B give the
        // body [A, B].
        String adCode = getIntent().getStringExtra("adCode");
        List list1 = JsonHelper.getInstance().jsonToList(adCode);
        ArrayList list = new ArrayList();
        for (HashMap map : (List<HashMap>) list1) {
            list.add((String) map.get("adCode"));
        }

        requestPostData(post, list, "/cardsafe/devices/getFaceDeviceByCounty", new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToMap(object));
            }
        });
    }

    private void setData(Map map) {
        // An empty body or one without list leaves the rows unchanged. Otherwise a refresh
        // replaces the rows and a load-more appends to them.
        if (map.isEmpty()) return;
        List list = (List) map.get("list");
        if (list == null) return;
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        adapterFaceEquipment.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_AllChecked:
                // Writes a Boolean into each row's isChecked; the save handler reads it back
                // through its string form.
                for (Object o : list) {
                    Map map = objToMap(o);
                    map.put("isChecked", isChecked);
                }
                adapterFaceEquipment.notifyDataSetChanged();
                isChecked = !isChecked;
                break;
            case R.id.activity_apply_toapply:
                Intent intent = new Intent(activity, ActivityApplyUse.class);
                startActivityForResult(intent, 1);
                break;
            // The title bar's left area closes the screen.
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker and ActivityApplyUse both use request code 1, so RESULT_OK from either lands
        // here. Its "data" JSON rows are added to the list.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List list1 = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            // A null parse leaves both the list and the result untouched.
            if (list1 == null) return;
            list.addAll(list1);
            adapterFaceEquipment.notifyDataSetChanged();
            // The same intent is passed up with the whole list as "data", so this screen's caller
            // receives every chosen device, but the screen itself stays open.
            data.putExtra("data", JsonHelper.getInstance().listToJson(list));
            setResult(RESULT_OK, data);
        }
    }
}
