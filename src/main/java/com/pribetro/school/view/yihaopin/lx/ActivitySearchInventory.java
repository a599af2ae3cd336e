/*
 * Searches the stock list of the base saved in preferences and lets a row be edited and saved as
 * an inventory count. The search key, an incoming "search" extra and pull-down all start a
 * refresh, whose listener resets page to 1 and calls getData, while pull-up raises page first.
 * getData sends the trimmed text and page to the stock-info endpoint, and setData replaces or
 * appends rows depending on isRefresh. Saving from the popup posts the edited row, marks the
 * result OK and reloads page 1.
 */
package com.pribetro.school.view.yihaopin.lx;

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
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.popup.PopupEditSearchInventory;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.yihaopin.lx.adapter.AdapterSearchInventory;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitySearchInventory extends BaseActivity {
    private TextView ui_header_titleBar_unit;
    private BaseRecyclerView brv_list;
    /**
     * Backing rows shared with the adapter; it is cleared and refilled in place, never reassigned
     * after initData.
     */
    private List list;
    private AdapterSearchInventory adapterKuCun;
    private BaseEditText bet_search;
    private int page = 1;
    private PopupEditSearchInventory popupEditSearchInventory;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_inventory);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("搜索盘点", null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("baseName",""));
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        bet_search = findViewById(R.id.bet_search);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        popupEditSearchInventory = new PopupEditSearchInventory(activity);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                // With isRefresh false, setData appends the next page of 20 after the rows already
                // shown.
                page ++;
                getData();
            }
        });
        bet_search.showSearchOnKeyboard();
        bet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                /*判断是否是搜索键*/
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // Starting a refresh instead of calling getData directly runs the refresh
                    // listener, so page returns to 1 and old results are replaced; true consumes
                    // the search action, any other action returns false for default handling.
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        popupEditSearchInventory.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Map dataMap) {
                // postInfo carries baseId, and the second map holds a one-element stockInventories
                // list containing the edited row.
                Map<String, Object> postInfo = askServer.getPostInfo();
                postInfo.put("baseId", SPUtil.getInstance().getValue("baseId",""));
                Map map = new HashMap();
                List list = new ArrayList();
                list.add(dataMap);
                map.put("stockInventories",list);
                requestPostData(postInfo, map, "/app/lowValue/stockInventory/addStockInventory", new RequestData() {
                    @Override
                    public void onObject(Object data) {
                        ToastUtil.showToast("保存成功");
                        // RESULT_OK tells the opening screen that stock data changed, even if the
                        // user leaves without saving again.
                        setResult(RESULT_OK);
                        showLoading();
                        // Reloads the current text from the first page so the saved values show.
                        isRefresh = true;
                        page = 1;
                        getData();
                    }
                });
            }
        });
    }

    /**
     * Opens the edit popup for the given row map; the popup's item-click listener above performs
     * the save.
     */
    public void onItemOnClick(Map map){
        popupEditSearchInventory.toShow(map);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // A "search" extra prefills the box and starts a refresh so results load without pressing
        // the search key.
        if (getIntent().getStringExtra("search") != null){
            bet_search.setText(getIntent().getStringExtra("search"));
            refreshLoadmoreLayout.autoRefresh();
        }
        list = new ArrayList<>();
        adapterKuCun = new AdapterSearchInventory(activity, list);
        brv_list.setAdapter(adapterKuCun);
    }

    private void getData() {
        // A blank search clears the rows and ends the refresh spinner without any request, so
        // clearing the text and pulling down empties the list.
        if ("".equals(bet_search.getText().toString().trim())){
            list.clear();
            adapterKuCun.notifyDataSetChanged();
            refreshLoadmoreLayout.finishRefresh();
            return;
        }
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("baseId", SPUtil.getInstance().getValue("baseId",""));
        // With pageSize 20, page 3 asks for the third block of 20 matches.
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        postInfo.put("search", bet_search.getText().toString().trim());
        requestGetData(postInfo, "/app/lowValue/base/getStockInfoList", new RequestData() {
            @Override
            public void onObject(Object data) {
                List list = objToList(objToMap(data).get("list"));
                setData(list);
            }
        });
    }
    private void setData(List data) {
        // A null page leaves the current rows untouched.
        if (data == null){
            return;
        }
        // After a refresh the 20 rows of page 1 replace what was shown; a load-more then adds page
        // 2's rows after them, giving 40.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        adapterKuCun.notifyDataSetChanged();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
