/*
 * Shows home-visit statistics for one unit type, grouped by college, in a pull-to-refresh list.
 * All data loading goes through the refresh layout: onVisible, autoRefresh and the sort headers
 * each call autoRefresh on it, and its listener runs getData. getData sends the college, unit
 * type, date range and current sort settings to the server and puts the returned rows into the
 * list that the adapter shares. Tapping one of the three column headers changes sortType and sort,
 * moves the arrow icon and highlight to that header, and reloads the data. setType has to be
 * called before initData runs, because the adapter copies type only once.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterHomeVisitLogCollege;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 家访记录-学院维度
 */
public class FragmentHomeVisitLogCollege extends BaseFragment {
    /**
     * The same instance is given to the adapter, so addAll followed by notifyDataSetChanged
     * updates the rows shown.
     */
    private List list;
    private BaseRecyclerView brv_list;
    private TextView tv_teachCommCount;
    private TextView tv_avgCommCountStr;
    private TextView tv_rateStr;
    private TextView tv_subCount;
    /**
     * Unit type sent as unitType in every request; the adapter copies it once in initData.
     */
    private int type;
    /**
     * Selected column, following the onClick comments: 1 is teacher communication count, 2 is
     * average communication count, 3 is coverage rate.
     */
    private int sortType = 1;
    /**
     * Direction flag sent to the server. The header shows a down arrow for 1 and an up arrow for
     * 0.
     */
    private int sort = 1;
    private AdapterHomeVisitLogCollege adapter;
    /**
     * Dates are set only through autoRefresh and are sent as null until then.
     */
    private String startDate;
    private String endDate;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fragment_home_visit_log_college,container,false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_teachCommCount = mView.findViewById(R.id.tv_teachCommCount);
        tv_avgCommCountStr = mView.findViewById(R.id.tv_avgCommCountStr);
        tv_rateStr = mView.findViewById(R.id.tv_rateStr);
        tv_subCount = mView.findViewById(R.id.tv_subCount);
        brv_list = (BaseRecyclerView) mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // Each request returns the whole list, so load-more is switched off and only
        // pull-to-refresh is used.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_teachCommCount,true);
        setClickListener(tv_avgCommCountStr,true);
        setClickListener(tv_rateStr,true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Setting isRefresh makes the callback replace the rows instead of appending to
                // them.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList<>();
        adapter = new AdapterHomeVisitLogCollege(activity, list);
        // The adapter keeps the value of type at this moment; a later setType does not reach it.
        adapter.setType(type);
        brv_list.setAdapter(adapter);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, the list reloads by running a refresh through
        // the layout and its listener.
        refreshLoadmoreLayout.autoRefresh();
    }


    /**
     * Stores the range for later requests, also writes it into the host activity's intent extras,
     * and reloads.
     */
    public void autoRefresh(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        activity.getIntent().putExtra("startDate",startDate);
        activity.getIntent().putExtra("endDate",endDate);
        this.onVisible();

    }

    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        // collegeId is sent only when the arguments contain one. The other parameters are always
        // sent, including null dates.
        if(getArguments().getString("collegeId") !=null){
            map.put("collegeId",getArguments().getString("collegeId"));
        }
        map.put("unitType",type);
        map.put("startDate",startDate);
        map.put("endDate",endDate);
        map.put("sortType",sortType);
        map.put("sort",sort);
        requestGetData(map, "/app/homeSchoolConn/homeVisit/statistics/getVisitCountByCollege" , new RequestData() {
            @Override
            public void onObject(Object object) {
                // Rows are cleared only during a refresh; otherwise the response is appended.
                if(isRefresh) {
                    list.clear();
                }
                // This local list hides the field, so the rows go into the adapter's list through
                // the qualified this.
                List list = objToList(object);

                FragmentHomeVisitLogCollege.this.list.addAll(list);

                adapter.notifyDataSetChanged();
            }
        });
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_teachCommCount:
                // 老师沟通数量
                showText(1,tv_teachCommCount);
                break;

            case R.id.tv_avgCommCountStr:
                // 平均沟通次数
                showText(2,tv_avgCommCountStr);

                break;

            case R.id.tv_rateStr:
                // 覆盖率
                showText(3,tv_rateStr);
                break;
            default:
                break;
        }
    }

    /**
     * Tapping the active column flips sort between 0 and 1, and tapping another column selects it
     * with sort reset to 1. Example: starting at sortType 1 and sort 1, a tap on the teacher count
     * header gives sort 0 and an up arrow; a later tap on the rate header gives sortType 3 and
     * sort 1.
     */
    private void showText(int sortType, TextView tv ){
        if (this.sortType==sortType) {
            if (sort == 0) {
                sort = 1;
            } else {
                sort = 0;
            }
        }else {
            this.sortType = sortType;
            sort = 1;
        }
        // All three headers first get the neutral icon and gray text, so only the tapped one ends
        // up highlighted.
        Drawable drawable = getResources().getDrawable(R.mipmap.multiple_sort_none);
        int right = 0;
        drawable.setBounds(right, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_teachCommCount.setCompoundDrawables(null, null, drawable, null);
        tv_avgCommCountStr.setCompoundDrawables(null, null, drawable, null);
        tv_rateStr.setCompoundDrawables(null, null, drawable, null);

        tv_teachCommCount.setTextColor(getResources().getColor(R.color.text_gray));
        tv_avgCommCountStr.setTextColor(getResources().getColor(R.color.text_gray));
        tv_rateStr.setTextColor(getResources().getColor(R.color.text_gray));

        Drawable drawable1 = getResources().getDrawable(R.mipmap.multilpe_sort_up);

        // The icon matches the new sort value: 0 shows the up arrow, 1 shows the down arrow.
        if (sort == 0) {
            drawable1 = getResources().getDrawable(R.mipmap.multilpe_sort_up);
        } else {
            drawable1 = getResources().getDrawable(R.mipmap.multiple_sort_down);
        }
        // The arrow uses the neutral icon's size, so all three headers keep the same icon bounds.
        drawable1.setBounds(right, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable1, null);
        tv.setTextColor(getResources().getColor(R.color.c00A17A));
        // The new sortType and sort are read by getData through the refresh listener.
        refreshLoadmoreLayout.autoRefresh();

    }
}
