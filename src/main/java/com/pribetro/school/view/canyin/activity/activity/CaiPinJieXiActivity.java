/*
 * Lists recipes with a text search, a type filter and paging. getData sends the type id kept in
 * tv_object's tag, the search text, the page and the page size, which are fields inherited from
 * BaseActivity. Page 1 replaces mListData and later pages append to it. Pull-to-refresh and a new
 * search go back to page 1, and load-more moves to the next page. The type picker loads the types,
 * stores the chosen id and reloads. Tapping a row opens JieXiXiangQingActivity with that recipe's
 * name and id.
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
import com.pribetro.school.view.canyin.activity.adapter.CaiPinJieXiAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaiPinJieXiActivity extends BaseActivity {

    private EditText et_search;
    private TextView tv_object;
    private BaseSwipRecyclerView mRecycler;
    private CaiPinJieXiAdapter mAdapter;
    /**
     * The adapter shows this same list, so an item click position indexes straight into it.
     */
    private List<HashMap> mListData = new ArrayList<HashMap>();
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cai_pin_jie_xi);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        et_search=(EditText)findViewById(R.id.et_search);
        mRecycler=(BaseSwipRecyclerView)findViewById(R.id.rv_recyclerview);
        findViewById(R.id.rl_select2).setOnClickListener(this);
        tv_object=(TextView)findViewById(R.id.tv_object);

        // refreshLoadmoreLayout is an inherited field, and bindListener dereferences it, so it has
        // to be assigned before listeners are bound.
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // The header's right-hand action has an empty listener, so tapping it does nothing.
        setTitleHeader("菜谱解析", "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mAdapter = new CaiPinJieXiAdapter(R.layout.item_caipinjiexi, mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_select2:
                selectNations();
                break;
        }
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // page is incremented before the request, so after page 1 the next call asks for
                // page 2 and getData appends the rows.
                page++;
                getData();
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank query only shows a toast. A search starts again from page 1, so its
                    // results replace the rows already shown.
                    if ("".equals(et_search.getText().toString().trim())) {
                        ToastUtil.showToast("请输入搜索内容");
                    } else {
                        page = 1;
                        getData();
                    }
                    return true;
                }
                return false;
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's id and name go through formatNullTo_ before they are put into the
                // extras.
                HashMap rep = mListData.get(position);
                Intent intent = new Intent();
                intent.setClass(CaiPinJieXiActivity.this, JieXiXiangQingActivity.class);
                intent.putExtra("name",StringUtil.formatNullTo_(rep.get("name")));
                intent.putExtra("id",StringUtil.formatNullTo_(rep.get("id")));
                startActivity(intent);

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }
    private void getData() {
        Map<String, Object> paramsMap = askServer.getPostInfo();
        // The tag is set only by the type picker; before a type is chosen it is null and goes
        // through formatNullTo_. The current search text is also sent on refresh and load-more, so
        // paging keeps the active query.
        paramsMap.put("typeId", StringUtil.formatNullTo_(tv_object.getTag()));
        paramsMap.put("search", StringUtil.formatNullTo_(et_search.getText().toString()));
        paramsMap.put("pageNum", page);
        paramsMap.put("pageSize", pageSize);

        requestGetData(paramsMap, "/app/repast/recipe/get", new RequestData() {
            @Override
            public void onObject(Object o) {
                HashMap map = (HashMap) objToMap(o);

                // Page 1, whether from refresh, a search or a type change, drops the old rows; any
                // other page keeps them and adds the new rows after them.
                if (page == 1) {
                    mListData.clear();
                }
                mListData.addAll(objToList(map.get("list")));
                mAdapter.replaceData(mListData);
            }
        });
    }
    private void selectNations() {
        // Names are added in the same order as typeList, so the picker's index selects the
        // matching entry in both lists.
        List strList = new ArrayList();
        Map<String, Object> paramsMap = askServer.getPostInfo();
        requestGetData(paramsMap, "/app/repast/recipeType/get", new RequestData() {
            @Override
            public void onObject(Object o) {
                // Emptied at the start of each response so the list holds only the names from this
                // call.
                strList.clear();
                List typeList = objToList(o);
                for (Object object : typeList) {
                    HashMap quickHashMap = (HashMap) object;
                    strList.add(StringUtil.formatNullTo_(quickHashMap.get("name")));
                }

                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes typeList for the id and strList for the label; they
                        // line up because they were filled in the same loop.
                        HashMap quickHashMap = (HashMap) typeList.get(options1);
                        tv_object.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        tv_object.setTag(StringUtil.formatNullTo_(quickHashMap.get("id")));
                        // Choosing a type reloads from page 1.
                        page = 1;
                        getData();
                    }
                });
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
