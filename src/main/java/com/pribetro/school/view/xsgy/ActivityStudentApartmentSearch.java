/*
 * Searches the students housed in apartments of the stored base by a typed keyword and lists them
 * in pages of 20. Nothing loads on open: pressing the keyboard's search action starts a refresh,
 * which resets to page 1 and calls getData, while pulling up for more raises the page. getData
 * sends the current text and page, and setData either replaces or appends rows depending on
 * isRefresh.
 */
package com.pribetro.school.view.xsgy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.xsgy.adapter.AdapterStudentApartmentSearch;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityStudentApartmentSearch extends ActivityAMap {

    private BaseTextView btv_end;
    private ImageView iv_delete;
    private BaseRecyclerView brv_list;
    private BaseEditText bet_search;
    private AdapterStudentApartmentSearch adapterKuCun;
    private List list;
    /**
     * Sent as pageNum. It starts at 1, is reset to 1 on each refresh and is raised by one on each
     * load more.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_apartment_search);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_end = (BaseTextView) findViewById(R.id.btv_end);
        iv_delete = findViewById(R.id.iv_delete);
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        bet_search = findViewById(R.id.bet_search);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_end, true);
        setClickListener(iv_delete, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                page += 1;
                getData();
            }
        });

        bet_search.showSearchOnKeyboard();
        bet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the search action starts a query. Other editor actions return false so
                // their default handling still runs.
                if(actionId==EditorInfo.IME_ACTION_SEARCH) {

                    // autoRefresh goes through the refresh listener, so a new keyword always
                    // starts again from page 1 with the list cleared.
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapterKuCun = new AdapterStudentApartmentSearch(activity, list);
        // No refresh is started here, so the list stays empty until the first search.
        brv_list.setAdapter(adapterKuCun);
    }

    private void getData(){
        Map map = askServer.getPostInfo();
        // baseId comes from stored preferences, with an empty string as the default when none is
        // saved.
        map.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        map.put("pageNum",page);
        map.put("pageSize",20);
        // The trimmed text is read on every call, so a load more page uses whatever is in the box
        // now, even if it changed since the last search.
        map.put("search",bet_search.getText().toString().trim());
        requestGetData(map,"/apartment/studentApartment/searchApartmentStudent" ,  new RequestData() {
            @Override
            public void onObject(Object object) {

                // The response is a map whose "list" entry holds the rows of the requested page.
                setData(objToList(objToMap(object).get("list")));
            }
        });
    }

    private void setData(List data){

        // A null list leaves the shown rows untouched.
        if(data == null)return;

        // With a page size of 20, page 1 replaces the rows, and page 2 appends rows 21 to 40 after
        // them.
        if(isRefresh)list.clear();
        list.addAll(data);
        adapterKuCun.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if(id == R.id.btv_end){

            finish();
        }else if(id == R.id.iv_delete){

            // Clears only the text. The rows from the last search stay until the next search.
            bet_search.setText("");
        }
    }
}
