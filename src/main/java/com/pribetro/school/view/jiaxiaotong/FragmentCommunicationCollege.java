/*
 * Shows communication statistics per college in a refreshable list whose four header columns pick
 * the sort field and flip the sort direction. A header tap goes to showText, which updates
 * sortType and sort, restyles the headers and starts a refresh. Each refresh, whether from
 * pull-down, onVisible or autoRefresh(start, end), runs the refresh listener, which sets isRefresh
 * and page and calls getData. getData posts the college id, type, date range and sort fields, then
 * replaces the list contents from the response and notifies the adapter. setType must be called
 * before initData, because the adapter gets its type only once.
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
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterCommunicationCollege;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentCommunicationCollege extends BaseFragment {
    private TextView tv_teachCommCount;
    private TextView tv_parentCommCount;
    private TextView tv_subCount;
    private TextView tv_avgCommCountStr;
    private BaseRecyclerView brv_list;
    private TextView tv_rateStr;
    private List list;
    private AdapterCommunicationCollege adapter;
    /**
     * Sent as unitType with every request, but handed to the adapter only in initData, so changing
     * it later does not reach the adapter.
     */
    private int type;
    private LabelsView lv_course;//课程
    /**
     * Both are null until autoRefresh(start, end) stores them, and they are posted as they are.
     */
    private String startDate, endDate;
    /**
     * Values 1 to 4 match the headers in onClick: 1 teacher count, 2 average, 3 rate, 4 parent
     * count; the default is column 1, descending.
     */
    private int sortType=1;//排序字段
    private int sort=1;//排序方式 0升序 1降序

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_communication_college, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_teachCommCount=(TextView)mView.findViewById(R.id.tv_teachCommCount);
        tv_avgCommCountStr=(TextView)mView.findViewById(R.id.tv_avgCommCountStr);
        tv_rateStr=(TextView)mView.findViewById(R.id.tv_rateStr);
        tv_parentCommCount=(TextView)mView.findViewById(R.id.tv_parentCommCount);
        tv_subCount=(TextView)mView.findViewById(R.id.tv_subCount);

        brv_list=(BaseRecyclerView) mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout=(RefreshLoadmoreLayout)  mView.findViewById(R.id.refreshLayout);
        // Load-more is off, so every reload is a full refresh that resets page to 1.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // tv_subCount gets no listener, so it is not a sort column.
        setClickListener(tv_teachCommCount, true);
        setClickListener(tv_avgCommCountStr, true);
        setClickListener(tv_rateStr, true);
        setClickListener(tv_parentCommCount, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Set before getData so that the response clears the list instead of appending to
                // it.
                isRefresh=true;
                page=1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getData clears and refills this same instance in place rather than replacing it.
        list=new ArrayList();
        adapter=new AdapterCommunicationCollege(activity,list);
        adapter.setType(type);
        brv_list.setAdapter(adapter);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, a refresh starts and reaches getData through the
        // refresh listener.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Stores the range used by getData, also writes it into the host activity's intent under
     * startDate and endDate, then refreshes through onVisible.
     */
    public void autoRefresh(String startDate,String endDate){
        this.startDate=startDate;
        this.endDate=endDate;
        activity.getIntent().putExtra("startDate",startDate);
        activity.getIntent().putExtra("endDate",endDate);
        onVisible();
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        // Needs an arguments bundle on the fragment; collegeId is sent only when that bundle holds
        // one.
        if(getArguments().getString("collegeId")!=null){
            postInfo.put("collegeId",getArguments().getString("collegeId"));
        }
        postInfo.put("unitType",type);
        postInfo.put("startDate",startDate);
        postInfo.put("endDate",endDate);
        postInfo.put("sortType",sortType);
        postInfo.put("sort",sort);
        requestGetData(postInfo, "/app/homeSchoolConn/communicate/statistics/getCommCountByCollege", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Only a refresh empties the list first; otherwise the new rows are appended to
                // the existing ones.
                if(isRefresh){
                    FragmentCommunicationCollege.this.list.clear();
                }
                List list = objToList(object);
                FragmentCommunicationCollege.this.list.addAll(list);
                FragmentCommunicationCollege.this.adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_teachCommCount:
                showText(1,tv_teachCommCount);
                break;
            case R.id.tv_avgCommCountStr:
                showText(2,tv_avgCommCountStr);
                break;
            case R.id.tv_rateStr:
                showText(3,tv_rateStr);
                break;
            case R.id.tv_parentCommCount:
                showText(4,tv_parentCommCount);
                break;
        }
    }

    /**
     * Tapping the active column flips the direction, and tapping another column switches to it as
     * descending. For example, from sortType 1 and sort 1, tapping column 1 gives sort 0
     * (ascending), and then tapping column 3 gives sortType 3 and sort 1.
     */
    private void showText(int sortType, TextView tv) {
        if(this.sortType==sortType){
            if(sort==0){
                sort=1;
            }else{
                sort=0;
            }
        }else{
            this.sortType=sortType;
            sort=1;
        }
        // All four headers are first reset to the neutral icon and gray text, so that only the
        // tapped one ends up highlighted.
        Drawable drawable = getResources().getDrawable(R.mipmap.multiple_sort_none);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        tv_teachCommCount.setCompoundDrawables(null, null, drawable, null);
        tv_avgCommCountStr.setCompoundDrawables(null, null, drawable, null);
        tv_rateStr.setCompoundDrawables(null, null, drawable, null);
        tv_parentCommCount.setCompoundDrawables(null, null, drawable, null);
        tv_teachCommCount.setTextColor(getResources().getColor(R.color.text_gray));
        tv_avgCommCountStr.setTextColor(getResources().getColor(R.color.text_gray));
        tv_rateStr.setTextColor(getResources().getColor(R.color.text_gray));
        tv_parentCommCount.setTextColor(getResources().getColor(R.color.text_gray));

        // sort 0 shows the up arrow, and any other value shows the down arrow.
        Drawable drawable1 = getResources().getDrawable(R.mipmap.multilpe_sort_up);
        if(sort!=0){
            drawable1 = getResources().getDrawable(R.mipmap.multiple_sort_down);
        }
        // 这一步必须要做,否则不会显示.
        drawable1.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable1, null);
        tv.setTextColor(getResources().getColor(R.color.c00A17A));
        // The rows are not sorted here; the new sortType and sort are sent with the request this
        // refresh triggers.
        refreshLoadmoreLayout.autoRefresh();
    }
}
