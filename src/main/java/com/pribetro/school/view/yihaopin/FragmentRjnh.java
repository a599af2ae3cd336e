/*
 * Shows per-capita consumption for a single year chosen in a year picker, as an unpaged list. The
 * year is shown with a suffix in the field's text while its tag holds the bare digits, and getData
 * reads only the tag. A refresh or picking a year reloads the whole list, and load-more is turned
 * off.
 */
package com.pribetro.school.view.yihaopin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterRjnh;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/*
人均能耗
 */
public class FragmentRjnh extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is assigned before the superclass call returns; initView finds every widget
        // through it.
        mView = LayoutInflater.from(activity).inflate(R.layout.fragment_rjnh, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private BaseSwipRecyclerView fragment_rjnh_rv;
    private AdapterRjnh adapterRjnh;
    private List list;
    private String year = "";
    /**
     * Reset to 1 on refresh but never sent with the request.
     */
    private int page = 1;
    private BaseTextView fragment_rjnh_time;

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // Load-more is disabled, so every request is a full refresh and isRefresh is always true
        // when setData runs.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        fragment_rjnh_rv = mView.findViewById(R.id.fragment_rjnh_rv);
        fragment_rjnh_rv.setLayoutManager(new LinearLayoutManager(activity));
        fragment_rjnh_time = mView.findViewById(R.id.fragment_rjnh_time);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh is set before getData so setData replaces the list instead of
                // appending to it.
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        setClickListener(fragment_rjnh_time, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterRjnh = new AdapterRjnh(activity, list);
        fragment_rjnh_rv.setAdapter(adapterRjnh);
        // Text and tag start at the current year; the tag keeps the digits alone so the suffix
        // never reaches the server.
        fragment_rjnh_time.setText(DateUtil.getCurrentTime("yyyy") + "年");
        fragment_rjnh_time.setTag("" + DateUtil.getCurrentTime("yyyy"));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.fragment_rjnh_time:
                showDatePicker(fragment_rjnh_time);
                break;
        }
    }

    private void showDatePicker(TextView textView) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startTime = Calendar.getInstance();
        // The picker's lower bound is set here and its upper bound is the current moment.
        startTime.set(2010, 1, 1);
        Calendar endTime = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startTime, endTime, true, false, false, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // This updates the field, then refreshes so the chosen year is sent.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy");
                textView.setText(time + "年");
                // The tag gets the bare year string, the value getData actually sends.
                textView.setTag(time);
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads only when needRefresh is set; nothing in this fragment clears that flag.
        if (needRefresh) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    private void getData() {
        // The year is read from the tag, not the text, so the suffix in the text does not need
        // stripping.
        year = "" + fragment_rjnh_time.getTag();
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        postInfo.put("year", year);
        requestGetData(postInfo, "/app/lowValue/statistics/getPercapitaConsumeTable", new RequestData() {
            @Override
            public void onObject(Object object) {
                // This endpoint's response is read as a list directly, not as a map holding a
                // "list" entry as in the paged screens.
                setData(objToList(object));
            }
        });
    }

    private void setData(List l) {
        // A null list leaves the current rows in place; otherwise the list is cleared when
        // isRefresh is set and the new rows added.
        if (l == null) return;
        if (isRefresh)
            this.list.clear();
        this.list.addAll(l);
        adapterRjnh.notifyDataSetChanged();
    }

}
