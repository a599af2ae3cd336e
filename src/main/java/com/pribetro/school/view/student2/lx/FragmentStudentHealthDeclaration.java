/*
 * Shows health declaration statistics in one of two modes, chosen by type. With type 0 it drills
 * down a school hierarchy: onVisible asks getStuSystemParamByCurrent for the level that matches
 * current. That reply sets current and next and calls getData, and getUrl maps the level to a
 * summary endpoint or, at class-student level, to a per-student endpoint. Any other type sends
 * unitType to the college summary endpoint. The row list, the header label and the same-day layout
 * are shared state, and autoRefresh resets the layout to multi-day before reloading.
 */
package com.pribetro.school.view.student2.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.adapter.AdapterStudentHealthDeclaration;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 健康填报统计
 *
 * type 0 按层级统计，其他按 unitType 汇总
 */
public class FragmentStudentHealthDeclaration extends BaseFragment{
	/**
	 * 0 selects the level drill-down, and any other value is sent as unitType. 5 also renames the
	 * header in initData, and the adapter copies this value there, so setType must run before
	 * initData.
	 */
	private int type = 0;
	private String startDate;
	private String endDate;

	private BaseRecyclerView brv_list;
	private AdapterStudentHealthDeclaration adapter;
	private LinearLayout ll_zrs;
	public BaseTextView btv_name;
	/**
	 * Rows shared with the adapter. Each response replaces the contents in place.
	 */
	private List list;

	private LinearLayout ll_not_same_day;
	private LinearLayout ll_same_day;

	public String current = "0"; //当前层级 1学段 2专业 3年级 4班级 5班级学生
	/**
	 * Set only from the getStuSystemParamByCurrent reply. Like current, it is public, and this
	 * fragment is passed to the adapter.
	 */
	public  String next = "0";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_student_health_declaration, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		ll_zrs = mView.findViewById(R.id.ll_zrs);
		btv_name = mView.findViewById(R.id.btv_name);

		ll_not_same_day = mView.findViewById(R.id.ll_not_same_day);
		ll_same_day = mView.findViewById(R.id.ll_same_day);
		btv_name = mView.findViewById(R.id.btv_name);

