/*
 * Lets the user pick goods from a paged, searchable server list of either low-value items or fixed
 * assets, and hands the checked ones back to the calling screen. initView builds the header and
 * reads the "type" extra. bindListener wires pull-to-refresh, load-more and keyboard search to
 * getData. initData creates the shared list and adapter, then triggers the first refresh. getData
 * and setData share page, isRefresh and list: a refresh replaces the list and a load-more appends
 * to it. The kind shown in btv_select (tag 1 or 2) decides which item and category endpoints are
 * called, and getType builds the category popup on first use.
 */
package com.pribetro.school.view.zhaobiao.lx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupSelectPicker;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.lx.adapter.AdapterBiddingSelectGoods;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityBiddingSelectGoods extends BaseActivity {
    private BaseRecyclerView brv_list;
    private BaseEditText bet_search;
    /**
     * Backing list shared with the adapter; it is created once in initData and afterwards only
     * cleared or appended to, so the adapter keeps seeing the same instance.
     */
    private List list;
    /**
     * Cached categories for the current kind; null until getType first runs, and emptied when the
     * kind changes so that the next getType call fetches again.
     */
    private List typeList;
    private AdapterBiddingSelectGoods adapterKuCun;
    private BaseTextView btv_typeId, btv_select;
    private PopupSelectPicker popupSelectPicker;
    /**
     * Last page whose response arrived; it is only updated in the response callback, so a failed
     * load-more leaves it unchanged and the next attempt asks for the same page.
     */
    private int page = 1;
    private TextView tv_save;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bidding_select_goods);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Header confirm handler. Each loaded item whose "isChecked" reads "1" is stamped with the
        // current kind tag, its selection and id keys are dropped from its map, and it is
        // collected. The checked items are returned as a JSON string under "list" and the screen
        // closes. With nothing checked, an empty list is still serialized and returned.
        setTitleHeader("选择物品", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        findViewById(R.id.iv_checked).setOnClickListener(this);
        tv_save = findViewById(R.id.tv_save);
        btv_select = findViewById(R.id.btv_select);
        btv_select.setText("低值品");
        // Tag 1 means low-value goods and tag 2 fixed assets; getData and getType compare the
        // tag's string form with "2" to choose their endpoints.
        btv_select.setTag(1);
        // A caller passing "type" 1 or 2 fixes the kind and hides the selector, and type 2 also
        // switches the tag to fixed assets. Any other value, including a missing extra (default
        // 0), leaves the selector visible on low-value goods.
        if(getIntent().getIntExtra("type",0)==1){
            btv_select.setVisibility(View.GONE);
        }else if(getIntent().getIntExtra("type",0)==2){
            btv_select.setVisibility(View.GONE);
            btv_select.setTag(2);
        }
        // The arrow needs explicit bounds because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, does not size the drawable itself.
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
        // Refresh resets page to 1, so getData requests the first page and setData replaces the
        // list.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        // Load-more leaves page alone; getData asks for page + 1 and advances page only when the
        // response arrives.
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
                // The search key starts autoRefresh instead of calling getData directly, so the
                // refresh listener resets paging and the results replace the list.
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
        adapterKuCun = new AdapterBiddingSelectGoods(activity, list);
        brv_list.setAdapter(adapterKuCun);
        // The first load goes through autoRefresh, so it takes the refresh path with isRefresh set
        // to true.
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
            case R.id.tv_save:
                // The add screen's "type" is this screen's kind minus one: caller type 1
                // (low-value) sends 0 and caller type 2 (fixed assets) sends 1. In the open case
                // the dialog row index is sent, and its two rows are in the same order. Request
                // code 1 is handled in onActivityResult.
                if(getIntent().getIntExtra("type",0)==1){
                    Intent intent = new Intent();
                    intent.putExtra("type",0);
                    intent.setClass(activity, ActivitySettingAddGoodsInfoZichanInfoZB.class);
                    startActivityForResult(intent, 1);
                }else if(getIntent().getIntExtra("type",0)==2){
                    Intent intent = new Intent();
                    intent.putExtra("type",1);
                    intent.setClass(activity, ActivitySettingAddGoodsInfoZichanInfoZB.class);
                    startActivityForResult(intent, 1);
                }else{
                    String[] a = {"添加新低值品", "添加新固定资产"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setItems(a, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.putExtra("type",which);
                            intent.setClass(activity, ActivitySettingAddGoodsInfoZichanInfoZB.class);
                            startActivityForResult(intent, 1);
                        }
                    });
                    builder.create().show();
                }
                break;
            case R.id.btv_select:
                List stringList = new ArrayList();
                stringList.add("低值品");
                stringList.add("固定资产");
                    new WheelPickerHelper().showOnePicker(activity, stringList, false, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // Switching kind empties the cached categories and resets the category
                            // filter, because each kind loads its categories from a different
                            // endpoint. The empty cache makes the next getType call fetch again.
                            if (typeList != null) {
                                typeList.clear();
                                btv_typeId.setText("全部类别");
                                btv_typeId.setTag("");
                            }
                            btv_select.setText(StringUtil.formatNullTo_(stringList.get(options1)));
                            // Row 0 becomes tag 1 and row 1 becomes tag 2, which keeps the tag
                            // scheme set in initView.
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
        postInfo.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        // Refresh asks for page, already reset to 1; load-more asks for the next page. Example:
        // after page 3 has loaded, a load-more requests 4, and page becomes 4 only when that
        // response arrives, so a failed request is retried as 4.
        final int requestPage = isRefresh ? page : page + 1;
        postInfo.put("pageNum", requestPage);
        postInfo.put("pageSize", 20);
        // The category tag is empty after a kind switch, and the search text is trimmed, so blank
        // input sends an empty filter.
        postInfo.put("categoryId", StringUtil.formatNullTo_(btv_typeId.getTag()));
        postInfo.put("search", bet_search.getText().toString().trim());
        String url = "/app/lowValue/goods/getLVAllGoods";
        if("2".equals(StringUtil.formatNullTo_(btv_select.getTag()))){
            url = "/app/assetName/getAllAssetName";
        }
        requestGetData(postInfo, url, new RequestData() {
            @Override
            public void onObject(Object object1) {
                // Committing the page here, rather than before the request, keeps page pointing at
                // the last page actually received.
                page = requestPage;
                setData(objToList(objToMap(object1).get("list")));
            }
        });
    }

    private void setData(List list1) {
        // When no list can be read from the response, the current items stay as they are.
        if (list1 == null) {
            return;
        }
        // isRefresh is the flag set by the listener that started this request.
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
        // A non-empty cache reuses the popup built in the earlier response. popupSelectPicker is
        // only assigned in that response, so it exists whenever the cache holds entries.
        if (typeList != null && typeList.size() != 0) {
            seleteType();
        } else {
            // The cache is created empty before the request, so if no response arrives the next
            // tap takes this branch again.
            typeList = new ArrayList();
            requestGetData(askServer.getPostInfo(), "2".equals(StringUtil.formatNullTo_(btv_select.getTag())) ? "/app/assetType/getAssetType":"/app/lv/category/getLvType", new RequestData() {
                @Override
                public void onObject(Object object) {
                    // The list is rebuilt with a leading "全部类别" entry that carries a name but no
                    // id, followed by the server's categories.
                    typeList.clear();
                    Map map = new HashMap();
                    map.put("name", "全部类别");
                    typeList.add(map);
                    typeList.addAll(objToList(object));
                    popupSelectPicker = new PopupSelectPicker(activity, typeList, "name", "lvCategories", "name");
                    popupSelectPicker.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Map map) {
                            // Picking a category stores its id as the tag that getData reads, then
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
                // An OK result from the add screen is forwarded unchanged as this screen's result,
                // and this screen finishes too. The caller then receives the add screen's data
                // instead of a checked list.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK,data);
                    finish();
                }
                break;
        }
    }

}
