/*
 * Shows a paged current-inventory table from the getCurrentInventoryTable endpoint, filtered by a
 * search box and a category picker and sorted by stock or by total price. Each request in getData
 * carries the search text, the category id stored as the tag of btv_typeId, and both sort flags.
 * Refresh and load-more set the page and the inherited isRefresh flag before calling getData, and
 * setData reads that flag to replace or extend the rows. The two sort columns exclude each other:
 * clicking one sets the other to 2 and strips the arrow from its label. Categories are fetched
 * once, on the first open of the picker, and cached in typeList. Opening a row's detail screen
 * with request code 1 causes a reload when that screen returns RESULT_OK.
 */
package com.pribetro.school.view.yihaopin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterDqkc;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.popup.PopupSelectPicker;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivitySettingDiZhiPinInfoDetails;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentDqkc extends BaseFragment {

    private BaseRecyclerView fragment_setting_zichaninfo_rv;//主列表区域
    /**
     * Page sent as pageNum: reset to 1 on refresh and incremented on each load-more.
     */
    private int page = 1;
    /**
     * Rows for the adapter; created in initData and afterwards only cleared or appended to.
     */
    private List list;
    private AdapterDqkc adapterSettingZichanInfo;
    private BaseEditText bet_search;
    private BaseTextView btv_typeId;
    private BaseTextView btv_stockQuantity;
    private BaseTextView btv_totalPrice;
    /**
     * Stock sort starts at 0 and total-price sort at 2; the click handler sets a column to 2 when
     * the other column takes over the sort, and that column's label then has no arrow.
     */
    private int inventorySort = 0;
    private int totalPriceSort = 2;
    private PopupSelectPicker popupSelectPicker;
    /**
     * Category cache: null before the picker is first opened, then filled by the getLvTypeInBase
     * response with an added all-categories entry at the front.
     */
    private List typeList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = LayoutInflater.from(activity).inflate(R.layout.fragment_dqkc, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_typeId = mView.findViewById(R.id.btv_typeId);
        fragment_setting_zichaninfo_rv = mView.findViewById(R.id.fragment_setting_zichaninfo_rv);
        fragment_setting_zichaninfo_rv.setLayoutManager(new LinearLayoutManager(activity));
        bet_search = mView.findViewById(R.id.bet_search);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        btv_stockQuantity = mView.findViewById(R.id.btv_stockQuantity);
        btv_totalPrice = mView.findViewById(R.id.btv_totalPrice);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_stockQuantity, true);
        setClickListener(btv_totalPrice, true);
        setClickListener(btv_typeId, true);
        // Refresh sets page 1 and marks the response to replace the current rows.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        // Load-more moves to the next page and marks the response to be appended.
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });

        bet_search.showSearchOnKeyboard();
        bet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action reloads the list; returning false for any
                // other action leaves it to default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterSettingZichanInfo = new AdapterDqkc(activity, list);
        fragment_setting_zichaninfo_rv.setAdapter(adapterSettingZichanInfo);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btv_stockQuantity) {
            // From the initial 0, the first click sends 1 with the up arrow and the next sends 0
            // with the down arrow; coming from 2, the first click goes to 0.
            if (inventorySort == 0) {
                inventorySort = 1;
                btv_stockQuantity.setText("库存↑");
            } else {
                btv_stockQuantity.setText("库存↓");
                inventorySort = 0;
            }
            // Resets the price column to 2 with a plain label, so that only stock ordering is
            // active.
            totalPriceSort = 2;
            btv_totalPrice.setText("总价");
            refreshLoadmoreLayout.autoRefresh();
        } else if (id == R.id.btv_totalPrice) {
            // Starting from the initial 2, the first click takes the else branch and sends 0 with
            // the down arrow; a second click sends 1 with the up arrow.
            if (totalPriceSort == 0) {
                totalPriceSort = 1;
                btv_totalPrice.setText("总价↑");
            } else {
                btv_totalPrice.setText("总价↓");
                totalPriceSort = 0;
            }
            // Resets the stock column to 2 with a plain label, so that only price ordering is
            // active.
            inventorySort = 2;
            btv_stockQuantity.setText("库存");
            refreshLoadmoreLayout.autoRefresh();
        }else if(id==R.id.btv_typeId){
            getType();
        }

    }
    private void getData(){
        Map<String,Object> postInfo = askServer.getPostInfo();
        postInfo.put("baseId", SPUtil.getInstance().getValue("baseId",""));
        // Category id comes from the tag that the picker sets on btv_typeId; before any selection
        // the tag is unset, and formatNullTo_ converts that null.
        postInfo.put("categoryId", StringUtil.formatNullTo_(btv_typeId.getTag()));
        // Trimmed search text, so a query of only spaces is sent as empty.
        postInfo.put("search", bet_search.getText().toString().trim());
        postInfo.put("inventorySort", inventorySort);
        postInfo.put("totalPriceSort", totalPriceSort);
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        requestGetData(postInfo, "/app/lowValue/statistics/getCurrentInventoryTable", new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToMap(object));
            }
        });
    }
    private void setData(Map map){
        // An empty map or a missing "list" entry leaves the rows unchanged.
        if (map.isEmpty()) {
            return;
        } else {
            List list = (List) map.get("list");
            if (list == null) {
                return;
            }
            // isRefresh holds the value set by the listener that started this request.
            if (isRefresh) {
                this.list.clear();
            }
            this.list.addAll(list);
            adapterSettingZichanInfo.notifyDataSetChanged();
        }
    }
    //获取分类列表
    private void getType() {
        // A non-empty cache skips the network and reopens the picker that was built earlier.
        if (typeList != null && typeList.size() != 0) {
            seleteType();
            return;
        }
        // Assigned before the request so that the callback has a list to fill.
        typeList = new ArrayList();
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        requestGetData(postInfo, "/app/lv/category/getLvTypeInBase", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Clearing first means the all-categories entry is the first element, followed by
                // the server's categories.
                typeList.clear();
                // This synthetic entry has only a name and no id, so choosing it stores the
                // formatNullTo_ result for null as the category tag.
                Map map = new HashMap();
                map.put("name", "全部类别");
                typeList.add(map);
                typeList.addAll(objToList(object));
                popupSelectPicker = new PopupSelectPicker(activity, typeList, "name", "lvCategories", "name");
                popupSelectPicker.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Map item) {
                        btv_typeId.setText(StringUtil.formatNullTo_(item.get("name")));
                        // The chosen id is kept as the view's tag, and getData reads it as
                        // categoryId on the reload that follows.
                        btv_typeId.setTag(StringUtil.formatNullTo_(item.get("id")));
                        refreshLoadmoreLayout.autoRefresh();
                    }
                });
                // On a first load the picker opens as soon as it is built, so a single click both
                // fetches the categories and shows them.
                seleteType();
            }
        });
    }

    private void seleteType() {
        popupSelectPicker.toShow();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one used in onItemClick, so only a RESULT_OK from the detail
        // screen reloads the list.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * Opens the detail screen for the row's id under request code 1, which links the result back
     * to onActivityResult.
     */
    public void onItemClick(Map map) {
        Intent intent = new Intent();
        intent.setClass(activity, ActivitySettingDiZhiPinInfoDetails.class);
        intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
