/*
 * Shows one tender plan's winning bids from the by-supplier endpoint, and swaps places with
 * ActivityZhaoBiaoZbqdDetail_Pz for the by-type view. The plan arrives as a JSON string in the
 * "data" extra. initData parses it, writes the name and the coloured start and end times, then
 * auto-refreshes. A refresh runs getData, which posts the plan's id and passes the reply list to
 * setData. Load-more is switched off in initView and the request carries no page number, so each
 * refresh reloads the whole list.
 */
package com.pribetro.school.view.zhaobiao;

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
import com.pribetro.school.adapter.AdapterZhaoBiaoZbqdDetail_Gys;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.SpanUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityZhaoBiaoZbqdDetail_Gys extends BaseActivity {
    private RecyclerView activity_zhaobiao_zbqd_detail_gys_rv;
    private RelativeLayout back, right;
    private BaseTextView activity_zhaobiao_zbqd_detail_gys_name_code, activity_zhaobiao_zbqd_detail_gys_changell;
    private BaseTextView activity_zhaobiao_zbqd_detail_gys_stime, activity_zhaobiao_zbqd_detail_gys_etime;
    private List list;
    private AdapterZhaoBiaoZbqdDetail_Gys adapterZhaoBiaoZbqdDetail_gys;
    /**
     * The plan parsed from the intent. initData, setTime and getData all check it for null; a null
     * map skips the name, the times and the tenderPlanId parameter.
     */
    private Map data;

    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_zbqd_detail_gys);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // With load-more off, the layout does not fire the load-more listener below, so page stays
        // at 1.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        activity_zhaobiao_zbqd_detail_gys_rv = findViewById(R.id.activity_zhaobiao_zbqd_detail_gys_rv);
        activity_zhaobiao_zbqd_detail_gys_rv.setLayoutManager(new LinearLayoutManager(activity));

        activity_zhaobiao_zbqd_detail_gys_name_code = findViewById(R.id.activity_zhaobiao_zbqd_detail_gys_name_code);
        activity_zhaobiao_zbqd_detail_gys_changell = findViewById(R.id.activity_zhaobiao_zbqd_detail_gys_changell);

        activity_zhaobiao_zbqd_detail_gys_stime = findViewById(R.id.activity_zhaobiao_zbqd_detail_gys_stime);
        activity_zhaobiao_zbqd_detail_gys_etime = findViewById(R.id.activity_zhaobiao_zbqd_detail_gys_etime);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                isRefresh = false;
                getData();
            }
        });
        setClickListener(activity_zhaobiao_zbqd_detail_gys_changell, true);
        setClickListener(back, true);
        setClickListener(right, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String transferData = getIntent().getStringExtra("data");
        data = JsonHelper.getInstance().jsonToMap(transferData);
        if (data != null) {
            // String concatenation turns a missing name into the text "null" instead of throwing.
            activity_zhaobiao_zbqd_detail_gys_name_code.setText("" + data.get("name"));
        }
        // Reads data, so it has to stay after the jsonToMap call.
        setTime();

        list = new ArrayList();
        adapterZhaoBiaoZbqdDetail_gys = new AdapterZhaoBiaoZbqdDetail_Gys(activity, list);
        activity_zhaobiao_zbqd_detail_gys_rv.setAdapter(adapterZhaoBiaoZbqdDetail_gys);
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void setTime() {
        if (data == null) {
            return;
        }
        // A missing key gives "null", which is four characters long, fails the length check and
        // leaves the layout's own text in place.
        String startTime = "" + data.get("startTime");
        String endTime = "" + data.get("endTime");
        // 日期部分黑色，时间部分浅灰色
        if (startTime.length() == 19 && endTime.length() == 19) {
            // Only strings of exactly 19 characters, as in the pattern yyyy-MM-dd HH:mm:ss, are
            // styled, and indexes 0 to 9 hold the date. The start time's grey span begins at 11,
            // after the space; the end time's begins at 10, so its space is grey too.
            SpannableString stime = new SpanUtil().getSpannableString(startTime);
            stime.setSpan(new SpanUtil().getForegroundColorSpan(getResources().getColor(R.color.text_black)), 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            stime.setSpan(new SpanUtil().getForegroundColorSpan(getResources().getColor(R.color.text_lightgray)), 11, startTime.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            SpannableString etime = new SpanUtil().getSpannableString(endTime);
            etime.setSpan(new SpanUtil().getForegroundColorSpan(getResources().getColor(R.color.text_black)), 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            etime.setSpan(new SpanUtil().getForegroundColorSpan(getResources().getColor(R.color.text_lightgray)), 10, endTime.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            activity_zhaobiao_zbqd_detail_gys_stime.setText(stime);
            activity_zhaobiao_zbqd_detail_gys_etime.setText(etime);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_zhaobiao_zbqd_detail_gys_changell:
                //切换到按类型查看
                Intent intent = new Intent(activity, ActivityZhaoBiaoZbqdDetail_Pz.class);
                // Passes the original JSON string on unchanged, so the other view parses the same
                // plan.
                intent.putExtra("data", getIntent().getStringExtra("data"));
                startActivity(intent);
                // Finishing keeps the two views from piling up on the back stack as the user
                // toggles, and the zero transition makes the swap look like an in-place change.
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
        }
    }

    private void getData() {
        Map map = askServer.getPostInfo();
        if (data != null)
            map.put("tenderPlanId", data.get("id") + "");
        requestGetData(map, "/app/bidPurchase/winningBid/getWinningBidListBySupplier", new RequestData() {
            @Override
            public void onObject(Object obj) {
                // This endpoint replies with the list itself, not with an object that wraps a
                // "list" field.
                List list = objToList(obj);
                setData(list);
            }
        });
    }

    private void setData(List data) {
        if (data == null) {
            return;
        }
        // On a refresh the old rows are cleared before the reply is added, so no row is listed
        // twice.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        adapterZhaoBiaoZbqdDetail_gys.notifyDataSetChanged();
    }
}
