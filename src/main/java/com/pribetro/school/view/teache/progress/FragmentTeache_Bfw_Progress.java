/*
 * Shows a class-level progress ranking for the exam, subject and time chosen in the host
 * ActivityTeacheProgress, either as a list or as a line chart. Each refresh runs getData, which
 * collects filter values from the host and its intent into the request header and posts to the
 * teacher-assessment endpoint. The reply body goes to setData, which fills the shared list and the
 * column headings. The zzt button switches between the list and a chart built from that same list.
 * The adapter receives this fragment, and onItemClick opens a student's results with the same
 * filters.
 */
package com.pribetro.school.view.teache.progress;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTeache_Bfw_Progress;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.teache.student.ActivityTeacheStudent;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentTeache_Bfw_Progress extends BaseFragment {
	private RecyclerView fragment_teache_bfw_tuanti_rv;
	private AdapterTeache_Bfw_Progress adapterTeache_bfw_tuanti;
	/**
	 * Row maps from the server, shared with the adapter and reused to build the chart. A refresh
	 * clears it first.
	 */
	private List list;
	private BaseTextView fragment_teache_bfw_tuanti_zzt,fragment_teache_bfw_tuanti3_fanwei;
	private LinearLayout fragment_teache_bfw_tuanti3_zxtll,fragment_teache_bfw_tuanti3_fanweill;
	private LineChart fragment_teache_bfw_tuanti3_linechart;
	private ActivityTeacheProgress activityTeacheProgress;
	/**
	 * Sent as pageNo and reset to 1 on refresh.
	 */
	private int page = 1;
	private String showType = "";
	private String loginType = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
		// The layout goes into the inherited mView field before delegating to the base, and every
		// view lookup here reads from mView.
		mView = inflater.inflate(R.layout.fragment_teache_bfw_progress, null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	@Override
	protected void initView(Bundle savedInstanceState) {
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
		// Load more is switched off, so only pull-to-refresh or autoRefresh reaches getData.
		refreshLoadmoreLayout.setEnableLoadMore(false);
		fragment_teache_bfw_tuanti_rv = (RecyclerView) mView.findViewById(R.id.fragment_teache_bfw_tuanti_rv);
		fragment_teache_bfw_tuanti_rv.setLayoutManager(new LinearLayoutManager(activity));
		fragment_teache_bfw_tuanti3_zxtll = (LinearLayout) mView.findViewById(R.id.fragment_teache_bfw_tuanti3_zxtll);
		fragment_teache_bfw_tuanti3_fanweill = (LinearLayout) mView.findViewById(R.id.fragment_teache_bfw_tuanti3_fanweill);
		fragment_teache_bfw_tuanti3_fanwei = (BaseTextView) mView.findViewById(R.id.fragment_teache_bfw_tuanti3_fanwei);
		fragment_teache_bfw_tuanti3_linechart = (LineChart) mView.findViewById(R.id.fragment_teache_bfw_tuanti3_linechart);
		fragment_teache_bfw_tuanti_zzt = (BaseTextView) mView.findViewById(R.id.fragment_teache_bfw_tuanti_zzt);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(fragment_teache_bfw_tuanti_zzt, true);
		setClickListener(fragment_teache_bfw_tuanti3_fanweill, true);
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				isRefresh = true;
				page = 1;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				isRefresh = false;
				page++;
				getData();
			}
		});
		
		
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The host must be an ActivityTeacheProgress, or this cast throws ClassCastException.
		// setPageStyle and getData both read from it, so it is set first.
		activityTeacheProgress = (ActivityTeacheProgress) getActivity();
		// Appending "" turns a missing argument into the text "null" rather than a null reference.
		loginType = getArguments().getString("loginType")+"";
		showType = getArguments().getString("showType")+"";
		setPageStyle();
		list = new ArrayList();
		adapterTeache_bfw_tuanti = new AdapterTeache_Bfw_Progress(activity, list);
		// Gives the adapter a reference to this fragment so it can reach the fragment's public
		// methods.
		adapterTeache_bfw_tuanti.setFragmentTeache_bfw_progress(this);
		fragment_teache_bfw_tuanti_rv.setAdapter(adapterTeache_bfw_tuanti);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	private void setPageStyle(){//装修界面
		// Hands the six heading views to the host's setEvaScreen. They must already exist in
		// mView.
		activityTeacheProgress.setEvaScreen(new View[] {//需要装修界面的View
			mView.findViewById(R.id.fragment_teacht_bfw_tuanti3_sort),
			mView.findViewById(R.id.fragment_teacht_bfw_tuanti3_name),
			mView.findViewById(R.id.fragment_teacht_bfw_tuanti3_sex),
			mView.findViewById(R.id.fragment_teacht_bfw_tuanti3_score),
			mView.findViewById(R.id.fragment_teacht_bfw_tuanti3_banji),
			mView.findViewById(R.id.fragment_teacht_bfw_tuanti3_xiaoji),
		});
	}
	public void refreshData(){
		refreshLoadmoreLayout.autoRefresh();
	}

	@Override
	public void onVisible() {
		super.onVisible();
		// Reloads every time the fragment becomes visible.
		refreshLoadmoreLayout.autoRefresh();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.fragment_teache_bfw_tuanti_zzt) {
			// A visible list means the chart is hidden, so this branch switches to the chart;
			// otherwise it switches back.
			if (refreshLoadmoreLayout.getVisibility() == View.VISIBLE) {
				fragment_teache_bfw_tuanti_zzt.setText("查看详细数据");
				refreshLoadmoreLayout.setVisibility(View.GONE);
				fragment_teache_bfw_tuanti3_zxtll.setVisibility(View.VISIBLE);
				List<Entry> valuList = new ArrayList<Entry>();
				List valueListString = new ArrayList();
				for (int i = 0; i < list.size(); i++) {
					Map objToMap = (Map) list.get(i);
					// Each label is the row's name, aligned with point index i.
					valueListString.add(objToMap.get("name")+"");
					float f = 0;
					try {
						// Each row becomes point (i, bBaiFenWei). A value such as "72.5" gives
						// 72.5, while a missing key gives "null", fails to parse and leaves 0, so
						// the point count always equals the row count.
						f = Float.parseFloat(objToMap.get("bBaiFenWei")+"");
					} catch (Exception e) {
					}
					valuList.add(new Entry(i, f));
				}
				activityTeacheProgress.setLineChart(fragment_teache_bfw_tuanti3_linechart, valuList, valueListString);
			} else {
				fragment_teache_bfw_tuanti_zzt.setText("查看折线图");
				refreshLoadmoreLayout.setVisibility(View.VISIBLE);
				fragment_teache_bfw_tuanti3_zxtll.setVisibility(View.GONE);
			}
		} 
	}

	private void getData(){
		// The body map stays empty, and every filter travels in the header map.
		Map cMap = new HashMap();
		Map header = new HashMap();
		// The post info is copied into a new map, so the extra keys below are added to that copy.
		header.putAll(askServer.getPostInfo());
		String sel = activityTeacheProgress.getIntent().getStringExtra("collegeId");
		// Without the extra, no collegeId key is sent at all.
		if (sel != null) {//学校级传collegeId
			header.put("collegeId", sel);
		}
		header.put("className", activityTeacheProgress.getIntent().getStringExtra("className"));
		header.put("pageNo", page);
		header.put("time", activityTeacheProgress.getTime1());
		header.put("type", activityTeacheProgress.getExamId1());
		header.put("subjectId", activityTeacheProgress.getKemuId1());
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/app/eduction/teacherAssess/getTeachClassAssess", cMap, header, new AskServer.OnResult() {
			@Override
			public void success(Object object) {
				ApiResultEntity apiResultEntity = (ApiResultEntity) object;
				if (apiResultEntity.getCode() == 200) {
					// Only a 200 code clears the need-refresh flag and updates the screen; any
					// other code leaves the list as it was.
					setNeedRefresh(false);
					setData(objToMap(apiResultEntity.getBody()));
				}
			}
			
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}
			
			@Override
			public void complete() {
				// Stops the refresh and load-more indicators in the complete callback.
				refreshLoadmoreLayout.finishLoadMore();
				refreshLoadmoreLayout.finishRefresh();
			}
		}, 0);
	}
	private void setData(Map cMap){
		if (cMap == null) {
			return;
		}
		List dataList = (List) cMap.get("list");
		// With no "list" key the rows are left untouched, but the headings below are still
		// updated.
		if (dataList != null) {
			if (isRefresh) {
				list.clear();
			}
			list.addAll(dataList);
			adapterTeache_bfw_tuanti.notifyDataSetChanged();
		}
		
		// String concatenation turns a missing count into "null". With 45, the label reads 校级 and
		// then (45人) on a second line.
		String sel_num_Colege = "" + cMap.get("totalStudentForCollege");
		String sel_num_Counly = "" + cMap.get("totalStudentForCounty");
		((BaseTextView) mView.findViewById(R.id.fragment_teacht_bfw_tuanti3_banji)).setText(cMap.get("level")+"");
		((BaseTextView) mView.findViewById(R.id.fragment_teacht_bfw_tuanti3_xiaoji)).setText("校级\n("+sel_num_Colege+"人)");
		((BaseTextView) mView.findViewById(R.id.fragment_teacht_bfw_tuanti3_quxian)).setText("区县级\n("+sel_num_Counly+"人)");
		// Both branches overwrite the banji heading just set from level, so the level text never
		// stays. The check compares the value's text with "true", so a Boolean true and the string
		// "true" both match.
		if((cMap.get("IsInterschool")+"").equals("true")){//校际
			((TextView) mView.findViewById(R.id.fragment_teacht_bfw_tuanti3_banji)).setText("校际\n位次分");
		}else{
			((TextView) mView.findViewById(R.id.fragment_teacht_bfw_tuanti3_banji)).setText("校级\n位次分");
		}
		
	}
	
	public String getShowType() {
		return showType;
	}
	
	public void onItemClick(Map map) {//跳转学生成绩
		// Null rows are ignored.
		if (map == null) {
			return;
		}
		List list_kemu1 = activityTeacheProgress.getList_kemu1();
		Intent intent = new Intent(activity,ActivityTeacheStudent.class);
		intent.putExtra("gradeId", activityTeacheProgress.getGradeId());
		// gradeName is always sent empty. The other extras copy the host's current filters and
		// session, so the student screen shows the same exam.
		intent.putExtra("gradeName", "");
		intent.putExtra("list_kemu", JsonHelper.getInstance().listToJson(list_kemu1));
		intent.putExtra("time", activityTeacheProgress.getTime1());
		intent.putExtra("examId", activityTeacheProgress.getExamId1());
		intent.putExtra("examName", activityTeacheProgress.getExamName1());
		intent.putExtra("collegeId", activityTeacheProgress.getIntent().getStringExtra("collegeId"));
		// The row's identityNo becomes the identityId extra, as text.
		intent.putExtra("identityId", map.get("identityNo")+"");
		intent.putExtra("unitType", activityTeacheProgress.getIntent().getStringExtra("unitType"));
		intent.putExtra("sessionId", activityTeacheProgress.getSessionId());
		startActivity(intent);
	}
}
