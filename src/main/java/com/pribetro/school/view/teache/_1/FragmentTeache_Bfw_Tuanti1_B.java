/*
 * Shows one page of class standard rankings for the host ActivityTeacheHome2's filters, either as
 * a list or as a horizontal bar chart. Auto refresh on onVisible or refreshData runs getData,
 * which posts the host's grade, session, year, type and exam values with an optional collegeId.
 * setData copies the response's IsInterschool flag onto each class row, fills the list the adapter
 * shares, and rebuilds the chart while it is showing. The zzt text switches between the list and
 * the chart, and a row tap sent back by the adapter opens a new ActivityTeacheHome2 for that
 * class.
 */
package com.pribetro.school.view.teache._1;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.BarEntry;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterTeache_Bfw_Tuanti1_B;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.charts.CustomHorizontalBarChart;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.teache.ActivityTeacheHome2;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//团体：第一页
public class FragmentTeache_Bfw_Tuanti1_B extends BaseFragment{

	private ActivityTeacheHome2 activityTeacheHome;
	/**
	 * zzt is the toggle text between list and chart; fanwei and the two containers belong to the
	 * same screen.
	 */
	private BaseTextView fragment_teache_bfw_tuanti1_b_zzt,fragment_teache_bfw_tuanti1_b_fanwei;
	private LinearLayout fragment_teache_bfw_tuanti1_b_zztll,fragment_teache_bfw_tuanti1_b_fanweill;
	private RecyclerView fragment_teache_bfw_tuanti1_b_rv;
	private int page=1;
	private AdapterTeache_Bfw_Tuanti1_B adapterTeache_bfw_tuanti;
	private List list;
	private String showType="",loginType="";
	/**
	 * Filled from list by setchartData through the host's setBarchart.
	 */
	private CustomHorizontalBarChart fragment_teache_bfw_tuanti1_b_barchart;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView=inflater.inflate(R.layout.fragment_teache_bfw_tuanti1_b, null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		refreshLoadmoreLayout=(RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
		// Only refresh requests data, so page stays 1 and pageNum is always 1.
		refreshLoadmoreLayout.setEnableLoadMore(false);
		fragment_teache_bfw_tuanti1_b_rv=(RecyclerView) mView.findViewById(R.id.fragment_teache_bfw_tuanti1_b_rv);
		fragment_teache_bfw_tuanti1_b_rv.setLayoutManager(new LinearLayoutManager(activity));
		fragment_teache_bfw_tuanti1_b_zzt=(BaseTextView) mView.findViewById(R.id.fragment_teache_bfw_tuanti1_b_zzt);
		fragment_teache_bfw_tuanti1_b_zztll=(LinearLayout) mView.findViewById(R.id.fragment_teache_bfw_tuanti1_b_zztll);
		fragment_teache_bfw_tuanti1_b_fanwei=(BaseTextView) mView.findViewById(R.id.fragment_teache_bfw_tuanti1_b_fanwei);
		fragment_teache_bfw_tuanti1_b_fanweill=(LinearLayout) mView.findViewById(R.id.fragment_teache_bfw_tuanti1_b_fanweill);
		fragment_teache_bfw_tuanti1_b_barchart=(CustomHorizontalBarChart) mView.findViewById(R.id.fragment_teache_bfw_tuanti1_b_barchart);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(fragment_teache_bfw_tuanti1_b_zzt,true);
		setClickListener(fragment_teache_bfw_tuanti1_b_fanweill,true);
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				isRefresh=true;
				page=1;
				getData();
			}
		});
		
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				isRefresh=false;
				page+=1;
				getData();
			}
		});
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		activityTeacheHome=(ActivityTeacheHome2) getActivity();
		// Hands three views from this layout to the host, together with a width set by
		// setEvaScreen below; the host must already be assigned on the line above.
		setEvaScreen(mView.findViewById(R.id.fragment_teacht_bfw_tuanti1_b_ksnum),mView.findViewById(R.id.fragment_teacht_bfw_tuanti1_b_xian),mView.findViewById(R.id.fragment_teacht_bfw_tuanti1_b_shi));
		// Missing arguments give the text "null" rather than null.
		loginType=getArguments().getString("loginType")+"";
		showType=getArguments().getString("showType")+"";
		list=new ArrayList();
		adapterTeache_bfw_tuanti=new AdapterTeache_Bfw_Tuanti1_B(activity,list);
		// Lets the adapter call back into onItemClick and getShowType.
		adapterTeache_bfw_tuanti.setFragmentTeache_bfw_tuanti1_b(this);
		fragment_teache_bfw_tuanti1_b_rv.setAdapter(adapterTeache_bfw_tuanti);
	}

	public void refreshData(){
		refreshLoadmoreLayout.autoRefresh();
	}

	public void setEvaScreen(View... views) {
		// The width is mScreenWidth less dp2dx(160), cast to int.
		activityTeacheHome.setEvaScreen(mScreenWidth-(int)dp2dx(160),views);
	}

	@Override
	public void onVisible(){
		super.onVisible();
		refreshLoadmoreLayout.autoRefresh();
	}

	@Override
	public void onClick(View v){
		super.onClick(v);
		switch (v.getId()) {
		case R.id.fragment_teache_bfw_tuanti1_b_zzt:
			// The list view is visible, so hide it, show the chart and build the chart now. The
			// other branch restores the list. Each branch sets the button text to the view a tap
			// would switch to.
			if(refreshLoadmoreLayout.getVisibility()==View.VISIBLE){
				fragment_teache_bfw_tuanti1_b_zzt.setText("查看详细数据");
				refreshLoadmoreLayout.setVisibility(View.GONE);
				fragment_teache_bfw_tuanti1_b_zztll.setVisibility(View.VISIBLE);
				setchartData();
			}else{
				fragment_teache_bfw_tuanti1_b_zzt.setText("查看柱状图");
				refreshLoadmoreLayout.setVisibility(View.VISIBLE);
				fragment_teache_bfw_tuanti1_b_zztll.setVisibility(View.GONE);
			}
			break;
		}
	}

	private void setchartData(){
		// The chart is built only while the list is hidden, so a refresh behind the list does no
		// chart work.
		if(refreshLoadmoreLayout.getVisibility()!=View.GONE){
			return;
		}
		List<BarEntry> listBar=new ArrayList();
		List<String> xDatas=new ArrayList();
		// Each row becomes one bar at x = i, labelled with className and name on two lines, so
		// bars match the list order.
		for(int i=0;i<list.size();i++){
			Map info=(Map)list.get(i);
			xDatas.add(info.get("className")+"\n"+info.get("name"));
			float f=0;
			try {
				// A missing or non-numeric jBaiFenWei gives a 0 bar, because "null" or bad text
				// throws and leaves f at 0; "85.5" gives 85.5.
				f=Float.parseFloat(""+info.get("jBaiFenWei"));
			}catch (Exception ignored){}
			listBar.add(new BarEntry(i,f));
		}
		activityTeacheHome.setBarchart(fragment_teache_bfw_tuanti1_b_barchart,listBar,xDatas);
	}

	private void getData(){
		Map map=new HashMap();
		Map params=askServer.getPostInfo();
		params.put("pageNum", page);
		params.put("pageSize", 20);
		// A collegeId argument takes the place of the post-info collegeId; userId always comes
		// from the post info.
		if(getArguments().getString("collegeId")!=null){
			map.put("collegeId", getArguments().getString("collegeId"));
			map.put("userId", params.get("userId"));
		}else{
			map.put("collegeId", params.get("collegeId"));
			map.put("userId", params.get("userId"));
		}
		map.put("unitType", activityTeacheHome.getGradeId());
		map.put("sessionName", activityTeacheHome.getSessionId());
		map.put("schoolYear", activityTeacheHome.getTime1());
		map.put("typeId", activityTeacheHome.getTypeId());
		map.put("branch", activityTeacheHome.getExamId1());
		map.put("subject", activityTeacheHome.getExamName2());
		requestPostData(params, map, "/app/teachEvaluate/rankStatus/getCollegeClassStandard", new RequestData() {
			@Override
			public void onObject(Object obj) {
				setNeedRefresh(false);
				setData(objToMap(obj));
			}
		});
	}

	private void setData(Map map) {
		// An empty map gets past this check, but then "list" is null, so nothing changes.
		if(map==null){
			return;
		}
		List newList = (List) map.get("list");
		if(newList!=null) {
			if (isRefresh) {
				list.clear();
			}
			for(int i=0;i<newList.size();i++) {
				Map newInfo = (Map) newList.get(i);
				// The flag is copied as a string, so a missing key gives "null" on every row.
				newInfo.put("IsInterschool",""+map.get("IsInterschool"));
			}
			list.addAll(newList);
			adapterTeache_bfw_tuanti.notifyDataSetChanged();
			// Keeps the chart in step with new rows when it is showing; otherwise the guard inside
			// returns.
			setchartData();
		}
	}

	public String getShowType() {
		return showType;
	}

	public void onItemClick(Map info){
		// Taps without row data are ignored.
		if(info==null){
			return;
		}
		Intent intent=new Intent(activity,ActivityTeacheHome2.class);
		intent.putExtra("unitType",activityTeacheHome.getIntent().getStringExtra("unitType"));
		// Opens a new host screen with pageType "2" at the first page and the first inner page,
		// using the current session.
		intent.putExtra("pageType","2");
		intent.putExtra("pageIndex",0);
		intent.putExtra("innerPageIndex",0);
		intent.putExtra("sessionId",activityTeacheHome.getSessionId());
		intent.putExtra("collegeId",activityTeacheHome.getIntent().getStringExtra("collegeId"));
		intent.putExtra("className",""+info.get("className"));
		// name and className are joined with no separator.
		intent.putExtra("unitName",""+info.get("name")+info.get("className"));
		// This later put replaces the collegeId taken from the activity's intent two lines up, so
		// the next screen gets the row's collegeId.
		intent.putExtra("collegeId",""+info.get("collegeId"));
		startActivity(intent);
	}
}
