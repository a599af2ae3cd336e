/*
 * Shows one tender plan's winning bids from the by-type endpoint, and swaps places with
 * ActivityZhaoBiaoZbqdDetail_Gys for the by-supplier view. The plan comes in as a JSON string
 * under the "data" extra. initData parses it into data, fills the name and the two time labels,
 * and then auto-refreshes. Each refresh posts the plan's id through getData, and setData puts the
 * reply list into the adapter's list. Load-more is disabled, and no page number is sent, so the
 * list is reloaded whole. An OK result for request code 1 also triggers a reload.
 */
package com.pribetro.school.view.zhaobiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterZhaoBiaoZbqdDetail_Pz;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.SpanUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityZhaoBiaoZbqdDetail_Pz extends BaseActivity {
    private RelativeLayout back, right;
    private RecyclerView activity_zhaobiao_zbqddetail_pz_rv;
    private BaseTextView activity_zhaobiao_zbqd_detail_pz_name_code, activity_zhaobiao_zbqd_detail_pz_changell;
    private BaseTextView activity_zhaobiao_zbqd_detail_pz_stime, activity_zhaobiao_zbqd_detail_pz_etime;
    private AdapterZhaoBiaoZbqdDetail_Pz adapterZhaoBiaoZbqdDetailPz;
    /**
     * Null when the extra gave no map; every reader of it checks for null first.
     */
    private Map data;
    private List list;
    /**
     * Changed only by the refresh and load-more listeners and never put into the request.
     */
    private int page = 1;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_zbqddetail_pz);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_zhaobiao_zbqd_detail_pz_name_code = findViewById(R.id.activity_zhaobiao_zbqd_detail_pz_name_code);
        activity_zhaobiao_zbqddetail_pz_rv = findViewById(R.id.activity_zhaobiao_zbqddetail_pz_rv);
        activity_zhaobiao_zbqddetail_pz_rv.setLayoutManager(new LinearLayoutManager(activity));
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load-more is disabled right after the layout is found, so only pull-to-refresh and
        // autoRefresh reach getData.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        activity_zhaobiao_zbqd_detail_pz_changell = findViewById(R.id.activity_zhaobiao_zbqd_detail_pz_changell);

        activity_zhaobiao_zbqd_detail_pz_stime = findViewById(R.id.activity_zhaobiao_zbqd_detail_pz_stime);
        activity_zhaobiao_zbqd_detail_pz_etime = findViewById(R.id.activity_zhaobiao_zbqd_detail_pz_etime);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_zhaobiao_zbqd_detail_pz_changell, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String transferData = getIntent().getStringExtra("data");
        data = JsonHelper.getInstance().jsonToMap(transferData);
        if (data != null) {
            // A missing name shows as the text "null", because of the string concatenation.
            activity_zhaobiao_zbqd_detail_pz_name_code.setText("" + data.get("name"));
        }
        // Depends on data, so it runs after parsing and before the list loads.
        setTime();

        list = new ArrayList();
        adapterZhaoBiaoZbqdDetailPz = new AdapterZhaoBiaoZbqdDetail_Pz(activity, list);
        activity_zhaobiao_zbqddetail_pz_rv.setAdapter(adapterZhaoBiaoZbqdDetailPz);
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void setTime() {
        if (data == null) {
            return;
        }
        // Absent values become "null", four characters, and are not styled; the labels keep their
        // layout text.
        String startTime = "" + data.get("startTime");
        String endTime = "" + data.get("endTime");
        // 日期部分黑色，时间部分浅灰色
        if (startTime.length() == 19 && endTime.length() == 19) {
            // The 19-character check matches yyyy-MM-dd HH:mm:ss. Characters 0 to 9, the date, are
            // black. Grey starts at 11 for the start time, skipping the space, and at 10 for the
            // end time, including it.
            SpannableString stime = new SpanUtil().getSpannableString(startTime);
            stime.setSpan(new SpanUtil().getForegroundColorSpan(getResources().getColor(R.color.text_black)), 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            stime.setSpan(new SpanUtil().getForegroundColorSpan(getResources().getColor(R.color.text_lightgray)), 11, startTime.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            SpannableString etime = new SpanUtil().getSpannableString(endTime);
            etime.setSpan(new SpanUtil().getForegroundColorSpan(getResources().getColor(R.color.text_black)), 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            etime.setSpan(new SpanUtil().getForegroundColorSpan(getResources().getColor(R.color.text_lightgray)), 10, endTime.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            activity_zhaobiao_zbqd_detail_pz_stime.setText(stime);
            activity_zhaobiao_zbqd_detail_pz_etime.setText(etime);
        }
    }

    private void getData() {
        Map map = askServer.getPostInfo();
        if (data != null)
            map.put("tenderPlanId", data.get("id") + "");
        requestGetData(map, "/app/bidPurchase/winningBid/getWinningBidListByType", new RequestData() {
            @Override
            public void onObject(Object obj) {
                // The by-type reply is taken as a list directly, with no wrapping object.
                List list = objToList(obj);
                setData(list);
            }
        });
    }

    private void setData(List data) {
        if (data == null) {
            return;
        }
        // A refresh empties the rows before adding the reply; otherwise the reply is appended.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        adapterZhaoBiaoZbqdDetailPz.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_zhaobiao_zbqd_detail_pz_changell:
                //切换到按供应商查看
                Intent intent = new Intent(activity, ActivityZhaoBiaoZbqdDetail_Gys.class);
                // Forwards the untouched JSON extra, so the by-supplier view gets the same plan.
                intent.putExtra("data", getIntent().getStringExtra("data"));
                startActivity(intent);
                // Finishing and suppressing the animation make the toggle replace this screen
                // instead of stacking a new one on top of it.
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any request code other than 1 are ignored.
        if (requestCode != 1) {
            return;
        }
        // Only RESULT_OK reloads the list; any other result code leaves the rows shown.
        if (resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
