/*
 * Shows the user's applications for the current base as a paged list. Pull-to-refresh sets page to
 * 1 and clears the rows, and load-more advances page and appends. Each getData sends baseId,
 * pageNum and a pageSize of 20. The header unit text opens a base picker and a button opens
 * ActivityApplyUse, both with request code 1, and any OK result re-reads baseName and refreshes.
 */
package com.pribetro.school.view.yihaopin.lx;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.yihaopin.lx.adapter.AdapterApplyLog;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityApplylog extends BaseActivity {
    private TextView ui_header_titleBar_unit;
    private RecyclerView activity_apply_rv;
    private BaseTextView activity_apply_toapply;
    private AdapterApplyLog adapterApplyLog;
    private List list;
    /**
     * Page number sent as pageNum; 1 after a refresh, and raised by one per load-more.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_applylog);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("申请记录", null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("baseName", ""));

        // Bounds are set by hand because setCompoundDrawables draws a drawable with the bounds it
        // already has; without them the arrow would not appear.
        Drawable drawableRight = getResources().getDrawable(R.mipmap.education_arrow_down);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        ui_header_titleBar_unit.setCompoundDrawables(null, null, drawableRight, null);

        activity_apply_toapply = findViewById(R.id.activity_apply_toapply);
        activity_apply_rv = findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_apply_toapply, true);
        setClickListener(ui_header_titleBar_unit, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh is set before getData so that setData and onFailer know which kind of
                // load is in flight.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // After a refresh and two load-mores page is 3; if that request fails, onFailer
                // puts it back to 2.
                isRefresh = false;
                page += 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterApplyLog = new AdapterApplyLog(activity, list);
        activity_apply_rv.setAdapter(adapterApplyLog);

        // autoRefresh fires the refresh listener, which makes the first request.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map params = askServer.getPostInfo();
        params.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        // With pageSize 20, pageNum 3 asks for the third block of 20 applications.
        params.put("pageNum", page);
        params.put("pageSize", 20);
        requestGetData(params, "/app/lowValue/apply/getMyApplyList", new RequestData() {
            @Override
            public void onObject(Object data) {
                Map resultMap = objToMap(data);
                setData(resultMap);
            }
        });
    }

    /**
     * An empty response or a missing "list" leaves the shown rows as they are; on a refresh the
     * rows are cleared first, otherwise the new page is appended.
     */
    private void setData(Map resultMap) {
        if (resultMap.isEmpty()) {
            return;
        }
        List list = (List) resultMap.get("list");
        if (list == null) {
            return;
        }
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        adapterApplyLog.notifyDataSetChanged();
    }

    @Override
    public void onFailer(Call call, IOException e, Response response) {
        // A failed load-more steps page back, so the same page is asked for again.
        if (!isRefresh) page -= 1;
        super.onFailer(call, e, response);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_apply_toapply:
                // No extras are sent, so ActivityApplyUse opens with data null and saves a new
                // application.
                startActivityForResult(new Intent(activity, ActivityApplyUse.class), 1);
                break;
            case R.id.ui_header_titleBar_unit:
                Intent intent = new Intent();
                intent.putExtra("page", 1);
                // The picker is opened with the same request code 1 as the apply screen;
                // onActivityResult handles both the same way.
                intent.setClass(activity, ActivitySelectDZPKF.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // baseName is read again from SPUtil, and the refresh then sends the baseId currently
            // stored there.
            ui_header_titleBar_unit.setText(spUtil.getValue("baseName", ""));
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
