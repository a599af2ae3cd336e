/*
 * Lets the user pick goods from a paged, searchable server list of low-value items or fixed
 * assets, always with a kind selector, and adds a select-all toggle. It reuses the shared layout,
 * hiding the brand and model columns and showing the select-all icon. Refresh, load-more and
 * keyboard search all end in getData. Its response passes through setData into the list shared
 * with the adapter, while page and isRefresh track paging. A "collegeId" extra, when present, is
 * added to both the item and category requests. Confirm returns the checked items as JSON, and an
 * OK result from the add screen is forwarded to the caller.
 */
package com.pribetro.school.view.zhaobiao.lx;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupSelectPicker;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.lx.adapter.AdapterBiddingSelectGoodsJYYWFW;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityBiddingSelectGoodsJYYWFW extends BaseActivity {
    private BaseRecyclerView brv_list;
    private BaseEditText bet_search;
    /**
     * Backing list shared with the adapter; it is created once in initData and then only cleared
     * or appended to, and the select-all loop writes into its items.
     */
    private List list;
    /**
     * Cached categories for the current kind; null before the first getType call and emptied on a
     * kind switch to force a fresh fetch.
     */
    private List typeList;
    private AdapterBiddingSelectGoodsJYYWFW adapterKuCun;
    private BaseTextView btv_typeId, btv_select;
    private PopupSelectPicker popupSelectPicker;
    /**
     * Last page whose response arrived; it only advances in the response callback.
     */
    private int page = 1;
    private TextView tv_save;
    private ImageView mIvChecked;
    /**
     * Whether the last select-all tap checked everything; it starts false, so the first tap checks
     * all items.
     */
    private boolean isChick = false;
    private TextView btv_brandName;
    private TextView btv_modelName;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bidding_select_goods);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("选择物品", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header confirm handler. Items whose "isChecked" reads "1" get the current kind
                // tag and lose their selection and id keys, then they are returned as a JSON
                // string under "list" and the screen closes. An empty selection still returns a
                // serialized empty list.
                List<Object> list1 = new ArrayList<>();
                for (Object object : list) {
                    Map map = objToMap(object);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        map.put("type", btv_select.getTag());
                        map.remove("isChecked");
                        map.remove("goodsId");
                        map.remove("status");
                        map.remove("collegeId");
                        list1.add(object);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("list", JsonHelper.getInstance().listToJson(list1));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The index header acts as a second select-all toggle and shares the iv_checked case in
        // onClick.
        findViewById(R.id.tv_xuhao).setOnClickListener(this);

        btv_brandName = findViewById(R.id.btv_brandName);
        btv_brandName.setVisibility(View.GONE);
        btv_modelName = findViewById(R.id.btv_modelName);
        btv_modelName.setVisibility(View.GONE);
        mIvChecked = findViewById(R.id.iv_checked);
        mIvChecked.setVisibility(View.VISIBLE);
        mIvChecked.setOnClickListener(this);
        tv_save = findViewById(R.id.tv_save);
        btv_select = findViewById(R.id.btv_select);
        btv_select.setText("低值品");
        // Tag 1 selects low-value goods and tag 2 fixed assets; a string form of "2" chooses the
        // asset endpoints in getData and getType.
        btv_select.setTag(1);
        // Explicit bounds are required because setCompoundDrawables does not size the drawable
        // itself.
        Drawable nav_up = getResources().getDrawable(R.mipmap.education_arrow_down);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        btv_select.setCompoundDrawables(null, null, nav_up, null);
        btv_typeId = findViewById(R.id.btv_typeId);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        bet_search = findViewById(R.id.bet_search);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_select, true);
        setClickListener(tv_save, true);
        setClickListener(btv_typeId, true);
        // Refresh resets page to 1 before getData, so the first page replaces the list.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        // Load-more keeps page; getData requests page + 1 and setData appends the result.
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                getData();
            }
        });
        bet_search.showSearchOnKeyboard();
        bet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search goes through autoRefresh, so paging resets and the filtered results
                // replace the list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterKuCun = new AdapterBiddingSelectGoodsJYYWFW(activity, list);
        brv_list.setAdapter(adapterKuCun);
        // The first load uses the refresh path, with isRefresh true.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * 控件的点击方法
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_typeId:
                getType();
                break;
            case R.id.iv_checked:
            case R.id.tv_xuhao:
                // Flips isChick, writes "0" or "1" into "isChecked" of every item loaded so far,
                // then redraws. Items appended by a later load-more are not touched by this loop.
                if (isChick) {
                    isChick = false;
                    mIvChecked.setImageResource(R.mipmap.office_file_unchoosen);
                    for (Object object : list) {
                        Map map = objToMap(object);
                        map.put("isChecked", "0");
                    }
                } else {
                    mIvChecked.setImageResource(R.mipmap.office_file_choosen);
                    isChick = true;
                    for (Object object : list) {
                        Map map = objToMap(object);
                        map.put("isChecked", "1");
                    }
                }
                adapterKuCun.notifyDataSetChanged();
                break;
            case R.id.tv_save:
                // This add screen is opened without a "type" extra; its OK result comes back
                // through request code 1.
                Intent intent = new Intent();
                intent.setClass(activity, ActivitySettingAddGoodsInfoJYYWFW.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btv_select:
                List stringList = new ArrayList();
                stringList.add("低值品");
                stringList.add("固定资产");
                new WheelPickerHelper().showOnePicker(activity, stringList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // A kind switch clears the cached categories and resets the category
                        // filter, since each kind fetches categories from a different endpoint.
                        if (typeList != null) {
                            typeList.clear();
                            btv_typeId.setText("全部类别");
                            btv_typeId.setTag("");
                        }
                        btv_select.setText(StringUtil.formatNullTo_(stringList.get(options1)));
                        // Row 0 maps to tag 1 and row 1 to tag 2.
                        btv_select.setTag(options1 + 1);
                        refreshLoadmoreLayout.autoRefresh();
                    }
                });

                break;
        }
    }

    /**
     * 获取库存列表信息
     */
    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        // collegeId is sent only when the caller supplied it; otherwise the request carries no
        // collegeId key.
        if (getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        // Example: with page 2 loaded, a load-more requests 3, and page stays 2 until that
        // response arrives, so a failed request is retried as 3.
        final int requestPage = isRefresh ? page : page + 1;
        postInfo.put("pageNum", requestPage);
        postInfo.put("pageSize", 20);
        postInfo.put("search", bet_search.getText().toString().trim());
        String url = "/app/lv/goods/getGoodsNameList";
        // Fixed assets filter by "typeId" on the asset-name endpoint, while low-value goods filter
        // by "categoryId". Both read the same category tag, which is empty right after a kind
        // switch.
        if ("2".equals(StringUtil.formatNullTo_(btv_select.getTag()))) {
            postInfo.put("typeId", StringUtil.formatNullTo_(btv_typeId.getTag()));
            url = "/app/assetName/getAssetNameList";
        } else {
            postInfo.put("categoryId", StringUtil.formatNullTo_(btv_typeId.getTag()));
        }
        requestGetData(postInfo, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                // Committing the page only on a response keeps page equal to the last page
                // received.
                page = requestPage;
                setData(objToList(objToMap(object).get("list")));
            }
        });
    }

    private void setData(List list1) {
        // When no list can be read from the response, the displayed items are kept.
        if (list1 == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        list.addAll(list1);
        adapterKuCun.notifyDataSetChanged();
    }

    /**
     * 获取物品类别
     */
    private void getType() {
        // The cached branch relies on popupSelectPicker, which is assigned in the same response
        // that fills the cache, so it exists whenever the cache has entries.
        if (typeList != null && typeList.size() != 0) {
            seleteType();
        } else {
            // The cache is created empty before the request, so if no response arrives the next
            // tap fetches again; the category request gets the same optional collegeId as getData.
            typeList = new ArrayList();
            Map<String, Object> postInfo = askServer.getPostInfo();
            if (getIntent().getStringExtra("collegeId") != null) {
                postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
            }
            requestGetData(postInfo, "2".equals(StringUtil.formatNullTo_(btv_select.getTag())) ? "/app/assetType/getAssetType":"/app/lv/category/getLvType", new RequestData() {
                @Override
                public void onObject(Object object) {
                    // A leading "全部类别" entry with a name and no id is placed before the server's
                    // categories.
                    typeList.clear();
                    Map map = new HashMap();
                    map.put("name", "全部类别");
                    typeList.add(map);
                    typeList.addAll(objToList(object));
                    popupSelectPicker = new PopupSelectPicker(activity, typeList, "name", "lvCategories", "name");
                    popupSelectPicker.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Map map) {
                            // The chosen id becomes the tag that getData reads, and the list
                            // reloads from page 1.
                            btv_typeId.setText(StringUtil.formatNullTo_(map.get("name")));
                            btv_typeId.setTag(StringUtil.formatNullTo_(map.get("id")));
                            refreshLoadmoreLayout.autoRefresh();
                        }
                    });
                    seleteType();
                }
            });
        }
    }

    private void seleteType() {
        popupSelectPicker.toShow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // An OK result from the add screen becomes this screen's result unchanged, and
                // this screen finishes, so the caller gets that data instead of a checked list.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK,data);
                    finish();
                }
                break;
        }
    }

}
