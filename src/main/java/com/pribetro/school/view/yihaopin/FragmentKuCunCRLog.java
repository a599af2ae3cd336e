/*
 * Shows a paged list of low-value goods stock records for one chosen month, filtered by the
 * fragment's type. initView binds the widgets and initData attaches an adapter that shares the
 * fragment's list, then sets the column headers by type. A swipe refresh, a load-more, a month
 * picked in the date picker, a return from a request-code-1 activity, or becoming visible while
 * needRefresh is set all end in getData. getData builds a request from the month shown on screen,
 * the page number and the type, and setData replaces or extends the shared list depending on
 * isRefresh.
 */
package com.pribetro.school.view.yihaopin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.lx.adapter.AdapterKuCunCRLog;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FragmentKuCunCRLog extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is assigned before the superclass call returns; initView looks up every widget
        // through it.
        mView = inflater.inflate(R.layout.fragment_kucun_crlog, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private RecyclerView fragment_kucun_crlog_rv;
    private List list;
    private AdapterKuCunCRLog adapterKuCunCRLog;
    /**
     * Read by setLableByType once in initData and by getData on every request, so it decides both
     * the column headers and the endpoint.
     */
    private int type = 0;//0出入库1 入库记录2 出库记录
    private RelativeLayout fragment_kucun_crlog_timerl;
    private BaseTextView fragment_kucun_crlog_time;
    /**
     * One-based page sent as pageNum; a refresh resets it to 1 and each load-more adds 1, so after
     * a refresh and two load-mores it is 3, the third page of 20.
     */
    private int page = 1;
    private BaseTextView btv_inOutTime;
    private BaseTextView btv_goodsName;
    private BaseTextView btv_quantity;
    private BaseTextView btv_brandName;
    private BaseTextView btv_modelName;
    private BaseTextView btv_stockQuantity;

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_inOutTime = mView.findViewById(R.id.btv_inOutTime);
        btv_goodsName = mView.findViewById(R.id.btv_goodsName);
        btv_brandName = mView.findViewById(R.id.btv_brandName);
        btv_modelName = mView.findViewById(R.id.btv_modelName);
        btv_quantity = mView.findViewById(R.id.btv_quantity);
        btv_stockQuantity = mView.findViewById(R.id.btv_stockQuantity);
        fragment_kucun_crlog_timerl = mView.findViewById(R.id.fragment_kucun_crlog_timerl);
        fragment_kucun_crlog_time = mView.findViewById(R.id.fragment_kucun_crlog_time);
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_kucun_crlog_rv = mView.findViewById(R.id.fragment_kucun_crlog_rv);
        fragment_kucun_crlog_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Tapping the month row opens the month picker; no other view in this fragment is
        // registered for clicks.
        setClickListener(fragment_kucun_crlog_timerl, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page and isRefresh must be set before getData, because setData reads isRefresh
                // when the response arrives to decide whether to clear the list.
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                // isRefresh false makes setData append the new page below the rows already shown.
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        // The adapter holds the same list instance that setData clears and fills, which is why
        // setData only needs notifyDataSetChanged.
        adapterKuCunCRLog = new AdapterKuCunCRLog(activity, list, this);
        fragment_kucun_crlog_rv.setAdapter(adapterKuCunCRLog);
        // Headers are set once here, so the type must be set through setType before this runs for
        // the labels to match it.
        setLableByType();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Only reloads when needRefresh is set; getData clears it after a successful response.
        if (needRefresh)
            refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_kucun_crlog_timerl:
                showDatePicker(fragment_kucun_crlog_time);
                break;
        }
    }

    private void showDatePicker(BaseTextView textView) {
        // The soft keyboard is hidden before the picker opens so the two do not overlap.
        new InputManager(activity).hideSoftInput(100);
        Calendar startTime = Calendar.getInstance();
        // Selectable months run from January 2010 up to the current moment.
        startTime.set(2010, Calendar.JANUARY, 1);
        Calendar endTime = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startTime, endTime, true, true, false, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The yyyy-MM text written here is the same format getData parses back, so the two
                // must change together.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM");
                textView.setText(time);
                // autoRefresh goes through the refresh listener, so a new month always restarts at
                // page 1 and replaces the list.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    public int getType() {
        return type;
    }

    /**
     * Changing the type after initData affects the next request's endpoint but leaves the column
     * headers as they were.
     */
    public void setType(int type) {
        this.type = type;
    }

    private void getData() {
        // The month comes from the displayed text, not from a stored field, so whatever the picker
        // last wrote is what gets requested.
        Date date = DateUtil.formate_yyyyMMddHHmmssToDate("yyyy-MM", fragment_kucun_crlog_time.getText().toString());
        // %tY gives a four-digit year and %tm a zero-padded month, so a May selection sends month
        // "05".
        String year = String.format("%tY", date);
        String month = String.format("%tm", date);
        String day = String.format("%td", date);

        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        postInfo.put("pageNum", page);
        // Page size is fixed at 20 rows per request.
        postInfo.put("pageSize", 20);
        postInfo.put("year", StringUtil.formatNullTo_(year));
        postInfo.put("month", StringUtil.formatNullTo_(month));

        String url = "";
        // Types 0 and 1 hit the same endpoint and differ only by the type parameter; type 2 uses a
        // separate out-record endpoint and sends no type; any other value leaves the url empty.
        switch (type) {
            case 0://出入库
                postInfo.put("type", 0);
                url = "/app/lowValue/inOut/getLowValueInOutList";
                break;
            case 1://入库记录
                postInfo.put("type", 1);
                url = "/app/lowValue/inOut/getLowValueInOutList";
                break;
            case 2://出库
                url = "/app/lowValue/inOut/getLowValueOutRecord";
                break;
        }

        requestGetData(postInfo, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                // needRefresh is cleared only once a response arrives, so a failed request leaves
                // it set and the next onVisible retries.
                setNeedRefresh(false);
                setData(objToMap(object));
            }
        });
    }

    private void setData(Map map) {
        // An empty map or one without a "list" entry returns early and leaves the current rows
        // untouched, even on a refresh.
        if (map.isEmpty()) return;
        List list = (List) map.get("list");
        if (list == null) return;
        // Clearing happens only on a refresh; load-more keeps earlier pages and appends.
        if (isRefresh)
            this.list.clear();
        this.list.addAll(list);
        adapterKuCunCRLog.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK is the only result that reloads the list.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * Type 0 has no case and keeps the layout's own header text; type 1 renames two headers and
     * type 2 renames three and hides the brand and model columns.
     */
    private void setLableByType() {
        switch (type) {
            case 1://入库记录
                btv_inOutTime.setText("入库时间");
                btv_quantity.setText("入库数量");
                break;
            case 2://出库
                btv_inOutTime.setText("出库时间");
                btv_goodsName.setText("领用人");
                btv_brandName.setVisibility(View.GONE);
                btv_modelName.setVisibility(View.GONE);
                btv_stockQuantity.setText("金额");
                break;
        }
    }

}
