/*
 * Shows a pull-to-refresh list of sub-college timetable statistics for one unit type. becoming
 * visible triggers autoRefresh; its listener calls getData, which posts collegeId and the type and
 * replaces the list contents. The type is set through setType.
 */
package com.pribetro.school.view.kebiao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.kebiao.adapter.AdapterStudentTimetableStatistics;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentStudentTimetableStatistics extends BaseFragment {

  private BaseRecyclerView brv_list;
  private AdapterStudentTimetableStatistics adapter;
  /**
   * Sent as unitType on every request; the adapter only receives it once in initData, so setType
   * must run before that to reach the adapter.
   */
  private int type=0;
  private List list;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.fragment_refresh_recycler, container, false);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    brv_list = (BaseRecyclerView) mView.findViewById(R.id.brv_list);
    brv_list.setLayoutManager(new LinearLayoutManager(activity));
    refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
    refreshLoadmoreLayout.setEnableLoadMore(false);
  }

  @Override
  protected void setFieldData(Bundle savedInstanceState) {
  }

  @Override
  protected void bindListener(Bundle savedInstanceState) {
    refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh=true;
        page=1;
        getData();
      }
    });
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    list=new ArrayList();
    // The adapter shares this list, so getData refills it in place and only notifies.
    adapter = new AdapterStudentTimetableStatistics(activity, list);
    adapter.setType(type);
    brv_list.setAdapter(adapter);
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
    // Reloads each time the fragment becomes visible, through the refresh listener bound in
    // bindListener.
    refreshLoadmoreLayout.autoRefresh();
  }

  private void getData() {
    Map<String, Object> postInfo = askServer.getPostInfo();
    if (activity.getIntent().getStringExtra("collegeId") != null) {
      postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
    }
    postInfo.put("unitType", type);
    requestGetData(postInfo, "/timetable/course/getSubCollegeList", new RequestData() {
      @Override
      public void onObject(Object object) {
        // The whole response replaces the previous rows; an empty response empties the list.
        list.clear();
        list.addAll(objToList(object));
        adapter.notifyDataSetChanged();
      }
    });
  }

}
