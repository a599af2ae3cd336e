/*
 * Shows a paged stock list for the base saved in preferences, filtered by search text and an
 * optional category. Pull-to-refresh resets page to 1 and sets isRefresh, so setData replaces the
 * rows; load-more advances page and appends. The search key, a category pick and a RESULT_OK
 * return from ActivityAddPurchaseGoods all call autoRefresh, so each of them reloads from page one
 * through the refresh listener. The category list is requested on the first tap and reused while
 * typeList is non-empty.
 */
package com.pribetro.school.view.yihaopin.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.popup.PopupSelectPicker;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.lx.adapter.AdapterKuCun;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityKuCun extends BaseActivity {

    private PopupSelectPicker popupSelectPicker;
    private BaseTextView btv_open,btv_typeId;
    private BaseEditText bet_search;
    private TextView ui_header_titleBar_unit;
    private BaseRecyclerView brv_list;

    @Override
    protected void setView(Bundle bundle) {
        setContentView(R.layout.activity_kucun);
    }

    @Override
    protected void setFieldData(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle bundle) {
        setTitleParams("入库库存",null,null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        // The header shows the base name saved in preferences, or an empty string when none is
        // stored.
        ui_header_titleBar_unit.setText(spUtil.getValue("baseName",""));
        btv_typeId = findViewById(R.id.btv_typeId);
        btv_open = findViewById(R.id.btv_open);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        bet_search = findViewById(R.id.bet_search);
        // Assigns the inherited refresh layout field, which bindListener and initData dereference,
        // so it must be set before they run.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle bundle) {
        setClickListener(btv_open,true);
        setClickListener(btv_typeId,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Setting isRefresh and resetting page makes setData clear the old rows, so the
                // list holds only page 1 after a refresh.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With isRefresh false, setData appends; after the first load page is 1, so the
                // next request sends pageNum 2.
                isRefresh = false;
                page++;
                getData();
            }
        });

        bet_search.showSearchOnKeyboard();
        bet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; returning false for
                // other actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //搜索功能

                    refreshLoadmoreLayout.autoRefresh();

                return true;
            }
                return false;
            }
        });

    }

    @Override
    protected void initData(Bundle bundle) {
        // The adapter keeps this same list instance; setData mutates it in place and notifies, so
        // replacing the reference would leave the adapter showing a stale list.
        list = new ArrayList<>();
        adapterKuCun = new AdapterKuCun(activity,list);
        brv_list.setAdapter(adapterKuCun);
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Page number sent as pageNum; 1 is the first page, with 20 rows requested per page.
     */
    private int page = 1;
    private List list;
    private AdapterKuCun adapterKuCun;
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btv_open:
                Intent intent=new Intent();
                intent.setClass(activity,ActivityAddPurchaseGoods.class);
                // Request code 1 is the one onActivityResult checks before reloading.
                startActivityForResult(intent,1);
                break;
            case R.id.btv_typeId:
                getType();
                break;
        }
    }

    private void getData() {
        Map<String, Object> data=askServer.getPostInfo();
        data.put("baseId", SPUtil.getInstance().getValue("baseId",""));
        data.put("pageNum",page);
        data.put("pageSize",20);
        // The category filter comes from the tag stored when a category is picked; before any pick
        // the tag is unset.
        data.put("categoryId", StringUtil.formatNullTo_(btv_typeId.getTag()));
        data.put("search",bet_search.getText().toString().trim());

        requestGetData(data, "/app/lowValue/base/getStockInfoList", new RequestData() {
            @Override
            public void onObject(Object object) {

                // The rows are read from the "list" field of the response object.
                Map map=objToMap(object);
                List list= objToList(map.get("list"));
                setData(list);
            }
        });

    }



    private void setData(List list){


        // A null page leaves the current rows and adapter untouched, even on a refresh.
        if (list==null){
            return;
        }
        if (isRefresh){
            this.list.clear();
        }
        this.list.addAll(list);
        // A full data-set notification follows both the clear-and-add and the append cases.
        adapterKuCun.notifyDataSetChanged();
    }

    private List typeList;
    private void getType() {

        // Reuses the picker built from the cached categories, so later taps send no request.
        if (typeList != null && typeList.size() != 0) {

            seleteType();
            return;
        }


        typeList=new ArrayList();
        Map<String, Object> data=askServer.getPostInfo();
        data.put("baseId", SPUtil.getInstance().getValue("baseId",""));
        requestGetData(data,"/app/lv/category/getLvTypeInBase",new RequestData() {

            @Override
            public void onObject(Object object) {
                // Clearing first means the list is rebuilt from the response rather than added to.
                typeList.clear();
                Map map=new HashMap();
                // A synthetic first entry with no "id" key; picking it stores the tag derived from
                // a missing id.
                map.put("name", "全部类别");
                typeList.add(map);
                typeList.addAll(objToList(object));
                popupSelectPicker = new PopupSelectPicker(activity, typeList, "name", "lvCategories", "name");
                popupSelectPicker.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, Map map) {
                        // The chosen name is shown and its id is kept in the tag that getData
                        // reads, then the list reloads from page one.
                        btv_typeId.setText(StringUtil.formatNullTo_(map.get("name")));
                        btv_typeId.setTag(StringUtil.formatNullTo_(map.get("id")));
                        refreshLoadmoreLayout.autoRefresh();
                    }
                });

                seleteType();
            }
        });
    }
    private void seleteType() {
        // Relies on popupSelectPicker having been built; it is only reached from getType after the
        // category list has loaded.
        popupSelectPicker.toShow();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add screen started with code 1 returns RESULT_OK; a cancel leaves
        // the list as it is.
        if (requestCode == 1&&resultCode == RESULT_OK) {
        //保存的回调
            refreshLoadmoreLayout.autoRefresh();
        }

    }

}