		brv_list = mView.findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));

		refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
		refreshLoadmoreLayout.setEnableLoadMore(false);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				isRefresh = true;
				page = 1;
				// Pull-to-refresh calls getData directly and reuses the level already held in
				// current, with no new getStuSystemParamByCurrent request.
				getData();
			}
		});
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		if (type == 5){
			btv_name.setText("单位名称");
		}

		list = new ArrayList();
		adapter = new AdapterStudentHealthDeclaration(activity,list,this);
		adapter.setType(type);
		brv_list.setAdapter(adapter);

		// The starting level comes from the arguments and is "0" when absent.
		// getStuSystemParamByCurrent sends this value as currentType.
		current = getArguments().getString("current","0");

		// isSZPZSBZD on the activity's intent: 1 shows both rows at once. 0 asks the server, and
		// the answer is stored back on the intent as 1 or 2, so later fragments of the same
		// activity skip the request. 2 takes neither branch.
		if (activity.getIntent().getIntExtra("isSZPZSBZD",0)==1){
			adapter.setIsLook(1);
			mView.findViewById(R.id.ll_szpz_sbzd).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.ll_szpz_sbzd2).setVisibility(View.VISIBLE);
		}else {
			if (activity.getIntent().getIntExtra("isSZPZSBZD",0)==0){
				Map<String, Object> postInfo = askServer.getPostInfo();
				//学校
				if (activity.getIntent().getStringExtra("collegeId")!=null){
					postInfo.put("collegeId",activity.getIntent().getStringExtra("collegeId"));
				}
				postInfo.put("unitType",type);
				this.requestGetData(postInfo, "/app/stuManage/healthManage/isHaveChildrenSymptom", new RequestData() {
					@Override
					public void onObject(Object object) {
						if ("1".equals(StringUtil.formatNullTo_(object))){
							adapter.setIsLook(1);
							mView.findViewById(R.id.ll_szpz_sbzd).setVisibility(View.VISIBLE);
							activity.getIntent().putExtra("isSZPZSBZD",1);
						}else {
							activity.getIntent().putExtra("isSZPZSBZD",2);
						}
					}
				});
			}
		}

		// This runs right after the request is sent and before its reply. The stage value 初中学段
		// hides ll_szpz_sbzd and turns look mode off, and any other stage shows the row. A reply
		// of "1" that arrives later sets look mode and shows the row again.
		if (StringUtil.formatNullTo_(activity.getIntent().getStringExtra("stage")).equals("初中学段")){
			mView.findViewById(R.id.ll_szpz_sbzd).setVisibility(View.GONE);
			adapter.setIsLook(0);
		}else {
			mView.findViewById(R.id.ll_szpz_sbzd).setVisibility(View.VISIBLE);
			adapter.setIsLook(1);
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
		showLoading();
		// At level "5", type 0 already knows its endpoint. Other levels first get current and next
		// from the server, and that reply then calls getData.
		if (type == 0){
			if ("5".equals(current)){
				showLoading();
				this.getData();
			}else {
				this.getStuSystemParamByCurrent();
			}
		}else {
			showLoading();
			this.getData();
		}
	}

	public void autoRefresh(String startDate,String endDate){
		this.startDate = startDate;
		this.endDate = endDate;
		activity.getIntent().putExtra("startDate",startDate);
		activity.getIntent().putExtra("endDate",endDate);

		// A date range switches to the multi-day layout and tells the adapter the range is not a
		// single day. getUrl restores the same-day layout when it picks the one-day endpoint.
		ll_not_same_day.setVisibility(View.VISIBLE);
		ll_same_day.setVisibility(View.GONE);
		adapter.setIsSameDay(0);

		onVisible();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	private void getData(){
		Map<String, Object> postInfo = askServer.getPostInfo();
		//学校
		if (activity.getIntent().getStringExtra("collegeId")!=null){
			postInfo.put("collegeId",activity.getIntent().getStringExtra("collegeId"));
		}
		postInfo.put("startDate",startDate);
		postInfo.put("endDate",endDate);
		String url = "";
		if (type == 0){
			// Only the hierarchy keys present in the arguments are forwarded, and absent keys are
			// left out of the request.
			if (getArguments().getString("stage") != null){
				postInfo.put("stage",getArguments().getString("stage"));
			}
			if (getArguments().getString("departmentId") != null){
				postInfo.put("departmentId",getArguments().getString("departmentId"));
			}
			if (getArguments().getString("majorId") != null){
				postInfo.put("majorId",getArguments().getString("majorId"));
			}
			if (getArguments().getString("sessionName") != null){
				postInfo.put("sessionName",getArguments().getString("sessionName"));
			}
			if (getArguments().getString("className") != null){
				postInfo.put("className",getArguments().getString("className"));
			}

			// Besides picking the endpoint, getUrl may change the header text, the row visibility
			// and the adapter flags.
			url = getUrl(current);
		}else {
			postInfo.put("unitType",type);
			// This runs after the intent's collegeId was added at the top, so a collegeId argument
			// replaces that value.
			if (getArguments().getString("collegeId") != null){
				postInfo.put("collegeId",getArguments().getString("collegeId"));
			}
			url = "/app/stuManage/healthManage/getCollegeSummary";
		}
		this.requestGetData(postInfo, url, new RequestData() {
			@Override
			public void onObject(Object object) {
				// Each response replaces the whole list. Paging is not used here.
				FragmentStudentHealthDeclaration.this.list.clear();
				List list = objToList(object);
				FragmentStudentHealthDeclaration.this.list.addAll(list);
				adapter.notifyDataSetChanged();
			}
		});
	}


	/**
	 * 根据当前层级查询下一个层级
	 */
	private void getStuSystemParamByCurrent(){
		Map<String, Object> postInfo = askServer.getPostInfo();
		//学校
		if (activity.getIntent().getStringExtra("collegeId")!=null){
			postInfo.put("collegeId",activity.getIntent().getStringExtra("collegeId"));
		}
		postInfo.put("currentType",current);
		this.requestGetData(postInfo, "/app/org/student/getStuSystemParamByCurrent", new RequestData() {
			@Override
			public void onObject(Object object) {
				// The reply replaces current and next before getData runs, so getUrl sees the
				// returned level. For example, "3" selects getSessionSummary and sets the header
				// to 年级.
				current = StringUtil.formatNullTo_(objToMap(object).get("current"));
				next = StringUtil.formatNullTo_(objToMap(object).get("next"));

				getData();

				// Levels 1 to 4 get their header here. For any other level, getUrl (called inside
				// getData) sets 姓名.
				switch (current){
					case "1":
						btv_name.setText("学段名称");
						break;
					case "2":
						btv_name.setText("专业");
						break;
					case "3":
						btv_name.setText("年级");
						break;
					case "4":
						btv_name.setText("班级");
						break;
				}
			}
		});
	}

	/**
	 * Levels 1 to 4 return a summary endpoint with no side effects. Any other value, including "5"
	 * (which also hides ll_zrs), switches to the per-student view: header 姓名,
	 * adapter.setIsYiChang(1), and the one-day endpoint when startDate equals endDate, otherwise
	 * the range endpoint.
	 */
	public String getUrl(String current){
		//1学段 2专业 3年级 4班级，其余为班级学生
		if ("1".equals(current)){
			return "/app/stuManage/healthManage/getStageSummary";
		}else if ("2".equals(current)){
			return "/app/stuManage/healthManage/getMajorSummary";
		} else if ("3".equals(current)){
			return "/app/stuManage/healthManage/getSessionSummary";
		} else if ("4".equals(current)){
			return "/app/stuManage/healthManage/getClassSummary";
		} else if ("5".equals(current)){
			ll_zrs.setVisibility(View.GONE);
		}

		btv_name.setText("姓名");
		adapter.setIsYiChang(1);
		// startDate may still be unset if no range was chosen yet. Equal dates select the one-day
		// endpoint.
		if (startDate != null && startDate.equals(endDate)){ //当天
			ll_not_same_day.setVisibility(View.GONE);
			ll_same_day.setVisibility(View.VISIBLE);
			adapter.setIsSameDay(1);
			return "/app/stuManage/healthManage/getClassStuSummaryOneDay";
		}else {
			return "/app/stuManage/healthManage/getClassStuSummary";
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child screen started with request code 1 that returns OK
		// triggers a reload.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK){
			refreshLoadmoreLayout.autoRefresh();
		}
	}

	/**
	 * Copies the row's collegeId and collegeName (the name also as name), plus the activity's
	 * labels extra, into a new Intent.
	 */
	public void itemOnClick(View v,Map map){
		Intent intent = new Intent();
		intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));
		intent.putExtra("collegeName", StringUtil.formatNullTo_(map.get("collegeName")));
		intent.putExtra("name", StringUtil.formatNullTo_(map.get("collegeName")));
		intent.putExtra("labels",activity.getIntent().getStringExtra("labels"));
	}
}
