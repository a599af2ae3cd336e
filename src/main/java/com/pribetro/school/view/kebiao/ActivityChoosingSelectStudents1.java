/*
 * Lets the user tick students from a list fetched from the server and returns the ticked rows to
 * the caller. Each page request uses the intent extras that are present (collegeId, stage,
 * majorId, sessionName, className, nationId, sex) plus the search text as its filter.
 * Pull-to-refresh resets to page 1 and replaces the rows, while load-more appends the next page.
 * The rows are Maps whose isChecked entry is written by the select-all box. The confirm button in
 * the header collects the checked rows into DataTransfer under "list" and finishes with RESULT_OK.
 */
package com.pribetro.school.view.kebiao;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.adapter.AdapterChooseSelectStudents;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityChoosingSelectStudents1 extends BaseActivity {
    private BaseSwipRecyclerView brv_list;
    /**
     * initData hands this same instance to the adapter, and later code only clears it or appends
     * to it, never reassigns it.
     */
    private List list;
    private AdapterChooseSelectStudents adapter;
    private CheckBox cb_all;
    private EditText et_search;
    /**
     * Alternative header blocks: initData swaps which one is visible when the isDivsion extra is
     * 1.
     */
    private LinearLayout ll_xsxz,ll_xsfb;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choosing_select_student);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("选择学生", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm handler: it copies id into studentId on each checked row, so the
                // returned Maps carry both keys, and they are the same Map objects held in list.
                List list1 = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    Map map = (Map) list.get(i);
                    // A row counts as checked only when its isChecked value, passed through
                    // formatNullTo_, equals "1".
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        map.put("studentId", map.get("id"));
                        list1.add(map);
                    }
                }
                // If nothing is checked, the screen stays open and only a toast is shown.
                if(list1.size()==0){
                    ToastUtil.showToast("当前未选中任何一个人员");
                    return;
                }
                Map data = new HashMap();
                data.put("list", list1);
                // The selection travels through DataTransfer rather than the result intent, and
                // the caller gets its own starting intent back with RESULT_OK.
                DataTransfer.setData(data);
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
        ll_xsxz = findViewById(R.id.ll_xsxz);
        ll_xsfb = findViewById(R.id.ll_xsfb);
        et_search = findViewById(R.id.et_search);
        cb_all = findViewById(R.id.cb_all);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Taps on the select-all box reach this activity's onClick override.
        setClickListener(cb_all, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and sets isRefresh, so the response replaces the rows
                // instead of appending to them.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the current rows and increments page before the request, so the
                // first load-more after a refresh asks for page 2.
                isRefresh = false;
                page++;
                getData();
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { //软键盘完成搜索键事件
                    // An empty query only shows the field's hint as a toast; otherwise autoRefresh
                    // triggers onRefresh, which reloads from page 1 with the new text.
                    if ("".equals(et_search.getText().toString().trim()))
                        ToastUtil.showToast(et_search.getHint().toString().trim());
                    else
                        refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Launch options: isDivsion = 1 swaps the visible header block and isInput = 1 hides
        // select-all; both default to 0 when the extra is absent.
        if (getIntent().getIntExtra("isDivsion", 0) == 1) {
            ll_xsxz.setVisibility(View.GONE);
            ll_xsfb.setVisibility(View.VISIBLE);
        }
        if (getIntent().getIntExtra("isInput", 0) == 1) {
            cb_all.setVisibility(View.GONE);
        }
        // A search term passed in by the caller prefills the box, so the first load is already
        // filtered by it.
        et_search.setText(StringUtil.formatNullTo_(getIntent().getStringExtra("search")));
        list = new ArrayList();
        adapter = new AdapterChooseSelectStudents(activity, list);
        brv_list.setAdapter(adapter);
        // The first load goes through the refresh layout, so the onRefresh listener sets page and
        // isRefresh before getData runs.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Builds the filter from whichever intent extras are present; absent extras are left out of
     * the request rather than sent as empty values.
     */
    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null)
            postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        if (getIntent().getStringExtra("stage") != null)
            postInfo.put("stage", getIntent().getStringExtra("stage"));
        if (getIntent().getStringExtra("majorId") != null)
            postInfo.put("majorId", getIntent().getStringExtra("majorId"));
        if (getIntent().getStringExtra("sessionName") != null)
            postInfo.put("sessionName", getIntent().getStringExtra("sessionName"));
        if (getIntent().getStringExtra("className") != null)
            postInfo.put("className", getIntent().getStringExtra("className"));
        if (getIntent().getStringExtra("nationId") != null)
            postInfo.put("nationId", getIntent().getStringExtra("nationId"));
        if (getIntent().getStringExtra("sex") != null)
            postInfo.put("sex", getIntent().getStringExtra("sex"));
        postInfo.put("search", et_search.getText().toString().trim());
        postInfo.put("pageNum", page);
        // With 100000 rows per page, any result smaller than that arrives whole on page 1, and a
        // later load-more asks for page 2.
        postInfo.put("pageSize", 100000);
        requestGetData(postInfo, "/app/stuManage/stuInfo/getStuInfoListByPage", new RequestData() {
            @Override
            public void onObject(Object object) {
                if (isRefresh) list.clear();
                // The payload is a Map, and its "list" entry holds this page's rows.
                list.addAll(objToList(objToMap(object).get("list")));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.cb_all) {
            // Writes 1 or 0 into every row loaded so far to mirror the box; rows appended later by
            // load-more keep their own value.
            for (Object o : list) {
                Map map = objToMap(o);
                map.put("isChecked", cb_all.isChecked() ? 1 : 0);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
