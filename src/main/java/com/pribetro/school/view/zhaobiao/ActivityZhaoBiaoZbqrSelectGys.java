/*
 * Shows the plan details of one bid list with their suppliers, loaded from getWinningBidDetail
 * using the "id" in the JSON "data" extra. When the "type" extra is "1", the adapter is editable
 * and the header confirm button and check view are visible. The confirm button posts the whole
 * data map to submitWinningBid. Because each load merges the response into that map with putAll,
 * the submitted body carries both the caller's fields and the server's detail, including the
 * planDetails whose first supplier setData marks. Pull-to-refresh reloads the list.
 */
package com.pribetro.school.view.zhaobiao;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterZhaoBiaoZbqrSelectGys;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.SpanUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityZhaoBiaoZbqrSelectGys extends BaseActivity {
    private RecyclerView activity_zhaobiao_selectgys_rv;
    private AdapterZhaoBiaoZbqrSelectGys adapterZhaoBiaoZbqrSelectGys;
    private List list;
    private TextView iv_checked;

    private BaseTextView activity_zhaobiao_selectgys_name_code, activity_zhaobiao_selectgys_num, activity_zhaobiao_selectgys_stime, activity_zhaobiao_selectgys_etime;

    private Map data;
    /**
     * Taken from the intent extra joined with an empty string, so a missing extra becomes the text
     * "null" and falls to the switch's default branch.
     */
    private String type = "";//1 选择中标供应商，其他为查看详情
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_selectgys);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("确认投标供应商", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        iv_checked = (TextView) findViewById(R.id.iv_checked);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is switched off here, so getData is reached through refresh (and autoRefresh)
        // only.
        refreshLoadmoreLayout.setEnableLoadMore(false);

        activity_zhaobiao_selectgys_rv = (RecyclerView) findViewById(R.id.activity_zhaobiao_selectgys_rv);
        activity_zhaobiao_selectgys_rv.setLayoutManager(new LinearLayoutManager(activity));

        activity_zhaobiao_selectgys_name_code = (BaseTextView) findViewById(R.id.activity_zhaobiao_selectgys_name_code);
        activity_zhaobiao_selectgys_num = (BaseTextView) findViewById(R.id.activity_zhaobiao_selectgys_num);
        activity_zhaobiao_selectgys_stime = (BaseTextView) findViewById(R.id.activity_zhaobiao_selectgys_stime);
        activity_zhaobiao_selectgys_etime = (BaseTextView) findViewById(R.id.activity_zhaobiao_selectgys_etime);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Parsing may give null. setTime and the name/code block both skip in that case.
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        setTime();
        list = new ArrayList();
        adapterZhaoBiaoZbqrSelectGys = new AdapterZhaoBiaoZbqrSelectGys(activity, list);
        type = getIntent().getStringExtra("type") + "";
        // The "2" and default branches set the same read-only state (adapter not editable, menu
        // and check hidden, detail title), differing only in statement order.
        switch (type) {
            case "1":
                //选择中标供应商
                adapterZhaoBiaoZbqrSelectGys.setCanEdit(true);
                btv_menu.setVisibility(View.VISIBLE);
                iv_checked.setVisibility(View.VISIBLE);
                break;
            case "2":
                adapterZhaoBiaoZbqrSelectGys.setCanEdit(false);
                btv_menu.setVisibility(View.GONE);
                iv_checked.setVisibility(View.GONE);
                btv_header_title1.setText("中标供应商详情");
                break;
            default:
                //查看
                adapterZhaoBiaoZbqrSelectGys.setCanEdit(false);
                btv_header_title1.setText("中标供应商详情");
                btv_menu.setVisibility(View.GONE);
                iv_checked.setVisibility(View.GONE);
                break;
        }

        if (data != null) {
            activity_zhaobiao_selectgys_name_code.setText("项目名称：" + data.get("name"));
            activity_zhaobiao_selectgys_num.setText("清单编号：" + data.get("code"));
        }

        activity_zhaobiao_selectgys_rv.setAdapter(adapterZhaoBiaoZbqrSelectGys);
        // autoRefresh fires the refresh listener, which resets page to 1, sets isRefresh and calls
        // getData.
        refreshLoadmoreLayout.autoRefresh();
    }

    //设置时间
    private void setTime() {
        // Both times must be exactly 19 characters. Otherwise the two time views keep whatever
        // text they already had.
        if (data == null) return;
        String sTime = data.get("startTime") + "";
        String eTime = data.get("endTime") + "";
        if (sTime.length() == 19 && eTime.length() == 19) {
            SpannableString spannableString1 = new SpanUtil().getSpannableString(sTime);
            // Characters 0 to 9 are black. For the start time the gray span starts at index 11, so
            // character 10 takes neither span. For the end time the gray starts at 10.
            spannableString1.setSpan(new SpanUtil().getForegroundColorSpan(getResources().getColor(R.color.text_black)), 0, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            spannableString1.setSpan(new SpanUtil().getForegroundColorSpan(getResources().getColor(R.color.text_lightgray)), 11, sTime.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            SpannableString spannableString2 = new SpanUtil().getSpannableString(eTime);
            spannableString2.setSpan(new SpanUtil().getForegroundColorSpan(getResources().getColor(R.color.text_black)), 0, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            spannableString2.setSpan(new SpanUtil().getForegroundColorSpan(getResources().getColor(R.color.text_lightgray)), 10, eTime.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            activity_zhaobiao_selectgys_stime.setText(spannableString1);
            activity_zhaobiao_selectgys_etime.setText(spannableString2);

        }
    }

    /**
     * 获取数据
     **/
    private void getData() {
        Map map = askServer.getPostInfo();
        // The server is asked for the record identified by the caller's "id", together with the
        // screen type.
        map.put("id", data.get("id"));
        map.put("type", type);
        requestGetData(map, "/app/bidPurchase/winningBid/getWinningBidDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The response is merged into data rather than replacing it, so keys the caller
                // supplied survive unless the server returns the same key.
                data.putAll(objToMap(object));
                setData(objToList(data.get("planDetails")));

            }
        });
    }

    private void setData(List d) {
        // A null list leaves the current rows and adapter untouched.
        if (d == null) return;

        if (isRefresh) list.clear();

        for (Object o : d) {
            List l = objToList(objToMap(o).get("suppliers"));
            // Only plan details with two or more suppliers are changed: with 3 suppliers the first
            // one gets status 1, and with 1 supplier nothing is set.
            if (l.size() > 1) {
                objToMap(l.get(0)).put("status", 1);
            }
        }

        // A refresh cleared the list above, so the rows are replaced. Otherwise they are appended.
        list.addAll(d);
        adapterZhaoBiaoZbqrSelectGys.notifyDataSetChanged();
    }

    private void save() {
        Map map = askServer.getPostInfo();
        // The merged data map is sent as the post body. On success the caller gets RESULT_OK with
        // no intent.
        requestPostData(map, data, "/app/bidPurchase/winningBid/submitWinningBid", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("操作完成");
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

    }

}
