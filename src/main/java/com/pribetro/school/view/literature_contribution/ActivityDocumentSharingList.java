/*
 * Shows a paged, searchable list of documents for the type given by the "id" extra, and lets the
 * user add a document. initData fills typeId and search, binds the shared list to the adapter and
 * calls autoRefresh. That triggers the refresh listener, which resets page to 1 and calls getData;
 * load-more advances page and calls getData again. getData sends page, type and search text to
 * /app/document/get and merges the returned rows into the list the adapter holds. A successful
 * return from the add screen refreshes the list and passes RESULT_OK on to this screen's caller.
 */
package com.pribetro.school.view.literature_contribution;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.literature_contribution.adapter.AdapterDocumentSharingList;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityDocumentSharingList extends BaseActivity {
    private BaseRecyclerView brv_list;
    private AdapterDocumentSharingList adapter;
    /**
     * The same instance is handed to the adapter, so rows are changed in place and then announced
     * with notifyDataSetChanged; assigning a new list here would detach it from the adapter.
     */
    private List list;
    private ImageView iv_add;
    private BaseEditText bet_search;
    /**
     * Page requested next, starting at 1; refresh resets it and load-more increments it.
     */
    private int page = 1;
    private String typeId;
    /**
     * Search text sent with every request. It is replaced only when the keyboard's search action
     * fires, so typing alone does not change the query.
     */
    private String search;
    private TextView ui_header_titleBar_unit;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_document_sharing_list);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Uses refreshLoadmoreLayout and bet_search, which initView assigns, so initView has to
        // have run before this method.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The inherited isRefresh flag tells the response handler whether to clear the old
                // rows before appending.
                isRefresh = true;
                page = 1;
                getData();

            }
        });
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
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputManager.hideSoftInput();
                    search = bet_search.getText().toString();
                    // autoRefresh goes through the refresh listener, so a new search starts again
                    // from page 1.
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, ActivityAddDocumentSharing.class);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent,1);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams(getIntent().getStringExtra("columnName"), null, null);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(getIntent().getStringExtra("name"));
        bet_search = (BaseEditText) findViewById(R.id.bet_search);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        typeId = StringUtil.formatNullTo_(getIntent().getStringExtra("id"));
        search = StringUtil.formatNullTo_(getIntent().getStringExtra("search"));
        bet_search.setText(search);
        list = new ArrayList<>();
        adapter = new AdapterDocumentSharingList(activity, list);
        brv_list.setAdapter(adapter);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        // collegeId is dropped from the shared base parameters for this request.
        postInfo.remove("collegeId");
        postInfo.put("curPage", page);
        postInfo.put("typeId", typeId);
        postInfo.put("search", search);
        requestGetData(postInfo, "/app/document/get", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                String totalPage = StringUtil.formatNullTo_(map.get("totalPage"));
                // totalPage is compared as text against the current page number. With page 3 and
                // totalPage "3", load-more is switched off; on any other page it stays on.
                if (totalPage.equals(page + "")) {
                    refreshLoadmoreLayout.setEnableLoadMore(false);
                } else {
                    refreshLoadmoreLayout.setEnableLoadMore(true);
                }
                // This local list shadows the field, which is why the field is reached through the
                // outer-class reference below.
                List list = objToList(map.get("list"));
                // A refresh clears the previous rows first, so a refresh that finds nothing shows
                // an empty list.
                if (isRefresh) {
                    ActivityDocumentSharingList.this.list.clear();
                }
                // An empty page still notifies the adapter, so a list that was just cleared is
                // redrawn.
                if (list == null || list.size() == 0) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                ActivityDocumentSharingList.this.list.addAll(list);
                adapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
            // The caller also receives RESULT_OK, so it can react to the new document.
            setResult(RESULT_OK);
        }
    }
}
