/*
 * Lists dish cost entries from the recipe cost endpoint, filtered by search text, recipe type and
 * window, with paging and pull to refresh. The filters are held in the views: the text of the
 * search box and the tags of tv_object and tv_shitang. getData reads them on every call, so load
 * more keeps the current filters. Tapping rl_select3 or rl_select2 fetches the choices for a wheel
 * picker, and a pick writes the name and id into the matching TextView, then reloads from page 1.
 * Tapping a row opens CaiPinJiaGeXiangQingActivity with that row's id.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.adapter.CaiPinJiaGeJieXiAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaiPinJiaGeJieXiActivity extends BaseActivity {
    private EditText et_search;
    private TextView tv_object;
    private TextView tv_shitang;
    private BaseSwipRecyclerView mRecycler;
    private CaiPinJiaGeJieXiAdapter mAdapter;
    /**
     * The adapter is built on this list and row clicks index it by position, so it must keep the
     * adapter's order.
     */
    private List<HashMap> mListData = new ArrayList<>();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cai_pin_jia_ge_jie_xi);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("菜品价格解析");
        et_search = (EditText) findViewById(R.id.et_search);
        tv_object = (TextView) findViewById(R.id.tv_object);
        tv_shitang = (TextView) findViewById(R.id.tv_shitang);
        mRecycler = (BaseSwipRecyclerView) findViewById(R.id.rv_recyclerview);
        findViewById(R.id.rl_select2).setOnClickListener(this);
        findViewById(R.id.rl_select3).setOnClickListener(this);
        mAdapter = new CaiPinJiaGeJieXiAdapter(R.layout.item_caipinjiexi, mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true; other editor actions
                // return false and keep their default handling. A query that is blank after
                // trimming shows a toast and sends no request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if ("".equals(et_search.getText().toString().trim())) {
                        ToastUtil.showToast("请输入搜索内容");
                    } else {
                        // A new query restarts at page 1, so getData replaces the list instead of
                        // appending to it.
                        page = 1;
                        getData();
                    }
                    return true;
                }
                return false;
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        // Load more keeps the same filters because getData reads them from the views on each call.
        // For example, if pageSize were 10, the third load would request pageNum 3, which holds
        // rows 21 to 30.
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page += 1;
                getData();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The row's id is passed through StringUtil.formatNullTo_ and sent as the "id"
                // extra.
                HashMap map = mListData.get(position);
                intent.setClass(CaiPinJiaGeJieXiActivity.this, CaiPinJiaGeXiangQingActivity.class);
                intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                startActivity(intent);

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The super call runs for every click. rl_select2 opens the window picker and rl_select3
        // opens the recipe type picker.
        switch (view.getId()) {
            case R.id.rl_select2: {
                selectNations2();
            }
            break;
            case R.id.rl_select3: {
                selectNations();
            }
            break;

        }
    }

    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        // The filter ids come from view tags that the pickers set. Until a pick is made, each tag
        // is whatever the layout gave it, passed through formatNullTo_.
        map.put("typeId", StringUtil.formatNullTo_(tv_object.getTag()));
        map.put("search", StringUtil.formatNullTo_(et_search.getText().toString()));
        map.put("windowId", StringUtil.formatNullTo_(tv_shitang.getTag()));
        map.put("pageNum", page);
        map.put("pageSize", pageSize);
        requestGetData(map, "/app/repast/window/recipe/cost/get", new RequestData() {
            @Override
            public void onObject(Object object) {
                HashMap map = (HashMap) objToMap(object);
                // Page 1 clears the old rows so the reply replaces them; later pages are appended.
                if (page == 1) {
                    mListData.clear();
                }
                // No null check is made on "list" here, so a missing entry is left to objToList.
                mListData.addAll(objToList(map.get("list")));
                mAdapter.replaceData(mListData);
            }
        });
    }

    /**
     * Each tap sends a new getPowerWindow request and builds the picker from the reply. strList
     * and list are filled in the same order, so the index options1 selects both the label and the
     * id. For example, picking the second entry sets tv_shitang's text to list[1]'s name and its
     * tag to list[1]'s id.
     */
    private void selectNations2() {
        final List strList = new ArrayList<>();
        Map<String, Object> map = askServer.getPostInfo();
        requestGetData(map, "/app/repast/canteen/window/getPowerWindow", new RequestData() {
            @Override
            public void onObject(Object object) {
                strList.clear();
                final List<HashMap> list = objToList(object);
                for (HashMap map : list) {
                    strList.add(StringUtil.formatNullTo_(map.get("name")));
                }
                // The picker is created inside the callback because its choices exist only after
                // the reply arrives.
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        HashMap map = list.get(options1);
                        tv_shitang.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        tv_shitang.setTag(StringUtil.formatNullTo_(map.get("id")));
                        // A new window filter restarts at page 1, so the old rows are cleared.
                        page = 1;
                        getData();
                    }
                });
            }
        });
    }

    /**
     * Follows the same flow as selectNations2, but with recipe types from
     * /app/repast/recipeType/get. The pick is written into tv_object, whose tag becomes the typeId
     * filter.
     */
    private void selectNations() {
        final List strList = new ArrayList<>();
        Map<String, Object> map = askServer.getPostInfo();
        requestGetData(map, "/app/repast/recipeType/get", new RequestData() {
            @Override
            public void onObject(Object object) {
                strList.clear();
                final List<HashMap> list = objToList(object);
                for (HashMap map : list) {
                    strList.add(StringUtil.formatNullTo_(map.get("name")));
                }
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        HashMap map = list.get(options1);
                        tv_object.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        tv_object.setTag(StringUtil.formatNullTo_(map.get("id")));
                        page = 1;
                        getData();
                    }
                });
            }
        });
    }


}
