/*
 * Shows one student's health declaration history: a count of undeclared days with a date list that
 * can be toggled, above a list of declaration records. When the fragment becomes visible it calls
 * refreshLoadmoreLayout.autoRefresh(), and the refresh listener then resets page to 1 and calls
 * getData. getData sends the date range, studentId and paging to the history endpoint, filters the
 * returned records by type and appends them to the adapter's list. autoRefresh(startDate, endDate)
 * stores a new range and then goes through the same path.
 */
package com.pribetro.school.view.student2.lx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.adapter.AdapterStudentHealth;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：学生健康
 *
 * 入参：
 *      studentId 学生Id
 *      type 列表筛选类型
 *      startDate 开始日期
 *      endDate 结束日期
 *
 * 接口：
 *      /app/stuManage/healthManage/getStuHistoryDeclare
 *
 */
public class FragmentStudentHealth extends BaseFragment{
	/**
	 * List filter applied in getData: 0 keeps every record, 1 drops records whose type is "1", and
	 * 2 keeps only those records. The adapter copies this value in initData, so setType must run
	 * before initData.
	 */
	private int type;
	/**
	 * Sent as startDate and endDate on every request, and null until autoRefresh sets them.
	 */
	private String startDate;
	private String endDate;

	private LinearLayout ll_unDeclareDays;
	private BaseTextView btv_unDeclareDays;
	private BaseTextView btv_unDeclareDayList;

	private BaseRecyclerView brv_list;
	private AdapterStudentHealth adapter;
	/**
	 * Rows shown by the adapter. initData creates the list and shares it with the adapter, so
	 * later code clears and refills it in place and never replaces it.
	 */
	private List list;
	/**
	 * Buffer for the filtered records of the latest response. Each filter branch clears it before
	 * filling it, and its contents are then appended to list.
	 */
	List<HashMap> mapList = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_student_health, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		ll_unDeclareDays = mView.findViewById(R.id.ll_unDeclareDays);
		btv_unDeclareDays = mView.findViewById(R.id.btv_unDeclareDays);
		btv_unDeclareDayList = mView.findViewById(R.id.btv_unDeclareDayList);

		brv_list = mView.findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));

		refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
		// Only pull-to-refresh is enabled, so the load-more listener bound below does not fire
		// while this setting stays false.
		refreshLoadmoreLayout.setEnableLoadMore(false);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		// Tapping the undeclared-days row makes onClick show or hide the date list.
		setClickListener(ll_unDeclareDays,true);

		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				isRefresh = true;
				page = 1;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				isRefresh = false;
				page++;
				getData();
			}
		});
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		list = new ArrayList();
		adapter = new AdapterStudentHealth(activity,list);
		adapter.setType(type);
		brv_list.setAdapter(adapter);

		// When isSZPZSBZD on the host activity's intent equals 1, the adapter switches to look
		// mode and the ll_szpz_sbzd row is shown.
		if (activity.getIntent().getIntExtra("isSZPZSBZD",0)==1){
			adapter.setIsLook(1);
			mView.findViewById(R.id.ll_szpz_sbzd).setVisibility(View.VISIBLE);
		}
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
		// The list reloads each time the fragment is shown: autoRefresh runs the refresh listener,
		// which sets page back to 1 and rebuilds the rows.
		refreshLoadmoreLayout.autoRefresh();
	}

	public void autoRefresh(String startDate,String endDate){
		this.startDate = startDate;
		this.endDate = endDate;
		// The range is also written to the activity's intent, so any code that reads those extras
		// sees the current filter.
		activity.getIntent().putExtra("startDate",startDate);
		activity.getIntent().putExtra("endDate",endDate);
		onVisible();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.ll_unDeclareDays:
				if (btv_unDeclareDayList.getVisibility() == View.GONE){
					btv_unDeclareDayList.setVisibility(View.VISIBLE);
				}else {
					btv_unDeclareDayList.setVisibility(View.GONE);
				}
				break;
		}
	}

	private void getData(){
		Map<String, Object> postInfo = askServer.getPostInfo();
		//学校
		if (activity.getIntent().getStringExtra("collegeId")!=null){
			postInfo.put("collegeId",activity.getIntent().getStringExtra("collegeId"));
		}

		postInfo.put("startDate",startDate);
		postInfo.put("endDate",endDate);
		postInfo.put("studentId",getArguments().get("studentId"));

		postInfo.put("pageNum",page);
		postInfo.put("pageSize",20);

		this.requestGetData(postInfo, "/app/stuManage/healthManage/getStuHistoryDeclare", new RequestData() {
			@Override
			public void onObject(Object object) {
				Map map = objToMap(object);
				// The count and date values from the response fill the summary row and its hidden
				// date list. formatNullTo_ turns each value into text.
				btv_unDeclareDays.setText(StringUtil.formatNullTo_(map.get("count")));
				btv_unDeclareDayList.setText(StringUtil.formatNullTo_(map.get("date")));

				// Only a refresh clears the rows. In any other case the new page is appended after
				// the existing rows.
				if (isRefresh){
					list.clear();
				}

				// This local list holds the raw response page and shadows the field, which is
				// reached below as FragmentStudentHealth.this.list.
				List list = objToList(map.get("list"));

				//全部数据
				if (type == 0){
					mapList.clear();
					mapList.addAll(list);
				}

				//排除 type 为 1 的记录
				if (type == 1){
					mapList.clear();
					for (HashMap hashMap : (List<HashMap>)list) {
						// Example: for records of type "1", "2" and "1", filter 1 keeps one row
						// and filter 2 keeps two.
						if (!StringUtil.formatNullTo_(hashMap.get("type")).equals("1")){
							mapList.add(hashMap);
						}
					}
				}
				//只保留 type 为 1 的记录
				if (type == 2){
					mapList.clear();
					for (HashMap hashMap : (List<HashMap>)list) {
						if (StringUtil.formatNullTo_(hashMap.get("type")).equals("1")){
							mapList.add(hashMap);
						}
					}
				}

				FragmentStudentHealth.this.list.addAll(mapList);
				adapter.notifyDataSetChanged();
			}
		});
	}
}
